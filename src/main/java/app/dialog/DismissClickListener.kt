/*
 * Handles a dismiss-style click by kind. Kind 0 closes a ReorderErrorDialog and then runs its
 * onBtnClicked; any other kind treats holder as a PlaylistDetailsFragment and calls its
 * onBackPressed.
 */
package app.dialog

import android.view.View
import app.playlist2.PlaylistDetailsFragment

class DismissClickListener(
    val holder: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // ReorderErrorDialog: dismiss and invoke the callback
                (holder as ReorderErrorDialog).run {
                    dismiss()
                    onBtnClicked()
                }
            }

            else -> {
                // PlaylistDetailsFragment
                val fragment = holder as PlaylistDetailsFragment
                fragment.onBackPressed()
            }
        }
    }

}
