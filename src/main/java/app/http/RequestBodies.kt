package app.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import json.tree.NodeFactory

/** Turns the form lambdas of app.api into request bodies. */
object RequestBodies {
  /** A form-encoded body (application/x-www-form-urlencoded). */
  fun create(fill: (FormBodyBuilder) -> Unit): RequestBodyFactory = FormBodyBuilder().also(fill)

  /** The same fields as one JSON object (application/json); a null value is sent as null. */
  fun json(fill: (FormBodyBuilder) -> Unit): RequestBodyFactory {
    val builder = FormBodyBuilder().also(fill)
    return object : RequestBodyFactory {
      override fun invoke(factory: NodeFactory): RequestBody {
        val node = factory.wrap(builder.fields.toMap(LinkedHashMap()), "[root]")
        return factory.serialize(node).toRequestBody("application/json".toMediaType())
      }
    }
  }
}

fun ((FormBodyBuilder) -> Unit).toBody(): RequestBodyFactory = RequestBodies.create(this)

fun ((FormBodyBuilder) -> Unit).request(): RequestBodyFactory = RequestBodies.create(this)

fun body(fill: (FormBodyBuilder) -> Unit): RequestBodyFactory = RequestBodies.create(fill)

fun formBody(fill: FormBodyBuilder.() -> Unit): RequestBodyFactory = RequestBodies.create(fill)
