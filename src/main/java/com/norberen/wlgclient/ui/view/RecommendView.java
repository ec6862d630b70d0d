package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RecommendAccount;
import com.norberen.wlgclient.bean.RecommendReward;

/**
 * The account loads separately from the rewards; only the rewards have appended pages.
 */
public interface RecommendView extends BaseView {
    void onRecommendAccountLoaded(HttpResult<RecommendAccount> result);

    void onRecommendRewardLoaded(HttpResult<RecommendReward> result);

    void onRecommendRewardAppended(HttpResult<RecommendReward> result);
}
