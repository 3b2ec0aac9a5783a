/*
 * Shows and edits the current IP component's supported device families as a two-column table of
 * family name and life cycle, and keeps that list written back to the component. initContentPanel
 * reads the component's families, turns them into pairs and fills the inner TableModel through
 * initSelectableTable. The add menu opens selection dialogs that receive the model and a snapshot
 * of the rows, while remove, up and down drop or reorder rows and save the result. A checkbox and
 * level combo in the command bar store an automatic support level on the component instead, and
 * while the checkbox is on the add button stays disabled. The table can be sorted, so view row
 * indices are mapped to model rows with getActualRowAt before the model is touched.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.device.model.DeviceFamily;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HTablePanel;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.compatibility.ManualSelectionPanel;
import ui.views.packager.content.compatibility.RegExInputDialog;

public class FamilySupportTable extends HTablePanel
{
    private final IpPackagerView m_packagerView;
    /**
     * Column indices into the model; COLUMN_NAMES is indexed by them, so the order of names must
     * match these values.
     */
    private final static int NAME_COL = 0;
    private final static int LIFE_CYCLE_COL = 1;
    private final static String[] COLUMN_NAMES = new String[] { "Family", "Life Cycle"};
    public final static String ROOT_NODE_NAME = "All Families and Parts";
    public final static  ArrayList<String> SUPPORTED_FAMILIES = new ArrayList<>();
    /**
     * Filled once at class load with each DeviceFamily name in declaration order; the contains
     * check keeps the list free of duplicate names.
     */
    static
    {
        for(DeviceFamily family : DeviceFamily.values())
        {
            if(!SUPPORTED_FAMILIES.contains(family.name()))
            {
                SUPPORTED_FAMILIES.add(family.name());
            }
        }
    }
    private HMenuItem m_addFamilyManually;
    private HMenuItem m_addRegExFamily;
    private HCheckBox m_autoFamilySupport;
    private HComboBox m_autoFamilySupportLevel;

    /**
     * Each level pairs the label shown in the combo box (through toString) with the value stored
     * on the component. "level_0", which is written when automatic support is turned off, has no
     * constant here, so a stored "level_0" leaves the checkbox unselected when the panel is built.
     */
    private enum AUTO_FAMILY_SUPPORT_LEVEL{
        LEVEL1("Level 1", "level_1"),
        LEVEL2("Level 2","level_2"),
        LEVEL_BETA( "Level Beta","level_beta"),
        LEVEL_DISCONTINUED("Level Discontinued","level_discontinued");

        public String m_levelName;
        public String m_levelValue;

        AUTO_FAMILY_SUPPORT_LEVEL(String name, String value)
        {
            m_levelName = name;
            m_levelValue = value;
        }

        @Override
        public String toString()
        {
            return m_levelName;
        }
    }

    public void updateToolbar()
    {
        updateButtons();
    }

    /**
     * The add button follows the checkbox: disabled while automatic support is on. The null check
     * covers calls made before createAutoFamilyPanel has created the checkbox.
     */
    protected void updateButtons()
    {
        super.updateButtons();
        if(m_autoFamilySupport!= null)
        {
            getAddButton().setEnabled(!m_autoFamilySupport.isSelected());
        }
        updateCommandBar();
    }

    /**
     * The order matters: createAutoFamilyPanel reads the current component through m_packagerView,
     * so that field is set first, and the model must be installed before initTableModel or
     * getTableModel are used.
     */
    public FamilySupportTable(IpPackagerView packagerView)
    {
        super("", PAResourceEtoH.FamilySupportTable_DEVICE_SUPPORT_TABLE, false);
        m_packagerView = packagerView;
        init();
        createAutoFamilyPanel();
        getTable().setModel(new TableModel());
        initTableModel();
        String tip = "Device Support Table";
        getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    private void createAutoFamilyPanel()
    {
        m_autoFamilySupport = new HCheckBox ("Automatic family support",PAResourceEtoH.FamilySupportTable_AUTOMATIC_FAMILY_SUPPORT);
        // Toggling writes straight to the current component: when on, the selected level's value,
        // and when off, "level_0". The combo box and the add button are enabled or disabled to
        // match.
        m_autoFamilySupport.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                IPComponentDefinition component = m_packagerView.getCurrentComponent();
                if(m_autoFamilySupport.isSelected())
                {
                    component.setAutoFamilySupportLevel(((AUTO_FAMILY_SUPPORT_LEVEL)m_autoFamilySupportLevel.getSelectedItem()).m_levelValue);
                    m_autoFamilySupportLevel.setEnabled(true);
                    getAddButton().setEnabled(false);
                }
                else
                {
                    component.setAutoFamilySupportLevel("level_0");
                    m_autoFamilySupportLevel.setEnabled(false);
                    getAddButton().setEnabled(true);
                }
            }
        });
        m_autoFamilySupportLevel = new HComboBox(PAResourceEtoH.FamilySupportTable_AUTOMATIC_FAMILY_SUPPORT);
        m_autoFamilySupportLevel.setEnabled(false);
        // A level change is written only while the checkbox is on, so picking levels while it is
        // off leaves the component unchanged.
        m_autoFamilySupportLevel.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if(m_autoFamilySupport.isSelected())
                {
                    IPComponentDefinition component = m_packagerView.getCurrentComponent();
                    component.setAutoFamilySupportLevel(((AUTO_FAMILY_SUPPORT_LEVEL) m_autoFamilySupportLevel.getSelectedItem()).m_levelValue);
                }
            }
        });
        // The listener is already attached here, but any event from filling the combo is ignored
        // because the checkbox is still unselected.
        for (AUTO_FAMILY_SUPPORT_LEVEL level : AUTO_FAMILY_SUPPORT_LEVEL.values())
        {
            m_autoFamilySupportLevel.addItem(level);
        }
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(m_autoFamilySupport);
        panel.add(m_autoFamilySupportLevel);
        getCommandBar().add(panel);

        // Restores the controls from the component. The checkbox is turned on only when the stored
        // value equals one of the enum values; "level_2", for example, selects Level 2. An invalid
        // or unknown value leaves the checkbox off. setSelected does not fire the action listener,
        // so nothing new is written back here.
        IPComponentDefinition component = m_packagerView.getCurrentComponent();
        String autoSupportLevel = component.getAutoFamilySupportLevel();
        if(Strings.isValid(autoSupportLevel))
        {
            for (AUTO_FAMILY_SUPPORT_LEVEL level : AUTO_FAMILY_SUPPORT_LEVEL.values())
            {
                if(level.m_levelValue.equals(autoSupportLevel))
                {
                    m_autoFamilySupport.setSelected(true);
                    m_autoFamilySupportLevel.setEnabled(true);
                    m_autoFamilySupportLevel.setSelectedItem(level);
                    getAddButton().setEnabled(false);
                    break;
                }
            }
        }
    }

    /**
     * Name cells get a device icon. Life cycle cells are edited with a combo box that lists each
     * LifeCycleEnum's IP-XACT string.
     */
    protected HTable createTable()
    {
        return new HTable(getResource())
        {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
                if (column == NAME_COL)
                {
                    return new HTableCellRenderer()
                    {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                        {
                            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            setIcon(HIcon.DEVICE.getSmallIcon());
                            return this;
                        }
                    };
                }
                else
                {
                    return super.createTableColumnCellRenderer(column);
                }
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                // The view column is mapped to the model column and then through any JIDE wrapper
                // models, so the check still holds after columns are reordered.
                final int modelCol = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column));
                if (modelCol == LIFE_CYCLE_COL)
                {
                    PackagerEnums.LifeCycleEnum [] lifeCycleEnums = PackagerEnums.LifeCycleEnum.values();
                    ArrayList<String> lifeCycles = new ArrayList<>(lifeCycleEnums.length);
                    for(PackagerEnums.LifeCycleEnum lifeCycleEnum : lifeCycleEnums)
                    {
                        lifeCycles.add(lifeCycleEnum.getIpxactString());
                    }
                    return new ListComboBoxCellEditor(lifeCycles.toArray());
                }
                return super.getCellEditor(row, column);
            }
        };
    }

    /**
     * A null component gives an empty table instead of an error.
     */
    public void initContentPanel()
    {
        IPComponentDefinition component = m_packagerView.getCurrentComponent();
        StringVector supportedFamilies = new StringVector();
        if(component!= null)
        {
            component.getSupportedFamilies(supportedFamilies);
        }
        initSelectableTable(TransformUtils.vectorToPair(supportedFamilies).iterator());
    }

    /**
     * Both items open dialogs that are handed the table model and the current rows, so the dialogs
     * can add rows to the model themselves.
     */
    protected ArrayList<HMenuItem> getAddMenuItems()
    {
        ArrayList<HMenuItem> menuItems = new ArrayList<>();
        m_addFamilyManually = new HMenuItem("Add Family Explicitly...", PAResourceEtoH.FamilySupportTable_ADD_FAMILY_EXPLICITLY);
        m_addFamilyManually.addActionListener(new ManualAddDeviceAction());
        m_addRegExFamily = new HMenuItem("Add Family using Regular Expression...", PAResourceEtoH.FamilySupportTable_ADD_FAMILY_USING_REGULAR_EXPRESSION);
        m_addRegExFamily.addActionListener(new RegExAddDeviceAction());
        menuItems.add(m_addFamilyManually);
        menuItems.add(m_addRegExFamily);
        return  menuItems;
    }

    protected boolean isAddMenu() {return true;}

    @Override
    protected boolean showAddButton() {return true;}

    /**
     * Rows are collected as model indices and sorted ascending. Each removal shifts later rows up by one, so the
     * index is reduced by the number already removed: selecting 1 and 3 removes model rows 1 and
     * then 2.
     */
    protected void removeElements()
    {
        // remove the selected rows
        final int [] selectedRows = getTable().getSelectedRows();
        // Unselected rows are collected in view order. This list, not the model, becomes the
        // component's new family list, so a sorted view saves the families in the order shown.
        final ArrayList<Pair<String,String>> newDeviceList = new ArrayList<>();
        final ArrayList<Integer> toBeRemovedRows = new ArrayList<>();
        for(int i = 0; i < getTable().getRowCount(); i++)
        {
            if(HCollectionUtils.contains(selectedRows, i))
            {
                toBeRemovedRows.add(getTable().getActualRowAt(i));
            }
            else
            {
                newDeviceList.add(getRow(i));
            }
        }
        Collections.sort(toBeRemovedRows);
        int count = 0;
        for(Integer i : toBeRemovedRows)
        {
            getTableModel().removeRow(i-count++);
        }
        // Saved after the model rows are gone, so the component and the table agree when the
        // data-changed event refreshes the view.
        IPComponentProperties.setSupportedFamilies(m_packagerView.getCurrentComponent(), TransformUtils.pairToVector(newDeviceList));
        getTableModel().fireTableDataChanged();
    }

    protected void upElements()
    {
        final ArrayList<Integer> selectedRows = convertIntArrayToList(getTable().getSelectedRows());
        if(selectedRows.size() == -1)
        {
            return;
        }
        // Rows are moved top-down so that a block of adjacent selected rows moves up together; rows
        // already at the top are skipped and stay selected in place.
        Collections.sort(selectedRows);
        // Example: a selection of {0,1,3} after sorting keeps 0 and 1 in place (topRow moves to
        // 2), swaps 3 with 2, and ends with {0,1,2} selected.
        final int [] newSelectedRowIndices = new int[selectedRows.size()];
        int count = 0;
        int topRow = 0;
        for(int selectedRow : selectedRows)
        {
            if(selectedRow == topRow)
            {
                // top-most row
                newSelectedRowIndices[count++] = topRow++;
                continue;
            }
            final int prevRow = selectedRow-1;
            newSelectedRowIndices[count++] = prevRow;
            swapValues(selectedRow, prevRow);
        }
        getTable().setSelectedRows(newSelectedRowIndices);
    }

    /**
     * Mirrors upElements, working bottom-up. Example with 5 rows and selection {1,4}: 4 is the
     * bottom row and stays (bottomRow becomes 3), 1 swaps with 2, and {4,2} is selected
     * afterwards.
     */
    protected void downElements()
    {
        final ArrayList<Integer> selectedRows = convertIntArrayToList(getTable().getSelectedRows());
        if(selectedRows.size() == -1)
        {
            return;
        }
        Collections.sort(selectedRows);
        Collections.reverse(selectedRows);
        final int [] newSelectedRowIndices = new int[selectedRows.size()];
        int count = 0;
        int bottomRow = getTable().getRowCount()-1;
        for(int selectedRow : selectedRows)
        {
            if(selectedRow == bottomRow)
            {
                // bottom-most row
                newSelectedRowIndices[count++] = bottomRow--;
                continue;
            }
            final int nextRow = selectedRow+1;
            newSelectedRowIndices[count++] = nextRow;
            swapValues(selectedRow, nextRow);
        }
        getTable().setSelectedRows(newSelectedRowIndices);
    }
    private ArrayList<Integer> convertIntArrayToList(int[] selectedRows)
    {
        final ArrayList<Integer> arrayList = new ArrayList<>();
        for(int i : selectedRows)
        {
            arrayList.add(i);
        }
        return arrayList;
    }
    /**
     * Takes view rows and swaps both columns of the matching model rows. Only the last write goes
     * through the saving setValueAt, so the component is compared and saved once, after all four
     * cells hold their new values.
     */
    void swapValues(final int selectedRow, final int targetRow)
    {
        TableModel tableModel = getTableModel();
        final int selectedModelRow = getTable().getActualRowAt(selectedRow);
        final int targetModelRow = getTable().getActualRowAt(targetRow);
        final Object familyAtSelectedRow = tableModel.getValueAt(selectedModelRow, NAME_COL) ;
        final Object lifeCycleAtSelectedRow = tableModel.getValueAt(selectedModelRow, LIFE_CYCLE_COL);
        final Object familyAtTargetRow = tableModel.getValueAt(targetModelRow, NAME_COL);
        final Object lifeCycleAtTargetRow = tableModel.getValueAt(targetModelRow, LIFE_CYCLE_COL);
        tableModel.setValueAtWrapper(familyAtTargetRow, selectedModelRow, NAME_COL, false);
        tableModel.setValueAtWrapper(familyAtSelectedRow, targetModelRow, NAME_COL, false);
        tableModel.setValueAtWrapper(lifeCycleAtTargetRow, selectedModelRow, LIFE_CYCLE_COL, false);
        tableModel.setValueAtWrapper(lifeCycleAtSelectedRow, targetModelRow, LIFE_CYCLE_COL, true);
    }

    void initTableModel()
    {
        // end cell editing when the table loses focus
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        getTable().setMultiColumnSortable(true);
    }

    /**
     * Sets the row count to zero before adding, so a second call replaces the rows instead of
     * appending to them. Each element must be a Pair of strings.
     */
    public void initSelectableTable(Iterator objIter)
    {
        final TableModel tableModel = getTableModel();
        tableModel.setRowCount(0);
        while (objIter.hasNext())
        {
            Pair<String, String> pair = (Pair) objIter.next();
            tableModel.add(pair);
        }
        updateButtons();
    }


    /**
     * Unwraps the JIDE sort and filter wrappers to reach the inner TableModel, whose row indices
     * are model indices and not view indices.
     */
    public TableModel getTableModel()
    {
        return (TableModel)TableModelWrapperUtils.getActualTableModel(getTable().getModel(), TableModel.class);
    }

    /**
     * Takes a view row and returns both cells as strings; String.valueOf turns a null cell into
     * "null".
     */
    Pair<String,String> getRow(int row)
    {
        int actualRow = getTable().getActualRowAt(row);
        Vector rowVector = (Vector)getTableModel().getDataVector().elementAt(actualRow);
        return new Pair<>(String.valueOf(rowVector.elementAt(0)), String.valueOf(rowVector.elementAt(1)));
    }

    /**
     * Reads the data vector directly, so rows come back in model order and not in the sorted view
     * order.
     */
    public ArrayList<Pair<String,String>> getRows()
    {
        ArrayList<Pair<String,String>> retVal = new ArrayList<>();
        for(Object element : getTableModel().getDataVector())
        {
            Vector row = (Vector)element;
            retVal.add(new Pair(String.valueOf(row.elementAt(0)), String.valueOf(row.elementAt(1))));
        }
        return retVal;
    }

    /**
     * Resize the Table Panel based on the preferred size of the table and its header, plus a small constant padding.
     */
    public void resizeToTableContent()
    {
        // The padding is 2 pixels on Windows and 4 elsewhere. Example: a 300x200 panel with a
        // 20-pixel header on Windows gives the parent a preferred size of 302x222.
        final int TABLE_PADDING = HSystem.isWindows() ? 2 : 4;
        getParent().setPreferredSize(new Dimension(getPreferredSize().width + TABLE_PADDING, getPreferredSize().height + getTable().getTableHeader().getPreferredSize().height + TABLE_PADDING));
    }

    /**
     * Starts with the two column names and zero rows; rows are added only as name and life cycle
     * pairs.
     */
    public class TableModel extends DefaultTableModel implements ColumnDraggableSupport
    {
        private TableModel()
        {
            super(COLUMN_NAMES,0);
        }

        public void add(Pair<String, String> device)
        {
            addRow(new Object []{device.getObj1(), device.getObj2()});
        }

        public boolean isCellEditable(int row, int column)
        {
            // Only the life cycle column can be edited, and no cell can be edited while a long
            // task is running.
            return !getColumnName(column).equals(COLUMN_NAMES[NAME_COL]) && !HSystem.isLongTaskRunning();
        }

        /**
         * With flag true the write goes through the saving setValueAt; with false only the cell
         * changes.
         */
        protected void setValueAtWrapper(Object aValue, int row, int col, boolean flag)
        {
            if (flag)
            {
                setValueAt(aValue, row, col);
            }else
            {
                super.setValueAt(aValue, row, col);
            }
        }

        /**
         * After each edit the rows are compared, in model order, with the families the component
         * currently holds. The component is written only when they differ, so an edit that leaves
         * the list unchanged does not rewrite it.
         */
        public void setValueAt(Object aValue, int row, int column)
        {
            super.setValueAt(aValue, row, column);
            StringVector prevFamilies = new StringVector();
            m_packagerView.getCurrentComponent().getSupportedFamilies(prevFamilies);
            StringVector currentFamilies = TransformUtils.pairToVector(getRows());

            if (!areContentsSame(prevFamilies.toList(), currentFamilies.toList()))
            {
                IPComponentProperties.setSupportedFamilies(m_packagerView.getCurrentComponent(), TransformUtils
                        .pairToVector(getRows()));
            }
        }

        /**
         * Ordered, element by element comparison. Two null lists count as equal and a single null
         * list counts as different.
         */
        private boolean areContentsSame(ArrayList<String> prevFamilies, ArrayList<String> newFamilies)
        {
            if (prevFamilies == null && newFamilies == null)
            {
                return true;
            }
            else if (prevFamilies == null || newFamilies == null)
            {
                return false;
            }
            else if (prevFamilies.size() != newFamilies.size())
            {
                return false;
            }
            else
            {
                for (int i = 0; i < prevFamilies.size(); i++)
                {
                    if (!prevFamilies.get(i)
                            .equals(newFamilies.get(i)))
                    {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public String getColumnName(int column)
        {
            return COLUMN_NAMES[column];
        }

        /**
         * The name column cannot be dragged; the life cycle column can.
         */
        public boolean isColumnDraggable(int i)
        {
            return !getColumnName(i).equals(COLUMN_NAMES[NAME_COL]);
        }
    }

    private class ManualAddDeviceAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            final ManualSelectionPanel manualSelectionPanel = new ManualSelectionPanel(m_packagerView, getTableModel(), getRows());
            manualSelectionPanel.showDialog();
        }
    }

    private class RegExAddDeviceAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            final RegExInputDialog regExInputDialog = new RegExInputDialog(m_packagerView, getTableModel(), getRows());
            regExInputDialog.showDialog();
        }
    }

    void addToMenu(JPopupMenu menu, JMenuItem menuItem)
    {
        assert (menu != null && menuItem != null);
        // Items that are not visible are skipped.
        if (menuItem.isVisible())
        {
            menu.add(menuItem);
        }
    }
}
