/*
 * Adds the version string, a fixed platform value of 1 and the installed version string to a form
 * body, in that order.
 */
package app.api

internal class VersionCheckBody(
    private val version:String,
    private val installedVersion:String,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("version" to version)
        formBody.fields.add("platform" to 1)
        formBody.fields.add("installed_version" to installedVersion)
    }
}
