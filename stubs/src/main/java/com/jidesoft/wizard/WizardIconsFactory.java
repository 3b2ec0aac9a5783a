// Stand-in for the outside component library: the icons of wizards.
package com.jidesoft.wizard;

import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;
import java.net.URL;

/** The icons of wizards, looked up as resources beside this class; a missing one is a blank icon. */
public class WizardIconsFactory {
  private WizardIconsFactory() {}

  public static ImageIcon getImageIcon(String name) {
    URL url = WizardIconsFactory.class.getResource(name);
    return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
