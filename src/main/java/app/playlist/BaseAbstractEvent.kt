/*
 * Empty abstract base class that the link-success event extends.
 */
package app.playlist

abstract class BaseAbstractEvent
