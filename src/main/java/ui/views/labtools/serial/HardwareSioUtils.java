/*
 * Static helpers for the serial I/O views: tests on the selection for which hardware object kinds
 * it holds, and sorting of selected objects into one vector per concrete type so that a single
 * commit or refresh command covers the whole selection. It also validates a hex string against a
 * bit length, shows a scan-in-progress warning and builds a panel of reset buttons for transceiver
 * objects.
 */
package ui.views.labtools.serial;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.LabtoolsCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareIbertVector;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtCommonVector;
import ui.data.labtools.serial.HardwareSioGtVector;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkGroupVector;
import ui.data.labtools.serial.HardwareSioLinkVector;
import ui.data.labtools.serial.HardwareSioObject;
import ui.data.labtools.serial.HardwareSioPll;
import ui.data.labtools.serial.HardwareSioPllVector;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioRxVector;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioTx;
import ui.data.labtools.serial.HardwareSioTxVector;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.serial.HardwareSioResetButton;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.views.ProjectTab;

public class HardwareSioUtils {
	/**
	 * True as soon as any of the eight listed kinds is present; the checks short-circuit in this
	 * order.
	 */
	public static boolean selectionContainsSios(SelectionMgr selection) {
		return selection.containsSelectableOfType(RDISelectableType.HW_IBERT, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_GT, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_GT_COMMON, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_RX, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_TX, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_PLL, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_LINK, false) ||
		       selection.containsSelectableOfType(RDISelectableType.HW_SIO_LINK_GROUP, false);
	}

	/**
	 * The cheap type test on the selection runs first, and the loop then needs a selected link
	 * that is not GTM and has a receiver.
	 */
	public static boolean selectionContainsLinkWithRx(SelectionMgr selection) {
    if (!selection.containsSelectableOfType(RDISelectableType.HW_SIO_LINK, false)) {
      return false;
    }

    for(Selectable sel : selection.getAllSelectedObjects()) {
      if (sel instanceof HardwareSioLink) {
        HardwareSioLink link = (HardwareSioLink)sel;

        if (!link.isGTM() && link.getRx() != null) {
          return true;
        }
      }
    }

    return false;
	}

	/**
	 * The type test on the selection returns early, and the loop then confirms that a selected
	 * object really is a HardwareSioScan.
	 */
	public static boolean selectionContainsScans(SelectionMgr selection) {
    if (!selection.containsSelectableOfType(RDISelectableType.HW_SIO_SCAN, false)) {
      return false;
    }
    
    for(Selectable sel : selection.getAllSelectedObjects()) {
      if (sel instanceof HardwareSioScan) {
        return true;
      }
    }
    
    return false;
	}
	
	public static boolean selectionContainsSweeps(SelectionMgr selection) {
		return selection.containsSelectableOfType(RDISelectableType.HW_SIO_SWEEP, false);
	}
	
	/**
	 * The modal warning is owned by the project tab's top-level frame.
	 */
	public static void displayScanInProgressWarning(ProjectTab projTab) {
		String title = "Scan in Progress";
		
		HOptionPane.showMessageDialog(
				projTab.getTopLevelFrame(),
				"A scan is currently in progress. Please wait for the scan to finish. To stop the scan, " +
				"select Stop Scans.",
				title,
				JOptionPane.WARNING_MESSAGE);
	}

  /**
   * Wraps the single object in a one-element list so it follows the same path as a multi-object
   * commit.
   */
  public static void commitSioProperties(Selectable selectable) {
    ArrayList<Selectable> selectables = new ArrayList<Selectable>();
    selectables.add(selectable);

    commitSioProperties(selectables);
  }

	/**
	 * Each object goes only into the first vector whose instanceof test matches, so the test order
	 * matters if one of these types extends another. Objects of any other type are skipped. The
	 * command is issued even when every vector is empty.
	 */
	public static void commitSioProperties(Collection<Selectable> selectables) {
    HardwareIbertVector ibertVec = new HardwareIbertVector();
    HardwareSioGtVector gtVec = new HardwareSioGtVector();
    HardwareSioGtCommonVector commonVec = new HardwareSioGtCommonVector();
    HardwareSioTxVector txVec = new HardwareSioTxVector();
    HardwareSioRxVector rxVec = new HardwareSioRxVector();
    HardwareSioPllVector pllVec = new HardwareSioPllVector();
    HardwareSioLinkVector linkVec = new HardwareSioLinkVector();
    HardwareSioLinkGroupVector groupVec = new HardwareSioLinkGroupVector();
    
    for (Selectable selectable : selectables) {
      if (selectable instanceof HardwareIbert) {
        ibertVec.pushBack((HardwareIbert)selectable);
      }
      else if (selectable instanceof HardwareSioGt) {
        gtVec.pushBack((HardwareSioGt)selectable);
      }
      else if (selectable instanceof HardwareSioGtCommon) {
        commonVec.pushBack((HardwareSioGtCommon)selectable);
      }
      else if (selectable instanceof HardwareSioTx) {
        txVec.pushBack((HardwareSioTx)selectable);
      }
      else if (selectable instanceof HardwareSioRx) {
        rxVec.pushBack((HardwareSioRx)selectable);
      }
      else if (selectable instanceof HardwareSioPll) {
        pllVec.pushBack((HardwareSioPll)selectable);
      }
      else if (selectable instanceof HardwareSioLink) {
        linkVec.pushBack((HardwareSioLink)selectable);
      }
      else if (selectable instanceof HardwareSioLinkGroup) {
        groupVec.pushBack((HardwareSioLinkGroup)selectable);
      }
    }
    
    // Make a single ibert command for the entire selection
    LabtoolsCommands.commitProperties(ibertVec, gtVec, commonVec, txVec, rxVec, pllVec, linkVec,
                                      groupVec);
  }

  /**
   * Sorts the objects in the same way as commitSioProperties but sends one refresh command instead
   * of a commit.
   */
  public static void refreshSioProperties(Collection<Selectable> selectables) {
    HardwareIbertVector ibertVec = new HardwareIbertVector();
    HardwareSioGtVector gtVec = new HardwareSioGtVector();
    HardwareSioGtCommonVector commonVec = new HardwareSioGtCommonVector();
    HardwareSioTxVector txVec = new HardwareSioTxVector();
    HardwareSioRxVector rxVec = new HardwareSioRxVector();
    HardwareSioPllVector pllVec = new HardwareSioPllVector();
    HardwareSioLinkVector linkVec = new HardwareSioLinkVector();
    HardwareSioLinkGroupVector groupVec = new HardwareSioLinkGroupVector();
    
    for (Selectable selectable : selectables) {
      if (selectable instanceof HardwareIbert) {
        ibertVec.pushBack((HardwareIbert)selectable);
      }
      else if (selectable instanceof HardwareSioGt) {
        gtVec.pushBack((HardwareSioGt)selectable);
      }
      else if (selectable instanceof HardwareSioGtCommon) {
        commonVec.pushBack((HardwareSioGtCommon)selectable);
      }
      else if (selectable instanceof HardwareSioTx) {
        txVec.pushBack((HardwareSioTx)selectable);
      }
      else if (selectable instanceof HardwareSioRx) {
        rxVec.pushBack((HardwareSioRx)selectable);
      }
      else if (selectable instanceof HardwareSioPll) {
        pllVec.pushBack((HardwareSioPll)selectable);
      }
      else if (selectable instanceof HardwareSioLink) {
        linkVec.pushBack((HardwareSioLink)selectable);
      }
      else if (selectable instanceof HardwareSioLinkGroup) {
        groupVec.pushBack((HardwareSioLinkGroup)selectable);
      }
    }
    // Make a single ibert command for the entire selection
    LabtoolsCommands.refreshObjects(ibertVec, gtVec, commonVec, txVec, rxVec, pllVec, linkVec,
                                    groupVec);
  }
	
	/**
	 * Returns 0 when the string has exactly ceil(bitLen / 4) characters, and otherwise returns
	 * that expected length. For bitLen 10 the target is 2 plus 1 for the remainder, which is 3, so
	 * "3FF" gives 0 and "FF" gives 3. With a bitLen of 0 only the empty string passes.
	 */
	public static int checkHexWidth(String hexValue, int bitLen) {
		int targetHexLen = bitLen / 4;
		
		// round up
		if (bitLen % 4 != 0) {
			targetHexLen++;
		}
		
		if (hexValue.length() == targetHexLen) {
			return 0;
		}
		else {
			return targetHexLen;
		}
	}
	
	/**
	 * After the width check, only the first character is tested to see that it fits into the
	 * bitLen % 4 high bits. For bitLen 10 that limit is 2 bits: "3FF" starts with binary "11" and
	 * passes, while "4FF" starts with "100" and fails. Later characters are not parsed here, and a
	 * non-hex first character makes Long.parseLong throw NumberFormatException.
	 */
	public static boolean checkHexBits(String hexValue, int bitLen) {
		if (checkHexWidth(hexValue, bitLen) != 0) {
			return false;
		}
		
		int maxFirstHexCharLen = bitLen % 4;
		
		// When bitLen is a multiple of 4, every leading hex digit is allowed, so the width check
		// is enough.
		if (maxFirstHexCharLen == 0) {
			return true;
		}
		
		String firstHexChar = hexValue.substring(0, 1);
		long firstHexVal = Long.parseLong(firstHexChar, 16);
		String binString = Long.toBinaryString(firstHexVal);
		
		return binString.length() <= maxFirstHexCharLen;
	}

  /**
   * A GT object gets TX and RX reset buttons in column 0, rows 0 and 1, and a GT common object
   * gets one PLL reset button. Any other object gets the titled panel with no buttons.
   */
  public static JPanel createResetPanel(HardwareSioObject object) {
		GridPanel gp = new GridPanel();

		gp.setBorder(BorderFactory.createCompoundBorder(
				new HTitledBorder("Reset"), SwingUtils.createEmptyBorder(0, 9, 9, 9)));
		
		if (object instanceof HardwareSioGt) {
			int y = 0;
			
			// The buttons are stacked in one column, one row each.
			gp.addComponent(0, y++,
					new HardwareSioResetButton("Reset TX", PAResourceEtoH.HardwareSioUtils_RESET_TX, object, "PORT.TXRESET"), false);
			// y is already 1 here because of the post-increment above.
			gp.addComponent(0, y,
					new HardwareSioResetButton("Reset RX", PAResourceEtoH.HardwareSioUtils_RESET_RX, object, "PORT.RXRESET"), false);
		}
		else if (object instanceof HardwareSioGtCommon) {
			int y = 0;
			
			gp.addComponent(0, y,
					new HardwareSioResetButton("Reset PLL", PAResourceEtoH.HardwareSioUtils_RESET_PLL, object, "PORT.PLLRESET"), false);
		}
		
		return gp;
	}
}
