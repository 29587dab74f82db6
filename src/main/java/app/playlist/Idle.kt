/*
 * Singleton BaseAbstractEvent with no payload, so it can be matched by identity alone.
 */
package app.playlist

internal object Idle : BaseAbstractEvent()
