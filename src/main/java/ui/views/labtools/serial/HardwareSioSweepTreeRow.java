/*
 * Presents one folder, scan or sweep as a row of a tree table, choosing every answer by the
 * runtime type of the wrapped object. Column values are read as parameters whose names come from
 * HardwareSioSweepTreeModel.getParamName for the column index, with a few columns converted to
 * integers. Edits to a fixed set of columns are written through the TclDataProvider before the
 * base row's setValueAt is called. A scan row can be given the native pointer of a deleted link,
 * after which column 1 shows no link while the scan still refers to that pointer.
 */
package ui.views.labtools.serial;

import javax.swing.JOptionPane;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.TclAny;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.utils.PAUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.views.properties.tcl.TclDataProvider;

public class HardwareSioSweepTreeRow extends HTreeTableRow {

	/**
	 * The wrapped object; whether it is an HFolder, HardwareSioScan or HardwareSioSweep decides
	 * each branch below.
	 */
	private Selectable	m_selectable;
	/**
	 * Native pointer of a link known to be deleted; stays 0 until setDeletedLinkPtr sees a pointer
	 * equal to the scan's current link.
	 */
	private long      m_deletedLinkPtr = 0;
	private TclDataProvider m_data;	// used to modify parameters

	public HardwareSioSweepTreeRow(TclDataProvider data, HFolder folder, HTreeTableModel model) {
		super(model);
		m_data = data;
		m_selectable = folder;
	}

	public HardwareSioSweepTreeRow(TclDataProvider data, HardwareSioScan scan, HTreeTableModel model) {
		super(model);
		m_data = data;
		m_selectable = scan;
	}
	
	public HardwareSioSweepTreeRow(TclDataProvider data, HardwareSioSweep sweep, HTreeTableModel model) {
		super(model);
		m_data = data;
		m_selectable = sweep;
	}

	public boolean isScan() {
		return (m_selectable instanceof HardwareSioScan);
	}
	
	public boolean isBathtubScan() {
	  return (m_selectable instanceof HardwareSioScan) && ((HardwareSioScan) m_selectable).isBathTubScan();
	}
	
	public boolean isSweep() {
		return (m_selectable instanceof HardwareSioSweep);
	}
	
	public boolean isFolder() {
		return (m_selectable instanceof HFolder);
	}

	/**
	 * Column 0 returns the row itself. Apart from column 3, which gives 0, a folder row returns
	 * null for every other column, and so does any column not listed below.
	 */
	public Object getRowValueAt(int col) {
		Object retval = null;
				
		switch (col) {
		case 0:
			retval = this;
			break;
		case 1:
			if (isScan()) {
				HardwareSioLink link = ((HardwareSioScan)m_selectable).getLink();

        // links whose native object has been deleted are not shown
        if (link != null && link.getCPtr() == m_deletedLinkPtr) {
          link = null;
        }
				retval = link;
			}
			else if (isSweep()) {
				HardwareSioLink link = ((HardwareSioSweep)m_selectable).getLink();
				
          // Sweep rows never record a pointer in setDeletedLinkPtr, so this comparison is made
          // against 0.
          if (link != null && link.getCPtr() == m_deletedLinkPtr) {
            link = null;
          }
				retval = link;
			}
			
			break;
		case 2:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 16:
		case 17:
			if (isScan()) {
				retval = ((HardwareSioScan)m_selectable).getParam(HardwareSioSweepTreeModel.getParamName(col));
			}
			else if (isSweep()) {
				retval = ((HardwareSioSweep)m_selectable).getParam(HardwareSioSweepTreeModel.getParamName(col));
			}
			break;
    // Only scans fill column 6, so a sweep row returns null here.
    case 6:
      // display as a number
      if (isScan()) {
        String progress = ((HardwareSioScan)m_selectable).getParam(HardwareSioSweepTreeModel.getParamName(col));
        // The last character is dropped before parsing, so a value such as "45%" yields 45; text
        // that still is not an integer gives 0.
        progress = progress.substring(0, progress.length() - 1); // chop off last character
        
        try {
          retval = Integer.parseInt(progress);
        }
        catch (NumberFormatException ex) {
          retval = 0;
        }
      }
      break;
		// The reset flag is shown as 1 or 0 rather than a boolean, and a folder always shows 0.
		case 3:
			if (isScan()) {
				retval = ((HardwareSioScan)m_selectable).isResetRx() ? 1 : 0;
			}
			else if (isSweep()) {
			  retval = ((HardwareSioSweep)m_selectable).isResetRx() ? 1 : 0;
      }
			else {
			  retval = 0;
			}
			
			break;
		// A parameter that is not a whole number, such as "1.5", is shown as 0.
		case 15: // display as integer
		  if (isScan()) {
        try {
          String val = ((HardwareSioScan)m_selectable).getParam(HardwareSioSweepTreeModel.getParamName(col));
          retval = Integer.parseInt(val);
        }
        catch (NumberFormatException ex) {
          retval = 0;
        }
      }
      else if (isSweep()) {
        try {
          String val = ((HardwareSioSweep)m_selectable).getParam(HardwareSioSweepTreeModel.getParamName(col));
          retval = Integer.parseInt(val);
        }
        catch (NumberFormatException ex) {
          retval = 0;
        }
      }
		  
		  break;
		default:
			break;
		}
		
		return retval;
	}
	
	/**
	 * Folder rows ignore edits completely, without even reaching the base row. Columns 9 to 14
	 * pass the value unchanged to the data provider on the wrapped object, other columns only
	 * reach super.setValueAt, and column 15 has its own checks.
	 */
	public void setValueAt(Object value, int columnIndex) {
	  if (!isScan() && !isSweep()) {
	    return;
	  }
	  
		switch (columnIndex) {
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		  {
		    String pname = HardwareSioSweepTreeModel.getParamName(columnIndex);

		    m_data.setValue(m_selectable, pname, value);
		  }
		  
			break;
		case 15:
		  // ignore values that are not integers
		  try {
		    Integer.parseInt(value.toString());
		  }
		  catch (NumberFormatException ex) {
		    return;
		  }

      // The value is compared with the Integer that column 15 currently returns; when they are
      // equal, nothing is written and the base row is not updated.
      if (value.equals(getRowValueAt(columnIndex))) {
        return;
      }
      try {
        // The value is converted to a string before the write, so super.setValueAt below also
        // receives the string.
        value = value.toString();
        m_data.setValue(getTclAny(), HardwareSioSweepTreeModel.getParamName(columnIndex), value);
      }
      catch (Exception e) {
        // A failed write is reported in an error dialog, and the base row is still updated
        // afterwards.
        HOptionPane.showMessageDialog (PAUtils.getActiveMainWindow(), e, "Property '"
                                       + HardwareSioSweepTreeModel.getParamName(columnIndex) + "\"",
                                       JOptionPane.ERROR_MESSAGE);
      }
	    
		  break;
		
		default:
			break;
		}
		
		super.setValueAt(value, columnIndex);
	}
	
	/**
	 * Only sweep and folder names get a child count, and only when showCount is set and the count
	 * is not negative; for example, three children give "name (3)". Scans never show a count, and
	 * any other row returns "".
	 */
	public String getName(boolean showCount) {
		String name = "";
		
		if (isScan()) {
			HardwareSioScan scan = (HardwareSioScan) m_selectable;
			
			name = scan.getName();
		}
		else if (isSweep()) {
			HardwareSioSweep sweep = (HardwareSioSweep)m_selectable;
			
			name = sweep.getName();
			
			int count = getChildrenCount();
			if (showCount) {
  			if (count >= 0) {
          name += " (" + count + ")";
        }
			}
		}
		else if (isFolder()) {
			name = m_selectable.getName();
			
			int count = getChildrenCount();
			if (showCount) {
        if (count >= 0) {
          name += " (" + count + ")";
        }
      }
		}
		
		return name;
	}
	
	public Selectable getSelectable() {
		return m_selectable;
	}
	
	/**
	 * When a receiver is found, the dwell type and dwell time parameters are editable only if that
	 * receiver supports scan dwell time. Other scan parameters follow the scan's read-only flag,
	 * and all remaining cases, folders included, are editable.
	 */
	public boolean isCellEditable(String paramName) {
		HardwareSioRx rx = null;
		if (isScan()) {
			rx = ((HardwareSioScan)m_selectable).getRx();
		}
		else if (isSweep()) {
			HardwareSioLink link = ((HardwareSioSweep)m_selectable).getLink();
			
			if (link != null) {
				rx = link.getRx();
			}
		}

    if (rx != null && (paramName.equals(HardwareSioScan.DWELL_TYPE) ||
                       paramName.equals(HardwareSioScan.DWELL_TIME))) {
      return rx.getIsScanDwellTimeSupported();
    }
    else if (isScan()) {
      return !((HardwareSioScan)m_selectable).paramReadOnly(paramName);
    }
		
		return true;
	}
	
	public boolean paramExists(String paramName) {
	  
    if (isScan()) {
      return ((HardwareSioScan)m_selectable).paramExists(paramName);
    }
    else if (isSweep()) {
      return ((HardwareSioSweep)m_selectable).paramExists(paramName);
    }
	  
    return false;
	}
	
	/**
	 * Returns null for folder rows.
	 */
	private TclAny getTclAny() {
	  
    if (isScan()) {
      return ((HardwareSioScan)m_selectable).getTclAny();
    }
    else if (isSweep()) {
      return ((HardwareSioSweep)m_selectable).getTclAny();
    }
    
    return null;
  }

  public void setDeletedLinkPtr(long linkPtr) {
    // remember the pointer of a deleted link referenced by this scan
    // so that the link is no longer shown
    
    if (m_selectable instanceof HardwareSioScan) {
      
      HardwareSioLink link = ((HardwareSioScan) m_selectable).getLink();
      // The pointer is recorded only when it matches the scan's current link, so deleting an
      // unrelated link leaves the row unchanged.
      if (link != null && link.getCPtr() == linkPtr) {
        m_deletedLinkPtr = linkPtr;
      }
    }
  }
	
	
}
