/*
 * Discovery item for an ad, identified only by adId. As a data class, two instances are equal when
 * their ids match.
 */
package app.discovery

public data class DiscoveryMediaAd(
  public val adId: String
) : DiscoveryItem()
