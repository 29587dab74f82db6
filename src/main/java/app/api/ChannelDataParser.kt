package app.api

import json.tree.Node
import timeutil.parseDuration

/**
 * Returns the parsed duration as Any?; callers must cast it.
 */
object ChannelDataParser : (Node) -> Any? by { it["data"].asInt().parseDuration() }
