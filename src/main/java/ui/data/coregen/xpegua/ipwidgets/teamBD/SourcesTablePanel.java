/*
 * Shows an editable table of block design sources for one flow, with an add dialog, a remove
 * action and a radio-button column that marks one row as active. The panel and its table model
 * share one list of SourceInfo rows. Adds, removals and radio clicks change that list in place and
 * then call updateData, an empty hook that subclasses override to publish the list. setSourcesInfo
 * swaps in a new list and a new model. For a simulation panel, setTableEnabled stores a flag that
 * the table's renderer applies on each paint, and the same call also gates the add and remove
 * buttons.
 */
package ui.data.coregen.xpegua.ipwidgets.teamBD;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.xpegua.ipwidgets.teamBD.SourcesTableModel.SourceInfo;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.renderer.HRadioButtonTableCellRenderer;
import ui.utils.swing.table.editor.HRadioButtonTableCellEditor;
import ui.views.ProjectTab;

public class SourcesTablePanel extends HTablePanel {

    /**
     * Built in createTable and built again in setSourcesInfo; both versions wrap setValueAt so
     * that a radio click calls updateData after the model has changed the rows.
     */
    private SourcesTableModel m_tableModel;

    /**
     * The same list the table model reads from, so adding or removing an element here changes the
     * rows directly, which is why each such change is followed by a fireTable call.
     */
    private ArrayList<SourcesTableModel.SourceInfo> m_sourceInfo;
    private boolean m_isSim;
    /**
     * Stored by setTableEnabled and applied to the table inside getCellRenderer, but only when
     * m_isSim is true.
     */
    private boolean m_enabled = true;
    private ProjectTab m_projTab;


    public SourcesTablePanel(String title, HResource resource, ProjectTab projectTab,
            ArrayList<SourcesTableModel.SourceInfo> sourceInfo, boolean isSim) {
        super(title, resource);
        this.m_sourceInfo = sourceInfo;
        this.m_isSim = isSim;
        this.m_projTab = projectTab;
        init();

        /* Not required TCL edits */
        getAddButton().setRequiresTcl(false);
        getRemoveButton().setRequiresTcl(false);
        
        
        // Size columns
        HTableUtils.sizeAllColumns(getTable());

        // Set preferred panel height to 200
        setPreferredHeight(SwingUtils.scaleSize(200));
    }


    /**
     * 
     * @see ui.utils.swing.panel.HTablePanel#createTable()
     */
    @Override
    protected HTable createTable() {
        
        //create the table model
        m_tableModel = new SourcesTableModel(m_sourceInfo) {
            // The model's rule runs first: with more than one row, a true value clears every row's
            // flag and sets only the clicked row. updateData is then called even when the model
            // ignored the value, for example on a one-row table.
            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                super.setValueAt(aValue, rowIndex, columnIndex);
                updateData();
            }
        };

        HTable table = new HTable(m_tableModel, getResource()) {
            
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Maps the view column to the model column, passing through any JIDE wrapper
                // models, so the active column is still found when columns are reordered.
                final int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));

                // Each cell render re-applies the enabled flag, so a simulation table follows the
                // last value passed to setTableEnabled.
                if (m_isSim) {
                    setEnabled(m_enabled);
                }

                switch (modelCol) {
                case SourcesTableModel.ACTIVE_COL:
                    String tip = "Radio button cell renderer";
                    // The active column is drawn as radio buttons, and every other column keeps
                    // the default renderer.
                    return new HRadioButtonTableCellRenderer(PAResourceQtoS.SourcesTablePanel_RADIO_BUTTON_CELL_RENDERER);
                default:
                    return super.getCellRenderer(row, column);
                }

            }
            
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                final int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));

                switch (modelCol) {
                case SourcesTableModel.ACTIVE_COL:
                    // A new radio editor is created for each edit of the active column, and the
                    // value it produces reaches the model's setValueAt.
                    return new HRadioButtonTableCellEditor(new JCheckBox());

                default:
                    return super.getCellEditor(row, column);
                }
            }
            
            @Override
            public boolean isCellEditable(int row, int col) {
                final int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(col));
                // Only the active column is editable; the name and location columns are read-only.
                return modelCol == SourcesTableModel.ACTIVE_COL;
                
            }
        };
        
        return table;
    }
    
    /**
     * @see ui.utils.swing.panel.HTablePanel#onAddButton()
     */
    @Override
    protected void onAddButton() {

        // Checked before the dialog opens because the chooser's combo box is filled from this same
        // list and would otherwise be empty.
        if (getBDList().isEmpty()) {
            String msg = "No block design sources available in current project.";
            HOptionPane.showMessageDialog(this, msg, "Add Sources", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // new dialog box for bd source
        BlockDesignChooserDialog dlg = new BlockDesignChooserDialog();
        dlg.showDialog();
        if (dlg.isOK()) {

            // Holds the chosen source's full path, which is looked up again in the project below.
            String reportFileName = dlg.getSelectedBDName();
            if (Strings.isValid(reportFileName)) {

                File file = new File(reportFileName);

                // Null when the path is not a file of the current project, which leads to the last
                // error message.
                SrcFile srcFile = getProjectTab().getProject().findSrcFileInProject(file);

                if (srcFile != null) {
                    if (srcFile.getType().isBDType()) {
                        // Duplicates are detected by file name, not by path.
                        if (sourceExists(srcFile)) {
                            String msg = "Block Design Container already has the block design source. Please choose a different block design source.";
                            HOptionPane.showMessageDialog(this, msg, "Add Sources", JOptionPane.ERROR_MESSAGE);
                        } else if (getProjectTab().getDesign() != null
                                && srcFile.getNameNoExtension().equals(getProjectTab().getDesign().getName())) {
                            String msg = "Block Design Container is part of this block design. Please choose a different block design source.";
                            HOptionPane.showMessageDialog(this, msg, "Add Sources", JOptionPane.ERROR_MESSAGE);
                        } else {
                            // A new row starts inactive; the user picks the active row with its
                            // radio button.
                            SourcesTableModel.SourceInfo sourceInfo = new SourcesTableModel.SourceInfo(srcFile.getName(),
                                    srcFile.getFullPath(), false);
                            m_sourceInfo.add(sourceInfo);
                            // The list was changed directly, so the model must be notified before
                            // updateData reads the rows.
                            m_tableModel.fireTableDataChanged();
                            updateData();
                        }
                    } else {
                        String msg = "Block Design Container supports only block design sources. Please choose a block design source.";
                        HOptionPane.showMessageDialog(this, msg, "Add Sources", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    String msg = "Invalid block design source. Please choose a block design source that is part of current project.";
                    HOptionPane.showMessageDialog(this, msg, "Add Sources", JOptionPane.ERROR_MESSAGE);
                }

            }
        }
    }

    protected void updateData() {
    }

    /**
     * Picks the first project block design whose name is not already listed and which is not the
     * current design. For example, with files a.bd and b.bd and a.bd already listed, b.bd is
     * returned. Returns null when nothing qualifies, and the dialog then keeps its default
     * selection.
     */
    private SrcFile getDefaultBD() {
        List<String> currentSources = m_sourceInfo.stream().map(SourceInfo::getName)
                .collect(Collectors.toList());
        ArrayList<SrcFile> bdSources = getProjectTab().getProject().getFileMgr().getBDFiles();
        // Like getBDList, this call allows getDesign() to be null.
        String currDesign = getProjectTab().getDesign() != null ? getProjectTab().getDesign().getName() : null;
        for (SrcFile srcFile : bdSources) {
            if (!currentSources.contains(srcFile.getName())
                    && (currDesign == null || !currDesign.equals(srcFile.getNameNoExtension()))) {
                return srcFile;
            }
        }

        return null;
    }

    /**
     * Compares file names against every row; used both to reject duplicate adds and to filter the
     * chooser list.
     */
    private boolean sourceExists(SrcFile srcFile) {
        for (SourceInfo sourceInfo : m_sourceInfo) {
            if (sourceInfo.getName().equals(srcFile.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it must notify the table
     * itself.
     */
    public ArrayList<SourceInfo> getSourceInfo() {
        return m_sourceInfo;
    }

    /**
     * Replaces both the list and the model. The new model repeats the setValueAt override so radio
     * clicks still reach updateData. This method does not call updateData itself.
     */
    public void setSourcesInfo(ArrayList<SourceInfo> sourcesInfo) {
        this.m_sourceInfo = sourcesInfo;
        m_tableModel = new SourcesTableModel(sourcesInfo) {
            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                super.setValueAt(aValue, rowIndex, columnIndex);
                updateData();
            }
        };

        getTable().setModel(m_tableModel);
    }

    private ProjectTab getProjectTab() {
        return m_projTab;
    }

    /**
     * The flag is always stored, but the buttons change only on a simulation panel. Remove stays
     * off with fewer than two rows, so the last row cannot be removed; with 3 rows and row 1
     * selected, it simply follows enabled.
     */
    public void setTableEnabled(boolean enabled) {
        m_enabled = enabled;
        if (m_isSim) {
            getAddButton().setEnabled(enabled);

            int count = getElementCount();
            int index = getSelectedIndex();
            boolean isValid = (count > 1) && (index >= 0) && (index < count);
            getRemoveButton().setEnabled(enabled && isValid);

        }
    }
    
    @Override
    protected void updateButtons() {

        // Base handling runs first, and the remove button is then recomputed here with the same
        // rule as setTableEnabled, but without its flag.
        super.updateButtons();

        int count = getElementCount();
        int index = getSelectedIndex();

        boolean isValid = (count > 1) && (index >= 0) && (index < count);
        getRemoveButton().setEnabled(isValid);
        getRemoveButton().repaint();
    }
    
    @Override
    protected boolean showAddButton() {
        return true;
    }

    /**
     * 
     * @see ui.utils.swing.panel.HTablePanel#removeElements()
     */
    @Override
    protected void removeElements() {

        // An empty list has nothing to remove.
        if (m_sourceInfo.size() == 0) {
            return;
        }

        int[] selectedRows = getTable().getSelectedRows();
        // Each view row is mapped to its model row first, in case the table is sorted. The model
        // rows are then removed from the highest index down, so earlier removals do not shift
        // the indexes still waiting to be removed.
        int[] modelRows = new int[selectedRows.length];
        for (int sel = 0; sel < selectedRows.length; sel++) {
            modelRows[sel] = getTable().getActualRowAt(selectedRows[sel]);
        }
        Arrays.sort(modelRows);
        for (int sel = modelRows.length - 1; sel >= 0; sel--) {
            m_sourceInfo.remove(modelRows[sel]);
        }

        m_tableModel.fireTableDataChanged();

        // If the removed rows included the active one, the first remaining row becomes active, so
        // a non-empty list keeps an active source. This happens after fireTableDataChanged, and
        // updateData then publishes the result.
        if (m_sourceInfo.size() > 0) {
            SourceInfo activeSource = null;
            for (SourceInfo sourceInfo : m_sourceInfo) {
                if (sourceInfo.isActive()) {
                    activeSource = sourceInfo;
                }
            }

            if (activeSource == null) {
                m_sourceInfo.get(0).setActive(true);
            }
        }
        updateData();
    }
    
    @Override
    protected boolean showMoveButtons() {
        return false;
    }
    
    /**
     * The move buttons are hidden by showMoveButtons, and these handlers do nothing.
     */
    @Override
    protected void upElements() {
    }
    
    @Override
    protected void downElements() {
    }

    /**
     * Lets the user pick one block design from getBDList; onAddButton reads the choice through
     * getSelectedBDName once isOK is true.
     */
    private class BlockDesignChooserDialog extends BaseMsgDialog {

        private static final String TITLE = "Select Block Design";

        private HComboBox m_bdCB;

        public BlockDesignChooserDialog() {
            super(getProjectTab().getTopLevelFrame(), TITLE);
            init();
            setPreferredWidth(SwingUtils.scaleSize(200));
        }

        /**
         * Returns the help info text string.
         * 
         * @return The help info text.
         */
        @Override
        protected String getInfoText() {
            // The text names the simulation or synthesis flow, depending on m_isSim.
            return "Select a block design and add to the " + (m_isSim ? "simulation" : "synthesis") + " sources";
        }

        /**
         * @see ui.dlg.common.BaseMsgDialog#createActionContent()
         */
        @Override
        protected Component createActionContent() {
            GridPanel panel = new GridPanel();

            String tip = "Block Design from project: ";
            panel.createLabel(0, 0, tip, false);

            m_bdCB = new HComboBox(PAResourceQtoS.SourcesTablePanel_BLOCK_DESIGN_FROM_PROJECT) {
                @Override
                public HIcon getIconForObject(Object value) {
                    if (value instanceof SrcFile) {
                        return ((SrcFile) value).getIcon();
                    }
                    return null;
                }
            };

            // Filled once, when the dialog content is created. The combo box stores SrcFile
            // objects, and the icon override shows each file's own icon.
            DefaultComboBoxModel m = new DefaultComboBoxModel();
            getBDList().stream().forEach(m::addElement);
            m_bdCB.setModel(m);

            SrcFile defaultBD = getDefaultBD();
            if (defaultBD != null) {
                m_bdCB.setSelectedItem(defaultBD);
            }

            panel.addComponent(1, 0, m_bdCB, true);

            return panel;
        }

        /**
         * Casts the selected item to SrcFile and returns its full path; it is used only after the
         * dialog is confirmed.
         */
        public String getSelectedBDName() {
            return ((SrcFile) m_bdCB.getSelectedItem()).getFullPath();
        }
        
        @Override
        public boolean isCheckBackgroundProgressBar() {
            return false;
        }
    }

    /**
     * Lists the project block designs that can still be added. It leaves out the current design
     * (matched by name without extension), any design already in the table, and any whose
     * composite file is a copied block design. onAddButton shows an error when this list is empty.
     */
    public ArrayList<SrcFile> getBDList() {
        Project project = getProjectTab().getProject();
        ArrayList<SrcFile> bdSources = new ArrayList<SrcFile>();

        for (SrcFile bdFile : project.getFileMgr().getBDFiles()) {
            if (!((getProjectTab().getDesign() != null
                    && bdFile.getNameNoExtension().equals(getProjectTab().getDesign().getName())) || sourceExists(bdFile)
                    || (bdFile.getCompositeFile() != null && bdFile.getCompositeFile().isCopiedBDFile()))) {
                bdSources.add(bdFile);
            }
        }
        return bdSources;
    }
}
