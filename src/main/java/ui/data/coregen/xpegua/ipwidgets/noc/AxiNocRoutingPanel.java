/*
 * Shows and edits a routing table of TDEST ranges, one row per master interface of an AXI NoC
 * widget, and keeps it in step with two customizer parameters. The panel first loads rows from
 * MI_TDEST_VALS (AXI masters) and NMI_TDEST_VALS (INI masters) into the shared m_masterInfoList.
 * updateMasterInfo then syncs those rows with the widget's current masters and connections, and
 * setParamValue writes the rows back into the same two parameters. The nested table model reads
 * and edits that same list by row index, and the table picks renderers and editors per cell from
 * it.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.table.editor.HexAddressCellEditor;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

public class AxiNocRoutingPanel extends HPanel {
	private ProjectTab m_projTab;
	private AxiNocWidget m_nocWidget;
	private ArrayList<MasterInfo> m_masterInfoList = new ArrayList<MasterInfo>();

	private RoutingTable m_table;
	private RoutingTableModel m_tableModel;

	/**
	 * Rows come from the stored parameters before the model is built, so the first getRowCount
	 * already sees them; the AXI pass runs first, so its rows come first.
	 */
	public AxiNocRoutingPanel(ProjectTab projectTab, AxiNocWidget nocWidget) {
		super(new BorderLayout());
		String tip = "Routing Table";
		m_projTab = projectTab;
		m_nocWidget = nocWidget;
		m_masterInfoList.clear();

		populateMasterInfoFromParam("MI_TDEST_VALS", "_AXIS");
		populateMasterInfoFromParam("NMI_TDEST_VALS", "_INIS");

		m_tableModel = new RoutingTableModel();
		m_table = new RoutingTable(m_tableModel, PAResourceAtoD.AxiNocRoutingPanel_ROUTING_TABLE);
		m_table.sizeAllColumns();

		HScrollPane scrollPane = new HScrollPane(m_table);
		add(scrollPane);
	}

	/**
	 * Parses a comma-separated parameter of "base high" pairs; each entry's position gives its
	 * master name. For example, "0x0 0x1, ,0x4 0x7" with "_AXIS" gives rows M00_AXIS and M02_AXIS.
	 * An entry that Strings.isValid rejects adds no row but still uses up its index.
	 */
	private void populateMasterInfoFromParam(String paramToRead, String intfType) {
		String values = m_nocWidget.getCustomizerModel().getParamValue(paramToRead);
		String[] masterAddresses = values.split(",");
		if (masterAddresses.length > 0) {
			for (int i = 0; i < masterAddresses.length; i++) {
				String masterAddress = masterAddresses[i].trim();
				if (Strings.isValid(masterAddress)) {
					// Pads to two digits: 3 gives "03" and 9 gives "09", while 10 gives "10".
					String masterIndex = (i > 9) ? Integer.toString(i) : "0" + Integer.toString(i);
					String masterName = "M" + masterIndex + intfType;
					String baseAddress = "";
					String highAddress = "";
					// An entry that does not split into exactly two tokens on single spaces still
					// adds an enabled row, but with empty base and high addresses.
					String[] addresses = masterAddress.split(" ");
					if (addresses.length == 2) {
						baseAddress = addresses[0];
						highAddress = addresses[1];
					}
					Boolean isINI = intfType == "_INIS";
					m_masterInfoList.add(new MasterInfo(masterName, isINI, baseAddress, highAddress, true, true, true));
				}
			}
		}
	}

	/**
	 * Builds one comma-separated slot per interface, in the order given, so a slot's position
	 * matches the index that populateMasterInfoFromParam later parses. A disabled or unknown
	 * master leaves its slot empty. For example, three masters with the second disabled give "0x0
	 * 0x0,,0x2 0x2".
	 */
	private void setParamValueHelper(Vector<NOCBusInterface> masterInterfaces, Boolean isINI) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < masterInterfaces.size(); i++) {
			String masterName = masterInterfaces.get(i).getName();
			MasterInfo masterInfo = m_masterInfoList.stream()
					.filter(e -> e.getMasterName().equals(masterName)).findFirst().orElse(null);
			if (masterInfo != null && masterInfo.isEnabled()) {
				sb.append(masterInfo.getBaseAddress());
				sb.append(" ");
				sb.append(masterInfo.getHighAddress());
			}

			if (i < masterInterfaces.size() - 1) {
				sb.append(",");
			}
		}

		if (!isINI) {
			m_nocWidget.getCustomizerModel().setParamValue("MI_TDEST_VALS", sb.toString());
		} else {
			m_nocWidget.getCustomizerModel().setParamValue("NMI_TDEST_VALS", sb.toString());
		}
	}

	/**
	 * Splits the widget's masters into AXI and INI lists, keeping their relative order, because
	 * each kind goes to its own parameter.
	 */
	public void setParamValue() {
		Vector<NOCBusInterface> allMasterInterfaces = m_nocWidget.getAllMasterInterfaces();
		Vector<NOCBusInterface> axiMasters = new Vector<NOCBusInterface>();
		Vector<NOCBusInterface> iniMasters = new Vector<NOCBusInterface>();

		for (NOCBusInterface busInterface : allMasterInterfaces) {
			if (busInterface.isINI()) {
				iniMasters.add(busInterface);
			} else {
				axiMasters.add(busInterface);
			}
		}

		setParamValueHelper(axiMasters, false);
		setParamValueHelper(iniMasters, true);
	}

	/**
	 * Rebuilds the row list from the widget's current state, then refreshes the table. A master
	 * counts as routed only if it reaches some slave that has more than one connected master. If
	 * no master is routed, every row is dropped.
	 */
	public void updateMasterInfo() {
		HashSet<String> masters = new LinkedHashSet<String>();// master names with order
		Vector<NOCBusInterface> slaveInterfaces = m_nocWidget.getAllSlaveInterfaces();
		for (NOCBusInterface busInterface : slaveInterfaces) {
			HashMap<String, HashMap<String, String>> connectedMastersMap = m_nocWidget
					.getInterfaceConnectionsForSlave(busInterface.getName());
			Set connectedMasters = (connectedMastersMap != null) ? connectedMastersMap.keySet() : null;
			// A slave with one connected master or none adds nothing to the routed set.
			if (connectedMasters != null && connectedMasters.size() > 1) {
				masters.addAll(connectedMasters);
			}
		}

		if (masters.size() > 0) {
			Vector<NOCBusInterface> allMasterInterfaces = m_nocWidget.getAllMasterInterfaces();
			ArrayList<MasterInfo> toBeRemovedMasterInfoList = new ArrayList<MasterInfo>();

			// add the masters in table that are removed from AXI NOC
			for (MasterInfo masterInfo : m_masterInfoList) {
				if (!(allMasterInterfaces.stream().anyMatch(busInterface -> busInterface.getName()
						.equals(masterInfo.getMasterName())))) {
					toBeRemovedMasterInfoList.add(masterInfo);
				}
			}

			// remove master interfaces from table which are removed from AXI NOC
			m_masterInfoList.removeAll(toBeRemovedMasterInfoList);

			// Checked after stale rows are removed but before new ones are added, so only INI rows
			// that already existed decide whether the reset prompt appears.
			boolean hasINIMasters = m_masterInfoList
					.stream()
					.anyMatch(masterInfo -> masterInfo.isINI());

			boolean axiMastersModified = false;

			// Removing or adding an AXI master shifts the INI defaults, since getDefaultAddress
			// offsets INI ids by NUM_MI.
			if (toBeRemovedMasterInfoList.size() > 0 &&
					toBeRemovedMasterInfoList
							.stream()
							.anyMatch(masterInfo -> !masterInfo.isINI())) {
				axiMastersModified = true;
			}

			// add master to m_masterInfoList that are added to AXI-NOC
			for (NOCBusInterface masterInterface : allMasterInterfaces) {
				String masterName = masterInterface.getName();
				if (!(m_masterInfoList.stream()
						.anyMatch(masterInfo -> masterInfo.getMasterName().equals(masterName)))) {
					// add component
					String defaultAddress = getDefaultAddress(masterName, masterInterface.isINI());
					MasterInfo masterInfo = new MasterInfo(masterName,
							masterInterface.isINI(),
							defaultAddress,
							defaultAddress,
							true,
							true,
							true);
					m_masterInfoList.add(masterInfo);
					axiMastersModified = axiMastersModified || !masterInterface.isINI();
				}
			}

			// update component
			for (MasterInfo masterInfo : m_masterInfoList) {
				if (masters.contains(masterInfo.getMasterName())) {
					masterInfo.setEnabled(true);
					if (masterInfo.getBaseAddress().isEmpty()) {
						masterInfo.setBaseAddress(
								getDefaultAddress(masterInfo.getMasterName(), masterInfo.isINI()));
					}
					if (masterInfo.getHighAddress().isEmpty()) {
						masterInfo.setHighAddress(
								getDefaultAddress(masterInfo.getMasterName(), masterInfo.isINI()));
					}
				} else {
					masterInfo.setEnabled(false);
					masterInfo.setBaseAddress("");
					masterInfo.setHighAddress("");
				}
			}

			// Resetting is left to the user because it overwrites INI ranges that may have been
			// edited by hand.
			if (hasINIMasters && axiMastersModified) {
				String message = "Number of master interfaces has been modified. "
						+ "Would you like to reset 'Base TDEST' and 'High TDEST' of INI masters to default?";
				int result = HOptionPane.showConfirmDialog(m_nocWidget, message, "Routing", JOptionPane.YES_NO_OPTION);
				if (result == JOptionPane.YES_OPTION) {
					for (MasterInfo masterInfo : m_masterInfoList) {
						if (masterInfo.isINI()) {
							String defaultAddress = getDefaultAddress(masterInfo.getMasterName(), masterInfo.isINI());
							masterInfo.setBaseAddress(defaultAddress);
							masterInfo.setHighAddress(defaultAddress);
						}
					}
				}
			}
		} else {
			m_masterInfoList.clear();
		}
		// Sorting by name keeps row order stable regardless of the order in which rows were added;
		// the model and renderers index this list directly.
		Collections.sort(m_masterInfoList, new Comparator<MasterInfo>() {
			public int compare(MasterInfo o1, MasterInfo o2) {
				return o1.getMasterName().compareTo(o2.getMasterName());
			}
		});
		m_tableModel.fireTableDataChanged();
		// autoResized runs after the automatic sizing, so its width increase is added on top of
		// the computed widths.
		TableUtils.autoResizeAllColumns(m_table);
		m_table.autoResized();
	}

	/**
	 * Derives a default TDEST from the digits after the leading letter of the part before "_". For
	 * "M03_AXIS" that is 3, giving "0x00000003". For an INI master the NUM_MI parameter is added,
	 * so "M03_INIS" with NUM_MI=4 gives "0x00000007". A name that does not split into exactly two
	 * parts on "_" gets "0x00000000".
	 */
	private String getDefaultAddress(String masterName, Boolean isINI) {
		String[] masterNameArray = masterName.split("_");
		if (masterNameArray.length == 2) {
			String masterId = masterNameArray[0].substring(1);
			int masterIdInt = Integer.parseInt(masterId);
			if (isINI) {
				String num_axi_master = m_nocWidget.getCustomizerModel().getParamValue("NUM_MI");
				int num_axi_master_int = Integer.parseInt(num_axi_master);
				masterIdInt += num_axi_master_int;
			}
			return String.format("0x%08X", masterIdInt);
		}
		return "0x00000000";
	}

	/**
	 * One table row: a master's TDEST range, whether the row is enabled for editing, and per-bound
	 * validity flags that setValueAt sets and the renderers read.
	 */
	private class MasterInfo {
		private String m_masterName;
		private String m_baseAddress;
		private String m_highAddress;
		private boolean m_isEnabled;
		private Boolean m_isBaseAddressValid;
		private Boolean m_isHighAddressValid;
		private Boolean m_isINI;

		public MasterInfo(String masterName, Boolean isINI, String baseAddress, String highAddress, boolean isEnabled,
				boolean isBaseAddressValid, Boolean isHighAddressValid) {
			m_masterName = masterName;
			m_isINI = isINI;
			m_baseAddress = baseAddress;
			m_highAddress = highAddress;
			m_isEnabled = isEnabled;
			m_isBaseAddressValid = isBaseAddressValid;
			m_isHighAddressValid = isHighAddressValid;
		}

		public String getMasterName() {
			return m_masterName;
		}

		public Boolean isINI() {
			return m_isINI;
		}

		public void setMasterName(String masterName) {
			this.m_masterName = masterName;
		}

		public String getBaseAddress() {
			return m_baseAddress;
		}

		public Boolean isBaseAddressValid() {
			return m_isBaseAddressValid;
		}

		public void setBaseAddressValid(Boolean isValid) {
			m_isBaseAddressValid = isValid;
		}

		public void setBaseAddress(String baseAddress) {
			this.m_baseAddress = baseAddress;
		}

		public String getHighAddress() {
			return m_highAddress;
		}

		public Boolean isHighAddressValid() {
			return m_isHighAddressValid;
		}

		public void setHighAddressValid(Boolean isValid) {
			m_isHighAddressValid = isValid;
		}

		public void setHighAddress(String highAddress) {
			this.m_highAddress = highAddress;
		}

		public boolean isEnabled() {
			return m_isEnabled;
		}

		public void setEnabled(boolean isEnabled) {
			this.m_isEnabled = isEnabled;
		}
	}

	/**
	 * Chooses a renderer and an editor per cell from the row's MasterInfo, after mapping view
	 * indices back to model indices.
	 */
	private class RoutingTable extends HTable {
		private RoutingTableModel m_tableModel;

		public RoutingTable(RoutingTableModel tableModel, HResource resource) {
			super(tableModel, resource);
			this.m_tableModel = tableModel;
		}

		/**
		 * A new renderer is built on every call, and it captures this row's MasterInfo. On enabled
		 * rows, an address whose validity flag is false is drawn in red. Disabled rows are drawn
		 * as disabled in every column.
		 */
		public TableCellRenderer getCellRenderer(int row, int column) {
			int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(),
					m_table.convertColumnIndexToModel(column), m_tableModel);
			int actualRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(),
					m_table.convertRowIndexToModel(row), m_tableModel);
			MasterInfo masterInfo = m_masterInfoList.get(actualRow);

			if (masterInfo.isEnabled()) {
				if (actualColumn == RoutingTableModel.BASE_ADDRESS_COL) {
					return new CellHelpers.StringRendererWithIcon() {
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
									column);

							if (!masterInfo.isBaseAddressValid()) {
								c.setForeground(Color.red);
							}

							return c;
						}
					};
				} else if (actualColumn == RoutingTableModel.HIGH_ADDRESS_COL) {
					return new CellHelpers.StringRendererWithIcon() {
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
									column);

							if (!masterInfo.isHighAddressValid()) {
								c.setForeground(Color.red);
							}

							return c;
						}
					};
				} else {
					return new DefaultTableCellRenderer();
				}
			} else {
				return new DefaultTableCellRenderer() {
					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						if (!masterInfo.isEnabled()) {
							setEnabled(false);
						}
						return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					}
				};
			}
		}

		/**
		 * Both address columns get a HexAddressCellEditor; other columns keep the default editor.
		 */
		public TableCellEditor getCellEditor(int row, int column) {
			int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(),
					m_table.convertColumnIndexToModel(column), m_tableModel);
			switch (actualColumn) {
				case RoutingTableModel.BASE_ADDRESS_COL:
				case RoutingTableModel.HIGH_ADDRESS_COL:
					return new HexAddressCellEditor();
			}
			return super.getCellEditor(row, column);
		}

		/**
		 * Adds HIcon.getLargeSize() to the preferred widths of the two address columns, using the
		 * model column constants as view indexes.
		 */
		public void autoResized() {
			TableColumn baseColumn = m_table.getColumnModel().getColumn(RoutingTableModel.BASE_ADDRESS_COL);
			baseColumn.setPreferredWidth(baseColumn.getPreferredWidth() + HIcon.getLargeSize());

			TableColumn highColumn = m_table.getColumnModel().getColumn(RoutingTableModel.HIGH_ADDRESS_COL);
			highColumn.setPreferredWidth(highColumn.getPreferredWidth() + HIcon.getLargeSize());
		}
	};

	/**
	 * Table model that reads m_masterInfoList directly, so callers must fire a change event after
	 * changing the list, as updateMasterInfo does.
	 */
	private class RoutingTableModel extends AbstractTableModel {
		public static final int MASTER_COL = 0;
		public static final int BASE_ADDRESS_COL = 1;
		public static final int HIGH_ADDRESS_COL = 2;

		private ColumnInfoMgr m_colnInfoMgr = new ColumnInfoMgr();

		private RoutingTableModel() {
			addColumnInfo();
		}

		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_COL, String.class, "Master"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(BASE_ADDRESS_COL, String.class, "Base TDEST"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(HIGH_ADDRESS_COL, String.class, "High TDEST"));
		}

		@Override
		public int getRowCount() {
			return m_masterInfoList.size();
		}

		@Override
		public int getColumnCount() {
			return m_colnInfoMgr.getColumnCount();
		}

		public String getColumnName(int col) {
			return m_colnInfoMgr.getColumnName(col);
		}

		public Class getColumnClass(int col) {
			return m_colnInfoMgr.getColumnClass(col);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			MasterInfo masterInfo = m_masterInfoList.get(rowIndex);
			switch (columnIndex) {
				case MASTER_COL:
					return masterInfo.getMasterName();
				case BASE_ADDRESS_COL:
					return masterInfo.getBaseAddress();
				case HIGH_ADDRESS_COL:
					return masterInfo.getHighAddress();
				default:
					return "";
			}
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			MasterInfo masterInfo = m_masterInfoList.get(row);
			switch (column) {
				case BASE_ADDRESS_COL:
					masterInfo.setBaseAddress(aValue.toString());
					masterInfo.setBaseAddressValid(true);
					masterInfo.setHighAddressValid(true);
					if (masterInfo.getBaseAddress().compareTo(masterInfo.getHighAddress()) > 0) {
						masterInfo.setBaseAddressValid(false);
					}
					break;
				case HIGH_ADDRESS_COL:
					masterInfo.setHighAddress(aValue.toString());
					masterInfo.setBaseAddressValid(true);
					masterInfo.setHighAddressValid(true);
					if (masterInfo.getBaseAddress().compareTo(masterInfo.getHighAddress()) > 0) {
						masterInfo.setHighAddressValid(false);
					}
				// The HIGH_ADDRESS_COL case falls through to here, which only returns; other
				// columns are never stored.
				default:
					return;
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			MasterInfo masterInfo = m_masterInfoList.get(rowIndex);
			if (masterInfo.isEnabled()
					&& (columnIndex == BASE_ADDRESS_COL || columnIndex == HIGH_ADDRESS_COL)) {
				return true;
			} else {
				return super.isCellEditable(rowIndex, columnIndex);
			}
		}
	}
}
