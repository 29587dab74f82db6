/*
 * Base OkHttp client for JSON APIs. execute resolves the URL, adds query parameters, chooses a
 * request body from the HTTP method and suspends until the enqueued call completes. parseResponse
 * turns the body into a Node tree, and subclasses can hook into buildRequest and onParsed.
 */
package app.http

import api.methodName
import json.tree.Node
import json.tree.NodeFactory
import json.tree.DefaultNodes.defaultFactory
import nodes.ConvertibleNode
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpMethod

open class HttpClient(
  val baseUrl: String = "",
  val httpClient: OkHttpClient = OkHttpClient(),
  val converter: NodeFactory = defaultFactory
) {
  open fun buildRequest(builder: Request.Builder): Request = builder.build()

  suspend fun execute(
    method: Int,
    url: String,
    query: Map<String, Any?>?,
    headers: Map<String, String>?,
    bodyFactory: RequestBodyFactory?
  ): Response {
    // URLs starting with http are used as-is; otherwise exactly one slash joins the parts, so
    // baseUrl "root/" and "/v1/items" give "root/v1/items".
    val path = if (url.startsWith("http")) url else {
      val base = baseUrl.trimEnd('/')
      val path = url.trimStart('/')
      "$base/$path"
    }
    val actualPath = if (query != null) {
      val httpUrl = path.toHttpUrl().newBuilder()
      for ((key, value) in query) {
        // Null query values are dropped rather than sent as the string null.
        if (value != null) {
          httpUrl.addQueryParameter(key, value.toString())
        }
      }

      httpUrl.build().toString()
    } else path

    val body: RequestBody? = when {
      // The factory is used only for methods that permit a body; methods that require one, such as
      // POST without a factory, get an empty body.
      HttpMethod.permitsRequestBody(methodName(method)) && bodyFactory != null -> bodyFactory(converter)
      HttpMethod.requiresRequestBody(methodName(method)) -> "".toRequestBody()
      else -> null
    }

    val call = httpClient.newCall(buildRequest(Request.Builder().method(methodName(method), body).url(actualPath).apply {
      if (headers != null) {
        for ((key, value) in headers) {
          addHeader(key, value)
        }
      }
    }))

    // The cancellation handler is registered after enqueueing, so cancelling the coroutine also
    // cancels the in-flight call.
    return suspendCancellableCoroutine {
      call.enqueue(ContinuationCallback(it))
      it.invokeOnCancellation(CancelHandler(it, call))
    }
  }

  open fun parseResponse(response: Response): Node {
    val body = response.body
    // A missing body or a zero-length body becomes an empty root node; an unknown length of -1 is
    // still read.
    return if (body != null && body.contentLength() != 0L) {
      converter.fromString(body.string())
    } else {
      ConvertibleNode("[root]", defaultFactory, null)
    }
  }

  // Hook for subclasses, called with every parsed response body
  open fun onParsed(response: Response, body: Node) {
  }
}
