package app.discover

import android.animation.ValueAnimator

/** Moves the filter sheet's peek height with the running animation (used to slide it back down). */
class SwitchingAnimationListener(private val host: DiscoverFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        host.bottomSheetBehavior.peekHeight = animation.animatedValue as Int
    }
}
