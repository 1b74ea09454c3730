/*
 * Lets the controller push the current set of required items to a transmutation inventory.
 */
package dev.galvovik.emihighlightsplus.client.projecteforge;

import java.util.Set;

import moze_intel.projecte.api.ItemInfo;

public interface ProjectEForgePriorityAccess {
    void eh$updatePriority(Set<ItemInfo> items);
}
