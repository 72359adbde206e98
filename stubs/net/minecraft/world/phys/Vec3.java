// Stand-in for Minecraft.
package net.minecraft.world.phys;

public class Vec3 {
	public final double f_82479_, f_82480_, f_82481_;

	public Vec3(double x, double y, double z) {
		f_82479_ = x;
		f_82480_ = y;
		f_82481_ = z;
	}

	public Vec3 m_82549_(Vec3 o) { return new Vec3(f_82479_ + o.f_82479_, f_82480_ + o.f_82480_, f_82481_ + o.f_82481_); }

	public Vec3 m_82546_(Vec3 o) { return m_82549_(o.m_82490_(-1.0)); }

	public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }

	public double m_82526_(Vec3 o) { return f_82479_ * o.f_82479_ + f_82480_ * o.f_82480_ + f_82481_ * o.f_82481_; }

	public Vec3 m_82537_(Vec3 o) {
		return new Vec3(f_82480_ * o.f_82481_ - f_82481_ * o.f_82480_, f_82481_ * o.f_82479_ - f_82479_ * o.f_82481_,
				f_82479_ * o.f_82480_ - f_82480_ * o.f_82479_);
	}

	public double m_82556_() { return m_82526_(this); }

	public Vec3 m_82541_() {
		double length = Math.sqrt(m_82556_());
		// Gives a new zero vector where Minecraft returns its shared Vec3.ZERO.
		return length < 1.0E-4 ? new Vec3(0, 0, 0) : m_82490_(1.0 / length);
	}
}
