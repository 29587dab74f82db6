/*
 * Exception with no message whose cause getter always returns null, even after initCause.
 */
package net.zenvevik.core.rx

class FilterException : RuntimeException() {
    override val cause: Throwable?
        get() = null
}
