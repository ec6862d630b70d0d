package com.norberen.wlgclient.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Measures ListView rows, for lists whose height is set by hand.
 */
public class ListViewUtils {

    /** The height in px of the first row, or 0 when the list has no rows. */
    public static int measureFirstItemHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        return measureItem(listView, adapter, 0);
    }

    /** The height in px of all rows and the dividers between them. */
    public static int measureTotalListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += measureItem(listView, adapter, i);
        }
        if (count > 1) {
            total += listView.getDividerHeight() * (count - 1);
        }
        return total;
    }

    private static int measureItem(ListView listView, ListAdapter adapter, int position) {
        View item = adapter.getView(position, null, listView);
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}
