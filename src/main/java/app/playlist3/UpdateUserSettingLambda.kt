/*
 * Saves a single on/off user setting on the server, then applies the same flag as the discovery
 * video style.
 */
package app.playlist3

import app.ads.request
import app.api.VideoZoomFormBody
import app.api.VoidResponseChecker
import app.http.RequestBodies
import app.discovery.DiscoveryStyleHub
import app.discovery.DiscoveryVideoStyle

internal class UpdateUserSettingLambda(
    private val authRepository: AccountManager,
    private val settingEnabled: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        authRepository.userApi.apiClient.request(
            "auth/update_user_setting",
            formBody = RequestBodies.create(VideoZoomFormBody(settingEnabled)),
            parser = VoidResponseChecker
        )
        // The local style changes only once the request call has returned.
        DiscoveryStyleHub.setDiscoveryVideoStyle(DiscoveryVideoStyle(settingEnabled))
    }
}
