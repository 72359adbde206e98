// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, new ItemStack(null, 0)));
	public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, new ItemStack(null, 0)));
	public int selected;

	/**
	 * Empty here; the game's version counts changes.
	 */
	public void m_6596_() {
	}
}
