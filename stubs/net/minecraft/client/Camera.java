// Stand-in for Minecraft.
package net.minecraft.client;

import org.joml.Vector3f;

import net.minecraft.world.phys.Vec3;

/** Follows the client player's eyes and look. */
public class Camera {
	public Vec3 m_90583_() { return Minecraft.m_91087_().f_91074_.m_20299_(1.0f); }

	public Vector3f m_253058_() {
		Vec3 look = Minecraft.m_91087_().f_91074_.m_20154_();
		return new Vector3f((float) look.f_82479_, (float) look.f_82480_, (float) look.f_82481_);
	}
}
