package com.norberen.wlgclient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norberen.wlgclient.R;

/**
 * A ListView that tells when it is scrolled to its top, and asks for the next page when its last
 * row comes into view. While a page loads, a footer says so; after setAllLoaded(true) no more pages
 * are asked for and the footer says that all is loaded.
 */
public class BottomRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnTopListener {
        void onTopChanged(boolean isTop);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final View footerContent;
    private final View footerProgress;
    private final TextView footerText;

    private OnTopListener onTopListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isTop = true;
    private boolean loading;
    private boolean allLoaded;
    private boolean bottomRefreshEnabled = true;

    public BottomRefreshListView(Context context) {
        this(context, null);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View footer = LayoutInflater.from(context)
                .inflate(R.layout.widget_bottom_refresh_list_view_footer, this, false);
        footerContent = footer.findViewById(R.id.ll_widget_bottom_refresh_footer);
        footerProgress = footer.findViewById(R.id.pb_widget_bottom_refresh_footer);
        footerText = footer.findViewById(R.id.tv_widget_bottom_refresh_footer);
        addFooterView(footer, null, false);
        updateFooter();
        super.setOnScrollListener(this);
    }

    public void setOnTopListener(OnTopListener listener) {
        this.onTopListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Whether reaching the bottom asks for more at all. */
    public void setBottomRefreshEnabled(boolean enabled) {
        this.bottomRefreshEnabled = enabled;
        updateFooter();
    }

    /** Ends the running load, so that the bottom can ask for the next page again. */
    public void onLoadComplete() {
        loading = false;
        updateFooter();
    }

    /** With true, the bottom asks for no more pages. */
    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
        updateFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean top = firstVisibleItem == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        if (top != isTop) {
            isTop = top;
            if (onTopListener != null) {
                onTopListener.onTopChanged(top);
            }
        }
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && dataCount() > 0 && bottomRefreshEnabled && !allLoaded && !loading
                && onLoadMoreListener != null) {
            loading = true;
            updateFooter();
            onLoadMoreListener.onLoadMore();
        }
    }

    private int dataCount() {
        return getAdapter() == null ? 0
                : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void updateFooter() {
        if (!bottomRefreshEnabled) {
            footerContent.setVisibility(GONE);
        } else if (loading) {
            footerContent.setVisibility(VISIBLE);
            footerProgress.setVisibility(VISIBLE);
            footerText.setText(R.string.widget_bottom_refresh_loading);
        } else if (allLoaded) {
            footerContent.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText(R.string.widget_bottom_refresh_all_loaded);
        } else {
            footerContent.setVisibility(GONE);
        }
    }
}
