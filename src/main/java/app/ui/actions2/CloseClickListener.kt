package app.ui.actions2

import android.content.DialogInterface

/** Dialog button that only closes the dialog (the age picker's "Close"). */
class CloseClickListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    companion object {
        @JvmField
        val instance = CloseClickListener()
    }
}
