/*
 * Builds the seven preset display configurations ("emotional views") in the shared UserPreferences
 * store and keeps them up to date. Each preset bundles layer visibility strings, boolean general
 * properties, flat colors and, when HSystem.upgradeLookAndFeel() is true, per-theme colors.
 * createFactoryViews walks the preset names. A name not yet stored is assembled from getLayers,
 * getGeneralProperties, getColors and getThemeColors and then saved. A name already stored goes to
 * updateMissingProperties, which only fills keys it cannot find. Values come from the system
 * builder view given to the constructor, from general preferences, or from fixed per-preset
 * overrides.
 */
package ui.views.systembuilder;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;

/**
 * Factory to provide a set of standard Emotional Views
 */

public class EmotionalViewsFactory {
  
  /**
   * The seven preset names. Each one is both the label and the storage key passed to
   * UserPreferences, and every comparison in this class uses exact, case-sensitive equals. If a
   * string here is renamed, createFactoryViews no longer finds the view saved under the old name
   * and creates a fresh one under the new name. This class never removes the view stored under the
   * old name.
   */
  private String DEFAULT_VIEW = "Default View";
  private String INTERFACES_VIEW = "Interfaces View";
  private String REDUCED_JOGS_VIEW = "Reduced Jogs";
  private String NO_LOOPS_VIEW = "No Loops";
  private String GROUPING_AND_NO_LOOPS_VIEW = "Grouping and No Loops";
  private String COLOR_CODED = "Color Coded";
  private String ADDRESSING_VIEW = "Addressing View";
  
  /**
   * The order of this array is the order in which createFactoryViews processes presets and the
   * order getFactoryViews returns them. It must stay declared after the seven name fields.
   * Instance initializers run in textual order, and Java rejects a forward reference to a field by
   * its simple name inside an initializer.
   */
  private String[] FACTORY_VIEWS = { DEFAULT_VIEW,
                                     INTERFACES_VIEW,
                                     REDUCED_JOGS_VIEW,
                                     NO_LOOPS_VIEW,
                                     GROUPING_AND_NO_LOOPS_VIEW,
                                     COLOR_CODED,
                                     ADDRESSING_VIEW
  };
  
  
  /**
   * Source of the live state the presets are built from. getLayers reads its attribute display
   * settings. getColors, getThemeColors and updateMissingProperties call getSystem().isVsiSystem()
   * to choose between the VSI_SYS_ and RSB_ color types. Every path through createFactoryViews
   * reads from it.
   */
  private SystemBuilderView m_systemBuilderView;
  
  /**
   * Only stores the view. Nothing is read from it until createFactoryViews or a helper runs, so
   * the attribute settings and system kind used are the ones current at that later call, not at
   * construction.
   */
  public EmotionalViewsFactory ( SystemBuilderView sbv ) {
    m_systemBuilderView = sbv;
  }
  
  /**
   * Makes sure each of the seven presets exists in the shared preferences and carries every key
   * this class knows. A preset missing from the store is built from scratch and saved. A stored
   * preset is patched in place, and values the user already holds in it are kept. Each addMissing
   * helper skips keys already present in the default map, so patching the same stored view again
   * leaves its existing entries alone.
   */
  public void createFactoryViews() {
    
    // Names of the views already stored, fetched once before the loop. Membership is tested with
    // Collection.contains, which compares strings with equals, so a stored view only counts as
    // this preset if its name matches exactly, including case.
    final Collection<String> views = UserPreferences.sharedInstance().getIPIViews();
    
    // Iterates FACTORY_VIEWS in declared order, from "Default View" to "Addressing View". Each
    // preset is handled independently, so the outcome for one does not depend on what happened to
    // the previous one.
    for (String viewName:FACTORY_VIEWS) {
      
      // An existing preset is not rebuilt, so values the user changed survive. Only keys missing
      // from its default maps get filled in, and for colors this depends on the kind of system
      // open right now.
      if (views.contains(viewName)) {
        updateMissingProperties(viewName);
      }
      else {
        // Get the layers for the current view
        HashMap<String, String> layers = getLayers(viewName);

        // Get the general properties for the current view
        HashMap<String, Boolean> generalProperties = getGeneralProperties(viewName);

        // Get the colors for the current view
        HashMap<UserPreferences.Type, Color> colors = getColors(viewName);


        // Free-form string properties start empty for every preset. The ViewProperties built below
        // receives this empty map together with a separate, equally empty copy.
        HashMap<String, String> otherProperties = new LinkedHashMap<String, String>();

        // Each wrapper receives the freshly built map plus a separate LinkedHashMap copy with the
        // same entries in the same order. The two maps are distinct objects, so a later put into
        // one does not appear in the other unless it is made to both, as the addMissing helpers
        // do. The "true"/"false" strings are immutable, so sharing them between the pair is enough
        // to keep the two contents apart.
        UserPreferences.ViewLayers viewLayers = new UserPreferences.ViewLayers(layers, new LinkedHashMap<String, String>(layers));
        // Same pairing for the boolean properties. Boolean values are immutable, so the shallow
        // copy fully separates what the two maps hold.
        UserPreferences.ViewGeneralProperties viewGeneralProperties = new UserPreferences.ViewGeneralProperties(generalProperties, new LinkedHashMap<String, Boolean>(generalProperties));
        // Color pair for the flat, non-theme colors. getColors decides which of its three color
        // sets fills it. java.awt.Color objects are immutable, so sharing them between the two
        // maps cannot let a change in one map reach the other.
        UserPreferences.ViewColors viewColors = new UserPreferences.ViewColors(colors, new LinkedHashMap<UserPreferences.Type, Color>(colors) );
        // Per-theme colors are attached only under the upgraded look and feel. Otherwise the new
        // view carries just the flat color map. updateMissingProperties checks
        // getDefaultThemesColors() for null before it sets theme colors on a stored view.
        if (HSystem.upgradeLookAndFeel()) {
          // Outer map keyed by theme id, holding a DEFAULT_THEME entry followed by a DARK_THEME
          // entry, each pointing to that theme's color map.
          HashMap<Integer,HashMap<UserPreferences.Type,Color>> themeColors = getThemeColors(viewName);
          // This copy is shallow. The outer map is new, but both outer maps hold the very same
          // inner per-theme HashMap objects, so a put into one theme's inner map is visible
          // through both arguments.
          viewColors.setThemeColors(themeColors, new LinkedHashMap<Integer,HashMap<UserPreferences.Type,Color>>(themeColors));
        }
        // Uses the empty otherProperties map from above and its empty copy. No preset built here
        // starts with any string property.
        UserPreferences.ViewProperties properties = new UserPreferences.ViewProperties(otherProperties, new LinkedHashMap<String, String>(otherProperties) );
        // Assembles the five parts under the preset name. The same name is passed again to
        // updateEmotionalView as the storage key, so the name inside the view and its key agree.
        UserPreferences.EmotionalView view  = new UserPreferences.EmotionalView(viewName, viewLayers, viewGeneralProperties, viewColors, properties);
        // Saves the new view in the shared preferences under its preset name.
        UserPreferences.sharedInstance().updateEmotionalView(viewName, view); 
      }
    }
  }
  
  /**
   * Returns the internal array itself, not a copy. Writing into the returned array changes the
   * names that createFactoryViews and isFactoryView use on this instance.
   */
  public String[] getFactoryViews () {
    return FACTORY_VIEWS;
  }
  
  /**
   * Linear scan over the seven preset names with exact, case-sensitive equals. A null viewName
   * gives false because String.equals(null) is false. A user view whose name equals a preset name
   * counts as a factory view.
   */
  public boolean isFactoryView ( String viewName ) {
    for (String view:FACTORY_VIEWS) {
      if ( view.equals(viewName) )
        return true;
    }
    // Reached only when none of the seven names matched.
    return false;
  }
  

  /**
   * Returns the name of the first preset in FACTORY_VIEWS. This is the same string this class uses
   * as that preset's storage key, so a lookup by it matches the stored view.
   */
  public String getDefaultView() {
    return DEFAULT_VIEW;
  }

  /**
   * Builds the layer visibility map. It holds one "true"/"false" string per attribute known to the
   * attribute display settings, keyed by that attribute's display text, plus two fixed layers.
   * Only the "Nets" entry depends on the preset. All other layers are the same for all seven
   * presets and mirror the view's attribute settings at the time of the call.
   */
  private HashMap<String, String> getLayers(String viewName) {
    // LinkedHashMap keeps the layers in insertion order: attributes in the order getAttributeList
    // yields them, then "Interface Connections", then "Nets". The declared HashMap type hides
    // this, but the order carries over into the copy that createFactoryViews makes from this map.
    HashMap<String, String> layers = new LinkedHashMap<String, String>();
    // Read at call time, so a new preset takes whatever attribute visibility the system builder
    // view has at that moment. A preset already stored does not follow later changes, because
    // updateMissingProperties does not call this method.
    RSBAttributeDisplay attrDisplay = m_systemBuilderView.getAttributeDisplaySettings();
    // Keys are display texts, not attribute ids. If two attributes share a text, the later value
    // overwrites the earlier one, and the entry keeps the position of the first insertion in the
    // LinkedHashMap.
    for (String attr : attrDisplay.getAttributeList()) {
      // Boolean.toString yields exactly "true" or "false". This matches the string form used for
      // the fixed layers below and for the defaults passed in updateMissingProperties.
      layers.put(attrDisplay.getAttributeText(attr), Boolean.toString(attrDisplay.isDisplayAttribute(attr)));
    }
    // Shown in every preset. If an attribute's display text is already "Interface Connections",
    // this put replaces that attribute's value and keeps its earlier position.
    layers.put("Interface Connections", "true");
    // For "Interfaces View" or "Addressing View" the map ends with "Nets" set to "false". For the
    // other five presets "Nets" is "true". Any attribute whose display text is "Nets" is
    // overwritten by this value.
    if ( viewName.equals(INTERFACES_VIEW) || viewName.equals(ADDRESSING_VIEW) )
      layers.put("Nets", "false");
    else
      layers.put("Nets", "true");
    // The returned map always contains the two fixed keys in addition to the attribute entries, so
    // even with no attributes it holds two layers.
    return layers;
  }

  /**
   * Collects the boolean layout and display switches for one preset. Most values copy the current
   * general preferences, and certain presets force particular switches. For "Grouping and No
   * Loops": flexible pin gaps true, three bundle switches true with hardened-connection bundling
   * false, and loop avoidance true. For "Addressing View": gaps, bundling and loops follow
   * preferences, and the seven block, pin, port and interface visibility flags at the end are all
   * false. "Interfaces View" matches it except that blocks without addressing stay shown.
   */
  private HashMap<String, Boolean> getGeneralProperties(String viewName) {
    // Every branch below puts the same keys, so each preset gets the same 18 keys in the same
    // insertion order. Only the values differ.
    HashMap<String, Boolean> generalProperties = new LinkedHashMap<String, Boolean>();
    UserPreferences prefs = UserPreferences.sharedInstance();
    // Read from the general preference of the same name. This value does not depend on the preset,
    // so all seven presets start with the same setting.
    generalProperties.put("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", prefs.getPreference("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false));
    
    // Same for moving pinned objects, with true as the second argument instead of false.
    generalProperties.put("RSB_ALLOW_MOVING_PINNED_OBJ", prefs.getPreference("RSB_ALLOW_MOVING_PINNED_OBJ", true));
    
    // Three presets force flexible pin gaps on: Reduced Jogs, No Loops, and Grouping and No Loops.
    // The other four copy UserPreferences.isIPIAdjustPins(), so their initial value follows the
    // general setting at creation time.
    if ( viewName.equals(REDUCED_JOGS_VIEW) || viewName.equals(NO_LOOPS_VIEW) || viewName.equals(GROUPING_AND_NO_LOOPS_VIEW) ) {
      generalProperties.put("RSB_FLEXIBLE_PIN_GAPS", true);
    }
    else
      generalProperties.put("RSB_FLEXIBLE_PIN_GAPS", UserPreferences.isIPIAdjustPins());
    
    // Only the grouping preset fixes all four bundle switches. Its hardened-connection bundling is
    // off even when the general setting is on.
    if ( viewName.equals(GROUPING_AND_NO_LOOPS_VIEW) ) {
      generalProperties.put("RSB_BUNDLE_NETS", true);
      generalProperties.put("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
      generalProperties.put("RSB_BUNDLE_NETS_BY_TYPE", true);
      generalProperties.put("RSB_BUNDLE_HARDENED_CONNECTIONS", false);
    }
    else {
      // Every other preset mirrors the four general bundling settings as they stand when the view
      // is built. A later change to those settings does not reach an already stored view, because
      // updateMissingProperties only adds keys that are absent.
      generalProperties.put("RSB_BUNDLE_NETS", UserPreferences.isIPIBundleNets());
      generalProperties.put("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", UserPreferences.isIPIBundleNetsByDir());
      generalProperties.put("RSB_BUNDLE_NETS_BY_TYPE", UserPreferences.isIPIBundleNetsByType());
      generalProperties.put("RSB_BUNDLE_HARDENED_CONNECTIONS", UserPreferences.isIPIBundleHardConnections());
    }
    
    // No Loops and Grouping and No Loops force loop avoidance on. The other five presets copy
    // isIPIAvoidLoops().
    if ( viewName.equals(NO_LOOPS_VIEW) || viewName.equals(GROUPING_AND_NO_LOOPS_VIEW) ) {
      generalProperties.put("RSB_AVOID_LOOPS", true);
    }
    else
      generalProperties.put("RSB_AVOID_LOOPS", UserPreferences.isIPIAvoidLoops());
    // Three text display switches are copied from the general preferences, identically for all
    // presets, each read with false as the second argument.
    generalProperties.put("IPI_ELIDE_LONG_TEXT", prefs.getPreference("IPI_ELIDE_LONG_TEXT", false));
    generalProperties.put("SHOW_DISPLAY_STRING_NAMES", prefs.getPreference("SHOW_DISPLAY_STRING_NAMES", false));
    generalProperties.put("DISPLAY_SIGNAL_NAMES", prefs.getPreference("DISPLAY_SIGNAL_NAMES", false));
    
    // Only Addressing View hides blocks without addressing. The other six presets show them.
    if ( viewName.equals(ADDRESSING_VIEW) ) {
      generalProperties.put("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", false);
    }
    else
      generalProperties.put("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true);   
    
    // Interfaces View and Addressing View set all six of these visibility flags to false, hiding
    // interface-less blocks and unconnected blocks, sub-blocks, external ports, block pins and
    // external interfaces.
    if ( viewName.equals(INTERFACES_VIEW) || viewName.equals(ADDRESSING_VIEW) ) {
      generalProperties.put("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", false);
      generalProperties.put("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", false);
      generalProperties.put("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", false);
      generalProperties.put("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", false);
      generalProperties.put("RSB_SHOW_UNCONNECTED_BLOCK_PINS", false);
      generalProperties.put("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", false);
    }
    else {
      // The other five presets show all six kinds of item, independent of any general preference.
      generalProperties.put("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);
      generalProperties.put("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);
      generalProperties.put("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);
      generalProperties.put("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);
      generalProperties.put("RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);
      generalProperties.put("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);
    }

    // Always 18 entries. None is null unless a preference lookup above returns null.
    return generalProperties;
  }
  
  /**
   * Flat color lookup from the shared UserPreferences instance for one type. It supplies the
   * colors of presets that follow the user's current settings and the defaults passed to
   * addMissingColor.
   */
  private Color getColor(UserPreferences.Type type) {
    return UserPreferences.sharedInstance().getGeneralColor(type);
  }
  
  /**
   * Theme-specific variant of the lookup above. This class passes only
   * UserPreferences.DEFAULT_THEME or UserPreferences.DARK_THEME as the theme id.
   */
  private Color getColor(int theme, UserPreferences.Type type) {
    return UserPreferences.sharedInstance().getGeneralColor(theme, type);
  }

  /**
   * Chooses one of three color sets. "Color Coded" gets fixed values for both the VSI_SYS_ and
   * RSB_ types, 58 entries, whatever kind of system is open. Any other preset copies the current
   * general colors, but only for the 29 VSI_SYS_ types on a VSI system, or only the 29 RSB_ types
   * otherwise. So a preset built while one kind of system is open lacks the other kind's colors
   * until updateMissingProperties runs with that other kind open.
   */
  private HashMap<UserPreferences.Type, Color> getColors(String viewName) {
    // Insertion-ordered, so colors appear in the order they are listed below.
    HashMap<UserPreferences.Type, Color> colors = new LinkedHashMap<UserPreferences.Type, Color>();
    
    // The name test comes first, so for "Color Coded" the system is never queried here.
    if ( viewName.equals(COLOR_CODED)) {
      // Fixed colors, given as strings that HColorUtils.stringToColor converts on every call. The
      // 29 VSI_SYS_ entries here use the same strings, type for type, as the 29 RSB_ entries that
      // follow. A change to one list is not mirrored in the other or in getThemeColors.
      colors.put(UserPreferences.Type.VSI_SYS_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      colors.put(UserPreferences.Type.VSI_SYS_SELECTION, HColorUtils.stringToColor("fd862b"));
      colors.put(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.VSI_SYS_INSTANCE_FILL, HColorUtils.stringToColor("edf6fe"));
      colors.put(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, HColorUtils.stringToColor("aac4f7"));
      colors.put(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, HColorUtils.stringToColor("fafdfe"));
      colors.put(UserPreferences.Type.VSI_SYS_PIN_TEXT, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.VSI_SYS_PORT_TEXT, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.VSI_SYS_CLOCK_NET, HColorUtils.stringToColor("ff00"));
      colors.put(UserPreferences.Type.VSI_SYS_RESET_NET, HColorUtils.stringToColor("8000"));
      colors.put(UserPreferences.Type.VSI_SYS_INTERRUPT_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.VSI_SYS_DATA_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.VSI_SYS_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, HColorUtils.stringToColor("ffff"));
      colors.put(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, HColorUtils.stringToColor("b22222"));
      colors.put(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, HColorUtils.stringToColor("999999"));
      colors.put(UserPreferences.Type.VSI_SYS_BUS, HColorUtils.stringToColor("469cb9"));
      colors.put(UserPreferences.Type.VSI_SYS_PORT, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.VSI_SYS_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      colors.put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT, HColorUtils.stringToColor("2a5e6f"));
      colors.put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      colors.put(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, HColorUtils.stringToColor("c89900"));
      colors.put(UserPreferences.Type.VSI_SYS_COMMENT_BORDER, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.VSI_SYS_COMMENT_TEXT, HColorUtils.stringToColor("0"));
      
      // RSB_ counterparts of the entries above. Both system kinds get identical fixed values in
      // this preset, so the preset's colors do not depend on which system is open when it is
      // built.
      colors.put(UserPreferences.Type.RSB_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      colors.put(UserPreferences.Type.RSB_SELECTION, HColorUtils.stringToColor("fd862b"));
      colors.put(UserPreferences.Type.RSB_INSTANCE_TEXT, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.RSB_INSTANCE_BORDER, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.RSB_INSTANCE_FILL, HColorUtils.stringToColor("edf6fe"));
      colors.put(UserPreferences.Type.RSB_HIERARCHY_FILL, HColorUtils.stringToColor("aac4f7"));
      colors.put(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, HColorUtils.stringToColor("fafdfe"));
      colors.put(UserPreferences.Type.RSB_PIN_TEXT, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.RSB_PORT_TEXT, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.RSB_CLOCK_NET, HColorUtils.stringToColor("ff00"));
      colors.put(UserPreferences.Type.RSB_RESET_NET, HColorUtils.stringToColor("8000"));
      colors.put(UserPreferences.Type.RSB_INTERRUPT_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.RSB_CLOCK_ENABLE_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.RSB_DATA_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.RSB_NET, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.RSB_AXI4MM_CONNECTION, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.RSB_AXI4LITE_CONNECTION, HColorUtils.stringToColor("ffff"));
      colors.put(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, HColorUtils.stringToColor("b22222"));
      colors.put(UserPreferences.Type.RSB_AXI3_CONNECTION, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.RSB_AXIINI_CONNECTION, HColorUtils.stringToColor("41619f"));
      colors.put(UserPreferences.Type.RSB_INTERFACE_CONNECTION, HColorUtils.stringToColor("999999"));
      colors.put(UserPreferences.Type.RSB_BUS, HColorUtils.stringToColor("469cb9"));
      colors.put(UserPreferences.Type.RSB_PORT, HColorUtils.stringToColor("102235"));
      colors.put(UserPreferences.Type.RSB_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      colors.put(UserPreferences.Type.RSB_INTERFACE_PORT, HColorUtils.stringToColor("2a5e6f"));
      colors.put(UserPreferences.Type.RSB_INTERFACE_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      colors.put(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, HColorUtils.stringToColor("c89900"));
      colors.put(UserPreferences.Type.RSB_COMMENT_BORDER, HColorUtils.stringToColor("0"));
      colors.put(UserPreferences.Type.RSB_COMMENT_TEXT, HColorUtils.stringToColor("0"));
    }
    else if ( m_systemBuilderView.getSystem().isVsiSystem() ) {
      // VSI system and any preset except Color Coded. Each of the 29 VSI_SYS_ types takes the
      // color UserPreferences currently holds for it through getColor, so the preset starts as a
      // snapshot of those values. Later changes to the general colors do not reach it.
      colors.put(UserPreferences.Type.VSI_SYS_BACKGROUND, getColor(UserPreferences.Type.VSI_SYS_BACKGROUND));
      colors.put(UserPreferences.Type.VSI_SYS_SELECTION, getColor(UserPreferences.Type.VSI_SYS_SELECTION));
      colors.put(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, getColor(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT));
      colors.put(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, getColor(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER));
      colors.put(UserPreferences.Type.VSI_SYS_INSTANCE_FILL, getColor(UserPreferences.Type.VSI_SYS_INSTANCE_FILL));
      colors.put(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, getColor(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL));
      colors.put(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL));
      colors.put(UserPreferences.Type.VSI_SYS_PIN_TEXT, getColor(UserPreferences.Type.VSI_SYS_PIN_TEXT));
      colors.put(UserPreferences.Type.VSI_SYS_PORT_TEXT, getColor(UserPreferences.Type.VSI_SYS_PORT_TEXT));
      colors.put(UserPreferences.Type.VSI_SYS_CLOCK_NET, getColor(UserPreferences.Type.VSI_SYS_CLOCK_NET));
      colors.put(UserPreferences.Type.VSI_SYS_RESET_NET, getColor(UserPreferences.Type.VSI_SYS_RESET_NET));
      colors.put(UserPreferences.Type.VSI_SYS_INTERRUPT_NET, getColor(UserPreferences.Type.VSI_SYS_INTERRUPT_NET));
      colors.put(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, getColor(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET));
      colors.put(UserPreferences.Type.VSI_SYS_DATA_NET, getColor(UserPreferences.Type.VSI_SYS_DATA_NET));
      colors.put(UserPreferences.Type.VSI_SYS_NET, getColor(UserPreferences.Type.VSI_SYS_NET));
      colors.put(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION));
      colors.put(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION));
      colors.put(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION));
      colors.put(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION));
      colors.put(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION));
      colors.put(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION));
      colors.put(UserPreferences.Type.VSI_SYS_BUS, getColor(UserPreferences.Type.VSI_SYS_BUS));
      colors.put(UserPreferences.Type.VSI_SYS_PORT, getColor(UserPreferences.Type.VSI_SYS_PORT));
      colors.put(UserPreferences.Type.VSI_SYS_PORT_FILL, getColor(UserPreferences.Type.VSI_SYS_PORT_FILL));
      colors.put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT, getColor(UserPreferences.Type.VSI_SYS_INTERFACE_PORT));
      colors.put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, getColor(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL));
      colors.put(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, getColor(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR));
      colors.put(UserPreferences.Type.VSI_SYS_COMMENT_BORDER, getColor(UserPreferences.Type.VSI_SYS_COMMENT_BORDER));
      colors.put(UserPreferences.Type.VSI_SYS_COMMENT_TEXT, getColor(UserPreferences.Type.VSI_SYS_COMMENT_TEXT));
    }
    else {
      // Non-VSI system: the same 29 types in their RSB_ form, again read from the general
      // preferences at call time. No VSI_SYS_ entries are added in this case.
      colors.put(UserPreferences.Type.RSB_BACKGROUND, getColor(UserPreferences.Type.RSB_BACKGROUND));
      colors.put(UserPreferences.Type.RSB_SELECTION, getColor(UserPreferences.Type.RSB_SELECTION));
      colors.put(UserPreferences.Type.RSB_INSTANCE_TEXT, getColor(UserPreferences.Type.RSB_INSTANCE_TEXT));
      colors.put(UserPreferences.Type.RSB_INSTANCE_BORDER, getColor(UserPreferences.Type.RSB_INSTANCE_BORDER));
      colors.put(UserPreferences.Type.RSB_INSTANCE_FILL, getColor(UserPreferences.Type.RSB_INSTANCE_FILL));
      colors.put(UserPreferences.Type.RSB_HIERARCHY_FILL, getColor(UserPreferences.Type.RSB_HIERARCHY_FILL));
      colors.put(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL));
      colors.put(UserPreferences.Type.RSB_PIN_TEXT, getColor(UserPreferences.Type.RSB_PIN_TEXT));
      colors.put(UserPreferences.Type.RSB_PORT_TEXT, getColor(UserPreferences.Type.RSB_PORT_TEXT));
      colors.put(UserPreferences.Type.RSB_CLOCK_NET, getColor(UserPreferences.Type.RSB_CLOCK_NET));
      colors.put(UserPreferences.Type.RSB_RESET_NET, getColor(UserPreferences.Type.RSB_RESET_NET));
      colors.put(UserPreferences.Type.RSB_INTERRUPT_NET, getColor(UserPreferences.Type.RSB_INTERRUPT_NET));
      colors.put(UserPreferences.Type.RSB_CLOCK_ENABLE_NET, getColor(UserPreferences.Type.RSB_CLOCK_ENABLE_NET));
      colors.put(UserPreferences.Type.RSB_DATA_NET, getColor(UserPreferences.Type.RSB_DATA_NET));
      colors.put(UserPreferences.Type.RSB_NET, getColor(UserPreferences.Type.RSB_NET));
      colors.put(UserPreferences.Type.RSB_AXI4MM_CONNECTION, getColor(UserPreferences.Type.RSB_AXI4MM_CONNECTION));
      colors.put(UserPreferences.Type.RSB_AXI4LITE_CONNECTION, getColor(UserPreferences.Type.RSB_AXI4LITE_CONNECTION));
      colors.put(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, getColor(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION));
      colors.put(UserPreferences.Type.RSB_AXI3_CONNECTION, getColor(UserPreferences.Type.RSB_AXI3_CONNECTION));
      colors.put(UserPreferences.Type.RSB_AXIINI_CONNECTION, getColor(UserPreferences.Type.RSB_AXIINI_CONNECTION));
      colors.put(UserPreferences.Type.RSB_INTERFACE_CONNECTION, getColor(UserPreferences.Type.RSB_INTERFACE_CONNECTION));
      colors.put(UserPreferences.Type.RSB_BUS, getColor(UserPreferences.Type.RSB_BUS));
      colors.put(UserPreferences.Type.RSB_PORT, getColor(UserPreferences.Type.RSB_PORT));
      colors.put(UserPreferences.Type.RSB_PORT_FILL, getColor(UserPreferences.Type.RSB_PORT_FILL));
      colors.put(UserPreferences.Type.RSB_INTERFACE_PORT, getColor(UserPreferences.Type.RSB_INTERFACE_PORT));
      colors.put(UserPreferences.Type.RSB_INTERFACE_PORT_FILL, getColor(UserPreferences.Type.RSB_INTERFACE_PORT_FILL));
      colors.put(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, getColor(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR));
      colors.put(UserPreferences.Type.RSB_COMMENT_BORDER, getColor(UserPreferences.Type.RSB_COMMENT_BORDER));
      colors.put(UserPreferences.Type.RSB_COMMENT_TEXT, getColor(UserPreferences.Type.RSB_COMMENT_TEXT));
     }
    // The map has 58 entries for Color Coded and 29 for every other preset.
    return colors;
  }

  /**
   * Theme-aware counterpart of getColors, called only when HSystem.upgradeLookAndFeel() is true.
   * It returns a map from theme id to a per-theme color map and always contains both the
   * DEFAULT_THEME and DARK_THEME keys. The branches mirror getColors: fixed values for Color
   * Coded, 58 types per theme. Otherwise each theme gets the general colors for that theme:
   * VSI_SYS_ types on a VSI system and RSB_ types otherwise, 29 per theme.
   */
  private HashMap<Integer,HashMap<UserPreferences.Type,Color>> getThemeColors(String viewName) {
    // The outer map keeps DEFAULT_THEME ahead of DARK_THEME, so callers that iterate it see the
    // themes in that order.
    HashMap<Integer,HashMap<UserPreferences.Type,Color>> themeColors = new LinkedHashMap<Integer,HashMap<UserPreferences.Type,Color>>();
    // The inner maps are plain HashMaps, so colors within one theme have no defined iteration
    // order, unlike the LinkedHashMap built by getColors. Both inner maps are created before any
    // branch runs, so every themeColors.get below finds a map rather than null.
    themeColors.put(UserPreferences.DEFAULT_THEME, new HashMap<UserPreferences.Type,Color>());
    themeColors.put( UserPreferences.DARK_THEME, new HashMap<UserPreferences.Type,Color>());
    
    // Color Coded is checked before the system kind, and both themes get fixed values. The dark
    // theme therefore ends up with the same 58 strings as the default theme.
    if ( viewName.equals(COLOR_CODED)) {
      // Default theme, VSI_SYS_ types. These are the same strings getColors uses for this preset,
      // type for type.
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_SELECTION, HColorUtils.stringToColor("fd862b"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_FILL, HColorUtils.stringToColor("edf6fe"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, HColorUtils.stringToColor("aac4f7"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, HColorUtils.stringToColor("fafdfe"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PIN_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PORT_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_NET, HColorUtils.stringToColor("ff00"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_RESET_NET, HColorUtils.stringToColor("8000"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERRUPT_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_DATA_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, HColorUtils.stringToColor("ffff"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, HColorUtils.stringToColor("b22222"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, HColorUtils.stringToColor("999999"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_BUS, HColorUtils.stringToColor("469cb9"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PORT, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT, HColorUtils.stringToColor("2a5e6f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, HColorUtils.stringToColor("c89900"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_BORDER, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_TEXT, HColorUtils.stringToColor("0"));
      
      // Default theme, RSB_ types, with the same values as the VSI_SYS_ entries just above.
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_SELECTION, HColorUtils.stringToColor("fd862b"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INSTANCE_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INSTANCE_BORDER, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INSTANCE_FILL, HColorUtils.stringToColor("edf6fe"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_HIERARCHY_FILL, HColorUtils.stringToColor("aac4f7"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, HColorUtils.stringToColor("fafdfe"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PIN_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PORT_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_CLOCK_NET, HColorUtils.stringToColor("ff00"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_RESET_NET, HColorUtils.stringToColor("8000"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERRUPT_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_CLOCK_ENABLE_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_DATA_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI4MM_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI4LITE_CONNECTION, HColorUtils.stringToColor("ffff"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, HColorUtils.stringToColor("b22222"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI3_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXIINI_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERFACE_CONNECTION, HColorUtils.stringToColor("999999"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_BUS, HColorUtils.stringToColor("469cb9"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PORT, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT, HColorUtils.stringToColor("2a5e6f"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, HColorUtils.stringToColor("c89900"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_COMMENT_BORDER, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_COMMENT_TEXT, HColorUtils.stringToColor("0"));
      
      
      // The dark theme gets entries identical to the default theme's, both VSI_SYS_ and RSB_. The
      // blocks are independent copies, so editing one theme's strings here does not change the
      // other theme.
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_SELECTION, HColorUtils.stringToColor("fd862b"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_FILL, HColorUtils.stringToColor("edf6fe"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, HColorUtils.stringToColor("aac4f7"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, HColorUtils.stringToColor("fafdfe"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PIN_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PORT_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_NET, HColorUtils.stringToColor("ff00"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_RESET_NET, HColorUtils.stringToColor("8000"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERRUPT_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_DATA_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, HColorUtils.stringToColor("ffff"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, HColorUtils.stringToColor("b22222"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, HColorUtils.stringToColor("999999"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_BUS, HColorUtils.stringToColor("469cb9"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PORT, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT, HColorUtils.stringToColor("2a5e6f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, HColorUtils.stringToColor("c89900"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_BORDER, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_TEXT, HColorUtils.stringToColor("0"));
      
      // RSB_ types for the dark theme, with the same strings once more.
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_BACKGROUND, HColorUtils.stringToColor("ffffff"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_SELECTION, HColorUtils.stringToColor("fd862b"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INSTANCE_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INSTANCE_BORDER, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INSTANCE_FILL, HColorUtils.stringToColor("edf6fe"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_HIERARCHY_FILL, HColorUtils.stringToColor("aac4f7"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, HColorUtils.stringToColor("fafdfe"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PIN_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PORT_TEXT, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_CLOCK_NET, HColorUtils.stringToColor("ff00"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_RESET_NET, HColorUtils.stringToColor("8000"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERRUPT_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_CLOCK_ENABLE_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_DATA_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_NET, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI4MM_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI4LITE_CONNECTION, HColorUtils.stringToColor("ffff"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, HColorUtils.stringToColor("b22222"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI3_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXIINI_CONNECTION, HColorUtils.stringToColor("41619f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERFACE_CONNECTION, HColorUtils.stringToColor("999999"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_BUS, HColorUtils.stringToColor("469cb9"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PORT, HColorUtils.stringToColor("102235"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT, HColorUtils.stringToColor("2a5e6f"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT_FILL, HColorUtils.stringToColor("ddd4d0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, HColorUtils.stringToColor("c89900"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_COMMENT_BORDER, HColorUtils.stringToColor("0"));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_COMMENT_TEXT, HColorUtils.stringToColor("0"));
    }
    else if ( m_systemBuilderView.getSystem().isVsiSystem() ) {
      // VSI system: each theme takes that theme's stored colors for the 29 VSI_SYS_ types through
      // getColor(theme, type). RSB_ types are left out of both theme maps.
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_BACKGROUND, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_BACKGROUND));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_SELECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_SELECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INSTANCE_TEXT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INSTANCE_BORDER));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_FILL, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INSTANCE_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PIN_TEXT, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_PIN_TEXT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PORT_TEXT, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_PORT_TEXT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_NET, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_CLOCK_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_RESET_NET, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_RESET_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERRUPT_NET, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INTERRUPT_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_DATA_NET, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_DATA_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_NET, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_AXI3_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_BUS, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_BUS));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PORT, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_PORT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_PORT_FILL, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_PORT_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INTERFACE_PORT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_BORDER, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_COMMENT_BORDER));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_TEXT, getColor(UserPreferences.DEFAULT_THEME, UserPreferences.Type.VSI_SYS_COMMENT_TEXT));
      
      
      
      // The same 29 types are read for DARK_THEME, so the preset starts as a snapshot of both
      // themes' current colors.
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_BACKGROUND, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_BACKGROUND));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_SELECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_SELECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INSTANCE_TEXT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INSTANCE_BORDER));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INSTANCE_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INSTANCE_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PIN_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_PIN_TEXT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PORT_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_PORT_TEXT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_CLOCK_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_RESET_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_RESET_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERRUPT_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INTERRUPT_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_DATA_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_DATA_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_AXI3_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_BUS, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_BUS));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PORT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_PORT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_PORT_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_PORT_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INTERFACE_PORT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_BORDER, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_COMMENT_BORDER));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.VSI_SYS_COMMENT_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.VSI_SYS_COMMENT_TEXT));
    }
    else {
      // Non-VSI system: the 29 RSB_ types for the default theme, read from preferences at call
      // time.
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_BACKGROUND, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_BACKGROUND));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_SELECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_SELECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INSTANCE_TEXT, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INSTANCE_TEXT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INSTANCE_BORDER, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INSTANCE_BORDER));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INSTANCE_FILL, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INSTANCE_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_HIERARCHY_FILL, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PIN_TEXT, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_PIN_TEXT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PORT_TEXT, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_PORT_TEXT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_CLOCK_NET, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_CLOCK_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_RESET_NET, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_RESET_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERRUPT_NET, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INTERRUPT_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_CLOCK_ENABLE_NET, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_CLOCK_ENABLE_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_DATA_NET, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_DATA_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_NET, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_NET));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI4MM_CONNECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_AXI4MM_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI4LITE_CONNECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_AXI4LITE_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_AXI4STREAM_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXI3_CONNECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_AXI3_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_AXIINI_CONNECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_AXIINI_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERFACE_CONNECTION, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INTERFACE_CONNECTION));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_BUS, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_BUS));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PORT, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_PORT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_PORT_FILL, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_PORT_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INTERFACE_PORT));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT_FILL, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_INTERFACE_PORT_FILL));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_COMMENT_BORDER, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_COMMENT_BORDER));
      themeColors.get(UserPreferences.DEFAULT_THEME).put(UserPreferences.Type.RSB_COMMENT_TEXT, getColor(UserPreferences.DEFAULT_THEME,UserPreferences.Type.RSB_COMMENT_TEXT));
      
      // The 29 RSB_ types for the dark theme. No VSI_SYS_ entries go into either theme in this
      // branch.
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_BACKGROUND, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_BACKGROUND));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_SELECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_SELECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INSTANCE_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INSTANCE_TEXT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INSTANCE_BORDER, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INSTANCE_BORDER));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INSTANCE_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INSTANCE_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_HIERARCHY_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PIN_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_PIN_TEXT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PORT_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_PORT_TEXT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_CLOCK_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_CLOCK_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_RESET_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_RESET_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERRUPT_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INTERRUPT_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_CLOCK_ENABLE_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_CLOCK_ENABLE_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_DATA_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_DATA_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_NET, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_NET));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI4MM_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_AXI4MM_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI4LITE_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_AXI4LITE_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_AXI4STREAM_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXI3_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_AXI3_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_AXIINI_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_AXIINI_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERFACE_CONNECTION, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INTERFACE_CONNECTION));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_BUS, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_BUS));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PORT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_PORT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_PORT_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_PORT_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INTERFACE_PORT));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_INTERFACE_PORT_FILL, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_INTERFACE_PORT_FILL));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_COMMENT_BORDER, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_COMMENT_BORDER));
      themeColors.get(UserPreferences.DARK_THEME).put(UserPreferences.Type.RSB_COMMENT_TEXT, getColor(UserPreferences.DARK_THEME,UserPreferences.Type.RSB_COMMENT_TEXT));
     }
    // Always returns both theme keys. Each theme holds 58 colors for Color Coded and 29 otherwise.
    return themeColors;
  }

  /**
   * Patches a preset already present in preferences without touching keys that are already in its
   * default maps. For each layer, color and general property this class knows, a key absent from
   * the view's default map is added to both its default and current maps. Colors come from the
   * flat general preferences for the system kind open now, even for Color Coded. General property
   * defaults are the general settings; only the addressing and external-interface flags get
   * per-preset values here.
   */
  private void updateMissingProperties( String viewName ) {
    
    // Get the view for the given name
    UserPreferences.EmotionalView view = UserPreferences.sharedInstance().getIPIView(viewName);
    
    // Some layer attributes are missing - add them
    String defaultValue = "true";
    // Layers are stored as "true"/"false" strings. Twelve of these thirteen default to "true" and
    // one defaults to "false". A fixed name here matches an existing layer only if it equals the
    // key exactly, since getLayers keys layers by attribute display text.
    addMissingLayer(view, "Pin tie offs", defaultValue);
    addMissingLayer(view, "Pins without parameter propagation", defaultValue);
    addMissingLayer(view, "Mark debug", defaultValue);
    addMissingLayer(view, "Display pins of hidden nets and interfaces", defaultValue);
    // The only layer on this list that is added hidden by default.
    addMissingLayer(view, "Display hardened connections", "false");
    addMissingLayer(view, "System ILA IP and related connections", defaultValue);
    addMissingLayer(view, "AXI4-Memory Map", defaultValue);
    addMissingLayer(view, "AXI4-Memory Map Lite", defaultValue);
    addMissingLayer(view, "xilinx.com:interface:bram_rtl:1.0", defaultValue);
    addMissingLayer(view, "xilinx.com:interface:gpio_rtl:1.0", defaultValue);
    addMissingLayer(view, "Clock Nets", defaultValue);
    // "Nets" is added as "true" for every preset, including Interfaces View and Addressing View,
    // whose getLayers would store "false". This only affects a stored view that lacks the key.
    addMissingLayer(view, "Nets", defaultValue);
    addMissingLayer(view, "Reset Nets", defaultValue);
    
    // Some colors are not defined - add them
    if (m_systemBuilderView.getSystem().isVsiSystem()) {
      // VSI system: ensures all 29 VSI_SYS_ colors exist, defaulting to the current values from
      // preferences. getColor is evaluated for every type before addMissingColor checks presence,
      // so each lookup runs even when the key is already stored.
      addMissingColor(view, UserPreferences.Type.VSI_SYS_BACKGROUND, getColor(UserPreferences.Type.VSI_SYS_BACKGROUND));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_SELECTION, getColor(UserPreferences.Type.VSI_SYS_SELECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INSTANCE_TEXT, getColor(UserPreferences.Type.VSI_SYS_INSTANCE_TEXT));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INSTANCE_BORDER, getColor(UserPreferences.Type.VSI_SYS_INSTANCE_BORDER));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INSTANCE_FILL, getColor(UserPreferences.Type.VSI_SYS_INSTANCE_FILL));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_HIERARCHY_FILL, getColor(UserPreferences.Type.VSI_SYS_HIERARCHY_FILL));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.Type.VSI_SYS_EXPANDED_HIERARCHY_FILL));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_PIN_TEXT, getColor(UserPreferences.Type.VSI_SYS_PIN_TEXT));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_PORT_TEXT, getColor(UserPreferences.Type.VSI_SYS_PORT_TEXT));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_CLOCK_NET, getColor(UserPreferences.Type.VSI_SYS_CLOCK_NET));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_RESET_NET, getColor(UserPreferences.Type.VSI_SYS_RESET_NET));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INTERRUPT_NET, getColor(UserPreferences.Type.VSI_SYS_INTERRUPT_NET));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET, getColor(UserPreferences.Type.VSI_SYS_CLOCK_ENABLE_NET));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_DATA_NET, getColor(UserPreferences.Type.VSI_SYS_DATA_NET));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_NET, getColor(UserPreferences.Type.VSI_SYS_NET));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI4MM_CONNECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI4LITE_CONNECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI4STREAM_CONNECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_AXI3_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXI3_CONNECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_AXIINI_CONNECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION, getColor(UserPreferences.Type.VSI_SYS_INTERFACE_CONNECTION));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_BUS, getColor(UserPreferences.Type.VSI_SYS_BUS));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_PORT, getColor(UserPreferences.Type.VSI_SYS_PORT));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_PORT_FILL, getColor(UserPreferences.Type.VSI_SYS_PORT_FILL));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INTERFACE_PORT, getColor(UserPreferences.Type.VSI_SYS_INTERFACE_PORT));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL, getColor(UserPreferences.Type.VSI_SYS_INTERFACE_PORT_FILL));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR, getColor(UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_COMMENT_BORDER, getColor(UserPreferences.Type.VSI_SYS_COMMENT_BORDER));
      addMissingColor(view, UserPreferences.Type.VSI_SYS_COMMENT_TEXT, getColor(UserPreferences.Type.VSI_SYS_COMMENT_TEXT));
    }
    else {
      // Non-VSI system: the same for the 29 RSB_ types. A preset first built under one kind of
      // system gains the other kind's colors the first time it is patched while a system of that
      // other kind is open.
      addMissingColor(view, UserPreferences.Type.RSB_BACKGROUND, getColor(UserPreferences.Type.RSB_BACKGROUND));
      addMissingColor(view, UserPreferences.Type.RSB_SELECTION, getColor(UserPreferences.Type.RSB_SELECTION));
      addMissingColor(view, UserPreferences.Type.RSB_INSTANCE_TEXT, getColor(UserPreferences.Type.RSB_INSTANCE_TEXT));
      addMissingColor(view, UserPreferences.Type.RSB_INSTANCE_BORDER, getColor(UserPreferences.Type.RSB_INSTANCE_BORDER));
      addMissingColor(view, UserPreferences.Type.RSB_INSTANCE_FILL, getColor(UserPreferences.Type.RSB_INSTANCE_FILL));
      addMissingColor(view, UserPreferences.Type.RSB_HIERARCHY_FILL, getColor(UserPreferences.Type.RSB_HIERARCHY_FILL));
      addMissingColor(view, UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL, getColor(UserPreferences.Type.RSB_EXPANDED_HIERARCHY_FILL));
      addMissingColor(view, UserPreferences.Type.RSB_PIN_TEXT, getColor(UserPreferences.Type.RSB_PIN_TEXT));
      addMissingColor(view, UserPreferences.Type.RSB_PORT_TEXT, getColor(UserPreferences.Type.RSB_PORT_TEXT));
      addMissingColor(view, UserPreferences.Type.RSB_CLOCK_NET, getColor(UserPreferences.Type.RSB_CLOCK_NET));
      addMissingColor(view, UserPreferences.Type.RSB_RESET_NET, getColor(UserPreferences.Type.RSB_RESET_NET));
      addMissingColor(view, UserPreferences.Type.RSB_INTERRUPT_NET, getColor(UserPreferences.Type.RSB_INTERRUPT_NET));
      addMissingColor(view, UserPreferences.Type.RSB_CLOCK_ENABLE_NET, getColor(UserPreferences.Type.RSB_CLOCK_ENABLE_NET));
      addMissingColor(view, UserPreferences.Type.RSB_DATA_NET, getColor(UserPreferences.Type.RSB_DATA_NET));
      addMissingColor(view, UserPreferences.Type.RSB_NET, getColor(UserPreferences.Type.RSB_NET));
      addMissingColor(view, UserPreferences.Type.RSB_AXI4MM_CONNECTION, getColor(UserPreferences.Type.RSB_AXI4MM_CONNECTION));
      addMissingColor(view, UserPreferences.Type.RSB_AXI4LITE_CONNECTION, getColor(UserPreferences.Type.RSB_AXI4LITE_CONNECTION));
      addMissingColor(view, UserPreferences.Type.RSB_AXI4STREAM_CONNECTION, getColor(UserPreferences.Type.RSB_AXI4STREAM_CONNECTION));
      addMissingColor(view, UserPreferences.Type.RSB_AXI3_CONNECTION, getColor(UserPreferences.Type.RSB_AXI3_CONNECTION));
      addMissingColor(view, UserPreferences.Type.RSB_AXIINI_CONNECTION, getColor(UserPreferences.Type.RSB_AXIINI_CONNECTION));
      addMissingColor(view, UserPreferences.Type.RSB_INTERFACE_CONNECTION, getColor(UserPreferences.Type.RSB_INTERFACE_CONNECTION));
      addMissingColor(view, UserPreferences.Type.RSB_BUS, getColor(UserPreferences.Type.RSB_BUS));
      addMissingColor(view, UserPreferences.Type.RSB_PORT, getColor(UserPreferences.Type.RSB_PORT));
      addMissingColor(view, UserPreferences.Type.RSB_PORT_FILL, getColor(UserPreferences.Type.RSB_PORT_FILL));
      addMissingColor(view, UserPreferences.Type.RSB_INTERFACE_PORT, getColor(UserPreferences.Type.RSB_INTERFACE_PORT));
      addMissingColor(view, UserPreferences.Type.RSB_INTERFACE_PORT_FILL, getColor(UserPreferences.Type.RSB_INTERFACE_PORT_FILL));
      addMissingColor(view, UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR, getColor(UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR));
      addMissingColor(view, UserPreferences.Type.RSB_COMMENT_BORDER, getColor(UserPreferences.Type.RSB_COMMENT_BORDER));
      addMissingColor(view, UserPreferences.Type.RSB_COMMENT_TEXT, getColor(UserPreferences.Type.RSB_COMMENT_TEXT));
    }
    
    
    // Theme colors are filled only as a whole, when the upgraded look and feel is on and the view
    // reports no default theme colors at all. A view that has theme colors but lacks a particular
    // type gets no per-type patch here. getThemeColors receives the preset name, so Color Coded
    // gets its fixed values rather than the preference colors.
    if (HSystem.upgradeLookAndFeel() && view.getViewColors().getDefaultThemesColors() == null) {
      HashMap<Integer,HashMap<UserPreferences.Type,Color>> themeColors = getThemeColors(viewName);
      // Same pairing as in createFactoryViews. The new outer copy shares its inner per-theme maps
      // with themeColors.
      view.getViewColors().setThemeColors( themeColors, new LinkedHashMap<Integer,HashMap<UserPreferences.Type,Color>>(themeColors));
    }
    // Some general properties are missing - add them
    UserPreferences prefs = UserPreferences.sharedInstance();
    // Defaults for general properties come from the general preferences as they are read now. A
    // preset whose creation forced a value, such as RSB_AVOID_LOOPS in No Loops, gets the general
    // value instead of the forced one if its key is missing.
    addMissingGeneralProperty(view, "RSB_SHOW_HIERARCHY_NAVIGATION_BAR", prefs.getPreference("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false));
    addMissingGeneralProperty(view, "RSB_ALLOW_MOVING_PINNED_OBJ", prefs.getPreference("RSB_ALLOW_MOVING_PINNED_OBJ", true));
    // Unlike getGeneralProperties, no preset forces flexible pin gaps, bundling or loop avoidance
    // here. All three groups are filled from the general getters.
    addMissingGeneralProperty(view, "RSB_FLEXIBLE_PIN_GAPS", UserPreferences.isIPIAdjustPins());
    addMissingGeneralProperty(view, "RSB_BUNDLE_NETS", UserPreferences.isIPIBundleNets());
    addMissingGeneralProperty(view, "RSB_BUNDLE_NETS_BY_PIN_DIRECTION", UserPreferences.isIPIBundleNetsByDir());
    addMissingGeneralProperty(view, "RSB_BUNDLE_NETS_BY_TYPE", UserPreferences.isIPIBundleNetsByType());
    addMissingGeneralProperty(view, "RSB_BUNDLE_HARDENED_CONNECTIONS", UserPreferences.isIPIBundleHardConnections());
    addMissingGeneralProperty(view, "RSB_AVOID_LOOPS", UserPreferences.isIPIAvoidLoops());
    addMissingGeneralProperty(view, "IPI_ELIDE_LONG_TEXT", prefs.getPreference("IPI_ELIDE_LONG_TEXT", false));
    addMissingGeneralProperty(view, "SHOW_DISPLAY_STRING_NAMES", prefs.getPreference("SHOW_DISPLAY_STRING_NAMES", false));
    addMissingGeneralProperty(view, "DISPLAY_SIGNAL_NAMES", prefs.getPreference("DISPLAY_SIGNAL_NAMES", false));
    // Added as true for all presets, including Interfaces View and Addressing View, where
    // getGeneralProperties would store false. The same holds for the four flags added after the
    // addressing check.
    addMissingGeneralProperty(view, "RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);
    
    // Matches getGeneralProperties: only Addressing View defaults to hiding blocks without
    // addressing, and the other six presets default to showing them.
    if ( viewName.equals(ADDRESSING_VIEW) ) {
      addMissingGeneralProperty(view, "RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", false);
    }
    else
      addMissingGeneralProperty(view, "RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true);   
    
    // These four flags are added as true for every preset, whatever its name.
    addMissingGeneralProperty(view, "RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);
    addMissingGeneralProperty(view, "RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);
    addMissingGeneralProperty(view, "RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);
    addMissingGeneralProperty(view, "RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);
    // Interfaces View and Addressing View default this flag to false, the same value
    // getGeneralProperties gives them. All other presets default it to true.
    if ( viewName.equals(INTERFACES_VIEW) || viewName.equals(ADDRESSING_VIEW) )
      addMissingGeneralProperty(view, "RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", false);
    else
      addMissingGeneralProperty(view, "RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);   
  }

  /**
   * Adds one layer whose name is absent from the default layers, putting the value into both the
   * default and current layer maps. Presence is judged on the default map alone. A layer already
   * there is left untouched in both maps, even if it is missing from the current map.
   */
  private void addMissingLayer( UserPreferences.EmotionalView view, String layerName, String defaultValue ) {
    UserPreferences.ViewLayers layers = view.getViewLayers();
    // If the key is missing from the default map but present in the current one, the put into the
    // current map below replaces its value with defaultValue.
    if ( !layers.getDefaultLayers().containsKey(layerName) ) {
      // Both maps get the key. If only the current map were written, the default map would still
      // lack it, and every later patch would overwrite the current value again.
      layers.getDefaultLayers().put(layerName, defaultValue);
      layers.getLayers().put(layerName,defaultValue );
    }
  }

  /**
   * Same rule as addMissingLayer for one color type. Absence from the default colors map triggers
   * a put of defaultColor into both the default and current color maps.
   */
  private void addMissingColor( UserPreferences.EmotionalView view, UserPreferences.Type colorName, Color defaultColor ) {
    UserPreferences.ViewColors colors = view.getViewColors();
    // Only the flat color maps are consulted. Per-theme color maps are not read or changed here.
    if ( !colors.getDefaultColors().containsKey(colorName)) {
      colors.getDefaultColors().put(colorName,defaultColor);
      colors.getColors().put(colorName,defaultColor);
    }
  }

  /**
   * Same rule for one boolean general property, keyed by name in the default general properties
   * map.
   */
  private void addMissingGeneralProperty( UserPreferences.EmotionalView view, String name, Boolean value ) {
    UserPreferences.ViewGeneralProperties generalProperties = view.getViewGeneralProperties();
    // A key stored with a null value still counts as present, because containsKey is used instead
    // of a null check on get.
    if ( !generalProperties.getDefaultGeneralProperties().containsKey(name) ) {
      // The default map is written before the current one, in the same order as in addMissingLayer
      // and addMissingColor.
      generalProperties.getDefaultGeneralProperties().put(name, value);
      generalProperties.getGeneralProperties().put(name, value);
    }
  }
  
}// EmotionalViewsFactory
