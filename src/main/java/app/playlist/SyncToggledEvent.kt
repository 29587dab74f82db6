package app.playlist

/**
 * Stateless singleton; the new sync state is not carried in the event.
 */
object SyncToggledEvent : BaseAbstractEvent()
