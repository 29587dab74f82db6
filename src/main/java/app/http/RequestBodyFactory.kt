/*
 * Creates a request body using the NodeFactory supplied by HttpClient.
 */
package app.http

import json.tree.NodeFactory
import okhttp3.RequestBody

interface RequestBodyFactory {
  operator fun invoke(factory: NodeFactory): RequestBody
}
