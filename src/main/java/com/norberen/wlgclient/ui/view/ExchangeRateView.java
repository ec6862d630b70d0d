package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.ExchangeRateBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The rate is typed; an exchange's result arrives as an untyped HttpResult.
 */
public interface ExchangeRateView extends BaseView {
    void onExchangeRateLoaded(HttpResult<ExchangeRateBean> result);

    void onLebiExchanged(HttpResult result);
}
