// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
	private final SoundEvent place;

	public SoundType(SoundEvent place) { this.place = place; }

	public SoundEvent m_56777_() { return place; }

	/**
	 * Volume and pitch are fixed at 1.
	 */
	public float m_56773_() { return 1.0f; }

	public float m_56774_() { return 1.0f; }
}
