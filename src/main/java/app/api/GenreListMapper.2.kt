package app.api

import json.tree.Node
import jsonutil.JsonArrayAccessor
import music.model.DraftGenre

class GenreListMapper(
    val converter: PlaylistApi,
) : (Node) -> List<DraftGenre> {

    override fun invoke(root: Node): List<DraftGenre> {
        // Server item order is kept; each item goes through converter.parseGenre.
        return JsonArrayAccessor.itemsOf(root, "data").map(converter::parseGenre)
    }
}
