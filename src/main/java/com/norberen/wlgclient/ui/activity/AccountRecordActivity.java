/*
 * Shows a paged list of the user's records in one of two modes, chosen once from the INTEGRAL_MODE
 * extra, and lets the user narrow it by a start and an end date. A full load, a pull to refresh
 * and each date pick call the presenter's refresh method for the mode. Reaching the list bottom
 * calls its load-more method, and both pass the current date range. The four view callbacks
 * collapse onto showFirstPage, which replaces the rows, and appendPage, which extends them. Code 1
 * is success, -2 sends the user to log in and reloads after a successful return, and any other
 * code shows a toast.
 */
package com.norberen.wlgclient.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AccountRecordBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.presenter.AccountRecordPresenter;
import com.norberen.wlgclient.presenter2.AccountRecordPresenterImpl;
import com.norberen.wlgclient.ui.adapter.AccountRecordAdapter;
import com.norberen.wlgclient.ui.view.AccountRecordView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 账户明细：乐币收支记录；extra INTEGRAL_MODE 为 true 时显示乐分记录。可按起止日期筛选
 */
public class AccountRecordActivity extends BaseActivity implements AccountRecordView,
        SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener, View.OnClickListener {

    /**
     * boolean extra: true shows the 乐分 (points) records, false or absent the account records.
     */
    public static final String INTEGRAL_MODE = "INTEGRAL_MODE";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_account_record_start)
    TextView mTvAccountRecordStart;
    @BindView(R.id.tv_account_record_end)
    TextView mTvAccountRecordEnd;
    @BindView(R.id.lv_account_record)
    BottomRefreshListView mLvAccountRecord;
    @BindView(R.id.msv_account_record)
    MultiStateView mMsvAccountRecord;
    @BindView(R.id.sr_account_record)
    SwipeRefreshLayout mSrAccountRecord;

    /**
     * Typed as the AccountRecordPresenter interface and created in onCreate only after initViews,
     * so initViews must not call it directly. The listeners set there use it later, on user
     * action.
     */
    private AccountRecordPresenter presenter;
    private AccountRecordAdapter adapter;
    /**
     * This is the one list the adapter was given in initViews. It is cleared and refilled in place
     * and never replaced, so notifyDataSetChanged is enough to show a change.
     */
    private List<AccountRecordBean.ResultBean> records = new ArrayList<>();
    /**
     * Read once from the intent in onCreate. It picks the title, the adapter mode and which pair
     * of presenter methods every load calls.
     */
    private boolean integralMode;
    /**
     * yyyy-MM-dd, or null for an open end of the range.
     */
    private String startDate;
    /**
     * Same format and meaning as startDate, for the end of the range.
     */
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
        ButterKnife.bind(this);
        // Must be set before initViews, which reads it for the title and for the adapter.
        integralMode = getIntent().getBooleanExtra(INTEGRAL_MODE, false);
        initViews();
        presenter = new AccountRecordPresenterImpl(this, this);
        loadData();
    }

    private void initViews() {
        mToolbarTitle.setText(integralMode ? "乐分明细" : "账户明细");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSrAccountRecord.setColorSchemeResources(R.color.color_main);
        mSrAccountRecord.setOnRefreshListener(this);
        // The error view's reload button goes through loadData, so it shows the loading state
        // first, unlike a swipe refresh.
        mMsvAccountRecord.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // Pull to refresh is enabled only while the list is at its top, so dragging inside a
        // scrolled list scrolls it instead of refreshing.
        mLvAccountRecord.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                mSrAccountRecord.setEnabled(isTop);
            }
        });
        mLvAccountRecord.setOnLoadMoreListener(this);
        mTvAccountRecordStart.setOnClickListener(this);
        mTvAccountRecordEnd.setOnClickListener(this);
        adapter = new AccountRecordAdapter(this, R.layout.item_my_account, records);
        adapter.setIntegralMode(integralMode);
        mLvAccountRecord.setAdapter(adapter);
    }

    /**
     * Every full reload comes here: onCreate, the error button, each date pick and a successful
     * login.
     */
    private void loadData() {
        mMsvAccountRecord.setViewState(MultiStateView.VIEW_STATE_LOADING);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both modes send the current range. With no date picked, both values are null and the
        // range is open at both ends.
        if (integralMode) {
            presenter.refreshRecordsByType(startDate, endDate);
        } else {
            presenter.refreshRecords(startDate, endDate);
        }
    }

    /**
     * Load-more uses the same range as page one, because any date pick reloads page one first.
     */
    @Override
    public void onLoadMore() {
        if (integralMode) {
            presenter.loadMoreRecordsByType(startDate, endDate);
        } else {
            presenter.loadMoreRecords(startDate, endDate);
        }
    }

    /**
     * A tap on either date picks it; the list then reloads for the new range.
     */
    @Override
    public void onClick(final View v) {
        // The dialog always opens on today's date, not on the date the field already shows.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1. For example, month 0 and day
                // 5 give the MM-dd part 01-05. Locale.US keeps the digits ASCII whatever the
                // device locale.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                // Only the start and end fields register this listener, so any view other than the
                // start field is the end field.
                if (v.getId() == R.id.tv_account_record_start) {
                    startDate = date;
                } else {
                    endDate = date;
                }
                ((TextView) v).setText(date);
                // The chosen date is shown in the tapped field, and page one is fetched again for
                // the new range.
                loadData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Handles page one for both modes. The refresh spinner is stopped first, so it stops whatever
     * the code.
     */
    private void showFirstPage(HttpResult<AccountRecordBean> result) {
        mSrAccountRecord.setRefreshing(false);
        if (result.code == 1) {
            records.clear();
            // A null page list leaves records empty, which leads to the empty state below.
            if (result.data.result != null)
                records.addAll(result.data.result);
            adapter.notifyDataSetChanged();
            // isHasNext false marks the list as fully loaded.
            mLvAccountRecord.setAllLoaded(!result.data.isHasNext);
            mMsvAccountRecord.setViewState(records.size() == 0
                    ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            // Code -2 leads to login, and the list and its view state are left as they were.
            goToLogin(result);
        } else {
            mMsvAccountRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * Handles later pages for both modes. onLoadComplete runs first, so the load-more state ends
     * on every outcome. A failure keeps the rows already shown and the current view state.
     */
    private void appendPage(HttpResult<AccountRecordBean> result) {
        mLvAccountRecord.onLoadComplete();
        if (result.code == 1) {
            mLvAccountRecord.setAllLoaded(!result.data.isHasNext);
            if (result.data.result != null)
                records.addAll(result.data.result);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    @Override
    public void onRecordsLoaded(HttpResult<AccountRecordBean> result) {
        showFirstPage(result);
    }

    @Override
    public void onRecordsAppended(HttpResult<AccountRecordBean> result) {
        appendPage(result);
    }

    /**
     * Page 1 of the 乐分 records.
     */
    @Override
    public void onRecordsByTypeLoaded(HttpResult<AccountRecordBean> result) {
        showFirstPage(result);
    }

    /**
     * The next page of the 乐分 records.
     */
    @Override
    public void onRecordsByTypeAppended(HttpResult<AccountRecordBean> result) {
        appendPage(result);
    }

    /**
     * Clears the stored login flag and opens LoginActivity with request code 1. onActivityResult
     * reloads on RESULT_OK.
     */
    private void goToLogin(HttpResult result) {
        ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    /**
     * A stream failure may come from a refresh or from a load-more. Both indicators are therefore
     * reset before the error state replaces the list.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        mSrAccountRecord.setRefreshing(false);
        mLvAccountRecord.onLoadComplete();
        mMsvAccountRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * The request code is not checked, since LoginActivity is the only activity started for a
     * result here. Any result other than RESULT_OK, including backing out of login, opens
     * MainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
