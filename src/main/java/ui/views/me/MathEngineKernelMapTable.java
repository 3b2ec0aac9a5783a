/*
 * Lists which math engine core each kernel is placed on, and its schedule, as read from a protobuf
 * data file, in a three-column selectable table. The panel's loadTable passes the file name to the
 * inner model, which parses one ME.MEData message into one row per kernel-core entry. Each row is
 * a single Triplet of kernel, core and schedule, so getValueAt reads all columns from the list
 * with no side map. getObject returns the kernel of a row as the selectable object, and
 * getKernelMapTable returns the model's live row list.
 */
package ui.views.me;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.me.MathEngineCore;
import ui.data.me.MathEngineKernel;
import ui.data.me.protobuf.ME;
import ui.dlg.common.selectablepanel.SelectableTablePanel;
import ui.resource.RDIResource;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.BaseTab;

public class MathEngineKernelMapTable extends
                SelectableTablePanel
{

    /**
     * Column indices used by the model's switch statements and the renderer setup; NUM_COLS must
     * equal the number of these indices.
     */
    public static final int NAME_COL = 0;
    public static final int ME_CORE_COL = 1;
    public static final int ME_KERNEL_CORE_SCHEDULE = 2;
    public static final int NUM_COLS = 3;

    private MEKernelTableModel m_tableModel;
    private BaseTab m_tab;

    public MathEngineKernelMapTable(BaseTab tab)
    {
        // The name renderer is installed after setModel, so column NAME_COL exists. Selection and
        // highlight come from the tab before initSelection runs.
        super(tab.getMainWindow(), RDIResource.
                MathEngineKernelMapTable_MATH_ENGINE_KERNEL_TABLE);
        String tip = "Math Engine Kernel Table";

        m_tableModel = new MEKernelTableModel();
        m_tab = tab;

        setModel(m_tableModel);
        m_table.getColumnModel().getColumn(NAME_COL).setCellRenderer(
                new NameRenderer());

        m_selection = tab.getSelection();
        m_highlight = tab.getHighlight();
        initSelection();
    }
    
    /**
     * Returns the model's own list; each element is (kernel, core, schedule) in file order.
     */
    public Collection<Triplet<MathEngineKernel, MathEngineCore, Integer>> getKernelMapTable()
    {
        return m_tableModel.m_rows;
    }

    protected HTable createTable()
    {
        m_table = new HTable(getResource()){
            public String getTableColumnPreferenceKey()
            {
                // Same preference key string that MathEngineBufferMemoryBankTable returns.
                return "ME_KERNEL_TABLE_COLS";
            }
        };
        return m_table;
    }

    public void loadTable(String file)
    {
        m_tableModel.loadTable(file);
    }

    public void initSelectableTable(Iterator netIter)
    {
        // Rows are filled only by loadTable; this delegates to the model's initTable.
        m_tableModel.initTable(netIter);
    }

    public Selectable getObject(int row)
    {
        // Only the kernel of the row is selectable; the core and schedule are not.
        return m_tableModel.m_rows.get(row).getObj1();
    }

    protected void initPopup(JPopupMenu popup)
    {
    }

    public Icon getIconForObject(Selectable obj)
    {
        return null;
    }

    private class MEKernelTableModel extends
                    AbstractTableModel
    {
        private ArrayList<Triplet<MathEngineKernel, MathEngineCore, Integer>> m_rows = new ArrayList<Triplet<MathEngineKernel, MathEngineCore, Integer>>();

        public void initTable(Iterator iter)
        {

        }

        /**
         * Replaces all rows with the file's kernel-core entries and then notifies listeners.
         */
        public void loadTable(String fileName)
        {
            // Cleared first, so a failed read leaves the table empty.
            m_rows.clear();
            File file = new File(fileName);
            try
            {
                FileInputStream stream = new FileInputStream(file);
                try
                {
                    // The whole message is parsed before any row is built, so a parse failure adds
                    // no rows.
                    ME.MEData data = ME.MEData.parseFrom(stream);
                    int size = data.getKernelCoreCount();
                    // Keyed by kernel function name; it counts entries with that function seen so
                    // far, whatever their handle.
                    HashMap<String, Integer> handleMap = new HashMap<String, Integer>(); //count map for duplicate handle names.

                    for(int i = 0; i < size; i++)
                    {
                        ME.MEKernelCore kernelCore = data.getKernelCore(i);
                        ME.MEKernel kernel = kernelCore.getKernel();
                        ME.MECore core = kernelCore.getCore();
                        String func = kernel.getFunction();
                        String handle = kernel.getHandle();
                        // Example: functions f (handle k), f (empty handle), g (empty handle) give
                        // counts f=1, f=2, g=1. The second f becomes handle_2 and g becomes
                        // handle_1.
                        if (handleMap.containsKey(func)) {
                            handleMap.put(func, handleMap.get(func) + 1);
                        }
                        else {
                            handleMap.put(func, 1);
                        }
                        // An empty kernel handle is replaced by handle_ plus the running count for
                        // its function. The core comes from the entry's row and column.
                        m_rows.add(new Triplet<MathEngineKernel, MathEngineCore, Integer>(
                                new MathEngineKernel(handle.isEmpty() ? "handle_" + handleMap.get(func) : handle, func),
                                new MathEngineCore(core.getRow(), core.getColumn()),
                                kernelCore.getSchedule()));
                    }
                }
                catch(IOException e)
                {
                    // Parse errors are printed and swallowed; the stream is still closed in
                    // finally.
                    e.printStackTrace();
                }
                finally
                {
                    stream.close();
                }
            }
            catch(Exception e)
            {
                // Catches a missing file and close failures; the table then stays empty.
                e.printStackTrace();
            }

            // Runs whether or not loading succeeded, so the view matches the current rows.
            fireTableDataChanged();
            sizeAllColumns();
        }

        public int getRowCount()
        {
            return m_rows.size();
        }

        public int getColumnCount()
        {
            return NUM_COLS;
        }

        public String getColumnName(int col)
        {
            switch(col)
            {
                case NAME_COL:
                    return "Kernel Name";
                case ME_CORE_COL:
                    return "Math Engine Core";
                case ME_KERNEL_CORE_SCHEDULE:
                    return "Schedule";
                default:
                    return super.getColumnName(col);
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // The row triplet is fetched once, before the column switch; a bad row index throws
            // before any column is checked.
            Triplet<MathEngineKernel, MathEngineCore, Integer> val = m_rows.get(rowIndex);
            switch(columnIndex)
            {
                case NAME_COL:
                    return val.getObj1();
                case ME_CORE_COL:
                    return val.getObj2();
                case ME_KERNEL_CORE_SCHEDULE:
                    return val.getObj3();
                default:
                    // Any column index outside the three known ones shows this text.
                    return "<Error>";
            }
        }

        public Class getColumnClass(int col)
        {
            switch(col)
            {
                case NAME_COL:
                case ME_CORE_COL:
                    return String.class;
                case ME_KERNEL_CORE_SCHEDULE:
                    return Integer.class;
                default:
                    return String.class;
            }
        }

    }

    /**
     * Passes all rendering to HTableCellRenderer and returns itself as the cell component.
     */
    private class NameRenderer extends
                    HTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return this;
        }
    }

}
