/*
 * Runs the settings screen: it binds its views, reads an IS_OFFICIAL manifest flag and the version
 * name, loads the cache size off the main thread, and sends every row tap through one onClick
 * switch. Tapping the update row shows a loader and asks the UpdateChecker, which answers through
 * onUpdateError or onUpdateResult; both hide the loader, and a positive result opens a dialog that
 * starts the download. Logging out clears the stored login flag and token, broadcasts ScrollEvent
 * and ResetEvent over RxBus and opens MainActivity. The checker is created in initViews and
 * cancelled in onDestroy.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.UpdateInfoBean;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.event.ResetEvent;
import com.norberen.wlgclient.event.ScrollEvent;
import com.norberen.wlgclient.utils.ApkUtils;
import com.norberen.wlgclient.utils.CacheManager;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.update.UpdateChecker;

/**
 * 设置Activity(包括账户设置/清理缓存/版本更新/关于我们/联系我们/退出登录)
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, UpdateChecker.UpdateListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rl_activity_setting_safe)
    RelativeLayout mRlSafe;
    @BindView(R.id.tv_activity_setting_cache)
    TextView mTvCacheSize;
    @BindView(R.id.rl_activity_setting_clear_cache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.tv_activity_setting_version)
    TextView mTvVersion;
    @BindView(R.id.rl_activity_setting_update)
    RelativeLayout mRlUpdate;
    @BindView(R.id.rl_activity_setting_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.rl_activity_setting_contact_us)
    RelativeLayout mRlContactUs;
    @BindView(R.id.btn_activity_setting_exit)
    Button mBtnExit;
    /**
     * Created in initViews with this activity as both context and listener; it stays null only if
     * onCreate never reached initViews, which onDestroy checks for.
     */
    private UpdateChecker updateChecker;
    /**
     * Read once from the IS_OFFICIAL manifest meta-data; it decides whether the update row is
     * shown and clickable.
     */
    private boolean isOfficial;

    /**
     * Order matters: ButterKnife.bind must follow setContentView so the bound fields are non-null,
     * and initViews must set isOfficial and create the checker before setClickListeners reads the
     * flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
        initVersionInfo();
        setClickListeners();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.my_setting);
        updateChecker = new UpdateChecker(this, this);
        isOfficial = ApkUtils.getMetaBoolean(this, "IS_OFFICIAL");
        LogUtils.logMessage("is_official" + isOfficial);
    }

    private void initVersionInfo() {
        // 加载当前缓存大小，显示当前版本号
        loadCacheSize();
        mTvVersion.setText("当前版本：".concat(ApkUtils.getVersionName(this)));
    }

    private void setClickListeners() {
        mRlAboutUs.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlContactUs.setOnClickListener(this);
        mRlSafe.setOnClickListener(this);
        // Only official builds get an update listener; otherwise the row is removed from layout
        // with GONE, so checkUpdate can be reached only when isOfficial is true.
        if(isOfficial){
            mRlUpdate.setOnClickListener(this);
        }else{
            mRlUpdate.setVisibility(View.GONE);
        }
        mBtnExit.setOnClickListener(this);
    }

    private void loadCacheSize() {
        // The size is computed on an IO thread and delivered on the main thread, because the
        // TextView may only be changed there; the single emitted string is shown as it is.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            subscriber.onNext(CacheManager.getTotalCacheSize());
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    setCacheSize(s);
                }

                public void setCacheSize(String size) {
                    mTvCacheSize.setText(size);
                }
            });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row; the view id picks the action, and an id without a case
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.rl_activity_setting_safe:
                // 账户安全
                startActivity(new Intent(this, AccountSafetyActivity.class));
                break;
            case R.id.rl_activity_setting_clear_cache:
                // 清除缓存
                clearCache();
                break;
            case R.id.rl_activity_setting_update:
                // 版本更新
                checkUpdate();
                break;
            case R.id.rl_activity_setting_about_us:
                // 关于我们
                Intent aboutIntent = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives the page title under the key Title and the address
                // under url; the about and contact rows differ only in these two extras.
                aboutIntent.putExtra("Title", getString(R.string.about_us));
                aboutIntent.putExtra("url", AppConfig.ApiUrls.aboutUrl);
                startActivity(aboutIntent);
                break;
            case R.id.rl_activity_setting_contact_us:
                // 联系我们
                Intent contactIntent = new Intent(this, WebViewActivity.class);
                contactIntent.putExtra("Title", getString(R.string.contact_us));
                contactIntent.putExtra("url", AppConfig.ApiUrls.contactUrl);
                startActivity(contactIntent);
                break;
            case R.id.btn_activity_setting_exit:
                // 退出登录
                PrefsUtils.setLoggedIn(this, false);
                PrefsUtils.setUserToken(this, "");
                RxBus.getInstance().post(new ScrollEvent());
                RxBus.getInstance().post(new ResetEvent());
                ToastUtils.showToast(this, "退出登录成功！");
                startActivity(new Intent(this, MainActivity.class));
                break;

            default:
                break;
        }
    }

    private void checkUpdate() {
        // The loader stays up until the checker calls back through onUpdateError or
        // onUpdateResult, each of which hides it.
        showLoading();
        updateChecker.checkUpdate();
    }

    @Override
    public void onUpdateError(String errorMsg) {
        hideLoading();
        ToastUtils.showToast(SettingActivity.this, "检查更新失败，错误信息：" + errorMsg);
    }

    @Override
    public void onUpdateResult(boolean needUpdate, final UpdateInfoBean info) {
        hideLoading();
        if (needUpdate) {
            showUpdateDialog(info);
        } else {
            ToastUtils.showToast(this, "当前版本已是最新版本，无需更新");
        }
    }

    private void showUpdateDialog(final UpdateInfoBean info) {
        // An updateInstall value of 1 marks the update as forced and any other value as optional;
        // the flag is only passed on to downloadUpdate, and the dialog shows the same two buttons
        // either way.
        final boolean forceUpdate = info.updateInstall == 1;

        // The positive button dismisses the dialog and hands the same info object to the checker;
        // the negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
            .setTitle("发现新版本")
            .setMessage("发现新版本：" + info.clientVersion + "\n更新内容：\n" + info.cotent)
            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    updateChecker.downloadUpdate(info, forceUpdate);
                }
            })
            .setNegativeButton("取消", null)
            .show();
    }

    private void clearCache() {
        // The shared loading dialog gets its message before it is shown; it is hidden only in the
        // success callback, after clearing has finished.
        loadingDialog.setMessage("请稍后");
        showLoading();
        // Clearing runs on an IO thread, and afterwards the emitted string replaces the cache size
        // label on the main thread; loadCacheSize is not run again to measure the size.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            CacheManager.clearAllCache();
            subscriber.onNext("0K");
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    onCacheCleared(s);
                }

                public void onCacheCleared(String size) {
                    hideLoading();
                    ToastUtils.showToast(SettingActivity.this, "清除缓存成功！");
                    mTvCacheSize.setText(size);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the checker when the screen is destroyed; the null check covers an onCreate that
        // ended before initViews.
        if (updateChecker != null) {
            updateChecker.cancel();
        }
    }
}
