/*
 * Lays out two children as a swipeable row: the back view is pinned to the right padding edge, and
 * the front view sits at the left padding edge when closed or is shifted left by the back view's
 * width when open. A ViewDragHelper drives both finger drags and the open/close animations. Its
 * callback clamps the front view between those two positions, picks open or close on release, and
 * maps the helper's drag states onto the row's states. The listener hears of a state only when it
 * changes, and computeScroll carries an animation forward frame by frame.
 */
package com.renrerel.app.ui.views.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose front view (the last child) slides left to reveal the view behind it (the first
 * child, laid out at the end). States: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging.
 */
public class SwipeRevealLayout extends ViewGroup {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    /** Told every time the row's state changes. */
    public interface StateChangeListener {
        void onStateChanged(int state);
    }

    public final ViewDragHelper dragHelper;
    /** Completed layout passes; a recycled row asks for a second pass while it is below 2. */
    private int layoutCount = 0;
    /**
     * While set, touches fall through to the plain ViewGroup handlers and tryCaptureView refuses
     * the front view, so the row moves only through open and close.
     */
    private boolean lockDrag = false;
    public boolean selectionEnabled = true;
    /**
     * Holds one of the STATE_ constants; changeState compares against it to drop repeats.
     */
    public int state = STATE_CLOSE;
    /**
     * Records the last open/close request even while no front view is known, so onLayout places
     * the front view open or closed on its pass.
     */
    public boolean isOpenBeforeInit = false;
    public StateChangeListener stateChangeListener;

    private View mainView;
    private View secondaryView;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public int getLayoutCount() {
        return layoutCount;
    }

    public boolean isLockDrag() {
        return lockDrag;
    }

    public void setLockDrag(boolean lockDrag) {
        this.lockDrag = lockDrag;
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    public void setDragStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * A jump moves the view by the difference: with the front view at 0 and an open left of -200,
     * it shifts by -200. An animated open sets OPENING and lets computeScroll settle, and the
     * final OPEN then comes from onViewDragStateChanged once the helper goes idle.
     */
    public void open(boolean animation) {
        isOpenBeforeInit = true;
        if (mainView == null) return;
        int left = openLeft();
        if (animation) {
            changeState(STATE_OPENING);
            dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // abort stops any slide in progress, so it cannot move the view again after the jump.
            dragHelper.abort();
            mainView.offsetLeftAndRight(left - mainView.getLeft());
            changeState(STATE_OPEN);
        }
    }

    public void close(boolean animation) {
        isOpenBeforeInit = false;
        if (mainView == null) return;
        if (animation) {
            // As in open, CLOSE is reported only when the helper turns idle with the front view
            // back at the left padding.
            changeState(STATE_CLOSING);
            dragHelper.smoothSlideViewTo(mainView, getPaddingLeft(), mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            mainView.offsetLeftAndRight(getPaddingLeft() - mainView.getLeft());
            changeState(STATE_CLOSE);
        }
    }

    /**
     * With padding left 0 and a 200 px wide back view this gives -200. With no back view it equals
     * the left padding, so open and closed are the same place.
     */
    private int openLeft() {
        return getPaddingLeft() - (secondaryView == null ? 0 : secondaryView.getWidth());
    }

    private void changeState(int newState) {
        // Repeated states are dropped, so the listener hears only changes.
        if (state == newState) return;
        state = newState;
        if (stateChangeListener != null) stateChangeListener.onStateChanged(newState);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child becomes the back view and the last the front view. Children between them
        // are held in neither field, so onLayout never places them. With a single child there is
        // no back view.
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(getChildCount() - 1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures each child against the row's specs and keeps the widest and
        // tallest. For example, children 120 and 300 wide with 8 px padding on each side ask for
        // 316, which resolveSize then fits to the parent's spec.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // Children that match the parent take the row's final size.
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The second pass runs once the row's size is fixed; children that are not MATCH_PARENT
        // keep their first-pass size, now as an exact spec.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int w = lp.width == LayoutParams.MATCH_PARENT ? innerWidth : child.getMeasuredWidth();
            int h = lp.height == LayoutParams.MATCH_PARENT ? innerHeight : child.getMeasuredHeight();
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        // The back view is laid out first, so openLeft, which reads its width, sees its new size
        // when the front view is placed.
        if (secondaryView != null) {
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            int left = isOpenBeforeInit ? openLeft() : getPaddingLeft();
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
        layoutCount++;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When dragging is locked or selection is off, the helper sees no events and the ViewGroup
        // default decides.
        if (lockDrag || !selectionEnabled) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || !selectionEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here after the helper starts
        // tracking on ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the front view one step of a smoothSlideViewTo animation. Posting
        // another frame repeats this until it returns false and the helper turns idle.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (lockDrag || child != mainView) return false;
            dragHelper.captureChildView(mainView, pointerId);
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the front view between open and closed: with padding 0 and a 200 px back view,
            // a drag to -260 stops at -200 and a drag to 40 stops at 0.
            return Math.max(openLeft(), Math.min(left, getPaddingLeft()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Zero when there is no back view, so the helper sees no horizontal range for the
            // front view.
            return secondaryView == null ? 0 : secondaryView.getWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // With an open left of -200 the middle is -100. Any leftward fling opens and any
            // rightward fling closes. With no fling, a left of -150 opens, while -100 or -50
            // closes.
            int middle = (getPaddingLeft() + openLeft()) / 2;
            if (xvel < 0 || (xvel == 0 && mainView.getLeft() < middle)) {
                open(true);
            } else {
                close(true);
            }
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                changeState(STATE_DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE && mainView != null) {
                // The settled state comes from where the front view rests: exactly at the left
                // padding is CLOSE, anywhere else is OPEN.
                changeState(mainView.getLeft() == getPaddingLeft() ? STATE_CLOSE : STATE_OPEN);
            }
        }
    }
}
