// Stand-in for Minecraft.
package net.minecraft.world.item;

public class ItemStack {
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item m_41720_() { return item; }

	/**
	 * No air-item check, unlike the game.
	 */
	public boolean m_41619_() { return item == null || count <= 0; }

	public int m_41613_() { return count; }

	public void m_41774_(int amount) { count -= amount; }
}
