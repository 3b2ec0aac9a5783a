/*
 * A dialog for picking pblocks, an export directory and the file types to write, which then runs
 * the floorplan export as a progress-tracked task. The constructor copies the caller's pblock list
 * without the root pblock, and createActionContent builds the directory chooser, the file-type
 * panel and the pblock chooser. Changes in the chooser replace m_pblockList with a new list. onOK
 * checks the selection, resolves the directory and starts ExportFloorplanTask. The task reads the
 * checkbox state and the stored m_dirName and passes them to
 * FloorplanSwigCommands.exportFloorplan.
 */
package ui.dlg.device.view.floorplan.pblock.dialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ui.cmd.floorplan.FloorplanSwigCommands;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.view.floorplan.FileTypesToGeneratePanel;
import ui.dlg.device.view.floorplan.MultiSelectableChooserPanel;
import ui.dlg.device.view.floorplan.pblock.panel.MultiPblockChooserPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class ExportPblockDialog extends BaseMsgDialog {

    /**
     * Set in the constructor before init() runs, because the content-building methods read the
     * floorplan's project, design and root pblock.
     */
    protected PAFloorplan m_floorplan;
    private MultiPblockChooserPanel m_pblockChooser;
    /**
     * Holds the pblocks to export; the chooser listener replaces it with a fresh list on every
     * update, and getPblocks returns it as is.
     */
    private ArrayList<Pblock> m_pblockList;
    private FloorplanTab m_fpTab;
    private HFileChooserPanel m_dirNameCP;
    private FileTypesToGeneratePanel m_genPanel;
    /**
     * Filled by onOK just before the task starts, so runTask always sees the directory that passed
     * createExportDir.
     */
    private String m_dirName;


    public ExportPblockDialog( FloorplanTab fpTab, ArrayList<Pblock> pblockList) {

        super(fpTab.getTopLevelFrame(), "Export Pblocks");

        m_floorplan = (PAFloorplan)fpTab.getFloorplan();
        m_fpTab = fpTab;

        // Copying into a new list means the root removal below never changes the caller's list; a
        // null argument leaves the list empty.
        m_pblockList = new ArrayList<Pblock>();
        if ( pblockList != null)
            m_pblockList.addAll( pblockList);

        // The root pblock is never offered for export; ArrayList.remove drops only its first
        // occurrence, and does nothing if it is absent.
        m_pblockList.remove( m_floorplan.getRootPblock());

        setPreferredWidth(SwingUtils.scaleSize(425.0F));

        init();
    }


    /********************************************************************************************************************************
     *
     *  BaseDialog implementation methods
     *
     ********************************************************************************************************************************/
    //
    // BaseDialog methods
    //
    @Override
    protected String getInfoText() {
        return "Select Pblocks and configure file types to export.";
    }

    @Override
    protected Component createActionContent() {

        GridPanel panel = getGridPanel();

        int gridx = 0;
        int gridy = 0;

        String dirName = m_floorplan.getProject().getDirectoryName();

        JLabel dirLabel = panel.createLabel(gridx, gridy, "Directory name: ");
        // The chooser starts at the project directory, both as its default and as the shown path.
        m_dirNameCP = new HFileChooserPanel( this, "Select export directory", dirName, true, true, PAResourceEtoH.ExportPblockDialog_SELECT_EXPORT_DIRECTORY);
        m_dirNameCP.setPath( dirName);
        panel.addComponent( gridx+1, gridy, m_dirNameCP, true);
        dirLabel.setLabelFor(m_dirNameCP.getTextField());
        dirLabel.setDisplayedMnemonic('D');

        gridy++;

        FileSet.ConstrSetType cnsSetType = m_floorplan.getDesign().getConstrSet().getCnsSetType();
        // UCF export is offered only when the design's constraint set is of UCF type.
        boolean allowUcfExport = FileSet.ConstrSetType.UCF.equals(cnsSetType);

        m_genPanel = new FileTypesToGeneratePanel(allowUcfExport, true);
        panel.addComponent(gridx, gridy, m_genPanel, true);

        createPblockPanel(panel);

        GenerateDataHandler handler = new GenerateDataHandler();
        m_genPanel.m_genNetlistCB.addActionListener(handler);
        m_genPanel.m_genConstraintsCB.addActionListener(handler);

        return panel;
    }

    private static class GenerateDataHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {

        }
    }

    protected void createPblockPanel(GridPanel panel) {
        String tip = "Pblock Chooser";
        m_pblockChooser = new MultiPblockChooserPanel( this, m_fpTab, m_pblockList, false, PAResourceEtoH.ExportPblockDialog_PBLOCK_CHOOSER);
        m_pblockChooser.addListener(new MultiSelectableChooserPanel.Listener() {
            @Override
            public void selectablesUpdated() {
                // Copying the chooser's current selectables makes validation and export use what
                // the user last chose, not the list passed to the constructor.
                m_pblockList = new ArrayList<Pblock>( m_pblockChooser.getSelectables());
            }
        });
        panel.addToCenter(m_pblockChooser);
    }

    /********************************************************************************************************************************
    *
    *  ExportPblockDialog methods
    *
    ********************************************************************************************************************************/
    protected String createExportDir() {

        // A null result from the chooser means no directory was obtained and ends the method with
        // null.
        String dirName = m_dirNameCP.getDirectoryName(true);

        boolean ok = dirName != null;
        // A path that fails the validity check triggers the ASCII-only message and is turned into
        // a null return.
        if ( ok && ! HFileUtils.isValidPath( dirName)) {
            SwingUtils.issueUseASCIIMessage(this, getTitle(), "in directoy name");
            dirName = null;
            ok = false;
        }

        if ( ok)
           // Update the export dir of the floorplan.
            m_floorplan.setExportDir( dirName);

        return dirName;
    }

    protected boolean validateContents() {

        // Each missing part adds a fragment to the message: with no types and no pblocks the text
        // is "No file types or Pblocks are selected.", with only pblocks missing it is "No Pblocks
        // are selected.".
        boolean noTypesSelected = ( ! m_genPanel.m_genNetlistCB.isSelected() && ! m_genPanel.m_genConstraintsCB.isSelected());
        boolean noPblocks = ! (m_pblockList.size() != 0);
        String message = "No";
        String typesFragment = " file types";
        String PblocksFragment = " Pblocks";
        String verb = " are selected.";
        if ( noTypesSelected) {
            message += typesFragment;
            if ( noPblocks) message += " or" + PblocksFragment;
        } else if ( noPblocks) {
            message += PblocksFragment;
        }
        message += verb;
        boolean errors = noTypesSelected || noPblocks;
        if ( errors)
            HOptionPane.showMessageDialog(this, message, HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);

        return (! errors);
    }

    public void onOK() {

        // Validation runs first, so an empty selection never reaches createExportDir and never
        // changes the floorplan's export directory.
        if ( !validateContents())
            return;

        m_dirName = createExportDir();
        // A null directory means the user was already told or nothing was chosen, so the dialog
        // stays open.
        if ( m_dirName == null)
            return;

        ExportFloorplanTask task = new ExportFloorplanTask();
        ProgressDialog dlg = new ProgressDialog( this, task);
        dlg.startLongTask();
    }

    private class ExportFloorplanTask extends MsgLongTask {

        public String getTaskTitle() {
            return "Export Floorplan";
        }

        public String getTaskInitialMessage() {
            return "Exporting floorplan";
        }

        public boolean canCancelTask() {
            return false;
        }

        /**
         * Reads the Swing controls and the current pblock list when the task runs, so the export
         * matches the dialog's state at that moment.
         */
        public void runTask() throws CommandFailedException {

            boolean genNetlist = m_genPanel.m_genNetlistCB.isSelected();
            boolean genConst = m_genPanel.m_genConstraintsCB.isSelected();
            boolean exportAllPlacement = m_genPanel.m_allPlacementRB.isSelected();
            ArrayList pblockList = getPblocks();

            FloorplanSwigCommands.exportFloorplan( m_floorplan, 1, m_dirName, pblockList, null,
                                           genNetlist, genConst, exportAllPlacement, true);
        }

        public void endTask( int state) {

            // The dialog closes unless the export failed, so after a failure the user can change
            // the settings and try again.
            if ( state != TaskStatus.FAILED) {
                 closeDialog();
            }
        }
    }

    protected ArrayList<Pblock> getPblocks() {
        return m_pblockList;
    }
}
