/*
 * Checks the mod's start-up under Forge: its client config, which integrations initialize, which
 * compat mixins apply, and what the EMI plugin logs. A second start runs once, in a child JVM on
 * the same class path through FMLLoader, and the tests search its combined output. Game.reset runs
 * before each test.
 */
package dev.galvovik.emihighlightsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galvovik.emihighlightsplus.client.emi.EmiHighlightsPlusPlugin;
import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.EmiRegistry;

import java.io.File;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
    /** The log of a second start, in a JVM of its own, with AE2 at another version and no backpacks. */
    private static String otherStart;

    @BeforeAll
    static void startWithOtherMods() throws Exception {
        // Runs FMLLoader's main with this JVM's java binary and class path, so the other mod set
        // loads in its own process. The single argument lists mod id=version pairs.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "net.minecraftforge.fml.loading.FMLLoader",
                "ae2=15.4.8 refinedstorage=1.12.4 projecte=1.0.1").redirectErrorStream(true).start();
        // Reading all the output before waitFor keeps the child from blocking on a full pipe.
        // redirectErrorStream merges stderr into the same stream.
        otherStart = new String(process.getInputStream().readAllBytes());
        // A non-zero exit fails the setup and shows the child's log as the message.
        assertEquals(0, process.waitFor(), otherStart);
    }

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void forgeStartsTheModWithItsClientConfigAndOnlyTheIntegrationsWhoseModIsLoaded() {
        // The CLIENT entry must be the very SPEC object, not an equal one.
        assertSame(ClientConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.CLIENT));
        assertTrue(otherStart.contains("ProjectE PE1.0.1 Transmutation Table and Tablet highlights initialized"), otherStart);
        assertFalse(otherStart.contains("Sophisticated Backpacks highlights initialized"), otherStart);
    }

    @Test
    void eachCompatMixinAppliesOnlyWithItsExactModVersion() {
        String compat = "dev.galvovik.emihighlightsplus.client.compatforge.";
        assertTrue(otherStart.contains("emi.mixin.EmiPlayerInventoryMixin applied to"), otherStart);
        // With AE2 given as 15.4.8, both AE2 mixins must be logged as skipped, while all four
        // Refined Storage and ProjectE mixins below must apply.
        assertTrue(otherStart.contains(compat + "AE2HighlightMixin skipped for"), otherStart);
        assertTrue(otherStart.contains(compat + "AE2RepoPriorityMixin skipped for"), otherStart);
        for (String mixin : new String[] {"RSGridHighlightMixin", "RSGridScreenMixin", "RSGridViewPriorityMixin", "ProjectETransmutationPriorityMixin"}) {
            assertTrue(otherStart.contains(compat + mixin + " applied to"), otherStart);
        }
    }

    @Test
    void emiPluginLogsItsRegistrationAndStaysSilentWhenTheModIsDisabled() {
        // An empty anonymous registry is enough, since this EmiRegistry declares no methods.
        EmiRegistry registry = new EmiRegistry() {
        };
        assertTrue(Game.log(() -> new EmiHighlightsPlusPlugin().register(registry)).contains("Registered EMI Highlights Plus Forge 1.20.1 plugin"));
        // Once the mod is disabled, register must log nothing at all.
        ClientConfig.ENABLED.set(false);
        assertEquals("", Game.log(() -> new EmiHighlightsPlusPlugin().register(registry)));
    }
}
