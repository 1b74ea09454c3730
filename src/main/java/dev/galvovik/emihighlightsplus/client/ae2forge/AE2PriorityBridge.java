/*
 * Reaches AE2 terminal internals through reflection resolved once at class load, so other code can
 * compare a screen's repository, turn a grid entry into a display stack and ask the repository to
 * rebuild its view. Any lookup or call failure marks the bridge failed and trips the shared AE2
 * guard. After that, every method returns its neutral result: false, ItemStack.f_41583_ or no
 * action.
 */
package dev.galvovik.emihighlightsplus.client.ae2forge;

import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;

public final class AE2PriorityBridge {
    private static Field repo;
    private static Method updateView;
    private static Method getWhat;
    private static Method displayStack;
    private static boolean failed;

    static {
        // If any of the four lookups fails, the bridge stays unavailable for the session, because
        // failed is never reset.
        try {
            repo = Class.forName("appeng.client.gui.me.common.MEStorageScreen").getDeclaredField("repo");
            repo.setAccessible(true);
            updateView = Class.forName("appeng.client.gui.me.common.Repo").getMethod("updateView");
            getWhat = Class.forName("appeng.menu.me.common.GridInventoryEntry").getMethod("getWhat");
            displayStack = Class.forName("appeng.api.stacks.AEKey").getMethod("wrapForDisplayOrFilter");
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) { disable(ex); }
    }

    private AE2PriorityBridge() {}
    public static boolean available() { return !failed && OptionalCompatGuard.AE2.available(); }
    public static boolean owns(Object screen, Object repository) {
        if (!available()) return false;
        // This is an identity comparison: it is true only when repository is the very object held
        // in the screen's repo field.
        try { return repo.get(screen) == repository; }
        catch (ReflectiveOperationException | RuntimeException | LinkageError ex) { disable(ex); return false; }
    }
    public static ItemStack stack(Object entry) {
        if (!available() || entry == null) return ItemStack.f_41583_;
        try {
            // There are two reflective hops: getWhat yields the entry's key, and the key's
            // wrapForDisplayOrFilter result is cast to ItemStack. A failing cast is caught like
            // any other error and disables the bridge.
            Object key = getWhat.invoke(entry);
            return (ItemStack) displayStack.invoke(key);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            disable(ex); return ItemStack.f_41583_;
        }
    }
    public static void refresh(Object screen) {
        if (!available()) return;
        try { updateView.invoke(repo.get(screen)); }
        catch (ReflectiveOperationException | RuntimeException | LinkageError ex) { disable(ex); }
    }
    private static void disable(Throwable ex) { OptionalCompatGuard.AE2.fail(ex); failed = true; }
}
