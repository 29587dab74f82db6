/*
 * Contract for recording an event given only by its name string.
 */
package app.discovery

public interface DiscoveryTracker {
  public fun track(s: String): Unit
}
