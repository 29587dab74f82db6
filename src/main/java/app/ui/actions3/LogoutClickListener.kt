package app.ui.actions3

import android.view.View
import app.binding.BindingFragment

/** Kind 1 (create screen, toolbar navigation): goes back as the back key does. */
class LogoutClickListener(private val target: BindingFragment<*, *>, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> target.onBackPressed()
        }
    }
}
