// Stand-in for Wathe's RoleAnnouncementTexts: the announcement texts, Wathe's own and those registered by mods.
package dev.doctor4t.wathe.client.gui;

import java.util.ArrayList;
import java.util.List;

public final class RoleAnnouncementTexts {
    public static final List<RoleAnnouncementText> ROLE_ANNOUNCEMENT_TEXTS = new ArrayList<>();
    public static final RoleAnnouncementText CIVILIAN = registerRoleAnnouncementText(new RoleAnnouncementText("civilian", 0x36E51B));
    public static final RoleAnnouncementText VIGILANTE = registerRoleAnnouncementText(new RoleAnnouncementText("vigilante", 0x1B8AE5));
    public static final RoleAnnouncementText KILLER = registerRoleAnnouncementText(new RoleAnnouncementText("killer", 0xC13838));

    private RoleAnnouncementTexts() {
    }

    public static RoleAnnouncementText registerRoleAnnouncementText(RoleAnnouncementText text) {
        ROLE_ANNOUNCEMENT_TEXTS.add(text);
        return text;
    }

    public static class RoleAnnouncementText {
        private final String name;
        private final int colour;

        public RoleAnnouncementText(String name, int colour) {
            this.name = name;
            this.colour = colour;
        }

        public String getName() {
            return name;
        }

        public int getColour() {
            return colour;
        }
    }
}
