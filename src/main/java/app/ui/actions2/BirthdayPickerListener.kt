/*
 * Copies the value chosen in the age picker into the birthday fragment's confirm button text and
 * its view model's age, whichever dialog button it is attached to.
 */
package app.ui.actions2

import android.content.DialogInterface
import android.widget.NumberPicker
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment

class BirthdayPickerListener(

    val fragment: RegisterBirthdayFragment,

    val picker: NumberPicker

) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        fragment.binding.confirmButton.text = picker.value.toString()

        fragment.viewModel.age = picker.value
    }
}
