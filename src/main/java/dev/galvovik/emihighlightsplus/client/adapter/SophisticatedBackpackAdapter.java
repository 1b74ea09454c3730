/*
 * Narrows the inherited storage adapter to backpack screens, and only while the backpack config
 * switch is on; the flag is read before the instanceof test, so switching it off rejects every
 * screen.
 */
package dev.galvovik.emihighlightsplus.client.adapter;

import dev.galvovik.emihighlightsplus.config.ClientConfig;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.p3pp3rf1y.sophisticatedbackpacks.client.gui.BackpackScreen;

public final class SophisticatedBackpackAdapter extends SophisticatedStorageAdapter {
    @Override
    public boolean supports(AbstractContainerScreen<?> screen) {
        return ClientConfig.SOPHISTICATED_BACKPACKS_ENABLED.get() && screen instanceof BackpackScreen;
    }

    @Override
    public String id() {
        return "sophisticated_backpacks";
    }
}
