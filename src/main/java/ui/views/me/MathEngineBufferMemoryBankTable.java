/*
 * Shows which memory bank, offset and size each buffer occupies, as read from a protobuf data
 * file, in a four-column selectable table. The panel's loadTable hands the file name to the inner
 * model, which parses one ME.MEData message and builds one MathEngineBufferData row per
 * buffer-bank entry. For each row the model stores a bank, offset and size triplet in a map keyed
 * by that row object. getValueAt reads the name column from the row list and the other three
 * columns through the map, so the two must always be filled together. getBufferData and
 * getBufferMap return the model's own list and map, not snapshots.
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
import ui.data.me.MathEngineBufferData;
import ui.data.me.MathEngineCore;
import ui.data.me.MathEngineMemoryBank;
import ui.data.me.protobuf.ME;
import ui.dlg.common.selectablepanel.SelectableTablePanel;
import ui.resource.RDIResource;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.BaseTab;

public class MathEngineBufferMemoryBankTable extends 
                SelectableTablePanel
{
    /**
     * Column indices shared by the model's switch statements and the renderer setup; NUM_COLS must
     * equal the number of these indices.
     */
    public static final int NAME_COL = 0;
    public static final int BANK_COL = 1;
    public static final int OFFSET_COL = 2;
    public static final int SIZE_COL = 3;
    public static final int NUM_COLS = 4;
    
    private MEKernelTableModel m_tableModel;
    private BaseTab m_tab;

    public MathEngineBufferMemoryBankTable(BaseTab tab)
    {
        // The name renderer is installed only after setModel, so column NAME_COL exists in
        // m_table's column model. Selection and highlight come from the tab before initSelection
        // runs.
        super(tab.getMainWindow(), RDIResource.
                MathEngineBufferMemoryBankTable_MATH_ENGINE_KERNEL_TABLE);
        String tip = "Math Engine Kernel Table";
        
        m_tableModel = new MEKernelTableModel();
        m_tab = tab;
        
        setModel(m_tableModel);
        m_table.getColumnModel().getColumn(NAME_COL)
                .setCellRenderer(new NameRenderer());
        
        m_selection = tab.getSelection();
        m_highlight = tab.getHighlight();
        initSelection();
    }
    
    /**
     * Returns the model's live list, so a later loadTable changes what the caller holds.
     */
    public Collection<MathEngineBufferData> getBufferData()
    {
        return m_tableModel.m_rows;
    }
    
    /**
     * Keys are the same MathEngineBufferData instances held in getBufferData; each value is
     * (memory bank, offset, size).
     */
    public HashMap<MathEngineBufferData, Triplet<MathEngineMemoryBank, Integer, Integer>> getBufferMap()
    {
        return m_tableModel.m_offsetSize;
    }

    protected HTable createTable()
    {
        m_table = new HTable(getResource())
        {
            public String getTableColumnPreferenceKey()
            {
                // Same preference key string that MathEngineKernelMapTable returns.
                return "ME_KERNEL_TABLE_COLS";
            }
        };
        return m_table;
    }

    public void loadTable(String file)
    {
        m_tableModel.loadTable(file);
    }
    
    /**
     * Rows are filled only by loadTable; this delegates to the model's initTable.
     */
    public void initSelectableTable(Iterator netIter)
    {
        m_tableModel.initTable(netIter);
    }
    

    public Selectable getObject(int row)
    {
        // The view row index is used directly as an index into m_rows, so an index past the last
        // row throws IndexOutOfBoundsException.
        return m_tableModel.m_rows.get(row);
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
        /**
         * Rows appear in the same order as the buffer-bank entries in the file.
         */
        private ArrayList<MathEngineBufferData> m_rows = 
                new ArrayList<MathEngineBufferData>();
        /**
         * Maps each row object to (bank, offset, size) for the non-name columns.
         */
        private HashMap<MathEngineBufferData, 
                    Triplet<MathEngineMemoryBank, Integer, Integer>> m_offsetSize = 
                new HashMap<MathEngineBufferData, Triplet<MathEngineMemoryBank, Integer, Integer>>();
        
        public void initTable(Iterator iter)
        {

        }

        /**
         * Replaces the rows with the file's entries and then tells listeners that all data
         * changed.
         */
        public void loadTable(String fileName)
        {
            // Cleared before opening the file, so a read that fails leaves an empty table, not the
            // previous contents.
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
                    int size = data.getBufferBankCount();
                    // Keyed by buffer name; it counts how many entries with that name have been
                    // seen so far, whether or not their handle is empty.
                    HashMap<String, Integer> handleMap = 
                            new HashMap<String, Integer>(); //count map for duplicate handle names.

                    for (int i = 0; i < size; i++)
                    {
                        ME.MEBufferBank bufferBank = data.getBufferBank(i);
                        ME.MEBuffer buffer = bufferBank.getBuffer();
                        ME.MEBank bank = bufferBank.getBank();
                        String name = buffer.getName();
                        String handle = buffer.getHandle();
                        // Example: entries named a (handle h), a (empty handle), b (empty handle)
                        // give counts a=1, a=2, b=1. The second a then gets the handle handle_2,
                        // and b gets handle_1.
                        if (handleMap.containsKey(name))
                        {
                            handleMap.put(name, handleMap.get(name) + 1);
                        }
                        else
                        {
                            handleMap.put(name, 1);
                        }
                        // An empty handle is replaced by handle_ plus the running count for this
                        // buffer name.
                        MathEngineBufferData bufSel = new MathEngineBufferData(
                                handle.isEmpty() ? "handle_" + handleMap.get(name) : handle, name);
                        // The bank's core is built from the bank's row and column; the bank id
                        // identifies the bank within that core.
                        MathEngineMemoryBank memSel = new MathEngineMemoryBank(
                                new MathEngineCore(bank.getRow(), bank.getColumn()), bank.getId());
                        m_rows.add(bufSel);
                        m_offsetSize.put(bufSel, 
                                new Triplet<MathEngineMemoryBank, Integer, Integer>(memSel,
                                        bufferBank.getOffset(), 
                                        bufferBank.getSize()));
                    }
                }
                catch (IOException e)
                {
                    // Parse errors are printed and swallowed; the finally block still closes the
                    // stream.
                    e.printStackTrace();
                }
                finally
                {
                    stream.close();
                }
            }
            catch(Exception e)
            {
                // Catches a missing or unreadable file and errors from close; the table is then
                // left empty.
                e.printStackTrace();
            }

            // Runs on success and on failure, so the view always reflects the cleared or reloaded
            // rows.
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
                    return "Buffer Name";
                case BANK_COL:
                    return "Memory Bank";
                case OFFSET_COL:
                    return "Offset";
                case SIZE_COL:
                    return "Size";
                default:
                    return super.getColumnName(col);
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            switch (columnIndex)
            {
                case NAME_COL:
                    return m_rows.get(rowIndex);
                case BANK_COL:
                    // The bank, offset and size columns each look up the row in m_offsetSize and
                    // take the first, second or third triplet element.
                    return m_offsetSize.get(m_rows.get(rowIndex)).getObj1();
                case OFFSET_COL:
                    return m_offsetSize.get(m_rows.get(rowIndex)).getObj2();
                case SIZE_COL:
                    return m_offsetSize.get(m_rows.get(rowIndex)).getObj3();
                default:
                    // Any column index outside the four known ones shows this text.
                    return "<Error>";
            }
        }
        
        

        public Class getColumnClass(int col)
        {
            switch (col)
            {
                case NAME_COL:
                case BANK_COL:
                    return String.class;
                case OFFSET_COL:
                case SIZE_COL:
                    return Integer.class;
                default:
                    return String.class;
            }
        }
    }
    
    /**
     * Passes all rendering to HTableCellRenderer and returns itself as the cell component.
     */
    private class NameRenderer extends HTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            return this;
        }
    }
}
