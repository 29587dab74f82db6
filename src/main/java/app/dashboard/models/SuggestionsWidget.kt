package app.dashboard.models

/** The row of genre suggestions, ending with the "all genres" tile. */
data class SuggestionsWidget(val suggestions: List<SuggestionItem>) : DashboardWidget()
