package app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import com.muzal.app.R

/**
     * Builds and shows a GeneralDialog in one call. The title defaults to the generic error
     * string, callbacks default to no-ops, and cancelable defaults to false. show() returns Unit,
     * so callers get no dialog handle for dismissing it later.
     * Buttons: note is the positive button, actionLabel the negative one, extraLabel the secondary
     * positive and secondaryLabel the secondary negative (close) one.
     */
    fun Context.showGeneralDialog(
        icon: Drawable? = null,
        title: String? = getString(R.string.dialog_error_occurred),
        message: String? = null,
        note: String? = null,
        actionLabel: String? = null,
        extraLabel: String? = null,
        secondaryLabel: String? = null,
        cancelable: Boolean = false,
        onNegativeBtnClicked: () -> Unit = NoOpNegativeCallback,
        onPositiveBtnClicked: () -> Unit = NoOpPositiveCallback,
        onSecondaryPositiveBtnClicked: () -> Unit = NoOpSecondaryPositiveCallback,
        onSecondaryNegativeBtnClicked: () -> Unit = NoOpSecondaryNegativeCallback,
    ) = GeneralDialog(
        context = this,
        icon = icon,
        title = title,
        message = message,
        note = note,
        actionLabel = actionLabel,
        extraLabel = extraLabel,
        secondaryLabel = secondaryLabel,
        cancelable = cancelable,
        onPositiveBtnClicked = onPositiveBtnClicked,
        onNegativeBtnClicked = onNegativeBtnClicked,
        onSecondaryPositiveBtnClicked = onSecondaryPositiveBtnClicked,
        onSecondaryNegativeBtnClicked = onSecondaryNegativeBtnClicked,
    ).show()
