/*
 * Adds two things to an EditText: validation (required, minimum length, a regex pattern) and an
 * optional floating hint. The hint is drawn small above the text whenever the field holds text.
 * When the field flips between empty and non-empty, onTextChanged sets a direction. onDraw then
 * draws one interpolated frame per pass, advancing animationStep and posting the next frame until
 * animationSteps is reached. getCompoundPaddingTop reserves the space above the text that the
 * small hint occupies.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.muzal.app.R;

import validation.RegexValidator;
import validation.MenuEvent;

import java.util.regex.Matcher;

import androidx.core.view.ViewCompat;

public class ExEditText extends AppCompatEditText {

    public final Paint hintPaint = new Paint();
    public MenuEvent validator;
    public int minLength;
    public boolean required;
    public boolean trimWhitespace;
    public boolean errorOnInvalid;
    public String errorMessage;

    public boolean floatingHint;
    public float hintScale;
    public int hintOffset;
    /**
     * 0 means idle, -1 means the hint is shrinking upward (text appeared), and 1 means it is
     * growing back down (text cleared).
     */
    public int hintDirection = 0;
    public boolean wasEmpty;
    public int animationStep;
    public int animationSteps;
    public ColorStateList hintColors;

    public ExEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExEditText,
                android.R.attr.editTextStyle, 0);

        // Attributes are read by position within R.styleable.ExEditText, so these indexes must
        // follow that declaration's order.
        floatingHint = a.getBoolean(1, false);
        hintScale = a.getFloat(3, 0.6f);
        hintOffset = a.getInt(2, 0);

        minLength = a.getInt(4, 0);
        required = a.getBoolean(5, false);
        trimWhitespace = a.getBoolean(7, false);
        errorOnInvalid = a.getBoolean(6, true);
        errorMessage = a.getString(0);

        int validationMode = a.getInt(8, 0);
        // Mode 1 installs a RegexValidator; any other mode leaves validator null, so only the
        // length and required checks apply.
        if (validationMode == 1) {
            setValidator(new RegexValidator());
        }

        // Six steps give fractions 0, 0.2, 0.4, 0.6, 0.8 and 1 in interpolateTextSize.
        animationSteps = 6;
        // The colours are captured now because onTextChanged later sets the hint colour to 0, and
        // they are needed to restore it.
        hintColors = getHintTextColors();
        // During super's constructor floatingHint was still false, so any initial text caused no
        // animation; the starting state is recorded here instead.
        wasEmpty = TextUtils.isEmpty(getText());

        a.recycle();
    }

    public final void drawScaledHint(Canvas canvas, float sizeStart, float sizeEnd, float x, float y1, float y2) {
        float scaledSize = interpolateTextSize(sizeStart, sizeEnd);
        // The same fraction moves the baseline, so size and position change in step.
        float scaledY = interpolateTextSize(y1, y2);

        hintPaint.setTextSize(scaledSize);
        canvas.drawText(
                getHint().toString(),
                x,
                scaledY,
                hintPaint
        );
    }

    public boolean validate() {
        boolean valid = true;
        String value = getValue();

        // Empty text passes unless required, and it skips the length and pattern checks. The
        // pattern is checked only once the length passes.
        if (TextUtils.isEmpty(value)) {
            if (required) {
                valid = false;
            }
        } else if (minLength > 0 && value.length() < minLength) {
            valid = false;
        } else if (validator != null) {
            // The validator must be a RegexValidator, because its pattern is read through a cast.
            // The whole string must match, not just a prefix.
            Matcher matcher = ((RegexValidator) validator).pattern.matcher(value);
            valid = matcher.matches();
        }

        // A passing result does not clear an error set by an earlier call.
        if (!valid && errorOnInvalid && !TextUtils.isEmpty(errorMessage)) {
            setError(errorMessage);
        }

        return valid;
    }

    /** Whether the text passes the field's checks (the same checks as validate()). */
    public boolean isValid() {
        return validate();
    }

    public final float interpolateTextSize(float fromSize, float toSize) {
        // animationSteps must exceed 1. For example, from 20 to 12 at step 2: fraction 2/5 = 0.4,
        // giving 20*0.6 + 12*0.4 = 16.8.
        float fraction = (float)animationStep / (animationSteps - 1);
        return fromSize * (1 - fraction) + toSize * fraction;
    }

    @Override
    public int getCompoundPaddingTop() {
        if (!floatingHint) {
            return super.getCompoundPaddingTop();
        } else {
            Paint.FontMetricsInt fmi = getPaint().getFontMetricsInt();
            // For example, font top -20 and bottom 6 at scale 0.6 give (int)15.6 = 15 extra
            // pixels, plus hintOffset.
            final int scaledHeight = (int)((fmi.bottom - fmi.top) * hintScale);
            return super.getCompoundPaddingTop() + scaledHeight + hintOffset;
        }
    }

    public int getMinLength() {
        return minLength;
    }

    public MenuEvent getValidator() {
        return validator;
    }

    public String getValue() {
        final String value = getText().toString();
        // With trimming on, whitespace-only input becomes empty and is then treated as empty by
        // validate.
        return trimWhitespace ? value.trim() : value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (floatingHint && !TextUtils.isEmpty(getHint())) {
            final boolean isAnimating = hintDirection != 0;

            // When the field is empty and idle, the built-in hint is showing, so nothing is drawn
            // here.
            if (isAnimating || !TextUtils.isEmpty(getText())) {

                hintPaint.set(getPaint());
                // The colour comes from the saved list for the current drawable state, so it still
                // shows while the built-in hint colour is 0.
                hintPaint.setColor(hintColors.getColorForState(getDrawableState(), hintColors.getDefaultColor()));

                final int compoundPaddingLeft = getCompoundPaddingLeft();
                final float x = compoundPaddingLeft + getScrollX();
                final float baseline = getBaseline();
                // Baseline plus the negative font top gives the top of the text line. Taking away
                // hintOffset lifts the small hint's baseline above it.
                final float y = baseline + getPaint().getFontMetricsInt().top + getScrollY() - hintOffset;
                final float fontSize = getTextSize();
                final float scaledFontSize = fontSize * hintScale;

                if (!isAnimating) {
                    hintPaint.setTextSize(scaledFontSize);
                    canvas.drawText(
                            getHint().toString(),
                            x,
                            y,
                            hintPaint
                    );
                } else {
                    // For -1 the hint shrinks from full size at the text baseline up to y; for 1
                    // it makes the same move in reverse.
                    if (hintDirection == -1) {
                        drawScaledHint(canvas, fontSize, scaledFontSize, x, baseline, y);
                    } else {
                        drawScaledHint(canvas, scaledFontSize, fontSize, x, y, baseline);
                    }
                    // The step advances after drawing, so frames 0 through 5 are each drawn once.
                    animationStep++;

                    if (animationStep == animationSteps) {
                        // Once a downward animation ends, the built-in hint colours are restored
                        // so the normal hint takes over.
                        if (hintDirection == 1) {
                            setHintTextColor(hintColors);
                        }
                        hintDirection = 0;
                        animationStep = 0;
                    }

                    // request the next frame of the hint animation
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // The current text is read from the view, not from the callback arguments.
        final boolean isEmpty = TextUtils.isEmpty(getText());
        if (floatingHint && wasEmpty != isEmpty) {
            wasEmpty = isEmpty;
            // wasEmpty is still updated, so a hidden field later shows its final state without
            // animating.
            if (!isShown()) return;

            if (isEmpty) {
                hintDirection = 1;
                // The built-in hint is hidden while the drawn hint slides down, so the two do not
                // appear together.
                setHintTextColor(0);
            } else {
                hintDirection = -1;
            }
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setValidator(MenuEvent validator) {
        this.validator = validator;
    }
}
