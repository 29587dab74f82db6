package app.dashboard.models

/** Section header row of the dashboard. */
data class TitleItem(val title: String) : DashboardWidget()
