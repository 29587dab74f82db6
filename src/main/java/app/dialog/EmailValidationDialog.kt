/*
 * Builds an untitled, cancelable dialog from the dialog_validate_email layout and binds the dialog
 * itself to the layout, so the layout can read the email and label fields. Each action row runs
 * its callback and then closes the dialog. Rows and buttons whose label text is missing are
 * hidden.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.BaseActionListBinding
import com.muzal.app.R

class EmailValidationDialog(
    context: Context,
    val icon: Drawable? = null,
    val title: String,
    val message: String? = null,
    val email:String,
    val cancelText: String? = null,
    val updateText: String? = null,
    val sendText: String? = null,
    private val onUpdateEmailBtnClicked: () -> Unit,
    private val onSendEmailBtnClicked: () -> Unit,
) : Dialog(context) {
    // The two actions under the names the shared click listeners use.
    val onPrimaryAction: () -> Unit get() = onUpdateEmailBtnClicked
    val onSecondaryAction: () -> Unit get() = onSendEmailBtnClicked

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        setCanceledOnTouchOutside(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.dialog_general_bg)
        val binding = DataBindingUtil.inflate<BaseActionListBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_validate_email, null, false
        )
        setContentView(binding.root)
        setCancelable(true)
        binding.setViewModel(this)
        // The action container is hidden only when both labels are null or empty; if either one
        // has text, the whole container stays visible.
        if (updateText.isNullOrEmpty()
            && sendText.isNullOrEmpty()
        ) {
            binding.container.visibility = View.GONE
        }
        if (cancelText.isNullOrEmpty()) {
            binding.button.visibility = View.GONE
        }
        // The callback runs before dismiss(), so it runs while the dialog is still on screen.
        binding.titleView.setOnClickListener {
            onUpdateEmailBtnClicked()
            dismiss()
        }

        binding.subtitleView.setOnClickListener {
            onSendEmailBtnClicked()
            dismiss()
        }
        // The cancel button only closes the dialog and runs no callback.
        binding.button.setOnClickListener {
            dismiss()
        }
    }
}
