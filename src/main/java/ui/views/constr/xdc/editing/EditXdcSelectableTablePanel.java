/*
 * Shows one category of timing constraints in an editable JIDE table and routes user actions to
 * the owning XdcEditorPanel. The constructor installs a model, or a placeholder UNSUPPORTED model
 * when none is given, and setModel keeps the editor panel registered as constraint-change and
 * selection listener on whichever model is current. Visual row and column indices are mapped
 * through the table's view conversion and the JIDE wrapper models down to the
 * AbstractEditXdcTableModel before any lookup. Cell validators read the live editor text, and a
 * chooser panel hands a picked object name back into the cell that was being edited when it
 * opened. Create, edit and remove go through the panel's actions, the overridable canCreateConstr
 * and getEditDialog hooks, and the floorplan's XdcConstrRegister.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.CellChangeEvent;
import com.jidesoft.grid.JideCellEditorListener;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.SrcMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.XdcEditorView;

/**
 * Special subclass of PASelectableTablePanel that allows editing a set of SDC constraints.
 */
public class EditXdcSelectableTablePanel extends PASelectableTablePanel implements JideCellEditorListener, CaretListener,
                                                                                   HEventListener, ChooserPanel.SelectionListener
{
    /**
     * Owner of the create, remove and edit actions; it is also the listener that setModel attaches
     * to the model and to the selection model.
     */
    protected XdcEditorPanel      m_editorPanel;
    /**
     * Stays null until getBalloonTip first creates it; caretUpdate hides it on every caret move.
     */
    protected HBalloonTip         m_balloonTip;
    /**
     * Editor, row and column captured by itemSelectionRequested when a chooser opens, so
     * itemSelected can return to that cell even if editing has moved elsewhere meanwhile.
     */
    private TableCellEditor       m_chooserCellEditor;
    private int                   m_chooserRow;
    private int                   m_chooserColumn;

    public EditXdcSelectableTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel model, HResource resource)
    {
        super(editorPanel.getProjectTab(), true, resource);
        // Must be assigned before setModel below, because setModel registers m_editorPanel as a
        // listener on the new model and selection model.
        m_editorPanel = editorPanel;

        // Without a model, a placeholder whose category and single type are XdcType.UNSUPPORTED is
        // used; createConstr and editConstr return early for that category, so nothing can be
        // created or edited through it.
        if (model == null) {
            model = new AbstractEditXdcTableModel(m_editorPanel.getFloorplan().getXdcConstrRegister())
            { // dummy model
                @Override
                public XdcCategory getXdcCategory() {
                    return XdcType.UNSUPPORTED;
                }
                @Override
                public ArrayList<XdcType> getXdcTypes() {
                    ArrayList<XdcType> types = new ArrayList<>(1);
                    types.add(XdcType.UNSUPPORTED);
                    return types;
                }
            };
        }
        setModel(model);

        setBorder(getBorder(0));

        // Editing starts on a single click with the text preselected, so typing replaces the cell
        // value; sorting is off, so the visual row order follows the model.
        HTable table = getTable();
        table.setSortable(false);
        table.setAutoStartCellEditing(true);
        table.setAutoSelectTextWhenStartsEditing(true);
        table.setClickCountToStart(1);
        table.setAlwaysRequestFocusForEditor(true);
        table.setEditorAutoCompletionMode(1);

        // The validator from createCellValidator checks the editor's current text, not a committed
        // value.
        table.addCellEditorListener(this);
        table.addValidator(createCellValidator());
        // Listens on the table's parent, so double clicks in the blank area outside the rows still
        // reach tableDoubleClicked; presses there are passed unchanged to each of the table's own
        // mouse listeners, with the parent still as source and the point in the parent's
        // coordinates.
        table.getParent().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtils.isDoubleClick(e)) {
                    tableDoubleClicked(e);
                }
            }
            @Override
            public void mousePressed(MouseEvent e) {
                for (MouseListener l : table.getMouseListeners()) {
                    l.mousePressed(e);
                }
            }
        });

        // Condition 0 is JComponent.WHEN_FOCUSED, so the remove and create accelerators, read from
        // each action's ACCELERATOR_KEY, fire only while the table itself has focus.
        table.registerKeyboardAction(editorPanel.getRemoveAction(), (KeyStroke) editorPanel.getRemoveAction().getValue(Action.ACCELERATOR_KEY), 0);
        table.registerKeyboardAction(editorPanel.getCreateAction(), (KeyStroke) editorPanel.getCreateAction().getValue(Action.ACCELERATOR_KEY), 0);

        // isSizeAllColumnsOnStartup and canCreateConstr are called from the constructor, so any
        // subclass override runs before that subclass's own field initializers.
        if (isSizeAllColumnsOnStartup()) {
            sizeAllColumns();
        }

        // When creation is off, the column returned by model.getColumnNumber(1) gets a preferred
        // width of 800, scaled by SwingUtils.scaleSize for the display.
        if (!canCreateConstr()) {
            int col = model.getColumnNumber(1); // should only be the SDC column
            HTableUtils.setPreferredColumnWidth(m_table, col, SwingUtils.scaleSize(800.0f));
        }
    }

    /**
     * Subclasses return false to keep default column widths instead of sizing every column at
     * construction.
     */
    protected boolean isSizeAllColumnsOnStartup() {
        return true;
    }

    @Override
    protected HTable createTable() {
        // The table must stay an EditXdcTable, because stopCellEditing casts m_table to that type.
        m_table = new EditXdcTable(this, getResource());
        return m_table;
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this) {
            @Override
            public String[] getDisplayColumnNames()
            {
                // Rebuilds the chooser names from the current model on every call: a name that
                // Strings.isValid rejects becomes three spaces and any other is trimmed, e.g. "
                // Clock " becomes "Clock", before the base class returns the list.
                TableModel model = m_table.getModel();
                if (model != null) {
                    String[] displayColumnNames = new String[model.getColumnCount()];
                    for (int i = 0; i < model.getColumnCount(); ++i) {
                        displayColumnNames[i] = model.getColumnName(i);
                        if (!Strings.isValid(displayColumnNames[i])) { // Use specific text for auxiliary column
                            displayColumnNames[i] = "   ";
                        }
                        else {
                            displayColumnNames[i] = displayColumnNames[i].trim();
                        }
                    }
                    setDisplayColumnNames(displayColumnNames);
                }

                return super.getDisplayColumnNames();
            }
        };
    }

    /**
     * Null when the inner model is not an AbstractEditXdcTableModel; the index helpers below then
     * return -1.
     */
    public AbstractEditXdcTableModel getXdcModel() {
        TableModel tableModel = getInnerModel();
        return (tableModel instanceof AbstractEditXdcTableModel) ? (AbstractEditXdcTableModel) tableModel : null;
    }

    /**
     * Maps a column as shown to a column id in two steps: convertColumnIndexToModel undoes user
     * reordering, then getActualColumnAt walks down the JIDE wrapper models to the xdc model's own
     * index, which getColumnId translates. Returns -1 without an xdc model.
     */
    protected int getModelColumnForVisualColumn(int visualColumnId)
    {
        AbstractEditXdcTableModel xdcModel = getXdcModel();
        if (xdcModel == null) {
            return -1;
        }

        int xdcColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(), m_table.convertColumnIndexToModel(visualColumnId), xdcModel);
        return xdcModel.getColumnId(xdcColumn);
    }

    /**
     * Returns -1 for a validation object that is not tied to a table cell.
     */
    protected int getModelColumnId(ValidationObject vo)
    {
        if (!(vo instanceof TableValidationObject)) {
            return -1;
        }

        int visualColumn = ((TableValidationObject) vo).getColumn();
        return getModelColumnForVisualColumn(visualColumn);
    }

    /**
     * Same mapping for cell change events; any other ChangeEvent gives -1.
     */
    protected int getModelColumnId(ChangeEvent e)
    {
        if (!(e instanceof CellChangeEvent)) {
            return -1;
        }

        int visualColumn = ((CellChangeEvent) e).getColumn();
        return getModelColumnForVisualColumn(visualColumn);
    }

    /**
     * Row counterpart of getModelColumnForVisualColumn: convertRowIndexToModel, then
     * getActualRowAt down to the xdc model; -1 without an xdc model or for an event that is not a
     * cell change.
     */
    protected int getModelRowId(ChangeEvent e)
    {
        AbstractEditXdcTableModel xdcModel = getXdcModel();
        if (xdcModel == null) {
            return -1;
        }

        if (e instanceof CellChangeEvent) {
            int visualRow = ((CellChangeEvent) e).getRow();
            return TableModelWrapperUtils.getActualRowAt(m_table.getModel(), m_table.convertRowIndexToModel(visualRow), xdcModel);
        }
        
        return -1;
    }

    /**
     * The validator reads the text in the active cell editor rather than the value in the
     * validation object, so it checks what the user is typing. Blank text always passes, matching
     * the "or leave blank" messages. Float and Double columns are both parsed with
     * Float.parseFloat, so "1e3" passes and "abc" fails; Integer columns use Integer.parseInt, so
     * "2.5" fails. Columns of any other class are not checked.
     */
    protected Validator createCellValidator()
    {
        return new Validator() {
            @Override
            public ValidationResult validating(ValidationObject vo)
            {
                AbstractEditXdcTableModel xdcModel = getXdcModel();
                if (xdcModel == null) {
                    return null;
                }

                if (!(vo instanceof TableValidationObject)) {
                    return null;
                }

                ValidationResult res = null;
                Component editorComponent = m_table.getEditorComponent();
                JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
                if (textComponent != null)
                {
                    String text = textComponent.getText();
                    if (text != null && !text.isEmpty())
                    {
                        int visualColumn = ((TableValidationObject) vo).getColumn();
                        // The column class is looked up on the xdc model after mapping the visual
                        // column through the view and the wrappers, since the table's own index
                        // can differ once columns are moved or hidden.
                        int sdcColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(), m_table.convertColumnIndexToModel(visualColumn), xdcModel);

                        Class columnClaz = xdcModel.getColumnClass(sdcColumn);
                        if (columnClaz == Float.class || columnClaz == Double.class) {
                            try {
                                Float.parseFloat(text);
                            } catch (NumberFormatException ex) {
                                // A failure yields a result marked invalid with a message for the
                                // user; res stays null when the text parses.
                                res = new ValidationResult(
                                        0,
                                        false,
                                        1,
                                        "Enter a numerical value or leave blank.");
                            }
                        }
                        else if (columnClaz == Integer.class) {
                            try {
                                Integer.parseInt(text);
                            } catch (NumberFormatException ex) {
                                res = new ValidationResult(
                                        0,
                                        false,
                                        1,
                                        "Enter a integer value or leave blank.");
                            }
                        }
                    }
                }
                return res;
            }
        };
    }

    /**
     * Null when the inner model is not an xdc model; createConstr and editConstr then return
     * early, since null is not an XdcType.
     */
    public XdcCategory getXdcCategory() {
        TableModel tableModel = getInnerModel();
        if (tableModel != null && tableModel instanceof AbstractEditXdcTableModel) {
            return ((AbstractEditXdcTableModel) tableModel).getXdcCategory();
        }

        return null;
    }

    /**
     * The row is handed to getSelectableAtRow as given, without view or wrapper conversion.
     */
    @Override
    public Selectable getObject(int row) {
        TableModel tableModel = getInnerModel();
        if (tableModel != null && tableModel instanceof AbstractEditXdcTableModel) {
            return ((AbstractEditXdcTableModel) tableModel).getSelectableAtRow(row);
        }

        return null;
    }

    /**
     * Left empty: rows come from the AbstractEditXdcTableModel, and the iterator passed by the
     * base class is ignored.
     */
    @Override
    protected void initSelectableTable(Iterator itr) {}

    /**
     * Menu order is create, remove, edit, a separator, the go-to-source item built by SrcMenu from
     * the currently selected model objects, then the editor panel's items for this category with
     * includeAll false.
     */
    @Override
    protected void initPopup(JPopupMenu popup)
    {
        SrcMenu sm = new SrcMenu(m_projTab, getSelectedModelObjects());

        String tip = "Create Constraint";
        popup.add(new HMenuItem(m_editorPanel.getCreateAction(), PAResourceEtoH.EditXdcSelectableTablePanel_CREATE_CONSTRAINT));
        
        tip = "Remove Constraint";
        popup.add(new HMenuItem(m_editorPanel.getRemoveAction(), PAResourceEtoH.EditXdcSelectableTablePanel_REMOVE_CONSTRAINT));
        
        tip = "Edit Constraint";
        popup.add(new HMenuItem(m_editorPanel.getEditAction(), PAResourceEtoH.EditXdcSelectableTablePanel_EDIT_CONSTRAINT));

        popup.addSeparator();
        popup.add(sm.getGotoXdcSource());

        m_editorPanel.createMenuItemsForXdcCategory(popup, getXdcCategory(), /*includeAll*/ false);
    }

    /**
     * Listeners move with the model: the editor panel is removed from the old xdc model and old
     * selection model before super.setModel and added to the new ones after, re-reading the
     * selection model since it may have been replaced. Without the removal, an old model would
     * keep notifying the panel. getActualTableModel looks through wrapper models, and the assert
     * only fires with assertions enabled.
     */
    @Override
    public void setModel(TableModel model)
    {
        assert (model instanceof AbstractEditXdcTableModel);

        TableModel oldModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), AbstractEditXdcTableModel.class);
        if (oldModel != null) {
            ((AbstractEditXdcTableModel) oldModel).removeConstrChangeListener(m_editorPanel);
        }

        ListSelectionModel oldSelModel = getTable().getSelectionModel();
        if (oldSelModel != null) {
            oldSelModel.removeListSelectionListener(m_editorPanel);
        }

        super.setModel(model);

        TableModel newModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), AbstractEditXdcTableModel.class);
        if (newModel != null) {
            ((AbstractEditXdcTableModel) newModel).addConstrChangeListener(m_editorPanel);
        }

        ListSelectionModel newSelModel = getTable().getSelectionModel();
        if (newSelModel != null) {
            newSelModel.addListSelectionListener(m_editorPanel);
        }
    }

    /**
     * The tooltip is the constraint's own info text; s is dereferenced, so it must not be null.
     */
    @Override
    protected String getToolTipText(Selectable s)
    {
        return s.getInfo(true);
    }

    /**
     * After the base class clears the table, the xdc model's own data is emptied as well; other
     * model types are only cleared by the base.
     */
    @Override
    public void clearTable()
    {
        super.clearTable();

        if (getInnerModel() instanceof AbstractEditXdcTableModel) {
            ((AbstractEditXdcTableModel) getInnerModel()).clear();
        }
    }

    /**
     * False when no xdc model is installed.
     */
    public boolean isModified() {
        return (getInnerModel() instanceof AbstractEditXdcTableModel) && ((AbstractEditXdcTableModel) getInnerModel()).isModified();
    }

    /**
     * row is a row of the table's top model; getActualRowAt maps it through the wrappers to the
     * raw row. The cast expects any inner model to be an AbstractEditXdcTableModel, and with no
     * inner model the result is null.
     */
    public SdcConstrI getSdcConstr(int row) {
        AbstractEditXdcTableModel rawTableModel = (AbstractEditXdcTableModel) getInnerModel();
        int rawRow = (rawTableModel != null) ? TableModelWrapperUtils.getActualRowAt(getTable().getModel(), row, rawTableModel) : -1; 
        return (rawTableModel != null) ? rawTableModel.getConstrAtRow(rawRow) : null;
    }
    
    /**
     * Wrapper constraints are looked up by association; -1 without an xdc model.
     */
    public int getAssociatedSdcRow(SdcWrapperConstrBase constr) {
        TableModel m = getInnerModel();
        return (m instanceof AbstractEditXdcTableModel) ? ((AbstractEditXdcTableModel) m).getAssociatedRow(constr) : -1;
    }

    /**
     * Wrappers go through getAssociatedSdcRow; other constraints are found by ID, with the table
     * passed along to the model.
     */
    public int getSdcRow(SdcConstrI constr)
    {
        if (constr instanceof SdcWrapperConstrBase) {
            return getAssociatedSdcRow((SdcWrapperConstrBase) constr);
        }

        TableModel m = getInnerModel();
        return (m instanceof AbstractEditXdcTableModel) ? ((AbstractEditXdcTableModel) m).getRowByConstrID(constr, m_table) : -1;
    }

    /**
     * Zero when no inner model is set.
     */
    public int getConstrCount() {
        AbstractEditXdcTableModel tableModel = (AbstractEditXdcTableModel) getInnerModel();
        return (tableModel != null) ? tableModel.getConstrCount() : 0;
    }

    /**
     * Rows at or above the constraint count are auxiliary. E.g. with 3 constraints, a selection of
     * {3} gives false and {1, 3} gives true; the first qualifying row ends the scan.
     */
    public boolean hasConstrSelection()
    {
        int[] selRows = getSelectedRows();
        if (selRows != null && selRows.length > 0) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractEditXdcTableModel) ? ((AbstractEditXdcTableModel) m).getConstrCount() : 0;
            for (int row : selRows) {
                if (row < constrCount) { // Only non-auxiliary records can be selected
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True as soon as one selected constraint row allows deletion; removeSelectedConstrs later
     * removes only the deletable ones, so a mixed selection still counts.
     */
    public boolean okToRemoveSelection()
    {
        int[] selRows = getSelectedRows();
        if (selRows != null && selRows.length > 0) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractEditXdcTableModel) ? ((AbstractEditXdcTableModel) m).getConstrCount() : 0;
            for (int row : selRows) {
                if (row < constrCount) { // Only non-auxiliary records can be selected
                    SdcConstrI sdcI = getSdcConstr(row);
                    if (sdcI.canDelete()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Requires exactly one selected row, so the loop checks just that row: it must be a constraint
     * row whose constraint allows editing.
     */
    public boolean okToEditSelection()
    {
        int[] selRows = getSelectedRows();
        if (selRows != null && selRows.length == 1) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractEditXdcTableModel) ? ((AbstractEditXdcTableModel) m).getConstrCount() : 0;
            for (int row : selRows) {
                if (row < constrCount) { // Only non-auxiliary records can be edited
                    SdcConstrI sdcI = getSdcConstr(row);
                    if (sdcI.canEdit()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Rows outside 0 to getTableSize() - 1, including -1 for an unknown constraint, are ignored.
     * With select the selection is replaced and the row scrolled into view; without it the row is
     * only scrolled into view.
     */
    public void showConstr(SdcConstrI constr, boolean select)
    {
        int row = getSdcRow(constr);
        if (row >= 0 && row < getTableSize())
        {
            if (select) {
                selectRow(row, /*clearOldSelection*/ true, /*ensureVisible*/ true);
            }
            else {
                getTable().scrollRowToVisible(row);
            }
        }
    }

    /**
     * Same bounds check; clearOldSelection and ensureVisible pass through to selectRow.
     */
    public void selectConstr(SdcConstrI constr, boolean clearOldSelection, boolean ensureVisible)
    {
        int row = getSdcRow(constr);
        if (row >= 0 && row < getTableSize()) {
            selectRow(row, clearOldSelection, ensureVisible);
        }
    }

    /**
     * setSelectionInterval replaces the selection with this row; addSelectionInterval keeps
     * existing rows, e.g. selecting 5 after 2 gives {2, 5}. Does nothing if the table has no
     * selection model.
     */
    public void selectRow(int row, boolean clearOldSelection, boolean ensureVisible)
    {
        ListSelectionModel selModel = getTable().getSelectionModel();
        if (selModel != null)
        {
            if (clearOldSelection) {
                selModel.setSelectionInterval(row, row);
            }
            else {
                selModel.addSelectionInterval(row, row);
            }

            if (ensureVisible) {
                getTable().scrollRowToVisible(row);
            }
        }
    }

    /**
     * Unknown or out-of-range constraints are ignored.
     */
    public void deselectConstr(SdcConstrI constr)
    {
        int row = getSdcRow(constr);
        if (row >= 0 && row < getTableSize()) {
            deselectRow(row);
        }
    }

    /**
     * removeSelectionInterval deselects only this row; later selected indices keep their place.
     */
    public void deselectRow(int row)
    {
        ListSelectionModel selModel = getTable().getSelectionModel();
        if (selModel != null) {
            selModel.removeSelectionInterval(row, row);
        }
    }

    /**
     * The editor panel, registered in setModel as selection listener, sees this change like any
     * other.
     */
    public void clearSelection()
    {
        ListSelectionModel selModel = getTable().getSelectionModel();
        if (selModel != null) {
            selModel.clearSelection();
        }
    }

    /**
     * Model updates are forwarded only when the inner model is an AbstractEditXdcConstrTableModel;
     * otherwise the call is ignored. The same check guards updateConstr, constrPriorityChanged and
     * removeConstr below.
     */
    public void appendConstr(SdcConstrI constr)
    {
        TableModel m = getInnerModel();
        if (m instanceof AbstractEditXdcConstrTableModel) {
            ((AbstractEditXdcTableModel) m).appendConstr(constr);
        }
    }

    public void updateConstr(SdcConstrI constr)
    {
        TableModel m = getInnerModel();
        if (m instanceof AbstractEditXdcConstrTableModel) {
            ((AbstractEditXdcTableModel) m).updateConstr(constr);
        }
    }

    /**
     * Forwards the previous priority along with the constraint.
     */
    public void constrPriorityChanged(SdcConstrI constr, int oldPri)
    {
        TableModel m = getInnerModel();
        if (m instanceof AbstractEditXdcConstrTableModel) {
            ((AbstractEditXdcTableModel) m).constrPriorityChanged(constr, oldPri);
        }
    }

    public void removeConstr(SdcConstrI constr)
    {
        TableModel m = getInnerModel();
        if (m instanceof AbstractEditXdcConstrTableModel) {
            ((AbstractEditXdcTableModel) m).removeConstr(constr);
        }
    }

    /**
     * False here, which makes createConstr and therefore every double-click create path return
     * early; subclasses that support creation override it.
     */
    public boolean canCreateConstr() {
        return false;
    }

    /**
     * Creation needs both canCreateConstr and a concrete XdcType category other than UNSUPPORTED;
     * the work is done by XdcEditorView.createConstr for the project tab.
     */
    public void createConstr()
    {
        if (!canCreateConstr()) {
            return;
        }

        XdcCategory category = getXdcCategory();
        if (!(category instanceof XdcType) || category == XdcType.UNSUPPORTED) {
            return;
        }

        XdcEditorView.createConstr(m_projTab, (XdcType) category);
    }

    /**
     * Needs a concrete supported XdcType and a dialog from getEditDialog; the dialog is given
     * every selected constraint before it is shown.
     */
    public void editConstr()
    {
        XdcCategory category = getXdcCategory();
        if (!(category instanceof XdcType) || category == XdcType.UNSUPPORTED) {
            return;
        }

        XdcEditDialog dialog = getEditDialog(m_projTab.getFloorplanTab());
        if (dialog != null)
        {
            dialog.initValues(getSelectedConstrs());
            dialog.showDialog();
        }
    }

    /**
     * Null here, so editConstr does nothing unless a subclass supplies a dialog for the floorplan
     * tab.
     */
    protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
        return null;
    }

    /**
     * Only deletable constraints are collected. They are removed from the shared selection first,
     * with this panel as source, and only then from the floorplan's register by internal id. An
     * empty list skips the selection call, and the register loop then does nothing.
     */
    public void removeSelectedConstrs()
    {
        int[] selectedRows = getSelectedRows();
        ArrayList<SdcConstrI> constrs = new ArrayList<>(selectedRows.length);
        for (int row : selectedRows) {
            SdcConstrI sdcI = getSdcConstr(row);
            if (sdcI.canDelete()) {
                constrs.add(sdcI); 
            }
        }
        if (constrs.size() > 0) {
            getSelection().removeAll((Iterator)constrs.iterator(), this);
        }

        // Remove constraints from register
        XdcConstrRegister register = m_editorPanel.getFloorplan().getXdcConstrRegister();
        for (SdcConstrI constr : constrs) {
            register.removeConstr(constr.getInternalId());
        }
    }

    /**
     * Indices are view rows of the table; getSdcConstr maps each through the wrapper models.
     */
    protected int[] getSelectedRows() {
        return getTable().getSelectedRows();
    }

    /**
     * One entry per selected row, in selection order, with no filtering by canEdit or canDelete.
     */
    public ArrayList<SdcConstrI> getSelectedConstrs()
    {
        int[] selectedRows = getSelectedRows();
        ArrayList<SdcConstrI> constrs = new ArrayList<>(selectedRows.length);
        for (int row : selectedRows) {
            SdcConstrI sdcI = getSdcConstr(row);
            constrs.add(sdcI);
        }

        return constrs;
    }

    /**
     * A double click creates a constraint when creation is allowed and the point is outside any
     * cell, or when it hits the model's auxiliary row; createConstr still checks canCreateConstr.
     * On a regular cell it runs the panel's edit action if that is enabled, then asks the panel to
     * show and select that constraint. Other clicks do nothing beyond the base class.
     */
    @Override
    protected void tableDoubleClicked(MouseEvent e)
    {
        super.tableDoubleClicked(e);
        HTable table = getTable();
        Point p = e.getPoint();
        int rowIndex = table.rowAtPoint(p);
        int colIndex = table.columnAtPoint(p);

        // -1 from rowAtPoint or columnAtPoint means the point lies outside any cell, such as the
        // blank area below the last row.
        boolean okToCreate = canCreateConstr() && (rowIndex < 0 || colIndex < 0);
        if (!okToCreate)
        {
            TableModel model = TableModelWrapperUtils.getActualTableModel(table.getModel(), AbstractEditXdcTableModel.class);
            if (model != null) {
                // rowIndex may still be -1 here; isAuxiliaryRow alone decides this case.
                okToCreate = ((AbstractEditXdcTableModel) model).isAuxiliaryRow(rowIndex);
            }
        }

        if (okToCreate) {
            createConstr();
        }
        else if (rowIndex >= 0 && colIndex >= 0)
        {
            if (m_editorPanel.getEditAction().isEnabled())  {
                // The edit action receives a synthetic event with this panel as source and id 0.
                ActionEvent event = new ActionEvent(this, 0, "Edit Constraint");
                m_editorPanel.getEditAction().actionPerformed(event);
            }
            
            Selectable selectable = getSelectableAt(rowIndex);
            // The selectable at that row is cast to SdcConstrI; a null one skips showConstr.
            SdcConstrI constr = (SdcConstrI) selectable;
            if (constr != null) {
                m_editorPanel.showConstr(constr, true);
            }
        }
    }

    /**
     * Runs when a chooser opens and remembers the active editor and cell, so itemSelected can
     * return to that cell afterwards.
     */
    @Override
    public void itemSelectionRequested(ChooserPanel panel) {
        m_chooserCellEditor = m_table.getCellEditor();
        m_chooserRow = m_table.getEditingRow();
        m_chooserColumn = m_table.getEditingColumn();
    }

    /**
     * itemSelectionRequested must have run first, as m_chooserCellEditor is dereferenced here. If
     * the active editor differs from the remembered one, including when editing has stopped and
     * getCellEditor returns null, editing restarts at the remembered cell and an
     * SdcChooserPanelTableCellEditor receives the chosen name, which stays empty unless the panel
     * is a GetObjectsPanel. Editing is then stopped in either case.
     */
    @Override
    public void itemSelected(ChooserPanel panel) {
        TableCellEditor currentCellEditor = m_table.getCellEditor();
        if (!m_chooserCellEditor.equals(currentCellEditor)) {
            String objectString = "";
            if (panel instanceof GetObjectsPanel) {
                objectString = ((GetObjectsPanel) panel).getObjectName();
            }
            m_table.editCellAt(m_chooserRow, m_chooserColumn);
            currentCellEditor = m_table.getCellEditor();
            if (currentCellEditor instanceof SdcChooserPanelTableCellEditor) {
                ((SdcChooserPanelTableCellEditor) currentCellEditor).setCellEditorValue(objectString);
            }
        }

        stopCellEditing();
    }

    /**
     * Deferred with invokeLater, so the stop runs after the current event finishes and after any
     * value set just before; the cast relies on createTable having built an EditXdcTable.
     */
    public void stopCellEditing() {
        if (m_table != null) {
            SwingUtilities.invokeLater(() -> ((EditXdcTable) m_table).stopCellEditing());
        }
    }

    /**
     * Never vetoes, so editing may always start and stop; value checks happen in the validator
     * instead.
     */
    @Override
    public boolean editingStarting(ChangeEvent e)
    {
    	return true;
    }

    @Override
    public boolean editingStopping(ChangeEvent e)
    {
    	return true;
    }

    /**
     * No reaction to editing start, stop or cancel.
     */
    @Override
    public void editingStarted(ChangeEvent e) {}
    @Override
    public void editingStopped(ChangeEvent e) {}
    @Override
    public void editingCanceled(ChangeEvent e) {}

    /**
     * Any caret move hides the balloon, so a shown message disappears as soon as the user edits
     * the text.
     */
    @Override
    public void caretUpdate(CaretEvent e) {
        if (m_balloonTip != null) {
            m_balloonTip.hide();
        }
    }

    /**
     * Created once with an empty label and hidden at once, so callers get a ready tip that is not
     * yet showing.
     */
    public HBalloonTip getBalloonTip() {
        if (m_balloonTip == null)
        {
            m_balloonTip = new HBalloonTip(new HLabel(""));
            m_balloonTip.hide();
        }

        return m_balloonTip;
    }

    /**
     * With positiveNumOnly true, validateNumber rejects only values below zero, so "0" passes and
     * "-0.5" fails.
     */
    protected ValidationResult validateNonNegativeNumber() {
        return validateNumber(/*positiveNumOnly*/ true);
    }

    /**
     * Reads the active editor text like the cell validator, and blank text passes. With the flag
     * set, "abc" fails with "Enter a non-negative number or leave blank." and "-2" fails the sign
     * check while "0" and "3.5" pass; without it, only unparsable text fails, with "Enter a number
     * or leave blank.". Returns null when nothing fails.
     */
    protected ValidationResult validateNumber(boolean positiveNumOnly)
    {
        ValidationResult res = null;
        Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if (textComponent != null)
        {
            String text = textComponent.getText();
            if (text != null && !text.isEmpty())
            {
                try {
                    float val = Float.parseFloat(text);
                    if (positiveNumOnly && val < 0) {
                        res = new ValidationResult(
                                0,
                                false,
                                1,
                                "Enter a non-negative number or leave blank.");
                    }
                } catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1,
                            "Enter a " + (positiveNumOnly ? "non-negative " : "") + "number or leave blank.");
                }
            }
        }

        return res;
    }

    /**
     * Bounds are inclusive: "0" and "100" pass, while "100.5", "-1" and "abc" all fail with the
     * same message; blank text passes.
     */
    protected ValidationResult validatePercentage()
    {
        ValidationResult res = null;
        Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if (textComponent != null)
        {
            String text = textComponent.getText();
            if (text != null && !text.isEmpty())
            {
                try {
                    float val = Float.parseFloat(text);
                    if (val < 0 || val > 100) {
                        res = new ValidationResult(
                                0,
                                false,
                                1,
                                "Enter a number between 0 and 100 or leave blank.");
                    }
                } catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1,
                            "Enter a number between 0 and 100 or leave blank.");
                }
            }
        }

        return res;
    }

    /**
     * Only non-blank text is checked, and Strings.isLegalObjectName alone decides; the message
     * lists the disallowed characters for the user.
     */
    protected ValidationResult validateTclName()
    {
        ValidationResult res = null;
        Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if (textComponent != null)
        {
            String text = textComponent.getText();
            if (text != null && !text.isEmpty() && !Strings.isLegalObjectName(text)) {
                res = new ValidationResult(
                        0,
                        false,
                        1,
                        "Tcl object names cannot contain white space or any of the following characters: { } \\\\ $ * ? # ;");
            }
        }

        return res;
    }
}
