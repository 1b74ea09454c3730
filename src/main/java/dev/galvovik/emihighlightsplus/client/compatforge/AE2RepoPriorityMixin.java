/*
 * Wraps the comparator returned by AE2's Repo.getComparator so entries required by the open
 * terminal's snapshot sort ahead of the rest, keeping AE2's own order within each group. It acts
 * only when the current screen implements AE2PriorityScreen, its gate is on and this repository is
 * that screen's own.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import dev.galvovik.emihighlightsplus.client.RequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.ae2forge.AE2PriorityBridge;
import dev.galvovik.emihighlightsplus.client.ae2forge.AE2PriorityScreen;
import dev.galvovik.emihighlightsplus.client.compat.OptionalCompatGuard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo @Mixin(targets = "appeng.client.gui.me.common.Repo", remap = false)
abstract class AE2RepoPriorityMixin {
    @Shadow @Final private ArrayList<Object> view;

    @Inject(method = "getComparator", at = @At("RETURN"), cancellable = true, require = 1, remap = false)
    private void eh$priority(CallbackInfoReturnable<Comparator<Object>> cir) {
        if (OptionalCompatGuard.AE2.available()) {
            try { eh$preparePriority(cir); } catch (RuntimeException | LinkageError failure) { OptionalCompatGuard.AE2.fail(failure); }
        }
    }

    @Unique private void eh$preparePriority(CallbackInfoReturnable<Comparator<Object>> cir) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (!(screen instanceof AE2PriorityScreen access) || !access.eh$playerOnlyProgress()
                || !AE2PriorityBridge.owns(screen, this)) return;
        RequiredIngredientProvider.Snapshot snapshot = access.eh$requiredSnapshot();
        if (!snapshot.isActive()) return;
        Comparator<Object> original = cir.getReturnValue();
        // Required flags are computed once per getComparator call and keyed by identity, so each
        // comparison is a map lookup instead of two reflective calls.
        IdentityHashMap<Object, Boolean> required = new IdentityHashMap<>();
        for (Object entry : view) required.put(entry, snapshot.isRequired(AE2PriorityBridge.stack(entry)));
        // A reflective failure inside the loop disables the bridge and leaves flags computed from
        // ItemStack.f_41583_, so the original comparator is kept unwrapped.
        if (!AE2PriorityBridge.available()) return;
        cir.setReturnValue((a, b) -> {
            // Entries absent from view count as not required. For example, if A is required and B
            // is not, compare(A, B) = -1 and A comes first; two required or two plain entries fall
            // back to the original comparator.
            boolean ra = required.getOrDefault(a, false), rb = required.getOrDefault(b, false);
            return ra == rb ? original.compare(a, b) : ra ? -1 : 1;
        });
    }
}
