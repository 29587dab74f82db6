/*
 * Turns a login response into a LoginResult: the token comes from data, and the User fields come
 * from data.user, with provider, group and linked-platform strings mapped to enums. The client
 * property only returns apiClient.
 */
package app.api

import app.http.HttpClient
import json.tree.Node
import music.model.AuthProvider
import music.model.GroupStatus
import music.model.LoginResult
import music.model.Platform
import music.model.SyncPlatform
import music.model.User

class LoginService(val apiClient: HttpClient) {
    val client: HttpClient get() = apiClient


    fun parseLogin(root: Node): LoginResult {
        val data = root["data"]
        val token = data["token"].asString()
        val user = data["user"]
        val email = user["email"].asString()
        val country = user["country"].asString()
        val name = user["name"].asRawString() ?: ""

        // Any provider string other than "email" or "facebook", including an unknown one, becomes
        // GOOGLE.
        val authProviders = user["providers"].items.map { element ->
            when (element.asString()) {
                "email" -> AuthProvider.EMAIL
                "facebook" -> AuthProvider.FACEBOOK
                else -> AuthProvider.GOOGLE
            }
        }

        // "not_confirmed" maps to INACTIVE, "members" to ACTIVE, and anything else to UNKNOWN.
        val groups = user["groups"].items.map { element ->
            when (element.asString()) {
                "not_confirmed" -> GroupStatus.INACTIVE
                "members" -> GroupStatus.ACTIVE
                else -> GroupStatus.UNKNOWN
            }
        }

        // mapNotNull drops linked platforms other than youtube or spotify, so this list can be
        // shorter than the JSON array.
        val connectedAccounts = user["linked_platforms"].items.mapNotNull { element ->
            when (element["platform_name"].asString()) {
                "youtube" -> SyncPlatform(
                    id = element["channel_platform_id"].asString(),
                    platform = Platform.YOUTUBE,
                    title = element["channel_title"].asString(),
                )

                "spotify" -> SyncPlatform(
                    id = element["channel_platform_id"].asString(),
                    platform = Platform.SPOTIFY,
                    title = element["channel_title"].asString(),
                )

                else -> null
            }
        }

        // User gets six arguments here, while UserProfileParser also passes is_premium and
        // is_trial.
        return LoginResult(
            token = token,
            user = User(email, country, name, authProviders, groups, connectedAccounts),
        )
    }
}
