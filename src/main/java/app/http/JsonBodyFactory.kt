/*
 * Builds a JSON request body from a tree that is configured once at construction and serialized by
 * the client's NodeFactory on each invocation.
 */
package app.http

import json.tree.Node
import json.tree.NodeFactory
import json.tree.RootBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class JsonBodyFactory(
  val configure: (RootBuilder) -> Unit
) : RequestBodyFactory {
  val model: Node

  init {
    val builder = RootBuilder()
    // model refers to the builder's root and is read before configure runs.
    model = builder.root
    configure(builder)
  }

  override fun invoke(factory: NodeFactory): RequestBody {
    val string = factory.serialize(model)
    return string.toRequestBody("application/json".toMediaType())
  }
}
