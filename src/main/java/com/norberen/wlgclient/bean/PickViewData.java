/*
 * Wraps a single string so it can be an item in the pickerview library's picker, which reads the
 * text through getPickerViewText.
 */
package com.norberen.wlgclient.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PickViewData implements IPickerViewData {
    public String data;

    public PickViewData(String data) {
        this.data = data;
    }

    @Override
    public String getPickerViewText() {
        return data;
    }

    @Override
    public String toString() {
        return "PickViewData{" +
                "data='" + data + '\'' +
                '}';
    }
}
