/*
 * A single callback that receives a server result whose payload is typed as Integer.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface IntegerView extends BaseView {

    void onIntegerResult(HttpResult<Integer> result);
}
