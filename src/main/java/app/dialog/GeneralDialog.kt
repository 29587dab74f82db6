/*
 * Builds a dialog from up to six optional texts and four callbacks. The layout is inflated with
 * data binding, and the dialog itself is bound as the layout variable through setPlayer. Each of
 * the six text views whose text is null or empty is hidden, and each of the four buttons gets its
 * own click listener holding this dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractControlsBinding
import app.ui.actions.DialogClickListener
import app.ui.actions.ForgotPasswordClickListener
import app.ui.actions.ForgotPasswordSubmitListener
import com.muzal.app.R

@Suppress("LongParameterList")
class GeneralDialog(
    context: Context,
    val icon: Drawable? = null,
    val title: String?,
    val message: String? = null,
    val note: String? = null,
    val actionLabel: String? = null,
    val extraLabel: String? = null,
    val secondaryLabel: String? = null,
    cancelable: Boolean,
    val onPositiveBtnClicked: () -> Unit,
    val onNegativeBtnClicked: () -> Unit,
    val onSecondaryPositiveBtnClicked: () -> Unit,
    val onSecondaryNegativeBtnClicked: () -> Unit,
    ) : Dialog(context) {

        init {
            setCanceledOnTouchOutside(true)
            // Called before setContentView, which Android requires for window feature requests.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.dialog_general_bg)
            DataBindingUtil.inflate<AbstractControlsBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_general,
                null,
                false,
            ).run {
                setContentView(root)
                // Follows setCanceledOnTouchOutside(true), so the cancelable argument has the last
                // word on the dialog's cancelable state.
                setCancelable(cancelable)
                setPlayer(this@GeneralDialog)
                // Each label maps to one view: title to textSubtitle, message to textTitle, note to
                // buttonPrev, actionLabel to buttonPlay, extraLabel to buttonShuffle,
                // secondaryLabel to buttonNext.
                title.isNullOrEmpty().takeIf { it }?.run { textSubtitle.visibility = View.GONE }
                message.isNullOrEmpty().takeIf { it }?.run { textTitle.visibility = View.GONE }
                note.isNullOrEmpty().takeIf { it }?.run { buttonPrev.visibility = View.GONE }
                actionLabel.isNullOrEmpty().takeIf { it }?.run { buttonPlay.visibility = View.GONE }
                extraLabel.isNullOrEmpty().takeIf { it }?.run { buttonShuffle.visibility = View.GONE }
                secondaryLabel.isNullOrEmpty().takeIf { it }?.run { buttonNext.visibility = View.GONE }
                buttonPlay.setOnClickListener(DialogClickListener(this@GeneralDialog, 1))
                buttonPrev.setOnClickListener(ForgotPasswordClickListener(this@GeneralDialog, 1))
                buttonNext.setOnClickListener(ForgotPasswordSubmitListener(this@GeneralDialog, 1))
                // GeneralDialogClickListener kind 0 dismisses this dialog and then calls
                // onSecondaryPositiveBtnClicked.
                buttonShuffle.setOnClickListener(GeneralDialogClickListener(this@GeneralDialog, 0))
            }
        }

    companion object {
        const val defaultValue: Int = 0
    }
}
