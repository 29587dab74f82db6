package app.dashboard.models

import app.playlist.ListItem

/** A row of the dashboard list. */
abstract class DashboardWidget : ListItem()
