/*
 * Base for builders: a nullable key plus the factory their nodes use.
 */
package json.tree

open class BaseNode(
  val key: String?,
  val factory: NodeFactory
)
