package app.errors

import results.ResultSource

/**
 * A host that tells whether its mini player is shown.
 */
interface InstallStateObserver {
    fun getPlayerVisible(): ResultSource<Boolean>
}
