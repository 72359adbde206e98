// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
	public final Level level;
	private final Inventory inventory = new Inventory();
	private final Abilities abilities = new Abilities();
	/** The feet, and a unit vector. */
	public Vec3 position = new Vec3(0, 0, 0), look = new Vec3(0, 0, 1);

	public Player(Level level) { this.level = level; }

	public ItemStack m_21205_() { return inventory.f_35974_.get(inventory.selected); }

	public Abilities m_150110_() { return abilities; }

	public Inventory m_150109_() { return inventory; }

	/**
	 * Ignores partialTick and pose: the eye is fixed 1.62 above the feet, unlike the game.
	 */
	public Vec3 m_20299_(float partialTick) { return position.m_82549_(new Vec3(0, 1.62, 0)); }

	public Vec3 m_20154_() { return look; }
}
