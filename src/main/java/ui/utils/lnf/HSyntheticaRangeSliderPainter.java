/*
 * Paints slider tracks for the Synthetica look and feel and gives HRangeSlider a layered track: a
 * low or high image across the whole track, picked by isInvertedColors(), then a mid image over
 * the stretch between its two values. Other sliders fall through to the inherited SliderPainter.
 * Each layer goes through paintSliderTrackKey, which resolves an orientation-suffixed image key
 * with appendDPO. It then sizes the segment from the thumb position in client properties or from a
 * value ratio, and draws it with ImagePainter.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.SliderPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.plaf.synth.SynthContext;

import ui.utils.swing.HRangeSlider;

public class HSyntheticaRangeSliderPainter extends SliderPainter{

    public static final String UI_KEY = "Synthetica.RangeSliderPainter";

    private static final String LOW_RANGE = "slider.trackMark.rangeLow";
    private static final String MID_RANGE = "slider.trackMark.rangeMid";
    private static final String HIGH_RANGE = "slider.trackMark.rangeHigh";

    public static HSyntheticaRangeSliderPainter getInstance(){
        return getInstance((SynthContext)null);
    }

    /**
     * Returns the instance cached in the inherited instances map under the resolved painter class
     * name, and creates one through the inherited getInstance when none is cached.
     */
    public static HSyntheticaRangeSliderPainter getInstance(SynthContext sc){
        SyntheticaComponentPainter instance =
                (SyntheticaComponentPainter)instances.get(getPainterClassName(sc,
                        HSyntheticaRangeSliderPainter.class, UI_KEY));
        if(instance == null){

            instance = getInstance(sc, HSyntheticaRangeSliderPainter.class, UI_KEY);
        }
        return (HSyntheticaRangeSliderPainter)instance;
    }

    /**
     * Draws one image across the whole track: the high image, or the low image when the
     * HRangeSlider reports inverted colors. The same insets serve as source and destination.
     */
    public void paintSliderTrack(JComponent c,
                                 SyntheticaState state,
                                 int orientation,
                                 Graphics g,
                                 int x,
                                 int y,
                                 int w,
                                 int h)
    {
        String imgkey = HIGH_RANGE;

        if(c instanceof HRangeSlider) {
            HRangeSlider slider = (HRangeSlider)c;
            imgkey = (slider.isInvertedColors()?LOW_RANGE:HIGH_RANGE);
        }

        String keyName = appendDPO(imgkey, -1, -1, orientation);
        de.javasoft.plaf.synthetica.painter.UIKey key = new de.javasoft.plaf.synthetica.painter.UIKey(keyName , state, "Synthetica.");

        Insets sInsets = (Insets) de.javasoft.plaf.synthetica.painter.UIKey.findProperty(c, key.get(), "image.insets", 1);

        String imagePath = resolveImagePath(key.get("image"), c);

        if (imagePath != null) {
            de.javasoft.plaf.synthetica.painter.ImagePainter imagePainter = new de.javasoft.plaf.synthetica.painter.ImagePainter(c , g, x, y, w, h,
                imagePath, sInsets, sInsets, 0, 0);
            imagePainter.draw();
        }
    }

    @Override
    public void paintSliderTrack(JComponent component, SyntheticaState state, int orientation, int value, int max, int
            min, boolean inverted, Graphics g, int x, int y, int w, int h) {

        if(component instanceof HRangeSlider) {
            HRangeSlider slider = (HRangeSlider) component;
            int lowValue = slider.getLowValue();
            int highValue = slider.getHighValue();

            if(orientation == JSlider.HORIZONTAL) {
                // This is the pixel offset of the low value along the width. For example, lowValue
                // 20 on a 0..100 slider 200 wide gives 20*200/100 = 40, and the mid segment is
                // shifted by it.
                int offset = lowValue*w/(slider.getMaximum()-slider.getMinimum());
                String imgkey = slider.isInvertedColors()?HIGH_RANGE:LOW_RANGE;
                // This is the full-track layer. The arguments land as value 0, minimum max and
                // maximum min, so val = -max and range = min - max. With min 0 and max 100 the
                // ratio is 1, and the segment spans the track when the track mark is not enabled.
                paintSliderTrackKey(component, state, imgkey, orientation, 0, max, min, inverted, g, x, y, w, h);
                // This is the mid layer. Its value is the span highValue - lowValue, drawn from
                // the shifted x; low 20 and high 60 on 0..100 give val 40 and range 100.
                paintSliderTrackKey(component, state, MID_RANGE, orientation, highValue - lowValue, min, max, inverted, g, x+offset, y, w, h);
            } else {
                int offset = lowValue*h/(slider.getMaximum()-slider.getMinimum());
                String imgkey = slider.isInvertedColors()?HIGH_RANGE:LOW_RANGE;
                paintSliderTrackKey(component, state, imgkey, orientation, 0, max, min, inverted, g, x, y, w, h);
                paintSliderTrackKey(component, state, MID_RANGE, orientation, highValue - lowValue, min, max, inverted, g, x, y-offset, w, h);
            }
        } else {
            super.paintSliderTrack(component, state, orientation, value, max, min, inverted, g, x, y, w, h);
        }
    }

    private void paintSliderTrackKey(JComponent c, SyntheticaState state, String keyName, int orientation, int value, int minimum, int maximum, boolean inverted, Graphics g, int x, int y, int w, int h){
        keyName = appendDPO(keyName, -1, -1, orientation);
        de.javasoft.plaf.synthetica.painter.UIKey key = new de.javasoft.plaf.synthetica.painter.UIKey(keyName , state, "Synthetica.");

        // Tries the orientation-specific image first, for example slider.trackMark.rangeMid.x, and
        // falls back to the plain slider.track image for the same state.
        String imagePath = super.resolveImagePath(key.get("image"), c);
        if (imagePath == null) {
            keyName = "slider.track";
            key = new de.javasoft.plaf.synthetica.painter.UIKey(keyName , state, "Synthetica.");
            imagePath = resolveImagePath(key.get("image"), c);
        }

        if (imagePath != null) {

            Insets sInsets = (Insets) de.javasoft.plaf.synthetica.painter.UIKey.findProperty(c, key.get(), "image.insets", 1);

            // The copy means the edges zeroed below change only the destination insets and leave
            // the looked-up source insets object unchanged.
            Insets dInsets = (Insets) sInsets.clone();

            key = new de.javasoft.plaf.synthetica.painter.UIKey(keyName, state);

            int cycles = SyntheticaLookAndFeel.getInt(key.get("animation.cycles"), c, 1);
            int delay = SyntheticaLookAndFeel.getInt(key.get("animation.delay"), c, 50);
            int type = SyntheticaLookAndFeel.getInt(key.get("animation.type"), c, 2);

            if (state.isSet(SyntheticaState.State.HOVER) || state.isSet(SyntheticaState.State.PRESSED)) {
                type = SyntheticaLookAndFeel.getInt(key.get("animation.type"), c, 1);
            }

            int val, range;

            val = value - minimum;
            // When maximum equals minimum the range becomes val, and the next check turns a zero
            // range into 1 so the divisions below cannot fail.
            range = (maximum == minimum) ? val : maximum - minimum;

            // When enabled, the segment length follows the thumb position stored in client
            // properties; otherwise it is the track length times val / range.
            boolean enabled = c.isEnabled() && isSliderTrackMarkEnabled(c);

            if (range == 0) {
                range = 1; // avoid ArithmeticException: / by zero
            }

            if (orientation == JSlider.HORIZONTAL) {

                int thumbWidth = (Integer) SyntheticaLookAndFeel.getClientProperty("Synthetica.thumbWidth", c
                    , SyntheticaLookAndFeel.getInt("Synthetica.slider.thumb.width", c, 10, true));

                int thumbX = (Integer) SyntheticaLookAndFeel.getClientProperty("Synthetica.thumbX", c, 0);

                // The thumb width is taken off the track and half a thumb is added back, so a
                // segment ends at the thumb centre. With w 200, thumb 10, val 40 and range 100,
                // this gives 190*40/100 + 5 = 81 when not enabled.
                w -= thumbWidth;
                // The track fills from the left when not inverted in a left-to-right component, or
                // when inverted in a right-to-left one; otherwise it fills from the right.
                if (!inverted ^ !c.getComponentOrientation().isLeftToRight()) {
                    //Left to right
                    w = enabled ? (thumbX - x) + thumbWidth / 2 : w * val / range + thumbWidth / 2;
                    dInsets.right = 0;

                } else {
                    //Right to left

                    int w_ = enabled ? (w + x - thumbX) + thumbWidth / 2 : w * val / range + thumbWidth / 2;

                    // Moves x so the segment's right edge stays at the original x + w, because the
                    // thumb width taken off w is added back.
                    x += w - w_ + thumbWidth;
                    w = w_;
                    dInsets.left = 0;
                }
            } else {
                int thumbWidth = (Integer) SyntheticaLookAndFeel.getClientProperty("Synthetica.thumbHeight", c
                    , SyntheticaLookAndFeel.getInt("Synthetica.slider.thumb.height", c, 10, true));

                int thumbX = (Integer) SyntheticaLookAndFeel.getClientProperty("Synthetica.thumbY", c, 0);

                h -= thumbWidth;

                // A non-inverted vertical track fills from the bottom, and y is moved so the
                // bottom edge stays at the original y + h.
                if (!inverted) {

                    //Inverted painting of track
                    int w_ = enabled ? (h + y - thumbX) + thumbWidth / 2 : h * val / range + thumbWidth / 2;

                    y += h - w_ + thumbWidth;
                    h = w_;
                    dInsets.top = 0;
                } else {
                    h = enabled ? (thumbX - y) + thumbWidth / 2 : h * val / range + thumbWidth / 2;
                    dInsets.bottom = 0;
                }
            }

            de.javasoft.plaf.synthetica.painter.ImagePainter imagePainter = new de.javasoft.plaf.synthetica.painter.ImagePainter(c, "track", cycles, delay, type, state.getState(), g, x, y, w, h,
                imagePath, sInsets, dInsets, 0, 0);
            imagePainter.draw();
        }
    }

    private boolean isSliderTrackMarkEnabled(JComponent c) {
        return SyntheticaLookAndFeel.getBoolean("Synthetica.slider.hoverAndPressed.enabled", c, false)
            || SyntheticaLookAndFeel.getBoolean("Synthetica.slider.trackMark.enabled", c, false);
    }

    /**
     * Adds at most one suffix, with a direction taking priority over a position and a position
     * over the orientation. Callers here pass -1 for both, so only .x or .y is added; unknown
     * values add nothing.
     */
    private String appendDPO(String componentKey, int direction, int position, int orientation) {
        StringBuilder sb = new StringBuilder(componentKey);

        if (direction >= 0) {
            if (direction == SwingConstants.NORTH) {
                sb.append(".up");
            } else if (direction == SwingConstants.SOUTH) {
                sb.append(".down");
            } else if (direction == SwingConstants.WEST) {
                sb.append(".left");
            } else if (direction == SwingConstants.EAST) {
                sb.append(".right");
            }
        } else if (position >= 0) {
            if (position == SwingConstants.TOP) {
                sb.append(".top");
            } else if (position == SwingConstants.LEFT) {
                sb.append(".left");
            } else if (position == SwingConstants.BOTTOM) {
                sb.append(".bottom");
            } else if (position == SwingConstants.RIGHT) {
                sb.append(".right");
            }
        } else if (orientation >=0) {
            if (orientation == SwingConstants.HORIZONTAL) {
                sb.append(".x");
            } else if (orientation == SwingConstants.VERTICAL) {
                sb.append(".y");
            }
        }
        return sb.toString();
    }
}
