/*
 * Discovery state that wraps the end view and passes it to DiscoveryState as its view.
 */
package app.discovery

public data class DiscoveryEnd(
  public val endView: DiscoveryEndView
) : DiscoveryState(endView)
