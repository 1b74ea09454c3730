/*
 * Builds comparators that put required entries ahead of all others while keeping the original
 * order inside each group. Each entry's required test is cached by object identity for as long as
 * callers pass the same snapshot object.
 */
package dev.galvovik.emihighlightsplus.client.rsforge;

import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.function.Predicate;

public final class RSRequiredEntryCache {

    private Object token;
    private IdentityHashMap<Object, Boolean> required = new IdentityHashMap<>();

    public Comparator<Object> comparator(
        Object snapshot, Comparator<Object> original, Predicate<Object> requiredNow,
        Collection<?> live) {
        // A different snapshot object discards every cached answer. Otherwise pruning waits until
        // the cache exceeds the live collection by more than 256; for example, 300 live entries
        // allow up to 556 keys.
        if (token != snapshot) {
            token = snapshot;
            required = new IdentityHashMap<>();
        } else if (required.size() > live.size() + 256) {
            // drop cached entries that are no longer in the live view
            IdentityHashMap<Object, Boolean> present = new IdentityHashMap<>();
            for (Object entry : live) present.put(entry, Boolean.TRUE);
            required.keySet().removeIf(key -> !present.containsKey(key));
        }
        // The returned comparator keeps this map even if a later call replaces the field.
        IdentityHashMap<Object, Boolean> cache = required;
        return (left, right) -> {
            boolean leftRequired = cache.computeIfAbsent(left, requiredNow::test);
            boolean rightRequired = cache.computeIfAbsent(right, requiredNow::test);
            // The arguments are swapped so that required entries sort first. If left is required
            // and right is not, compare(false, true) gives -1.
            int group = Boolean.compare(rightRequired, leftRequired);
            return group != 0 ? group : original.compare(left, right);
        };
    }
}
