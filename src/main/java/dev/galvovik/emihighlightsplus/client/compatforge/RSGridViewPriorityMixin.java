/*
 * Hooks Refined Storage's GridViewImpl to track when a view first gets a full stack list and to
 * sort required stacks first. After setStacks, the view is marked as having a full snapshot. If it
 * belongs to the open grid screen according to RSGridPriorityBridge.owns, that screen is told it
 * may render grid items and tooltips. Deltas from postChange that arrive before any full snapshot
 * are counted for debug logging. The comparator from getActiveSort is replaced by one built by
 * RSRequiredEntryCache from the current required snapshot, the original comparator and this view's
 * entries.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import dev.galvovik.emihighlightsplus.EmiHighlightsPlus;
import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridPriorityBridge;
import dev.galvovik.emihighlightsplus.client.rsforge.RSGridScreenAccess;
import dev.galvovik.emihighlightsplus.client.rsforge.RSRequiredEntryCache;
import dev.galvovik.emihighlightsplus.config.ClientConfig;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.refinedmods.refinedstorage.screen.grid.view.GridViewImpl", remap = false)
abstract class RSGridViewPriorityMixin {
    /**
     * The view's entries. Their values are handed to the required-entry cache together with the
     * comparator.
     */
    @Shadow @Final protected Map<UUID, Object> map;

    @Unique private final RSRequiredEntryCache eh$requiredCache = new RSRequiredEntryCache();
    /**
     * Set once and never cleared, so early-delta counting stops for this view after the first
     * setStacks.
     */
    @Unique private boolean eh$receivedFullSnapshot;
    /**
     * Counts early deltas only while debug logging is on, because the increment sits after the
     * config checks.
     */
    @Unique private int eh$preSnapshotDeltas;

    @Inject(
            method = "setStacks",
            at = @At("RETURN"), require = 1, remap = false)
    private void eh$observeFullSnapshot(List<?> stacks, CallbackInfo ci) {
        if (!OptionalCompatGuard.RS.available()) return;
        try {
            eh$markFullSnapshot(stacks);
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.RS.fail(failure);
        }
    }

    @Unique
    private void eh$markFullSnapshot(List<?> stacks) {
        eh$receivedFullSnapshot = true;
        // Only a value that implements RSGridScreenAccess and is owned by this view gets marked,
        // so a view of a different screen cannot mark it ready.
        Object screen = Minecraft.m_91087_().f_91080_;
        if (screen instanceof RSGridScreenAccess access
                && RSGridPriorityBridge.owns(screen, this)) {
            access.eh$rsMarkGridSnapshotReady();
        }
        if (ClientConfig.DEBUG.get() && ClientConfig.ENABLED.get()
                && ClientConfig.RS_ENABLED.get()) {
            EmiHighlightsPlus.LOGGER.info(
                    "RS sync debug: view={} full snapshot entries={}, preceding deltas={}",
                    System.identityHashCode(this), stacks.size(), eh$preSnapshotDeltas);
        }
    }

    @Inject(
            method = "postChange",
            at = @At("HEAD"), require = 1, remap = false)
    private void eh$observeEarlyDelta(
            @Coerce Object entry, int change, CallbackInfo ci) {
        if (!OptionalCompatGuard.RS.available()) return;
        try {
            eh$logEarlyDelta(entry, change);
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.RS.fail(failure);
        }
    }

    @Unique
    private void eh$logEarlyDelta(Object entry, int change) {
        // Later deltas are normal updates and are not counted.
        if (eh$receivedFullSnapshot) return;
        if (ClientConfig.DEBUG.get() && ClientConfig.ENABLED.get()
                && ClientConfig.RS_ENABLED.get()
                && ++eh$preSnapshotDeltas <= 3) {
            EmiHighlightsPlus.LOGGER.info(
                    "RS sync debug: view={} delta before full snapshot, "
                    + "change={}, entry={}",
                    System.identityHashCode(this), change,
                    System.identityHashCode(entry));
        }
    }

    @Inject(
            method = "getActiveSort",
            at = @At("RETURN"), cancellable = true, require = 1, remap = false)
    private void eh$requiredFirst(CallbackInfoReturnable<Comparator<Object>> ci) {
        if (!OptionalCompatGuard.RS.available()) return;
        try {
            eh$prepareRequiredFirst(ci);
        } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.RS.fail(failure);
        }
    }

    @Unique
    private void eh$prepareRequiredFirst(
            CallbackInfoReturnable<Comparator<Object>> ci) {
        Object screen = Minecraft.m_91087_().f_91080_;
        // Leaves the sort unchanged unless the open screen is a grid screen with the feature on
        // that owns this view.
        if (!(screen instanceof RSGridScreenAccess access)
                || !access.eh$rsPlayerOnlyProgress()
                || !RSGridPriorityBridge.owns(screen, this)) return;

        RequiredIngredientProvider.Snapshot snapshot = access.eh$rsRequiredSnapshot();
        // Without an active snapshot the original comparator is returned, so the normal sort order
        // stays as it is.
        if (!snapshot.isActive()) return;

        Comparator<Object> original = ci.getReturnValue();
        // Each entry is mapped to its stack through the bridge before the snapshot is asked
        // whether that stack is required.
        Predicate<Object> classify = entry -> snapshot.isRequired(
                RSGridPriorityBridge.stack(entry));
        // Classification goes through OptionalCompatGuard.RS.classify, so a failure while
        // classifying one entry is handled by the guard instead of being thrown out of the
        // comparator.
        ci.setReturnValue(eh$requiredCache.comparator(snapshot, original,
                entry -> OptionalCompatGuard.RS.classify(classify, entry),
                map.values()));
    }
}
