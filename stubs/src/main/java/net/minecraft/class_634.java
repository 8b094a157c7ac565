// Stand-in for Minecraft 1.21.1 ClientPlayNetworkHandler (class_634): the tab list of the connection.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new HashMap<>();

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    public Map<UUID, class_640> getPlayerList() {
        return playerList;
    }
}
