/*
 * Writes the name and the country, with the country under the "country_code" key, into a form
 * builder when invoked.
 */
package app.api

import app.http.FormBodyBuilder

class NameCountryFormBody(
    private val name: String,
    private val country: String
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) = builder.run {
        add("name", name)
        add("country_code", country)
        
        Unit
    }
}
