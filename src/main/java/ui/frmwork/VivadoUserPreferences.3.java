package ui.frmwork;
import ui.utils.HSystem;

/**
 * Vivado specific user preferences
 */
public final class VivadoUserPreferences extends UserPreferences {

  /**
   * Initialize the non-design specific entries of the System Builder color map
   *
   * @param isDefault True if defaults are used
   */
  @Override
  public void initSystemBuilderTypes(boolean isDefault)
  {
    // Only the upgraded look and feel gets the colour tables below. Otherwise the superclass sets
    // them up, and that is the only path that receives isDefault.
    if (HSystem.upgradeLookAndFeel())
    {
      // The theme is read once, so every flat colour set below matches the theme that was active
      // on entry.
      final int currentTheme = getBaseTheme();

      // A theme that is neither DEFAULT_THEME nor DARK_THEME skips both flat blocks. It still gets
      // the per-theme tables from the calls after this if/else.
      if(currentTheme == DEFAULT_THEME)
      {
        // RSB Schematic configuration
        setGeneralColor(Type.RSB_BACKGROUND,                    stringToColor("ffffff"));
        // The calls without a theme argument apply only to the current theme. The calls after the
        // if/else fill each named theme's table every time, whatever theme is active.
        setGeneralColor(Type.RSB_MARKERS,                       stringToColor("ffff00"));
        setGeneralColor(Type.RSB_SELECTION,                     stringToColor("fd862b"));
        setGeneralColor(Type.RSB_BUS,                           stringToColor("469cb9"));
        // The short "0" string appears next to six-digit hex strings throughout this method, so
        // stringToColor must keep accepting both forms.
        setGeneralColor(Type.RSB_INSTANCE_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.RSB_INSTANCE_BORDER,               stringToColor("41619f"));
        setGeneralColor(Type.RSB_INSTANCE_FILL,                 stringToColor("edf6fe"));
        setGeneralColor(Type.RSB_HIERARCHY_FILL,                stringToColor("aac4f7"));
        setGeneralColor(Type.RSB_EXPANDED_HIERARCHY_FILL,       stringToColor("fafdfe"));
        // All six RSB net kinds share one colour here and in every other block. To tell one kind
        // apart, change its entry in each block where it appears.
        setGeneralColor(Type.RSB_NET,                           stringToColor("102235"));
        setGeneralColor(Type.RSB_CLOCK_NET,                     stringToColor("102235"));
        setGeneralColor(Type.RSB_RESET_NET,                     stringToColor("102235"));
        setGeneralColor(Type.RSB_INTERRUPT_NET,                 stringToColor("102235"));
        setGeneralColor(Type.RSB_DATA_NET,                      stringToColor("102235"));
        setGeneralColor(Type.RSB_CLOCK_ENABLE_NET,              stringToColor("102235"));
        setGeneralColor(Type.RSB_PIN_TEXT,                      stringToColor("0"));
        setGeneralColor(Type.RSB_PORT,                          stringToColor("102235"));
        setGeneralColor(Type.RSB_PORT_TEXT,                     stringToColor("0"));
        // The move-instance colour is the same in all four RSB blocks and all four VSI blocks.
        // Change it in every one of them to keep it uniform.
        setGeneralColor(Type.RSB_MOVE_INSTANCE_COLOR,           stringToColor("c89900"));
        setGeneralColor(Type.RSB_INTERFACE_CONNECTION,          stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI4MM_CONNECTION,             stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI4LITE_CONNECTION,           stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI3_CONNECTION,               stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI4STREAM_CONNECTION,         stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXIINI_CONNECTION,             stringToColor("41619f"));
        setGeneralColor(Type.RSB_INTERFACE_PORT,                stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_INTERFACE_PORT_FILL,           stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_PORT_FILL,                     stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_COMMENT_BORDER,                stringToColor("0"));
        setGeneralColor(Type.RSB_COMMENT_TEXT,                  stringToColor("0"));

        // Sys Block Diagram configuration
        setGeneralColor(Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
        setGeneralColor(Type.VSI_SYS_SELECTION,                 stringToColor("ba8b25"));
        setGeneralColor(Type.VSI_SYS_BUS,                       stringToColor("505050"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_FILL,             stringToColor("d2d2d2"));
        setGeneralColor(Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("afafaf"));
        setGeneralColor(Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("fafafa"));
        setGeneralColor(Type.VSI_SYS_NET,                       stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_CLOCK_NET,                 stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_RESET_NET,                 stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_INTERRUPT_NET,             stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_DATA_NET,                  stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_PORT,                      stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT,            stringToColor("323232"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("dddddd"));
        setGeneralColor(Type.VSI_SYS_PORT_FILL,                 stringToColor("d4d4d4"));
        setGeneralColor(Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));
      }
      else if(currentTheme == DARK_THEME)
      {
        // RSB Schematic configuration
        setGeneralColor(Type.RSB_BACKGROUND,                    stringToColor("ffffff"));
        setGeneralColor(Type.RSB_MARKERS,                       stringToColor("ffff00"));
        // The dark branch uses the same selection colour for RSB and VSI, unlike the default
        // branch, where the two differ.
        setGeneralColor(Type.RSB_SELECTION,                     stringToColor("555555"));
        setGeneralColor(Type.RSB_BUS,                           stringToColor("469cb9"));
        setGeneralColor(Type.RSB_INSTANCE_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.RSB_INSTANCE_BORDER,               stringToColor("0"));
        setGeneralColor(Type.RSB_INSTANCE_FILL,                 stringToColor("ffffff"));
        setGeneralColor(Type.RSB_HIERARCHY_FILL,                stringToColor("ffffff"));
        setGeneralColor(Type.RSB_EXPANDED_HIERARCHY_FILL,       stringToColor("ffffff"));
        setGeneralColor(Type.RSB_NET,                           stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_CLOCK_NET,                     stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_RESET_NET,                     stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_INTERRUPT_NET,                 stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_DATA_NET,                      stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_CLOCK_ENABLE_NET,              stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_PIN_TEXT,                      stringToColor("0"));
        setGeneralColor(Type.RSB_PORT,                          stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_PORT_TEXT,                     stringToColor("0"));
        setGeneralColor(Type.RSB_MOVE_INSTANCE_COLOR,           stringToColor("c89900"));
        setGeneralColor(Type.RSB_INTERFACE_CONNECTION,          stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI4MM_CONNECTION,             stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI4LITE_CONNECTION,           stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI3_CONNECTION,               stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI4STREAM_CONNECTION,         stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXIINI_CONNECTION,             stringToColor("469cb9"));
        // The interface port colour here differs from the "2a5e6f" used for the same entry in the
        // default branch.
        setGeneralColor(Type.RSB_INTERFACE_PORT,                stringToColor("947058"));
        setGeneralColor(Type.RSB_INTERFACE_PORT_FILL,           stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_PORT_FILL,                     stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_COMMENT_BORDER,                stringToColor("0"));
        setGeneralColor(Type.RSB_COMMENT_TEXT,                  stringToColor("0"));

        // Sys Block Diagram configuration
        setGeneralColor(Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
        setGeneralColor(Type.VSI_SYS_SELECTION,                 stringToColor("555555"));
        setGeneralColor(Type.VSI_SYS_BUS,                       stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_FILL,             stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_NET,                       stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_CLOCK_NET,                 stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_RESET_NET,                 stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_INTERRUPT_NET,             stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_DATA_NET,                  stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_PORT,                      stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT,            stringToColor("947058"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("ddd4d0"));
        setGeneralColor(Type.VSI_SYS_PORT_FILL,                 stringToColor("ddd4d0"));
        setGeneralColor(Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));
      }

      // From here on, each entry names its theme explicitly. These lines run on every upgraded
      // call, so they overwrite any earlier entries for both themes. Both themes' tables are
      // filled no matter which theme is current.
      setGeneralColor(DEFAULT_THEME, Type.RSB_BACKGROUND,                 stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_MARKERS,                    stringToColor("ffff00"));
      // The RSB values in this DEFAULT_THEME table differ from the flat default branch above. For
      // example, selection is "396CEF" here and "fd862b" there.
      setGeneralColor(DEFAULT_THEME, Type.RSB_SELECTION,                  stringToColor("396CEF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_BUS,                        stringToColor("469cb9"));
      // Upper- and lower-case hex are mixed in these tables, so stringToColor must treat them
      // alike.
      setGeneralColor(DEFAULT_THEME, Type.RSB_INSTANCE_TEXT,              stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INSTANCE_BORDER,            stringToColor("575d6c"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INSTANCE_FILL,              stringToColor("E5C7FF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_HIERARCHY_FILL,             stringToColor("CDE5FF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_EXPANDED_HIERARCHY_FILL,    stringToColor("FFFFFF"));
      // Here nets use one green for every net kind, while ports use "000000" rather than the net
      // colour.
      setGeneralColor(DEFAULT_THEME, Type.RSB_NET,                        stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_CLOCK_NET,                  stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_RESET_NET,                  stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERRUPT_NET,              stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_DATA_NET,                   stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_CLOCK_ENABLE_NET,           stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PIN_TEXT,                   stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PORT,                       stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PORT_TEXT,                  stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_MOVE_INSTANCE_COLOR,        stringToColor("c89900"));
      // All interface and AXI connection kinds share one grey. A per-kind colour needs its entry
      // edited in this table and in each other block.
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERFACE_CONNECTION,       stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI4MM_CONNECTION,          stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI4LITE_CONNECTION,        stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI3_CONNECTION,            stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI4STREAM_CONNECTION,      stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXIINI_CONNECTION,          stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERFACE_PORT,             stringToColor("2a5e6f"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERFACE_PORT_FILL,        stringToColor("ddd4d0"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PORT_FILL,                  stringToColor("ddd4d0"));
      // Comment border and comment text differ in this table ("0" and "1C1F28"). In the flat
      // blocks above, both are "0".
      setGeneralColor(DEFAULT_THEME, Type.RSB_COMMENT_BORDER,             stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_COMMENT_TEXT,               stringToColor("1C1F28"));

      // Sys Block Diagram configuration
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_SELECTION,                 stringToColor("ba8b25"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_BUS,                       stringToColor("505050"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INSTANCE_FILL,             stringToColor("d2d2d2"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("afafaf"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("fafafa"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_NET,                       stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_CLOCK_NET,                 stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_RESET_NET,                 stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERRUPT_NET,             stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_DATA_NET,                  stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PORT,                      stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERFACE_PORT,            stringToColor("323232"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("dddddd"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PORT_FILL,                 stringToColor("d4d4d4"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));

      // Dark theme preferences
      setGeneralColor(DARK_THEME, Type.RSB_BACKGROUND,                 stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.RSB_MARKERS,                    stringToColor("ffff00"));
      setGeneralColor(DARK_THEME, Type.RSB_SELECTION,                  stringToColor("58A2FF"));
      setGeneralColor(DARK_THEME, Type.RSB_BUS,                        stringToColor("009633"));
      // Instance, pin, port and comment text all use "F7F8F9" to contrast with the dark background
      // above.
      setGeneralColor(DARK_THEME, Type.RSB_INSTANCE_TEXT,              stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.RSB_INSTANCE_BORDER,            stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_INSTANCE_FILL,              stringToColor("50306C"));
      setGeneralColor(DARK_THEME, Type.RSB_HIERARCHY_FILL,             stringToColor("2E446D"));
      setGeneralColor(DARK_THEME, Type.RSB_EXPANDED_HIERARCHY_FILL,    stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.RSB_NET,                        stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_CLOCK_NET,                  stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_RESET_NET,                  stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERRUPT_NET,              stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_DATA_NET,                   stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_CLOCK_ENABLE_NET,           stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_PIN_TEXT,                   stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.RSB_PORT,                       stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.RSB_PORT_TEXT,                  stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.RSB_MOVE_INSTANCE_COLOR,        stringToColor("c89900"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERFACE_CONNECTION,       stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI4MM_CONNECTION,          stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI4LITE_CONNECTION,        stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI3_CONNECTION,            stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI4STREAM_CONNECTION,      stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXIINI_CONNECTION,          stringToColor("797F8E"));
      // The interface port outline is white and both port fills are "f0f0f0". That keeps ports
      // light against the dark canvas.
      setGeneralColor(DARK_THEME, Type.RSB_INTERFACE_PORT,             stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERFACE_PORT_FILL,        stringToColor("f0f0f0"));
      setGeneralColor(DARK_THEME, Type.RSB_PORT_FILL,                  stringToColor("f0f0f0"));
      // Comment borders reuse the instance border colour "797F8E" rather than the "0" used in the
      // other tables.
      setGeneralColor(DARK_THEME, Type.RSB_COMMENT_BORDER,             stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_COMMENT_TEXT,               stringToColor("F7F8F9"));

      // Sys Block Diagram configuration
      setGeneralColor(DARK_THEME, Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_SELECTION,                 stringToColor("555555"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_BUS,                       stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INSTANCE_FILL,             stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_NET,                       stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_CLOCK_NET,                 stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_RESET_NET,                 stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERRUPT_NET,             stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_DATA_NET,                  stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PORT,                      stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
      // All interface and AXI connections share "469cb9", which is also the bus colour for this
      // table.
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERFACE_PORT,            stringToColor("947058"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("ddd4d0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PORT_FILL,                 stringToColor("ddd4d0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));
    }
      else
      {
        // This pairs with the check at the top of the method. Only the non-upgraded look and feel
        // delegates, and it then sets none of the tables in this method.
        super.initSystemBuilderTypes(isDefault);
      }
    }
}
