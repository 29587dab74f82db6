/*
 * Declares an empty abstract base class with no members and no behavior.
 */
package app.sync

abstract class DefaultArgsBase
