package app.ui.actions2

/** Parent of the list destinations; [EmptyDestination] is its one empty case. */
abstract class PlaylistItem
