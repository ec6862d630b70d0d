/*
 * Holds one reward option: targetValue, a type code and a selected flag beside the reward amount.
 */
package com.norberen.wlgclient.bean;

public class RewardBean {
    public int reward;//奖励
    public int targetValue;
    public boolean selected;//状态选中
    public int type;

    /**
     * Lists all four fields for logging.
     */
    @Override
    public String toString() {
        return "RewardBean{" +
                "reward=" + reward +
                ", targetValue=" + targetValue +
                ", selected=" + selected +
                ", type=" + type +
                '}';
    }
}
