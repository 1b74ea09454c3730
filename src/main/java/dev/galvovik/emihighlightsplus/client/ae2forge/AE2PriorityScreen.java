/*
 * Lets code holding only the current Screen reach an AE2 terminal's required-ingredient snapshot
 * and its enable check.
 */
package dev.galvovik.emihighlightsplus.client.ae2forge;

import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;

public interface AE2PriorityScreen {
    RequiredIngredientProvider.Snapshot eh$requiredSnapshot();
    boolean eh$playerOnlyProgress();
}
