package com.norberen.wlgclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norberen.wlgclient.R;

/**
 * A text that shows its first lines (maxCollapsedLines, 3 by default) with a toggle to show all of
 * it and back. Used in list rows: setText(text, states, position) keeps each row's state in states.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    private final int maxCollapsedLines;

    private boolean collapsed = true;
    private boolean relayout;
    private SparseBooleanArray collapsedStates;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines,
                DEFAULT_MAX_COLLAPSED_LINES);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_expandable_text_view, this, true);
        contentView = findViewById(R.id.tv_widget_expandable_text_content);
        toggleView = findViewById(R.id.tv_widget_expandable_text_toggle);
        toggleView.setOnClickListener(this);
    }

    /**
     * Shows text, collapsed or expanded as states holds for position (collapsed if not held).
     * The toggle writes the new state back into states.
     */
    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.collapsedStates = states;
        this.position = position;
        collapsed = states.get(position, true);
        toggleView.setText(collapsed ? R.string.widget_expandable_expand : R.string.widget_expandable_collapse);
        relayout = true;
        contentView.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStates != null) {
            collapsedStates.put(position, collapsed);
        }
        toggleView.setText(collapsed ? R.string.widget_expandable_expand : R.string.widget_expandable_collapse);
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the full text first to learn whether it is longer than the collapsed lines.
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (collapsed) {
            contentView.setMaxLines(maxCollapsedLines);
        }
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
