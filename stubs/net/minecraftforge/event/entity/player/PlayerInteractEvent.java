// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final InteractionHand hand;
	/**
	 * Starts null here, not PASS as in Forge, so read it only after it is set.
	 */
	private InteractionResult cancellationResult;

	private PlayerInteractEvent(Player player, InteractionHand hand) {
		this.player = player;
		this.hand = hand;
	}

	public Player getEntity() { return player; }

	public InteractionHand getHand() { return hand; }

	public Level getLevel() { return player.level; }

	public InteractionResult getCancellationResult() { return cancellationResult; }

	public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }

	public static class RightClickBlock extends PlayerInteractEvent {
		private final BlockPos pos;
		private final BlockHitResult hitVec;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
			super(player, hand);
			this.pos = pos;
			this.hitVec = hitVec;
		}

		public BlockPos getPos() { return pos; }

		public Direction getFace() { return hitVec.direction; }

		public BlockHitResult getHitVec() { return hitVec; }
	}

	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player, InteractionHand hand) { super(player, hand); }
	}
}
