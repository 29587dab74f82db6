/*
 * Shows a non-cancelable dialog that also acts as its own coroutine scope and runs an image
 * slideshow on the main thread. The open and close buttons use the shared listener classes, which
 * run the caller's callback and then dismiss the dialog. Dismissing the dialog cancels the scope,
 * which stops the slideshow.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.ModalBinding2
import com.muzal.app.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class YoutubeChannelDialog(
    context: Context,
    onPositiveBtnClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) : Dialog(context), CoroutineScope {
    /**
     * The dialog has its own Job, so cancel() in the dismiss listener stops only this dialog's
     * coroutines. Dispatchers.Main lets the loop update views.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    init {
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.dialog_general_bg)
        val binding = DataBindingUtil.inflate<ModalBinding2>(
            LayoutInflater.from(context),
            R.layout.dialog_youtube_channel, null, false
        )
        setContentView(binding.root)
        setCancelable(false)
        // Cycles through the tutorial illustrations every two seconds while the scope is active
        launch {
            // With three images, i shows index 0, 1 and 2 and then wraps back to 0, so the
            // pictures cycle 01, 02, 03, 01 and so on. The loop is scheduled when the dialog is
            // built, not when it is shown.
            var i = 0
            while (isActive) {
                binding.photoView.setImageResource(tutorialImageIds[i++])
                if (i == tutorialImageIds.size) {
                    i = 0
                }
                delay(2000)
            }
        }
        binding.setModel(this)
        // The slideshow loop ends with the dialog.
        setOnDismissListener { cancel() }
        binding.openButton.setOnClickListener(
            DialogPositiveClickListener(
                onPositiveBtnClicked,
                this
            )
        )
        binding.closeButton.setOnClickListener(DialogDismissClickListener(onDismissClicked, this))
    }
}
