/*
 * Draws highlight boxes over container slots whose items EMI still needs. On each foreground
 * render it looks up the screen's adapter, takes one ingredient snapshot, and hands every visible
 * target that the snapshot marks required to the renderer at that target's x and y.
 */
package dev.galvovik.emihighlightsplus.client;

import dev.galvovik.emihighlightsplus.client.adapter.AdapterRegistry;
import dev.galvovik.emihighlightsplus.client.adapter.ContainerHighlightAdapter;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.client.event.ContainerScreenEvent;

public final class ClientHighlightHandler {
    private final RequiredIngredientProvider provider;
    private final AdapterRegistry adapters;
    private final HighlightRenderer renderer;

    public ClientHighlightHandler(RequiredIngredientProvider provider, AdapterRegistry adapters, HighlightRenderer renderer) {
        this.provider = provider;
        this.adapters = adapters;
        this.renderer = renderer;
    }

    public void onContainerForeground(ContainerScreenEvent.Render.Foreground event) {
        AbstractContainerScreen<?> screen = event.getContainerScreen();
        // The adapter lookup comes first, so screens with no supporting adapter return before the
        // provider is asked for a snapshot.
        ContainerHighlightAdapter adapter = adapters.find(screen).orElse(null);
        if (adapter == null) return;
        RequiredIngredientProvider.Snapshot snapshot = provider.snapshot(screen);
        // An inactive snapshot (for the EMI provider: mod off, no tree, or not in crafting mode)
        // ends the render before any targets are listed.
        if (!snapshot.isActive()) return;
        adapter.getVisibleTargets(screen)
                .filter(target -> snapshot.isRequired(target.stack()))
                .forEach(target -> renderer.render(event.getGuiGraphics(), target.x(), target.y()));
    }
}
