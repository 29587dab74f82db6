/*
 * Integer codes for the five HTTP methods, which methodName turns into their verbs.
 */
package api

/** HTTP method codes used by [app.http.ExecuteCoroutine]. */
const val METHOD_GET = 0
const val METHOD_POST = 1
const val METHOD_PUT = 2
const val METHOD_DELETE = 3
const val METHOD_PATCH = 4

/**
 * Any code outside 0 to 4 throws IllegalArgumentException.
 */
fun methodName(method: Int): String = when (method) {
  METHOD_GET -> "GET"
  METHOD_POST -> "POST"
  METHOD_PUT -> "PUT"
  METHOD_DELETE -> "DELETE"
  METHOD_PATCH -> "PATCH"
  else -> throw IllegalArgumentException("Unknown method $method")
}
