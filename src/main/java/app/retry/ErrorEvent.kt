/*
 * Carries a failure as an event, pairing its throwable with the event id.
 */
package app.retry

data class ErrorEvent(
    override val eventId: String,
    val throwable: Throwable
) : Event()
