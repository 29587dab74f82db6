/*
 * Carries the daily like budget and the time until refresh from a like-limit error.
 */
package app.api.errors

data class LikeLimitErrorData(
    val dailyBudget: Int,
    val nextRefreshIn: String

)
