/*
 * Adds page and per_page as decimal strings and always sets order_by to views.
 */
package app.api

import app.http.FormBodyBuilder

class PagedViewsFormBody(
    val pageNumber: Int,
    val perPage: Int,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) {
        builder.add("page", pageNumber.toString())
        builder.add("per_page", perPage.toString())
        builder.add("order_by", "views")
    }
}
