/*
 * Opens the authentication activity from the menu fragment, passing a from_app flag of true in the
 * intent. requireContext throws if the fragment is not attached.
 */
package menu

import android.content.Intent
import logging2.IntentUtils
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.menu.MenuFragment

internal class OpenAuthFromAppLambda(
    private val safe: MenuFragment,
) : () -> Unit {

    override fun invoke() {
        val pairs = arrayOf<Pair<String, Any?>>("from_app" to true)
        val intent = Intent(safe.requireContext(), AuthActivity::class.java)
        IntentUtils.fillIntentArguments(intent, pairs)
        safe.startActivity(intent)
    }

}
