/*
 * Stand-in for MultiStateView of Kenny Campagna (com.kennyc:multistateview), which no registry here
 * serves: a FrameLayout that shows its content view (the child given in the layout) or the error,
 * empty or loading view named by msv_errorView / msv_emptyView / msv_loadingView, by its view state.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norberen.wlgclient.R;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        mLoadingView = inflateStateView(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
        mEmptyView = inflateStateView(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0));
        mErrorView = inflateStateView(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0));
        a.recycle();
        addStateView(mLoadingView);
        addStateView(mEmptyView);
        addStateView(mErrorView);
    }

    private View inflateStateView(int layoutId) {
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private void addStateView(View view) {
        if (view != null) {
            addView(view, view.getLayoutParams());
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child that is not one of the state views is the content view.
        if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        setView();
    }

    /**
     * Returns the view shown for the given state, or null if there is none.
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                return mLoadingView;
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        if (state != mViewState) {
            mViewState = state;
            setView();
        }
    }

    private void setView() {
        showIf(mContentView, VIEW_STATE_CONTENT);
        showIf(mLoadingView, VIEW_STATE_LOADING);
        showIf(mEmptyView, VIEW_STATE_EMPTY);
        showIf(mErrorView, VIEW_STATE_ERROR);
    }

    private void showIf(View view, int state) {
        if (view != null) {
            view.setVisibility(mViewState == state ? View.VISIBLE : View.GONE);
        }
    }
}
