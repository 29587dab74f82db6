package app.api

import json.tree.Node

/** The boolean at a member path of a reply, e.g. parseField(root, "data", "success"). */
fun parseField(node: Node, vararg path: String): Boolean =
    path.fold(node) { current, name -> current[name] }.asBoolean()
