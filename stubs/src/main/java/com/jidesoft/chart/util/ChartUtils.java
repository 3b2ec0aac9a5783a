// Stand-in for the outside component library: chart helpers.
package com.jidesoft.chart.util;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Chart helpers. */
public class ChartUtils {
  private ChartUtils() {}

  /** Paints the component into a PNG file of its size. */
  public static void writePngToFile(JComponent c, File file) throws FileNotFoundException {
    BufferedImage img = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    c.paint(g);
    g.dispose();
    FileOutputStream out = new FileOutputStream(file);
    try {
      ImageIO.write(img, "png", out);
      out.close();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
