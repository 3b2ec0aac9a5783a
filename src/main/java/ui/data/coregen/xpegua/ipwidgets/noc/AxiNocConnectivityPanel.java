/*
 * Shows a grid of the NoC's slave interfaces, one row each, against its master interfaces, DDR
 * ports and HBM pseudo channels, and turns user edits into connection changes on the parent
 * widget. The table model keeps no connection state of its own. Each cell read asks the widget for
 * the slave's connection map, and each write calls the widget's add and remove methods and then
 * its update methods. Master and DDR cells are check boxes, while HBM cells are read-only text
 * that a mouse click cycles through the available ports.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.propeditor.CellHelpers;

/**
 * This panel shows the connectivity between master interfaces and slaves
 * interfaces of a NOC. The Master Interfaces are connected to NoC Slave (SI)
 * Interfaces.
 * 
 */
public class AxiNocConnectivityPanel extends AbstractSearchablePanel {

	private AxiNocWidget m_nocWidget; // Parent Widget
	public HTable m_table;
	/**
	 * Replaced on each rebuildTable; the renderer and tooltip overrides read this field at call
	 * time, so they follow whichever model is current.
	 */
	private LogicalNocConnectivityTableModel m_tableModel;

	public AxiNocConnectivityPanel(HResource resource, AxiNocWidget nocWidget) {
		super(resource);
		m_nocWidget = nocWidget;
		buildTable();
	}

	private void buildTable() {

		// createTable must run first because rebuildTable calls setModel on m_table, which stays
		// null until createTable assigns it.
		createTable();
		rebuildTable();
		/* add search support */
		setSearchPanelShowing(true);
		HScrollPane scrollPane = new HScrollPane(m_table);
		// Each horizontal scroll repaints the whole panel, not only the scrolled viewport.
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				AxiNocConnectivityPanel.this.repaint();
			}
		});
		add(scrollPane);
		m_table.sizeAllColumns();
	}

	/**
	 * A fresh model recomputes the column layout from the widget's current masters, DDR ports and
	 * HBM ports, so call this after those lists change.
	 */
	public void rebuildTable() {
		m_tableModel = new LogicalNocConnectivityTableModel();
		m_table.setModel(m_tableModel);
	}

	private Vector<NOCBusInterface> getMasterBusInterfaces() {
		return m_nocWidget.getAllMasterInterfaces();
	}

	private Vector<NOCBusInterface> getSlaveBusInterfaces() {
		return m_nocWidget.getAllSlaveInterfaces();
	}

	@Override
	public Filterable getFilterable() {
		return m_table;
	}

	/**
	 * Creates the connectivity table; a click on an HBM cell cycles its port.
	 */
	protected HTable createTable() {
		m_table = new HTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "TABLE_COLUMNS";
			};

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {

				// Column 0 keeps the default renderer, HBM columns get centered labels for the
				// port text, and the remaining master and DDR columns render as check boxes.
				if (column == 0)
					return super.createTableColumnCellRenderer(column);

				else if (m_tableModel.isHbmCol(column)) {
					DefaultTableCellRenderer r = new DefaultTableCellRenderer();
					r.setHorizontalAlignment(JLabel.CENTER);
					return r;
				} else {
					return new CellHelpers.BooleanRenderer();
				}
			};

			// Header tooltips for the DDR5 and HBM columns.
			public String getTableHeaderToolTipText(int col) {
				// DDR columns get this tooltip only when the widget has DDR5; otherwise they fall
				// through to null.
				if ((m_tableModel.isMCCol(col)) && m_nocWidget.hasDDR5())
          return "<html>A master can drive a single DDR5 Port in single channel mode<br> and two DDR5 Ports in dual channel mode</html>";
				else if (m_tableModel.isHbmCol(col)) {
					// HBM_START_CHNL is parsed as an int, so a non-numeric value throws
					// NumberFormatException here. The start channel is doubled before adding the
					// column's HBM index; e.g. start channel 4 and HBM index 3 give 11, shown as
					// channel 5, pseudo channel 1.
					String sStartChnl = m_nocWidget.getCustomizerModel().getParamValue("HBM_START_CHNL");
					int nStartChnl = Integer.parseInt(sStartChnl);
					int absPseudoChannel = m_tableModel.getHbmIndex(col) + (2 * nStartChnl) ;
					int channel = absPseudoChannel / 2;
					int pc = absPseudoChannel % 2;
					return "<html>HBM Channel " + Integer.toString(channel) + "<br> Pseudo Channel "
							+ Integer.toString(pc)
							+ "<br> Each HBM channel has 2 pseudo channels, each with 2 ports"
							+ "<br> giving four ports per channel."
							+ "<br> Each pseudo channel has one address aperture" + "</html>";
        }
				return null;
			}
		};

		// Clicks outside any row or column are ignored. The string "next" is what the model's
		// setValueAt treats as a request to cycle an HBM cell; on check box columns it is not a
		// Boolean, so it changes nothing there.
		m_table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				int row = m_table.rowAtPoint(me.getPoint());
				int col = m_table.columnAtPoint(me.getPoint());
				if (row < 0 || col < 0)
					return;
				m_table.getValueAt(row, col).toString();
				m_table.setValueAt("next", row, col);
			}
		});

		return m_table;
	}

	/**
	 * Column order is 0 for the slave description, 1 to M for the master interfaces, then one
	 * column per DDR port, then one per HBM display name. The index helpers below work out a
	 * column's kind from the master and DDR counts on every call.
	 */
	private class LogicalNocConnectivityTableModel extends AbstractTableModel {

		private final int DESCRIPTION_COL = 0;
		private ColumnInfoMgr m_colnInfoMgr;

		public LogicalNocConnectivityTableModel() {
			initColumnInfos();
		}

		/**
		 * Column ids are assigned 0, 1, 2 and so on in display order; master and DDR columns are
		 * Boolean, while the description and HBM columns are String.
		 */
		private void initColumnInfos() {
			m_colnInfoMgr = new ColumnInfoMgr();
			int index = 0;
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, ""));
			for (NOCBusInterface nocBusInterface : getMasterBusInterfaces()) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, Boolean.class, nocBusInterface.getDisplayName()));
			}
			for (String port : m_nocWidget.getDdrPortDisplayNames()) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, Boolean.class, port));
			}
			for (String port : m_nocWidget.getHbmPortConnDisplayNames()) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, port));
			}
		}

		@Override
		public int getRowCount() {
			/*
			 * The rows are drawn from the Slave Interfaces exported by the Noc
			 * 
			 */
			return getSlaveBusInterfaces().size();
		}

		@Override
		public int getColumnCount() {
			return m_colnInfoMgr.getColumnCount();
		}

		@Override
		public String getColumnName(int col) {
			String name = m_colnInfoMgr.getColumnName(col);

			// Only master columns get a header category, taken from the master table and shown in
			// gray under the name when it is non-empty.
			if (col >= 1 && col <= AxiNocConnectivityPanel.this.getMasterBusInterfaces().size()) {
				String cat = m_nocWidget.m_miPanel.m_mi.getCategory(
						m_nocWidget.getAllMasterInterfaces().get(col - 1).getBif());
				if (!cat.isEmpty())
					return "<html>" + name + "<br><center color=\"gray\">" + cat + "</center></html>";
			}
			return name;
		}

		@Override
		public Class getColumnClass(int col) {
			return m_colnInfoMgr.getColumnClass(col);
		}

		public int getColumnId(int col) {
			return m_colnInfoMgr.getColumnId(col);
		}

		public int getColumnNumber(int columnId) {
			return m_colnInfoMgr.getColumn(columnId);
		}

		/**
		 * With 3 masters and 2 DDR ports, columns 4 and 5 give nDdr 0 and 1 and count as DDR
		 * columns; column 6 gives 2 and does not.
		 */
		public boolean isMCCol(int col) {
			int nDdr = col - 1 - getMasterBusInterfaces().size();
			return (nDdr >= 0 && nDdr < m_nocWidget.getDdrPorts().size());
		}

		/**
		 * In the same example, column 6 maps to HBM index 0, while the description, master and DDR
		 * columns give negative values, which is the only thing isHbmCol tests.
		 */
		public int getHbmIndex(int col) {
			return col - 1 - getMasterBusInterfaces().size() - m_nocWidget.getDdrPorts().size();
		}

		public boolean isHbmCol(int col) {
			return getHbmIndex(col) >= 0;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// Row order follows the widget's slave list, which is fetched again on each call.
			NOCBusInterface busInterface = getSlaveBusInterfaces().get(row);

			if (col == DESCRIPTION_COL) {
				String name = busInterface.getDisplayName();
				String cat = m_nocWidget.m_si.getCategory(busInterface.getBif());
				if (cat.isEmpty())
					return name;
				else
					return "<html>" + name + " <span color=\"gray\">" + cat + "</span></html>";
			}

			else if (isHbmCol(col)) {
				// HBM index k covers HBM port list entries 2k and 2k+1, and the even entry is
				// checked first. An even k labels the pair Port 0 and Port 1, an odd k Port 2 and
				// Port 3; e.g. k=3 checks entries 6 and 7 and shows Port 2 or Port 3.
				int hbmPC = getHbmIndex(col);
				int hbmEvenPort = hbmPC * 2;
				String evenPortName = m_nocWidget.getHbmPorts().get(hbmEvenPort);
				if (m_nocWidget.getInterfaceConnectionsForSlave(busInterface.getName()).containsKey(evenPortName)) {
					if (hbmPC % 2 == 0)
						return "<html><span color=\"green\">Port 0</span></html>";
					else
						return "<html><span color=\"green\">Port 2</span></html>";
				}
				String oddPortName = m_nocWidget.getHbmPorts().get(hbmEvenPort+1);
				if (m_nocWidget.getInterfaceConnectionsForSlave(busInterface.getName()).containsKey(oddPortName)) {
					if (hbmPC % 2 == 0)
						return "<html><span color=\"blue\">Port 1</span></html>";
					else
						return "<html><span color=\"blue\">Port 3</span></html>";
				}
				// Neither port of the pair is connected to this slave.
				return "-";

			}

			else {

				String miName;
				Vector<NOCBusInterface> bifs = getMasterBusInterfaces();

				// Columns past the masters index into the DDR port list; e.g. with 3 masters,
				// column 5 reads DDR port 1.
				int nBIF = col - 1;
				if (nBIF < bifs.size())
					miName = getMasterBusInterfaces().get(nBIF).getName();
				else {
					int nDDR = nBIF - bifs.size();
					miName = m_nocWidget.getDdrPorts().get(nDDR);
				}
				// The cell is true when the slave's connection map has a key for that master or
				// DDR port name.
				return m_nocWidget.getInterfaceConnectionsForSlave(busInterface.getName()).containsKey(miName);
			}
		}

		@Override
		public boolean isCellEditable(int row, int col) {

			/* Cannot Edit the leftmost column showing the description */
			if (col == DESCRIPTION_COL)
				return false;

			else if (isHbmCol(col))
				return false;

			NOCBusInterface busInterface = getSlaveBusInterfaces().get(row);
			return true;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			switch (columnIndex) {
			case DESCRIPTION_COL:
				break;
			default:
				
				// A "next" write on an HBM column steps the slave from unconnected to the even
				// port, then to the odd port, then back to unconnected. The even-to-odd step
				// removes the even connection before adding the odd one, so the slave never holds
				// both.
				if(isHbmCol(columnIndex) && aValue.equals("next")) {
					 NOCBusInterface slaveIntf = getSlaveBusInterfaces().get(rowIndex);
						int hbmPC = getHbmIndex(columnIndex);
						int hbmEvenPort = hbmPC * 2;
						String evenPortName = m_nocWidget.getHbmPorts().get(hbmEvenPort);
						String oddPortName = m_nocWidget.getHbmPorts().get(hbmEvenPort+1);

						Boolean isEven = m_nocWidget.getInterfaceConnectionsForSlave(slaveIntf.getName()).containsKey(evenPortName);
						Boolean isOdd = m_nocWidget.getInterfaceConnectionsForSlave(slaveIntf.getName()).containsKey(oddPortName);
						
						if (isEven) {
							m_nocWidget.removeSlaveConnection(slaveIntf.getName(), evenPortName);
							m_nocWidget.addAndUpdateSlaveConnection(slaveIntf.getName(), oddPortName, slaveIntf.isINI() , false);
						} else if (isOdd) {
							m_nocWidget.removeSlaveConnection(slaveIntf.getName(), oddPortName);
						} else {
							m_nocWidget.addAndUpdateSlaveConnection(slaveIntf.getName(), evenPortName, slaveIntf.isINI() , false);
						}
						
						// This path refreshes only this slave's connections and does not call
						// postUpdateConnections, unlike the Boolean path below.
						m_nocWidget.updateSlaveConnections(slaveIntf.getName(), true);
						
				} else if (aValue != null && aValue instanceof Boolean) {
				
				String miName;
				NOCBusInterface slaveIntf = getSlaveBusInterfaces().get(rowIndex);
				String master_cat = null;

				Vector<NOCBusInterface> bifs = getMasterBusInterfaces();

				// Column 1 gives nBIF 0. Below the master count nBIF picks a master, and only a
				// master sets miINI, the virtual address flag and the category; DDR or HBM ports
				// keep false, false and null.
				int nBIF = columnIndex - 1;
				boolean miINI = false;
				boolean isVirtualAddress = false;
				if (nBIF < bifs.size()) {
					NOCBusInterface mi = getMasterBusInterfaces().get(nBIF);
					miINI = mi.isINI();
					miName = mi.getName();
					isVirtualAddress = m_nocWidget.isVirtualAddress(mi.getBif());
					master_cat = m_nocWidget.getBusIntfCategory(miName);
				} else {
					int nDDR = nBIF - bifs.size();
					if (nDDR < m_nocWidget.getDdrPorts().size()) {
						miName = m_nocWidget.getDdrPorts().get(nDDR);
					} else {
						miName = m_nocWidget.getHbmPorts().get(nDDR-m_nocWidget.getDdrPorts().size());
					}
				}

				boolean isSelected = ((Boolean) aValue).booleanValue();

				if (isSelected) {
					// Without DDR5 dual channel, a slave connects to only one DDR port:
					// drop the connections to the other DDR ports.
					if ((m_nocWidget.getDdrPorts().contains(miName)) && !m_nocWidget.hasDDR5DualChannel()) {
						for (String otherPort : m_nocWidget.getDdrPorts() ) {
							if (!otherPort.equals(miName)) {
								m_nocWidget.removeSlaveConnection(slaveIntf.getName(), otherPort);
							}
						}
					}

					// With DDR5 dual channel, also connect the first other DDR port.
					if ((m_nocWidget.getDdrPorts().contains(miName)) && m_nocWidget.hasDDR5DualChannel()) {
						for (String otherPort : m_nocWidget.getDdrPorts() )
						{
							if (!otherPort.equals(miName)) {
								m_nocWidget.addSlaveConnection(slaveIntf.getName(), otherPort, slaveIntf.isINI(), false);
								break;
							}
						}
					}

					// Connecting to a virtual port drops all other connections of the slave;
					// connecting to any other port drops the connections to virtual ports.
					if (isVirtualAddress) {
						// These removals run before the new connection is added at the end, so the
						// slave ends up connected only to the virtual master.
						m_nocWidget.removeAllConnectionsFrom(slaveIntf.getName());
					} else {
						for (NOCBusInterface master : bifs) {
							// If we are NOT connecting to a virtual address and the current port IS, remove it.
							if (m_nocWidget.isVirtualAddress(master.getBif())) {
								m_nocWidget.removeSlaveConnection(slaveIntf.getName(), master.getName());
							}
						}
					}

					// The fanout rules apply only to streaming NoCs that have more than one
					// master.
					if (m_nocWidget.isStreaming() && m_nocWidget.getAllMasterInterfaces().size() > 1) {
						// Only PL, PL_HBM, DPU, CDX and HNIC slaves (non-INI) may fan out to
						// several masters; any other slave keeps a single connection.
						boolean singleFanout = false;
						String s_cat = m_nocWidget.m_si.getCategory(slaveIntf.getBif());

						m_nocWidget.getCustomizerModel().getParamValue("ENABLE_FANOUT");
						// The category comparison ignores case, and any INI slave is single-fanout
						// whatever its category.
						if (slaveIntf.isINI() || (!s_cat.equalsIgnoreCase("pl") && !s_cat.equalsIgnoreCase("pl_hbm")
								&& !s_cat.equalsIgnoreCase("dpu") && !s_cat.equalsIgnoreCase("cdx")
								&& !s_cat.equalsIgnoreCase("hnic")))
							singleFanout = true;

						// A single-fanout slave loses all its connections here, so the add at the
						// end leaves exactly one.
						if (singleFanout) {
							m_nocWidget.removeAllConnectionsFrom(slaveIntf.getName());
						}

						// If PL,DPU,HNIC,CDX, remove a DPU,CDX or HNIC master that is
						// already connected
						if (singleFanout == false) {
							// Figure out max fanout limit already connected to this slave S
							int MAX_STREAMING_FANOUT = 16;
							HashMap<String, HashMap<String, String>> interfaceConnections = m_nocWidget
									.getInterfaceConnectionsForSlave(slaveIntf.getName());
							// The count is taken after the earlier removals in this call. With 16
							// or more connections already present, the new one is refused and the
							// method returns before both the add and the update calls.
							if (interfaceConnections.size() >= MAX_STREAMING_FANOUT) {
								JOptionPane.showMessageDialog(null,
										"The maximum NoC fanout is " + MAX_STREAMING_FANOUT + " for AXI streams",
										"NoC", JOptionPane.INFORMATION_MESSAGE);
								// Undo what was just typed in
								m_nocWidget.removeSlaveConnection(slaveIntf.getName(), miName);
								return;
							}

							// If the new master is CDX/DPU/HNIC
							if (master_cat != null && (master_cat.equalsIgnoreCase("dpu")
									|| master_cat.equalsIgnoreCase("cdx") || master_cat.equalsIgnoreCase("hnic"))) {
								// For a DPU, CDX or HNIC master, only the first connected master
								// of the same category is removed, so the new master takes its
								// place.
								for (Map.Entry<String, HashMap<String, String>> entry : interfaceConnections.entrySet()) {
									String m_name = entry.getKey();
									String tmp_cat = m_nocWidget.getBusIntfCategory(m_name);
									if (tmp_cat.equalsIgnoreCase(master_cat)) {
										// Remove this master from this slave's connections
										m_nocWidget.removeSlaveConnection(slaveIntf.getName(), m_name);
										break;
									}
								}
							}
						}
					}
					
					// The returned connection string is stored in the slave's CONNECTIONS bus
					// parameter, and the unselect branch below does the same with the value that
					// removeSlaveConnection returns.
					String connStr = m_nocWidget.addAndUpdateSlaveConnection(slaveIntf.getName(), miName,
							slaveIntf.isINI(), miINI);
					slaveIntf.setBusParameterValue("CONNECTIONS", connStr);
				} else {
					String connStr = m_nocWidget.removeSlaveConnection(slaveIntf.getName(), miName);
					slaveIntf.setBusParameterValue("CONNECTIONS", connStr);
					// With DDR5 dual channel, also disconnect the first other DDR port.
					if (m_nocWidget.getDdrPorts().contains(miName) && m_nocWidget.hasDDR5DualChannel() ) {
						for (String otherPort : m_nocWidget.getDdrPorts() ) {
							if (!otherPort.equals(miName)) {
								m_nocWidget.removeSlaveConnection(slaveIntf.getName(), otherPort);
								break;
							}
						}
					}
				}

				// Both update calls run after either the add or the remove, with the per-slave
				// refresh first.
				m_nocWidget.updateSlaveConnections(slaveIntf.getName(), true);
				m_nocWidget.postUpdateConnections();
			}
			break;
		}

	}
  }

}
