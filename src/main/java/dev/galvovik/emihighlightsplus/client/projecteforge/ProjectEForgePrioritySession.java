/*
 * Tells whether an object is the transmutation inventory of the menu the local player currently
 * has open.
 */
package dev.galvovik.emihighlightsplus.client.projecteforge;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class ProjectEForgePrioritySession {
    private ProjectEForgePrioritySession() {
    }

    public static boolean matches(Object inventory) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Uses reference identity, so a different inventory object with equal contents does not
        // match; with no local player the result is false.
        return player != null
                && player.f_36096_ instanceof TransmutationContainer menu
                && menu.transmutationInventory == inventory;
    }
}
