/*
 * Lets a user pair logical ports from a bus interface's abstraction definition with physical ports
 * of an IP component, and holds those pairs in an inner MappedPortsTable. updateFromCore reads the
 * bus interface named through setBusInterfaceName, builds filterable models for both lists, loads
 * into the table the existing port maps that pass a direction check, and removes the failing ones
 * from the bus interface. The map and un-map buttons edit only the table; transition later writes
 * the table back into the bus interface's port maps by updating, adding and removing entries.
 * Renderers, list filters and button enablement all read the same table through isPortMapped, and
 * they read the current logical selection through directionMatchesSelectedLogicalPort, so the
 * lists are refreshed after every mapping or selection change. setBusInterfaceName and then
 * updateFromCore must run before anything that touches the list models or m_busInterface.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.list.AbstractListFilter;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPort;
import ui.data.coregen.PortMap;
import ui.data.coregen.RepoBusAbs;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PortMapProperties;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.BusInterfaceUtils.PresenceEnum;
import ui.dlg.packager.utils.PackagerEnums.DirectionEnum;
import ui.dlg.packager.utils.PackagerEnums.InterfaceModeEnum;
import ui.dlg.packager.widgets.datamodels.LogicalPortListModel;
import ui.dlg.packager.widgets.datamodels.PhysicalPortListModel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

public class InterfacePortMappingPanel extends HPanel {

	/**
	 * Taken from the active project at construction and used only to resolve the abstraction
	 * definition from the bus interface's abstraction VLNV key.
	 */
	private final IPMgr m_ipMgr;
	/**
	 * Key passed to component.getBusInterface; must be set before updateFromCore or transition,
	 * and transition returns early when Strings.isValid rejects it.
	 */
	private String m_busInterfaceName;

	/**
	 * Both list models are null until the first updateFromCore, which replaces them with new
	 * FilterableListModel wrappers on every call; initModels then attaches the filters to those
	 * new instances.
	 */
	private FilterableListModel m_physicalListModel;
	private FilterableListModel m_logicalListModel;
	private RepoBusAbs m_absDefinition;
	private BusInterface m_busInterface;

	/**
	 * Abstraction definition recorded at the end of the last updateFromCore and compared by name
	 * to detect a changed abstraction; it is null before the first load, so the first load never
	 * clears mappings.
	 */
	private RepoBusAbs m_prevAbsDefinition = null;

	private JideSplitPane m_splitPane;
	private HList m_physicalList;
	private HList m_logicalList;
	private JPanel m_listOptions;
	private HCheckBox m_filterPhysicalCheckBox;
	private HCheckBox m_hideMappedPorts;
	private HButton m_mapButton;
	private HJideButton m_unMapButton;
	private HJideButton m_unMapAllButton;
	private HToolBar m_toolBar;
	private HToolBar m_logicalToolBar;
	private HToolBar m_physicalToolBar;

	private MappedPortsTable m_mappedPortsTable;
	/**
	 * Logical port name to port object for the logical ports loaded by initRows, cleared together
	 * with the table in clearTable; lookups for names that were not loaded return null, and
	 * getSelectedPort passes that null on.
	 */
	private HashMap<String, AbstractionDefinitionPortsPort> m_nameToObjectMap;

	/**
	 * initComponents must run first because initLists configures the lists and table that it
	 * creates; m_ipMgr is assigned last, so neither init step may use it.
	 */
	public InterfacePortMappingPanel() {
		initComponents();
		initLists();

		m_ipMgr = PAUtils.getActiveProject().getIPMgr();
	}

	/**
	 * Only stores the name; nothing is reloaded until updateFromCore is called.
	 */
	public void setBusInterfaceName(String busInterfaceName) {
		m_busInterfaceName = busInterfaceName;
	}

	private void initLists() {

		// Set selection mode
		m_logicalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_physicalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Logical ports are drawn with their name and an icon that shows their direction for the
		// interface mode, with a badge for mapped or required state.
		m_logicalList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				JLabel superValue = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);

				// Before a bus interface is loaded there is no mode to choose directions from, so
				// the default rendering is kept.
				if (m_busInterface == null || value == null || !Strings.isValid(value)) {
					return superValue;
				}

				AbstractionDefinitionPortsPort selectedLogicalPort = (AbstractionDefinitionPortsPort) value;
				if (selectedLogicalPort == null) {
					return superValue;
				}

				superValue.setText(selectedLogicalPort.getName());

				// Decide which direction to use based on the BusInterfaceModeEnum
				InterfaceModeEnum interfaceModeEnum = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
				PresenceEnum presenceEnum = null;
				DirectionEnum directionEnum = null;
				switch (interfaceModeEnum) {
					case MASTER:
					case MIRROREDMASTER: {
						presenceEnum = PresenceEnum.getEnum(selectedLogicalPort.getMasterPresence());
						directionEnum = DirectionEnum.getEnum(selectedLogicalPort.getMasterDirection());
						break;
					}
					case SLAVE:
					case MIRROREDSLAVE: {
						presenceEnum = PresenceEnum.getEnum(selectedLogicalPort.getSlavePresence());
						directionEnum = DirectionEnum.getEnum(selectedLogicalPort.getSlaveDirection());
						break;
					}
					case MONITOR: {
						presenceEnum = PresenceEnum.getEnum(selectedLogicalPort.getMonitorPresence());
						directionEnum = DirectionEnum.getEnum(selectedLogicalPort.getMonitorDirection());
						break;
					}
					default:
						break;
				}

				ImageIcon portIcon = null;
				// Any direction outside IN, OUT and INOUT falls to the generic interface icon; a
				// null direction leaves portIcon null.
				if (directionEnum != null) {
					switch (directionEnum) {
						case IN: {
							portIcon = HIcon.PORT_INPUT.getSmallIcon();
							break;
						}
						case OUT: {
							portIcon = HIcon.PORT_OUTPUT.getSmallIcon();
							break;
						}
						case INOUT: {
							portIcon = HIcon.PORT_INOUT.getSmallIcon();
							break;
						}
						default:
							portIcon = HIcon.PORT_INTERFACE.getSmallIcon();
							break;
					}
				}

				// If the presence or direction text did not resolve to an enum, the label keeps
				// its default look with no icon.
				if (presenceEnum == null || portIcon == null) {
					return superValue;
				}

				// A mapped port gets the green check even when it is required, so the warning only
				// marks required ports that are still unmapped; an optional unmapped port keeps
				// the plain direction icon.
				boolean isPortMapped = getMappedPortsTable().isPortMapped(selectedLogicalPort.getName());
				if (isPortMapped) {
					superValue.setIcon(createOverlaidImage(portIcon, HIcon.CHECKMARK_GREEN.getSmallIcon()));
				} else if (presenceEnum == PresenceEnum.REQUIRED) {
					superValue.setIcon(createOverlaidImage(portIcon, HIcon.WARNING.getSmallIcon()));
				} else {
					superValue.setIcon(portIcon);
				}

				return superValue;
			}
		});

		// Physical ports are drawn with a direction icon, a green check when mapped, and a greyed,
		// disabled look when their direction does not suit the selected logical port.
		m_physicalList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				JLabel superValue = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
				if (value == null) {
					return superValue;
				}

				IPPort port = (IPPort) value;

				superValue.setText(port.getName());

				ImageIcon portIcon = null;

				// Unlike the logical renderer, every physical port gets an icon, because anything
				// other than IN, OUT or INOUT falls back to the interface icon.
				DirectionEnum direction = DirectionEnum.getEnum(port.getDirection());
				if (direction == DirectionEnum.IN) {
					portIcon = HIcon.PORT_INPUT.getSmallIcon();
				} else if (direction == DirectionEnum.OUT) {
					portIcon = HIcon.PORT_OUTPUT.getSmallIcon();
				} else if (direction == DirectionEnum.INOUT) {
					portIcon = HIcon.PORT_INOUT.getSmallIcon();
				} else {
					portIcon = HIcon.PORT_INTERFACE.getSmallIcon();
				}

				boolean isPortMapped = getMappedPortsTable().isPortMapped(port.getName());
				if (isPortMapped && portIcon != null) {
					superValue.setIcon(createOverlaidImage(portIcon, HIcon.CHECKMARK_GREEN.getSmallIcon()));
				} else if (portIcon != null) {
					superValue.setIcon(portIcon);
				}

				// Only the appearance changes here; updateMapButtonEnablement applies the same
				// direction check to decide whether mapping is allowed.
				boolean directionMatches = directionMatchesSelectedLogicalPort(port);
				superValue.setForeground(directionMatches ?
														HColorUtils.getLabelForegroundColor(Color.BLACK) : Color.GRAY);
				superValue.setEnabled(directionMatches);

				return superValue;
			}
		});

		// The physical list's direction filter and its renderer both depend on the logical
		// selection, so a logical selection change re-runs the physical filters and repaints that
		// list.
		ListSelectionListener listSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Refresh fields
				m_physicalListModel.refresh();
				m_physicalList.updateUI();

				updateMapButtonEnablement();
			}
		};

		m_logicalList.getSelectionModel().addListSelectionListener(listSelectionListener);

		// A physical selection affects only whether Map Ports is enabled, so the physical list's
		// filters are not re-run.
		ListSelectionListener listSelectionListenerMap = new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateMapButtonEnablement();
			}
		};

		m_physicalList.getSelectionModel().addListSelectionListener(listSelectionListenerMap);

		// At construction nothing is selected, so this leaves the map button disabled.
		updateMapButtonEnablement();
	}

	/**
	 * Resolves the selected list entry back through m_nameToObjectMap by name; a name that
	 * initRows did not load returns null, just as an empty selection does.
	 */
	public AbstractionDefinitionPortsPort getSelectedPort() {
		if (!m_logicalList.getSelectionModel().isSelectionEmpty() && m_logicalList.getSelectedValue() != null) {
			String portName = ((AbstractionDefinitionPortsPort) m_logicalList.getSelectedValue()).getName();
			return m_nameToObjectMap.get(portName);
		}
		return null;
	}

	/**
	 * Recomputes whether Map Ports can pair the current logical and physical selections, using the
	 * table's current mapping.
	 */
	private void updateMapButtonEnablement() {

		AbstractionDefinitionPortsPort selectedLogicalPort = getSelectedPort();
		IPPort selectedPhysicalPort = (IPPort) m_physicalList.getSelectedValue();

		// A missing selection becomes an empty name, so the isPortMapped lookups still run and the
		// empty check below disables the button.
		String selectedLogicalPortName = selectedLogicalPort != null ? selectedLogicalPort.getName() : "";
		boolean logicalPortAlreadyMapped = getMappedPortsTable().isPortMapped(selectedLogicalPortName);
		String selectedPhysicalPortName = selectedPhysicalPort != null ? selectedPhysicalPort.getName() : "";
		boolean physicalPortAlreadyMapped = getMappedPortsTable().isPortMapped(selectedPhysicalPortName);
		boolean directionMatches = directionMatchesSelectedLogicalPort(selectedPhysicalPort);

		if (Strings.isEmpty(selectedLogicalPortName) || Strings.isEmpty(selectedPhysicalPortName)) {
			m_mapButton.setEnabled(false);
		} else {
			// Enabled when the logical port is already mapped or the directions match, and the
			// physical port is free or is already this logical port's partner (compared ignoring
			// case). Example: clk mapped to sys_clk and sys_clk selected gives enabled; clk
			// unmapped and a physical port already used by rst gives disabled.
			m_mapButton.setEnabled((logicalPortAlreadyMapped || directionMatches) &&
																	(!physicalPortAlreadyMapped || (logicalPortAlreadyMapped &&
																	selectedPhysicalPortName.equalsIgnoreCase(
																	getMappedPortsTable().getPortMapping().get(selectedLogicalPortName)))));
		}
	}

	/**
	 * Returns false only when both directions resolve, they differ, and the physical side is not
	 * an INOUT serving an IN or OUT logical port; every missing or unresolved input counts as a
	 * match.
	 */
	private boolean directionMatchesSelectedLogicalPort(IPPort port) {
		if (m_busInterface == null) {
			return true;
		}

		// An empty physical direction, a direction text with no enum, or no logical selection all
		// fall through to true, so such ports are never greyed out or filtered.
		if (port != null && !port.getDirection().isEmpty()) {
			DirectionEnum physicalEnum = DirectionEnum.getEnum(port.getDirection());
			if (physicalEnum == null) {
				return true;
			}

			AbstractionDefinitionPortsPort selectedLogicalPort = getSelectedPort();
			if (selectedLogicalPort == null) {
				return true;
			}

			// Decide which direction to use based on the BusInterfaceModeEnum
			DirectionEnum logicalEnum = null;
			InterfaceModeEnum interfaceModeEnum = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
			// Mirrored modes invert the direction read from the abstraction. Example: in
			// MIRROREDMASTER a master direction of OUT becomes IN, so a physical IN matches, a
			// physical OUT does not, and a physical INOUT is still accepted.
			switch (interfaceModeEnum) {
				case MASTER: {
					logicalEnum = DirectionEnum.getEnum(selectedLogicalPort.getMasterDirection());
					break;
				}
				case MIRROREDMASTER: {
					DirectionEnum masterEnum = DirectionEnum.getEnum(selectedLogicalPort.getMasterDirection());
					logicalEnum = masterEnum != null ? masterEnum.getInverseDirection() : null;
					break;
				}
				case SLAVE: {
					logicalEnum = DirectionEnum.getEnum(selectedLogicalPort.getSlaveDirection());
					break;
				}
				case MIRROREDSLAVE: {
					DirectionEnum slaveEnum = DirectionEnum.getEnum(selectedLogicalPort.getSlaveDirection());
					logicalEnum = slaveEnum != null ? slaveEnum.getInverseDirection() : null;
					break;
				}
				case MONITOR: {
					logicalEnum = DirectionEnum.getEnum(selectedLogicalPort.getMonitorDirection());
					break;
				}
				default:
					break;
			}

			// Example: logical IN with physical INOUT returns true, logical IN with physical OUT
			// returns false, and an equal pair or an unresolved logical direction reaches the else
			// branch and returns true.
			if (logicalEnum != null && logicalEnum != physicalEnum) {
				return (physicalEnum == DirectionEnum.INOUT &&
																(logicalEnum == DirectionEnum.IN ||
																logicalEnum == DirectionEnum.OUT));
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * Builds a new ARGB image the size of the larger icon, draws the background at the origin, and
	 * scales the overlay into the bottom-right corner.
	 */
	private ImageIcon createOverlaidImage(ImageIcon background, ImageIcon overlay) {
		int w = Math.max(background.getIconWidth(), overlay.getIconWidth());
		int h = Math.max(background.getIconHeight(), overlay.getIconHeight());
		BufferedImage combined = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = combined.getGraphics();
		g.drawImage(background.getImage(), 0, 0, null);
		// The overlay region (0,0)-(w,h) is drawn into the 9 by 9 box ending at (w,h). Example:
		// two 16 by 16 icons give w = h = 16, so the overlay is squeezed into the box from (7,7)
		// to (16,16).
		g.drawImage(overlay.getImage(), w - 9, h - 9, w, h, 0, 0, w, h, null);
		ImageIcon ii = new ImageIcon(combined);
		return ii;
	}

	/**
	 * Attaches three filters to each freshly created list model; a filter returning true hides
	 * that entry, and an entry is shown only if no filter hides it.
	 */
	private void initModels() {

		////////////////////////// LOGICAL LIST FILTERS //////////////////////

		// Mapped ports
		m_logicalListModel.addFilter(new AbstractTableFilter("Mapped") {

			// With Hide Mapped Ports checked, hides logical ports that have a non-empty physical
			// partner in the table; otherwise it hides nothing.
			@Override
			public boolean isValueFiltered(Object value) {
				if (m_hideMappedPorts.isSelected()) {
					if (value instanceof AbstractionDefinitionPortsPort) {

						AbstractionDefinitionPortsPort valueToFilter;
						valueToFilter = (AbstractionDefinitionPortsPort) value;
						return getMappedPortsTable().isPortMapped(valueToFilter.getName());
					}
				}
				return false;
			}
		});

		// Valid Directions
		m_logicalListModel.addFilter(new AbstractTableFilter("Valid Direction") {

			// Hides logical ports whose presence for the current interface mode is ILLEGAL;
			// m_busInterface is always set here because the models exist only after updateFromCore
			// has loaded it.
			@Override
			public boolean isValueFiltered(Object value) {
				// Decide which presence to use based on the BusInterfaceModeEnum
				if (value != null && Strings.isValid(value)) {
					AbstractionDefinitionPortsPort selectedLogicalPort = (AbstractionDefinitionPortsPort) value;
					if (selectedLogicalPort == null) {
						return true;
					}

					PresenceEnum logicalEnum = null;
					InterfaceModeEnum interfaceModeEnum = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
					switch (interfaceModeEnum) {
						case MASTER:
						case MIRROREDMASTER: {
							logicalEnum = PresenceEnum.getEnum(selectedLogicalPort.getMasterPresence());
							break;
						}
						case SLAVE:
						case MIRROREDSLAVE: {
							logicalEnum = PresenceEnum.getEnum(selectedLogicalPort.getSlavePresence());
							break;
						}
						case MONITOR: {
							logicalEnum = PresenceEnum.getEnum(selectedLogicalPort.getMonitorPresence());
							break;
						}
						default:
							break;
					}
					return logicalEnum == PresenceEnum.ILLEGAL;
				}
				return false;
			}
		});

		// Search text filter
		m_logicalListModel.addFilter(new AbstractTableFilter("Search Logical Filter") {

			// Case-insensitive substring match on the port name against the search field. Example:
			// the text CLK keeps sys_clk and hides rst, and an empty search field hides nothing.
			@Override
			public boolean isValueFiltered(Object value) {
				if (value != null && Strings.isValid(value)) {
					if (Strings.isValid(m_logicalList.getFilterField().getText())) {
						if (value instanceof AbstractionDefinitionPortsPort) {

							AbstractionDefinitionPortsPort valueToFilter;
							valueToFilter = (AbstractionDefinitionPortsPort) value;
							return !valueToFilter.getName().toLowerCase().
							contains(m_logicalList.getFilterField().getText().toLowerCase());
						}
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		});

		// Filters have no effect until this is switched on, so it must follow the addFilter calls.
		m_logicalListModel.setFiltersApplied(true);

		////////////////////////// PHYSICAL LIST FILTERS //////////////////////

		// Mapped ports
		m_physicalListModel.addFilter(new AbstractListFilter("Mapped") {

			// Same rule as the logical Mapped filter, applied to physical names, which
			// isPortMapped finds in the table's physical column.
			@Override
			public boolean isValueFiltered(Object value) {
				if (m_hideMappedPorts.isSelected()) {

					if (value instanceof IPPort) {
						IPPort valueToFilter;
						valueToFilter = (IPPort) value;
						return getMappedPortsTable().isPortMapped(valueToFilter.getName());
					}
				}
				return false;
			}
		});

		// Filter physical port direction which do not match logical direction
		m_physicalListModel.addFilter(new AbstractListFilter("Filter") {
			// Active only while the incompatible-port check box is selected, and it depends on the
			// current logical selection, so the physical model must be refreshed whenever that
			// selection changes.
			@Override
			public boolean isValueFiltered(Object value) {

				if (m_filterPhysicalCheckBox.isSelected()) {

					IPPort port;
					if (value instanceof IPPort) {
						port = (IPPort) value;
						return !directionMatchesSelectedLogicalPort(port);
					}
				}
				return false;
			}
		});

		// Search text filter
		m_physicalListModel.addFilter(new AbstractTableFilter("Search Physical Filter") {

			// Same case-insensitive name match as the logical search filter, driven by the
			// physical list's own search field.
			@Override
			public boolean isValueFiltered(Object value) {
				if (value != null && Strings.isValid(value)) {
					if (Strings.isValid(m_physicalList.getFilterField().getText())) {
						if (value instanceof IPPort) {

							IPPort valueToFilter;
							valueToFilter = (IPPort) value;
							return !valueToFilter.getName().toLowerCase().
							contains(m_physicalList.getFilterField().getText().toLowerCase());
						}
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		});

		// Enables the physical filters after they are all added, as for the logical model.
		m_physicalListModel.setFiltersApplied(true);
	}

	/**
	 * Reloads the panel from the component. It resolves the bus interface and its abstraction,
	 * keeps the logical ports that are not ILLEGAL for the mode, replaces both list models,
	 * rebuilds the table from the existing port maps, and clears every mapping if the abstraction
	 * name changed since the last call. A null component or an unknown bus interface leaves the
	 * panel as it was, apart from the cleared selections.
	 */
	public void updateFromCore(IPComponentDefinition component, boolean isModeChanged) {

		if (component == null) {
			return;
		}

		// Selections are dropped first so that no selected index is carried over into the models
		// replaced below.
		m_physicalList.clearSelection();
		m_logicalList.clearSelection();

		m_busInterface = component.getBusInterface(m_busInterfaceName);
		if (m_busInterface == null) {
			return;
		}

		// If no abstraction is found for the key, the logical list is empty and only physical
		// ports appear.
		m_absDefinition = m_ipMgr.findBusAbs(m_busInterface.getAbstractionTypeVlnv().getKey());
		ArrayList<AbstractionDefinitionPortsPort> logicalPorts = m_absDefinition == null ? new ArrayList() : BusInterfaceUtils.getAllLogicalPorts(m_absDefinition);
		ArrayList<AbstractionDefinitionPortsPort> validPorts = new ArrayList();
		PresenceEnum presenceEnum;
		InterfaceModeEnum interfaceMode = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
		// Only add ports which are valid (not ILLEGAL)
		for (AbstractionDefinitionPortsPort logicalPort : logicalPorts) {
			// Reset for every port, so a mode outside the switch leaves null and the port is
			// skipped rather than reusing the previous port's presence.
			presenceEnum = null;
			switch (interfaceMode) {
				case MASTER:
				case MIRROREDMASTER: {
					// Get presence for master
					presenceEnum = PresenceEnum.getEnum(logicalPort.getMasterPresence());
					break;
				}
				case SLAVE:
				case MIRROREDSLAVE: {
					// Get presence for slave
					presenceEnum = PresenceEnum.getEnum(logicalPort.getSlavePresence());
					break;
				}
				case MONITOR: {
					presenceEnum = PresenceEnum.getEnum(logicalPort.getMonitorPresence());
					break;
				}
				default:
					break;
			}
			// Only add if not ILLEGAL
			if (presenceEnum != null && presenceEnum != PresenceEnum.ILLEGAL) {
				validPorts.add(logicalPort);
			}
		}

		// The physical model wraps every port of the component; only the logical side is
		// pre-filtered by presence.
		m_physicalListModel = new FilterableListModel(new PhysicalPortListModel(component.getAllPort()));
		m_logicalListModel = new FilterableListModel(new LogicalPortListModel(validPorts));

		m_logicalList.setModel(m_logicalListModel);
		m_logicalList.updateUI();
		m_physicalList.setModel(m_physicalListModel);
		m_physicalList.updateUI();

		// initRows fills m_nameToObjectMap, and initPortMaps below looks logical ports up in it,
		// so this must come first; the physical model must also already be set on m_physicalList,
		// because getPhysicalPort reads that list's elements.
		m_mappedPortsTable.initRows(validPorts);

		// Filters are attached to the models created just above; the old models and their filters
		// are dropped.
		initModels();

		// Re-runs the logical filters when the search text changes.
		m_logicalList.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ("searchText".equals(evt.getPropertyName())) {
					// The listener detaches itself while the model is refreshed and reset, so a
					// searchText event raised during that work cannot re-enter it; it then
					// reattaches.
					m_logicalList.getFilterField().removePropertyChangeListener(this);
					m_logicalListModel.refresh();
					m_logicalList.setModel(m_logicalListModel);
					m_logicalList.updateUI();
					m_logicalList.getFilterField().addPropertyChangeListener(this);
				}
			}
		});

		m_physicalList.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ("searchText".equals(evt.getPropertyName())) {
					m_physicalList.getFilterField().removePropertyChangeListener(this);
					m_physicalListModel.refresh();
					m_physicalList.setModel(m_physicalListModel);
					m_physicalList.updateUI();
					m_physicalList.getFilterField().addPropertyChangeListener(this);
				}
			}
		});

		// Initialise the mappedPorts using the bus interface
		initPortMaps();

		// unmap ports if the abstraction changed
		if (m_prevAbsDefinition != null && (m_absDefinition == null
				|| !m_prevAbsDefinition.getName().equals(m_absDefinition.getName()))) {
			// A different abstraction name, or an abstraction that is no longer found, discards
			// every mapping in the table; the first load is exempt because m_prevAbsDefinition is
			// still null.
			m_unmapPortsButtonActionPerformed();
		}

		// Recorded after the comparison so that the next updateFromCore and transition compare
		// against this load.
		m_prevAbsDefinition = m_absDefinition;
		m_logicalList.setModel(m_logicalListModel);
		m_logicalList.updateUI();
		m_physicalList.setModel(m_physicalListModel);
		m_physicalList.updateUI();
	}

	/**
	 * Counts only the rows that have a non-empty physical name, as getPortMapping does.
	 */
	public int getPortMapSize() {
		// Return the number of mapped ports
		if (getMappedPortsTable() != null) {
			return getMappedPortsTable().getPortMapping().size();
		}

		return 0;
	}

	/**
	 * Writes the table's mapping back into the bus interface. Existing port maps get their
	 * physical name updated, port maps for logical names with no mapping are removed, and new port
	 * maps are added for mapped logical names that had none. Example: bus maps clk to a and rst to
	 * b, table holds clk to c and en to d, result is clk to c and en to d.
	 */
	public void transition(IPComponentDefinition component) {
		if (!Strings.isValid(m_busInterfaceName)) {
			return;
		}
		BusInterface busInterface = component.getBusInterface(m_busInterfaceName);
		if (busInterface == null) {
			return;
		}

		// Collects the logical names that already have a port map, so the second loop adds only
		// names that are new.
		ArrayList<String> existingMap = new ArrayList(busInterface.getAllPortMap().size());
		ArrayList<String> mappingToRemove = new ArrayList();
		HashMap<String, String> portMapping = getMappedPortsTable().getPortMapping();

		// For every portmap in the busInterface
		for (PortMap portMap : BusInterfaceUtils.getAllPortMaps(busInterface)) {
			String logicalPort = portMap.getLogicalName();
			// The physical name is compared ignoring case, so a change only in letter case is not
			// written back.
			if (portMapping.containsKey(logicalPort) &&
																	!portMap.getPhysicalName().equalsIgnoreCase(portMapping.get(logicalPort))) {
				// set the new mapping for key "logicalPort"
				PortMapProperties.setPhysicalName(portMap, portMapping.get(logicalPort));
			}
			if (!portMapping.containsKey(logicalPort)) {
				// this key has no mapping any more, so remove it
				mappingToRemove.add(logicalPort);
			}
			// Every visited logical name is recorded, including the ones about to be removed, so
			// none of them is added back in the loop below.
			existingMap.add(portMap.getLogicalName());
		}

		//any logical names not included - add to the list
		for (Map.Entry<String, String> key : portMapping.entrySet()) {
			if (!existingMap.contains(key.getKey())) {
				PortMap portMap = PackagerTasks.addPortMap(busInterface, key.getKey());
				PortMapProperties.setPhysicalName(portMap, key.getValue());
			}
		}

		//remove the redundant keys
		for (String logicalPort : mappingToRemove) {
			// Removals are collected and applied after the walk, so the port-map sequence is not
			// changed while it is being iterated.
			PackagerTasks.removePortMap(busInterface, logicalPort);
		}

		// When the abstraction on m_busInterface differs by name from the one recorded at the last
		// updateFromCore, both the table and every port map on that bus interface are cleared.
		m_absDefinition = m_ipMgr.findBusAbs(m_busInterface.getAbstractionTypeVlnv().getKey());
		// When a new abstraction has been select the earlier mapping are discarded
		if (m_prevAbsDefinition != null && (m_absDefinition == null
				|| !m_prevAbsDefinition.getName().equals(m_absDefinition.getName()))) {
			m_unmapPortsButtonActionPerformed();
			m_busInterface.removeAllPortMap();
		}
	}

	/**
	 * mapPorts true pairs the two selected ports and false removes the row selected in the table;
	 * both paths then refresh button state, list filters and the view.
	 */
	private void m_mapButtonActionPerformed(boolean mapPorts) {

		if (mapPorts) {
			AbstractionDefinitionPortsPort selectedLogicalPort = getSelectedPort();
			IPPort selectedPhysicalPort = (IPPort) m_physicalList.getSelectedValue();

			// First of all, check if selected ports are not null
			if (selectedLogicalPort == null || selectedPhysicalPort == null) {
				return;
			}
			//check if logical port name is used before
			MappedPortsTable.MappedPortsTableModel tableModel = getMappedPortsTable().getActualModel();
			String logicalName = selectedLogicalPort.getName();
			String physicalName = selectedPhysicalPort.getName();

			// A logical port has at most one row: its old row is removed before the new pair is
			// appended at the end. Example: re-mapping clk from a to b leaves a single row clk, b.
			if (getMappedPortsTable().isPortMapped(logicalName)) {
				//remove from model
				int row = 0;
				for (row = 0; row < getMappedPortsTable().getRowCount(); row++) {
					if (tableModel.getValueAt(row, 0).toString().equals(logicalName)) {
						tableModel.removeRow(row);
						break;
					}
				}
			}
			// add the mapped ports to the mappedPortsTable.
			m_mappedPortsTable.getActualModel().addRow(new String[]{logicalName, physicalName});
		} else {
			// Un-map needs both a table row and a selected row whose logical name resolves in
			// m_nameToObjectMap; otherwise nothing changes.
			if (getMappedPortsTable().getActualModel().getRowCount() == 0) {
				return;
			}
			AbstractionDefinitionPortsPort selectedLogicalPort = getMappedPortsTable().getSelectedPort();
			if (selectedLogicalPort == null) {
				return;
			}
			getMappedPortsTable().getActualModel().removeRow(getMappedPortsTable().getSelectedRow());
		}
		// The mapped set has changed, so the Mapped filters and the check-mark renderers must be
		// re-run.
		updateMapButtonEnablement();
		m_physicalListModel.refresh();
		m_logicalListModel.refresh();

		// Refresh UI
		this.updateUI();

		return;
	}

	/**
	 * Only the physical list uses the incompatible-port filter.
	 */
	private void m_filterCheckBoxItemStateChanged() {
		m_physicalListModel.refresh();
	}

	/**
	 * The Mapped filters sit on both lists, so both models are refreshed.
	 */
	private void m_hideMappedCheckBoxItemStateChanged() {
		m_physicalListModel.refresh();
		m_logicalListModel.refresh();
	}

	/**
	 * Blanks both columns and then removes every row; it is also called from updateFromCore and
	 * transition when the abstraction changes.
	 */
	public void m_unmapPortsButtonActionPerformed() {

		// clear all mapped ports
		getMappedPortsTable().clearMapping();

		int rowCount = getMappedPortsTable().getActualModel().getRowCount();

		for (int i = 0; i < rowCount; i++) {
			// Row 0 is removed on each pass because every removal shifts the remaining rows up, so
			// rowCount passes empty the model.
			getMappedPortsTable().getActualModel().removeRow(0);
		}

		getMappedPortsTable().getFilterableModel().refresh();
		m_logicalListModel.refresh();
		m_physicalListModel.refresh();

		// Refresh UI
		this.updateUI();
	}

	private MappedPortsTable getMappedPortsTable() {
		return m_mappedPortsTable;
	}

	/**
	 * Builds the split pane of logical and physical lists with their search panels and toolbars,
	 * the map button, the list option check boxes, and the mapped-ports summary table with its
	 * un-map toolbar.
	 */
	private void initComponents() {

		m_splitPane = new HSplitPane();
		m_splitPane.setProportionalLayout(true);
		JPanel m_logicalListPanel = new JPanel();
		String tip = "Interface's Logical Ports";
		m_logicalListPanel.setBorder(new HTitledBorder(tip, false));
		m_logicalListPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		HScrollPane m_logicalListScrollPanel = new HScrollPane();
		m_nameToObjectMap = new HashMap();
		// Returning -1 switches off JList's built-in prefix type-ahead, leaving searching to the
		// installed JIDE searchable and the search panel.
		m_logicalList = new HList(PAResourceItoN.InterfacePortMappingPanel_INTERFACES_LOGICAL_PORTS) {
			//disable get next match
			@Override
			public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
				return -1;
			}
		};
		SearchableUtils.installSearchable(m_logicalList);
		JPanel m_physicalListPanel = new JPanel();
		tip = "IP's Physical Ports";
		m_physicalListPanel.setBorder(new HTitledBorder(tip, false));
		m_physicalListPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		HScrollPane m_physicalListScrollPanel = new HScrollPane();
		m_physicalList = new HList(PAResourceItoN.InterfacePortMappingPanel_IPS_PHYSICAL_PORTS) {
			//disable get next match
			@Override
			public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
				return -1;
			}
		};
		SearchableUtils.installSearchable(m_physicalList);
		m_physicalToolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, PAUtils.getActiveBaseTab());

		m_listOptions = new HPanel(new BorderLayout());
		m_filterPhysicalCheckBox = new HCheckBox(
				PAResourceItoN.InterfacePortMappingPanel_FILTER_INCOMPATIBLE_PHYSICAL_PORTS);
		m_hideMappedPorts = new HCheckBox(PAResourceItoN.InterfacePortMappingPanel_HIDE_MAPPED_PORTS);

		setLayout(new MigLayout("fill"));

		m_logicalListPanel.setLayout(new MigLayout("insets 0, fill"));

		m_logicalListScrollPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));

		m_logicalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_logicalListScrollPanel.setViewportView(m_logicalList);

		m_logicalToolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, PAUtils.getActiveBaseTab(), SwingConstants.VERTICAL);

		tip = "Interface Port Mapping Logical Searchable Panel";
		// The search panel filters through whatever getFilterable returns, here the logical list
		// itself.
		AbstractSearchablePanel m_logicalSearchablePanel = new AbstractSearchablePanel(
				PAResourceItoN.InterfacePortMappingPanel_INTERFACE_PORT_MAPPING_LOGICAL_SEARCHABLE) {
		@Override
		public Filterable getFilterable() {
			return m_logicalList;
		}
	};
		m_logicalSearchablePanel.setBackground(null);
		m_logicalSearchablePanel.setSearchPanelShowing(true);
		SearchableUtils.installSearchable(m_logicalList);

		HPanel m_listPanel = new HPanel(new MigLayout("insets 0, fill"));
		m_listPanel.add(m_logicalToolBar, "West");
		m_listPanel.add(m_logicalListScrollPanel, "span,grow");

		m_logicalListPanel.add(m_logicalSearchablePanel, "wrap");
		m_logicalListPanel.add(m_listPanel, "pushy,grow");

		m_splitPane.add(m_logicalListPanel);

		m_physicalListPanel.setLayout(new MigLayout("insets 0, fill"));

		m_physicalListScrollPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));

		m_physicalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_physicalListScrollPanel.setViewportView(m_physicalList);

		m_listOptions.setBorder(new HTitledBorder("List Options "));
		m_listOptions.setBackground(UIManager.getColor("TextField.inactiveBackground"));

		m_filterPhysicalCheckBox.setText("Filter Incompatible Physical Ports",
				PAResourceItoN.InterfacePortMappingPanel_FILTER_INCOMPATIBLE_PHYSICAL_PORTS);
		HToolTipUtils.setToolTipText(m_filterPhysicalCheckBox,
				PAResourceItoN.InterfacePortMappingPanel_FILTER_INCOMPATIBLE_PHYSICAL_PORTS);
		m_filterPhysicalCheckBox.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		m_filterPhysicalCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				m_filterCheckBoxItemStateChanged();
			}
		});

		m_listOptions.add(m_filterPhysicalCheckBox, "West");

		m_hideMappedPorts.setText("Hide Mapped Ports", PAResourceItoN.InterfacePortMappingPanel_HIDE_MAPPED_PORTS);
		HToolTipUtils.setToolTipText(m_hideMappedPorts, PAResourceItoN.InterfacePortMappingPanel_HIDE_MAPPED_PORTS);
		m_hideMappedPorts.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		m_hideMappedPorts.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				m_hideMappedCheckBoxItemStateChanged();
			}
		});

		m_listOptions.add(m_hideMappedPorts, BorderLayout.CENTER);

		m_physicalToolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, PAUtils.getActiveBaseTab(), SwingConstants.VERTICAL);
		tip = "Interface Port Mapping Physical Searchable Panel";
		AbstractSearchablePanel m_physicalSearchablePanel = new AbstractSearchablePanel(
				PAResourceItoN.InterfacePortMappingPanel_INTERFACE_PORT_MAPPING_PHYSICAL_SEARCHABLE) {
		@Override
		public Filterable getFilterable() {
			return m_physicalList;
		}
	};
		m_physicalSearchablePanel.setBackground(null);
		m_physicalSearchablePanel.setSearchPanelShowing(true);

		HPanel physicalPanel = new HPanel(new MigLayout("insets 0, fill"));
		physicalPanel.add(m_physicalToolBar, "West");
		physicalPanel.add(m_physicalListScrollPanel, "span,grow");

		m_physicalListPanel.add(m_physicalSearchablePanel, "wrap");
		m_physicalListPanel.add(physicalPanel, "pushy,grow");

		m_splitPane.add(m_physicalListPanel);

		add(m_splitPane, "grow, pushy, wrap");

		m_mapButton = new HButton("Map Ports", PAResourceItoN.InterfacePortMappingPanel_MAP_PORTS);
		m_mapButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				m_mapButtonActionPerformed(true);
				validateMappedPortToolbarOptions();
			}
		});

		add(m_mapButton, "align center, wrap");

		add(m_listOptions, "grow, wrap");

		m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, PAUtils.getActiveBaseTab(), SwingConstants.VERTICAL);
		m_unMapButton = new HJideButton(HIcon.REMOVE.getIcon(), "Un-map ports",
				PAResourceItoN.InterfacePortMappingPanel_UN_MAP_PORTS);

		// The un-map-all icon reuses createOverlaidImage to badge the port-map icon with the
		// remove icon.
		m_unMapAllButton = new HJideButton(createOverlaidImage(HIcon.PACKAGER_PORT_MAP.getSmallIcon(),
				HIcon.REMOVE.getLargeIcon()), "Un-map all ports",
				PAResourceItoN.InterfacePortMappingPanel_UN_MAP_ALL_PORTS);
		m_toolBar.add(m_unMapButton);
		m_toolBar.add(m_unMapAllButton);

		m_unMapButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				m_mapButtonActionPerformed(false);
				validateMappedPortToolbarOptions();
			}
		});

		m_unMapAllButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				m_unmapPortsButtonActionPerformed();
				validateMappedPortToolbarOptions();
			}
		});

		tip = "Table";
		// The table is created after the lists but before validateMappedPortToolbarOptions, which
		// needs it to decide whether the un-map buttons are enabled.
		m_mappedPortsTable = new MappedPortsTable(PAResourceItoN.InterfacePortMappingPanel_TABLE);

		HScrollPane mapScrollPanel = new HScrollPane(m_mappedPortsTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		HPanel mapPanel = new HPanel(new MigLayout("insets 0, fill"));
		mapPanel.setBorder(new HTitledBorder("Mapped Ports Summary", false));
		mapPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		HPanel m_tempPanel = new HPanel(new MigLayout("insets 0, fill"));
		m_tempPanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, mapScrollPanel), "pushx,grow");
		// The new table has no rows, so both un-map buttons start disabled.
		validateMappedPortToolbarOptions();

		mapPanel.add(m_tempPanel, "South");
		add(mapPanel, "South");

		setBorder(GridPanel.getDefaultBorder());

	}

	/**
	 * Linear search by exact, case-sensitive name through m_physicalList.getAllElements; returns
	 * the first match, or null when no port has that name.
	 */
	private IPPort getPhysicalPort(String name) {

		java.util.List vector = m_physicalList.getAllElements();
		Iterator iterator = vector.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			IPPort ipPort = (IPPort) obj;
			if (ipPort.getName().equals(name)) {
				return ipPort;
			}
		}
		return null;
	}

	/**
	 * Returns the logical direction text to compare with a physical port's direction text: the raw
	 * abstraction value for plain modes, the lower-cased inverse for mirrored modes, and null for
	 * a null port or any other mode.
	 */
	private String getLogicalDirection(AbstractionDefinitionPortsPort logicalPort) {
		//depending on mode get the direction
		if (logicalPort != null) {
			// This compares raw mode constants for master, slave and monitor. Mirrored modes use
			// the inverse of the master or slave direction, as the physical list matching does.
			InterfaceModeEnum interfaceModeEnum = InterfaceModeEnum.getEnumFromBifEnum(this.m_busInterface.getInterfaceMode());
			if (this.m_busInterface.getInterfaceMode() == BusInterface.InterfaceMode_MASTER) {
				return logicalPort.getMasterDirection();
			} else if (this.m_busInterface.getInterfaceMode() == BusInterface.InterfaceMode_SLAVE) {
				return logicalPort.getSlaveDirection();
			} else if (this.m_busInterface.getInterfaceMode() == BusInterface.InterfaceMode_MONITOR) {
				return logicalPort.getMonitorDirection();
			} else if (interfaceModeEnum == InterfaceModeEnum.MIRROREDMASTER) {
				return getInverseDirectionName(logicalPort.getMasterDirection());
			} else if (interfaceModeEnum == InterfaceModeEnum.MIRROREDSLAVE) {
				return getInverseDirectionName(logicalPort.getSlaveDirection());
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns null when the text does not resolve to a DirectionEnum.
	 */
	private String getInverseDirectionName(String direction) {
		DirectionEnum directionEnum = DirectionEnum.getEnum(direction);
		return directionEnum != null ? directionEnum.getInverseDirection().toString().toLowerCase() : null;
	}

	/**
	 * Loads the bus interface's stored port maps into the table and deletes from the bus interface
	 * any whose physical port is missing, whose logical port was not loaded, or whose directions
	 * do not fit.
	 */
	private void initPortMaps() {
		//check physical name against a physical port and check its direction logical name against logical port
		//if both are the same add this to mappedPortsTable

		Vector<String> toBeRemovedPortMap = new Vector();
		for (PortMap portMap : BusInterfaceUtils.getAllPortMaps(this.m_busInterface)) {
			String physicalName = portMap.getPhysicalName();
			String logicalName = portMap.getLogicalName();
			IPPort ipPort = getPhysicalPort(physicalName);
			AbstractionDefinitionPortsPort logicalPort = m_nameToObjectMap.get(logicalName);
			String logicalDirection = getLogicalDirection(logicalPort);
			if (ipPort != null && logicalDirection != null) {
				// The direction text must match exactly, except that an INOUT physical port
				// (compared ignoring case) fits any logical direction. Example: logical in with
				// physical in is kept, logical out with physical in is removed, and logical out
				// with physical inout is kept.
				if (ipPort.getDirection().equals(logicalDirection) ||
																		ipPort.getDirection().equalsIgnoreCase(DirectionEnum.INOUT.toString())) {
					//add it to the mappedPortsTable
					m_mappedPortsTable.addPortMap(portMap);
				} else {
					// This can be removed
					toBeRemovedPortMap.add(logicalName);
				}
			} else {
				// This can be removed
				toBeRemovedPortMap.add(logicalName);
			}
		}
		// These removals change the bus interface itself, not just the table, and they happen
		// during updateFromCore.
		for (String logicalPort : toBeRemovedPortMap) {
			PackagerTasks.removePortMap(this.m_busInterface, logicalPort);
		}
	}

	/**
	 * Two-column table of logical to physical names, whose FilterableTableModel view wraps a
	 * MappedPortsTableModel; it uses the outer panel's m_nameToObjectMap to turn names back into
	 * port objects.
	 */
	private class MappedPortsTable extends HTable {

		private static final int LOGICAL_COL = 0;
		private static final int MAPPING_COL = 1;
		private FilterableTableModel m_model;

		/**
		 * The model is created before the selection and resize settings are applied.
		 */
		private MappedPortsTable(HResource resource) {
			super(resource);
			createModel();
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}

		private void createModel() {
			m_model = new FilterableTableModel(new MappedPortsTableModel());
			setModel(m_model);
		}

		public FilterableTableModel getFilterableModel() {
			return m_model;
		}

		/**
		 * Clears the table and the name map, then registers every given logical port by name. On a
		 * freshly cleared table no name is mapped yet, so addLogicalPort adds no rows here; the
		 * rows come later from addPortMap during initPortMaps.
		 */
		public void initRows(ArrayList<AbstractionDefinitionPortsPort> logicalPorts) {

			// reset table
			clearTable();

			// get the actual model
			MappedPortsTableModel tableModel = getActualModel();

			// For each logical port
			for (AbstractionDefinitionPortsPort logicalPort : logicalPorts) {
				//add each to table based on it being mapped or not.
				tableModel.addLogicalPort(logicalPort);
				m_nameToObjectMap.put(logicalPort.getName(), logicalPort);
			}
			//determine the proper size of the table
			setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width,
					(getRowHeight() * 5)));
			// Caps the table at about five rows' height so the summary does not crowd out the
			// lists.
			this.setMaximumSize(getPreferredScrollableViewportSize());
			//refresh the table
			revalidate();
		}

		/**
		 * The selected row is a view index of the filterable wrapper; it is converted to the
		 * actual model row before reading the logical name.
		 */
		public AbstractionDefinitionPortsPort getSelectedPort() {
			if (!getSelectionModel().isSelectionEmpty()) {
				int selectedRow = getSelectedRow();
				int actualRowAt = TableModelWrapperUtils.getActualRowAt(this.getModel(), selectedRow,
						MappedPortsTableModel.class);
				String portName = (String) getActualModel().getValueAt(actualRowAt, LOGICAL_COL);
				return m_nameToObjectMap.get(portName);
			}
			return null;
		}

		/**
		 * Unwraps the filterable model to reach the DefaultTableModel that holds the rows.
		 */
		public MappedPortsTableModel getActualModel() {
			return (MappedPortsTableModel) TableModelWrapperUtils.getActualTableModel(this.getModel(),
					MappedPortsTableModel.class);
		}

		/**
		 * Returns null for names that Strings.isValid rejects or that were not loaded by initRows.
		 */
		public AbstractionDefinitionPortsPort getPortObject(String name) {
			return Strings.isValid(name) && m_nameToObjectMap.containsKey(name) ?
															m_nameToObjectMap.get(name) : null;
		}

		/**
		 * Appends a row for a new logical name, or overwrites the physical column of its existing
		 * row, so each logical name keeps one row.
		 */
		public void addPortMap(PortMap portMap) {
			int logicalRowIndex = getActualModel().findLogicalRowIndex(portMap.getLogicalName());
			if (logicalRowIndex == -1) {
				getActualModel().addRow(new String[]{portMap.getLogicalName(), portMap.getPhysicalName()});
			} else {
				this.updateMapping(portMap.getLogicalName(), portMap.getPhysicalName());
			}
		}

		/**
		 * Precondition: logicalName already has a row; addPortMap checks this before calling.
		 */
		public void updateMapping(String logicalName, String physicalName) {
			//modify row to add the mapped physical name in place

			MappedPortsTableModel actualModel = getActualModel();
			int logicalRowIndex = actualModel.findLogicalRowIndex(logicalName);
			actualModel.setValueAt(physicalName, logicalRowIndex, MAPPING_COL);
		}

		/**
		 * A name counts as mapped if it is a physical name in any row, or a logical name whose row
		 * has a non-empty physical name, so one call serves both lists.
		 */
		public boolean isPortMapped(String portName) {
			HashMap<String, String> portMapping = getActualModel().getPortMapping();
			return portMapping.containsValue(portName) ||
																(portMapping.containsKey(portName) && Strings.isValid(portMapping.get(portName)));
		}

		/**
		 * Clearing the data vector directly fires no table events, so the filterable wrapper is
		 * refreshed to drop its stale rows; the name map is cleared along with it.
		 */
		public void clearTable() {
			getActualModel().getDataVector().clear();
			m_model.refresh();
			m_nameToObjectMap.clear();
		}

		/**
		 * Leaves the rows in place with empty cells; getPortMapping then skips them, so nothing
		 * counts as mapped until the rows are removed or refilled.
		 */
		public void clearMapping() {
			// Clear the physical port column
			getActualModel().clearColumn(MAPPING_COL);
			// Clear the mapped port column
			getActualModel().clearColumn(LOGICAL_COL);
		}

		/**
		 * Built fresh from the rows on every call, so changes to the returned map do not reach the
		 * table.
		 */
		public HashMap<String, String> getPortMapping() {
			return getActualModel().getPortMapping();
		}

		/**
		 * Rows are String pairs in LOGICAL_COL and MAPPING_COL; since no cell is editable, rows
		 * change only through the panel's map, un-map and load methods.
		 */
		protected class MappedPortsTableModel extends DefaultTableModel {

			public MappedPortsTableModel() {
				super(0, 2);
			}

			@Override
			public String getColumnName(int column) {

				switch (column) {
					case LOGICAL_COL: {
						return "Logical Port";
					}
					case MAPPING_COL: {
						return "Physical Port";
					}
					default:
						return "";
				}
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}

			/**
			 * Relies on the outer isPortMapped, which reads this same model.
			 */
			public void addLogicalPort(AbstractionDefinitionPortsPort logicalPort) {

				// Only add a row for a port that is already mapped
				if (isPortMapped(logicalPort.getName())) {
					addRow(new String[]{logicalPort.getName(), ""});
				}
			}

			/**
			 * Rows with an empty physical name are left out, and a repeated logical name keeps the
			 * later row. Example: rows clk, sys_clk and rst, empty give the map clk to sys_clk
			 * only.
			 */
			public HashMap<String, String> getPortMapping() {

				Vector<Vector> rowVector = this.getDataVector();
				HashMap<String, String> portMapping = new HashMap(rowVector.size());

				for (Vector row : rowVector) {
					String logicalPort = row.elementAt(LOGICAL_COL).toString();
					String physicalPort = row.elementAt(MAPPING_COL).toString();
					if (Strings.isValid(physicalPort)) {
						portMapping.put(logicalPort, physicalPort);
					}
				}
				return portMapping;
			}

			/**
			 * Exact, case-sensitive match on the logical column; returns the first matching
			 * actual-model row, or -1 when there is none.
			 */
			public int findLogicalRowIndex(String logicalName) {
				Vector<Vector> rowVector = getDataVector();
				for (int index = 0; index < rowVector.size(); index++) {
					if (rowVector.elementAt(index).elementAt(LOGICAL_COL).toString().equals(logicalName)) {
						return index;
					}
				}
				return -1;
			}

			/**
			 * Uses setValueAt for each row so that table listeners are told about each changed
			 * cell.
			 */
			public void clearColumn(int columnIndex) {
				Vector<Vector> rowVector = getDataVector();
				for (int index = 0; index < rowVector.size(); index++) {
					setValueAt("", index, columnIndex);
				}
			}
		}
	}

	/**
	 * Both un-map buttons are enabled only while the table's filterable view shows at least one
	 * row; this runs after construction and after each map or un-map action.
	 */
	private void validateMappedPortToolbarOptions() {
		if (m_mappedPortsTable != null && m_mappedPortsTable.getModel().getRowCount() > 0) {
			m_unMapButton.setEnabled(true);
			m_unMapAllButton.setEnabled(true);
		} else {
			m_unMapButton.setEnabled(false);
			m_unMapAllButton.setEnabled(false);
		}
	}
}
