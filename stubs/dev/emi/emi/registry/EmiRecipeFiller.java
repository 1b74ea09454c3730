// Stand-in for EMI's EmiRecipeFiller: every container screen gets one handler whose input sources
// are all of the menu's slots.
package dev.emi.emi.registry;

import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class EmiRecipeFiller {
    private static final StandardRecipeHandler<AbstractContainerMenu> ALL_SLOTS = menu -> menu.f_38839_;

    private EmiRecipeFiller() {}

    public static List<StandardRecipeHandler<?>> getAllHandlers(AbstractContainerScreen<?> screen) {
        return screen == null ? List.of() : List.of(ALL_SLOTS);
    }
}
