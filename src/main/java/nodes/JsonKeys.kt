package nodes

/** Printable paths of nodes: "[root].name" for a member, "[root][0]" for an item. */
object JsonKeys {
  fun keyForMember(parentKey: String?, name: String): String = "${parentKey ?: ""}.$name"

  fun keyForIndex(parentKey: String?, index: Int): String = "${parentKey ?: ""}[$index]"
}
