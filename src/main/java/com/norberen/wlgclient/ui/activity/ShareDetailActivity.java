/*
 * Shows one shared order. The share id comes from the SHARE_ID extra, and loadData asks the
 * presenter for that share. onShareDetailLoaded then fills the author, time, title, text and a
 * vertical column of pictures. The MultiStateView starts in the loading state; showError or a
 * failed result switches it to error, whose reload button calls loadData again with the same id.
 * Tapping a picture opens PhotoBrowserActivity with every picture URL and the tapped index. The
 * presenter is created in onCreate and unsubscribed in onDestroy.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.ShareDetailBean;
import com.norberen.wlgclient.presenter.FeedbackPresenter;
import com.norberen.wlgclient.presenter2.ShareDetailPresenter;
import com.norberen.wlgclient.ui.view.ShareDetailView;
import com.norberen.wlgclient.utils.DensityUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.ArrayList;

/**
 * 晒单详情：标题、内容和图片，图片点击后进入图片浏览
 */
public class ShareDetailActivity extends BaseActivity implements ShareDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_share_detail)
    MultiStateView mMsvShareDetail;
    @BindView(R.id.iv_share_detail_avatar)
    ImageView mIvShareDetailAvatar;
    @BindView(R.id.tv_share_detail_name)
    TextView mTvShareDetailName;
    @BindView(R.id.tv_share_detail_time)
    TextView mTvShareDetailTime;
    @BindView(R.id.tv_share_detail_title)
    TextView mTvShareDetailTitle;
    @BindView(R.id.tv_share_detail_content)
    TextView mTvShareDetailContent;
    @BindView(R.id.ll_share_detail_images)
    LinearLayout mLlShareDetailImages;
    private FeedbackPresenter presenter;
    private String shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        ButterKnife.bind(this);
        // The id may be null when the extra is absent; it is passed to the presenter unchanged on
        // every load, including retries.
        shareId = getIntent().getStringExtra("SHARE_ID");
        // initViews runs before presenter is assigned, which is fine because it only registers
        // listeners, and none of them can fire until onCreate has returned.
        initViews();
        presenter = new ShareDetailPresenter(this);
        loadData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.share_detail_title);
        // The reload button lives inside the error layout of the MultiStateView, so it is found
        // through getView(VIEW_STATE_ERROR) rather than bound with the other fields.
        mMsvShareDetail.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // The screen stays in the loading state until onShareDetailLoaded or showError changes it.
        mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void loadData() {
        presenter.loadShareDetail(shareId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void showError(String errorMsg) {
        // After the base handling, the switch to the error state makes the reload button
        // reachable.
        super.showError(errorMsg);
        mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onShareDetailLoaded(HttpResult<ShareDetailBean> result) {
        // Content is shown only when the code is 1 and the nested share object is present. Any
        // other case, including a success code with a null share, ends in the error state with the
        // server message as a toast.
        if (result.code == 1 && result.data != null && result.data.share != null) {
            mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            showShare(result.data.share);
        } else {
            ToastUtils.showToast(this, result.msg);
            mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Fills the header and rebuilds the picture column from scratch, so a second result does not
     * leave pictures from an earlier one.
     */
    private void showShare(ShareDetailBean.ShareBean share) {
        // The name and avatar keep their current values when the share has no user.
        if (share.user != null) {
            mTvShareDetailName.setText(share.user.nickName);
            ImageRequest request = new ImageRequest.Builder().imageView(mIvShareDetailAvatar)
                    .placeholder(R.drawable.user_img).url(share.user.avatar).build();
            ImageLoader.getInstance().loadAvatar(this, request);
        }
        mTvShareDetailTime.setText(share.createSTime);
        mTvShareDetailTitle.setText(share.title);
        mTvShareDetailContent.setText(share.shareDesc);

        // Clearing first keeps a repeated load, for example after reload, from adding the same
        // pictures twice.
        mLlShareDetailImages.removeAllViews();
        if (share.sharImgList != null) {
            // The URLs are collected first so that each picture's click handler can pass the whole
            // list. The list is final so the anonymous listeners can capture it.
            final ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < share.sharImgList.size(); i++) {
                imageUrls.add(share.sharImgList.get(i).imgPath);
            }
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each picture fills the width at a fixed 240dp height, with a 5dp gap beneath it;
                // both are converted to pixels by DensityUtils.dp2px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 240));
                params.bottomMargin = DensityUtils.dp2px(this, 5);
                // The loop index is copied into a final local because the listener runs after the
                // loop has moved on. For the third picture it is 2, so the browser opens at
                // position 2.
                final int clickIndex = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShareDetailActivity.this, PhotoBrowserActivity.class);
                        intent.putExtra("IMAGES", imageUrls);
                        intent.putExtra("POSITION", clickIndex);
                        startActivity(intent);
                    }
                });
                // The view is added with the params built above, and its image is then requested
                // into it with a placeholder.
                mLlShareDetailImages.addView(imageView, params);
                ImageRequest image = new ImageRequest.Builder().imageView(imageView)
                        .placeholder(R.drawable.place_holder).url(imageUrls.get(i)).build();
                ImageLoader.getInstance().loadImage(this, image);
            }
        }
    }
}
