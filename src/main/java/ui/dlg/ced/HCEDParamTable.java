/*
 * Shows a form table's cells as a JIDE span table whose row and column counts, spans, sizes,
 * editors and renderers are rebuilt from the HCEDGuiTable's cell elements. The constructor
 * registers for Tcl update and reset events and calls update, which rebuilds only when the table
 * was modified, has never been rendered, or a static text outgrew its columns. The rebuild resets
 * the span model and calls initialize, which walks the visible cell elements in order and fills
 * two parallel lists: one renderer per element and one editor per parameter. getCellRenderer and
 * getCellEditor find entries again by repeating that walk. With a header, element row 0 becomes
 * the column header and element row r maps to model row r - 1.
 */
package ui.dlg.ced;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.DefaultSpanTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.frmwork.Cells_in_Table;
import ui.frmwork.HCEDGuiCommon;
import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDGuiTable;
import ui.frmwork.HCEDGuiText;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HSTVectorHCEDCellsinTable;
import ui.frmwork.HSTVectorHCEDCellsinTableItr;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cedcmdi;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;

/**
 * Serves as the control that addControl places on a form, and as a listener whose Tcl and
 * preference callbacks are handleTclEvent and handleEvent.
 */
public class HCEDParamTable extends SortableTable implements HCEDControl, HTclEventListener, HEventListener {
    
    /**
     * Template handed to every editor and renderer created in initialize.
     */
    HCEDTemplate _model;
    /**
     * Source of the layout: cell elements with their element-coordinate rows and columns, visible
     * counts, header and grid flags, visibility and tooltip.
     */
    protected HCEDGuiTable _table;
    /**
     * Holds the row and column counts and the cell spans; no cell values are set into it here, as
     * cells are drawn by the per-element renderers and editors.
     */
    protected DefaultSpanTableModel _tablemodel;
    /**
     * One renderer per visible cell element, in iteration order; getCellRenderer and update index
     * it by the element's position among visible elements.
     */
    ArrayList <TableCellRenderer> _cellRenderers;
    /**
     * One editor per visible parameter element, in iteration order; getCellEditor indexes it by
     * the count of parameters seen so far.
     */
    ArrayList <TableCellEditor> _celleditors;
    /**
     * False until the first rebuild in update, so that first rebuild happens even when the table
     * reports no modification.
     */
    private boolean tableRendered;
    /**
     * Set only by addControl when the table has a header; wraps header and table so update can
     * show or hide both together.
     */
    private JPanel headerPanel;

    
    // Constructor 
    public HCEDParamTable (HCEDTemplate model, HCEDGuiTable guiTable) {
        
        _model = model;
        _table = guiTable;
        tableRendered = false;
        
        // Listens for both event types from any source; the reset handling in handleTclEvent
        // removes these registrations again.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
         
        // Installed before the counts are set and update runs, so the spans added in initialize
        // land in the model this table renders.
        _tablemodel = new DefaultSpanTableModel();
        setModel(_tablemodel);
        
        setAutoSelectTextWhenStartsEditing(false);
        setAlwaysRequestFocusForEditor(true);
        setAutoStartCellEditing(true);
        
        // Initial size comes from the maximum dimensions; the first rebuild in update then resizes
        // the model to the visible counts.
        _tablemodel.setRowCount(_table.getMaxRows());
        _tablemodel.setColumnCount(_table.getMaxColumns());
        // tableRendered is still false here, so this call always performs the first full build.
        update();
    }
    
    /**
     * Requires the lists and spans to be cleared and the row and column counts already set, as
     * update does just before calling it.
     */
    protected void initialize() {
        
        // By default set the preferredcolumn width to minimum.
        for (int i = 0; i < getColumnCount(); i++) {
            // Starts every column at 2 pixels so the loop below widens each column only to what
            // its widest cell needs.
            getColumnModel().getColumn(i).setPreferredWidth(2);
        }
        
        if (!_table.isGridDisplayed()) {
            setShowGrid(false);
        }
        else {
            setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
            setGridColor(Color.LIGHT_GRAY);
        }
        
        // Fresh lists on each call; their positions must match the element order that the lookup
        // methods walk again.
        _cellRenderers = new ArrayList<TableCellRenderer>();
        _celleditors = new ArrayList<TableCellEditor>();
        
        // Creating the editors and renderers for each cell of the table
        HSTVectorHCEDCellsinTable tempCells = _table.getCellElements();
        HSTVectorHCEDCellsinTableItr cellsitr = tempCells.createIter();
        // Sizes are in pixels; an element that creates no editor leaves newWidth and newHeight at
        // 0 and so resizes nothing.
        int newWidth = 0;
        int newHeight = 0;
        int prevWidth = 0;
        int prevHeight = 0;
        // For creating cell span
        int row1 = 0, row2 = 0, col1 = 0, col2 = 0;
        
        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            HCEDGuiCommon tempGuiCommonPtr = (HCEDGuiCommon) cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(tableElement.get_guiObj()));
            
            //if a cell element is invisible,  then skip it during render
            if (tableElement.get_newrow1() == -1) {
                continue;
            }
            newWidth = 0;
            newHeight = 0;
            // Read before this element is applied, so it already includes any widening done for
            // earlier elements in the same column.
            prevWidth = getColumnModel().getColumn( tableElement.get_newcol1()).getPreferredWidth();
            if (!_table.hasTableHeader()) {
                prevHeight = getRowHeight(tableElement.get_newrow1());
            }
            else {
                // With a header, element row r is model row r - 1.
                prevHeight = getRowHeight(tableElement.get_newrow1() - 1);
            }
            
            if (tempGuiCommonPtr instanceof HCEDGuiParam) {
                HCEDGuiParam param = (HCEDGuiParam) tempGuiCommonPtr;
                row1 = tableElement.get_newrow1();
                col1 = tableElement.get_newcol1();
                int ptype = param.getWidget();
                // parameter could be a text field.
                if ((ptype == HCEDGuiParam.HCED_GUI_TEXT_EDIT) || (param.getElementType() == HCEDGuiCommon.HCEDGUITEXT)) {
                    HCEDTextFieldCellEditor editor = new HCEDTextFieldCellEditor(_model, param);
                    _celleditors.add(editor);
                    _cellRenderers.add(editor);
                    // Adds 20 pixels of padding over the editor's minimum width; the other
                    // branches do the same.
                    newWidth = editor.getMinWidth() + 20;
                    newHeight = editor.getMinHeight();
                }
                // parameter can be a combobox
                else if ((ptype == HCEDGuiParam.HCED_GUI_COMBO_BOX) || (param.getElementType() == HCEDGuiCommon.HCEDGUIGROUP)) {
                    HCEDComboBoxRenderer editor = new HCEDComboBoxRenderer(new StyledTableCellRenderer(), _model, param, false);
                    _cellRenderers.add(editor);
                    _celleditors.add(editor);
                    newWidth = editor.getMinWidth() + 20;
                    newHeight = editor.getMinHeight();
                }
                // check for parameter-type editable combobox
                else if ((ptype == HCEDGuiParam.HCED_GUI_EDIT_COMBO_BOX)) {
                    // The true flag is the only difference from the plain combo box branch.
                    HCEDComboBoxRenderer editor = new HCEDComboBoxRenderer(new StyledTableCellRenderer(), _model, param, true);
                    _cellRenderers.add(editor);
                    _celleditors.add(editor);
                    newWidth = editor.getMinWidth() + 20;
                    newHeight = editor.getMinHeight();
                }
                else if (ptype == HCEDGuiParam.HCED_GUI_CHECK_BOX) {
                    HCEDCheckBoxCellEditor editor = new HCEDCheckBoxCellEditor(_model, param);
                    _cellRenderers.add(editor);
                    _celleditors.add(editor);
                    newWidth = editor.getMinWidth() + 20;
                    newHeight = editor.getMinHeight();
                }
                
                if (!_table.hasTableHeader()) {
                    row2 = tableElement.get_newrow2();
                    col2 = tableElement.get_newcol2();                    
                    if (row2 != -1) {
                        // Covers rows row1..row2 and columns col1..col2 inclusive, e.g. rows 2..3
                        // and columns 1..3 give CellSpan(2, 1, 2, 3).
                        _tablemodel.addCellSpan(new CellSpan(row1, col1, row2-row1+1, col2-col1+1));   
                    }
                }
                else {
                    row2 = tableElement.get_newrow2();
                    col2 = tableElement.get_newcol2();                    
                    if (row2 != -1) {
                        // Same span started one model row higher, because element row 0 is the
                        // header.
                        _tablemodel.addCellSpan(new CellSpan(row1 - 1, col1, row2-row1+1, col2-col1+1));   
                    }
                }
                
            } 
            // For simple text.
            else if (tempGuiCommonPtr instanceof HCEDGuiText) {
                HCEDGuiText textPtr = (HCEDGuiText) tempGuiCommonPtr;
                row1 = tableElement.get_newrow1();
                col1 = tableElement.get_newcol1();
                // Static text gets a renderer but no editor, so it does not advance positions in
                // _celleditors.
                HCEDStaticTextCellEditor editor = new HCEDStaticTextCellEditor(_model, textPtr);
                if (_table.hasTableHeader() && row1 == 0) {
                    // Text in element row 0 of a headed table becomes that column's header label;
                    // it is still added as a renderer so positions stay aligned.
                    getTableHeader().getColumnModel().getColumn(col1).setHeaderValue(editor._text.getText());
                }
                _cellRenderers.add(editor);
                newWidth = editor.getMinWidth() + 20;
                newHeight = editor.getMinHeight();
                
                if (!_table.hasTableHeader()) {
                    row2 = tableElement.get_newrow2();
                    col2 = tableElement.get_newcol2();                    
                    if (row2 != -1) {
                        _tablemodel.addCellSpan(new CellSpan(row1, col1, row2-row1+1, col2-col1+1));   
                    }
                }
                else {
                    row2 = tableElement.get_newrow2();
                    col2 = tableElement.get_newcol2();                    
                    if (row2 != -1) {
                        _tablemodel.addCellSpan(new CellSpan(row1 - 1, col1, row2-row1+1, col2-col1+1));   
                    }
                }
            } 
                    
            // Columns grow only when the element needs more than its first column already has.
            if (prevWidth < newWidth) {
                // Multi-column elements spread the shortfall over their columns; single-column
                // ones set their column directly.
                if ((tableElement.get_newcol2() != -1) && (tableElement.get_newcol2() - tableElement.get_newcol1() != 0)) {
                    col1 = tableElement.get_newcol1();
                    col2 = tableElement.get_newcol2();
                    int accumSum = 0;
                    for (int indx = col1; indx <= col2; indx++) {
                        accumSum += getColumnModel().getColumn(indx).getPreferredWidth();
                    }
                    if (accumSum < newWidth) {
                        int diffsum = newWidth - accumSum;
                        // The shortfall is divided by col2 - col1 but added to all col2 - col1 + 1
                        // columns. For columns 1..3 summing 60 against newWidth 100, 40 / 2 = 20
                        // is added to each, 60 in total. The guard above keeps the divisor
                        // nonzero.
                        int temp = diffsum/(col2 - col1);
                        for (int indx = col1; indx <= col2; indx++) {
                            int hieght =  getColumnModel().getColumn(indx).getPreferredWidth();
                            getColumnModel().getColumn(indx).setPreferredWidth(hieght + temp);
                        }
                    }
                }
                else {
                    getColumnModel().getColumn(tableElement.get_newcol1()).setPreferredWidth(newWidth);
                    // Also fixes the minimum width so the column cannot shrink below its content.
                    getColumnModel().getColumn(tableElement.get_newcol1()).setMinWidth(newWidth);
                }
            }
            
            // Uses <= where widths use <, so an equal height still enters the resizing branch.
            if (prevHeight <= newHeight) {
                if (tableElement.get_newrow2() != -1 && (tableElement.get_newrow2() - tableElement.get_newrow1() != 0)) {
                    row1 = tableElement.get_newrow1();
                    row2 = tableElement.get_newrow2();
                    // Maps element rows to model rows for a headed table; a span starting at the
                    // header row keeps its element rows.
                    if (_table.hasTableHeader() && row1 != 0) {
                        row1--;
                        row2--;
                    }
                    int accumSum = 0;
                    for (int indx = row1; indx <= row2; indx++) {
                        accumSum += getRowHeight(indx);
                    }
                    if (accumSum < newHeight) {
                        int diffsum = newHeight - accumSum;
                        // Same split as for widths: rows 0..1 totalling 40 against newHeight 60
                        // give 20 / 1 = 20 added to each row.
                        int temp = diffsum/(row2 - row1);
                        for (int indx = row1; indx <= row2; indx++) {
                            int hieght = getRowHeight(indx);
                            setRowHeight(indx, hieght + temp);
                        }
                    }
                }
                else {
                    if (!_table.hasTableHeader()) {
                        setRowHeight(tableElement.get_newrow1(), newHeight);
                    }
                    else {
                        // The header row has no model row, so no height is set for it here.
                        if (tableElement.get_newrow1()!= 0) {
                            setRowHeight(tableElement.get_newrow1() - 1, newHeight);
                        }
                    }
                }
            }
        }
        tempCells.size();     
        // Builds the popup on each press, so the export table reads the layout current at that
        // moment.
        addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
                // The menu appears only when skipRightClickOptions returns false.
                if (SwingUtils.isPopupTrigger(e) && !skipRightClickOptions()) {
                        JPopupMenu p = new HPopupMenu();
                    String tip = "Export to Spreadsheet...";
                    HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(
                    SwingUtilities.getAncestorOfClass(Frame.class, HCEDParamTable.this), 
                                                                                            createTableForExport()), 
                    PAResourceEtoH.HCEDParamTable_EXPORT_TO_SPREADSHEET);
                    item.setRequiresTcl(false);
                    p.add(item);
                    SwingUtils.showPopup(p, e);
                    return;
                }
            } 
        });
    }
    
    /**
     * Returns true, which keeps the export popup in initialize from being shown.
     */
    private boolean skipRightClickOptions(){
        
        return true;
    }
    
    /**
     * Adds this control's component to vInnerComps, passing true when row or vertical is set and
     * mapping indent to 1 or 0.
     */
    public void addControl(HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
        if (_table.hasTableHeader()) {
            headerPanel = new HPanel(new BorderLayout());
            headerPanel.setOpaque(false);
            headerPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(), SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor())));
            // Column reordering is turned off because spans, header labels and the lookups all
            // match fixed model column indices against element columns.
            getTableHeader().setReorderingAllowed(false);
            headerPanel.add(getTableHeader(), BorderLayout.PAGE_START);
            headerPanel.add(this, BorderLayout.CENTER);
            // Starts with the template table's visibility; update toggles it afterward.
            headerPanel.setVisible(_table.isVisible());
            vInnerComps.add(new HCEDGuiComponent(headerPanel, (row || vertical), false, indent ? 1 : 0, 1));
        }
        else {
            vInnerComps.add(new HCEDGuiComponent(this, (row || vertical), false, indent ? 1 : 0, 1));
        }
    }
    
    /**
     * The null checks cover the first rebuild from the constructor, which runs before initialize
     * has created the lists.
     */
    private void deleteExistingCells() {
        
        // deleting existing ced cells editors and renderes
        TableCellEditor currelem1 = null;
        
        if ( _celleditors != null ) {
            ListIterator itrtr = _celleditors.listIterator();
            while (itrtr.hasNext()) {
                currelem1 = (TableCellEditor) itrtr.next();                            
                currelem1 = null;
            }
            _celleditors.clear();
        }
        
        TableCellRenderer elem = null;
        if ( _cellRenderers != null ) {
            ListIterator itrtr = _cellRenderers.listIterator();
            while (itrtr.hasNext()) {
                elem = (TableCellRenderer) itrtr.next();                            
                elem = null;
            }
            _cellRenderers.clear();
        }
    }
    
    /**
     * Wraps the formatted tooltip in html tags so Swing renders it as HTML.
     */
    public void updateToolTip() {
        setToolTipText("<html> " + HCEDJUtils.formatedStr(this, _table.getTooltip()) + 
                       " </html>");
    }
    
    /**
     * Follows the template's visibility for table, header and header panel, and rebuilds only
     * while visible; a hidden table is never rebuilt.
     */
    public void  update () {
        
        if (_table.isVisible()) {
            this.setVisible(true);
            if (_table.hasTableHeader()) {
                this.getTableHeader().setVisible(true);
            }
            if (headerPanel != null) {
                headerPanel.setVisible(true);
            }
            boolean forceToRedraw = false;
            // Position in _cellRenderers, counting every visible element, text or parameter, in
            // the order initialize added them.
            int i = 0;
            
            // Checking whether any static text in the table outgrew its column
            if (_cellRenderers != null) {
                HSTVectorHCEDCellsinTable tempCells = _table.getCellElements();
                HSTVectorHCEDCellsinTableItr cellsitr = tempCells.createIter();
                while (cellsitr.hasNext()) {
                    Cells_in_Table tableElement = cellsitr.next();
                    HCEDGuiCommon tempGuiCommonPtr = (HCEDGuiCommon) cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(tableElement.get_guiObj()));
            
                    if (tableElement.get_newrow1() == -1) {
                        continue;
                    } 
                    if (tempGuiCommonPtr instanceof HCEDGuiText) {
                        // The element is static text, so its renderer at position i is the static
                        // text editor initialize created for it.
                        HCEDStaticTextCellEditor editor = (HCEDStaticTextCellEditor) _cellRenderers.get(i);
                        if (editor != null) {
                            int colWidth = getColumnModel().getColumn( tableElement.get_newcol1()).getPreferredWidth();
                            // For text spanning several columns, the available width is the sum of
                            // those columns.
                            if (tableElement.get_newcol2() > tableElement.get_newcol1()) {
                                colWidth = 0;
                                for (int c = tableElement.get_newcol1(); c <= tableElement.get_newcol2(); c++) {
                                    colWidth += getColumnModel().getColumn(c).getPreferredWidth();
                                }
                            }
                            // Refreshes the text first, so the width check measures the new
                            // content.
                            editor._text.update();
                            int cellWidth = editor.getMinWidth() + 20;
                            // One text that is too wide is enough to trigger a rebuild, e.g.
                            // columns 40 and 50 wide against a minimum width of 80, padded to 100.
                            if (colWidth < cellWidth) {
                                forceToRedraw = true;
                                break;
                            }
                        }
                    }
                    i++;
                }
            }
            
            if (_table.isTableModified() || !tableRendered || forceToRedraw) {
                    // Recomputed before the counts below, which read the visible rows and columns.
                    _table.computeCellLocations();
                    // Zeroing the counts and spans lets initialize start again from 2-pixel
                    // columns and default row heights.
                    deleteExistingCells();
                    _tablemodel.setRowCount(0);
                    _tablemodel.setColumnCount(0);
                    _tablemodel.removeAllCellSpans();
                if (_table.hasTableHeader()) {
                    // One visible row is the header and has no model row.
                    _tablemodel.setRowCount(_table.getRowsVisibleCount() - 1);
                }
                else {
                    _tablemodel.setRowCount(_table.getRowsVisibleCount());
                }
                _tablemodel.setColumnCount(_table.getColumnsVisibleCount());
                initialize();
                tableRendered = true;
            }
        }
        else {
            this.setVisible(false);
            if (_table.hasTableHeader()) {
                this.getTableHeader().setVisible(false);
            }
            if (headerPanel != null) {
                headerPanel.setVisible(false);
            }
        }
    }
    
    /**
     * Returns the editor of the parameter placed at the given cell, or the
     * default editor for this table's class if no parameter occupies it.
     * 
     * @param rowIndex
     *            the row of the cell to edit, where 0 is the first row
     * @param columnIndex
     *            the column of the cell to edit, where 0 is the first column
     * @return the editor for this cell
     */
    public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
        // Walks the elements in the same order as initialize, counting parameters so that
        // elemIndex - 1 is this parameter's position in _celleditors.
        HSTVectorHCEDCellsinTable tempCells = _table.getCellElements();
        HSTVectorHCEDCellsinTableItr cellsitr = tempCells.createIter();
        int elemIndex = 0; 
        TableCellEditor element = null;
        if (_table.hasTableHeader()) {
            // Converts the model row to element rows, which include the header row.
            rowIndex += 1;
        }
        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            
            if (tableElement.get_newrow1() == -1) {
                continue;
            }
            HCEDGuiCommon tempGuiCommonPtr = (HCEDGuiCommon) cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(tableElement.get_guiObj()));
            if (tempGuiCommonPtr instanceof HCEDGuiParam) {
                elemIndex++;
            }
            // Matches the anchor cell or any cell inside the span; when several elements match,
            // the last parameter found wins.
            if (((tableElement.get_newrow1() == rowIndex) && (tableElement.get_newcol1() == columnIndex)) ||
                (((tableElement.get_newrow2() != -1) && (tableElement.get_newrow1() <= rowIndex) && (tableElement.get_newrow2() >= rowIndex) &&
                  (tableElement.get_newcol1() <= columnIndex) && (tableElement.get_newcol2() >= columnIndex)))) {
                if (tempGuiCommonPtr instanceof HCEDGuiParam) {
                    element = (TableCellEditor) _celleditors.get(elemIndex - 1);
                }
            }
        }
        tempCells.size();
        if (element != null) {
            return element;
        }
        // Otherwise falls back to the default editor registered for this table's class.
        return getDefaultEditor(getClass());
    }
    
    /**
     * Returns true if the cell at the given row and column holds a parameter.
     * 
     * @param rowIndex
     *            the row whose value is to be looked up
     * @param columnIndex
     *            the column whose value is to be looked up
     * @return true if the cell is editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Unlike getCellEditor, the first visible element covering the cell decides, so a text
        // element listed before a parameter makes the cell read-only.
        HSTVectorHCEDCellsinTable tempCells = _table.getCellElements();
        HSTVectorHCEDCellsinTableItr cellsitr = tempCells.createIter();
        if (_table.hasTableHeader()) {
            rowIndex += 1;
        }
        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            if (tableElement.get_newrow1() == -1) {
                continue;
            }
            HCEDGuiCommon tempGuiCommonPtr = (HCEDGuiCommon) cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(tableElement.get_guiObj()));
            if (((tableElement.get_newrow1() == rowIndex) && (tableElement.get_newcol1() == columnIndex)) ||
                (((tableElement.get_newrow2() != -1) && (tableElement.get_newrow1() <= rowIndex) && (tableElement.get_newrow2() >= rowIndex) &&
                  (tableElement.get_newcol1() <= columnIndex) && (tableElement.get_newcol2() >= columnIndex)))) {
                if (tempGuiCommonPtr instanceof HCEDGuiParam) {
                    return true;
                }
                return false;
            }
        }
        tempCells.size();
        return false;
    }

    /**
     * Returns the renderer of the visible element placed at the given cell,
     * or a new <code>DefaultTableCellRenderer</code> if there is none.
     * 
     * @param rowIndex
     *            the row of the cell to render, where 0 is the first row
     * @param columnIndex
     *            the column of the cell to render, where 0 is the first column
     * @return the renderer for this cell
     */
    public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
        HSTVectorHCEDCellsinTable tempCells = _table.getCellElements();
        HSTVectorHCEDCellsinTableItr cellsitr = tempCells.createIter();
        // Counts every visible element, matching positions in _cellRenderers.
        int i = 0;
        TableCellRenderer element = null;
        if (_table.hasTableHeader()) {
            rowIndex += 1;
        }
        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            if (tableElement.get_newrow1() == -1) {
                continue;
            }
            HCEDGuiCommon tempGuiCommonPtr = (HCEDGuiCommon) cedcmdi.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(tableElement.get_guiObj()));
            if ((tempGuiCommonPtr != null) && (((tableElement.get_newrow1() == rowIndex) && (tableElement.get_newcol1() == columnIndex)) ||
                (((tableElement.get_newrow2() != -1) && (tableElement.get_newrow1() <= rowIndex) && (tableElement.get_newrow2() >= rowIndex) &&
                  (tableElement.get_newcol1() <= columnIndex) && (tableElement.get_newcol2() >= columnIndex))))) {
                if ( tempGuiCommonPtr != null ) {
                    // Elements whose GUI object is hidden keep their position but supply no
                    // renderer; the size check stops reads past the end of the list.
                    if (tempGuiCommonPtr.isVisible() && _cellRenderers != null) {
                        if ( _cellRenderers.size() > i ) {
                            element = (TableCellRenderer) _cellRenderers.get(i);
                        }
                    }
                }
            }
            i++;
        }
        tempCells.size();
        if (element != null) {
            return element;
        }
        // Cells with no renderer get a new default renderer on each call.
        return new DefaultTableCellRenderer();
    }
    
    /**
     * Builds a separate table whose model reads this table's current cell values on demand, for
     * the spreadsheet export.
     */
    private SortableTable createTableForExport() {
        TableModel model = new AbstractTableModel() {
                
                public int getRowCount() {
                    return _table.getRowsVisibleCount();
                }

                public int getColumnCount() {
                    return _table.getColumnsVisibleCount();
                }

                public String getColumnName(int col) {
                    // Column names are the header labels that initialize set from row-0 text.
                    return getTableHeader().getColumnModel().getColumn(col).getHeaderValue().toString();
                }

                public Object getValueAt(int rowIndex, int columnIndex) {
                    // Combo boxes and static text are read through their renderer; any other cell
                    // is read from its editor, or from the default editor if no parameter is
                    // there.
                    Object obj = getCellRenderer(rowIndex, columnIndex);
                    if (obj instanceof HCEDComboBoxRenderer) {
                        return ((HCEDComboBoxRenderer)obj).getValueFromRenderer();
                    }
                    else if (obj instanceof HCEDStaticTextCellEditor) {
                        return ((HCEDStaticTextCellEditor)obj).getCellEditorValue();
                    }
                    
                    return getCellEditor(rowIndex, columnIndex).getCellEditorValue();                    
                }
            };
        SortableTable exportTable = new SortableTable(model);
        return exportTable;
    }

    /**
     * On reset it stops listening to both the broker and user preferences, so later update events
     * no longer reach this table.
     */
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType type = (RDITclEventType) event.getType();
        switch (type) {
            case CED_UPDATE_GUI_ELEMENT :
                update();
                updateToolTip();
                break;
            case CED_RESET_GUI_ELEMENT :
                HTclEventBroker.sharedInstance().removeAllListeners(this);
                UserPreferences.sharedInstance().removeEventListener(this);
                break;    
            default:
                break;
        }
    }
        
    public void handleEvent(HEvent event) {
        // Event type 297 unregisters this table the same way a Tcl reset does.
        if (event.getType() == 297) {
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            UserPreferences.sharedInstance().removeEventListener(this);
        }
    }
    
    /**
     * Returns no identifier.
     */
    public String getUUID() {
        return null;
    }
}
