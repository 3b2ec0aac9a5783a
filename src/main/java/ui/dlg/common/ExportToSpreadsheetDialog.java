/*
 * Exports a JIDE sortable table to an Excel workbook (xls or xlsx) or, on debug-licensed installs,
 * to a CSV file, splitting the rows across sheets. On init, a tree table is replaced by a copy
 * wrapped in a depth-filtering model that the max-levels spinner controls. The dialog then shows a
 * file chooser, the row-scope and tree/flat radio buttons and the sheet settings, and recounts
 * rows and sheets whenever a setting changes. On OK the file name is checked and given an
 * extension. The export then either runs directly or is handed to ExportToSpreadsheetTask, a long
 * task shown in a progress dialog, which hides an icon column, writes sheet by sheet, and restores
 * the column and the tree expansion afterwards.
 */
package ui.dlg.common;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.CsvTableUtils;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.ITreeTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelValueProvider;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.hssf.HssfTableUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HLongTask;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

public class ExportToSpreadsheetDialog extends BaseMsgDialog {


    private static final String TITLE = "Export Table to Spreadsheet";

    private static final String ALL_ROWS_STR = "All Rows";

    private static final String VISIBLE_ROWS_STR = "Visible Rows";

    /**
     * Upper cap on the rows-per-sheet spinner, applied in updateConfigureSheets.
     */
    private static int MAX_SHEET_SIZE = 32000;
    private static String DEFAULT_TABLE_NAME = "Table";
    /**
     * Static, so it is shared by every dialog instance: onOK stores the chosen file name without
     * its extension, and the next dialog uses it for its default file name, e.g. exporting to
     * "report.xls" makes the next default "report.<ext>".
     */
    private static String ms_tableName = null;

    /**
     * The table actually exported. prepareExportTable replaces it with a depth-filtered copy, the
     * tree/flat toggle swaps it, and clearExportTable nulls it once the dialog is cancelled or the
     * export ends.
     */
    private SortableTable m_table;
    /**
     * "xlsx" or "xls" as chosen by the constructor, or "csv" after the CSV button; used in the
     * default file name and appended when the typed name has no extension.
     */
    private String m_ext;
    private HSpinner m_rowPerSheetSP;
    /**
     * Snapshot of the spinner value taken by updateSheetCount; passed to the export task and used
     * by export().
     */
    private Integer m_rowsPerSheet;
    /**
     * Ceiling of row count over rows per sheet; onOK rejects values of 255 or more.
     */
    private int m_numSheets;
    private HSpinner m_maxLevelsSP;
    private HTextField m_numSheetsTF;
    private HFileChooserPanel m_fileChooserPanel;
    private HTextField m_rowCountTF;
    private HRadioButton m_allRowsRB;
    private HRadioButton m_visibleRowsRB;
    private boolean m_filtersApplied;
    private JPanel m_rowsPanel;
    /**
     * Null until addFlatView is called; m_treeView then holds the filtered tree table so the
     * toggle can switch back to it.
     */
    private SortableTable m_flatView = null;
    private SortableTable m_treeView;
    private HRadioButton m_treeViewButton;
    private HRadioButton m_flatViewButton;
    /**
     * Set only by the CSV button; it makes export and the task write a single CSV file instead of
     * sheets.
     */
    private boolean m_isExportToCsvFormat;

    public ExportToSpreadsheetDialog(SortableTable table) {
        // If the table is not inside a Frame, getAncestorOfClass returns null and the dialog has
        // no owner.
        this(SwingUtilities.getAncestorOfClass(Frame.class, table), table);
    }

    public ExportToSpreadsheetDialog(Component owner, SortableTable table) {
        super(owner, TITLE);
        m_table = table;

        // Only the exact client property value "2007" selects xlsx; a missing or any other value
        // gives xls.
        boolean useXL2007 = "2007".equals(table.getClientProperty("ExcelOutputFormat:"));
        m_ext = useXL2007 ? "xlsx" : "xls";
        // Must come after m_table and m_ext are set, because prepareExportTable and the default
        // file name read them.
        init();
    }

    public ExportToSpreadsheetDialog(Component owner, SortableTable table, boolean isUseXL2007) {
        super(owner, TITLE);
        m_table = table;

        m_ext = isUseXL2007 ? "xlsx" : "xls";
        init();
    }

    public ExportToSpreadsheetDialog(Component owner, SortableTable table, File defaultFile, boolean isUseXL2007) {
        super(owner, TITLE);
        m_table = table;

        m_ext = isUseXL2007 ? "xlsx" : "xls";
        init();
        // Applied after init because the chooser panel only exists once init has built the
        // content; it overrides the default path derived from ms_tableName.
        if (defaultFile != null)
            m_fileChooserPanel.setPath(HFileUtils.getCanonicalPath(defaultFile));
    }

    /**
     * Shows or hides the all rows / visible rows radio buttons.
     * @param b If false, the RadioButtons are hidden, else shown.
     */
    public void setExportButtonsVisible(boolean b) {
        // Both buttons are always toggled together, which is the invariant areExportButtonsVisible
        // asserts before reporting either one.
        m_allRowsRB.setVisible(b);
        m_visibleRowsRB.setVisible(b);
    }

    public boolean areExportButtonsVisible() {
        assert m_allRowsRB != null && m_visibleRowsRB != null && m_allRowsRB.isVisible() == m_visibleRowsRB.isVisible();
        return m_allRowsRB.isVisible();
    }

    /**
     * Requires the innermost model behind m_table to be a TreeTableModel. By this point m_table is
     * already the depth-filtered copy made in init, so that copy becomes the tree view. The toggle
     * buttons, hidden when they are created, are revealed here.
     */
    public void addFlatView(SortableTable flatView) {
        TableModel m = TableModelWrapperUtils.getActualTableModel(m_table.getModel());
        if (!(m instanceof TreeTableModel)) {
            throw new IllegalStateException("flat view only works with a TreeTable");
        }
        m_flatView = flatView;
        m_treeView = m_table;
        m_flatViewButton.setVisible(true);
        m_treeViewButton.setVisible(true);
    }

    @Override
    protected void init() {
        // The table is swapped before super.init, so any row counting while the content is built
        // works on the depth-filtered copy.
        prepareExportTable(); // wraps a tree table in a depth-filtered model
        super.init();
        // Overwrite is forced while the dialog is open; onOK resets it after validating the path,
        // and onCancel resets it as well.
        HFileChooser.setForceOverwrite(true);

        // CSV export is only offered on debug-licensed installs
        String tip = "Export to CSV";
        if (HSystem.isDebugLicensed()) {
            HButton exportToCsv = new HButton("Export to CSV (internal use)",
                    RDIResource.ExportToSpreadsheetDialog_EXPORT_TO_CSV);
            exportToCsv.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Switches the dialog to CSV mode and restricts the chooser to the csv
                    // extension, then clicks OK so the usual onOK checks and export path run.
                    m_isExportToCsvFormat = true;
                    m_ext = "csv";
                    m_fileChooserPanel.setExtensions(HCollectionUtils.toStringArray(m_ext));
                    getOKButton().doClick();
                }
            });
            getReplyPanel().add(exportToCsv);
        }
    }

    @Override
    protected String getInfoText() {
        return "Specify settings for the exported spreadsheet.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel();

        int gridy = 0;
        // Default path is the chooser's user directory, "/", then the legalized "<name>.<ext>",
        // e.g. "Table.xlsx" on first use.
        String tableName = ms_tableName != null ? ms_tableName : DEFAULT_TABLE_NAME;
        String dir = HFileChooser.getUserDir();
        String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + HFileUtils.legalizeFileName(tableName + "." + m_ext);
        String[] extensions = new String[] { m_ext };
        JLabel label = gp.createLabel(0, gridy, "File name: ", m_fileChooserPanel, null);

        String tip = "Choose Microsoft Excel file to export to";

        m_fileChooserPanel = new HFileChooserPanel(getOwner(), "Export Table to Spreadsheet", "Spreadsheet Files", true,
                extensions, RDIResource.ExportToSpreadsheetDialog_CHOOSE_MICROSOFT_EXCEL_FILE_TO_EXPORT);

        m_fileChooserPanel.setDefaultPath(defName);
        m_fileChooserPanel.getTextField().setColumns(60);

        // The chooser panel exists only from here on, so the label is bound to it now.
        label.setLabelFor(m_fileChooserPanel);
        gp.addComponent(1, gridy, m_fileChooserPanel, true);
        gridy++;

        // Scope and view controls exist only for HTreeTable. For other tables m_allRowsRB and the
        // related fields stay null, needToExpand returns false, and row counts come from the
        // table's own rows.
        boolean isTreeTable = m_table instanceof HTreeTable;
        if (isTreeTable) {
            ButtonGroup grp = new ButtonGroup();
            GridPanel exportPanel = new GridPanel();

            exportPanel.setBorder(new HTitledBorder("Export"));

            // all rows / visible rows panel
            m_rowsPanel = new JPanel();
            m_rowsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            // add all rows
            tip = "All Rows";
            m_allRowsRB = new HRadioButton("All Rows", grp, true, RDIResource.ExportToSpreadsheetDialog_ALL_ROWS);

            // add visible rows
            tip = "Visible Rows";
            m_visibleRowsRB = new HRadioButton("Visible Rows", grp, false, RDIResource.ExportToSpreadsheetDialog_VISIBLE_ROWS);

            m_rowsPanel.add(m_allRowsRB);
            m_rowsPanel.add(m_visibleRowsRB);

            // =================== tree view / flat view panel ==========
            grp = new ButtonGroup();
            tip = "Tree View";
            m_treeViewButton = new HRadioButton(tip, true, RDIResource.ExportToSpreadsheetDialog_TREE_VIEW);
            m_rowsPanel.add(m_treeViewButton);
            grp.add(m_treeViewButton);
            tip = "Flat View";
            m_flatViewButton = new HRadioButton(tip, false, RDIResource.ExportToSpreadsheetDialog_FLAT_VIEW);
            m_rowsPanel.add(m_flatViewButton);
            grp.add(m_flatViewButton);
            ActionListener hierToggle = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Exports whichever view is selected. Depth only matters for the tree, so the
                    // max-levels spinner and its label are shown only in tree view, and the counts
                    // are then recomputed for the new table.
                    if (m_flatViewButton.isSelected()) {
                        m_table = m_flatView;
                    } else {
                        m_table = m_treeView;
                    }
                    m_maxLevelsSP.setVisible(m_treeViewButton.isSelected());
                    m_maxLevelsSP.getLabelForComponent().setVisible(m_treeViewButton.isSelected());
                    updateRowCounts();
                }
            };

            m_treeViewButton.addActionListener(hierToggle);
            m_flatViewButton.addActionListener(hierToggle);
            // hidden until a flat view is added
            m_treeViewButton.setVisible(false);
            m_flatViewButton.setVisible(false);

            exportPanel.addComponent(0, 0, m_rowsPanel, true);

            tip = "Max Levels: ";
            // Range 1 to 100, starting at 8. The filter built in addLevelFilterModel reads this
            // spinner each time it runs, and updateRowCounts refreshes the tree model, so a change
            // re-filters the rows and updates the counts.
            m_maxLevelsSP = exportPanel.createSpinner(0, 1, tip, 'd', RDIResource.ExportToSpreadsheetDialog_MAX_LEVELS, 1, 100,
                    8, true, false);
            m_maxLevelsSP.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    updateRowCounts();
                }
            });
            // Visible only while the exported table is a TreeTable, since depth means nothing for
            // a flat one.
            m_maxLevelsSP.setVisible(m_table instanceof TreeTable);

            m_rowsPanel.add(m_allRowsRB);
            m_rowsPanel.add(m_visibleRowsRB);

            gp.addComponent(0, gridy, 2, 17, 2, 1.0, exportPanel);

            // listen for radio button select
            ActionListener l = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Changing the row scope changes the row count, so the sheet spinner is
                    // rebuilt and reset.
                    updateConfigureSheets();
                }
            };

            m_allRowsRB.addActionListener(l);
            m_visibleRowsRB.addActionListener(l);
            gridy++;
        }

        // panel for sheets configuration
        JPanel sheetPanel = createSheetsPanel();
        gp.addComponent(0, gridy, sheetPanel, true);

        // Arrow changes and typed text arrive through separate listeners; both recompute the sheet
        // count.
        m_rowPerSheetSP.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateSheetCount();
            }
        });

        m_rowPerSheetSP.addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
            @Override
            public void textValueChanged() {
                updateSheetCount();
            }
        });
        // Fills the counts once at startup. updateRowCounts is limited to tree tables because it
        // uses m_visibleRowsRB and m_rowsPanel, which only they have.
        updateConfigureSheets();
        if (isTreeTable) {
            updateRowCounts();
        }

        return gp;
    }

    private void updateRowCounts() {
        // Both counts are computed so each radio button can show its own number, e.g. "All Rows
        // (120)" and "Visible Rows (35)".
        int visibleRowCount = getVisibleRowCount();
        int allRowCount = getAllRowCount();

        String visible = VISIBLE_ROWS_STR + " (" + visibleRowCount + ")";
        String all = ALL_ROWS_STR + " (" + allRowCount + ")";

        if (m_allRowsRB != null) {
            m_allRowsRB.setText(all);
        }

        m_visibleRowsRB.setText(visible);
        // The labels grow with the counts, so the panel is laid out again to fit them.
        m_rowsPanel.invalidate();
        m_rowsPanel.doLayout();
        updateConfigureSheets();
    }

    private JPanel createSheetsPanel() {
        GridPanel gp = new GridPanel();
        int gridy = 0;

        // number of rows and # sheets
        m_rowCountTF = gp.createPropertyField(0, gridy, "Number of rows: ", "", false);
        gp.addGap(2, gridy);
        m_rowCountTF.setHorizontalAlignment(JTextField.RIGHT);
        gridy++;

        // Starts as a 1..1 placeholder model; updateConfigureSheets installs the real range. Its
        // width is matched to the row count field.
        m_rowPerSheetSP = gp.createSpinner(0, gridy, "Rows per sheet: ", null,
                RDIResource.ExportToSpreadsheetDialog_ROWS_PER_SHEET, 1, 1, 1, true, false);
        Dimension sz = m_rowCountTF.getPreferredSize();
        m_rowPerSheetSP.setPreferredSize(sz);
        gridy++;

        m_numSheetsTF = gp.createPropertyField(0, gridy, "Number of sheets: ", "", false);
        m_numSheetsTF.setHorizontalAlignment(JTextField.RIGHT);
        gp.addGap(2, gridy);

        gp.setBorder(new HTitledBorder("Configure Sheets"));
        return gp;
    }

    private void updateConfigureSheets() {
        int rowCount = getRowCount();
        // The rows-per-sheet spinner is capped at both the current row count and MAX_SHEET_SIZE
        // (but is at least 1), and it is reset to that cap each time the row selection or depth changes.
        int rowsPerSheet = Math.max(1, Math.min(rowCount, MAX_SHEET_SIZE));
        // Example: 75000 rows give a spinner of 1..32000 set to 32000, hence 3 sheets. With 0 rows
        // the spinner becomes 1..1 and the sheet count is 0.
        SpinnerNumberModel model = new SpinnerNumberModel(rowsPerSheet, 1, rowsPerSheet, 1);

        m_rowPerSheetSP.setModel(model);
        m_rowCountTF.setText(rowCount + "");
        updateSheetCount();
    }

    private int getRowCount() {
        // "All Rows" counts every depth-compliant row of the underlying model; otherwise only the
        // rows the table currently shows are counted.
        if (needToExpand()) {
            return getAllRowCount();
        } else {
            return getVisibleRowCount();
        }
    }

    private int getAllRowCount() {
        return getDepthCompliantRowCount(m_table, getMaxDepthSetting(), true);
    }

    private int getVisibleRowCount() {
        return getDepthCompliantRowCount(m_table, getMaxDepthSetting(), false);
    }

    /**
     * Counts the rows whose depth does not exceed maxDepth; the depth check only applies to tree table models.
     * 
     * @param table
     * @param maxDepth
     * @param isAllRows - if true, count all rows of the underlying model, otherwise only the table's rows
     */
    private static int getDepthCompliantRowCount(SortableTable table, int maxDepth, boolean isAllRows) {
        // Unwraps every wrapper model to reach the innermost one.
        TableModel innerModel = TableModelWrapperUtils.getActualTableModel(table.getModel());

        if (table instanceof TreeTable) {
            assert innerModel instanceof TreeTableModel;
            ((TreeTableModel) innerModel).refresh();
        }

        int compliantRowCount = 0;
        if (isAllRows) {
            if (innerModel instanceof TreeTableModel) {
                // Rows that are not Row objects always count; Row objects count only at or below
                // maxDepth. Example with maxDepth 2: rows at depths 0, 1, 2 and 3 give a count of
                // 3.
                for (Object row : ((TreeTableModel) innerModel).getRows(true)) {
                    if ((!(row instanceof Row)) || getDepth((Row) row) <= maxDepth) {
                        compliantRowCount++;
                    }
                }
            } else {
                // not a tree model: count all rows of the inner model
                compliantRowCount = innerModel.getRowCount();
            }

        } else {

            // Visible rows are simply what the table shows, which for the filtered copy already
            // excludes rows that are too deep.
            compliantRowCount = table.getRowCount();
        }

        return compliantRowCount;
    }

    private boolean needToExpand() {
        // Null when the table is not an HTreeTable, which makes counting use visible rows.
        return m_allRowsRB != null && m_allRowsRB.isSelected();
    }

    private void updateSheetCount() {
        // The spinner model's minimum of 1 keeps the divisor positive.
        m_rowsPerSheet = (Integer) m_rowPerSheetSP.getValue();

        int rowCount = getRowCount();
        // Ceiling division: 1000 rows at 300 per sheet gives 3, plus 1 for the remaining 100 rows,
        // so 4 sheets.
        m_numSheets = rowCount / m_rowsPerSheet.intValue();

        if (rowCount % m_rowsPerSheet.intValue() != 0) {
            m_numSheets++;
        }

        m_numSheetsTF.setText(m_numSheets + "");
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Drops the reference to the export table and resets the overwrite flag that init set.
        clearExportTable();
        HFileChooser.setForceOverwrite(false);
    }

    /**
     * Wraps the current treetable model in a filterable model that filters out rows that are too deep,
     * together with their children; a parent whose children are all filtered is filtered too.
     */
    private void addLevelFilterModel() {
        // The value provider returns the Row object for each row, ignoring the column, so the
        // filter below receives Row objects rather than cell values. isTooDeep reads the spinner
        // on every call, so the filter follows the spinner live; before the spinner exists nothing
        // is filtered.
        if (!(m_table instanceof TreeTable)) {
            throw new IllegalStateException("only works for TreeTables");
        }
        final TableModel baseModel = m_table.getModel();
        FilterableTreeTableModel model = new FilterableTreeTableModel(baseModel) {
            {
                _valueProvider = new TableModelValueProvider(baseModel) {
                    @Override
                    public Object getValueAt(int row, int column) {
                        if (baseModel instanceof ITreeTableModel) {
                            return ((ITreeTableModel) baseModel).getRowAt(row);
                        }
                        return null;
                    }

                };
            }
        };

        model.addFilter(new AbstractFilter() {
            @Override
            public boolean isValueFiltered(Object value) {
                if (value instanceof Row) {
                    Row row = (Row) value;
                    return isTooDeep(row);
                }
                return false;
            }

        });
        model.setKeepAllChildren(false); // filter even the children of a too deep node
        model.setKeepParentNode(false); // even if a parent node is not too deep, if all its children are
                                        // --> filter parent
        model.setFiltersApplied(true);
        // The original table and its model stay as they are; only the dialog's reference now
        // points to a new HTreeTable over the filtered model.
        m_table = new HTreeTable(model, (HResource) null);
    }

    /**
     * Replaces a tree table with a depth-filtered one; other tables are left as they are.
     */
    private void prepareExportTable() {
        // Only tree tables have depth; a flat table is exported as given.
        if (!(m_table instanceof TreeTable)) {
            return; // nothing to do..
        }

        addLevelFilterModel();
    }

    /**
     * gets depth of a row; rows with no parents have depth 0. only works for treetables.
     */
    public static int getDepth(Row row) {
        // Counts ancestors by following getParent until null, so a top-level row gives 0 and its
        // child gives 1.
        int depth = 0;
        Row r = row;
        Expandable parent = r.getParent();
        while (parent != null) {
            depth++;
            parent = parent.getParent();
        }

        return depth;
    }

    private boolean isTooDeep(Row row) {
        // Without a spinner there is no limit, so no row is too deep.
        int maxDepth = m_maxLevelsSP == null ? Integer.MAX_VALUE : m_maxLevelsSP.getIntValue();
        return getDepth(row) > maxDepth;
    }

    private int getMaxDepthSetting() {
        return m_maxLevelsSP == null ? Integer.MAX_VALUE : m_maxLevelsSP.getIntValue();
    }

    private void clearExportTable() {
        if (m_table != null) {
            m_table = null;
        }
    }

    @Override
    public void onOK() {

        // Checked first, so the user stays in the dialog to raise rows per sheet. Example: 300000
        // rows at 1000 per sheet make 300 sheets and are rejected.
        if (m_numSheets >= 255) {
            String msg = "Sheet count must be less than 255. Please increase the number of rows per sheet.";
            HOptionPane.showMessageDialog(getOwner(), msg, "Sheet Count Too Large", JOptionPane.ERROR_MESSAGE);

            return;
        }

        String fileName = m_fileChooserPanel.getFileName(true);
        if (fileName == null) { // we were canceled
            return;
        }
        // An invalid path shows a message and keeps the dialog open.
        if (!HFileUtils.isValidPath(fileName)) {
            SwingUtils.issueUseASCIIMessage(this, TITLE, "in file path");
            return;
        }

        HFileChooser.setForceOverwrite(false);

        // if the name they typed doesn't have an extension, then add the dialog's extension
        File f = new File(fileName);
        // With an extension, the remembered name drops everything from the last dot on
        // ("data.backup.xls" gives "data.backup"). Without one, the whole name is remembered and
        // the dialog's extension is appended ("report" becomes "report.xlsx").
        String ext = HFileUtils.getExtension(f);
        if (Strings.isValid(ext)) {
            ms_tableName = f.getName();
            int dotIndex = ms_tableName.lastIndexOf('.');
            ms_tableName = ms_tableName.substring(0, dotIndex);
        } else {
            ms_tableName = f.getName();
            fileName += "." + m_ext;
        }

        // Read before the dialog closes, since the task is built later.
        final boolean isAllRows = m_allRowsRB != null && m_allRowsRB.isSelected();

        // Saves the tree's expansion so the task's end listener can collapse and then re-expand to
        // the saved state.
        TableModel m = TableModelWrapperUtils.getActualTableModel(m_table.getModel());
        if (m instanceof HTreeTableModel) {
            ((HTreeTableModel) m).saveExpandedRows();
        }
        String finalFileName;
        // Without the environment utilities, export runs at once on the calling thread before the
        // dialog closes. Otherwise the dialog closes first and a long task is scheduled.
        if (!HSystem.hasEnvUtils()) {
            export(fileName);
            super.onOK();
            return;

        } else {
            super.onOK();
            // run the export as a long task later on the event thread
            finalFileName = fileName;
        }

        // The lambda needs an effectively final variable, which is why fileName is copied into
        // finalFileName.
        SwingUtilities.invokeLater(() -> _onOK(finalFileName, isAllRows));
    }

    private void _onOK(String fileName, final boolean isAllRows) {
        int maxDepth = m_maxLevelsSP == null ? Integer.MAX_VALUE : m_maxLevelsSP.getIntValue();
        // Header HTML stripping is always on here. The task takes the current m_table, so the
        // tree, flat or filtered view chosen in the dialog is the one exported.
        final ExportToSpreadsheetTask task = new ExportToSpreadsheetTask(fileName, m_table, isAllRows, m_isExportToCsvFormat,
                true, m_rowsPerSheet, maxDepth);

        LongTask.TaskListener runAfter = new LongTask.TaskListener() {
            @Override
            public void taskEnded(int state) {
                if (state == TaskStatus.FAILED) {
                    // m_table serves as the message parent, so it must be read before
                    // clearExportTable nulls it at the end of this listener.
                    HOptionPane.showMessageDialog(m_table, task.getErrorMsg(), "File Error", JOptionPane.ERROR_MESSAGE);
                }
                TableModel m = TableModelWrapperUtils.getActualTableModel(m_table.getModel());
                if (m instanceof HTreeTableModel) {
                    ((HTreeTableModel) m).collapseAll();
                    ((HTreeTableModel) m).reExpand();
                }
                clearExportTable();
            }
        };
        task.setRunAfter(runAfter);
        ProgressDialog dlg = new ProgressDialog(getOwner(), task);
        dlg.startLongTask();
    }

    @Override
    public boolean checkBackgroundProgressBar() {
        // Defers to the base check only while a long task is actually running; otherwise it
        // reports no background progress bar.
        if (HSystem.isLongTaskReallyRunning()) {
            return super.checkBackgroundProgressBar();
        }
        return false;
    }

    /**
     * Writes the relevant table rows to the spreadsheet file, one sheet at a time.
     * 
     * This method runs in the calling thread.
     */
    public void export(String fileName) {

        // Uses the dialog's own m_numSheets and m_rowsPerSheet from updateSheetCount, unlike the
        // task, which computes its own.
        int rowCount = m_table.getRowCount();
        int numColumns = m_table.getColumnCount();
        int printedRows = 0;

        if (m_isExportToCsvFormat) {
            exportToCsvFormat(fileName);
            return;
        }

        for (int sheetIdx = 1; sheetIdx <= m_numSheets;) {
            // The last sheet takes the remainder: 50000 rows at 32000 per sheet give 32000, then
            // 18000.
            int numRows = Math.min(m_rowsPerSheet.intValue(), rowCount - printedRows);

            String sheetName = "Sheet " + sheetIdx;
            // Row ranges are added only when there are several sheets, e.g. "Sheet 2 (32001 to
            // 50000)"; a single sheet is just "Sheet 1".
            if (m_numSheets > 1) {
                int firstRow = printedRows + 1;
                int lastRow = printedRows + numRows;
                sheetName += " (" + firstRow + " to " + lastRow + ")";
            }

            try {
                // The flag passed as sheetIdx > 1 is false only for the first sheet, so only that
                // call starts the file; each later call adds a sheet.
                HssfTableUtils.export(m_table, printedRows, 0, numRows, numColumns, fileName, sheetName, sheetIdx > 1, true,
                        HTableUtils.createCellValueConverter());

                printedRows += numRows;
                sheetIdx++;
            } catch (IllegalArgumentException e) {

                // The first failure stops the loop, and no further sheets are written.
                break;
            } catch (IOException e) {

                break;
            }
        }
    }

    /**
     * Writes the whole table to one file, with no sheet splitting.
     */
    public void exportToCsvFormat(String fileName) {
        try {
            CsvTableUtils.export(m_table, fileName, true, HTableUtils.createCellValueConverter());
        } catch (Exception e) {
            // ignore
        }
    }

    // long task that performs the export
    public static class ExportToSpreadsheetTask extends HLongTask {

        private String m_fileName;
        private String m_errorMsg;
        private SortableTable m_table; // may be a rebuilt, depth-filtered version of table
        private int m_numSheets;
        private Integer m_rowsPerSheet;
        private int m_maxDepth;
        private LongTask.TaskListener m_runAfter;
        /**
         * Model index and view index of the hidden Icon column, or null when there is none, so
         * restoreIconColumn can put it back in place.
         */
        private Pair<Integer, Integer> m_iconColumn;
        private boolean m_isExportToCsvFormat;

        /**
         * When isAllRows is set, the table is rebuilt from the innermost model. A tree table
         * becomes a fully expanded HTreeTable wrapped in a fixed-depth filter; a plain table
         * becomes an HTable. Both strip HTML from headers. Otherwise the passed table is exported
         * as it is shown. The row and sheet counts are then computed again for the table actually
         * exported.
         */
        public ExportToSpreadsheetTask(String fileName, SortableTable table, boolean isAllRows,
                boolean isExportToCsvFormat, final boolean isStripHtmlTagsFromHeaderColumns, int rowsPerSheet, int maxDepth) {
            m_fileName = fileName;
            m_table = table;
            m_rowsPerSheet = rowsPerSheet;
            m_maxDepth = maxDepth;
            m_isExportToCsvFormat = isExportToCsvFormat;

            if (isAllRows) {
                TableModel m = TableModelWrapperUtils.getActualTableModel(m_table.getModel());

                if (m_table instanceof TreeTable) {
                    String tip = "Tree Table";
                    m_table = new HTreeTable(m, RDIResource.ExportToSpreadsheetDialog_TREE_TABLE);
                    ((TreeTable) m_table).expandAll();
                    m_table = new HTreeTable(getLevelFilterModel((TreeTable) m_table),
                            ((HTreeTable) m_table).getResource()) {
                        @Override
                        public String getColumnName(int column) {
                            String colName = super.getColumnName(column);
                            // strip <br>'s and convert to blank space if exporting to excel file
                            if (isStripHtmlTagsFromHeaderColumns && HtmlUtils.hasHtmlTags(colName)) {
                                colName = Strings.replaceString(colName, "<br>", " ");
                                colName = HtmlUtils.stripHtml(colName);
                                return colName;
                            } else {
                                return super.getColumnName(column);
                            }
                        }
                    };
                } else {
                    String tip = "Table";
                    m_table = new HTable(m, RDIResource.ExportToSpreadsheetDialog_TABLE) {
                        @Override
                        public String getColumnName(int column) {
                            String colName = super.getColumnName(column);
                            // strip <br>'s and convert to blank space if exporting to excel file
                            if (isStripHtmlTagsFromHeaderColumns && HtmlUtils.hasHtmlTags(colName)) {
                                colName = Strings.replaceString(colName, "<br>", " ");
                                colName = HtmlUtils.stripHtml(colName);
                                return colName;
                            } else {
                                return super.getColumnName(column);
                            }
                        }
                    };
                }
            }

            m_iconColumn = hideIconColumn();
            int rowCount = getDepthCompliantRowCount(m_table, m_maxDepth, isAllRows);
            // A positive value uses ceiling division, e.g. 1000 rows at 300 per sheet make 4
            // sheets. Zero or less puts every row on one sheet.
            if (m_rowsPerSheet.intValue() > 0) {
                m_numSheets = rowCount / m_rowsPerSheet.intValue();
                if (rowCount % m_rowsPerSheet.intValue() != 0) {
                    m_numSheets++;
                }
            } else { // all one sheet
                m_rowsPerSheet = rowCount;
                m_numSheets = 1;
            }
        }

        private FilterableTreeTableModel getLevelFilterModel(final TreeTable table) {
            // Works like the dialog's level filter, except that the depth limit is the m_maxDepth
            // captured at construction rather than the live spinner.
            FilterableTreeTableModel model = new FilterableTreeTableModel(table.getModel()) {
                {
                    _valueProvider = new TableModelValueProvider(table.getModel()) {
                        @Override
                        public Object getValueAt(int row, int column) {
                            if (table.getModel() instanceof ITreeTableModel) {
                                return ((ITreeTableModel) table.getModel()).getRowAt(row);
                            }
                            return null;
                        }

                    };
                }
            };
            model.addFilter(new AbstractFilter() {
                @Override
                public boolean isValueFiltered(Object value) {
                    if (value instanceof Row) {
                        Row row = (Row) value;
                        return ExportToSpreadsheetDialog.getDepth(row) > m_maxDepth;
                    }
                    return false;
                }

            });
            model.setKeepAllChildren(false); // filter even the children of a too deep node
            model.setKeepParentNode(false); // even if a parent node is not too deep, if all its
                                            // children are --> filter parent
            model.setFiltersApplied(true);
            return model;
        }

        public void setRunAfter(LongTask.TaskListener runAfter) {
            m_runAfter = runAfter;
        }

        private void restoreIconColumn() {
            if (m_iconColumn != null) {
                TableColumnChooser.showColumn(m_table, m_iconColumn.getObj1(), m_iconColumn.getObj2());
            }
        }

        private Pair<Integer, Integer> hideIconColumn() {
            TableColumnModel cm = m_table.getColumnModel();
            // Scans view columns in order and hides only the first column whose class is Icon, by
            // model index; the view index is kept so restoreIconColumn can reinsert it at the same
            // position.
            for (int viewIndex = 0; viewIndex < cm.getColumnCount(); viewIndex++) {
                TableColumn col = cm.getColumn(viewIndex);
                int modelIndex = col.getModelIndex();
                if (m_table.getColumnClass(viewIndex) == Icon.class) {
                    Pair<Integer, Integer> column = new Pair<Integer, Integer>(modelIndex, viewIndex);
                    TableColumnChooser.hideColumn(m_table, modelIndex);
                    return column;
                }
            }

            return null;
        }

        @Override
        public String getTaskTitle() {
            return "Export to Spreadsheet";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Exporting Table...";
        }

        @Override
        public boolean canCancelTask() {
            // Cancel is honoured between sheets, and endTask then deletes the partial file.
            return true;
        }

        /**
         * Writes the relevant table rows to the spreadsheet file, one sheet at a time, updating the task status.
         */
        @Override
        public void runTask() throws CommandFailedException {

            // In CSV mode the whole table is written in one call and the task ends as DONE.
            TaskStatus status = CommandsProcessor.getTaskStatus();

            if (m_isExportToCsvFormat) {
                try {
                    CsvTableUtils.export(m_table, m_fileName, true, HTableUtils.createCellValueConverter());
                } catch (Exception e) {
                    // ignore
                }
                status.setState(TaskStatus.DONE);
                return;
            }
            int rowCount = m_table.getRowCount();
            int numColumns = m_table.getColumnCount();
            int printedRows = 0;
            // Progress only advances after each whole sheet.
            status.setDeterminate(false);
            for (int sheetIdx = 1; sheetIdx <= m_numSheets;) {
                int numRows = Math.min(m_rowsPerSheet.intValue(), rowCount - printedRows);
                // Checked before each sheet, so a cancel takes effect only after the sheet in
                // progress has finished.
                if (status.getState() == TaskStatus.CANCELED) {
                    return;
                }

                String sheetName = "Sheet " + sheetIdx;
                if (m_numSheets > 1) {
                    int firstRow = printedRows + 1;
                    int lastRow = printedRows + numRows;
                    sheetName += " (" + firstRow + " to " + lastRow + ")";
                }

                // Example message: "Writing sheet 2 of 4 to out.xls..."; with one sheet the "of"
                // part is left out.
                String statusMsg = "Writing sheet " + sheetIdx;
                if (m_numSheets > 1) {
                    statusMsg += " of " + m_numSheets;
                }

                statusMsg += " to " + m_fileName + "...";
                status.changeStatus(statusMsg);

                try {
                    HssfTableUtils.export(m_table, printedRows, 0, numRows, numColumns, m_fileName, sheetName,
                            sheetIdx > 1, true, HTableUtils.createCellValueConverter());

                    // Example: after sheet 2 of 4 the progress is 100 * 2 / 4.0 = 50.0.
                    status.changePercentComplete(100 * sheetIdx / (double) m_numSheets);
                    printedRows += numRows;
                    sheetIdx++;
                } catch (IllegalArgumentException e) {
                    // Every exception and Error stores a message and sets FAILED; the dialog's end
                    // listener then shows this message.
                    m_errorMsg = e.getLocalizedMessage();
                    status.setState(TaskStatus.FAILED);
                    return;

                } catch (IOException e) {
                    m_errorMsg = "Error encountered in writing file: " + e.getMessage();
                    status.setState(TaskStatus.FAILED);
                    return;
                } catch (Exception e) {
                    m_errorMsg = "Error encountered in writing file: " + e.getMessage();
                    status.setState(TaskStatus.FAILED);
                    return;
                } catch (Error e) {
                    m_errorMsg = "Error encountered in writing file: " + e.getMessage();
                    status.setState(TaskStatus.FAILED);
                    return;
                }
            }

            status.setState(TaskStatus.DONE);
        }

        public String getErrorMsg() {
            return m_errorMsg;
        }

        @Override
        public void endTask(int state) {
            // A cancelled export leaves a partial file, which is deleted.
            if (state == TaskStatus.CANCELED) {
                // delete partial results
                File f = new File(m_fileName);
                if (f.exists()) {
                    f.delete();
                }
            }
            // Runs for every end state, and before the listener clears the dialog's table
            // reference.
            restoreIconColumn(); // show the hidden icon column again
            if (m_runAfter != null) {
                m_runAfter.taskEnded(state);
            }
        }

        @Override
        public boolean isIndeterminate() {
            // With one sheet no progress step happens until the end, so the task reports itself as
            // indeterminate.
            return m_numSheets == 1;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

}
