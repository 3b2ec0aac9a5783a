// Stand-in for the outside grid library: the base JTable of the grid tables (editing options, validators, cell overlays).
package com.jidesoft.grid;

import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * A JTable with the editing options of the grid tables (start editing on typing, select the text,
 * focus the editor), cell validators, cell editor listeners that may veto, row height fitting and
 * painting hooks under and over each cell. An invalid value keeps the editor open (or reverts it
 * when the validator says so) and throws {@link EditingNotStoppedException}.
 */
public class JideTable extends JTable {
    private boolean m_autoStartCellEditing = true;
    private boolean m_alwaysRequestFocusForEditor;
    private boolean m_autoSelectTextWhenStartsEditing;
    private boolean m_nestedTableHeader;
    private boolean m_rowAutoResizes;
    private boolean m_columnAutoResizable;
    private java.awt.event.MouseAdapter m_headerFitter;
    private int m_editorAutoCompletionMode;
    private int m_clickCountToStart = 2;
    private final List<Validator> m_validators = new ArrayList<>();
    private final List<JideCellEditorListener> m_editorListeners = new ArrayList<>();
    private Boolean m_paintsCells;

    public JideTable() {
        this(null, null, null);
    }

    public JideTable(TableModel model) {
        this(model, null, null);
    }

    public JideTable(TableModel model, TableColumnModel columnModel) {
        this(model, columnModel, null);
    }

    public JideTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
    }

    /** Makes the columns; a {@link ColumnWidthTableModel} in the model chain gives their widths. */
    @Override
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        TableModel m = getModel() == null ? null : TableModelWrapperUtils.getActualTableModel(getModel(), ColumnWidthTableModel.class);
        if (m == null) {
            return;
        }
        ColumnWidthTableModel widths = (ColumnWidthTableModel) m;
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            javax.swing.table.TableColumn tc = getColumnModel().getColumn(i);
            int c = TableModelWrapperUtils.getActualColumnAt(getModel(), tc.getModelIndex(), m);
            if (c < 0) {
                continue;
            }
            if (widths.getMinimumWidth(c) > 0) {
                tc.setMinWidth(widths.getMinimumWidth(c));
            }
            if (widths.getMaximumWidth(c) > 0) {
                tc.setMaxWidth(widths.getMaximumWidth(c));
            }
            if (widths.getPreferredWidth(c) > 0) {
                tc.setPreferredWidth(widths.getPreferredWidth(c));
            }
        }
    }

    /**
     * Open to the cell editors, which hand on keys they do not use. A key that starts editing does
     * so only when auto start is on and the key is a valid editing key; a navigation key that also
     * starts editing moves first and then edits the new cell.
     */
    @Override
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        boolean wasEditing = isEditing();
        boolean navigation = isNavigationKey(ks);
        if (!wasEditing && !navigation && isAutoStartCellEditingKey(ks) && (!m_autoStartCellEditing || !isValidCellEditingKey(e))) {
            return false;
        }
        boolean done = super.processKeyBinding(ks, e, condition, pressed);
        if (!wasEditing && navigation && pressed && m_autoStartCellEditing && isAutoStartCellEditingKey(ks)) {
            int row = getSelectionModel().getLeadSelectionIndex();
            int column = getColumnModel().getSelectionModel().getLeadSelectionIndex();
            if (row >= 0 && column >= 0 && isCellEditable(row, column)) {
                editCellAt(row, column, e);
            }
        }
        return done;
    }

    /** @return whether the key starts editing a cell (a typed key, or F2) */
    protected boolean isAutoStartCellEditingKey(KeyStroke ks) {
        return ks.getKeyEventType() == KeyEvent.KEY_TYPED || ks.getKeyCode() == KeyEvent.VK_F2;
    }

    /** @return whether the key moves in the table (arrows, tab, home, end, page up/down, enter, escape) */
    protected boolean isNavigationKey(KeyStroke ks) {
        switch (ks.getKeyCode()) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_ESCAPE:
                return true;
            default:
                return false;
        }
    }

    /** @return whether the key event is one that may go into a cell editor (a printable character) */
    protected boolean isValidCellEditingKey(KeyEvent keyEvent) {
        char c = keyEvent.getKeyChar();
        return keyEvent.getKeyCode() == KeyEvent.VK_F2 || c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)
                && (keyEvent.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK | KeyEvent.META_DOWN_MASK)) == 0;
    }

    /** @return the text component inside an editor component (itself, or the editor of a combo box), or null */
    public JTextComponent getTextComponentForEditorComponent(Component component) {
        if (component instanceof JTextComponent) {
            return (JTextComponent) component;
        }
        if (component instanceof JComboBox && ((JComboBox<?>) component).getEditor().getEditorComponent() instanceof JTextComponent) {
            return (JTextComponent) ((JComboBox<?>) component).getEditor().getEditorComponent();
        }
        return null;
    }

    /** Whether typing on a cell starts editing it. */
    public void setAutoStartCellEditing(boolean autoStart) {
        m_autoStartCellEditing = autoStart;
    }

    public void setAlwaysRequestFocusForEditor(boolean b) {
        m_alwaysRequestFocusForEditor = b;
        setSurrendersFocusOnKeystroke(b);
    }

    public void setAutoSelectTextWhenStartsEditing(boolean b) {
        m_autoSelectTextWhenStartsEditing = b;
    }

    public void setEditorAutoCompletionMode(int mode) {
        m_editorAutoCompletionMode = mode;
    }

    public int getEditorAutoCompletionMode() {
        return m_editorAutoCompletionMode;
    }

    public int getClickCountToStart() {
        return m_clickCountToStart;
    }

    /** The mouse clicks that start editing a text or combo box cell. */
    public void setClickCountToStart(int count) {
        m_clickCountToStart = count;
    }

    public boolean isNestedTableHeader() {
        return m_nestedTableHeader;
    }

    /** Uses a header that shows column groups. */
    public void setNestedTableHeader(boolean nested) {
        m_nestedTableHeader = nested;
        if (nested && !(getTableHeader() instanceof NestedTableHeader)) {
            setTableHeader(new NestedTableHeader(getColumnModel()));
        }
    }

    public boolean isRowAutoResizes() {
        return m_rowAutoResizes;
    }

    /** Fits each row height to the tallest rendered cell of the row. */
    public void setRowAutoResizes(boolean b) {
        m_rowAutoResizes = b;
        if (b) {
            SwingUtilities.invokeLater(this::fitRowHeights);
        }
    }

    private void fitRowHeights() {
        for (int r = 0; r < getRowCount(); r++) {
            int h = getRowHeight();
            for (int c = 0; c < getColumnCount(); c++) {
                h = Math.max(h, prepareRenderer(getCellRenderer(r, c), r, c).getPreferredSize().height);
            }
            if (h != getRowHeight(r)) {
                setRowHeight(r, h);
            }
        }
    }

    /** Whether the user may resize the columns. */
    public void setColumnResizable(boolean resizable) {
        if (getTableHeader() != null) {
            getTableHeader().setResizingAllowed(resizable);
        }
    }

    /** @return whether a change of the model structure makes the columns (and their settings) again */
    public boolean isClearPropertyAtStructureChange() {
        return getAutoCreateColumnsFromModel();
    }

    /** Lets a double click on a header border fit the column left of it to its contents. */
    public void setColumnAutoResizable(boolean b) {
        m_columnAutoResizable = b;
        if (b && m_headerFitter == null) {
            m_headerFitter = new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    JTableHeader header = getTableHeader();
                    if (!m_columnAutoResizable || e.getClickCount() != 2 || header == null) {
                        return;
                    }
                    int c = header.columnAtPoint(e.getPoint());
                    Rectangle r = c < 0 ? null : header.getHeaderRect(c);
                    int column = r == null ? -1 : e.getX() >= r.x + r.width - 4 ? c : e.getX() <= r.x + 4 ? c - 1 : -1;
                    if (column >= 0) {
                        TableUtils.autoResizeColumn(JideTable.this, column, true, false, -1);
                    }
                }
            };
            if (getTableHeader() != null) {
                getTableHeader().addMouseListener(m_headerFitter);
            }
            addPropertyChangeListener("tableHeader", e -> {
                if (e.getOldValue() instanceof JTableHeader) {
                    ((JTableHeader) e.getOldValue()).removeMouseListener(m_headerFitter);
                }
                if (e.getNewValue() instanceof JTableHeader) {
                    ((JTableHeader) e.getNewValue()).addMouseListener(m_headerFitter);
                }
            });
        }
    }

    /** Clears the selection (also the anchor and lead). */
    public void clearSelectionPermanently() {
        clearSelection();
        getSelectionModel().setAnchorSelectionIndex(-1);
        getSelectionModel().setLeadSelectionIndex(-1);
        getColumnModel().getSelectionModel().setAnchorSelectionIndex(-1);
        getColumnModel().getSelectionModel().setLeadSelectionIndex(-1);
    }

    /**
     * A key that moves to a cell that a {@link NavigableTableModel} says cannot be reached moves on,
     * in the same direction, to the next cell that can.
     */
    @Override
    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        TableModel m = getModel() == null ? null : TableModelWrapperUtils.getActualTableModel(getModel(), NavigableTableModel.class);
        if (m != null && ((NavigableTableModel) m).isNavigationOn() && java.awt.EventQueue.getCurrentEvent() instanceof KeyEvent) {
            int leadRow = getSelectionModel().getLeadSelectionIndex();
            int leadColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();
            int dr = Integer.signum(row - leadRow);
            int dc = dr == 0 ? Integer.signum(column - leadColumn) : 0;
            while ((dr != 0 || dc != 0) && row >= 0 && row < getRowCount() && column >= 0 && column < getColumnCount()
                    && !isNavigable((NavigableTableModel) m, m, row, column)) {
                row += dr;
                column += dc;
            }
            if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount()) {
                return;
            }
        }
        super.changeSelection(row, column, toggle, extend);
    }

    private boolean isNavigable(NavigableTableModel navigable, TableModel m, int row, int column) {
        int r = TableModelWrapperUtils.getActualRowAt(getModel(), row, m);
        int c = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m);
        return r < 0 || c < 0 || navigable.isNavigableAt(r, c);
    }

    /** @return the cell at the point (x the view column, y the row), or null */
    public java.awt.Point getCellAt(java.awt.Point p) {
        int row = rowAtPoint(p);
        int column = columnAtPoint(p);
        return row < 0 || column < 0 ? null : new java.awt.Point(column, row);
    }

    public void scrollRowToVisible(int row) {
        if (row >= 0 && row < getRowCount()) {
            Rectangle r = getCellRect(row, 0, true);
            r.x = getVisibleRect().x;
            r.width = 1;
            scrollRectToVisible(r);
        }
    }

    /** Cancels the editing of a cell that was turned into its editor by the mouse over it. */
    public void removeRolloverEditor() {
        RolloverTableUtils.removeRolloverEditor(this);
    }

    /** A validator is asked about each edited value; an invalid value keeps the editor open. */
    public void addValidator(Validator validator) {
        m_validators.add(validator);
    }

    public void addCellEditorListener(JideCellEditorListener l) {
        m_editorListeners.add(l);
    }

    public void removeCellEditorListener(JideCellEditorListener l) {
        m_editorListeners.remove(l);
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        TableCellEditor cellEditor = getCellEditor(row, column);
        if (cellEditor instanceof TextFieldCellEditor || cellEditor instanceof ExComboBoxCellEditor) {
            ((AbstractJideCellEditor) cellEditor).setClickCountToStart(m_clickCountToStart);
        }
        CellChangeEvent event = new CellChangeEvent(this, row, column);
        for (JideCellEditorListener l : new ArrayList<>(m_editorListeners)) {
            if (!l.editingStarting(event)) {
                return false;
            }
        }
        boolean editing = super.editCellAt(row, column, e);
        if (editing) {
            JTextComponent text = getTextComponentForEditorComponent(getEditorComponent());
            if (m_alwaysRequestFocusForEditor && getEditorComponent() != null) {
                getEditorComponent().requestFocusInWindow();
            }
            if (m_autoSelectTextWhenStartsEditing && text != null) {
                SwingUtilities.invokeLater(text::selectAll);
            }
            for (JideCellEditorListener l : new ArrayList<>(m_editorListeners)) {
                l.editingStarted(event);
            }
        }
        return editing;
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        TableCellEditor editor = getCellEditor();
        if (editor == null) {
            return;
        }
        int row = getEditingRow();
        int column = getEditingColumn();
        CellChangeEvent event = new CellChangeEvent(this, row, column);
        for (JideCellEditorListener l : new ArrayList<>(m_editorListeners)) {
            if (!l.editingStopping(event)) {
                return;
            }
        }
        Object value = editor.getCellEditorValue();
        for (Validator v : m_validators) {
            ValidationResult result = v.validating(new TableValidationObject(this, getValueAt(row, column), value, row, column));
            if (result != null && !result.isValid()) {
                if (result.getFailBehavior() == ValidationResult.FAIL_BEHAVIOR_REVERT) {
                    editor.cancelCellEditing();
                }
                throw new EditingNotStoppedException(result);
            }
        }
        if (editor instanceof TextFieldCellEditor) { // then the editor's own check, once the validators accept
            ValidationResult result = ((TextFieldCellEditor) editor).validate(getValueAt(row, column), value);
            if (result != null && !result.isValid()) {
                throw new EditingNotStoppedException(result);
            }
        }
        super.editingStopped(e);
        fireEditingStopped(e == null ? editor : e.getSource(), row, column);
    }

    /** Tells the cell editor listeners that the editing of the cell stopped. */
    protected void fireEditingStopped(Object source, int row, int column) {
        CellChangeEvent event = new CellChangeEvent(this, row, column);
        for (JideCellEditorListener l : new ArrayList<>(m_editorListeners)) {
            l.editingStopped(event);
        }
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
        int row = getEditingRow();
        int column = getEditingColumn();
        super.editingCanceled(e);
        for (JideCellEditorListener l : new ArrayList<>(m_editorListeners)) {
            l.editingCanceled(new CellChangeEvent(this, row, column));
        }
    }

    private boolean m_restoreSelectionAndRowHeight = true;

    /** Whether the selected rows and the row heights are kept (by row index) when all the data of the model changes. */
    public boolean isRestoreSelectionAndRowHeightAutomatically() {
        return m_restoreSelectionAndRowHeight;
    }

    public void setRestoreSelectionAndRowHeightAutomatically(boolean b) {
        m_restoreSelectionAndRowHeight = b;
    }

    @Override
    public void tableChanged(javax.swing.event.TableModelEvent e) {
        boolean all = e == null || (e.getType() == javax.swing.event.TableModelEvent.UPDATE && e.getFirstRow() == 0
                && e.getLastRow() == Integer.MAX_VALUE);
        if (!m_restoreSelectionAndRowHeight || !all || getSelectionModel() == null || getColumnModel() == null) {
            super.tableChanged(e);
            return;
        }
        int[] selected = getSelectedRows();
        int[] heights = new int[getRowCount()];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = getRowHeight(i);
        }
        super.tableChanged(e);
        int n = getRowCount();
        for (int i = 0; i < Math.min(n, heights.length); i++) {
            if (heights[i] != getRowHeight()) {
                setRowHeight(i, heights[i]);
            }
        }
        for (int r : selected) {
            if (r < n) {
                addRowSelectionInterval(r, r);
            }
        }
    }

    /** Paints under a cell before the cell is painted (nothing by default). */
    public void paintCellUnderlay(Graphics g, Component component, int row, int column, Rectangle cellRect) {
    }

    /** Paints over a cell after the cell is painted (nothing by default). */
    public void paintCellOverlay(Graphics g, Component component, int row, int column, Rectangle cellRect) {
    }

    @Override
    protected void paintComponent(Graphics g) {
        boolean paintsCells = paintsCells();
        if (paintsCells) {
            paintCells(g, true);
        }
        super.paintComponent(g);
        if (paintsCells) {
            paintCells(g, false);
        }
    }

    /** @return whether a subclass paints under or over the cells */
    private boolean paintsCells() {
        if (m_paintsCells == null) {
            try {
                Class<?>[] types = {Graphics.class, Component.class, int.class, int.class, Rectangle.class};
                m_paintsCells = getClass().getMethod("paintCellUnderlay", types).getDeclaringClass() != JideTable.class
                        || getClass().getMethod("paintCellOverlay", types).getDeclaringClass() != JideTable.class;
            } catch (NoSuchMethodException e) {
                m_paintsCells = false;
            }
        }
        return m_paintsCells;
    }

    private void paintCells(Graphics g, boolean under) {
        Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : getVisibleRect();
        int first = Math.max(0, rowAtPoint(clip.getLocation()));
        int last = rowAtPoint(new java.awt.Point(clip.x, clip.y + clip.height - 1));
        last = last < 0 ? getRowCount() - 1 : last;
        for (int r = first; r <= last; r++) {
            for (int c = 0; c < getColumnCount(); c++) {
                Rectangle rect = getCellRect(r, c, false);
                if (!rect.intersects(clip)) {
                    continue;
                }
                Component comp = prepareRenderer(getCellRenderer(r, c), r, c);
                Graphics cg = g.create();
                try {
                    if (under) {
                        paintCellUnderlay(cg, comp, r, c, rect);
                    } else {
                        paintCellOverlay(cg, comp, r, c, rect);
                    }
                } finally {
                    cg.dispose();
                }
            }
        }
    }

    /** Reads row settings (row heights) again; the sub-classes add theirs. */
    protected void loadTableRowSettings(boolean invokeOutside) {
        if (m_rowAutoResizes) {
            if (invokeOutside) {
                SwingUtilities.invokeLater(this::fitRowHeights);
            } else {
                fitRowHeights();
            }
        }
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new SortableTableHeader(columnModel);
    }

    /** The rectangle an editor of the cell gets: the cell without the grid lines. */
    public Rectangle getEditorCellRect(int row, int column) {
        return getCellRect(row, column, false);
    }

    /** Paints, in the header's graphics, the header part right of the last column flat in the header background. */
    protected void paintFillHeader(Graphics g) {
        javax.swing.table.JTableHeader header = getTableHeader();
        if (header == null) {
            return;
        }
        int used = getColumnModel().getTotalColumnWidth();
        if (used < header.getWidth()) {
            g.setColor(header.getBackground());
            g.fillRect(used, 0, header.getWidth() - used, header.getHeight());
        }
    }
}
