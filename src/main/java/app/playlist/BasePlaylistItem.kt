package app.playlist

import app.binding.ObservableBase

/**
 * Abstract base for playlist items, built on ObservableBase.
 */
abstract class BasePlaylistItem : ObservableBase()
