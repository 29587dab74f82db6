/*
 * Keeps each attached SwipeRevealLayout registered in the shared SwipeGroupState under its String
 * tag. It binds a fresh drag listener and restores the view's open or closed position from the
 * stored state.
 */
package ui.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.app.ui.views.swipereveallayout.SwipeGroupState
import com.renrerel.app.ui.views.swipereveallayout.SwipeRevealLayout
import com.renrerel.app.ui.views.swipereveallayout.SwipeStateListener

class SwipeRevealAttachListener(private val manager: SwipeGroupState) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewDetachedFromWindow(view: View) {}

    override fun onChildViewAttachedToWindow(view: View) {
        if (view !is SwipeRevealLayout) {
            return
        }

        manager.apply {
            // The tag must be a String; any other tag makes this cast throw.
            val id = view.tag as String

            // Invoke a second layout pass if view is initializing
            if (view.layoutCount < 2) {
                view.requestLayout()
            }

            // A recycled view may still be mapped under an earlier id, so that entry is removed
            // before the view is mapped to its current one.
            layouts.values.remove(view)
            layouts[id] = view
            view.apply {
                setSelectionEnabled(true)
                dragHelper.abort()
                setDragStateChangeListener(SwipeStateListener(manager, id, view))

                if (id !in states) {
                    // A first-seen id starts at state 0, closed.
                    states[id] = 0
                    close(false)
                } else {
                    when (states[id]) {
                        // States 0, 1 and 4 close the layout; any other stored state opens it.
                        0,
                        1,
                        4 -> close(true)

                        else -> open(true)
                    }
                }

                // Dragging is locked while the id is in openIds.
                isLockDrag = openIds.contains(id)
            }
        }
    }
}
