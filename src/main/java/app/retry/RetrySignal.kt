package app.retry

/** A response for the pending request [name], or for every pending request when it is null. */
internal class RetrySignal(name: String?) : NamedValueBase(name)
