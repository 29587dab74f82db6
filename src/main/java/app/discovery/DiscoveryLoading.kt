/*
 * Discovery state that wraps the loading view and passes it to DiscoveryState as its view.
 */
package app.discovery

public data class DiscoveryLoading(
  public val loadingView: DiscoveryLoadingView
) : DiscoveryState(loadingView)
