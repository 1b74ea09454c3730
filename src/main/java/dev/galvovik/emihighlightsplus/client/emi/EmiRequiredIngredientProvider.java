/*
 * Builds the required-item snapshot from EMI's global state. Each call reads the player-inventory
 * reference, the recipe tree, its batch count, crafting mode and the mod's ENABLED switch, and
 * rebuilds only when one of them differs from the previous call. An active snapshot holds the
 * non-empty stacks of all synthetic favorites and matches them with ItemStack.m_150942_. Every
 * inactive case returns the shared INACTIVE constant.
 */
package dev.galvovik.emihighlightsplus.client.emi;

import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.runtime.EmiFavorite;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;

/**
 * Reads the still-required stacks from EMI's synthetic favorites. The same snapshot object is
 * returned until EMI's inventory, the tree, its batches, crafting mode or the mod switch change.
 */
public final class EmiRequiredIngredientProvider implements RequiredIngredientProvider {
    /**
     * One shared inactive result, so switching between inactive states allocates nothing and
     * callers get the same object each time.
     */
    private static final Snapshot INACTIVE = new Required(false, List.of());

    /**
     * Change keys from the previous call. The inventory and tree are compared by reference, the
     * rest by value, and last stays null until the first call, which forces the first build.
     */
    private Object lastInventory;
    private Object lastTree;
    private long lastBatches;
    private boolean lastCrafting;
    private boolean lastEnabled;
    private Snapshot last;

    @Override
    public Snapshot snapshot(AbstractContainerScreen<?> screen) {
        Object inventory = EmiScreenManager.lastPlayerInventory;
        Object tree = BoM.tree;
        // Read separately because only the batch count can change while the tree object stays the
        // same. With no tree the count is taken as 0.
        long batches = BoM.tree == null ? 0 : BoM.tree.batches;
        boolean crafting = BoM.craftingMode;
        boolean enabled = ClientConfig.ENABLED.get();
        // Reference comparison: a new EmiPlayerInventory object counts as a change even when it
        // holds the same stacks, as RulesTest shows with an empty one.
        if (last == null || inventory != lastInventory || tree != lastTree || batches != lastBatches
                || crafting != lastCrafting || enabled != lastEnabled) {
            lastInventory = inventory;
            lastTree = tree;
            lastBatches = batches;
            lastCrafting = crafting;
            lastEnabled = enabled;
            // All three conditions must hold for an active result. For example, after
            // require(DIAMOND), setting craftingMode to false alone turns the next snapshot into
            // INACTIVE.
            last = enabled && crafting && tree != null ? new Required(true, requiredStacks()) : INACTIVE;
        }
        return last;
    }

    /** The RS grid's entries are not slots; they are matched the same way. */
    public Snapshot virtualSnapshot(AbstractContainerScreen<?> screen) {
        // Delegates to snapshot, so virtual grid entries share the same cache and the same
        // matching as slot stacks.
        return snapshot(screen);
    }

    /**
     * Walks every synthetic favorite and every stack inside it, in order. Empty item stacks are
     * skipped so they can never match, and duplicates are kept.
     */
    private static List<ItemStack> requiredStacks() {
        List<ItemStack> required = new ArrayList<>();
        for (EmiFavorite.Synthetic favorite : EmiFavorites.syntheticFavorites) {
            for (EmiStack stack : favorite.getEmiStacks()) {
                ItemStack item = stack.getItemStack();
                if (!item.m_41619_()) required.add(item);
            }
        }
        return required;
    }

    private record Required(boolean isActive, List<ItemStack> stacks) implements Snapshot {
        @Override
        public boolean isRequired(ItemStack stack) {
            // An empty incoming stack is rejected before the scan, so ItemStack.f_41583_ is never
            // required. Otherwise the required list is scanned linearly until the first m_150942_
            // match.
            return !stack.m_41619_() && stacks.stream().anyMatch(required -> ItemStack.m_150942_(required, stack));
        }
    }
}
