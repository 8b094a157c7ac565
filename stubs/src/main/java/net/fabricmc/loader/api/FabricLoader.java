// Stand-in for Fabric Loader's FabricLoader: finds the mods' fabric.mod.json on the classpath and runs their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.doctor4t.wathe.client.WatheClient;
import dev.doctor4t.wathe.util.AnnounceWelcomePayload;
import de.maxhenkel.voicechat.VoicechatClient;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_310;
import net.minecraft.class_542;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<ModContainer> mods = new ArrayList<>();
    private final List<JsonObject> metadata = new ArrayList<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(mod -> mod.id().equals(id)).findFirst();
    }

    /**
     * Starts the client as the game does: the client is made, the other mods start (Wathe registers its
     * payload and its HUD, voice chat its client), then every mod's "main" entrypoints, then its "client" ones.
     */
    public class_310 launchClient() {
        class_310 client = new class_310(new class_542());
        AnnounceWelcomePayload.register();
        WatheClient.init();
        VoicechatClient.init();
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    metadata.add(json);
                    mods.add(new ModContainer(json.get("id").getAsString(), rootOf(url)));
                }
            }
            for (JsonObject json : metadata) {
                for (Object entrypoint : entrypoints(json, "main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                }
            }
            for (JsonObject json : metadata) {
                for (Object entrypoint : entrypoints(json, "client")) {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        } catch (Exception e) {
            // The first failing entrypoint ends the launch, whereas Fabric Loader runs the rest of
            // the stage and then throws the collected errors.
            throw new IllegalStateException("Mod initialisation failed", e);
        }
        MixinAgent.checkNoFailures();
        client.started();
        return client;
    }

    /** Loads every mixin target and checks that each mixin was applied. */
    public void auditMixins() {
        MixinEnvironment.getCurrentEnvironment().audit();
        MixinAgent.checkNoFailures();
    }

    private static List<Object> entrypoints(JsonObject json, String name) throws ReflectiveOperationException {
        List<Object> found = new ArrayList<>();
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(name)) {
            // Each entry must be a class name string, made with its no-argument constructor;
            // Fabric Loader also accepts object entries with an adapter and Class::member
            // references.
            for (JsonElement entry : entrypoints.getAsJsonArray(name)) {
                found.add(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return found;
    }

    private static Path rootOf(URL url) throws Exception {
        if (url.getProtocol().equals("jar")) {
            String jar = url.toString().substring(4, url.toString().indexOf("!/"));
            return FileSystems.newFileSystem(Path.of(new java.net.URI(jar)), Map.of()).getPath("/");
        }
        return Path.of(url.toURI()).getParent();
    }
}
