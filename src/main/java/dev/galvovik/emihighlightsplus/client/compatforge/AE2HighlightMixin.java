/*
 * Mixed into AE2's storage terminal screen to tint slots whose item the required-ingredient
 * snapshot marks as required, and to expose that snapshot to AE2RepoPriorityMixin through
 * AE2PriorityScreen. After each updateBeforeRender it watches EMI's inventory, tree, batch count
 * and crafting mode plus the config gate, and it asks the repository to rebuild its view only when
 * one of these changes. Slot drawing is hooked right after AE2 draws the key; a highlighted slot
 * opens an extra layer that the RETURN hook closes. Every hook routes errors into the AE2 guard,
 * after which they add nothing.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import dev.galvovik.emihighlightsplus.client.HighlightRenderer;
import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.ae2forge.AE2PriorityBridge;
import dev.galvovik.emihighlightsplus.client.ae2forge.AE2PriorityScreen;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.emi.EmiRequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.bom.MaterialTree;
import dev.emi.emi.screen.EmiScreenManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo @Mixin(targets = "appeng.client.gui.me.common.MEStorageScreen", remap = false)
abstract class AE2HighlightMixin implements AE2PriorityScreen {
    @Unique private final EmiRequiredIngredientProvider eh$ingredients = new EmiRequiredIngredientProvider();
    @Unique private final HighlightRenderer eh$renderer = new HighlightRenderer();
    /**
     * This is true only between opening the quantity layer in eh$drawHighlight and closing it in
     * eh$releaseQuantityLayer, so each opened layer is closed at most once.
     */
    @Unique private boolean eh$quantityLayer;
    @Unique private Object eh$lastInventory;
    @Unique private Object eh$lastTree;
    /**
     * With no tree, batches is 0, which differs from Long.MIN_VALUE. So the first update refreshes
     * even though a null inventory, a null tree and false flags match the other defaults.
     */
    @Unique private long eh$lastBatches = Long.MIN_VALUE;
    @Unique private boolean eh$lastEnabled;
    @Unique private boolean eh$lastCrafting;

    /**
     * This is the gate for the slot highlight and for the repository comparator hook. It is true
     * only while the AE2 guard is up and both the global and the AE2 config switches are on; a
     * config read that throws trips the guard.
     */
    @Override public boolean eh$playerOnlyProgress() {
        if (!OptionalCompatGuard.AE2.available()) return false;
        try {
            return ClientConfig.ENABLED.get() && ClientConfig.AE2_ENABLED.get();
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.AE2.fail(failure);
            return false;
        }
    }

    @Override public RequiredIngredientProvider.Snapshot eh$requiredSnapshot() {
        return eh$ingredients.snapshot((AbstractContainerScreen<?>) (Object) this);
    }

    @Inject(method = "updateBeforeRender", at = @At("TAIL"), require = 1, remap = false)
    private void eh$refreshPriority(CallbackInfo ci) {
        if (OptionalCompatGuard.AE2.available()) {
            try { eh$updatePriority(); } catch (RuntimeException | LinkageError failure) { OptionalCompatGuard.AE2.fail(failure); }
        }
    }

    @Unique private void eh$updatePriority() {
        EmiPlayerInventory inventory = EmiScreenManager.lastPlayerInventory;
        MaterialTree tree = BoM.tree;
        long batches = tree == null ? 0 : tree.batches;
        boolean enabled = eh$playerOnlyProgress();
        boolean crafting = BoM.craftingMode;
        // Inventory and tree compare by identity, so a new instance counts as a change even if its
        // contents match.
        if (inventory != eh$lastInventory || tree != eh$lastTree || batches != eh$lastBatches
                || enabled != eh$lastEnabled || crafting != eh$lastCrafting) {
            eh$lastInventory = inventory; eh$lastTree = tree; eh$lastBatches = batches;
            eh$lastEnabled = enabled; eh$lastCrafting = crafting;
            AE2PriorityBridge.refresh(this);
        }
    }

    /**
     * Either renderSlot or m_280092_ is matched, and require = 1 makes the mixin fail to apply
     * when no injection point is found.
     */
    @Inject(method = { "renderSlot", "m_280092_" }, at = @At(value = "INVOKE",
            target = "Lappeng/api/client/AEKeyRendering;drawInGui(Lnet/minecraft/client/Minecraft;Lnet/minecraft/client/gui/GuiGraphics;IILappeng/api/stacks/AEKey;)V",
            shift = At.Shift.AFTER), require = 1, remap = false)
    private void eh$highlight(GuiGraphics graphics, Slot slot, CallbackInfo ci) {
        if (!eh$playerOnlyProgress()) return;
        try {
            eh$drawHighlight(graphics, slot);
        } catch (RuntimeException | LinkageError failure) {
            // Releasing before tripping the guard closes any layer already opened and clears the
            // flag, so the RETURN hook does not close it a second time.
            eh$releaseQuantityLayer(graphics);
            OptionalCompatGuard.AE2.fail(failure);
        }
    }

    @Unique private void eh$drawHighlight(GuiGraphics graphics, Slot slot) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        RequiredIngredientProvider.Snapshot snapshot = eh$ingredients.snapshot(screen);
        // An inactive snapshot, or a slot whose item is not required, draws nothing and opens no
        // layer, so eh$quantityLayer stays false.
        if (!snapshot.isActive() || !snapshot.isRequired(slot.m_7993_())) return;
        eh$renderer.render(graphics, slot.f_40220_, slot.f_40221_);
        // The highlight belongs to the slot layer. Keep AE2's quantity text in the next layer
        // so terminal/job amounts remain readable instead of being tinted as the slot surface.
        graphics.m_280168_().m_85836_();
        // The flag is set right after opening, so a failure in the following call still lets
        // eh$releaseQuantityLayer close the layer.
        eh$quantityLayer = true;
        graphics.m_280168_().m_252880_(0, 0, HighlightRenderer.decorationOffset(HighlightRenderer.DECORATION_Z));
    }

    @Inject(method = { "renderSlot", "m_280092_" }, at = @At("RETURN"), require = 1, remap = false)
    private void eh$restoreQuantityLayer(GuiGraphics graphics, Slot slot, CallbackInfo ci) {
        eh$releaseQuantityLayer(graphics);
    }

    @Unique private void eh$releaseQuantityLayer(GuiGraphics graphics) {
        if (!eh$quantityLayer) return;
        // The flag is cleared before the close call, so a close that throws is never retried on
        // the next slot.
        eh$quantityLayer = false;
        try { graphics.m_280168_().m_85849_(); }
        catch (RuntimeException | LinkageError failure) { OptionalCompatGuard.AE2.fail(failure); }
    }
}
