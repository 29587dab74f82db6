/*
 * Runs one request as a suspend function. HttpClient.execute sends the request, the body is parsed
 * into a Node tree and passed to the client's onParsed hook, and onResult then maps it to T.
 * Non-2xx responses throw HttpCodeException, and parse failures throw ParseException.
 */
package app.http

import json.tree.Node
import kotlinx.coroutines.CoroutineScope
import net.zenvevik.apiclient.HttpCodeException
import net.zenvevik.apiclient.ParseException

class ExecuteCoroutine<T>(
  val client: HttpClient,
  val method: Int,
  val url: String,
  val query: Map<String, Any?>?,
  val headers: Map<String, String>?,
  val bodyFactory: RequestBodyFactory?,
  val onResult: (Node) -> T,
  val onParsed: ((Node) -> Unit)?
) : suspend (CoroutineScope) -> T {

  override suspend fun invoke(scope: CoroutineScope): T {
    val response = client.execute(method, url, query, headers, bodyFactory)
    // use closes the response body on every path, including when either exception is thrown.
    return response.body.use {
      // A 404 takes this branch, while a 204 continues on to parsing.
      if (response.code !in 200..299) {
        // Error bodies are still parsed and handed to the hooks before failing
        runCatching { client.parseResponse(response) }.onSuccess { parsed ->
          onParsed?.invoke(parsed)
          client.onParsed(response, parsed)
        }

        throw HttpCodeException(response.code, response.message)
      }

      var body: Node
      try {
        body = client.parseResponse(response)
      } catch (e: Throwable) {
        throw ParseException("Unable to parse request body for " + url, e)
      }
      client.onParsed(response, body)
      onResult(body)
    }
  }
}
