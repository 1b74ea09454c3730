/*
 * Wires the ProjectE transmutation support into the client when initialize is called. It first
 * registers the transmutation screen predicate, which ProjectECompatState.isSupported needs before
 * it can accept any screen. It then starts the priority controller and builds a highlight handler
 * whose adapter registry holds only the transmutation adapter. Finally it attaches that handler to
 * Forge's container foreground render event.
 */
package dev.galvovik.emihighlightsplus.client.projecteforge;

import dev.galvovik.emihighlightsplus.EmiHighlightsPlus;
import dev.galvovik.emihighlightsplus.client.ClientHighlightHandler;
import dev.galvovik.emihighlightsplus.client.HighlightRenderer;
import dev.galvovik.emihighlightsplus.client.adapter.AdapterRegistry;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.emi.EmiRequiredIngredientProvider;

import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public final class ProjectEClientCompat {
    private ProjectEClientCompat() {
    }

    public static void initialize() {
        // Must come before anything asks ProjectECompatState.isSupported, since the stored
        // predicate otherwise rejects every screen.
        ProjectECompatState.register(ProjectETransmutationAdapter::isTransmutationScreen);
        ProjectEForgePriorityController.initialize();
        AdapterRegistry adapters = new AdapterRegistry();
        adapters.register(new ProjectETransmutationAdapter());
        ClientHighlightHandler handler = new ClientHighlightHandler(new EmiRequiredIngredientProvider(), adapters, new HighlightRenderer());
        MinecraftForge.EVENT_BUS.addListener((ContainerScreenEvent.Render.Foreground event) -> {
            // Once the guard reports ProjectE as unavailable, later render events skip the handler
            // entirely.
            if(!OptionalCompatGuard.PROJECT_E.available()) return;
            try {
                handler.onContainerForeground(event);
            } catch (RuntimeException | LinkageError failure) {
                OptionalCompatGuard.PROJECT_E.fail(failure);
            }
        });
        EmiHighlightsPlus.LOGGER.info("ProjectE PE1.0.1 Transmutation Table and Tablet highlights initialized");
    }
}
