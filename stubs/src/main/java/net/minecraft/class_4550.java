// Stand-in for Minecraft 1.21.1 BlockPredicate (class_4550): blocks, state and nbt conditions.
package net.minecraft;

import java.util.Optional;

public record class_4550(Optional<?> blocks, Optional<?> state, Optional<?> nbt) {
}
