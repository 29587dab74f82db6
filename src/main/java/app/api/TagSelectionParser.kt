/*
 * Builds a TagSelection from data.selected_tags and data.excluded_tags, parsing each group with
 * the converter's parseTagGroup in array order.
 */
package app.api

import json.tree.Node
import music.model.TagSelection

class TagSelectionParser(
    val converter: PlaylistApi,
) : (Node) -> TagSelection by { element ->
    val includedGroups = element["data"]["selected_tags"].items.map(converter::parseTagGroup)
    val excludedGroups = element["data"]["excluded_tags"].items.map(converter::parseTagGroup)

    TagSelection(
        includedGroups = includedGroups,
        excludedGroups = excludedGroups,
    )
}
