/*
 * Event holding one Platform value, compared by that value as a data class.
 */
package app.playlist

import music.model.Platform

data class LinkPlaylistSuccessEvent(val platformType: Platform) : BaseAbstractEvent()
