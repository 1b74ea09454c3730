/*
 * Verifies the switches in ClientConfig. ENABLED turns off highlights on all four integration
 * screens, and each integration's own switch turns off only its own screen.
 */
package dev.galvovik.emihighlightsplus;

import static dev.galvovik.emihighlightsplus.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.galvovik.emihighlightsplus.config.ClientConfig;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Pairs each integration switch with the Game factory that opens a screen showing DIAMOND.
     */
    private static final Map<ForgeConfigSpec.BooleanValue, Supplier<AbstractContainerScreen<?>>> INTEGRATIONS = Map.of(
            ClientConfig.SOPHISTICATED_BACKPACKS_ENABLED, Game::backpack, ClientConfig.PROJECT_E_ENABLED, Game::transmutation,
            ClientConfig.AE2_ENABLED, Game::terminal, ClientConfig.RS_ENABLED, Game::grid);

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /** Which integrations highlight the DIAMOND that each of their screens shows. */
    private static Map<ForgeConfigSpec.BooleanValue, Boolean> highlighting() {
        // Map.copyOf freezes the collected result, and map equality ignores Map.of's unspecified
        // iteration order, so the comparisons in the test do not depend on the order screens are
        // visited.
        return Map.copyOf(INTEGRATIONS.entrySet().stream().collect(java.util.stream.Collectors.toMap(Map.Entry::getKey, entry -> {
            AbstractContainerScreen<?> screen = entry.getValue().get();
            // require runs after each screen is opened and installs a new tree object, so the
            // provider builds a fresh snapshot for every screen.
            require(DIAMOND);
            return !highlights(screen).isEmpty();
        })));
    }

    @Test
    void theModSwitchStopsEveryIntegrationAndEachIntegrationsSwitchOnlyItsOwn() {
        assertEquals(Map.of(ClientConfig.SOPHISTICATED_BACKPACKS_ENABLED, true, ClientConfig.PROJECT_E_ENABLED, true,
                ClientConfig.AE2_ENABLED, true, ClientConfig.RS_ENABLED, true), highlighting());
        ClientConfig.ENABLED.set(false);
        assertEquals(Map.of(ClientConfig.SOPHISTICATED_BACKPACKS_ENABLED, false, ClientConfig.PROJECT_E_ENABLED, false,
                ClientConfig.AE2_ENABLED, false, ClientConfig.RS_ENABLED, false), highlighting());
        ClientConfig.ENABLED.set(true);
        // One switch at a time: while it is off, every other integration still highlights and that
        // one does not. It is then turned back on before the next round.
        for (ForgeConfigSpec.BooleanValue off : INTEGRATIONS.keySet()) {
            off.set(false);
            highlighting().forEach((integration, highlighted) -> assertEquals(integration != off, highlighted));
            off.set(true);
        }
    }
}
