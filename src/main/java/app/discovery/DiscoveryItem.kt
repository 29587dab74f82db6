/*
 * Abstract base for items shown in discovery, such as DiscoveryMediaAd. It declares no members.
 */
package app.discovery

public abstract class DiscoveryItem
