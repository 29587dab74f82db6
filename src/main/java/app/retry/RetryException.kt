/*
 * Pairs an optional name, passed to NamedValueBase, with a caught throwable.
 */
package app.retry

internal class RetryException(
  name: String?,
  val throwable: Throwable,
) : NamedValueBase(name)
