// Stand-in for the outside component library: the colours, fonts and borders of wizards.
package com.jidesoft.wizard;

import javax.swing.*;
import javax.swing.border.Border;
import java.awt.*;

/** The colours, fonts, borders and sizes of wizards, kept as defaults by key, and the wizard style. */
public class WizardStyle {
  public static final int WIZARD97_STYLE = 0, MACOSX_STYLE = 1, JAVA_STYLE = 2, ASISTANT_STYLE = 3;
  private static final UIDefaults ms_defaults = new UIDefaults();
  private static int ms_style = WIZARD97_STYLE;

  static {
    Font f = UIManager.getFont("Label.font") != null ? UIManager.getFont("Label.font") : new Font(Font.DIALOG, Font.PLAIN, 12);
    ms_defaults.put("Wizard.titleFont", f.deriveFont(Font.BOLD, f.getSize2D() + 4));
    ms_defaults.put("Wizard.bannerTitleFont", f.deriveFont(Font.BOLD));
    ms_defaults.put("Wizard.bannerBackground", Color.WHITE);
    ms_defaults.put("Wizard.bannerBorder", BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
    ms_defaults.put("Wizard.bannerHeight", 60);
    ms_defaults.put("Wizard.gap", 10);
  }

  private WizardStyle() {}

  public static UIDefaults getDefaults() { return ms_defaults; }
  public static int getStyle() { return ms_style; }
  public static void setStyle(int style) { ms_style = style; }
  public static Font getFont(String key) { return ms_defaults.getFont(key); }
  public static Color getColor(String key) { return ms_defaults.getColor(key); }
  public static Border getBorder(String key) { return ms_defaults.getBorder(key); }
  public static int getInt(String key) { return ms_defaults.getInt(key); }
}
