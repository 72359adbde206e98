// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

public class Block {
	/** Every block state made so far; a state's id is its index here. */
	private static final List<BlockState> STATES = new ArrayList<>();
	private final List<BlockState> states = new ArrayList<>();
	private final Item item = new BlockItem(this);
	public final String name;
	public final SoundType sound;

	public Block(String name) {
		this.name = name;
		this.sound = new SoundType(new SoundEvent("block." + name + ".place"));
		// Only slabs get more than one state here.
		for (SlabType half : this instanceof SlabBlock ? SlabType.values() : new SlabType[] {null})
			states.add(new BlockState(this, half));
		STATES.addAll(states);
	}

	public static Block m_49814_(Item item) { return item instanceof BlockItem blockItem ? blockItem.block : Blocks.f_50016_; }

	public static int m_49956_(BlockState state) { return STATES.indexOf(state); }

	/**
	 * An unknown id throws here; the game gives the air state.
	 */
	public static BlockState m_49803_(int id) { return STATES.get(id); }

	public BlockState m_49966_() { return states.get(0); }

	public BlockState stateWith(SlabType half) { return states.get(half.ordinal()); }

	public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

	public Item m_5456_() { return item; }
}
