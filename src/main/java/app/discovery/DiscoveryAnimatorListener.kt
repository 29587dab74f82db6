/*
 * Handles the DiscoveryView swipe animation. On start it sets up the view from the item in its
 * first player holder, and on end it resets swipeOffset to zero.
 */
package app.discovery

import android.animation.Animator
import com.renrerel.app.player.DiscoveryView

public class DiscoveryAnimatorListener(private val discoveryView: DiscoveryView, secondView: DiscoveryView) :
    Animator.AnimatorListener {
  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationEnd(animation: Animator) {
    discoveryView.swipeOffset = 0.0f
  }

  /**
   * Left empty, because Animator.cancel() also calls onAnimationEnd, which still resets the
   * offset.
   */
  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationStart(animation: Animator) {
    DiscoveryView.setupItemFromView(discoveryView, discoveryView.firstPlayerHolder.item)
  }
}
