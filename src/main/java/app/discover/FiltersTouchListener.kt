/*
 * Decides, when a touch on the filter sheet ends, whether to open it fully or slide its peek back
 * to zero.
 */
package app.discover

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FiltersTouchListener(private val host: DiscoverFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only ACTION_UP chooses; every event is still passed on below.
        if (event.action == MotionEvent.ACTION_UP) {
            // A zero peek height means the sheet was tapped without dragging, so it opens and
            // counts as a click.
            if (host.bottomSheetBehavior.peekHeight == 0) {
                host.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                host.sheetExpanded = true
                host.screenTracker().logEvent("Discover_EditFiltersClick")
            } else if (host.bottomSheetBehavior.peekHeight > host.binding.bottomSheet.height / 5) {
                host.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                host.screenTracker().logEvent("Discover_EditFiltersSwipe")
            } else {
                // Slide the peeking sheet back down
                ValueAnimator.ofInt(host.bottomSheetBehavior.peekHeight, 0).apply {
                    // Each animated value goes to the host through SwitchingAnimationListener.
                    addUpdateListener(SwitchingAnimationListener(host))
                    addListener(EmptyAnimatorListener())
                    // Milliseconds.
                    duration = 200
                }.start()
            }
        }

        // The host's gesture detector gets first claim on every event, including the ACTION_UP
        // handled above.
        return if (host.gestureDetector.onTouchEvent(event))
            true else
            view.onTouchEvent(event)
    }
}
