/*
 * Checks that an exception thrown inside the Refined Storage integration disables only that
 * integration. One warning is logged, the grid still draws both entries but highlights nothing,
 * and the backpack and terminal keep highlighting.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.refinedmods.refinedstorage.screen.grid.stack.ItemGridStack;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runs last: the integration it breaks stays off for the rest of the session. */
@Order(Integer.MAX_VALUE)
class FailClosedTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void aFailureInsideOneIntegrationDisablesItAloneWithOneWarningAndTheScreenGoesOn() {
        var screen = grid();
        require(DIAMOND);
        ItemGridStack broken = new ItemGridStack(UUID.randomUUID(), stack(GOLD), 5) {
            private boolean failed;

            @Override
            public Object getIngredient() {
                // Throws exactly once: the assignment inside the condition sets failed to true on
                // the first call, so every later call returns the normal ingredient.
                if (!failed && (failed = true)) throw new IllegalStateException("broken entry");
                return super.getIngredient();
            }
        };
        String log = Game.log(() -> screen.getView().setStacks(List.of(broken, gridStack(DIAMOND, 10))));
        // Splitting on the warning text and subtracting one counts how often it appears, which
        // must be exactly 1.
        assertEquals(1, log.split("Refined Storage compatibility failed").length - 1, log);
        // Both the failing GOLD entry and the DIAMOND entry are still drawn as items after the
        // failure.
        assertEquals(2, drawn(render(screen, -1, -1), "item").size());
        assertEquals(List.of(), highlights(screen));
        // The other integrations keep working: the backpack's DIAMOND at (8, 18) and the
        // terminal's one required entry are still highlighted.
        assertEquals(List.of(List.of(8, 18)), highlights(backpack()));
        assertEquals(1, highlights(terminal()).size());
    }
}
