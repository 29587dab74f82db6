/*
 * FrameLayout that only inflates the discovery loading layout into itself. It holds no state or
 * listeners.
 */
package app.discovery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.muzal.app.R

public class DiscoveryLoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  init {
    // Passing this view as the root attaches the inflated children directly to it.
    LayoutInflater.from(context).inflate(R.layout.layout_discovery_loading, this)
  }
}
