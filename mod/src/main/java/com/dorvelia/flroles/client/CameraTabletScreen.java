/*
 * Builds the camera tablet screen. While the view is the player's own, it draws a backdrop and
 * three camera tiles, each of which jumps the view to a numbered camera. While the view is a
 * camera, it shows previous and next arrows, a return button and a listen icon instead. Visibility
 * is recomputed after init and on every tick, and the tick also refreshes CameraViewController's
 * throttled camera list, so tile textures and arrows follow live cameras. Closing the screen
 * returns the view to the player before the screen goes away, and the screen neither pauses the
 * game nor draws the vanilla blurred background.
 */
package com.dorvelia.flroles.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class CameraTabletScreen extends class_437 {
    /**
     * Texture identifiers in the flroles namespace; the buttons draw them stretched to their own
     * width and height.
     */
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("flroles", "textures/gui/camera_tablet_bg.png");
    private static final class_2960 LISTEN_ON_TEXTURE = class_2960.method_60655("flroles", "textures/gui/camera_listen_on.png");
    private static final class_2960 LISTEN_OFF_TEXTURE = class_2960.method_60655("flroles", "textures/gui/camera_listen_off.png");
    private static final class_2960 ARROW_LEFT_TEXTURE = class_2960.method_60655("flroles", "textures/gui/arrow_left.png");
    private static final class_2960 ARROW_RIGHT_TEXTURE = class_2960.method_60655("flroles", "textures/gui/arrow.png");
    private static final class_2960 BACK_TEXTURE = class_2960.method_60655("flroles", "textures/gui/back.png");
    private static final class_2960 CAMERA_ONLINE_TEXTURE = class_2960.method_60655("flroles", "textures/gui/camera_online.png");
    private static final class_2960 CAMERA_OFFLINE_TEXTURE = class_2960.method_60655("flroles", "textures/gui/camera_offline.png");
    /**
     * These are kept as fields so updateButtonVisibility can toggle each group after init.
     */
    private class_4264 camera1Button;
    private class_4264 camera2Button;
    private class_4264 camera3Button;
    private class_4264 returnButton;
    private class_4264 nextButton;
    private class_4264 previousButton;

    public CameraTabletScreen() {
        super(class_2561.method_43470("Cameras"));
    }

    @Override
    protected void method_25426() {
        // Every position is derived from the current width and height, so the layout is rebuilt
        // from scratch whenever init runs again.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        int cameraWidth = 47;
        int cameraHeight = 112;
        int cameraGap = 0;
        // Three 47-wide tiles with no gap make a row 141 wide; on a 400-wide screen centerX is
        // 200, so the row starts at 200 - 70 = 130 and the tiles sit at x 130, 177 and 224.
        int cameraRowWidth = cameraWidth * 3 + cameraGap * 2;
        int cameraStartX = centerX - cameraRowWidth / 2;
        // The 112-high tiles are centred vertically and then moved 10 pixels down.
        int cameraY = centerY - cameraHeight / 2 + 10;

        this.camera1Button = this.method_37063(new CameraStatusButton(
            cameraStartX,
            cameraY,
            cameraWidth,
            cameraHeight,
            1,
            class_2561.method_43470("Camera 1")
        ));
        this.camera2Button = this.method_37063(new CameraStatusButton(
            cameraStartX + cameraWidth + cameraGap,
            cameraY,
            cameraWidth,
            cameraHeight,
            2,
            class_2561.method_43470("Camera 2")
        ));
        this.camera3Button = this.method_37063(new CameraStatusButton(
            cameraStartX + (cameraWidth + cameraGap) * 2,
            cameraY,
            cameraWidth,
            cameraHeight,
            3,
            class_2561.method_43470("Camera 3")
        ));

        int arrowSize = 24;
        int arrowGap = 6;
        // The arrows sit 10 pixels above the bottom edge. Two 24-wide arrows with a gap of 6 span
        // 54 pixels, so with centerX at 200 they start at x 173 and 203.
        int arrowY = this.field_22790 - arrowSize - 10;
        int totalArrowWidth = arrowSize * 2 + arrowGap;
        int arrowStartX = centerX - totalArrowWidth / 2;
        int arrowLeftX = arrowStartX;
        int arrowRightX = arrowStartX + arrowSize + arrowGap;

        this.previousButton = this.method_37063(new ArrowButton(
            arrowLeftX,
            arrowY,
            arrowSize,
            arrowSize,
            ARROW_LEFT_TEXTURE,
            CameraViewController::switchToPreviousCamera,
            class_2561.method_43470("Previous")
        ));
        this.nextButton = this.method_37063(new ArrowButton(
            arrowRightX,
            arrowY,
            arrowSize,
            arrowSize,
            ARROW_RIGHT_TEXTURE,
            CameraViewController::switchToNextCamera,
            class_2561.method_43470("Next")
        ));

        int returnSize = 24;
        // The return button is anchored 10 pixels in from the bottom-right corner.
        int returnX = this.field_22789 - returnSize - 10;
        int returnY = this.field_22790 - returnSize - 10;
        this.returnButton = this.method_37063(new ArrowButton(
            returnX,
            returnY,
            returnSize,
            returnSize,
            BACK_TEXTURE,
            CameraViewController::returnToPlayer,
            class_2561.method_43470("Return")
        ));

        // Without this call, every button would keep its default visibility until the first tick.
        this.updateButtonVisibility();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Refresh live camera presence when the monitor GUI is active.
        if (this.field_22787 != null
            && this.field_22787.field_1724 != null
            && this.field_22787.method_1560() == this.field_22787.field_1724) {
            // refreshCameraCache throttles itself to once per 20 world ticks, so calling it on
            // every tick stays cheap.
            CameraViewController.refreshCameraCache();
        }
        // Running this every tick makes a view switch from any button show up in the button layout
        // on the next tick.
        this.updateButtonVisibility();
    }

    /**
     * Tiles show only while the player is the view entity, and the return button only while a
     * camera is. Arrows also need more than one cached camera ID, and because getCameraCount
     * returns 0 before the first cache refresh, they stay hidden until then. With no client or
     * player, nothing is changed.
     */
    private void updateButtonVisibility() {
        if (this.field_22787 == null || this.field_22787.field_1724 == null) {
            return;
        }
        boolean viewingCamera = this.field_22787.method_1560() != this.field_22787.field_1724;
        this.camera1Button.field_22764 = !viewingCamera;
        this.camera2Button.field_22764 = !viewingCamera;
        this.camera3Button.field_22764 = !viewingCamera;
        this.returnButton.field_22764 = viewingCamera;

        boolean hasMultipleCameras = CameraViewController.getCameraCount() > 1;
        this.nextButton.field_22764 = viewingCamera && hasMultipleCameras;
        this.previousButton.field_22764 = viewingCamera && hasMultipleCameras;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the tablet is open.
        return false;
    }

    @Override
    public void method_25419() {
        // The view is handed back to the player before the screen closes, so closing never leaves
        // the view on a camera with no screen to return from.
        CameraViewController.returnToPlayer();
        super.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.field_22787 != null
            && this.field_22787.field_1724 != null
            && this.field_22787.method_1560() == this.field_22787.field_1724) {
            // The side length is the smaller screen dimension minus 40, capped at 256 and floored
            // at 128. A 300-high window gives min(256, 260) = 256; a 150-high window gives 110,
            // which is raised to 128.
            int size = Math.min(256, Math.min(this.field_22789, this.field_22790) - 40);
            size = Math.max(size, 128);
            int x = (this.field_22789 - size) / 2;
            int y = (this.field_22790 - size) / 2;
            // The full 256 by 256 texture is sampled, so size scales the whole image.
            context.method_25290(BACKGROUND_TEXTURE, x, y, 0.0f, 0.0f, size, size, 256, 256);
        } else if (this.field_22787 != null) {
            // In camera view, only a 24-pixel icon in the bottom-left corner is drawn, and
            // CameraInputHelper.isInstinctHeld picks which texture it uses.
            class_2960 icon = CameraInputHelper.isInstinctHeld() ? LISTEN_ON_TEXTURE : LISTEN_OFF_TEXTURE;
            int size = 24;
            int margin = 6;
            int x = margin;
            int y = this.field_22790 - size - margin;
            context.method_25290(icon, x, y, 0.0f, 0.0f, size, size, size, size);
        }
        // The superclass draws the widgets after the backdrop, so the buttons appear on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Vanilla blur effect disabled for camera GUI.
    }
    

    @Environment(EnvType.CLIENT)
    private static final class ArrowButton extends class_4264 {
        private final class_2960 texture;
        private final Runnable onPress;

        private ArrowButton(int x, int y, int width, int height, class_2960 texture, Runnable onPress, class_2561 message) {
            super(x, y, width, height, message);
            this.texture = texture;
            this.onPress = onPress;
        }

        @Override
        public void method_25306() {
            this.onPress.run();
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // Inactive buttons are drawn at half opacity, and the colour is reset to opaque
            // afterwards so later draws are not tinted.
            float alpha = this.field_22763 ? 1.0f : 0.5f;
            context.method_51422(1.0f, 1.0f, 1.0f, alpha);
            context.method_25290(this.texture, this.method_46426(), this.method_46427(), 0.0f, 0.0f, this.field_22758, this.field_22759, this.field_22758, this.field_22759);
            context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        }

        @Override
        protected void method_47399(class_6382 builder) {
            // Narration uses the default narration built from the button's message.
            this.method_37021(builder);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class CameraStatusButton extends class_4264 {
        private final int cameraId;

        private CameraStatusButton(int x, int y, int width, int height, int cameraId, class_2561 message) {
            super(x, y, width, height, message);
            this.cameraId = cameraId;
        }

        @Override
        public void method_25306() {
            CameraViewController.switchToCamera(this.cameraId);
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // Before the first cache refresh, hasCamera returns true, so every tile starts out
            // looking online.
            class_2960 texture = CameraViewController.hasCamera(this.cameraId) ? CAMERA_ONLINE_TEXTURE : CAMERA_OFFLINE_TEXTURE;
            float alpha = this.field_22763 ? 1.0f : 0.5f;
            // Blending is switched on just for this draw so the alpha tint takes effect, then
            // switched off again.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            context.method_51422(1.0f, 1.0f, 1.0f, alpha);
            context.method_25290(texture, this.method_46426(), this.method_46427(), 0.0f, 0.0f, this.field_22758, this.field_22759, this.field_22758, this.field_22759);
            context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.disableBlend();
        }

        @Override
        protected void method_47399(class_6382 builder) {
            this.method_37021(builder);
        }
    }
}
