/*
 * Sends the query string unchanged as the single query form field.
 */
package app.api

import app.http.FormBodyBuilder

class QueryFormBody2(
    val query: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) {
        builder.add("query", query)
    }
}
