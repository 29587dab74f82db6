/*
 * Shows a countdown dialog started from an "H:M:S" timer string. The dialog is its own
 * CoroutineScope on the main thread, and a coroutine ticks once a second, writing the remaining
 * time to textView. At zero it calls onTimeExpired and dismisses the dialog. Any dismiss cancels
 * the scope's job, and the button goes through SettingsClickListener kind 0, which dismisses the
 * dialog and runs onActionBtnClicked.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonTextBaseBinding
import com.muzal.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.jdk8.Jdk8Methods
import kotlin.coroutines.CoroutineContext

@Suppress("LongParameterList")
class SongsLimitDialog(
    context: Context,
    val timer: String,
    cancelable: Boolean,
    val onActionBtnClicked: () -> Unit,
    val onTimeExpired: () -> Unit,
    ) : Dialog(context), CoroutineScope {

        override val coroutineContext: CoroutineContext

        val binding: ButtonTextBaseBinding

        init {
            val job: Job = Job()
            coroutineContext = job + Dispatchers.Main

            binding = DataBindingUtil.inflate<ButtonTextBaseBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_songs_limit,
                null,
                false,
            )

            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.dialog_general_bg)
            setContentView(binding.root)
            setCancelable(cancelable)
            this.binding.setItem(this)

            // timer needs at least three colon-separated whole numbers: fewer parts throw
            // IndexOutOfBoundsException and non-numbers throw NumberFormatException. For example,
            // "01:30:05" gives 3600 + 1800 + 5 = 5405 seconds.
            val timerTime = timer.split(":")
            val count = Duration.ofSeconds(Jdk8Methods.safeMultiply(timerTime[0].toLong(), 3600), 0)
                .plusSeconds(Jdk8Methods.safeMultiply(timerTime[1].toLong(), 60))
                .plusSeconds(timerTime[2].toLong())

            launch {
                // Counts in milliseconds: 5405 seconds become 5,405,000, and each tick subtracts
                // 1000.
                var seconds = Jdk8Methods.safeAdd(Jdk8Methods.safeMultiply(count.seconds, 1000), (count.nano / 1000000).toLong())
                while (isActive && seconds != 0L) {
                    // Only the part below 24 hours is shown. For example, 5,405,000 ms gives 1
                    // hour with 1,805,000 ms left, shown as "1h 30m 5s".
                    val sec = seconds % 86400000
                    val hours = sec / 3600000
                    val min = sec % 3600000
                    val timeText = "${hours}h ${min / 60000}m ${min % 60000 / 1000}s"
                    binding.textView.setText(timeText)
                    seconds -= 1000
                    delay(1000)
                }
                // Cancelling the job during delay ends the coroutine with CancellationException,
                // so expiry is reported only when the countdown actually reached zero.
                if (seconds == 0L) {
                    onTimeExpired()
                    dismiss()
                }
            }

            // Dismissing (by the button or at expiry) stops the countdown, so a dialog closed by
            // its button never reports expiry afterwards.
            setOnDismissListener { job.cancel() }
            binding.button.setOnClickListener(SettingsClickListener(this, 0))

        }

    companion object {
        const val defaultValue: Int = 0
    }
}
