/*
 * Passes the root with "data" and "success" to parseField and returns the result as Any?.
 */
package app.api

import json.tree.Node

object SuccessDataParser : (Node) -> Any? by { root ->
    parseField(root, "data", "success")
}
