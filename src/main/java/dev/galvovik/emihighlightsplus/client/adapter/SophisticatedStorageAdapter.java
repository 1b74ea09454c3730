/*
 * Turns a Sophisticated screen's menu slots into highlight targets, relying on supports to pick
 * the screens it handles.
 */
package dev.galvovik.emihighlightsplus.client.adapter;

import java.util.stream.Stream;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;

/** Highlights the storage slots of a Sophisticated screen; the player's own inventory is left out. */
public abstract class SophisticatedStorageAdapter implements ContainerHighlightAdapter {
    @Override
    public Stream<HighlightTarget> getVisibleTargets(AbstractContainerScreen<?> screen) {
        // Checked again here, so a direct call on an unrelated screen yields no targets rather
        // than that screen's slots.
        if (!supports(screen)) {
            return Stream.empty();
        }
        // Drops slots whose f_40218_ is the player's Inventory, slots failing m_6659_, and slots
        // whose stack reports m_41619_. In Game.backpack this keeps the storage DIAMOND at (8, 18)
        // and IRON at (26, 18) but not the player's DIAMOND at (8, 84).
        return screen.m_6262_().f_38839_.stream()
                .filter(slot -> !(slot.f_40218_ instanceof Inventory) && slot.m_6659_() && !slot.m_7993_().m_41619_())
                .map(slot -> new HighlightTarget(slot, slot.m_7993_(), slot.f_40220_, slot.f_40221_));
    }
}
