/*
 * Records each state change of one layout under its id in a shared SwipeGroupState. In exclusive
 * mode it closes the group's other layouts once more than one recorded state is 2 or 3.
 */
package com.renrerel.app.ui.views.swipereveallayout;

import java.util.Map;

public class SwipeStateListener implements SwipeRevealLayout.StateChangeListener {
    public final SwipeGroupState group;
    public final String id;
    public final SwipeRevealLayout layout;

    public SwipeStateListener(SwipeGroupState group, String id, SwipeRevealLayout layout) {
        this.group = group;
        this.id = id;
        this.layout = layout;
    }

    @Override
    public void onStateChanged(int state) {
        synchronized (group.lock) {
            // The new state is stored before the count below, so the count includes this layout's
            // own state.
            group.states.put(id, state);
        }
        if (group.exclusiveMode) {
            SwipeGroupState g = group;
            String itemId = this.id;
            SwipeRevealLayout itemLayout = this.layout;

            synchronized (g.lock) {
                int openCount = 0;
                
                // Example: states a=2 and b=3, with this listener on b, give a count of 2. Entry a
                // is then set to 0 and a's layout is closed, while b keeps 3.
                for (int s : g.states.values()) {
                    if (s == 2 || s == 3) {
                        openCount++;
                    }
                }

                // With more than one layout in state 2 or 3, reset and close all the others.
                if (openCount > 1) {
                    for (Map.Entry<String, Integer> entry : g.states.entrySet()) {
                        if (!entry.getKey().equals(itemId)) {
                            entry.setValue(0);
                        }
                    }
                    for (SwipeRevealLayout otherLayout : g.layouts.values()) {
                        if (otherLayout != itemLayout) {
                            otherLayout.close(true);
                        }
                    }
                }
            }
        }
    }
}
