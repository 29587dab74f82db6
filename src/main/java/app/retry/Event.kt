/*
 * Base type for events, printing their simple class name and eventId.
 */
package app.retry

abstract class Event {
  abstract val eventId: String
  override fun toString(): String {
    return "${this::class.java.simpleName}{eventId='$eventId'}"
  }
}
