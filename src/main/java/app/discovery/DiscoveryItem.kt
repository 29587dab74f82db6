package app.discovery

/**
 * Base type for discovery entries, such as DiscoveryMediaAd.
 */
public abstract class DiscoveryItem

/** The queue's media list names its entries so. */
typealias DiscoveryMedia = DiscoveryItem
