/*
 * Shows a read-only two-column table of name/value parameter pairs beneath a text field that holds
 * the component name. The constructor takes the value of the first pair whose key equals
 * Component_Name, ignoring case, and then strips every such pair from the list. The table
 * therefore shows only the remaining parameters. The list is kept by reference, not copied, so the
 * removal changes the caller's list, and the inner model reads row counts and cells from that list
 * on every request.
 */
package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Pair;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HOverlayableTextField;

public class HACGCDefaultTablePanel extends JPanel
{
    private HTable m_table;
    private ArrayList<Pair<String, String>> m_params;
    private ColumnInfoMgr m_columnInfoMgr;
       
    public HACGCDefaultTablePanel(ArrayList<Pair<String, String>> params)
    {
        super();
        String tip = "Table";
        m_table = new HTable(PAResourceEtoH.HACGCDefaultTablePanel_TABLE);
        m_params = params;

        Iterator<Pair<String, String>> iter = m_params.iterator();
        String ipName = new String();
        while(iter.hasNext())
        {
            Pair<String, String> item = iter.next();
            // The loop stops at the first match. If no pair matches, ipName keeps the value it was
            // created with, and the name field shows that.
            if(item.getFirst().equalsIgnoreCase("Component_Name"))
            {
                ipName = item.getSecond();
                break;
            }
        }
        
        // removeIf drops every case-insensitive match, not only the one read above. It must come
        // after the search, because it erases the entries the search looks for.
        m_params.removeIf(s -> s.getFirst().equalsIgnoreCase("Component_Name"));

        // Installs the model, so the table has its two columns and its rows before it is sized and
        // wrapped in a scroll pane further down.
        init();

        setLayout(new BorderLayout());
        
        HLabel compNameLabel = new HLabel();
        compNameLabel.setText("Component_Name");
        tip= "Component Name";
        HOverlayableTextField compName = new HOverlayableTextField(PAResourceEtoH.HACGCDefaultTablePanel_COMPONENT_NAME);
        compName.setText(ipName);

        HPanel p = new HPanel();
        GridBagConstraints c = new GridBagConstraints();
        p.setLayout(new GridBagLayout());
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        // Column weights share out spare width in proportion. The label's 0.5 against the field's
        // 100 means nearly all extra width goes to the text field.
        c.weightx = .5;
        p.add(compNameLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0;
        // gridwidth 2 lets the field span two grid columns to the right of the label.
        c.gridwidth = 2;
        c.weightx = 100;
        p.add(compName, c);
        add(p, BorderLayout.NORTH);

        m_table.sizeAllColumns();
        add(new JScrollPane(m_table), BorderLayout.CENTER);

    }
    
    private void init()
    {
        // A new model is built on each call and replaces the one the table had.
        ParamConfigTableModel model = new ParamConfigTableModel();
        m_table.setModel(model);
    }
    
    /**
     * inner class for a table model maintained by this instance 
     */
    private class ParamConfigTableModel extends AbstractTableModel 
    {
        /**
         * holds table user's customized column info 
         */
        private ColumnInfoMgr m_colnInfoMgr;    
        
        /**
         * constructor 
         */
        public ParamConfigTableModel()
        {
            initColumnInfos();
        }
        
        /**
         * initialize table 
         */
        public void initTable()
        {
            // Rebuilds the column set first, then reports a structure change and a data change, so
            // views recreate their columns before they repaint the rows.
            initColumnInfos();
            fireTableStructureChanged();
            fireTableDataChanged();
        }
        
        
        /**
         * initialize column infos
         */
        private void initColumnInfos()
        {
            // A new manager replaces the old one, so repeated calls never pile up columns. The ids
            // run 0 and 1, which match the cases in getValueAt.
            m_colnInfoMgr = new ColumnInfoMgr();
            
            int index = 0;
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, "Parameters"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, "Values"));
        }
        
        /**
         * @return Returns the number of rows in the model.
         */
        public int getRowCount() 
        {
            // Rows come straight from the shared params list, one per pair left after the
            // Component_Name pairs were removed.
            return m_params.size();
        }
        
        /**
         * @return Returns the number of columns in the model.
         */
        public int getColumnCount()
        {
            return m_colnInfoMgr.getColumnCount();
        }
        
        /**
         * @return Returns the name of the column at column position col in the view.
         */
        public String getColumnName(int col) 
        {
            return m_colnInfoMgr.getColumnName(col);
        }
        
        /** 
         * @return Returns the type (higher-level implementation) of the data in the column.
         */
        public Class getColumnClass(int col) 
        {
            return m_colnInfoMgr.getColumnClass(col);
        }
        
        /**
         * @return Returns column id of column whose column number is col.
         */
        public int getColumnId(int col)
        {
            return m_colnInfoMgr.getColumnId(col);
        }
        
        /**
         * return column number of column whose column id is columnId.
         */
        public int getColumnNumber(int columnId)
        {
            return m_colnInfoMgr.getColumn(columnId);
        }
        
        
        /**
         * @return Returns the value of the cell at row, col.
         */
        public Object getValueAt(int row, int col) 
        {
            // Column 0 gives the pair's key and column 1 its value; any other column yields null.
            // For example, the pair (Width, 32) shows as Width in column 0 and 32 in column 1.
            switch(col)
            {
                case 0:
                    return m_params.get(row).getFirst();
                case 1:
                    return m_params.get(row).getSecond();
                default:
                    return null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only, so the table only displays the parameters.
            return false;
        }
    }
}
