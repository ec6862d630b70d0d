package com.norberen.wlgclient.utils.update;

import android.content.Context;
import android.content.Intent;

import com.norberen.wlgclient.api.UpdateService;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UpdateInfoBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.service.DownloadService;
import com.norberen.wlgclient.utils.ApkUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the newest version and starts the download of an update. The server is sent
 * the app's versionCode as insideVersion; a newer insideVersion in the answer means an update.
 */
public class UpdateChecker {

    public interface UpdateListener {
        /** The check failed; errorMsg tells why. */
        void onUpdateError(String errorMsg);

        /** The check was answered: needUpdate when info is a newer version than this app. */
        void onUpdateResult(boolean needUpdate, UpdateInfoBean info);
    }

    private final Context context;
    private final UpdateListener listener;
    private Subscription subscription;

    public UpdateChecker(Context context, UpdateListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Starts a check, dropping one that is still running. The answer goes to the listener. */
    public void checkUpdate() {
        cancel();
        final int versionCode = ApkUtils.getVersionCode(context);
        subscription = ApiClient.getInstance().useOffline().create(UpdateService.class)
                .getVersionInfo(versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UpdateInfoBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onUpdateError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UpdateInfoBean> result) {
                        if (result.code != 1) {
                            listener.onUpdateError(result.msg);
                            return;
                        }
                        UpdateInfoBean info = result.data;
                        listener.onUpdateResult(info != null && isNewer(info.insideVersion, versionCode), info);
                    }
                });
    }

    private static boolean isNewer(String insideVersion, int versionCode) {
        if (insideVersion == null) {
            return false;
        }
        try {
            return Integer.parseInt(insideVersion.trim()) > versionCode;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Starts DownloadService for the update's APK. With force, the app ends once the download is
     * done.
     */
    public void downloadUpdate(UpdateInfoBean info, boolean force) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", info.downloadApp);
        intent.putExtra("MD5", info.md5);
        intent.putExtra("MUST_UPDATE", force);
        context.startService(intent);
    }

    /** Drops a running check, so that its answer reaches no one. */
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }
}
