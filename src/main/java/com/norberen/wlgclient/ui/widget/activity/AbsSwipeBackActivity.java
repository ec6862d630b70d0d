/*
 * Lets the user close an activity by dragging its screen sideways from one edge. onCreate builds a
 * SwipeBackLayout, and onPostCreate moves the window's content into it, after the subclass has set
 * its content view. The layout's ViewDragHelper captures the content only for a touch that starts
 * at the chosen edge. It moves the content horizontally and records how far it has gone. On
 * release the content settles either back to 0 or fully off screen. When it comes to rest fully
 * off screen, the activity finishes with no transition.
 */
package com.norberen.wlgclient.ui.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An activity that a swipe from the set edge of the screen finishes: the screen follows the finger
 * and, let go past a third of its width or flung, slides out and closes.
 */
public class AbsSwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only created here; attachToActivity waits for onPostCreate, once the content view
        // exists.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * The edge the swipe starts from: ViewDragHelper.EDGE_LEFT (1) or EDGE_RIGHT (2). Left by
     * default.
     */
    public void setSwipeBackEdge(int edgeFlags) {
        // Any value other than EDGE_RIGHT is treated as the left edge.
        swipeBackLayout.setEdge(edgeFlags);
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackLayout.setEnabledSwipe(enabled);
    }

    /**
     * Holds the window's content and lets it be dragged off from an edge with a ViewDragHelper.
     */
    private static class SwipeBackLayout extends FrameLayout {

        /**
         * A slow release finishes the activity only past 30 percent of the width.
         */
        private static final float FINISH_THRESHOLD = 0.3f;

        private final ViewDragHelper dragHelper;
        private Activity activity;
        private View contentView;
        private int edge = ViewDragHelper.EDGE_LEFT;
        private boolean enabled = true;
        private int contentLeft;
        private float scrollPercent;

        SwipeBackLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new DragCallback());
            dragHelper.setEdgeTrackingEnabled(edge);
            // The minimum fling speed is 400 dp per second, converted to pixels for this screen.
            dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
        }

        void setEdge(int edgeFlags) {
            edge = edgeFlags == ViewDragHelper.EDGE_RIGHT ? ViewDragHelper.EDGE_RIGHT : ViewDragHelper.EDGE_LEFT;
            dragHelper.setEdgeTrackingEnabled(edge);
        }

        void setEnabledSwipe(boolean enabled) {
            this.enabled = enabled;
        }

        /** Moves the window's content into this layout, the window keeping a see-through background. */
        void attachToActivity(Activity activity) {
            this.activity = activity;
            // Reads the theme's window background so it can be moved onto the content.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View decorChild = decor.getChildAt(0);
            // Calling this again, or with an empty window, does nothing.
            if (decorChild == null || decorChild == this) {
                return;
            }
            if (background != 0) {
                // The content takes the window's background, because the window itself becomes
                // transparent and the area uncovered by the drag shows through.
                decorChild.setBackgroundResource(background);
            }
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            decor.removeView(decorChild);
            addView(decorChild);
            contentView = decorChild;
            decor.addView(this);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!enabled || contentView == null) {
                return false;
            }
            // Errors thrown by ViewDragHelper on odd pointer events are caught, and the event is
            // then not intercepted.
            try {
                return dragHelper.shouldInterceptTouchEvent(event);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!enabled || contentView == null) {
                return super.onTouchEvent(event);
            }
            try {
                dragHelper.processTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Reapplies the drag offset after a layout pass, so a relayout during a drag does not
            // snap the content back to 0.
            if (contentView != null && contentLeft != 0) {
                contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
            }
        }

        @Override
        public void computeScroll() {
            // Advances the settle animation one frame at a time until it is done.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        private void finishActivity() {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                // No exit animation, since the content has already slid off screen.
                activity.overridePendingTransition(0, 0);
            }
        }

        private class DragCallback extends ViewDragHelper.Callback {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // The content is captured only when the touch began at the chosen edge and has not
                // yet moved past the slop vertically.
                return child == contentView && dragHelper.isEdgeTouched(edge, pointerId)
                        && !dragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_VERTICAL, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return child.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int width = child.getWidth();
                if (edge == ViewDragHelper.EDGE_RIGHT) {
                    // From the right edge the content may move between -width and 0; from the left
                    // edge, between 0 and width.
                    return Math.min(0, Math.max(left, -width));
                }
                return Math.min(width, Math.max(left, 0));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                contentLeft = left;
                // The share of the width dragged so far. For example, left 540 on a 1080-pixel
                // width gives 0.5.
                scrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int width = releasedChild.getWidth();
                int finalLeft;
                if (edge == ViewDragHelper.EDGE_RIGHT) {
                    // Any fling toward the closing side closes the screen, and any fling back
                    // returns it to 0. Without a fling, distance decides: left 400 of 1080 is
                    // 0.37, above 0.3, so the content settles at 1080.
                    finalLeft = xvel < 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD) ? -width : 0;
                } else {
                    finalLeft = xvel > 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD) ? width : 0;
                }
                dragHelper.settleCapturedViewAt(finalLeft, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Finishes only when the content has come to rest fully off screen, not after a
                // settle back to 0.
                if (state == ViewDragHelper.STATE_IDLE && scrollPercent >= 1f) {
                    finishActivity();
                }
            }
        }
    }
}
