// Stand-in for EMI's EmiPlayerInventory: the stacks EMI counts for recipe progress. `of` builds it
// from the first recipe handler's input sources for the open container screen, else from the
// player's inventory.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipeFiller;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class EmiPlayerInventory {
    public final List<EmiStack> stacks;

    public EmiPlayerInventory(List<EmiStack> stacks) { this.stacks = List.copyOf(stacks); }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static EmiPlayerInventory of(Player player) {
        List<EmiStack> stacks = new ArrayList<>();
        AbstractContainerScreen<?> screen = EmiApi.getHandledScreen();
        List handlers = screen == null ? List.of() : EmiRecipeFiller.getAllHandlers(screen);
        if (!handlers.isEmpty() && handlers.get(0) instanceof StandardRecipeHandler handler) {
            for (Slot slot : (List<Slot>) handler.getInputSources(screen.m_6262_())) {
                if (!slot.m_7993_().m_41619_()) stacks.add(EmiStack.of(slot.m_7993_()));
            }
        } else {
            for (ItemStack stack : player.m_150109_().f_35974_) if (!stack.m_41619_()) stacks.add(EmiStack.of(stack));
        }
        return new EmiPlayerInventory(stacks);
    }
}
