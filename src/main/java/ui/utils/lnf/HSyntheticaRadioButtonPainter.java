/*
 * Paints radio button indicator images for the Synthetica look and feel, and uses the stock
 * painter unless SwingUtils.isOsFontScaling() reports true. In that case it reads the theme image
 * path and animation settings for the button's state. It runs the style's text layout to find
 * where the indicator belongs and draws the state image centred there. A focus image is then drawn
 * over it when the button is focused and paints focus.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.RadioButtonPainter;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;

public class HSyntheticaRadioButtonPainter extends RadioButtonPainter{

    @Override
    public void paintRadioButtonBackground(SynthContext sc,
                              Graphics g,
                              int x,
                              int y,
                              int w,
                              int h)
    {

        if (!SwingUtils.isOsFontScaling()) {
            super.paintRadioButtonBackground(sc, g, x, y, w, h);
        }
        else {
            AbstractButton b = (AbstractButton) (sc.getComponent());
            SyntheticaState state = new SyntheticaState(sc.getComponentState());
            String propertyKey;

            String name;

            propertyKey = "Synthetica.radioButton.image";
            // Nothing is drawn when the theme defines no radio button image, or when the button
            // carries its own icon.
            if (SyntheticaLookAndFeel.get(propertyKey, b) == null) {
                return;
            }
            if (b.getIcon() != null) {
                return;
            }

            de.javasoft.plaf.synthetica.painter.UIKey key = new de.javasoft.plaf.synthetica.painter.UIKey("radioButton", state);

            Insets sInsets = new Insets(0, 0, 0, 0);
            // Both names refer to the same zero Insets object, so neither the source nor the
            // destination image gets a fixed border.
            Insets dInsets = sInsets;

            Insets insets = b.getInsets();


            String imagePath = SyntheticaLookAndFeel.getString(key.get() + ".image", b);
            if (b.hasFocus() && SyntheticaLookAndFeel.get(key.get() + ".focused.image", b) != null) {
                imagePath = SyntheticaLookAndFeel.getString(key.get() + ".focused.image", b);
            }

            // The defaults are one cycle, a delay of 50 and type 2. Under hover or press the type
            // is read again with default 1, so only an unset property changes the result.
            int cycles = SyntheticaLookAndFeel.getInt(key.get() + ".animation.cycles", b, 1);
            int delay = SyntheticaLookAndFeel.getInt(key.get() + ".animation.delay", b, 50);
            int type = SyntheticaLookAndFeel.getInt(key.get() + ".animation.type", b, 2);

            if (state.isSet(SyntheticaState.State.HOVER) || state.isSet(SyntheticaState.State.PRESSED)) {
                type = SyntheticaLookAndFeel.getInt(key.get() + ".animation.type", b, 1);
            }


            // This is the drawing area minus the button's insets; for x=0, y=0, w=100, h=20 and
            // insets of 2 on each side it gives (2, 2, 96, 16).
            Rectangle viewRect
                    = new Rectangle(x+insets.left, y+insets.top, w - insets.left - insets.right, h - insets.top - insets.bottom);
            Rectangle textRect = new Rectangle();
            Rectangle iconRect = new Rectangle();
            Icon icon;

            icon = sc.getStyle().getIcon(sc, "RadioButton.icon");

            icon = HIcon.scale(icon);

            // the layout needs non-empty text
            if (b.getText() == null || b.getText().length() == 0) {
                b.setText(" ");
            }
            // layoutText fills iconRect and textRect within viewRect from the button's alignments
            // and gap; iconRect is the area every image below is drawn into.
            sc.getStyle().getGraphicsUtils(sc)
                    .layoutText(sc, g.getFontMetrics(), b.getText(), icon, b.getHorizontalAlignment(),
                            b.getVerticalAlignment(), b.getHorizontalTextPosition(), b.getVerticalTextPosition(),
                            viewRect, iconRect, textRect, b.getIconTextGap());

            ImagePainter imagePainter = new ImagePainter(b, cycles, delay, type, state.getState(),
                    g, iconRect.x, iconRect.y, iconRect.width, iconRect.height, imagePath, sInsets, dInsets,
                    0, 0);

            // The base image is left out only while the button is pressed and also has a pressed
            // icon.
            if (!state.isSet(SyntheticaState.State.PRESSED) || b.getPressedIcon() == null) {
                imagePainter.drawCenter();
            }

            if (state.isSet(SyntheticaState.State.FOCUSED) && b.isFocusPainted()) {

                propertyKey = "Synthetica.radioButton.focus";
                if (SyntheticaLookAndFeel.get(propertyKey, b) != null) {
                    //set content
                    propertyKey = "focus.radioButton";
                    name = SyntheticaLookAndFeel.getStyleName(b);

                    // The focus animation settings come from the style named for the button, with
                    // defaults -1, 60 and 3; the overlay reuses iconRect so it lines up with the
                    // base image.
                    cycles = SyntheticaLookAndFeel.getInt(propertyKey, "animation.cycles", name, true, -1);
                    delay = SyntheticaLookAndFeel.getInt(propertyKey, "animation.delay", name, true, 60);
                    type = SyntheticaLookAndFeel.getInt(propertyKey, "animation.type", name, true, 3);
                    imagePath = SyntheticaLookAndFeel.getString("Synthetica.radioButton.focus", b);
                    //new painter
                    imagePainter = new ImagePainter(b, "", cycles, delay, type, state.getState(),
                            g, iconRect.x, iconRect.y, iconRect.width, iconRect.height, imagePath, sInsets, dInsets, 0, 0);
                    imagePainter.drawCenter();

                }

            }
        }
    }

}
