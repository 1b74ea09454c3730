/*
 * Holds one global hook that decides whether EMI's progress inventory should use a narrowed list
 * of source slots for a menu. Its defaults leave every menu unaffected.
 */
package dev.galvovik.emihighlightsplus.client.emi;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public final class EmiInventorySourceFilter {
    /**
     * The default hands back the very same list instance, which the mixin treats as "no filtering
     * happened".
     */
    private static BiFunction<AbstractContainerMenu, List<Slot>, List<Slot>> filter = (menu, slots) -> slots;
    private static Predicate<AbstractContainerMenu> applies = menu -> false;

    private EmiInventorySourceFilter() {
    }

    /**
     * Replaces both hooks together, so a later call overrides an earlier one completely; the
     * predicate and the filter are meant to describe the same menus.
     */
    public static void register(Predicate<AbstractContainerMenu> supportedMenu, BiFunction<AbstractContainerMenu, List<Slot>, List<Slot>> sourceFilter) {
        applies = supportedMenu; filter = sourceFilter;
    }

    public static boolean appliesTo(AbstractContainerMenu menu) {
        return applies.test(menu);
    }

    public static List<Slot> filter(AbstractContainerMenu menu, List<Slot> sources) {
        return filter.apply(menu, sources);
    }
}
