package app.errors

import androidx.lifecycle.LiveData

/**
 * A host that tells whether its mini player is shown.
 */
interface InstallStateObserver {
    fun getPlayerVisible(): LiveData<Boolean>
}
