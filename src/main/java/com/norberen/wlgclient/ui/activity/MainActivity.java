/*
 * Hosts five fragments in a FragmentTabHost and shows a count badge on the cart tab. The count is
 * loaded through a presenter when the user is logged in and is 0 otherwise; it is reloaded on
 * every ScrollEvent from RxBus and set directly from each StatusEvent. The current and previous
 * tab are tracked so that backToPreviousTab can return to the last tab. Back from another tab goes
 * home, and from home it exits only on a second press within two seconds.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.TabBean;
import com.norberen.wlgclient.event.StatusEvent;
import com.norberen.wlgclient.event.ScrollEvent;
import com.norberen.wlgclient.presenter2.UnreadCountPresenterImpl;
import com.norberen.wlgclient.presenter.UnreadCountPresenter;
import com.norberen.wlgclient.ui.view.IntegerView;
import com.norberen.wlgclient.ui.fragment.CartFragment;
import com.norberen.wlgclient.ui.fragment.CategoryFragment;
import com.norberen.wlgclient.ui.fragment.FindFragment;
import com.norberen.wlgclient.ui.fragment.HomeFragment;
import com.norberen.wlgclient.ui.fragment.UserFragment;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, IntegerView {

    @BindView(R.id.main_realContent)
    FrameLayout mMainRealContent;
    @BindView(R.id.main_tabHost)
    FragmentTabHost mMainTabHost;

    private List<TabBean> tabBeans = new ArrayList<>();
    /**
     * Filled by createTabIndicator in tab order, so index 3 holds the cart tab's badge;
     * setCartBadge depends on this order.
     */
    private List<BGABadgeLinearLayout> tabBadges = new ArrayList<>();

    private int currentTab;
    /**
     * Set from currentTab in onTabChanged, before currentTab is updated.
     */
    private int previousTab;
    /**
     * Starts at 0, so the first back press on the home tab always shows the toast instead of
     * exiting.
     */
    private long lastBackPressTime;
    private Subscription countSubscription;

    private UnreadCountPresenter badgePresenter;
    private Subscription refreshSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSwipeBackEnabled(false);
        subscribeRefresh();
        initTabs();
        // Runs after initTabs because loadBadgeCount can call setCartBadge at once, which needs
        // the badge at index 3 to exist.
        subscribeBadgeEvents();
    }

    private void subscribeRefresh() {
        refreshSubscription = RxBus.getInstance().toObservable(ScrollEvent.class).subscribe(new Action1<ScrollEvent>() {
            @Override
            public void call(ScrollEvent scrollEvent) {
                // LoginActivity posts a ScrollEvent after a login, which reloads the badge for the
                // new session.
                loadBadgeCount();
            }
        });
    }

    private void subscribeBadgeEvents() {
        loadBadgeCount();
        countSubscription = RxBus.getInstance()
                .toObservable(StatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent statusEvent) {
                        setCartBadge(statusEvent.status);
                    }
                });
    }

    /**
     * The result comes back through onIntegerResult or showError.
     */
    private void loadBadgeCount() {
        if (PrefsUtils.isLoggedIn(this)) {
            // A new presenter is created for every badge load; the previous one's request ends.
            if (badgePresenter != null) badgePresenter.unsubscribe();
            badgePresenter = new UnreadCountPresenterImpl(this, this);
            badgePresenter.loadCartCount();
        } else {
            setCartBadge(0);
        }
    }

    private void initTabs() {
        TabBean home = new TabBean(HomeFragment.class, R.string.home, R.drawable.selector_home_tab);
        TabBean category = new TabBean(CategoryFragment.class, R.string.category, R.drawable.selector_category_tab);
        TabBean find = new TabBean(FindFragment.class, R.string.find, R.drawable.selector_find_tab);
        TabBean cart = new TabBean(CartFragment.class, R.string.cart, R.drawable.selector_cart_tab);
        TabBean user = new TabBean(UserFragment.class, R.string.user, R.drawable.selector_user_tab);
        tabBeans.add(home);
        tabBeans.add(category);
        tabBeans.add(find);
        tabBeans.add(cart);
        tabBeans.add(user);
        mMainTabHost.setup(this, getSupportFragmentManager(), R.id.main_realContent);
        for (TabBean tabBean : tabBeans) {
            // Each tab's tag is its title string.
            TabHost.TabSpec tabSpec = mMainTabHost.newTabSpec(getString(tabBean.title));
            tabSpec.setIndicator(createTabIndicator(tabBean));
            mMainTabHost.addTab(tabSpec, tabBean.fragment, null);
        }
        mMainTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);//去掉分割线
        mMainTabHost.setCurrentTab(0);
        // Set after the first setCurrentTab, so currentTab keeps its default 0, which matches the
        // home tab.
        mMainTabHost.setOnTabChangedListener(this);
    }

    private View createTabIndicator(TabBean tabBean) {
        View indicator = View.inflate(this, R.layout.tab_indicator, null);
        BGABadgeLinearLayout root = indicator.findViewById(R.id.tab_indicator_root);
        ImageView icon = indicator.findViewById(R.id.tab_indicator_icon);
        TextView title = indicator.findViewById(R.id.tab_indicator_txt);
        icon.setBackgroundResource(tabBean.icon);
        title.setText(getString(tabBean.title));
        tabBadges.add(root);
        return indicator;
    }

    public void selectTab(int index) {
        // 0 to 4 are the five tabs; any other index goes home, e.g. selectTab(7) selects tab 0.
        if (index < 0 || index > 4) {
            index = 0;
        }
        mMainTabHost.setCurrentTab(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countSubscription is always set in onCreate; the other two can be null.
        countSubscription.unsubscribe();
        if (badgePresenter != null) badgePresenter.unsubscribe();
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        if (mMainTabHost.getCurrentTab() != 0) {
            mMainTabHost.setCurrentTab(0);
        } else {
            // Example: a press at 10000 ms shows the toast and records the time; a press at 11500
            // ms is 1500 ms later, within 2000, and exits; one at 12500 ms would show the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        previousTab = currentTab;
        // Called after the tab host has switched, so getCurrentTab already returns the new tab.
        currentTab = mMainTabHost.getCurrentTab();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent delivered to this activity brings it back to the home tab.
        selectTab(0);
    }

    public void backToPreviousTab() {
        if (previousTab != mMainTabHost.getCurrentTab()) {
            // Tabs 3 and 4 are cart and user; when logged out, going back to them goes home
            // instead. When previousTab equals the current tab, it also goes home.
            if (!PrefsUtils.isLoggedIn(this) && (previousTab == 3 || previousTab == 4)) {
                previousTab = 0;
            }
            selectTab(previousTab);
        } else {
            selectTab(0);
        }
    }

    public void setCartBadge(int count) {
        // The count is shown as text even when it is 0.
        tabBadges.get(3).showTextBadge(String.valueOf(count));
    }

    @Override
    public void onIntegerResult(HttpResult<Integer> httpResult) {
        // Code 1 means success and data is the count; any other code shows 0.
        if (httpResult.code == 1) {
            setCartBadge(httpResult.data);
        } else {
            setCartBadge(0);
        }
    }

    @Override
    public void showError(String error) {
        // Overrides the base error handling: the error is only logged and the badge reset, with no
        // message shown.
        LogUtils.logMessage(error);
        setCartBadge(0);
    }
}
