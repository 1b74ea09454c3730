// Stand-in for Forge 47's mod loader, the half that runs inside the game's class loader: constructs
// each @Mod class, posts the client setup event on the mod bus, then does EMI's part: calls each
// @EmiEntrypoint plugin's register.
package net.minecraftforge.fml;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

import java.util.List;

import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private ModLoader() {}

    public static void loadMods(List<String> modClasses, List<String> emiPlugins) throws ReflectiveOperationException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String name : modClasses) Class.forName(name, true, loader).getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        EmiRegistry registry = new EmiRegistry() {};
        for (String name : emiPlugins) ((EmiPlugin) Class.forName(name, true, loader).getConstructor().newInstance()).register(registry);
    }
}
