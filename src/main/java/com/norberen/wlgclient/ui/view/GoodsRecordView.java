package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.GoodsRecordBean;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.PreGoodsRecordBean;

/**
 * Unlike most views here, callbacks receive beans directly rather than HttpResult. Each of the
 * three lists has its own callback for appended pages.
 */
public interface GoodsRecordView extends BaseView {

    void onGoodsRecordLoaded(GoodsRecordBean result);

    void onGoodsShareShown(GoodsShareBean result);

    void onPreGoodsRecordLoaded(PreGoodsRecordBean result);

    void onGoodsRecordAppended(GoodsRecordBean result);

    void onGoodsShareAppended(GoodsShareBean result);

    void onPreGoodsRecordAppended(PreGoodsRecordBean result);
}
