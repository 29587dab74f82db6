/*
 * Adds the search text under the "query" key when invoked on a form builder.
 */
package app.api

import app.http.FormBodyBuilder

class QueryFormBody(
    private val query: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) = builder.run {
        add("query", query)
        
        Unit
    }
}
