// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): the client's copy of a server world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;

    public class_638(class_3218 serverWorld) {
        super(true);
        this.serverWorld = serverWorld;
    }

    @Override
    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_742 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** The server world this client world mirrors; synced game components are read from it. */
    public class_3218 getServerWorld() {
        return serverWorld;
    }
}
