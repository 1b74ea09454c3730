/*
 * Supplies highlight targets for ProjectE transmutation screens: the non-empty, active output
 * slots, each with its item and position. Screen support comes from ProjectECompatState, which
 * uses isTransmutationScreen as the predicate ProjectEClientCompat registers.
 */
package dev.galvovik.emihighlightsplus.client.projecteforge;

import dev.galvovik.emihighlightsplus.client.adapter.ContainerHighlightAdapter;
import dev.galvovik.emihighlightsplus.client.adapter.HighlightTarget;

import java.util.stream.Stream;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotOutput;
import moze_intel.projecte.gameObjs.gui.GUITransmutation;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class ProjectETransmutationAdapter implements ContainerHighlightAdapter {
    @Override
    public boolean supports(AbstractContainerScreen<?> screen) {
        return ProjectECompatState.isSupported(screen);
    }

    @Override
    public Stream<HighlightTarget> getVisibleTargets(AbstractContainerScreen<?> screen) {
        // An unsupported screen yields an empty stream rather than an error, so callers can use
        // the result directly.
        if (!supports(screen)) {
            return Stream.empty();
        }

        return screen.m_6262_().f_38839_.stream()
                .filter(slot -> slot instanceof SlotOutput && slot.m_6659_() && !slot.m_7993_().m_41619_())
                .map(slot -> new HighlightTarget(slot, slot.m_7993_(), slot.f_40220_, slot.f_40221_));
    }

    @Override
    public boolean requiresEmiSuppression() {
        // Returning false means highlighting on these screens does not ask for EMI suppression.
        return false;
    }

    @Override
    public String id() {
        return "projecte_transmutation";
    }

    public static boolean isTransmutationScreen(AbstractContainerScreen<?> screen) {
        // Both the GUI class and the menu type must match; a GUITransmutation with any other menu
        // is rejected.
        return screen instanceof GUITransmutation && screen.m_6262_() instanceof TransmutationContainer;
    }
}
