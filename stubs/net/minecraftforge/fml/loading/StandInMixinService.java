// Stand-in for the Mixin service that Forge's loader provides: Mixin finds classes in the game's
// transforming class loader and reads their bytecode from the class path.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    ClassLoader gameLoader;
    private IMixinTransformerFactory transformerFactory;
    private IConsumer<Phase> phaseConsumer;

    @Override public String getName() { return "Forge stand-in"; }

    @Override public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
        super.offer(internal);
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        this.phaseConsumer = phaseConsumer;
    }

    /** Enters the default phase, in which the mods' configs apply, and makes the transformer. */
    IMixinTransformer startGame() {
        phaseConsumer.accept(Phase.DEFAULT);
        return transformerFactory.createTransformer();
    }

    @Override protected ILogger createLogger(String name) { return new Slf4jLogger(name); }

    /** Mixin's own log goes where the game's log goes. */
    private static final class Slf4jLogger extends LoggerAdapterAbstract {
        private final org.slf4j.Logger logger;

        Slf4jLogger(String name) { super(name); logger = LoggerFactory.getLogger(name); }

        @Override public String getType() { return "SLF4J"; }

        @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }

        @Override public void log(Level level, String message, Object... params) { logger.atLevel(level(level)).log(message, params); }

        @Override public void log(Level level, String message, Throwable t) { logger.atLevel(level(level)).setCause(t).log(message); }

        @Override public <T extends Throwable> T throwing(T t) { logger.debug("Throwing", t); return t; }

        private static org.slf4j.event.Level level(Level level) {
            // SLF4J has no FATAL level, so Mixin's FATAL messages are logged as ERROR.
            return org.slf4j.event.Level.valueOf(level == Level.FATAL ? "ERROR" : level.name());
        }
    }

    @Override public CompatibilityLevel getMaxCompatibilityLevel() { return CompatibilityLevel.JAVA_17; }

    @Override public IClassProvider getClassProvider() { return this; }

    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }

    @Override public ITransformerProvider getTransformerProvider() { return null; }

    @Override public IClassTracker getClassTracker() { return null; }

    @Override public IMixinAuditTrail getAuditTrail() { return null; }

    @Override public Collection<String> getPlatformAgents() { return List.of(ClientSide.class.getName()); }

    /** Tells Mixin that this is the client, as Forge's agent does on a client. */
    public static final class ClientSide extends MixinPlatformAgentDefault implements IMixinPlatformServiceAgent {
        @Override public void init() {}

        /**
         * The side is always the client here, while Forge's agent reports the side the game was
         * launched on.
         */
        @Override public String getSideName() { return "CLIENT"; }

        @Override public Collection<IContainerHandle> getMixinContainers() { return null; }

        @Override public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {}

        @Override public void unwire() {}
    }

    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    @Override @Deprecated public URL[] getClassPath() { return new URL[0]; }

    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, false); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name.replace('/', '.'), initialize, gameLoader != null ? gameLoader : getClass().getClassLoader());
    }

    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, getClass().getClassLoader());
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        // runTransformers is ignored, so the node is always read from the untransformed class file
        // on the class path.
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, ClassReader.EXPAND_FRAMES);
            return node;
        }
    }
}
