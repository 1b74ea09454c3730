/*
 * Hooks EMI's EmiPlayerInventory.of(Player) so that on certain compat screens the inventory EMI
 * uses for recipe progress holds only selected stacks instead of everything EMI would gather. At
 * HEAD, RS grid screens in player-only mode and supported ProjectE screens get an inventory built
 * from the player's f_35974_ stacks. At RETURN, AE2 screens in player-only mode get those stacks
 * plus the carried stack. Screens accepted by EmiInventorySourceFilter get stacks from the
 * filtered source slots. Failures in a compat branch go to that branch's OptionalCompatGuard
 * instead of propagating.
 */
package dev.galvovik.emihighlightsplus.client.emi.mixin;

import dev.galvovik.emihighlightsplus.EmiHighlightsPlus;
import dev.galvovik.emihighlightsplus.client.ae2forge.AE2PriorityScreen;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.emi.EmiInventorySourceFilter;
import dev.galvovik.emihighlightsplus.client.projecteforge.ProjectECompatState;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridScreenAccess;
import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipeFiller;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EmiPlayerInventory.class, remap = false)
public abstract class EmiPlayerInventoryMixin {
    /**
     * Static flag shared by every call, so the exclusion summary is logged at most once per class
     * load.
     */
    @Unique
    private static boolean emiHighlightsPlus$loggedProgressFilter;

    @Inject(method = "of(Lnet/minecraft/world/entity/player/Player;)Ldev/emi/emi/api/recipe/EmiPlayerInventory;", at = @At("HEAD"), cancellable = true, require = 1)
    private static void emiHighlightsPlus$rsProgressBeforeHandler(Player player, CallbackInfoReturnable<EmiPlayerInventory> cir) {
        if (player == null) return;
        AbstractContainerScreen<?> screen = EmiApi.getHandledScreen();
        // The RS check wins over ProjectE: if both could apply, the failure is attributed to the
        // RS guard.
        boolean rsProgress = screen instanceof RSGridScreenAccess rs && rs.eh$rsPlayerOnlyProgress();
        if (!rsProgress && !ProjectECompatState.isSupported(screen)) return;
        OptionalCompatGuard guard = rsProgress ? OptionalCompatGuard.RS : OptionalCompatGuard.PROJECT_E;
        try {
            // Setting a return value at HEAD on this cancellable injection returns it in place of
            // the result EMI's own method body would build.
            emiHighlightsPlus$virtualPlayerInventory(player, cir);
        } catch (RuntimeException | LinkageError failure) {
            guard.fail(failure);
        }
    }

    @Unique
    private static void emiHighlightsPlus$virtualPlayerInventory(Player player, CallbackInfoReturnable<EmiPlayerInventory> cir) {
        List<EmiStack> stacks = new ArrayList<>();
        // Only entries where m_41619_ is false are kept; for example, 36 entries with 4 such
        // stacks give an inventory of 4.
        for(ItemStack stack : player.m_150109_().f_35974_) if(!stack.m_41619_()) stacks.add(EmiStack.of(stack));
        cir.setReturnValue(new EmiPlayerInventory(stacks));
    }

    @Inject(method = "of(Lnet/minecraft/world/entity/player/Player;)Ldev/emi/emi/api/recipe/EmiPlayerInventory;", at = @At("RETURN"), cancellable = true, require = 1)
    private static void emiHighlightsPlus$progressSources(Player player, CallbackInfoReturnable<EmiPlayerInventory> cir) {
        AbstractContainerScreen<?> screen = EmiApi.getHandledScreen();
        if(player == null || screen == null) {
            return;
        }

        // The AE2 player-only mode is checked first and ends the method whether it succeeds or
        // fails, so the source-filter path never runs on such screens.
        var playerOnlyProgress = screen instanceof AE2PriorityScreen ae2 && ae2.eh$playerOnlyProgress();
        if(playerOnlyProgress) {
            try {
                List<EmiStack> inventory = new ArrayList<>();
                for (ItemStack stack : player.m_150109_().f_35974_) if (!stack.m_41619_()) inventory.add(EmiStack.of(stack));
                // The carried stack is appended after the inventory stacks, so an item held on the
                // cursor still counts toward progress.
                ItemStack cursor = screen.m_6262_().m_142621_();
                if (!cursor.m_41619_()) {
                    inventory.add(EmiStack.of(cursor));
                }
                cir.setReturnValue(new EmiPlayerInventory(inventory));
            } catch (RuntimeException | LinkageError failure) {
                OptionalCompatGuard.AE2.fail(failure);
            }
            return;
        }

        if(!EmiInventorySourceFilter.appliesTo(screen.m_6262_())) {
            return;
        }

        List handlers = EmiRecipeFiller.getAllHandlers(screen);
        // Only the first handler EMI returns for the screen is consulted, and only if it is a
        // StandardRecipeHandler, because input sources are read from it.
        if(handlers.isEmpty() || !(handlers.get(0) instanceof StandardRecipeHandler handler)) {
            return;
        }

        List<Slot> sources = handler.getInputSources(screen.m_6262_());
        List<Slot> filtered = EmiInventorySourceFilter.filter(screen.m_6262_(), sources);
        // Compares by identity: a filter that returns its input list unchanged leaves EMI's own
        // result in place, even if the contents would match.
        if(filtered == sources) {
            return;
        }
        List<EmiStack> stacks = new ArrayList<>();
        ItemStack carried = screen.m_6262_().m_142621_();
        if(!carried.m_41619_()) stacks.add(EmiStack.of(carried));
        for(Slot slot : filtered) {
            // A slot contributes only if m_8010_ accepts the player and its item is not empty
            // under m_41619_.
            if(slot.m_8010_(player) && !slot.m_7993_().m_41619_()) stacks.add(EmiStack.of(slot.m_7993_()));
        }
        cir.setReturnValue(new EmiPlayerInventory(stacks));
        // Logging needs slots to have actually been dropped; for example, 40 sources filtered to
        // 36 logs "excluded 4 … kept 36". A filter that returns a new list of equal size still
        // replaces the inventory but logs nothing.
        if(!emiHighlightsPlus$loggedProgressFilter && sources.size() > filtered.size()) {
            emiHighlightsPlus$loggedProgressFilter = true;
            EmiHighlightsPlus.LOGGER.info(
                    "EMI progress inventory: excluded {} storage source slots; kept {} non-storage source slots",
                    sources.size() - filtered.size(),
                    filtered.size()
            );
        }
    }
}
