/*
 * Playlist2 is another name for Playlist, not a separate type.
 */
package music.model

typealias Playlist2 = Playlist
