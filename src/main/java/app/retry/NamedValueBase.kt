/*
 * Holds a nullable name; being sealed, its subclasses must share this module and package.
 */
package app.retry

internal sealed class NamedValueBase(
    val name: String?,
)
