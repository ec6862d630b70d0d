package com.norberen.wlgclient.bean;

import java.util.List;

public class SettlementBean {

    /**
     * An int here, whereas SettlementGoodsBean.price is double.
     */
    public int sumMoney;
    public List<SettlementGoodsBean> cartList;
}
