/*
 * Builds a dialog from the dialog_sync_general layout with the dialog bound as the layout's model.
 * It has up to four buttons, and each one runs its own callback and then closes the dialog. Any
 * button whose label is null or empty is hidden, and the message view is hidden when there is no
 * message.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.BaseModalBinding
import com.muzal.app.R

class GeneralDialog2(
    context: Context,
    val title: String,
    val message: String? = null,
    val positiveText: String? = null,
    val negativeText: String? = null,
    val negativeSecondaryText: String? = null,
    val dismissText: String? = null,
    private val onPositiveBtnClicked: () -> Unit,
    private val onNegativeBtnClicked: () -> Unit,
    private val onNegativeBtnSecondaryClicked: () -> Unit,
    private val onDismissBtnClicked: () -> Unit
) : Dialog(context) {
    // Actions under the names the shared click listeners use.
    fun onPositiveClicked() = onPositiveBtnClicked()
    fun onNegativeSecondaryClicked() = onNegativeBtnSecondaryClicked()
    val onActionClick: () -> Unit get() = onPositiveBtnClicked

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        setCanceledOnTouchOutside(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.dialog_general_bg)

        val binding = DataBindingUtil.inflate<BaseModalBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_sync_general, null, false
        )

        setContentView(binding.root)
        // Turning cancelable off also overrides the outside-touch setting above. Back presses and
        // outside taps do not close the dialog, so the user can leave only through one of the
        // buttons below.
        setCancelable(false)
        binding.setModel(this)
        // titleView follows message, not title: it is hidden when message is null or empty.
        if (message.isNullOrEmpty()) {
            binding.titleView.visibility = View.GONE
        }
        // Button mapping: fourthButton is positive, secondButton is negative, thirdButton is the
        // secondary negative and firstButton is dismiss.
        if (positiveText.isNullOrEmpty()) {
            binding.fourthButton.visibility = View.GONE
        }
        if (negativeText.isNullOrEmpty()) {
            binding.secondButton.visibility = View.GONE
        }

        if (negativeSecondaryText.isNullOrEmpty()) {
            binding.thirdButton.visibility = View.GONE
        }

        if (dismissText.isNullOrEmpty()) {
            binding.firstButton.visibility = View.GONE
        }

        // Every handler calls its callback before dismiss(), so a callback that throws never
        // reaches dismiss() and the dialog stays open.
        binding.secondButton.setOnClickListener {
            onNegativeBtnClicked()
            dismiss()
        }

        binding.fourthButton.setOnClickListener {
            onPositiveBtnClicked()
            dismiss()
        }

        binding.thirdButton.setOnClickListener {
            onNegativeBtnSecondaryClicked()
            dismiss()
        }

        binding.firstButton.setOnClickListener {
            onDismissBtnClicked()
            dismiss()
        }
    }
}
