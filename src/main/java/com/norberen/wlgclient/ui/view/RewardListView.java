/*
 * Callback contract that delivers rewards as a list of RewardBean wrapped in one HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RewardBean;

import java.util.List;

public interface RewardListView extends BaseView {

    void onRewardsLoaded(HttpResult<List<RewardBean>> result);

}
