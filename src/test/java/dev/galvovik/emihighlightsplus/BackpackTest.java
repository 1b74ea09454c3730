/*
 * Checks the Sophisticated Backpacks integration: highlights only on storage slots, the
 * per-integration switch, and which slots EMI counts while a backpack is open.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.recipe.EmiPlayerInventory;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BackpackTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void requiredStorageSlotsAreHighlightedButNotThePlayersOwnOnesAndNothingWhenSwitchedOff() {
        var screen = backpack();
        require(DIAMOND);
        // DIAMOND is in both the backpack at (8, 18) and the player's slot at (8, 84). Only the
        // storage slot is highlighted, and nothing is once the backpack switch is off.
        assertEquals(List.of(List.of(8, 18)), highlights(screen));
        ClientConfig.SOPHISTICATED_BACKPACKS_ENABLED.set(false);
        assertEquals(List.of(), highlights(screen));
    }

    @Test
    void emiProgressKeepsTheCarriedStackAndThePlayersSlotsButNotTheBackpackStorage() {
        backpack().m_6262_().m_142503_(stack(GOLD));
        // GOLD is the stack set through m_142503_ and DIAMOND is the player's slot 0. The
        // backpack's DIAMOND and IRON are dropped by the EMI filter wired in EmiHighlightsPlus.
        assertEquals(List.of(GOLD, DIAMOND), items(EmiPlayerInventory.of(MC.f_91074_)));
    }
}
