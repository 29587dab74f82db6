/*
 * Routes a click by kind. Kind 0 closes a GeneralDialog and then runs its
 * onSecondaryPositiveBtnClicked; any other kind moves one level up the navigation graph of a
 * SyncPlatformsFragment.
 */
package app.dialog

import android.view.View
import com.renrerel.app.ui.sync.SyncPlatformsFragment
import androidx.navigation.fragment.NavHostFragment

class GeneralDialogClickListener(
    val holder: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (holder as GeneralDialog).run {
                    dismiss()
                    onSecondaryPositiveBtnClicked()
                }
            }

            else -> {
                val fragment = holder as SyncPlatformsFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
