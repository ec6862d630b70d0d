/*
 * Shows the result of one round of a product draw. The round is identified by the proId and
 * PRO_RECORD_ID intent extras. onCreate binds the views, builds the presenter and pre-inflates two
 * alternative content layouts; onRefresh then asks the presenter for the detail, which answers
 * through onAnnounceLoaded or showError. A state of 2 fills the content frame with a countdown
 * whose end triggers another refresh, and a state of 3 fills it with the winner layout; both
 * states also fill the image banner and the title and price lines. The banner turns only between
 * onResume and onPause.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AnnounceBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.presenter.ChangePasswordPresenter;
import com.norberen.wlgclient.presenter2.AnnounceDetailPresenter;
import com.norberen.wlgclient.ui.adapter.BannerImageHolder;
import com.norberen.wlgclient.ui.view.AnnounceView;
import com.norberen.wlgclient.ui.widget.VpSwipeRefreshLayout;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class AnnounceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AnnounceView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cBanner_announce)
    ConvenientBanner mCBannerAnnounce;
    @BindView(R.id.tv_announce_title)
    TextView mTvAnnounceTitle;
    @BindView(R.id.tv_announce_price)
    TextView mTvAnnouncePrice;
    @BindView(R.id.fr_announce_content)
    FrameLayout mFrAnnounceContent;
    @BindView(R.id.msv_announce)
    MultiStateView mMsvAnnounce;
    @BindView(R.id.sr_announce)
    VpSwipeRefreshLayout mSrAnnounce;
    /**
     * Both ids are read from intent extras in initViews and are sent with every detail request; if
     * either is null, onRefresh requests nothing.
     */
    private String proId;
    private ChangePasswordPresenter presenter;
    private String proRecordId;
    /**
     * The countdown and winner layouts are each inflated once without a parent and swapped in and
     * out of mFrAnnounceContent as responses arrive.
     */
    private View layoutCountDown;
    private CountdownView countdownView;
    private View layoutAnnounce;
    private ImageView avatarImage;
    private TextView luckyNoText;
    private TextView winnerText;
    private TextView buyNumText;
    private TextView buyTimeText;
    private TextView showTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_announce);
        ButterKnife.bind(this);
        // Order matters: initViews reads the extras that onRefresh needs, and initPresenter must
        // run before loadData because loadData ends by calling the presenter.
        initViews();
        initPresenter();
        loadData();
    }

    private void initViews() {
        proId = getIntent().getStringExtra("proId");
        proRecordId = getIntent().getStringExtra("PRO_RECORD_ID");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.announce_detail);
        mSrAnnounce.setOnRefreshListener(this);
        mSrAnnounce.setColorSchemeResources(R.color.color_main);
        // The reload button sits inside the error state's own view, so it is looked up through
        // getView rather than bound; it shows the loading indicator again and repeats the request.
        mMsvAnnounce.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initPresenter() {
        presenter = new AnnounceDetailPresenter(this);
    }

    private void loadData() {
        // Both layouts must exist before the first request, since the response callback adds one
        // of them to the content frame.
        initCountdownView();
        initAnnounceView();
        showLoading();
        onRefresh();
    }

    private void initAnnounceView() {
        layoutAnnounce = View.inflate(this, R.layout.layout_announce, null);
        avatarImage = layoutAnnounce.findViewById(R.id.iv_announce_avatar);
        luckyNoText = layoutAnnounce.findViewById(R.id.tv_announce_lucky_no);
        winnerText = layoutAnnounce.findViewById(R.id.tv_announce_winner);
        buyNumText = layoutAnnounce.findViewById(R.id.tv_announce_buy_num);
        buyTimeText = layoutAnnounce.findViewById(R.id.tv_announce_buy_time);
        showTimeText = layoutAnnounce.findViewById(R.id.tv_announce_show_time);
    }

    private void initCountdownView() {
        layoutCountDown = View.inflate(this, R.layout.layout_count_down, null);
        countdownView = layoutCountDown.findViewById(R.id.cdv_count_down);
    }

    @Override
    public void onRefresh() {
        // Without both extras no request is made, so the screen stays in the loading state set in
        // initViews.
        if (proId == null || proRecordId == null)
            return;
        presenter.loadAnnounce(proId, proRecordId);
    }

    @Override
    public void showError(String errorMsg) {
        // Both loading indicators are cleared before switching to the error view, whose reload
        // button starts the request again.
        hideLoading();
        mSrAnnounce.setRefreshing(false);
        mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        super.showError(errorMsg);
        LogUtils.logMessage(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (!mCBannerAnnounce.isTurning()) {
            mCBannerAnnounce.startTurning(5000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        mCBannerAnnounce.stopTurning();
    }

    @Override
    public void onAnnounceLoaded(HttpResult<AnnounceBean> announceResult) {
        mSrAnnounce.setRefreshing(false);
        hideLoading();
        // Code 1 marks success; any other code shows the server message when there is one and
        // switches to the error view.
        if (announceResult.code == 1) {
            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            LogUtils.logMessage("proRecord.state" + announceResult.data.state);
            int state = announceResult.data.state;
            AnnounceBean.RewardRecordBean.ProRecordBean proRecord = null;
            // In state 3 the round comes from rewardRecord and the banner images from
            // data.proAttrs, while in state 2 both come from data.proRecord, so the two states
            // read different parts of the response.
            if (state == 3) {//已开启
                proRecord = announceResult.data.rewardRecord.proRecord;
                showBanner(announceResult.data.proAttrs);
                showWinner(announceResult.data);
            } else if (state == 2) {//正在进行，正在倒计时
                proRecord = announceResult.data.proRecord;
                showBanner(announceResult.data.proRecord.proAttrs);
                showCountdown(announceResult.data.proRecord.countdown);
            }
            // Any other state has no record to show.
            if (proRecord == null)
                return;
            // The total is shown with a fixed .00 suffix, e.g. a total of 299 reads 价值：￥299.00.
            // The round number in the title comes from the intent extra, not the response: extra
            // 15 and title Phone give (第15期)Phone.
            mTvAnnouncePrice.setText("价值：￥" + proRecord.total + ".00");
            mTvAnnounceTitle.setText("(第" + proRecordId + "期" + ")" + proRecord.title);
        } else {
            if (announceResult.msg != null)
                ToastUtils.showToast(this, announceResult.msg);
            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void showCountdown(long millis) {
        // Removing all children first is needed because the frame may still hold the layout from
        // the last response, and adding a view that already has a parent throws.
        mFrAnnounceContent.removeAllViews();
        mFrAnnounceContent.addView(layoutCountDown);
        // When the countdown reaches zero the detail is requested again, so the next response
        // decides what replaces the countdown.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                onRefresh();
            }
        });
        // millis is the remaining time, taken directly from the response's countdown field.
        countdownView.start(millis);
    }

    private void showWinner(AnnounceBean data) {
        mFrAnnounceContent.removeAllViews();
        mFrAnnounceContent.addView(layoutAnnounce);
        // Every value read here comes from rewardRecord and its user, so a state-3 response is
        // assumed to carry both as non-null.
        AnnounceBean.RewardRecordBean.ProRecordBean proRecord = data.rewardRecord.proRecord;
        luckyNoText.setText(String.valueOf(proRecord.luckyNo));

        // The avatar is loaded through the shared ImageLoader, with user_img as the placeholder
        // image.
        ImageRequest request = new ImageRequest.Builder()
                .imageView(avatarImage)
                .placeholder(R.drawable.user_img)
                .url(data.rewardRecord.user.avatar)
                .build();
        ImageLoader.getInstance().loadImage(this, request);

        // A login address that is not empty is wrapped in parentheses and appended in a lighter
        // colour after the nickname; a null or empty address adds nothing.
        winnerText.setText(new HtmlBuilder()
                .appendColoredText(data.rewardRecord.user.nickName, "#393939")
                .appendColoredText(TextUtils.isEmpty(data.rewardRecord.user.loginAddress) ? "" : "(" + data.rewardRecord.user.loginAddress + ")", "#858585")
                .build());
        // For example, a sumNumber of 40 renders as 40人次 in the accent colour after the grey
        // label.
        buyNumText.setText(new HtmlBuilder()
                .appendColoredText("本期参与：", "#858585")
                .appendColoredText(String.valueOf(data.rewardRecord.sumNumber) + "人次", "#F35833")
                .build());
        buyTimeText.setText("乐购时间：" + data.rewardRecord.joinSTime);
        showTimeText.setText("揭晓时间：" + data.rewardRecord.openSTime);
    }

    private void showBanner(List<AnnounceBean.ProAttrsBean> proAttrs) {
        ArrayList<String> list = buildBannerUrls(proAttrs);

        // A null list, produced when proAttrs is null, leaves the banner untouched. With zero or
        // one image, looping is turned off so that a single page does not cycle.
        if (list != null) {
            if (list.size() <= 1) {
                mCBannerAnnounce.setCanLoop(false);
            }
            mCBannerAnnounce.setPages(new CBViewHolderCreator() {

                @Override
                public Object createHolder() {
                    return new BannerImageHolder(ImageView.ScaleType.FIT_CENTER);
                }
            }, list)
                    //设置指示器的图标
                    .setPageIndicator(new int[]{R.drawable.shape_ic_indicator, R.drawable.shape_ic_indicator_focused});
            // Every page opens the goods detail for the same proId, whatever position was tapped.
            mCBannerAnnounce.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(AnnounceActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("proId", proId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Maps each attribute to its minImgPath in order, so three attributes give three URLs. It
     * returns null rather than an empty list when bannerList is null, and showBanner uses that
     * null to skip the banner.
     */
    private ArrayList<String> buildBannerUrls(List<AnnounceBean.ProAttrsBean> bannerList) {

        ArrayList<String> list = null;
        if (bannerList != null) {
            LogUtils.logMessage("bannerList size:" + bannerList.size());
            list = new ArrayList<String>();
            for (int i = 0; i < bannerList.size(); i++) {
                list.add(bannerList.get(i).minImgPath);
            }
        }

        return list;
    }
}
