/*
 * Sets the mod up on the client. The constructor registers the client config and adds a
 * client-setup listener on the mod event bus. That listener wires each optional integration only
 * when its mod is loaded. For Sophisticated Backpacks it builds one AdapterRegistry and shares it
 * between two users: a ClientHighlightHandler fed by container foreground renders, and an EMI
 * inventory source filter that decides which slots count toward EMI's progress.
 */
package dev.galvovik.emihighlightsplus;

import dev.galvovik.emihighlightsplus.client.ClientHighlightHandler;
import dev.galvovik.emihighlightsplus.client.HighlightRenderer;
import dev.galvovik.emihighlightsplus.client.adapter.AdapterRegistry;
import dev.galvovik.emihighlightsplus.client.adapter.ContainerHighlightAdapter;
import dev.galvovik.emihighlightsplus.client.adapter.SophisticatedBackpackAdapter;
import dev.galvovik.emihighlightsplus.client.emi.EmiInventorySourceFilter;
import dev.galvovik.emihighlightsplus.client.emi.EmiRequiredIngredientProvider;
import dev.galvovik.emihighlightsplus.client.projecteforge.ProjectEClientCompat;
import dev.galvovik.emihighlightsplus.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(EmiHighlightsPlus.MOD_ID)
public final class EmiHighlightsPlus {
    public static final String MOD_ID = "emihighlightsplus";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public EmiHighlightsPlus() {
        // Registers ClientConfig.SPEC as the CLIENT config, so that ENABLED and the
        // per-integration switches read later by the render and snapshot code are backed by it.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onClientSetup);
    }

    /**
     * Runs once, during client setup. The highlight handler is then attached to
     * MinecraftForge.EVENT_BUS rather than to the mod bus, because container render events are
     * posted there.
     */
    private void onClientSetup(FMLClientSetupEvent event) {
        // Each integration sits behind its own mod-loaded check, so its classes are only touched
        // when that mod is present.
        if (ModList.get().isLoaded("projecte")) {
            ProjectEClientCompat.initialize();
        }
        if (ModList.get().isLoaded("sophisticatedbackpacks")) {
            // The handler and the filter predicate below both capture this same registry, so they
            // always agree on which adapter owns a screen.
            AdapterRegistry adapters = new AdapterRegistry();
            adapters.register(new SophisticatedBackpackAdapter());
            ClientHighlightHandler handler = new ClientHighlightHandler(new EmiRequiredIngredientProvider(), adapters, new HighlightRenderer());
            // The filter predicate matches a menu only if it is the m_6262_ menu of the container
            // screen held in f_91080_ and that screen's adapter reports requiresEmiSuppression.
            // For such menus, the slot lambda keeps only slots whose f_40218_ is an Inventory.
            MinecraftForge.EVENT_BUS.addListener(handler::onContainerForeground);
            // While a suppressing adapter's screen is open, EMI's progress keeps the player's own
            // inventory slots and drops the container's storage slots.
            EmiInventorySourceFilter.register(
                    menu -> Minecraft.m_91087_().f_91080_ instanceof AbstractContainerScreen<?> screen && screen.m_6262_() == menu
                            && adapters.find(screen).map(ContainerHighlightAdapter::requiresEmiSuppression).orElse(false),
                    (menu, slots) -> slots.stream().filter(slot -> slot.f_40218_ instanceof Inventory).toList());
            LOGGER.info("Sophisticated Backpacks highlights initialized");
        }
    }
}
