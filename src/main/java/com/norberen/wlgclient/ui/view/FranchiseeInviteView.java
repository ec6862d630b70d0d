package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.FranchiseeInvite;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Success and failure both receive the same typed HttpResult.
 */
public interface FranchiseeInviteView extends BaseView {
    void onInviteLoaded(HttpResult<FranchiseeInvite> result);

    void onInviteFailed(HttpResult<FranchiseeInvite> result);
}
