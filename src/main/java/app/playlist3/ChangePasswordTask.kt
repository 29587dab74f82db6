/*
 * Sends the old and new password to the auth/change_password endpoint through the account
 * manager's API client and parses the reply with SuccessDataParser4.
 */
package app.playlist3

import app.ads.request
import app.api.ChangePasswordBody
import app.api.SuccessDataParser4
import app.http.body

/**
 * Изменение пароля.
 */
class ChangePasswordTask(
    private val repository: AccountManager,
    private val oldPassword: String,
    private val newPassword: String
) {
    suspend fun execute(): Any? = repository.userApi.apiClient.request<Any?>(
        "auth/change_password",
        body = body(ChangePasswordBody(oldPassword, newPassword)),
        parser = SuccessDataParser4
    )
}
