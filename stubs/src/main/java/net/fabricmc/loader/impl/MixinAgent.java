// Stand-in for Fabric Loader's mixin bootstrap: a java agent that applies the mods' mixin configs with the real Mixin library.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Runs as a java agent: premain boots Mixin for the client side, adds the mixin configs listed in
 * each fabric.mod.json on the system class path, creates the transformer, starts MixinExtras and
 * steps through the INIT and DEFAULT phases, then registers a class transformer. Bootstrap-loaded
 * classes and SKIPPED prefixes pass unchanged, and throwables are kept for checkNoFailures.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "com/llamalad7/mixinextras/", "org/objectweb/asm/", "com/google/", "net/fabricmc/loader/impl/"};
    private static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        IMixinTransformer transformer = FlrolesMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        FlrolesMixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        FlrolesMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || skipped(name)) {
                    return null;
                }
                try {
                    String binaryName = name.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(binaryName, binaryName, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws, so the failure is kept and reported by checkNoFailures.
                    FAILURES.add(t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Throws when any class failed its mixins since the start. */
    public static void checkNoFailures() {
        if (!FAILURES.isEmpty()) {
            throw new IllegalStateException(FAILURES.size() + " class(es) failed to apply their mixins", FAILURES.get(0));
        }
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> mixinConfigs() throws Exception {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (InputStreamReader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonElement mixins = JsonParser.parseReader(reader).getAsJsonObject().get("mixins");
                if (mixins != null) {
                    for (JsonElement config : mixins.getAsJsonArray()) {
                        configs.add(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                    }
                }
            }
        }
        return configs;
    }
}
