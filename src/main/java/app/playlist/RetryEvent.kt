package app.playlist

/**
 * Stateless singleton, so all retry requests share one instance.
 */
object RetryEvent : BaseAbstractEvent()
