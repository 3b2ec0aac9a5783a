/*
 * Internal frame that shows an IP component's symbol through a CoreSymbolView. The constructor
 * builds the view for the component, lays out its canvas with a vertical and a horizontal scroll
 * bar that are attached to that view, and then loads the symbol. The frame reports the canvas size
 * as its own size.
 */
package ui.dlg.packager.wizards;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import ui.data.coregen.IPComponentDefinition;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.core.CoreSymbolView;

public class PeripheralIPSymbol extends HInternalFrame {

    /**
     * Created in the constructor before createPanel, which reads its NL view component to lay out
     * the canvas and attach the scroll bars.
     */
    private CoreSymbolView m_ipSymbolView;


    public PeripheralIPSymbol(IPComponentDefinition ipComponent, ProjectTab projectTab) {
        super(PAViews.IPSYMBOL, projectTab);
        m_ipSymbolView = new CoreSymbolView(ipComponent, "");
        createPanel();
        // Loaded only after the panel exists, so the symbol is drawn into a canvas that is already
        // in place.
        loadIPSymbol();
    }

    public CoreSymbolView getCoreSymbolView() {
        return m_ipSymbolView;
    }

    public void loadIPSymbol() {
        m_ipSymbolView.loadIPSymbol();
    }


    /**
     * Grid layout: the canvas at (0,0) fills both ways and takes all extra space, the vertical bar
     * sits at (1,0) and the horizontal bar at (0,1).
     */
    private void createPanel() {

        // use gridbaglayout
        JPanel panel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        panel.setLayout(gb);

        // main canvas
        addWithConstraints(panel, m_ipSymbolView.getNLViewComponent().getNLView(), gb,
                c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);

        // scroll bars
        JScrollBar vsb = new JScrollBar(JScrollBar.VERTICAL, 8 * 16, 10, 0, 255) {
            // The name is built from the frame's name on each call, so it follows later renames of
            // the frame.
            public String getName() {
                return PeripheralIPSymbol.this.getName() + "_vscrollBar";
            }
        };
        JScrollBar hsb = new JScrollBar(JScrollBar.HORIZONTAL, 8 * 16, 10, 0, 255) {
            public String getName() {
                return PeripheralIPSymbol.this.getName() + "_hscrollBar";
            }
        };

        // Both bars start at 128 (8 * 16) with extent 10 in the range 0..255, so their value can
        // go up to 245.
        addWithConstraints(panel, vsb, gb, c, GridBagConstraints.VERTICAL, 0.0,
                1.0, 1, 0);
        // Each bar is registered with the NL view and passed to registerScrollbarUpdate below.
        m_ipSymbolView.getNLViewComponent().getNLView().addAdjustable(vsb);

        addWithConstraints(panel, hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0,
                0.0, 0, 1);
        m_ipSymbolView.getNLViewComponent().getNLView().addAdjustable(hsb);

        m_ipSymbolView.getNLViewComponent().registerScrollbarUpdate(vsb, hsb, null);

        add(panel);

    }

    /**
     * A single GridBagConstraints is reused. Each call sets only fill, weights and grid position,
     * and other fields keep earlier values. GridBagLayout.setConstraints stores a copy, so later
     * edits to c do not change components already added.
     */
    private void addWithConstraints(JPanel container, Component comp,
                                    GridBagLayout gb,
                                    GridBagConstraints c, int fill, double wx,
                                    double wy, int x, int y) {

        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        container.add(comp);

    }


    /**
     * Reports the canvas size rather than the frame's own size.
     */
    public Dimension getSize() {
        return m_ipSymbolView.getNLViewComponent().getNLView().getSize();
    }
}
