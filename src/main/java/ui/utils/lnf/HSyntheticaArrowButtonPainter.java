/*
 * Paints the arrow on Synthetica arrow buttons. It looks up an arrow image keyed by component
 * state and direction, centers it in a 16x16 box (or an 8x8 box when the area is smaller), shifts
 * it by per-component offsets and draws it with an image painter. When font scaling is above 1, it
 * draws a vector arrow over the whole component instead. The background is skipped entirely when
 * HSystem.upgradeLookAndFeel() is true.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ArrowButtonPainter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.synth.SynthContext;

import ui.utils.HSystem;

public class HSyntheticaArrowButtonPainter extends ArrowButtonPainter {

  public HSyntheticaArrowButtonPainter() {
    super();
  }

  public void paintArrowButtonForeground(SynthContext sc, Graphics g, int x, int y, int w, int h, int direction) {
    JComponent c = sc.getComponent();
    SyntheticaState state = new SyntheticaState(sc.getComponentState());
    UIKey   key = new UIKey("arrow", state, direction, -1, -1);
    // Only north and south arrows are mirrored, and only in right-to-left orientation.
    boolean flipHorizontal = (direction == SwingConstants.SOUTH || direction == SwingConstants.NORTH) && !c.getComponentOrientation().isLeftToRight();

    //Determine arrow size
    if ((w >= 16) && (h >= 16)) {
      // An area of exactly 16x16 is used as given; larger areas shrink to a 16x16 box centered in
      // them.
      if ((w != 16) || (h != 16)) {
        // Centering rounds up normally but down when flipped, so the mirrored image lands
        // symmetrically; for w=21 the shift is 3, or 2 when flipped.
        x += flipHorizontal ? (w - 16)/2 : (w - 16 + 1)/2;
        y += (h - 16 + 1)/2;
        w  = 16;
        h  = 16;
      }
    } else {
      // If either side is under 16, the smaller image key is used and the arrow is centered in an
      // 8x8 box.
      key = new UIKey("arrow.8x8", state, direction, -1, -1);
      x += (w - 8 + 1)/2;
      y += (h - 8 + 1)/2;
      w  = 8;
      h  = 8;
    }

    //Apply offset
    x += c.getClientProperty("Synthetica.arrow.xOffset") == null ? 0 : ((Integer)c.getClientProperty("Synthetica.arrow.xOffset")).intValue();
    // The offsets are added after centering, so they move the arrow away from the centered spot;
    // the properties must hold Integer values.
    y += c.getClientProperty("Synthetica.arrow.yOffset") == null ? 0 : ((Integer)c.getClientProperty("Synthetica.arrow.yOffset")).intValue();

    Insets   sInsets  = new Insets(0, 0, 0, 0);
    Insets   dInsets  = new Insets(0, 0, 0, 0);
    String   imgPath =                  SyntheticaLookAndFeel.getString(key.get(), c);
    // Nothing is drawn when the style has no image for the key, and this includes the scaled
    // vector path.
    if (imgPath != null) {
      float scaleFactor = SyntheticaCustomLookAndFeel.getInstance().scaleFontSize(1f);
      if (scaleFactor > 1.0) {
        // The vector arrow uses the full component bounds and ignores the centered box and the
        // offsets computed above.
        SyntheticaCustomLookAndFeel.drawArrow((Graphics2D) g, new Rectangle(0, 0, c.getWidth(), c.getHeight()), direction);
      } else {

        de.javasoft.plaf.synthetica.painter.ImagePainter imagePainter = new de.javasoft.plaf.synthetica.painter.ImagePainter(c, null, -1, -1, -1, -1,
            g, x, y, w, h, imgPath, sInsets, dInsets, 0, 0, flipHorizontal, false);

        imagePainter.draw();
      }
    }
  }

  public void paintArrowButtonBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
    if(HSystem.upgradeLookAndFeel()){
      return;
    }
    super.paintArrowButtonBackground(sc, g, x, y, w, h);
  } 

}
