// Stand-in for Forge.
package net.minecraftforge.network.simple;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** The client's peer on the server is Minecraft.serverPlayer. */
public class SimpleChannel {
	private static final Queue<Runnable> IN_FLIGHT = new ArrayDeque<>();
	public final Map<Class<?>, BiFunction<Object, ServerPlayer, Runnable>> messages = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		messages.put(type, (message, sender) -> {
			FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
			encoder.accept(type.cast(message), buffer);
			NetworkEvent.Context context = new NetworkEvent.Context(sender);
			return () -> handler.accept(decoder.apply(buffer), () -> context);
		});
	}

	/**
	 * Nothing is handled until deliver is called; Forge sends the packet over the connection.
	 */
	public void sendToServer(Object message) {
		IN_FLIGHT.add(messages.get(message.getClass()).apply(message, Minecraft.m_91087_().serverPlayer));
	}

	public void send(PacketDistributor.PacketTarget target, Object message) {
		// Messages for players other than the local one are dropped; Forge sends to the given
		// player.
		if (target.player() == Minecraft.m_91087_().serverPlayer)
			IN_FLIGHT.add(messages.get(message.getClass()).apply(message, null));
	}

	/** Runs the handlers of all messages sent, and of those they send. */
	public static void deliver() {
		while (!IN_FLIGHT.isEmpty())
			IN_FLIGHT.poll().run();
	}
}
