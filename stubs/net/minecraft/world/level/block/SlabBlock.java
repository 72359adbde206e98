// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
	public SlabBlock(String name) { super(name); }

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockPos pos = context.pos;
		Direction face = context.hit.direction;
		// Sets no waterlogging, which the game takes from the fluid present.
		if (context.level.m_8055_(pos).m_60734_() == this)
			return stateWith(SlabType.DOUBLE);
		boolean top = face == Direction.DOWN || face != Direction.UP && context.hit.m_82450_().f_82480_ - pos.m_123342_() > 0.5;
		return stateWith(top ? SlabType.TOP : SlabType.BOTTOM);
	}
}
