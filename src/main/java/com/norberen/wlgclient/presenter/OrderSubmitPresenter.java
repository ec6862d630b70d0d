package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Order contract: preview by cart item id, or submit by order number.
 */
public interface OrderSubmitPresenter extends Presenter {

    void submitOrder(String orderNo, String shopId, String buyType);

    void previewOrder(String cartItemId, String shopId, String buyType);
}
