/*
 * Reads the plugin's configuration under the dogTags root and turns it into messages, dog tag
 * text, reward items with chances, GUI slot lists and GUI item stacks. Every getter reads through
 * the plugin instance stored by initConfigManager, so that must run first. No getter caches a
 * value, so the next read after reloadConfig sees the reloaded file. Each getter keeps its
 * fallback only when the lookup throws; it then logs the problem to the console and calls
 * sendMessage, which tells online operators to check the console. getItems walks the items section
 * key by key, and the head of its list is always the item being filled in.
 */
package net.dorraria.dogtags.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.dorraria.dogtags.DogTags;
import net.dorraria.dogtags.common.CommonCooldown;
import net.dorraria.dogtags.objects.ChanceItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfigManager {
	/**
	 * Plugin instance set by initConfigManager; every config read goes through it.
	 */
	private static DogTags dt;
	/**
	 * Prefix joined to each relative key, e.g. "gui.rows" is read at dogTags.gui.rows; getItemMeta
	 * shadows it with a narrower prefix.
	 */
	private static final String ROOT_NAME = "dogTags.";
	/**
	 * Looked up once when the class is first loaded; every diagnostic line in this class is
	 * written here.
	 */
	private static final ConsoleCommandSender console = Bukkit.getConsoleSender();

	public static void initConfigManager() {
		// Copies the plugin's static instance; the getters dereference dt, so this must run before
		// any of them.
		dt = DogTags.dogTags;
	}

	public static void reloadConfig() {
		/**
		 * Reload the config
		 */
		dt.reloadConfig();
	}

	/**
	 * Returns the configured text as written, with no & color translation; the fallback survives
	 * only a thrown NullPointerException, otherwise whatever getString yields is returned.
	 */
	public static String playerDoesntHaveDogTagMessage() {
		/**
		 * Get the messages.playerDoesntHaveDogTag value
		 */
		String key = "messages.playerDoesntHaveDogTag";
		String message = "Default_Message_0";
		try {
			message = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + message);
			sendMessage(ChatColor.RED + "error");
		}
		return message;
	}

	/**
	 * Same pattern as the previous message getter: the fallback is kept only if the lookup throws.
	 */
	public static String playerInventoryIsFullMessage() {
		/**
		 * Get the messages.playerInventoryIsFull value
		 */
		String key = "messages.playerInventoryIsFull";
		String message = "Default_Message_1";
		try {
			message = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + message);
			sendMessage(ChatColor.RED + "error");
		}
		return message;
	}

	/**
	 * Returns the raw lore lines with no & translation; the empty list is returned only if the
	 * lookup throws.
	 */
	public static List<String> getDogTagLore() {
		/**
		 * Get the dogTag.lore value
		 */
		String key = "dogTag.lore";
		List<String> lore = new ArrayList<String>();
		try {
			lore = dt.getConfig().getStringList(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to an empty lore");
			sendMessage(ChatColor.RED + "error");
		}
		return lore;
	}

	/**
	 * The display name comes back untranslated; callers handle any color codes.
	 */
	public static String getDogTagDisplayName() {
		/**
		 * Get the dogTag.displayName value
		 */
		String key = "dogTag.displayName";
		String displayName = "Default_DogTag_DisplayName";
		try {
			displayName = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + displayName);
			sendMessage(ChatColor.RED + "error");
		}
		return displayName;
	}

	public static ArrayList<ChanceItem> getItems() {
		/**
		 * @implNote iterates the items section deeply. Every first depth key starts a
		 *           new item, which is put at the head of the list; deeper keys set
		 *           the properties of that item. Under "enchants", a depth 3 key names
		 *           an enchantment and a depth 4 key sets the level of the last
		 *           enchantment found.
		 */

		String key = "items";
		// Items are inserted at index 0, so the finished list runs in reverse of config order,
		// e.g. keys diamond then stone give [stone, diamond].
		ArrayList<ChanceItem> list = new ArrayList<ChanceItem>(); // list of the ItemStack to add
		ConfigurationSection section = dt.getConfig().getConfigurationSection(ROOT_NAME + key);
		// Set or cleared by each depth 3 enchants key, which comes before its depth 4 level key in
		// the walk.
		Enchantment lastEnchant = null; // Store the last enchantment to add its level at
		// Reassigned by every first depth key, so an unknown material hides only its own property
		// keys.
		boolean unknownMaterial = false; // Set while the keys of an item left out are passed over
		for (String k : section.getKeys(true)) {
			// The depth of the key tells an item property path from a new item
			int depth = k.split("\\.").length;
			if (depth > 1) { // Path of some item key ->
				if (unknownMaterial)
					continue;
				// The match is a case-sensitive substring test on the whole path, checked in this
				// order. A path whose item or enchantment name contains an earlier word goes to
				// that branch instead; only damage is matched as the path's last key, so that a
				// lowercase enchantment key holding "damage" reaches the enchants branch.
				if (k.contains("quantity")) {
					// Starts at 1 and keeps that only if getInt throws.
					int defVal = 1;
					try {
						defVal = section.getInt(k);
					} catch (NumberFormatException e) {
						console.sendMessage(ChatColor.RED + "Quantity specified at " + k + "("
								+ section.getString(k) + ") not valid!");
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + defVal);
						sendMessage(ChatColor.RED + "error");
					} catch (NullPointerException e) {
						console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + defVal);
						sendMessage(ChatColor.RED + "error");
					}
					// Rebuilds the stack from its type and this amount alone, so damage, meta or
					// enchantments set by earlier keys of the same item are not carried over; keys
					// take effect in config order.
					list.get(0).setItemStack(new ItemStack(list.get(0).getItemStack().getType(), defVal));
				} else if (k.endsWith(".damage")) {
					int damage = 1;
					try {
						damage = section.getInt(k);
					} catch (NumberFormatException e) {
						console.sendMessage(ChatColor.RED + "Damage specified at " + k + "(" + section.getString(k)
								+ ") not valid!");
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + damage);
						sendMessage(ChatColor.RED + "error");
					} catch (NullPointerException e) {
						console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + damage);
						sendMessage(ChatColor.RED + "error");
					}
					// Negative damage is clamped, e.g. -3 becomes 0, before the stack is rebuilt.
					if (damage < 0) {
						console.sendMessage(ChatColor.RED + "The specified damage (" + damage
								+ ") is lower than zero. For this reason it will be set to 0 at " + k);
						damage = 0;
					}
					// Rebuilds with type, current amount and damage only, so meta and enchantments
					// added before this key are not kept; the int reaches a short through its
					// decimal string.
					list.get(0).setItemStack(new ItemStack(list.get(0).getItemStack().getType(),
							list.get(0).getItemStack().getAmount(), Short.parseShort(Integer.toString(damage))));
				} else if (k.contains("displayName")) {
					// Bukkit hands out a copy of the meta, so the changed meta is written back to
					// the stack below.
					ItemMeta meta = list.get(0).getItemStack().getItemMeta();
					String displayName = "Default_Item_DisplayName";
					try {
						displayName = section.getString(k);
					} catch (NullPointerException e) {
						console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + displayName);
						sendMessage(ChatColor.RED + "error");
					}
					// & color codes in the display name are turned into section codes.
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
					list.get(0).getItemStack().setItemMeta(meta);
				} else if (k.contains("lore")) {
					ItemMeta meta = list.get(0).getItemStack().getItemMeta();
					List<String> lore;
					try {
						lore = section.getStringList(k);
						// Lines holding & are rewritten in place; the meta is set inside the loop,
						// so an empty list leaves the item's lore untouched.
						if (lore != null) {
							for (int i = 0; i < lore.size(); i++) {
								if (lore.get(i).contains("&"))
									lore.set(i, ChatColor.translateAlternateColorCodes('&', lore.get(i)));
								meta.setLore(lore);
								list.get(0).getItemStack().setItemMeta(meta);
							}
						}
					} catch (NullPointerException e) {
						console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to NO LORE");
						sendMessage(ChatColor.RED + "error");
					}
				} else if (k.contains("enchants")) {
					/**
					 * A depth 3 key is the enchantment name, a depth 4 key is the level of the
					 * last enchantment found
					 */
					if (depth == 3) {
						// A depth 2 "enchants" key matches neither depth branch and does nothing;
						// only its children act.
						ItemStack current = list.get(0).getItemStack();
						// The last path part is upper-cased to form the enchantment name, e.g.
						// a.enchants.b looks up B.
						Enchantment enchant = Enchantment.getByName(k.split("\\.")[depth - 1].toUpperCase());
						if (enchant != null) {
							// Added at level 1 on any item type; a following depth 4 key replaces
							// this level.
							current.addUnsafeEnchantment(enchant, 1);
							list.get(0).setItemStack(current);
							lastEnchant = enchant;
						} else {
							lastEnchant = null;
							console.sendMessage(ChatColor.RED + "Cannot find the enchant "
									+ k.split("\\.")[depth - 1] + " at " + k);
							console.sendMessage(ChatColor.DARK_RED + "Please specify a valid one");
							sendMessage(ChatColor.RED + "error");
						}
					} else if (depth == 4) {
						// A level applies only to the enchantment found by the preceding depth 3
						// key; adding the same enchantment again overwrites its level.
						if (lastEnchant != null) {
							int level = 1;
							try {
								level = section.getInt(k);
							} catch (NumberFormatException e) {
								console
										.sendMessage(ChatColor.RED + "Enchantment level specified at " + k + "("
												+ section.getString(k) + ") not valid!");
								console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + level);
								sendMessage(ChatColor.RED + "error");
							} catch (NullPointerException e) {
								console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
								console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + level);
								sendMessage(ChatColor.RED + "error");
							}
							list.get(0).getItemStack().addUnsafeEnchantment(lastEnchant, level);
						} else {
							console.sendMessage(ChatColor.RED + "Level specified for a non-existing enchantment");
							console.sendMessage(ChatColor.DARK_RED + "Check previous errors");
							sendMessage(ChatColor.RED + "error");
						}
					}
				} else if (k.contains("chance")) {
					// Starts at 10 and keeps that only if getInt throws.
					int chance = 10;
					try {
						chance = section.getInt(k);
					} catch (NumberFormatException e) {
						console.sendMessage(ChatColor.RED + "Chance specified at " + k + "(" + section.getString(k)
								+ ") not valid!");
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + chance);
						sendMessage(ChatColor.RED + "error");
					} catch (NullPointerException e) {
						console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + chance);
						sendMessage(ChatColor.RED + "error");
					}
					// Zero and negative chances are replaced by 10.
					if (chance <= 0) {
						chance = 10;
						console.sendMessage(ChatColor.RED + "Chance must be greater than zero!");
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + chance);
						sendMessage(ChatColor.RED + "error");
					}
					// Until a chance key is seen the item keeps the -1 it was created with.
					list.get(0).setChance(chance);
				} else if (k.contains("message")) {
					String msg = "Default_Item_Message";
					try {
						msg = section.getString(k);
					} catch (NullPointerException e) {
						console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + k);
						console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + msg);
						sendMessage(ChatColor.RED + "error");
					}
					// Stored as written, with no & translation; until a message key is seen it
					// stays null.
					list.get(0).setMessage(msg);
				}

			} else { // New item
				// Material.getMaterial returns null for an unknown name; that item is reported and
				// left out with its keys.
				String name = k.split("\\.")[depth - 1];
				Material material = Material.getMaterial(name.toUpperCase());
				unknownMaterial = material == null;
				if (unknownMaterial) {
					console.sendMessage(ChatColor.RED + "Cannot find the material " + name);
					console.sendMessage(ChatColor.DARK_RED + "The item is left out. Please specify a valid one");
					sendMessage(ChatColor.RED + "error");
					continue;
				}
				ItemStack newItem = new ItemStack(material);
				// New ChanceItem starts with chance -1 and a null message; its property keys that
				// follow fill them in through list.get(0).
				list.add(0, new ChanceItem(newItem, -1, null));
			}
		}
		return list;
	}

	public static boolean openWithoutDogTag() {
		/**
		 * Get the command.openWithoutDogTag value
		 */
		String key = "command.openWithoutDogTag";
		// The true fallback is kept only if the lookup throws; any boolean the config returns
		// replaces it.
		boolean defVal = true;
		try {
			defVal = dt.getConfig().getBoolean(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + defVal);
			sendMessage(ChatColor.RED + "error");
		}
		return defVal;
	}

	public static int getGuiRows() {
		/**
		 * Get the gui.rows value
		 */
		String key = "gui.rows";
		// Starts at 3; a value read as zero or below is also replaced by 3, so callers always get
		// at least one row, e.g. 3 rows give 27 slots for the position checks.
		int rowsFromConfig = 3;
		try {
			rowsFromConfig = dt.getConfig().getInt(ROOT_NAME + key);
		} catch (NumberFormatException e) {
			console.sendMessage(ChatColor.RED + dt.getConfig().getString(ROOT_NAME + key)
					+ " is not a valid row number number");
			console.sendMessage(ChatColor.DARK_RED + "Setting default rows to 3");
			sendMessage(ChatColor.RED + "error");
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + rowsFromConfig);
			sendMessage(ChatColor.RED + "error");
		}
		if (rowsFromConfig <= 0) {
			rowsFromConfig = 3;
			console.sendMessage(ChatColor.RED + "Rows of the GUI must be greater than zero!");
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + rowsFromConfig);
			sendMessage(ChatColor.RED + "error");
		}
		return rowsFromConfig;
	}

	public static List<Integer> getDogTagInputsPositions() {
		/**
		 * Get the gui.dogTagInput.positions value
		 */
		String key = "gui.dogTagInput.positions";
		// Stays the empty list that the catch blocks append to, because a throwing getIntegerList
		// leaves the assignment undone.
		List<Integer> list = new ArrayList<Integer>();
		try {
			list = dt.getConfig().getIntegerList(ROOT_NAME + key);
		} catch (NumberFormatException e) {
			console.sendMessage(ChatColor.RED + "Invalid list of positions for DogTag inputs");
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value");
			// Fallback slot is rows / 2 * 9 - 4 in integer math: 3 rows give 1 * 9 - 4 = 5, 6 rows
			// give 23, and 1 row gives -4, which the loop below removes.
			list.add(getGuiRows() / 2 * 9 - 4);
			sendMessage(ChatColor.RED + "error");
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + (getGuiRows() / 2 * 9 - 4));
			list.add(getGuiRows() / 2 * 9 - 4);
			sendMessage(ChatColor.RED + "error");
		}
		// Positions at or past rows * 9 stay in the list with a warning, while negative ones are
		// removed through the iterator; with 3 rows, 30 stays and -1 goes. getGuiRows is read
		// again for each element, so its own errors repeat.
		for (Iterator<Integer> it = list.iterator(); it.hasNext();) {
			int i = it.next();
			if (i >= getGuiRows() * 9) {
				console.sendMessage(ChatColor.YELLOW + "WARNING: the specified input (" + i
						+ ") is higher than the spaces available in the GUI. For this reason it will be not displayed on it!");
				sendMessage(ChatColor.YELLOW + "warning");
			} else if (i < 0) {
				it.remove();
				console.sendMessage(ChatColor.YELLOW + "WARNING: the specified input (" + i
						+ ") is lower then zero. For this reason it won't be displayed on the GUI!");
				sendMessage(ChatColor.YELLOW + "warning");
			}
		}
		return list;
	}

	public static List<Integer> getRewardsPositions() {
		/**
		 * Get the gui.rewards.positions value
		 */
		String key = "gui.rewards.positions";
		// Starts empty; the catch blocks fall back to slot 0.
		List<Integer> list = new ArrayList<Integer>();
		try {
			list = dt.getConfig().getIntegerList(ROOT_NAME + key);
		} catch (NumberFormatException e) {
			console.sendMessage(ChatColor.RED + "Invalid list of positions for rewards positions");
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value");
			list.add(0);
			sendMessage(ChatColor.RED + "error");
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + 0);
			list.add(0);
			sendMessage(ChatColor.RED + "error");
		}
		// Same slot rules as the dog tag inputs: beyond rows * 9 kept with a warning, below zero
		// removed.
		for (Iterator<Integer> it = list.iterator(); it.hasNext();) {
			int i = it.next();
			if (i >= getGuiRows() * 9) {
				console.sendMessage(ChatColor.YELLOW + "WARNING: the specified reward position (" + i
						+ ") is higher than the spaces available in the GUI. For this reason it will be not displayed on it!");
				sendMessage(ChatColor.YELLOW + "warning");
			} else if (i < 0) {
				it.remove();
				console.sendMessage(ChatColor.YELLOW + "WARNING: the specified reward position (" + i
						+ ") is lower then zero. For this reason it won't be displayed on the GUI!");
				sendMessage(ChatColor.YELLOW + "warning");
			}
		}
		return list;
	}

	public static ItemStack getRewardsItemStack() {
		// Fallback is a glass pane with data value 5, built fresh on each call.
		final ItemStack DEFAULT_ITEM_STACK = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
		/**
		 * Get the gui.rewards.material value
		 */
		String key = "gui.rewards.material";
		Material mat;
		try {
			// A null material string makes toUpperCase throw, which returns the default item; an
			// unknown name gives null and reaches the else branch.
			mat = Material.getMaterial(dt.getConfig().getString(ROOT_NAME + key).toUpperCase());
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
			sendMessage(ChatColor.RED + "error");
			return DEFAULT_ITEM_STACK;
		}
		if (mat != null) {
			/**
			 * Get the gui.rewards.damage value
			 */
			key = "gui.rewards.damage";
			short damage;
			try {
				// Short.parseShort throws NumberFormatException for a null, non-numeric or
				// out-of-range string such as 40000, so those cases return the default item.
				damage = Short.parseShort(dt.getConfig().getString(ROOT_NAME + key));
			} catch (NumberFormatException e) {
				console.sendMessage(ChatColor.RED + "Invalid damage for rewards item in gui");
				console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
				sendMessage(ChatColor.RED + "error");
				return DEFAULT_ITEM_STACK;
			} catch (NullPointerException e) {
				console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
				console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
				sendMessage(ChatColor.RED + "error");
				return DEFAULT_ITEM_STACK;
			}
			// Negative data values are clamped to 0 and reported.
			if (damage < 0) {
				console.sendMessage(ChatColor.RED + "The specified damage (" + damage
						+ ") is lower than zero. For this reason it will be set to 0 at " + key);
				damage = 0;
				sendMessage(ChatColor.RED + "error");
			}
			ItemStack rewardsItemStack = new ItemStack(mat, 1, damage);
			// Display name, lore and the hide-enchantments flag come from the gui.rewards keys
			// through getItemMeta, set before the enchantment is added.
			rewardsItemStack.setItemMeta(getItemMeta("rewards", rewardsItemStack));
			key = "gui.rewards.glowingEffect";
			boolean glowingEffect = false;
			try {
				glowingEffect = dt.getConfig().getBoolean(ROOT_NAME + key);
			} catch (NullPointerException e) {
				console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
				console.sendMessage(ChatColor.DARK_RED + "Setting default value to " + glowingEffect);
				sendMessage(ChatColor.RED + "error");
			}
			// getItemMeta reads the same glowingEffect key and hides enchantments, so this level 1
			// DURABILITY shows as a glint with no listed enchantment.
			if (glowingEffect) {
				rewardsItemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			}
			return rewardsItemStack;
		} else {
			console.sendMessage(ChatColor.RED + "Invalid material name for rewards item in gui");
			console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
			sendMessage(ChatColor.RED + "error");
			return DEFAULT_ITEM_STACK;
		}
	}

	public static ItemStack getFillItemStack() {
		// Same flow as the rewards item but read from the gui.fill keys; the fallback pane has
		// data value 0.
		final ItemStack DEFAULT_ITEM_STACK = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 0);
		/**
		 * Get the gui.fill.material value
		 */
		String key = "gui.fill.material";
		Material mat;
		try {
			mat = Material.getMaterial(dt.getConfig().getString(ROOT_NAME + key).toUpperCase());
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
			sendMessage(ChatColor.RED + "error");
			return DEFAULT_ITEM_STACK;
		}
		if (mat != null) {
			/**
			 * Get the gui.fill.damage value
			 */
			key = "gui.fill.damage";
			short damage;
			try {
				damage = Short.parseShort(dt.getConfig().getString(ROOT_NAME + key));
			} catch (NumberFormatException e) {
				console.sendMessage(ChatColor.RED + "Invalid damage for fill item in gui");
				console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
				sendMessage(ChatColor.RED + "error");
				return DEFAULT_ITEM_STACK;
			} catch (NullPointerException e) {
				console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
				console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
				sendMessage(ChatColor.RED + "error");
				return DEFAULT_ITEM_STACK;
			}
			if (damage < 0) {
				console.sendMessage(ChatColor.RED + "The specified damage (" + damage
						+ ") is lower than zero. For this reason it will be set to 0 at " + key);
				damage = 0;
				sendMessage(ChatColor.RED + "error");
			}
			ItemStack fillItemStack = new ItemStack(mat, 1, damage);
			fillItemStack.setItemMeta(getItemMeta("fill", fillItemStack));
			key = "gui.fill.glowingEffect";
			boolean glowingEffect = false;
			try {
				glowingEffect = dt.getConfig().getBoolean(ROOT_NAME + key);
			} catch (NullPointerException e) {
				console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
				console.sendMessage(ChatColor.DARK_RED + "Setting default value to " + glowingEffect);
				sendMessage(ChatColor.RED + "error");
			}
			if (glowingEffect) {
				fillItemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			}
			return fillItemStack;
		} else {
			// This branch writes to the console only; it does not call sendMessage.
			console.sendMessage(ChatColor.RED + "Invalid material name for fill item in gui");
			console.sendMessage(ChatColor.DARK_RED + "Returning Default Item");
			return DEFAULT_ITEM_STACK;
		}
	}

	public static boolean isBookEnabled() {
		/**
		 * Get the gui.book.isEnabled value
		 */
		String key = "gui.book.isEnabled";
		// The true fallback is kept only if the lookup throws.
		boolean defVal = true;
		try {
			defVal = dt.getConfig().getBoolean(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + defVal);
			sendMessage(ChatColor.RED + "error");
		}
		return defVal;
	}

	public static ItemStack getBookItemStack() {
		/**
		 * Get the gui.book.glowingEffect value
		 */
		String key = "gui.book.glowingEffect";
		// The book always uses the BOOK material with amount 1; only its meta and glint come from
		// the config.
		ItemStack bookItemStack = new ItemStack(Material.BOOK, 1);
		bookItemStack.setItemMeta(getItemMeta("book", bookItemStack));
		boolean glowingEffect = false;
		try {
			glowingEffect = dt.getConfig().getBoolean(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + glowingEffect);
			sendMessage(ChatColor.RED + "error");
		}
		if (glowingEffect) {
			bookItemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}
		return bookItemStack;
	}

	public static ItemMeta getItemMeta(String gui, ItemStack itemStack) {
		// Shadows the class prefix so keys are read under dogTags.gui.<gui>., e.g. gui "fill"
		// reads dogTags.gui.fill.lore.
		final String ROOT_NAME = "dogTags.gui." + gui + ".";
		/**
		 * Get the gui.displayName of "gui"
		 */
		String key = "displayName";
		String displayName = "DEFAULT_DISPLAY_NAME_GIM";
		try {
			displayName = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + displayName);
			sendMessage(ChatColor.RED + "error");
		}
		/**
		 * Get the gui.lore of "gui"
		 */
		key = "lore";
		List<String> lore = null;
		try {
			lore = dt.getConfig().getStringList(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to NO LORE");
			sendMessage(ChatColor.RED + "error");
		}
		ItemMeta meta = itemStack.getItemMeta();
		// A null display name leaves the stack's existing name in place.
		if (displayName != null)
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
		key = "glowingEffect";
		boolean glowingEffect = false;
		try {
			glowingEffect = dt.getConfig().getBoolean(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + glowingEffect);
			sendMessage(ChatColor.RED + "error");
		}
		// Only hides the enchantment list; the caller adds the enchantment that makes the glint.
		if (glowingEffect) {
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		// Each line holding & is rewritten in place with section codes before the whole list is
		// set.
		if (lore != null) {
			for (int i = 0; i < lore.size(); i++)
				if (lore.get(i).contains("&")) {
					lore.set(i, ChatColor.translateAlternateColorCodes('&', lore.get(i)));
				}
			meta.setLore(lore);
		}
		return meta;
	}

	public static String getUnique() {
		/**
		 * Get the dogTag.unique value
		 */
		String key = "dogTag.unique";
		// Returned as the raw string, not parsed into a boolean; the "false" fallback survives
		// only a thrown NullPointerException.
		String unique = "false";
		try {
			unique = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + unique);
			sendMessage(ChatColor.RED + "error");
		}
		return unique;
	}

	public static String getCustomizeByTime() {
		String key = "dogTag.customizeByTime";
		// The fallback is used only if the lookup throws; the string is returned as written.
		String customizeByTime = "<date> <time>";
		try {
			customizeByTime = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + customizeByTime);
			sendMessage(ChatColor.RED + "error");
		}
		return customizeByTime;
	}

	public static String getCustomizeByNumber() {
		String key = "dogTag.customizeByNumber";
		// Shares the "<date> <time>" fallback with getCustomizeByTime.
		String customizeByNumber = "<date> <time>";
		try {
			customizeByNumber = dt.getConfig().getString(ROOT_NAME + key);
		} catch (NullPointerException e) {
			console.sendMessage(ChatColor.RED + "Cannot find key " + ROOT_NAME + key);
			console.sendMessage(ChatColor.DARK_RED + "Setting the default value to " + customizeByNumber);
			sendMessage(ChatColor.RED + "error");
		}
		return customizeByNumber;
	}

	/**
	 * Notifies each online operator who is not in the message cooldown, then starts that player's
	 * cooldown, so a burst of errors during one load reaches each operator once per cooldown.
	 */
	private static void sendMessage(String type) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.isOp()) {
				if (!CommonCooldown.isPlayerInMessageCooldown(player)) {
					String message = "A";
					// type carries a color prefix, so the suffix test decides the article: RED +
					// "error" gives "An " + red "error" + " has occurred. Please check the
					// console", while a warning gets "A".
					if (type.endsWith("error")) {
						message = message.concat("n");
					}
					message = message.concat(" " + type + " has occurred. Please check the console");
					player.sendMessage(ChatColor.RED + message);
					CommonCooldown.addPlayerMessageCooldown(player);
				}
			}
		}

	}
}
