/*
 * Holds a display name together with a chip, an IO bank, or a column label. The object's type,
 * type name and Selectable all depend on which reference is non-null, checked chip first, then
 * bank. With neither set, the type falls back to CORE_FOLDER and getSelectable returns null.
 */
package ui.dlg.mig;

import javax.swing.Icon;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.chip.Chip;
import ui.data.device.io.IOBank;

public class MIGIOPlanningFolder{
    private String         m_name;
    private IOBank         m_bank;
    private Chip           m_chip;
    private String         m_column;
 
    public MIGIOPlanningFolder(String name, IOBank bank) {
        m_bank = bank;
        m_name = name;
        m_chip = null;
        m_column = "";
    }

    public MIGIOPlanningFolder(String name, Chip chip) {
        m_chip = chip;
        m_name = name;
        m_bank = null;
        m_column = "";
    }
    /**
     * This constructor leaves both m_chip and m_bank null, so the folder reports CORE_FOLDER and
     * has no Selectable.
     */
    public MIGIOPlanningFolder(String name, String column) {
        m_column = column;
        m_name = name;
        m_bank = null;
        m_column = "";
    }
    public String getName() {
        return m_name; 
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    /**
     * A chip takes precedence over a bank. A folder holding neither is treated as CORE_FOLDER.
     */
    public RDISelectableType getObjectType() {
        if(m_chip != null) {
            return RDISelectableType.CHIP;
        } else if(m_bank != null) {
            return RDISelectableType.IOBANK;
        }
        return RDISelectableType.CORE_FOLDER;
    }
    
    public String getTypeName(){
        if(m_chip != null) {
            return RDISelectableType.CHIP.getName();
        } else if(m_bank !=null) {
            return RDISelectableType.IOBANK.getName();
        }
        return RDISelectableType.CORE_FOLDER.getName();
    }
    public String getInfo(boolean html){
        return getName();
    }
      
    public String toString() {
        return getName();
    }
    
    /**
     * Returns the IO bank small icon for every folder, whatever its type.
     */
    public Icon getIcon() {        
         return RDISelectableType.IOBANK.getIcon().getSmallIcon(); 
    }
 
    public Selectable getSelectable() {
      if(m_chip != null) {
          return m_chip;
      } else if(m_bank != null) {
          return m_bank;
      }
      return null;
    }

}
