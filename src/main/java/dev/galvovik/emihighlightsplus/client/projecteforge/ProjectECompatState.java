/*
 * Holds the screen predicate that marks a screen as a ProjectE transmutation screen, and combines
 * it with the config switches and the ProjectE guard.
 */
package dev.galvovik.emihighlightsplus.client.projecteforge;

import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.config.ClientConfig;

import java.util.function.Predicate;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class ProjectECompatState {
    /**
     * Rejects every screen until register is called.
     */
    private static Predicate<AbstractContainerScreen<?>> supported = screen -> false;

    private ProjectECompatState() {
    }

    public static void register(Predicate<AbstractContainerScreen<?>> screenPredicate) {
        supported = screenPredicate;
    }

    public static boolean isSupported(AbstractContainerScreen<?> screen) {
        // The checks short-circuit in order, so the stored predicate runs only for non-null
        // screens while the guard is available and both config flags are on; the guard's classify
        // performs the final test.
        return screen != null && OptionalCompatGuard.PROJECT_E.available() && ClientConfig.ENABLED.get() && ClientConfig.PROJECT_E_ENABLED.get() && OptionalCompatGuard.PROJECT_E.classify(supported, screen);
    }
}
