/*
 * Paints JIDE split pane dividers for Synthetica. It gives an optional background fill and, when
 * HSystem.upgradeLookAndFeel() is true, a fill or line pattern chosen by divider kind. The
 * Synthetica divider foreground is painted for every divider except thin ones, and a one-pixel
 * gripper line is drawn on request. Report dividers get their line from
 * drawHSyntheticaReportSplitPaneDivider, which reads the y position the divider computed at
 * construction.
 */
package ui.utils.lnf;

import com.jidesoft.dashboard.Dashboard;
import com.jidesoft.docking.ContainerContainerDivider;
import com.jidesoft.plaf.basic.Painter;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.SyntheticaPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;

public class HSyntheticaSplitPanePainter implements Painter {

    @Override
    public void paint(JComponent c, Graphics g, Rectangle rect, int orientation, int state) {
        // The orientation passed in is swapped, so VERTICAL becomes HORIZONTAL and any other value
        // becomes VERTICAL, for the thin-divider lines and the foreground call; the gripper below
        // still uses the original value.
        int orient = orientation == SwingConstants.VERTICAL ? SwingConstants.HORIZONTAL : SwingConstants.VERTICAL;
        SynthContext synthContext = SyntheticaLookAndFeel.createContext(c, Region.SPLIT_PANE, state);

        // Opaque dividers get a full background fill first, using the default panel background
        // when the component has none.
        if (c.isOpaque()) {
            Color color = c.getBackground();

            if (color == null) {
                color = HColorUtils.getDefaultPanelBackground();
            }
            g.setColor(color);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
        if (HSystem.upgradeLookAndFeel()) {
            // The branches below choose the fill colour by divider kind; the thin divider branch
            // draws lines instead and clears draw so no fill follows.
            boolean draw = true;
            if(c instanceof ResizableGadgetComponent.ResizePanel) {
                g.setColor(HColorUtils.getDefaultPanelBackground());
            }
            else if(c instanceof ContainerContainerDivider) {
                g.setColor(UIManager.getColor("JideSplitPaneDivider.background.MainWorkspace"));
            }
            else if(c instanceof HSplitPane.ThinSplitPaneDivider) {
                ((Graphics2D)g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
                JideSplitPane jideSplitPane = (JideSplitPane)c.getParent();
                // Finds this divider's index among the parent split pane's dividers; the panes at
                // that index and the next lie on either side of it.
                int indexOfDivider = -1;
                for(int i = 0; i < jideSplitPane.getDividerLocations().length; i++) {
                    if(jideSplitPane.getDividerAt(i) == c){
                        indexOfDivider = i;
                        break;
                    }
                }
                Component prevComponent = jideSplitPane.getPaneAt(indexOfDivider);
                Component nextComponent = jideSplitPane.getPaneAt(indexOfDivider + 1);
                Color bg1 = prevComponent.getBackground();
                Color bg2 = nextComponent.getBackground();
                // Draws three lines: the first pane's background, the thick border colour one
                // pixel in, and the second pane's background at the far edge.
                if(orient == SwingConstants.HORIZONTAL) {
                    g.setColor(bg1);
                    g.drawLine(rect.x, rect.y, rect.x, rect.height);
                    g.setColor(HColorUtils.getSyntheticaThickBorderColor());
                    g.drawLine(rect.x + 1, rect.y, rect.x + 1, rect.height);
                    g.setColor(bg2);
                    g.drawLine(rect.width - 1, rect.y, rect.width - 1, rect.height);
                }
                else {
                    g.setColor(bg1);
                    g.drawLine(rect.x, rect.y, rect.width, rect.y);
                    g.setColor(HColorUtils.getSyntheticaThickBorderColor());
                    g.drawLine(rect.x, rect.y + 1, rect.width, rect.y + 1);
                    g.setColor(bg2);
                    g.drawLine(rect.x, rect.height - 1, rect.width, rect.height - 1);
                }
                draw = false;
            }
            else if(c instanceof HSyntheticaReportSplitPaneDivider) {
                drawHSyntheticaReportSplitPaneDivider(c, g, rect);
            }
            else if (c instanceof JideSplitPaneDivider 
                     && c.getParent() != null 
                     && c.getParent().getParent() instanceof Dashboard) {
                g.setColor(HColorUtils.getDefaultPanelBackground());
            }
            else {
                g.setColor(UIManager.getColor("JideSplitPaneDivider.color"));
            }
            if(draw) {
                g.fillRect(rect.x, rect.y, rect.width, rect.height);
            }
        }
        else {
            if(c instanceof HSyntheticaReportSplitPaneDivider) {
                drawHSyntheticaReportSplitPaneDivider(c, g, rect);
            }
        }

        // Thin dividers, including report dividers as a subclass, skip the Synthetica foreground.
        if(!(c instanceof HSplitPane.ThinSplitPaneDivider)) {
            SyntheticaPainter.getInstance().paintSplitPaneDividerForeground(synthContext, g, rect.x, rect.y, rect.width, rect.height, orient);
        }

        Object paintGripper = c.getClientProperty("paintGripper");
        // Only a Boolean true paintGripper client property draws the gripper: a scaled one-pixel
        // line just inside the top edge for VERTICAL, otherwise just inside the left edge.
        if (paintGripper instanceof Boolean && (Boolean) paintGripper) {
            Color color = UIManager.getColor("JideSplitPaneDivider.gripperBackground");

            g.setColor(color);
            ((Graphics2D)g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
            if (orientation == SwingConstants.VERTICAL) {
                g.drawLine(rect.x, rect.y + 1, rect.x + rect.width, rect.y + 1);
            }
            else {
                g.drawLine(rect.x + 1, rect.y, rect.x + 1, rect.y + rect.height);
            }
        }
    }

    /**
     * Fills a band as thick as the scaled thin border thickness at the divider's stored line y,
     * starting at x 0 across the full width, then draws a one-pixel line down the right edge.
     */
    private void drawHSyntheticaReportSplitPaneDivider(JComponent c, Graphics g, Rectangle rect) {
        g.setColor(HColorUtils.getSyntheticaThickBorderColor());
        int liney = ((HSyntheticaReportSplitPaneDivider)c).getLineDecorY();
        int thickness = SwingUtils.scaleSize(UIManager.getInt("HSynthetica.borderThickness.thin"));
        g.fillRect(0, liney, rect.width, thickness);
        ((Graphics2D)g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
        g.drawLine(rect.width - 1, rect.y, rect.width - 1, rect.height);
    }
}
