package ui.dlg.labtools;

import javax.swing.Icon;

import ui.data.labtools.HardwareDevice;

/**
 * DeviceTableRow
 * 
 * A row of a device table aggregates and controls access to a Name, ID code,
 * IR length, and icon representing a hardware device.
 */
class DeviceTableRow
{

    // table column indexes
   static final int NAME_COL     = 0;
   /**
    * Columns are numbered from NAME_COL upward; NUM_COLS must match the length of columnNames.
    */
   static final int IDCODE_COL   = NAME_COL + 1;
   static final int IRLENGTH_COL = NAME_COL + 2;
   static final int NUM_COLS     = NAME_COL + 3;

   static final String [] columnNames = { "Name", "ID Code", "IR Length" };
   public DeviceTableRow(HardwareDevice device)
    {
        // With a null device the row keeps the placeholder defaults and is not editable.
        if(device != null)
        {
            m_name = device.getDeviceName();
            m_idcode = device.getHexIDCode();
            m_irLength = device.getIRLength();
            // The IR length as first read; isModifiedIRLength compares against it.
            m_origIRLength = m_irLength;
            m_icon = device.getObjectType().getIcon().getSmallIcon();
            // The name and idcode of known devices can not be changed.
            // One of the columns is editable if its device is unknown.
            m_isEditable = device.isUnknown();
        }
    }

    /**
     * getValueForCol() retrieves the value of the indicated column.
     * 
     * Parameters:
     * <ul>
     * <li>col - the index of the column whose value is to be retrieved. The
     * column indexes are defined in this class: NAME_COL, IDCODE_COL,
     * IRLENGTH_COL, NUM_COLS
     * </ul>
     */
    public Object getValueForCol(int col) throws IndexOutOfBoundsException
    {
        switch(col)
        {
        case NAME_COL:
            return m_name;
        case IDCODE_COL:
            return m_idcode;
        case IRLENGTH_COL:
            // The IR length is returned as a String, unlike the other numeric fields, which are
            // stored as strings already.
            return Integer.toString(m_irLength);
        }
        // Any index outside the three columns, NUM_COLS included, throws.
        throw new IndexOutOfBoundsException("DeviceTableRow: column index " + col + " out of bounds");
    }

    public Icon getIcon()
    {
        return m_icon;
    }

    public boolean isModifiedIRLength()
    {
        return m_irLength != m_origIRLength;
    }

    public void setIRLength(int irLength)
    {
        m_irLength = irLength;
    }

    public boolean isEditable()
    {
        return m_isEditable;
    }

    // IMPLEMENTATION

    private String m_name = "uninitialized";
    private String m_idcode = "x0x0x0";
    private int m_irLength = 0;

    private int m_origIRLength = 0;

    private Icon m_icon = null;
    private boolean m_isEditable = false;

}
