package ui.binding

/** Told when the minimized player is opened again to its full size (see ui.utils.MotionLayout). */
interface PlayerExpandedListener {
    fun onPlayerExpanded()
}
