/*
 * Carries two ints from client to server for the build-mode key. The server handler passes them,
 * with the sending player, to pressAction on the main thread. A keypressed of 0 runs
 * BuildModeToggleOnKeyPressedProcedure for that player.
 */
package net.ralbetec.network;

import java.util.function.Supplier;

import net.ralbetec.BuildModeMod;
import net.ralbetec.procedures.BuildModeToggleOnKeyPressedProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BuildModeToggleMessage {
	int keypressed, event;

	public BuildModeToggleMessage(int keypressed, int event) {
		this.keypressed = keypressed;
		this.event = event;
	}

	/**
	 * Reads the two ints in the order buffer writes them.
	 */
	public BuildModeToggleMessage(FriendlyByteBuf buffer) {
		this.keypressed = buffer.readInt();
		this.event = buffer.readInt();
	}

	public static void buffer(BuildModeToggleMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.keypressed);
		buffer.writeInt(message.event);
	}

	public static void handler(BuildModeToggleMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// getSender gives the server player that sent the message.
		context.enqueueWork(() -> pressAction(context.getSender(), message.keypressed, message.event));
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int keypressed, int event) {
		// Any other keypressed value does nothing; for example, 1 runs no procedure.
		if (keypressed == 0) {
			BuildModeToggleOnKeyPressedProcedure.execute(entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Shares the channel's id counter, so the order of registrations must match on both sides.
		BuildModeMod.addNetworkMessage(BuildModeToggleMessage.class, BuildModeToggleMessage::buffer, BuildModeToggleMessage::new,
				BuildModeToggleMessage::handler);
	}
}
