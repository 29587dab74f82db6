package dashboard

/** Events of the dashboard view model; the load states are [app.dashboard.models.DashboardItem]. */
abstract class DashboardEvent {
    /** The verify-e-mail banner was tapped. */
    object VerifyEmail : DashboardEvent()
}
