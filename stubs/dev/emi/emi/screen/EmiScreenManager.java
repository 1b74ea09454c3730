// Stand-in for EMI's EmiScreenManager: the player inventory EMI last computed.
package dev.emi.emi.screen;

import dev.emi.emi.api.recipe.EmiPlayerInventory;

public final class EmiScreenManager {
    public static EmiPlayerInventory lastPlayerInventory;

    private EmiScreenManager() {}
}
