/*
 * Holds a mutable process-wide default factory, a FluidJson unless reassigned.
 */
package json.tree

import codec.FluidJson

object DefaultNodes {
  @JvmField
  var defaultFactory: NodeFactory = FluidJson()
}
