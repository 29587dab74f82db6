/*
 * Empty sealed base for view events, so a when over its subclasses can be exhaustive.
 */
package app.playlist

public sealed class ViewEvent
