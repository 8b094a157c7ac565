// Stand-in for Fabric API's ResourcePackActivationType: only what flroles calls.
package net.fabricmc.fabric.api.resource;

public enum ResourcePackActivationType {
    NORMAL,
    DEFAULT_ENABLED
}
