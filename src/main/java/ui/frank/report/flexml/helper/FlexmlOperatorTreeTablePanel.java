/*
 * Builds a tree table of the objects in a FlexmlData, with designs, layers, blocks, data
 * transfers, operators and ports as nested rows and one column per object property. The
 * constructor creates a column filter model, installs it on the table while keeping the unwrapped
 * model as m_treeTableModel, then calls loadAll to rebuild every row from m_data. Hidden types are
 * kept in m_excludedTypes and checked only while rows are loaded, so a type change must be
 * followed by a reload. Hidden columns are kept in the filter model. Both kinds of change notify
 * the panel's property change listeners, and the header popup menu drives column visibility.
 */
package ui.frank.report.flexml.helper;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.DefaultTableColumnWidthKeeper;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.EnumRange;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frank.model.FrankSelectable;
import ui.frank.model.flexml.FlexmlBlock;
import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlDataTransfer;
import ui.frank.model.flexml.FlexmlDesign;
import ui.frank.model.flexml.FlexmlLayer;
import ui.frank.model.flexml.FlexmlObject;
import ui.frank.model.flexml.FlexmlOperator;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.model.flexml.FlexmlProperty;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.views.propeditor.CellHelpers;

public class FlexmlOperatorTreeTablePanel extends PASelectableTreeTablePanel {

    /**
     * Property names of the events fired by setPropertiesVisible and setTypesVisible. The event
     * source is the collection of affected properties or types, and the new value is the
     * visibility flag.
     */
    public final static String PROPERTY_VISIBLE = "flexml_property_visible";
    public final static String TYPE_VISIBLE = "flexml_type_visible";

    private final FlexmlData m_data;
    /**
     * The table always shows this wrapper. Rows are added to, and column names read from, the
     * model it wraps, which setModel stores in m_treeTableModel.
     */
    private final FlexmlOperatorTableModelFilter m_filterModel;

    /**
     * Objects whose type is in this set get no row when loadData runs; their child ports, blocks,
     * operators and transfers are attached to the nearest unfiltered parent instead.
     */
    private Set<SelectableType> m_excludedTypes = new HashSet<>();

    /**
     * The filter model must exist before setModel, because setModel installs it on the table.
     * loadAll must come last, because it fills the model that setModel stores.
     */
    public FlexmlOperatorTreeTablePanel(FlexmlData data) {
        super(FrankUtils.getFrankTab(), true, (HResource) null);
        m_data = data;
        m_filterModel = new FlexmlOperatorTableModelFilter();
        setModel(m_filterModel.getActualModel());
        FrankUtils.getFrankTab().getSelection().addEventListener(this);

        loadAll();
    }

    @Override
    protected void setModel(HTreeTableModel model) {
        m_treeTableModel = model;
        m_treeTable.setModel(m_filterModel);
        // The object map is rebuilt only if it already exists. Later lookups in loadData and
        // loadLayers read design rows from it.
        if (m_objectMap != null)
            initObjectMap();
        // The column chooser is built on the table's model, which is the filter, so the popup sees
        // the filtered columns.
        initColumnChooser(m_treeTable.getModel());
        listenToFilterableTableModel();
    }

    @Override
    public IFilterableTableModel getFilterableTableModel() {
        return super.getFilterableTableModel();
    }

    @Override
    protected SortableTable createTable() {
        // This assignment is what later calls to setModel and initColumnChooser dereference, so
        // the table must be created before any model is set.
        m_treeTable = new FlexmlOperatorTreeTablePanelClosure(this, getResource());

        m_treeTable.setNestedTableHeader(true);
        m_treeTable.setAllowFirstColumnToMove(false);
        // With the renderer manager off, the table uses the per-class default renderers registered
        // below.
        m_treeTable.setCellRendererManagerEnabled(false);
        // Cells in the "Name" column hold the FlexmlObject itself (see
        // BaseTableRow.getRowValueAt), so they go through this renderer, which shows the name and
        // icon.
        m_treeTable.setDefaultRenderer(FrankSelectable.class, new SelectableRenderer());
        m_treeTable.setDefaultRenderer(Boolean.class, new CellHelpers.BooleanRenderer());
        m_treeTable.setDefaultRenderer(String.class, new CellHelpers.StringRendererWithIcon());
        m_treeTable.setDefaultRenderer(File.class, new CellHelpers.FileRenderer());
        m_treeTable.setDefaultRenderer(Integer.class, new CellHelpers.NumberRendererWithIcon());
        m_treeTable.setDefaultRenderer(Double.class, new CellHelpers.NumberRendererWithIcon());
        m_treeTable.setDefaultRenderer(Long.class, new CellHelpers.NumberRendererWithIcon());
        m_treeTable.setDefaultRenderer(EnumRange.class, new CellHelpers.ComboRenderer());
        m_treeTable.setDefaultRenderer(String[].class, new CellHelpers.ArrayRenderer());
        m_treeTable.setDefaultRenderer(Integer[].class, new CellHelpers.ArrayRenderer());
        m_treeTable.setDefaultRenderer(Double[].class, new CellHelpers.ArrayRenderer());
        m_treeTable.setInheritsPopupMenu(true);

        return m_treeTable;
    }

    @Override
    protected void initColumnChooser(TableModel model) {
        // The last customizer adds the hide and show column items. The width keeper installed here
        // is detached and reattached by setPropertiesVisible around every column change.
        TableHeaderPopupMenuInstaller installer = new HTableHeaderPopupMenuInstaller(m_treeTable);
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new PropertyPopupMenuCustomizer());

        m_treeTable.setTableColumnWidthKeeper(new DefaultTableColumnWidthKeeper());
    }

    @Override
    protected void initPopup(JPopupMenu popupMenu) {
        // The row context menu is built from the shared Flexml view menu, with its selection,
        // highlight and view sections added in that order.
        FlexmlViewMenu menu = new FlexmlViewMenu();
        menu.addSelectionMenu(popupMenu);
        menu.addHighlightMenu(popupMenu);
        menu.addViewMenu(popupMenu);
    }

    private void reload() {
        loadAll();
    }

    private void loadAll() {
        // Existing rows are cleared first, so a reload never duplicates rows. The adjusting flag
        // brackets only loadData, and one structure-changed event follows. Then the columns are
        // sized and all rows expanded.
        m_treeTableModel.clear();
        m_treeTableModel.setAdjusting(true);
        loadData();
        m_treeTableModel.setAdjusting(false);
        m_treeTableModel.fireTableStructureChanged();
        sizeAllColumns();
        expandAll();
    }

    /**
     * Each of these three accessors returns a new empty list when the backing model is not a
     * FlexmlOperatorTableModel, so callers never receive null.
     */
    public ArrayList<SelectableType> getAllTypes() {
        return m_treeTableModel instanceof FlexmlOperatorTableModel
                ? ((FlexmlOperatorTableModel) m_treeTableModel).getTypes()
                : new ArrayList<>();
    }

    public ArrayList<ColumnInfo> getAllProperties() {
        return m_treeTableModel instanceof FlexmlOperatorTableModel
                ? ((FlexmlOperatorTableModel) m_treeTableModel).getColumnInfoList()
                : new ArrayList<>();
    }

    public ArrayList<String> getAllPropertiesStr() {
        return m_treeTableModel instanceof FlexmlOperatorTableModel
                ? ((FlexmlOperatorTableModel) m_treeTableModel).getProperties()
                : new ArrayList<>();
    }

    /**
     * Identify corresponding column from the model.
     * Determine corresponding property for the object by using the property name for that column.
     * If current object's list has a property with corresponding name, value of the property is returned.
     * Otherwise null is returned.
     *
     * @param obj - FlexmlObject is passed in order to get property value
     * @return Object as the value of property. It can be string, double etc.
     */
    private Object getPropertyValue(FlexmlObject obj, int col) {
        // The property is looked up by the backing model's column name. The "Name" column never
        // reaches this method, because BaseTableRow returns the object itself for it.
        String columnName = m_treeTableModel.getColumnName(col);
        FlexmlProperty property = obj.getProperty(columnName);
        if (property != null) {
            return property.getValue();
        }

        return null;
    }

    public String getProperty(int columnIndex) {
        // This reads the column name through the table, so the index is resolved against the
        // filtered columns the user sees.
        return m_treeTable.getColumnName(columnIndex);
    }

    public void setPropertyVisible(String property, boolean visible) {
        setPropertiesVisible(Collections.singletonList(property), visible);
    }

    public void setPropertiesVisible(Collection<String> props, boolean visible) {
        // An empty collection returns at once, without firing an event or restructuring the table.
        if (props.size() == 0)
            return;

        // Widths are captured first. The keeper is detached while the structure changes, then
        // reattached, and the captured widths are restored, so columns that stay visible keep the
        // size the user gave them.
        TableColumnWidthKeeper keeper = m_treeTable.getTableColumnWidthKeeper();

        Object saved = null;
        if (keeper != null)
            saved = keeper.saveTableColumnWidth(m_treeTable);

        m_treeTable.setTableColumnWidthKeeper(null);
        FlexmlOperatorTableModelFilter filterModel = getFilterModel();
        // The second argument is true to hide, so visible=false hides the given columns.
        filterModel.filterProperties(props, !visible);

        // Listeners are told after the filter has changed but before the table is restructured.
        firePropertyChange(new PropertyChangeEvent(props, PROPERTY_VISIBLE, null, visible));

        filterModel.fireTableStructureChanged();
        m_treeTable.setTableColumnWidthKeeper(keeper);
        if (saved != null)
            keeper.restoreTableColumnWidth(m_treeTable, saved);
    }

    /**
     * Only the set changes, and a type already present or absent leaves it unchanged. No rows are
     * rebuilt here, which is why setTypesVisible calls reload afterwards.
     */
    public void filterTypes(Collection<SelectableType> types, boolean filter) {
        if (filter)
            m_excludedTypes.addAll(types);
        else
            m_excludedTypes.removeAll(types);
    }

    public boolean isFiltered(SelectableType type) {
        return m_excludedTypes.contains(type);
    }

    /**
     * For example, hiding the port type adds it to the excluded set, fires TYPE_VISIBLE, hides
     * every column the model reports for ports, then rebuilds the rows without port rows. If a
     * type reports no columns, setPropertiesVisible returns early, but the reload still happens.
     */
    public void setTypesVisible(Collection<SelectableType> types, boolean visible) {
        if (types.size() == 0)
            return;

        filterTypes(types, !visible);

        firePropertyChange(new PropertyChangeEvent(types, TYPE_VISIBLE, null, visible));

        Collection<String> props = new ArrayList<>();
        for (SelectableType type : types) {
            props.addAll(m_treeTableModel instanceof FlexmlOperatorTableModel
                    ? ((FlexmlOperatorTableModel) m_treeTableModel).getProperties(type)
                    : new ArrayList<>());
        }

        setPropertiesVisible(props, visible);
        reload();
    }

    public void setTypeVisible(SelectableType type, boolean visible) {
        setTypesVisible(Collections.singletonList(type), visible);
    }

    private void firePropertyChange(PropertyChangeEvent evt) {
        Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();

        // Fire the property change if the old value and the new value are not equal.

        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            // Each listener registered on the panel is called directly on the calling thread.
            for (PropertyChangeListener l: getPropertyChangeListeners()) {
                l.propertyChange(evt);
            }
        }
    }

    public boolean isPropertyVisible(String property) {
        // A property is visible exactly when the filter model does not list it as filtered.
        return !getFilterModel().isFiltered(property);
    }

    private FlexmlOperatorTableModelFilter getFilterModel() {
        // The table's model may be wrapped further, so the chain is unwrapped until the
        // FlexmlOperatorTableModelFilter is found.
        return (FlexmlOperatorTableModelFilter) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(),
                FlexmlOperatorTableModelFilter.class);
    }

    private void loadData() {
        // A null parent places rows at the top level. Designs are loaded first, because the later
        // loaders fetch each design's row from m_objectMap to nest their objects under it.
        BaseTableRow parent = null;
        for (FlexmlDesign design : m_data.getDesigns()) {
            if (!isFiltered(design.getObjectType())) {
                DesignRow designRow = new DesignRow(design);
                addRow(parent, designRow, true);
            }
        }
        loadLayers(parent);
        loadDataTransfers(parent, m_data.getTopLevelDataTransfers());
        loadOperators(parent, m_data.getTopLevelOperators());
        // only top-level blocks; nested ones are loaded recursively
        loadBlocks(parent,
                (List) m_data.getBlocks().stream().filter(block -> block.getParent() == null)
                        .collect(Collectors.toList()));
    }

    /**
     * A transfer with no parent whose design is loaded goes under that design's row; otherwise it
     * goes under the given parent. If the transfer's own type is filtered, it gets no row, and its
     * ports attach to the given parent.
     */
    private void loadDataTransfers(BaseTableRow parent, ArrayList<FlexmlDataTransfer> dataTransfers) {
        for (FlexmlDataTransfer dt : dataTransfers) {
            BaseTableRow dtRow = parent;
            if (!isFiltered(dt.getObjectType())) {
                FlexmlDesign design = m_data.getDesign(dt.getDesignName());
                if (dt.getParent() == null && design != null && !isFiltered(design.getObjectType())) {
                    BaseTableRow designRow = (BaseTableRow) m_objectMap.get(design);
                    dtRow = createDataTransferRow(designRow, dt);
                } else {
                    dtRow = createDataTransferRow(parent, dt);
                }
            }
            loadPorts(dtRow, dt.getPorts());
        }
    }

    private DataTransferRow createDataTransferRow(BaseTableRow parent, FlexmlDataTransfer dt) {
        DataTransferRow row = new DataTransferRow(dt);
        addRow(parent, row, true);
        return row;
    }

    /**
     * Each visible layer becomes the parent of its operators. parent is reset to null after each
     * layer, so a filtered layer's operators, and every layer after the first, start from the top
     * level rather than from the argument.
     */
    private void loadLayers(BaseTableRow parent) {
        for (FlexmlLayer layer : m_data.getLayers()) {
            if (!isFiltered(layer.getObjectType())) {
                LayerRow layerRow = new LayerRow(layer);
                FlexmlDesign design = m_data.getDesign(layer.getDesignName());
                if (design != null && !isFiltered(design.getObjectType())) {
                    HTreeTableRow designRow = m_objectMap.get(design);
                    addRow(designRow, layerRow, true);
                } else {
                    addRow(parent, layerRow, true);
                }
                parent = layerRow;
            }
            loadOperators(parent, layer.getOperators());
            parent = null;
        }
    }

    private void loadBlocks(BaseTableRow parent, List<FlexmlBlock> blocks) {
        // The caller's parent is restored after each block, so sibling blocks share one parent and
        // are not nested under each other.
        BaseTableRow orgParent = parent;
        for (FlexmlBlock block : blocks) {
            if (!isFiltered(block.getObjectType())) {
                FlexmlDesign design = m_data.getDesign(block.getDesignName());
                // Only a block with no parent is attached to its design row; a nested block goes
                // under the row of its enclosing block, passed in by the recursive call below.
                if (block.getParent() == null && design != null && !isFiltered(design.getObjectType())) {
                    BaseTableRow designRow = (BaseTableRow) m_objectMap.get(design);
                    parent = createBlockRow(designRow, block);
                } else {
                    parent = createBlockRow(parent, block);
                }
            }
            // Children, operators and transfers all attach to this block's row, or to the
            // enclosing parent when the block's type is filtered. The recursion ends at blocks
            // with no children.
            loadBlocks(parent, m_data.getBlocks(block.getChildren()));
            loadOperators(parent, block.getOperators());
            loadDataTransfers(parent, block.getDataTransfers());
            parent = orgParent;
        }
    }

    private BlockRow createBlockRow(BaseTableRow parent, FlexmlBlock block) {
        BlockRow blockRow = new BlockRow(block);
        addRow(parent, blockRow, true);
        return blockRow;
    }

    private void loadOperators(BaseTableRow parent, ArrayList<FlexmlOperator> operators) {
        for (FlexmlOperator op : operators) {
            // A filtered operator gets no row, so its ports are attached to the operator's parent
            // instead.
            BaseTableRow opRow = parent;
            if (!isFiltered(op.getObjectType())) {
                opRow = new OperatorRow(op);
                addRow(parent, opRow, true);
            }
            loadPorts(opRow, op.getPorts());
        }
    }

    private void loadPorts(BaseTableRow parent, ArrayList<FlexmlPort> ports) {
        // Ports are leaves, so a filtered port simply has no row.
        for (FlexmlPort port : ports) {
            if (!isFiltered(port.getObjectType())) {
                PortRow portRow = new PortRow(port);
                addRow(parent, portRow, true);
            }
        }
    }

    /**
     * Wraps one FlexmlObject as a tree row. The "Name" column yields the object itself, which
     * SelectableRenderer draws with name and icon. Other columns yield the property whose name
     * matches the column, or null if the object has none.
     */
    abstract class BaseTableRow extends HTreeTableRow {

        private FlexmlObject m_object;

        public BaseTableRow(FlexmlObject object) {
            m_object = object;
        }

        @Override
        public String getName(boolean showCount) {
            return m_object.getName();
        }

        @Override
        public Object getRowValueAt(int col) {
            // The column name comes from the backing model, not from the table's filtered view.
            String columnName = m_treeTableModel.getColumnName(col);
            if (columnName.equals("Name")) {
                return m_object;
            } else {
                return getPropertyValue(m_object, col);
            }
        }

        @Override
        public boolean isHeaderOnly() {
            // A row whose object has no properties is header-only.
            return m_object.getProperties().size() <= 0;
        }

        @Override
        public Selectable getSelectable() {
            return m_object;
        }

        public ArrayList<FlexmlProperty> getProperties() {
            return m_object.getProperties();
        }
    }

    /**
     * The row subclasses add only a constructor typed to their kind of object; behaviour comes
     * wholly from BaseTableRow.
     */
    class DesignRow extends BaseTableRow {

        DesignRow(FlexmlDesign design) {
            super(design);
        }
    }

    class LayerRow extends BaseTableRow {

        LayerRow(FlexmlLayer layer) {
            super(layer);
        }
    }

    class BlockRow extends BaseTableRow {

        BlockRow(FlexmlBlock block) {
            super(block);
        }
    }

    class DataTransferRow extends BaseTableRow {

        DataTransferRow(FlexmlDataTransfer obj) {
            super(obj);
        }
    }

    class OperatorRow extends BaseTableRow {

        OperatorRow(FlexmlOperator op) {
            super(op);
        }
    }

    class PortRow extends BaseTableRow {

        PortRow(FlexmlPort port) {
            super(port);
        }
    }

    /**
     * Wraps another header renderer and recolours its component, but only when the table's header
     * is a NestedTableHeader. For a negative column index, row 0 gets the second shade, row 1 the
     * third, and later rows the lightest. Non-negative columns always get the lightest shade, and
     * the text is always black.
     */
    static class HeaderRenderer implements TableCellRenderer {
        private static final Color[] BACKGROUNDS =
                new Color[]{
                        new Color(107, 107, 107), new Color(179, 179, 179), new Color(204, 204, 204),
                        new Color(237, 237, 239)};

        private TableCellRenderer m_delegate;
        private JLabel m_changeSymbol;

        public HeaderRenderer(TableCellRenderer delegate) {
            // The assertion is checked only when assertions are enabled.
            assert (delegate != null);
            m_delegate = delegate;
            m_changeSymbol = new JLabel();
            m_changeSymbol.setOpaque(false);
            m_changeSymbol.setSize(new Dimension(10, 10));
            m_changeSymbol.setText("*");
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component c = m_delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (table.getTableHeader() instanceof NestedTableHeader) {
                if (column < 0) {
                    ((JLabel) c).setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, BACKGROUNDS[2]));
                    if (row == 0) {
                        c.setBackground(BACKGROUNDS[1]);
                        c.setForeground(Color.black);
                    } else if (row == 1) {
                        c.setBackground(BACKGROUNDS[2]);
                        c.setForeground(Color.black);
                    } else {
                        c.setBackground(BACKGROUNDS[3]);
                        c.setForeground(Color.black);
                    }
                } else {
                    c.setBackground(BACKGROUNDS[3]);
                    c.setForeground(Color.black);
                }
            }
            return c;
        }
    }

    /**
     * Describes a column by name, tooltip and value class. Equality and hash use the name alone,
     * so two infos with the same name but a different tooltip or class are equal, and a hash set
     * keeps only the first. A null name makes hashCode throw.
     */
    static class ColumnInfo {
        private String m_name;
        private String m_tooltip;
        private Class m_clazz;

        ColumnInfo(String name, String tooltip, Class clazz) {
            m_name = name;
            m_tooltip = tooltip;
            m_clazz = clazz;
        }

        public String getName() {
            return m_name;
        }

        public String getTooltip() {
            return m_tooltip;
        }

        public Class getClazz() {
            return m_clazz;
        }

        @Override
        public boolean equals(Object obj) {
            return (obj instanceof ColumnInfo ? ((ColumnInfo) obj).getName().equals(getName()) : false);
        }

        @Override
        public int hashCode() {
            return m_name.hashCode();
        }
    }

    /**
     * For FrankSelectable values, replaces the generic text with the object's name and sets the
     * icon the frank tab gives for it. The icon is cleared when there is none. Other values keep
     * the generic rendering.
     */
    private static class SelectableRenderer extends CellHelpers.GenericRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof FrankSelectable) {
                label.setText(((FrankSelectable) value).getName());
                HIcon icon = FrankUtils.getFrankTab().getHIconForObject((Selectable) value);
                label.setIcon(icon != null ? icon.getIcon() : null);
            }
            return label;
        }
    }

    /**
     * Adds column items to the header popup for the clicked column. The "Name" column can't be
     * hidden, because the items that would hide it are disabled. For example, with properties A, B
     * and C and a click on B, "Hide All Except" shows B and hides A and C, while "Show All Except"
     * does the reverse.
     */
    private class PropertyPopupMenuCustomizer extends TableColumnChooserPopupMenuCustomizer {

        @Override
        public void customizePopupMenu(JTableHeader header, JPopupMenu popup, final int clickingColumn) {
            // A negative index, meaning no column was clicked, yields an empty property name.
            final String colProperty = clickingColumn >= 0 ? FlexmlOperatorTreeTablePanel.this.getProperty(clickingColumn) : "";
            if (colProperty != null) {
                String tip = "Hide";
                JMenuItem hideThisColumn = new HMenuItem(new AbstractAction(getResourceString("TableColumnChooser.hide") + " \"" + colProperty + "\"") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        setPropertyVisible(colProperty, false);
                    }

                    @Override
                    public boolean isEnabled() {
                        return !colProperty.equals("Name");
                    }
                }, (HResource) null);
                popup.add(hideThisColumn);
            }

            JMenuItem showAllExcept = new HMenuItem(new AbstractAction("Show All Except") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The clicked property is dropped from the list, so the two calls below never
                    // act on the same column.
                    List<String> props = getAllPropertiesStr();
                    props.remove(colProperty);
                    setPropertyVisible(colProperty, false);
                    setPropertiesVisible(props, true);
                }

                @Override
                public boolean isEnabled() {
                    return !colProperty.equals("Name");
                }
            }, (HResource) null);
            popup.add(showAllExcept);

            JMenuItem hideAllExcept = new HMenuItem(new AbstractAction("Hide All Except") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    List<String> props = getAllPropertiesStr();
                    props.remove(colProperty);
                    setPropertyVisible(colProperty, true);
                    setPropertiesVisible(props, false);
                }
            }, (HResource) null);
            popup.add(hideAllExcept);

            String tip = "Show All";
            JMenuItem showAllHidden = new HMenuItem(new AbstractAction("Show All Columns") {
                @Override
                public void actionPerformed(ActionEvent e) {

                    setPropertiesVisible(getAllPropertiesStr(), true);
                }
            }, (HResource) null);
            popup.add(showAllHidden);

            popup.addSeparator();

            // This does the same as "Show All Columns", showing every property column again.
            JMenuItem reset = new HMenuItem(new AbstractAction("Reset to Default") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setPropertiesVisible(getAllPropertiesStr(), true);
                }
            }, (HResource) null);
            popup.add(reset);

            // In robot mode, each popup button that is not already an iSTRComponent gets a
            // listener. The listener logs a generated select command after the current event has
            // been handled, and only when the command is valid.
            if (HSystem.isRobotMode()) {
                ArrayList<AbstractButton> abstractButtons = ComponentFinder.getAllAbstractButtons(popup);
                for (AbstractButton btn : abstractButtons) {
                    if (btn instanceof iSTRComponent) {
                        continue;
                    }
                    btn.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            SwingUtilities.invokeLater(() -> {
                                String cmd = HRobotUtils.generateSelectButtonCommand(btn);
                                if (Strings.isValid(cmd)) {
                                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
