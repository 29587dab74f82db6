/*
 * Turns a profile response into a User. It reads email, country and name from "data", and it maps
 * the providers, groups and linked platforms lists to enums and sync entries, with one output
 * entry for each input item except dropped platforms.
 */
package app.api

import json.tree.Node
import music.model.AuthProvider
import music.model.GroupStatus
import music.model.Platform
import music.model.SyncPlatform
import music.model.User

object UserProfileMapper : (Node) -> User {
    override fun invoke(node: Node): User {
        val data = node["data"]
        val email = data["email"].asString()
        val country = data["country"].asString()
        val name = data["name"].asString()
        // Any provider string other than "email" or "facebook", including an unknown one, maps to
        // GOOGLE.
        val methods = data["providers"].items.map {
            when (it.asString()) {
                "email" -> AuthProvider.EMAIL
                "facebook" -> AuthProvider.FACEBOOK
                else -> AuthProvider.GOOGLE
            }
        }
        // "not_confirmed" becomes INACTIVE and "members" becomes ACTIVE; every other string
        // becomes UNKNOWN rather than being dropped.
        val groups = data["groups"].items.map {
            when (it.asString()) {
                "not_confirmed" -> GroupStatus.INACTIVE
                "members" -> GroupStatus.ACTIVE
                else -> GroupStatus.UNKNOWN
            }
        }
        // Platforms other than YouTube and Spotify are skipped
        val platforms = data["linked_platforms"].items.mapNotNull {
            // Unlike PlaylistApi.parsePlaylist, entries here carry channel_platform_id and
            // channel_title, and an unknown name returns null so that mapNotNull drops it.
            when (it["platform_name"].asString()) {
                "youtube" -> SyncPlatform(
                    it["channel_platform_id"].asString(),
                    Platform.YOUTUBE,
                    it["channel_title"].asString()
                )
                "spotify" -> SyncPlatform(
                    it["channel_platform_id"].asString(),
                    Platform.SPOTIFY,
                    it["channel_title"].asString()
                )
                else -> null
            }
        }
        
        // The lists keep their input order, so the providers and groups line up with the response
        // arrays.
        return User(
            email = email,
            country = country,
            name = name,
            providers = methods,
            groups = groups,
            syncPlatforms = platforms
        )
    }
}
