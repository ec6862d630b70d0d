/*
 * Runs a two-step payment. First it sends an order request to the server through ApiClient's
 * offline client. Then it starts an Alipay PayTask with the order string the server returns. A
 * loading dialog covers the server request. The PayTask runs on a new thread, and its result comes
 * back through a Handler as a message tagged with payFlag, where its status becomes a PayCallback
 * code. The callback sits in one field that each pay call overwrites, and the object must be built
 * on a thread with a Looper.
 */
package com.norberen.wlgclient.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import rx.Subscriber;

import com.alipay.sdk.app.PayTask;
import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.api.PaymentService;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.ui.widget.LoadingDialog;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.Map;

public class PayManager {

    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Must equal the case label in handler; a message with any other what value is ignored.
     */
    private int payFlag = 6406;
    /**
     * Replaced by each payOrder or payWithLebi call; it may be null, and every use checks for
     * that.
     */
    private PayCallback listener;

    /**
     * 构造器
     */
    public PayManager(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("正在获取订单信息，请稍后");
        // Cancelling only dismisses the dialog; the running request is not unsubscribed.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 调用支付宝支付以及其回调函数处理
     */
    private void startAlipay(final String orderInfo) {
        // payV2 runs on a new thread, and its result map is sent to handler, so the callback runs
        // on handler's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = payFlag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created in a field initialiser, so it binds to the Looper of the thread that constructs
     * PayManager, and messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6406: { // 支付宝支付结果
                    // The raw map from payV2 is wrapped in PayResult, and only its result status
                    // decides the outcome.
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" gives code 9000 and "8000" gives 8000. Any other status,
                    // including null, gives code 0 with a failure message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (listener != null) {
                            listener.onPayResult(9000, "9000", "支付成功");
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //支付结果确认中
                        if (listener != null) {
                            listener.onPayResult(8000, "8000", "支付结果确认中");
                        }
                    } else {
                        //支付失败
                        if (listener != null) {
                            listener.onPayResult(0, "0", "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝付款
     * @param orderId 订单id
     */
    public void payOrder(String orderId, PayCallback listener) {
        this.listener = listener;
        // useOffline() comes right before create(), so this request uses the client without the
        // disk cache. The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn makes doOnSubscribe, and so the dialog, run on the main thread. observeOn
        // delivers the results on the main thread.
        ApiClient.getInstance().useOffline().create(PaymentService.class).goAliPay(PrefsUtils.getUserToken(ClientApplication.getContext()), orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Dismissed here and in handleResult, so the dialog also closes when the
                        // stream completes without emitting an item.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error only shows a toast; the listener is not
                        // called.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(ClientApplication.getContext(), "请求出错！支付失败！错误信息：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so each item is cast to HttpResult<String>; the
                        // service call is expected to emit that type.
                        HttpResult<String> httpResult = (HttpResult<String>) o;
                        handleResult(httpResult);
                    }

                    public void handleResult(HttpResult<String> res){
                        loadingDialog.dismiss();
                        // Code 1 means data holds the order string for PayTask. Code -2 notifies
                        // the listener with -2 and also shows a toast. Any other code only shows a
                        // toast, without calling the listener.
                        if (res.code == 1) {
                            final String orderInfo = res.data;
                            startAlipay(orderInfo);
                        } else if (res.code == -2) {
                            if (PayManager.this.listener != null) {
                                // A null msg falls back to a default text, chosen separately for
                                // the callback and for the toast.
                                PayManager.this.listener.onPayResult(-2, "-2", res.msg == null ? "请重新登录！" : res.msg);
                            }
                            ToastUtils.showToast(ClientApplication.getContext(), res.msg == null ? "请求失败！请稍后再试！" : res.msg);
                        } else {
                            ToastUtils.showToast(ClientApplication.getContext(), res.msg == null ? "请求失败！请稍后再试！" : res.msg);
                        }

                    }
                });
    }

    /**
     * 支付宝支付（可选择是否使用乐币）
     * @param useLebi  是否使用乐币
     */
    public void payWithLebi(PayCallback listener, boolean useLebi){
        this.listener = listener;
        // input stays null without lebi and becomes "lebi" with it; that value is sent to the
        // server as the second argument.
        String input = null;  //不使用乐币，把input设置为null传送
        if (useLebi) {  //使用乐币
            input = "lebi"; //传递字符串lebi给服务器
        }
        // Same chain as payOrder: offline client, request on io, dialog shown on the main thread,
        // and results handled on the main thread.
        ApiClient.getInstance().useOffline().create(PaymentService.class).payWithAliZf(PrefsUtils.getUserToken(ClientApplication.getContext()), input)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(ClientApplication.getContext(), "请求出错！支付失败！错误信息：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        HttpResult<String> httpResult = (HttpResult<String>) o;
                        handleResult(httpResult);
                    }

                    public void handleResult(HttpResult<String> res){
                        loadingDialog.dismiss();
                        // Same outcomes as payOrder: 1 starts PayTask with data, -2 calls the
                        // listener and shows a toast, and other codes only show a toast.
                        if (res.code == 1) {
                            String data = res.data;
                            startAlipay(data);
                        } else if (res.code == -2) {
                            if (PayManager.this.listener != null) {
                                PayManager.this.listener.onPayResult(-2, "-2", res.msg == null ? "请重新登录！" : res.msg);
                            }
                            ToastUtils.showToast(ClientApplication.getContext(), res.msg == null ? "请求失败！请稍后再试！" : res.msg);
                        } else {
                            ToastUtils.showToast(ClientApplication.getContext(), res.msg == null ? "请求失败！请稍后再试！" : res.msg);
                        }

                    }
                });
    }

    /**
     * Receives 9000 for success, 8000 for pending and 0 for failure from the PayTask result, and
     * -2 from the server response; status is the same number as text.
     */
    public interface PayCallback {
        void onPayResult(int code, String status, String message);
    }

}
