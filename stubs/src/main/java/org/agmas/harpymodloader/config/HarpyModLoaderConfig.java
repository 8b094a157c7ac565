// Stand-in for Harpy Mod Loader's config: the disabled role ids.
package org.agmas.harpymodloader.config;

import java.util.ArrayList;
import java.util.List;

public class HarpyModLoaderConfig {
    public static final Handler HANDLER = new Handler();

    public List<String> disabled = new ArrayList<>();

    public static final class Handler {
        private final HarpyModLoaderConfig instance = new HarpyModLoaderConfig();

        public HarpyModLoaderConfig instance() {
            return instance;
        }
    }
}
