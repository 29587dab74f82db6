package nodes

import json.tree.NodeFactory

/** JSON null. */
class JsonNull(key: String?, factory: NodeFactory) : ValueNode(key, factory)
