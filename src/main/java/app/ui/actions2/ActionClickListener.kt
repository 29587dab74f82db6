package app.ui.actions2

import android.view.View
import app.ui.actions3.NavigationClickListener

/** Index 2: the edit icon beside the playlist settings title starts editing it, as a tap on the title does. */
class ActionClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            2 -> NavigationClickListener(target, 3).onClick(v)
        }
    }
}
