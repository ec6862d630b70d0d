package com.norberen.wlgclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norberen.wlgclient.R;

import java.util.List;

/**
 * Shows lines one after another, each scrolling up out of view as the next scrolls in.
 * startWithList sets the lines and starts; startFlipping and stopFlipping resume and pause.
 */
public class MarqueeView extends ViewFlipper {

    private static final int DEFAULT_INTERVAL = 3000;
    private static final int DEFAULT_ANIM_DURATION = 500;

    private final int animDuration;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        int interval = a.getInt(R.styleable.MarqueeView_mvInterval, DEFAULT_INTERVAL);
        animDuration = a.getInt(R.styleable.MarqueeView_mvAnimDuration, DEFAULT_ANIM_DURATION);
        a.recycle();
        setFlipInterval(interval);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(animDuration);
        return animation;
    }

    /** Shows lines, replacing any shown before, and scrolls through them when there are several. */
    public void startWithList(List<TextView> lines) {
        stopFlipping();
        removeAllViews();
        if (lines == null || lines.isEmpty()) {
            return;
        }
        for (TextView line : lines) {
            if (line.getParent() instanceof ViewGroup) {
                ((ViewGroup) line.getParent()).removeView(line);
            }
            addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
        startFlipping();
    }

    /** Scrolls only when there is more than one line. */
    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
