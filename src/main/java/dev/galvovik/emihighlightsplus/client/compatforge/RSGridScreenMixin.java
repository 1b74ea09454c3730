/*
 * Gives Refined Storage's grid screen the state that the highlight and sort mixins read through
 * RSGridScreenAccess. A readiness flag is cleared whenever setView installs a view and set by the
 * view mixin once that view has a full snapshot. Until then grid tooltips are cancelled. Each tick
 * compares EMI's last player inventory, the BoM tree, its batch count, the config toggle and
 * crafting mode with last tick's values. Any change queues a call to RSGridPriorityBridge.refresh,
 * which is retried on each tick until it succeeds or the bridge becomes unavailable.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.emi.EmiRequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridPriorityBridge;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridScreenAccess;
import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.bom.MaterialTree;
import dev.emi.emi.screen.EmiScreenManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.refinedmods.refinedstorage.screen.grid.GridScreen", remap = false)
abstract class RSGridScreenMixin implements RSGridScreenAccess {
    /**
     * Supplies the required-ingredient snapshot that the highlight and sort mixins use for this
     * screen.
     */
    @Unique private final EmiRequiredIngredientProvider eh$rsIngredients
            = new EmiRequiredIngredientProvider();
    /**
     * Inventory and tree are kept only for identity comparison, so a new object counts as a change
     * even if its contents are equal.
     */
    @Unique private Object eh$rsLastInventory;
    @Unique private Object eh$rsLastTree;
    /**
     * The sentinel makes the first tick count as a change: a null tree gives 0 batches, which
     * differs from Long.MIN_VALUE.
     */
    @Unique private long eh$rsLastBatches = Long.MIN_VALUE;
    @Unique private boolean eh$rsLastEnabled;
    @Unique private boolean eh$rsLastCrafting;
    /**
     * Stays true across ticks until a refresh succeeds, so a refresh that fails is retried.
     */
    @Unique private boolean eh$rsPending;
    /**
     * Records whether the last successful refresh was made with priority on. Turning the feature
     * off then still triggers one more refresh.
     */
    @Unique private boolean eh$rsPriorityApplied;
    @Unique private boolean eh$rsGridSnapshotReady;

    @Inject(
            method = "setView(Lcom/refinedmods/refinedstorage/screen/grid/view/IGridView;)V",
            at = @At("HEAD"), require = 1, remap = false)
    private void eh$rsWaitForGridSnapshot(@Coerce Object view, CallbackInfo ci) {
        // A new view starts without data, so items and tooltips are hidden again until its full
        // snapshot arrives.
        eh$rsGridSnapshotReady = false;
    }

    @Inject(
            method = "drawGridTooltip(Lnet/minecraft/client/gui/GuiGraphics;Lcom/refinedmods/refinedstorage/screen/grid/stack/IGridStack;II)V",
            at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void eh$rsWaitForTooltipSnapshot(
            GuiGraphics graphics, @Coerce Object stack,
            int mouseX, int mouseY, CallbackInfo ci) {
        // Hide grid tooltips until the view has received its first full snapshot.
        if (RSGridPriorityBridge.available() && !eh$rsGridSnapshotReady) ci.cancel();
    }

    @Inject(method = "tick", at = @At("TAIL"), require = 1, remap = false)
    private void eh$rsRefresh(int mouseX, int mouseY, CallbackInfo ci) {
        if (!OptionalCompatGuard.RS.available()) return;
        try {
            eh$rsUpdatePriority();
        } catch (RuntimeException | LinkageError failure) {
            // Clears the queued refresh so a failing tick does not keep retrying it.
            eh$rsPending = false;
            OptionalCompatGuard.RS.fail(failure);
        }
    }

    @Unique
    private void eh$rsUpdatePriority() {
        EmiPlayerInventory inventory = EmiScreenManager.lastPlayerInventory;
        MaterialTree tree = BoM.tree;
        // A missing tree counts as 0 batches, so losing the tree and changing batches are both
        // seen as changes.
        long batches = tree == null ? 0L : tree.batches;
        boolean enabled = eh$rsPlayerOnlyProgress();
        boolean crafting = BoM.craftingMode;
        if (inventory != eh$rsLastInventory || tree != eh$rsLastTree
                || batches != eh$rsLastBatches || enabled != eh$rsLastEnabled
                || crafting != eh$rsLastCrafting) {
            eh$rsLastInventory = inventory;
            eh$rsLastTree = tree;
            eh$rsLastBatches = batches;
            eh$rsLastEnabled = enabled;
            eh$rsLastCrafting = crafting;
            // Example: priority was applied, then crafting mode turns off. This gives (true &&
            // false) || true = true, so one refresh runs. That refresh sets eh$rsPriorityApplied
            // to false, so later changes while the feature is off queue nothing.
            eh$rsPending = (enabled && crafting) || eh$rsPriorityApplied;
        }
        if (!eh$rsPending) return;
        // A false result keeps the request pending for the next tick, unless the bridge is no
        // longer available at all.
        if (RSGridPriorityBridge.refresh(this)) {
            eh$rsPriorityApplied = enabled && crafting;
            eh$rsPending = false;
        } else if (!RSGridPriorityBridge.available()) {
            eh$rsPending = false;
        }
    }

    @Override
    public RequiredIngredientProvider.Snapshot eh$rsRequiredSnapshot() {
        // The double cast compiles inside the mixin class and relies on the target GridScreen
        // being an AbstractContainerScreen at runtime.
        return eh$rsIngredients.virtualSnapshot(
                (AbstractContainerScreen<?>) (Object) this);
    }

    @Override
    public boolean eh$rsPlayerOnlyProgress() {
        if (!OptionalCompatGuard.RS.available()) return false;
        try {
            // Both the global and the Refined Storage toggle must be on. A config failure is
            // reported to the guard and treated as off.
            return ClientConfig.ENABLED.get() && ClientConfig.RS_ENABLED.get();
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.RS.fail(failure);
            return false;
        }
    }

    @Override
    public boolean eh$rsGridSnapshotReady() {
        return eh$rsGridSnapshotReady;
    }

    @Override
    public void eh$rsMarkGridSnapshotReady() {
        eh$rsGridSnapshotReady = true;
    }
}
