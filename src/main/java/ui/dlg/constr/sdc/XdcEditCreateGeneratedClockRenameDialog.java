/*
 * Editing dialog for an existing auto-derived clock rename, using a wider edit panel instead of
 * the creation panel. Its onOK replaces the base handler: it checks the new clock name locally
 * and, if the name is legal, commits the table values and closes. Otherwise it shows an error
 * popup and leaves the dialog open for correction.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditCreateGeneratedClockRenameTableModel;

public class XdcEditCreateGeneratedClockRenameDialog
    extends XdcEditDialog
{
    public XdcEditCreateGeneratedClockRenameDialog(FloorplanTab fpTab) {
        super(fpTab, XdcType.RENAME_AUTO_DERIVED_CLOCK);
        setPreferredWidth(SwingUtils.scaleSize(700f));
    }

    @Override
    protected AbstractSdcCreationPanel createCreationPanel() {
        // An edit panel, not the rename creation panel, so onOK has to check its type before
        // reading the new name.
        return new GeneratedClockRenameEditPanel(m_fpTab, this, false /*showAllSwitchInfo*/);
    }

    @Override
    public void showDialog(int relX, int relY) {
        super.showDialog(relX, relY);
    }

    @Override
    protected void commitValues(TableModel model, int row, SdcGuiConstrBase oldConstr) {
        // The commit happens only when the old constraint is a rename constraint and the model is
        // the rename table model.
        if (oldConstr instanceof SdcCreateGeneratedClockRenameConstr && model instanceof EditCreateGeneratedClockRenameTableModel) {
            (( EditCreateGeneratedClockRenameTableModel ) model).commitValues(row, oldConstr);
        }
    }

    /**
     * super.onOK is not called, so whatever the base handler does on OK does not run for this
     * dialog.
     */
    @Override
    public void onOK() {
        // The flag stays false when the panel is of another type or the name is null or empty; all
        // of these lead to the error popup.
        Boolean newClockNameValid = false;
        if (m_creationPanel instanceof GeneratedClockRenameEditPanel) {
            GeneratedClockRenameEditPanel clockEditPanel = (GeneratedClockRenameEditPanel)m_creationPanel;
            String newClockName = clockEditPanel.getNewClockName();
            if (newClockName!= null && !newClockName.isEmpty()) {
                // Legality is decided by Strings.isLegalObjectName; the error text below describes
                // the rule to the user.
                newClockNameValid = Strings.isLegalObjectName(newClockName);
            }
        }

        if (newClockNameValid) {
            // The dialog is marked OK and hidden before the values are committed, and it is closed
            // only after the commit has run.
            m_isOK = true;
            setVisible(false);
            commitValues();
            closeDialog();
        } else {
            String tip = "Tcl object names cannot contain white space or any of the following characters: { } \\\\ $ * ? # ;";
            String errorMessage = "Tcl object names cannot contain white space or any of the following characters: { } \\\\ $ * ? # ;";
            MessageWithOptionDialog errorPopup = new MessageWithOptionDialog(this,
                                                                             0,
                                                                             errorMessage,
                                                                             getTitle(),
                                                                             true,
                                                                             BaseDialog.OptionType.OK_OPTION,
                                                                             PAResourceTtoZ.XdcEditCreateGeneratedClockRenameDialog_TCL_OBJECT_NAMES_CANNOT_CONTAIN_WHITE) {};
            // The popup is shown without its check box, with a single OK button, and the edit
            // dialog stays open so the name can be fixed.
            errorPopup.hideCheckBox();
            errorPopup.showDialog(false);
        }
    }
}
