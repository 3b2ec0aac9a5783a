package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.device.board.BoardInterface;
import ui.data.rsb.rsbenginei;
import ui.project.Project;
import ui.utils.collection.couples.Pair;

/**
 * This class represents a board interface in the RSB board tab.
 */
public class RSBBITabInterface extends ThinWrapper  implements Selectable {

	/**
	 * Starts as the VLNV and can be replaced by setName, so getName may differ from getVLNV.
	 */
	String m_Name;
	/**
	 * Refilled by is_any_error; getInvalidReasons shows the result of the most recent check.
	 */
	StringVector m_errorMsg;
	/**
	 * Refilled by is_enable; getDisabledReasons is empty until is_enable has run.
	 */
	StringVector m_disabledReasons;

	public RSBBITabInterface(long cPtr) {
		super(cPtr);
		m_Name =  getVLNV();
		m_errorMsg = new StringVector();
		m_disabledReasons = new StringVector();
	}

	/**
	 * Returns current value of this board interface.
	 *
	 * @return Current connection information about this board interface.
	 */
	public RSBBITabInterfaceAttrVector get_current_value() {
		// Not owned, so the native vector stays with the engine.
		return new RSBBITabInterfaceAttrVector(rsbenginei.RSBBITabInterface_get_current_value(m_cPtr), false);
	}

	/**
	 * Returns new IP options for this board interface.
	 *
	 * @return New IP options for this board interface.
	 */
	public RSBBITabInterfaceAttrVector get_new_ip_options() {
		return new RSBBITabInterfaceAttrVector(rsbenginei.RSBBITabInterface_get_new_ip_options(m_cPtr), false);
	}

	public ArrayList<RSBBITabInterfaceAttr> getNewIPOptions() {
		ArrayList<RSBBITabInterfaceAttr> arr= new ArrayList<RSBBITabInterfaceAttr>();
		RSBBITabInterfaceAttrVector vec = get_new_ip_options();
		// createIter can return null for a zero handle, which this loop does not guard against.
		RSBBITabInterfaceAttrIter iter = vec.createIter();
		while (iter.hasNext()) {
			arr.add(iter.next());
		}
		return arr;
	}

	public RSBBITabInterfaceAttrVector get_existing_ip_options() {
		return new RSBBITabInterfaceAttrVector(rsbenginei.RSBBITabInterface_get_existing_ip_options(m_cPtr), false);
	}

	public ArrayList<RSBBITabInterfaceAttr> getExistingIPOptions() {
		ArrayList<RSBBITabInterfaceAttr> arr= new ArrayList<RSBBITabInterfaceAttr>();
		RSBBITabInterfaceAttrVector vec = get_existing_ip_options();
		RSBBITabInterfaceAttrIter iter = vec.createIter();
		while (iter.hasNext()) {
			arr.add(iter.next());
		}
		return arr;
	}
	
	/**
	 * Gets preferred IP where connections need to be made.
	 *
	 * @param isBlock  Whether to look for block or interface
	 * @return Preferred IP where connections need to be made.
	 */
	public RSBBase getPreferredIPConnection(RSBSystem sys, boolean isBlock) {
		RSBBITabInterfaceAttrVector vec = get_existing_ip_options();
		if (vec.size() > 0) {
			// Only the first existing option is considered.
			RSBBITabInterfaceAttr firstIP = vec.createIter().next();
			RSBBlock blk = sys.getBlock(firstIP.getFullName());
			if (blk != null) {
				if (isBlock) return blk;
				
				RSBBase port;
				// A dissolved interface connects through a physical port rather than a block
				// interface.
				if (isInterfaceDissolved()) {
					String intf = firstIP.getDefaultSelectedBusIf();
					String physPort = firstIP.getPhysicalPort(intf);
					port = blk.getBlockPort(physPort);
				} else {
					port = blk.getBlockInterface(firstIP.getDefaultSelectedBusIf());
				}
				// Falls back to the block itself when the port or interface is missing.
				if (port != null) return port;
				return blk;
			}
		}
		// Null when there are no existing options or the first option's block is not in the
		// system.
		return null;
	}

	/**
	 * Gets preferred new IP where connections need to be made.
	 *
	 * @param p  Project whose IP manager is used to look up the IP.
	 * @return Preferred new IP where connections need to be made.
	 */
	public IPData getPreferredNewIP(Project p) {
		RSBBITabInterfaceAttrVector vec = get_new_ip_options();
		if (vec.size() > 0) {
			RSBBITabInterfaceAttr firstIP = vec.createIter().next();
			// Looks up the first new option's VLNV in the project's IP manager.
			IPData data = p.getIPMgr().findIpDataByVlnv(firstIP.getVLNV());
			if (data != null) return new IPDataWrapper(data);
		}
		return null;
	}

	/**
	 * Gets first preferred IP where connections can be made.
	 *
	 * @return first IP where connections can be made.
	 */
	public Pair<RSBBlock,String> getPreferredExistingIP(RSBSystem sys, String lastIP) {
		Pair<RSBBlock,String> retVal = null; 
		RSBBITabInterfaceAttrVector vec = get_existing_ip_options();
		if (vec.size() > 0) {
			RSBBITabInterfaceAttr firstIP = vec.createIter().next();
			RSBBlock blk = sys.getBlock(firstIP.getFullName());
			// The first option is the default answer and is left null when its block is not found.
			if (blk != null) retVal = new Pair<RSBBlock, String>(blk, firstIP.getDefaultSelectedBusIf());
			
			RSBBITabInterfaceAttrIter iter = vec.createIter();
			// With a null lastIP the loop is skipped, so the first option stands.
			while (iter.hasNext() && lastIP != null) {
				RSBBITabInterfaceAttr option = iter.next();
				// An option matching lastIP wins over the first option, even if its block lookup
				// returns null.
				if (option.getFullName().equals(lastIP)) {
					blk = sys.getBlock(option.getFullName());
					retVal = new Pair<RSBBlock, String>(blk, option.getDefaultSelectedBusIf());
					break;
				}
			}
		}

		return retVal;
	}

	/**
	 * Returns list of existing connections in this board interface.
	 *
	 * @param sys  System reference.
	 * @return List of existing connections.
	 */
	public ArrayList<RSBBase> getExistingConnections(RSBSystem sys) {
		ArrayList<RSBBase> arr = new ArrayList<RSBBase>();
		RSBBITabInterfaceAttrVector existingConnections = get_current_value();
		RSBBITabInterfaceAttrIter itr = existingConnections.createIter();
		while (itr.hasNext()) {
			RSBBITabInterfaceAttr ipInstObj = itr.next();
			// Null entries and options whose block is not in the system are skipped.
			if (ipInstObj == null) continue;
			String connectedIP = ipInstObj.getFullName();
			RSBBlock blk = sys.getBlock(connectedIP);
			if (blk == null) continue;

			StringVector ip_instf = ipInstObj.getBusIfs();
			for (String i : ip_instf)
			{
				// Block interfaces are looked up by the path "instance/busIf"; for example "ip_0"
				// and "S_AXI" give "ip_0/S_AXI".
				String blockInterface = connectedIP + "/" + i;
				if (isInterfaceDissolved()) {
					// When dissolved, the path uses the physical port mapped from the bus
					// interface instead of the bus interface name.
					RSBBlockPort blkPort = sys.getBlockPort(connectedIP + "/" + ipInstObj.getPhysicalPort(i));
					if (blkPort != null) arr.add(blkPort);
				} else {
					RSBBlockInterface blkInterface = sys.getBlockInterface(blockInterface);
					if (blkInterface != null) arr.add(blkInterface);
				}
			}
		}
		return arr;
	}

	/**
	 * Returns default option for this interface.
	 *
	 * @return Default option for this interface.
	 */
	public RSBBITabInterfaceAttr get_default_option() {
		return new RSBBITabInterfaceAttr(rsbenginei.RSBBITabInterface_get_default_option(m_cPtr));
	}

	/**
	 * Returns flag indicating if this interface is enabled or not.
	 *
	 * @return Returns true if this interface is enabled otherwise false.
	 */
	public boolean is_enable() {
		// Cleared first so old reasons do not pile up across calls.
		m_disabledReasons.clear();
		return rsbenginei.RSBBITabInterface_is_enable(m_cPtr, m_disabledReasons.getCPtr());
	}

	/**
	 * Returns flag indicating if this interface support if multiple connection options
	 */
	public boolean is_supports_multiple_conn() {
		return rsbenginei.RSBBITabInterface_is_supports_multiple_conn(m_cPtr);
	}


	/**
	 * Returns vlnv value for the board interface.
	 *
	 * @return vlnv for the board interface.
	 */
	public String getVLNV() {
		return rsbenginei.RSBBITabInterface_getVLNV(m_cPtr);
	}

	/**
	 * Sets name of this interface.
	 *
	 * @param name Name of this interface.
	 */
	public void setName(String name) {
		m_Name = name;
	}

	/**
	 * Returns list of reasons for this interface being disabled.
	 *
	 * @return list of reasons for this interface being disabled.
	 */
	public StringVector getDisabledReasons() {
		return m_disabledReasons;
	}

	/**
	 * Returns list of reasons for this interface being invalid.
	 *
	 * @return list of reasons for this interface being invalid.
	 */
	public StringVector getInvalidReasons() {
		return m_errorMsg;
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getName()
	 */
	@Override
	public final String getName() {
		// Final, so subclasses cannot change the name shown in selections.
		return m_Name;
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getObjectType()
	 */
	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_BOARD_INTERFACE;
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getTypeName()
	 */
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	/* (non-Javadoc)
	 * @see ui.data.Selectable#getInfo(boolean)
	 */
	@Override
	public String getInfo(boolean html) {
		return "";
	}

	@Override
	public String toString() {

		return getName();
	}

	public String getSelectableName(Object contextObj) {

		return getName();
	}

	public boolean isInterfaceDissolved() {
		return rsbenginei.RSBBITabInterface_isInterfaceDissolved(m_cPtr);
	}

	/**
	 * Returns if the given option of this board interface can be disconnected.
	 *
	 * @return true if the option can be disconnected, otherwise return false.
	 */
	public boolean canDisconnectAttr(RSBBITabInterfaceAttr ipIntfInfo, StringVector reasons) {
		return rsbenginei.RSBBITabInterface_canDisconnectAttr(m_cPtr, ipIntfInfo.getCPtr(), reasons.getCPtr());
	}

	/**
	 * Returns if this board interface can be disconnected.
	 *
	 * @return true if this board interface can be disconnected, otherwise return false.
	 */
	public boolean canDisconnect(StringVector reasons) {
		return rsbenginei.RSBBITabInterface_canDisconnect(m_cPtr, reasons.getCPtr());
	}

	/**
	 * Returns group name of this board interface.
	 *
	 * @return Group name of this board interface.
	 */

	public String getGroupName() {
		return rsbenginei.RSBBITabInterface_getMajorGroup(m_cPtr);
	}

	/**
	 * Returns flag indicating if this board interface is in an error state.
	 * Error messages are available from getInvalidReasons().
	 *
	 * @return Returns true if this board interface has an error otherwise false.
	 */
	public boolean is_any_error() {
		// Cleared first so getInvalidReasons holds only the result of this check.
		m_errorMsg.clear();
		return rsbenginei.RSBBITabInterface_is_any_error(m_cPtr, m_errorMsg.getCPtr());
	}


	public BoardInterface getBoardInterface() {
		long cPtr = rsbenginei.RSBBITabInterface_getBusIfObj(m_cPtr);
		if (cPtr != 0) return new BoardInterface(cPtr);
		return null;
	}

	public boolean shouldApplyConn() {
		return rsbenginei.RSBBITabInterface_shouldApplyConn(m_cPtr);
	}

  public boolean hasParam(String paramName) {
      return rsbenginei.RSBBITabInterface_hasParam(m_cPtr, paramName);
  }

  public String getParam(String paramName) {
    return rsbenginei.RSBBITabInterface_getParam(m_cPtr, paramName);
  }

	/**
	 * Returns true, if board rules are governed by GT+ rules
	 *
	 * @return true if board has GT+ rules else false
	 */
  public boolean isForGTFlow() {
    return rsbenginei.RSBBITabInterface_isForGTFlow(m_cPtr);
  }
}
