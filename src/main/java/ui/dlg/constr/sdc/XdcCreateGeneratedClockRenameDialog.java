/*
 * Dialog for renaming auto-derived clocks that adds an Apply button, so several renames can be
 * committed without closing. Apply and OK both start the base validation task. When it ends,
 * taskEnded either adds the constraint and stays open, or lets the base close the dialog. The
 * panel is reset after each pass, and updateApplyStatus keeps both buttons disabled until the
 * panel's table has a selected row and a new name.
 */
package ui.dlg.constr.sdc;

import java.awt.event.ActionEvent;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class XdcCreateGeneratedClockRenameDialog
    extends XdcCreationDialog
{
    public XdcCreateGeneratedClockRenameDialog(FloorplanTab fpTab) {
        // APPLY_OK_CANCEL_OPTION supplies the Apply button that onApply, actionPerformed and
        // updateApplyStatus work with.
        super(fpTab, XdcType.RENAME_AUTO_DERIVED_CLOCK, BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
        setPreferredWidth(SwingUtils.scaleSize(700f));
    }

    @Override
    public void showDialog(int relX, int relY) {
        // Resetting before each show clears the last rename and recomputes the button states, so a
        // reopened dialog never starts with Apply or OK enabled from an earlier session.
        resetCreationPanel();
        super.showDialog(relX, relY);
    }

    @Override
    protected void onApply() {
        super.onApply();
        // Validation runs asynchronously and reports back to taskEnded, which adds the constraint
        // while isApply() is true.
        validateConstraint();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        if (e.getActionCommand().equals("apply")) {
            // Apply is disabled after a press so the same rename cannot be queued twice; update()
            // enables it again once the panel reports a new selection and name.
            getApplyButton().setEnabled(false);
        }
    }

    @Override
    public void onOK() {
        // Both flags are cleared before the base onOK starts validation, so that isApply() reads
        // false in taskEnded and the closing path is taken.
        setOK(false);
        setApply(false);
        super.onOK();
    }

    protected void resetCreationPanel() {
        if (m_creationPanel instanceof GeneratedClockRenameCreationPanel) {
            ((GeneratedClockRenameCreationPanel)m_creationPanel).resetPanel();
        }
        updateApplyStatus();
    }

    public void update() {
        // The panel or its creator may not exist yet, or cleanup may have nulled the panel, so
        // updates arriving then are ignored.
        if (m_creationPanel == null || m_creationPanel.getSdcCreator() == null)  {
            return;
        }

        updateApplyStatus();
    }

    /**
     * Enables Apply and OK together only when the creator's table has rows, one is selected and
     * the new clock name is non-empty. For example, a table of 3 rows with no selection leaves
     * both disabled. The casts assume the panel from createCreationPanel.
     */
    private void updateApplyStatus() {
    	if (((GeneratedClockRenameCreationPanel.GeneratedClockRenameCreator)m_creationPanel.getSdcCreator()).getTableSize() == 0) {
    		getApplyButton().setEnabled(false);
    		getOkButton().setEnabled(false);
    	} else if (((GeneratedClockRenameCreationPanel.GeneratedClockRenameCreator)m_creationPanel.getSdcCreator()).isSelectionEmpty() ||
                ((GeneratedClockRenameCreationPanel)m_creationPanel).getNewClockName().isEmpty()) {
        	getApplyButton().setEnabled(false);
        	getOkButton().setEnabled(false);
        } else {
            getApplyButton().setEnabled(true);
            getOkButton().setEnabled(true);
        }
    }

    @Override
    protected AbstractSdcCreationPanel createCreationPanel() {
        return new GeneratedClockRenameCreationPanel(m_fpTab, this, false /*showAllSwitchInfo*/);
    }

    @Override
    public void taskEnded(int state) {
        // Nothing happens when validation says not to continue, so the dialog stays open for
        // correction. On success an Apply adds the constraint in place, while OK goes through the
        // base handler, which closes the dialog and adds it.
        if (m_validationTask.okToContinueToNextTask()) {
            if (isApply()) {
                addConstraint();
            } else {
                super.taskEnded(state);
            }
            resetCreationPanel();
        }
    }

}
