package app.ads

import api.METHOD_POST
import app.http.ExecuteCoroutine
import app.http.HttpClient
import app.http.RequestBodyFactory
import json.tree.Node
import kotlinx.coroutines.coroutineScope

/**
 * Sends one POST to [path] (relative to the client's base URL, or absolute) with the optional
 * body, and maps the parsed reply. [parser], [mapper] and [handler] are one argument under the
 * names the callers use, as are [body], [formBody] and [data], and [path] and [endPoint].
 */
suspend fun <T> HttpClient.request(
  path: String? = null,
  body: RequestBodyFactory? = null,
  parser: ((Node) -> T)? = null,
  formBody: RequestBodyFactory? = null,
  data: RequestBodyFactory? = null,
  endPoint: String? = null,
  mapper: ((Node) -> T)? = null,
  handler: ((Node) -> T)? = null,
): T {
  val url = requireNotNull(path ?: endPoint) { "path" }
  val map = requireNotNull(parser ?: mapper ?: handler) { "parser" }
  val call = ExecuteCoroutine(this, METHOD_POST, url, null, null, body ?: formBody ?: data, map, null)
  return coroutineScope { call(this) }
}

suspend fun <T> request(
  client: HttpClient,
  path: String,
  body: RequestBodyFactory? = null,
  mapper: (Node) -> T,
): T = client.request(path = path, body = body, mapper = mapper)

suspend fun <T> HttpClient.apiRequest(
  path: String,
  body: RequestBodyFactory? = null,
  parser: (Node) -> T,
): T = request(path = path, body = body, parser = parser)
