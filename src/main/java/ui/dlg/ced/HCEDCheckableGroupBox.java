/*
 * Stacks a group box and a check box in a JLayeredPane, so that the check box covers the group
 * box's title. Both parts must be set through setGroupBox and setCheckBox before drawLayeredPane
 * builds anything. Each call empties any previous pane and creates a new one. The group box sits
 * on layer 0 at its preferred size, and a transparent panel holding the check box sits on layer 1,
 * 12 pixels down.
 */
package ui.dlg.ced;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import ui.frmwork.HCEDGuiCommon;
import ui.frmwork.HCEDTemplate;

public class HCEDCheckableGroupBox extends HCEDBasePanel  implements HCEDControl{
    HCEDBasePanel   grpBox = null;
    int _width;
    int _height;

    protected JLayeredPane lpane = null;
    HCEDCheckBox chkBox = null;

    public HCEDCheckableGroupBox(HCEDTemplate template, HCEDGuiCommon guiControlledPane) {
        super(template, guiControlledPane);
    }

    public JLayeredPane getLayeredPane() {
        return ( lpane);
    }

    public void setGroupBox(HCEDBasePanel gBox) {
        grpBox = gBox;
    }
    public HCEDBasePanel getGroupBox() {
        return ( grpBox);
    }

    public void setCheckBox(HCEDCheckBox cBox) {
        chkBox = cBox;
    }

    public HCEDCheckBox getCheckBox() {
        return ( chkBox);
    }


    /**
     * If either part is missing, the old pane is emptied and kept, and no new pane is built.
     */
    protected void drawLayeredPane() {

        if (lpane != null) {
            lpane.removeAll();
        }

        if ((grpBox == null) || (chkBox == null))
            return;
        lpane = new JLayeredPane();

        int _width = 0;
        int _height = 0;

        if (grpBox != null) {
            // The blank title reserves the border's title band, which the check box then covers.
            grpBox.setBorder(getTitledBorder(" "));
            grpBox.getContainer().setBackground(null);
            // Adds a 5-pixel strut at the top of the group box's own container.
            grpBox.getContainer().add(Box.createVerticalStrut(5),  BorderLayout.NORTH);
            grpBox.setOpaque(true);
            _width = grpBox.getPreferredSize().width;
            _height = grpBox.getPreferredSize().height;
            lpane.add(grpBox, Integer.valueOf(0), 0);
            grpBox.setBounds(0, 0, _width, _height);
        }

        // Adds 5 pixels of width and 10 of height, so a 200 by 100 group box gives a 205 by 110
        // pane.
        lpane.setPreferredSize(new Dimension(_width + 5, _height + 10));
        JPanel tpane = new JPanel(new BorderLayout());

        // the checkbox overlays the group box title
        tpane.add(chkBox, BorderLayout.PAGE_START);
        // The check box panel gets its preferred size, placed 12 pixels down from the top-left
        // corner.
        tpane.setBounds(0, 12, chkBox.getPreferredSize().width, chkBox.getPreferredSize().height);
        // The non-opaque panel lets the group box border show around the check box.
        tpane.setOpaque(false);
        // Layer 1 is painted above the group box on layer 0.
        lpane.add(tpane, Integer.valueOf(1), 0);
    }


    @Override
    public void addControl(HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String szConstraints, String szVerticalConstraints, String szIndentConstraints) {
    }

    public String getUUID() {
        return super.getUUID();
    }

}
