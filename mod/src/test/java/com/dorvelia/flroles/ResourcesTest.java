package com.dorvelia.flroles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3414;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    @Test
    void thePanoramaPackIsEnabledOnceWithOneReload() {
        class_3283 packs = TestGame.CLIENT.method_1520();
        assertTrue(FabricLoader.getInstance().getModContainer("flroles").orElseThrow().getRootPath().toUri().toString().startsWith("jar:"));
        assertEquals(List.of("flroles:flroles_panorama"), packs.method_14444().stream().map(class_3288::method_14463).toList());
        assertEquals(1, TestGame.CLIENT.getReloads());

        TestGame.CLIENT.started();
        assertEquals(1, packs.method_14444().size());
        assertEquals(1, TestGame.CLIENT.getReloads());
    }

    @Test
    void everyResourceTheCodeNamesIsInTheJarAndTooltipsAreDarkGrey() throws Exception {
        List<String> paths = new ArrayList<>(List.of("data/flroles/tags/block/placeable_camera_blocked.json",
                "resourcepacks/flroles_panorama/pack.mcmeta", "assets/flroles/particles/white_smoke.json",
                "assets/flroles/textures/entity/placeable_camera.png", "assets/flroles/textures/gui/wincon.png",
                "assets/flroles/textures/misc/black.png"));
        for (String gui : List.of("camera_tablet_bg", "camera_listen_on", "camera_listen_off", "arrow_left", "arrow", "back", "camera_online", "camera_offline")) {
            paths.add("assets/flroles/textures/gui/" + gui + ".png");
        }
        JsonObject sounds = json("assets/flroles/sounds.json");
        for (Field field : ModSounds.class.getFields()) {
            class_3414 sound = (class_3414) field.get(null);
            String path = sound.method_14833().method_12832();
            assertNotNull(class_7923.field_41172.method_10223(sound.method_14833()), path);
            String file = sounds.getAsJsonObject(path).getAsJsonArray("sounds").get(0).getAsString();
            paths.add("assets/flroles/sounds/" + file.substring(file.indexOf(':') + 1) + ".ogg");
        }
        JsonObject lang = json("assets/flroles/lang/en_us.json");
        for (String item : List.of("placeable_camera", "camera_tablet", "phone", "sticky_bomb", "bomb_trigger", "guess")) {
            class_1792 registered = class_7923.field_41178.method_10223(class_2960.method_60655(FLRoles.MOD_ID, item));
            assertTrue(lang.has("item.flroles." + item), item);
            paths.add("assets/flroles/models/item/" + item + ".json");
            List<class_2561> tooltip = new ArrayList<>();
            registered.method_7851(registered.method_7854(), null, tooltip, null);
            assertFalse(tooltip.isEmpty(), item);
            for (class_2561 line : tooltip) {
                assertTrue(((class_5250) line).getTranslationKey().startsWith("item.flroles." + item + ".tooltip"));
                assertTrue(lang.has(((class_5250) line).getTranslationKey()), line.getString());
                assertEquals(class_124.field_1063, ((class_5250) line).getFormatting());
            }
        }
        for (String path : paths) {
            try (InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(path)) {
                assertNotNull(in, path);
            }
        }
    }

    private static JsonObject json(String path) throws Exception {
        try (InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
