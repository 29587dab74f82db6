/*
 * Wraps child views in a FrameLayout that can be switched into a loading state. While loading, the
 * children are neither drawn nor sent touches, and the ProgressLayoutHelper draws in their place.
 * The loading flag lives here and is also pushed to the helper, which is told of attach, detach
 * and layout events. Every appearance setter forwards to the helper and then requests a new layout
 * and a redraw, so a change shows on the next frame.
 */
package net.zenvevik.progresslayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import progress.ProgressLayoutHelper;

import java.util.Objects;

public class ProgressFrameLayout extends FrameLayout {

    public final ProgressLayoutHelper loader;
    public boolean loading = false;

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loader = new ProgressLayoutHelper(this, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // While loading, children are skipped entirely, so only the helper's indicator appears on
        // the canvas.
        if (!loading)
            super.dispatchDraw(canvas);
        else
            loader.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While loading, the short-circuit returns true without calling super, which claims the
        // event so no child or child listener receives it.
        return loading || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loader.onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        // The helper is released before the view finishes detaching, the reverse of the attach
        // order.
        loader.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The helper only repositions its content while loading, because nothing it lays out is
        // visible otherwise.
        if (loading) {
            loader.onLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (loading) {
            Objects.requireNonNull(loader);
        }
    }

    public void setLoading(boolean loading) {
        // The field is set before the helper so that the requested layout and draw both see the
        // new state.
        this.loading = loading;
        loader.setLoading(loading);
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorColor(int color) {
        loader.setIndicatorColor(color);
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorColorRes(@ColorRes int colorRes) {
        loader.setIndicatorColorRes(colorRes);
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorColorResScheme(@ColorRes int color) {
        loader.setIndicatorColorResScheme(color);
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorColorResScheme(@ColorRes int[] colors) {
        loader.setIndicatorColorResScheme(colors);
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorColorScheme(@ColorInt int[] colors) {
        loader.setIndicatorColorScheme(colors);
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorDrawable(Drawable d) {
        // Assigns the helper's field directly, so verifyDrawable below recognises this exact
        // instance.
        loader.indicatorDrawable = d;
        requestLayout();
        invalidate();
    }

    public void setLoadingIndicatorDrawable(@DrawableRes int drawableResId) {
        loader.setIndicatorDrawable(drawableResId);
        requestLayout();
        invalidate();
    }

    public void setLoadingText(CharSequence loadingText) {
        loader.setLoadingText(loadingText);
        requestLayout();
        invalidate();
    }

    public void setLoadingText(@StringRes int loadingTextId) {
        ProgressLayoutHelper helper = this.loader;
        // The resource id is resolved through the helper's host view before the text is passed on.
        helper.setLoadingText(helper.host.getResources().getString(loadingTextId));
        requestLayout();
        invalidate();
    }

    public void setLoadingTextAppearance(@StyleRes int loadingTextAppearance) {
        loader.setTextAppearance(loadingTextAppearance);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Answering true for the indicator drawable lets its own invalidations, such as animation
        // frames, redraw this view.
        return who == loader.indicatorDrawable || super.verifyDrawable(who);
    }
}
