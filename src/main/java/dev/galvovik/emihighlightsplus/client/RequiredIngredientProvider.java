package dev.galvovik.emihighlightsplus.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;

/** The items that EMI's recipe tree still needs, as seen from one screen. */
public interface RequiredIngredientProvider {
    Snapshot snapshot(AbstractContainerScreen<?> screen);

    interface Snapshot {
        boolean isActive();

        boolean isRequired(ItemStack stack);
    }
}
