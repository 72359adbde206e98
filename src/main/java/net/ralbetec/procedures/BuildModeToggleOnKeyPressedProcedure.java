package net.ralbetec.procedures;

import net.ralbetec.network.BuildModeModVariables;
import net.minecraft.world.entity.Entity;

public class BuildModeToggleOnKeyPressedProcedure {

	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Without the capability, the flag is read from a fresh PlayerVariables. Every write below
		// goes through ifPresent, so in that case nothing changes.
		if ((entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new BuildModeModVariables.PlayerVariables())).BuildMode) {
			{
				boolean _setval = false;
				entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.BuildMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		} else {
			{
				boolean _setval = true;
				entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.BuildMode = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		{
			// -9999.0 means no first position is set. Toggling either way drops any half-started
			// row. Each field syncs on its own, so one toggle sends four syncs.
			double _setval = -9999.0;
			entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.FirstPositionX = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = -9999.0;
			entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.FirstPositionY = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = -9999.0;
			entity.getCapability(BuildModeModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.FirstPositionZ = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
