/*
 * Keeps each player's build-mode state in a Forge capability and copies the server's values to the
 * owning client. Every Player entity gets its own provider and PlayerVariables when it is built.
 * init registers the capability type and, at common setup, the sync message. Server code changes a
 * PlayerVariables and calls syncPlayerVariables, which encodes the five values; the client handler
 * then copies them on the main thread into the PlayerVariables of Minecraft's f_91074_.
 */
package net.ralbetec.network;

import java.util.function.Supplier;

import net.ralbetec.BuildModeMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BuildModeModVariables {
	/**
	 * Looked up by type through the token; it is usable only once init(RegisterCapabilitiesEvent)
	 * has registered PlayerVariables.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The message id comes from registration order, so this must run in the same order on
		// client and server.
		BuildModeMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new,
				PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilityProvider {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Only players get the provider; for any other entity the capability stays empty.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation(BuildModeMod.MODID, "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * Hands out the one stored instance, so callers change this player's values in place.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability asked of this provider gives empty, so other providers can
			// answer it.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	public static class PlayerVariables {
		public boolean BuildMode = false;
		// -9999.0 means no first position is set.
		public double FirstPositionX = -9999.0;
		public double FirstPositionY = -9999.0;
		public double FirstPositionZ = -9999.0;
		public BlockState BuildingBlock = Blocks.f_50016_.m_49966_();

		/**
		 * Sends only for a ServerPlayer, and only to that player; on any other entity it does
		 * nothing. The message holds this object itself, not a copy.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				BuildModeMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		/**
		 * Reads in the order buffer writes: a boolean, three doubles, then an int state id.
		 * Changing one side alone shifts every later value.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			data.BuildMode = buffer.readBoolean();
			data.FirstPositionX = buffer.readDouble();
			data.FirstPositionY = buffer.readDouble();
			data.FirstPositionZ = buffer.readDouble();
			// The id is Block.m_49956_ of the sender's state, so both sides must number block
			// states alike.
			data.BuildingBlock = Block.m_49803_(buffer.readInt());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.data.BuildMode);
			buffer.writeDouble(message.data.FirstPositionX);
			buffer.writeDouble(message.data.FirstPositionY);
			buffer.writeDouble(message.data.FirstPositionZ);
			buffer.writeInt(Block.m_49956_(message.data.BuildingBlock));
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// enqueueWork defers the copy to the main thread instead of running it on the network
			// thread.
			context.enqueueWork(() -> {
				// When the local player has no capability, the values land in a new, unattached
				// PlayerVariables and are lost.
				PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.BuildMode = message.data.BuildMode;
				variables.FirstPositionX = message.data.FirstPositionX;
				variables.FirstPositionY = message.data.FirstPositionY;
				variables.FirstPositionZ = message.data.FirstPositionZ;
				variables.BuildingBlock = message.data.BuildingBlock;
			});
			// Marked handled at once, before the queued copy has run.
			context.setPacketHandled(true);
		}
	}
}
