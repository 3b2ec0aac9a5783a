/*
 * Edits one existing generated-clock rename constraint by reusing the creation panel's creator
 * with a one-row clock list. initValues copies the constraint's clock name, master pin, master
 * clock and source objects into that single row and selects it without notifying the selection
 * listener. It then fills the name field, installs a new sample constraint built from the same
 * values, and refreshes the command text.
 */
package ui.dlg.constr.sdc;

import java.util.AbstractList;
import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstr;
import ui.utils.collection.couples.Quadruplet;
import ui.views.ProjectTab;

/**
 * Panel to edit 'create_generated_clock' constraint.
 */
public class GeneratedClockRenameEditPanel extends GeneratedClockRenameCreationPanel {
    /**
     * Constructor.
     */
    public GeneratedClockRenameEditPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel) {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    public void resetPanel() {
        // The reset is delegated only when the creator is a GeneratedClockRenameCreator; otherwise
        // nothing happens.
        if (this.m_creatorPanel instanceof GeneratedClockRenameCreator) {
            ((GeneratedClockRenameCreator) m_creatorPanel).resetPanel();
        }
    }

    @Override
    protected String getInfoMessage() {
        return "Rename Vivado auto-derived clocks on Clock Modifying Block (CMB) outputs such as MMCM, "
                + "PLL, GT, or BUFR. Clock renaming is achieved using the 'create_generated_clock' "
                + "command. Timing constraints referring directly to the original clock name will be invalidated.";
    }

    @Override
    protected AbstractSdcCreator createSdcCreator() {
        return new GeneratedClockRenameEditor();
    }

    /**
     * Panel to edit a generated clock rename constraint.
     */
    protected class GeneratedClockRenameEditor extends GeneratedClockRenameCreator {
        /**
         * Constructor.
         */
        protected GeneratedClockRenameEditor() {
            super();
        }

        @Override
        protected void createClockList() {
            // Capacity 1, because in edit mode the list holds only the row of the constraint being
            // edited.
            this.m_clockList = new ArrayList<Quadruplet<String, String, String, String>>(1);
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs) {
            // An empty list or a constraint of another type leaves the panel unchanged; only the
            // first constraint is read.
            if (!constrs.isEmpty()) {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcCreateGeneratedClockRenameConstr) {
                    SdcCreateGeneratedClockRenameConstr constrI = (SdcCreateGeneratedClockRenameConstr) sdcConstrI;
                    // cache
                    AbstractList<Quadruplet<String, String, String, String>> editClockNames =
                            new ArrayList<Quadruplet<String, String, String, String>>();
                    String clockName = new String(constrI.getClockName());
                    String masterPin = constrI.getMasterPinAsString();
                    String masterClock = constrI.getMasterClockAsString();
                    String sourceObjects = constrI.getSrcObjsAsString();
                    editClockNames.add(new Quadruplet<String, String, String, String>(clockName, masterPin,
                            masterClock, sourceObjects));
                    // add to the table and select the row without notifying the selection listener
                    this.m_clockList.clear();
                    this.m_clockList.addAll(0, editClockNames);
                    // The model is detached while setData replaces the rows and is reattached
                    // afterwards.
                    this.m_table.setModel(null);
                    this.setData(this.m_clockList);
                    this.m_table.setModel(m_tableModel);
                    // The selection listener is removed around setSelectedRow so that selecting
                    // row 0 does not trigger the listener's reaction; it is added back immediately
                    // afterwards.
                    this.m_table.getSelectionModel().removeListSelectionListener(m_listSelectionListener);
                    this.m_table.setSelectedRow(0);
                    this.m_table.getSelectionModel().addListSelectionListener(m_listSelectionListener);
                    this.m_table.repaint();
                    SdcCreateGeneratedClockRenameConstr constr = (SdcCreateGeneratedClockRenameConstr) sdcConstrI;
                    this.m_nameField.setText(constrI.getClockName());
                    // The sample is rebuilt from the cached string forms instead of reusing the
                    // loaded object; only uniquify is copied straight from the loaded constraint.
                    SdcCreateGeneratedClockRenameConstr sample = new SdcCreateGeneratedClockRenameConstr();
                    sample.setClockName(clockName);
                    sample.setMasterPin(masterPin);
                    sample.setMasterClock(masterClock);
                    sample.setSrcObjects(sourceObjects);
                    sample.setUniquify(constrI.getUniquify());
                    this.setConstraint(sample);
                    // Refreshes the command text so that it reflects the newly installed sample.
                    GeneratedClockRenameEditPanel.this.updateCommand();
                }
            }
        }
    }
}
