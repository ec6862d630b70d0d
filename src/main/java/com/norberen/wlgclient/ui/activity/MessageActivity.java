/*
 * Runs the paged message list against MessageListPresenter. loadData shows the loading state and
 * calls onRefresh, which asks for the first page, and the reply arrives in onMessagesLoaded.
 * onLoadMore asks for further pages, which arrive in onMessagesAppended. Both replies read
 * result.code the same way: 1 carries data, -2 sends the user to log in, and anything else shows
 * the server message. messageList and adapter are created on the first non-empty page and then
 * reused, so appended rows go into the same list the adapter shows.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MessageBean;
import com.norberen.wlgclient.presenter.MessageListPresenter;
import com.norberen.wlgclient.presenter2.MessageListPresenterImpl;
import com.norberen.wlgclient.ui.adapter.MessageAdapter;
import com.norberen.wlgclient.ui.view.MessageView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the system messages, paged. Started from the home news icon and the user tab.
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MessageView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_message)
    BottomRefreshListView mLvMessage;
    @BindView(R.id.msv_message)
    MultiStateView mMsvMessage;
    @BindView(R.id.sr_message)
    SwipeRefreshLayout mSrMessage;
    /**
     * Created in onCreate after the listeners but before loadData. onRefresh dereferences it, so
     * no refresh may start before that point.
     */
    private MessageListPresenter presenter;
    /**
     * Stays null until a first page with rows arrives. The adapter holds this same list, so it is
     * changed in place and never reassigned.
     */
    private List<MessageBean.ResultBean> messageList;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // The error view's reload button calls loadData, which shows the loading state before
        // refreshing.
        initListeners();
        presenter = new MessageListPresenterImpl(this, this);
        loadData();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.message_title);
        mSrMessage.setColorSchemeResources(R.color.color_main);
        mSrMessage.setOnRefreshListener(this);
        mMsvMessage.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // The swipe layout is enabled only while the list reports that it is at the top, so a
        // downward drag lower in the list is left to the list.
        mLvMessage.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                mSrMessage.setEnabled(isTop);
            }
        });
        mLvMessage.setOnLoadMoreListener(this);
    }

    private void loadData() {
        showLoading();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onRefresh() {
        presenter.refreshMessages();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreMessages();
    }

    @Override
    public void showError(String errorMsg) {
        // Stops every progress indicator together, including the load-more footer. It shows the
        // error view even when rows are already on screen.
        super.showError(errorMsg);
        hideLoading();
        mSrMessage.setRefreshing(false);
        mMsvMessage.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvMessage.onLoadComplete();
    }

    @Override
    public void onMessagesLoaded(HttpResult<MessageBean> result) {
        mSrMessage.setRefreshing(false);
        hideLoading();
        // result.data is read only on this branch. The other two branches use just msg.
        if (result.code == 1) {
            // Set before the empty check, so a refresh that returns no rows still updates the
            // footer's all-loaded state.
            mLvMessage.setAllLoaded(!result.data.isHasNext);
            List<MessageBean.ResultBean> list = result.data.result;
            if (list == null || list.size() == 0) {
                mMsvMessage.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvMessage.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (messageList == null) {
                    messageList = new ArrayList<MessageBean.ResultBean>();
                }
                // Refilling the existing list keeps the adapter pointed at the list it was given.
                // For example, a refresh that returns 10 rows after 30 were shown leaves exactly
                // those 10.
                messageList.clear();
                messageList.addAll(list);
                // The adapter is built only once; later refreshes just call notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new MessageAdapter(this, R.layout.item_message, messageList);
                    mLvMessage.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (result.code == -2) {
            // The error view stays behind the login screen, and goToLogin does the rest.
            mMsvMessage.setViewState(MultiStateView.VIEW_STATE_ERROR);
            goToLogin(result);
        } else {
            mMsvMessage.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * Receives the next page from loadMoreMessages and appends it.
     */
    @Override
    public void onMessagesAppended(HttpResult<MessageBean> result) {
        // The footer is released first, whatever the outcome.
        mLvMessage.onLoadComplete();
        if (result.code == 1) {
            mLvMessage.setAllLoaded(!result.data.isHasNext);
            // Appends to the messageList that the first non-empty page created. A null page only
            // updates the all-loaded flag.
            if (result.data.result != null)
                messageList.addAll(result.data.result);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            // A failed first page switches to the error view, but a failed later page keeps the
            // current rows on screen and only shows the message.
            ToastUtils.showToast(this, result.msg);
        }
    }

    private void goToLogin(HttpResult httpResult) {
        // Falls back to the login_out_date string when the server sent no message.
        ToastUtils.showToast(this, httpResult.msg == null ? getString(R.string.login_out_date) : httpResult.msg);
        PrefsUtils.setLoggedIn(this, false);
        // The user is marked logged out before LoginActivity opens. onActivityResult does not
        // check request code 1 and treats every result the same way.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads the list. A cancelled login opens MainActivity.
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
