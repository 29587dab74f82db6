/*
 * Asks the server whether this version needs updating and, if so, stores the status and notifies
 * observers.
 */
package app.errors

suspend fun AppStatusViewModel.checkUpdate(version: String, installedVersion: String) {
        val response = userService.checkApiVersion(version, installedVersion)
        // Any other status leaves updateStatus and minVersion unchanged and notifies nothing.
        when (response.status) {
            "update_recommended" -> {
                updateStatus = 0
                minVersion = response.minVersion
                notifyValue(UpdateEvent.UpdateRecommended)
            }
            "update_required" -> {
                updateStatus = 1
                notifyValue(UpdateEvent.UpdateRequired)
            }
        }
    }
