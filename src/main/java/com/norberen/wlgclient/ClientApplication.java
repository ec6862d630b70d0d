/*
 * Makes Tinker the process's Application entry point: the constructor hands Tinker the delegate
 * and loader class names, and the static accessor forwards context lookups to the delegate class.
 */
package com.norberen.wlgclient;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.norberen.wlgclient.base.ClientAppLike;

/**
 * Tinker entry application; the real application logic lives in {@link ClientAppLike}.
 */
public class ClientApplication extends TinkerApplication {

    public ClientApplication() {
        // Both class names are plain strings the compiler never checks, so renaming or moving
        // either class without editing these strings leaves them naming a class that no longer
        // exists.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.norberen.wlgclient.base.ClientAppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    public static Context getContext() {
        return ClientAppLike.getContext();
    }

}
