/*
 * Holds one goods line for settlement and implements Parcelable so it can travel inside an Intent
 * or Bundle. writeToParcel and the private Parcel constructor must use the same field order, and
 * CREATOR is how Android rebuilds instances.
 */
package com.norberen.wlgclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementGoodsBean implements Parcelable {

    public int buyNum;
    public int id;
    public int proId;
    public String title;
    public int total;
    public String imgPath;
    public double price;

    @Override
    public String toString() {
        return "SettlementGoodsBean{" +
                "buyNum=" + buyNum +
                ", id=" + id +
                ", proId=" + proId +
                ", title='" + title + '\'' +
                ", total=" + total +
                ", imgPath='" + imgPath + '\'' +
                ", price=" + price +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is buyNum, id, proId, title, total, imgPath, price; the reader reads by
     * position, so reordering or adding a field on only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buyNum);
        dest.writeInt(this.id);
        dest.writeInt(this.proId);
        dest.writeString(this.title);
        dest.writeInt(this.total);
        dest.writeString(this.imgPath);
        dest.writeDouble(this.price);
    }

    public SettlementGoodsBean() {
    }

    private SettlementGoodsBean(Parcel in) {
        this.buyNum = in.readInt();
        this.id = in.readInt();
        this.proId = in.readInt();
        this.title = in.readString();
        this.total = in.readInt();
        this.imgPath = in.readString();
        this.price = in.readDouble();
    }

    /**
     * Must stay public static and named CREATOR, because Android looks it up by that name.
     */
    public static final Parcelable.Creator<SettlementGoodsBean> CREATOR = new Parcelable.Creator<SettlementGoodsBean>() {
        @Override
        public SettlementGoodsBean createFromParcel(Parcel source) {
            return new SettlementGoodsBean(source);
        }

        @Override
        public SettlementGoodsBean[] newArray(int size) {
            return new SettlementGoodsBean[size];
        }
    };
}
