/*
 * Builds a two-column tree table that pairs each logical port of a bus abstraction with a physical
 * port of an IP component, and holds those pairs in memory until transition writes them back to
 * the bus interface. updateFromCore loads the component's ports and the interface's existing port
 * maps into shared maps and lists. It then adds one top-level row per logical port whose presence
 * in the interface mode is not ILLEGAL. Physical-column edits go through a text field with
 * completion hints, and a document listener turns each text change into an add, change or delete
 * of a mapping. Toolbar buttons unmap selected or all ports and toggle a mapped-only view, and
 * setBusInterfaceName supplies the name that both updateFromCore and transition use to find the
 * interface.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPort;
import ui.data.coregen.IPPortVector;
import ui.data.coregen.PortMap;
import ui.data.coregen.RepoBusAbs;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PortMapProperties;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.BusInterfaceUtils.PresenceEnum;
import ui.dlg.packager.utils.PackagerEnums.DirectionEnum;
import ui.dlg.packager.utils.PackagerEnums.InterfaceModeEnum;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceOtoP;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.PAViews;
import ui.views.ProjectTab;

public class PortMappingPanel extends PASelectableTreeTablePanel {

	private HScrollPane m_scrollPane;
    private IPComponentDefinition m_component;
    private BusInterface m_busInterface;
    /**
     * Name that updateFromCore and transition pass to getBusInterface; transition returns early
     * while it is not valid.
     */
    private String m_busInterfaceName;
    /**
     * Hints of the most recently built physical-column editor; getColEditor replaces it on every
     * call, and the mouse and popup callbacks read this field back rather than a local.
     */
    private ListDataIntelliHints                              m_intelliHints;
    private RepoBusAbs m_absDefinition;
    /**
     * Abstraction seen by the previous updateFromCore; when the next load finds a differently
     * named one, all mappings are dropped.
     */
    private RepoBusAbs m_prevAbsDefinition = null;
    private final IPMgr m_ipMgr;
    private HToolBar m_toolBar;
    private HMenuItem m_filterMappedPorts;

    private HToggleButton m_showMappedPorts;

    private HJideButton m_unMapAllPorts;
    private HJideButton m_unMapPort;

    /**
     * Static, so the filter and mapped-only toggles are shared by every panel instance; when true,
     * m_portList leaves out physical names already used in m_portMap.
     */
    private static boolean m_filterState;
    /**
     * True while the table shows only rows that have a mapping; fireShowMappedPorts flips it on
     * each call.
     */
    private static boolean m_showMappedPortsState;

    /**
     * Logical port to physical name for every row: default row creation puts "" for each present
     * port, and real mappings overwrite that, so unmapped rows keep an empty value.
     */
    private HashMap<AbstractionDefinitionPortsPort, String> m_goldenPortMap;
    /**
     * Filled only for logical ports present in the current mode, so a lookup by any other name
     * gives null, which makes that row read-only and its physical cell empty.
     */
    private HashMap<String, AbstractionDefinitionPortsPort> m_logicalNameToPortMap;
    /**
     * Looked up by getColEditor to compare a physical port's direction with the logical port's
     * direction.
     */
    private HashMap<String, IPPort> m_physicalNameToPortMap;
    /**
     * Every physical name loaded for the component (only IN ports in monitor mode); typed text
     * counts as a valid mapping only if it is in this list.
     */
    private ArrayList<String> m_goldenPhysicalList;
    /**
     * Current mappings, holding only entries with a real physical name; transition writes this map
     * onto the bus interface and getPortMapSize reports its size.
     */
    private HashMap<AbstractionDefinitionPortsPort, String> m_portMap;
    /**
     * Completion candidates for the editor: the full golden list, or with the filter on, the
     * golden list minus names already present as values in m_portMap.
     */
    private ArrayList<String> m_portList;
    ArrayList<AbstractionDefinitionPortsPort> m_logicalPorts; //This is for rendering mappings in Logical is to physical manner.

    /**
     * Column indices shared by getRowValueAt, getColEditor, isCellEditable and getCellEditor; they
     * match the order of COLUMN_NAMES in the model.
     */
    private final int LOGICAL_COL = 0;
    private final int PHYSICAL_COL = 1;

    public PortMappingPanel(ProjectTab projTab, HResource resource) {
    	super(projTab, false, resource);

    	m_ipMgr = PAUtils.getActiveProject().getIPMgr();

    	// Resets the shared static toggles so a new panel starts unfiltered and showing all rows,
    	// whatever another instance left them as.
    	m_filterState = false;
    	m_showMappedPortsState = false;
    	m_goldenPortMap = new HashMap<AbstractionDefinitionPortsPort, String>();
    	m_goldenPhysicalList = new ArrayList<String>();
    	m_portMap = new HashMap<AbstractionDefinitionPortsPort, String>();
    	m_portList = new ArrayList<String>();
    	m_logicalNameToPortMap = new HashMap<String, AbstractionDefinitionPortsPort>();
    	m_physicalNameToPortMap = new HashMap<String, IPPort>();
    	m_treeTableModel = new PortMappingModel();
        setModel(m_treeTableModel);
        buildToolBar(projTab);
        m_scrollPane = new HScrollPane(m_treeTable);
        add(m_scrollPane, BorderLayout.CENTER);
        add(m_toolBar, BorderLayout.WEST);
    }

    /**
     * Suffix handed to createSearchButton to key this table's search shortcut.
     */
    final String SHORTCUT_SUFFIX = "_portMappingTableExp";
    private void buildToolBar(BaseTab baseTab) {
        m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, baseTab, SwingConstants.VERTICAL);

        AbstractSearchablePanel.createSearchButton(this, m_toolBar, this,
                SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();

        // This item is not put on the toolbar; initPopup adds it to the table's popup menu.
        m_filterMappedPorts = new HMenuItem("Allow mapping of mapped ports",PAResourceOtoP.PortMappingPanel_ALLOW_MAPPING_OF_MAPPED_PORTS);
        m_filterMappedPorts.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                filterMappedButtonActionPerformed();
            }
        } );

        m_unMapPort = new HJideButton(HIcon.CLEAN_UP_THIS_CODE.getIcon(), "Unmap Port", PAResourceOtoP.PortMappingPanel_UNMAP_PORT);
        m_unMapPort.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fireUnMapActionPerformed();
            }
        });

        m_toolBar.add(m_unMapPort);
        // The icon is the cleanup icon with the REMOVE icon drawn small in its bottom-right corner
        // by createOverlaidImage.
        m_unMapAllPorts = new HJideButton(
                                createOverlaidImage(
                                    HIcon.CLEAN_UP_THIS_CODE.getSmallIcon(),
                                    HIcon.REMOVE.getLargeIcon()),
                                    "Unmap all ports",
                                    PAResourceOtoP.PortMappingPanel_UNMAP_ALL_PORTS);

        m_unMapAllPorts.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fireUnMapAllActionPerformed();
            }
        });

        m_toolBar.add(m_unMapAllPorts);

        m_showMappedPorts = new HToggleButton(HIcon.BUS_PORT_INPUT_PLACED.getSmallIcon(), "Show mapped ports", PAResourceOtoP.PortMappingPanel_SHOW_MAPPED_PORTS);
        m_showMappedPorts.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fireShowMappedPorts();
            }
        });

        m_toolBar.add(m_showMappedPorts);
    }

    /*
     * Toggles hiding of already mapped physical ports from the completion list.
     */
    private void filterMappedButtonActionPerformed() {

        // Rebuilds m_portList from the golden list each time. Example: golden [a, b, c] with x
        // mapped to b gives [a, c] when filtering and [a, b, c] when not. Editors built later read
        // the new list.
        m_filterState = !m_filterState;
        m_portList.clear();
        if (m_filterState) {
            int size = m_goldenPhysicalList.size();
            for ( int i = 0; i < size; i++ ) {
                if ( !m_portMap.containsValue(m_goldenPhysicalList.get(i)) ) {
                    m_portList.add(m_goldenPhysicalList.get(i));
                }
            }
        } else {
            m_portList.addAll(m_goldenPhysicalList);
        }
        m_treeTable.revalidate();
    }

    /*
     * Unmaps selected ports.
     */
    private void fireUnMapActionPerformed() {

        // Column 0 holds the logical name, which is resolved through m_logicalNameToPortMap; rows
        // with no mapping are skipped.
        for ( int row : m_treeTable.getSelectedRows() ) {
            String logicalPortName = (String) m_treeTable.getValueAt(row, LOGICAL_COL);
            AbstractionDefinitionPortsPort logicalPort = m_logicalNameToPortMap.get(logicalPortName);

            if ( m_portMap.containsKey(logicalPort) ) {
                String prevPhysicalName = m_portMap.get(logicalPort);
                m_portMap.remove(logicalPort);
                m_goldenPortMap.remove(logicalPort);
                // A freed physical name goes back into the candidates only while filtering and
                // only if no other logical port still maps to it.
                if ( m_filterState && !m_portMap.containsValue(prevPhysicalName) ) {
                    m_portList.add(prevPhysicalName);
                }
            }
        }
        // Selection is cleared so a second click does not act on stale rows.
        m_treeTable.clearSelection();
        m_treeTable.repaint();
    }

    /*
     * Unmaps all the ports.
     */
    private void fireUnMapAllActionPerformed() {
        // Clears every mapping and reloads the physical lists from all component ports. With no
        // mapped names left, the filtered and unfiltered candidate lists are equal, so m_portList
        // is simply filled in full.
        clearTable();
        m_physicalNameToPortMap.clear();
        m_goldenPhysicalList.clear();
        m_portList.clear();
        m_portMap.clear();
        m_goldenPortMap.clear();
        IPPortVector m_physicalListVector = m_component.getAllPort();
        Iterator<IPPort> portIterator = m_physicalListVector.iterator();
        while ( portIterator.hasNext() ) {
            IPPort port = portIterator.next();
            m_physicalNameToPortMap.put(port.getName(), port);
            m_goldenPhysicalList.add(port.getName());
            m_portList.add(port.getName());
        }
        // Passing false rebuilds rows without putting back the "" placeholders or touching the
        // logical name lookup, so the rows stay editable.
        refreshTableRows(false);
    }

    /*
     * Shows all mapped ports.
     */
    private void fireShowMappedPorts() {

        // With nothing mapped the call returns before the state flips, so the table keeps its full
        // row list.
        if ( m_portMap.isEmpty() ) {
            return;
        }
        clearTable();
        m_showMappedPortsState = !m_showMappedPortsState;
        if ( m_showMappedPortsState ) {

        	final InterfaceModeEnum interfaceMode = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
        	for ( AbstractionDefinitionPortsPort logicalPort : m_logicalPorts ) {
            	// Rows with no mapping have "" or no entry in m_goldenPortMap and are skipped,
            	// leaving only mapped rows.
            	String physicalName = m_goldenPortMap.get(logicalPort);
            	if ( physicalName == null || physicalName.equals("") ) {
            		continue;
            	}
    	        PresenceEnum presenceEnum = null;
    	        // Same presence test as refreshTableRows, written as explicit mode cases; any mode
    	        // not listed leaves presence null and adds no row.
    	        switch(interfaceMode){
    	        case MASTER:
    	        case MIRROREDMASTER:
    	            presenceEnum =PresenceEnum.getEnum(logicalPort.getMasterPresence());
    	            break;
    	        case SLAVE:
    	        case MIRROREDSLAVE:
    	            presenceEnum =PresenceEnum.getEnum(logicalPort.getSlavePresence());
    	            break;
    	        case MONITOR:
    	            presenceEnum =PresenceEnum.getEnum(logicalPort.getMonitorPresence());
    	            break;
    	        default:
    	            break;
    	        }
    	        if (presenceEnum != null && presenceEnum != PresenceEnum.ILLEGAL) {
                    String logicalName = logicalPort.getName();
                    PortMappingTreeRowData data = new PortMappingTreeRowData(logicalName);
                    PortMappingRow row = new PortMappingRow(data);
                    addRow(null, row);
                }

            }
            m_treeTable.revalidate();
        } else {
            // Leaving the mapped-only view rebuilds all present rows without resetting
            // placeholders, so existing mappings are kept.
            refreshTableRows(false);
        }

    }

    @Override
    public void clearTable() {
        // Only removes rows from the model; the mapping maps are left as they are, so rows can be
        // rebuilt from them.
        if ( m_treeTableModel != null ) {
            m_treeTableModel.clear();
        }
    }

    @Override
    protected SortableTable createTable() {

        String tip = "Tree Table";
        m_treeTable = new PortMappingTreeTable(m_treeTableModel, PAResourceOtoP.PortMappingPanel_TREE_TABLE);
        m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        return m_treeTable;
    }

    /*
     * Creates Default Rows in the Table before hand.
     */
    private void createDefaultRows() {
    	// A null abstraction gives an empty logical port list, so no rows are built and no
    	// existing port map can resolve.
    	m_logicalPorts = m_absDefinition == null ? new ArrayList<AbstractionDefinitionPortsPort>() : BusInterfaceUtils.getAllLogicalPorts(m_absDefinition);
    	m_portList.clear();
    	m_portMap.clear();
    	m_goldenPhysicalList.clear();
    	m_goldenPortMap.clear();
        IPPortVector m_physicalListVector = m_component.getAllPort();
        Iterator<IPPort> portIterator = m_physicalListVector.iterator();
        // Monitor mode keeps only physical ports whose direction is IN; other modes take every
        // port of the component.
        if(InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode()) == InterfaceModeEnum.MONITOR) {
        	// We need only the ports that are "in"
        	while ( portIterator.hasNext() ) {
                IPPort port = portIterator.next();

                if ( DirectionEnum.getEnum(port.getDirection()) == DirectionEnum.IN ) {
	                m_physicalNameToPortMap.put(port.getName(), port);
	                m_goldenPhysicalList.add(port.getName());
	                m_portList.add(port.getName());
                }
            }

        } else {
        	while ( portIterator.hasNext() ) {
                IPPort port = portIterator.next();
                m_physicalNameToPortMap.put(port.getName(), port);
                m_goldenPhysicalList.add(port.getName());
                m_portList.add(port.getName());
            }
        }

        // Must run before the loop below, because with true it fills m_logicalNameToPortMap, which
        // the loop uses to resolve each port map's logical name.
        refreshTableRows(true);
        ArrayList<PortMap> allPortMap = BusInterfaceUtils.getAllPortMaps(m_busInterface);
        Iterator<PortMap> iterator = allPortMap.iterator();
        while ( iterator.hasNext() ) {
            PortMap portMap = iterator.next();
            // A port map whose logical name is not present in this mode resolves to null and is
            // skipped.
            AbstractionDefinitionPortsPort logicalPort = m_logicalNameToPortMap.get(portMap.getLogicalName());
            if ( logicalPort == null ) {
                continue;
            }
            String physicalPortName = portMap.getPhysicalName();
            // Overwrites the "" placeholder put by refreshTableRows. Example: a port map A to clk
            // turns m_goldenPortMap A from "" into clk and adds A to clk in m_portMap.
            m_goldenPortMap.put(logicalPort, physicalPortName);
            m_portMap.put(logicalPort, physicalPortName);
        }
    }

    /*
     * Adds a row for every logical port that is present in the current interface mode.
     */
    private void refreshTableRows(boolean isDefaultRowCreation) {

        // Mirrored modes are handled through isMaster and isSlave here; if none of the three tests
        // match, presence stays null and no row is added.
        final InterfaceModeEnum interfaceMode = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
        for(AbstractionDefinitionPortsPort logicalPort : m_logicalPorts){
            PresenceEnum presenceEnum = null;

            if ( interfaceMode.isMaster() ) {
                presenceEnum =PresenceEnum.getEnum(logicalPort.getMasterPresence());
            } else if ( interfaceMode.isSlave() ) {
                presenceEnum =PresenceEnum.getEnum(logicalPort.getSlavePresence());
            } else if ( interfaceMode.isMonitor() ) {
                presenceEnum =PresenceEnum.getEnum(logicalPort.getMonitorPresence());
            }
            if (presenceEnum != null && presenceEnum != PresenceEnum.ILLEGAL) {
                // Only default creation registers the logical name and the "" placeholder; later
                // refreshes just re-add rows from the existing maps.
                if ( isDefaultRowCreation ) {
                    m_logicalNameToPortMap.put(logicalPort.getName(), logicalPort);
                    m_goldenPortMap.put(logicalPort, "");
                }
                String logicalName = logicalPort.getName();
                PortMappingTreeRowData data = new PortMappingTreeRowData(logicalName);
                PortMappingRow row = new PortMappingRow(data);
                // A null parent makes each row top level, so the tree is a flat list with no
                // folders.
                addRow(null, row);
            }
        }
        m_treeTable.revalidate();
    }

    public void updateFromCore(IPComponentDefinition component, boolean isModeChanged) {
        // Assigned before the null check, so a null component clears the stored component and
        // leaves the table untouched.
        m_component = component;
        if(component == null){
        	return;
        }
        // The table is cleared before the interface lookup, so a missing interface leaves it
        // empty.
        clearTable();
        m_busInterface = component.getBusInterface(m_busInterfaceName);
        if ( m_busInterface == null ) {
            return;
        }
        // The abstraction is found by the interface's abstraction VLNV key; a failed lookup leaves
        // m_absDefinition null.
        m_absDefinition = m_ipMgr.findBusAbs( m_busInterface.getAbstractionTypeVlnv().getKey() );

        // && binds tighter than ||, so this reads (previous exists and the new one is null or
        // named differently) or the mode changed. When it holds, the interface's own port maps are
        // removed as well, so createDefaultRows reloads none of them.
        if ( m_prevAbsDefinition != null && (m_absDefinition == null || !m_prevAbsDefinition.getName().equals(m_absDefinition.getName())) || isModeChanged ) {
            clearTable();
            m_portMap.clear();
            m_goldenPortMap.clear();
            m_busInterface.removeAllPortMap();
        }
        m_prevAbsDefinition = m_absDefinition;
        // Add rows to the table.
        createDefaultRows();
        // Each toggle state is forced to false and its handler is called, which flips it back to
        // true and reapplies the filter or mapped-only view to the freshly built lists.
        if ( m_filterMappedPorts.isSelected() ) {
            m_filterState = false;
            filterMappedButtonActionPerformed();
        }
        if ( m_showMappedPorts.isSelected() ) {
            m_showMappedPortsState = false;
            fireShowMappedPorts();
        }
    }

    public void setBusInterfaceName ( String name) {
        m_busInterfaceName = name;
    }

    /**
     * Writes the in-memory mappings onto the named interface: existing port maps are updated or
     * removed, and missing ones are added.
     */
    public void transition(IPComponentDefinition component) {
        if ( !Strings.isValid(m_busInterfaceName) ) {
            return;
        }

        BusInterface busInterface = component.getBusInterface(m_busInterfaceName);

        if ( busInterface == null ) {
            return;
        }

        // Update or drop the port maps already on the bus interface.
        ArrayList<String> existingMap =  new ArrayList<String>(busInterface.getAllPortMap().size());
        ArrayList<String> mappingToRemove =  new ArrayList<String>();
        // Example: m_portMap {A to p1, B to p2} and interface maps A to p0 and C to p3 give A
        // updated to p1, C removed and B added.
        for ( PortMap portMap : BusInterfaceUtils.getAllPortMaps(busInterface) ) {
        	// A logical name that does not resolve gives null, and that map is kept only if
        	// m_portMap has a null key.
        	AbstractionDefinitionPortsPort logicalPortObj = m_logicalNameToPortMap.get(portMap.getLogicalName());

            // Names are compared ignoring case, so a mapping that differs only in letter case is
            // not rewritten.
            if ( m_portMap.containsKey(logicalPortObj) && !portMap.getPhysicalName().equalsIgnoreCase(m_portMap.get(logicalPortObj)) ) {
                PortMapProperties.setPhysicalName(portMap, m_portMap.get(logicalPortObj));
            }
            if ( !m_portMap.containsKey(logicalPortObj) ) {
                // Removals are collected here and applied after the add loop instead of during
                // this iteration.
                mappingToRemove.add(portMap.getLogicalName());
            }
            existingMap.add(portMap.getLogicalName());
		}

        // Add port maps for the newly mapped logical ports.
        for (Entry<AbstractionDefinitionPortsPort, String> key : m_portMap.entrySet()) {
			// Null keys and invalid names are skipped; only logical ports with no existing map get
			// a new one.
			if(key.getKey() != null && Strings.isValid(key.getKey().getName()) && !existingMap.contains(key.getKey().getName())) {
				PortMap portMap = PackagerTasks.addPortMap(busInterface, key.getKey().getName());
				PortMapProperties.setPhysicalName(portMap, key.getValue());
			}
		}
		for(String logicalPort : mappingToRemove) {
			PackagerTasks.removePortMap(busInterface, logicalPort);
		}

        // Looks up the abstraction through the m_busInterface field set by updateFromCore, not
        // through the local busInterface written above.
        m_absDefinition = m_ipMgr.findBusAbs( m_busInterface.getAbstractionTypeVlnv().getKey() );

        // On an abstraction name change since the last load, the in-memory mappings and every port
        // map on m_busInterface are cleared.
        if ( m_prevAbsDefinition != null && !m_prevAbsDefinition.getName().equals(m_absDefinition.getName())) {
            clearTable();
            m_portMap.clear();
            m_goldenPortMap.clear();
            m_busInterface.removeAllPortMap();
        }
    }

    /*
     * Draws the overlay icon onto the bottom right corner of the background icon.
     */
    private ImageIcon createOverlaidImage(ImageIcon background, ImageIcon overlay) {
        // The canvas is as large as the larger of the two icons in each dimension, and the
        // background is drawn unscaled at the top left.
        int w = Math.max(background.getIconWidth(), overlay.getIconWidth());
        int h = Math.max(background.getIconHeight(), overlay.getIconHeight());
        BufferedImage combined = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = combined.getGraphics();
        g.drawImage(background.getImage(), 0, 0, null);
        // The overlay's region from (0,0) to (w,h) is scaled into a 9-pixel square ending at the
        // bottom-right corner. Example: with 16 and 24 pixel icons, w = h = 24, so the overlay
        // fills 15 to 24 on both axes.
        g.drawImage(overlay.getImage(), w - 9, h - 9, w, h, 0, 0, w, h, null);
        return new ImageIcon(combined);
    }

    /**
     * Returns null for an unresolved name or an unlisted mode. Monitor mode always gives IN,
     * matching the IN-only physical list loaded for that mode.
     */
    private DirectionEnum getDirectionEnumForLogicalPorts(String logicalPortName) {
        InterfaceModeEnum interfaceModeEnum = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
        AbstractionDefinitionPortsPort logicalPort = m_logicalNameToPortMap.get(logicalPortName);
        DirectionEnum directionEnum = null;
        if ( logicalPort != null ) {
            switch ( interfaceModeEnum ) {
            case MASTER:
            case MIRROREDMASTER:
                directionEnum = DirectionEnum.getEnum(logicalPort.getMasterDirection());
                break;
            case SLAVE:
            case MIRROREDSLAVE:
                directionEnum = DirectionEnum.getEnum(logicalPort.getSlaveDirection());
                break;
            case MONITOR:
                directionEnum = DirectionEnum.IN;
                break;
            default:
                break;
            }
        }
        return directionEnum;
    }

    public int getPortMapSize() {
        return m_portMap.size();
    }

	/**
	 * A row wraps either port data or a folder; this file only builds data rows, each from a
	 * logical port name.
	 */
	protected class PortMappingRow extends HTreeTableRow {

        private PortMappingFolder m_folder;
        private PortMappingTreeRowData m_data;

        PortMappingRow( PortMappingTreeRowData rowData ) {
            super(m_treeTableModel);
            m_data = rowData;
        }

        PortMappingRow( PortMappingFolder folder ) {
            super(m_treeTableModel);
            m_folder = folder;
        }

        boolean isFolder() {
            return m_folder != null;
        }

        boolean isData() {
            return m_data != null;
        }

        @Override
        public Selectable getSelectable() {
            if ( isFolder() ) {
                return m_folder;
            } else {
                return m_data;
            }
        }

        public boolean isEnabled() {
            return true;
        }

        @Override
        public String getName(boolean showCount) {
            if ( isData() ) {
                return m_data.getName();
            } else {
                return m_folder.getName();
            }
        }

        @Override
        public Object getRowValueAt( int col ) {

            // The physical column is derived on each call from m_portMap through the logical name,
            // giving null when the row is unmapped. Any other column returns the row itself.
            String name = null;

            if ( isFolder() ) {
                name = m_folder.getName();
            }

            if ( isData() ) {
                name = m_data.getName();
            }

            switch (col) {
            case LOGICAL_COL:
                return name;
            case PHYSICAL_COL:
            	return m_portMap.get(m_logicalNameToPortMap.get(name));
            default:
                return this;
            }
        }

        /**
         * Builds a new component on every call; the logical-column renderer also calls this for
         * its fallback label.
         */
        public JComponent getColEditor(int colID) {
        	String name;
        	if(isFolder()){
        		name = m_folder.getName();
        	}else{
        		name = m_data.getName();
        	}
            JComponent colEditor;
            switch ( colID ) {
            case LOGICAL_COL:
                colEditor = new HLabel(name);
                break;
            case PHYSICAL_COL :
				// Starts from the current mapping; for an unmapped row the lookup gives null and
				// the field starts empty.
				JTextField textField = new JTextField(m_portMap.get(m_logicalNameToPortMap.get(name)));
				textField.setBorder(null);
				// Hints start with an empty list; the real candidates are set below once the
				// direction is known.
				m_intelliHints = new ListDataIntelliHints<String>(textField, Collections.<String>emptyList());
				DirectionEnum directionEnum = getDirectionEnumForLogicalPorts(name);
				// IN and OUT logical ports are offered only physical ports of the same direction;
				// INOUT, null or any other direction gets all of m_portList. Example: a logical
				// OUT with candidates clk (in) and dout (out) offers only dout.
				if ( directionEnum == DirectionEnum.IN || directionEnum == DirectionEnum.OUT) {
					ArrayList<String> tempList = new ArrayList<String>();
					for ( String physicalPortName : m_portList ) {
						IPPort ipPort = m_physicalNameToPortMap.get(physicalPortName);
						// Each name in m_portList was put into m_physicalNameToPortMap by the same
						// loading loop, so the lookup finds a port.
						if ( directionEnum == DirectionEnum.getEnum(ipPort.getDirection() ) ) {
							tempList.add(physicalPortName);
						}
					}
					m_intelliHints.setCompletionList(tempList);
				} else {
					m_intelliHints.setCompletionList(m_portList);
				}
				m_intelliHints.setCaseSensitive(false);
				m_intelliHints.setHintsEnabled(true);
				m_intelliHints.setAutoPopup(true);
				// getCellEditor hands this field to PhysicalColCellEditor, which adds a second
				// listener, so each edit reaches completeAction twice. The second pass finds the
				// mapping already made and changes nothing.
				m_intelliHints.getTextComponent().getDocument().addDocumentListener(new IntelliDocumentListener(name));
				m_intelliHints.getTextComponent().addMouseListener(new MouseAdapter(){
					@Override
					public void mouseExited(MouseEvent e) {
						// Clears text that is not a known physical port.
						final String text = m_intelliHints.getTextComponent().getText();
						// Text that is not a known physical port is cleared when the pointer leaves
						// the field, and that clear reaches the document listener as a delete.
						if(!m_goldenPhysicalList.contains(text)){
							m_intelliHints.getTextComponent().setText("");
						}
					}
				});
				m_intelliHints.setFollowCaret(true);
				// Pops up the hints once the editor is shown.
				if(m_intelliHints.isAutoPopup()){
					// Deferred to after the editor is installed. Clearing the text before showing
					// the hints means they are computed against empty text. Both setText calls
					// reach the document listeners, so a valid mapping is deleted and then
					// re-added around the popup.
					SwingUtilities.invokeLater(() ->  {
	                    final String text = m_intelliHints.getTextComponent().getText();
	                    m_intelliHints.getTextComponent().setText("");
	                    m_intelliHints.showHints(true);
	                    m_intelliHints.getTextComponent().setText(text);
	                });
				}

				colEditor = textField;
				break;

            default:
                colEditor = null;
                break;
            }

            return colEditor;
        }
    }

    /**
     * Selectable for a logical port row; every name accessor returns the port name given at
     * construction, and the type is PORT.
     */
    protected static class PortMappingTreeRowData implements Selectable {

        private String m_name;

        /**
         * @param name - port name
         */
        PortMappingTreeRowData ( String name ) {
            m_name = name;
        }

        private String getPortName() {
            return m_name;
        }

        private boolean isEnabled() {
            return true;
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getObjectType()
         */
        @Override
        public SelectableType getObjectType() {
            return RDISelectableType.PORT;
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getTypeName()
         */
        @Override
        public String getTypeName() {
            // No type name is given for port rows.
            return null;
        }

        public String getSelectableName( Object contextObj ) {
            return getPortName();
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getInfo(boolean)
         */
        @Override
        public String getInfo( boolean html ) {
            return getPortName();
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getName()
         */
        @Override
        public String getName() {
            return getPortName();
        }

        public String toString() {
            return getPortName();
        }
    }

    /**
     * Same shape as the row data, but it reports itself as a bus interface type; PortMappingRow
     * returns it as the selectable for folder rows.
     */
    protected static class PortMappingFolder implements Selectable {

        private String m_name;

        /**
         * @param name - port name
         */
        PortMappingFolder( String name ) {
            m_name = name;
        }

        private String getPortName() {
            return m_name;
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getObjectType()
         */
        @Override
        public SelectableType getObjectType() {
            return RDISelectableType.IP_BUS_INTERFACE;
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getTypeName()
         */
        @Override
        public String getTypeName() {
            return null;
        }

        public String getSelectableName( Object contextObj ) {
            return getPortName();
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getInfo(boolean)
         */
        @Override
        public String getInfo( boolean html ) {
            return getPortName();
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.data.Selectable#getName()
         */
        @Override
        public String getName() {
            return getPortName();
        }

        public String toString() {
            return getPortName();
        }
    }

    /**
     * This is the CellRenderer associated with HTreeTable. It wraps the
     * default renderer for the HTreeTable, adding an icon for TreeTable rows.
     */
    protected class PortMappingCellRenderer extends AbstractSelectableTablePanel.CellRenderer {

        public PortMappingCellRenderer ( AbstractSelectableTablePanel parent ) {
            super(parent);
        }
        Color selectionColor = UIDefaultsLookup.getColor("Table.selectionBackground");

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column ) {

        	// The base renderer supplies a label, which is retitled and given a direction icon
        	// below.
        	JLabel superValue = (JLabel) super.getTableCellRendererComponent(
                                                        table, value, isSelected, hasFocus, row, column);
        	Row rowItem = ((HTreeTable)table).getRowAt(row);
        	assert(rowItem instanceof PortMappingRow);
        	PortMappingRow obj= (PortMappingRow)rowItem;
        	// The row's editor component serves as the fallback for values that are not a known
        	// logical port; for column 0 it is a label with the row's name.
        	JComponent editor = obj.getColEditor(column);
        	// Column 0 values are logical names, so a null result means the port is not present in
        	// this mode.
        	AbstractionDefinitionPortsPort selectedLogicalPort = m_logicalNameToPortMap.get(value.toString());
        	if(selectedLogicalPort == null ) {
        		return editor;
        	}
        	superValue.setText(selectedLogicalPort.getName());

        	InterfaceModeEnum interfaceModeEnum = InterfaceModeEnum.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
        	PresenceEnum presenceEnum = null;
        	DirectionEnum directionEnum = null;
        	switch(interfaceModeEnum){
        	case MASTER:
        	case MIRROREDMASTER:
        		presenceEnum =PresenceEnum.getEnum(selectedLogicalPort.getMasterPresence());
        		directionEnum = DirectionEnum.getEnum(selectedLogicalPort.getMasterDirection());
        		break;
        	case SLAVE:
        	case MIRROREDSLAVE:
        		presenceEnum =PresenceEnum.getEnum(selectedLogicalPort.getSlavePresence());
        		directionEnum = DirectionEnum.getEnum(selectedLogicalPort.getSlaveDirection());
        		break;
        	case MONITOR:
        		presenceEnum =PresenceEnum.getEnum(selectedLogicalPort.getMonitorPresence());
        		// Unlike getDirectionEnumForLogicalPorts, monitor mode here uses the port's own
        		// monitor direction to pick the icon.
        		directionEnum = DirectionEnum.getEnum(selectedLogicalPort.getMonitorDirection());
        		break;
        	default:
        		break;
        	}
        	//Depending on the port type and presence set icon.

        	ImageIcon portIcon = null;
        	// The icon follows the direction; any direction value other than IN, OUT or INOUT gets
        	// the interface icon, and a null direction leaves the label's icon as the base
        	// renderer set it.
        	if (directionEnum != null) {
        		switch ( directionEnum ) {
        		case IN:
        			portIcon = HIcon.PORT_INPUT.getSmallIcon();
        			break;
        		case OUT:
        			portIcon = HIcon.PORT_OUTPUT.getSmallIcon();
        			break;
        		case INOUT:
        			portIcon = HIcon.PORT_INOUT.getSmallIcon();
        			break;
        		default:
        			portIcon = HIcon.PORT_INTERFACE.getSmallIcon();
        			break;
        		}
        	}
        	// REQUIRED ports get the warning icon overlaid in the corner so unmapped required
        	// ports stand out; other present ports show the plain icon.
        	if ( presenceEnum != null && portIcon != null  ) {
        		if ( presenceEnum == PresenceEnum.REQUIRED ) {
        			superValue.setIcon(createOverlaidImage(portIcon ,HIcon.WARNING.getSmallIcon()));
        		} else {
        			superValue.setIcon(portIcon);
        		}
        	}

        	return superValue;
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            Row rowItem = ((HTreeTable)table).getRowAt(row);
        	assert(rowItem instanceof PortMappingRow);
        	PortMappingRow obj= (PortMappingRow)rowItem;

            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

           // Added after the superclass styling so the label text uses the theme's label
           // foreground color.
           addStyleRange(new StyleRange(0, HColorUtils.getLabelForegroundColor(Color.BLACK)));
        }

    }

    protected class PortMappingTreeTable extends HTreeTable {

        public PortMappingTreeTable(TableModel dm, HResource resource) {
            super(dm, resource);
        }

        /**
         * Column 0 gets the icon renderer, column 1 the combo-box style renderer, and any other
         * column the generic one.
         */
        @Override
        public TableCellRenderer createTableColumnCellRenderer( int column ) {
            if (column == 0) {
                return new PortMappingCellRenderer(PortMappingPanel.this);
            } else if ( column == 1) {
                return new PhysicalColCellRenderer();
            } else {
                return new AbstractSelectableTablePanel.CellRenderer(PortMappingPanel.this);
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.utils.jide.table.HTreeTable#isCellEditable(int, int)
         */
        @Override
        public boolean isCellEditable( int row, int column ) {
        	// Only the physical column is editable, and only on rows whose logical name resolves,
        	// so ports absent from the mode cannot be mapped.
        	String logicalName = (String) m_treeTable.getValueAt(row, LOGICAL_COL);
        	AbstractionDefinitionPortsPort logicalPort = m_logicalNameToPortMap.get(logicalName);
            if ( logicalPort == null && column == PHYSICAL_COL ) {
                return false;
            }
            if ( column == PHYSICAL_COL ) {
            	return true;
            }
            return false;
        }

        /*
         * (non-Javadoc)
         *
         * @see ui.utils.jide.table.HTreeTable#getCellEditor(int, int)
         */
        @Override
        public TableCellEditor getCellEditor( int rowIndex, int columnIndex) {
            super.getCellEditor(rowIndex,columnIndex);
            Row row = getRowAt(rowIndex);
            assert(row instanceof PortMappingRow);
            // A fresh editor component is built for each edit, so its hints use the current
            // m_portList and direction filter.
            JComponent comp = ((PortMappingRow)row).getColEditor(columnIndex);

            switch(columnIndex) {
                case LOGICAL_COL:
                {
                    return new DefaultCellEditor((JTextField)comp);
                }
                case PHYSICAL_COL:
                {
                	// The logical name ties the editor's document listener to this row's mapping.
                	String logicalName = (String) m_treeTable.getValueAt(rowIndex, LOGICAL_COL);
                	return new PhysicalColCellEditor((JTextField)comp, logicalName);
                }
                default:
                {
                	return getCellEditor();
                }
            }
        }

    }

    protected class PhysicalColCellRenderer extends HTableCellRendererWrappers.CellComboBox {
        public PhysicalColCellRenderer() {
            super(new StyledTableCellRenderer());
        }
    }

    /**
     * Text-field editor whose document changes update the mapping of one logical port.
     */
    protected class PhysicalColCellEditor extends DefaultCellEditor {

        public PhysicalColCellEditor(JTextField textField, String logicalName) {
            super(textField);
			textField.getDocument().addDocumentListener(new IntelliDocumentListener(logicalName));
            // Starts editing on a single click instead of DefaultCellEditor's usual two clicks for
            // a text field.
            clickCountToStart = 1;
        }
    }

    /**
     * Each insert, remove or attribute change reads the document's whole text and passes it to
     * completeAction for the logical port given at construction.
     */
    private class IntelliDocumentListener implements DocumentListener{
    	String logicalName;

    	IntelliDocumentListener(String logName){
    		logicalName = logName;
    	}

		@Override
		public void insertUpdate(DocumentEvent e) {
			String name = "";
			try {
				name = e.getDocument().getText(0, e.getDocument().getLength());
			} catch (BadLocationException e1) {
				// If reading the text fails, name stays "", which completeAction treats as a
				// delete.
				e1.printStackTrace();
			}
			completeAction(name);
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			String name = "";
			try {
				name = e.getDocument().getText(0, e.getDocument().getLength());
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			completeAction(name);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			String name = "";
			try {
				name = e.getDocument().getText(0, e.getDocument().getLength());
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			completeAction(name);
		}

		private void completeAction(String currName) {
			// Looks up the existing mapping; prevPhysicalName is null when the row is unmapped.
			String prevPhysicalName = m_portMap.get(m_logicalNameToPortMap.get(logicalName));
			String newPhysicalName = null;
			newPhysicalName = currName;
			// Text counts only when it exactly matches a known physical name (List.contains is
			// case sensitive), so partial input such as "clk_" leaves the mapping unchanged until
			// a full name is typed.
			AbstractionDefinitionPortsPort logicalPort = m_logicalNameToPortMap.get(logicalName);
			//Add or Edit mapping
			// 1.1 Prev valid New valid.
			// 1.2 Prev Empty && New valid
			// 1.3 Prev valid && New Empty.
			if ( prevPhysicalName == null && m_goldenPhysicalList.contains(newPhysicalName) ) {
				//Add new mapping
				m_goldenPortMap.put(logicalPort, newPhysicalName);
				// First case: an unmapped row gets a mapping as soon as its text equals a known
				// physical name, and with the filter on that name leaves the candidates.
				m_portMap.put(logicalPort, newPhysicalName);
				if ( m_filterState ) {
					m_portList.remove(newPhysicalName);
				}
			}
			// Empty text deletes the mapping only if the previous name was a known physical name;
			// an unmapped row has a null previous name and nothing happens.
			if ( newPhysicalName.equals("") ) {
				//delete mapping
				//Only for valid ports.
				if ( m_goldenPhysicalList.contains(prevPhysicalName) ) {
					// The deleted name returns to the candidates only while filtering and only if
					// no other logical port still uses it.
					m_goldenPortMap.remove(logicalPort);
	 				m_portMap.remove(logicalPort);
	 				if ( m_filterState && !m_portMap.containsValue(prevPhysicalName) ) {
	 					m_portList.add(prevPhysicalName);
	 				}
				}
			}
			// A change happens only when both the old and the new names are known and different.
			// Example: clk mapped and rst typed replaces clk with rst, while intermediate text
			// such as "r" leaves clk mapped.
			if ( !newPhysicalName.equals(prevPhysicalName) && m_goldenPhysicalList.contains(newPhysicalName) && m_goldenPhysicalList.contains(prevPhysicalName) ) {
				//changed mapping
				m_goldenPortMap.remove(logicalPort);
 				// With the filter on, the new name leaves the candidates and the old one is put
 				// back.
 				m_portMap.remove(logicalPort);
				m_goldenPortMap.put(logicalPort, newPhysicalName);
				m_portMap.put(logicalPort, newPhysicalName);
				if ( m_filterState ) {
					m_portList.remove(newPhysicalName);
					m_portList.add(prevPhysicalName);
				}
			}
			m_treeTable.revalidate();
		}
    }

	@Override
    protected void initPopup(JPopupMenu p) {
	    // The popup carries the allow-mapping toggle that drives
	    // filterMappedButtonActionPerformed.
	    p.add(m_filterMappedPorts);
    }

	@Override
    public Icon getIconForObject(Selectable obj) {
	    // Returns no icon; row icons come from PortMappingCellRenderer.
	    return null;
    }

	protected static class PortMappingModel extends HTreeTableModel {

        /**
         * Column order matches LOGICAL_COL and PHYSICAL_COL; the column count follows this array's
         * length.
         */
        protected final String [] COLUMN_NAMES = {"Interface Ports (Logical Ports)", "IP Ports (Physical Ports)"};

        @Override
        public int getColumnCount() {
            return COLUMN_NAMES.length;
        }

        @Override
        public String getColumnName( int columnIndex) {
            // An index outside the two columns throws ArrayIndexOutOfBoundsException.
            return COLUMN_NAMES[columnIndex];
        }
    }
}
