/*
 * Shows the parameter, static-text and image elements of an HACGCGuiTable as a JIDE sortable
 * table, with spanned cells, a renderer and editor per cell, and rows and columns sized to fit
 * their content. update() is the entry point. It mirrors the element's visibility and does a full
 * rebuild on the first visible call, when the element reports a change, or when a text outgrows
 * its columns. A rebuild recomputes cell locations, clears the model and spans, then calls
 * initialize(). initialize() walks the cell elements once and stores their renderers and parameter
 * editors in walk order, so getCellRenderer, getCellEditor and update find them again by counting
 * elements in that same order. With a header row, gui row 0 becomes the column header and gui row
 * r maps to table row r - 1; a right-click entry exports the shown values to a spreadsheet.
 */
package ui.data.coregen.xpegua;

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
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.customizerjni.Cells_in_Table;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiImage;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCGuiTable;
import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam;
import ui.customizerjni.HSTVectorHACGCCellsinTable;
import ui.customizerjni.HSTVectorHACGCCellsinTableItr;
import ui.data.coregen.IPInst;
import ui.dlg.core.CustomizeCoreDialog;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;

/**
 * Serves as an HACGCControl: addControl places it in the dialog layout, and update and
 * updateToolTip refresh it from the shared model.
 */
public class HACGCParamTable extends SortableTable implements HACGCControl {

    /**
     * Shared with every renderer and editor that initialize() creates, so they all read and write
     * the same model.
     */
    HACGCJModel _model;
    protected HACGCGuiTable _table;                   /* Associated core gui table element */

    protected DefaultSpanTableModel _tablemodel;

    private ArrayList<Integer> _cellRowElemsMap;      /* Map of gui element and turn and location */
    private ArrayList<Integer> _cellColElemsMap;      /* Map of gui element and turn and location */
    /**
     * Filled by initialize() in cell-element order, skipping elements with no row (newrow1 == -1).
     * getCellRenderer and update index it by the same running count, so all three walks must skip
     * and order elements identically.
     */
    ArrayList<TableCellRenderer> _cellRenderers;      /* Renderers for each cell */
    /**
     * Holds only the editors of parameter elements, in element order; getCellEditor finds an entry
     * by counting parameter elements up to the matching one.
     */
    ArrayList<TableCellEditor> _celleditors;    /* Editors for each cell */

    /**
     * False until the first rebuild in update(), so the first visible update builds the table even
     * if the element is not flagged as modified.
     */
    private boolean tableRendered;
    /**
     * Created only by addControl when a header row exists; update() shows and hides it together
     * with the table.
     */
    private JPanel  headerPanel;

    public HACGCParamTable(HACGCJModel model, HACGCGuiTable guiTable) {
        super();
        _model = model;
        _table = guiTable;
        tableRendered = false;
        _cellColElemsMap = new ArrayList<Integer>();
        _cellRowElemsMap = new ArrayList<Integer>();
        _tablemodel = new DefaultSpanTableModel();
        // The JIDE span model lets one element cover several rows and columns through CellSpan
        // entries.
        setModel(_tablemodel);
        setAutoSelectTextWhenStartsEditing(false);
        setAlwaysRequestFocusForEditor(true);
        // Editing starts on a click or keystroke and the editor takes focus, so embedded widgets
        // react like ordinary controls.
        setAutoStartCellEditing(true);
        _model.addListener(this);
        // Initial sizes use the element's maximum extent; the first rebuild replaces them with the
        // visible row and column counts.
        _tablemodel.setRowCount(_table.getMaxRows());
        _tablemodel.setColumnCount(_table.getMaxColumns());

        // Initialize
        update(_model);

    }

    /**
     * Builds renderers, editors, spans and sizes from scratch; update() empties the model, spans
     * and lists before calling it, and this method relies on that empty start.
     */
    protected void initialize() {
        for (int i = 0; i < getColumnCount(); i++) {
            // Every column restarts at width 2 so that widths reflect only the content placed in
            // this pass; later steps only ever raise them.
            getColumnModel().getColumn(i).setPreferredWidth(2);
        }
        if (_table.isGridDisplayed() == false) {
            setShowGrid(false);
        } else {
            setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
            setGridColor(Color.LIGHT_GRAY);
        }

        /* Go Through All Cells in HACGCGuiTable and add associated renderers and editors into the cell lists */
        _cellRenderers = new ArrayList<TableCellRenderer>();
        _celleditors = new ArrayList<TableCellEditor>();
        HSTVectorHACGCCellsinTable tempCells = _table.getCellElements();
        HSTVectorHACGCCellsinTableItr cellsitr = tempCells.createIter();
        int prevWidth;
        int prevHeight;
        int newWidth;
        int newHeight;
        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            HACGCGuiCommon tempGuiCommonPtr = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(tableElement.get_guiObj());
            // Elements with no computed row are not placed, get no renderer or editor, and are
            // skipped the same way by every other walk.
            if (tableElement.get_newrow1() == -1)
            	continue;
            newWidth = 0;
            newHeight = 0;
            // Sizes of the element's first column and row before this element is considered; the
            // element can only grow them, never shrink them.
            prevWidth = getColumnModel().getColumn(tableElement.get_newcol1()).getPreferredWidth();
            if (_table.hasTableHeader() == false) {
            	prevHeight = getRowHeight(tableElement.get_newrow1());
            }
            else {
            	// With a header, gui row r lives in table row r - 1, because gui row 0 is the
            	// header.
            	prevHeight = getRowHeight(tableElement.get_newrow1() - 1);
            }

            if ((tempGuiCommonPtr instanceof HACGCGuiParam)) {
            	HACGCGuiParam param = (HACGCGuiParam)tempGuiCommonPtr;
            	HACGPGuiParam.HACGCGuiWidgetType ptype = (param).getWidget();
                int row1 = tableElement.get_newrow1();
                int col1 = tableElement.get_newcol1();
                // A propagated parameter gets the panel editor whatever its widget type, since
                // this test runs before any widget-type test.
                if (((HACGCGuiParam) tempGuiCommonPtr).getXMLParam().isPropagated()) {
                        HACGCPanelCellEditor editor = new HACGCPanelCellEditor(_model,
                                (HACGCGuiParam) tempGuiCommonPtr);
                        // The same object serves as editor and renderer for this cell, so each
                        // list gets one entry per parameter element handled here.
                        _celleditors.add(editor);
                        _cellRenderers.add(editor);
                        newWidth = editor.getMinWidth();
                        newHeight = editor.getMinHeight();
                } else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_TEXT_EDIT)
                        || ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_SPIN_BOX)
                        || ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CIPS_TEXT_BOX) 
                        || ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_EXTENDED_TEXT_FIELD)) {
                        HACGCTextFieldCellEditor editor = new HACGCTextFieldCellEditor(_model, (HACGCGuiParam) tempGuiCommonPtr);
                        _celleditors.add(editor);
                        _cellRenderers.add(editor);
                        newWidth = editor.getMinWidth();
                        newHeight = editor.getMinHeight();

                }

                else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX)
                        || ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CIPS_COMBO_BOX)
                        || ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP)
                        ) {
                        // Plain combo, CIPS combo and radio-group widgets use the combo renderer
                        // with false as its last argument; the editable combo below passes true.
                        HACGCComboBoxRenderer editor = new HACGCComboBoxRenderer(new StyledTableCellRenderer(),
                                _model, (HACGCGuiParam) tempGuiCommonPtr, false);
                        _cellRenderers.add(editor);
                        _celleditors.add(editor);
                        newWidth = editor.getMinWidth();
                        newHeight = editor.getMinHeight();
                }

                else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_EDIT_COMBO_BOX)) {
                        HACGCComboBoxRenderer editor = new HACGCComboBoxRenderer(new StyledTableCellRenderer(),
                        _model, (HACGCGuiParam) tempGuiCommonPtr, true);
                         _cellRenderers.add(editor);
                        _celleditors.add(editor);
                         newWidth = editor.getMinWidth();
                         newHeight = editor.getMinHeight();
                }
                else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX)
                        || ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CIPS_CHECK_BOX)) {
                       HACGCCheckBoxCellEditor editor = new HACGCCheckBoxCellEditor(_model,
                    		   (HACGCGuiParam) tempGuiCommonPtr);
                      _cellRenderers.add(editor);
            	      _celleditors.add(editor);
            	      newWidth = editor.getMinWidth();
					  newHeight = editor.getMinHeight();
            	}
                else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_FILE_OPEN_DIALOG)) {
                    // File-open widgets reuse the text-field editor.
                    HACGCTextFieldCellEditor editor = new HACGCTextFieldCellEditor(_model, (HACGCGuiParam) tempGuiCommonPtr);
                        _cellRenderers.add(editor);
                        _celleditors.add(editor);
                        newWidth = editor.getMinWidth();
					    newHeight = editor.getMinHeight();

                }
                else if ( ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_HEX_EDIT) ) {
                	// Hex-edit widgets use the bit-string editor.
                	HACGCBitStringCellEditor editor = new HACGCBitStringCellEditor(_model, (HACGCGuiParam) tempGuiCommonPtr);
                	_cellRenderers.add(editor);
					_celleditors.add(editor);
                	newWidth = editor.getMinWidth();
                	newHeight = editor.getMinHeight();
                }
       
                // Example without a header: row1=1, col1=0, newrow2=2, newcol2=3 gives CellSpan(1,
                // 0, 2, 4), two rows by four columns; with a header the same element starts at
                // table row 0. An element whose newrow2 is -1 occupies one cell and needs no span.
                if (_table.hasTableHeader() == false) {
                    if (tableElement.get_newrow2() != -1) {
                        _tablemodel.addCellSpan(new CellSpan(row1, col1,
                                tableElement.get_newrow2() - row1 + 1,
                                tableElement.get_newcol2() - col1 + 1));
                    }
                } else {
                    if (tableElement.get_newrow2() != -1) {
                        _tablemodel.addCellSpan(new CellSpan(row1 - 1, col1,
                                tableElement.get_newrow2() - row1 + 1,
                                tableElement.get_newcol2() - col1 + 1));
                    }
                }

            }
            else if (tempGuiCommonPtr instanceof HACGCGuiText) {
                    HACGCGuiText textPtr = (HACGCGuiText) tempGuiCommonPtr;
                    int row1 = tableElement.get_newrow1();
                    int col1 = tableElement.get_newcol1();
                    HACGCStaticTextCellEditor editor = new HACGCStaticTextCellEditor(_model, textPtr);
                    // In a table with a header, texts on gui row 0 become the column header label,
                    // yet they are still added to the renderer list so indices stay in step with
                    // the element walk.
                    if (_table.hasTableHeader() && (row1 == 0)) {
                        getTableHeader().getColumnModel().getColumn(col1).setHeaderValue(editor._text
                                .getText());
                    }

                    _cellRenderers.add(editor);
                    // Static text gets 20 pixels of padding; update() adds the same 20 when
                    // checking whether a text has outgrown its columns.
                    newWidth = editor.getMinWidth() + 20;
                    newHeight = editor.getMinHeight();
                    if (_table.hasTableHeader() == false) {
                        if (tableElement.get_newrow2() != -1) {
                            _tablemodel.addCellSpan(new CellSpan(row1, col1,
                                    tableElement.get_newrow2() - row1 + 1,
                                    tableElement.get_newcol2() - col1 + 1));
                        }
                    } else {
                        if (tableElement.get_newrow2() != -1) {
                            _tablemodel.addCellSpan(new CellSpan(row1 - 1, col1,
                                    tableElement.get_newrow2() - row1 + 1,
                                    tableElement.get_newcol2() - col1 + 1));
                        }
                    }
            }
            else if (tempGuiCommonPtr instanceof HACGCGuiImage) {
                    HACGCGuiImage imgPtr = (HACGCGuiImage) tempGuiCommonPtr;
                    int row1 = tableElement.get_newrow1();
                    int col1 = tableElement.get_newcol1();
                    HACGCImageCellEditor editor = new HACGCImageCellEditor(_model, imgPtr);
                    // Images get a renderer but no editor, which matches isCellEditable treating
                    // every non-parameter cell as read-only.
                    _cellRenderers.add(editor);
                    newWidth = editor.getMinWidth();
                    newHeight = editor.getMinHeight();
                    if (_table.hasTableHeader() == false) {
                        if (tableElement.get_newrow2() != -1) {
                            _tablemodel.addCellSpan(new CellSpan(row1, col1,
                                    tableElement.get_newrow2() - row1 + 1,
                                    tableElement.get_newcol2() - col1 + 1));
                        }
                    } else {
                        if (tableElement.get_newrow2() != -1) {
                            _tablemodel.addCellSpan(new CellSpan(row1 - 1, col1,
                                    tableElement.get_newrow2() - row1 + 1,
                                    tableElement.get_newcol2() - col1 + 1));
                        }
                    }
            }

            // Columns are widened only when this element needs more than its first column already
            // offers.
            if (prevWidth < newWidth) {
            	// A single-column element sets that column straight to the needed width.
            	if ((tableElement.get_newcol2() == -1) || ((tableElement.get_newcol2() - tableElement.get_newcol1()) == 0)) {
            		  getColumnModel().getColumn(tableElement.get_newcol1()).setPreferredWidth(newWidth);
            	} else {
            		int col1 = tableElement.get_newcol1();
            		int col2 = tableElement.get_newcol2();
            		int indx = 0;
            		int accumSum = 0;
            		// Finding Accumulated Wdth Sum
            		for (indx = col1; indx <= col2; indx++) {
            			accumSum = accumSum + getColumnModel().getColumn(indx).getPreferredWidth();
            		}
            		// Example: col1=2, col2=4 with a summed width of 60 and newWidth 90 give
            		// diffsum 30 and temp 30 / (4 - 2) = 15, so each of the three columns gains 15
            		// and the span grows to 105. This branch runs only when col2 > col1, so the
            		// divisor is at least 1.
            		if (accumSum < newWidth) {
            		  int diffsum = newWidth - accumSum;
            		  int temp = diffsum / (col2 - col1);
                      for (indx = col1; indx <= col2; indx++) {
                    	  int hieght = getColumnModel().getColumn(indx).getPreferredWidth();
                    	  getColumnModel().getColumn(indx).setPreferredWidth(hieght + temp);
                      }
            		}
            	}
            }
            // Height is applied when the element needs at least the current row height; the width
            // check above uses a strict comparison instead.
            if (prevHeight <= newHeight) {
                if ((tableElement.get_newrow2() == -1) || ((tableElement.get_newrow2() - tableElement.get_newrow1()) == 0)) {
                    if (_table.hasTableHeader() == false) {
                        setRowHeight(tableElement.get_newrow1(), newHeight);
                    }
                    else {
                        // Gui row 0 is the header here and has no table row to size.
                        if (tableElement.get_newrow1() != 0) {
                            setRowHeight(tableElement.get_newrow1() - 1, newHeight);
                        }
                    }
                }
                else {
                	int row1 = tableElement.get_newrow1();
                	int row2 = tableElement.get_newrow2();
                	// The header shift applies only when the span starts below the header row.
                	if ((_table.hasTableHeader() == true) && (row1 != 0)) {
                		row1--;
                		row2--;
                	}
                	int accumSum = 0, indx = 0;
                	// Collecting Cell Current Height
                	for (indx = row1; indx <= row2; indx++) {
                		accumSum = accumSum + getRowHeight(indx);
                	}
                	// Example: rows 1..2 at 16 pixels each sum to 32; newHeight 40 gives diffsum 8
                	// and temp 8 / (2 - 1) = 8, so both rows become 24, 48 in total.
                	if (accumSum < newHeight) {
                  	  int diffsum = newHeight - accumSum;
                	  int temp = diffsum / (row2 - row1);
                      for (indx = row1; indx <= row2; indx++) {
                    	  int hieght = getRowHeight(indx);
                    	  setRowHeight(indx, hieght + temp);
                      }   
                	}
                }
            }
        }

        tempCells.size();
        addMouseListener(new MouseAdapter() {
        @Override
			public void mousePressed(MouseEvent e) {
                // The export entry appears on the platform's popup trigger unless
                // skipRightClickOptions() vetoes it for the parent dialog.
                if (SwingUtils.isPopupTrigger(e) && !skipRightClickOptions()) {
                    JPopupMenu p = new HPopupMenu();
                    String tip = "Export to Spreadsheet...";
                    // The export table is built at click time, and its model reads values from
                    // this table; the export action is parented to the enclosing Frame.
                    HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(SwingUtilities.getAncestorOfClass(Frame.class, HACGCParamTable.this), createTableForExport()), PAResourceEtoH.HACGCParamTable_EXPORT_TO_SPREADSHEET);
                    item.setRequiresTcl(false);
                    p.add(item);
                    SwingUtils.showPopup(p, e);
                }
            }
        });
    }

    /**
     * This method checks if the parent dialog being displayed corresponds to CIPS GUI. If yes, then we would want
     * to skip the export to spreadsheet option.
     */
    private boolean skipRightClickOptions() {
        JDialog dialog = _model.getParentDialog();
        if (dialog != null &&
            dialog instanceof CustomizeCoreDialog) {
            IPInst ipInst = ((CustomizeCoreDialog)dialog).getIPInstance();
            // The IP instance, its data and the core name are checked in turn; the option is kept
            // unless the chain reaches that core name.
            if (ipInst != null &&
                ipInst.getIPData() != null &&
                ipInst.getIPData().getVLNV().getName().equals("versal_cips")) {
                return true;
            }

        }
        return false;
    }


    /**
     * A JTable shows its header on its own only inside a JScrollPane, so when a header row exists
     * the header and table are stacked in a bordered panel and that panel is placed instead.
     * Column reordering is turned off because cell lookups use the column index directly as the
     * gui column.
     */
    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
                           String constraints, String szVerticalConstraints,
                           String szIndentConstraints) {
        if (_table.hasTableHeader()) {
            headerPanel = new HPanel(new BorderLayout());
            headerPanel.setOpaque(false);
            headerPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(), SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor())));
            getTableHeader().setReorderingAllowed(false);
            headerPanel.add(getTableHeader(), BorderLayout.PAGE_START);
            headerPanel.add(this, BorderLayout.CENTER);
            headerPanel.setVisible(_table.getVisible());
            // Either row or vertical placement sets the same flag, and indent becomes an indent
            // level of 1.
            vInnerComps.add(new HACGCGuiComponent(headerPanel, (row || vertical), false,
                    (indent) ? 1 : 0, 1));
        }
        else {
            vInnerComps.add(new HACGCGuiComponent(this, (row || vertical), false,
                    (indent) ? 1 : 0, 1));
        }
    }

    /**
     * Empties both lists so that initialize() can refill them; before the first build both lists
     * are null and are left alone.
     */
    private void deleteExistingCells() {
         // Delete Existing Cells
        if (_celleditors != null) {
            ListIterator itrtr = _celleditors.listIterator();
            while (itrtr.hasNext()) {
               TableCellEditor elem = (TableCellEditor) itrtr.next();
               elem = null;
            }
            _celleditors.clear();
        }

        if (_cellRenderers != null) {
            ListIterator itrtr = _cellRenderers.listIterator();
            while (itrtr.hasNext()) {
               TableCellRenderer elem = (TableCellRenderer) itrtr.next();
               elem = null;
            }
            _cellRenderers.clear();
        }

    }
    @Override
    public void updateToolTip(HACGCJModel model) {
        // The tooltip is rebuilt only when the element flags a change, and the flag is cleared so
        // later calls skip the work until the next change.
        if (_table.isTooltipUpdated()) {
            String tip = HACGCJUtils.formatedStr(this, _table.getTooltip());
            setToolTipText("<html> " + tip + " </html>");
            _table.setTooltipUpdated(false);
        }
    }

    /**
     * Visible elements show the table, header and panel, then rebuild if needed; hidden elements
     * hide all three and keep the current content for the next time they show.
     */
    @Override
    public void update(HACGCJModel model) {
        if (_table.getVisible()) {
            setVisible(true);
            if (_table.hasTableHeader()) {
                getTableHeader().setVisible(true);
            }
            if (headerPanel != null) {
                headerPanel.setVisible(true);
            }

            /* Checking Width of Column */
            boolean isForceRedraw = false;
            int indx = 0;
            // Before the first build the renderer list is null and the width check is skipped;
            // tableRendered still forces that first build.
            if (_cellRenderers != null) {
                HSTVectorHACGCCellsinTable tempCells = _table.getCellElements();
                HSTVectorHACGCCellsinTableItr cellsitr = tempCells.createIter();
                while (cellsitr.hasNext()) {
                    Cells_in_Table tableElement = cellsitr.next();
                    HACGCGuiCommon tempGuiCommonPtr = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(tableElement.get_guiObj());
                    if (tableElement.get_newrow1() == -1)
                    	continue;
                    if (tempGuiCommonPtr instanceof HACGCGuiText) {
                    	// indx counts every placed element, matching the order in which
                    	// initialize() filled the renderer list, so a text element's entry is its
                    	// static-text editor.
                    	HACGCStaticTextCellEditor editor = (HACGCStaticTextCellEditor)_cellRenderers.get(indx);
                    	if (editor != null) {
                    		int colWidth = getColumnModel().getColumn(tableElement.get_newcol1()).getPreferredWidth();
                    		// For a spanned text the available width is the sum of its columns.
                    		// Example: columns of 40 and 30 give 70; text that now needs 60 + 20 =
                    		// 80 forces a rebuild.
                    		if (tableElement.get_newcol2() > tableElement.get_newcol1()) {
                    			colWidth = 0;
                    			for (int c = tableElement.get_newcol1(); c <= tableElement.get_newcol2(); c++) {
                    				colWidth = colWidth + getColumnModel().getColumn(c).getPreferredWidth();
                    			}
                    		}
                    		// The text is refreshed from the model before it is measured, so the
                    		// check uses the new content.
                    		editor._text.update(_model);
                    		int cellWidth = editor.getMinWidth() + 20;
                    		// A text that now needs more width than its columns forces a full
                    		// rebuild, since initialize() only ever widens columns.
                    		if (colWidth < cellWidth) {
                    			isForceRedraw = true;
                    			break;
                    		}
                    	}
                    }
                    indx++;
                    // Stops once every stored renderer has been visited, so the index never runs
                    // past the list.
                    if (indx >= _cellRenderers.size())  {
                    	break;
                    }
                }

            }

            if ((_table.isTableModified()) || (tableRendered == false) || (isForceRedraw)) {
                // Cell locations are recomputed first because the newrow and newcol values drive
                // every step of initialize().
                _table.computeCellLocations();
                deleteExistingCells();
                _tablemodel.setRowCount(0);
                _tablemodel.setColumnCount(0);
                _tablemodel.removeAllCellSpans();
                if (_table.hasTableHeader()) {
                    // The header row moves into the JTable header, so the body has one row fewer
                    // than the visible row count.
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
            setVisible(false);
            if (_table.hasTableHeader()) {
                getTableHeader().setVisible(false);
            }
            if (headerPanel != null) {
                headerPanel.setVisible(false);
            }

        }
    }


    /**
     * Looks up the element placed at the given cell and returns its parameter editor; cells
     * holding text, images or nothing fall back to the default editor for this class.
     */
    @Override
    public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
        HSTVectorHACGCCellsinTable tempCells = _table.getCellElements();
        HSTVectorHACGCCellsinTableItr cellsitr = tempCells.createIter();
        int elemIndex = 0;
        TableCellEditor element = null;
        if (_table.hasTableHeader()) {
            // Table rows are shifted back to gui rows because a header takes gui row 0.
            rowIndex = rowIndex + 1;
        }

        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            if (tableElement.get_newrow1() == -1)
            	continue;
            HACGCGuiCommon tempGuiCommonPtr = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(tableElement.get_guiObj());
            if (tempGuiCommonPtr instanceof HACGCGuiParam) {
                // elemIndex counts parameter elements seen so far, including the current one, so
                // elemIndex - 1 is the current parameter's position in the editor list.
                elemIndex++;
            }

            // The loop does not stop on a match, so if several elements match the cell, the last
            // matching parameter's editor is returned.
            if (((tableElement.get_newrow1() == rowIndex) && (tableElement.get_newcol1() == columnIndex)) || ((tableElement.get_newrow2() != -1) && (tableElement.get_newrow1() >= rowIndex) && (tableElement.get_newrow2() <= rowIndex)  && (tableElement.get_newcol1() >= columnIndex) && (tableElement.get_newcol2() <= columnIndex))) {
                if (tempGuiCommonPtr instanceof HACGCGuiParam) {
                	element = _celleditors.get(elemIndex - 1);
                }
            }
        }

        tempCells.size();
        if (element != null) {
            return element;
        }
        return this.getDefaultEditor(this.getClass());

    }



    /**
     * Only parameter cells are editable. The first element matching the cell decides, and a cell
     * with no matching element is read-only.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        HSTVectorHACGCCellsinTable tempCells = _table.getCellElements();
        HSTVectorHACGCCellsinTableItr cellsitr = tempCells.createIter();

        if (_table.hasTableHeader()) {
            rowIndex = rowIndex + 1;
        }
        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            if (tableElement.get_newrow1() == -1)
            	continue;
            HACGCGuiCommon tempGuiCommonPtr = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(tableElement.get_guiObj());
            if (((tableElement.get_newrow1() == rowIndex) && (tableElement.get_newcol1() == columnIndex)) || ((tableElement.get_newrow2() != -1) && (tableElement.get_newrow1() >= rowIndex) && (tableElement.get_newrow2() <= rowIndex)  && (tableElement.get_newcol1() >= columnIndex) && (tableElement.get_newcol2() <= columnIndex))) {
                if (tempGuiCommonPtr instanceof HACGCGuiParam) {
                   return true;
                }
                else {
                	return false;
                }
            }
        }

        tempCells.size();
        return false;
    }

    @Override
	public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
        HSTVectorHACGCCellsinTable tempCells = _table.getCellElements();
        HSTVectorHACGCCellsinTableItr cellsitr = tempCells.createIter();
        // i counts every placed element, mirroring the order of the renderer list, so the matching
        // element's renderer sits at index i.
        int i = 0;
        TableCellRenderer element = null;
        if (_table.hasTableHeader()) {
            rowIndex = rowIndex + 1;
        }

        while (cellsitr.hasNext()) {
            Cells_in_Table tableElement = cellsitr.next();
            if (tableElement.get_newrow1() == -1)
            	continue;
            HACGCGuiCommon tempGuiCommonPtr = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(tableElement.get_guiObj());
            if ((tempGuiCommonPtr != null)  && (((tableElement.get_newrow1() == rowIndex) && (tableElement.get_newcol1() == columnIndex)) || ((tableElement.get_newrow2() != -1) && (tableElement.get_newrow1() >= rowIndex) && (tableElement.get_newrow2() <= rowIndex)  && (tableElement.get_newcol1() >= columnIndex) && (tableElement.get_newcol2() <= columnIndex)))) {
                // An element that is hidden, or a cell with no element, ends up with a fresh
                // DefaultTableCellRenderer.
                if ((tempGuiCommonPtr != null) && tempGuiCommonPtr.getVisible() && (_cellRenderers != null)) {                  
                    if (tempGuiCommonPtr instanceof HACGCGuiImage) {
                    	HACGCImageCellEditor edtr = (HACGCImageCellEditor)_cellRenderers.get(i);
                    	int x = 0;
                    	int y = 0;
                    	int row1 = tableElement.get_newrow1();
                    	int row2 = tableElement.get_newrow2();
                        int col1 = tableElement.get_newcol1();
                        int col2 = tableElement.get_newcol2();
                    	if ((row2 != -1) && (col2 != -1)) {
                    	   int indx = 0;
                    	   int accumWidth = 0;
                    	   for (indx = col1; indx <= col2; indx++) {
                		       accumWidth = accumWidth + getColumnModel().getColumn(indx).getPreferredWidth();
                		   }
                    	   // Images are centred in their area. Example: an image 80 wide spanning
                    	   // columns whose widths sum to 120 gets x = (120 - 80) / 2 = 20; an
                    	   // image at least as wide as the area keeps x = 0.
                    	   if (accumWidth > (((HACGCGuiImage)tempGuiCommonPtr).getWidth())) {
                    		   x = ((accumWidth - (((HACGCGuiImage)tempGuiCommonPtr).getWidth())) / 2);
                    	   }
                    	   int accumHeight = 0;
                    	   indx = 0;
                    	   for (indx = row1; indx <= row2; indx++) {
                    		   accumHeight = accumHeight + getRowHeight(indx);
                    	   }
                    	   if (accumHeight > ((HACGCGuiImage)tempGuiCommonPtr).getHeight()) {
                     	      y = ((accumHeight - (((HACGCGuiImage)tempGuiCommonPtr).getHeight())) / 2);
                    	   }  
                       }
                       else {
                    	   int width = getColumnModel().getColumn(col1).getPreferredWidth();
                    	   int height =  getRowHeight(row1);
                    	   if (width > (((HACGCGuiImage)tempGuiCommonPtr).getWidth())) {
                     		   x = ((width - (((HACGCGuiImage)tempGuiCommonPtr).getWidth())) / 2);
                     	   }
                    	   if (height > ((HACGCGuiImage)tempGuiCommonPtr).getHeight()) {
                      	       y = ((height - (((HACGCGuiImage)tempGuiCommonPtr).getHeight())) / 2);
                    	   }
                       }
                       ((HACGCImageCellEditor)edtr).getobject().setCoordinates(x, y);
                    }
                    // The size check keeps a count beyond the stored renderers from indexing past
                    // the list.
                    if (_cellRenderers.size() > i) {
                        element = _cellRenderers.get(i);
                    }
                }

            }
            i++;
        }

        tempCells.size();
        if (element != null) {
            return element;
        }
        else {
               return new DefaultTableCellRenderer();
        }
    }
     
    /**
     * The model copies no data; each call reads from this table, so the export contains what the
     * cells show when it runs.
     */
    private SortableTable createTableForExport() {
        TableModel model = new AbstractTableModel()
        {
            @Override
            public int getRowCount() { return _table.getRowsVisibleCount(); }
            @Override
            public int getColumnCount() { return _table.getColumnsVisibleCount(); }
            @Override
            public String getColumnName(int col) { return getTableHeader().getColumnModel().getColumn(col).getHeaderValue().toString(); }
            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // The value source depends on the renderer type: combos report their shown value,
                // static text its text, images an empty string, and other cells the value of their
                // editor.
                Object obj = getCellRenderer(rowIndex, columnIndex);
                if (obj instanceof HACGCComboBoxRenderer) {
                    return ((HACGCComboBoxRenderer)obj).getValueFromRenderer();
                }
                else if (obj instanceof HACGCStaticTextCellEditor) {
                    return ((HACGCStaticTextCellEditor)obj).getCellEditorValue();
                }
                else if (obj instanceof HACGCImageCellEditor) {
                    return "";
                }
                else {
                    return getCellEditor(rowIndex, columnIndex).getCellEditorValue();
                }

            }
        };

        SortableTable exportTable = new SortableTable(model);
        return exportTable;
    }

    /**
     * This control has no UUID and returns null.
     */
    @Override
    public String getUUID() { return null; }
}
