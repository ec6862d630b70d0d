/*
 * A Tinker application delegate. As soon as the base context exists, it installs MultiDex and then
 * Tinker through Bugly Beta. onCreate then stores the application as a static context and sets up
 * logging, Bugly and the ZXing scanner library.
 */
package com.norberen.wlgclient.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.norberen.wlgclient.config.AppConfig;

public class ClientAppLike extends DefaultApplicationLike {
	public static final String TAG = "Tinker.ClientAppLike";

    /**
     * Set in onCreate; getContext returns null before that.
     */
    public static Context mContext;
	public ClientAppLike(Application application, int tinkerFlags,
						 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
						 long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag,
				applicationStartElapsedTime, applicationStartMillisTime,
				tinkerResultIntent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext=getApplication();
		// The log level comes from AppConfig.logLevel.
		Logger.init().logLevel(AppConfig.logLevel);
		// Bugly is initialized with the application as its context.
		Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(getApplication());
	}

    public static Context getContext() {
        return mContext;
    }

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onBaseContextAttached(Context base) {
		super.onBaseContextAttached(base);
		// Installed first, so classes in secondary dex files are reachable when Beta.installTinker
		// runs.
		MultiDex.install(base);
		Beta.installTinker(this);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
		getApplication().registerActivityLifecycleCallbacks(callbacks);
	}
}
