/*
 * A ScrollView whose loading flag swaps its content for a ProgressLayoutHelper spinner and blocks
 * input. setLoading passes the flag to the helper to start or stop the animation, then requests
 * layout and a redraw so the indicator is centred before it appears. Window attach and detach
 * resume or halt the animation.
 */
package net.zenvevik.progresslayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import progress.ProgressLayoutHelper;

/**
 * The ScrollView form of ProgressFrameLayout: while loading is true, the helper's spinner replaces the
 * children on screen and every touch is consumed.
 */
public class ProgressScrollView extends ScrollView {

    public final ProgressLayoutHelper loader;
    private boolean loading = false;

    public ProgressScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new ProgressLayoutHelper(this, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!loading)
            super.dispatchDraw(canvas);
        else
            loader.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While loading, every event is reported as handled, so neither scrolling nor the children
        // react.
        return loading || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loader.onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        loader.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The indicator is laid out only while loading.
        if (loading) {
            loader.onLayout();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        loader.setLoading(loading);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the helper's drawable lets its animation frames invalidate this view.
        return who == loader.indicatorDrawable || super.verifyDrawable(who);
    }
}
