// Stand-in for Forge 47's LoadingModList: the mods found before the game starts, set by the loader.
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public class LoadingModList {
    private static LoadingModList instance;
    private final List<ModInfo> mods;

    private LoadingModList(List<ModInfo> mods) { this.mods = List.copyOf(mods); }

    public static LoadingModList of(List<ModInfo> mods) { return instance = new LoadingModList(mods); }

    public static LoadingModList get() { return instance; }

    public List<ModInfo> getMods() { return mods; }
}
