/*
 * Logs an info message when EMI calls this entrypoint's register, but only while
 * ClientConfig.ENABLED is on; nothing is added to the registry.
 */
package dev.galvovik.emihighlightsplus.client.emi;

import dev.galvovik.emihighlightsplus.EmiHighlightsPlus;
import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

@EmiEntrypoint
public final class EmiHighlightsPlusPlugin implements EmiPlugin {
    public EmiHighlightsPlusPlugin() {
    }

    @Override
    public void register(EmiRegistry registry) {
        // With the config switch off, the method returns before logging, so the message shows up
        // only in runs where the feature is enabled.
        if (!ClientConfig.ENABLED.get()) {
            return;
        }

        EmiHighlightsPlus.LOGGER.info("Registered EMI Highlights Plus Forge 1.20.1 plugin");
    }
}
