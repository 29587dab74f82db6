/*
 * Defines a dashboard widget whose only data is a name string.
 */
package app.dashboard.models

data class AllPlaylistsWidget(val name:String):DashboardWidget()
