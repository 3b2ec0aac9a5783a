package ui.frmwork;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;

public final class VivadoUserPreferences extends UserPreferences {
	// Xgd objects display properties.
	protected HashMap<XgdType, ObjectDisplayProperties> m_xgdObjectsDisplayProperties;
	/**
	 * Holds the active NoC display properties; entries are replaced per key by the init methods
	 * rather than rebuilt, so it is never cleared here.
	 */
	protected HashMap<XgdType, ObjectDisplayProperties> m_nocObjectsDisplayProperties;

	/**
	 * Bundle net display tiers keyed by tier index, each covering a range of counts.
	 */
	protected HashMap<Integer, BundleNetDisplayProperties> m_bundleNetDisplayProperties;

	// Default theme definition.
	protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

	// Light theme definition.
	protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

	// The definition for NOC drawing for default theme
	protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(
			50);

	// The definition for NOC drawing for light theme
	protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

	@Override
	public void initXgdLightTheme() {
		// An empty static light-theme table leaves the current Xgd properties untouched rather
		// than clearing them, so a theme switch before any light definitions are loaded keeps the
		// previous theme's colors.
		if (ms_xgdLightThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		m_xgdObjectsDisplayProperties.clear();
		Set<XgdType> xgdTypes = ms_xgdLightThemeObjectsDisplayProperties.keySet();
		for (XgdType xgdType : xgdTypes) {
			// Each entry is copied so that later per-user edits to m_xgdObjectsDisplayProperties
			// do not alter the shared static theme definition.
			m_xgdObjectsDisplayProperties.put(xgdType, ms_xgdLightThemeObjectsDisplayProperties.get(xgdType).getCopy());
		}

	}
	@Override
	public void initNocXgdLightTheme() {
		// This only checks that light NoC definitions exist; the entries applied are the fixed
		// ones from initNocXgdDefaultTheme, not the contents of
		// ms_nocLightThemeObjectsDisplayProperties.
		if (ms_nocLightThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		initNocXgdDefaultTheme();
	}
	@Override
	public void initXgdDefaultTheme() {
		// Same empty-table guard as the light theme: nothing is cleared or applied until default
		// definitions have been added.
		if (ms_xgdDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		m_xgdObjectsDisplayProperties.clear();
		Set<XgdType> xgdTypes = ms_xgdDefaultThemeObjectsDisplayProperties.keySet();
		for (XgdType xgdType : xgdTypes) {
			m_xgdObjectsDisplayProperties.put(xgdType, ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType).getCopy());
		}
		// The NoC table is refreshed after the Xgd table, and only if the static NoC default table
		// is non-empty.
		initNocXgdDefaultTheme();
	}
	/**
	 * Fills the Xgd table from the default-theme definitions, since no separate dark Xgd table
	 * exists, then applies the dark NoC entries.
	 */
	public void initXgdDarkTheme() {
		if (ms_xgdDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		m_xgdObjectsDisplayProperties.clear();
		Set<XgdType> xgdTypes = ms_xgdDefaultThemeObjectsDisplayProperties.keySet();
		for (XgdType xgdType : xgdTypes) {
			m_xgdObjectsDisplayProperties.put(xgdType, ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType).getCopy());
		}
		initNocXgdDarkTheme();
	}	
	@Override
	public void initNocXgdDefaultTheme() {
		// The static NoC default table is used only as a "definitions loaded" gate; the values
		// written below are hard-coded and override whatever was loaded for the same keys.
		if (ms_nocDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		ms_nocDefaultThemeObjectsDisplayProperties.keySet();
		// Entries are put without clearing the map first, so keys added earlier by other code and
		// not listed here survive a theme switch.
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_CHANNEL", "AIE Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("666699"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_NOCSHIM", "AIE NOCShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_PLSHIM", "AIE PLShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		// Colors are parsed from hex strings; "0" is used for black line and fill here and in the
		// text entry.
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_BOUNDARY", "NoC Boundary"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DDRC", "NoC DDRC"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		// Drawing blocks are the only entries with fill enabled, drawn with a white outline and a
		// light grey fill.
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_DDRC", "DDR"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_AIE", "AIE"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_ME", "AI Engine"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL", "Programmable Logic"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NMU", "PL NMU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NSU", "PL NSU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PS", "Zynq Processing System"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_MASTER", "NoC Master"),
				new ObjectDisplayProperties(true, true, true, stringToColor("4ab1f5"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_PORT", "NoC Port"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SLAVE", "NoC Slave"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SWITCH", "NoC Switch"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_TEXT", "NoC Text"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_WIRE", "NoC Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("0")));
		
	}
	/**
	 * Same entries as initNocXgdDefaultTheme except that XGD_NOC_DRAWING_BLOCK_AIE is not set
	 * here, so it keeps whatever value the map already held.
	 */
	public void initNocXgdDarkTheme() {
		if (ms_nocDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		ms_nocDefaultThemeObjectsDisplayProperties.keySet();
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_CHANNEL", "AIE Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("666699"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_NOCSHIM", "AIE NOCShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_PLSHIM", "AIE PLShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_BOUNDARY", "NoC Boundary"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DDRC", "NoC DDRC"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_DDRC", "DDR"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_ME", "AI Engine"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL", "Programmable Logic"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NMU", "PL NMU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NSU", "PL NSU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PS", "Zynq Processing System"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_MASTER", "NoC Master"),
				new ObjectDisplayProperties(true, true, true, stringToColor("4ab1f5"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_PORT", "NoC Port"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SLAVE", "NoC Slave"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SWITCH", "NoC Switch"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_TEXT", "NoC Text"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_WIRE", "NoC Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("0")));
		
	}


	@Override
	protected void initExclusiveLightTheme() {
		// Bundle net tiers are keyed 0 to 6; the first two constructor arguments are contiguous
		// inclusive ranges with no gaps, for example 2..20 then 21..60, and the last tier is
		// open-ended up to Integer.MAX_VALUE. The fourth argument grows by 2 per tier from tier 1
		// on, giving 2, 4, 6 up to 12.
		m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("a10046")));
		m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("996600")));
		m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff6600")));
		m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
		m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("cc")));
		m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33cc00")));
		m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("0")));
		// Bundle net tiers must be set before the Xgd light theme is applied; the Xgd step may
		// return early, but the tiers are always written.
		initXgdLightTheme();
	}

	@Override
	protected void initExclusiveDarkTheme() {
		// Dark theme uses the same bundle net display properties as the light theme.
		m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("a10046")));
		// Keys 0 to 6 are overwritten, so any tier with another key stays in the map.
		m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("996600")));
		m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff6600")));
		m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
		m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("cc")));
		m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33cc00")));
		m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("0")));
		// Only the NoC dark entries are applied here; the Xgd table is left as it was, unlike
		// initXgdDarkTheme which also rebuilds it.
		initNocXgdDarkTheme();
	}
	@Override
	protected void initExlusiveDefaultTheme() {
		// Both branches currently write identical tiers, so the result does not depend on
		// HSystem.upgradeLookAndFeel().
		if (HSystem.upgradeLookAndFeel()) {
			m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("800000")));
			m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("946300")));
			m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff952b")));
			m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
			m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("6666ff")));
			m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33ffcc")));
			m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("999999")));
		} else {
			m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("800000")));
			m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("946300")));
			m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff952b")));
			m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
			m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("6666ff")));
			m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33ffcc")));
			m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("999999")));
		}
		// Applying the Xgd default theme also triggers the NoC default entries through
		// initXgdDefaultTheme.
		initXgdDefaultTheme();
	}

	/**
	 * Static flag shared by all instances; it routes addXgdDefaultTheme and addXgdLightTheme into
	 * the NoC tables instead of the Xgd tables while true.
	 */
	protected static boolean ms_loadingNocXgdLayerDef = false;
	@Override
	public void addXgdDefaultTheme(XgdType xgdType, boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill,
			boolean drawFill, Color fillColor) {
		// While a NoC layer definition is loading, default-theme entries go to the NoC table and
		// only keys listed in ms_validNocXgdTypes are kept; other keys are dropped without notice.
		// Outside NoC loading, every key goes to the Xgd default table.
		if (ms_loadingNocXgdLayerDef) {
			if(Arrays.asList(ms_validNocXgdTypes).contains(xgdType.getKey())) {
			ms_nocDefaultThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
					fillColor));
			}
		} else {
			ms_xgdDefaultThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
				fillColor));
		}
	}

	@Override
	public void addXgdLightTheme(XgdType xgdType, boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill, boolean drawFill,
			Color fillColor) {
		// Unlike the default-theme variant, NoC light-theme entries are stored with no key filter.
		if (ms_loadingNocXgdLayerDef) {
			ms_nocLightThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
					fillColor));
		} else {
		ms_xgdLightThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
				fillColor));
		}
	}

}
