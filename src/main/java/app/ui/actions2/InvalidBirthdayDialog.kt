/*
 * A cancelable dialog, themed and inflated from its own layout, that shows an optional message. It
 * closes on a tap on its container, on a touch outside, or by itself 3000 ms after construction,
 * whichever comes first. FLAG_LAYOUT_NO_LIMITS lets its window extend beyond the screen bounds.
 */
package app.ui.actions2

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.databinding.EmptyStateBinding
import com.muzal.app.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InvalidBirthdayDialog : Dialog {

    constructor(context: Context, string: String? = null) : super(
        context,
        R.style.AppTheme_Dialog_InvalidBirthday
    ) {
        val binding: EmptyStateBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_invalid_birthday, null, false
        )
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        binding.messageView.text = string

        binding.container.setOnClickListener { dismiss() }

        // Закрывается сам через 3 секунды
        GlobalScope.launch {
            delay(3000)

            this@InvalidBirthdayDialog.dismiss()
        }
    }


    companion object {

        @JvmField
        val NONE = 0
    }
}
