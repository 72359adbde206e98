package net.ralbetec.procedures;

import net.ralbetec.network.BuildModeModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnBlockPlaceProcedure {
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The event fires once per hand. Acting only on the main hand keeps one click from running
        // twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        Level world = event.getLevel();
        BuildModeModVariables.PlayerVariables vars = player.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new BuildModeModVariables.PlayerVariables());
        if (!vars.BuildMode) return;

        ItemStack held = player.m_21205_();
        Block heldBlock = Block.m_49814_(held.m_41720_());
        // Only held items whose block differs from Blocks.f_50016_ are handled; anything else
        // keeps its normal use.
        if (heldBlock == Blocks.f_50016_) return;

        // cancel vanilla placement; placement is handled here
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);

        // Only FirstPositionY is tested. The toggle and resetFirst always write all three
        // coordinates together.
        if (vars.FirstPositionY == -9999.0) {
            // First click: compute and save the target pos (same semantics as vanilla: adjacent face)
            handleFirstClick(event, player, world);
        } else {
            // Second click: compute the row end from the look ray and place the row
            handleSecondClick(player, world);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        Level world = event.getLevel();
        BuildModeModVariables.PlayerVariables vars = player.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new BuildModeModVariables.PlayerVariables());
        if (!vars.BuildMode) return;

        ItemStack held = player.m_21205_();
        Block heldBlock = Block.m_49814_(held.m_41720_());
        if (heldBlock == Blocks.f_50016_) return;

        // Clicking into air can finish a row but never start one, because a first position needs a
        // clicked block and face.
        if (vars.FirstPositionY == -9999.0) return; // no first pos saved -> ignore item click

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);

        // complete the row starting at the saved first position
        handleSecondClick(player, world);
    }

    /**
     * Saves the target block and its state. Nothing is placed until the second click.
     */
    private static void handleFirstClick(PlayerInteractEvent.RightClickBlock event, Player player, Level world) {
        BlockHitResult bhr = event.getHitVec();
        Vec3 hitVec = bhr.m_82450_(); // exact hit point on clicked face
        BlockPos clickedPos = event.getPos();
        Direction face = event.getFace();

        // mimic vanilla computing of target pos: if slab orientation matches, place on same block, else adjacent
        BlockPos targetPos = computeTargetPos(world, clickedPos, face);

        // compute blockstate using vanilla placement logic (handles slabs & other blocks)
        ItemStack held = player.m_21205_();
        Block heldBlock = Block.m_49814_(held.m_41720_());
        if (heldBlock == Blocks.f_50016_) return; // safety
        // build a BlockHitResult that mimics vanilla: hit on the clicked face
        BlockHitResult fakeHit = new BlockHitResult(hitVec, face, clickedPos, false);
        BlockPlaceContext ctx = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, held, fakeHit);
        BlockState state = heldBlock.m_5573_(ctx);
        // When the placement logic gives no state, nothing is saved and the next click is still a
        // first click.
        if (state == null) return; // can't place

        // slab fix: ensure correct top/bottom type
        if (heldBlock instanceof SlabBlock && state.m_61138_(BlockStateProperties.f_61397_)) {
            // The row is placed directly, so the slab half has to be chosen from the clicked face
            // here.
            state = fixSlabOrientation(world, state, clickedPos, face, hitVec);
        }

        // play placement sound one block in front of the player's eyes
        Vec3 eye = player.m_20299_(1.0f);
        Vec3 forward = player.m_20154_().m_82541_();
        BlockPos soundPos = BlockPos.m_274446_(eye.m_82549_(forward.m_82490_(1.0)));
        world.m_5594_(null, soundPos, state.m_60827_().m_56777_(), SoundSource.BLOCKS, state.m_60827_().m_56773_(), state.m_60827_().m_56774_());

        // save the first anchor and chosen state
        BlockState storedState = state;
        // storedState exists because the lambda needs an effectively final copy; state may be
        // reassigned above.
        player.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            cap.BuildingBlock = storedState;
            cap.FirstPositionX = targetPos.m_123341_();
            cap.FirstPositionY = targetPos.m_123342_();
            cap.FirstPositionZ = targetPos.m_123343_();
            cap.syncPlayerVariables(player);
        });
    }

    /**
     * Every exit, early or normal, ends in resetFirst, so each second click finishes the row.
     */
    private static void handleSecondClick(Player player, Level world) {
        // read saved data
        BuildModeModVariables.PlayerVariables vars = player.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new BuildModeModVariables.PlayerVariables());
        double sx0 = vars.FirstPositionX;
        double sy0 = vars.FirstPositionY;
        double sz0 = vars.FirstPositionZ;
        BlockState storedState = vars.BuildingBlock;
        if (storedState == null || storedState.m_60734_() == Blocks.f_50016_) { resetFirst(player); return; }

        // inventory
        boolean isCreative = player.m_150110_().f_35937_;
        Item placeItem = storedState.m_60734_().m_5456_();
        // Survival placement is capped by the items carried; creative is not.
        int available = isCreative ? Integer.MAX_VALUE : countItems(player, placeItem);
        if (!isCreative && available <= 0) { resetFirst(player); return; }

        // --- get the player's eye ray (this is the user's look direction) ---
        Vec3 P = player.m_20299_(1.0f);               // eye position
        Vec3 L = player.m_20154_().m_82541_();     // normalized look direction

        // F = stored first block coordinates
        Vec3 F = new Vec3(sx0, sy0, sz0);

        // --- determine the row axis A ---
        // Pick the axis along which the eye is farthest from F, pointing towards the eye.
        double dx = Math.abs(P.f_82479_ - F.f_82479_);
        double dy = Math.abs(P.f_82480_ - F.f_82480_);
        double dz = Math.abs(P.f_82481_ - F.f_82481_);

        Vec3 A; // unit normal axis (one of +/-x,+/-y,+/-z)
        if (dx >= dy && dx >= dz) {
            A = new Vec3(P.f_82479_ >= F.f_82479_ ? 1.0 : -1.0, 0.0, 0.0);
        } else if (dy >= dz) {
            A = new Vec3(0.0, P.f_82480_ >= F.f_82480_ ? 1.0 : -1.0, 0.0);
        } else {
            A = new Vec3(0.0, 0.0, P.f_82481_ >= F.f_82481_ ? 1.0 : -1.0);
        }

        // Split P - F into its component along A and the component perpendicular to A.
        Vec3 FP = P.m_82546_(F);
        Vec3 FP_parallel = A.m_82490_(FP.m_82526_(A));
        Vec3 FP_perp = FP.m_82546_(FP_parallel);

        double fx, fy, fz;
        if (FP_perp.m_82556_() < 1e-6) {
            // eye is extremely on the axis — fallback: use the next block anchor S = F + A
            Vec3 S = F.m_82549_(A);
            // Here placeRow runs from F to F+A, which is two blocks.
            fx = Math.floor(S.f_82479_);
            fy = Math.floor(S.f_82480_);
            fz = Math.floor(S.f_82481_);
        } else {
            // normal of the plane containing A and FP: N = FP × A
            Vec3 N = FP.m_82537_(A); // cross product
            // FP_perp is not near zero here, so this check only catches rounding error.
            if (N.m_82556_() < 1e-6) {
                // degenerate — fallback to the first position
                fx = Math.floor(F.f_82479_);
                fy = Math.floor(F.f_82480_);
                fz = Math.floor(F.f_82481_);
            } else {
                Vec3 N_hat = N.m_82541_();

                // project L onto the plane (remove its component along the plane normal)
                Vec3 Lp = L.m_82546_(N_hat.m_82490_(L.m_82526_(N_hat)));
                if (Lp.m_82556_() < 1e-6) {
                    // ray is perpendicular to the plane — fallback to the first position
                    fx = Math.floor(F.f_82479_);
                    fy = Math.floor(F.f_82480_);
                    fz = Math.floor(F.f_82481_);
                } else {
                    // Build orthonormal basis for plane: A (axis), B_hat = FP_perp normalized.
                    Vec3 B_hat = FP_perp.m_82541_();

                    // express FP in the basis: FP = u*A + v*B
                    double u0 = FP.m_82526_(A);                            // t = 0 value of u
                    double v0 = FP.m_82526_(B_hat);                        // t = 0 value of v

                    double Lu = Lp.m_82526_(A);
                    double Lv = Lp.m_82526_(B_hat);

                    // If Lv is zero, the ray never reaches the axis line
                    if (Math.abs(Lv) < 1e-6) {
                        // fallback to the first position
                        fx = Math.floor(F.f_82479_);
                        fy = Math.floor(F.f_82480_);
                        fz = Math.floor(F.f_82481_);
                    } else {
                        // solve v(t) = v0 + t*Lv = 0 -> t = -v0 / Lv
                        double t = -v0 / Lv;

                        // If t <= 0 the axis line is behind the ray; fallback to the first position
                        if (t <= 0.0) {
                            fx = Math.floor(F.f_82479_);
                            fy = Math.floor(F.f_82480_);
                            fz = Math.floor(F.f_82481_);
                        } else {
                            // The ray is followed at most 512 blocks (the farthest render distance), so a ray
                            // almost parallel to the axis can't end the row out of sight.
                            double u = u0 + Math.min(t, 512.0) * Lu;
                            // final intersection point in world coords
                            Vec3 I = F.m_82549_(A.m_82490_(u));
                            fx = Math.floor(I.f_82479_);
                            fy = Math.floor(I.f_82480_);
                            fz = Math.floor(I.f_82481_);
                        }
                    }
                }
            }
        }

        // --- place blocks along the chosen end anchor ---
        int placed = placeRow(world, player, storedState, sx0, sy0, sz0, fx, fy, fz, available, isCreative);

        // remove items if survival
        if (!isCreative && placed > 0) removeItems(player, placeItem, placed);

        // play a sound one block in front of the player's eyes
        Vec3 eye = player.m_20299_(1.0f);
        Vec3 forward = player.m_20154_().m_82541_();
        BlockPos soundPos = BlockPos.m_274446_(eye.m_82549_(forward.m_82490_(1.0)));
        world.m_5594_(null, soundPos, storedState.m_60827_().m_56777_(), SoundSource.BLOCKS, storedState.m_60827_().m_56773_(), storedState.m_60827_().m_56774_());

        resetFirst(player);
    }

    // Fix slab orientation when placing a second slab
    private static BlockState fixSlabOrientation(Level world, BlockState state, BlockPos clickedPos, Direction face, Vec3 hitVec) {
        BlockState clickedState = world.m_8055_(clickedPos);
        if (clickedState.m_60734_() instanceof SlabBlock && clickedState.m_61138_(BlockStateProperties.f_61397_)) {
            SlabType existing = clickedState.m_61143_(BlockStateProperties.f_61397_);
            // Clicking the top of a bottom slab, or the bottom of a top slab, picks the other half
            // so placeWithSupport merges it into a double slab.
            if (existing == SlabType.BOTTOM && face == Direction.UP) return state.m_61124_(BlockStateProperties.f_61397_, SlabType.TOP);
            if (existing == SlabType.TOP && face == Direction.DOWN) return state.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
        }
        SlabType type = state.m_61143_(BlockStateProperties.f_61397_);
        if (type == SlabType.DOUBLE) {
            // A DOUBLE state is split back into one half. Side faces use the hit height:
            // clickedPos y=64 with hit y=64.7 gives TOP.
            SlabType intended = (face == Direction.DOWN) ? SlabType.TOP
                    : (face == Direction.UP) ? SlabType.BOTTOM
                    : (hitVec.f_82480_ > clickedPos.m_123342_() + 0.5) ? SlabType.TOP : SlabType.BOTTOM;
            return state.m_61124_(BlockStateProperties.f_61397_, intended);
        }
        return state;
    }

    // computeTargetPos: same heuristics as vanilla slab handling
    private static BlockPos computeTargetPos(Level world, BlockPos clicked, Direction face) {
        BlockState state = world.m_8055_(clicked);
        if (state.m_60734_() instanceof SlabBlock) {
            SlabType type = state.m_61143_(BlockStateProperties.f_61397_);
            // A slab clicked on its open half is targeted itself so the new slab can merge into
            // it; everything else targets the neighbour on the clicked face.
            if (type == SlabType.BOTTOM && face == Direction.UP) return clicked;
            if (type == SlabType.TOP && face == Direction.DOWN) return clicked;
        }
        return clicked.m_121945_(face);
    }

    // placeRow — fills along the axis with the largest difference between start and end
    private static int placeRow(Level world, Player player, BlockState state, double sx0, double sy0, double sz0, double fx, double fy, double fz, int maxToPlace, boolean isCreative) {
        double dx = fx - sx0;
        double dy = fy - sy0;
        double dz = fz - sz0;

        // Ties are checked in x, y, z order, so a zero-length row still places the start block
        // through the x branch.
        boolean fillX = Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz);
        boolean fillY = Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz);
        boolean fillZ = Math.abs(dz) >= Math.abs(dx) && Math.abs(dz) >= Math.abs(dy);

        int placed = 0;
        int remaining = isCreative ? Integer.MAX_VALUE : maxToPlace;
        if (remaining <= 0) return 0;

        if (fillX) {
            // The casts are exact because both ends hold whole block coordinates.
            int start = (int) sx0, end = (int) fx;
            int step = end >= start ? 1 : -1;
            // Stops when items run out. Positions that refuse a block are skipped and cost no
            // item.
            for (int x = start; remaining > 0 && (step>0? x<=end : x>=end) ; x += step) {
                BlockPos at = new BlockPos(x, (int) sy0, (int) sz0);
                if (placeWithSupport(world, player, state, at)) { placed++; remaining--; }
            }
            return placed;
        } else if (fillY) {
            int start = (int) sy0, end = (int) fy;
            int step = end >= start ? 1 : -1;
            for (int y = start; remaining > 0 && (step>0? y<=end : y>=end) ; y += step) {
                BlockPos at = new BlockPos((int) sx0, y, (int) sz0);
                if (placeWithSupport(world, player, state, at)) { placed++; remaining--; }
            }
            return placed;
        } else if (fillZ) {
            int start = (int) sz0, end = (int) fz;
            int step = end >= start ? 1 : -1;
            for (int z = start; remaining > 0 && (step>0? z<=end : z>=end) ; z += step) {
                BlockPos at = new BlockPos((int) sx0, (int) sy0, z);
                if (placeWithSupport(world, player, state, at)) { placed++; remaining--; }
            }
            return placed;
        } else {
            return placed;
        }
    }

    // places the block, merging matching slabs into double slabs
    private static boolean placeWithSupport(Level world, Player player, BlockState state, BlockPos pos) {
        Block block = state.m_60734_();
        BlockState existing = world.m_8055_(pos);

        // A matching opposite half turns the existing slab into a double slab, and that counts as
        // one placed item.
        if (block instanceof SlabBlock && state.m_61138_(BlockStateProperties.f_61397_)) {
            SlabType newType = state.m_61143_(BlockStateProperties.f_61397_);

            if (existing.m_60734_() == block && existing.m_61138_(BlockStateProperties.f_61397_)) {
                SlabType existingType = existing.m_61143_(BlockStateProperties.f_61397_);

                if (existingType == SlabType.BOTTOM && newType == SlabType.TOP) {
                    // Flag 3 updates neighbours and sends the change to clients.
                    world.m_7731_(pos, existing.m_61124_(BlockStateProperties.f_61397_, SlabType.DOUBLE), 3);
                    return true;
                }
                if (existingType == SlabType.TOP && newType == SlabType.BOTTOM) {
                    world.m_7731_(pos, existing.m_61124_(BlockStateProperties.f_61397_, SlabType.DOUBLE), 3);
                    return true;
                }
                // A same-half slab is not merged; it falls through to the m_247087_ check like any
                // other block.
                if (existingType == SlabType.DOUBLE) return false;
            }

            if (!existing.m_247087_()) return false;
        } else {
            if (!existing.m_247087_()) return false;
        }

        // simple set; a position the level refuses (outside the build height) costs no item
        return world.m_7731_(pos, state, 3);
    }

    // reset saved first position to the unset sentinel
    private static void resetFirst(Player player) {
        player.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            cap.FirstPositionX = -9999.0;
            cap.FirstPositionY = -9999.0;
            cap.FirstPositionZ = -9999.0;
            cap.syncPlayerVariables(player);
        });
    }

    // inventory helpers
    private static int countItems(Player player, Item item) {
        int count = 0;
        Inventory inv = player.m_150109_();
        // Sums matching stacks from f_35974_ and then f_35976_, in the same order removeItems
        // takes from them.
        for (ItemStack stack : inv.f_35974_) if (!stack.m_41619_() && stack.m_41720_() == item) count += stack.m_41613_();
        for (ItemStack stack : inv.f_35976_) if (!stack.m_41619_() && stack.m_41720_() == item) count += stack.m_41613_();
        return count;
    }

    private static void removeItems(Player player, Item item, int amount) {
        if (amount <= 0) return;
        Inventory inv = player.m_150109_();
        int remaining = amount;

        // Takes from f_35974_ first and uses f_35976_ only for what is still owed.
        for (int i = 0; i < inv.f_35974_.size() && remaining > 0; i++) {
            ItemStack stack = inv.f_35974_.get(i);
            if (!stack.m_41619_() && stack.m_41720_() == item) {
                int toRemove = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(toRemove); remaining -= toRemove;
            }
        }
        for (int i = 0; i < inv.f_35976_.size() && remaining > 0; i++) {
            ItemStack stack = inv.f_35976_.get(i);
            if (!stack.m_41619_() && stack.m_41720_() == item) {
                int toRemove = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(toRemove); remaining -= toRemove;
            }
        }
        inv.m_6596_();
    }
}
