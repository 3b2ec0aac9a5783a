/*
 * Paints the box and check mark of a check box. It lays out the text and the scaled icon with
 * Synth's text layout to find the icon rectangle. It then fills that rectangle, strokes its border
 * and draws the check mark there, with colors chosen by the disabled state, the focus state and a
 * client property. Tristate boxes in the mixed state get no fill, border or mark from this
 * painter.
 */
package ui.utils.lnf;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.TristateCheckBox;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.CheckBoxPainter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;

public class HSyntheticaCheckBoxPainter extends CheckBoxPainter {

  @Override
  public void paintCheckBoxBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
    // The superclass background is painted only in the old style, but the custom drawing below
    // runs in both styles.
    if(!HSystem.upgradeLookAndFeel()){
      super.paintCheckBoxBackground(sc, g, x, y, w, h);
    }
    
    // Antialiasing is switched on directly on the given Graphics and restored at the end of the
    // method.
    Object antialiasingState = JideSwingUtilities.setupShapeAntialiasing(g);
        
    AbstractButton b = (AbstractButton)sc.getComponent();
    Insets insets = b.getInsets();
    Rectangle viewRect = new Rectangle(x + insets.left, y + insets.top,
            w - insets.left - insets.right,
            h - insets.top - insets.bottom);
    Rectangle textRect = new Rectangle();
    Rectangle iconRect = new Rectangle();
    Icon icon          = sc.getStyle().getIcon(sc, "CheckBox.icon");
    if(icon != null) {
      // The icon is scaled so the computed icon rectangle matches the size the box is drawn at.
      icon             = HIcon.scale(icon);
    }

    // layoutText writes its results into iconRect and textRect; only iconRect is used afterwards.
    sc.getStyle().getGraphicsUtils(sc).layoutText(sc, g.getFontMetrics(),
        b.getText(), icon, b.getHorizontalAlignment(), b.getVerticalAlignment(),
        b.getHorizontalTextPosition(), b.getVerticalTextPosition(), viewRect,
        iconRect, textRect, b.getIconTextGap());

    SyntheticaState state     = new SyntheticaState(sc.getComponentState());
    // The box is shrunk by the stroke width bw on each size so the stroke stays inside the icon
    // area; with bw 2 and a 16 px icon the box is 14 px.
    int             bw        = SwingUtils.scaleSize(1.5f);
    boolean         disabled = state.isSet(SyntheticaState.State.DISABLED);
    boolean dontDrawCheckMark = ((b instanceof TristateCheckBox) && ((TristateCheckBox)b).isMixed());
    
    // The customBackground property takes precedence over the disabled color.
    if(Boolean.TRUE.equals(b.getClientProperty("CheckBox.customBackground"))){
      g.setColor(b.getBackground());
    } else if (disabled) {
      g.setColor(HColorUtils.getDisabledCheckBoxBackground());
    } else {
      g.setColor(HColorUtils.getCheckBoxDefaultBackGround());
    }
    //! If checkbox is Mixed, do not fill the box
    if(!dontDrawCheckMark) {
      g.fillRect(iconRect.x, iconRect.y, iconRect.width - bw, iconRect.height - bw);
    }
    ((Graphics2D) g).setStroke(HGraphicsUtils.createStroke(bw));
    // Focus color wins over the disabled color when both states are set.
    if (state.isSet(SyntheticaState.State.FOCUSED) && b.isFocusPainted()) {
      g.setColor(HColorUtils.getCheckBoxFocusColor());
    } else if (disabled) {
      g.setColor(HColorUtils.getDisabledCheckBoxBorderColor());
    } else {
      g.setColor(HColorUtils.getCheckBoxBorderColor());
    }
    //! If checkbox is Mixed, do not draw border
    if(!dontDrawCheckMark) {
      g.drawRect(iconRect.x, iconRect.y, iconRect.width - bw, iconRect.height - bw);
    }
    ((Graphics2D) g).setStroke(HGraphicsUtils.createScaledLineStroke(1));

    //! Draw checkmark
    if (b.isSelected() && !dontDrawCheckMark) {
      if (disabled) {
        g.setColor(HColorUtils.getDisabledCheckBoxCheckMarkColor());
      } else {
        g.setColor(HColorUtils.getCheckBoxCheckMarkColor());
      }
      // The check mark uses the same shrunken rectangle as the box so it stays aligned with the
      // border.
      HGraphicsUtils.drawCheckMark(g,iconRect.x, iconRect.y, iconRect.width - bw, iconRect.height - bw);
    }    
    JideSwingUtilities.restoreShapeAntialiasing(g, antialiasingState);
  }
 
}
