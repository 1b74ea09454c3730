/*
 * Contract for container highlight support: supports decides whether an adapter handles a screen,
 * getVisibleTargets then streams that screen's highlight targets, and requiresEmiSuppression is
 * true unless an adapter overrides it.
 */
package dev.galvovik.emihighlightsplus.client.adapter;

import java.util.stream.Stream;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/** Container-specific integration point for highlightable slots. */
public interface ContainerHighlightAdapter {
    boolean supports(AbstractContainerScreen<?> screen);
    Stream<HighlightTarget> getVisibleTargets(AbstractContainerScreen<?> screen);
    String id();
    default boolean requiresEmiSuppression() { return true; }
}
