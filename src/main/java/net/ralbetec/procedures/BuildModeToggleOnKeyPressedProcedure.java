/*
 * Flips an entity's BuildMode flag and resets the stored first position to the -9999.0 sentinel,
 * syncing the capability after each change. A null entity is ignored. The flag is read through a
 * fresh PlayerVariables fallback, so an entity without the capability reads as false but receives
 * no writes, because every write goes through ifPresent.
 */
package net.ralbetec.procedures;

import net.ralbetec.network.BuildModeModVariables;
import net.minecraft.world.entity.Entity;

public class BuildModeToggleOnKeyPressedProcedure {

	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Example: a stored true becomes false, and a stored false becomes true.
		if ((entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new BuildModeModVariables.PlayerVariables())).BuildMode) {
			entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.BuildMode = false;
				capability.syncPlayerVariables(entity);
			});
		} else {
			entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.BuildMode = true;
				capability.syncPlayerVariables(entity);
			});
		}
		// X, Y and Z are reset and synced one at a time, so one toggle issues four syncs when the
		// capability is present.
		entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.FirstPositionX = -9999.0;
			capability.syncPlayerVariables(entity);
		});
		entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.FirstPositionY = -9999.0;
			capability.syncPlayerVariables(entity);
		});
		entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.FirstPositionZ = -9999.0;
			capability.syncPlayerVariables(entity);
		});
	}
}
