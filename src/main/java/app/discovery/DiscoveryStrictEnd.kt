/*
 * End item whose view offers filters, suggestions and finish buttons.
 */
package app.discovery

data class DiscoveryStrictEnd(
    val endView: SuggestionsEndView
) : DiscoveryState(endView)
