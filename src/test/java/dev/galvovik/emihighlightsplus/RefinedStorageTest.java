/*
 * Checks the Refined Storage grid integration. EMI counts only the player's inventory, and
 * required entries get a highlight with decorations and count drawn above it. A tick moves
 * required entries first and the RS switch undoes that, and a new view draws nothing until it
 * receives a full snapshot.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.recipe.EmiPlayerInventory;

import com.refinedmods.refinedstorage.screen.grid.view.GridViewImpl;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RefinedStorageTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void emiProgressCountsOnlyThePlayersOwnInventory() {
        SimpleContainer crafting = new SimpleContainer(1);
        crafting.m_6836_(0, stack(GOLD));
        // A crafting slot holding GOLD is added to the grid's menu. That GOLD must not reach EMI's
        // count, leaving only the player's STICK.
        grid().m_6262_().f_38839_.add(new Slot(crafting, 0, 0, 0));
        MC.f_91074_.m_150109_().m_6836_(0, stack(STICK));
        assertEquals(List.of(STICK), items(EmiPlayerInventory.of(MC.f_91074_)));
    }

    @Test
    void requiredItemsAreHighlightedWithDecorationsAndCountRedrawnAbove() {
        var screen = grid();
        require(DIAMOND);
        GuiGraphics graphics = render(screen, -1, -1);
        List<GuiGraphics.Drawn> fills = drawn(graphics, "fill");
        // DIAMOND is the grid's second entry, at (26, 20).
        assertEquals(List.of(List.of(26, 20)), positions(fills));
        // Only draws recorded from the fill onward are searched, so decorations and the "10" count
        // must come after the highlight and at a higher z. The fill is at z 250, and
        // decorationOffset(200) returns 250 + 1 - 200 = 51, the lift that puts a z-200 layer just
        // above it.
        List<GuiGraphics.Drawn> after = graphics.drawn.subList(graphics.drawn.indexOf(fills.get(0)), graphics.drawn.size());
        assertTrue(after.stream().anyMatch(d -> d.kind().equals("decorations") && d.z() > fills.get(0).z()), after.toString());
        assertTrue(after.stream().anyMatch(d -> d.kind().equals("text") && d.what().equals("10") && d.z() > fills.get(0).z()), after.toString());
    }

    @Test
    void requiredItemsSortFirstAfterATickAndBackWhenPriorityIsSwitchedOff() {
        var screen = grid();
        require(DIAMOND);
        // The reordering happens on tick: DIAMOND moves ahead of IRON, and with RS_ENABLED off the
        // next tick restores IRON, DIAMOND.
        screen.tick(0, 0);
        assertEquals(List.of(DIAMOND, IRON), gridItems(screen));
        ClientConfig.RS_ENABLED.set(false);
        screen.tick(0, 0);
        assertEquals(List.of(IRON, DIAMOND), gridItems(screen));
    }

    @Test
    void aNewViewDrawsNoItemAndNoTooltipUntilItsFirstFullSnapshot() {
        var screen = grid();
        // The existing grid, which already has its snapshot, draws both of its entries.
        assertEquals(2, drawn(render(screen, 10, 22), "item").size());
        GridViewImpl view = new GridViewImpl();
        screen.setView(view);
        // Deltas posted to the new view before any setStacks. With DEBUG on, the second delta logs
        // the "delta before full snapshot" message.
        view.postChange(gridStack(GOLD, 5), 5);
        ClientConfig.DEBUG.set(true);
        String log = Game.log(() -> view.postChange(gridStack(STICK, 3), 3));
        assertTrue(log.contains("delta before full snapshot"), log);
        GuiGraphics early = render(screen, 10, 22);
        // Until the first setStacks, rendering draws neither an item nor a tooltip, even with the
        // mouse at (10, 22).
        assertEquals(List.of(), drawn(early, "item"));
        assertEquals(List.of(), drawn(early, "tooltip"));
        // After a full snapshot with one IRON entry, one item and one tooltip appear at the same
        // mouse position.
        view.setStacks(List.of(gridStack(IRON, 50)));
        GuiGraphics ready = render(screen, 10, 22);
        assertEquals(1, drawn(ready, "item").size());
        assertEquals(1, drawn(ready, "tooltip").size());
    }
}
