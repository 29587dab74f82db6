package app.playlist

import app.binding.ObservableBase

/**
 * Base for playlist items (header and songs), built on ObservableBase.
 */
sealed class BasePlaylistItem : ObservableBase()
