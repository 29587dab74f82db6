/*
 * Reads one PlatformInfo from the root's data object, using the same field mapping
 * PlatformListParser applies to each array element.
 */
package app.api

import json.tree.Node
import music.model.PlatformInfo

object PlatformParser : (Node) -> PlatformInfo {
    override fun invoke(root: Node): PlatformInfo {
        val data = root["data"]
        return PlatformInfo(
            code = data["code"].asString(),
            name = data["name"].asString(),
            logoUrl = data["logo"].asRawString(),
        )
    }
}
