package com.renrerel.app.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import ui.binding.PlayerExpandedListener
import androidx.constraintlayout.motion.widget.MotionLayout as AndroidxMotionLayout

/**
 * Root of the player (layout/fragment_player): its scene moves between the full player (start)
 * and the minimized one (end). minimize() goes to the end state; a tap on the minimized player
 * that no child takes goes back to the start state and tells the expanded listener.
 */
class MotionLayout(context: Context, attrs: AttributeSet?) : AndroidxMotionLayout(context, attrs) {

    private var playerExpandedListener: PlayerExpandedListener? = null

    fun setPlayerExpandedListener(listener: PlayerExpandedListener?) {
        playerExpandedListener = listener
    }

    fun minimize() {
        transitionToEnd()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (currentState == endState && event.actionMasked == MotionEvent.ACTION_UP) {
            transitionToStart()
            playerExpandedListener?.onPlayerExpanded()
            return true
        }
        return super.onTouchEvent(event) || (currentState == endState && event.actionMasked == MotionEvent.ACTION_DOWN)
    }
}
