/*
 * BaseAbstractEvent carrying a single Platform value, compared by value as a data class.
 */
package app.playlist

import music.model.Platform

internal data class LinkPlatformSuccessEvent(
    val platformType: Platform
) : BaseAbstractEvent()
