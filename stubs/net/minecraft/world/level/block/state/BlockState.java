// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

/** The half is null for a block that is no slab. */
public class BlockState {
	private final Block block;
	private final SlabType half;

	public BlockState(Block block, SlabType half) {
		this.block = block;
		this.half = half;
	}

	public Block m_60734_() { return block; }

	public SoundType m_60827_() { return block.sound; }

	/**
	 * Only air counts as replaceable, unlike the game.
	 */
	public boolean m_247087_() { return block == Blocks.f_50016_; }

	public boolean m_61138_(Property<?> property) { return half != null; }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) { return (T) half; }

	public <T extends Comparable<T>> BlockState m_61124_(Property<T> property, T value) { return block.stateWith((SlabType) value); }

	@Override
	public String toString() { return half == null ? block.name : block.name + "[" + half + "]"; }
}
