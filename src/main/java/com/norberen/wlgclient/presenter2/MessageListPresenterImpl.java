/*
 * Pages through system messages for the stored user token and hands them to a MessageView.
 * refreshMessages resets pageIndex to 1 and shows page 1 through onMessagesLoaded.
 * loadMoreMessages advances the index and passes that page to onMessagesAppended. A load-more that
 * errors, or that returns a code other than 1, moves pageIndex back.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MessageBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.MessageListPresenter;
import com.norberen.wlgclient.ui.view.MessageView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListPresenterImpl extends BasePresenter implements MessageListPresenter {

    private MessageView view;
    private Context context;
    /**
     * Starts at 0, so a loadMoreMessages call before any refresh requests page 1.
     */
    private int pageIndex;

    public MessageListPresenterImpl(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshMessages() {
        pageIndex = 1;
        requestMessages(pageIndex, false);
    }

    private void requestMessages(int page, final boolean refresh) {
        // Built without useOffline(). getSysMessages takes the page before the token, the reverse
        // of the account record calls.
        addSubscription(ApiClient.getInstance().create(UserService.class)
                .getSysMessages(page, PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MessageBean>>() {
                     @Override
                     public void onCompleted() {}

                     @Override
                     public void onError(Throwable throwable) {
                         // A failed first page is not rolled back, so pageIndex stays 1 and the
                         // next load-more asks for page 2.
                         if (refresh) pageIndex--;
                         view.showError(throwable.getMessage());
                     }

                     @Override
                     public void onNext(HttpResult<MessageBean> messageBeanHttpResult) {
                         // Which view callback runs depends only on the refresh flag, not on the
                         // contents of the result. A next page that failed is asked for again.
                         if (refresh && messageBeanHttpResult.code != 1) pageIndex--;
                         if(refresh) {
                             view.onMessagesAppended(messageBeanHttpResult);
                         }else {
                             view.onMessagesLoaded(messageBeanHttpResult);
                         }
                     }
                 }));
    }

    @Override
    public void loadMoreMessages() {
        // The index moves forward before the request and back if it fails. If page 3 fails, the
        // next call asks for page 3 again.
        pageIndex++;
        requestMessages(pageIndex,true);
    }
}
