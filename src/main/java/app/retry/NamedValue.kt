/*
 * Gives the sealed base a concrete subclass whose name can never be null.
 */
package app.retry

internal class NamedValue(name: String) : NamedValueBase(name)
