package app.dashboard.models

import app.playlist.ListItem

/** A tile in one of the dashboard's horizontal lists (recent playlists, genre suggestions). */
abstract class SuggestionItem : ListItem()
