/*
 * Fixed loading, error and empty states that serve both as dashboard items and as dashboard
 * events.
 */
package app.dashboard.models

sealed class DashboardItem : dashboard.DashboardEvent() {
    object Loading : DashboardItem()
    object Error : DashboardItem()
    object Empty : DashboardItem()
}
