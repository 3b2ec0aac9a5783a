package ui.utils.lnf;

import com.jidesoft.swing.JideSwingUtilities;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ButtonPainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.plaf.synth.SynthContext;

import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;

public class HSyntheticaButtonPainter extends ButtonPainter {

  @Override
  public void paintButtonBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
    AbstractButton b = (AbstractButton)sc.getComponent();
    // Buttons with an icon keep the standard Synthetica background even in the upgraded style.
    if(HSystem.upgradeLookAndFeel() && b.getIcon() == null){      
      SyntheticaState state = new SyntheticaState(sc.getComponentState());
      paintBackgroundInRoundStyle(g,b, state);
      return;
    }
    super.paintButtonBackground(sc, g, x, y, w, h);
  }

  @Override
  public void paintButtonBorder(SynthContext sc, Graphics g, int x, int y, int w, int h) {
  }

  private void paintBackgroundInRoundStyle(Graphics g,AbstractButton b ,SyntheticaState state){
   
    ButtonModel model = b.getModel();
    
    boolean isDefault = state.isSet(SyntheticaState.State.DEFAULT);
    
    // Outlines are drawn with width-1/height-1 so the stroke stays inside the bounds, while fills
    // use the full size; an 80x24 button gets an outline spanning 0..79 by 0..23.
    int width = b.getWidth() - 1;
    int height = b.getHeight() - 1;
    // An arc equal to the height makes both ends fully rounded.
    int arcWidth = height;
    int arcHeight = height;
    
    // A copy of the graphics is used so the antialiasing and color changes do not reach the
    // caller's Graphics.
    Graphics2D g2d = (Graphics2D) g.create();
    Object antialiasingState = JideSwingUtilities.setupShapeAntialiasing(g2d);

    if (!model.isEnabled()) {
      if (isDefault) {
        Color c = HColorUtils.getButtonColorPrimaryDisabled();
        g2d.setColor(c);
        g2d.fillRoundRect(0, 0,width + 1,height + 1, arcWidth, arcHeight);
      } else {
        Color c = HColorUtils.getButtonBorderColorSecondaryDisabled();
        g2d.setColor(c);
        g2d.drawRoundRect(0, 0, width, height, arcWidth, arcHeight);
      }
    } else {
      // Pressed buttons share the hover colors.
      if (model.isRollover() || model.isPressed()) {
        if (isDefault) {
          Color c = HColorUtils.getButtonColorPrimaryHover();
          g2d.setColor(c);
          g2d.fillRoundRect(0, 0, width + 1, height + 1, arcWidth, arcHeight);
        } else {
          Color c = HColorUtils.getButtonBorderColorSecondaryHover();
          g2d.setColor(c);
          g2d.drawRoundRect(0, 0, width, height, arcWidth, arcHeight);
        }
      } else {
        if (isDefault) {
          Color c = HColorUtils.getButtonColorPrimary();
          g2d.setColor(c);
          g2d.fillRoundRect(0, 0, width + 1, height + 1, arcWidth, arcHeight);
        } else {
          Color c = HColorUtils.getButtonBorderColorSecondary();
          g2d.setColor(c);
          g2d.drawRoundRect(0, 0, width, height, arcWidth, arcHeight);
        }
      }
      // Focus is drawn for real keyboard focus or a focused Synth state, but only if the button
      // allows focus painting.
      if ((b.hasFocus() || state.isSet(SyntheticaState.State.FOCUSED)) && b.isFocusPainted()) {
        paintFocus(g2d, b, state, width, height);
      }
    }
    JideSwingUtilities.restoreShapeAntialiasing(g2d, antialiasingState);

  }
  
  /**
   * The focus mark is a square rectangle over the rounded shape, colored primary for default
   * buttons and secondary otherwise.
   */
  private void paintFocus(Graphics2D g2d,AbstractButton b ,SyntheticaState state, int width,int height) {    
    Color c = state.isSet(SyntheticaState.State.DEFAULT)?HColorUtils.getButtonColorPrimaryFocus():HColorUtils.getButtonColorSecondaryFocus();
    g2d.setColor(c);
    g2d.drawRect(0, 0, width, height);
        
  }

}
