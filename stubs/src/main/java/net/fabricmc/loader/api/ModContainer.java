// Stand-in for Fabric Loader's ModContainer: a mod's id and the root its files are read from.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public record ModContainer(String id, Path root) {
    public Path getRootPath() {
        return root;
    }
}
