package dialog

import android.content.Context
import android.graphics.drawable.Drawable
import app.dialog.EmailValidationDialog
import app.dialog.NoOpCallbackE
import app.dialog.NoOpCallbackF

open class DialogHelper {

    companion object {
        @JvmField
        val INSTANCE = DialogHelper()

        @JvmField
        val dialogInstance = DialogHelper()

        @JvmStatic
        fun mapStatusCode(i: Int): Int = when (i) {
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            else -> 0
        }

    }
}

/**
 * Both callbacks default to no-op objects; only title and email are required. updateText labels
 * the update-e-mail action, sendText the resend action and cancelText the close button.
 */
fun Context.showEmailDialog(
    drawable: Drawable? = null,
    title: String,
    message: String? = null,
    email: String,
    updateText: String? = null,
    sendText: String? = null,
    cancelText: String? = null,
    onUpdateEmailBtnClicked: () -> Unit = NoOpCallbackE,
    onSendEmailBtnClicked: () -> Unit = NoOpCallbackF,
) {
    EmailValidationDialog(
        context = this,
        drawable,
        title,
        message,
        email,
        cancelText = cancelText,
        updateText = updateText,
        sendText = sendText,
        onUpdateEmailBtnClicked,
        onSendEmailBtnClicked
    ).show()
}
