/*
 * Turns the "events" array of a runtime status into three maps: core events of array tiles, memory
 * module events of array tiles, and events of memory tiles. Each map is keyed by tile, then by
 * error category, and holds a list of event IDs with duplicates dropped. The maps are filled only
 * in the constructor. The other methods read them to count events, list tiles, list the categories
 * found, join event names into a table cell, and look up through the compiler solution the objects
 * an error points at.
 */
package ui.frank.model.aiengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ui.data.Selectable;

/**
 * The error events of a runtime status, by tile and category. Read from the "events" array of
 * the status JSON:
 * <pre>
 * "events": [ { "column", "row", "memTile": bool, "module": "core"|"memory", "events": [ NAME, ... ] } ]
 * </pre>
 * NAME is the name of a {@link CoreEventID} (core module), {@link MemoryEventID} (memory module of
 * an array tile) or {@link MemTileMemoryEventID} (memory tile); unknown names are skipped.
 */
public class AieRuntimeEvents {

	/** The kinds of core module errors, one table column each. */
	public enum CoreErrorCategory {
		/**
		 * Declaration order matters: getCoreErrorFoundCategory sorts by natural enum order, so
		 * this order is the column order.
		 */
		SATURATION_ERROR("Saturation"), FLOATING_POINT_ERROR("Floating Point"), STREAM_ERROR("Stream"),
		ACCESS_ERROR("Access"), BUS_ERROR("Bus"), INSTRUCTION_ERROR("Instruction"), ECC_ERROR("ECC"),
		LOCK_ERROR("Lock");

		private final String m_title;

		CoreErrorCategory(String title) {
			m_title = title;
		}

		public String getColumnTitle() {
			return m_title;
		}
	}

	/** The kinds of memory module errors, one table column each. */
	public enum MemoryErrorCategory {
		/**
		 * Declaration order is also the column order, because getMemoryErrorFoundCategory sorts by
		 * natural enum order.
		 */
		ECC_ERROR("ECC"), PARITY_ERROR("Parity"), STREAM_TO_MEMORY_ERROR("Stream to Memory"),
		MEMORY_STREAM_ERROR("Memory to Stream"), DMA_ERROR("DMA"), LOCK_ERROR("Lock");

		private final String m_title;

		MemoryErrorCategory(String title) {
			m_title = title;
		}

		public String getColumnTitle() {
			return m_title;
		}
	}

	/** Core module error events. */
	public enum CoreEventID {
		/**
		 * Each event has exactly one category, and that category decides the table column the
		 * event is listed under.
		 */
		SRS_SATURATE(CoreErrorCategory.SATURATION_ERROR), UPS_SATURATE(CoreErrorCategory.SATURATION_ERROR),
		FP_OVERFLOW(CoreErrorCategory.FLOATING_POINT_ERROR), FP_UNDERFLOW(CoreErrorCategory.FLOATING_POINT_ERROR),
		FP_INVALID(CoreErrorCategory.FLOATING_POINT_ERROR), FP_DIV_BY_ZERO(CoreErrorCategory.FLOATING_POINT_ERROR),
		STREAM_PKT_PARITY_ERROR(CoreErrorCategory.STREAM_ERROR), CONTROL_PKT_ERROR(CoreErrorCategory.STREAM_ERROR),
		DM_ADDRESS_OUT_OF_RANGE(CoreErrorCategory.ACCESS_ERROR), PM_ADDRESS_OUT_OF_RANGE(CoreErrorCategory.ACCESS_ERROR),
		DM_ACCESS_TO_UNAVAILABLE(CoreErrorCategory.ACCESS_ERROR), PM_REG_ACCESS_FAILURE(CoreErrorCategory.ACCESS_ERROR),
		AXI_MM_SLAVE_ERROR(CoreErrorCategory.BUS_ERROR), INSTR_DECOMPRESSION_ERROR(CoreErrorCategory.INSTRUCTION_ERROR),
		PM_ECC_ERROR_1BIT(CoreErrorCategory.ECC_ERROR), PM_ECC_ERROR_2BIT(CoreErrorCategory.ECC_ERROR),
		LOCK_ACCESS_TO_UNAVAILABLE(CoreErrorCategory.LOCK_ERROR);

		private final CoreErrorCategory m_category;

		CoreEventID(CoreErrorCategory category) {
			m_category = category;
		}

		public CoreErrorCategory getCategory() {
			return m_category;
		}

		public String getName() {
			return name();
		}
	}

	/** Memory module error events of an array tile. */
	public enum MemoryEventID {
		/**
		 * Events are matched by constant name, so renaming a constant stops events with that name
		 * from being read.
		 */
		DM_ECC_ERROR_1BIT(MemoryErrorCategory.ECC_ERROR), DM_ECC_ERROR_2BIT(MemoryErrorCategory.ECC_ERROR),
		DM_PARITY_ERROR_BANK_2(MemoryErrorCategory.PARITY_ERROR), DM_PARITY_ERROR_BANK_3(MemoryErrorCategory.PARITY_ERROR),
		DM_PARITY_ERROR_BANK_4(MemoryErrorCategory.PARITY_ERROR), DM_PARITY_ERROR_BANK_5(MemoryErrorCategory.PARITY_ERROR),
		DM_PARITY_ERROR_BANK_6(MemoryErrorCategory.PARITY_ERROR), DM_PARITY_ERROR_BANK_7(MemoryErrorCategory.PARITY_ERROR),
		DMA_S2MM_0_ERROR(MemoryErrorCategory.STREAM_TO_MEMORY_ERROR), DMA_S2MM_1_ERROR(MemoryErrorCategory.STREAM_TO_MEMORY_ERROR),
		DMA_MM2S_0_ERROR(MemoryErrorCategory.MEMORY_STREAM_ERROR), DMA_MM2S_1_ERROR(MemoryErrorCategory.MEMORY_STREAM_ERROR),
		DMA_TASK_TOKEN_STALL(MemoryErrorCategory.DMA_ERROR), LOCK_ERROR(MemoryErrorCategory.LOCK_ERROR);

		private final MemoryErrorCategory m_category;

		MemoryEventID(MemoryErrorCategory category) {
			m_category = category;
		}

		public MemoryErrorCategory getCategory() {
			return m_category;
		}

		public String getName() {
			return name();
		}
	}

	/** Memory error events of a memory tile. */
	public enum MemTileMemoryEventID {
		/**
		 * Some names also appear in MemoryEventID; the entry's memTile flag decides which enum is
		 * used, not the name.
		 */
		DM_ECC_ERROR_1BIT(MemoryErrorCategory.ECC_ERROR), DM_ECC_ERROR_2BIT(MemoryErrorCategory.ECC_ERROR),
		DMA_S2MM_ERROR(MemoryErrorCategory.STREAM_TO_MEMORY_ERROR), DMA_MM2S_ERROR(MemoryErrorCategory.MEMORY_STREAM_ERROR),
		DMA_TASK_TOKEN_STALL(MemoryErrorCategory.DMA_ERROR), LOCK_ERROR(MemoryErrorCategory.LOCK_ERROR);

		private final MemoryErrorCategory m_category;

		MemTileMemoryEventID(MemoryErrorCategory category) {
			m_category = category;
		}

		public MemoryErrorCategory getCategory() {
			return m_category;
		}

		public String getName() {
			return name();
		}
	}

	/**
	 * May be null; getSelectables then returns an empty list.
	 */
	private final AieCompilerSolution m_sol;
	/**
	 * Tiles keep the order in which they first appear in the JSON, and the inner LinkedHashMaps
	 * keep categories in first-seen order. Entries for the same tile merge only when their tile
	 * keys are equal.
	 */
	private final LinkedHashMap<AieArrayTile, HashMap<CoreErrorCategory, List<CoreEventID>>> m_coreEvents = new LinkedHashMap<>();
	private final LinkedHashMap<AieArrayTile, HashMap<MemoryErrorCategory, List<MemoryEventID>>> m_memEvents = new LinkedHashMap<>();
	private final LinkedHashMap<AieMemTile, HashMap<MemoryErrorCategory, List<MemTileMemoryEventID>>> m_memTileEvents = new LinkedHashMap<>();

	/** Reads the events array (may be null: no events). */
	public AieRuntimeEvents(JsonArray events, AieCompilerSolution sol) {
		m_sol = sol;
		if (events == null) {
			return;
		}
		for (JsonElement e : events) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject o = e.getAsJsonObject();
			// The value -1 is passed as the fallback for a missing column or row.
			int col = AieRuntimeStatus.intOf(o, "column", -1);
			int row = AieRuntimeStatus.intOf(o, "row", -1);
			// A missing flag means an array tile. When the flag is true it wins over "module": the
			// names are read as memory tile events even if the module is "core".
			boolean memTile = o.has("memTile") && o.get("memTile").getAsBoolean();
			// A missing module counts as core. Any other value goes to the memory module, and the
			// match is case-sensitive, so "Core" is read as memory.
			boolean core = !o.has("module") || "core".equals(o.get("module").getAsString());
			// A missing or non-array "events" field gives an empty array, so the entry adds
			// nothing.
			JsonArray names = o.has("events") && o.get("events").isJsonArray() ? o.getAsJsonArray("events") : new JsonArray();
			for (JsonElement n : names) {
				String name = n.getAsString();
				if (memTile) {
					MemTileMemoryEventID id = valueOf(MemTileMemoryEventID.class, name);
					if (id != null) {
						// The tile key is created only after a name is recognized, so a tile whose
						// names are all unknown never appears in getMemTilesForErrorEvents.
						add(m_memTileEvents.computeIfAbsent(new AieMemTile(col, row), k -> new LinkedHashMap<>()), id.getCategory(), id);
					}
				} else if (core) {
					CoreEventID id = valueOf(CoreEventID.class, name);
					if (id != null) {
						add(m_coreEvents.computeIfAbsent(new AieArrayTile(col, row), k -> new LinkedHashMap<>()), id.getCategory(), id);
					}
				} else {
					MemoryEventID id = valueOf(MemoryEventID.class, name);
					if (id != null) {
						add(m_memEvents.computeIfAbsent(new AieArrayTile(col, row), k -> new LinkedHashMap<>()), id.getCategory(), id);
					}
				}
			}
		}
	}

	/**
	 * The name is trimmed and upper-cased first, so " fp_overflow " becomes FP_OVERFLOW. An
	 * unknown name gives null instead of an exception, and the caller skips it.
	 */
	private static <E extends Enum<E>> E valueOf(Class<E> cls, String name) {
		try {
			return Enum.valueOf(cls, name.trim().toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * A repeated event is stored once, even across several JSON entries for the same tile. For
	 * example, "LOCK_ERROR" and "lock_error" give one entry.
	 */
	private static <C, E> void add(HashMap<C, List<E>> map, C cat, E id) {
		List<E> list = map.computeIfAbsent(cat, k -> new ArrayList<>());
		if (!list.contains(id)) {
			list.add(id);
		}
	}

	/**
	 * Sums the list sizes over all tiles and categories. Because add drops duplicates, this counts
	 * distinct events per tile.
	 */
	private static <C, E> int count(HashMap<?, HashMap<C, List<E>>> map) {
		int n = 0;
		for (HashMap<C, List<E>> byCat : map.values()) {
			for (List<E> l : byCat.values()) {
				n += l.size();
			}
		}
		return n;
	}

	public int getCoreEventsCount() {
		return count(m_coreEvents);
	}

	/**
	 * Adds memory module events of array tiles to memory tile events.
	 */
	public int getMemoryEventsCount() {
		return count(m_memEvents) + count(m_memTileEvents);
	}

	/** The tiles with core errors. */
	public Collection<AieArrayTile> getCoreTiles() {
		return m_coreEvents.keySet();
	}

	/** The array tiles with memory module errors. */
	public Collection<AieArrayTile> getMemoryEventTiles() {
		return m_memEvents.keySet();
	}

	/** The memory tiles with errors. */
	public Collection<AieMemTile> getMemTilesForErrorEvents() {
		return m_memTileEvents.keySet();
	}

	public HashMap<CoreErrorCategory, List<CoreEventID>> getCoreEvents(AieArrayTile tile) {
		HashMap<CoreErrorCategory, List<CoreEventID>> m = m_coreEvents.get(tile);
		// An unknown tile gets a new empty map; changes to it are not stored.
		return m != null ? m : new HashMap<>();
	}

	public HashMap<MemoryErrorCategory, List<MemoryEventID>> getMemoryEvents(AieArrayTile tile) {
		HashMap<MemoryErrorCategory, List<MemoryEventID>> m = m_memEvents.get(tile);
		return m != null ? m : new HashMap<>();
	}

	public HashMap<MemoryErrorCategory, List<MemTileMemoryEventID>> getMemTileEvents(AieMemTile tile) {
		HashMap<MemoryErrorCategory, List<MemTileMemoryEventID>> m = m_memTileEvents.get(tile);
		return m != null ? m : new HashMap<>();
	}

	/** The core categories that occur, in declaration order. */
	public List<CoreErrorCategory> getCoreErrorFoundCategory() {
		// The LinkedHashSet collects each category once across tiles, and sort(null) then orders
		// by ordinal. For example, LOCK_ERROR seen before SATURATION_ERROR still gives
		// [SATURATION_ERROR, LOCK_ERROR].
		LinkedHashSet<CoreErrorCategory> found = new LinkedHashSet<>();
		m_coreEvents.values().forEach(m -> found.addAll(m.keySet()));
		ArrayList<CoreErrorCategory> list = new ArrayList<>(found);
		list.sort(null);
		return list;
	}

	/** The memory categories that occur in array tiles or memory tiles, in declaration order. */
	public List<MemoryErrorCategory> getMemoryErrorFoundCategory() {
		LinkedHashSet<MemoryErrorCategory> found = new LinkedHashSet<>();
		m_memEvents.values().forEach(m -> found.addAll(m.keySet()));
		m_memTileEvents.values().forEach(m -> found.addAll(m.keySet()));
		ArrayList<MemoryErrorCategory> list = new ArrayList<>(found);
		list.sort(null);
		return list;
	}

	/** The event names of the tile in the category, joined with ", ". */
	public String getEventStatus(AieArrayTile tile, MemoryErrorCategory cat) {
		// When the tile has no events in the category, get returns null and join turns that into
		// "".
		return join(getMemoryEvents(tile).get(cat));
	}

	public String getEventStatus(AieMemTile tile, MemoryErrorCategory cat) {
		return join(getMemTileEvents(tile).get(cat));
	}

	private static String join(List<? extends Enum<?>> ids) {
		if (ids == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Enum<?> id : ids) {
			// The separator goes before every name but the first: [DM_ECC_ERROR_1BIT,
			// DM_ECC_ERROR_2BIT] gives "DM_ECC_ERROR_1BIT, DM_ECC_ERROR_2BIT".
			sb.append(sb.length() > 0 ? ", " : "").append(id.name());
		}
		return sb.toString();
	}

	/**
	 * The objects an error of the category points at: the DMA channels used in the tile for the
	 * stream errors, the buffers placed in the tile for ECC and parity errors.
	 */
	public Collection<Selectable> getSelectables(AieArrayTile tile, MemoryErrorCategory cat) {
		ArrayList<Selectable> list = new ArrayList<>();
		// Only array tiles that recorded this category get objects.
		if (m_sol == null || cat == null || !getMemoryEvents(tile).containsKey(cat)) {
			return list;
		}
		switch (cat) {
			case STREAM_TO_MEMORY_ERROR:
			case MEMORY_STREAM_ERROR:
				for (AieSiteConnection c : m_sol.getUsedDmaSiteConnections(tile)) {
					// When the DMA site is the slave, data flows into memory (stream to memory);
					// when it is the master, data flows out of memory. The comparison keeps the
					// connections whose direction matches the category.
					boolean toMemory = c.getSlave() instanceof AieDMASite;
					if (toMemory == (cat == MemoryErrorCategory.STREAM_TO_MEMORY_ERROR)) {
						list.add(c);
					}
				}
				break;
			case ECC_ERROR:
			case PARITY_ERROR:
				// ECC and parity errors both select the buffers assigned at the tile's column and
				// row.
				list.addAll(m_sol.getAssignedBuffers(tile.getCol(), tile.getRow()));
				break;
			// DMA and lock errors point at no objects, so the list stays empty.
			default:
				break;
		}
		return list;
	}
}
