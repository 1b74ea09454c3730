/*
 * Adds highlighting to Refined Storage's base screen item drawing. At the head of renderItem it
 * holds back grid-decorated items until the owning grid screen reports its first full snapshot. At
 * return it draws a highlight behind items that the screen's required-ingredient snapshot marks as
 * required, then draws their decorations and count again on top. Only screens that also implement
 * RSGridScreenAccess take part. Any runtime or linkage failure from the return hook goes to
 * OptionalCompatGuard.RS.fail instead of propagating.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import dev.galvovik.emihighlightsplus.client.HighlightRenderer;
import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridPriorityBridge;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridScreenAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.refinedmods.refinedstorage.screen.BaseScreen", remap = false)
abstract class RSGridHighlightMixin {
    /**
     * Each screen instance holds its own renderer, so highlight state is never shared between
     * screens.
     */
    @Unique private final HighlightRenderer eh$rsRenderer = new HighlightRenderer();

    /**
     * Shadowed so the count can be redrawn with the base screen's own quantity drawing after the
     * highlight layer.
     */
    @Shadow public abstract void renderQuantity(GuiGraphics graphics, int x, int y, String amount, int color);

    @Inject(
            method = "renderItem(Lnet/minecraft/client/gui/GuiGraphics;IILnet/minecraft/world/item/ItemStack;ZLjava/lang/String;I)V",
            at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void eh$rsWaitForInitialGridSnapshot(
            GuiGraphics graphics, int x, int y, ItemStack stack,
            boolean gridDecorations, String amount, int color,
            CallbackInfo ci) {
        // Cancelling needs all of the following: grid decorations requested, bridge available, a
        // grid screen, and no snapshot yet. Other BaseScreens fail the instanceof check, so they
        // always draw.
        if (gridDecorations && RSGridPriorityBridge.available()
                && this instanceof RSGridScreenAccess access
                && !access.eh$rsGridSnapshotReady()) {
            ci.cancel();
        }
    }

    @Inject(
            method = "renderItem(Lnet/minecraft/client/gui/GuiGraphics;IILnet/minecraft/world/item/ItemStack;ZLjava/lang/String;I)V",
            at = @At("RETURN"), require = 1, remap = false)
    private void eh$rsHighlight(
            GuiGraphics graphics, int x, int y, ItemStack stack,
            boolean gridDecorations, String amount, int color,
            CallbackInfo ci) {
        // Checked again on every call, so once the guard has recorded a failure this hook does
        // nothing.
        if (!OptionalCompatGuard.RS.available()) return;
        try {
            eh$rsDrawHighlight(graphics, x, y, stack, gridDecorations, amount, color);
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.RS.fail(failure);
        }
    }

    @Unique
    private void eh$rsDrawHighlight(
            GuiGraphics graphics, int x, int y, ItemStack stack,
            boolean gridDecorations, String amount, int color) {
        if (!(this instanceof RSGridScreenAccess access)) return;
        // Items drawn without grid decorations and screens with the feature toggled off get no
        // highlight.
        if (!gridDecorations || !access.eh$rsPlayerOnlyProgress()) return;

        RequiredIngredientProvider.Snapshot snapshot = access.eh$rsRequiredSnapshot();
        // An inactive snapshot or an item it does not require leaves the normal rendering as it
        // was.
        if (!snapshot.isActive() || !snapshot.isRequired(stack)) return;

        // The highlight is drawn first, so the decoration layers below must follow it or they
        // would be covered.
        eh$rsRenderer.render(graphics, x, y);
        eh$rsRenderer.renderDecorationLayer(graphics,
                () -> graphics.m_280302_(
                        Minecraft.m_91087_().f_91062_, stack, x, y, ""));
        // Redraw the count above the highlight layer.
        if (amount != null) {
            // Uses the overload that takes 300.0F, so the count is laid over the redrawn
            // decorations as well.
            eh$rsRenderer.renderDecorationLayer(graphics, 300.0F,
                    () -> renderQuantity(graphics, x, y, amount, color));
        }
    }
}
