package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.FranchiseeInvite;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The first page and the appended pages both receive the same typed HttpResult.
 */
public interface FranchiseeInviteView extends BaseView {
    void onInviteLoaded(HttpResult<FranchiseeInvite> result);

    void onInviteAppended(HttpResult<FranchiseeInvite> result);
}
