/*
 * Adds a JIDE header style to the constraints table model, so the create column header shows a
 * centred check-box icon instead of text. It also builds the XDC type list by casting each entry
 * of the category list.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.ArrayList;

import javax.swing.SwingConstants;

import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;

public abstract class AbstractConstraintsWizardTableModel
        extends AbstractConstraintsTableModel
        implements HeaderStyleModel{
    
    private CellStyle m_iconStyle; //Style for the check box Icon.

    public AbstractConstraintsWizardTableModel(WizardConstrRegister register) 
    {
        super(register);
        // Built once per model and returned for every request on the create column header; the
        // empty text leaves the icon alone in the header.
        m_iconStyle = new CellStyle();
        m_iconStyle.setHorizontalAlignment(SwingConstants.CENTER);
        m_iconStyle.setVerticalAlignment(SwingConstants.CENTER);
        CheckBoxIcon	icon;
        icon = new CheckBoxIcon();
        m_iconStyle.setIcon(icon);
        m_iconStyle.setText("");
    }

    @Override
    public ArrayList<XdcType> getXdcTypes() 
    {
        // Each category is cast to XdcType; the assert states that expectation, and with
        // assertions disabled a non-type entry fails at the cast with ClassCastException.
        ArrayList<XdcCategory> xdcCategories = getXdcCategories();
        ArrayList<XdcType> types = new ArrayList<>(1);
        for(XdcCategory xdcCategory : xdcCategories) {
            assert (xdcCategory instanceof XdcType);
            types.add((XdcType)xdcCategory);
        }
        return types;
    }

    @Override
    public ArrayList<XdcCategory> getXdcCategories() {
        return null;
    }

    /***************************************************************************
     ** TABLE MODEL METHODS
     */

    public int getRowCount()
    {
        return m_priorities == null
                ? 0
                : m_priorities.size();
    }

    @Override
    public int getConstrCount()
    {
        return getRowCount();
        
    }/*getConstrCount*/
    
    /***
     * @see com.jidesoft.grid.HeaderStyleModel#getHeaderStyleAt(int, int)
     */
    @Override
    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) 
    {
        // Only the column whose index equals CREATE_COLUMN_ID, which is 0, gets the icon style,
        // for any header row; returning null leaves other headers with their default style.
        return getColumnCount() > 0 && columnIndex == CREATE_COLUMN_ID
                ? m_iconStyle
                : null;
    }

    /***
     * @see com.jidesoft.grid.HeaderStyleModel#isHeaderStyleOn()
     */
    @Override
    public boolean isHeaderStyleOn() 
    {
        return true;
    }

}
