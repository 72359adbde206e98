/*
 * Tests the mod end to end. The mod loads once, and each test gets a fresh level with stone at y
 * 64 from x -3 to 14, separate client and server players at x -2.5, and 64 stone in the server's
 * main hand. Helpers act as the player: pressX taps X and ticks; click posts a right-click on a
 * block face and ticks; clickAir turns the server player's look toward a point and posts an item
 * right-click; row lists the x of each block at y 65.
 */
package net.ralbetec;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.ralbetec.init.BuildModeModKeyMappings;
import net.ralbetec.network.BuildModeModVariables;
import net.ralbetec.network.BuildModeModVariables.PlayerVariables;
import net.ralbetec.network.BuildModeToggleMessage;

class BuildModeModTest {
	static Object mod;
	/**
	 * Static so each block's states are made once; every new Block adds its states to Block's
	 * shared id list.
	 */
	static final Block STONE = new Block("stone");
	static final SlabBlock SLAB = new SlabBlock("slab");
	final Minecraft minecraft = Minecraft.m_91087_();
	InteractionHand hand = InteractionHand.MAIN_HAND;
	Level level;
	Player client;
	Player server;

	@BeforeAll
	static void load() throws Exception {
		mod = ModLoader.load();
	}

	@BeforeEach
	void world() {
		level = new Level();
		for (int x = -3; x <= 14; x++)
			level.m_7731_(new BlockPos(x, 64, 0), STONE.m_49966_(), 3);
		client = minecraft.f_91074_ = new Player(level);
		server = minecraft.serverPlayer = new ServerPlayer(level);
		client.position = server.position = new Vec3(-2.5, 65, 0.5);
		hold(new ItemStack(STONE.m_5456_(), 64), 0);
	}

	void hold(ItemStack main, int offHand) {
		// Slot 0 is what m_21205_ returns while selected stays 0; the offhand gets the same item
		// with its own count, and a count of 0 leaves it empty.
		server.m_150109_().f_35974_.set(0, main);
		server.m_150109_().f_35976_.set(0, new ItemStack(main.m_41720_(), offHand));
	}

	List<Integer> counts() {
		return List.of(server.m_21205_().m_41613_(), server.m_150109_().f_35976_.get(0).m_41613_());
	}

	static PlayerVariables vars(Player player) {
		return player.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	static List<Object> values(PlayerVariables vars) {
		return List.of(vars.BuildMode, vars.FirstPositionX, vars.FirstPositionY, vars.FirstPositionZ, vars.BuildingBlock);
	}

	/**
	 * The down press adds one click and the up press adds none; the tick then lets the mod take
	 * the click and calls SimpleChannel.deliver.
	 */
	void pressX() {
		KeyMapping.press(GLFW.GLFW_KEY_X, true);
		KeyMapping.press(GLFW.GLFW_KEY_X, false);
		minecraft.runTick();
	}

	boolean clickFloor() {
		// A hit at y 65 is the top face of the floor block at (2, 64, 0).
		return click(new BlockPos(2, 64, 0), Direction.UP, 65);
	}

	boolean click(BlockPos pos, Direction face, double hitY) {
		Vec3 hit = new Vec3(pos.m_123341_() + 0.5, hitY, 0.5);
		PlayerInteractEvent event = new PlayerInteractEvent.RightClickBlock(server, hand, pos, new BlockHitResult(hit, face, pos, false));
		MinecraftForge.EVENT_BUS.post(event);
		minecraft.runTick();
		// True only when a handler canceled the event with FAIL; canceling with any other result
		// still gives false.
		return event.isCanceled() && event.getCancellationResult() == InteractionResult.FAIL;
	}

	boolean clickAir(double lookAtX) {
		// A unit vector from the eye to (lookAtX, 65, 0.5). From the start position the eye is at
		// (-2.5, 66.62, 0.5), so 7.5 gives about (0.987, -0.160, 0).
		server.look = new Vec3(lookAtX, 65, 0.5).m_82546_(server.m_20299_(1.0f)).m_82541_();
		boolean canceled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(server, InteractionHand.MAIN_HAND));
		minecraft.runTick();
		return canceled;
	}

	List<Integer> buildRow() {
		pressX();
		clickFloor();
		clickAir(7.5);
		return row();
	}

	List<Integer> row() {
		// Keeps the x of each block at y 65, ignoring z, in ascending order.
		return level.blocks.keySet().stream().filter(pos -> pos.m_123342_() == 65).map(BlockPos::m_123341_).sorted().toList();
	}

	@Test
	void loading() {
		assertInstanceOf(BuildModeMod.class, mod);
		assertTrue(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY.isRegistered());
		assertTrue(BuildModeMod.PACKET_HANDLER.messages.keySet()
				.containsAll(List.of(BuildModeToggleMessage.class, BuildModeModVariables.PlayerVariablesSyncMessage.class)));
	}

	@Test
	void keyMappingIsRegisteredWithTextAndTicksTakeItsClicks() throws Exception {
		KeyMapping key = BuildModeModKeyMappings.BUILD_MODE_TOGGLE;
		assertTrue(KeyMapping.ALL.contains(key) && key.key == GLFW.GLFW_KEY_X);
		String lang = new String(getClass().getResourceAsStream("/assets/build_mode/lang/en_us.json").readAllBytes());
		assertTrue(lang.contains('"' + key.name + '"') && lang.contains('"' + key.category + '"'));
		pressX();
		// The tick in pressX used up the only click, so none is left.
		assertFalse(key.m_90859_());
	}

	@Test
	void toggleRunsOnTheClientAtOnceAndOnTheServerThroughTheNetwork() {
		KeyMapping.press(GLFW.GLFW_KEY_X, true);
		// Key down alone switches the client on at once; the server follows only after the tick
		// delivers the message.
		assertEquals(List.of(true, false), List.of(vars(client).BuildMode, vars(server).BuildMode));
		KeyMapping.press(GLFW.GLFW_KEY_X, false);
		minecraft.runTick();
		assertEquals(List.of(true, true), List.of(vars(client).BuildMode, vars(server).BuildMode));
	}

	@Test
	void holdingXTogglesOnceAndTheNextPressTurnsOffAndClearsTheFirstPosition() {
		// X goes down twice before its first release, yet the floor click after it must still save
		// a first position, so build mode is on once rather than toggled back off.
		KeyMapping.press(GLFW.GLFW_KEY_X, true);
		pressX();
		clickFloor();
		assertEquals(2.0, vars(client).FirstPositionX);
		pressX();
		// Compares the mode and the three coordinates with fresh defaults; BuildingBlock is left
		// out.
		assertEquals(values(new PlayerVariables()).subList(0, 4), values(vars(client)).subList(0, 4));
	}

	@Test
	void playerVariablesStartUnsetAndSyncAllFiveValuesToTheClient() {
		PlayerVariables vars = vars(server);
		assertEquals(List.of(false, -9999.0, -9999.0, -9999.0, Blocks.f_50016_.m_49966_()), values(vars));
		vars.BuildMode = true;
		vars.FirstPositionX = 1;
		vars.FirstPositionY = 2;
		vars.FirstPositionZ = 3;
		// A non-default state, so the sync must carry the exact state id and not just the block.
		vars.BuildingBlock = SLAB.m_49966_().m_61124_(BlockStateProperties.f_61397_, SlabType.TOP);
		vars.syncPlayerVariables(server);
		minecraft.runTick();
		assertEquals(values(vars), values(vars(client)));
	}

	@Test
	void firstClickSavesTheTargetAndStateAndCancelsTheUse() {
		pressX();
		assertTrue(clickFloor());
		// The saved position is the placement spot, one above the clicked block: (2, 65, 0).
		assertEquals(List.of(true, 2.0, 65.0, 0.0, STONE.m_49966_()), values(vars(client)));
		assertEquals(List.of(), row());
		assertEquals(1, level.sounds.size());
	}

	@Test
	void secondClickPlacesTheRowToWhereThePlayerLooksAndTakesTheItems() {
		// Only the client moves, so the expected row shows that the server player's position and
		// look set its end.
		client.position = new Vec3(5.5, 80, 0.5);
		assertEquals(List.of(2, 3, 4, 5, 6, 7, 8), buildRow());
		// Seven blocks from x 2 to 8 leave 64 - 7 = 57 in the main hand.
		assertEquals(List.of(64 - 7, 0), counts());
		assertEquals(-9999.0, vars(client).FirstPositionY);
	}

	@Test
	void theEventIsLeftAloneOutOfBuildModeWithoutABlockAndForTheOffHand() {
		// Not canceled when build mode is off, when the air is clicked before any first position,
		// with the offhand, with a non-block item, or with an empty hand.
		assertFalse(clickFloor());
		pressX();
		assertFalse(clickAir(7.5));
		hand = InteractionHand.OFF_HAND;
		assertFalse(clickFloor());
		hand = InteractionHand.MAIN_HAND;
		hold(new ItemStack(new Item(), 1), 0);
		assertFalse(clickFloor());
		hold(new ItemStack(null, 0), 0);
		assertFalse(clickFloor());
		assertEquals(List.of(), row());
	}

	@Test
	void theRowRunsBothWaysStopsWhenItemsRunOutTakesMainFirstAndNoneInCreativeAndSkipsBlockedPositions() {
		hold(new ItemStack(STONE.m_5456_(), 2), 3);
		// 2 main-hand plus 3 offhand items give 5 blocks, x 2 to 6, and empty both stacks.
		assertEquals(List.of(2, 3, 4, 5, 6), buildRow());
		assertEquals(List.of(0, 0), counts());
		world();
		hold(new ItemStack(STONE.m_5456_(), 2), 9);
		level.m_7731_(new BlockPos(4, 65, 0), SLAB.m_49966_(), 3);
		buildRow();
		// The slab at x 4 takes one of the seven spots, so 6 are placed: 2 from the main hand and
		// 4 of the 9 in the offhand, leaving 5.
		assertEquals(List.of(0, 5), counts());
		world();
		// With Abilities.f_35937_ set, the placements below use no items, so the count stays 1.
		server.m_150110_().f_35937_ = true;
		hold(new ItemStack(STONE.m_5456_(), 1), 0);
		client.position = server.position = new Vec3(12.5, 65, 0.5);
		pressX();
		click(new BlockPos(8, 64, 0), Direction.UP, 65);
		clickAir(5.5);
		// Standing at x 12.5 and looking toward 5.5 runs the row toward lower x, from 8 down to 4.
		assertEquals(List.of(4, 5, 6, 7, 8), row());
		assertEquals(List.of(1, 0), counts());
		click(new BlockPos(8, 64, 0), Direction.UP, 65);
		clickAir(1e5);
		// Aiming at x 100000 must still give a row of fewer than 600 blocks.
		assertTrue(row().size() < 600);
	}

	@Test
	void slabsMergeIntoDoubleAndADoublePlacementIsSplitByTheHitHeight() {
		level.m_7731_(new BlockPos(2, 65, 0), SLAB.m_49966_(), 3);
		hold(new ItemStack(SLAB.m_5456_(), 64), 0);
		pressX();
		click(new BlockPos(2, 65, 0), Direction.UP, 65.5);
		clickAir(7.5);
		// A slab row over the slab at (2, 65, 0) must turn it into a double slab.
		assertEquals(SlabType.DOUBLE, level.m_8055_(new BlockPos(2, 65, 0)).m_61143_(BlockStateProperties.f_61397_));
		level.m_7731_(new BlockPos(1, 65, 0), STONE.m_49966_(), 3);
		click(new BlockPos(1, 65, 0), Direction.EAST, 65.7);
		// A click on the stone's east side 0.7 above its bottom (65.7 - 65) is expected to save a
		// top slab; 0.2 above gives a bottom one.
		assertEquals(SlabType.TOP, vars(server).BuildingBlock.m_61143_(BlockStateProperties.f_61397_));
		clickAir(7.5);
		click(new BlockPos(1, 65, 0), Direction.EAST, 65.2);
		assertEquals(SlabType.BOTTOM, vars(server).BuildingBlock.m_61143_(BlockStateProperties.f_61397_));
	}
}
