/*
 * Calls grid-screen, view and stack methods by reflection, so the code runs even when the classes
 * named by string are absent. The static block looks up the four Method handles once. Any lookup
 * or call failure goes through disable, which reports to OptionalCompatGuard.RS and sets failed.
 * After that, every public method returns its fallback: false, or ItemStack.f_41583_.
 */
package dev.galvovik.emihighlightsplus.client.rsforge;

import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;

import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;

public final class RSGridPriorityBridge {
    private static Method getView;
    private static Method canSort;
    private static Method sort;
    private static Method ingredient;
    /**
     * Set only by disable and never cleared; available() checks it first, because the Method
     * fields stay null when lookup stopped partway.
     */
    private static boolean failed;

    static {
        try {
            Class<?> screen = Class.forName("com.refinedmods.refinedstorage.screen.grid.GridScreen");
            getView = screen.getMethod("getView");
            canSort = screen.getMethod("canSort");
            sort = Class.forName("com.refinedmods.refinedstorage.screen.grid.view.IGridView").getMethod("sort");
            ingredient = Class.forName("com.refinedmods.refinedstorage.screen.grid.stack.IGridStack")
                    .getMethod("getIngredient");
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            // A missing class, method or linkage error lands here, so a partly resolved set of
            // handles is never invoked.
            disable(ex);
        }
    }

    private RSGridPriorityBridge() {
    }

    public static boolean available() {
        return !failed && OptionalCompatGuard.RS.available();
    }

    public static boolean owns(Object screen, Object view) {
        if (!available()) return false;
        try {
            // Identity comparison, so this is true only when the view is the exact object the
            // screen currently returns.
            return getView.invoke(screen) == view;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            disable(ex);
            return false;
        }
    }

    public static ItemStack stack(Object entry) {
        // A disabled bridge, a null entry and an ingredient that is not an ItemStack all give
        // ItemStack.f_41583_.
        if (!available() || entry == null) return ItemStack.f_41583_;
        try {
            Object value = ingredient.invoke(entry);
            return value instanceof ItemStack stack ? stack : ItemStack.f_41583_;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            disable(ex);
            return ItemStack.f_41583_;
        }
    }

    public static boolean refresh(Object screen) {
        if (!available()) return false;
        try {
            // If canSort gives false, this returns false without sorting or disabling; a null
            // result fails the unboxing, which the catch treats as a failure.
            if (!(Boolean) canSort.invoke(screen)) return false;
            sort.invoke(getView.invoke(screen));
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            disable(ex);
            return false;
        }
    }

    private static void disable(Throwable ex) {
        OptionalCompatGuard.RS.fail(ex);
        failed = true;
    }
}
