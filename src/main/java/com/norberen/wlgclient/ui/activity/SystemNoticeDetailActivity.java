/*
 * Shows one notice. loadData puts the screen into the loading state and asks the presenter for the
 * notice with that id. onNoticeDetailLoaded fills the title, update time, source and HTML-rendered
 * content before switching to content. A failed call or a non-success code shows the error state,
 * whose reload button repeats loadData with the same id.
 */
package com.norberen.wlgclient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeDetailBean;
import com.norberen.wlgclient.presenter.NotificationPresenter;
import com.norberen.wlgclient.presenter2.NoticeDetailPresenter;
import com.norberen.wlgclient.ui.view.NoticeDetailView;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 公告详情: loads the notice whose id SystemNoticeAdapter passes as the int extra notice_id.
 */
public class SystemNoticeDetailActivity extends BaseActivity implements NoticeDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_notice_detail)
    MultiStateView mMsvNoticeDetail;
    @BindView(R.id.tv_notice_detail_title)
    TextView mTvNoticeDetailTitle;
    @BindView(R.id.tv_notice_detail_time)
    TextView mTvNoticeDetailTime;
    @BindView(R.id.tv_notice_detail_source)
    TextView mTvNoticeDetailSource;
    @BindView(R.id.tv_notice_detail_content)
    TextView mTvNoticeDetailContent;
    private NotificationPresenter presenter;
    private int noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice_detail);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.notice_detail_title);
        mMsvNoticeDetail.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // Defaults to 0 when the extra is missing, and that value is sent to the presenter as it
        // is.
        noticeId = getIntent().getIntExtra("notice_id", 0);
        // Assigned before loadData, which calls through presenter.
        presenter = new NoticeDetailPresenter(this);
        loadData();
    }

    private void loadData() {
        // Every load, including a retry, goes back to the loading state first.
        mMsvNoticeDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadNoticeDetail(noticeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        mMsvNoticeDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onNoticeDetailLoaded(HttpResult<NoticeDetailBean> result) {
        // Only code 1 with data present fills the views; a success code with null data is handled
        // like an error.
        if (result.code == 1 && result.data != null) {
            mTvNoticeDetailTitle.setText(result.data.title);
            mTvNoticeDetailTime.setText(result.data.updateSTime);
            mTvNoticeDetailSource.setText(result.data.source);
            // The content is parsed as HTML, so markup from the server is rendered as styled text
            // instead of being shown as tags.
            mTvNoticeDetailContent.setText(Html.fromHtml(result.data.content));
            // The content is revealed only after every field is set.
            mMsvNoticeDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            mMsvNoticeDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }
}
