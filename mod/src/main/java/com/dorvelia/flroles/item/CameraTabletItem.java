/*
 * Handles use of the camera tablet item: on the server it sends the using player an
 * OpenCameraTabletPayload, and on the client it only hands back the held stack as a success. It
 * also adds one formatted tooltip line.
 */
package com.dorvelia.flroles.item;

import com.dorvelia.flroles.network.OpenCameraTabletPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The Spy's tablet. Using it on the server tells that player's client to open the camera tablet
 * screen; the client itself only reports success.
 */
public class CameraTabletItem extends class_1792 {
    public CameraTabletItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.flroles.camera_tablet.tooltip").method_27692(class_124.field_1063));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client returns here with the held stack, so the payload is only ever sent from the
        // server side.
        if (world.field_9236) return class_1271.method_29237(user.method_5998(hand), true);

        // The send needs a server player, so any other kind of user just gets the success result
        // and no screen opens.
        if (user instanceof class_3222 player) {
            ServerPlayNetworking.send(player, new OpenCameraTabletPayload());
        }
        return class_1271.method_29237(user.method_5998(hand), false);
    }
}
