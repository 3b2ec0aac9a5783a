/*
 * Header-only platform table row for an RSBBlock: it shows the block's name, captured once at
 * construction, and hands out the block as its selectable object.
 */
package ui.views.systembuilder.platform;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBlock;

public class BlockRow extends PlatformRow {
    private final String         m_name;
    private RSBBlock m_block;
    
    public BlockRow(RSBBlock block) { 
        m_block = block;
        // The name is copied now, so a later rename of the block does not change this row's label.
        m_name  = block.getName();
    }

    public RSBBlock getBlock() {return m_block;};
    @Override public String getName(boolean desc) { return m_name;}
    @Override public boolean isHeaderOnly() {return true;}
    /**
     * Only column 0 has a value, the row itself; every other column is empty.
     */
    @Override public Object getRowValueAt(int col) { return col == 0 ? this : null; }
    @Override public Selectable getSelectable() {return m_block;}

}
