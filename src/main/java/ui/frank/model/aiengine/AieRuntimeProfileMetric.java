package ui.frank.model.aiengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;

/**
 * The counter metrics of a run by tile: core metrics of array tiles, stream metrics of interface
 * tiles and DMA channel metrics of array and memory tiles. Taken from the profile's counter
 * summary: the category of a metric summary ("core", "interface"/"shim", "dma", "memory_tile"/
 * "mem_tile") tells the kind of tile, the metric the kind of counter, "channel" and "direction"
 * the stream or DMA channel (READ: memory to stream, out of the tile; WRITE: into it).
 */
public class AieRuntimeProfileMetric {

	/** The kind of tile a metric is counted on. */
	public enum Category {
		/**
		 * CORE also takes any category name that categoryOf does not recognise.
		 */
		CORE, INTERFACE, DMA, MEM_TILE_DMA
	}

	/** The metrics shown; a value is a count of cycles or a throughput, with a percent. */
	public enum MetricType {
		/**
		 * Constant names are the category prefix ("SHIM_", "DMA_", "MEM_TILE_DMA_", none for core)
		 * plus the kind. MetricType.of builds names this way, so a renamed constant is no longer
		 * found.
		 */
		ACTIVE_CYCLE("Active Cycles", Category.CORE, true, true, ""),
		STALL_CYCLE("Stall Cycles", Category.CORE, false, true, ""),
		MEMORY_STALL_CYCLE("Memory Stall Cycles", Category.CORE, false, true, ""),
		THROUGHPUT("Throughput", Category.CORE, true, false, "MB/s"),
		SHIM_ACTIVE_CYCLE("Active Cycles", Category.INTERFACE, true, true, ""),
		SHIM_STALL_CYCLE("Stall Cycles", Category.INTERFACE, false, true, ""),
		SHIM_THROUGHPUT("Throughput", Category.INTERFACE, true, false, "MB/s"),
		DMA_ACTIVE_CYCLE("Active Cycles", Category.DMA, true, true, ""),
		DMA_STALL_CYCLE("Stall Cycles", Category.DMA, false, true, ""),
		DMA_THROUGHPUT("Throughput", Category.DMA, true, false, "MB/s"),
		MEM_TILE_DMA_ACTIVE_CYCLE("Active Cycles", Category.MEM_TILE_DMA, true, true, ""),
		MEM_TILE_DMA_STALL_CYCLE("Stall Cycles", Category.MEM_TILE_DMA, false, true, ""),
		MEM_TILE_DMA_THROUGHPUT("Throughput", Category.MEM_TILE_DMA, true, false, "MB/s");

		private final String m_title;
		private final Category m_category;
		private final boolean m_higherIsBetter;
		private final boolean m_counter;
		private final String m_unit;

		MetricType(String title, Category category, boolean higherIsBetter, boolean counter, String unit) {
			m_title = title;
			m_category = category;
			m_higherIsBetter = higherIsBetter;
			m_counter = counter;
			m_unit = unit;
		}

		/** The type of the given name (as {@link #getName}), null when none. */
		public static MetricType get(String name) {
			// The match ignores case. A null or unknown name gives null.
			for (MetricType t : values()) {
				if (t.name().equalsIgnoreCase(name)) {
					return t;
				}
			}
			return null;
		}

		static MetricType of(Category cat, VitisObject.AieMetric metric) {
			String kind;
			switch (metric) {
				case ACTIVE_TIME: kind = "ACTIVE_CYCLE"; break;
				case STALL_TIME: kind = "STALL_CYCLE"; break;
				// Only core has a memory stall metric; elsewhere it maps to the stall type. A tile
				// with both summaries keeps whichever comes later.
				case MEMORY_STALL: kind = cat == Category.CORE ? "MEMORY_STALL_CYCLE" : "STALL_CYCLE"; break;
				case THROUGHPUT: kind = "THROUGHPUT"; break;
				// Other metrics are not shown. Null makes the caller skip the summary.
				default: return null;
			}
			switch (cat) {
				// For example, INTERFACE with STALL_TIME gives SHIM_STALL_CYCLE.
				case INTERFACE: return get("SHIM_" + kind);
				case DMA: return get("DMA_" + kind);
				case MEM_TILE_DMA: return get("MEM_TILE_DMA_" + kind);
				default: return get(kind);
			}
		}

		public static boolean isInterfaceTile(Category cat) {
			return cat == Category.INTERFACE;
		}

		public String getName() {
			return name();
		}

		public Category getCategory() {
			return m_category;
		}

		public boolean getHigherIsBetter() {
			return m_higherIsBetter;
		}

		/** Whether the value is a count of cycles. */
		public boolean isCounter() {
			return m_counter;
		}

		/** Whether a value that is not a counter is shown as a whole number too. */
		public boolean isShowAsCount() {
			return false;
		}

		public boolean isMemTileDmaChannel() {
			return m_category == Category.MEM_TILE_DMA;
		}

		/** The group the metric is shown under in a table header. */
		public String getMetricSet() {
			switch (m_category) {
				case INTERFACE: return "Interface";
				case DMA: return "DMA";
				case MEM_TILE_DMA: return "Memory Tile DMA";
				default: return "";
			}
		}

		public String getTitle(boolean percent, AieCompilerSolution sol) {
			// For example "Throughput (MB/s)" or "Active Cycles (%)", and a bare "Active Cycles"
			// for a count without percent.
			return m_title + (percent ? " (%)" : m_unit.isEmpty() ? "" : " (" + m_unit + ")");
		}

		public String getTooltip(boolean percent, boolean isRunSummary, AieCompilerSolution sol) {
			return getTitle(percent, sol) + (percent ? " of the total cycles" : "")
					+ (isRunSummary ? ", from the run's profile" : ", from the simulation");
		}

		@Override
		public String toString() {
			// For example "Interface Throughput". Core metrics have no set and show the bare
			// title.
			String set = getMetricSet();
			return set.isEmpty() ? m_title : set + " " + m_title;
		}
	}

	/** The values of one tile (or DMA channel), with the values of its stream channels. */
	public static class MetricValue {
		/**
		 * Each array holds {value, percent, highlight as 1 or 0}.
		 */
		private final EnumMap<MetricType, float[]> m_values = new EnumMap<>(MetricType.class);
		private final LinkedHashMap<String, EnumMap<MetricType, float[]>> m_streams = new LinkedHashMap<>();
		private final ArrayList<AieSiteConnection> m_streamConnections = new ArrayList<>();

		void put(MetricType type, float value, float percent, boolean highlight) {
			m_values.put(type, new float[] { value, percent, highlight ? 1 : 0 });
		}

		void putStream(AieSiteConnection conn, int ch, boolean out, MetricType type, float value, float percent) {
			// Channels are keyed by number and direction: channel 2 out of the tile is "2o".
			// Stream values are never highlighted.
			m_streams.computeIfAbsent(ch + (out ? "o" : "i"), k -> new EnumMap<>(MetricType.class))
					.put(type, new float[] { value, percent, 0 });
			if (!m_streamConnections.contains(conn)) {
				m_streamConnections.add(conn);
			}
			// The tile's value is the sum over its channels; the percent their mean.
			float[] tile = m_values.computeIfAbsent(type, k -> new float[3]);
			int n = 0;
			for (EnumMap<MetricType, float[]> m : m_streams.values()) {
				n += m.containsKey(type) ? 1 : 0;
			}
			// Running mean, where n already counts this channel. Percents 40 then 60 give 40, then
			// (40·1+60)/2 = 50, while values 10 and 20 sum to 30.
			tile[1] = (tile[1] * (n - 1) + percent) / n;
			tile[0] += value;
		}

		/** The value, or its percent, null when the metric was not counted. */
		public Float getMetricValue(MetricType type, boolean isPercent) {
			float[] v = m_values.get(type);
			return v == null ? null : v[isPercent ? 1 : 0];
		}

		public Float getStreamMetricValue(int ch, boolean out, MetricType type, boolean isPercent) {
			EnumMap<MetricType, float[]> m = m_streams.get(ch + (out ? "o" : "i"));
			float[] v = m != null ? m.get(type) : null;
			return v == null ? null : v[isPercent ? 1 : 0];
		}

		public ArrayList<AieSiteConnection> getStreamConnection() {
			return m_streamConnections;
		}

		/** Whether the profile flagged the value. */
		public boolean isValueHighlighted(MetricType type) {
			float[] v = m_values.get(type);
			return v != null && v[2] != 0;
		}
	}

	/**
	 * Linked maps keep tiles and channels in the order the profile lists them.
	 */
	private final LinkedHashMap<AieArrayTile, MetricValue> m_tileMetrics = new LinkedHashMap<>();
	private final LinkedHashMap<AieMemTile, MetricValue> m_memTileMetrics = new LinkedHashMap<>();
	private final LinkedHashMap<AieShimTile, MetricValue> m_shimMetrics = new LinkedHashMap<>();
	/**
	 * Keyed by a connection built by channel(), with the DMA site on one end and null on the
	 * other. Array tile and memory tile DMA channels both live here.
	 */
	private final LinkedHashMap<AieSiteConnection, MetricValue> m_dmaMetrics = new LinkedHashMap<>();
	private final LinkedHashSet<MetricType> m_types = new LinkedHashSet<>();

	private static Category categoryOf(String category) {
		// Null reads as "" and so as CORE. Spaces become underscores, so "memory tile" matches
		// like "memory_tile".
		String c = category == null ? "" : category.toLowerCase(Locale.ROOT).replace(' ', '_');
		if (c.contains("interface") || c.contains("shim")) {
			return Category.INTERFACE;
		}
		// Tested before "dma", so a memory tile DMA category is not taken for an array tile DMA.
		if (c.contains("mem") && c.contains("tile")) {
			return Category.MEM_TILE_DMA;
		}
		if (c.contains("dma")) {
			return Category.DMA;
		}
		return Category.CORE;
	}

	/** A DMA channel: out of memory (master) or into it (slave), channel set. */
	private static AieSiteConnection channel(AieCoordInfo site, int ch, boolean out) {
		// Out of memory puts the site on the master end; into memory puts it on the slave end.
		AieSiteConnection c = out ? new AieSiteConnection(site, null) : new AieSiteConnection(null, site);
		if (out) {
			c.setMasterCh(ch);
		} else {
			c.setSlaveCh(ch);
		}
		return c;
	}

	/** Fills the metrics from the counter summary of the profile (earlier values are replaced). */
	public void generateMetricValues(Profile.ProfileSummary profile, Profile.AieCounterSummaryData data) {
		// Cleared first, so an earlier profile's tiles and types do not remain, even when data is
		// null.
		clear();
		if (data == null) {
			return;
		}
		for (Profile.AieCounterSummary entry : data.getEntriesList()) {
			int col = entry.getTile().getColumn();
			int row = entry.getTile().getRow();
			for (Profile.AieMetricSummary s : entry.getMetricSummariesList()) {
				Category cat = categoryOf(s.getCategory());
				MetricType type = MetricType.of(cat, s.getMetric());
				if (type == null) {
					continue;
				}
				m_types.add(type);
				// Counters fall back to total cycles when the total value is 0. Throughput always
				// uses the total value.
				float value = type.isCounter() ? s.getTotalValue() != 0 ? s.getTotalValue() : s.getTotalCycles() : s.getTotalValue();
				// Anything but WRITE, an unset direction included, counts as out of the tile.
				boolean out = s.getDirection() != VitisUnit.VitisDirection.WRITE;
				switch (cat) {
					case INTERFACE: {
						AieShimTile shim = new AieShimTile(col);
						MetricValue mv = m_shimMetrics.computeIfAbsent(shim, k -> new MetricValue());
						// Both paths write the same type entry of the tile: put replaces it, while
						// putStream adds onto what is there.
						if (s.hasChannel()) {
							mv.putStream(channel(shim, s.getChannel(), out), s.getChannel(), out, type, value, s.getPercent());
						} else {
							mv.put(type, value, s.getPercent(), s.getHighlight());
						}
						break;
					}
					case DMA:
					case MEM_TILE_DMA: {
						AieDMASite dma = new AieDMASite(col, row, cat == Category.MEM_TILE_DMA);
						// Without a channel, getChannel gives the protobuf default 0, so such
						// summaries land on channel 0.
						m_dmaMetrics.computeIfAbsent(channel(dma, s.getChannel(), out), k -> new MetricValue())
								.put(type, value, s.getPercent(), s.getHighlight());
						break;
					}
					default:
						m_tileMetrics.computeIfAbsent(new AieArrayTile(col, row), k -> new MetricValue())
								.put(type, value, s.getPercent(), s.getHighlight());
				}
			}
		}
	}

	/**
	 * Fills generated core metrics for the given cores over a run of the given cycles (for tests
	 * without a profile): active, stall and memory stall cycles that add up to the cycles, drawn
	 * from a generator seeded with the cycles so that a run gives the same values each time.
	 */
	public void generateMetricValues(Set<AieCoreSite> cores, int cycles) {
		clear();
		// Seeding with the cycles and walking in column-then-row order give the same values for
		// the same cores and cycles, whatever the set's iteration order.
		Random rnd = new Random(cycles);
		ArrayList<AieCoreSite> sorted = new ArrayList<>(cores);
		sorted.sort((a, b) -> a.getCol() != b.getCol() ? Integer.compare(a.getCol(), b.getCol()) : Integer.compare(a.getRow(), b.getRow()));
		for (AieCoreSite core : sorted) {
			// Active lies in [0, cycles], stall in [0, cycles − active] and memStall in [0,
			// stall], so active + stall ≤ cycles. Cycles must be between 0 and Integer.MAX_VALUE −
			// 1, else nextInt gets a bound ≤ 0 and throws.
			int active = rnd.nextInt(cycles + 1);
			int stall = rnd.nextInt(cycles - active + 1);
			int memStall = rnd.nextInt(stall + 1);
			MetricValue mv = m_tileMetrics.computeIfAbsent(new AieArrayTile(core.getCol(), core.getRow()), k -> new MetricValue());
			// At 0 cycles the percents are 0f/0, which is NaN.
			mv.put(MetricType.ACTIVE_CYCLE, active, 100f * active / cycles, false);
			// Highlighted when over half the cycles by integer division: with 1001 cycles, over
			// 500.
			mv.put(MetricType.STALL_CYCLE, stall, 100f * stall / cycles, stall > cycles / 2);
			mv.put(MetricType.MEMORY_STALL_CYCLE, memStall, 100f * memStall / cycles, false);
		}
		// With no cores, no type is listed as available.
		if (!sorted.isEmpty()) {
			m_types.add(MetricType.ACTIVE_CYCLE);
			m_types.add(MetricType.STALL_CYCLE);
			m_types.add(MetricType.MEMORY_STALL_CYCLE);
		}
	}

	private void clear() {
		m_tileMetrics.clear();
		m_memTileMetrics.clear();
		m_shimMetrics.clear();
		m_dmaMetrics.clear();
		m_types.clear();
	}

	/**
	 * Types come in MetricType declaration order, not counting order. Each is listed once, since a
	 * type has one category.
	 */
	private List<MetricType> typesOf(Category... cats) {
		ArrayList<MetricType> list = new ArrayList<>();
		for (MetricType t : MetricType.values()) {
			for (Category c : cats) {
				if (t.getCategory() == c && m_types.contains(t)) {
					list.add(t);
				}
			}
		}
		return list;
	}

	/** The core metrics counted. */
	public List<MetricType> getAvailableTypes() {
		return typesOf(Category.CORE);
	}

	public List<MetricType> getAvailableShimTypes() {
		return typesOf(Category.INTERFACE);
	}

	public List<MetricType> getAvailableMemTileMetrics() {
		return typesOf(Category.MEM_TILE_DMA);
	}

	/** The metric columns of the tile table: the core metrics. */
	public List<MetricType> getTileTableColumnMetrics() {
		return getAvailableTypes();
	}

	public Map<AieArrayTile, MetricValue> getAllTileMetrics() {
		return m_tileMetrics;
	}

	public Map<AieMemTile, MetricValue> getMemTileMetrics() {
		return m_memTileMetrics;
	}

	public Map<AieShimTile, MetricValue> getInterfaceTileMetrics() {
		return m_shimMetrics;
	}

	/**
	 * The DMA end of a channel connection, null when neither end is a DMA site.
	 */
	private static AieCoordInfo dmaSite(AieSiteConnection c) {
		return c.getMaster() instanceof AieDMASite ? c.getMaster() : c.getSlave() instanceof AieDMASite ? c.getSlave() : null;
	}

	public Collection<AieArrayTile> getTilesWithDmaMetrics() {
		// Each tile appears once, in the order its first channel was counted. Memory tile channels
		// go to getMemTilesWithDmaMetrics.
		LinkedHashSet<AieArrayTile> set = new LinkedHashSet<>();
		for (AieSiteConnection c : m_dmaMetrics.keySet()) {
			AieCoordInfo s = dmaSite(c);
			if (s != null && !s.isMemTile()) {
				set.add(new AieArrayTile(s.getCol(), s.getRow()));
			}
		}
		return set;
	}

	public Collection<AieMemTile> getMemTilesWithDmaMetrics() {
		LinkedHashSet<AieMemTile> set = new LinkedHashSet<>();
		for (AieSiteConnection c : m_dmaMetrics.keySet()) {
			AieCoordInfo s = dmaSite(c);
			if (s != null && s.isMemTile()) {
				set.add(new AieMemTile(s.getCol(), s.getRow()));
			}
		}
		return set;
	}

	/** The DMA channels of the tile that have metrics. */
	public Collection<AieSiteConnection> getTileDmaConnections(AieCoordInfo tile) {
		ArrayList<AieSiteConnection> list = new ArrayList<>();
		for (AieSiteConnection c : m_dmaMetrics.keySet()) {
			AieCoordInfo s = dmaSite(c);
			if (s != null && s.getCol() == tile.getCol() && s.getRow() == tile.getRow() && s.isMemTile() == tile.isMemTile()) {
				list.add(c);
			}
		}
		return list;
	}

	/** The metrics of a DMA channel: of an equal connection, else of the same DMA, direction and channel. */
	private MetricValue dmaValue(AieSiteConnection conn) {
		MetricValue mv = m_dmaMetrics.get(conn);
		AieCoordInfo site = dmaSite(conn);
		if (mv != null || site == null) {
			return mv;
		}
		// dmaSite returned one of the connection's own ends, so identity tells the direction: out
		// when the DMA is the master.
		boolean out = conn.getMaster() == site;
		int ch = out ? conn.getMasterCh() : conn.getSlaveCh();
		// Rebuilt in channel()'s shape, so a connection from elsewhere finds the entry
		// generateMetricValues stored.
		return m_dmaMetrics.get(channel(new AieDMASite(site.getCol(), site.getRow(), site.isMemTile()), ch, out));
	}

	private List<MetricType> getDmaTypes() {
		return typesOf(Category.DMA, Category.MEM_TILE_DMA);
	}

	public int getDmaMetricColumnCount() {
		return getDmaTypes().size();
	}

	public String getDmaMetricColumnTitle(int metric, boolean percent, AieCompilerSolution sol) {
		// The metric indexes getDmaTypes(), and an index out of range throws. For example
		// "DMA.Throughput (MB/s)".
		MetricType t = getDmaTypes().get(metric);
		return t.getMetricSet() + "." + t.getTitle(percent, sol);
	}

	public String getDmaMetricColumnTooltip(int metric, boolean percent, AieCompilerSolution sol) {
		return getDmaTypes().get(metric).getTooltip(percent, true, sol);
	}

	/** The value of the metric column for the channel (whole for counters), empty when none. */
	public Object getDmaMetricValue(AieSiteConnection conn, int metric, boolean percent) {
		List<MetricType> types = getDmaTypes();
		MetricValue mv = dmaValue(conn);
		if (mv == null || metric < 0 || metric >= types.size()) {
			return "";
		}
		Float v = mv.getMetricValue(types.get(metric), percent);
		if (v == null) {
			return "";
		}
		// The cast keeps the Integer; without it the conditional would promote the int back to
		// float.
		return !percent && types.get(metric).isCounter() ? (Object) v.intValue() : v;
	}

	/** The objects a chart of the metric shows a bar for: tiles, interface tiles or DMA channels. */
	public ArrayList<Selectable> getSelectablesForChartMetric(AieCompilerSolution sol, MetricType type, boolean sort) {
		ArrayList<Selectable> list = new ArrayList<>();
		switch (type.getCategory()) {
			case INTERFACE:
				m_shimMetrics.forEach((t, v) -> {
					if (v.getMetricValue(type, false) != null) {
						list.add(t);
					}
				});
				break;
			case DMA:
			case MEM_TILE_DMA:
				m_dmaMetrics.forEach((c, v) -> {
					if (v.getMetricValue(type, false) != null) {
						list.add(c);
					}
				});
				break;
			default:
				m_tileMetrics.forEach((t, v) -> {
					if (v.getMetricValue(type, false) != null) {
						list.add(t);
					}
				});
		}
		if (sort) {
			// Sorted descending, b before a. Objects without the metric were already left out.
			list.sort((a, b) -> Float.compare(getMetricValueForSelectable(type, b, false), getMetricValueForSelectable(type, a, false)));
		}
		return list;
	}

	/** The value of the metric for a tile, interface tile or DMA channel; 0 when none. */
	public float getMetricValueForSelectable(MetricType type, Selectable sel, boolean percent) {
		MetricValue mv = null;
		if (sel instanceof AieArrayTile) {
			mv = m_tileMetrics.get(sel);
		} else if (sel instanceof AieMemTile) {
			mv = m_memTileMetrics.get(sel);
		} else if (sel instanceof AieShimTile) {
			mv = m_shimMetrics.get(sel);
		} else if (sel instanceof AieSiteConnection) {
			mv = dmaValue((AieSiteConnection) sel);
		}
		Float v = mv != null ? mv.getMetricValue(type, percent) : null;
		// A missing value counts as 0, so in sorting it ranks like a zero.
		return v != null ? v : 0f;
	}
}
