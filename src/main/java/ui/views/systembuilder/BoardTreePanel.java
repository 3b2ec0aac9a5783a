/*
 * Builds a Swing tree under the project's board that shows either board interfaces, each with the
 * block interfaces or block ports connected to it, or board components, grouped into folder nodes
 * parsed from slash-separated group paths. extractBoardInterfaces copies names and tab objects
 * from the board tab into maps, and createModel and initTree then build nodes from those maps.
 * insertNodeinTree and getGroupNode share m_folderMap, keyed by slash-joined node paths, so an
 * existing folder is reused instead of being created twice. System-change callbacks and Tcl
 * refresh events tear the tree down with removeTreeContent and rebuild it with reDrawTree, saving
 * and restoring expansion around the rebuild. Connect and disconnect actions come from the popup,
 * a double click or the Delete key; each first checks the read-only and background-progress state,
 * then opens a connection dialog or gathers the targets into a map run by a progress-dialog task.
 */
package ui.views.systembuilder;

import com.jidesoft.tree.StyledTreeCellRenderer;
import com.jidesoft.utils.StringUtils;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.device.board.BoardInterface;
import ui.data.systembuilder.RSBBITab;
import ui.data.systembuilder.RSBBITabComponent;
import ui.data.systembuilder.RSBBITabComponentMode;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabInterfaceAttr;
import ui.data.systembuilder.RSBBITabInterfaceAttrIter;
import ui.data.systembuilder.RSBBITabInterfaceAttrVector;
import ui.data.systembuilder.RSBBITabMgr;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PASelectableTreePanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.TreePathTransferHandler;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;

/**
 * The BoardTreePanel displays the board's interfaces or components and the
 * block interfaces and ports connected to them.
 *
 */
public class BoardTreePanel extends PASelectableTreePanel implements RSBSystem.UpdateListener
{
	/**
	 * Obtained from the system's global engine manager; extractBoardInterfaces asks it for the
	 * board tab through getCreateBITab.
	 */
	protected RSBBITabMgr m_rsbTabMgr;
	private SystemTab m_systemTab;
	private HTreeNode m_topTreeNode;
	/**
	 * Interface names filled by get_intf_list; addBoardInterfaces iterates them, and initPopup
	 * copies them into a set.
	 */
	private StringVector m_boardInterfaces;
	/**
	 * Filled only when ParamMgr.isIPIPR824234() is true, so addBoardComponents sees an empty list
	 * in the other mode.
	 */
	private ArrayList<String> m_boardComponents = new ArrayList<>();
	/**
	 * Replaced by a new map on every extraction. Disconnection looks entries up by a board
	 * interface node's toString, so that text must match the interface name.
	 */
	private HashMap<String,RSBBITabInterface> m_boardInterfaceMap;
	private HashMap<String, RSBBITabComponent>   m_boardComponentMap   = new HashMap<String, RSBBITabComponent>();
	private RSBDesign m_topDesign;
	private RSBBITab m_boardTab;
	/**
	 * While false, BoardTreeSelectionModel ignores clearSelection and removeSelectionPaths, so
	 * tearing the tree down during a rebuild does not wipe the shared selection.
	 */
	private boolean m_adjustSelection = true;
	/**
	 * Keys are "/" followed by each ancestor's text, then the child's. For example, folder "x"
	 * under board node "b" is stored as "/b/x". The top node alone is stored under its plain text.
	 */
	private final HashMap<String, HTreeNode> m_folderMap = new HashMap<>();

	/**
	 * Creates a BoardTreePanel.
	 */
	public BoardTreePanel(SystemTab projectTab)
	{
		// Registration order matters: selection support and the model are set up before any
		// listener can fire a rebuild, and drag and drop is added last.
		super(projectTab, PAResourceAtoD.BoardTreePanel_BOARD_TREE_PANEL);
		String tip = "Board Tree Panel";
		m_systemTab = projectTab;
		RSBEngineEngineMgr mgr = RSBEngineEngineMgr.getGlobal(m_systemTab.getSystem());
		m_topDesign=m_systemTab.getSystem().getRootDesign();
		m_rsbTabMgr=mgr.getEngineMgr().getBITabMgr();
		m_boardInterfaces =new StringVector();

		addSupportForTreeSelection();
		createModel();
		m_systemTab.getSystem().addListener(this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_BITABEN_IPREPODATA_REFRESH, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_BITABEN_BOARDDATA_REFRESH, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.BOARD_MODIFIED, m_systemTab.getProject(), this);

		// Delete disconnects only a selected block interface or block port. It does nothing while
		// the read-only check fails, a background progress bar runs, or the system is a scoped BD.
		m_tree.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() ==KeyEvent.VK_DELETE)
				{
					Selectable sel = m_selection.getActiveSelectedObject();
					if(sel == null) return;
					if(!(((SystemTab)m_projTab).checkReadOnly()) ||m_projTab.checkBackgroundProgressBar() == true||((SystemTab)m_projTab).getSystem().isScopedBD())return;
					if(sel instanceof RSBBlockInterface){
						RSBBlockInterface blkInterface = (RSBBlockInterface) sel;
						disConnectSingleSelectedObject(blkInterface);
					}
					else if(sel instanceof RSBBlockPort){
						RSBBlockPort blkInterface = (RSBBlockPort) sel;
						disConnectSingleSelectedObject(blkInterface);
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}
		});
		addSupportForTreeDragandDrop();
	}

	@Override
	public void notifyRSBSystemChange(boolean isBefore)
	{
		// Before a change, selection adjustment is switched off and the tree is emptied; after the
		// change, the tree is rebuilt and the saved expansion is restored, and only then is
		// selection adjustment switched back on.
		if (isBefore)
		{
			m_adjustSelection = false;

			if ( m_topTreeNode.getChildCount() > 0)
			{
				// save the tree state
				m_tree.saveExpandedState();

				// remove old tree model
				removeTreeContent();
			}
		}
		else
		{
			m_adjustSelection = true;

			if ( m_topTreeNode.getChildCount() > 0)
			{
				// save the tree state
				m_tree.saveExpandedState();
			}
			// re-create new model
			reDrawTree();

			// restore old state (selection & expansion)
			m_tree.restoreExpandedState();
		}
	}

	/**
	 * Returns the node's user object when it is a Selectable, otherwise null.
	 * BoardTreeSelectionModel uses this to map rows to the shared selection.
	 */
	public Selectable getSelectableForPath(TreePath path) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		if (node.getUserObject() instanceof Selectable)
		{
			return (Selectable) node.getUserObject();
		}
		return null;
	}

	/**
	 * add drag and drop support
	 */
	public void addSupportForTreeDragandDrop()
	{
		// Only one node can be selected at a time; drops land on nodes and are handled by
		// TreePathTransferHandler.
		TreeSelectionModel tsm = m_tree.getSelectionModel();
		tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_tree.setDropMode(DropMode.ON);
		m_tree.setTransferHandler(new TreePathTransferHandler());
		m_tree.setDragEnabled(true);
	}

	private void extractBoardInterfaces()
	{
		// Reset first so that m_boardTab stays null when there is no board or tab manager;
		// handleTclEvent relies on this to rebuild once a board appears.
		m_boardTab=null;

		if ((m_rsbTabMgr!=null)&&(m_projTab.getProject().getBoard() != null))
		{
			m_boardTab = m_rsbTabMgr.getCreateBITab(m_systemTab.getSystem());
			if (m_boardTab != null)
			{
				m_boardInterfaces = new StringVector();
				m_boardComponents.clear() ;
				m_boardComponentMap.clear() ;
				m_boardTab.get_intf_list(m_boardInterfaces);
				
				// Each name is mapped to its tab interface, so later lookups by name need no
				// further tab calls.
				m_boardInterfaceMap = new HashMap<String,RSBBITabInterface>();
				for(String name:m_boardInterfaces)
				{
					m_boardInterfaceMap.put(name, m_boardTab.getIntfOptions(name));
				}
				// Component names and the name-to-component map are filled only in this mode,
				// matching the branch taken in initTree.
				if(ParamMgr.isIPIPR824234()){
					for(RSBBITabComponent comp : m_boardTab.getBoardComponents() ){
						m_boardComponents.add(comp.getBoardComponent().getComponentName()) ;
						m_boardComponentMap.put(comp.getBoardComponent().getComponentName(), comp);
					}
				}
			}
		}
	}

	@Override
	protected HTree createTree()
	{
		// Tree whose tooltips are placed relative to the hovered cell and whose selection model
		// mirrors the panel's selection.
		m_tree = new HTree(getResource())
		{
			@Override
			public Point getToolTipLocation(MouseEvent event)
			{
				// No tooltip text means null is returned, so Swing falls back to its default
				// placement.
				if (!Strings.isValid(getToolTipText(event)))
				{
					return null;
				}

				// HTree-SPECIFIC: make sure tree is attached to popuptip to
				// locate event position in the tree coordinates
				int row = getRowForLocation(event.getX(), event.getY());
				if (row < 0)
				{
					return null;
				}

				TreePath path = getPathForRow(row);
				if (path == null)
				{
					return null;
				}
				Rectangle cellRect = getPathBounds(path);
				Point loc = null;
				if (cellRect != null)
				{
					loc = cellRect.getLocation();
				}
				Object thisNode = path.getLastPathComponent();
				TreeCellRenderer renderer = getCellRenderer();
				// Rendering the node refreshes the shared JLabel renderer's icon. When there is an
				// icon, x moves by the whole cell width, so the tip sits just past the cell: a
				// cell at x=20 with width 150 gives x=170.
				if (renderer instanceof JLabel)
				{
					renderer.getTreeCellRendererComponent(this, thisNode, false, true, false, row, false);
					JLabel label = (JLabel) renderer;
					Icon icon = label.getIcon();
					if (icon != null && loc != null)
					{
						// offset the location to point to text
						loc.x = loc.x + (int) cellRect.getWidth();
					}
				}
				return loc;
			}

			@Override
			public void setupSelectionModel()
			{
				setSelectionModel(new BoardTreeSelectionModel(this));
			}

		};

		return m_tree;
	}

	private void addSupportForTreeSelection()
	{
		// Called again on each redraw because removeTreeContent detaches this panel from
		// m_selection.
		m_tree.setupSelection(m_selection, this);

		// handle the following selection - single selection: only
		// one leaf node can be selected, this can be within any parent node!
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_tree.setCellRenderer(new TreeRenderer(m_systemTab));
		m_tree.setLargeModel(true);
	}

	private boolean m_showConnected = false;
	private boolean m_hasConnection = false;
	/**
	 * Flips the "connected only" filter and rebuilds. Selection adjustment is off during the
	 * rebuild so the current selection survives it.
	 */
	public void toggleConnected()
	{
		m_showConnected = ! m_showConnected;
		m_adjustSelection = false;
		reDrawTree();
		m_adjustSelection = true;
	}
	public boolean isShowConnected()
	{
		return m_showConnected;
	}
	public boolean hasConnection(){
		return m_hasConnection;
	}


	/**
	 * Creates the model for the TreeView.
	 */
	private void createModel()
	{
		// Extraction runs first so the maps are current before nodes are built. Without a board,
		// the top node holds null and initTree adds nothing.
		extractBoardInterfaces();
		if(m_systemTab.getProject().getBoard() == null)
		{
			m_topTreeNode = new HTreeNode(null);

		}else
		{
			m_topTreeNode = new HTreeNode(m_systemTab.getProject().getBoard());
			m_folderMap.put(m_topTreeNode.toString(), m_topTreeNode);
		}

		initTree(m_topTreeNode);

		m_treeModel = new HTreeModel<>(m_topTreeNode);
		setModel(m_treeModel);
		m_treeModel.nodeStructureChanged(m_topTreeNode);

		// Expands everything only when no expansion state was saved; otherwise the caller restores
		// the saved state after this returns.
		if (!m_tree.isExpandedStateSaved())
		{
			HTreeUtils.expandAll(m_tree);
		}
	}
	public	void initTree(HTreeNode parentNode)
	{
		// Children are always built under m_topTreeNode, and nothing is built when that node
		// carries no board.
		if (m_topTreeNode.getUserObject() == null)
		{
			return;
		}
		if(ParamMgr.isIPIPR824234()){
			addBoardComponents() ;
		}
		else{
		addBoardInterfaces();
		}

	}

	public void addBoardInterfaces()
	{
		//populate board interfaces
		Board boardObj = m_systemTab.getProject().getBoard();
		// Set to true by any non-null connection record, even one whose block is no longer in the
		// system.
		m_hasConnection = false;
		for(String name:m_boardInterfaces)
		{
			// Names are trimmed before they are used as map keys and node names.
			name = name.trim() ;
			RSBBITabInterface obj = m_boardInterfaceMap.get(name);

			RSBBITabInterfaceAttrVector existingConnections = obj.get_current_value();
			RSBBITabInterfaceAttrIter itr = existingConnections.createIter();

			//In case showConnected is on and no current value found, skip this board interface
			if (m_showConnected && !itr.hasNext() )
			{
				continue;
			}

			obj.setName(name);

			BoardInterface bf = boardObj.getBoardInterface( name);
			HTreeNode boardInterfaceNode = new HTreeNode(bf);

			String groupName = obj.getGroupName();
			HTreeNode  groupNode = this.getGroupNode(m_topTreeNode, groupName);
			// Each connection record names a block by full name; records whose block is missing
			// from the system add no child.
			while (itr.hasNext() )
			{
				RSBBITabInterfaceAttr ipInstObj = itr.next();
				if(ipInstObj == null) continue ;
				m_hasConnection = true ;
				String connectedIP = ipInstObj.getFullName();
				RSBBlock blk=m_systemTab.getDesign().getSystem().getBlock(connectedIP);
				if (blk == null)
				{
					continue;
				}
				StringVector ip_instf = ipInstObj.getBusIfs();
				for(String i:ip_instf)
				{
					String blockInterface = connectedIP + "/" + i;
					// A dissolved interface lists the physical port of each bus interface, looked
					// up as "ip/port". Otherwise the block interface is looked up as "ip/busif",
					// for example "/blk/intf". Lookups that fail add nothing.
					if(obj.isInterfaceDissolved())
					{
						RSBBlockPort blkPort = m_systemTab.getDesign().getSystem().getBlockPort(connectedIP + "/" + ipInstObj.getPhysicalPort(i));
						if(blkPort != null){
							HTreeNode blkInstancePortNode = new HTreeNode(blkPort);
							insertNodeinTree(boardInterfaceNode, blkInstancePortNode);
						}
					} else
					{
						RSBBlockInterface blkInterface = m_systemTab.getDesign().getSystem().getBlockInterface(blockInterface);
						if(blkInterface != null){
							HTreeNode blkInstanceInterfacesNode = new HTreeNode(blkInterface);
							insertNodeinTree(boardInterfaceNode, blkInstanceInterfacesNode);
						}
					}
				}
			}
			// Children were added before this node is attached under its group, so their
			// folder-map keys start at the interface node rather than at the board.
			insertNodeinTree(groupNode, boardInterfaceNode);
		}
		m_topTreeNode.sort();
	}

	public void addBoardComponents(){
		//populate board components
		m_hasConnection = false ;
		for(String name:m_boardComponents)
		{
			name = name.trim() ;
			RSBBITabComponent obj = m_boardComponentMap.get(name);
			// Components the system reports as unconnected are dropped while the filter is on.
			if ( m_showConnected &&  !m_systemTab.getSystem().isBoardComponentConnected(obj.getBoardComponent()))
			{
				continue;
			}
			
			// Skip board components meant for Transceiver groups
			boolean isGTChild = false;
			ArrayList<RSBBITabComponentMode> modes = obj.getConfigurationModes();
			// The first mode interface carrying either parameter ends both loops. Interfaces
			// missing from the interface map are ignored.
			for (RSBBITabComponentMode mode : modes) {
			    ArrayList<String> intfNames = mode.getInterfaces();
			    for (String intfName : intfNames) {
			        RSBBITabInterface intfObj = m_boardInterfaceMap.get(intfName);
			        if (intfObj != null && (intfObj.hasParam("gt_flow_interface_master_name") || intfObj.hasParam("buffer_inst_name"))) {
			            isGTChild = true;
			            break;
			        }
			    }
			    if (isGTChild) break;
			}
			if (isGTChild) {
			    continue; // skip board components for transceivers
			}

			BoardComponent bf = obj.getBoardComponent();
			HTreeNode boardInterfaceNode = new HTreeNode(bf);

			// Components are grouped by their major group, while interfaces use their group name.
			String groupName = obj.getMajorGroup();
			HTreeNode  groupNode = this.getGroupNode(m_topTreeNode, groupName);
			insertNodeinTree( groupNode,boardInterfaceNode);
		}
		m_topTreeNode.sort();
	}

	private void insertNodeinTree(HTreeNode parentNode, HTreeNode childNode)
	{
		// A null parent or child is silently ignored, so failed lookups never add nodes.
		if((parentNode == null) || (childNode == null))
			return;
		parentNode.add(childNode);

		// The key is built from the parent's path from the root: parent path [b, x] and child "y"
		// give "/b/x/y".
		TreeNode[] realPath = (TreeNode[])parentNode.getPath();
		String path ="";
		String sep = "/";
		for(int counter=0;counter < realPath.length;counter++)
		{
			path = path + sep + realPath[counter];
		}
		path = path + sep + childNode.toString();
		m_folderMap.put(path, childNode);
	}
	//this function inserts folder structure in the tree
	public HTreeNode getGroupNode(HTreeNode parentNode, String nodePath)
	{
		HTreeNode pNode = parentNode;
		String sep = "/";
		// A doubled slash marks a literal slash inside one folder name. It is hidden as ";" while
		// tokenizing and restored afterwards, so "a//b/c" yields folder "a/b" containing folder
		// "c".
		nodePath =nodePath.replace("//", ";");
		String path = "";
		for(int counter=0;counter < parentNode.getPath().length;counter++)
		{
			path = path + sep + parentNode.getPath()[counter];
		}

		StringTokenizer st = new StringTokenizer(nodePath,sep);
		// Each token goes one level deeper; a folder already in m_folderMap is reused, otherwise a
		// new HFolder node is inserted and registered. An empty path returns parentNode itself.
		while(st.hasMoreTokens())
		{
			String folder = st.nextToken();
			folder = folder.replace(";", "/");
			path = path + sep + folder;
			if(m_folderMap.containsKey(path))
			{
				// folder exist , get its reference
				pNode = m_folderMap.get(path);
			}else
			{
				//not present add it and return its reference
				HTreeNode  newNode = new HTreeNode(new HFolder(RDISelectableType.NONE,folder));
				insertNodeinTree( pNode,newNode);
				pNode = newNode;
			}
		}
		return pNode;
	}


	/**
	 * Board interfaces and components defer to the system; every other object, and null, cannot be
	 * connected.
	 */
	public boolean canConnect(Selectable selectedObj)
	{
		if ( selectedObj != null)
		{
			if ( selectedObj instanceof BoardInterface )
			{
				return m_systemTab.getSystem().canConnectBoardInterface((BoardInterface) selectedObj);
			}
			else if ( selectedObj instanceof BoardComponent )
            {
                return m_systemTab.getSystem().canConnectBoardComponent((BoardComponent) selectedObj);
            }
		}
		return false;
	}

	/**
	 * An interface can be disconnected only when it is enabled and has at least one current
	 * connection record. Block interfaces and ports qualify only when they appear in this tree.
	 */
	protected boolean canDisconnect(Selectable selectedObj)
	{
		if ( selectedObj != null)
		{
			if ( selectedObj instanceof BoardInterface )
			{
				RSBBITabInterface intf = m_boardInterfaceMap.get(selectedObj.getName());
				if ( (intf != null) && intf.is_enable() && (intf.get_current_value().size() != 0))
				{
					return true;
				}
			}
			else if ( selectedObj instanceof BoardComponent )
            {
                return m_systemTab.getSystem().isBoardComponentConnected((BoardComponent) selectedObj);
            }
			else if ( (selectedObj instanceof RSBBlockInterface || selectedObj instanceof RSBBlockPort)
					&& m_objectMap.get(selectedObj) != null)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void initPopup(JPopupMenu popupMenu)
	{
		// add in catgory specific objects
		SelectableType[] types = new SelectableType[] {PASelectableType.RSB_BLOCK, PASelectableType.RSB_BLOCK_INTERFACE,
								RDISelectableType.BOARD_COMPONENT,PASelectableType.RSB_BOARD_INTERFACE,
								    PASelectableType.RSB_EXTERNAL_INTERFACE, PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_EXTERNAL_PORT,
								    PASelectableType.RSB_HIERBLOCK, PASelectableType.RSB_SYSTEM};
		SelectionMgr selection = m_systemTab.getSelection();
		// The popup is built only when the selection holds at least one listed type, and nothing
		// is added for a scoped BD.
		final Collection<Selectable> objects = selection.findObjects(types);

		boolean isScopedBD = m_systemTab.getSystem().isScopedBD();
		if (objects.size() == 0 || isScopedBD )
		{
			return;
		}
		
		// add standard System Builder menu items
		final SystemBuilderMenu menu = new SystemBuilderMenu( m_systemTab, objects);
		popupMenu.add(menu.getProperties());
		popupMenu.addSeparator();

		HashSet<String> boardInterfacesSet = new HashSet<>();
		m_boardInterfaces.fillHashSet(boardInterfacesSet);

		
		// The active object chooses which items appear, but the disconnect items act on the whole
		// collected selection.
		Selectable sel = selection.getActiveSelectedObject();
		if ( (sel instanceof BoardInterface) || (sel instanceof BoardComponent) )
		{
			if ( canConnect(sel))
			{
				HMenuItem configureMI;
				if ( sel instanceof BoardInterface )
				    configureMI = new HMenuItem("Connect Board Part Interface...", HIcon.CONNECT_BOARD_INTERFACE, PAResourceAtoD.BoardTreePanel_CONNECT_BOARD_PART_INTERFACE);
				else
				    configureMI = new HMenuItem("Connect Board Component...", HIcon.CONNECT_BOARD_INTERFACE, PAResourceAtoD.BoardTreePanel_CONNECT_BOARD_COMPONENT);
				configureMI.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{

						// State is checked again when the item fires, since it may have changed
						// after the menu was built.
						if(((SystemTab)m_projTab).checkReadOnly() == false || m_projTab.checkBackgroundProgressBar() == true){
							return;
						}
						connectBoardInterface(sel);

					}
				});
				popupMenu.add(configureMI);

				configureMI = new HMenuItem("Auto Connect", PAResourceAtoD.BoardTreePanel_AUTO_CONNECT);
				configureMI.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{

						if(((SystemTab)m_projTab).checkReadOnly() == false || m_projTab.checkBackgroundProgressBar() == true){
							return;
						}
						// Auto Connect runs the shared preferred-interface command rather than
						// acting on the selected object alone.
						m_systemTab.findCommand(PACommandNames.CONNECT_PREFERRED_BOARD_INTERFACE).runCommand();
					}
				});
				// Disabled while a long task runs so that two board operations cannot overlap.
				configureMI.setEnabled(!HSystem.isLongTaskRunning());
				popupMenu.add(configureMI);

			}


			if ( canDisconnect(sel) )
			{
				HMenuItem configureMI;
				if ( sel instanceof BoardInterface )
				    configureMI = new HMenuItem("Disconnect Board Part Interface", HIcon.DISCONNECT_BOARD_INTERFACE, PAResourceAtoD.BoardTreePanel_DISCONNECT_BOARD_PART_INTERFACE);
				else
				    configureMI = new HMenuItem("Disconnect Board Component", HIcon.DISCONNECT_BOARD_INTERFACE, PAResourceAtoD.BoardTreePanel_DISCONNECT_BOARD_COMPONENT);
				configureMI.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if(((SystemTab)m_projTab).checkReadOnly() == false || m_projTab.checkBackgroundProgressBar() == true){
							return;
						}

						disConnectSelectedObjects(objects);
					}
				});
				configureMI.setEnabled(!HSystem.isLongTaskRunning());
				popupMenu.add(configureMI);

			}
		}
		else
		{
			if(sel instanceof RSBBlockInterface)
			{
				String tip = "Disconnect Block Interface";
				HMenuItem configureMI = new HMenuItem("Disconnect", PAResourceAtoD.BoardTreePanel_DISCONNECT_BLOCK_INTERFACE);
				configureMI.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if(((SystemTab)m_projTab).checkReadOnly() == false || m_projTab.checkBackgroundProgressBar() == true){
							return;
						}
						disConnectSelectedObjects(objects);
					}
				});
				configureMI.setEnabled(!HSystem.isLongTaskRunning());
				popupMenu.add(configureMI);
			}
			else if(sel instanceof RSBBlockPort)
			{
				String tip = "Disconnect Block Port";
				HMenuItem configureMI = new HMenuItem("Disconnect", PAResourceAtoD.BoardTreePanel_DISCONNECT_BLOCK_PORT);
				configureMI.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if(((SystemTab)m_projTab).checkReadOnly() == false || m_projTab.checkBackgroundProgressBar() == true){
							return;
						}

						disConnectSelectedObjects(objects);
					}
				});
				configureMI.setEnabled(!HSystem.isLongTaskRunning());
				popupMenu.add(configureMI);
			}

		}
	}

	protected void connectBoardInterface(Selectable selectedObj)
	{
      if ( selectedObj != null)
      {
          // For a component, isEnabled fills the reason text shown in the warning; the dialog
          // opens only for an enabled component.
          if (selectedObj instanceof BoardComponent)
          {
              RSBBITabComponent boardComp = m_boardComponentMap.get(((BoardComponent) selectedObj).getComponentName());
              StringBuilder reason = new StringBuilder();
              if (!boardComp.isEnabled(reason))
              {
                  String msg = "'" + selectedObj.getName() + "' board component cannot be connected because "
                  + reason.toString();
                  HOptionPane.showMessageDialog(m_systemTab.getMainWindow(), msg, "Connect Board Part Interface", JOptionPane.WARNING_MESSAGE);
                  return;
              }
              BoardInterfaceConnectionDialog dlg = new BoardInterfaceConnectionDialog(m_systemTab, m_boardComponentMap.get(((BoardComponent) selectedObj).getComponentName()));
              dlg.showDialog();
                  return;
              }
          else
          { // is BoardInterface
              // An interface unknown to the map does nothing; a disabled one shows only its first
              // disabled reason.
              RSBBITabInterface intf = m_boardInterfaceMap.get(selectedObj.getName());
              if (intf != null)
              {
                  m_systemTab.getActiveView();
                  if(!intf.is_enable())
                  {
                      String msg = "'" + selectedObj.getName() + "' board part interface cannot be connected because "
                         + intf.getDisabledReasons().getFirstString();
                      HOptionPane.showMessageDialog(m_systemTab.getMainWindow(), msg, "Connect Board Part Interface",
                             JOptionPane.WARNING_MESSAGE);
                 } else
                  {
                      BoardInterfaceConnectionDialog dlg = new BoardInterfaceConnectionDialog( m_systemTab, (BoardInterface) selectedObj, intf);
                      dlg.showDialog();
                  }
              }
          }
      }
  }
  private void disConnectSelectedObjects(Collection<Selectable> selectedBoardInterfacesObjs)
  {
      // Validation covers every selected object before anything is queued, so one blocked item
      // cancels the whole disconnection.
      if(!checkDisconnectBoardInterface(selectedBoardInterfacesObjs)) return;
      HashMap<RSBBITabInterface,Vector<Pair<String,String>>> selectedBDInsts = new HashMap<RSBBITabInterface,Vector<Pair<String,String>>>();
      for (Selectable selectedObj:selectedBoardInterfacesObjs)
      {
          addToDisconnectObjectList(selectedBDInsts,selectedObj);
      }
      disConnectBoardConnection(selectedBDInsts);
      
  }


	protected void disConnectSingleSelectedObject(Selectable selectedObj)
	{
		// Same flow as the collection version, applied to the single item chosen by the Delete
		// key.
		if(!checkDisconnectBoardInterface(Collections.singletonList(selectedObj))) return;
		HashMap<RSBBITabInterface,Vector<Pair<String,String>>> selectedBDInsts = new HashMap<RSBBITabInterface,Vector<Pair<String,String>>>();
		addToDisconnectObjectList(selectedBDInsts,selectedObj);
		disConnectBoardConnection(selectedBDInsts);
	}

  private void disConnectBoardConnection(
          HashMap<RSBBITabInterface, Vector<Pair<String, String>>> selectedBDInsts)
  {
      // All collected disconnections run in one task shown in a progress dialog.
      DisconnectBoardConnectionTask task = new DisconnectBoardConnectionTask(m_systemTab,
                                                     selectedBDInsts);
      ProgressDialog dlg = new ProgressDialog(this, task);
      dlg.startLongTask();
  }
	protected void addToDisconnectObjectList(
            HashMap<RSBBITabInterface, Vector<Pair<String, String>>> selectedBDInsts,
            Selectable selectedObj)
    {
        // Builds a map from each board tab interface to (block full name, interface or port name)
        // pairs. An empty ("", "") pair stands for the whole board interface. Repeated keys append
        // to the existing list.
        if ( (selectedObj != null) && (selectedObj instanceof RSBBlockInterface ||
                  selectedObj instanceof RSBBlockPort || selectedObj instanceof BoardComponent || selectedObj instanceof BoardInterface))
	    {
            RSBBITabInterface tabInterface = null;
            Pair<String, String> blkInfo = null;
            if(selectedObj instanceof RSBBlockInterface)
            {
                RSBBlockInterface blkInterface = (RSBBlockInterface) selectedObj;
                HTreeNode node = m_objectMap.get(selectedObj);
                if (node == null) return;
                // Block items are resolved through their tree parent, which must be a board
                // interface node; otherwise nothing is queued for them.
                HTreeNode parent = (HTreeNode)node.getParent();
                if(parent.getUserObject() instanceof BoardInterface)
                {
                    tabInterface = m_boardInterfaceMap.get(parent.toString());
                    blkInfo = new Pair<String, String>(blkInterface.getParent().getFullName(), blkInterface.getName());
                }
            }
            else if (selectedObj instanceof RSBBlockPort)
            {
                RSBBlockPort blkPort = (RSBBlockPort) selectedObj;
                HTreeNode node = m_objectMap.get(selectedObj);
                if (node == null) return;
                HTreeNode parent = (HTreeNode)node.getParent();
                if(parent.getUserObject() instanceof BoardInterface)
                {
                    tabInterface = m_boardInterfaceMap.get(parent.toString());
                    blkInfo = new Pair<String, String>(blkPort.getParent().getFullName(), blkPort.getName());
                }
            }
            else if ( selectedObj instanceof BoardComponent){
                BoardComponent bc = (BoardComponent)selectedObj ;
                RSBBITabComponent comp = m_boardComponentMap.get(selectedObj.getName()) ;
              
                // A component queues one empty pair for each board tab interface connected to it,
                // then returns without reaching the shared code below.
                for ( RSBBITabInterface intf:m_boardTab.getConnectedInterfaces(bc)){
                    blkInfo  = new Pair<String, String>("", "");
                    
                    if(selectedBDInsts.containsKey(intf))
                    {
                        selectedBDInsts.get(intf).add(blkInfo);
                    }
                    else
                    {
                        Vector<Pair<String, String>> blkInfoList = new Vector<Pair<String, String>>();
                        blkInfoList.add(blkInfo);
                        selectedBDInsts.put(intf,blkInfoList);
                       
                    }
                }
                return ;
                
            }
            else
            {
                tabInterface = m_boardInterfaceMap.get(selectedObj.getName());
                blkInfo  = new Pair<String, String>("", "");
            }
            if(tabInterface != null && blkInfo != null)
            {
                if(selectedBDInsts.containsKey(tabInterface))
                {
                    selectedBDInsts.get(tabInterface).add(blkInfo);
                }
                else
                {
                    Vector<Pair<String, String>> blkInfoList = new Vector<Pair<String, String>>();
                    blkInfoList.add(blkInfo);
                    selectedBDInsts.put(tabInterface,blkInfoList);
                }
            }
        }
    }private boolean checkDisconnectBoardInterface(Collection<Selectable> ports)
	{
		// First pass: each board interface or component must allow disconnection, and the first
		// refusal shows its first reason and stops. Connections are gathered only when some IP is
		// locked.
		ArrayList<RSBBlock> lockedIPs = m_systemTab.getSystem().getLockedIPs();
		ArrayList<RSBBase> allPorts = new ArrayList<RSBBase>();
		for ( Selectable sel : ports)
		{
			if ( sel instanceof BoardInterface )
			{
				BoardInterface boardIntf = (BoardInterface)sel;
				RSBBITabInterface tabIntf = m_boardInterfaceMap.get(boardIntf.getName());
				if(tabIntf != null){
					StringVector reasons = new StringVector();
					boolean canDisconnect = tabIntf.canDisconnect(reasons);
                    if (!canDisconnect)
					{
						String reason = reasons.getFirstString();
						HOptionPane.showMessageDialog(this, reason, "Disconnect Board Interface", JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
				if (lockedIPs.size() != 0)
				{
					allPorts.addAll(getExistingConnections(boardIntf));
				}
			}
			else if ( sel instanceof BoardComponent )
			{
				BoardComponent boardComp = (BoardComponent)sel;
				RSBBITabComponent tabComp = m_boardComponentMap.get(boardComp.getComponentName());
				if(tabComp != null){
					StringVector reasons = new StringVector();
					boolean canDisconnect = tabComp.canDisconnect(m_boardTab,reasons);
					if (!canDisconnect)
					{
						String reason = reasons.getFirstString();
						HOptionPane.showMessageDialog(this, reason, "Disconnect Board Component", JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
				if (lockedIPs.size() != 0)
				{
					allPorts.addAll(getExistingConnections(boardComp));
				}
			}
			else if (lockedIPs.size() != 0 && (sel instanceof RSBBlockInterface || sel instanceof RSBBlockPort)
					&& m_objectMap.containsKey(sel))
			{
				allPorts.add((RSBBase) sel);
			}
		}
		// With no locked IPs, only the per-item checks apply.
		if (lockedIPs.size() == 0) return true;
		ArrayList<RSBBase> foundLocked = new ArrayList<>();
		RSBBlock foundLockedBlock = null;
		// Each gathered port or interface whose parent block is locked is recorded; if several are
		// found, the last block found is the one named in the message.
		for ( RSBBase base : allPorts )
		{
			RSBBlock blk;
			if ( base instanceof RSBBlockPort)
				blk = ((RSBBlockPort) base).getParent();
			else if ( base instanceof RSBBlockInterface)
				blk = ((RSBBlockInterface) base).getParent();
			else
				continue;
			if ( lockedIPs.contains( blk))
			{
				foundLocked.add(base);
				foundLockedBlock = blk;
			}
		}
		if ( foundLocked.size() > 0)
		{
			String msg = "";
			// One hit names the item and its block; more give a count, for example "3 board
			// interfaces cannot be disconnected due to locked IP blocks."
			if ( foundLocked.size() == 1)
			{
				msg = "'" + RSBSystem.getRelativeName(foundLocked.get(0))
				+ "' cannot be disconnected as '"
				+ RSBSystem.getRelativeName(foundLockedBlock) + "' block is locked.";
			}
			else
			{
				msg = foundLocked.size() +" board interfaces cannot be disconnected due to locked IP blocks.";
			}
			msg +=  " Please run 'Report IP Status' from Reports menu to see details.";
			HOptionPane.showMessageDialog(this, msg, "Disconnect Board Interface", JOptionPane.WARNING_MESSAGE);
			return false;

		}
		return true;
	}
	private ArrayList<RSBBase> getExistingConnections(BoardInterface bi)
	{
		// Asks the board interface's tab entry which block interfaces or ports are currently
		// attached to it.
		return m_boardInterfaceMap.get(bi.getName()).getExistingConnections(m_systemTab.getSystem());           
	}
	private ArrayList<RSBBase> getExistingConnections(BoardComponent bi)
    {
        // The component's tab entry resolves its connections through the board tab and the system.
        return m_boardComponentMap.get(bi.getComponentName()).getExistingConnections(m_boardTab, m_systemTab.getSystem()) ;           
    }

	@Override
	protected void singleClick()
	{
		// The enclosing SystemBoardView refreshes its toolbar so its button states follow the new
		// selection.
		if(getParent() != null && getParent() instanceof SystemBoardView){
			SystemBoardView pview = (SystemBoardView)getParent();
			pview.updateToolbar();
		}
	}

	@Override
	protected void doubleClick()
	{
		Selectable sel = m_selection.getActiveSelectedObject();
        if (sel == null) return;
		// A double click connects only a board interface or component that canConnect allows.
		if ( ((sel instanceof BoardComponent)||(sel instanceof BoardInterface)) && canConnect(sel) )
		{
			connectBoardInterface(sel);
		}
	}

	/**
	 * Paired with addRSBSystemListener: removal also empties the tree, and re-adding rebuilds it.
	 */
	public void removeRSBSystemListener()
	{
		m_systemTab.getSystem().removeListener(this);
		removeTreeContent();
	}

	public void addRSBSystemListener()
	{
		m_systemTab.getSystem().addListener(this);
		reDrawTree();
	}

 	private void reDrawTree()
	{
		// The folder map and the selection hookup are cleared before the new model is built, then
		// selection, renderer and drag support are set up again on the rebuilt tree.
		removeTreeContent();
 		createModel();
		resetActiveProjectTab(m_projTab);
		addSupportForTreeSelection();
		addSupportForTreeDragandDrop();
	}

	private void removeTreeContent()
	{
		m_folderMap.clear();

 		if ( m_selection != null )
		{
			m_selection.removeEventListener(this);
		}
		if (m_tree != null)
		{
			// The clear goes through BoardTreeSelectionModel, so it is skipped while
			// m_adjustSelection is false.
			m_tree.getSelectionModel().clearSelection();
		}
		clearTree();
	}

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		RDITclEventType eventType = (RDITclEventType) event.getType();
		// Refresh events empty the tree before the data changes and rebuild it afterwards.
		if (eventType == RDITclEventType.RSB_BITABEN_BOARDDATA_REFRESH || eventType == RDITclEventType.RSB_BITABEN_IPREPODATA_REFRESH)
        {
            if (event.isBefore())
            {
                removeTreeContent();
            } else
            {
            	reDrawTree();
            }
		}
		if(eventType.equals(RDITclEventType.BOARD_MODIFIED))
		{
			// A board change rebuilds the tree only while no board tab has been obtained yet.
			if(m_boardTab == null)
			{
				reDrawTree();
			}
		}
	}

	@Override
	public void cleanup()
	{
		// m_systemTab is cleared last because removeRSBSystemListener still needs it.
		if(m_tree != null)m_tree.cleanup();
		removeRSBSystemListener();
		HTclEventBroker.sharedInstance().removeAllListeners(this) ;
		m_folderMap.clear();
		if(m_boardInterfaces != null)
		{
			m_boardInterfaces.clear();
			m_boardInterfaces = null;
		}
		if(m_topTreeNode != null)
		{
			m_topTreeNode.removeAllChildren();
		}
		super.cleanup();
		m_rsbTabMgr=null;
		m_boardTab=null;
		m_systemTab=null;
	}
	
	/**
	 * Picks each node's icon through the panel's getIconForObject, using a fixed hardware icon for
	 * the board, and adjusts the label text for each node type.
	 */
	private class TreeRenderer extends StyledTreeCellRenderer
	{
	
		private SystemTab m_systemTab;
	
		public TreeRenderer(SystemTab tab)
		{
			super();
	
			m_systemTab = tab;
		}
	
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,row, hasFocus);
	
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if(node instanceof HTreeNode && ((HTreeNode)node).isSelectableNode())
			{
				Selectable s = ((HTreeNode)node).getSelectable();
				Icon icon = getIcon();
				Icon objIcon = BoardTreePanel.this.getIconForObject(s);
				if (objIcon != null)
				{
					icon = objIcon;
				}
				setIcon(icon);
				if (s instanceof Board)
				{
					setIcon(HIcon.HARDWARE_TARGET.getSmallIcon());
				}
	
			}
			return this;
		}
		@Override
		protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
	
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node instanceof HTreeNode && ((HTreeNode)node).isSelectableNode())
			{
				Selectable s = ((HTreeNode)node).getSelectable();
				if(s instanceof RSBBlock && !(s instanceof RSBHierarchicalBlock))
				{
					RSBBlock blk = (RSBBlock) s;
					// A non-hierarchical block with a catalog entry for its VLNV gets "
					// (name:version)" added to its text.
					IPData ipDataByVlnv = m_systemTab.getProject().getIPMgr().findIpDataByVlnv(blk.getVLNV());
					if(ipDataByVlnv != null)
					{
						IPDataWrapper ipData = new IPDataWrapper(ipDataByVlnv);
						this.setText(this.getText() + " (" +ipData.getName() + ":" + ipData.getVersion() + ")");
					}
				}
				else if(s instanceof RSBBlockInterface)
				{
					RSBBlockInterface blkIntf = (RSBBlockInterface) s;
					// Block interfaces and ports are labelled by full name with any leading "/"
					// removed.
					if(blkIntf.getFullName().startsWith("/"))
					{
						this.setText(blkIntf.getFullName().substring(1));
					}
				}
				else if (s instanceof RSBBlockPort)
                {
                    RSBBlockPort blkPort = (RSBBlockPort) s;
                    if ( blkPort.getFullName().startsWith("/"))
                    {
                        this.setText(blkPort.getFullName().substring(1));
                    }
                    else
                    {
                        this.setText(blkPort.getFullName());
                    }

                }


				else if(s instanceof HFolder)
				{
					// Counts connected board interface and component children, giving for example
					// "Group (2 out of 5 connected)". Counting stops early while a long task runs,
					// and the suffix is left out when only connected items are shown.
					int connected = 0;
					Enumeration iter = node.children();
					while(!HSystem.isLongTaskRunning() && iter.hasMoreElements())
					{
						DefaultMutableTreeNode child = (DefaultMutableTreeNode) iter.nextElement();
						Selectable obj = (Selectable)child.getUserObject();
						if((obj instanceof BoardInterface &&m_systemTab.getSystem().isBoardIntferfaceConnected((BoardInterface)obj)) ||
								(obj instanceof BoardComponent  && m_systemTab.getSystem().isBoardComponentConnected((BoardComponent)obj) ))
							connected++;
					}
					if(!m_showConnected )this.setText(this.getText() + " (" +connected + " out of "  +node.getChildCount() + " connected)");
				}
			}
			else if(node.getUserObject() instanceof Board)
			{
				Board board =  (Board) node.getUserObject();
				this.setText(board.getDisplayName());
			}
			else if(node.getChildCount()> 0 && node.getFirstChild()!= null && node.getFirstChild()instanceof HTreeNode )
			{
				HTreeNode childNode = (HTreeNode) node.getFirstChild();
				if(childNode.getUserObject() instanceof BoardInterface)
				{
					String originaltext = node.toString();
					String text = StringUtils.toCamelCase(originaltext.substring(0, 1)) + originaltext.substring(1);

					this.setText(text);
				}

			}
			SwingUtils.setTextInParensGray(this);
		}
	
	}
		/**
		 * Derives row selection from the panel's shared selection rather than from stored paths.
		 * Clear and remove calls are ignored while a rebuild has m_adjustSelection switched off.
		 */
		class BoardTreeSelectionModel extends SelectableTreeSelectionModel
	{
		public BoardTreeSelectionModel(HTree tree)
		{
			super(tree);
		}

		/**
		 * Returns whether the object shown in the given row is selected.
		 *
		 * @see javax.swing.tree.DefaultTreeSelectionModel#isRowSelected(int)
		 */
		@Override
		public boolean isRowSelected(int row)
		{
			// Reports not selected when the tree reference is gone or the row has no path.
			HTree tree = m_tree.get();
			if (tree != null)
			{
				TreePath path = tree.getPathForRow(row);
				if (path == null) return false;
				Selectable sel = BoardTreePanel.this.getSelectableForPath(path);
				return  BoardTreePanel.this.m_selection.isSelected(sel);
			}
			return false;
		}

		@Override
		public void clearSelection()
		{
			if (m_adjustSelection) super.clearSelection();
		}

		@Override
		public void removeSelectionPaths(TreePath[] paths)
		{
			if (m_adjustSelection) super.removeSelectionPaths(paths);
		}
	}
	public enum BoardInterfacesStatus{
		BOARD_INTERFACE_UNCONNECTED,
		BOARD_INTERFACE_CONNECTED,
		BOARD_INTERFACE_AVAILABLE_FOR_CONNECTION,
		BOARD_INTERFACE_INVALID	;
	}
}
