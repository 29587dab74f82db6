/*
 * Singleton ViewEvent with no payload; every reference points at the same one instance.
 */
package app.playlist

internal object Dismissed : ViewEvent()
