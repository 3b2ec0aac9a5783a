/*
 * A titled panel of checkboxes for generating a netlist and constraints, both checked at first,
 * with an optional pair of exclusive radio buttons for exporting fixed or all placement. The
 * owning dialog reads the public fields directly. When allowUcfExport is false, the constraints
 * box and the placement buttons are unchecked and hidden. Otherwise, toggling the constraints box
 * enables or disables both placement buttons.
 */
package ui.dlg.device.view.floorplan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Panel to select the file types to generate
 */
public class FileTypesToGeneratePanel extends GridPanel {

    /**
     * These fields are public so the caller can read the user's choices after the dialog closes.
     */
    public HCheckBox m_genNetlistCB;
    public HCheckBox m_genConstraintsCB;
    /**
     * This field and m_allPlacementRB are assigned only when placementOptions is true. Otherwise
     * they stay null, and callers must check before use.
     */
    public HRadioButton m_fixedPlacementRB;
    public HRadioButton m_allPlacementRB;

    public FileTypesToGeneratePanel(boolean allowUcfExport, boolean placementOptions) {
        HTitledBorder titledBorder = new HTitledBorder("File types to generate");
        setBorder(titledBorder);

        m_genNetlistCB = createCheckBox(0, 0, "Netlist (EDIF)", true, PAResourceEtoH.FileTypesToGeneratePanel_NETLIST, true, true);

        m_genConstraintsCB = createCheckBox(0, 1, "Constraints (UCF)", true, PAResourceEtoH.FileTypesToGeneratePanel_CONSTRAINTS, true, true);
        if (!allowUcfExport) {
            // The box is unchecked as well as hidden, so a caller reading isSelected gets false
            // for a format it may not export.
            m_genConstraintsCB.setSelected(false);
            m_genConstraintsCB.setVisible(false);
        }

        if (placementOptions) {
            // The group makes the two placement buttons exclusive. Fixed placement is the one
            // created as selected.
            ButtonGroup grp = new ButtonGroup();
            m_fixedPlacementRB = createRadioButton(0, 2, "Export only fixed placement", PAResourceEtoH.FileTypesToGeneratePanel_EXPORT_ONLY_FIXED_PLACEMENT, grp, true, true, true);
            m_fixedPlacementRB.indent();
            m_allPlacementRB = createRadioButton(0, 3, "Export all placement", PAResourceEtoH.FileTypesToGeneratePanel_EXPORT_ALL_PLACEMENT, grp, true, false, true);
            m_allPlacementRB.indent();
            if (!allowUcfExport) {
                m_fixedPlacementRB.setSelected(false);
                m_fixedPlacementRB.setVisible(false);

                m_allPlacementRB.setSelected(false);
                m_allPlacementRB.setVisible(false);
            }

            // The listener is attached only when constraints can be exported. It fires only on
            // user clicks, and the buttons start enabled to match the initially checked box.
            if (allowUcfExport) {
                m_genConstraintsCB.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        m_fixedPlacementRB.setEnabled(m_genConstraintsCB.isSelected());
                        m_allPlacementRB.setEnabled(m_genConstraintsCB.isSelected());
                    }
                });
            }
        }
    }
}
