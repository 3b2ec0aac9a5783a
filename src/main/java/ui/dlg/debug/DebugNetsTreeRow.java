/*
 * A tree-table row in the debug nets view that wraps a primary object (folder, net, bus, instance
 * terminal or debug port) and, for rows under a debug port or channel, that port or channel as a
 * secondary object. The row type is decided only by instanceof checks on these two fields, and
 * getRowValueAt and getName branch on those checks. Driver name, cell and pin columns are computed
 * on first request and cached in string fields. Clock domain candidates live in a per-row combo
 * model filled by setClockDomain, and updateBusClockDomain reconciles a bus row with its children,
 * showing a Multiple entry when they disagree.
 */
package ui.dlg.debug;

import javax.swing.DefaultComboBoxModel;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbeUtils;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.project.Design;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class DebugNetsTreeRow extends HTreeTableRow {

    /**
     * Marker entry added to a bus row's clock combo when child rows pick different clocks; it is
     * found again by getIndexOf, so the same string object is used for adding and removing.
     */
    public static String Multiple = "Multiple";

	private String m_driverName = "";
	private String m_driverCellName = "";
	private String m_driverPinName = "";
	private Design m_design;
	private DebugCoreMgr m_coreMgr;
	/**
	 * Secondary object: the debug channel or port this row belongs to, left null for folder, plain
	 * net and plain bus rows; isDebugPort and isDebugChannel test only this field.
	 */
	private Selectable m_selectable0;
	/**
	 * Primary object shown in column 0 and returned by getSelectable; the net, bus, instance
	 * terminal, folder or port itself.
	 */
	private Selectable m_selectable;
	/**
	 * Clock candidates for this row; read by getRowValueAt column -1 for net and bus rows that are
	 * not under a port or channel.
	 */
	DefaultComboBoxModel m_comboModel;
	
	public DebugNetsTreeRow(Design p, HFolder folder, HTreeTableModel model) {
	    super(model);
		m_selectable = folder;
		m_design = p;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
	}
	public DebugNetsTreeRow(Design p, DebugChannel chan, AHNet net, HTreeTableModel model) {
	    super(model);
		m_selectable0 = chan;
		m_selectable = net;
		m_design = p;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
	}
	public DebugNetsTreeRow(Design p, DebugChannel chan, InstTerm instTerm, HTreeTableModel model) {
	    super(model);
		m_selectable0 = chan;
		m_selectable = instTerm;
		m_design = p;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
	}
	public DebugNetsTreeRow(Design p, AHNet net, HTreeTableModel model) {
	    super(model);
		m_selectable = net;
		m_design = p;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
	}
	/**
	 * Both fields hold the port, so isDebugPort is true and getName shows the port's own name.
	 */
	public DebugNetsTreeRow(Design d, DebugPort port, HTreeTableModel model) {
	    super(model);
		m_selectable0 = port;
		m_selectable = port;
		m_design = d;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
	}
	public DebugNetsTreeRow(Design d, DebugPort port, AHBus busNet, HTreeTableModel model) {
	    super(model);
		m_selectable0 = port;
		m_selectable = busNet;
		m_design = d;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
	}
	public DebugNetsTreeRow(Design d, AHBus busNet, HTreeTableModel model) {
	    super(model);
		m_selectable = busNet;
		m_design = d;
		m_coreMgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
		m_comboModel = new DefaultComboBoxModel();
		
	}
	public boolean isDebugCore() 
	{ 
		return (m_selectable instanceof DebugCore);
	}
	public boolean isDebugPort() 
	{ 
		return ( m_selectable0 != null && m_selectable0 instanceof DebugPort);
	}
	public boolean isDebugChannel() 
	{ 
		return ( m_selectable0 != null && m_selectable0 instanceof DebugChannel);
	}
	public boolean isFolder()
	{
		return (m_selectable instanceof HFolder);
	}
	public boolean isNet()
	{
		return (m_selectable instanceof Net);
	}
	public boolean isBus()
	{
		return (m_selectable instanceof AHBus);
	}
	@Override
	public Object getRowValueAt(int col) {
		Object obj = null;
		switch (col) {
		case 0:
			obj = this;
			break;
		case 1:
			obj = getDebugCoreName();
			break;
		case 2:
			obj = getDebugCoreType();
			break;
		case 3:
			if (isDebugPort()) {
				if (m_selectable0 != null && m_selectable0 instanceof DebugPort)
					obj = ((DebugPort)m_selectable0).getName();
				
			} else if (isDebugChannel()) {
				if (m_selectable0 != null && m_selectable0 instanceof DebugChannel)
					obj = ((DebugChannel)m_selectable0).getDebugPort().getName();
			}
				
			break;
		case -1:
			// clock domain: the core's clock for ports/channels, else the combo selection
			if (isDebugPort() || isDebugChannel()) {
				obj = m_coreMgr.getCoreClockNet(getDebugCore());
			} else if ((isNet() || isBus()) && m_comboModel.getSize() > 0) {
				obj = m_comboModel.getSelectedItem();
			}
			break;
		case 4:
			// The driver name is looked up only while the cached value is empty, so later calls
			// reuse it without touching the netlist again.
			if (Strings.isEmpty(m_driverName)) {
				if (isDebugChannel()) {
					DebugChannel chan = (DebugChannel)m_selectable0;
					Net net = chan.getProbedNet();
					if (net != null)
						m_driverName =  m_design.getNetlist().getDriverNameForNet(net);
				} else if (isNet()) {
						m_driverName =  m_design.getNetlist().getDriverNameForNet((Net)m_selectable);
				} else if (isBus()) {
					m_driverName = DebugProbeUtils.getBusDriverCellOrPin(true, m_design, (AHBus)m_selectable);
				}
			}
			obj = m_driverName;
			break;
		case 5:
			Netlist netlst = m_design.getNetlist();
			if (Strings.isEmpty(m_driverCellName)) {
				if (isDebugChannel()) {
					DebugChannel chan = (DebugChannel)m_selectable0;
					Net net = chan.getProbedNet();
					// The driver cell is the instance whose view name matches the net's driver
					// name, found by getDriverInstanceName.
					m_driverCellName = (net != null) ? getDriverInstanceName(net, netlst.getDriverNameForNet(net)) : null;
				} else if (isNet()) {
					Net net = (Net) m_selectable;
					m_driverCellName = (net != null) ? getDriverInstanceName(net, netlst.getDriverNameForNet(net)) : null;
				} else if (isBus()) {
					m_driverCellName = getBusDriverInstance();
				}
			} 
			obj = m_driverCellName;
			break;
		case 6:
			if (Strings.isEmpty(m_driverPinName)) {
				if (isDebugChannel()) {
					DebugChannel chan = (DebugChannel)m_selectable0;
					// The pin column follows the net on the channel's instance terminal, not the
					// probed net used by the name and cell columns.
					Net net2 = chan.getInstTerm().getNet();
					if (net2 != null)
						m_driverPinName =  m_design.getNetlist().getDriverPinNameForNet(net2);
				} else if (isNet()) {
					m_driverPinName =  m_design.getNetlist().getDriverPinNameForNet((Net)m_selectable);
				} else if (isBus()) {
					m_driverPinName =   DebugProbeUtils.getBusDriverCellOrPin(false, m_design, (AHBus)m_selectable);
				} 
			} 
			obj = m_driverPinName;
			break;
		}
		 return obj;
	}
	@Override
	public String getName(boolean showCount) {
		String name = "";
		if (isFolder()) {
			name = m_selectable.getName();
			HFolder folder = (HFolder) m_selectable;
			int cnt = folder.getCount();
			if (showCount && cnt >= 0)
				name += " ("+cnt+")";
		} else if (isDebugPort()) {
			name = m_selectable.getName();
		} else if (isBus()) {
			AHBus bus = (AHBus) m_selectable;
			name = m_design.getNetlist().getHierName(bus);
			if (showCount)
				name += " ("+bus.getBitCount()+")";
		} else  if (isDebugChannel() || isNet()) {
			if (m_selectable != null) {
				// A channel row wrapping an instance terminal shows the terminal's net name,
				// falling back to the terminal name when it has no net.
				if (m_selectable instanceof AHNet) {
					return m_design.getNetlist().getHierName((Net) m_selectable);
				} else if (m_selectable instanceof InstTerm) {
					InstTerm instTerm = (InstTerm) m_selectable;
					Net net = instTerm.getNet();
					if (net != null)
						return net.getName();
					else
						return instTerm.getName();
				}
			}
		} 
		return name;
	}
	/**
	 * Walks channel to port to core; rows without a port or channel give null, so the core name
	 * and type columns show an empty string.
	 */
	private DebugCore getDebugCore() {
		DebugCore core = null;
		if (isDebugChannel()) {
			DebugChannel chan = (DebugChannel) m_selectable0;
			core = chan.getDebugPort().getDebugCore();
		} else if (isDebugPort()) {
			DebugPort port = (DebugPort) m_selectable0;
			core = port.getDebugCore();
		}
		return core;
	}
	public String getDebugCoreName() {
		String coreName = "";
		DebugCore core = getDebugCore();
		if (core != null)
			coreName = core.getDisplayDescription();
		return coreName;
	}
	
	public String getDebugCoreType() {
		String coreType = "";
		DebugCore core = getDebugCore();
		if (core != null)
			coreType = core.getDisplayName();
		return coreType;
	}
	
	@Override
	public Selectable getSelectable() {
		if (isDebugCore())
			return ((DebugCore) m_selectable).getInstance();
		return m_selectable;
	}
	@Override
	public boolean isHeaderOnly() {
		 return isFolder();
	}
	/**
	 * The given domain is added first, so it sits at index 0 and becomes the selection of an empty
	 * model; the other clocks follow, skipping the one already added. The model is appended to,
	 * not cleared.
	 */
	public void setClockDomain(Net clockDomain, NetVector netVec) {
		if (clockDomain != null) {
			m_comboModel.addElement(clockDomain);
		}
		NetIter iter = netVec.createIter();
		while (iter.hasNext()) {
			Net clk = iter.next();
			if (!clk.equals(clockDomain))
				m_comboModel.addElement(clk);
		}
	}
	/**
	 * Applies only to bus rows with at least two candidates; Multiple is added once and then
	 * selected.
	 */
	private void setNetSpecificClockDomain() {
		if (!isBus() || m_comboModel.getSize() <= 1)
			return;
		int index = m_comboModel.getIndexOf(Multiple);
		if (index < 0)
			m_comboModel.addElement(Multiple);
		m_comboModel.setSelectedItem(Multiple);
	}
	private void removeNetSpecific() {
		int index = m_comboModel.getIndexOf(Multiple);
		if (index >= 0)
			m_comboModel.removeElementAt(index);
	}
	/**
	 * Returns false and leaves the selection unchanged when the clock is not among the candidates.
	 */
	public boolean setSelectedClockDomain(Net clk) {
		int index = m_comboModel.getIndexOf(clk);
		if (index >= 0) {
			m_comboModel.setSelectedItem(clk);
			return true;
		} 
		return false;
	}
	/**
	 * Scans the children's selections: the first non-null one becomes the reference, and any later
	 * child whose selection differs, including null, sets the multiple flag. E.g. A, A, B shows
	 * Multiple; A, A selects A and drops the marker; all null changes nothing.
	 */
	public void updateBusClockDomain() {
		if (!isBus()) return;
		int cnt = getChildrenCount();
		Object selectedItem = null;
		boolean isMultiple = false;
		for (int i = 0; i < cnt; i++) {
			DebugCoresTreeRow row = (DebugCoresTreeRow) getChildAt(i);
			if (selectedItem == null) {
				selectedItem = row.m_comboModel.getSelectedItem();
			} else if (!selectedItem.equals(row.m_comboModel.getSelectedItem())) {
				isMultiple = true;
				break;
			} 
		}
		if (isMultiple) {
			setNetSpecificClockDomain();
		} else if (selectedItem != null) {
			setSelectedClockDomain((Net)selectedItem);
			removeNetSpecific();
		}		
	}
	/**
	 * Returns the name of the first instance on the net whose view name equals the given driver
	 * name, or null when none matches or the name is null.
	 */
	private String getDriverInstanceName(Net net, String name) {
		for (Object o : net.getInstTerminals()) {
			if (o instanceof InstTerm) {
				InstTerm instTerm = (InstTerm) o;
				if (instTerm.getInstance().getViewName().equals(name))
					return instTerm.getInstance().getName();
			}
		}
		return null;
	}
	/**
	 * For a bus under a port, compares the driver instance of each channel from 0 to width minus
	 * 1; otherwise compares the instance of each bit of the bus. The first non-null name is kept,
	 * and any later non-empty different name returns "Multiple" at once. E.g. U1, null, U1 gives
	 * U1; U1, U2 gives Multiple.
	 */
	private String getBusDriverInstance() {
		String dName;
		Netlist netlst = m_design.getNetlist();
		String driverName = null;
		if (m_selectable0 != null) {
			DebugPort port = (DebugPort) m_selectable0;
			int channelWidth = port.getWidth();
			for (int i = 0; i < channelWidth; i++) {
				DebugChannel channel = port.getChannel(i);
				
				Net net = channel.getProbedNet();
				dName = (net != null) ? getDriverInstanceName(net, netlst.getDriverNameForNet(net)) : null;
				
				if (driverName == null) {
					driverName = dName;
				} else if (dName != null && !dName.isEmpty() && !driverName.equals(dName)) {
					return "Multiple";
				} 
			}
		} else {
			AHBus bus = (AHBus) m_selectable;
			AHNetIter iter = bus.createNetBitIter();
			while(iter.hasNext()) {
				AHNet net0 = iter.next();
				if (net0 instanceof Net) {
				    Net net = (Net)net0;
		            dName = getDriverInstanceName(net, netlst.getDriverNameForNet(net));
		            if (driverName == null) {
		                driverName = dName;
		            } else {
		            	if (dName != null && !dName.isEmpty() && !driverName.equals(dName)) {
		            		return "Multiple";
		            	}
		            } 
				}
			}
		}
		return driverName;
	}
}
