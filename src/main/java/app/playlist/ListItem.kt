/*
 * Abstract list item type built on ObservableBase, adding no members of its own.
 */
package app.playlist

import app.binding.ObservableBase

abstract class ListItem : ObservableBase()
