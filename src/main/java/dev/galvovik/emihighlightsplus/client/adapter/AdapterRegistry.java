/*
 * Keeps container adapters in registration order and answers which one, if any, handles a given
 * screen.
 */
package dev.galvovik.emihighlightsplus.client.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class AdapterRegistry {
    private final List<ContainerHighlightAdapter> adapters = new ArrayList<>();

    public void register(ContainerHighlightAdapter adapter) {
        adapters.add(adapter);
    }

    /** The first registered adapter that supports the screen. */
    public Optional<ContainerHighlightAdapter> find(AbstractContainerScreen<?> screen) {
        // Order settles overlaps: when two adapters both support a screen, the earlier
        // registration wins. An empty registry or an unsupported screen yields Optional.empty().
        return adapters.stream().filter(adapter -> adapter.supports(screen)).findFirst();
    }
}
