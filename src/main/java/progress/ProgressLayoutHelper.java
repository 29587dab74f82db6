/*
 * Holds a host view's loading visuals: a spinner drawable and an optional caption with its paint.
 * The host calls onLayout to centre the spinner, draw to paint both, and setLoading, onAttached
 * and onDetached to run or halt the animation. The loading field lets attach and drawable swaps
 * resume the animation.
 */
package progress;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Draws the loading state of a progress layout: a spinner centred in the host and, if set, a line
 * of text under it. The host draws this instead of its children while loading.
 */
public class ProgressLayoutHelper {

    public final View host;
    /**
     * This becomes null when setIndicatorDrawable gets no drawable, and each use in this class
     * checks for that.
     */
    public Drawable indicatorDrawable;
    public CharSequence loadingText;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean loading = false;

    public ProgressLayoutHelper(View host, AttributeSet attrs) {
        this.host = host;
        float density = host.getResources().getDisplayMetrics().density;
        CircularProgressDrawable spinner = new CircularProgressDrawable(host.getContext());
        spinner.setStyle(CircularProgressDrawable.DEFAULT);
        indicatorDrawable = spinner;
        // With the host as callback, the spinner's invalidateSelf repaints the host on each
        // animation frame.
        indicatorDrawable.setCallback(host);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        // Text size is 14 scaled by density, e.g. 28 pixels at density 2.
        textPaint.setTextSize(14 * density);
    }

    public void draw(Canvas canvas) {
        if (indicatorDrawable != null) {
            indicatorDrawable.draw(canvas);
        }
        if (!TextUtils.isEmpty(loadingText)) {
            // The baseline sits one ascent below the spinner's bottom (ascent is negative), so the
            // text starts just under the spinner. With no spinner, the baseline is the host's
            // vertical centre.
            float y = indicatorDrawable != null
                    ? indicatorDrawable.getBounds().bottom - textPaint.ascent()
                    : host.getHeight() / 2f;
            canvas.drawText(loadingText.toString(), host.getWidth() / 2f, y, textPaint);
        }
    }

    public void onAttached() {
        if (loading) start();
    }

    public void onDetached() {
        stop();
    }

    /** Centres the indicator in the host, at its own size or 40dp when it has none. */
    public void onLayout() {
        if (indicatorDrawable == null) return;
        // The fallback is 40dp, e.g. 120 pixels at density 3. A host 300 wide then gives left =
        // (300 - 120) / 2 = 90.
        int fallback = (int) (40 * host.getResources().getDisplayMetrics().density);
        int w = indicatorDrawable.getIntrinsicWidth() > 0 ? indicatorDrawable.getIntrinsicWidth() : fallback;
        int h = indicatorDrawable.getIntrinsicHeight() > 0 ? indicatorDrawable.getIntrinsicHeight() : fallback;
        int left = (host.getWidth() - w) / 2;
        int top = (host.getHeight() - h) / 2;
        indicatorDrawable.setBounds(left, top, left + w, top + h);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) start(); else stop();
    }

    public void setIndicatorColor(@ColorInt int color) {
        setIndicatorColorScheme(new int[]{color});
    }

    public void setIndicatorColorRes(@ColorRes int colorRes) {
        setIndicatorColor(ContextCompat.getColor(host.getContext(), colorRes));
    }

    public void setIndicatorColorResScheme(@ColorRes int colorRes) {
        setIndicatorColorResScheme(new int[]{colorRes});
    }

    public void setIndicatorColorResScheme(@ColorRes int[] colorRes) {
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = ContextCompat.getColor(host.getContext(), colorRes[i]);
        }
        setIndicatorColorScheme(colors);
    }

    public void setIndicatorColorScheme(@ColorInt int[] colors) {
        // A CircularProgressDrawable cycles through all the colours, while any other drawable is
        // tinted with the first colour only.
        if (indicatorDrawable instanceof CircularProgressDrawable) {
            ((CircularProgressDrawable) indicatorDrawable).setColorSchemeColors(colors);
        } else if (indicatorDrawable != null && colors.length > 0) {
            // Mutating keeps the tint off other users of the same drawable state. The wrapper is a
            // new object, so the callback is set on it again.
            indicatorDrawable = DrawableCompat.wrap(indicatorDrawable.mutate());
            DrawableCompat.setTint(indicatorDrawable, colors[0]);
            indicatorDrawable.setCallback(host);
        }
    }

    public void setIndicatorDrawable(@DrawableRes int drawableResId) {
        // The old drawable is stopped before it is replaced, so it does not keep animating.
        stop();
        indicatorDrawable = ContextCompat.getDrawable(host.getContext(), drawableResId);
        if (indicatorDrawable != null) indicatorDrawable.setCallback(host);
        // Bounds are set at once so the new drawable has a size even before the next layout pass.
        onLayout();
        host.invalidate();
        if (loading) start();
    }

    public void setLoadingText(CharSequence loadingText) {
        this.loadingText = loadingText;
    }

    public void setTextAppearance(@StyleRes int appearance) {
        // Reads textSize and textColor from the style in the order of this array; missing entries
        // keep the current paint values.
        TypedArray a = host.getContext().obtainStyledAttributes(appearance,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        float size = a.getDimension(0, textPaint.getTextSize());
        int color = a.getColor(1, textPaint.getColor());
        a.recycle();
        textPaint.setTextSize(size);
        textPaint.setColor(color);
    }

    private void start() {
        // The isRunning checks make start and stop idempotent, so repeated setLoading or attach
        // calls do not restart the animation.
        if (indicatorDrawable instanceof Animatable && !((Animatable) indicatorDrawable).isRunning()) {
            ((Animatable) indicatorDrawable).start();
        }
    }

    private void stop() {
        if (indicatorDrawable instanceof Animatable && ((Animatable) indicatorDrawable).isRunning()) {
            ((Animatable) indicatorDrawable).stop();
        }
    }
}
