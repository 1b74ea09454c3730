/*
 * Checks the ProjectE transmutation integration. Required outputs are highlighted, a tick moves
 * them to the front and resets the page, and EMI counts only the player's own inventory.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.bom.BoM;

import java.util.List;

import moze_intel.projecte.gameObjs.gui.GUITransmutation;

import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectETest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    private static List<Item> outputs(GUITransmutation screen) {
        // Items of the container's non-empty slots, in slot order.
        return screen.m_6262_().f_38839_.stream().map(slot -> slot.m_7993_()).filter(stack -> !stack.m_41619_()).map(stack -> stack.m_41720_()).toList();
    }

    @Test
    void requiredOutputsAreHighlighted() {
        var screen = transmutation();
        require(GOLD);
        // In the default order IRON, GOLD, DIAMOND, the required GOLD is shown at (26, 18).
        assertEquals(List.of(List.of(26, 18)), highlights(screen));
    }

    @Test
    void afterATickRequiredOutputsComeFirstOnTheFirstPageAndWithNothingRequiredProjectEsOrderReturns() {
        var screen = transmutation();
        require(DIAMOND);
        // Page 1 is set first, so the tick can be seen returning the view to page 0 with DIAMOND
        // ahead of IRON and GOLD.
        screen.m_6262_().transmutationInventory.searchpage = 1;
        tick();
        assertEquals(List.of(DIAMOND, IRON, GOLD), outputs(screen));
        assertEquals(0, screen.m_6262_().transmutationInventory.searchpage);
        // Leaving crafting mode makes the snapshot inactive, and the next tick restores ProjectE's
        // EMC-descending order.
        BoM.craftingMode = false;
        tick();
        assertEquals(List.of(IRON, GOLD, DIAMOND), outputs(screen));
    }

    @Test
    void emiProgressCountsOnlyThePlayersOwnInventory() {
        transmutation();
        MC.f_91074_.m_150109_().m_6836_(5, stack(STICK));
        // Only the STICK in player slot 5 counts; the transmutation table's outputs do not.
        assertEquals(List.of(STICK), items(EmiPlayerInventory.of(MC.f_91074_)));
    }
}
