package ui.frmwork;
import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;

public final class VivadoUserPreferences extends UserPreferences {

  /**
   * Sets the schematic colors for the current session from aTheme, then fills the stored per-theme
   * tables. The two-argument setGeneralColor calls set the active colors. The three-argument calls
   * set a named theme's table without changing the active colors.
   */
  @Override
  public void initSchematicTypes(boolean initDefaultTheme, int aTheme) {
    // Only the upgraded look and feel uses these hard-coded palettes. Otherwise the base class
    // chooses every schematic color, including how initDefaultTheme is honored.
    if (HSystem.upgradeLookAndFeel()) {
      // Any theme value other than DARK_THEME falls through to the light palette, so a new theme
      // constant added elsewhere would be drawn with default colors until it gets its own branch.
      if (aTheme == DARK_THEME) {
        // This branch mirrors the DARK_THEME table below. Keep the two in step for the same reason
        // as the default branch.
        setGeneralColor(Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("21222B"));
        setGeneralColor(Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("F7F8F9"));
        // Markers, bus and FILL_2 share one value across both themes. Changing one of them in only
        // one theme breaks that match.
        setGeneralColor(Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
        setGeneralColor(Type.SCHEM_SELECTION, HColorUtils.stringToColor("58A2FF"));
        setGeneralColor(Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
        setGeneralColor(Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_FILL_0, HColorUtils.stringToColor("50306C"));
        setGeneralColor(Type.SCHEM_FILL_1, HColorUtils.stringToColor("2E446D"));
        setGeneralColor(Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
        setGeneralColor(Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_INST_0, HColorUtils.stringToColor("797F8E"));
        setGeneralColor(Type.SCHEM_INST_1, HColorUtils.stringToColor("797F8E"));
        // The same short "0" string is used for SCHEM_INST_2 in the active light colors and in the
        // DEFAULT_THEME table. Its result depends on how stringToColor pads or parses short input.
        setGeneralColor(Type.SCHEM_INST_2, HColorUtils.stringToColor("0"));
        setGeneralColor(Type.SCHEM_NET, HColorUtils.stringToColor("628D30"));
        setGeneralColor(Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_PORT, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("21222B"));
        setGeneralColor(Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("FFFFFF"));
        // Negative slack uses the same red in both themes, so timing highlights look the same
        // after a theme switch.
        setGeneralColor(Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
      } else {
        // This branch must stay in step with the DEFAULT_THEME table below. Editing one list
        // without the other makes the colors shown at startup differ from those applied after a
        // theme switch.
        setGeneralColor(Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
        setGeneralColor(Type.SCHEM_SELECTION, HColorUtils.stringToColor("396CEF"));
        setGeneralColor(Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
        setGeneralColor(Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("000000"));
        setGeneralColor(Type.SCHEM_FILL_0, HColorUtils.stringToColor("E5C7FF"));
        setGeneralColor(Type.SCHEM_FILL_1, HColorUtils.stringToColor("CDE5FF"));
        setGeneralColor(Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
        setGeneralColor(Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_INST_0, HColorUtils.stringToColor("575d6c"));
        setGeneralColor(Type.SCHEM_INST_1, HColorUtils.stringToColor("575d6c"));
        setGeneralColor(Type.SCHEM_INST_2, HColorUtils.stringToColor("0"));
        setGeneralColor(Type.SCHEM_NET, HColorUtils.stringToColor("8BC34A"));
        setGeneralColor(Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_PORT, HColorUtils.stringToColor("000000"));
        setGeneralColor(Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("000000"));
        setGeneralColor(Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
      }
      // Both theme tables are written on every call, whichever theme is active, so a later switch
      // between dark and default can read its colors without calling this method again. Only
      // DARK_THEME and DEFAULT_THEME get a table here.
      setGeneralColor(DARK_THEME, Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
      setGeneralColor(DARK_THEME, Type.SCHEM_SELECTION, HColorUtils.stringToColor("58A2FF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
      setGeneralColor(DARK_THEME, Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FILL_0, HColorUtils.stringToColor("50306C"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FILL_1, HColorUtils.stringToColor("2E446D"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INST_0, HColorUtils.stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INST_1, HColorUtils.stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INST_2, HColorUtils.stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.SCHEM_NET, HColorUtils.stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_PORT, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_SELECTION, HColorUtils.stringToColor("396CEF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FILL_0, HColorUtils.stringToColor("E5C7FF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FILL_1, HColorUtils.stringToColor("CDE5FF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INST_0, HColorUtils.stringToColor("575d6c"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INST_1, HColorUtils.stringToColor("575d6c"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INST_2, HColorUtils.stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_NET, HColorUtils.stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_PORT, HColorUtils.stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
    } else {
      // The base class receives both arguments unchanged. This subclass adds no colors on this
      // path.
      super.initSchematicTypes(initDefaultTheme, aTheme);
    }
  }

}
