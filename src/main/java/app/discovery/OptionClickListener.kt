/*
 * Runs one of five click actions chosen by kind, casting target to what that action needs: a
 * callback, an analytics event with a Google sign-in launch, a dialog dismissal followed by its
 * action, telling the filters listener it is done, or navigating a web view back up.
 */
package app.discovery

import android.content.Intent
import android.view.View
import app.dialog.GeneralDialog2
import app.discover.DiscoverFiltersFragment
import com.renrerel.app.ui.auth.intro.GoogleLoginActivity
import com.renrerel.app.ui.auth.intro.IntroFragment
import com.renrerel.app.ui.webview.WebViewFragment
import androidx.navigation.fragment.NavHostFragment

/*
* dispatches the click to the action selected by kind
* */

class OptionClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> {
                val fragment = target as IntroFragment
                fragment.analytics.logEvent("Auth_Gmail", null)
                val intent = Intent(fragment.requireContext(), GoogleLoginActivity::class.java)
                // The login activity is started through the fragment's launcher, so its result
                // returns to that launcher's callback.
                fragment.signInLauncher.launch(intent)
            }
            2 -> {
                val dialog = target as GeneralDialog2
                dialog.dismiss()
                dialog.onActionClick.invoke()
            }
            3 -> {
                val fragment = target as DiscoverFiltersFragment
                // With no listener set, the click does nothing.
                fragment.listener?.onFiltersDone()
            }
            else -> {
                val fragment = target as WebViewFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
