package base

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells a fragment whether the soft keyboard is shown: the keyboard counts as shown while the
 * visible part of the window is less than 85% of the root view's height.
 */
object KeyboardVisibilityObserver {

    fun observe(fragment: Fragment, listener: (Boolean) -> Unit) {
        val root = fragment.requireView().rootView
        var shown: Boolean? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val now = root.height > 0 && visible.height() < root.height * 0.85f
            if (now != shown) {
                shown = now
                listener(now)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }
}
