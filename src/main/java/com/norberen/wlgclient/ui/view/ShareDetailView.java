/*
 * Callback contract that delivers one share's detail as a ShareDetailBean wrapped in an
 * HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.ShareDetailBean;

public interface ShareDetailView extends BaseView {
    void onShareDetailLoaded(HttpResult<ShareDetailBean> result);
}
