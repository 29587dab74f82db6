package app.api

import json.tree.Node
import app.util.toBoolean

/**
 * Returns the 0/1 flag as a Boolean (typed Any?); callers cast it.
 */
object ChannelDataParser : (Node) -> Any? by { it["data"].asInt().toBoolean() }
