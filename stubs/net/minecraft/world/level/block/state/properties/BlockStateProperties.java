// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
	public static final Property<SlabType> f_61397_ = new Property<>();
}
