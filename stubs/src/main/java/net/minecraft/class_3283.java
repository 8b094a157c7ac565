// Stand-in for Minecraft 1.21.1 ResourcePackManager (class_3283): the packs known and enabled.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3283 {
    private final Set<String> known = new LinkedHashSet<>();
    private final List<class_3288> enabled = new ArrayList<>();

    public Collection<class_3288> method_14444() {
        return enabled;
    }

    public boolean method_49427(String id) {
        if (!known.contains(id) || enabled.stream().anyMatch(p -> p.method_14463().equals(id))) {
            return false;
        }
        enabled.add(new class_3288(id));
        return true;
    }

    /**
     * The game's ResourcePackManager has no such method; there, known packs come from scanning its
     * pack providers.
     */
    public void addKnown(String id) {
        known.add(id);
    }
}
