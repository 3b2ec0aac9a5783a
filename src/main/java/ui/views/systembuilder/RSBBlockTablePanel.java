/*
 * Shows block selectables in a three-column table of name, parent and type. The constructor sets
 * the column count, builds a BlockTableModel and installs it with setModel. The model's initTable
 * rebuilds its row list from an iterator, keeping only RSBBlock entries, and fires a full
 * table-changed event. Each cell is then computed on request in getValueAt from the stored block.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBSystem;
import ui.resource.PAResourceQtoS;

// --------------------------------------------------------------------------
//  RSBBlockTablePanel
// --------------------------------------------------------------------------
//
// This panel displays the block selectables in a table.
//

public
class RSBBlockTablePanel extends RSBBaseTablePanel
{
    /**
     * Column indices shared by getColumnName, getColumnClass and getValueAt; column 0 is the name
     * column and is written as a literal.
     */
    private static final int PARENT_COL = 1;
    private static final int TYPE_COL   = 2;

    public
    RSBBlockTablePanel (SystemTab tab)
    {
        super (tab, PAResourceQtoS.RSBBlockTablePanel_CELLS_TABLE);

        @SuppressWarnings("unused")
        String tip = "Cells table";

        // m_numCols must be set before createBDTableModel runs, because the model is built with
        // that count.
        m_numCols    = 3;
        m_tableModel = createBDTableModel();

        setModel (m_tableModel);
    }

    protected
    RSBTableModel createBDTableModel ()
    {
        // Called from the constructor after m_numCols is assigned, so the model is created with
        // three columns.
        return new BlockTableModel (m_numCols);
    }

    protected
    String getBDTableKey
    ()
    {
        return "RSBBlockTable_Columns";
    }

    private static
    class BlockTableModel
    extends RSBTableModel
    {
        public
        BlockTableModel (int numCols)
        {
            super (numCols);
        }

        public void
        initTable (Iterator iter)
        {
            // Clearing first makes each call replace the rows instead of appending to an earlier
            // load.
            m_baseSels.clear ();

            while (iter.hasNext ())
            {
                RSBBase it = (RSBBase) iter.next ();
                
                // Non-block entries from the iterator are dropped, so every row index used in
                // getValueAt points at a block.
                if (it instanceof RSBBlock)
                {
                    m_baseSels.add ( (RSBBlock)it);
                }
            }

            // A bare TableModelEvent for this model signals that any or all rows may have changed.
            fireTableChanged (new TableModelEvent (this));
        }

        public String
        getColumnName
        (int col)
        {
            switch (col)
            {
                case 0:
                    return "Name";
                case PARENT_COL:
                    return "Parent";
                case TYPE_COL:
                    return "Type";
                default:
                    // Indices beyond TYPE_COL get a blank header.
                    return "";
            }
        }

        public Class<?>
        getColumnClass
        (int col)
        {
            switch (col)
            {
                case 0:
                case PARENT_COL:
                case TYPE_COL:
                    return String.class;
                default:
                    return super.getColumnClass (col);
            }
        }

        public Object
        getValueAt
        (int row,
         int col)
        {
            // The row index maps directly onto m_baseSels, in the order initTable added the
            // blocks.
            Selectable sel = (Selectable)m_baseSels.get (row);

            switch (col)
            {
                case 0:
                    return sel.getName ();
                case PARENT_COL:
                {
                    if (sel instanceof RSBBlock)
                    {
                    	RSBBlock block = (RSBBlock)sel;
                        // The Parent column names the block's grandparent, not its direct parent.
                        return RSBSystem.getRelativeName (block.getParent ().getParent ());
                    }
                }
                break;
                case TYPE_COL:
                {
                    if (sel instanceof RSBBlock)
                    {
                    	RSBBlock block = (RSBBlock)sel;
                        // The TYPE property is looked up through the model's m_engMgr.
                        return block.getPropertyValue ("TYPE",
                                                        m_engMgr);
                    }
                }
                break;
                default:
                    break;
            }

            // Unknown columns, and parent or type cells whose row is not a block, show an empty
            // string.
            return "";
        }
    }
}
