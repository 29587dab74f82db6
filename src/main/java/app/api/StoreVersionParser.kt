/*
 * Builds StoreVersionInfo from the api_status and latest_store_version fields of the data object,
 * reading both as strings in that order.
 */
package app.api

import json.tree.Node
import music.model.StoreVersionInfo

internal object StoreVersionParser : (Node) -> StoreVersionInfo {
    override fun invoke(node: Node): StoreVersionInfo = StoreVersionInfo(
        node["data"]["api_status"].asString(),
        node["data"]["latest_store_version"].asString(),
    )
}
