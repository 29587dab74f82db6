// STAND-IN: a small working replacement of the app's own backend (the real one can't be had here).
// It keeps users, tokens, playlists, songs, genres, tags, platform links and suggestions in memory and
// answers every endpoint the app calls (see README, "Stand-ins"). It runs on the JDK's HTTP server,
// on 127.0.0.1 only. Start: BackendServer.start(0) (a free port) or `main` with an optional port; the
// app is pointed at it with the system property backend.url = server.url.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class BackendServer private constructor(private val http: HttpServer) {

    /** What the app's backend.url setting must be set to. */
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun stop() = http.stop(0)

    // ---- state -------------------------------------------------------------------------------

    class ApiError(val status: Int, val code: String, message: String, val data: Map<String, Any?> = emptyMap()) :
        RuntimeException(message)

    class User(
        val id: Long, var email: String, var password: String?, var name: String, var country: String,
        var age: Int, val providers: MutableList<String>, var groups: MutableList<String>,
    ) {
        var activationCode: String? = null
        val linked = mutableListOf<Map<String, String>>()
        var videoZoomed = 0
        var premium = false
        var trial = false
        var likesToday = 0
    }

    class Entry(val songId: Long, var liked: Boolean, var synced: Boolean = false, var external: Boolean = false)

    class PlaylistState(val id: Long, val owner: Long, var name: String) {
        val entries = mutableListOf<Entry>()
        val genres = mutableListOf<Long>()
        val tags = mutableListOf<Long>()
        val excludedTags = mutableListOf<Long>()
        var otherSuggestions = 0
        var createdOnPlatform = 0
        var appendVideos = 0
        val syncPlatforms = mutableListOf<Pair<String, String>>() // platform_id to platform_name
        var lastUpdated: LocalDateTime = LocalDateTime.now()
        var views = 0
        var thumbnail: String? = null
    }

    class SongState(val id: Long, val name: String, val videoId: String, val genres: Set<Long>, val tags: Set<Long>, val startFrom: Int)
    class Tag(val id: Long, val name: String, val type: String, val genres: Set<Long>)
    class TagGroup(val id: Long, val name: String, val tags: List<Tag>)
    class PlatformList(val platformId: String, val platform: String, val title: String, val songs: List<Long>) {
        var appPlaylistId: Long? = null
    }

    private val ids = AtomicLong(100)
    val users = mutableListOf<User>()
    val tokens = mutableMapOf<String, Long>()
    private val resetCodes = mutableMapOf<String, Long>()
    private val oauth = mutableMapOf<String, Long>()
    val playlists = mutableListOf<PlaylistState>()
    private val platformLists = mutableMapOf<Long, MutableList<PlatformList>>()
    private val dislikes = mutableMapOf<Long, MutableSet<Long>>()
    val feedback = mutableListOf<String>()
    private val injected = mutableMapOf<String, String>()

    /** Likes a user who is neither premium nor in trial may give per day. */
    var dailyLikeBudget = 50
    var latestStoreVersion = 22
    var minimumStoreVersion = 1

    val genres: List<Pair<Long, String>> = listOf(
        "Rock: Classic Rock", "Rock: Indie Rock", "Rock: Hard Rock", "Rock: Punk", "Pop: Dance Pop", "Pop: Synth Pop",
        "Pop: K-Pop", "Pop: Teen Pop", "Jazz: Bebop", "Jazz: Swing", "Jazz: Fusion", "Electronic: House", "Electronic: Techno",
        "Electronic: Ambient", "Electronic: Drum and Bass", "Hip Hop: Boom Bap", "Hip Hop: Trap", "Classical: Baroque",
        "Classical: Romantic", "Folk", "Country", "Blues", "Reggae", "Soul", "Funk", "Metal",
    ).mapIndexed { i, name -> (i + 1).toLong() to name }

    private val tagGroups: List<TagGroup> = listOf(
        TagGroup(1, "Mood", listOf(Tag(1, "Happy", "mood", setOf(1, 2, 5, 6, 12)), Tag(2, "Calm", "mood", setOf(9, 10, 14, 18, 19)), Tag(3, "Energetic", "mood", setOf(3, 4, 13, 15, 26)))),
        TagGroup(2, "Era", listOf(Tag(4, "70s", "era", setOf(1, 3, 24, 25)), Tag(5, "90s", "era", setOf(2, 4, 12, 16)), Tag(6, "2010s", "era", setOf(5, 6, 7, 17)))),
        TagGroup(3, "Vocals", listOf(Tag(7, "Instrumental", "vocals", setOf(9, 10, 11, 13, 14, 18, 19)), Tag(8, "Female", "vocals", setOf(5, 6, 7, 8, 24)))),
    )
    private val allTags get() = tagGroups.flatMap { it.tags }

    /** Eight songs per genre, tagged with the tags that fit the genre. */
    val songs: List<SongState> = genres.flatMap { (g, gName) ->
        (1..8).map { n ->
            val id = g * 100 + n
            val tags = allTags.filter { g in it.genres && (n + it.id.toInt()) % 2 == 0 }.map { it.id }.toSet()
            SongState(id, "${gName.substringAfter(": ")} song $n", "vid$id", setOf(g), tags, n * 5)
        }
    }

    private val countries = listOf("US" to "United States", "GB" to "United Kingdom", "DE" to "Germany", "FR" to "France", "JP" to "Japan")

    // ---- test controls (a test's own calls) -------------------------------------------------

    /** The next call of [path] fails with the error [code] (e.g. ERROR_YOUTUBE_QUOTA_EXCEEDED). */
    fun failNext(path: String, code: String) = synchronized(this) { injected[path] = code }

    /** Makes every token of the user invalid, as when it expires. */
    fun expireTokens(email: String) = synchronized(this) { tokens.values.removeAll(listOf(userByEmail(email)?.id)) }

    fun setPremium(email: String, premium: Boolean, trial: Boolean) = synchronized(this) {
        userByEmail(email)?.let { it.premium = premium; it.trial = trial }
    }

    fun activationCode(email: String): String? = synchronized(this) { userByEmail(email)?.activationCode }

    fun resetCode(email: String): String? = synchronized(this) { resetCodes.entries.firstOrNull { it.value == userByEmail(email)?.id }?.key }

    /** Adds a user directly, as if registered and activated long ago. */
    fun addUser(email: String, password: String, name: String = "Test User", country: String = "US"): Long = synchronized(this) {
        User(ids.incrementAndGet(), email, password, name, country, 1990, mutableListOf("email"), mutableListOf("members")).also { users += it }.id
    }

    private fun userByEmail(email: String) = users.firstOrNull { it.email.equals(email, ignoreCase = true) }

    // ---- HTTP --------------------------------------------------------------------------------

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val raw = exchange.requestURI.rawPath.replace(Regex("/+"), "/").trim('/')
            val path = raw.removePrefix("v1/")
            val params = readParams(exchange)
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            synchronized(this) {
                injected.remove(path)?.let { throw ApiError(400, it, "Injected error", likeLimitData(it)) }
                200 to envelope(route(path, params, token))
            }
        } catch (e: ApiError) {
            e.status to error(e.code, e.message ?: "", e.data)
        } catch (e: Throwable) {
            500 to error("ERROR_SERVER", e.toString(), emptyMap())
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun likeLimitData(code: String): Map<String, Any?> =
        if (code == "ERROR_LIKE_LIMIT_EXCEEDED") mapOf("daily_budget" to dailyLikeBudget, "next_refresh_in" to nextRefresh()) else emptyMap()

    private fun nextRefresh(): String {
        val now = LocalDateTime.now()
        val left = java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).seconds
        return "%02d:%02d:%02d".format(left / 3600, left % 3600 / 60, left % 60)
    }

    /** Form fields, query parameters and JSON objects alike become a map; a JSON array is "[]". */
    private fun readParams(exchange: HttpExchange): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        exchange.requestURI.rawQuery?.let { params += decodeForm(it) }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        when {
            text.isEmpty() -> Unit
            type.startsWith("application/json") || text.startsWith("{") || text.startsWith("[") -> {
                when (val parsed = plain(Json(JsonConfiguration.Stable).parseJson(text))) {
                    is Map<*, *> -> parsed.forEach { (k, v) -> params[k.toString()] = v }
                    else -> params["[]"] = parsed
                }
            }
            else -> params += decodeForm(text)
        }
        return params
    }

    private fun decodeForm(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun plain(e: JsonElement): Any? = when (e) {
        is JsonNull -> null
        is JsonObject -> e.content.mapValues { plain(it.value) }
        is JsonArray -> e.content.map { plain(it) }
        is JsonLiteral -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull
        else -> null
    }

    // ---- parameter helpers --------------------------------------------------------------------

    private fun Map<String, Any?>.text(key: String): String? = this[key]?.toString()?.takeUnless { it.isEmpty() || it == "null" }
    private fun Map<String, Any?>.req(key: String): String = text(key) ?: throw ApiError(422, "ERROR_VALIDATION", "$key is required")
    private fun Map<String, Any?>.long(key: String): Long? = text(key)?.toDoubleOrNull()?.toLong()
    private fun Map<String, Any?>.int(key: String, default: Int): Int = text(key)?.toDoubleOrNull()?.toInt() ?: default
    private fun Map<String, Any?>.flag(key: String): Boolean = text(key).let { it == "1" || it == "true" || it == "1.0" }
    private fun Map<String, Any?>.ids(key: String): List<Long> = when (val v = this[key]) {
        is List<*> -> v.mapNotNull { (it as? Number)?.toLong() }
        else -> v?.toString().orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
    }

    /** Tag selections come as [{"tag_id":1,"tag_type":"mood"}] (JSON, also as form text) or as "1,2". */
    private fun Map<String, Any?>.tagIds(key: String): List<Long> {
        val v = this[key]
        val list = if (v is String && v.trim().startsWith("[")) plain(Json(JsonConfiguration.Stable).parseJson(v)) else v
        return when (list) {
            is List<*> -> list.mapNotNull { item -> ((item as? Map<*, *>)?.get("tag_id") ?: item).let { (it as? Number)?.toLong() ?: it?.toString()?.toLongOrNull() } }
            else -> ids(key)
        }
    }

    private fun <T> List<T>.page(params: Map<String, Any?>, defaultSize: Int = 20): List<T> {
        val size = params.int("per_page", defaultSize).coerceAtLeast(1)
        val page = params.int("page", 0).coerceAtLeast(0)
        return drop(page * size).take(size)
    }

    // ---- replies ------------------------------------------------------------------------------

    private fun envelope(data: Any?) = toJson(mapOf("data" to data))
    private fun error(code: String, message: String, data: Map<String, Any?>) =
        toJson(mapOf("error" to mapOf("code" to code, "message" to message, "data" to data)))

    private fun toJson(v: Any?): String = when (v) {
        null -> "null"
        is String -> buildString {
            append('"')
            v.forEach { c ->
                when {
                    c == '"' -> append("\\\"")
                    c == '\\' -> append("\\\\")
                    c < ' ' -> append("\\u%04x".format(c.code))
                    else -> append(c)
                }
            }
            append('"')
        }
        is Number, is Boolean -> v.toString()
        is Map<*, *> -> v.entries.joinToString(",", "{", "}") { toJson(it.key.toString()) + ":" + toJson(it.value) }
        is Iterable<*> -> v.joinToString(",", "[", "]") { toJson(it) }
        else -> toJson(v.toString())
    }

    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private fun success(ok: Boolean) = mapOf("success" to ok)

    private fun userJson(u: User) = mapOf(
        "id" to u.id, "email" to u.email, "country" to u.country, "name" to u.name, "age" to u.age,
        "providers" to u.providers, "groups" to u.groups, "linked_platforms" to u.linked,
        "is_premium" to u.premium, "is_trial" to u.trial,
    )

    private fun login(u: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = u.id
        return mapOf("token" to token, "user" to userJson(u))
    }

    private fun thumb(songId: Long) = "$url/img/$songId.png"

    private fun playlistJson(p: PlaylistState) = mapOf(
        "id" to p.id, "name" to p.name, "songs" to p.entries.count { it.liked },
        "thumbnail_url" to (p.thumbnail ?: p.entries.firstOrNull { it.liked }?.let { thumb(it.songId) }),
        "last_updated" to p.lastUpdated.format(dateFormat), "is_other_suggestions" to p.otherSuggestions,
        "created_on_platform" to p.createdOnPlatform, "is_append_videos" to p.appendVideos,
        "sync_platforms" to p.syncPlatforms.map { mapOf("platform_id" to it.first, "platform_name" to it.second) },
    )

    private fun genreJson(id: Long) = mapOf("id" to id, "name" to genres.first { it.first == id }.second)

    private fun songJson(p: PlaylistState, e: Entry, position: Int) = song(e.songId).let { s ->
        mapOf(
            "position" to position, "id" to s.id, "name" to s.name, "video_platform_id" to s.videoId,
            "thumbnail_url" to thumb(s.id), "is_external" to if (e.external) 1 else 0, "is_synced" to if (e.synced) 1 else 0,
            "platform" to if (p.syncPlatforms.any { it.second == "spotify" } && e.external) "spotify" else "youtube",
        )
    }

    private fun suggestionJson(s: SongState) =
        mapOf("id" to s.id, "name" to s.name, "video_platform_id" to s.videoId, "thumbnail_url" to thumb(s.id), "start_from" to s.startFrom)

    private fun song(id: Long) = songs.firstOrNull { it.id == id } ?: throw ApiError(404, "ERROR_NOT_FOUND", "No song $id")

    private fun tagGroupsJson(genreIds: Collection<Long>, selected: Collection<Long>) = tagGroups.mapNotNull { g ->
        val tags = g.tags.filter { t -> t.genres.any { it in genreIds } }
        if (tags.isEmpty()) null else mapOf("id" to g.id, "name" to g.name, "tags" to tags.map { t ->
            mapOf(
                "id" to t.id, "name" to t.name, "is_selected" to if (t.id in selected) 1 else 0, "filter_type" to t.type,
                "num_videos" to songs.count { s -> t.id in s.tags && s.genres.any { it in genreIds } },
            )
        })
    }

    private fun tagSelection(genreIds: Collection<Long>, tags: Collection<Long>, excluded: Collection<Long>) =
        mapOf("selected_tags" to tagGroupsJson(genreIds, tags), "excluded_tags" to tagGroupsJson(genreIds, excluded))

    /** Songs of the genres (any genre when [wide]) with one of the included tags, none of the excluded. */
    private fun suggestions(genreIds: Collection<Long>, tags: Collection<Long>, excluded: Collection<Long>, wide: Boolean, skip: Set<Long>) =
        songs.filter { s ->
            (wide || s.genres.any { it in genreIds }) && (tags.isEmpty() || s.tags.any { it in tags }) &&
                s.tags.none { it in excluded } && s.id !in skip
        }

    // ---- endpoints ----------------------------------------------------------------------------

    private val open = setOf(
        "auth/login", "auth/oauth", "auth/register", "auth/register_oauth", "auth/activate", "auth/forgot_password",
        "auth/reset_password", "auth/check_email", "countries", "countries/current", "status/check_api_version",
        "genres", "genres/search", "playlists/get_tags_by_genres", "playlists/get_suggestions_by_genres",
    )

    private fun route(path: String, p: Map<String, Any?>, token: String?): Any? {
        if (path.startsWith("img/")) return null
        val me: User? = token?.let { tokens[it] }?.let { id -> users.firstOrNull { it.id == id } }
        if (path !in open && me == null) throw ApiError(401, "INVALID_TOKEN", "The token is missing, invalid or expired")
        val user = me ?: User(0, "", null, "", "", 0, mutableListOf(), mutableListOf())
        fun own(id: Long?) = playlists.firstOrNull { it.id == id && it.owner == user.id }
            ?: throw ApiError(404, "ERROR_NOT_FOUND", "No playlist $id")
        return when (path) {
            "auth/login" -> {
                val u = userByEmail(p.req("email"))
                if (u?.password == null || u.password != p.req("password")) throw ApiError(401, "ERROR_INVALID_CREDENTIALS", "Wrong e-mail or password")
                login(u)
            }
            "auth/register" -> {
                val email = p.req("email")
                if (userByEmail(email) != null) throw ApiError(409, "ERROR_EMAIL_TAKEN", "This e-mail is already registered")
                val u = User(ids.incrementAndGet(), email, p.req("password"), p.text("name") ?: "", p.text("country_code") ?: "US",
                    p.int("age", 0), mutableListOf(p.text("provider") ?: "email"), mutableListOf("not_confirmed"))
                u.activationCode = UUID.randomUUID().toString().take(8)
                users += u
                println("BackendServer: activation link https://app.example/activate/${u.id}/${u.activationCode}")
                login(u)
            }
            "auth/oauth" -> {
                val id = oauth[p.req("provider") + ":" + p.req("token")] ?: throw ApiError(404, "ERROR_USER_NOT_FOUND", "No account for this sign-in")
                login(users.first { it.id == id })
            }
            "auth/register_oauth" -> {
                val provider = p.req("provider")
                val email = p.req("email")
                if (userByEmail(email) != null) throw ApiError(409, "ERROR_EMAIL_TAKEN", "This e-mail is already registered")
                val u = User(ids.incrementAndGet(), email, null, p.text("name") ?: "", p.text("country_code") ?: "US",
                    p.int("age", 0), mutableListOf(provider), mutableListOf("members"))
                users += u
                oauth["$provider:${p.req("token")}"] = u.id
                login(u)
            }
            "auth/activate" -> {
                val u = users.firstOrNull { it.id == p.long("id") && it.activationCode != null && it.activationCode == p.text("code") }
                    ?: throw ApiError(400, "ERROR_INVALID_CODE", "The activation link is not valid")
                u.activationCode = null
                u.groups = mutableListOf("members")
                login(u)
            }
            "auth/resend_activation_email" -> {
                user.activationCode = UUID.randomUUID().toString().take(8)
                println("BackendServer: activation link https://app.example/activate/${user.id}/${user.activationCode}")
                success(true)
            }
            "auth/user" -> userJson(user)
            "auth/update_user" -> {
                p.text("name")?.let { user.name = it }
                p.text("country_code")?.let { user.country = it }
                userJson(user)
            }
            "auth/update_user_setting" -> {
                if (p.text("name") == "is_video_zoomed") user.videoZoomed = if (p.flag("value")) 1 else 0
                success(true)
            }
            "auth/get_is_video_zoomed" -> user.videoZoomed
            "auth/change_email" -> {
                val email = p.req("email")
                if (userByEmail(email).let { it != null && it !== user }) throw ApiError(409, "ERROR_EMAIL_TAKEN", "This e-mail is already registered")
                user.email = email
                tokens.values.removeAll(listOf(user.id))
                login(user)
            }
            "auth/change_password" -> success(
                (user.password != null && user.password == p.text("old_password")).also { if (it) user.password = p.req("new_password") }
            )
            "auth/set_password" -> {
                user.password = p.req("password")
                if ("email" !in user.providers) user.providers += "email"
                mapOf("token" to token, "user" to userJson(user))
            }
            "auth/forgot_password" -> {
                userByEmail(p.req("email"))?.let { u ->
                    val code = UUID.randomUUID().toString().take(8)
                    resetCodes[code] = u.id
                    println("BackendServer: reset link https://app.example/reset_password/$code")
                }
                success(true)
            }
            "auth/reset_password" -> {
                val id = resetCodes.remove(p.text("code"))
                users.firstOrNull { it.id == id }?.password = p.req("new_password")
                success(id != null)
            }
            "auth/check_email" -> success(userByEmail(p.req("email")) == null)
            "auth/delete" -> {
                users.remove(user)
                tokens.values.removeAll(listOf(user.id))
                playlists.removeAll { it.owner == user.id }
                success(true)
            }
            "auth/link_platform" -> {
                val platform = p.req("sync_platform")
                p.req("server_auth_code")
                user.linked.removeAll { it["platform_name"] == platform }
                user.linked += mapOf("platform_name" to platform, "channel_platform_id" to "$platform-channel-${user.id}", "channel_title" to "${user.name} on $platform")
                platformLists.getOrPut(user.id) { mutableListOf() }.apply {
                    removeAll { it.platform == platform }
                    (1..3).forEach { n -> add(PlatformList("$platform-list-$n", platform, "${platform.replaceFirstChar { it.uppercase() }} list $n", songs.drop(n * 8).take(4).map { it.id })) }
                }
                success(true)
            }
            "auth/unlink_platform" -> {
                val platform = p.req("sync_platform")
                user.linked.removeAll { it["platform_name"] == platform }
                val imported = platformLists[user.id].orEmpty().filter { it.platform == platform }.mapNotNull { it.appPlaylistId }
                if (p.flag("delete_from_muzal")) playlists.removeAll { it.owner == user.id && it.id in imported }
                playlists.filter { it.owner == user.id }.forEach { pl -> pl.syncPlatforms.removeAll { it.second == platform } }
                platformLists[user.id]?.removeAll { it.platform == platform }
                success(true)
            }
            "countries" -> countries.map { (code, name) -> mapOf("code" to code, "name" to name, "logo" to "$url/img/$code.png") }
            "countries/current" -> countries.first().let { (code, name) -> mapOf("code" to code, "name" to name, "logo" to "$url/img/$code.png") }
            "status/check_api_version" -> {
                val installed = p.int("installed_version", latestStoreVersion)
                mapOf(
                    "api_status" to when {
                        installed < minimumStoreVersion -> "update_required"
                        installed < latestStoreVersion -> "update_recommended"
                        else -> "ok"
                    },
                    "latest_store_version" to latestStoreVersion.toString(),
                )
            }
            "support/send_feedback" -> success(feedback.add(p.req("message")))
            "genres" -> genres.page(p).map { genreJson(it.first) }
            "genres/search" -> genres.filter { it.second.contains(p.req("query"), ignoreCase = true) }.map { genreJson(it.first) }
            "playlists" -> playlists.filter { it.owner == user.id }
                .sortedWith(if (p.text("order_by") == "views") compareByDescending { it.views } else compareByDescending<PlaylistState> { it.lastUpdated })
                .page(p).map(::playlistJson)
            "playlists/search" -> playlists.filter { it.owner == user.id && it.name.contains(p.req("query"), ignoreCase = true) }.map(::playlistJson)
            "playlists/create" -> {
                val pl = PlaylistState(ids.incrementAndGet(), user.id, p.req("name"))
                pl.genres += p.ids("genres").filter { g -> genres.any { it.first == g } }
                playlists += pl
                playlistJson(pl)
            }
            "playlists/bulk_create" -> {
                (p["[]"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>().forEach { item ->
                    val pl = PlaylistState(ids.incrementAndGet(), user.id, item.req("name"))
                    pl.genres += item.ids("genres")
                    pl.tags += item.tagIds("tags")
                    pl.excludedTags += item.tagIds("excluded_tags")
                    pl.otherSuggestions = if (item.flag("is_other_suggestions")) 1 else 0
                    pl.createdOnPlatform = if (item.flag("created_on_platform")) 1 else 0
                    pl.appendVideos = if (item.flag("is_append_videos")) 1 else 0
                    (item["songs"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>().forEach { s ->
                        val id = s.long("id") ?: return@forEach
                        if (s.flag("like")) pl.entries += Entry(id, true) else dislikes.getOrPut(pl.id) { mutableSetOf() } += id
                    }
                    playlists += pl
                }
                success(true)
            }
            "playlists/delete_playlist" -> success(playlists.removeAll { it.id == p.long("playlist_id") && it.owner == user.id })
            "playlists/update_name" -> own(p.long("playlist_id")).let {
                it.name = p.req("name"); it.lastUpdated = LocalDateTime.now(); success(true)
            }
            "playlists/get_playlist" -> playlistJson(own(p.long("playlist_id")))
            "playlists/get_genres" -> own(p.long("playlist_id")).genres.map(::genreJson)
            "playlists/update_genres" -> own(p.long("playlist_id")).let { pl ->
                pl.genres.clear(); pl.genres += p.ids("genres"); pl.lastUpdated = LocalDateTime.now(); success(true)
            }
            "playlists/get_genres_for_edit" -> own(p.long("playlist_id")).let { pl ->
                (pl.genres + genres.map { it.first }.filter { it !in pl.genres }).page(p).map(::genreJson)
            }
            "playlists/get_songs" -> own(p.long("playlist_id")).let { pl ->
                val liked = pl.entries.filter { it.liked }
                val shown = if (p.text("per_page") == null) liked else liked.page(p)
                mapOf("data" to shown.map { e -> songJson(pl, e, liked.indexOf(e)) })
            }
            "playlists/get_tags_by_genres" -> tagSelection(p.ids("genres"), p.tagIds("tags"), p.tagIds("excluded_tags"))
            "playlists/update_tags" -> own(p.long("playlist_id")).let { pl ->
                val tags = p.tagIds("tags")
                val excluded = p.tagIds("excluded_tags")
                // The sent selection is stored, empty too: a reset or the last tag's removal clears it. (The app's filter load
                // also sends both empty, LoadPlaylistCoroutine, so a load clears the stored selection: a client slip.)
                pl.tags.clear(); pl.tags += tags; pl.excludedTags.clear(); pl.excludedTags += excluded
                tagSelection(pl.genres, pl.tags, pl.excludedTags)
            }
            "playlists/get_suggestions" -> own(p.long("playlist_id")).let { pl ->
                val skip = pl.entries.map { it.songId }.toSet() + dislikes[pl.id].orEmpty()
                suggestions(pl.genres, pl.tags, pl.excludedTags, pl.otherSuggestions == 1, skip).page(p).map(::suggestionJson)
            }
            "playlists/get_suggestions_by_genres" ->
                suggestions(p.ids("genres"), p.tagIds("tags"), p.tagIds("excluded_tags"), p.flag("is_other_suggestions"), emptySet())
                    .page(p).map(::suggestionJson)
            "playlists/like_song" -> own(p.long("playlist_id")).let { pl ->
                val songId = song(p.long("song_id") ?: 0).id
                if (p.flag("value")) {
                    if (!user.premium && !user.trial && user.likesToday >= dailyLikeBudget) {
                        throw ApiError(429, "ERROR_LIKE_LIMIT_EXCEEDED", "Daily like limit reached", likeLimitData("ERROR_LIKE_LIMIT_EXCEEDED"))
                    }
                    user.likesToday++
                    pl.entries.removeAll { it.songId == songId }
                    if (pl.appendVideos == 1) pl.entries += Entry(songId, true) else pl.entries.add(0, Entry(songId, true))
                    pl.lastUpdated = LocalDateTime.now()
                } else {
                    dislikes.getOrPut(pl.id) { mutableSetOf() } += songId
                }
                success(true)
            }
            "playlists/play_song" -> {
                // The ids are accepted in either order.
                val a = p.long("playlist_id")
                val b = p.long("song_id")
                (playlists.firstOrNull { it.id == a && it.owner == user.id } ?: own(b)).views++
                success(true)
            }
            "playlists/update_song_position" -> own(p.long("playlist_id")).let { pl ->
                val entry = pl.entries.firstOrNull { it.songId == p.long("song_id") } ?: throw ApiError(404, "ERROR_NOT_FOUND", "No such song")
                pl.entries.remove(entry)
                val after = p.long("after_video_id")?.let { id -> pl.entries.indexOfFirst { it.songId == id } } ?: -1
                if (after >= 0) pl.entries.add(after + 1, entry) else pl.entries.add(entry)
                pl.lastUpdated = LocalDateTime.now()
                success(true)
            }
            "playlists/delete_song" -> own(p.long("playlist_id")).let { pl ->
                success(pl.entries.removeAll { it.songId == p.long("song_id") }.also { if (it) pl.lastUpdated = LocalDateTime.now() })
            }
            "playlists/update_is_append_videos" -> own(p.long("playlist_id")).let { it.appendVideos = if (p.flag("is_append_videos")) 1 else 0; success(true) }
            "playlists/update_is_other_suggestions" -> own(p.long("playlist_id")).let { it.otherSuggestions = if (p.flag("is_other_suggestions")) 1 else 0; success(true) }
            "playlists/get_platform_playlists" -> platformLists[user.id].orEmpty().filter { it.platform == p.req("sync_platform") }.map {
                mapOf(
                    "platform_id" to it.platformId, "id" to it.appPlaylistId, "title" to it.title, "thumbnail" to it.songs.firstOrNull()?.let(::thumb),
                    "items_count" to it.songs.size, "sync_status" to if (it.appPlaylistId != null) "synced" else "unsynced",
                )
            }
            "playlists/sync_from_platform" -> {
                val platform = p.req("sync_platform")
                val wanted = p.text("platform_ids").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
                platformLists[user.id].orEmpty().filter { it.platform == platform && (it.platformId in wanted || it.title in wanted) }.forEach { list ->
                    val pl = playlists.firstOrNull { it.id == list.appPlaylistId }
                        ?: PlaylistState(ids.incrementAndGet(), user.id, list.title).also { playlists += it; list.appPlaylistId = it.id }
                    pl.createdOnPlatform = 1
                    pl.entries.clear(); pl.entries += list.songs.map { Entry(it, liked = true, synced = true, external = platform == "spotify") }
                    pl.genres.clear(); pl.genres += list.songs.flatMap { song(it).genres }.distinct()
                    if (pl.syncPlatforms.none { it.second == platform }) pl.syncPlatforms += list.platformId to platform
                    pl.lastUpdated = LocalDateTime.now()
                }
                success(true)
            }
            "playlists/sync_to_platform" -> own(p.ids("playlist_ids").firstOrNull()).let { pl ->
                val platform = p.text("sync_platform")
                if (platform == null) {
                    pl.syncPlatforms.clear()
                } else {
                    if (platform == "youtube" && user.linked.none { it["platform_name"] == "youtube" }) {
                        throw ApiError(400, "ERROR_YOUTUBE_MISSING_CHANNEL", "No YouTube channel is linked")
                    }
                    if (pl.syncPlatforms.none { it.second == platform }) pl.syncPlatforms += "$platform-${pl.id}" to platform
                }
                success(true)
            }
            "playlists/unsync_from_platform" -> own(p.long("playlist_id")).let { pl ->
                success(pl.syncPlatforms.removeAll { it.second == p.text("sync_platform") })
            }
            "playlists/sync_incomplete_playlists" -> success(true)
            else -> throw ApiError(404, "ERROR_NOT_FOUND", "No endpoint $path")
        }
    }

    companion object {
        /** A 1x1 PNG, served for every thumbnail. */
        private val PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        )

        /** Starts the server on 127.0.0.1; port 0 picks a free port. */
        @JvmStatic
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = BackendServer(http)
            http.createContext("/img/") { ex ->
                ex.responseHeaders.add("Content-Type", "image/png")
                ex.sendResponseHeaders(200, PNG.size.toLong())
                ex.responseBody.use { it.write(PNG) }
            }
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("BackendServer: listening on ${server.url} (run the app with -Dbackend.url=${server.url})")
        }
    }
}
