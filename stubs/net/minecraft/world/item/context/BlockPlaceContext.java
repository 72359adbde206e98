// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
	public final Level level;
	public final BlockHitResult hit;
	public final BlockPos pos;

	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this.level = player.level;
		this.hit = hit;
		// Always the neighbour; the game keeps a replaceable clicked position.
		this.pos = hit.blockPos.m_121945_(hit.direction);
	}
}
