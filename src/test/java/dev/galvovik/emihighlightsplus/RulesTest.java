/*
 * Unit checks of three rules: how the compatibility circuit breaker handles fatal and ordinary
 * failures, how the RS required-entry cache memoises per snapshot and prunes, and when
 * EmiRequiredIngredientProvider keeps its snapshot object and when that snapshot is active.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.compat.CompatibilityCircuitBreaker;
import dev.galvovik.emihighlightsplus.client.emi.EmiRequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.rsforge.RSRequiredEntryCache;
import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.screen.EmiScreenManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RulesTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void circuitBreakerRethrowsWrappedFatalErrorsAndReportsOnlyTheFirstFailure() {
        List<Throwable> reports = new ArrayList<>();
        CompatibilityCircuitBreaker breaker = new CompatibilityCircuitBreaker(reports::add);
        OutOfMemoryError fatal = new OutOfMemoryError();
        // An OutOfMemoryError wrapped in InvocationTargetException and ExceptionInInitializerError
        // is unwrapped and rethrown as the same object, and it does not trip the breaker, so
        // available stays true.
        assertSame(fatal, assertThrows(OutOfMemoryError.class,
                () -> breaker.fail(new InvocationTargetException(new ExceptionInInitializerError(fatal)))));
        assertTrue(breaker.available());
        // A predicate that throws makes classify return false instead of propagating the
        // exception; this is the first reported failure.
        assertFalse(breaker.classify(entry -> { throw new IllegalStateException("broken"); }, "entry"));
        breaker.fail(new IllegalStateException("second"));
        // The later fail is not reported again, so reports holds one entry. Once tripped, classify
        // returns false even for a predicate that always returns true.
        assertEquals(1, reports.size());
        assertFalse(breaker.available());
        assertFalse(breaker.classify(entry -> true, "entry"));
    }

    @Test
    void requiredEntryCacheTestsEachEntryOncePerSnapshotAndPrunesPastTheLiveViewBy256() {
        RSRequiredEntryCache cache = new RSRequiredEntryCache();
        Object a = new Object(), b = new Object(), snapshot = new Object();
        List<Object> tested = new ArrayList<>();
        // The predicate records every entry it is asked about, so tested shows exactly which
        // entries the cache evaluated; only a counts as required.
        Predicate<Object> required = entry -> tested.add(entry) && entry == a;
        Comparator<Object> same = (left, right) -> 0;
        Comparator<Object> first = cache.comparator(new Object(), same, required, List.of(a, b));
        // The required entry sorts first, giving -1 for (a, b) and 1 for (b, a). Across both
        // compares, a and b are each tested only once, in live-view order.
        assertEquals(-1, first.compare(a, b));
        assertEquals(1, first.compare(b, a));
        assertEquals(List.of(a, b), tested);
        Comparator<Object> second = cache.comparator(snapshot, same, required, List.of(a, b));
        Object gone = new Object();
        second.compare(gone, a);
        for (int i = 0; i < 300; i++) second.compare(new Object(), a);
        // A new snapshot key starts fresh: after the first comparator's a and b, the second tests
        // gone and then re-tests a. The 300 further unseen objects then push the cache more than
        // 256 entries past the two-entry live view.
        assertEquals(List.of(a, b, gone, a), tested.subList(0, 4));
        tested.clear();
        // Same snapshot key again: gone was pruned, so only gone is tested again while a is still
        // cached.
        cache.comparator(snapshot, same, required, List.of(a, b)).compare(a, gone);
        assertEquals(List.of(gone), tested);
    }

    @Test
    void snapshotIsOneObjectUntilEmiChangesAndActiveOnlyWhenEnabledInCraftingModeWithATree() {
        EmiRequiredIngredientProvider provider = new EmiRequiredIngredientProvider();
        // Before require there is no tree and crafting mode is off, so the result is inactive.
        // snapshot ignores its screen argument, so null is accepted.
        assertFalse(provider.snapshot(null).isActive());
        require(DIAMOND);
        RequiredIngredientProvider.Snapshot snapshot = provider.snapshot(null);
        assertTrue(snapshot.isActive());
        assertTrue(snapshot.isRequired(stack(DIAMOND)));
        assertFalse(snapshot.isRequired(stack(IRON)));
        // The empty stack is never required.
        assertFalse(snapshot.isRequired(ItemStack.f_41583_));
        // No EMI state changed, so the cached object comes back.
        assertSame(snapshot, provider.snapshot(null));
        BoM.tree.batches = 2;
        // Changing only the batch count on the same tree yields a new snapshot object.
        assertNotSame(snapshot, snapshot = provider.snapshot(null));
        EmiScreenManager.lastPlayerInventory = new EmiPlayerInventory(List.of());
        // A new player-inventory reference, even an empty one, also yields a new snapshot.
        assertNotSame(snapshot, provider.snapshot(null));
        // Leaving crafting mode, or turning ENABLED off while in crafting mode, makes the snapshot
        // inactive.
        BoM.craftingMode = false;
        assertFalse(provider.snapshot(null).isActive());
        BoM.craftingMode = true;
        ClientConfig.ENABLED.set(false);
        assertFalse(provider.snapshot(null).isActive());
    }
}
