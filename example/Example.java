/*
 * Runs the mod outside the game in a small world. It loads the mod, lays stone at y 64 from x -3
 * to 12, puts 64 stone in the server player's slot 0 and stands both players at x -2.5. It then
 * taps X, right-clicks the top of the floor block at x 2, turns toward x 7.5 and right-clicks the
 * air, ticking after each step. Along the way it prints the build mode on both sides, the saved
 * first position, each block found at y 65 and the stone left.
 */
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.ralbetec.network.BuildModeModVariables;

/** Plays the game's part: loads the mod, then a player builds a row of stone with two right-clicks. */
public class Example {
	public static void main(String[] args) throws Exception {
		ModLoader.load();
		Level level = new Level();
		Block stone = new Block("stone");
		for (int x = -3; x <= 12; x++)
			level.m_7731_(new BlockPos(x, 64, 0), stone.m_49966_(), 3);
		Minecraft minecraft = Minecraft.m_91087_();
		// The sync handler writes into whatever Player f_91074_ holds, so the client copy must sit
		// there; client and server are separate objects, each with its own capability data.
		Player client = minecraft.f_91074_ = new Player(level);
		ServerPlayer server = minecraft.serverPlayer = new ServerPlayer(level);
		server.m_150109_().f_35974_.set(0, new ItemStack(stone.m_5456_(), 64));
		client.position = server.position = new Vec3(-2.5, 65, 0.5);

		KeyMapping.press(GLFW.GLFW_KEY_X, true);
		KeyMapping.press(GLFW.GLFW_KEY_X, false);
		minecraft.runTick();
		BlockPos floor = new BlockPos(2, 64, 0);
		// A hit at y 65 is the top face of the floor block at y 64.
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(server, InteractionHand.MAIN_HAND, floor,
				new BlockHitResult(new Vec3(2.5, 65, 0.5), Direction.UP, floor, false)));
		minecraft.runTick();
		var capability = BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY;
		var vars = server.getCapability(capability, null).orElse(null);
		System.out.println("build mode: server " + vars.BuildMode + ", client " + client.getCapability(capability, null).orElse(null).BuildMode);
		System.out.println("first position: " + vars.FirstPositionX + ", " + vars.FirstPositionY + ", " + vars.FirstPositionZ);

		// A unit vector from the eye toward (7.5, 65, 0.5): the eye is at (-2.5, 66.62, 0.5), the
		// difference is (10, -1.62, 0) with length about 10.13, giving about (0.987, -0.160, 0).
		server.look = new Vec3(7.5, 65, 0.5).m_82546_(server.m_20299_(1.0f)).m_82541_();
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(server, InteractionHand.MAIN_HAND));
		minecraft.runTick();
		for (int x = -3; x <= 12; x++)
			if (level.blocks.containsKey(new BlockPos(x, 65, 0)))
				System.out.println("placed " + level.m_8055_(new BlockPos(x, 65, 0)) + " at " + new BlockPos(x, 65, 0));
		System.out.println("stone left: " + server.m_21205_().m_41613_());
	}
}
