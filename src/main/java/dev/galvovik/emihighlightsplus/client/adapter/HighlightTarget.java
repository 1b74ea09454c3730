/*
 * Immutable value tying a slot and its item stack to x and y integers.
 */
package dev.galvovik.emihighlightsplus.client.adapter;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public record HighlightTarget(Slot slot, ItemStack stack, int x, int y) {}
