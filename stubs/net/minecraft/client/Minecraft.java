// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public Player f_91074_;
	public Object f_91080_;
	/** The server's player for this client's connection. */
	public ServerPlayer serverPlayer;

	public static Minecraft m_91087_() { return INSTANCE; }

	/**
	 * Just a client tick event and SimpleChannel.deliver, unlike the game.
	 */
	public void runTick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
		SimpleChannel.deliver();
	}
}
