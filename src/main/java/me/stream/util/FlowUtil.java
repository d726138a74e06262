/*
 * Rebuilds a Flow navigation history, dropping every entry a Matcher accepts. goToScreen then
 * pushes the new screen and moves forward, while goBackSkipScreen only moves backward to what
 * remains. The class-based overload of goToScreen adapts a type into a Matcher through isInstance.
 */
package me.stream.util;

import flow.Flow;
import flow.History;

import java.util.Iterator;

public class FlowUtil {
    public static void goToScreen(Flow flow, Object screen, final Class<?> typeOfScreenToRemove) {
        goToScreen(flow, screen, new Matcher() {
            @Override
            public boolean matches(Object obj) {
                return typeOfScreenToRemove.isInstance(obj);
            }
        });
    }

    public static void goToScreen(Flow flow, Object screen, Matcher matcher) {
        History.Builder builder = History.emptyBuilder();
        // Kept entries are pushed in the order the reverse iterator yields them; every matching
        // entry is dropped, not just the first.
        Iterator<Object> iterator = flow.getHistory().reverseIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!matcher.matches(obj))
                builder.push(obj);
        }
        builder.push(screen);

        flow.setHistory(builder.build(), Flow.Direction.FORWARD);
    }

    public static void goBackSkipScreen(Flow flow, Matcher matcher) {
        History.Builder builder = History.emptyBuilder();
        Iterator<Object> iterator = flow.getHistory().reverseIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!matcher.matches(obj))
                builder.push(obj);
        }

        // Same filtering as goToScreen, but nothing is pushed and the change is marked BACKWARD.
        flow.setHistory(builder.build(), Flow.Direction.BACKWARD);
    }

    public interface Matcher {
        boolean matches(Object o);
    }
}
