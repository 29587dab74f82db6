/*
 * Turns a profile response's data object into a User. Provider, group and linked-platform strings
 * map to enums the same way LoginService maps them, and the premium and trial flags are added.
 */
package app.api

import json.tree.Node
import music.model.AuthProvider
import music.model.GroupStatus
import music.model.Platform
import music.model.SyncPlatform
import music.model.User

object UserProfileParser : (Node) -> User {
    override fun invoke(root: Node): User {
        val data = root["data"]
        val email = data["email"].asString()
        val country = data["country"].asString()
        // When asRawString gives null, the name becomes an empty string; email and country have no
        // such fallback.
        val name = data["name"].asRawString() ?: ""

        // Unrecognised providers map to GOOGLE, and unrecognised groups map to UNKNOWN below.
        val authProviders = data["providers"].items.map { element ->
            when (element.asString()) {
                "email" -> AuthProvider.EMAIL
                "facebook" -> AuthProvider.FACEBOOK
                else -> AuthProvider.GOOGLE
            }
        }

        val groups = data["groups"].items.map { element ->
            when (element.asString()) {
                "not_confirmed" -> GroupStatus.INACTIVE
                "members" -> GroupStatus.ACTIVE
                else -> GroupStatus.UNKNOWN
            }
        }

        // Platforms other than youtube and spotify are dropped rather than kept as an unknown
        // entry.
        val connectedAccounts = data["linked_platforms"].items.mapNotNull { element ->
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

        // is_premium and is_trial are passed by position after connectedAccounts, so their order
        // must match the User constructor.
        return User(email, country, name, authProviders, groups, connectedAccounts,
            data["is_premium"].asBoolean(), data["is_trial"].asBoolean())
    }
}
