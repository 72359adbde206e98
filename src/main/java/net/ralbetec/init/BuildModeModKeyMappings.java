/*
 * Defines a client-side toggle key, bound to X by default, and registers it when the key-mapping
 * registration event fires. On each new press it sends a BuildModeToggleMessage to the server and
 * also runs that message's pressAction for the local player. A client tick listener calls the
 * mapping's m_90859_, but only while Minecraft's f_91080_ field is null.
 */
package net.ralbetec.init;

import org.lwjgl.glfw.GLFW;

import net.ralbetec.BuildModeMod;
import net.ralbetec.network.BuildModeToggleMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BuildModeModKeyMappings {
	public static final KeyMapping BUILD_MODE_TOGGLE = new KeyMapping("key.build_mode.build_mode_toggle", GLFW.GLFW_KEY_X,
			"key.categories.build_mode") {
		// Holds the previous key state so the action fires once per press, not on every call while
		// the key stays held.
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
            // Only a change from false to true fires; a release or a repeated true sends nothing.
            if (isDownOld != isDown && isDown) {
				int keypressed = 0;
				int event = 0;
				BuildModeMod.PACKET_HANDLER.sendToServer(new BuildModeToggleMessage(keypressed, event));
				// The same action also runs on the client right away, alongside the server-side
				// handling of the message.
				BuildModeToggleMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressed, event);
			}
            isDownOld = isDown;
		}
	};

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(BUILD_MODE_TOGGLE);
	}

	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (Minecraft.m_91087_().f_91080_ == null) {
				BUILD_MODE_TOGGLE.m_90859_();
			}
		}
	}
}
