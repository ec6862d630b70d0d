/*
 * Adds or updates a delivery address through UserService. Both requests send the token read from
 * PrefsUtils and report to the single onActionResult callback of an ActionView. Neither request
 * shows a loading indicator. Each runs on io and calls back on the main thread, and failures go to
 * showError instead. Because both methods share one callback, a view that calls both must tell the
 * results apart itself.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.GoodsSpecPresenter;
import com.norberen.wlgclient.ui.view.ActionView;
import com.norberen.wlgclient.utils.PrefsUtils;

public class OrderPresenter extends BasePresenter implements GoodsSpecPresenter
{
    private ActionView view;
    /**
     * Used only to read the stored token when each request is built.
     */
    private Context context;

    public OrderPresenter(Context context, ActionView view)
    {
        this.view = view;
        this.context = context;
    }

    @Override
    public void addAddress(String receiver, String phone, String province, String city, String district, String detail, int isDefault)
    {
        // The arguments go in the order given, with isDefault last after the address fields. The
        // int is sent as passed, with no restriction to particular values here.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .addAddress(PrefsUtils.getUserToken(context), receiver, phone, province, city, district, detail, isDefault)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    // Empty because no loading indicator was shown for this request.
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    private void handleResult(HttpResult result)
                    {
                        view.onActionResult(result);
                    }

                }));
    }

    /**
     * The service call takes isDefault before addressId, the reverse of this method's parameter
     * order. When changing either signature, keep both ints in their positions.
     */
    @Override
    public void updateAddress(String receiver, String phone, String province, String city, String district, String detail, int addressId, int isDefault)
    {
        // addressId selects the entry to update. isDefault is forwarded unchanged, as in
        // addAddress above.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .updateAddress(PrefsUtils.getUserToken(context), receiver, phone, province, city, district, detail, isDefault, addressId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    // Update results share onActionResult with addAddress.
                    private void handleResult(HttpResult result)
                    {
                        view.onActionResult(result);
                    }
                }));
    }
}
