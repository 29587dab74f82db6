package app.discovery

/** Told when a discover card is swiped up (the filter sheet opens); nothing to override by default. */
interface DiscoverySwipeUpListener
