/*
 * Abstract base for discovery states. Each state carries the View that shows it on screen.
 */
package app.discovery

import android.view.View

public abstract class DiscoveryState(
  public val view: View
)
