/*
 * Three int values for a bank card's small image, big image and background.
 */
package com.norberen.wlgclient.bean;

public class BankCardBackground {
    public int smallImg;
    public int bigImg;
    public int background;

    @Override
    public String toString() {
        // For example, BankCardBackground{smallImg=1, bigImg=2, background=3}.
        return "BankCardBackground{" +
                "smallImg=" + smallImg +
                ", bigImg=" + bigImg +
                ", background=" + background +
                '}';
    }
}
