/*
 * Declares an empty abstract class with no members or constructor parameters.
 */
package app.playlist

abstract class BaseAbstractItem
