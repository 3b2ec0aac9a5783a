/*
 * Lays out an XPG_GTWidgetView in a grid cell that takes all extra space, with a vertical scroll
 * bar to its right and a horizontal one beneath it. Both bars are handed to the view as
 * adjustables. update shows or hides the panel and refreshes the view only while it is visible.
 * The panel adds itself to the dialog layout as one entry, has no tool tip and reports no
 * identifier.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.XPG_GuiGTWidget;
import ui.xpeguajni.XPG_JModel;

public class XPG_GTWidget extends HPanel implements XPG_Control {

    XPG_JModel _model;
    private XPG_GTWidgetView _view = null;
    private XPG_GuiGTWidget _gtguiwidget = null;

    /**
     * The constructor initializes the screen view and scroll bars
     */
    public XPG_GTWidget(XPG_JModel model, XPG_GuiGTWidget gtWidget) {
        _model = model;
        _gtguiwidget = gtWidget;
        _model.addListener(this);

        // One constraints object serves all three components; GridBagLayout.setConstraints stores
        // a copy, so each call can overwrite its fields.
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(gb);

        _view = new XPG_GTWidgetView(_model, gtWidget);

        addWithConstraints(_view, gb, c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);

        // Starts at 128 with extent 10 over 0..255, so the highest value a user can scroll to is
        // 245.
        JScrollBar vsb = new JScrollBar(SwingConstants.VERTICAL, 128, 10, 0, 255) {
            public String getName() {
                return "A_vscrollBar";
            }
        };

        JScrollBar hsb = new JScrollBar(SwingConstants.HORIZONTAL, 128, 10, 0, 255) {
            public String getName() {
                return "A_hscrollBar";
            }
        };

        // Column 1, row 0: it only grows vertically, next to the view.
        addWithConstraints(vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
        _view.addAdjustable(vsb);

        // Column 0, row 1: it only grows horizontally, under the view.
        addWithConstraints(hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
        _view.addAdjustable(hsb);

        update(_model);
    }

    private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill, double wx, double wy, int x, int y) {
        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        add(comp);
    }

    // --- XPG_Control: see XPG_Control for java doc ---
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical,
                           boolean row, boolean indent, String constraints,
                           String szVerticalConstraints, String szIndentConstraints) {
        vInnerComps.add(new XPG_GuiComponent(this, row || vertical, false,
                                             indent ? 1 : 0,
                                             1));
    }

    // --- XPG_Control: see XPG_Control for java doc ---
    public void updateToolTip(XPG_JModel model) {
    }

    /**
     * The update method sets whether the GT Widget is visible or not.
     */
    public void update(XPG_JModel model) {
        // While hidden, the view is not updated at all.
        if (_gtguiwidget.getVisible() == true) {
            setVisible(true);
            _view.update(_model);
        } else {
            setVisible(false);
        }
    }

    // --- XPG_Control: see XPG_Control for java doc ---
    public String getUUID() {
        return null;
    }
}
