// Stand-in for Minecraft 1.21.1 TagKey (class_6862): a tag whose values come from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public boolean contains(class_2960 valueId) {
        return values().contains(valueId.toString());
    }

    private Set<String> values() {
        String path = "data/" + id.getNamespace() + "/tags/" + registry.id().method_12832() + "/" + id.method_12832() + ".json";
        Set<String> values = new HashSet<>();
        try (InputStream in = class_6862.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                // Entries are taken literally, so a #-prefixed tag reference is not expanded,
                // unlike the game.
                for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                    values.add(value.getAsString());
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return values;
    }
}
