/*
 * Callback contract that delivers one announcement as an AnnounceBean wrapped in an HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AnnounceBean;
import com.norberen.wlgclient.bean.HttpResult;

public interface AnnounceView extends BaseView {
    void onAnnounceLoaded(HttpResult<AnnounceBean> result);
}
