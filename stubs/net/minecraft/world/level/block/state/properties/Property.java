// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
}
