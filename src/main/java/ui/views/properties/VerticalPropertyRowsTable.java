/*
 * Shows a property grid with one property per row and one object per column, backed by a
 * VerticalPropertyTableModel reached by unwrapping the table's sorting and filtering wrappers.
 * Renderers and editors are picked per cell from the value type that the IDataProvider reports for
 * that column's object and that row's property name, so a single column can mix types. Most
 * lookups convert a view index to a wrapper index and then to the actual model index before
 * calling the model. When a row header is attached, replacement selection models let header clicks
 * highlight whole rows, while clicks in the body return to plain cell selection. A failed edit is
 * caught and marked by an animated dashed red outline that a Swing Timer redraws for about 750 ms.
 */
package ui.views.properties;

import com.jidesoft.grid.DefaultTableColumnWidthKeeper;
import com.jidesoft.grid.SortableTableHeader;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.EnumRange;
import ui.data.common.TaskStatus;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.time.HTimeUtils;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.IDataProvider;

/**
 * VerticalPropertyRowsTable.java - vertical properties table, one property per row and one object per column.
 */
public class VerticalPropertyRowsTable extends HTable {

    /**
     * Property name on the events fired by setPropertyVisible; the event source is the
     * VerticalProperty, not the table.
     */
    public static final String PROPERTY_VISIBLE = "pe_property_visible";
    /**
     * Holds the error-outline animation; setEditError restarts it and paint draws it while it
     * runs.
     */
    ErrorTimerListener m_errorRenderer;
    private VerticalPropertyRowsHeader m_rowHeader;
    private IDataProvider m_data;


    public VerticalPropertyRowsTable(IDataProvider data, VerticalPropertyTableModel model) {
        super(model, PAResourceTtoZ.VerticalPropertyRowsTable_TABLE);
        m_data = data;
        // Tells the model to lay out properties as rows and objects as columns, which the index
        // conversions below rely on.
        model.setRowsAreObjects(false);
        setTableStyleProvider(null);
        String tip = "Table";
        setSortable(true);

        setCellSelectionEnabled(true);
        // Rows are made at least as tall as the header, so the property rows line up with
        // header-height text.
        setRowHeight(getDefaultRowHeight());

        setGridColor(Color.lightGray);
        setTableColumnWidthKeeper(new DefaultTableColumnWidthKeeper());
        setTransferHandler(null);

        setBackground(UIManager.getColor("Panel.background"));
        putClientProperty("skip_tip_scrub", true);
        setCellRendererManagerEnabled(false);

        setDefaultRenderer(Object.class, new CellHelpers.GenericRenderer());
        setDefaultRenderer(Boolean.class, new CellHelpers.BooleanRenderer());
        setDefaultEditor(Boolean.class, new CellHelpers.BooleanEditor());

        setDefaultRenderer(String.class, new CellHelpers.StringRendererWithIcon());
        setDefaultEditor(String.class, new CellHelpers.StringEditorWithIcon());

        setDefaultRenderer(Integer.class, new CellHelpers.NumberRendererWithIcon());
        setDefaultRenderer(Double.class, new CellHelpers.NumberRendererWithIcon());
        setDefaultRenderer(Long.class, new CellHelpers.NumberRendererWithIcon());
        setDefaultEditor(Integer.class, new CellHelpers.StringEditorWithIcon());
        setDefaultEditor(Double.class, new CellHelpers.StringEditorWithIcon());
        setDefaultEditor(Long.class, new CellHelpers.StringEditorWithIcon());

        // Enum cells are shown as combos, and EnumEditor fills its choices from getValueRange for
        // the edited cell.
        setDefaultRenderer(EnumRange.class, new CellHelpers.ComboRenderer());
        setDefaultEditor(EnumRange.class, new EnumEditor());

        setDefaultRenderer(String[].class, new CellHelpers.ArrayRenderer());
        setDefaultRenderer(Integer[].class, new CellHelpers.ArrayRenderer());
        setDefaultRenderer(Double[].class, new CellHelpers.ArrayRenderer());

        // These editors are kept only for enumerated array properties that have a range set;
        // getCellEditor swaps in a hi-lo range editor otherwise.
        setDefaultEditor(String[].class, new ListFromEnumRangeEditor<String>(String.class));
        setDefaultEditor(Integer[].class, new ListFromEnumRangeEditor<Integer>(Integer.class));
        setDefaultEditor(Double[].class, new ListFromEnumRangeEditor<Double>(Double.class));

        m_errorRenderer = new ErrorTimerListener(this);
    }

    /**
     * Header that shows a column's full name as a tooltip only when the name does not fit in the
     * column.
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        JTableHeader newHeader = new SortableTableHeader(getColumnModel());

        newHeader.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // The index is -1 past the last column, which falls through and clears the
                // tooltip.
                int index = columnModel.getColumnIndexAtX(e.getX());
                TableColumn column = index >= 0 ? columnModel.getColumn(index) : null;
                if (column != null) {
                    String colName = column.getIdentifier().toString();
                    assert colName != null;

                    // get the width of the entire (un-truncated) string
                    Font font = getTableHeader().getFont();
                    FontMetrics fm = getTableHeader().getFontMetrics(font);
                    int strWidth = SwingUtilities.computeStringWidth(fm, colName);
                    int colWidth = column.getWidth();

                    TableCellRenderer renderer = column.getHeaderRenderer();
                    if (renderer == null) {
                        renderer = getTableHeader().getDefaultRenderer();
                    }

                    // subtract the renderer's insets from the available width
                    Component component = renderer.getTableCellRendererComponent(
                        VerticalPropertyRowsTable.this, colName, true, true, -1, index);
                    if (component instanceof JComponent) {
                        Insets insets = ((JComponent) component).getInsets();
                        colWidth -= insets.right + insets.left;
                    }

                    if (colWidth < strWidth) {
                        getTableHeader().setToolTipText(colName);
                        return;
                    }
                }

                // Reached when no column is under the pointer or the name fits, so a stale tooltip
                // is removed.
                getTableHeader().setToolTipText(null);
            }
        });
        return newHeader;
    }


    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
    }

    /**
     * Uses the header's preferred height unless it is null or shorter than the current row height,
     * in which case a throwaway 1x1 JTable's header is measured instead; the result is never below
     * the current row height.
     */
    private int getDefaultRowHeight() {
        Dimension prefSize = getTableHeader().getPreferredSize();
        if (prefSize == null || prefSize.height < getRowHeight()) {
            prefSize = new JTable(1, 1).getTableHeader().getPreferredSize();
        }
        return Math.max(prefSize.height, getRowHeight());
    }

    public void applyFilter() {
        getFilterField().applyFilter();
    }

    public VerticalPropertyTableModel getPropertyModel() {
        // All model calls go through this unwrapped model, so any index passed to it must already
        // be an actual model index.
        return (VerticalPropertyTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
    }

    public void addObjects(List objects) {
        getPropertyModel().addObjects(objects);
    }

    public SwingWorker addObjects(TaskStatus taskStatus, List objects, Object monitorLock) {
        // Passes the task status, list and lock unchanged to the model's off-EDT loader and
        // returns its worker.
        return getPropertyModel().addObjectsOffEdt(taskStatus, objects, monitorLock);
    }

    public void removeObjects(List objects) {
        getPropertyModel().removeObjects(objects);
    }

    public void updateObject(Object object) {
        getPropertyModel().updateObject(object);
    }

    public void setPropertyVisible(VerticalProperty property, boolean visible) {
        VerticalPropertyTableModel model = getPropertyModel();
        // Reads the old state before changing it, so the event reports the real transition.
        boolean oldValue = model.isPropertyEnabled(property);
        model.setPropertyEnabled(property, visible);
        firePropertyChange(new PropertyChangeEvent(property, PROPERTY_VISIBLE, oldValue, visible));
        // Columns are refit because showing or hiding rows changes the widest content in each
        // column.
        sizeAllColumns();
    }

    /**
     * Notifies the component's registered listeners directly, and only when old and new values
     * differ; hiding an already hidden property (false to false) notifies nobody.
     */
    private void firePropertyChange(PropertyChangeEvent evt) {
        Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            for (PropertyChangeListener l : getPropertyChangeListeners()) {
                l.propertyChange(evt);
            }
        }
    }

    public boolean isPropertyVisible(VerticalProperty property) {
        return getPropertyModel().isPropertyEnabled(property);
    }

    public List<VerticalProperty> getProperties() {
        return getPropertyModel().getProperties();
    }

    public int getRowIndex(VerticalProperty prop) {
        int rowIndex = getPropertyModel().getIndex(prop);
        // Maps from actual model row to wrapper row to view row, the reverse of the chain in
        // getPropertyAt.
        rowIndex = TableModelWrapperUtils.getRowAt(getModel(), rowIndex);
        return convertRowIndexToView(rowIndex);
    }

    public VerticalProperty getPropertyAt(int row, int column) {
        int rowIndex = convertRowIndexToModel(row);
        int columnIndex = convertColumnIndexToModel(column);

        // After the view-to-model step, the wrapper indices are mapped down to the actual property
        // model.
        rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
        columnIndex = TableModelWrapperUtils.getActualColumnAt(getModel(), columnIndex);

        return getPropertyModel().getPropertyAt(rowIndex, columnIndex);
    }

    public Collection getObjects() {
        // With filter text, only the objects of the shown columns are collected, into a set, so
        // duplicates collapse and order is lost; without it, all enabled objects come from the
        // model.
        if (Strings.isValid(getFilterField().getText())) {
            Set objects = new HashSet<Object>();
            int columnCount = getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                objects.add(getObject(i));
            }
            return objects;
        } else {
            return getPropertyModel().getEnabledObjects();
        }
    }

    public void setTypeVisible(Class cls, boolean visible) {
        getPropertyModel().setObjectTypeEnabled(cls, visible);
    }

    public boolean isTypeVisible(Class cls) {
        return true;
    }

    public List<Class> getObjectTypes() {
        return getPropertyModel().getObjectTypes();
    }

    public Object getObject(int columnIndex) {
        // View column to wrapper column to actual column, then the model's enabled-object list.
        columnIndex = convertColumnIndexToModel(columnIndex);
        columnIndex = TableModelWrapperUtils.getActualColumnAt(getModel(), columnIndex);
        return getPropertyModel().getEnabledObject(columnIndex);
    }

    public String getProperty(int rowIndex) {
        rowIndex = convertRowIndexToModel(rowIndex);
        rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
        // This string is the property name that getType, isEnumerated and isRangeSet pass to the
        // data provider.
        return getPropertyModel().getEnabledProperty(rowIndex).toString();
    }

    public VerticalProperty getPropertyObject(int rowIndex) {
        rowIndex = convertRowIndexToModel(rowIndex);
        rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
        return getPropertyModel().getEnabledProperty(rowIndex);
    }

    public SelectableType getSelectableType(Class<? extends Selectable> type) {
        return getPropertyModel().getSelectableType(type);
    }

    public Object[] getValueRange(int rowIndex, int columnIndex) {
        // Both indices are converted because the model needs the object (column) and property
        // (row) to find the allowed values.
        rowIndex = convertRowIndexToModel(rowIndex);
        rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
        columnIndex = convertColumnIndexToModel(columnIndex);
        columnIndex = TableModelWrapperUtils.getActualColumnAt(getModel(), columnIndex);
        return getPropertyModel().getValueRange(rowIndex, columnIndex);
    }

    public boolean isEditable(VerticalProperty prop, int rowIndex) {
        // Only the row is converted; prop is passed to the model as given.
        rowIndex = convertRowIndexToModel(rowIndex);
        rowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex);
        return getPropertyModel().isEditable(prop, rowIndex);
    }

    /**
     * Must run before changeSelection, which casts the selection model without checking. Any
     * selection change in the header switches the table into row mode and repaints, so the body
     * highlight follows the header.
     */
    public void setRowHeader(VerticalPropertyRowsHeader rowHeader) {
        m_rowHeader = rowHeader;
        setSelectionModel(new MainTableRowSelectionModel());
        getColumnModel().setSelectionModel(new MainTableColumnSelectionModel());
        ListSelectionListener l = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                ((MainTableRowSelectionModel) getSelectionModel()).setUseRowSelection(true);
                repaint();
            }
        };
        m_rowHeader.getSelectionModel().addListSelectionListener(l);
        m_rowHeader.getColumnModel().getSelectionModel().addListSelectionListener(l);
    }

    public VerticalPropertyRowsHeader getRowHeader() {
        return m_rowHeader;
    }

    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        ((MainTableRowSelectionModel) getSelectionModel()).setUseRowSelection(false);
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
    }

    public void clearSelection() {
        // The instanceof check lets this run while a standard selection model is still installed.
        if (getSelectionModel() instanceof MainTableRowSelectionModel) {
            ((MainTableRowSelectionModel) getSelectionModel()).setUseRowSelection(false);
        }
        super.clearSelection();
    }

    public void setValueAt(Object aValue, int row, int column) {
        // Exceptions thrown while storing a value are not propagated; instead the cell gets the
        // error outline.
        try {
            super.setValueAt(aValue, row, column);
        } catch (Exception e) {
            setEditError(e, row, column);
        }
    }

    protected void saveTableRowSettings(boolean b) {

    }

    public void sizeAllColumns() {
        HTableUtils.fitAllColumns(this);
    }

    /**
     * Row and column are view indices, as used by getCellRect. The active edit is cancelled so the
     * editor closes, and the table is painted at once so the first frame appears without waiting
     * for the timer.
     */
    public void setEditError(Exception e, int rowIndex, int columnIndex) {
        m_errorRenderer.startRenderer(rowIndex, columnIndex);
        if (isEditing()) {
            cellEditor.cancelCellEditing();
        }
        paintImmediately(getBounds());
    }

    public void paint(Graphics g) {
        // With no clip, the whole area is filled with an 11x11 tile of light gray crossed by a
        // white vertical line at x = 5 (11 / 2), giving stripes every 11 pixels, and normal
        // painting is skipped.
        if (g.getClip() == null) {
            // no clip: fill the whole table with a striped placeholder texture
            Rectangle r = new Rectangle(11, 11);
            BufferedImage img = getGraphicsConfiguration().createCompatibleImage(r.width, r.height);
            Graphics2D g2 = img.createGraphics();
            g2.setColor(Color.lightGray);
            g2.fill(r);
            g2.setColor(Color.WHITE);
            g2.drawLine(r.width / 2, 0, r.width / 2, r.height - 1);
            g2.dispose();

            g2 = (Graphics2D) g.create();
            g2.setPaint(new TexturePaint(img, r));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
            return;
        }

        super.paint(g);
        // The outline is drawn over the finished table only while its timer is running.
        if (m_errorRenderer.isActive()) {
            m_errorRenderer.paint(g);
        }
    }

    /**
     * Animates one cell at a time: a timer ticks every 100 ms, each tick repaints the table, and
     * the timer stops once more than 750 ms have passed since the start.
     */
    static class ErrorTimerListener implements ActionListener {

        /**
         * Animation length in milliseconds; getIncrement and actionPerformed both measure elapsed
         * time against it.
         */
        float m_duration = 750.0F;
        int m_step = 100;
        long m_start;
        Timer m_timer;
        JTable m_table;
        int m_row;
        int m_column;

        ErrorTimerListener(JTable table) {
            m_table = table;
        }

        public void startRenderer(int row, int column) {
            m_row = row;
            m_column = column;
            // Stopping the old timer keeps a second error from running two timers; the newer cell
            // replaces the older one.
            if (m_timer != null) {
                m_timer.stop();
            }
            m_timer = new Timer(m_step, this);
            m_timer.start();
            m_start = HTimeUtils.now();
        }

        public boolean isActive() {
            return m_timer != null && m_timer.isRunning();
        }

        public float getIncrement() {
            // Dash phase rises from 0 toward about 50 over the duration; at 375 ms it is 50 * 375
            // / 750 = 25. With a 15-unit pattern (10 on, 5 off), the shifting phase makes the
            // dashes appear to march around the cell.
            return 50.0f * (HTimeUtils.now() - m_start) / m_duration;
        }

        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            // Including spacing makes the outline cover the grid lines around the cell.
            Rectangle r = m_table.getCellRect(m_row, m_column, true);
            float[] dash1 = {10.0f, 5.0f};
            BasicStroke stroke = new BasicStroke(4.0f,
                                                 BasicStroke.CAP_BUTT,
                                                 BasicStroke.JOIN_MITER,
                                                 10.0f, dash1, getIncrement());

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(stroke);
            g2.setColor(Color.red);
            g2.draw(new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, 10, 10));
            g2.dispose();
        }

        public void actionPerformed(ActionEvent e) {
            // The final tick still repaints; because isActive is then false, that repaint clears
            // the outline.
            if ((HTimeUtils.now() - m_start) > m_duration) {
                m_timer.stop();
            }
            m_table.paintImmediately(m_table.getBounds());
            m_table.repaint();
        }
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        // The renderer comes from the type the data provider reports for this object and property,
        // not from the column class; super is used only if the lookup returns null.
        Class type = getType(row, column);
        TableCellRenderer renderer = getDefaultRenderer(type);
        return renderer != null ? renderer : super.getCellRenderer(row, column);
    }

    public TableCellEditor getCellEditor(int row, int column) {
        Class type = getType(row, column);
        TableCellEditor editor = getDefaultEditor(type);
        // An array cell gets a new hi-lo range editor on each call unless its property is both
        // enumerated and has a range set; for example, an enumerated Integer[] with no range still
        // uses the hi-lo editor.
        if (type.isArray() && !(isEnumerated(row, column) && isRangeSet(row, column))) {
            editor = new CellHelpers.ArrayFromHiLoRangeEditor();
        }
        return editor != null ? editor : super.getCellEditor(row, column);
    }

    /**
     * Reads its choices from the cell being edited at the moment they are requested, so it only
     * gives meaningful values during an edit.
     */
    private class ListFromEnumRangeEditor<T> extends CellHelpers.ArrayFromEnumRangeEditor {

        public ListFromEnumRangeEditor(Class type) {
            super(type);
        }

        public T[] getValueRange() {
            return (T[]) VerticalPropertyRowsTable.this.getValueRange(
                VerticalPropertyRowsTable.this.getEditingRow(),
                VerticalPropertyRowsTable.this.getEditingColumn()
            );
        }
    }

    public Class getType(int rowIndex, int columnIndex) {
        // Each of these type queries resolves the column's object and the row's property name from
        // view indices, then defers to the data provider.
        Object o = getObject(columnIndex);
        String pname = getProperty(rowIndex);
        return m_data.getType(o, pname);
    }

    public boolean isEnumerated(int rowIndex, int columnIndex) {
        Object o = getObject(columnIndex);
        String pname = getProperty(rowIndex);
        return m_data.isEnumerated(o, pname);
    }

    public boolean isRangeSet(int rowIndex, int columnIndex) {
        Object o = getObject(columnIndex);
        String pname = getProperty(rowIndex);
        return m_data.isRangeSet(o, pname);
    }

    /**
     * Builds a new combo model each time editing starts, from the cell's value range, with the
     * current value preselected; the table passed in must be a VerticalPropertyRowsTable.
     */
    private static class EnumEditor extends CellHelpers.ComboEditor {

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // set the combobox model
            List list = new ArrayList();
            Collections.addAll(list, ((VerticalPropertyRowsTable) table).getValueRange(row, column));
            DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
            m.setSelectedItem(value);
            ((JComboBox) c).setModel(m);
            return c;
        }
    }

    /**
     * In row mode, every query is answered from the row header's selection and this model's own
     * state is ignored; in cell mode it behaves as a normal selection model.
     */
    private class MainTableRowSelectionModel extends DefaultListSelectionModel {

        private boolean m_useRowSelection = true;

        public void setUseRowSelection(boolean b) {
            // The selection is cleared only on an actual mode change, so stale cell selections do
            // not reappear in the other mode.
            if (b != m_useRowSelection) {
                m_useRowSelection = b;
                clearSelection();
            }
        }

        public boolean useRowSelection() {
            return m_useRowSelection;
        }

        public int getMinSelectionIndex() {
            return (useRowSelection())
                   ? m_rowHeader.getSelectionModel().getMinSelectionIndex()
                   : super.getMinSelectionIndex();
        }

        public int getMaxSelectionIndex() {
            return (useRowSelection())
                   ? m_rowHeader.getSelectionModel().getMaxSelectionIndex()
                   : super.getMaxSelectionIndex();
        }

        public boolean isSelectedIndex(int index) {
            return (useRowSelection())
                   ? m_rowHeader.isRowSelected(index)
                   : super.isSelectedIndex(index);
        }

        public boolean isSelectionEmpty() {
            return (useRowSelection())
                   ? m_rowHeader.getSelectionModel().isSelectionEmpty()
                   : super.isSelectionEmpty();
        }
    }

    /**
     * In row mode, every column is reported as selected whenever the header has a selected row;
     * with 4 columns, min is 0 and max is 3, so together with the row model whole rows are
     * highlighted.
     */
    private class MainTableColumnSelectionModel extends DefaultListSelectionModel {

        public int getMinSelectionIndex() {
            boolean useRowSelection = ((MainTableRowSelectionModel) getSelectionModel()).useRowSelection();
            return (useRowSelection)
                   ? 0
                   : super.getMinSelectionIndex();
        }

        public int getMaxSelectionIndex() {
            boolean useRowSelection = ((MainTableRowSelectionModel) getSelectionModel()).useRowSelection();
            return (useRowSelection)
                   ? getColumnCount() - 1
                   : super.getMaxSelectionIndex();
        }

        public boolean isSelectedIndex(int index) {
            boolean useRowSelection = ((MainTableRowSelectionModel) getSelectionModel()).useRowSelection();
            return (useRowSelection)
                   ? m_rowHeader.getSelectedRow() != -1
                   : super.isSelectedIndex(index);
        }
    }
}
