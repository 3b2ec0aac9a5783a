/*
 * Presents the visible bits of one eFuse register as table rows with a value checkbox, a name, a
 * bit position and a description. Rows are rebuilt from a HardwareEFuseRegDetailsVector, with
 * hidden entries skipped, and are held twice: in a list that gives row order and in a map keyed by
 * bit position. m_lastBitPos records the highest position seen, and the counting and bit-string
 * methods walk positions from there down to 0. A bit already programmed to 1 is fixed. Other bits
 * can be toggled through the checkbox column only when the table is writable and either the
 * programmed flag or the enable flag is set.
 */
package ui.dlg.labtools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import ui.data.labtools.vdp.HardwareEFuseRegDetails;
import ui.data.labtools.vdp.HardwareEFuseRegDetailsIter;
import ui.data.labtools.vdp.HardwareEFuseRegDetailsVector;

public class EFuseRegTableModel  extends AbstractTableModel   {
    /**
     * Column positions of controls, arranged from left to right:
     * 
     * Column Value Number
     * <ul>
     * <li> 0 is_bit_set
     * <li> 1 field name
     * <li> 2 bit position
     * <li> 3 description
     * </ul>
     */

    public static final int IS_VAL_1_COL     = 0;
    /**
     * Column indexes follow on from IS_VAL_1_COL, and the fixed NUM_COLS value of 4 must stay in
     * step with them.
     */
    public static final int NAME_COL         = IS_VAL_1_COL + 1;
    public static final int BIT_POS_COL      = NAME_COL + 1;
    public static final int DESCRIPTION_COL  = BIT_POS_COL + 1;
    private static final int NUM_COLS         = 4;

    private HardwareEFuseRegDetailsVector           m_regDetailsVec;
    private ArrayList<RegBitDetails>                m_rows;
    private HashMap<Integer, RegBitDetails>         m_map;
    /**
     * Highest bit position among the visible rows, or 0 when there are none, so getBitCount
     * reports at least 1.
     */
    private int                                     m_lastBitPos  = 0;
    /**
     * Enable flag set from the panel's checkbox; together with m_isProgrammed it gates editing in
     * isCellEditable.
     */
    private boolean                                 m_isEnabled   = false;
    private boolean                                 m_isProgrammed = false;
    private boolean                                 m_isWritable = true;
    public EFuseRegTableModel(HardwareEFuseRegDetailsVector vec, boolean isProgrammed, boolean isWritable)
    {
        super();
        m_regDetailsVec = vec;
        m_isProgrammed = isProgrammed;
        m_isWritable = isWritable;

        m_rows = new ArrayList<RegBitDetails>();
        m_map = new HashMap<Integer, RegBitDetails>();
        initTable(m_regDetailsVec);
    }

    /**
     * Rebuilds all rows from scratch. If two entries share a bit position, both stay in the list
     * but the map keeps only the later one. With checkSetInNky true on a writable table, each
     * checkbox is seeded from isSetInNky, and setBitVal ignores bits that are already programmed.
     */
    private void _initData(HardwareEFuseRegDetailsVector vec, boolean checkSetInNky)
    {
        m_lastBitPos = 0;
        m_map.clear();
        m_rows.clear();
        for(HardwareEFuseRegDetailsIter iter = vec.createIter(); iter.hasNext();)
        {
            HardwareEFuseRegDetails details = iter.next();
            // Hidden bits are left out of both the list and m_lastBitPos, so their positions come
            // out as '0' in the bit strings.
            if(details.isHidden())
                continue;

            RegBitDetails bitDetails = new RegBitDetails(details);
            int bitPos = bitDetails.getBitPos();
            m_lastBitPos = Math.max(m_lastBitPos, bitPos);

            if(m_isWritable && checkSetInNky)
            {
               bitDetails.setBitVal(details.isSetInNky());
            }
            m_rows.add(bitDetails);
            m_map.put(bitPos, bitDetails);
        }
    }

    /**
     * Unlike initTable, this reload seeds pending checkbox values from the NKY flags.
     */
    public void updateRegDetails(HardwareEFuseRegDetailsVector vec)
    {
        m_regDetailsVec = vec;
        _initData(m_regDetailsVec, true);

        fireTableDataChanged();
    }

    public void clearTable()
    {
      // Only the rows are dropped. m_lastBitPos is kept, so the bit strings still span the old
      // width, now all '0'.
      if(m_rows.size() > 0)
        {
        m_map.clear();
        m_rows.clear();
        fireTableDataChanged();
        }
    }

    public void setEnableCheckBox(boolean b)
    {
      m_isEnabled = b;
    }

    public void initTable(HardwareEFuseRegDetailsVector vec)
    {
       _initData(vec, false);
       fireTableDataChanged();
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
        case IS_VAL_1_COL:
           return "";
        case NAME_COL:
            return "Register Bit Name";
        case BIT_POS_COL:
            return "Bit Pos";
        case DESCRIPTION_COL:
            return "Description";
        default:
            return "Error";
        }
    }

    public Class getColumnClass(int col)
    {
        switch(col)
        {
        case IS_VAL_1_COL:
           return Boolean.class;
        case NAME_COL:
           return String.class;
       case BIT_POS_COL:
          return Integer.class;
        case DESCRIPTION_COL:
           return String.class;
        default:
            return super.getColumnClass(col);
        }
    }

    public Object getValueAt(int row, int col)
    {
      // A row index past the end yields null instead of an exception.
      if(row >= m_rows.size()){
        return null;
       }

      Object retval = null;

        switch(col)
        {
        case IS_VAL_1_COL: // the checkbox column
           retval = m_rows.get(row).isValueOne();
            break;
        case NAME_COL:
           retval = m_rows.get(row).getName();
           break;
        case BIT_POS_COL:
            retval = m_rows.get(row).getBitPos();
            break;
        case DESCRIPTION_COL:
           retval = m_rows.get(row).getDesc();
           break;
        default:
           break;
        }
        return retval;
    }

    /**
     * setValueAt() handles editing columns
     * 
     * Parameters:
     * <ul>
     * <li>aValue - the new value of the entry.
     * <li>rowIndex - the row number of the entry
     * <li>columnIndex - the column number of the entry.
     * </ul>
     */

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
      // Only the checkbox column changes the model, and only for Boolean values. Writes to
      // programmed bits are dropped inside setBitVal, but a cell-update event is still fired.
      if(IS_VAL_1_COL == columnIndex)
         {
         RegBitDetails regBit = m_rows.get(rowIndex);
         if(aValue instanceof Boolean)
            regBit.setBitVal((Boolean) aValue);
         }

         super.setValueAt(aValue, rowIndex, columnIndex);
         fireTableCellUpdated(rowIndex, columnIndex); // fires a change event
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
       // Example: a writable table with an unprogrammed register and the enable flag unset has no
       // editable cells. Once the flag is set, only the checkbox cells of unprogrammed bits become
       // editable.
       if (rowIndex < 0 || rowIndex >= m_rows.size() || !m_isWritable)
         return false;

       RegBitDetails details = m_rows.get(rowIndex);
       return (m_isProgrammed || m_isEnabled) && (columnIndex == IS_VAL_1_COL) && details.isBitEditable();
    }

    public boolean isTableWritable()
    {
        return m_isWritable;
    }

    /**
     * Used by the panel's renderer to grey out rows. Unlike isCellEditable, it ignores the enable
     * and programmed flags.
     */
    public boolean isRegCellEnabled(int rowIndex)
    {
        if(m_isWritable)
        {
          RegBitDetails regBit = m_rows.get(rowIndex);
          return regBit.isBitEditable();
        }
        return false;
    }

    /**
     * Resets every pending bit to 0 but fires no model event; the panel repaints after calling it.
     */
    public void clearRegValue()
    {
      for( RegBitDetails details : m_rows)
      {
        if(details.isBitEditable())
          details.setBitVal(false);
      }
    }

    /**
     * Collects, in row order, the positions of editable bits that are checked, meaning the bits
     * that would be newly programmed.
     */
    public Collection<Integer> getChangedBits()
    {
      ArrayList<Integer> bitPosList = new ArrayList<Integer>();
      for(RegBitDetails details : m_rows)
        {
          if(details.isBitEditable() && details.isValueOne())
            bitPosList.add(details.getBitPos());
        }
      return bitPosList;
    }

    /**
     * Returns true if the indicated column is the Value column of the eFuse
     * bits table.
     * 
     * Parameters:
     * <ul>
     * <li>col - the column index to be verified
     * </ul>
     */
    public boolean isBitValCol(int col)
    {
        return col == IS_VAL_1_COL;
    }

    public boolean hasRegSetToEFuse()
    {
        boolean bRet = false;
        // Walks the map rather than the list, so with duplicate positions only the row kept in the
        // map is tested.
        for(int idx = m_lastBitPos; idx >= 0; idx--)
        {
          RegBitDetails regBit = m_map.get((Integer) idx);
          if( null != regBit && regBit.isBitEditable() && regBit.isValueOne())
            bRet = true;
        }

        return bRet;
    }

    /**
     * Counts every bit at 1, including bits that were already programmed, unlike getChangedBits.
     */
    public int getNumberBits()
    {
       int count = 0;
       for(int idx = m_lastBitPos; idx >= 0; idx--)
       {
         RegBitDetails regBit = m_map.get((Integer) idx);
         if( null != regBit && regBit.isValueOne())
           count++;
       }
       return count;
    }

    /**
     * Per-row copy of one register bit, taken when the table is built.
     */
    private static class RegBitDetails
    {
        private String  m_name;
        private int     m_pos;
        private String  m_desc;
        private boolean m_isOne;
        private boolean m_isSetInNky;
        private final boolean m_isEditable;

        public RegBitDetails(HardwareEFuseRegDetails details)
        {
            super();
            m_name = details.getName();
            m_pos = details.getBitPos();
            m_desc = details.getRegDetailsDescription();
            m_isOne = details.isRegDetailsProgrammed();
            m_isSetInNky = details.isSetInNky();
            // once the bit is programmed with a 1, it can't be set to 0 again
            m_isEditable = !m_isOne;
        }

        public String getName()
        {
            return m_name;
        }

        public int getBitPos()
        {
            return m_pos;
        }

        public String getDesc()
        {
            return m_desc;
        }

        public boolean isValueOne()
        {
            return m_isOne;
        }

        public boolean isBitEditable()
        {
            return m_isEditable;
        }

        public void setBitVal(boolean b)
        {
            if(m_isEditable)
                m_isOne = b;
        }
        public boolean isSetInNky()
          {
            return m_isSetInNky;
          }

    }


    /**
     * Writes one character per position, from m_lastBitPos down to 0, so the most significant bit
     * comes first. Example: only bits 0 and 2 are visible and bit 2 is 1, which gives "100", with
     * the gap at bit 1 filled with '0'.
     */
    public String getBitsValueString()
    {
        StringBuilder sb = new StringBuilder();
        for(int idx = m_lastBitPos; idx >= 0; idx--)
        {
          RegBitDetails regBit = m_map.get((Integer) idx);
          if( null == regBit)
            sb.append('0');
          else
            sb.append((regBit.m_isOne) ? '1' : '0');
        }

        return sb.toString();
    }

    /**
     * Builds the string from bit 0 upward, inserting each character at the front, and adds '_'
     * after every fourth bit. Example: m_lastBitPos 4 with all bits 0 gives "_0000" after four
     * bits, then "0_0000". With exactly 8 bits the result starts with '_'.
     */
    public String getFormattedBinValueString()
        {
            StringBuilder sb = new StringBuilder();
            int count4 = 0;

            for(int idx = 0; idx <= m_lastBitPos; idx++)
            {
                RegBitDetails regBit = m_map.get((Integer) idx);
                if(null == regBit)
                    sb.insert(0, '0');
                else
                    sb.insert(0, (regBit.m_isOne) ? '1' : '0');

                count4++;
                if(count4 % 4 == 0)
                    sb.insert(0, '_');
            }

            return sb.toString();
        }

    /**
     * Width of the bit strings, counting positions that have no row.
     */
    public int getBitCount()
    {
       return m_lastBitPos+1;
    }
}
