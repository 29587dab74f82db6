package app.http

import json.tree.Node
import json.tree.NodeFactory
import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * The fields of a request body, in order. [fields], [params] and [parts] are one list under the
 * names the form lambdas use. As a form, a null value is left out, a [Node] is sent as its JSON
 * text and anything else as its string form.
 */
class FormBodyBuilder : RequestBodyFactory {
  val fields: MutableList<Pair<String, Any?>> = mutableListOf()
  val params: MutableList<Pair<String, Any?>> get() = fields
  val parts: MutableList<Pair<String, Any?>> get() = fields

  fun add(key: String, value: Any?) {
    fields.add(key to value)
  }

  override fun invoke(factory: NodeFactory): RequestBody {
    val form = FormBody.Builder()
    for ((key, value) in fields) {
      when (value) {
        null -> Unit
        is Node -> form.add(key, factory.serialize(value))
        else -> form.add(key, value.toString())
      }
    }
    return form.build()
  }
}
