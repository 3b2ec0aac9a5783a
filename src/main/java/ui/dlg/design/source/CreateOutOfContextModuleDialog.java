/*
 * Shows the selected design graph nodes that can become blocks as table rows, and turns each one
 * into an out-of-context block when the user confirms. Each row holds an editable new fileset
 * name, a stub flag and a clock constraint choice. OocTableModel reads the project selection once,
 * when it is constructed, and keeps one entry per row in parallel lists. OocTable converts view
 * rows to model rows, and the renderers and the editor display and change the constraint column.
 * onOK validates the names, closes the dialog, then gathers the row values and runs the block and
 * constraint commands in a background task.
 */
package ui.dlg.design.source;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.EnvUtils;
import ui.data.design.DesignGraphElement;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

public class CreateOutOfContextModuleDialog extends BaseMsgDialog {

    /**
     * Declaration order is the model's column order: the model indexes columns by ordinal, and
     * isCellEditable treats index 0 as the node column. The renderers and the column sizing find
     * columns by title instead.
     */
    private enum COLUMNS {
        NODE_COL  ("Source Node"),
        FILESET_COL  ("New Fileset"),
        STUB_COL ("Generate Stub"),
        CONSTR_COL ("Clock Constraint File");

        private String m_title;

        public String getTitle() { return m_title; }

        COLUMNS (String title) { m_title = title; }

        /**
         * Linear scan over the titles; returns null when no column has the given title.
         */
        public static COLUMNS getColumnByTitle(String title) {
            for (COLUMNS c : COLUMNS.values()) {
                if (c.getTitle().equals(title))
                    return c;
            }
            return null;
        }
    }

    /**
     * Used both as the dialog title and as the title of the name-validation message boxes.
     */
    private static String TITLE = "Set as Out-of-Context for Synthesis";

    private ProjectTab m_projTab;
    private OocTable   m_table;

    /**
     * m_table is assigned before createPanels, and the overrides below read m_table.
     */
    public CreateOutOfContextModuleDialog(ProjectTab projTab) {
        super(projTab.getMainWindow(), TITLE);
        m_projTab = projTab;
        m_table = new OocTable();
        createPanels();
        setAutoProcessEscapeEvent(false);

    }


    @Override
    protected String getInfoText() {
        // Wording follows the row count. With 2 rows the text says "runs" and "for each module".
        // With 1 row it says "run" and "will be created using".
        int count = m_table.getRowCount();
        String s = "Configure the out-of-context synthesis run" +
                   ((count > 1)? "s" : "") +
                   " by adding a constraint file and optionally generating a stub file. " +
                   "A new design run will be created" + ((count > 1)? " for each module " : " ") +
                   "using the new fileset." ;

        return s;
    }

    @Override
    protected Component createActionContent() {
        String tip = "Out-of-Context Module Dialog Table";
        // Only widens columns that are narrower than their minimum. The viewport then takes the
        // table's preferred size, so the scroll pane starts large enough to show the whole table.
        m_table.sizeAllColumns();
        HScrollPane scroller = new HScrollPane(m_table);
        scroller.getViewport().setBackground(m_table.getBackground());
        scroller.getViewport().setPreferredSize(m_table.getPreferredSize());
        return scroller;
    }

    @Override
    public void onOK() {
        // Validation runs before super.onOK, so a rejected name leaves the dialog open for
        // correction.
        if(!checkName())
            return;
        super.onOK();
        LongTask task = new LongTask() {

            @Override
            public String getTaskTitle() {
                return "Set As Out-of-context Module";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Setting up out-of-context module...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                Project p = m_projTab.getProject();
                FileMgr fileMgr = p.getFileMgr();

                // Four parallel lists, read together by the same index i in the second loop. A
                // primary name is added only once, so when several rows share a name only the
                // first row's fileset, stub and constraint settings are used.
                ArrayList<String> elemNames = new ArrayList<String>();
                ArrayList<String> fsNames = new ArrayList<String>();
                ArrayList<Boolean> isStub = new ArrayList<Boolean>();
                ArrayList<Object> cnstrFiles = new ArrayList<Object>();

                for (int i = 0; i < m_table.getRowCount(); i++) {
                    DesignGraphNode node = m_table.getNode(i);
                    // The model already skips nodes that cannot become blocks and nodes sharing a
                    // source path and line. This check adds a second de-duplication, by element
                    // primary name.
                    if (node.canBeMadeIntoBlock() && !elemNames.contains(node.getElementPrimaryName())) {
                        elemNames.add(node.getElementPrimaryName());
                        fsNames.add(m_table.getFileSetName(i));
                        isStub.add(m_table.isBlockBoxStubRequested(i));
                        cnstrFiles.add((m_table.getClkConstrFile(i)));
                    }
                }

                for (int i = 0; i < elemNames.size(); i++) {
                    // The block is created from the current source set into a new fileset named by
                    // the row. The later findFileSet calls depend on that fileset existing after
                    // this call.
                    DesignCommands.createBlockFromNodeInfo(p, elemNames.get(i), p.getFileMgr().getCurrSrcSet(), fsNames.get(i),
                            isStub.get(i));
                    String oocSrcSetName = fsNames.get(i);
                    Object fileObj = cnstrFiles.get(i);
                    SrcFile cnsFile;
                    // A GeneratedClockFile means the row kept its default choice. If a design
                    // source file named <fileset>_ooc.xdc (compared case-insensitively) already
                    // exists, it is moved into the new fileset. Otherwise a new constraint file is
                    // created and filled from a template.
                    if (fileObj instanceof GeneratedClockFile) {
                        FileSet oocSrcSet = fileMgr.findFileSet(oocSrcSetName);
                        SrcFile srcFile = ((GeneratedClockFile)fileObj).getFile(m_projTab, oocSrcSetName);
                        if (srcFile != null) {
                            DesignCommands.moveSources(p, Collections.singleton(srcFile), oocSrcSet);
                            cnsFile = srcFile;
                        } else {
                            // Example: fileset "fifo_top" creates "fifo_top_ooc.xdc". The file is
                            // then looked up as the fileset's default source dir + "/" + that
                            // name.
                            DesignCommands.createConstraintFile(p, oocSrcSet, new File(oocSrcSetName + "_ooc.xdc"), false, true);
                            cnsFile = oocSrcSet.findSrcFile(oocSrcSet.getDefaultSourceDir() + "/" + oocSrcSetName + "_ooc.xdc");                    
                            // The template path is the application root for doc/oocclks.cct plus
                            // that relative path. It is read with the platform default charset and
                            // written into the new file. An IOException is swallowed, so the
                            // created file is kept without template text.
                            try {
                                EnvUtils env = HSystem.getEnvUtils();
                                String templateFile = "doc/oocclks.cct";
                                String path = env.getRDIAppRoot(templateFile);
                                path += "/" + templateFile;
                                byte[] b = Files.readAllBytes(Paths.get(path));
                                String s = new String(b, Charset.defaultCharset() );
                                HFileUtils.write(cnsFile.getFile(), s);
                            }
                            catch (IOException e) {}
                        }
                    } else {
                        // Any other value is a SrcFile picked from the editor's list. It is moved
                        // out of its current fileset into the new one.
                        assert(fileObj instanceof SrcFile);
                        cnsFile = (SrcFile)fileObj;
                        DesignCommands.moveSources(p, Collections.singleton(cnsFile), fileMgr.findFileSet(oocSrcSetName));
                    }
                    // Both branches end here, marking the chosen or created file as used in
                    // out-of-context.
                    DesignCommands.setUsedIn(p, FileMgr.UsedInType.OUT_OF_CONTEXT, Collections.singletonList(cnsFile), true);
                }
            }

            @Override
            public void endTask(int state) {
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }
        };
        // The task runs under a progress dialog that has error display turned on. runTask cannot
        // be cancelled and shows an indeterminate bar.
        ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), (LongTask)task);
        dlg.setDisplayError(true);
        dlg.startLongTask();
    }

    /**
     * Checks each row in view order and stops at the first row that fails. Later tests overwrite
     * msg, so only one problem is reported. A duplicate within the table takes precedence over an
     * existing fileset, which takes precedence over invalid characters. Example: two rows both
     * named "blk", with no such fileset in the project. Row 0 passes and is recorded; row 1
     * reports the duplicate.
     */
    private boolean checkName() {
        HashMap<String, DesignGraphNode> validNames = new HashMap<String, DesignGraphNode>();
        for (int i = 0; i < m_table.getRowCount(); i++) {
            String name = m_table.getFileSetName(i);
            String msg = "";
            if (!Strings.isAlphaNumeric(name, true))
                msg = "Invalid file set name '" + name + "'";
            if ( m_projTab.getProject().getFileMgr().findFileSet(name) != null)
                msg = "A file set named '" + name + "' already exists.";
            if (validNames.containsKey(name))
                msg = "Same file set name '" + name + "' is entered for more than one file set";
            if ( msg.length() > 0 ) {
                HOptionPane.showMessageDialog(this, msg, TITLE, 0);
                return false;
            }
            // Only names that passed every test are recorded, so the duplicate test compares
            // against earlier valid rows only.
            validNames.put(name, m_table.getNode(i));
        }
        return true;
    }

    /**
     * Table over OocTableModel with sorting turned off. It supplies the per-column renderers and
     * editors and gives row-level accessors used by onOK, checkName and the constraint renderers.
     */
    private class OocTable extends HTable {

        public OocTable() {
            super(
                    new OocTableModel(),
                    PAResourceAtoD.CreateOutOfContextModuleDialog_OUT_OF_CONTEXT_MODULE_DIALOG_TABLE);
            setSortable(false);
        }

        /**
         * Each accessor maps a view row to a model row in two steps: the JTable sorter mapping,
         * then any JIDE wrapper models around OocTableModel. It then unwraps to the real model, so
         * the accessors stay correct if wrappers are present.
         */
        public DesignGraphNode getNode(int rowIndex) {
            int row = convertRowIndexToModel(rowIndex);
            row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
            OocTableModel m = (OocTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
            return m.getNode(row);
        }

        public String getFileSetName(int rowIndex) {
            int row = convertRowIndexToModel(rowIndex);
            row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
            OocTableModel m = (OocTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
            return m.getFileSetName(row);
        }

        public boolean isBlockBoxStubRequested(int rowIndex) {
            int row = convertRowIndexToModel(rowIndex);
            row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
            OocTableModel m = (OocTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
            return m.isBlackBoxStubRequested(row);
        }

        public Object getClkConstrFile(int rowIndex) {
            int row = convertRowIndexToModel(rowIndex);
            row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
            OocTableModel m = (OocTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
            return m.getClkConstrFile(row);
        }

        /**
         * Returns the row's own placeholder, even after the user has picked a different file for
         * that row.
         */
        private GeneratedClockFile getDefaultClkConstrFile(int rowIndex) {
            int row = convertRowIndexToModel(rowIndex);
            row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
            OocTableModel m = (OocTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
            return m.getDefaultClkConstrFile(row);
        }

        /**
         * The model fires tableDataChanged on every write, and JTable clears its selection on that
         * event. So the selected row and column are saved first, then restored along with focus
         * after the write.
         */
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            int selectedRow = getSelectedRow();
            int selectedCol = getSelectedColumn();
            super.setValueAt(aValue, row, column);
            requestFocusInWindow();
            setRowSelectionInterval(selectedRow, selectedRow);
            setColumnSelectionInterval(selectedCol, selectedCol);
        }

        /**
         * The renderer is chosen by the column's title. Node and fileset cells use CellRenderer
         * with no fixed icon, so node cells show each node's own icon. The stub checkbox renderer
         * is given isSelected false, so it never draws selection colours.
         */
        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            String name = getColumnName(column);
            COLUMNS c = COLUMNS.getColumnByTitle(name);
            switch(c) {
                case NODE_COL:
                    return new CellRenderer(null);
                case FILESET_COL:
                    return new CellRenderer(null);
                case STUB_COL:
                    return new CellHelpers.BooleanRenderer() {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                            isSelected = false; //force to false to remove selection
                            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        }
                    };
                case CONSTR_COL:
                    return new ClockConstrRenderer();
                default:
                    return super.createTableColumnCellRenderer(column);
            }
        }

        /**
         * Only the stub and constraint columns get custom editors. The fileset name falls through
         * to HTable's default, and the node column is never edited because the model refuses it.
         */
        @Override
        public TableCellEditor createTableColumnCellEditor(int column) {
            String name = getColumnName(column);
            COLUMNS c = COLUMNS.getColumnByTitle(name);
            switch(c) {
                case STUB_COL:
                    return new CellHelpers.BooleanEditor();
                case CONSTR_COL:
                    return new ClockConstrEditor();
                default:
                    return super.createTableColumnCellEditor(column);
            }
        }

        /**
         * Minimum preferred widths in pixels, one per column.
         */
        @Override
        public void sizeAllColumns() {
            sizeColumn(COLUMNS.NODE_COL, 280);
            sizeColumn(COLUMNS.FILESET_COL, 100);
            sizeColumn(COLUMNS.STUB_COL, 85);
            sizeColumn(COLUMNS.CONSTR_COL, 250);
        }

        /**
         * getColumnIndex throws IllegalArgumentException when no column has the title. That
         * exception is ignored, so a missing column is simply left unsized.
         */
        private void sizeColumn(COLUMNS column, int minWidth) {
            try {
                TableColumnModel cm = m_table.getColumnModel();
                int index = cm.getColumnIndex(column.getTitle());
                TableColumn tc = cm.getColumn(index);
                if ( (tc != null) && (tc.getPreferredWidth() < minWidth)) {
                    tc.setPreferredWidth(minWidth);
                }
            }
            catch (IllegalArgumentException e) {}
        }
    }

    /**
     * Five lists share one index per row and always grow together in the constructor.
     * m_clkConstrFiles holds the current choice, either a GeneratedClockFile or a SrcFile.
     * m_defaultClkConstrFiles keeps each row's own placeholder so the editor can always offer it
     * again.
     */
    private class OocTableModel extends AbstractTableModel {

        private List<DesignGraphNode> m_nodes = new ArrayList<DesignGraphNode>();
        private List<String> m_fileSetNames = new ArrayList<String>();
        private List<Boolean> m_stubSetting = new ArrayList<Boolean>();
        private List<Object> m_clkConstrFiles = new ArrayList<Object>();
        private List<GeneratedClockFile> m_defaultClkConstrFiles = new ArrayList<GeneratedClockFile>();

        /**
         * Rows are built once from the selected design graph nodes. Only nodes that can be made
         * into blocks are kept, and they are de-duplicated by a (source file full path, source
         * line) pair, compared through Pair.equals. Each row starts with a generated fileset name
         * based on the element's primary name, stub on, and a new placeholder. That placeholder is
         * the same object in both constraint lists.
         */
        public OocTableModel() {
            Project project = m_projTab.getProject();
            FileMgr fileMgr = project.getFileMgr();
            SelectionMgr selection = m_projTab.getSelection();
            Collection<Selectable> col = selection.findObjects(RDISelectableType.DESIGN_GRAPH_NODE);
            List<Pair<String, Long>> arr = new ArrayList<Pair<String,Long>>();
            for (Selectable sel : col) {
               DesignGraphNode node = (DesignGraphNode)sel;
               DesignGraphElement elem = node.getElement();
               Long val = elem.getSrcLine();
               Pair<String, Long> item = new Pair<String, Long>(elem.getSrcFile().getFullPath(), val);
               if (node.canBeMadeIntoBlock() && !arr.contains(item)) {
                    m_nodes.add(node);
                    arr.add(new Pair<String, Long>(elem.getSrcFile().getFullPath(), val));
                    String newFilesetPrefix = node.getElementPrimaryName();
                    String oocSrcSetName = fileMgr.generateBlockSetName(newFilesetPrefix);
                    m_fileSetNames.add(oocSrcSetName);
                    m_stubSetting.add(Boolean.TRUE);
                    GeneratedClockFile generatedClockFile = new GeneratedClockFile();
                    m_clkConstrFiles.add(generatedClockFile);
                    m_defaultClkConstrFiles.add(generatedClockFile);
               }
            }
        }

        public DesignGraphNode getNode(int rowIndex) {
            return m_nodes.get(rowIndex);
        }

        public String getFileSetName(int rowIndex) {
            return m_fileSetNames.get(rowIndex);
        }

        public boolean isBlackBoxStubRequested(int rowIndex) {
            return m_stubSetting.get(rowIndex);
        }

        public Object getClkConstrFile(int rowIndex) {
            return m_clkConstrFiles.get(rowIndex);
        }

        private GeneratedClockFile getDefaultClkConstrFile(int rowIndex) {
            return m_defaultClkConstrFiles.get(rowIndex);
        }

        @Override
        public int getRowCount() {
            return m_nodes.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.values().length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS.values()[column].getTitle();
        }

        /**
         * The constraint column falls through to the superclass, which reports Object.
         */
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            COLUMNS c = COLUMNS.values()[columnIndex];
            switch (c) {
                case NODE_COL:
                case FILESET_COL:
                    return String.class;
                case STUB_COL:
                    return Boolean.class;
                default:
                    return super.getColumnClass(columnIndex);
            }
        }

        /**
         * Every column except the first, the node column, is editable.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return (columnIndex > 0);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            COLUMNS c = COLUMNS.values()[columnIndex];
            switch (c) {
                case NODE_COL:
                    return m_nodes.get(rowIndex);
                case FILESET_COL:
                    return m_fileSetNames.get(rowIndex);
                case STUB_COL:
                    return m_stubSetting.get(rowIndex);
                case CONSTR_COL:
                    return m_clkConstrFiles.get(rowIndex);
                default:
                    return null;
            }
        }

        /**
         * Writes to the node column are ignored. The whole table is refreshed after each write
         * because the constraint cell's text depends on the fileset name in the same row.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            COLUMNS c = COLUMNS.values()[columnIndex];
            switch (c) {
                case FILESET_COL:
                    m_fileSetNames.set(rowIndex, (String)aValue);
                    break;
                case STUB_COL:
                    m_stubSetting.set(rowIndex, (Boolean)aValue);
                    break;
                case CONSTR_COL:
                    m_clkConstrFiles.set(rowIndex, aValue);
                    break;
            }
            fireTableDataChanged();
        }

    }

    /**
     * Text renderer used for the node and fileset columns. It forces isSelected to false so cells
     * never highlight, and it greys any text in parentheses.
     */
    private class CellRenderer extends HTableCellRenderer
    {
        private Icon m_icon;

        public CellRenderer(HIcon icon) {
            m_icon = icon != null ? icon.getSmallIcon() : null;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            isSelected = false;
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setIcon(value);
            setText(value.toString());
            clearStyleRanges();
            SwingUtils.setTextInParensGray(this);
           return this;
        }

        /**
         * A fixed icon given at construction wins. Without one, only DesignGraphNode values get an
         * icon, taken from the project tab.
         */
        private void setIcon(Object value) {
            if (m_icon != null) {
                setIcon(m_icon);
            } else {
                if (value instanceof DesignGraphNode) {
                    DesignGraphNode node = (DesignGraphNode)value;
                    setIcon(m_projTab.getHIconForObject(node).getSmallIcon());
                }
            }
        }
    }

    /**
     * Placeholder meaning "use or create <fileset>_ooc.xdc". It has no state and no equals
     * override, so rows are told apart by object identity. getFile lowercases the name and returns
     * the first design-source file whose lowercased name matches, or null if there is none.
     * Example: "Fifo_Top" matches "FIFO_TOP_ooc.XDC".
     */
    private static class GeneratedClockFile {
        public SrcFile getFile(ProjectTab projTab, String oocSetName) {
            String fileName = oocSetName.toLowerCase() + "_ooc.xdc";
            FileMgr fileMgr = projTab.getProject().getFileMgr();
            for (FileSet fileSet: fileMgr.getDesignSourceFileSets()) {
                for (File f: fileSet.getFiles()) {
                    if (f.getName().toLowerCase().equals(fileName)) {
                        return fileSet.findSrcFile(f.getPath());
                    }
                }
            }
            return null;
        }
    }

    /**
     * Table renderer for the constraint column. A placeholder is resolved against the row's
     * current fileset name. It shows the existing file's name, or "<Create File> (name_ooc.xdc)"
     * when that file is absent. A SrcFile is shown followed by its fileset name in parentheses.
     */
    private class ClockConstrRenderer extends CellHelpers.ComboRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            isSelected = false;
            getLabel().clearStyleRanges();
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            Icon icon = HIcon.CONSTRAINTS_FILE.getSmallIcon();
            String str;

            if (value instanceof GeneratedClockFile) {
                icon = null;
                String oocName = ((OocTable)table).getFileSetName(row);
                SrcFile srcFile = ((GeneratedClockFile)value).getFile(m_projTab, oocName);
                if (srcFile != null) {
                    str = srcFile.getFile().getName();
                } else {
                    str = "<Create File> (" + oocName + "_ooc.xdc)";
                }
            } else {
                str = value.toString();
                if (value instanceof SrcFile) {
                    str += " (" + ((SrcFile)value).getFileSet().getName() + ")";
                }
            }
            getLabel().setIcon(icon);
            getLabel().setText(str);
            setValue(str);

            // isSelected was forced to false above, so this always runs and greys each "(...)"
            // span. Example: "a.xdc (constrs_1)" gives start 6, end 16 and a range of length 11.
            // The next search for "(" finds nothing, returns -1, and ends the loop.
            if (!isSelected) {
                String s = getLabel().getText();
                if (s != null) {
                    int start = s.indexOf("(");
                    int end = start >= 0? s.indexOf(")", start + 1) : -1;

                    while (end > 0) {
                        getLabel().addStyleRange(new StyleRange(start, end - start + 1, java.awt.Font.PLAIN, Color.GRAY));
                        start = s.indexOf("(", end + 1);
                        end = (start != -1) ? s.indexOf(")", start + 1) : -1;
                    }
                }
            }
            return c;
        }
    }

    /**
     * The combo's contents are rebuilt each time editing starts. The row's own placeholder comes
     * first, followed by every constraints-type source file from all filesets, and the cell's
     * current value is preselected.
     */
    private class ClockConstrEditor extends CellHelpers.ComboEditor {
        public ClockConstrEditor() {
            ((JComboBox)editorComponent).setRenderer(new ClockFileComboRenderer());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            List list = new ArrayList();
            list.add(((OocTable)table).getDefaultClkConstrFile(row));
            Project p = m_projTab.getProject();
            FileMgr fileMgr = p.getFileMgr();
            for (FileSet fileSet: fileMgr.getFileSetIter()) {
                for (SrcFile file: fileSet.createSrcFileIter()) {
                    if (file.getType().isConstraintsType()) {
                        list.add(file);
                    }
                }
            }
            DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
            m.setSelectedItem(value);
            setModel(m);
            return c;
        }
    }

    /**
     * Renderer for the editor's dropdown list. A list cell does not know its table row, so the row
     * is found by matching the placeholder by identity. The last matching row supplies the fileset
     * name.
     */
    private class ClockFileComboRenderer extends StyledLabel implements ListCellRenderer {

        public ClockFileComboRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            clearStyleRanges();

            Icon icon = HIcon.CONSTRAINTS_FILE.getSmallIcon();
            String str;

            if (value instanceof GeneratedClockFile) {
                icon = null;
                String oocName = null;
                for (int i = 0; i < m_table.getRowCount(); i++) {
                    if (m_table.getDefaultClkConstrFile(i).equals(value)) {
                        oocName = m_table.getFileSetName(i);
                    }
                }
                assert(oocName != null);
                SrcFile srcFile = ((GeneratedClockFile)value).getFile(m_projTab, oocName);
                if (srcFile != null) {
                    str = srcFile.getFile().getName();
                } else {
                    str = "<Create File> (" + oocName + "_ooc.xdc)";
                }
            } else {
                str = value.toString();
                if (value instanceof SrcFile) {
                    str += " (" + ((SrcFile)value).getFileSet().getName() + ")";
                }
            }

            setIcon(icon);
            setText(str);
            // Colours follow the list's own selection colours. The grey parenthesis ranges below
            // are added only for unselected items.
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());

            if (!isSelected) {
                String s = getText();
                if (s != null) {
                    int start = s.indexOf("(");
                    int end = start >= 0? s.indexOf(")", start + 1) : -1;

                    while (end > 0) {
                        addStyleRange(new StyleRange(start, end - start + 1, java.awt.Font.PLAIN, Color.GRAY));
                        start = s.indexOf("(", end + 1);
                        end = (start != -1) ? s.indexOf(")", start + 1) : -1;
                    }
                }
            }
            return this;
        }
    }

}
