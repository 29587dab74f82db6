/*
 * Maps each element of the root's data array to a PlatformInfo, keeping logo as its raw value with
 * no fallback.
 */
package app.api

import json.tree.Node
import jsonutil.JsonArrayAccessor
import music.model.PlatformInfo

object PlatformListParser : (Node) -> List<PlatformInfo> {
    override fun invoke(root: Node): List<PlatformInfo> {
        val data = JsonArrayAccessor.itemsOf(root, "data")
        return data.map { element ->
            PlatformInfo(
                code = element["code"].asString(),
                name = element["name"].asString(),
                logoUrl = element["logo"].asRawString(),
            )
        }
    }
}
