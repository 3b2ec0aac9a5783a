/*
 * A flat, non-focusable view toggle button whose private UI paints a gradient background and draws
 * vertical text rotated 270 degrees. The constructor calls setButtonOrientation, a hook that
 * subclasses override to change the layout direction. updateUI installs a new HToggleViewButtonUI
 * each time and then reapplies the task background color. The UI reads its theme colors once, when
 * it is built, falling back to JIDE UI defaults or fixed colors when the theme painter lacks them.
 * When HSystem.upgradeLookAndFeel() is true, the background shape, border color and vertical text
 * color switch to square corners and SidePane colors.
 */
package ui.utils.swing.button;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicJideButtonUI;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.ComponentStateSupport;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.ColorUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class HToggleViewButton extends HJideButton
{
   public HToggleViewButton(Action action, HResource resource) {
       super(action, resource);
       setBorder(SwingUtils.createEmptyBorder());
       setBackground(HColorUtils.getTaskBackgroundColor());
       setFocusable(false); //make sure button do not receive focus
       // This overridable hook is called from the constructor, so an override cannot rely on its
       // own subclass's fields, which are not yet set.
       setButtonOrientation();
       setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   }

   protected void setButtonOrientation() {
	   setOrientation(SwingConstants.VERTICAL);
   }

   public void updateUI()
   {
   	// createUI ignores its argument and builds a new UI, so colors are re-read from the current
   	// theme whenever the look and feel is updated.
   	setUI(HToggleViewButtonUI.createUI(this));
    // The background is reapplied after setUI, since installing a UI can replace it.
    setBackground(HColorUtils.getTaskBackgroundColor());
   }

   public Dimension getPreferredSize() {
   	Dimension dim = super.getPreferredSize();
   	Icon icon = getIcon();
   	if (icon != null) {
   		// The width is widened to at least the icon width plus 7 px, while the height is
   		// unchanged. For example, a 24 px icon with a preferred width of 20 gives 31, and with a
   		// preferred width of 40 stays 40.
   		int width = Math.max(icon.getIconWidth() + 7, dim.width);
   		return new Dimension(width, dim.height);
   	}
   	return dim;
   }

   public Insets getInsets() {
	   // These insets are fixed and ignore the border, with one extra pixel on the right.
	   return new Insets(1, 1, 1, 2);
   }

   private static class HToggleViewButtonUI extends BasicJideButtonUI
   {
       public static ComponentUI createUI(JComponent component) {
           return new HToggleViewButtonUI();
       }

       private Color m_pressedLt;
       private Color m_pressedDk;
       private Color m_rolloverLt;
       private Color m_rolloverDk;
       private Color m_defaultLt;
       private Color m_defaultDk;

       private HToggleViewButtonUI() {
           initColors();
       }

       private void initColors() {
           ThemePainter painter = (ThemePainter) UIDefaultsLookup.get("Theme.painter");

           m_pressedDk = painter.getColor("selection.PressedDk");
           m_pressedLt = painter.getColor("selection.PressedLt");
           // If either pressed or rollover color is missing, both ends of that pair fall back to
           // one flat JIDE default, so the gradient becomes solid.
           if (m_pressedDk == null || m_pressedLt == null) {
               m_pressedDk = UIDefaultsLookup.getColor("JideButton.selectedAndFocusedBackground");
               m_pressedLt = m_pressedDk;
           }
           m_rolloverDk = painter.getColor("selection.RolloverDk");
           m_rolloverLt = painter.getColor("selection.RolloverLt");
           if (m_rolloverDk == null || m_rolloverLt == null) {
               m_rolloverDk = UIDefaultsLookup.getColor("JideButton.focusedBackground");
               m_rolloverLt = m_rolloverDk;
           }
           m_defaultLt = painter.getColor("controlLt");
           m_defaultDk = painter.getColor("controlDk");
           if (m_defaultLt == null || m_defaultDk == null) {
               m_defaultLt = Color.WHITE;
               m_defaultDk = new Color(220, 220, 220);
           }
       }

       protected void paintBackground(Graphics g, AbstractButton b) {
           Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());
           // State 1 uses the pressed colors, states 2 and 3 the rollover colors, and state 5 the
           // grayscale rollover colors. Any other state except 0 leaves both colors null, so only
           // the border is drawn.
           int state = JideSwingUtilities.getButtonState(b);
           Color background = null;
           Color startColor = null;
           Color endColor = null;
           switch (state) {
               case 0:
                   background = b.getBackground();
                   startColor = background;
                   endColor = background;
                   break;
               case 1:
                   if (b instanceof ComponentStateSupport) {
                       background = ((ComponentStateSupport) b).getBackgroundOfState(state);
                   }
                   // A null background or one that is a UIResource counts as not custom, so the
                   // theme pair is used. An explicit color is instead derived at 0.4 and 0.6, in
                   // the opposite order from rollover.
                   if (background == null || background instanceof UIResource) {
                       startColor = m_pressedDk;
                       endColor = m_pressedLt;
                   }
                   else {
                       startColor = ColorUtils.getDerivedColor(background, 0.4f);
                       endColor = ColorUtils.getDerivedColor(background, 0.6f);
                   }
                   break;
               case 2:
                   if (b instanceof ComponentStateSupport) {
                       background = ((ComponentStateSupport) b).getBackgroundOfState(state);
                   }
                   if (background == null || background instanceof UIResource) {
                       startColor = m_rolloverLt;
                       endColor = m_rolloverDk;
                   }
                   else {
                       startColor = ColorUtils.getDerivedColor(background, 0.6f);
                       endColor = ColorUtils.getDerivedColor(background, 0.4f);
                   }
                   break;
               case 3:
                   if (b instanceof ComponentStateSupport) {
                       background = ((ComponentStateSupport) b).getBackgroundOfState(state);
                   }
                   if (background == null || background instanceof UIResource) {
                       startColor = m_rolloverLt;
                       endColor = m_rolloverDk;
                   }
                   else {
                       startColor = ColorUtils.getDerivedColor(background, 0.6f);
                       endColor = ColorUtils.getDerivedColor(background, 0.4f);
                   }
                   break;
               case 5:
                   if (b instanceof ComponentStateSupport) {
                       background = ((ComponentStateSupport) b).getBackgroundOfState(state);
                   }
                   if (background == null || background instanceof UIResource) {
                       startColor = ColorUtils.toGrayscale(m_rolloverLt);
                       endColor = ColorUtils.toGrayscale(m_rolloverDk);
                   }
                   else {
                       startColor = ColorUtils.toGrayscale(ColorUtils.getDerivedColor(background, 0.6f));
                       endColor = ColorUtils.toGrayscale(ColorUtils.getDerivedColor(background, 0.4f));
                   }
                   break;
           }
           Graphics2D g2 = (Graphics2D) g;
           Object antialiasingState = JideSwingUtilities.setupShapeAntialiasing(g);
           int arc = 5;
           // The shape is 2 px smaller than the component each way, so the 1 px stroke on the
           // right and bottom stays inside. For example, a 30×100 button gives a 28×98 path.
           Shape shape = createShape(0, 0, rect.width - 2, rect.height - 2, arc);
           if (startColor != null && endColor != null) {
               JideSwingUtilities.fillGradient(g2, shape, startColor, endColor, false);
           }
           Color borderColor = HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER.getColor();
           // Under the upgraded look and feel, the border color comes from SidePane.lineColor, and
           // a null color skips the border entirely.
           if (HSystem.upgradeLookAndFeel()) {
        	   borderColor = UIDefaultsLookup.getColor("SidePane.lineColor");
           }
           if (borderColor != null) {
               g2.setStroke(new BasicStroke(1));
               g2.setPaint(borderColor);
               g2.draw(shape);
           }

           // Restores the caller's antialiasing hint so later painting on the same Graphics is
           // unaffected.
           JideSwingUtilities.restoreShapeAntialiasing(g, antialiasingState);
       }

		private Shape createShape(int x, int y, int w, int h, int arc) {
			// The path starts at the top-left and is never closed, so draw strokes the top, right
			// and bottom edges but not the left one, while fill closes it implicitly.
			GeneralPath path = new GeneralPath();
			path.moveTo(x, y);

			if (HSystem.upgradeLookAndFeel()) {
				path.lineTo(x + w, y);
				path.lineTo(x + w, y + h);
				path.lineTo(x, y + h);
				return path;
			}

			// Rounds only the right-hand corners. With w=28, h=98 and arc=5, it runs to (23,0),
			// curves to (28,5), goes down to (28,93), curves to (23,98), then ends at (0,98).
			path.lineTo(x + w - arc, y);
			path.quadTo(x + w, y, x + w, y + arc);
			path.lineTo(x + w, y + h - arc);
			path.quadTo(x + w, y + h, x + w - arc, y + h);
			path.lineTo(x, y + h);

			return path;
		}

       protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
           AbstractButton b = (AbstractButton) c;
           boolean isHorizontal = true;
           if (JideSwingUtilities.getOrientationOf(c) == SwingConstants.VERTICAL) {
               isHorizontal = false;
           }
           ButtonModel model = b.getModel();

           FontMetrics fm = g.getFontMetrics();
           int mnemonicIndex = b.getDisplayedMnemonicIndex();
           if (!isHorizontal) {
               // Works on a copy so the translate and rotate do not leak into the caller's
               // Graphics, and the copy is disposed below.
               Graphics2D g2d = (Graphics2D) g.create();
               // x places the baseline at the text rectangle's center shifted by half the ascent:
               // x=2, width=20 and ascent 12 give 2+10+6-1=17. y starts from the bottom, and the
               // 270-degree rotation then makes the text read upward.
               int x = textRect.x + textRect.width / 2 + fm.getAscent() / 2 - 1;
               int y = c.getHeight() - textRect.y + getTextShiftOffset();
               g2d.translate(x, y);
               int angle = 270;
               g2d.rotate(Math.toRadians(angle));

               if (model.isEnabled()) {
            	   //use another 'Foreground' color when run on new LAF
            	   if (HSystem.upgradeLookAndFeel()) {
            		   g2d.setColor(UIDefaultsLookup.getColor("SidePane.foreground"));
            	   }
            	   else {
            		   g2d.setColor(getForegroundOfState(b));
            	   }
                   JideSwingUtilities.drawStringUnderlineCharAt(b, g2d, text, mnemonicIndex, 0, 0);
               }
               else {
                   Color color = UIDefaultsLookup.getColor("Button.disabledForeground");
                   // Falls back to a darker shade of the button background when no disabled
                   // foreground is defined.
                   g2d.setColor(color == null ? b.getBackground().darker() : color);
                   JideSwingUtilities.drawStringUnderlineCharAt(b, g2d, text, mnemonicIndex, 0, 0);
               }

               g2d.dispose();
           }
           else {
               // Horizontal text is left to the standard JIDE painting.
               super.paintText(g, c, textRect, text);
           }
       }
   }
}
