/*
 * Shows an error dialog with a single button. Clicking it goes through DismissClickListener kind
 * 0, which dismisses the dialog and then runs onBtnClicked.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.ModalButtonBaseBinding
import com.muzal.app.R

class ReorderErrorDialog(
    context: Context,
    cancelable: Boolean,
    val onBtnClicked: () -> Unit,
    ) : Dialog(context) {

        init {
            setCanceledOnTouchOutside(true)
            // Must come before setContentView, because Android rejects window feature requests
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.dialog_general_bg)
            DataBindingUtil.inflate<ModalButtonBaseBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_reorder_error,
                null,
                false,
            ).run {
                setContentView(root)
                // cancelable is applied after setCanceledOnTouchOutside(true), so it sets the
                // final cancelable state.
                setCancelable(cancelable)
                button.setOnClickListener(DismissClickListener(this@ReorderErrorDialog, 0))
            }
        }
}
