/*
 * Supplies tab colors for a JideTabbedPane. An unselected tab whose component is flagged through
 * LookAtMe cycles through a precomputed 40-color pulse, indexed by the step that
 * LookAtMeContainer's timer advances. Painting a selected flagged tab switches its attention off.
 * Outside the Windows look and feel, other tabs use the superclass colors.
 */
package ui.utils.jide.lookatme;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import ui.utils.jide.HTabColorProvider;
import ui.utils.lnf.HLookAndFeel;

/**
 * Tab color provider that animates the background of unselected tabs
 * whose component asks for the user's attention.
 */
public class LookAtMeTabColorProvider extends HTabColorProvider
{

    /**
     * Length of the color cycle; LookAtMeContainer wraps its animation index at this value.
     */
    public final static int ms_maxIndex = 40;

    private ArrayList<Color> m_colorList = new ArrayList<Color>(ms_maxIndex);

    public LookAtMeTabColorProvider(JideTabbedPane pane)
    {
        super(pane);
        // init colors
        initColors();
    }

    /**
     * Builds a pulse of 20 colors fading from white toward the base color, then 20 fading from the
     * base color back toward white. Non-Windows example: i=10 in the first loop gives factor 0.5,
     * so green = (255-208)*0.5+208 = 231 after truncation. i=0 in the second loop gives the base
     * color 255,208,145.
     */
    private void initColors() {
        boolean isWindows = HLookAndFeel.isWindowsLNF();
        int red = (isWindows) ? 250 : 255;
        int green = (isWindows) ? 150 : 208;
        int blue = (isWindows) ? 48 : 145;
        int max = ms_maxIndex / 2;
        for (int i = 0; i < max; i++) {
            float correctionFactor = 1.0f - (i * (1.0f / max));
            float r = ((255 - red) * correctionFactor) + red;
            float g = ((255 - green) * correctionFactor) + green;
            float b = ((255 - blue) * correctionFactor) + blue;
            m_colorList.add(new Color((int) r, (int) g, (int) b));
        }
        for (int i = 0; i < max; i++) {
            float correctionFactor = 0.0f + (i * (1.0f / max));
            float r = ((255 - red) * correctionFactor) + red;
            float g = ((255 - green) * correctionFactor) + green;
            float b = ((255 - blue) * correctionFactor) + blue;
            m_colorList.add(new Color((int) r, (int) g, (int) b));
        }
    }

    @Override
    public Color getBackgroundAt(int tabIndex) {

        Component comp = m_tabbedPane.getComponentAt(tabIndex);
        // Merely painting the selected tab clears its flag, stops its timer and resets its index.
        if (m_tabbedPane.getSelectedIndex() == tabIndex) {
            if (comp instanceof LookAtMe) {
                LookAtMeContainer.sharedInstance().setLookAtMe((LookAtMe)comp, false);
            }
        }
        else {
            if (comp instanceof LookAtMe && ((LookAtMe)comp).isLookAtMe()) {
                int idx = LookAtMeContainer.sharedInstance().getIndex((LookAtMe)comp);
                final Color color = m_colorList.get(idx);
                return color;
            }
        }
        // Reached for selected tabs and for unflagged tabs. Under the Windows look and feel this
        // returns null instead of the superclass color.
        return (HLookAndFeel.isWindowsLNF()) ? null : super.getBackgroundAt(tabIndex);
    }

    @Override
    public Color getForegroundAt(int tabIndex) {
        return (HLookAndFeel.isWindowsLNF()) ? null : super.getForegroundAt(tabIndex);
    }

    @Override
    public float getGradientRatio(int tabIndex) {
        return (HLookAndFeel.isWindowsLNF()) ? 1.0f : super.getGradientRatio(tabIndex);
    }
}
