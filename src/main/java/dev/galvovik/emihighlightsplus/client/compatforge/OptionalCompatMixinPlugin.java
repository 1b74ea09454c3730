/*
 * Mixin config plugin that gates each compat mixin on its target mod appearing in Forge's loading
 * mod list. The Refined Storage grid mixins, the ProjectE transmutation mixin and the two AE2
 * mixins each have their own check. Any other mixin name is refused, and so is every mixin when
 * the mod list is null. The remaining hooks do nothing.
 */
package dev.galvovik.emihighlightsplus.client.compatforge;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class OptionalCompatMixinPlugin implements IMixinConfigPlugin {
    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        LoadingModList mods = LoadingModList.get();
        // Compat mixins apply only when the exact supported mod version is loaded.
        if (mods != null && (mixinClassName.endsWith("RSGridScreenMixin")
                || mixinClassName.endsWith("RSGridHighlightMixin")
                || mixinClassName.endsWith("RSGridViewPriorityMixin"))) {
            // Versions are compared as strings through getVersion().toString(), so any other
            // release string refuses the mixin.
            return mods.getMods().stream().anyMatch(mod -> mod.getModId().equals("refinedstorage")
                    && mod.getVersion().toString().equals("1.12.4"));
        }
        if (mods != null && mixinClassName.endsWith("ProjectETransmutationPriorityMixin")) {
            return mods.getMods().stream().anyMatch(mod -> mod.getModId().equals("projecte")
                    && mod.getVersion().toString().equals("1.0.1"));
        }
        // This is the fallthrough: it is true only for the AE2 mixins with ae2 at 15.4.9, and
        // every name not matched above ends here as false.
        return (mixinClassName.endsWith("AE2HighlightMixin") || mixinClassName.endsWith("AE2RepoPriorityMixin"))
                && mods != null && mods.getMods().stream().anyMatch(mod -> mod.getModId().equals("ae2")
                && mod.getVersion().toString().equals("15.4.9"));
    }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
