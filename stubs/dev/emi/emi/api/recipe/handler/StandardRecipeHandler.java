// Stand-in for EMI's StandardRecipeHandler: the slots a menu offers as recipe inputs.
package dev.emi.emi.api.recipe.handler;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
    List<Slot> getInputSources(T handler);
}
