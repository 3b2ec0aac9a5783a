package ui.utils.lnf;

import com.jidesoft.plaf.basic.BasicRangeSliderUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;

/**
 * Range slider of the theme: drawn without the focus rectangle.
 */
public class HSyntheticaRangeSliderUI extends BasicRangeSliderUI {

    public HSyntheticaRangeSliderUI(JSlider slider) {
        super(slider);
    }

    public static ComponentUI createUI(JComponent c) {
        // This is the factory Swing calls. The component must be a JSlider, or the cast fails.
        return new HSyntheticaRangeSliderUI((JSlider) c);
    }

    /**
     * The body is empty so that no focus rectangle is drawn over the slider.
     */
    @Override
    public void paintFocus(Graphics g) {
        // no focus rectangle
    }
}
