package ui.frmwork;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.jidesoft.editor.SyntaxStyleSchema;

import ui.data.metrics.MetricSpec;
import ui.frank.frmwork.FrankUserPreference;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.pdm.frmwork.PdmUserPreference;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.StyleUtils;

/**
 * The user's preferences, kept between sessions in an XML file of the application data
 * directory: named values (options of the dialogs, recent lists), the colors of the views, how
 * objects are displayed (shown, line and fill), highlight and mark colors, the views of the
 * block design editor and the theme. Each product (design tool, report analyzer, power tool)
 * has a subclass for what only it keeps; it fills the "exclusive" hooks.
 * <p>
 * Listeners are told of changes through {@link HEvent#USER_PREFERENCE_CHANGED} events.
 */
public abstract class UserPreferences
{
	/**
	 * These ids are written to the file ("colors" id, "schematic" and "block_design" attributes),
	 * so changing them breaks files stored earlier.
	 */
	public static final int DEFAULT_THEME = 0;
	public static final int LIGHT_THEME = 1;
	public static final int DARK_THEME = 2;

	/**
	 * The scale factors (percent) offered for the user defined scaling.
	 */
	public static final List<Integer> SCALE_FACTORS = Collections.unmodifiableList(Arrays.asList(100, 125, 150, 175, 200, 225, 250, 300));

	/**
	 * The version of the file format; written to the file.
	 */
	private static final int VERSION = 5;

	/**
	 * A list entry cannot hold ";", because the read splits the entry there. Empty entries are
	 * dropped on read.
	 */
	private static final String LIST_SEPARATOR = ";";

	/**
	 * The key ends with "_FONT", so resetFonts removes the editor font too.
	 */
	private static final String EDITOR_FONT = "CODE_EDITOR_FONT";

	private static final int NUM_BUNDLE_NETS = 6;

	/**
	 * Set only inside the synchronized sharedInstance, once per run.
	 */
	private static UserPreferences ms_instance;

	/**
	 * False keeps the preferences from being written (e.g. in a test run).
	 */
	private static boolean ms_isStorePreferences = true;

	/**
	 * The kinds of colors and displayed objects.
	 */
	public enum Type
	{
		/**
		 * The constant names are the stored keys and the XML element names. Prefixes and suffixes
		 * decide the theme (_getThemeOf), the built-in default (_getDefaultColor) and membership
		 * in groups (getIOTypes). The numbered names are found with valueOf (HIGHLIGHT_1..19,
		 * MARK_1..7, PBLOCK_1..5, CONGESTION_LEVEL_1..8). Renaming or removing one loses stored
		 * values, or makes valueOf throw.
		 */
		AIE_ARRAY_BACKGROUND,
		AIE_ARRAY_BROADCAST_NET,
		AIE_ARRAY_BUFFER,
		AIE_ARRAY_CASCADE_NET,
		AIE_ARRAY_CORE,
		AIE_ARRAY_CTRL,
		AIE_ARRAY_CTRL_INSTANCE,
		AIE_ARRAY_DMA,
		AIE_ARRAY_DMA_INSTANCE,
		AIE_ARRAY_FIFO,
		AIE_ARRAY_FIFO_BUFFER,
		AIE_ARRAY_FOREGROUND,
		AIE_ARRAY_FUNCTION,
		AIE_ARRAY_LOCK,
		AIE_ARRAY_LUT_BUFFER,
		AIE_ARRAY_MARKERS,
		AIE_ARRAY_MEMORY,
		AIE_ARRAY_NET,
		AIE_ARRAY_PACKET_NET,
		AIE_ARRAY_PKT_INSTANCE,
		AIE_ARRAY_PL,
		AIE_ARRAY_PL_FUNCTION,
		AIE_ARRAY_PL_IO,
		AIE_ARRAY_RESERVED_BUFFER,
		AIE_ARRAY_RTP_BUFFER,
		AIE_ARRAY_SELECTION,
		AIE_ARRAY_STALLED_CORE,
		AIE_ARRAY_STALLED_FUNCTION,
		AIE_ARRAY_STALLED_LOCK_REQUEST,
		AIE_ARRAY_STALLED_NET,
		AIE_ARRAY_STALLED_PORT,
		AIE_ARRAY_STREAM_SWITCH,
		AIE_ARRAY_TRACE,
		AIE_ARRAY_TRACE_NET,
		AIE_ARRAY_USED_CORE,
		AIE_ARRAY_USED_CTRL,
		AIE_ARRAY_USED_DMA,
		AIE_ARRAY_USED_FIFO,
		AIE_ARRAY_USED_LOCK,
		AIE_ARRAY_USED_MEMORY,
		AIE_ARRAY_USED_PL,
		AIE_ARRAY_USED_STREAM_SWITCH,
		AIE_ARRAY_USED_TRACE,
		AIE_ARRAY_WINDOW_NET,
		ASSIGNED_INSTANCE,
		BEL,
		BUNDLE_NET,
		BYPASS,
		CLOCK_CAPABLE_PIN,
		CLOCK_DISTRIBUTION,
		CLOCK_INTERACTION_AXIS,
		CLOCK_INTERACTION_GRID,
		CLOCK_INTERACTION_NO_PATH,
		CLOCK_INTERACTION_PAIR_DATAPATH_ONLY,
		CLOCK_INTERACTION_PARTIAL_FALSE_PATH,
		CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE,
		CLOCK_INTERACTION_SELECTION,
		CLOCK_INTERACTION_TICK,
		CLOCK_INTERACTION_TIMED,
		CLOCK_INTERACTION_TIMED_UNSAFE,
		CLOCK_INTERACTION_USER_IGNORED_PATHS,
		CLOCK_REGION,
		CODE_EDITOR_BACKGROUND,
		CODE_EDITOR_BREAKPOINT_BACKGROUND,
		CODE_EDITOR_CURSOR_COLOR,
		CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND,
		CODE_EDITOR_FOREGROUND,
		CODE_EDITOR_LINE_HIGHLIGHT,
		CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
		CODE_EDITOR_SELECTION_BACKGROUND,
		CONFIG_PIN,
		CONFLICT_NET,
		CONGESTION_LEVEL_1,
		CONGESTION_LEVEL_2,
		CONGESTION_LEVEL_3,
		CONGESTION_LEVEL_4,
		CONGESTION_LEVEL_5,
		CONGESTION_LEVEL_6,
		CONGESTION_LEVEL_7,
		CONGESTION_LEVEL_8,
		CONSOLE_BACKGROUND,
		CONSOLE_COMMAND_TEXT,
		CONSOLE_CURSOR_COLOR,
		CONSOLE_ERROR_TEXT,
		CONSOLE_FIND_HIGHLIGHT_BACKGROUND,
		CONSOLE_FOREGROUND,
		CONSOLE_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
		CONSOLE_SELECTION_BACKGROUND,
		CONSOLE_WARNING_TEXT,
		DEVICE_BACKGROUND,
		DEVICE_FOREGROUND,
		DEVICE_MARKERS,
		DEVICE_SELECTION,
		FIXED_INSTANCE,
		FIXED_NOC_COMPONENT,
		FIXED_PORT,
		FRANK_AIE_GRAPH_SELECTION,
		FRANK_DEVICE_COMPUTE_UNIT,
		FRANK_DEVICE_DYNAMIC_REGION,
		FRANK_DEVICE_MAP_BACKGROUND,
		FRANK_DEVICE_MAP_FOREGROUND,
		FRANK_DEVICE_MAP_MARKER,
		FRANK_DEVICE_MAP_SELECTION,
		FRANK_DEVICE_PLRAM,
		FRANK_DEVICE_SLR,
		FRANK_DEVICE_STATIC_REGION,
		FRANK_DEVICE_TILE_GRID,
		FRANK_DEVICE_TILE_LABEL,
		FRANK_DEVICE_UNUSED_DDR,
		FRANK_DEVICE_UNUSED_HBM,
		FRANK_DEVICE_USED_DDR,
		FRANK_DEVICE_USED_HBM,
		FRANK_METRICS_ANNOTATION,
		FRANK_METRICS_AXIS,
		FRANK_METRICS_BACKGROUND,
		FRANK_METRICS_BAR,
		FRANK_METRICS_GRID,
		FRANK_METRICS_SELECTION,
		FRANK_METRICS_TICK,
		FRANK_SYS_BACKGROUND,
		FRANK_SYS_BUS,
		FRANK_SYS_COMMENT_BORDER,
		FRANK_SYS_COMMENT_TEXT,
		FRANK_SYS_EXPANDED_HIERARCHY_FILL,
		FRANK_SYS_HIERARCHY_FILL,
		FRANK_SYS_INSTANCE_BORDER,
		FRANK_SYS_INSTANCE_FILL,
		FRANK_SYS_INSTANCE_TEXT,
		FRANK_SYS_MARKERS,
		FRANK_SYS_NET,
		FRANK_SYS_PIN_TEXT,
		FRANK_SYS_PORT,
		FRANK_SYS_PORT_FILL,
		FRANK_SYS_PORT_TEXT,
		FRANK_SYS_SELECTION,
		FULLY_ROUTED_NET,
		FUNCTION,
		GE_BACKGROUND,
		GE_FOREGROUND,
		GE_SELECTION,
		GLOBAL_CLOCK_PIN,
		GND_PIN,
		GT_PIN,
		HIGHLIGHT_1,
		HIGHLIGHT_10,
		HIGHLIGHT_11,
		HIGHLIGHT_12,
		HIGHLIGHT_13,
		HIGHLIGHT_14,
		HIGHLIGHT_15,
		HIGHLIGHT_16,
		HIGHLIGHT_17,
		HIGHLIGHT_18,
		HIGHLIGHT_19,
		HIGHLIGHT_2,
		HIGHLIGHT_3,
		HIGHLIGHT_4,
		HIGHLIGHT_5,
		HIGHLIGHT_6,
		HIGHLIGHT_7,
		HIGHLIGHT_8,
		HIGHLIGHT_9,
		HIGHLIGHT_DEFAULT,
		HISTOGRAM_ANNOTATION_FAIL,
		HISTOGRAM_ANNOTATION_PASS,
		HISTOGRAM_AXIS,
		HISTOGRAM_BACKGROUND,
		HISTOGRAM_FAIL,
		HISTOGRAM_GRID,
		HISTOGRAM_PASS,
		HISTOGRAM_SELECTION,
		HISTOGRAM_TICK,
		INPUT_PIN,
		INST_HIER_BACKGROUND,
		INST_HIER_FILL,
		INST_HIER_FOREGROUND,
		INST_HIER_LEAF_CELL_FILL,
		INST_HIER_LINE,
		INST_HIER_MARKERS,
		INST_HIER_SELECTION,
		INST_HIER_TEXT,
		IO_NET,
		IO_PIN,
		JTAG_PIN,
		LOG_BACKGROUND,
		LOG_CURSOR_COLOR,
		LOG_FIND_HIGHLIGHT_BACKGROUND,
		LOG_FOREGROUND,
		LOG_LINE_HIGHLIGHT,
		LOG_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
		LOG_SELECTION_BACKGROUND,
		MARK_1,
		MARK_2,
		MARK_3,
		MARK_4,
		MARK_5,
		MARK_6,
		MARK_7,
		MARK_DEFAULT,
		NOC_BACKGROUND,
		NOC_FOREGROUND,
		NOC_MARKERS,
		NOC_SELECTION,
		OCCUPIED_NOC_CHANNEL,
		PACKAGE_BACKGROUND,
		PACKAGE_FOREGROUND,
		PACKAGE_MARKERS,
		PACKAGE_SELECTION,
		PARTIALLY_ROUTED_NET,
		PARTITION_PIN,
		PATH,
		PBLOCK_1,
		PBLOCK_2,
		PBLOCK_3,
		PBLOCK_4,
		PBLOCK_5,
		PHYSICAL_INSTANCE,
		PLACED_INSTANCE,
		PLACED_ME_DATA_BUFFER,
		PLACED_ME_RESERVED_BUFFER,
		PLACED_NOC_COMPONENT,
		PLACED_NOC_PORT,
		PLACED_PORT,
		POWER_MANAGEMENT_PIN,
		RSB_AXI3_CONNECTION,
		RSB_AXI4LITE_CONNECTION,
		RSB_AXI4MM_CONNECTION,
		RSB_AXI4STREAM_CONNECTION,
		RSB_AXIINI_CONNECTION,
		RSB_BACKGROUND,
		RSB_BUS,
		RSB_CLOCK_ENABLE_NET,
		RSB_CLOCK_NET,
		RSB_COMMENT_BORDER,
		RSB_COMMENT_TEXT,
		RSB_DATA_NET,
		RSB_EXPANDED_HIERARCHY_FILL,
		RSB_HIERARCHY_FILL,
		RSB_INSTANCE_BORDER,
		RSB_INSTANCE_FILL,
		RSB_INSTANCE_TEXT,
		RSB_INTERFACE_CONNECTION,
		RSB_INTERFACE_PORT,
		RSB_INTERFACE_PORT_FILL,
		RSB_INTERRUPT_NET,
		RSB_MARKERS,
		RSB_MOVE_INSTANCE_COLOR,
		RSB_NET,
		RSB_PIN_TEXT,
		RSB_PORT,
		RSB_PORT_FILL,
		RSB_PORT_TEXT,
		RSB_RESET_NET,
		RSB_SELECTION,
		SCHEM_ATTRIBUTE,
		SCHEM_BACKGROUND,
		SCHEM_BUS,
		SCHEM_BUS_RIPPER,
		SCHEM_CELL_TEXT,
		SCHEM_EXPANDED_HIER_FILL,
		SCHEM_FILL_0,
		SCHEM_FILL_1,
		SCHEM_FILL_2,
		SCHEM_FOREGROUND,
		SCHEM_INSTANCE_TEXT,
		SCHEM_INST_0,
		SCHEM_INST_1,
		SCHEM_INST_2,
		SCHEM_MARKERS,
		SCHEM_NEG_SLACK,
		SCHEM_NET,
		SCHEM_PIN_TEXT,
		SCHEM_PORT,
		SCHEM_PORT_TEXT,
		SCHEM_SELECTION,
		SHAREDBUFFER,
		SITE,
		SPECIAL_PIN,
		SYSMON_PIN,
		TEMP_SENSOR_PIN,
		TILE,
		UNROUTED_NET,
		USED_ME_CHANNEL,
		USED_ME_CORE,
		USED_ME_MEMORY_BANK,
		USED_ME_PORT,
		USED_ME_SWITCH,
		USED_NOC_SWITCH,
		USED_STUB,
		VCC_PIN,
		VSI_SYS_AXI3_CONNECTION,
		VSI_SYS_AXI4LITE_CONNECTION,
		VSI_SYS_AXI4MM_CONNECTION,
		VSI_SYS_AXI4STREAM_CONNECTION,
		VSI_SYS_AXIINI_CONNECTION,
		VSI_SYS_BACKGROUND,
		VSI_SYS_BUS,
		VSI_SYS_CLOCK_ENABLE_NET,
		VSI_SYS_CLOCK_NET,
		VSI_SYS_COMMENT_BORDER,
		VSI_SYS_COMMENT_TEXT,
		VSI_SYS_DATA_NET,
		VSI_SYS_EXPANDED_HIERARCHY_FILL,
		VSI_SYS_HIERARCHY_FILL,
		VSI_SYS_INSTANCE_BORDER,
		VSI_SYS_INSTANCE_FILL,
		VSI_SYS_INSTANCE_TEXT,
		VSI_SYS_INTERFACE_CONNECTION,
		VSI_SYS_INTERFACE_PORT,
		VSI_SYS_INTERFACE_PORT_FILL,
		VSI_SYS_INTERRUPT_NET,
		VSI_SYS_MARKERS,
		VSI_SYS_MOVE_INSTANCE_COLOR,
		VSI_SYS_NET,
		VSI_SYS_PIN_TEXT,
		VSI_SYS_PORT,
		VSI_SYS_PORT_FILL,
		VSI_SYS_PORT_TEXT,
		VSI_SYS_RESET_NET,
		VSI_SYS_SELECTION,
		WAVEFORM_BACKGROUND,
		WINDOW_BACKGROUND,
		WINDOW_FOREGROUND,
		WORLDVIEW_VIEWABLE_AREA;

		/**
		 * The name under which the type is stored.
		 */
		public String getKey()
		{
			// Renaming a constant changes this key, so a value stored under the old name is no
			// longer found on load.
			return name();
		}

		/**
		 * The name the settings pages and views compare preference names with: the stored name.
		 */
		public String getName()
		{
			// Must stay equal to the key, because the callers compare preference names with it.
			return getKey();
		}
	}

	/**
	 * A kind of object of the device layers (defined by the layer files). Types are equal when
	 * their keys are.
	 */
	public static class XgdType implements Comparable<XgdType>
	{
		/**
		 * The key alone decides equality, hashing and sorting; the shown name plays no part.
		 */
		private final String m_key;
		private final String m_name;

		public XgdType(String key, String name)
		{
			m_key = key;
			m_name = name;
		}

		public String getKey()
		{
			return m_key;
		}

		/**
		 * The name shown to the user.
		 */
		public String getName()
		{
			return m_name;
		}

		@Override
		public boolean equals(Object obj)
		{
			return obj instanceof XgdType && ((XgdType) obj).m_key.equals(m_key);
		}

		@Override
		public int hashCode()
		{
			return m_key.hashCode();
		}

		@Override
		public int compareTo(XgdType other)
		{
			// Sorts by key, not by the shown name, so lists built with sortXgdTypeKeys come in key
			// order.
			return m_key.compareTo(other.m_key);
		}

		@Override
		public String toString()
		{
			return m_name;
		}
	}

	/**
	 * How one kind of object is displayed: whether it is shown, and its line (outline) and fill.
	 * The can-draw flags tell whether the kind has a line or fill at all.
	 */
	public static class ObjectDisplayProperties
	{
		public boolean m_show;
		public boolean m_canDrawLine;
		public boolean m_drawLine;
		public Color m_lineColor;
		public boolean m_canDrawFill;
		public boolean m_drawFill;
		public Color m_fillColor;

		public ObjectDisplayProperties(boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill, boolean drawFill, Color fillColor)
		{
			m_show = show;
			m_canDrawLine = canDrawLine;
			m_drawLine = drawLine;
			m_lineColor = lineColor;
			m_canDrawFill = canDrawFill;
			m_drawFill = drawFill;
			m_fillColor = fillColor;
		}

		public ObjectDisplayProperties getCopy()
		{
			return new ObjectDisplayProperties(m_show, m_canDrawLine, m_drawLine, m_lineColor, m_canDrawFill, m_drawFill, m_fillColor);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof ObjectDisplayProperties))
			{
				return false;
			}
			ObjectDisplayProperties o = (ObjectDisplayProperties) obj;
			return m_show == o.m_show && m_canDrawLine == o.m_canDrawLine && m_drawLine == o.m_drawLine && m_canDrawFill == o.m_canDrawFill
				&& m_drawFill == o.m_drawFill && Objects.equals(m_lineColor, o.m_lineColor) && Objects.equals(m_fillColor, o.m_fillColor);
		}

		@Override
		public int hashCode()
		{
			// The can-draw flags are left out of the hash. Objects that are equal still get equal
			// hashes.
			return Objects.hash(m_show, m_drawLine, m_lineColor, m_drawFill, m_fillColor);
		}

		/**
		 * The stored form: "show,drawLine,lineColor,drawFill,fillColor".
		 */
		@Override
		public String toString()
		{
			// The can-draw flags are not part of the stored form; they always come from the
			// defaults. A null color is stored as "", and reading "" back keeps the color the
			// object already has.
			return m_show + "," + m_drawLine + "," + colorToString(m_lineColor) + "," + m_drawFill + "," + colorToString(m_fillColor);
		}

		/**
		 * Takes the values of the stored form (see {@link #toString()}); a malformed value is
		 * ignored.
		 */
		public void fromString(String value)
		{
			// String.split drops trailing empty parts. So "true,true,ff0000,false," splits into 4
			// parts and the whole value is ignored.
			String[] parts = value.split(",");
			if (parts.length != 5)
			{
				return;
			}
			// parseBoolean is true only for "true", in any case. "yes" or "1" give false.
			m_show = Boolean.parseBoolean(parts[0].trim());
			m_drawLine = Boolean.parseBoolean(parts[1].trim());
			// A malformed or empty color keeps the current one instead of turning black.
			m_lineColor = _colorOr(parts[2], m_lineColor);
			m_drawFill = Boolean.parseBoolean(parts[3].trim());
			m_fillColor = _colorOr(parts[4], m_fillColor);
		}

		/**
		 * Adds the values as (name, value) pairs, as they are written to the file.
		 */
		public void toArray(List<Pair<String, String>> values)
		{
			values.add(Pair.makePair("show", String.valueOf(m_show)));
			values.add(Pair.makePair("draw_line", String.valueOf(m_drawLine)));
			values.add(Pair.makePair("line_color", colorToString(m_lineColor)));
			values.add(Pair.makePair("draw_fill", String.valueOf(m_drawFill)));
			values.add(Pair.makePair("fill_color", colorToString(m_fillColor)));
		}

		/**
		 * Takes the values of the (name, value) pairs read from the file; unknown names are
		 * ignored.
		 */
		public void fromArray(List<Pair<String, String>> values)
		{
			for (Pair<String, String> value : values)
			{
				String v = value.getObj2();
				switch (value.getObj1())
				{
					case "show":
						m_show = Boolean.parseBoolean(v);
						break;
					case "draw_line":
						m_drawLine = Boolean.parseBoolean(v);
						break;
					case "line_color":
						m_lineColor = _colorOr(v, m_lineColor);
						break;
					case "draw_fill":
						m_drawFill = Boolean.parseBoolean(v);
						break;
					case "fill_color":
						m_fillColor = _colorOr(v, m_fillColor);
						break;
					default:
						break;
				}
			}
		}

		/**
		 * The Java statement that puts these values into the map under the key (for writing
		 * the defaults as code).
		 */
		public String toJava(String key, String mapName)
		{
			return mapName + ".put(\"" + key + "\", " + _newJava() + ");";
		}

		public String toJava(XgdType xgdType, String mapName)
		{
			return mapName + ".put(new XgdType(\"" + xgdType.getKey() + "\", \"" + xgdType.getName() + "\"), " + _newJava() + ");";
		}

		private String _newJava()
		{
			// A null color is written as stringToColor(""), which gives black in the generated
			// code.
			return "new ObjectDisplayProperties(" + m_show + ", " + m_canDrawLine + ", " + m_drawLine + ", stringToColor(\"" + colorToString(m_lineColor)
				+ "\"), " + m_canDrawFill + ", " + m_drawFill + ", stringToColor(\"" + colorToString(m_fillColor) + "\"))";
		}
	}

	/**
	 * How the nets of a bundle of a size range (from-to nets) are displayed.
	 */
	public static class BundleNetDisplayProperties
	{
		public int m_from;
		public int m_to;
		public boolean m_show;
		public int m_width;
		public Color m_color;

		public BundleNetDisplayProperties(int from, int to, boolean show, int width, Color color)
		{
			m_from = from;
			m_to = to;
			m_show = show;
			m_width = width;
			m_color = color;
		}

		public BundleNetDisplayProperties getCopy()
		{
			return new BundleNetDisplayProperties(m_from, m_to, m_show, m_width, m_color);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof BundleNetDisplayProperties))
			{
				return false;
			}
			BundleNetDisplayProperties o = (BundleNetDisplayProperties) obj;
			return m_from == o.m_from && m_to == o.m_to && m_show == o.m_show && m_width == o.m_width && Objects.equals(m_color, o.m_color);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(m_from, m_to, m_show, m_width, m_color);
		}

		/**
		 * The stored form: "from,to,show,width,color".
		 */
		@Override
		public String toString()
		{
			return m_from + "," + m_to + "," + m_show + "," + m_width + "," + colorToString(m_color);
		}

		public void fromString(String value)
		{
			String[] parts = value.split(",");
			if (parts.length != 5)
			{
				return;
			}
			try
			{
				m_from = Integer.parseInt(parts[0].trim());
				m_to = Integer.parseInt(parts[1].trim());
				m_show = Boolean.parseBoolean(parts[2].trim());
				m_width = Integer.parseInt(parts[3].trim());
				m_color = _colorOr(parts[4], m_color);
			}
			catch (NumberFormatException e)
			{
				// a malformed value keeps the current values
			}
		}

		public void toArray(List<Pair<String, String>> values)
		{
			values.add(Pair.makePair("from", String.valueOf(m_from)));
			values.add(Pair.makePair("to", String.valueOf(m_to)));
			values.add(Pair.makePair("show", String.valueOf(m_show)));
			values.add(Pair.makePair("width", String.valueOf(m_width)));
			values.add(Pair.makePair("color", colorToString(m_color)));
		}

		public void fromArray(List<Pair<String, String>> values)
		{
			for (Pair<String, String> value : values)
			{
				String v = value.getObj2();
				try
				{
					switch (value.getObj1())
					{
						case "from":
							m_from = Integer.parseInt(v);
							break;
						case "to":
							m_to = Integer.parseInt(v);
							break;
						case "show":
							m_show = Boolean.parseBoolean(v);
							break;
						case "width":
							m_width = Integer.parseInt(v);
							break;
						case "color":
							m_color = _colorOr(v, m_color);
							break;
						default:
							break;
					}
				}
				catch (NumberFormatException e)
				{
					// a malformed value keeps the current one
				}
			}
		}

		public String toJava(int bundleId)
		{
			// Refers to HColorUtils.stringToColor, so the generated code must import that class.
			return "m_bundleNetDisplayProperties.put(" + bundleId + ", new BundleNetDisplayProperties(" + m_from + ", " + m_to + ", " + m_show + ", "
				+ m_width + ", HColorUtils.stringToColor(\"" + colorToString(m_color) + "\")));";
		}
	}

	/**
	 * One bin of a metric's display: the values from-to are shown (or not) in one color.
	 */
	public static class MetricBinDisplayProps
	{
		private float m_from;
		private float m_to;
		private boolean m_show;
		private Color m_color;

		public MetricBinDisplayProps(float from, float to, boolean show, Color color)
		{
			m_from = from;
			m_to = to;
			m_show = show;
			m_color = color;
		}

		public float getFrom()
		{
			return m_from;
		}

		public float getTo()
		{
			return m_to;
		}

		public boolean getShow()
		{
			return m_show;
		}

		public Color getColor()
		{
			return m_color;
		}

		public void setFrom(float from)
		{
			m_from = from;
		}

		public void setTo(float to)
		{
			m_to = to;
		}

		public void setShow(boolean show)
		{
			m_show = show;
		}

		public void setColor(Color color)
		{
			m_color = color;
		}

		public MetricBinDisplayProps getCopy()
		{
			return new MetricBinDisplayProps(m_from, m_to, m_show, m_color);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof MetricBinDisplayProps))
			{
				return false;
			}
			MetricBinDisplayProps o = (MetricBinDisplayProps) obj;
			return m_from == o.m_from && m_to == o.m_to && m_show == o.m_show && Objects.equals(m_color, o.m_color);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(m_from, m_to, m_show, m_color);
		}

		/**
		 * The stored form: "from:to:show:color".
		 */
		@Override
		public String toString()
		{
			// For example, 0.0:50.0:true:00ff00. The parts must never hold ':' or ';', because ';'
			// joins the bins of a metric. The hex colors never contain either.
			return m_from + ":" + m_to + ":" + m_show + ":" + colorToString(m_color);
		}

		public void toArray(List<Pair<String, String>> values)
		{
			values.add(Pair.makePair("from", String.valueOf(m_from)));
			values.add(Pair.makePair("to", String.valueOf(m_to)));
			values.add(Pair.makePair("show", String.valueOf(m_show)));
			values.add(Pair.makePair("color", colorToString(m_color)));
		}

		public String toJava(String metricName)
		{
			return "addMetricBinProps(\"" + metricName + "\", " + m_from + "f, " + m_to + "f, " + m_show + ", HColorUtils.stringToColor(\"" + colorToString(m_color) + "\"));";
		}

		/**
		 * A bin from its stored form; null when the form is malformed.
		 */
		static MetricBinDisplayProps _fromString(String value)
		{
			// Unlike the list form, a malformed color does not reject the bin: stringToColor gives
			// black.
			String[] parts = value.split(":");
			if (parts.length != 4)
			{
				return null;
			}
			try
			{
				// Float.parseFloat also accepts "NaN" and "Infinity", so such bins are taken as
				// they are.
				return new MetricBinDisplayProps(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Boolean.parseBoolean(parts[2]), stringToColor(parts[3]));
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
	}

	/**
	 * How the values of a metric are displayed: its bins, in order.
	 */
	public static class MetricDisplayProps
	{
		private final String m_name;
		private final ArrayList<MetricBinDisplayProps> m_bins = new ArrayList<>();

		public MetricDisplayProps(String name)
		{
			m_name = name;
		}

		/**
		 * @param value
		 *            the bins in their stored form (see {@link #toString()}).
		 */
		public MetricDisplayProps(String name, String value)
		{
			this(name);
			resetBins(value);
		}

		public String getName()
		{
			return m_name;
		}

		public void addBinProps(MetricBinDisplayProps bin)
		{
			m_bins.add(bin);
		}

		/**
		 * The bins, in order.
		 */
		public List<MetricBinDisplayProps> createBinIter()
		{
			// The live list, not a copy. Changing it changes these display properties.
			return m_bins;
		}

		/**
		 * Replaces the bins by those of the stored form; a malformed value keeps them.
		 */
		public void resetBins(String value)
		{
			ArrayList<MetricBinDisplayProps> bins = new ArrayList<>();
			for (String bin : value.split(";"))
			{
				// Blank parts are skipped. An empty value therefore parses to no bins and empties
				// the metric.
				if (bin.trim().isEmpty())
				{
					continue;
				}
				MetricBinDisplayProps props = MetricBinDisplayProps._fromString(bin.trim());
				if (props == null)
				{
					// All or nothing: one malformed bin keeps every current bin.
					return;
				}
				bins.add(props);
			}
			// The bins are replaced only after every part has parsed.
			m_bins.clear();
			m_bins.addAll(bins);
		}

		/**
		 * Replaces the bins by those of the (name, value) pairs read from the file: each bin
		 * starts with its "from" pair.
		 */
		public void resetBins(List<Pair<String, String>> values)
		{
			ArrayList<MetricBinDisplayProps> bins = new ArrayList<>();
			MetricBinDisplayProps bin = null;
			for (Pair<String, String> value : values)
			{
				String v = value.getObj2();
				try
				{
					switch (value.getObj1())
					{
						case "from":
							// A "from" pair opens a new bin with to 0, shown and black. Pairs that
							// come before the first "from" are ignored.
							bin = new MetricBinDisplayProps(Float.parseFloat(v), 0, true, Color.black);
							bins.add(bin);
							break;
						case "to":
							if (bin != null)
								bin.setTo(Float.parseFloat(v));
							break;
						case "show":
							if (bin != null)
								bin.setShow(Boolean.parseBoolean(v));
							break;
						case "color":
							if (bin != null)
								bin.setColor(_colorOr(v, bin.getColor()));
							break;
						default:
							break;
					}
				}
				catch (NumberFormatException e)
				{
					// One bad number drops every bin parsed so far and keeps the current ones.
					return;
				}
			}
			// Without any "from" pair the current bins stay. This differs from the string form,
			// where an empty value empties them.
			if (!bins.isEmpty())
			{
				m_bins.clear();
				m_bins.addAll(bins);
			}
		}

		/**
		 * Adds the metric's own values (its name) as (name, value) pairs.
		 */
		public void toArray(List<Pair<String, String>> values)
		{
			values.add(Pair.makePair("name", m_name));
		}

		public MetricDisplayProps getCopy()
		{
			MetricDisplayProps copy = new MetricDisplayProps(m_name);
			for (MetricBinDisplayProps bin : m_bins)
			{
				copy.addBinProps(bin.getCopy());
			}
			return copy;
		}

		@Override
		public boolean equals(Object obj)
		{
			return obj instanceof MetricDisplayProps && ((MetricDisplayProps) obj).m_name.equals(m_name) && ((MetricDisplayProps) obj).m_bins.equals(m_bins);
		}

		@Override
		public int hashCode()
		{
			// Hashes on the name only, which stays consistent with equals.
			return m_name.hashCode();
		}

		/**
		 * The stored form: the bins separated by ';'.
		 */
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			for (MetricBinDisplayProps bin : m_bins)
			{
				if (sb.length() > 0)
				{
					sb.append(';');
				}
				sb.append(bin);
			}
			return sb.toString();
		}
	}

	/**
	 * The layers of a block design view: the current values and the view's defaults.
	 */
	public static class ViewLayers
	{
		private final HashMap<String, String> m_layers;
		private final HashMap<String, String> m_defaultLayers;

		public ViewLayers(HashMap<String, String> layers, HashMap<String, String> defaultLayers)
		{
			// The maps are kept as given, not copied, so the caller's later changes show here.
			m_layers = layers;
			m_defaultLayers = defaultLayers;
		}

		public HashMap<String, String> getLayers()
		{
			return m_layers;
		}

		public HashMap<String, String> getDefaultLayers()
		{
			return m_defaultLayers;
		}

		@Override
		public boolean equals(Object obj)
		{
			return obj instanceof ViewLayers && ((ViewLayers) obj).m_layers.equals(m_layers) && ((ViewLayers) obj).m_defaultLayers.equals(m_defaultLayers);
		}

		@Override
		public int hashCode()
		{
			return m_layers.hashCode();
		}
	}

	/**
	 * The on/off properties of a block design view: current values and defaults.
	 */
	public static class ViewGeneralProperties
	{
		private final HashMap<String, Boolean> m_generalProperties;
		private final HashMap<String, Boolean> m_defaultGeneralProperties;

		public ViewGeneralProperties(HashMap<String, Boolean> generalProperties, HashMap<String, Boolean> defaultGeneralProperties)
		{
			m_generalProperties = generalProperties;
			m_defaultGeneralProperties = defaultGeneralProperties;
		}

		public HashMap<String, Boolean> getGeneralProperties()
		{
			return m_generalProperties;
		}

		public HashMap<String, Boolean> getDefaultGeneralProperties()
		{
			return m_defaultGeneralProperties;
		}

		@Override
		public boolean equals(Object obj)
		{
			return obj instanceof ViewGeneralProperties && ((ViewGeneralProperties) obj).m_generalProperties.equals(m_generalProperties)
				&& ((ViewGeneralProperties) obj).m_defaultGeneralProperties.equals(m_defaultGeneralProperties);
		}

		@Override
		public int hashCode()
		{
			return m_generalProperties.hashCode();
		}
	}

	/**
	 * The colors of a block design view: current and default colors, and per theme.
	 */
	public static class ViewColors
	{
		private final HashMap<Type, Color> m_colors;
		private final HashMap<Type, Color> m_defaultColors;
		private HashMap<Integer, HashMap<Type, Color>> m_themesColors;
		private HashMap<Integer, HashMap<Type, Color>> m_defaultThemesColors;

		public ViewColors(HashMap<Type, Color> colors, HashMap<Type, Color> defaultColors)
		{
			m_colors = colors;
			m_defaultColors = defaultColors;
		}

		public HashMap<Type, Color> getColors()
		{
			return m_colors;
		}

		public HashMap<Type, Color> getDefaultColors()
		{
			return m_defaultColors;
		}

		/**
		 * Sets the colors per theme (theme id to colors).
		 */
		public void setThemeColors(HashMap<Integer, HashMap<Type, Color>> themesColors, HashMap<Integer, HashMap<Type, Color>> defaultThemesColors)
		{
			m_themesColors = themesColors;
			m_defaultThemesColors = defaultThemesColors;
		}

		public HashMap<Integer, HashMap<Type, Color>> getThemesColors()
		{
			return m_themesColors;
		}

		/**
		 * The default colors per theme; null when the view has none.
		 */
		public HashMap<Integer, HashMap<Type, Color>> getDefaultThemesColors()
		{
			return m_defaultThemesColors;
		}

		/**
		 * The color of the type in the theme, else the view's color.
		 */
		public Color getColor(int theme, Type type)
		{
			// Falls back when there are no theme maps, no map for the theme, or no color for the
			// type in it.
			if (m_themesColors != null && m_themesColors.get(theme) != null && m_themesColors.get(theme).get(type) != null)
			{
				return m_themesColors.get(theme).get(type);
			}
			// Null when the view's own colors lack the type as well.
			return m_colors.get(type);
		}

		@Override
		public boolean equals(Object obj)
		{
			return obj instanceof ViewColors && ((ViewColors) obj).m_colors.equals(m_colors) && ((ViewColors) obj).m_defaultColors.equals(m_defaultColors)
				&& Objects.equals(((ViewColors) obj).m_themesColors, m_themesColors);
		}

		@Override
		public int hashCode()
		{
			return m_colors.hashCode();
		}
	}

	/**
	 * Other named values of a block design view: current values and defaults.
	 */
	public static class ViewProperties
	{
		private final HashMap<String, String> m_properties;
		private final HashMap<String, String> m_defaultProperties;

		public ViewProperties(HashMap<String, String> properties, HashMap<String, String> defaultProperties)
		{
			m_properties = properties;
			m_defaultProperties = defaultProperties;
		}

		public HashMap<String, String> getProperties()
		{
			return m_properties;
		}

		public HashMap<String, String> getDefaultProperties()
		{
			return m_defaultProperties;
		}

		@Override
		public boolean equals(Object obj)
		{
			return obj instanceof ViewProperties && ((ViewProperties) obj).m_properties.equals(m_properties)
				&& ((ViewProperties) obj).m_defaultProperties.equals(m_defaultProperties);
		}

		@Override
		public int hashCode()
		{
			return m_properties.hashCode();
		}
	}

	/**
	 * A view of the block design editor (which layers, colors and properties it shows), kept
	 * under its name.
	 */
	public static class EmotionalView
	{
		private final String m_name;
		private final ViewLayers m_viewLayers;
		private final ViewGeneralProperties m_viewGeneralProperties;
		private final ViewColors m_viewColors;
		private final ViewProperties m_viewProperties;

		public EmotionalView(String name, ViewLayers layers, ViewGeneralProperties generalProperties, ViewColors colors, ViewProperties properties)
		{
			m_name = name;
			m_viewLayers = layers;
			m_viewGeneralProperties = generalProperties;
			m_viewColors = colors;
			m_viewProperties = properties;
		}

		public String getName()
		{
			return m_name;
		}

		public ViewLayers getViewLayers()
		{
			return m_viewLayers;
		}

		public ViewGeneralProperties getViewGeneralProperties()
		{
			return m_viewGeneralProperties;
		}

		public ViewColors getViewColors()
		{
			return m_viewColors;
		}

		public ViewProperties getViewProperties()
		{
			return m_viewProperties;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof EmotionalView))
			{
				return false;
			}
			EmotionalView o = (EmotionalView) obj;
			return m_name.equals(o.m_name) && Objects.equals(m_viewLayers, o.m_viewLayers) && Objects.equals(m_viewGeneralProperties, o.m_viewGeneralProperties)
				&& Objects.equals(m_viewColors, o.m_viewColors) && Objects.equals(m_viewProperties, o.m_viewProperties);
		}

		@Override
		public int hashCode()
		{
			// Hashes on the name only, so views of the same name share a bucket whatever their
			// contents.
			return m_name.hashCode();
		}
	}

	// -----------------------------------------------------------------------------------------
	// State

	/**
	 * The named values.
	 */
	private final LinkedHashMap<String, String> m_preferences = new LinkedHashMap<>();

	/**
	 * The colors, per theme.
	 */
	private final HashMap<Integer, EnumMap<Type, Color>> m_themeColors = new HashMap<>();

	/**
	 * How the objects of each kind are displayed.
	 */
	protected final EnumMap<Type, ObjectDisplayProperties> m_objectsDisplayProperties = new EnumMap<>(Type.class);

	/**
	 * The views of the block design editor, by name.
	 */
	protected HashMap<String, EmotionalView> m_emotionalViewMap = new LinkedHashMap<>();

	/**
	 * Filled lazily by getCachedSyntaxStyleSchema. Cleared by load and resetStyles, so decoded
	 * styles are not reused after a reload.
	 */
	private final HashMap<StyleUtils.StyleTokenType, SyntaxStyleSchema> m_syntaxStyleSchemas = new HashMap<>();

	/**
	 * Null until first use and after resetFonts; getCachedFont then reads it again from the stored
	 * value.
	 */
	private Font m_cachedFont;

	private final HEventMgr m_eventMgr = new HEventMgr();

	/**
	 * A theme is one of DEFAULT_THEME, LIGHT_THEME or DARK_THEME. The schematic and block design
	 * types follow their own active theme; every other type follows the base theme.
	 */
	private int m_baseTheme;
	private int m_activeSchematicTheme;
	private int m_activeBlockDesignTheme;
	private String m_themeName;

	/**
	 * @param theme
	 *            the base theme (DEFAULT_THEME, LIGHT_THEME or DARK_THEME).
	 */
	protected UserPreferences(int theme)
	{
		// The themes are set before the hooks run, because _initTheme and the product's theme
		// hooks look them up.
		m_baseTheme = theme;
		m_activeSchematicTheme = theme;
		m_activeBlockDesignTheme = theme;
		// The hooks run inside the superclass constructor, before the subclass's own field
		// initializers. A hook must not rely on fields the subclass initializes in their
		// declarations.
		initExclusiveParams();
		_initTheme(theme);
	}

	/**
	 * The preferences of the running program (made for its mode on first use).
	 */
	public static synchronized UserPreferences sharedInstance()
	{
		if (ms_instance == null)
		{
			// The mode is read only when the instance is first made; a later change of mode leaves
			// the same instance in place.
			if (HSystem.isFrankMode())
			{
				ms_instance = new FrankUserPreference();
			}
			else if (HSystem.isPdmMode())
			{
				ms_instance = new PdmUserPreference();
			}
			else
			{
				ms_instance = new VivadoUserPreferences();
			}
		}
		return ms_instance;
	}

	// -----------------------------------------------------------------------------------------
	// Hooks of the products

	/**
	 * Creates the product's own values (called first by the constructor).
	 */
	protected abstract void initExclusiveParams();

	protected abstract void initExlusiveDefaultTheme();

	protected abstract void initExclusiveLightTheme();

	/**
	 * The product's values of the dark theme; those of the default theme unless overridden.
	 */
	protected void initExclusiveDarkTheme()
	{
		// A product without dark-theme values of its own gets its default-theme values in the dark
		// theme.
		initExlusiveDefaultTheme();
	}

	/**
	 * Loads a section of the file the product keeps; false when the section is not its own.
	 */
	protected abstract boolean loadOneNode(Node typeNode);

	/**
	 * Loads a value of the general section the product keeps (e.g. a recent list); false when
	 * the value is not its own.
	 */
	protected abstract boolean loadExclusiveGeneralProperties(Node typeNode);

	/**
	 * The display properties of an object kind of a section the product keeps; null when
	 * unknown.
	 */
	protected abstract ObjectDisplayProperties loadExclusiveObjectDisplay(String typeNodeName, String typeChildNodeName);

	/**
	 * Takes the product's values from the properties of an old preference file (and removes them
	 * from the properties).
	 */
	protected abstract void loadFromExclusiveProperties(int propertiesVersion, Properties properties);

	protected abstract void storeExclusiveInfo(BufferedWriter javaFile, Document document, Element rootElement) throws IOException;

	protected abstract void storeExclusiveGeneralPreferences(Document document, Element generalPreferences);

	protected abstract void storeExclusiveToINI(BufferedWriter prefFile, BufferedWriter javaFile) throws IOException;

	/**
	 * A list value the product keeps (e.g. a recent list); null when the name is not its own.
	 */
	protected abstract List<String> getExclusivePreferenceAsList(String prefName, String defValue);

	protected abstract boolean setExclusivePreferenceFromList(String prefName, List<String> prefValues);

	protected abstract void copyThemeExclusively(UserPreferences objCopy);

	protected abstract void assignThemeExclusively(UserPreferences otherObj);

	public abstract MetricDisplayProps getMetricDisplayProps(String metricName);

	public abstract void setMetricDisplayProps(MetricDisplayProps props);

	// -----------------------------------------------------------------------------------------
	// Named values

	public boolean hasPreference(String prefName)
	{
		return m_preferences.containsKey(prefName);
	}

	/**
	 * Same as {@link #hasPreference(String)}.
	 */
	public boolean hasProperty(String prefName)
	{
		return hasPreference(prefName);
	}

	/**
	 * True when the objects of the kind have display properties (a line and fill color of their
	 * own); the other kinds have one general color.
	 */
	public boolean hasProperties(Type type)
	{
		return m_objectsDisplayProperties.containsKey(type);
	}

	/**
	 * The value; null when it has none.
	 */
	public String getPreference(String prefName)
	{
		return m_preferences.get(prefName);
	}

	public String getPreference(String prefName, String defValue)
	{
		String value = m_preferences.get(prefName);
		return value != null ? value : defValue;
	}

	public boolean getPreference(String prefName, boolean defValue)
	{
		String value = m_preferences.get(prefName);
		// Trimmed, so " true " counts as true. Any text other than "true" gives false, not the
		// default.
		return value != null ? Boolean.parseBoolean(value.trim()) : defValue;
	}

	public int getPreference(String prefName, int defValue)
	{
		String value = m_preferences.get(prefName);
		if (value != null)
		{
			try
			{
				// Trimmed, so " 4 " parses. A malformed number gives the default without changing
				// the stored text.
				return Integer.parseInt(value.trim());
			}
			catch (NumberFormatException e)
			{
				// a malformed value gives the default
			}
		}
		return defValue;
	}

	public double getPreference(String prefName, double defValue)
	{
		String value = m_preferences.get(prefName);
		if (value != null)
		{
			try
			{
				return Double.parseDouble(value.trim());
			}
			catch (NumberFormatException e)
			{
				// a malformed value gives the default
			}
		}
		return defValue;
	}

	/**
	 * The boolean value; false when it has none.
	 */
	public boolean getBoolPreference(String prefName)
	{
		return getPreference(prefName, false);
	}

	public boolean getBoolPreference(String prefName, boolean defValue)
	{
		return getPreference(prefName, defValue);
	}

	/**
	 * Sets the value (null removes it) and tells the listeners.
	 */
	public void setPreference(String prefName, String value)
	{
		// A null value removes the name. The event fires only on a real change, so setting the
		// same value again or removing an absent name tells nobody.
		String old = value == null ? m_preferences.remove(prefName) : m_preferences.put(prefName, value);
		if (!Objects.equals(old, value))
		{
			_fireChanged(prefName);
		}
	}

	public void setPreference(String prefName, boolean value)
	{
		setPreference(prefName, String.valueOf(value));
	}

	public void setPreference(String prefName, int value)
	{
		setPreference(prefName, String.valueOf(value));
	}

	public void setPreference(String prefName, double value)
	{
		setPreference(prefName, String.valueOf(value));
	}

	/**
	 * Keeps the absolute path of the file.
	 */
	public void setFilePreference(String prefName, File file)
	{
		setPreference(prefName, file != null ? file.getAbsolutePath() : null);
	}

	public void removePreference(String prefName)
	{
		// The cast picks the String overload, where null means removal.
		setPreference(prefName, (String) null);
	}

	public void removePreferences(Collection<String> prefNames)
	{
		for (String prefName : prefNames)
		{
			removePreference(prefName);
		}
	}

	/**
	 * Empties the value (keeps the name with an empty value).
	 */
	public void clearPreference(String prefName)
	{
		// The name stays, so hasPreference is true and getPreference(name, def) returns "" rather
		// than def.
		setPreference(prefName, "");
	}

	/**
	 * Forgets all named values.
	 */
	public void clearAllPreferences()
	{
		m_preferences.clear();
		// One event for the whole change, carrying "" as the name.
		_fireChanged(null);
	}

	/**
	 * A list value: the product's own list, else the stored value split at ';' (defValue when
	 * there is none).
	 */
	public List<String> getPreferenceAsList(String prefName, String defValue)
	{
		// The product's list takes precedence; a product answering for a name hides the stored
		// value of that name.
		List<String> list = getExclusivePreferenceAsList(prefName, defValue);
		if (list != null)
		{
			return list;
		}
		String value = getPreference(prefName, defValue);
		ArrayList<String> values = new ArrayList<>();
		if (value != null)
		{
			// Empty entries are dropped. For example, "a;;b;" gives [a, b], and an empty value
			// gives an empty list.
			for (String v : value.split(LIST_SEPARATOR))
			{
				if (!v.isEmpty())
				{
					values.add(v);
				}
			}
		}
		return values;
	}

	public List<String> getPreferenceAsList(String prefName)
	{
		return getPreferenceAsList(prefName, null);
	}

	public void setPreferenceFromList(String prefName, List<String> prefValues)
	{
		if (setExclusivePreferenceFromList(prefName, prefValues))
		{
			// The product's list is not compared with the old one, so the event fires even when
			// nothing changed.
			_fireChanged(prefName);
			return;
		}
		// Entries holding ";" come back as several entries on the next read.
		setPreference(prefName, String.join(LIST_SEPARATOR, prefValues));
	}

	/**
	 * The paths of a recent list.
	 * 
	 * @param ensureFileExists
	 *            true leaves out the paths that no longer exist.
	 */
	public List<String> getRecentPathsAsList(String prefName, boolean ensureFileExists)
	{
		// A copy, so the removal below never touches a list the product keeps.
		List<String> paths = new ArrayList<>(getPreferenceAsList(prefName, null));
		if (ensureFileExists)
		{
			// Relative paths are checked against the working directory of the process.
			paths.removeIf(path -> !new File(path).exists());
		}
		return paths;
	}

	/**
	 * Counts the starts of the program in the mode (GUI, Tcl, batch).
	 */
	public void launchedInMode(Integer mode)
	{
		String prefName = "LAUNCHED_IN_MODE_" + mode;
		// The count is kept as text. A malformed count counts as 0, so it restarts at 1.
		setPreference(prefName, getPreference(prefName, 0) + 1);
	}

	public boolean isShowMenuItemTooltip()
	{
		return getPreference("SHOW_MENU_ITEM_TOOLTIP", true);
	}

	public boolean shouldOpenPDFWithDocNav()
	{
		return getPreference("OPEN_PDF_WITH_DOCNAV", false);
	}

	/**
	 * The hosts for remote runs: (name, number of jobs, enabled), kept as "name jobs enabled"
	 * triples separated by spaces; a malformed triple ends the list.
	 */
	public ArrayList<Triplet<String, Integer, Boolean>> getRemoteHosts()
	{
		ArrayList<Triplet<String, Integer, Boolean>> hosts = new ArrayList<>();
		String value = getPreference("REMOTE_HOSTS", "").trim();
		// Split on any whitespace, so host names cannot contain spaces. For example, "h1 4 true h2
		// 2 false" gives two hosts.
		String[] words = value.isEmpty() ? new String[0] : value.split("\\s+");
		// A trailing incomplete triple is ignored; only whole triples are read.
		for (int i = 0; i + 2 < words.length; i += 3)
		{
			try
			{
				hosts.add(new Triplet<>(words[i], Integer.parseInt(words[i + 1]), Boolean.parseBoolean(words[i + 2])));
			}
			catch (NumberFormatException e)
			{
				// The hosts read before the malformed triple are kept.
				break;
			}
		}
		return hosts;
	}

	/**
	 * The preferred syntax styles of the text editor for the kind of text (cached).
	 */
	public SyntaxStyleSchema getCachedSyntaxStyleSchema(StyleUtils.StyleTokenType styleTokenType)
	{
		SyntaxStyleSchema styles = m_syntaxStyleSchemas.get(styleTokenType);
		if (styles == null)
		{
			String encoded = getPreference(_getStylesKey(styleTokenType), null);
			if (Strings.isValid(encoded))
			{
				styles = StyleUtils.decodeSyntaxStyleSchema(encoded);
			}
			// An empty or undecodable stored value gives the default styles, with the note and
			// language server styles added.
			if (styles == null)
			{
				styles = StyleUtils.getSyntheticaSyntaxStyles();
				HCodeEditorDefaultSettings.addNoteStyle(styles);
				HCodeEditorDefaultSettings.addLspStyles(styles);
			}
			// The default styles are cached too. A later change of the stored value made through
			// setPreference is not seen until the cache is cleared.
			m_syntaxStyleSchemas.put(styleTokenType, styles);
		}
		return styles;
	}

	/**
	 * The syntax styles of the text editor for text of no particular language.
	 */
	public SyntaxStyleSchema getCachedSyntaxStyleSchema()
	{
		return getCachedSyntaxStyleSchema(StyleUtils.StyleTokenType.Generic);
	}

	/**
	 * Keeps the syntax styles for the kind of text (and caches them).
	 */
	public void setCachedSyntaxStyleSchema(StyleUtils.StyleTokenType styleTokenType, SyntaxStyleSchema styles)
	{
		// The cache is updated before setPreference fires, so listeners already read the new
		// styles.
		m_syntaxStyleSchemas.put(styleTokenType, styles);
		setPreference(_getStylesKey(styleTokenType), StyleUtils.encodeSyntaxStyleSchema(styles));
	}

	/**
	 * The font of the text editors (cached); Monospaced 12 unless the user chose another.
	 */
	public Font getCachedFont()
	{
		if (m_cachedFont == null)
		{
			String encoded = getPreference(EDITOR_FONT, null);
			// A stored font that cannot be decoded falls back to Monospaced 12, the same as no
			// stored font.
			m_cachedFont = Strings.isValid(encoded) ? StyleUtils.decodeEditorFont(encoded) : null;
			if (m_cachedFont == null)
			{
				m_cachedFont = new Font("Monospaced", Font.PLAIN, 12);
			}
		}
		return m_cachedFont;
	}

	/**
	 * Keeps the font of the text editors (and caches it).
	 */
	public void setCachedFont(Font font)
	{
		m_cachedFont = font;
		setPreference(EDITOR_FONT, StyleUtils.encodeEditorFont(font));
	}

	/**
	 * The font of the text editors: the one the user chose, else the one described.
	 */
	public Font makeFont(String name, int style, int size)
	{
		// The caller's font is used unless the user has chosen a font, even if the cache already
		// holds one.
		return hasPreference(EDITOR_FONT) ? getCachedFont() : new Font(name, style, size);
	}

	/**
	 * Goes back to the default syntax styles of the text editor.
	 */
	public void resetStyles()
	{
		for (StyleUtils.StyleTokenType styleTokenType : StyleUtils.StyleTokenType.values())
		{
			// Removed straight from the map, not through setPreference, so listeners get one event
			// for all kinds instead of one per kind.
			m_preferences.remove(_getStylesKey(styleTokenType));
		}
		m_syntaxStyleSchemas.clear();
		_fireChanged(null);
	}

	/**
	 * Goes back to the default fonts.
	 */
	public void resetFonts()
	{
		m_cachedFont = null;
		// Removes every name ending in "_FONT", the editor font among them.
		m_preferences.keySet().removeIf(key -> key.endsWith("_FONT"));
		_fireChanged(null);
	}

	/**
	 * Goes back to the default colors of the text editors, consoles and logs.
	 */
	public void resetEditorColors()
	{
		// Only stored colors are removed. The types then fall back to the base theme's color, then
		// to the built-in default.
		_resetColors(type -> type.name().startsWith("CODE_EDITOR_") || type.name().startsWith("CONSOLE_") || type.name().startsWith("LOG_"));
	}

	/**
	 * Goes back to the default colors and object display.
	 */
	public void resetColors()
	{
		_resetColors(type -> true);
		// Display properties are rebuilt lazily from the colors the theme init below sets again.
		m_objectsDisplayProperties.clear();
		// Listeners get the general event from _resetColors first, then one event for each color
		// the theme sets again.
		_initTheme(m_baseTheme);
	}

	private static String _getStylesKey(StyleUtils.StyleTokenType styleTokenType)
	{
		// For example, StyleTokenType Generic gives "CODE_EDITOR_STYLES_GENERIC".
		return "CODE_EDITOR_STYLES_" + styleTokenType.name().toUpperCase();
	}

	// -----------------------------------------------------------------------------------------
	// Colors

	/**
	 * The color of the type in the theme it belongs to (the schematic and block design types
	 * follow their active theme, the others the base theme).
	 */
	public Color getGeneralColor(Type type)
	{
		return getGeneralColor(_getThemeOf(type), type);
	}

	public Color getGeneralColor(int theme, Type type)
	{
		EnumMap<Type, Color> colors = m_themeColors.get(theme);
		Color color = colors != null ? colors.get(type) : null;
		// For example, SCHEM_NET asked in the dark theme is looked up in the dark colors, then in
		// the base theme's colors, then in the built-in default for the dark theme.
		if (color == null && theme != m_baseTheme)
		{
			colors = m_themeColors.get(m_baseTheme);
			color = colors != null ? colors.get(type) : null;
		}
		// Never null: _getDefaultColor always returns a color.
		return color != null ? color : _getDefaultColor(theme, type);
	}

	public void setGeneralColor(Type type, Color color)
	{
		setGeneralColor(_getThemeOf(type), type, color);
	}

	public void setGeneralColor(int theme, Type type, Color color)
	{
		// The theme's map is made on first use. The event fires only when the color really
		// changes.
		Color old = m_themeColors.computeIfAbsent(theme, t -> new EnumMap<>(Type.class)).put(type, color);
		if (!Objects.equals(old, color))
		{
			_fireChanged(type.getKey());
		}
	}

	/**
	 * A color from its hex form ("rrggbb", "#rrggbb"); black for a malformed form.
	 */
	public static Color stringToColor(String value)
	{
		return _colorOr(value, Color.black);
	}

	/**
	 * The hex form of a color ("rrggbb"); "" for none.
	 */
	protected static String colorToString(Color color)
	{
		// The mask drops the alpha. For example, new Color(255, 128, 0, 64) is stored as "ff8000"
		// and read back fully opaque.
		return color == null ? "" : String.format("%06x", color.getRGB() & 0xffffff);
	}

	private static Color _colorOr(String value, Color defColor)
	{
		if (value == null)
		{
			return defColor;
		}
		String hex = value.trim();
		// Both "ff8000" and "#ff8000" are accepted.
		if (hex.startsWith("#"))
		{
			hex = hex.substring(1);
		}
		if (hex.isEmpty())
		{
			return defColor;
		}
		try
		{
			// For example, "ff8000" gives Color(255, 128, 0). The result is always opaque.
			return new Color(Integer.parseInt(hex, 16));
		}
		catch (NumberFormatException e)
		{
			return defColor;
		}
	}

	/**
	 * True when the background of the device view is dark.
	 */
	public boolean isDeviceBackgroundDark()
	{
		return _isDark(getGeneralColor(Type.DEVICE_BACKGROUND));
	}

	public boolean isPackageBackgroundDark()
	{
		return _isDark(getGeneralColor(Type.PACKAGE_BACKGROUND));
	}

	public boolean isNocBackgroundDark()
	{
		return _isDark(getGeneralColor(Type.NOC_BACKGROUND));
	}

	public boolean isClockInteractionBackgroundDark()
	{
		return _isDark(getGeneralColor(Type.WINDOW_BACKGROUND));
	}

	private static boolean _isDark(Color color)
	{
		// A weighted brightness with the weights 0.299, 0.587, 0.114. For example, 0x2b2b2b weighs
		// about 43 and counts as dark, while white weighs 255. A null color never counts as dark.
		return color != null && (0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue()) < 128;
	}

	private int _getThemeOf(Type type)
	{
		String name = type.name();
		// A new schematic type must start with "SCHEM_", and a block design type with "RSB_" or
		// "VSI_SYS_", to follow the active theme of its view.
		if (name.startsWith("SCHEM_"))
		{
			return m_activeSchematicTheme;
		}
		if (name.startsWith("RSB_") || name.startsWith("VSI_SYS_"))
		{
			return m_activeBlockDesignTheme;
		}
		return m_baseTheme;
	}

	/**
	 * The color of a type no theme sets: backgrounds white (dark gray in the dark theme), text
	 * and lines black (light gray), selections orange, markers yellow, highlights from the
	 * palette.
	 */
	private static Color _getDefaultColor(int theme, Type type)
	{
		boolean dark = theme == DARK_THEME;
		String name = type.name();
		// These three editor colors are the same in every theme.
		switch (type)
		{
			// the code editor's own defaults (HCodeEditorDefaultSettings)
			case CODE_EDITOR_LINE_HIGHLIGHT:
				return new Color(255, 255, 215);
			case CODE_EDITOR_SELECTION_BACKGROUND:
				return new Color(160, 179, 240);
			case CODE_EDITOR_BREAKPOINT_BACKGROUND:
				return new Color(240, 249, 156);
			default:
				break;
		}
		int highlight = _getIndex(name, "HIGHLIGHT_");
		if (highlight >= 0)
		{
			// The index is taken modulo the palette length. For example, HIGHLIGHT_DEFAULT is slot
			// 0, the palette's first color, and HIGHLIGHT_19 is its last.
			return HIGHLIGHT_PALETTE[highlight % HIGHLIGHT_PALETTE.length];
		}
		int mark = _getIndex(name, "MARK_");
		if (mark >= 0)
		{
			return MARK_PALETTE[mark % MARK_PALETTE.length];
		}
		// The prefix checks above come first, so a highlight or mark type never falls into these
		// suffix rules.
		if (name.endsWith("BACKGROUND") || name.endsWith("_FILL"))
		{
			return dark ? new Color(0x2b2b2b) : Color.white;
		}
		// WORLDVIEW_VIEWABLE_AREA shares the selection color.
		if (name.endsWith("SELECTION") || name.endsWith("VIEWABLE_AREA"))
		{
			return new Color(0xfd862b);
		}
		if (name.endsWith("MARKERS"))
		{
			return Color.yellow;
		}
		return dark ? new Color(0xdcdcdc) : Color.black;
	}

	/**
	 * The number after the prefix ("DEFAULT" is 0); -1 when the name does not start with it.
	 */
	private static int _getIndex(String name, String prefix)
	{
		if (!name.startsWith(prefix))
		{
			return -1;
		}
		String rest = name.substring(prefix.length());
		// Slot 0 is "DEFAULT", matching the index 0 the highlight and mark getters map to it.
		if (rest.equals("DEFAULT"))
		{
			return 0;
		}
		try
		{
			return Integer.parseInt(rest);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	private void _resetColors(java.util.function.Predicate<Type> filter)
	{
		for (EnumMap<Type, Color> colors : m_themeColors.values())
		{
			// Only stored colors go; the themes' maps themselves stay, even when they become
			// empty.
			colors.keySet().removeIf(filter);
		}
		_fireChanged(null);
	}

	// -----------------------------------------------------------------------------------------
	// Display of objects

	/**
	 * How the objects of the kind are displayed (made with the defaults on first use).
	 */
	public ObjectDisplayProperties getObjectDisplayProperties(Type type)
	{
		return m_objectsDisplayProperties.computeIfAbsent(type, t -> {
			Color color = getGeneralColor(t);
			// Made on first use: shown, line drawn, fill not drawn, with both colors the type's
			// general color at that moment. Later changes of the general color do not reach an
			// entry once it is made.
			return new ObjectDisplayProperties(true, true, true, color, true, false, color);
		});
	}

	public boolean isShow(Type type)
	{
		return getObjectDisplayProperties(type).m_show;
	}

	/**
	 * Shows or hides the objects of the kind.
	 * 
	 * @param isFireEvent
	 *            true tells the listeners.
	 */
	public void setShow(Type type, boolean show, boolean isFireEvent)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(type);
		if (props.m_show == show)
		{
			return;
		}
		props.m_show = show;
		if (isFireEvent)
		{
			_fireChanged(type.getKey());
		}
	}

	public boolean canDrawLine(Type type)
	{
		return getObjectDisplayProperties(type).m_canDrawLine;
	}

	public boolean canDrawFill(Type type)
	{
		return getObjectDisplayProperties(type).m_canDrawFill;
	}

	public boolean isDrawLine(Type type)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(type);
		// A kind that cannot draw a line never reports one as drawn, whatever m_drawLine holds.
		return props.m_canDrawLine && props.m_drawLine;
	}

	public boolean isDrawFill(Type type)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(type);
		return props.m_canDrawFill && props.m_drawFill;
	}

	public void setDrawLine(Type type, boolean drawLine)
	{
		// Unlike setShow, this fires even when the value does not change.
		getObjectDisplayProperties(type).m_drawLine = drawLine;
		_fireChanged(type.getKey());
	}

	public void setDrawFill(Type type, boolean drawFill)
	{
		getObjectDisplayProperties(type).m_drawFill = drawFill;
		_fireChanged(type.getKey());
	}

	public Color getLineColor(Type type)
	{
		return getObjectDisplayProperties(type).m_lineColor;
	}

	public Color getFillColor(Type type)
	{
		return getObjectDisplayProperties(type).m_fillColor;
	}

	public void setLineColor(Type type, Color color)
	{
		getObjectDisplayProperties(type).m_lineColor = color;
		_fireChanged(type.getKey());
	}

	public void setFillColor(Type type, Color color)
	{
		getObjectDisplayProperties(type).m_fillColor = color;
		_fireChanged(type.getKey());
	}

	/**
	 * The display of the kinds of objects of the device layers, by kind; none here (the design
	 * tool has device layers).
	 */
	public HashMap<XgdType, ObjectDisplayProperties> getXgdObjectDisplayProperties()
	{
		// A new empty map on each call, so anything added to it here is lost. The products with
		// device layers return a kept map.
		return new HashMap<>();
	}

	public HashMap<XgdType, ObjectDisplayProperties> getNocXgdObjectDisplayProperties()
	{
		return new HashMap<>();
	}

	public Set<XgdType> getXgdObjectDisplayKeySet()
	{
		return getXgdObjectDisplayProperties().keySet();
	}

	public Set<XgdType> getXgdDefaultThemeObjectDisplayKeySet()
	{
		return getXgdObjectDisplayKeySet();
	}

	public Set<XgdType> getXgdLightThemeObjectDisplayKeySet()
	{
		return getXgdObjectDisplayKeySet();
	}

	/**
	 * Gives the kinds of the device layers their display of the default theme; the products
	 * with device layers do it.
	 */
	public void initXgdDefaultTheme()
	{
		// no device layers here
	}

	public void initXgdLightTheme()
	{
		// no device layers here
	}

	public void initNocXgdDefaultTheme()
	{
		// no NoC layers here
	}

	public void initNocXgdLightTheme()
	{
		// no NoC layers here
	}

	/**
	 * Registers the default display of a kind of the device layers (for the default theme).
	 */
	public void addXgdDefaultTheme(XgdType xgdType, boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill, boolean drawFill,
		Color fillColor)
	{
		// putIfAbsent keeps a display already known, for example one read from the file, over the
		// registered default.
		getXgdObjectDisplayProperties().putIfAbsent(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill, fillColor));
	}

	/**
	 * Registers the default display of a kind of the device layers for the light theme.
	 */
	public void addXgdLightTheme(XgdType xgdType, boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill, boolean drawFill,
		Color fillColor)
	{
		addXgdDefaultTheme(xgdType, show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill, fillColor);
	}

	/**
	 * The display of a kind of the device layers (of the device or the NoC); null when unknown.
	 */
	public ObjectDisplayProperties getObjectDisplayProperties(XgdType xgdType)
	{
		ObjectDisplayProperties props = getXgdObjectDisplayProperties().get(xgdType);
		// A kind known in both maps gets the device layer's display.
		return props != null ? props : getNocXgdObjectDisplayProperties().get(xgdType);
	}

	public boolean isShow(XgdType xgdType)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		return props != null && props.m_show;
	}

	public void setShow(XgdType xgdType, boolean show, boolean isFireEvent)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		if (props == null || props.m_show == show)
		{
			return;
		}
		props.m_show = show;
		if (isFireEvent)
		{
			_fireChanged(xgdType.getKey());
		}
	}

	public boolean canDrawLine(XgdType xgdType)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		return props != null && props.m_canDrawLine;
	}

	public boolean canDrawFill(XgdType xgdType)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		return props != null && props.m_canDrawFill;
	}

	public boolean isDrawLine(XgdType xgdType)
	{
		// Unknown kinds give false instead of a NullPointerException, because canDrawLine checks
		// for null first.
		return canDrawLine(xgdType) && getObjectDisplayProperties(xgdType).m_drawLine;
	}

	public boolean isDrawFill(XgdType xgdType)
	{
		return canDrawFill(xgdType) && getObjectDisplayProperties(xgdType).m_drawFill;
	}

	public void setDrawLine(XgdType xgdType, boolean drawLine)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		if (props != null)
		{
			props.m_drawLine = drawLine;
			_fireChanged(xgdType.getKey());
		}
	}

	public void setDrawFill(XgdType xgdType, boolean drawFill)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		if (props != null)
		{
			props.m_drawFill = drawFill;
			_fireChanged(xgdType.getKey());
		}
	}

	public Color getLineColor(XgdType xgdType)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		return props != null ? props.m_lineColor : null;
	}

	public Color getFillColor(XgdType xgdType)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		return props != null ? props.m_fillColor : null;
	}

	public void setLineColor(XgdType xgdType, Color color)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		if (props != null)
		{
			props.m_lineColor = color;
			_fireChanged(xgdType.getKey());
		}
	}

	public void setFillColor(XgdType xgdType, Color color)
	{
		ObjectDisplayProperties props = getObjectDisplayProperties(xgdType);
		if (props != null)
		{
			props.m_fillColor = color;
			_fireChanged(xgdType.getKey());
		}
	}

	// -----------------------------------------------------------------------------------------
	// Bundled nets of the block design

	/**
	 * The display of the bundles, by group (none here; the design tool has them).
	 */
	public HashMap<Integer, BundleNetDisplayProperties> getBundleNetDisplayProperties()
	{
		return new HashMap<>();
	}

	/**
	 * The group whose size range holds the number of nets; -1 for none.
	 */
	public int getBundleNetGroupIndex(int netCount)
	{
		for (Map.Entry<Integer, BundleNetDisplayProperties> entry : getBundleNetDisplayProperties().entrySet())
		{
			// Both bounds count: the range 2-20 holds 2 and 20. When ranges overlap, the map's
			// iteration order decides the group.
			if (entry.getValue().m_from <= netCount && entry.getValue().m_to >= netCount)
			{
				return entry.getKey();
			}
		}
		return -1;
	}

	public Color getBundleNetColor(int groupIndex)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		return props != null ? props.m_color : null;
	}

	public void setBundleNetColor(int groupIndex, Color color)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		if (props != null)
		{
			props.m_color = color;
			_fireChanged(Type.BUNDLE_NET.getKey());
		}
	}

	public int getBundleNetFrom(int groupIndex)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		return props != null ? props.m_from : 0;
	}

	public void setBundleNetFrom(int groupIndex, int from)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		if (props != null)
		{
			// No event is fired for a change of range or width; the color and show setters fire
			// one.
			props.m_from = from;
		}
	}

	public int getBundleNetTo(int groupIndex)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		return props != null ? props.m_to : 0;
	}

	public void setBundleNetTo(int groupIndex, int to)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		if (props != null)
		{
			props.m_to = to;
		}
	}

	public boolean isBundleNetShow(int groupIndex)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		return props != null && props.m_show;
	}

	public void setBundleNetShow(int groupIndex, boolean show)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		if (props != null)
		{
			props.m_show = show;
			_fireChanged(Type.BUNDLE_NET.getKey());
		}
	}

	public int getBundleNetWidth(int groupIndex)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		return props != null ? props.m_width : 1;
	}

	public void setBundleNetWidth(int groupIndex, int width)
	{
		BundleNetDisplayProperties props = getBundleNetDisplayProperties().get(groupIndex);
		if (props != null)
		{
			props.m_width = width;
		}
	}

	/**
	 * The size range of the group, e.g. "2-20" ("1001+" for the open end).
	 */
	public String getBundleNetString(int groupIndex)
	{
		int to = getBundleNetTo(groupIndex);
		// Integer.MAX_VALUE marks the open end. For example, from 1001 to MAX gives "1001+", and 2
		// to 20 gives "2-20". An unknown group gives "0-0".
		return getBundleNetFrom(groupIndex) + (to == Integer.MAX_VALUE ? "+" : "-" + to);
	}

	// -----------------------------------------------------------------------------------------
	// Metrics

	/**
	 * The display of a metric of the NoC heat map; none here (the design tool has them).
	 */
	public MetricDisplayProps getNocHeatmapDisplayProps(String metricName)
	{
		return null;
	}

	public void setNocHeatmapDisplayProps(MetricDisplayProps props)
	{
		setMetricDisplayProps(props);
	}

	/**
	 * Keeps the defined property values of the metric spec; the base keeps them as named
	 * values "METRIC_SPEC_<spec>.<property>".
	 */
	public void addMetricSpec(MetricSpec spec)
	{
		for (ui.data.metrics.MetricProperty property : spec.getProperties())
		{
			if (property.isDefined())
			{
				// For example, property "limit" of spec "timing" is kept as
				// "METRIC_SPEC_timing.limit". A name that is not a valid XML name is kept only for
				// the session, because store skips it.
				setPreference("METRIC_SPEC_" + spec.getName() + "." + property.getName(), String.valueOf(property.getValue()));
			}
		}
	}

	/**
	 * The kept property values of the metric spec; null when none are kept.
	 */
	public Map<String, Object> getMetricSpec(MetricSpec spec)
	{
		// The trailing "." keeps spec "a" from matching the values of spec "ab".
		String prefix = "METRIC_SPEC_" + spec.getName() + ".";
		Map<String, Object> values = new HashMap<>();
		for (Map.Entry<String, String> entry : m_preferences.entrySet())
		{
			if (entry.getKey().startsWith(prefix))
			{
				// The values come back as strings, whatever type they had when kept.
				values.put(entry.getKey().substring(prefix.length()), entry.getValue());
			}
		}
		return values.isEmpty() ? null : values;
	}

	// -----------------------------------------------------------------------------------------
	// Highlight and mark colors

	private static final int NUM_HIGHLIGHT_COLORS = 20;
	private static final int NUM_MARK_COLORS = 8;
	private static final int NUM_PBLOCK_LEVELS = 5;

	/**
	 * 20 colors, one per highlight slot (HIGHLIGHT_DEFAULT and HIGHLIGHT_1..19).
	 */
	private static final Color[] HIGHLIGHT_PALETTE = { new Color(0x00ff00), new Color(0xff0000), new Color(0x0000ff), new Color(0xffff00),
		new Color(0xff00ff), new Color(0x00ffff), new Color(0xff8000), new Color(0x8000ff), new Color(0x00ff80), new Color(0xff0080),
		new Color(0x80ff00), new Color(0x0080ff), new Color(0x800000), new Color(0x008000), new Color(0x000080), new Color(0x808000),
		new Color(0x800080), new Color(0x008080), new Color(0xc0c0c0), new Color(0x808080) };

	private static final Color[] MARK_PALETTE = { new Color(0xffff00), new Color(0xff0000), new Color(0x00ff00), new Color(0x0000ff),
		new Color(0xff00ff), new Color(0x00ffff), new Color(0xff8000), new Color(0x8000ff) };

	/**
	 * The highlight color of the slot (0 is the default color).
	 */
	public Color getHighlightColor(int index)
	{
		// The index must be 0..19. Any other index names no Type constant, and valueOf throws
		// IllegalArgumentException.
		return getGeneralColor(_getHighlightType(index));
	}

	/**
	 * The colors of all highlight slots, in order.
	 */
	public Color[] getHighlightColors()
	{
		Color[] colors = new Color[NUM_HIGHLIGHT_COLORS];
		for (int i = 0; i < colors.length; ++i)
		{
			colors[i] = getHighlightColor(i);
		}
		return colors;
	}

	/**
	 * The slot of the highlight color; -1 when it is in none.
	 */
	public int getHighlightId(Color color)
	{
		for (int i = 0; i < NUM_HIGHLIGHT_COLORS; ++i)
		{
			if (getHighlightColor(i).equals(color))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gives a new highlight color a slot: the first slot (after the default one) whose color is
	 * not in use.
	 */
	public void addHighlightColor(Color color, Collection<Color> colorsInUse)
	{
		// A color already in a slot is not added again.
		if (getHighlightId(color) >= 0)
		{
			return;
		}
		// Slot 0, the default, is never given away. When every slot's color is in use, nothing
		// changes.
		for (int i = 1; i < NUM_HIGHLIGHT_COLORS; ++i)
		{
			if (!colorsInUse.contains(getHighlightColor(i)))
			{
				setGeneralColor(_getHighlightType(i), color);
				return;
			}
		}
	}

	public Color getDefaultHighlightColor()
	{
		return getGeneralColor(Type.HIGHLIGHT_DEFAULT);
	}

	public Color getMarkColor(int index)
	{
		// The index must be 0..7, since MARK_1..7 are the only numbered marks.
		return getGeneralColor(index == 0 ? Type.MARK_DEFAULT : Type.valueOf("MARK_" + index));
	}

	public Color getDefaultMarkColor()
	{
		return getGeneralColor(Type.MARK_DEFAULT);
	}

	public static int getNumHighlightColors()
	{
		return NUM_HIGHLIGHT_COLORS;
	}

	public static int getNumMarkColors()
	{
		return NUM_MARK_COLORS;
	}

	public static int getNumBundleNets()
	{
		return NUM_BUNDLE_NETS;
	}

	private static Type _getHighlightType(int index)
	{
		return index == 0 ? Type.HIGHLIGHT_DEFAULT : Type.valueOf("HIGHLIGHT_" + index);
	}

	// -----------------------------------------------------------------------------------------
	// Groups of types

	public static Collection<Type> getHighlightTypes()
	{
		List<Type> types = new ArrayList<>();
		for (int i = 0; i < NUM_HIGHLIGHT_COLORS; ++i)
		{
			types.add(_getHighlightType(i));
		}
		return types;
	}

	public static Collection<Type> getMarkTypes()
	{
		List<Type> types = new ArrayList<>();
		types.add(Type.MARK_DEFAULT);
		// Starts at 1, because slot 0 is MARK_DEFAULT.
		for (int i = 1; i < NUM_MARK_COLORS; ++i)
		{
			types.add(Type.valueOf("MARK_" + i));
		}
		return types;
	}

	public static int getPblockLevels()
	{
		return NUM_PBLOCK_LEVELS;
	}

	/**
	 * The type of the pblocks of the nesting level (1 is the top level).
	 */
	public static Type getPblockType(int level)
	{
		// The level is clamped to 1..5. For example, 0 gives PBLOCK_1 and 9 gives PBLOCK_5.
		return Type.valueOf("PBLOCK_" + Math.max(1, Math.min(level, NUM_PBLOCK_LEVELS)));
	}

	/**
	 * The types of the package view: its pins and ports.
	 */
	public static Collection<Type> getIOTypes()
	{
		List<Type> types = new ArrayList<>();
		for (Type type : Type.values())
		{
			// Every type ending in "_PIN" is included, so a new pin type joins on its own.
			// PARTITION_PIN is left out because it belongs to the design types.
			if (type.name().endsWith("_PIN") && type != Type.PARTITION_PIN)
			{
				types.add(type);
			}
		}
		types.addAll(Arrays.asList(Type.PLACED_PORT, Type.FIXED_PORT, Type.IO_NET));
		return types;
	}

	/**
	 * The types of the device view's design objects.
	 */
	public static Collection<Type> getFloorplanDesignTypes()
	{
		List<Type> types = new ArrayList<>(Arrays.asList(Type.PLACED_INSTANCE, Type.FIXED_INSTANCE, Type.ASSIGNED_INSTANCE, Type.PHYSICAL_INSTANCE,
			Type.PLACED_PORT, Type.FIXED_PORT, Type.PARTITION_PIN, Type.IO_NET, Type.BUNDLE_NET, Type.UNROUTED_NET, Type.PARTIALLY_ROUTED_NET,
			Type.FULLY_ROUTED_NET, Type.CONFLICT_NET, Type.USED_STUB, Type.PATH, Type.CLOCK_DISTRIBUTION));
		for (int level = 1; level <= NUM_PBLOCK_LEVELS; ++level)
		{
			types.add(getPblockType(level));
		}
		return types;
	}

	/**
	 * The types of the device view: the device's own objects and the design objects.
	 */
	public static Collection<Type> getFloorplanTypes()
	{
		List<Type> types = new ArrayList<>(Arrays.asList(Type.TILE, Type.SITE, Type.BEL, Type.CLOCK_REGION));
		types.addAll(getFloorplanDesignTypes());
		return types;
	}

	/**
	 * The design types of the device view when its device comes from the layer files; the nets'
	 * routing types only when the device has routing resources.
	 */
	public static Collection<Type> getXgdFloorplanDesignTypes(Boolean hasRoutingResources)
	{
		List<Type> types = new ArrayList<>(getFloorplanDesignTypes());
		// A null flag counts as no routing resources.
		if (hasRoutingResources == null || !hasRoutingResources)
		{
			types.removeAll(Arrays.asList(Type.UNROUTED_NET, Type.PARTIALLY_ROUTED_NET, Type.FULLY_ROUTED_NET, Type.CONFLICT_NET, Type.USED_STUB));
		}
		return types;
	}

	/**
	 * The kinds of the device layers shown in the device view, sorted.
	 */
	public static Collection<XgdType> getXgdFloorplanTypes()
	{
		// Reads the shared instance, not any copy being edited.
		return sortXgdTypeKeys(sharedInstance().getXgdObjectDisplayKeySet());
	}

	/**
	 * The kinds of the NoC layers, sorted.
	 */
	public static Collection<XgdType> getNocXgdFloorplanTypes()
	{
		return sortXgdTypeKeys(sharedInstance().getNocXgdObjectDisplayProperties().keySet());
	}

	/**
	 * The design types of the NoC and AI engine view.
	 */
	public static Collection<Type> getXgdNocDesignTypes()
	{
		return Arrays.asList(Type.PLACED_NOC_COMPONENT, Type.FIXED_NOC_COMPONENT, Type.PLACED_NOC_PORT, Type.USED_NOC_SWITCH, Type.OCCUPIED_NOC_CHANNEL,
			Type.USED_ME_CORE, Type.USED_ME_MEMORY_BANK, Type.USED_ME_SWITCH, Type.USED_ME_PORT, Type.USED_ME_CHANNEL, Type.PLACED_ME_DATA_BUFFER,
			Type.PLACED_ME_RESERVED_BUFFER, Type.SHAREDBUFFER);
	}

	/**
	 * The name of the type shown to the user, e.g. "Placed Instance".
	 */
	public static String getObjectName(Type type)
	{
		StringBuilder sb = new StringBuilder();
		for (String word : type.name().split("_"))
		{
			if (sb.length() > 0)
			{
				sb.append(' ');
			}
			// For example, PLACED_INSTANCE gives "Placed Instance" and AIE_ARRAY_PL_IO gives "Aie
			// Array Pl Io". A name with "__" would make an empty word, and charAt(0) would throw.
			sb.append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return sb.toString();
	}

	public static String getObjectName(XgdType xgdType)
	{
		return xgdType.getName();
	}

	// -----------------------------------------------------------------------------------------
	// Themes

	public int getBaseTheme()
	{
		return m_baseTheme;
	}

	public int getActiveSchematicTheme()
	{
		return m_activeSchematicTheme;
	}

	public void setActiveSchematicTheme(int theme)
	{
		// Only the choice of theme changes; the stored colors of each theme stay.
		m_activeSchematicTheme = theme;
		_fireChanged(null);
	}

	public int getActiveBlockDesignTheme()
	{
		return m_activeBlockDesignTheme;
	}

	public void setActiveBlockDesignTheme(int theme)
	{
		m_activeBlockDesignTheme = theme;
		_fireChanged(null);
	}

	/**
	 * The name of the color theme in use.
	 */
	public String getTheme()
	{
		return m_themeName;
	}

	public void setTheme(String themeName)
	{
		// Fires no event and changes no colors; only the name is kept.
		m_themeName = themeName;
	}

	/**
	 * True when the program runs with the dark theme.
	 */
	public static boolean isVivadoDarkTheme()
	{
		return sharedInstance().getBaseTheme() == DARK_THEME;
	}

	/**
	 * Sets the colors of the schematic for the theme; the classic colors here.
	 * 
	 * @param initDefaultTheme
	 *            true sets the colors of the default theme.
	 */
	public void initSchematicTypes(boolean initDefaultTheme, int aTheme)
	{
		// True sets the default theme whatever aTheme holds.
		int theme = initDefaultTheme ? DEFAULT_THEME : aTheme;
		boolean dark = theme == DARK_THEME;
		setGeneralColor(theme, Type.SCHEM_BACKGROUND, dark ? new Color(0x21222b) : Color.white);
		setGeneralColor(theme, Type.SCHEM_FOREGROUND, dark ? new Color(0xf7f8f9) : Color.black);
		setGeneralColor(theme, Type.SCHEM_SELECTION, new Color(0xfd862b));
		setGeneralColor(theme, Type.SCHEM_MARKERS, Color.yellow);
		setGeneralColor(theme, Type.SCHEM_NET, dark ? new Color(0x5ec45e) : new Color(0x008000));
		setGeneralColor(theme, Type.SCHEM_BUS, dark ? new Color(0x6cb6ff) : new Color(0x0000ff));
		setGeneralColor(theme, Type.SCHEM_PORT, dark ? new Color(0xf7f8f9) : Color.black);
		setGeneralColor(theme, Type.SCHEM_NEG_SLACK, new Color(0xe53935));
	}

	/**
	 * Sets the colors of the block design for the default theme (or the light one); the classic
	 * colors here.
	 */
	public void initSystemBuilderTypes(boolean isDefault)
	{
		// Sets the default or the light theme only, never the dark one.
		int theme = isDefault ? DEFAULT_THEME : LIGHT_THEME;
		setGeneralColor(theme, Type.RSB_BACKGROUND, Color.white);
		setGeneralColor(theme, Type.RSB_SELECTION, new Color(0xfd862b));
		setGeneralColor(theme, Type.RSB_MARKERS, Color.yellow);
		setGeneralColor(theme, Type.RSB_NET, new Color(0x102235));
		setGeneralColor(theme, Type.RSB_BUS, new Color(0x102235));
		setGeneralColor(theme, Type.RSB_INSTANCE_FILL, new Color(0xe6f0fa));
		setGeneralColor(theme, Type.RSB_INSTANCE_BORDER, new Color(0x102235));
		setGeneralColor(theme, Type.RSB_INSTANCE_TEXT, Color.black);
	}

	/**
	 * Sets the colors of the clock interaction chart for the theme.
	 */
	public void initClockInteractionTypes(int theme, boolean isBackgroundDark)
	{
		setGeneralColor(theme, Type.CLOCK_INTERACTION_AXIS, isBackgroundDark ? new Color(0xdcdcdc) : Color.black);
		setGeneralColor(theme, Type.CLOCK_INTERACTION_GRID, isBackgroundDark ? new Color(0x555555) : new Color(0xcecece));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_TICK, isBackgroundDark ? new Color(0xdcdcdc) : Color.black);
		setGeneralColor(theme, Type.CLOCK_INTERACTION_SELECTION, new Color(0xfd862b));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_TIMED, new Color(0x00a000));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_TIMED_UNSAFE, new Color(0xff0000));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_NO_PATH, isBackgroundDark ? new Color(0x2b2b2b) : Color.white);
		setGeneralColor(theme, Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH, new Color(0x66cc66));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE, new Color(0xff9900));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY, new Color(0x9999ff));
		setGeneralColor(theme, Type.CLOCK_INTERACTION_USER_IGNORED_PATHS, new Color(0x3333ff));
	}

	/**
	 * Gives the design objects of the device view their default display again.
	 */
	public void initFlooplanDesignTypes(boolean isFireEvent)
	{
		for (Type type : getFloorplanDesignTypes())
		{
			// The next getObjectDisplayProperties rebuilds each entry from the current general
			// colors.
			m_objectsDisplayProperties.remove(type);
		}
		if (isFireEvent)
		{
			_fireChanged(null);
		}
	}

	/**
	 * The colors of the congestion levels of the reports, from green (1) to red (8).
	 */
	public void initReportCongestionColors()
	{
		Color[] colors = { new Color(0x00ff00), new Color(0x80ff00), new Color(0xc0ff00), new Color(0xffff00), new Color(0xffc000),
			new Color(0xff8000), new Color(0xff4000), new Color(0xff0000) };
		for (int i = 0; i < colors.length; ++i)
		{
			// Level i + 1 gets colors[i], so the 8 colors need CONGESTION_LEVEL_1..8. They go to
			// the base theme, since these types follow it.
			setGeneralColor(Type.valueOf("CONGESTION_LEVEL_" + (i + 1)), colors[i]);
		}
	}

	/**
	 * The colors of the AI engine array view.
	 */
	public void initAieArrayViewPref()
	{
		// The AI engine colors go to the base theme, chosen by whether it is dark.
		boolean dark = m_baseTheme == DARK_THEME;
		setGeneralColor(Type.AIE_ARRAY_BACKGROUND, dark ? new Color(0x2b2b2b) : Color.white);
		setGeneralColor(Type.AIE_ARRAY_FOREGROUND, dark ? new Color(0xdcdcdc) : Color.black);
		setGeneralColor(Type.AIE_ARRAY_SELECTION, new Color(0xfd862b));
		setGeneralColor(Type.AIE_ARRAY_MARKERS, Color.yellow);
	}

	/**
	 * A copy of these preferences' theme (colors, display of objects and the product's own), to
	 * edit or keep as a named theme.
	 */
	public UserPreferences copyTheme()
	{
		// The new instance runs the full constructor with its theme init; _assignColors then
		// replaces those colors.
		UserPreferences copy = _newInstance(m_baseTheme);
		copy._assignColors(this);
		copy.m_themeName = m_themeName;
		copyThemeExclusively(copy);
		return copy;
	}

	/**
	 * Takes the theme of the other preferences (colors, display of objects, the product's own)
	 * and tells the listeners.
	 */
	public void assignTheme(UserPreferences other)
	{
		// The shared part comes first and the product's part second, and listeners get a single
		// event at the end.
		assignThemeOnly(other);
		assignThemeExclusively(other);
		_fireChanged(null);
	}

	/**
	 * Takes the colors and the display of objects of the other preferences.
	 */
	public void assignThemeOnly(UserPreferences other)
	{
		_assignColors(other);
		// Fires no event; assignTheme is the variant that tells the listeners.
		m_themeName = other.m_themeName;
	}

	/**
	 * True when the other preferences have the same theme.
	 */
	public boolean compareTheme(UserPreferences other)
	{
		// The active themes, the theme name and the product's own values are not compared.
		return m_baseTheme == other.m_baseTheme && m_themeColors.equals(other.m_themeColors) && m_objectsDisplayProperties.equals(other.m_objectsDisplayProperties);
	}

	private void _assignColors(UserPreferences other)
	{
		m_baseTheme = other.m_baseTheme;
		m_activeSchematicTheme = other.m_activeSchematicTheme;
		m_activeBlockDesignTheme = other.m_activeBlockDesignTheme;
		m_themeColors.clear();
		for (Map.Entry<Integer, EnumMap<Type, Color>> entry : other.m_themeColors.entrySet())
		{
			// Each theme's map is copied, so edits made to either side stay apart. Colors are
			// immutable and can be shared.
			m_themeColors.put(entry.getKey(), new EnumMap<>(entry.getValue()));
		}
		m_objectsDisplayProperties.clear();
		for (Map.Entry<Type, ObjectDisplayProperties> entry : other.m_objectsDisplayProperties.entrySet())
		{
			// Copied because the display properties are mutable.
			m_objectsDisplayProperties.put(entry.getKey(), entry.getValue().getCopy());
		}
	}

	/**
	 * New preferences of this product with the theme.
	 */
	private UserPreferences _newInstance(int theme)
	{
		// New products need a branch here; every other class gets the design tool's preferences.
		if (this instanceof FrankUserPreference)
		{
			return new FrankUserPreference(theme);
		}
		if (this instanceof PdmUserPreference)
		{
			return new PdmUserPreference(theme);
		}
		return new VivadoUserPreferences(theme);
	}

	private void _initTheme(int theme)
	{
		// The product's hook runs last, so it can override the schematic and block design colors
		// set before it.
		initSchematicTypes(theme == DEFAULT_THEME, theme);
		initSystemBuilderTypes(theme == DEFAULT_THEME);
		switch (theme)
		{
			case DARK_THEME:
				initExclusiveDarkTheme();
				break;
			case LIGHT_THEME:
				initExclusiveLightTheme();
				break;
			default:
				initExlusiveDefaultTheme();
				break;
		}
	}

	// -----------------------------------------------------------------------------------------
	// Views of the block design editor

	/**
	 * The names of the views.
	 */
	public Set<String> getIPIViews()
	{
		// A copy in insertion order; changing it does not add or remove views.
		return new LinkedHashSet<>(m_emotionalViewMap.keySet());
	}

	public EmotionalView getIPIView(String viewName)
	{
		return m_emotionalViewMap.get(viewName);
	}

	/**
	 * Keeps the view under the name and tells the listeners.
	 */
	public void updateEmotionalView(String viewName, EmotionalView view)
	{
		m_emotionalViewMap.put(viewName, view);
		// A separate event type, and it fires whether or not anyone listens.
		fireEvent(new HEvent(HEvent.EMOTIONAL_VIEW_PREFERENCE_CHANGED, this, viewName));
	}

	/**
	 * The color of the type in the view (in the active block design theme); null when the view
	 * does not set it.
	 */
	public Color getEmotionalViewColor(String viewName, Type type)
	{
		EmotionalView view = m_emotionalViewMap.get(viewName);
		// Always read in the active block design theme.
		return view != null ? view.getViewColors().getColor(m_activeBlockDesignTheme, type) : null;
	}

	/**
	 * An on/off property of the view; null when the view does not set it.
	 */
	public Boolean getEmotionalViewGeneralProperty(String viewName, String propertyName)
	{
		EmotionalView view = m_emotionalViewMap.get(viewName);
		return view != null ? view.getViewGeneralProperties().getGeneralProperties().get(propertyName) : null;
	}

	// -----------------------------------------------------------------------------------------
	// Listeners

	public void addEventListener(HEventListener listener)
	{
		m_eventMgr.addListener(listener);
	}

	public void removeEventListener(HEventListener listener)
	{
		m_eventMgr.removeListener(listener);
	}

	public void fireEvent(HEvent event)
	{
		m_eventMgr.fireEvent(event);
	}

	/**
	 * Tells the listeners that a value changed: the event's object is its name, "" when several
	 * changed (null), as the listeners read a name.
	 */
	private void _fireChanged(String prefName)
	{
		// No event is made when nobody listens, for example while the constructor sets the theme
		// colors.
		if (m_eventMgr.getListeners().isEmpty())
		{
			return;
		}
		fireEvent(new HEvent(HEvent.USER_PREFERENCE_CHANGED, this, prefName == null ? "" : prefName));
	}

	// -----------------------------------------------------------------------------------------
	// File

	public static String getUserPreferencesFileName()
	{
		// The file name comes from the application name in lower case with spaces as "_". For
		// example, "My Tool" gives "my_tool.xml".
		return _getFileBaseName() + ".xml";
	}

	/**
	 * The file of older releases (key=value lines).
	 */
	public static String getUserPreferencesFileNameINI()
	{
		return _getFileBaseName() + ".ini";
	}

	/**
	 * The file in the application data directory.
	 */
	public static String getUserPreferencesFilePath()
	{
		return HSystem.getEnvUtils().getHDIAppDataDir() + File.separator + getUserPreferencesFileName();
	}

	public static void deleteUserPreferencesFile()
	{
		// The result is ignored, so a missing file is not an error.
		new File(getUserPreferencesFilePath()).delete();
	}

	/**
	 * True when the preferences file can be written (it, or its directory when it does not
	 * exist yet).
	 */
	public boolean canWrite()
	{
		File file = new File(getUserPreferencesFilePath());
		if (file.exists())
		{
			return file.canWrite();
		}
		File dir = file.getParentFile();
		// Walks up to the nearest existing directory, because store creates the missing ones with
		// mkdirs.
		while (dir != null && !dir.exists())
		{
			dir = dir.getParentFile();
		}
		return dir != null && dir.canWrite();
	}

	/**
	 * False keeps the preferences from being written.
	 */
	public static void setStorePreferences(boolean isStorePreferences)
	{
		// Static, so the setting covers every instance, copies included.
		ms_isStorePreferences = isStorePreferences;
	}

	private static String _getFileBaseName()
	{
		return HSystem.getAppName().toLowerCase().replace(' ', '_');
	}

	/**
	 * Loads the preferences file of the application data directory (the .xml file, else the old
	 * .ini file).
	 * 
	 * @param isFireEvent
	 *            true tells the listeners once loaded.
	 */
	public void load(boolean isFireEvent)
	{
		File xml = new File(getUserPreferencesFilePath());
		// The XML file wins. The old file is read only when no XML file exists, and its values are
		// written as XML by the next store.
		if (xml.isFile())
		{
			load(xml.getAbsolutePath(), isFireEvent);
			return;
		}
		File ini = new File(HSystem.getEnvUtils().getHDIAppDataDir(), getUserPreferencesFileNameINI());
		if (ini.isFile())
		{
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(ini))
			{
				properties.load(in);
				loadFromProperties(properties);
			}
			catch (IOException e)
			{
				HSystem.debug(e);
			}
		}
		// Runs even when neither file exists, so caches are cleared and the loaded event still
		// fires.
		_loaded(isFireEvent);
	}

	/**
	 * Loads the preferences from the XML file; false when it cannot be read.
	 */
	public boolean load(String fileName, boolean isFireEvent)
	{
		boolean isLoaded = false;
		try
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			Element root = document.getDocumentElement();
			// Sections are handled in document order. A failure while handling them keeps the
			// values read so far.
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
			{
				// The product sees each section first; only the sections it declines reach
				// _loadSection.
				if (node.getNodeType() != Node.ELEMENT_NODE || loadOneNode(node))
				{
					continue;
				}
				_loadSection(node);
			}
			isLoaded = true;
		}
		catch (Exception e)
		{
			HSystem.debug(e);
		}
		// Runs on failure too, so listeners get the loaded event either way; only the return value
		// tells the outcome.
		_loaded(isFireEvent);
		return isLoaded;
	}

	/**
	 * Takes the values of an old preference file: the product's first, then the named values
	 * and colors.
	 */
	protected void loadFromProperties(Properties properties)
	{
		for (String key : properties.stringPropertyNames())
		{
			String value = properties.getProperty(key);
			// Keys that name a Type are display properties in the
			// "show,drawLine,lineColor,drawFill,fillColor" form.
			Type type = _findType(key);
			if (type != null)
			{
				getObjectDisplayProperties(type).fromString(value);
			}
			else if (!key.equals("VERSION"))
			{
				// "VERSION" is dropped. Any other key becomes a named value, replacing one of the
				// same name.
				m_preferences.put(key, value);
			}
		}
	}

	private void _loaded(boolean isFireEvent)
	{
		// Styles decoded before the load would otherwise hide the loaded ones.
		m_syntaxStyleSchemas.clear();
		if (isFireEvent)
		{
			fireEvent(new HEvent(HEvent.USER_PREFERENCES_LOADED, this));
		}
	}

	private void _loadSection(Node section)
	{
		String sectionName = section.getNodeName();
		for (Node node = section.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}
			String name = node.getNodeName();
			// The switch runs once per child element, so a section with no element children does
			// nothing, "colors" included.
			switch (sectionName)
			{
				case "general":
					if (!loadExclusiveGeneralProperties(node))
					{
						String value = _getAttribute(node, "value");
						if (value != null)
						{
							// A general value without a "value" attribute is skipped.
							m_preferences.put(name, value);
						}
					}
					break;
				case "colors":
					// The whole "colors" section is read at its first child, so the loop ends
					// here.
					_loadColors(section);
					return;
				case "views":
					// the views of the block design editor are made again by their factory
					break;
				default:
				{
					// Only "object_display" maps element names to Types. Other sections go to the
					// product, and unknown entries are skipped.
					Type type = sectionName.equals("object_display") ? _findType(name) : null;
					ObjectDisplayProperties props = type != null ? getObjectDisplayProperties(type) : loadExclusiveObjectDisplay(sectionName, name);
					if (props != null)
					{
						props.fromArray(_getAttributes(node));
					}
					break;
				}
			}
		}
		// Read after the loop, from the section's own attributes. A missing "name" clears the
		// theme name.
		if (sectionName.equals("theme"))
		{
			m_themeName = _getAttribute(section, "name");
			m_activeSchematicTheme = _parseInt(_getAttribute(section, "schematic"), m_activeSchematicTheme);
			m_activeBlockDesignTheme = _parseInt(_getAttribute(section, "block_design"), m_activeBlockDesignTheme);
		}
	}

	/**
	 * The colors of one theme: elements named after the types, with their color.
	 */
	private void _loadColors(Node themeNode)
	{
		// A missing or malformed id puts the colors into the base theme.
		int theme = _parseInt(_getAttribute(themeNode, "id"), m_baseTheme);
		for (Node node = themeNode.getFirstChild(); node != null; node = node.getNextSibling())
		{
			Type type = node.getNodeType() == Node.ELEMENT_NODE ? _findType(node.getNodeName()) : null;
			String value = type != null ? _getAttribute(node, "value") : null;
			if (value != null)
			{
				// A malformed color is stored as black, not skipped.
				m_themeColors.computeIfAbsent(theme, t -> new EnumMap<>(Type.class)).put(type, stringToColor(value));
			}
		}
	}

	/**
	 * Writes the preferences to the file of the application data directory.
	 */
	public void store()
	{
		store(getUserPreferencesFilePath(), false);
	}

	/**
	 * @param isWriteJava
	 *            true also writes the display defaults as Java code (beside the file, ".java").
	 */
	public void store(boolean isWriteJava)
	{
		store(getUserPreferencesFilePath(), isWriteJava);
	}

	public void store(String fileName, boolean isWriteJava)
	{
		// Nothing is written, the Java file included.
		if (!ms_isStorePreferences)
		{
			return;
		}
		BufferedWriter javaFile = null;
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("preferences");
			// Written for readers of the file; load does not check it.
			root.setAttribute("version", String.valueOf(VERSION));
			document.appendChild(root);

			if (isWriteJava)
			{
				// The Java file sits beside the XML file with ".java" appended, for example
				// "my_tool.xml.java".
				javaFile = new BufferedWriter(new FileWriter(fileName + ".java"));
			}

			Element theme = document.createElement("theme");
			if (m_themeName != null)
			{
				theme.setAttribute("name", m_themeName);
			}
			theme.setAttribute("schematic", String.valueOf(m_activeSchematicTheme));
			theme.setAttribute("block_design", String.valueOf(m_activeBlockDesignTheme));
			root.appendChild(theme);

			Element general = document.createElement("general");
			root.appendChild(general);
			for (Map.Entry<String, String> entry : m_preferences.entrySet())
			{
				// A name that is not a valid XML element name, such as "A B" or "2ND", is left out
				// silently, so it lasts only for the session.
				if (Strings.isValid(entry.getKey()) && _isXmlName(entry.getKey()))
				{
					Element element = document.createElement(entry.getKey());
					element.setAttribute("value", entry.getValue());
					general.appendChild(element);
				}
			}
			// The product's values come after the shared named values.
			storeExclusiveGeneralPreferences(document, general);

			// One "colors" element per theme. Type names are valid element names, so every color
			// can be written.
			for (Map.Entry<Integer, EnumMap<Type, Color>> entry : m_themeColors.entrySet())
			{
				Element colors = document.createElement("colors");
				colors.setAttribute("id", String.valueOf(entry.getKey()));
				for (Map.Entry<Type, Color> color : entry.getValue().entrySet())
				{
					Element element = document.createElement(color.getKey().getKey());
					element.setAttribute("value", colorToString(color.getValue()));
					colors.appendChild(element);
				}
				root.appendChild(colors);
			}

			Element display = document.createElement("object_display");
			root.appendChild(display);
			for (Map.Entry<Type, ObjectDisplayProperties> entry : m_objectsDisplayProperties.entrySet())
			{
				ArrayList<Pair<String, String>> values = new ArrayList<>();
				entry.getValue().toArray(values);
				addElement(document, display, entry.getKey().getKey(), values);
			}

			// The Java writer is null unless isWriteJava is true, so the product must allow for
			// that.
			storeExclusiveInfo(javaFile, document, root);

			File file = new File(fileName);
			// A bare file name has no parent and is written to the working directory.
			if (file.getParentFile() != null)
			{
				file.getParentFile().mkdirs();
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The file is opened only here. An exception while building the document leaves the
			// existing file as it was.
			transformer.transform(new DOMSource(document), new StreamResult(file));
		}
		catch (Exception e)
		{
			HSystem.debug(e);
		}
		finally
		{
			// The Java file is closed even when storing fails.
			if (javaFile != null)
			{
				try
				{
					javaFile.close();
				}
				catch (IOException e)
				{
					HSystem.debug(e);
				}
			}
		}
	}

	// -----------------------------------------------------------------------------------------
	// Helpers of the products

	/**
	 * Reads a recent list: the "value" attributes of the node's children, in order.
	 */
	protected void loadRecent(Node typeNode, List<String> recentList)
	{
		recentList.clear();
		for (Node node = typeNode.getFirstChild(); node != null; node = node.getNextSibling())
		{
			String value = node.getNodeType() == Node.ELEMENT_NODE ? _getAttribute(node, "value") : null;
			// Whitespace and other non-element nodes are skipped. Empty values and repeats are
			// dropped, and the first occurrence keeps its place.
			if (Strings.isValid(value) && !recentList.contains(value))
			{
				recentList.add(value);
			}
		}
	}

	/**
	 * Reads a recent list of an old preference file, stored as "<key>_0", "<key>_1", ... (at
	 * most as many as the count under numKey, else defaultCount), and removes those entries
	 * from the properties.
	 */
	protected void loadRecentPropertyToArray(Properties properties, List<String> recentList, String key, String numKey, int defaultCount)
	{
		// A missing or malformed count gives defaultCount.
		int count = _parseInt(properties.getProperty(numKey), defaultCount);
		recentList.clear();
		// Every consecutive entry is removed, even past the count. The loop stops at the first
		// gap, so after "_0", "_1", "_3" the "_3" entry stays in the properties.
		for (int i = 0; properties.containsKey(key + "_" + i); ++i)
		{
			String value = (String) properties.remove(key + "_" + i);
			if (recentList.size() < count && Strings.isValid(value) && !recentList.contains(value))
			{
				recentList.add(value);
			}
		}
	}

	/**
	 * Writes a recent list as a child of the parent: one "item" element per entry.
	 */
	protected void storeRecent(Document document, Element parent, String name, List<String> recentList)
	{
		Element list = document.createElement(name);
		for (String value : recentList)
		{
			Element item = document.createElement("item");
			item.setAttribute("value", value);
			list.appendChild(item);
		}
		parent.appendChild(list);
	}

	/**
	 * Replaces the entries of the recent list (without repeats).
	 */
	protected void setRecentFromList(List<String> recentList, List<String> values)
	{
		// Copied first because values may be recentList itself, which the clear would otherwise
		// empty.
		ArrayList<String> copy = new ArrayList<>(values);
		recentList.clear();
		for (String value : copy)
		{
			if (value != null && !recentList.contains(value))
			{
				recentList.add(value);
			}
		}
	}

	/**
	 * Adds an element named after the key, with the attributes, to the parent.
	 */
	protected Element addElement(Document document, Element parent, String key, List<Pair<String, String>> attributes)
	{
		Element element = document.createElement(key);
		for (Pair<String, String> attribute : attributes)
		{
			// A null value is written as an empty attribute.
			element.setAttribute(attribute.getObj1(), attribute.getObj2() != null ? attribute.getObj2() : "");
		}
		parent.appendChild(element);
		return element;
	}

	/**
	 * The children of the parent named so (and having the attribute value, when attrName is
	 * set).
	 */
	protected NodeList findNodes(Node parent, String name, String attrName, String attrValue) throws XPathExpressionException
	{
		// name must be a valid XPath step. attrValue must not be null when attrName is set.
		String expr = "./" + name + (attrName != null ? "[@" + attrName + "='" + attrValue.replace("'", "&apos;") + "']" : "");
		return (NodeList) XPathFactory.newInstance().newXPath().evaluate(expr, parent, XPathConstants.NODESET);
	}

	/**
	 * The first child found by {@link #findNodes}; made (with the attribute) when there is none.
	 */
	protected Node getOrCreateNode(Node parent, String name, String attrName, String attrValue) throws XPathExpressionException
	{
		NodeList nodes = findNodes(parent, name, attrName, attrValue);
		if (nodes.getLength() > 0)
		{
			return nodes.item(0);
		}
		// The parent can be the Document itself, whose owner document is null.
		Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		Element element = document.createElement(name);
		if (attrName != null)
		{
			element.setAttribute(attrName, attrValue);
		}
		parent.appendChild(element);
		return element;
	}

	protected static Collection<String> sortStringKeys(Collection<String> keys)
	{
		ArrayList<String> sorted = new ArrayList<>(keys);
		Collections.sort(sorted);
		return sorted;
	}

	protected static Collection<Integer> sortIntegerKeys(Collection<Integer> keys)
	{
		ArrayList<Integer> sorted = new ArrayList<>(keys);
		Collections.sort(sorted);
		return sorted;
	}

	protected static Collection<XgdType> sortXgdTypeKeys(Collection<XgdType> keys)
	{
		ArrayList<XgdType> sorted = new ArrayList<>(keys);
		Collections.sort(sorted);
		return sorted;
	}

	private static Type _findType(String key)
	{
		try
		{
			// valueOf is exact and case sensitive. An unknown name gives null instead of an
			// exception.
			return Type.valueOf(key);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	private static String _getAttribute(Node node, String name)
	{
		NamedNodeMap attributes = node.getAttributes();
		Node attribute = attributes != null ? attributes.getNamedItem(name) : null;
		return attribute != null ? attribute.getNodeValue() : null;
	}

	private static List<Pair<String, String>> _getAttributes(Node node)
	{
		List<Pair<String, String>> values = new ArrayList<>();
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; attributes != null && i < attributes.getLength(); ++i)
		{
			values.add(Pair.makePair(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue()));
		}
		return values;
	}

	private static int _parseInt(String value, int defValue)
	{
		try
		{
			// A null value gives the default as well.
			return value != null ? Integer.parseInt(value) : defValue;
		}
		catch (NumberFormatException e)
		{
			return defValue;
		}
	}

	/**
	 * True when the name can be an XML element name (names that cannot are not stored).
	 */
	private static boolean _isXmlName(String name)
	{
		// The name must start with a letter or "_". Colons are excluded, so no names with a
		// namespace prefix are written.
		return name.matches("[A-Za-z_][A-Za-z0-9_.-]*");
	}

	// -----------------------------------------------------------------------------------------
	// Settings of the editors and views (named values with their defaults)

	public static int getTabSize()
	{
		return sharedInstance().getPreference("CODE_EDITOR_TAB_SIZE", 4);
	}

	public static void setTabSize(int tabSize)
	{
		sharedInstance().setPreference("CODE_EDITOR_TAB_SIZE", tabSize);
	}

	public static boolean isReplaceTabWithSpace()
	{
		return sharedInstance().getPreference("CODE_EDITOR_REPLACE_TAB_WITH_SPACE", true);
	}

	public static void setReplaceTabWithSpace(boolean replace)
	{
		sharedInstance().setPreference("CODE_EDITOR_REPLACE_TAB_WITH_SPACE", replace);
	}

	/**
	 * True indents a selection with Tab (instead of replacing it).
	 */
	public static boolean isAlwaysTabIfSelection()
	{
		return sharedInstance().getPreference("CODE_EDITOR_ALWAYS_TAB_IF_SELECTION", true);
	}

	public static void setAlwaysTabIfSelection(boolean alwaysTab)
	{
		sharedInstance().setPreference("CODE_EDITOR_ALWAYS_TAB_IF_SELECTION", alwaysTab);
	}

	public static boolean getIndentOnPasting()
	{
		return sharedInstance().getPreference("CODE_EDITOR_INDENT_ON_PASTING", true);
	}

	public static boolean getDisplayLineNumbers()
	{
		return sharedInstance().getPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", true);
	}

	public static boolean getDisplayMatchingWords()
	{
		return sharedInstance().getPreference("CODE_EDITOR_DISPLAY_MATCHING_WORDS", true);
	}

	public static boolean getEnableCodeEditorCodeFolding()
	{
		return sharedInstance().getPreference("CODE_EDITOR_ENABLE_CODE_FOLDING", true);
	}

	public static boolean getEnableCodeEditorSyntaxChecking()
	{
		return sharedInstance().getPreference("CODE_EDITOR_ENABLE_SYNTAX_CHECKING", true);
	}

	public static boolean getEnableCodeEditorLSPSyntaxChecking()
	{
		return sharedInstance().getPreference("CODE_EDITOR_ENABLE_LSP_SYNTAX_CHECKING", false);
	}

	public static boolean getDisplayCodeEditorSyntaxNotes()
	{
		return sharedInstance().getPreference("CODE_EDITOR_DISPLAY_SYNTAX_NOTES", true);
	}

	public static boolean getDisplayCodeEditorSyntaxWarnings()
	{
		return sharedInstance().getPreference("CODE_EDITOR_DISPLAY_SYNTAX_WARNINGS", true);
	}

	/**
	 * The delay (ms) before the completion hints open on their own.
	 */
	public static int getCodeEditorAutoIntelliHintsDelay()
	{
		return sharedInstance().getPreference("CODE_EDITOR_AUTO_INTELLIHINTS_DELAY", 500);
	}

	/**
	 * The key that opens the completion hints ("SpaceBar" or "Ctrl+Space").
	 */
	public static String getCodeEditorAutoIntelliHintsKeyOption()
	{
		return sharedInstance().getPreference("CODE_EDITOR_AUTO_INTELLIHINTS_KEY_OPTION", "Ctrl+Space");
	}

	/**
	 * The directory of the language server cache.
	 */
	public static String getCodeEditorLSPCache()
	{
		// Without a stored value, the cache sits in the application data directory.
		return sharedInstance().getPreference("CODE_EDITOR_LSP_CACHE", HSystem.getEnvUtils().getHDIAppDataDir() + File.separator + "lsp_cache");
	}

	public static boolean getCodeEditorLSPCacheSizeChecks()
	{
		return sharedInstance().getPreference("CODE_EDITOR_LSP_CACHE_SIZE_CHECK_ENABLED", true);
	}

	/**
	 * When the completion opens: "OnDemand", "AsYouType" or "Off".
	 */
	public static String getEditorAutoCompletionPreference()
	{
		return sharedInstance().getPreference("CODE_EDITOR_AUTO_COMPLETION", "OnDemand");
	}

	public static void setEditorAutoCompletionPreference(String value)
	{
		sharedInstance().setPreference("CODE_EDITOR_AUTO_COMPLETION", value);
	}

	/**
	 * Files larger than this (MB) are skipped by "Find in Files".
	 */
	public static int getFindInFilesMaxSizeInMB()
	{
		return sharedInstance().getPreference("FIND_IN_FILES_MAX_SIZE_IN_MB", 50);
	}

	public static void setFindInFilesMaxSizeInMB(int size)
	{
		sharedInstance().setPreference("FIND_IN_FILES_MAX_SIZE_IN_MB", size);
	}

	public static int getFindMaxHistoryLength()
	{
		return sharedInstance().getPreference("CODE_EDITOR_MAX_FIND_HISTORY_LENGTH", 10);
	}

	public static int getUndoLimit()
	{
		return sharedInstance().getPreference("CODE_EDITOR_UNDO_LIMIT", 100);
	}

	public static boolean getGoToSimulationBreakpoint()
	{
		return sharedInstance().getPreference("CODE_EDITOR_GO_TO_BREAKPOINT_SIMULATION", true);
	}

	public static boolean getOpenEditorOnSimulationBreak()
	{
		return sharedInstance().getPreference("CODE_EDITOR_OPEN_ON_BREAK_SIMULATION", true);
	}

	public static boolean getSkipEmptyLinesOnLineComments()
	{
		return sharedInstance().getPreference("CODE_EDITOR_SKIP_EMPTY_LINES_ON_LINE_COMMENTS", false);
	}

	public static boolean getSynchronizeSplitViewScrolling()
	{
		return sharedInstance().getPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", true);
	}

	public static boolean getUseAltKeyForColumnSelection()
	{
		return sharedInstance().getPreference("CODE_EDITOR_USE_ALT_KEY_FOR_COLUMN_SELECTION", true);
	}

	public static boolean showPathInEditor()
	{
		return sharedInstance().getPreference("SHOW_PATH_IN_EDITOR", false);
	}

	public static boolean useMonacoEditor()
	{
		return sharedInstance().getPreference("CODE_EDITOR_MONACO", false);
	}

	public static boolean useMonacoDarkTheme()
	{
		// Follows the base theme being dark unless the user has set the value.
		return sharedInstance().getPreference("CODE_EDITOR_MONACO_THEME", isVivadoDarkTheme());
	}

	/**
	 * The most messages a message view shows per group.
	 */
	public static int getMsgDisplayLimit()
	{
		return sharedInstance().getPreference("MSG_DISPLAY_LIMIT", 100);
	}

	public static void setMsgDisplayLimit(int limit)
	{
		sharedInstance().setPreference("MSG_DISPLAY_LIMIT", limit);
	}

	/**
	 * "Comfortable" or "Compact".
	 */
	public static String getDisplayDensity()
	{
		return sharedInstance().getPreference("DISPLAY_DENSITY", "Comfortable");
	}

	public static void setDisplayDensity(String density)
	{
		sharedInstance().setPreference("DISPLAY_DENSITY", density);
	}

	/**
	 * The scaling of the display: 2 follows the system, 3 the user's factor.
	 */
	public static int getScalingType()
	{
		return sharedInstance().getPreference("DISPLAY_SCALING_TYPE", 2);
	}

	public static void setScalingType(int scalingType)
	{
		sharedInstance().setPreference("DISPLAY_SCALING_TYPE", scalingType);
	}

	/**
	 * The user's scale factor (percent).
	 */
	public static int getScaleBy()
	{
		return sharedInstance().getPreference("DISPLAY_SCALE_BY", 100);
	}

	public static void setScaleBy(int factor)
	{
		sharedInstance().setPreference("DISPLAY_SCALE_BY", factor);
	}

	public static boolean isIPIAdjustPins()
	{
		return sharedInstance().getPreference("RSB_FLEXIBLE_PIN_GAPS", true);
	}

	public static boolean isIPIAvoidLoops()
	{
		return sharedInstance().getPreference("RSB_AVOID_LOOPS", true);
	}

	public static boolean isIPIBundleNets()
	{
		return sharedInstance().getPreference("RSB_BUNDLE_NETS", false);
	}

	public static boolean isIPIBundleNetsByDir()
	{
		return sharedInstance().getPreference("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
	}

	public static boolean isIPIBundleNetsByType()
	{
		return sharedInstance().getPreference("RSB_BUNDLE_NETS_BY_TYPE", true);
	}

	public static boolean isIPIBundleHardConnections()
	{
		return sharedInstance().getPreference("RSB_BUNDLE_HARDENED_CONNECTIONS", true);
	}

	public static boolean isIPISaveLayoutsAutomatically()
	{
		return sharedInstance().getPreference("IPI_SAVE_LAYOUTS_AUTOMATICALLY", true);
	}

	/**
	 * True removes debug files older than 14 days.
	 */
	public static boolean shouldRemoveStaleDebugFiles()
	{
		return sharedInstance().getPreference("REMOVE_STALE_DEBUG_FILES", true);
	}

	/**
	 * Sets an on/off value of the preferences.
	 */
	public static void toggleUserPreference(String prefName, boolean value)
	{
		// Goes through setPreference, so listeners hear of it only when the value changes.
		sharedInstance().setPreference(prefName, value);
	}
}
