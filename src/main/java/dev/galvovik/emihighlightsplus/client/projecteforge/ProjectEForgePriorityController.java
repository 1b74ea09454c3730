/*
 * Pushes, on every client tick, the set of ProjectE items that EMI's recipe tree currently calls
 * for into the open transmutation inventory. A tick listener calls updatePriority, and any runtime
 * or linkage failure is handed to the ProjectE guard.
 */
package dev.galvovik.emihighlightsplus.client.projecteforge;

import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.runtime.EmiFavorite;
import dev.emi.emi.runtime.EmiFavorites;

import java.util.HashSet;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class ProjectEForgePriorityController {
    private ProjectEForgePriorityController() {
    }

    public static void initialize() {
        MinecraftForge.EVENT_BUS.addListener(ProjectEForgePriorityController::onClientTick);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // After a failure marks ProjectE unavailable, the listener stays registered but does
        // nothing.
        if(!OptionalCompatGuard.PROJECT_E.available()) return;
        try {
            updatePriority(event);
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.PROJECT_E.fail(failure);
        }
    }

    private static void updatePriority(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the END phase; the START phase returns immediately.
        if(event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // All four conditions are needed: the inventory is only reached through a
        // TransmutationContainer menu, and the push needs the ProjectEForgePriorityAccess
        // interface on it.
        if(!(minecraft.f_91080_ instanceof AbstractContainerScreen<?> screen)
                || !ProjectECompatState.isSupported(screen)
                || !(screen.m_6262_() instanceof TransmutationContainer menu)
                || !(menu.transmutationInventory instanceof ProjectEForgePriorityAccess access)) {
            return;
        }

        Set<ItemInfo> required = new HashSet<>();
        // Outside BoM crafting mode, or with no tree, the set stays empty and an empty set is
        // still pushed, so the inventory receives no required items.
        if(BoM.craftingMode && BoM.tree != null) {
            for(EmiFavorite.Synthetic favorite : EmiFavorites.syntheticFavorites) {
                for(EmiStack stack : favorite.getEmiStacks()) {
                    ItemStack item = stack.getItemStack();
                    if(!item.m_41619_()) {
                        // The HashSet collapses duplicates, so the same item appearing in two
                        // synthetic favorites yields one ItemInfo.
                        required.add(ItemInfo.fromStack(item));
                    }
                }
            }
        }
        // Set.copyOf hands over an unmodifiable snapshot, so the receiver cannot alter the set
        // built here.
        access.eh$updatePriority(Set.copyOf(required));
    }
}
