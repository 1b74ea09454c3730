/*
 * Makes ProjectE's transmutation inventory list required items first. eh$updatePriority, exposed
 * through ProjectEForgePriorityAccess, stores a changed required set, resets searchpage and reruns
 * updateClientTargets. Inside that method, the Stream.sorted call is redirected to a comparator
 * that puts required items ahead and keeps ProjectE's order within each group. Both paths check
 * ProjectEForgePrioritySession.matches(this) and fall back to ProjectE's plain sort once the
 * ProjectE guard has tripped.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;
import dev.galvovik.emihighlightsplus.client.projecteforge.ProjectEForgePriorityAccess;
import dev.galvovik.emihighlightsplus.client.projecteforge.ProjectEForgePrioritySession;
import dev.galvovik.emihighlightsplus.config.ClientConfig;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import moze_intel.projecte.api.ItemInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo @Mixin(targets = "moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory", remap = false)
abstract class ProjectETransmutationPriorityMixin implements ProjectEForgePriorityAccess {
    @Shadow public int searchpage;
    @Shadow public abstract void updateClientTargets();
    /**
     * The set starts empty, and an empty set makes the sort redirect use ProjectE's plain order.
     */
    @Unique private Set<ItemInfo> eh$required = Set.of();

    @Override public void eh$updatePriority(Set<ItemInfo> required) {
        if (!OptionalCompatGuard.PROJECT_E.available()) return;
        try { eh$applyPriority(required); } catch (RuntimeException | LinkageError failure) {
            // On failure the stored set is cleared as well as the guard tripped, so no stale
            // priority remains.
            eh$required = Set.of(); OptionalCompatGuard.PROJECT_E.fail(failure);
        }
    }

    @Unique private void eh$applyPriority(Set<ItemInfo> required) {
        if (!ProjectEForgePrioritySession.matches(this)) return;
        // The set is copied so later changes to the caller's set cannot alter the stored one. An
        // equal set returns early without resetting the page or rebuilding the targets.
        Set<ItemInfo> next = Set.copyOf(required);
        if (eh$required.equals(next)) return;
        eh$required = next;
        searchpage = 0;
        updateClientTargets();
    }

    /**
     * With require = 1, the mixin fails to apply if updateClientTargets has no Stream.sorted call
     * to redirect.
     */
    @Redirect(method = "updateClientTargets()V", at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;sorted(Ljava/util/Comparator;)Ljava/util/stream/Stream;"), require = 1, remap = false)
    private Stream<ItemInfo> eh$requiredFirst(Stream<ItemInfo> candidates, Comparator<ItemInfo> comparator) {
        if (!OptionalCompatGuard.PROJECT_E.available()) return candidates.sorted(comparator);
        try { return eh$sortRequiredFirst(candidates, comparator); } catch (RuntimeException | LinkageError failure) {
            OptionalCompatGuard.PROJECT_E.fail(failure); return candidates.sorted(comparator);
        }
    }

    @Unique private Stream<ItemInfo> eh$sortRequiredFirst(Stream<ItemInfo> candidates, Comparator<ItemInfo> comparator) {
        if (!ProjectEForgePrioritySession.matches(this) || eh$required.isEmpty() || !ClientConfig.ENABLED.get()
                || !ClientConfig.PROJECT_E_ENABLED.get()) return candidates.sorted(comparator);
        Predicate<ItemInfo> classify = eh$required::contains;
        IdentityHashMap<ItemInfo, Boolean> classified = new IdentityHashMap<>();
        // Results are cached by identity for this sort, so each item is classified once; a
        // contains call that throws trips the guard and counts as not required.
        Predicate<ItemInfo> safeClassify = item -> OptionalCompatGuard.PROJECT_E.classify(classify, item);
        return candidates.sorted((a, b) -> {
            boolean ra = classified.computeIfAbsent(a, safeClassify::test);
            boolean rb = classified.computeIfAbsent(b, safeClassify::test);
            // For example, required X against plain Y gives -1, so X comes first; two items in the
            // same group use ProjectE's comparator.
            return ra == rb ? comparator.compare(a, b) : ra ? -1 : 1;
        });
    }
}
