/*
 * Declares the mod's client-side boolean switches on one builder and freezes them into SPEC, which
 * EmiHighlightsPlus registers as the CLIENT config.
 */
package dev.galvovik.emihighlightsplus.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER.define("enabled", true);
    public static final ForgeConfigSpec.BooleanValue DEBUG = BUILDER.define("debug", false);
    public static final ForgeConfigSpec.BooleanValue AE2_ENABLED = BUILDER.define("ae2", true);
    public static final ForgeConfigSpec.BooleanValue RS_ENABLED = BUILDER.define("refinedStorage", true);
    public static final ForgeConfigSpec.BooleanValue PROJECT_E_ENABLED = BUILDER.define("projectE", true);
    public static final ForgeConfigSpec.BooleanValue SOPHISTICATED_BACKPACKS_ENABLED = BUILDER.define("sophisticatedBackpacks", true);

    /**
     * Static fields initialise in textual order, so BUILDER exists before each define runs, and
     * SPEC is built last with every switch above included.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ClientConfig() {
    }
}
