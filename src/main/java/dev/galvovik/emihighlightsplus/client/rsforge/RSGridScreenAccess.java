/*
 * Declares the accessors a grid screen supplies: a required-ingredient snapshot, a
 * player-only-progress flag, and a snapshot-ready flag with its setter.
 */
package dev.galvovik.emihighlightsplus.client.rsforge;

import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;

public interface RSGridScreenAccess {
    RequiredIngredientProvider.Snapshot eh$rsRequiredSnapshot();

    boolean eh$rsPlayerOnlyProgress();

    boolean eh$rsGridSnapshotReady();

    void eh$rsMarkGridSnapshotReady();
}
