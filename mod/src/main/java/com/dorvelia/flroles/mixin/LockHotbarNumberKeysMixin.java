/*
 * Redirects every method_1436 call inside class_310.method_1508. While the player's main hand
 * holds an open PHONE, any key listed in field_1690.field_1852 reports false. Every other key, and
 * every key when no open phone is held, gets its real method_1436 result.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.ModItems;
import com.dorvelia.flroles.item.PhoneItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class LockHotbarNumberKeysMixin {
    @Redirect(method = "method_1508()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_304;method_1436()Z"))
    private boolean flroles$blockHotbarNumberKeys(class_304 key) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null) {
            class_1799 mainHand = client.field_1724.method_6047();
            if (mainHand.method_31574(ModItems.PHONE) && PhoneItem.isOpen(mainHand)) {
                if (client.field_1690 != null && client.field_1690.field_1852 != null) {
                    for (class_304 hotbarKey : client.field_1690.field_1852) {
                        // Keys are matched by identity against the array entries, so only those
                        // exact key objects are suppressed.
                        if (hotbarKey == key) return false;
                    }
                }
            }
        }
        return key.method_1436();
    }
}
