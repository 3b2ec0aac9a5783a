/*
 * Wraps a native netlist handle (m_cPtr) and presents it to Swing as a tree of instances, nets
 * folders and primitives folders, rooted at NetlistTopNode inside a DefaultTreeModel. The tree is
 * built lazily: createTree adds one level under a node, expandTreeNodes fills folders on first
 * opening, and the find methods build missing levels while walking down from the root. The full
 * constructor subscribes to Tcl netlist-update and debug-mark events and to command completion; a
 * netlist update empties the tree and debug-net state before the change and rebuilds them
 * afterwards. Net drivers are cached in m_netDrivers, which a worker thread fills ahead of time
 * for debug nets, with every access synchronized on the map. Query methods call native functions
 * and wrap non-zero pointers, returning null when the pointer is zero.
 */
package ui.data;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetTraversal;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTermSet;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.ahier.PrimGroup;
import ui.data.ahier.ahieri;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.HFolder;
import ui.data.common.Sorter;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.XMLElement;
import ui.data.common.xml;
import ui.data.device.model.DeviceInfo;
import ui.data.floorplan.archutilsi;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.NetlistObjsFolder;
import ui.data.netlist.PrimitivesFolder;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.CellviewVector;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.lhier;
import ui.data.netlist.lhnetutils;
import ui.data.netlist.netlisti;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.signal.signali;
import ui.data.std.STDNetVector;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.views.floorplan.NetDrawer;
import ui.views.floorplan.NetTracer;
import ui.views.floorplan.netutilsi;

/**
 * Implements Selectable so the netlist itself can be the user object of the tree root, and listens
 * to Tcl events and command completions so the tree follows native changes.
 */
public class Netlist extends AHNetlist implements Selectable,
HTclEventListener, CommandsProcessor.CommandListener
{	
	/**
	 * NETLIST_UPDATE is registered against the project, debug mark and unmark against the
	 * floorplan pointer. m_projectCPtr must be set before initDebugNets, which returns at once
	 * when it is 0, and the root node and model must exist before initTree fills them. initTree
	 * calls initDebugNets(true) again, so driver lookups run once inline here and then once more
	 * on a worker thread.
	 */
	public Netlist(long cPointer, ThinWrapper project, long fpPtr, boolean isSynth)
	{
		super(cPointer);
		
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.NETLIST_UPDATE, project, this);
		broker.addListener(RDITclEventType.MARK_DEBUG_NET, fpPtr, this, false);
		broker.addListener(RDITclEventType.UNMARK_DEBUG_NET, fpPtr, this, false);
		
		m_eventMgr = new HEventMgr();

		m_projectCPtr = project.getCPtr();
		m_topTreeNode = new NetlistTopNode();
		m_treeModel = new DefaultTreeModel(m_topTreeNode);
		initDebugNets(false);
		initTree();
		initPrimGroup();
        CommandsProcessor.sharedInstance().registerCommandListener( this );
	}

	/**
	 * Only wraps the pointer: the event manager, root node and tree model stay null and
	 * m_projectCPtr stays 0. Tree, event and cleanup methods dereference those fields, so such an
	 * object only supports the methods that go straight to native calls.
	 */
	public Netlist(long cPtr)
	{
		super(cPtr);
	}
	
	/**
	 * The model is notified right after the children are removed, whatever the calling thread, so
	 * views drop the rows of the old nodes.
	 */
	private void clearTree()
	{
		m_topTreeNode.removeAllChildren();
		m_treeModel.nodeStructureChanged(m_topTreeNode);
	}
	
	/*
	 * Notifies the tree model that the structure below the given node
	 * has changed.
	 */
	public void nodeStructureChanged(DefaultMutableTreeNode node)
	{
		m_treeModel.nodeStructureChanged(node);
	}
	
	/**
	 * Only instances, nets, buses, bus inst terms, inst terms and terminals can be hidden. Because
	 * of the && short-circuit, every other element type returns false without making the native
	 * protection call.
	 */
	public boolean isHideSecureElement(AHElement obj)
	{
		boolean isHide = (obj instanceof Instance ||
						  obj instanceof Net ||
						  obj instanceof AHBus ||
						  obj instanceof AHBusInstTerm ||
						  obj instanceof AHInstTerm ||
						  obj instanceof Terminal)
						&& isPartOfSecureInstance(obj);
		return isHide;
	}
	
	private boolean isPartOfSecureInstance(AHElement obj)
	{
		return securei.HASUtil_isElementProtected(m_cPtr, obj.getCPtr());
	}
	
	/**
	 * Rebuild sequence: restart the debug-net driver lookups in the background, empty the tree,
	 * add the top level only when the native netlist has content, then refresh the cached root
	 * label, which reads "(empty)" for an empty netlist.
	 */
	private void initTree()
	{		
		TaskStatus ts = new TaskStatus("Loading netlist view...");
		ts.changeStatus("Loading netlist view...");
		ts.setDeterminate(false);
		
        initDebugNets(true);
        
		clearTree();
		
        if (!isEmpty())
			createDesignTree();
		
		m_topTreeNode.updateName();
		
		// The final structure notification is sent only when running on the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread())
			m_treeModel.nodeStructureChanged(m_topTreeNode);
		
	    HSystem.trashcan();		
	}

	public void addEventListener(HEventListener l)
	{
		m_eventMgr.addListener(l);
	}
	
	public void removeEventListener(HEventListener l)
	{
		m_eventMgr.removeListener(l);
	}

	public void fireEvent(HEvent event)
	{
		m_eventMgr.fireEvent(event);
	}

	/**
	 * Created on first use and reused. cleanup sets it back to null.
	 */
	public NetTracer getNetTracer()
	{
		if (m_netTracer == null)
			m_netTracer = new NetTracer(this);
		return m_netTracer;
	}

	/**
	 * True between the before and after halves of a NETLIST_UPDATE event, as set in
	 * handleTclEvent.
	 */
	public boolean isNetlistUpdating()
	{
		return m_netlistUpdating;
	}

  /**
   * Builds only the first level under the root. Deeper levels are added when nodes are expanded or
   * searched.
   */
  private void createDesignTree()
  {
    Cellview topCellview = getTopView();

    createTree(topCellview, m_topTreeNode);
  }

  /**
   * Appends one level under parentNode: a nets folder if the cellview has nets, a primitives
   * folder if needsPrimitiveFolder asks for one, then child instances in sorted order. It appends
   * without checking for existing children, so every caller passes a childless node: cleared,
   * freshly made, or tested with canExpandNode.
   */
  private void createTree(Cellview cellview,
                          DefaultMutableTreeNode parentNode)
  {
    Selectable parentObj = (Selectable)parentNode.getUserObject();
    // The parent's user object is either this Netlist (the root) or an Instance. Any type other
    // than NETLIST is cast to Instance, and the folders are owned by that instance or by the top
    // cellview.
    boolean isNetlist = (parentObj.getObjectType() == RDISelectableType.NETLIST);
    boolean isInstance = !isNetlist;
    Instance parentInst = isInstance ? (Instance)parentObj : null;

    HFolder netsObj;
    DefaultMutableTreeNode netsNode;
    int netCount = cellview.netCount();

    if (netCount > 0)
    {
    	if (isInstance)
  		  netsObj = new NetlistObjsFolder(RDISelectableType.NETS, parentInst);
    	else
  		  netsObj = new NetlistObjsFolder(RDISelectableType.NETS, cellview);

      netsNode = new NetlistTreeNode(netsObj, true);
      parentNode.add(netsNode);
      // The folder only records the count. The nets themselves are added by expandTreeNodes when
      // the folder is opened.
      netsObj.setCount(cellview.netCount());
    }

    HFolder primitivesObj;
    DefaultMutableTreeNode primitivesNode = null;

    if (cellview.needsPrimitiveFolder(parentInst))
    {
    	if (isNetlist)
    		primitivesObj = new PrimitivesFolder(((Netlist)parentObj).getTopView());
    	else
    		primitivesObj = new PrimitivesFolder((Instance)parentObj);
      primitivesNode = new NetlistTreeNode(primitivesObj, true);
      primitivesObj.setCount(cellview.getPrimitiveCount());
      parentNode.add(primitivesNode);
    }
    // Copied into a final local so the anonymous matcher below can capture it.
    final boolean isPrimitivesNode = primitivesNode != null;
    // When a primitives folder exists, primitives, internal-empty instances and transparent macros
    // are filtered out because that folder lists them. Without a folder every instance matches.
    // Example: a cellview holding a LUT and a submodule, with a folder, yields a node here for the
    // submodule only.
    AHCellview.InstanceMatch match = new AHCellview.InstanceMatch()
    {
      public boolean matches(AHInstance instance)
      {
    	boolean isTM = instance.isTransparentMacro();
    	boolean isPrimitive = instance.isPrimitiveOrInternalAndEmpty();
        return (!isPrimitive && !isTM) || !isPrimitivesNode;
      }
    };
    Iterator instanceIter = cellview.createSortedInstanceIter(match);

    while (instanceIter.hasNext())
    {
      Instance instance = (Instance)instanceIter.next();
      boolean isTM = instance.isTransparentMacro();
      boolean isPrimitive = instance.isPrimitiveOrInternalAndEmpty();
      if (isPrimitive || isTM)
      {
    	  if (primitivesNode != null)
          continue;
      }
      // allowsChildren is false only for primitive or internal-empty instances. Whether a node
      // shows as a leaf is decided separately by NetlistTreeNode.isLeaf.
      DefaultMutableTreeNode instanceNode = new NetlistTreeNode(instance,
                                                                !isPrimitive);

      parentNode.add(instanceNode);
    }
  }
  
	/**
	 * A childless instance node counts as expanded only when canExpandNode finds nothing to build,
	 * so an unfilled instance whose cellview has instances or nets reports false. Empty nets or
	 * primitives folders report false, and every other case reports true.
	 */
	public boolean isPathExpanded(TreePath path)
	{
	  NetlistTreeNode netlistNode = (NetlistTreeNode)path.getLastPathComponent();
		Selectable sel = (Selectable)netlistNode.getUserObject();
		
		if (sel instanceof Instance)
		{
			if (netlistNode.getChildCount() == 0)
				return !canExpandNode(netlistNode);
		}
		else if (sel.getObjectType().equals(RDISelectableType.NETS) 
				|| sel.getObjectType().equals(RDISelectableType.PRIMITIVES))
		{
			if (netlistNode.getChildCount() == 0)
				return false;
		}
		
		return true;
	}
	
	public Selectable getSelectableForPath(TreePath path)
	{
		NetlistTreeNode netsNode = (NetlistTreeNode)
				path.getLastPathComponent();
		return (Selectable)netsNode.getUserObject();
	}
	
  /**
   * Fills a node the first time it is opened. A null node or one that already has children returns
   * at once, so repeated calls do nothing. An instance node gets one createTree level. A nets
   * folder gets buses, each with its bits as leaf children, then scalar nets. A primitives folder
   * gets primitives and transparent macros.
   */
  public void expandTreeNodes(DefaultMutableTreeNode netsPrimitivesNode)
	{
		if( netsPrimitivesNode == null || netsPrimitivesNode.getChildCount() > 0 )
			return;
		
	  Selectable sel = (Selectable)netsPrimitivesNode.getUserObject();
		
		if (sel instanceof Instance)
		{
			Instance inst = (Instance)sel;
			createTree(inst.getCellview(), netsPrimitivesNode);
			if (SwingUtilities.isEventDispatchThread())
				m_treeModel.nodeStructureChanged(netsPrimitivesNode);
		}
		else if (sel.getObjectType().equals(RDISelectableType.NETS))
		{
			if (netsPrimitivesNode.getChildCount() == 0)
			{
			  // The cellview comes from the folder's parent node: an Instance parent gives its
			  // cellview, and the root parent keeps the top view.
			  Cellview cellview = getTopView();
			  DefaultMutableTreeNode parent = (DefaultMutableTreeNode)netsPrimitivesNode.getParent();
			  if (parent.getUserObject() instanceof Instance)
			    cellview = ((Instance)parent.getUserObject()).getCellview();

			  Iterator busItr = cellview.createSortedBusNetIter();
			  Iterator netItr = cellview.createSortedScalarNetIter();
			  if (busItr.hasNext() || netItr.hasNext())
			  {
				  while (busItr.hasNext())
				  {
					  AHBus bus = (AHBus)busItr.next();
					  DefaultMutableTreeNode busNode = new NetlistTreeNode(bus, true);
					  netsPrimitivesNode.add(busNode);
					  Iterator busBitIter = bus.createSortedNetBitIter();
					  while (busBitIter.hasNext())
					  {
						  AHNet busBit = (AHNet)busBitIter.next();
						  DefaultMutableTreeNode netNode = new NetlistTreeNode(busBit, false);
						  busNode.add(netNode);
					  }
				  }
				  while (netItr.hasNext())
				  {
					  AHNet net = (AHNet)netItr.next();
					  DefaultMutableTreeNode netNode = new NetlistTreeNode(net, false);
					  netsPrimitivesNode.add(netNode);
				  }
			  }
			}
		}
		else if (sel.getObjectType().equals(RDISelectableType.PRIMITIVES))
		{
			if (netsPrimitivesNode.getChildCount() == 0)
			{
			  Cellview cellview = getTopView();
			  DefaultMutableTreeNode parent = (DefaultMutableTreeNode)netsPrimitivesNode.getParent();
			  if (parent.getUserObject() instanceof Instance)
				cellview = ((Instance)parent.getUserObject()).getCellview();
			  
			  Iterator instanceIter = cellview.createSortedInstanceIter(null);
			  while (instanceIter.hasNext())
			  {
				Instance instance = (Instance)instanceIter.next();
				if (instance.isPrimitiveOrInternalAndEmpty() || instance.isTransparentMacro())
				{
					// Transparent macros may have children and are filled at once through
					// createTree, so their internal contents appear under the primitives folder.
					// Plain primitives are added as leaves.
					NetlistTreeNode instNode = new NetlistTreeNode(instance, instance.isTransparentMacro());
					netsPrimitivesNode.add(instNode);
					if (instance.isTransparentMacro()) {
						createTree(instance.getCellview(),instNode);
					}
				}
			  }
			}
		}
	}
	
	/**
	 * Folder nodes lose their children and the model is notified, so opening them again rebuilds
	 * the contents through expandTreeNodes. Other nodes keep their children, and the recursion
	 * goes into them. As a result, instance nodes survive and every folder beneath the starting
	 * node is emptied.
	 */
	public void collapseTreeNodes(DefaultMutableTreeNode collapseNode)
	{
		Selectable sel = (Selectable)collapseNode.getUserObject();
		SelectableType type = sel.getObjectType();
		if (type.equals(RDISelectableType.NETS) || type.equals(RDISelectableType.PRIMITIVES))
	    {
		  if (collapseNode.getChildCount() > 0)
		  {
			collapseNode.removeAllChildren();
			m_treeModel.nodeStructureChanged(collapseNode);
		  }
	    }
		else
		{
			if ((collapseNode.getChildCount() > 0))
			{
				Enumeration children = collapseNode.children();
				while (children.hasMoreElements())
					collapseTreeNodes((DefaultMutableTreeNode) children.nextElement());
			}
		}
	}
	
	/**
	 * Makes sure the node for a net, bus or instance exists by expanding its ancestors and
	 * folders, then returns it through findTreeNode. It returns null for other types and for nets
	 * inside primitive or internal-empty instances.
	 */
	public DefaultMutableTreeNode addSelectable( Selectable sel )
	{
		if( !(sel instanceof Net || sel instanceof AHBus || sel instanceof Instance) )
			return null;
		
		if( sel instanceof Net || sel instanceof AHBus )
		{
			Instance parentInst = (Instance)getParentInstance( (AHElement)sel );			
			
			if( parentInst != null && parentInst.isPrimitiveOrInternalAndEmpty())
				return null;
			// A net inside a transparent macro can only be reached after the macro's own node
			// under a primitives folder has been found and filled. An internal-internal parent
			// uses its transparent-macro ancestor for the same purpose.
			if (parentInst != null && parentInst.isTransparentMacro())
			{
				DefaultMutableTreeNode macroNode = addSelectable(parentInst);
				expandTreeNodes(macroNode);
			}
			else if (parentInst != null && parentInst.isInternalInternal())
			{
				DefaultMutableTreeNode macroNode = addSelectable(getTransparentMacroAncestor(parentInst));
				expandTreeNodes(macroNode);
			}
			
			DefaultMutableTreeNode instNode = m_topTreeNode;
			if( parentInst != null )
				instNode = findInstanceNode( parentInst );
			// findFolderNode builds instNode's level first if it is still childless. If the
			// cellview has no nets folder it returns null, and expandTreeNodes ignores null.
			DefaultMutableTreeNode netsNode = findFolderNode( instNode, RDISelectableType.NETS );						
			expandTreeNodes( netsNode );
		}
		else
		{
			Instance inst = (Instance)sel;
			// Ordinary instances need no preparation, because findInstanceNode builds each level
			// on its own way down. Primitives and macros sit inside primitives folders, and those
			// must be filled first.
			if (inst.isPrimitiveOrInternalAndEmpty() || inst.isTransparentMacro())
			{
				// Picks the instance whose primitives folder lists inst. For an internal-internal
				// instance that is its macro's parent. Example: top/u1/mac/int gives the macro
				// ancestor mac, then u1, whose folder lists mac, under which int appears.
				Instance parentInst = getParentInstance(inst);
				if (inst.isInternalInternal()) {
					parentInst = getTransparentMacroAncestor(inst);
				}
				if ((parentInst != null && parentInst.isTransparentMacro())) {
					parentInst = getParentInstance(parentInst);
				}
				DefaultMutableTreeNode instNode = m_topTreeNode;
				if( parentInst != null )
				{
					instNode = findInstanceNode(parentInst);
					// The parent instance node gets its level built here when it is still
					// childless. Doing so off the event dispatch thread is reported through
					// HSystem.throwException before the model is notified.
					if (canExpandNode(instNode)) {
						createTree(parentInst.getCellview(), instNode);
						if( !SwingUtilities.isEventDispatchThread() )
							HSystem.throwException( "node structure changed in non-EDT\n", true );
							
						m_treeModel.nodeStructureChanged(instNode);
					}
						
				}
				DefaultMutableTreeNode primsNode = findFolderNode(instNode, RDISelectableType.PRIMITIVES);
				if( primsNode != null )
					expandTreeNodes( primsNode );
			}
		}
		
		return findTreeNode( sel );
	}
	
	/**
	 * The common test for whether createTree is needed: true only for a childless Instance node
	 * whose cellview has at least one instance or net. A null node, the root, folders, nets and
	 * null cellviews all give false.
	 */
	private boolean canExpandNode(DefaultMutableTreeNode node)
	{
		if ((node != null) && (node.getChildCount() == 0) && (node.getUserObject() instanceof Instance))
		{
			AHCellview cv = ((Instance)node.getUserObject()).getCellview();
			return (cv == null) ? false : ((cv.instanceCount() > 0) || (cv.netCount() > 0));
		}
		return false;
	}
	
	/**
	 * RTL netlists ignore NETLIST_UPDATE. Before the update, the debug state is cleared and, if
	 * the tree has content, listeners get event 41 while the old nodes still exist, and only then
	 * are the nodes removed. After the update, the tree is rebuilt and event 42 fired unless a Tcl
	 * file is being sourced. In that case the tree stays empty until sourcingTclFinished runs.
	 */
	public void handleTclEvent(HTclEvent event)
	{
	    RDITclEventType eventType = (RDITclEventType) event.getType();
	    
	    if( eventType == RDITclEventType.NETLIST_UPDATE )
	    {
	    	if( isRTL() )
	    		return;
	    	if( event.isAfter() )
	    	{
	    		m_netlistUpdating = false;
	    		if (!HSystem.isSourcingTclFile()) {
                    initTree();
                    fireEvent(new HEvent(42, this));
                } 
	    	}
	    	else
	    	{
	    		m_netlistUpdating = true;
	    		clearDebugNets();
	    		if (m_topTreeNode.getChildCount() > 0)
	    		{
	    			fireEvent(new HEvent(41, this));

	    			m_topTreeNode.removeAllChildren();
	    			m_treeModel.nodeStructureChanged(m_topTreeNode);
	    		}
	    	}
		}
	    else if( eventType.equals(RDITclEventType.MARK_DEBUG_NET) || 
	    		eventType.equals(RDITclEventType.UNMARK_DEBUG_NET) )
	    {
            // Mark and unmark events only replace the unassigned list. The driver cache and the
            // worker thread are left as they are.
            DebugCoreMgr mgr = DebugCoreMgr.create(m_projectCPtr, m_cPtr);
            m_unassignedMarkDebugNets = new NetVector();
            mgr.getUnconnectedMarkDebugNets(m_unassignedMarkDebugNets);
	    }
	}

	public TreeModel getTreeModel()
	{
		return m_treeModel;
	}
	
	/**
	 * The name is shown on the root node through NetlistTopNode.updateName.
	 */
	public String getName()
	{
		if (isEmpty())
			return "(empty)";
		return getTopView().getName();
	}

	public String getSelectableName(Object contextObj)
	{
		return getName();
	}

	public DeviceInfo getPart()
	{
		return new DeviceInfo(netlisti.Netlist_getPart(m_cPtr));
	}

	public boolean isEmpty()
	{
		return netlisti.Netlist_isEmpty(m_cPtr);
	}

	public boolean hasNetlistNodes()
	{
		return m_topTreeNode.getChildCount() > 0;
	}
	
	/**
	 * A zero native pointer means there is no top view, and null is returned.
	 */
	public Cellview getTopView()
	{
		long along = netlisti.Netlist_getTopViewLH(m_cPtr);
		return (along != 0) ? new Cellview(along) : null;
	}

	/**
	 * Searches case-sensitively by name. A zero pointer gives null.
	 */
	public Instance findInstance(String name)
	{
		int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
		long along = netlisti.Netlist_findInstanceLH(m_cPtr, name, sType, 0);
		return (along != 0) ? new Instance(along) : null;
	}

	public Net findNet(String name, int citType)
	{
		int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
		long along = netlisti.Netlist_findNetLH(m_cPtr, name, citType, sType, 0);
		return (along != 0) ? new Net(along) : null;
	}

	/**
	 * Uses a temporary native set: it is filled by the native search, copied into a HashSet sized
	 * from the native size, then deleted before returning. A null cellview is passed as pointer 0.
	 * If no iterator pointer is returned, the set stays empty.
	 */
	public Set<Net> findNets(
			String searchString,
			int citType,
			int searchType,
			AHCellview cellview)
	{
		long setPtr = netlisti.new_LHNetSet();
		netlisti.Netlist_findNetsLH(m_cPtr, searchString, citType, searchType,
				setPtr, false, (cellview != null) ? cellview.getCPtr() : 0);
		Set<Net> nets = new HashSet<Net>(netlisti.LHNetSet_size(setPtr));
		long itrPtr = netlisti.LHNetSet_createIter(setPtr);
		if (itrPtr != 0)
		{
			NetIter netItr = new NetIter(itrPtr);
			while(netItr.hasNext())
				nets.add(netItr.next());
		}
		netlisti.delete_LHNetSet(setPtr);
		return nets; 
	}
	
	/**
	 * Fills the caller's vector in place. A null exclusion list is replaced by an empty native
	 * vector so the native call always gets a valid pointer.
	 */
	public void findNets(
			STDNetVector vec,
			String searchString,
			int citType,
			int searchType,
			AHCellview cellview,
			STDNetVector exclusions)
	{
		if( exclusions == null )
			exclusions = new STDNetVector();
		netlisti.findNetsLH(m_cPtr, searchString, citType, searchType, vec.getCPtr(),
				exclusions.getCPtr(), false, (cellview != null) ? cellview.getCPtr() : 0);
	}
	
	public Terminal findTerminal(String name, int citType)
	{
		int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
		long along = netlisti.Netlist_findTerminalLH(m_cPtr, name, citType, sType, 0);
		return (along != 0) ? new Terminal(along) : null;
	}

	/**
	 * The native call takes the terminal name before the instance name, the reverse of this
	 * method's parameters.
	 */
	public InstTerm findInstTerm(String instName, String termName, int citType)
	{
		int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
		long along = netlisti.Netlist_findInstTermLH(m_cPtr, termName, instName, citType, sType, 0);
		return (along != 0) ? new InstTerm(along) : null;
	}

	/**
	 * Chooses the lookup by type. Folders with no parent instance are found under the root, and
	 * the others under their instance's node. Finding a node may build missing tree levels as a
	 * side effect, and unknown types give null.
	 */
	public NetlistTreeNode findTreeNode( Selectable sel )
	{
		if( sel == null )
			return null;
		else if( sel instanceof Instance )
			return findInstanceNode((Instance)sel);
		else if( sel instanceof Net || sel instanceof AHBus)
			return findNetNode(sel);
		else if( sel instanceof PrimitivesFolder )
			return findPrimitivesFolderNode((PrimitivesFolder)sel);
		else if( sel instanceof Netlist )
			return m_topTreeNode;
		else if ( sel instanceof NetlistObjsFolder )
		{
			NetlistObjsFolder folder = (NetlistObjsFolder)sel;
			if (folder.getParent() == null) {
				return findFolderNode(m_topTreeNode, sel.getObjectType());
			} else {
				NetlistTreeNode node = findInstanceNode((Instance)folder.getParent());
				if (node != null) {
					return findFolderNode(node, sel.getObjectType());
				}
			}
		}

		return null;
	}

	/**
	 * Builds the ancestor chain root-first through getParent, then descends one entry per level,
	 * building each childless instance node on the way. Primitive and macro entries are looked for
	 * inside the level's primitives folder, other entries among the direct children. Example: for
	 * top/a/b the chain is [a, b]; a is matched at the root, then a is expanded and b matched,
	 * giving foundNode. A broken chain returns null.
	 */
	public NetlistTreeNode findInstanceNode(Instance instance)
	{
		ArrayList<Instance> insts = new ArrayList<>();
		insts.add(instance);
		AHInstance parent = instance.getParent((Netlist) this);
		while (parent != null)
		{
			insts.add(0, (Instance) parent);
			parent = ((Instance)parent).getParent((Netlist) this);
		}
		
		DefaultMutableTreeNode node = m_topTreeNode;
		NetlistTreeNode foundNode = null;
		DefaultMutableTreeNode primitivesNode = null;
		
		for (Instance inst : insts )
		{
			// The root is never built here, because initTree creates its level.
			if( node != m_topTreeNode && canExpandNode(node) )
			{
				Instance nodeInst = (Instance)node.getUserObject();
				createTree(nodeInst.getCellview(), node);
				if( SwingUtilities.isEventDispatchThread() )
					m_treeModel.nodeStructureChanged(node);		
			}
			
			// Stops when a level has no children or the requested instance has already been found.
			if( node.getChildCount() == 0 || foundNode != null )
				break;
				
			Enumeration children = node.children();			 
			boolean isPrimitive = inst.isPrimitiveOrInternalAndEmpty() || inst.isTransparentMacro();
			while (children.hasMoreElements())
			{
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) children.nextElement();
				Selectable sel = (Selectable)treeNode.getUserObject();

			  // Inspecting every child here is expensive, however,
				// we use the Primitives folder to reduce our search space
				// if the instance is a primitive or internal instance.
					if (isPrimitive && sel.getObjectType().equals(RDISelectableType.PRIMITIVES))
					{
						primitivesNode = treeNode;
						break;
					}
					else if (sel.equals(inst))
				{
						// The instance is a match, but is it the same instance the user requested?
						// Either way continue the search at its node.
						if (instance.equals(inst))
						{
					  foundNode = (NetlistTreeNode)treeNode;
						}
						node = treeNode;
						break;
				}
			}
			// An empty or not yet filled primitives folder is skipped, and the loop moves to the
			// next chain entry with node unchanged.
			if (primitivesNode == null || primitivesNode.getChildCount() <= 0)
				continue;
			children = primitivesNode.children();
			while (children.hasMoreElements())
			{
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
				if (treeNode.getUserObject().equals(inst))
				{
				
						// The instance is a match, but is it the same instance the user requested?
						// If not change start the search at its node and continue looking for the next instance.
						if (instance.equals(inst))
						{
							foundNode = (NetlistTreeNode)treeNode;
							break;
						}
						node = treeNode;
						break;
				}
			}
		}		
		return foundNode;
	}

	/**
	 * A folder without a parent instance belongs to the root. Otherwise the instance node is found
	 * first, and null is returned if that fails.
	 */
	public NetlistTreeNode findPrimitivesFolderNode( PrimitivesFolder folder )
	{
		Instance inst = (Instance)folder.getParent();
		DefaultMutableTreeNode node = m_topTreeNode;
		if( inst != null )
			node = findInstanceNode( inst );
		return (node != null) ? findFolderNode( node, RDISelectableType.PRIMITIVES ) : null;
	}

	/**
	 * Finds the owning instance node (the root for top-level nets), then its nets folder, then
	 * searches that folder breadth-first so bus bits under bus nodes are also matched.
	 * findChildInFolder does not fill the folder, which is why addSelectable expands it first.
	 */
	public NetlistTreeNode findNetNode(Selectable net)
	{
		if( net == null )
			return null;
		Instance inst = (Instance)getParentInstance( (AHElement)net );
		DefaultMutableTreeNode node = m_topTreeNode;
		if( inst != null )
			node = findInstanceNode( inst );
		if( node == null )
			return null;		
		DefaultMutableTreeNode netsNode = findFolderNode( node, RDISelectableType.NETS );		
		return netsNode != null ? findChildInFolder( netsNode, net ) : null;
	}
	
	/**
	 * Returns the folder object itself rather than its tree node, or null when the instance node
	 * or the folder is missing.
	 */
	public HFolder findNetsFolder(Instance inst)
	{
		DefaultMutableTreeNode node = m_topTreeNode;
		if (inst != null)
			node = findInstanceNode(inst);
		if (node == null)
			return null;

		NetlistTreeNode ntn = findFolderNode(node, RDISelectableType.NETS); 
		return ntn != null ? (HFolder)ntn.getUserObject() : null;
	}

	/**
	 * Builds the node's level first when it is an unfilled instance, so that its folders exist. It
	 * returns the first child of the requested type, or null when there is none, for example a
	 * cellview with no nets gets no nets folder. Every node this class creates is a
	 * NetlistTreeNode, so the cast holds.
	 */
	private NetlistTreeNode findFolderNode( DefaultMutableTreeNode node, SelectableType folderType )
	{
		if( node == null )
			return null;
			
		if( canExpandNode(node) )
		{
			createTree(((Instance)node.getUserObject()).getCellview(), node );
			m_treeModel.nodeStructureChanged(node);
		}
		
		Enumeration children = node.children();
		NetlistTreeNode folderNode = null;
		while( children.hasMoreElements() )
		{
			NetlistTreeNode treeNode = (NetlistTreeNode)children.nextElement();
			Selectable sel = (Selectable)treeNode.getUserObject();
			if( sel.getObjectType().equals( folderType ) )
			{
				folderNode = treeNode;
				break;
			}
		}
		return folderNode;
	}
	
	// Find result for any children (node) of a folder (parent)
	private NetlistTreeNode findChildInFolder( DefaultMutableTreeNode node, Selectable sel )
	{
		Enumeration children = node.breadthFirstEnumeration();
		NetlistTreeNode foundNode = null;
		while( children.hasMoreElements() )
		{
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
			if( sel.equals( treeNode.getUserObject() ) )
			{
				foundNode = (NetlistTreeNode)treeNode;
				break;
			}
		}
		return foundNode;
	}
	
	public Cellview getParentView( Terminal terminal )
	{
		long dbObjectPtr = lhier.getDbObjectFromTerminal( terminal.getCPtr() );
		return new Cellview( netlisti.Netlist_getParentViewLH( m_cPtr, dbObjectPtr ) );
	}
	
	/**
	 * The instance is first converted to its database object. A zero from either native call means
	 * there is no parent, for example for a top-level instance, and gives null.
	 */
	public Instance getParentInstance(Instance instance)
	{
		if (instance == null)
			return null;			
		long dbObjectPtr = lhier.getDbObjectFromInstance( instance.getCPtr() );
		if( dbObjectPtr == 0 )
			return null;
		long parentCPtr = netlisti.Netlist_getParentInstanceLH(m_cPtr, dbObjectPtr );
		return parentCPtr != 0 ? new Instance( parentCPtr ) : null;		
	}

	/**
	 * Unlike the instance form, the net pointer goes straight to the native lookup.
	 */
	public Instance getParentInstance(Net net)
	{
		if (net == null)
			return null;
		long parentCPtr = netlisti.Netlist_getParentInstanceLH(m_cPtr, net.getCPtr());
		return (parentCPtr != 0) ? new Instance(parentCPtr) : null;
	}
	
	public InstTerm getParentInstTerm(AHTerminal p_terminal)
	{
		long along = netlisti.Netlist_getParentInstTermLH(m_cPtr, p_terminal.getCPtr());
		return (along != 0) ? new InstTerm(along) : null;
	}

	/**
	 * The cache is looked up and the result is stored under the instance key.
	 * Because of this, a cached report is returned only for the same instance.
	 */
	public XMLElement getInstanceReportElement(Floorplan floorplan, Instance instance, String instanceName)
	{
		XMLElement ret = floorplan.getReportElement(instance);
		if (ret != null)
			return ret;
		NetlistStats ns = new NetlistStats(floorplan);
		ns.computeStats(instanceName);
		ret = ns.getReportTopElement();
		floorplan.putReportElement(instance, ret);
		return ret;
	}
	
	/**
	 * Shares the cache key with the name-based form, so whichever runs first fills the entry that
	 * both return afterwards.
	 */
	public XMLElement getInstanceReportElement(Floorplan floorplan, Instance instance)
	{
		XMLElement ret = floorplan.getReportElement(instance);
		if (ret != null)
			return ret;
		NetlistStats ns = new NetlistStats(floorplan);
		ns.computeStats(instance);
		ret = ns.getReportTopElement();
		floorplan.putReportElement(instance, ret);
		return ret;
	}
	
	/**
	 * The report for the whole design is cached under this netlist object as the key.
	 */
	public XMLElement getNetlistReportElement(Floorplan floorplan)
	{
		XMLElement ret = floorplan.getReportElement(this);
		if (ret != null)
			return ret;
		NetlistStats ns = new NetlistStats(floorplan);
		ns.computeStats();
		ret = ns.getReportTopElement();
		floorplan.putReportElement(this, ret);
		return ret;
	}

	public RDISelectableType getObjectType()
	{
		return RDISelectableType.NETLIST;
	}

	public String getInfo(boolean html)
	{
		Cellview topCellview = getTopView();
		String viewName = topCellview != null ? topCellview.getName() : "";
		return getName() + " (" + viewName + ")";
	}

	/**
	 * Returns at once without a project pointer, which is the case for the lightweight
	 * constructor. The unassigned list is refreshed inline. The driver lookups then run on an
	 * HSwingWorker when background is true, or inline otherwise.
	 */
	private void initDebugNets(boolean background)
  {
	  if( m_projectCPtr == 0 )
	    return;

    m_unassignedMarkDebugNets = new NetVector();
    DebugCoreMgr mgr = DebugCoreMgr.create(m_projectCPtr, m_cPtr);
    mgr.getUnconnectedMarkDebugNets(m_unassignedMarkDebugNets);

    if (background)
    {
      m_debugNetThread = new HSwingWorker("Get net drivers") {
          
          @Override
          public Object construct() throws InterruptedException
          {
              _initDebugNets();
              return null;
          }
      };
      m_debugNetThread.start();
    }
    else
      _initDebugNets();
	}

    /**
     * Gathers marked and unassigned debug nets, sorts them, and calls getDriver on each so the
     * cache is filled before the UI asks for drivers. The interrupt check between nets lets
     * clearDebugNets stop the worker part-way.
     */
    private void _initDebugNets()
    {
        ArrayList<Net> nets = new ArrayList<Net>();

        DebugCoreMgr mgr = DebugCoreMgr.create(m_projectCPtr, m_cPtr);
        NetIter markedIter = mgr.createMarkedDebugNetIter();
        while (markedIter.hasNext())
            nets.add(markedIter.next());

        NetIter unassignedIter = m_unassignedMarkDebugNets.createIter();
        while (unassignedIter.hasNext())
            nets.add(unassignedIter.next());

        Sorter<Net> sorter = new Sorter<Net>();
        nets = sorter.sort(nets);
        for (Net net : nets)
        {
            if (Thread.currentThread().isInterrupted())
                break;

            getDriver(net);
        }
    }
	
	public NetVector getUnassignedMarkDebugNets()
	{
		return m_unassignedMarkDebugNets;
	}

    public NetIter getUnassignedMarkDebugNetsIter()
    {
        return m_unassignedMarkDebugNets.createIter();
    }

	/**
	 * Interrupts the worker so it stops at its next check, then clears the driver cache under the
	 * map lock, because that thread may still be writing to it.
	 */
	private void clearDebugNets()
	{
		m_unassignedMarkDebugNets = new NetVector();
        if (m_debugNetThread != null)
            m_debugNetThread.interrupt(true);
        m_debugNetThread = null;
        synchronized (m_netDrivers)
        {
            m_netDrivers.clear();
        }
	}

	public String toString()
	{
		Cellview topView = getTopView();
		return topView != null ? topView.getName() : "";
	}

	/**
	 * After this the root node and model are null, so tree methods can no longer be used.
	 * sourcingTclFinished checks for a null root and does nothing in that case.
	 */
	public void cleanup()
	{
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		CommandsProcessor.sharedInstance().unregisterCommandListener(this);
		clearDebugNets();
		m_topTreeNode.removeAllChildren();
		m_eventMgr.cleanup();
		m_topTreeNode = null;
		m_treeModel.setRoot(null);
		m_treeModel = null;
		m_netTracer = null;
	}

	/**
	 * The root label is cached in m_name, so it changes only when updateName is called, as
	 * initTree does after each rebuild.
	 */
	private class NetlistTopNode extends NetlistTreeNode
	{
		private String m_name;

		public NetlistTopNode()
		{
			super(Netlist.this, true);
			updateName();
		}

		public void updateName()
		{
			updateName(Netlist.this.getName());
		}

		public void updateName(String name)
		{
			m_name = name;
		}

		public String toString()
		{
			return m_name;
		}
	}

	/**
	 * An instance node is a leaf only when its cellview has no instances and no nets, whether or
	 * not its children have been built yet. Views therefore show expand handles on nodes that are
	 * filled lazily. Folders never report as leaves, even when empty, and a null cellview is not a
	 * leaf.
	 */
	private class NetlistTreeNode extends DefaultMutableTreeNode
	{
		public NetlistTreeNode(Selectable obj, boolean allowsKids)
		{
			super(obj, allowsKids);
		}
		
		public boolean isLeaf()
		{
			Object obj = getUserObject();
			if (obj instanceof Instance)
			{
				AHCellview cv = ((Instance)obj).getCellview();
				return (cv == null) ? false : ((cv.instanceCount() == 0) && (cv.netCount() == 0));
			}
			else if (obj instanceof HFolder)
				return false;
			return super.isLeaf();
		}
	}

	/**
	 * Owns a native statistics object (m_cMemOwn is true), which deleteCObject frees. One of the
	 * computeStats forms must run before getReportTopElement reads the report document.
	 */
	private static class NetlistStats extends Wrapper
	{
		public NetlistStats(Floorplan floorplan)
		{
			m_cPtr = lhnetutils.new_NetlistStats(floorplan.getCPtr());
			m_cMemOwn = true;
		}
		public void deleteCObject()
		{
			lhnetutils.delete_NetlistStats(m_cPtr);
		}
		
		public void computeStats(Instance inst)
		{
			lhnetutils.NetlistStats_computeStatsForInst(m_cPtr, inst.getCPtr());
		}
		
		public void computeStats(String instName)
		{
			lhnetutils.NetlistStats_computeStatsForInstByName(m_cPtr, instName);
		}

		public void computeStats()
		{
			lhnetutils.NetlistStats_computeStatsForTop(m_cPtr);
		}
		
		public long getReportDocument()
		{
			return lhnetutils.NetlistStats_getReportDocument(m_cPtr);
		}
		
		public XMLElement getReportTopElement() {
			long documentPtr = getReportDocument();
			long elementPtr = xml.XMLDocument_getDocumentElement(documentPtr);
			//don't delete the element pointer returned by
			//XMLDocument_getDocumentElement
			return new XMLElement(elementPtr, this);
		}
	}

	public boolean checkLutInit() {
		return netlisti.HANEUtils_checkLUTInitAttr(m_cPtr);
	}
	
	/**
	 * True as soon as the black-box iterator yields one instance anywhere in the design.
	 */
	public boolean hasBlackBoxes()
	{
		AHInstanceIter it = createBlackBoxIter();
		return it.hasNext();
	}
	
	/**
	 * Walks from each black box up through its parents. It returns true when top is the black box
	 * itself or one of its ancestors.
	 */
	public boolean hasBlackBoxes(Instance top)
	{
		AHInstanceIter it = createBlackBoxIter();
		while (it.hasNext())
		{
			Instance inst = (Instance)it.next();
			while (inst != null)
			{
				if (inst.equals(top))
					return true;
				inst = getParentInstance(inst);
			}
		}
		return false;
	}
	
	/**
	 * Returns a 1-based position in the parent cellview's native iteration order, for example 3
	 * for the third instance. If inst is not found, the result is the number of siblings. If there
	 * is no cellview, it is 0.
	 */
	public int getPrimitiveIndex(Instance inst)
	{
		Instance parent = getParentInstance(inst);
		Cellview cv = getTopView();
		
		if (parent != null)
			cv = parent.getCellview();
		
		int index = 0;
		InstanceIter iter = cv != null ? cv.createInstanceIterLH() : null;
		
		if (iter != null) 
		{
			while (iter.hasNext())
			{
				index++;
				if (iter.next().equals(inst)) {
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * Collects, in native order, the primitive, internal-empty or transparent-macro siblings that
	 * come before prim. If prim is absent, every such sibling is returned.
	 */
	public ArrayList<Instance> getPrimitiveSiblingsBefore(Instance prim)
	{
		ArrayList<Instance> siblings = new ArrayList<Instance>();
		Instance parent = getParentInstance(prim);
		Cellview cv = getTopView();
		
		if (parent != null)
			cv = parent.getCellview();
		
		InstanceIter iter = cv != null ? cv.createInstanceIterLH() : null;
		if (iter != null) 
		{
			while (iter.hasNext())
			{
				Instance inst = iter.next();
				if (inst.equals(prim))
				{
					break;
				}
				if (inst.isPrimitiveOrInternalAndEmpty() || inst.isTransparentMacro()) {
					siblings.add(inst);
				}
			}
		}
		return siblings;
	}
	
	public InstanceIter getInstancesOf(Cellview cv)
	{
		long cPtr = netlisti.Netlist_createMappedInstanceIterLH(m_cPtr, cv.getCPtr());
		return new InstanceIter(cPtr);
	}
	
	public boolean isInternal(Instance i)
	{
		return i.isInternal();
	}
	
	public boolean isMacro(Instance i)
	{
		return i.isPrimMacro();
	}
	
	/**
	 * The native core-cell test runs on the base view of the instance's cellview.
	 */
	public boolean isCoreCell(Instance i)
	{
		AHCellview cv = i.getCellview().getBaseView();
		return netlisti.Netlist_isCoreCell(m_cPtr, cv.getCPtr());
	}
	
  public boolean hasSecureAttr(AHCellview cv) {
    return securei.HASUtil_hasSecurity(cv.getCPtr());
  }
      
	/**
	 * True for IBUF, OBUF or IOBUF instances that are not GT IBUFDS instances. A null instance
	 * gives false.
	 */
	public boolean isBasicIO(Instance i)
	{
		return (i != null) &&
				(!archutilsi.PrimUtils_isGTIbufds(i.getCPtr(), super.getCPtr())) &&
				(archutilsi.PrimUtils_isIBUF(i.getCPtr(), super.getCPtr()) 
				|| archutilsi.PrimUtils_isOBUF(i.getCPtr(), super.getCPtr()) 
				|| archutilsi.PrimUtils_isIOBUF(i.getCPtr(), super.getCPtr()));
	}


    /**
     * A transparent macro is its own primitive ancestor. Any other instance defers to
     * getTransparentMacroAncestor, which may return null.
     */
    @Override
    public Instance getPrimitiveAncestor(Instance internalInst)
    {
        if (internalInst.isTransparentMacro())
            return internalInst;
        return getTransparentMacroAncestor(internalInst);
    }

	/**
	 * Returns null for a transparent macro itself and when the native lookup gives 0.
	 */
	@Override
	public Instance getTransparentMacroAncestor(Instance internalInst)
	{
		if (internalInst.isTransparentMacro())
			return null;
		long cPtr = archutilsi.PrimUtils_getPrimitiveAncestor(internalInst.getCPtr(), getCPtr());
		return cPtr != 0 ? new Instance(cPtr) : null;
	}
	
	public InstanceIter getInternalDescendants(Instance macroInst)
	{
		long cPtr = archutilsi.PrimUtils_createInternalDescandantIter(macroInst.getCPtr(), getCPtr());
		return cPtr != 0 ? new InstanceIter(cPtr) : null;
	}
	public CellviewVector getUpdateCellviews()
	{
		CellviewVector vec = new CellviewVector();
		netutilsi.HANUUtils_collectUpdNlCellviews(m_cPtr, vec.getCPtr());
		return vec;
	}

	public Terminal getTerminal(Net net)
	{
		long cPtr = netlisti.Netlist_getTopTermLH(m_cPtr, net.getCPtr());
		return cPtr != 0 ? new Terminal(cPtr) : null;
	}
	
	/**
	 * RTL netlists return an empty list. Only set members that are Terminal objects are kept.
	 */
	public ArrayList<Terminal> getTopTerms(Instance inst)
	{
		ArrayList<Terminal> topTerms = new ArrayList<Terminal>();
		if (!isRTL())
		{
			AHTermSet termSet = new AHTermSet();
			netutilsi.HANUUtils_getTopTerms(inst.getCPtr(), m_cPtr, termSet.getCPtr());
			AHTerminalIter it = termSet.createIter();
			while (it.hasNext())
			{
				AHTerminal ahTerm = it.next();
				if (ahTerm instanceof Terminal)
					topTerms.add((Terminal)ahTerm); 
			}
		}
		return topTerms;
	}
	
	/**
	 * Gives one signal per top terminal, in the order returned by getTopTerms.
	 */
	public ArrayList<Signal> getPorts(Instance instance)
	{
		ArrayList<Signal> ports = new ArrayList<Signal>();
		ArrayList<Terminal> terms = getTopTerms(instance);
		for (Terminal term : terms)
		{
			Signal port = getSignalTree().getSignal(term);
			ports.add(port);
		}
		return ports;
	}
	
	public SignalTree getSignalTree()
	{
		long cPtr = signali.SigTree_getSigTree(getCPtr());
		return cPtr != 0 ? new SignalTree(cPtr) : null;
	}
	
	/**
	 * Returns null for RTL netlists, terminals without a net, and nets without a signal inst term.
	 */
	public Instance getInstance(Signal signal)
	{
		if (isRTL())
			return null;
		Terminal term = signal.getTerminal();
		Net net = term.getNet();
		if (net == null)
			return null;
		
		long cPtr = netutilsi.HANUUtils_getSignalInstTerm(net.getCPtr(), m_cPtr);
		if (cPtr == 0)
			return null;
		
		InstTerm iterm = new InstTerm(cPtr);
		return iterm.getInstance();
	}
	
	/**
	 * Every traced pin is appended to the caller's connectedPins, which must not be null. Each
	 * pin's instance is mapped to its primitive ancestor. The result holds one entry per pin, so
	 * an instance with two pins on the net appears twice. The native pin vector is deleted before
	 * returning.
	 */
	public Iterator<Instance> createTraceInstanceIter(AHNet net, ArrayList<InstTerm> connectedPins)
	{
	    HashSet<Instance> instSet = new HashSet<Instance>(128);
	    ArrayList<Instance> instVec = new ArrayList<Instance>(128);
	    
	    InstTermVector pinVect = new InstTermVector();
		NetDrawer.traceNet(this, net, pinVect);
		InstTermIter pinIt = pinVect.createIter();
		while (pinIt.hasNext())
		{
			InstTerm instTerm = pinIt.next();
			Instance inst = instTerm.getInstance();
			inst = getPrimitiveAncestor(inst);
			connectedPins.add(instTerm);
			instSet.add(inst);
			instVec.add(inst);
		}
	    pinVect.deleteCObject();
	    
	    return instVec.iterator();
	}
	
	public PrimGroup getPrimGroup()
	{
		return m_primGroup;
	}
	
	/**
	 * Calling getTreeModel makes the group build its model now rather than on first display.
	 */
	private void initPrimGroup()
	{
		m_primGroup = new PrimGroup(this);
		m_primGroup.getTreeModel();	// force model to be initialized
	}
	
	private NetTracer m_netTracer;
	private PrimGroup m_primGroup;
	private DefaultTreeModel m_treeModel;
	private NetlistTopNode m_topTreeNode;
	private HEventMgr m_eventMgr;
	private boolean m_netlistUpdating = false;
	private long m_projectCPtr;
	/**
	 * Shared between the event dispatch thread and the debug-net worker. Every read and write is
	 * synchronized on the map itself.
	 */
	final HashMap<Net, AHElement> m_netDrivers = new HashMap<Net, AHElement>();
	
	/**
	 * The cache is checked under the lock, the traversal runs outside it, and the result is stored
	 * under the lock again. Two threads asking for the same uncached net may both traverse it and
	 * both store. A cached null counts as a miss, so a net without a driver is traversed again on
	 * each call.
	 */
	@Override
	public AHElement getDriver(Net net)
	{
		AHElement driver;
		
		synchronized (m_netDrivers)
        {
          driver = m_netDrivers.get(net);
        }
		if (driver != null)
			return driver;
		AHNetTraversal trav = net.getTraversalObj(this);
		driver = trav.getDriver(net); 
    
        synchronized (m_netDrivers)
        {
          m_netDrivers.put(net, driver);
        }

		return driver;
	}
	
	/**
	 * Returns the driving instance's cellview name for an inst term, "Port" for a top-level
	 * terminal, and null when there is no driver or it is of another type.
	 */
	public String getDriverNameForNet(Net net)
	{
		AHElement elem = getDriver(net);
		if (elem != null && elem instanceof InstTerm)
		{
			InstTerm term = (InstTerm)elem;
			return term.getInstance().getCellview().getName();
		}
		else if (elem != null && elem instanceof Terminal)
		{
			return "Port";
		}
		return null;
	}

	public String getDriverPinNameForNet(Net net)
	{
		AHElement elem = getDriver(net);
		if (elem != null && elem instanceof InstTerm)
		{
			InstTerm cellPin = (InstTerm)elem;
			return cellPin.getName();
		}
		else if (elem != null && elem instanceof Terminal)
		{
			Terminal port = (Terminal)elem;
			return port.getName();
		}
		return null;
	}

  private NetVector m_unassignedMarkDebugNets;
  private HSwingWorker m_debugNetThread;
  
  /**
   * Collects every net of the top view with the "*" pattern. Collections.sort is stable, so with
   * sorting the parent nets move to the front and the order is otherwise kept: [x child, y parent,
   * z child] becomes [y, x, z].
   */
  public ArrayList<AHNet> getAllNets(boolean isSort) {
	    AHNetSet findSet = new AHNetSet();
	    findNetInContext("*", findSet, getTopView(), false);
	    ArrayList<AHNet> nets = findSet.toArrayList();
	    if(isSort) {
	    	final Netlist netlist = this;
	    	Collections.sort(nets, new Comparator<AHNet>() {
	            public int compare(AHNet n1, AHNet n2) {
	                boolean isParent1 = n1.isParentNet(netlist);
	                boolean isParent2 = n2.isParentNet(netlist);

	                if (isParent1 && !isParent2)
	                    return -1;

	                if (isParent2 && !isParent1)
	                    return 1;

	                return 0;
	            }
	        });
	    }
	    return nets;
	}

  public String getGuiMessage ()
  {
    return netlisti.Netlist_getGuiMessage( this.m_cPtr );
  }

  public int getNetDrawerFlatPinCount(AHNet net) {
	  return NetDrawer.flatPinCount(this, net);
  }
 
  /***
	 * Listening for Tcl commands that may change the netlist.
	 * We listen to 'endgroup' below which marks the end of such commands.
	 */
  public void commandStarted(String commandName){
  }
  
  /**
   * Only an "endgroup" that arrives outside Tcl file sourcing triggers the rebuild check.
   */
  public void commandFinished(String commandName){
	  if (HSystem.isSourcingTclFile()) 
					return; // returning as command may be coming from recording or sourced
	  if (commandName.equals("endgroup")) 
		  sourcingTclFinished();
  }

  /* If the tree has not been populated yet, call initTree
   * and notify the listeners
   */
  public void sourcingTclFinished() {
	  Runnable runInEDT = new Runnable()
	    {
	        public void run()
	        {
	            if (m_topTreeNode != null && m_topTreeNode.getChildCount() == 0)
	            {
	            	// call initTree in EDT thread
	            	initTree();
	            	// notify the listeners
	            	fireEvent(new HEvent(42,Netlist.this));
	            }
	        }
	    };

	    if (SwingUtilities.isEventDispatchThread())
	    {
	    	runInEDT.run();
	    }
	    else
	    {
	        try
	        {
	            SwingUtilities.invokeAndWait(runInEDT);
	        }
	        catch (InterruptedException 
	              | InvocationTargetException  e)
	        {
	        }
	    }
  }
}
