package app.playlist

/** The view model of the playlist host and its child screens is nc.PlaylistCreateViewModel. */
typealias PlaylistDetailViewModel = nc.PlaylistCreateViewModel
