// Stand-in for Minecraft 1.21.1 BlockPredicatesChecker (class_6538): the can-place-on value.
package net.minecraft;

import java.util.List;

public record class_6538(List<class_4550> predicates, boolean showInTooltip) {
}
