/*
 * Stand-in for Android-PickerView's IPickerViewData (com.bigkoo:pickerview), which no registry
 * here serves: an item that a picker shows by its text.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
