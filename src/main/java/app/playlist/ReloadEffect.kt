/*
 * A stateless singleton event, internal to this module, with no members.
 */
package app.playlist

internal object ReloadEffect : BaseAbstractEvent()
