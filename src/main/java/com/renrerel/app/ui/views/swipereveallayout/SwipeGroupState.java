/*
 * Shared, lock-guarded state for a group of swipeable layouts keyed by item id: each item's last
 * recorded state, its layout, a set of ids, and a flag that turns on closing the other layouts.
 */
package com.renrerel.app.ui.views.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeGroupState {
    public final Object lock = new Object();
    public Map<String, Integer> states = Collections.synchronizedMap(new HashMap<>());
    public Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<>());
    public Set<String> openIds = Collections.synchronizedSet(new HashSet<>());
    public volatile boolean exclusiveMode = false;
}
