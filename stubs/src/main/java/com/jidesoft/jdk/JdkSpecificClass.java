// Stand-in for the outside component library: helpers that depend on the JDK.
package com.jidesoft.jdk;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthIcon;
import java.awt.Graphics;

/** Helpers that depend on the JDK: synth icons. */
public class JdkSpecificClass {
  private JdkSpecificClass() {}

  public static boolean isSynthIcon(Icon icon) { return icon instanceof SynthIcon; }
  /** Paints a sort icon of a table header. */
  public static void paintTableHeaderIcon(JComponent c, Icon icon, Graphics g, int x, int y) { icon.paintIcon(c, g, x, y); }
}
