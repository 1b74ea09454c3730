/*
 * Checks the Applied Energistics 2 terminal integration on the game built by Game. It covers which
 * stacks EMI counts toward progress, where the highlight and the quantity text are drawn, and how
 * required entries reorder the terminal view.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.api.recipe.EmiPlayerInventory;

import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.me.common.RepoSlot;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AE2Test {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Items of the terminal's RepoSlot entries in slot order, skipping slots that hold no entry.
     */
    private static List<Item> view(MEStorageScreen<?> screen) {
        return screen.m_6262_().f_38839_.stream().map(slot -> ((RepoSlot) slot).getEntry()).filter(entry -> entry != null)
                .map(entry -> entry.getWhat().wrapForDisplayOrFilter().m_41720_()).toList();
    }

    @Test
    void emiProgressCountsThePlayersInventoryAndTheCarriedStackOnly() {
        var screen = terminal();
        MC.f_91074_.m_150109_().m_6836_(3, stack(STICK));
        screen.m_6262_().m_142503_(stack(GOLD));
        // Only the STICK in player slot 3 and the GOLD set through the menu's m_142503_ are
        // counted. The terminal's IRON, GOLD and DIAMOND entries are not.
        assertEquals(List.of(STICK, GOLD), items(EmiPlayerInventory.of(MC.f_91074_)));
    }

    @Test
    void requiredEntriesAreHighlightedWithTheQuantityAboveAndThePoseStackBalanced() {
        var screen = terminal();
        require(DIAMOND);
        GuiGraphics graphics = render(screen, -1, -1);
        List<GuiGraphics.Drawn> fills = drawn(graphics, "fill");
        // Of the IRON, GOLD and DIAMOND entries only DIAMOND is required, so exactly one fill is
        // drawn, at (44, 18).
        assertEquals(List.of(List.of(44, 18)), positions(fills));
        GuiGraphics.Drawn quantity = drawn(graphics, "text").stream().filter(text -> text.what().equals("10")).findFirst().orElseThrow();
        // The "10" quantity text must sit at a higher z than the fill, so the count is drawn over
        // the highlight.
        assertTrue(quantity.z() > fills.get(0).z(), graphics.drawn.toString());
        // A single remaining pose means every push made during rendering was matched by a pop.
        assertEquals(1, graphics.m_280168_().poses.size());
    }

    @Test
    void afterUpdateBeforeRenderWithANewTreeRequiredEntriesSortFirstInAE2sOrder() {
        var screen = terminal();
        screen.updateBeforeRender();
        // Default view: IRON, GOLD, DIAMOND. After requiring DIAMOND and GOLD and updating again,
        // both move to the front in their AE2 order (GOLD before DIAMOND), with IRON after them.
        assertEquals(List.of(IRON, GOLD, DIAMOND), view(screen));
        require(DIAMOND, GOLD);
        screen.updateBeforeRender();
        assertEquals(List.of(GOLD, DIAMOND, IRON), view(screen));
    }
}
