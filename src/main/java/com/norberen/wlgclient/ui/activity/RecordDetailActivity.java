/*
 * Loads and shows the detail of one period's purchase record. onCreate reads proId and
 * PRO_RECORD_ID, builds the grid list and asks the presenter for the detail, which answers through
 * onRecordDetailLoaded or showError. On success the header is filled from orderInfo, and each buy
 * becomes title and number rows in the records list that the adapter reads. The MultiStateView
 * goes from loading to content or error. The error view's reload button and a successful login
 * both call loadData again, and code -2 marks the user logged out and opens LoginActivity for a
 * result.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RecordDetailBean;
import com.norberen.wlgclient.bean.UserRecordDetail;
import com.norberen.wlgclient.presenter.PaymentPresenter;
import com.norberen.wlgclient.presenter2.UserRecordDetailPresenter;
import com.norberen.wlgclient.ui.adapter.RecordDetailRvAdapter;
import com.norberen.wlgclient.ui.view.UserRecordDetailView;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与详情: my buys in one period with their lucky numbers. Started by UserRecordAdapter with the
 * String extras proId and PRO_RECORD_ID.
 */
public class RecordDetailActivity extends BaseActivity implements UserRecordDetailView {

    /**
     * Lucky numbers per row; a title row takes the whole width.
     */
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_record_detail)
    MultiStateView mMsvRecordDetail;
    @BindView(R.id.iv_record_detail_product)
    ImageView mIvRecordDetailProduct;
    @BindView(R.id.tv_record_detail_title)
    TextView mTvRecordDetailTitle;
    @BindView(R.id.tv_record_detail_status)
    TextView mTvRecordDetailStatus;
    @BindView(R.id.tv_record_detail_buy_times)
    TextView mTvRecordDetailBuyTimes;
    @BindView(R.id.rv_record_detail)
    RecyclerView mRvRecordDetail;
    /**
     * Created in onCreate after initViews; it must exist before the first loadData.
     */
    private PaymentPresenter presenter;
    private String proId;
    private String proRecordId;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place before
     * notifyDataSetChanged and never replaced.
     */
    private final List<RecordDetailBean> records = new ArrayList<>();
    private RecordDetailRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        proId = getIntent().getStringExtra("proId");
        proRecordId = getIntent().getStringExtra("PRO_RECORD_ID");
        initViews();
        // Set before loadData, which calls presenter.loadRecordDetail; the reload button can only
        // fire later than this.
        presenter = new UserRecordDetailPresenter(this, this);
        loadData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.record_detail_title);
        // The reload button lives inside the error state's own layout, so it is found through
        // getView rather than bound with the other fields.
        mMsvRecordDetail.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is read at layout time, after it is assigned below. Type 0 title rows
                // fill all 4 columns and number rows take one, so a buy with 6 numbers shows a
                // title, then rows of 4 and 2.
                return adapter.getItemViewType(position) == 0 ? SPAN_COUNT : 1;
            }
        });
        mRvRecordDetail.setLayoutManager(layoutManager);
        adapter = new RecordDetailRvAdapter(this, records);
        mRvRecordDetail.setAdapter(adapter);
    }

    private void loadData() {
        // The loading state covers the content until the callback switches to content or error.
        mMsvRecordDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadRecordDetail(proId, proRecordId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void showError(String errorMsg) {
        // After BaseActivity's handling, switches to the error view whose reload button calls
        // loadData.
        super.showError(errorMsg);
        mMsvRecordDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onRecordDetailLoaded(HttpResult<UserRecordDetail> result) {
        // Code 1 with data is success; -2 is an expired login; any other code shows the server
        // message with the error view.
        if (result.code == 1 && result.data != null) {
            showOrderInfo(result.data.orderInfo);
            // Each buy becomes a title row (time and count) followed by one row per lucky number.
            records.clear();
            if (result.data.ordersDetails != null) {
                for (UserRecordDetail.OrdersDetailsBean detail : result.data.ordersDetails) {
                    // A null number list gives a title with buy count "0" and no number rows; a
                    // buy with two numbers gives a title with buyNum "2" followed by two type-1
                    // rows.
                    int count = detail.orderDetailList == null ? 0 : detail.orderDetailList.size();
                    RecordDetailBean title = new RecordDetailBean();
                    title.type = 0;
                    title.createSTime = detail.createSTime;
                    title.buyNum = String.valueOf(count);
                    records.add(title);
                    for (int i = 0; i < count; i++) {
                        RecordDetailBean number = new RecordDetailBean();
                        number.type = 1;
                        number.luckyNo = String.valueOf(detail.orderDetailList.get(i).luckyNo);
                        records.add(number);
                    }
                }
            }
            // Because records was cleared above, a reload replaces the rows instead of appending;
            // a null ordersDetails shows an empty list as content.
            adapter.notifyDataSetChanged();
            mMsvRecordDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            mMsvRecordDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? getString(R.string.login_out_date) : result.msg);
            // The logged-in flag is cleared before LoginActivity opens; request code 1 brings its
            // outcome to onActivityResult.
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            mMsvRecordDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    private void showOrderInfo(UserRecordDetail.OrderInfoBean info) {
        if (info == null) {
            return;
        }
        // The order's state is used unless proRecord is present, whose state then wins. The
        // product image is only loaded in that case.
        int state = info.state;
        if (info.proRecord != null) {
            state = info.proRecord.state;
            ImageRequest request = new ImageRequest.Builder()
                    .imageView(mIvRecordDetailProduct)
                    .placeholder(R.drawable.place_holder)
                    .url(info.proRecord.imgPath).build();
            ImageLoader.getInstance().loadImage(this, request);
        }
        // Example: deadline 12 and title "X" give "(第12期)X".
        mTvRecordDetailTitle.setText("(第" + info.deadline + "期)" + info.title);
        // 1 in progress, 2 about to be announced, 3 announced, as in UserRecordAdapter.
        String status = "";
        if (state == 1) {
            status = "正在进行";
        } else if (state == 2) {
            status = "即将揭晓";
        } else if (state == 3) {
            status = "已揭晓";
        }
        // Label and value are built as two colored HTML spans; buyTimes 5 shows the label followed
        // by "5人次".
        mTvRecordDetailStatus.setText(new HtmlBuilder()
                .appendColoredText("状态：", "#858585")
                .appendColoredText(status, "#F35833")
                .build());
        mTvRecordDetailBuyTimes.setText(new HtmlBuilder()
                .appendColoredText("参与人次：", "#858585")
                .appendColoredText(info.buyTimes + "人次", "#F35833")
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads the detail. A cancelled login opens MainActivity.
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
