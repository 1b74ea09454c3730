// Stand-in for Forge 47's mod loader (FML on ModLauncher), the launcher half: it builds the loading
// mod list from "modid=version" arguments, boots the real Mixin library, adds the mixin configs
// named by the mods' jar manifests (MixinConfigs), and starts the game inside a class loader that
// runs every game, stand-in and mod class through Mixin's transformer. Usage: FMLLoader ae2=15.4.9 ...
package net.minecraftforge.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

public final class FMLLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("FML");
    private static ClassLoader gameLoader;

    private FMLLoader() {}

    public static void main(String[] args) throws Exception {
        launch(Arrays.stream(String.join(" ", args).split("\\s+")).filter(arg -> !arg.isBlank()).toList());
    }

    /** Loads the mods once for this JVM, the way Forge does, and returns the game's class loader. */
    public static synchronized ClassLoader launch(List<String> loadedMods) throws Exception {
        if (gameLoader != null) return gameLoader;
        // Mods and their versions come from the arguments here, with 0 as the version when nothing
        // follows an equals sign, while Forge reads them from each mod's mods.toml.
        LoadingModList.of(loadedMods.stream().map(mod -> mod.split("=", 2))
                .map(mod -> new ModInfo(mod[0], new DefaultArtifactVersion(mod.length > 1 ? mod[1] : "0"))).toList());
        LOGGER.info("Loading mods: {}", loadedMods);
        MixinBootstrap.init();
        List<Path> modRoots = new ArrayList<>();
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            String names;
            try (InputStream in = url.openStream()) {
                names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            }
            if (names == null) continue;
            // Only jars or folders whose manifest names mixin configs become roots for the scans
            // below, so unlike Forge, a mod class outside such a root is never constructed and its
            // EMI plugins never registered.
            modRoots.add(root(url));
            for (String name : names.split(",")) configs.add(name.trim());
        }
        configs.forEach(Mixins::addConfiguration);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        gameLoader = new TransformingClassLoader(FMLLoader.class.getClassLoader(), service.startGame());
        service.gameLoader = gameLoader;
        Class.forName("net.minecraftforge.fml.ModLoader", true, gameLoader)
                .getMethod("loadMods", List.class, List.class)
                .invoke(null, scan(modRoots, "Lnet/minecraftforge/fml/common/Mod;"), scan(modRoots, "Ldev/emi/emi/api/EmiEntrypoint;"));
        for (String config : configs) reportMixins(service, config);
        return gameLoader;
    }

    private static Path root(URL manifest) throws Exception {
        String url = manifest.toString();
        if (!url.startsWith("jar:")) return Path.of(manifest.toURI()).getParent().getParent();
        Path jar = Path.of(new URL(url.substring(4, url.indexOf("!/"))).toURI());
        return FileSystems.newFileSystem(jar, Map.of()).getPath("/");
    }

    /** The classes under the mod roots that carry the annotation, as Forge's scan data finds them. */
    private static List<String> scan(List<Path> roots, String annotation) throws Exception {
        List<String> found = new ArrayList<>();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(annotation))) {
                        found.add(node.name.replace('/', '.'));
                    }
                }
            }
        }
        return found;
    }

    /** Logs, for each mixin of a config, the targets Mixin merged it into, or that it was skipped. */
    private static void reportMixins(StandInMixinService service, String config) throws Exception {
        JsonObject json;
        try (InputStream in = FMLLoader.class.getClassLoader().getResourceAsStream(config)) {
            json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Only the config's client array is read, so mixins that Mixin applies from its mixins
        // array are never logged here.
        for (JsonElement element : json.getAsJsonArray("client")) {
            String mixin = json.get("package").getAsString() + "." + element.getAsString();
            AnnotationNode annotation = Annotations.getInvisible(service.getClassNode(mixin), Mixin.class);
            List<String> targets = new ArrayList<>(Annotations.<String>getValue(annotation, "targets", true));
            for (Type type : Annotations.<Type>getValue(annotation, "value", true)) targets.add(type.getClassName());
            for (String target : targets) {
                boolean applied = Arrays.stream(Class.forName(target, true, gameLoader).getDeclaredMethods())
                        .map(method -> method.getAnnotation(MixinMerged.class))
                        .anyMatch(merged -> merged != null && merged.mixin().equals(mixin));
                LOGGER.info("Mixin {} {} {}", mixin, applied ? "applied to" : "skipped for", target);
            }
        }
    }
}
