package ui.data.systembuilder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.BoardComponent;
import ui.data.PAEnvUtils;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.AbstractFolder;
import ui.data.common.HFolder;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupVector;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.BooleanVector;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.board.BoardInterface;
import ui.data.rsb.rsbenginei;
import ui.data.rsbi;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.rsbcmdi;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.time.HSwingTimer;

/**
 * Implements Selectable so the system can be the user object of the top tree node,
 * HTclEventListener to receive diagram events from the broker, and CommandListener so a deferred
 * rebuild can run after a command finishes.
 */
public class RSBSystem extends ThinWrapper implements Selectable, HTclEventListener, CommandsProcessor.CommandListener
{
	@Override
	public void commandStarted(String name) { }
	
	/**
	 * Runs the deferred rebuild after a command only when an update was requested and the timer is
	 * no longer running. The listener stays registered until sourcingTclFinished or cleanup
	 * removes it.
	 */
	@Override
	public void commandFinished(String name) 
	{
	    if(m_updateTimer != null && !m_updateTimer.isRunning() && m_updateNeeded)
	    {
	        // Clearing the timer first means updateTree finds nothing to stop and goes straight to
	        // the rebuild.
	        m_updateTimer = null;
	        updateTree();
	    }
	}
	
	/**
	 * Once a sourced Tcl file completes, stops command callbacks and forces the pending rebuild;
	 * updateTree does nothing if m_updateNeeded was already cleared.
	 */
	@Override
	public void sourcingTclFinished()
	{
        CommandsProcessor.sharedInstance().unregisterCommandListener(this);
        updateTree();
	}

	/**
	 * Performs a rebuild deferred by startDelayedUpdateTimer. The task stops any pending timer
	 * and, only when m_updateNeeded is set, rebuilds the tree and sends the closing after
	 * notification, so a second call with nothing pending is harmless.
	 */
	public void updateTree()
	{
	    Runnable task = new Runnable()
	    {
            @Override
            public void run()
            {
                if(m_updateTimer != null)
                {
                    m_updateTimer.stop();
                    m_updateTimer = null; 
                }

                if(m_updateNeeded)
                {
                    m_updateNeeded = false;
                    
                    // A before call is sent only when none is open. Example: if
                    // startDelayedUpdateTimer already sent one, the count is 1 and nothing more is
                    // sent; the after call below brings it back to 0, giving one balanced pair.
                    if(m_updateListenerCount == 0)
                            updateListeners(true);
                    
                    initTree();
                    // nodeStructureChanged tells views on m_treeModel that everything under the
                    // top node was replaced, since initTree swaps all children without per-node
                    // events.
                    m_treeModel.nodeStructureChanged(m_topTreeNode);
                    updateListeners(false);
                }
            }
	    };
	    
	    
	    // Tree nodes and listeners are touched on the event dispatch thread; from any other thread
	    // the caller blocks until the task has run there. An interrupt, or an exception thrown
	    // inside the task, is caught and not passed on.
	    if(SwingUtilities.isEventDispatchThread())
	           task.run();
	    else
	    {
            try
            {
                SwingUtilities.invokeAndWait(task);
            }
            catch(InterruptedException e) {}
            catch(InvocationTargetException e) {}
	    }
	}
	
	/**
	 * Observers of system changes; each change reaches them as a call with isBefore true and a
	 * call with false. The two-argument form carries the event type for address and property
	 * events and by default forwards to the one-argument form.
	 */
	public static interface UpdateListener 
	{ 
	    public void notifyRSBSystemChange(boolean isBefore); 
	    default void notifyRSBSystemChange(RDITclEventType tclEventType, boolean isBefore) {  notifyRSBSystemChange(isBefore); }
	}
	
	/**
	 * Model built on m_topTreeNode for tree views; rebuilt contents are announced through
	 * nodeStructureChanged.
	 */
	private DefaultTreeModel m_treeModel;
	/**
	 * Root node whose user object is this system; initTree clears and refills its children.
	 */
	private DefaultMutableTreeNode m_topTreeNode;
	/**
	 * Registered observers; addListener keeps entries unique.
	 */
	private ArrayList<UpdateListener> m_listeners = new ArrayList<UpdateListener>();	
    /**
     * Engine for this system, resolved once in the constructor and used for connection checks,
     * modification state and the file name.
     */
    private RSBEngine m_engine;
    /**
     * Unsaved layout strings keyed by hierarchical block full name; storeModifiedLayout fills it,
     * saveLayouts writes the entries out and clears it.
     */
    private HashMap<String, String> m_tempLayouts = new HashMap<String, String>();
    /**
     * Expanded-hierarchy strings kept under the same keys as m_tempLayouts.
     */
    private HashMap<String, String> m_expandedHierInLayout = new HashMap<String, String>();
    /**
     * Tree model over hierarchical blocks only, handed out by getHierarchicalBlocksModel.
     */
    private HierarchicalBlocksModel m_hierBlksModel;
    /**
     * Nesting depth of RSB_SCRIPT_TASK events; while above zero, removal, address and general
     * events skip their tree rebuild.
     */
    private int m_appCoreCreate = 0;
    /**
     * Set when startDelayedUpdateTimer defers a rebuild and cleared when updateTree performs it.
     */
    private boolean m_updateNeeded = false;
    /**
     * Timer created for a deferred rebuild; non-null while a deferral is in progress. updateTree,
     * commandFinished and cleanup stop or clear it.
     */
    private HSwingTimer m_updateTimer;
    /**
     * Count of before notifications not yet matched by an after, used so a deferred update does
     * not open a second before.
     */
    private int m_updateListenerCount = 0;
    /**
     * Full names of upgradeable blocks, refreshed by checkUpgradeableBlks on every rebuild and on
     * lock-change events.
     */
    private ArrayList<String> m_upgradeableBlocks = new ArrayList<String>();
    /**
     * Set by ignoreUpgradeBlockMessage; nothing in this class resets it.
     */
    private boolean m_ignoreUpdateBanner = false;
    /**
     * Full name of the block addBlocks picked by its VLNV prefix; getNocIP resolves it on request.
     */
    private String m_nocIP;
    /**
     * Platform interfaces of external ports and blocks, cleared and refilled by
     * initPlatformInterfaces on every rebuild.
     */
    private ArrayList<RSBPlatformInterface> m_platformInterfaces = new ArrayList<RSBPlatformInterface>();
    /**
     * Created on the first getDsaPlatform call made while platform interfaces are enabled.
     */
    private RSBDsaPlatform m_dsaPlatform;
    /**
     * Created lazily by getAddrNetworkMgr.
     */
    private RSBAddrNetworkMgr m_addrNetworkMgr;
   
    // Full name of the object without the leading '/'
    public static String getRelativeName(RSBBase base)
    {
        // A null base gives an empty string. Example: a full name "/top/u1" becomes "top/u1"; a
        // name without the leading slash comes back unchanged.
        String str = (base != null) ? base.getFullName() : "";
        if(Strings.isValid(str) && str.startsWith("/"))
            return str.substring(1);
        return str;
    }
	
	/**
	 * The engine is resolved first, then initTree fills m_topTreeNode before the tree model is
	 * built on it, so the tree and model exist before any event listener is registered.
	 */
	public RSBSystem(long pointer,  Project project)
	{
	    super(pointer);
	    m_engine = RSBEngineEngineMgr.getGlobal(this).getEngineMgr().getEngine(this);

	    m_topTreeNode = new DefaultMutableTreeNode(this);
		initTree();
		m_treeModel = new DefaultTreeModel(m_topTreeNode);
		
		m_hierBlksModel = new HierarchicalBlocksModel();
		
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// All these events reach handleTclEvent, which branches on their type.
		broker.addListener(RDITclEventType.RSB_ADD_OBJECT, this, this);
		broker.addListener(RDITclEventType.RSB_REMOVE_OBJECT, this, this);
		broker.addListener(RDITclEventType.RSB_CONNECTION_CHANGE, this, this);
		broker.addListener(RDITclEventType.RSB_PROPERTY_CHANGE, this, this);
		broker.addListener(RDITclEventType.RSB_SCRIPT_TASK, this, this);
		broker.addListener(RDITclEventType.RSB_LOCK_CHANGE, this, this);
		// Cell lock changes are registered with the project's IP manager as the second argument,
		// still delivered to this listener.
		broker.addListener(RDITclEventType.BDCELL_LOCK_CHANGE, project.getIPMgr(), this);
		
		// Events for address builder
		broker.addListener(RDITclEventType.RSB_REMOVE_ADDRNETWORK, this, this);
		broker.addListener(RDITclEventType.RSB_INSERT_ADDRNETWORK, this, this);
		broker.addListener(RDITclEventType.RSB_REMOVE_ADDRASSIGN, this, this);
		broker.addListener(RDITclEventType.RSB_UPDATE_ADDRASSIGN, this, this);
		broker.addListener(RDITclEventType.RSB_INSERT_ADDRASSIGN, this, this);
		
		// The board tab is created up front only when the project has a board; getBoardTab
		// otherwise creates it on demand.
		if(project.getBoard() != null)
            getBoardTab();
		// Ensures the address network manager exists and is in GUI mode.
		getAddrNetworkMgr().setGuiMode(true);
	}
	
	/**
	 * Looked up through the global registry on each call rather than cached.
	 */
	public RSBEngineMgr getEngineMgr()
    {
        return RSBEngineEngineMgr.getGlobal(this).getEngineMgr();
    }
	
	/**
	 * Duplicates are ignored, so a listener added twice is notified once per call and a single
	 * removeListener detaches it.
	 */
	public void addListener(UpdateListener listener) {
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }
	
	public void removeListener(UpdateListener listener) {
        m_listeners.remove(listener);
    }
	
	public TreeModel getHierarchicalBlocksModel()
	{
		return m_hierBlksModel;
	}
	
	public RSBRuleMgr getRuleMgr()
    {
        return RSBEngineEngineMgr.getGlobal(this).getEngineMgr().getRuleMgr();
    }
	
	public  RSBBITab getBoardTab()
	{
	    RSBBITabMgr mgr =RSBEngineEngineMgr.getGlobal(this).getEngineMgr().getBITabMgr();
	    if(mgr != null)
	        return mgr.getCreateBITab(this);
	    return null;
	}
	
	/**
	 * Asks the engine manager for diagnostics and appends only the first reason string, if any, to
	 * reasons, which must not be null. The returned flag comes from the engine whether or not a
	 * reason was given.
	 */
	public boolean isReadOnly(StringBuilder reasons)
	{
	    RSBEngineMgr mgr =RSBEngineEngineMgr.getGlobal(this).getEngineMgr();
	    StringVector vec = new StringVector();
	    boolean retVal = rsbenginei.RSBEngineMgr_isReadOnlyDiag(mgr.getCPtr(), getCPtr(), vec.getCPtr());
	    if(vec.size() > 0)
	      reasons.append(vec.iterator().next());
	    return retVal;
	}
	
	
	/**
	 * Gives null when no rebuild has cached a name, or when getBlock cannot resolve the cached
	 * path.
	 */
	public RSBBlock getNocIP()
	{
	    if(m_nocIP != null && m_nocIP.length() > 0)
	        return getBlock(m_nocIP);
	    return null;
	}
	
	public boolean isOpenedStealthMode()
	{
	    return rsbenginei.RSBEngineMgr_isOpenedStealthMode(m_cPtr);
	}
	
	/**
	 * Does nothing unless the preference to save layouts automatically is on. Unsaved layouts are
	 * first written into the diagram; the GUI layout is then saved natively only when nothing but
	 * the layout changed and the diagram is not read-only, so design edits still wait for an
	 * explicit save.
	 */
	public void saveGuiLayouts()
	{
	    if(UserPreferences.isIPISaveLayoutsAutomatically())
	    {
	        saveLayouts();
	        StringBuilder reasons = new StringBuilder();
	        if(isLayoutOnlyModifed() && !isReadOnly(reasons))
	        {
	            RSBEngineMgr mgr =RSBEngineEngineMgr.getGlobal(this).getEngineMgr();
	            rsbenginei.RSBEngineMgr_saveGuiLayout(mgr.getCPtr(), m_cPtr, 0);
	        }
	        	
	    }
	}
	
	/**
	 * True when the board tab knows the interface and it either has no current connection yet or
	 * accepts several; an interface unknown to the tab gives false.
	 */
	public boolean canConnectBoardInterface(BoardInterface intf)
	{
	    RSBBITabInterface intfOptions = getBoardTab().getIntfOptions(intf);
	    if(intfOptions != null)
	    {
	       if(intfOptions.get_current_value().size() == 0 ||
	          intfOptions.is_supports_multiple_conn())
	           return true;
	    }
	    return false;
	}
	
	/**
	 * True only when the native design source string contains "vsi_system"; an empty string gives
	 * false.
	 */
	public boolean isVsiSystem() {
		String val = rsbi.RSBDiagram_getDesignSourceStr(m_cPtr);
		return (val.length() > 0) && val.contains("vsi_system");
	}

  /**
   * True while the component has a board tab configuration and not all of its modes are connected
   * yet.
   */
  public boolean canConnectBoardComponent(BoardComponent comp)
  {
      RSBBITabComponent tabComp = getBoardTab().getBoardComponentConfig(comp);
      if(tabComp != null)
      {
          if(!getBoardTab().hasAllModesConnected(tabComp))
              return true;
      }
      return false;
  }
  
  /**
   * Counts as connected once the interface options hold at least one current value.
   */
  public boolean isBoardIntferfaceConnected(BoardInterface intf)
  {
      RSBBITabInterface intfOptions = getBoardTab().getIntfOptions(intf);
      if(intfOptions != null)
      {
          if(intfOptions.get_current_value().size() > 0)
             return true;
      }
      return false;
  }
  
  /**
   * Needs a board tab configuration for the component and at least one connected mode.
   */
  public boolean isBoardComponentConnected(BoardComponent comp)
  {
      RSBBITabComponent tabComp = getBoardTab().getBoardComponentConfig(comp);
      return (tabComp != null) && getBoardTab().hasAtleastOneModeConnected(tabComp.getBoardComponent());
  }
	
	
	
	/**
	 * Central notification step. It adjusts the open-before count, then walks a copy of
	 * m_listeners so a callback may add or remove listeners safely; one removed during the loop is
	 * skipped by the contains check. A null event type selects the one-argument callback. Finally
	 * the active main window, if any, refreshes its menus and toolbar to match the new state.
	 */
	private void updateListeners(RDITclEventType eventType, boolean isBefore)
	{
	    if(isBefore)
	    {
	        m_updateListenerCount++;
	    }
	    else
	    {
	        m_updateListenerCount--;
	    }
	    		
		ArrayList<UpdateListener> arr = new ArrayList<UpdateListener>();
		arr.addAll(m_listeners);
		for(UpdateListener listener : arr)
		{
		    if(m_listeners.contains(listener))
		    {
		        if(eventType != null)
		          listener.notifyRSBSystemChange(eventType, isBefore);
		        else
		            listener.notifyRSBSystemChange(isBefore);
		    }
		}
		
		if(PlanAhead.sharedInstance().getActiveMainWindow() != null )
			PlanAhead.sharedInstance().getActiveMainWindow().updateMenusAndToolBar();
	}
	
	private void updateListeners(boolean isBefore)
	{
	    updateListeners(null, isBefore);
	}
	
	/**
	 * Sends one balanced before/after pair without touching the tree, for changes that need
	 * listeners and menus refreshed only.
	 */
	public void updateListeners()
	{
		updateListeners(true);
		updateListeners(false);
	}
	
	/**
	 * A block may be dropped into newParent only if it is not newParent itself, is not already in
	 * newParent's design, newParent lacks the hasXpiceGUI flag, neither side lies inside a block
	 * with that flag, and a hierarchical dragged block does not contain newParent.
	 */
	public boolean canDragInside(RSBBlock draggedBlock, RSBHierarchicalBlock newParent)
	{
		if(!draggedBlock.equals(newParent)  && 
			!newParent.getDesign().equals(draggedBlock.getParent()) &&
			!newParent.hasXpiceGUI() && !isPartofAppCore(newParent) &&
			!isPartofAppCore(draggedBlock))
		{
		    // Example: dragging hierarchy A onto its own child A/B is refused, because A contains
		    // A/B and the move would put A inside itself.
		    if(draggedBlock instanceof RSBHierarchicalBlock)
		    {
		        RSBHierarchicalBlock draggedHierBlock = (RSBHierarchicalBlock)draggedBlock;
		        if(draggedHierBlock.contains(newParent))
		           return false;
		    }
		    return true;
		}
			
		return false;
	}
	
	/**
	 * Two ports count as connected when their first nets are equal; a port without a net is never
	 * connected.
	 */
	public boolean isConnected(RSBBasePort src, RSBBasePort dest)
	{
	    if(dest.getFirstNet() == null ||  src.getFirstNet() == null)
	        return false;
	    
		return dest.getFirstNet().equals(src.getFirstNet());
	}
	
	public boolean canConnect(RSBBasePort src, RSBBasePort dest, StringBuffer reason)
	{
		return m_engine.canConnect(src, dest, reason);
	}
	
	public boolean canConnect(RSBBaseInterface src, RSBBaseInterface dest, StringBuffer reason)
	{
		return m_engine.canConnect(src, dest, reason);
	}
	
	 public boolean canSyncVariants(RSBHierarchicalBlock hierarchicalBlock, StringBuffer reason)
	 {
		 return m_engine.canSyncVaraints(hierarchicalBlock, reason);
	 }
	
	/**
	 * Copies the nearby blocks and external interfaces into native vectors and lets the diagram
	 * fill vec with those intf can connect to. For a block interface on a hierarchical block, the
	 * matching external interface inside that block is queried too, with the same candidates and
	 * the same output vector, so both sides of the boundary are covered.
	 */
	public void canConnect(RSBBaseInterface intf, Collection<RSBBlock> nearBlocks, Collection<RSBExternalInterface> nearExtIntf, RSBBaseInterfaceVector vec)
	{
	    RSBBlockVector blkVec = new RSBBlockVector();
	    for(RSBBlock blk : nearBlocks)
	        blkVec.pushBack(blk);
	    
	    RSBExternalInterfaceVector intfVec =  new RSBExternalInterfaceVector();
	    for(RSBExternalInterface extIntf : nearExtIntf)
	        intfVec.pushBack(extIntf);
	    
	    rsbi.RSBDiagram_canConnectBif(intf.getAbstrCPtr(), blkVec.getCPtr(), intfVec.getCPtr(), vec.getCPtr());
	    
	    if(intf instanceof RSBBlockInterface &&
                ((RSBBlockInterface)intf).getParent() instanceof RSBHierarchicalBlock)
	    {
	        rsbi.RSBDiagram_canConnectBif(((RSBBlockInterface)intf).getAssocExternalInterface().getAbstrCPtr(), 
	                                      blkVec.getCPtr(), intfVec.getCPtr(), vec.getCPtr());
	    }
	}
   
	/**
	 * Works like the interface form. For a block port on a hierarchical block, the second query,
	 * for the associated external port inside, uses only the candidates the hierarchical block
	 * contains, so the inner side is offered only objects inside it.
	 */
	public void canConnect(RSBBasePort port, Collection<RSBBlock> nearBlocks, Collection<RSBBlockPort> nearBlkPorts,  Collection<RSBExternalPort> extPorts, RSBBasePortVector vec)
	{
	    RSBBlockVector blkVec = new RSBBlockVector();
	    for(RSBBlock blk : nearBlocks)
	        blkVec.pushBack(blk);
	    RSBBlockPortVector blkPortVec =  new RSBBlockPortVector();
	    for(RSBBlockPort blkPort : nearBlkPorts)
	        blkPortVec.pushBack(blkPort);
	    
	    RSBExternalPortVector portVec =  new RSBExternalPortVector();
	    for(RSBExternalPort extIntf : extPorts)
	    	portVec.pushBack(extIntf);
	    
	    rsbi.RSBDiagram_canConnectPort(port.getAbstrCPtr(), blkVec.getCPtr(), blkPortVec.getCPtr(), portVec.getCPtr(), vec.getCPtr());
		
	    if(port instanceof RSBBlockPort &&
                ((RSBBlockPort)port).getParent() instanceof RSBHierarchicalBlock)
	    {
	        // The candidate vectors are rebuilt rather than reused, filtered by hierBlk.contains.
	        RSBHierarchicalBlock  hierBlk = (RSBHierarchicalBlock)((RSBBlockPort)port).getParent();
	        
	        blkVec = new RSBBlockVector ();
	        for(RSBBlock blk : nearBlocks)
	        {
	            if(hierBlk.contains(blk))
	               blkVec.pushBack(blk);
	        }
	        
	        blkPortVec = new RSBBlockPortVector ();
	        for(RSBBlockPort blkPort : nearBlkPorts)
	        {
	            if(hierBlk.contains(blkPort))
	               blkPortVec.pushBack(blkPort);
	        }
	        
	        portVec = new RSBExternalPortVector ();
	        for(RSBExternalPort extPort : extPorts)
	        {
	            if(hierBlk.contains(extPort))
	            	portVec.pushBack(extPort);
	        }
	        
	        rsbi.RSBDiagram_canConnectPort(((RSBBlockPort)port).getAssociatedExternalPort().getAbstrCPtr(),
	                                       blkVec.getCPtr(), blkPortVec.getCPtr(), portVec.getCPtr(), vec.getCPtr());
	    }
	}
	
	public DefaultTreeModel getTreeModel()
	{
		return m_treeModel;
	}
	
	public DefaultMutableTreeNode getTopTreeNode()
    {
        return m_topTreeNode;
    }
	
	/**
	 * Returns the list itself, which every rebuild clears and refills.
	 */
	public ArrayList<RSBPlatformInterface> getPlatformInterfaces()
    {
        return m_platformInterfaces;
    }
	
	/**
	 * Maps a platform interface equal to sel onto the instance kept in m_platformInterfaces, so
	 * callers share one object per interface; anything else, or an interface not in the list, is
	 * returned unchanged.
	 */
	public Selectable getOneTrueSelectable(Selectable sel)
	{
	    if(sel instanceof RSBPlatformInterface)
	    {
	        for(RSBPlatformInterface intf : m_platformInterfaces)
	        {
	            if(intf.equals(sel))
	              return intf;
	        }
	    }
	    return sel;
	}
	
	public boolean isScopedBD()
    {
        return rsbi.RSBDiagram_getIsScopedBd(m_cPtr);
    }
	
	public boolean isReferencedBD()
    {
        return rsbi.RSBDiagram_isReferenced(m_cPtr);
    }
    
    /**
     * A zero native pointer means no object. Each call wraps the pointer in a new Java object,
     * which is why this class compares blocks with equals throughout.
     */
    public RSBHierarchicalBlock getRootBlock()
    {
        long cPtr = rsbi.RSBDiagram_getRootBlk(m_cPtr);
        if(cPtr != 0)
            return new RSBHierarchicalBlock(cPtr);
        return null;
    }
    
    public RSBDesign getRootDesign()
    {
    	long cPtr = rsbi.RSBDiagram_getRootDesign(m_cPtr);
    	if(cPtr != 0)
    		return new RSBDesign(cPtr);
    	return null;
    }
    
    /**
     * Unlike the other path lookups, the wrapper class here is chosen by RSBTypeFactory rather
     * than fixed.
     */
    public RSBBlock getBlock(String path)
    {
        long cPtr = rsbi.SWIGGetBlkByPath(m_cPtr, path);
        if(cPtr != 0)
        	return RSBTypeFactory.getBlock(cPtr);
        return null;
    }
    
    public RSBBlockPort getBlockPort(String path)
    {
        long cPtr = rsbi.SWIGGetBlkPortByPath(m_cPtr, path);
        if(cPtr != 0)
            return new RSBBlockPort(cPtr);
        return null;
    }
    
    public RSBBlockInterface getBlockInterface(String path)
    {
        long cPtr = rsbi.SWIGGetBlkBifByPath(m_cPtr, path);
        if(cPtr != 0)
            return new RSBBlockInterface(cPtr);
        return null;
    }
    
    public RSBExternalPort getExternalPort(String path)
    {
        long cPtr = rsbi.SWIGGetExtPortByPath(m_cPtr, path);
        if(cPtr != 0)
            return new RSBExternalPort(cPtr);
        return null;
    }
    
    public RSBExternalInterface getExternalInterface(String path)
    {
        long cPtr = rsbi.SWIGGetExtBifByPath(m_cPtr, path);
        if(cPtr != 0)
            return new RSBExternalInterface(cPtr);
        return null;
    }
    
    /**
     * The raw native pointer goes to the factory without a zero check here.
     */
    public RSBAddrElmHolder getAddrElmHolder(String path)
    {
        return RSBTypeFactory.getAddressBase(rsbi.SWIGGetAddrElmHolderByPath(m_cPtr, path));
    }
    
    public RSBAddrElement getAddrElement(String path)
    {
        return RSBTypeFactory.getAddrElement(rsbi.SWIGGetAddrElementByPath(m_cPtr, path));
    }
    
    /**
     * Wraps the native IP instance together with blk, or gives null when the diagram provides
     * none; releaseIPInst is the block release call.
     */
    public RSBIPInst requestIPInst(RSBBlock blk)
    {
        long cPtr = rsbi.RSBDiagram_requestIPInstForBlk(m_cPtr, blk.getCPtr());
        if(cPtr != 0)
            return new RSBIPInst(cPtr, blk);
        return null;
    }
    
    public RSBIPInst requestIPInstForBlkContainer(RSBBlock blk)
    {
        long cPtr = rsbi.RSBDiagram_requestIPInstForBlkContainer(m_cPtr, blk.getCPtr());
        if(cPtr != 0)
           return new RSBIPInst(cPtr, blk);
        return null;
    }
    
    public RSBIPInst getIPInst(RSBBasePort port)
    {
        long cPtr = rsbi.RSBDiagram_requestIPInstForPort(m_cPtr, port.getCPtr());
        if(cPtr != 0)
            return new RSBIPInst(cPtr, port);
        return null;
    }
    
    public RSBIPInst getIPInst(RSBBaseInterface port)
    {
        long cPtr = rsbi.RSBDiagram_requestIPInstForBif(m_cPtr, port.getCPtr());
        if(cPtr != 0)
            return new RSBIPInst(cPtr, port);
        return null;
    }
    
    public void releaseIPInst(RSBBlock blk)
    {
        rsbi.RSBDiagram_releaseIPInstForBlk(m_cPtr, blk.getCPtr());
    }
    
    /**
     * The native flag takes no diagram pointer, so it is shared by every system.
     */
    public static boolean getSuppressUpdateBlkFlag()
    {
        return rsbi.RSBDiagram_getSuppressUpdateBlkFlag();
    }
    
    public static void setSuppressUpdateBlkFlag(boolean isSuppress)
    {
        rsbi.RSBDiagram_setSuppressUpdateBlkFlag(isSuppress);
    }
    
    /**
     * Checks the IP's VLNV key against this diagram.
     */
    public boolean isSupportedIP(IPDataWrapper ipdata)
    {
        return rsbi.HRSBMoLegalIPUtils_IsSupportedIP(ipdata.getVLNV().getKey(), getCPtr());
    }
	
	/**
	 * Maps netlist cell names to the block-design blocks they belong to, passing both through
	 * native vectors.
	 */
	public ArrayList<RSBBlock> getBlocksFromNetlistCells(Collection<String> cells)
	{
	    StringVector vec = new StringVector(cells);
	    RSBBlockVector blkVec = new RSBBlockVector();
	    rsbi.GetBdCellsForNetlistCells(vec.getCPtr(), getCPtr(), blkVec.getCPtr());
	    return blkVec.getBlocks();
	}
	
	public String getPlatformName()
	{
	    return rsbi.RSBDiagram_getPfmName(m_cPtr);
	}
	
	/**
	 * When no platform name is set, returns whatever was created earlier, or null if nothing was.
	 * Otherwise creates the object once and keeps its VBNV equal to the current platform name on
	 * later calls.
	 */
	public RSBDsaPlatform getDsaPlatform()
    {
	    if(isPlatformInterfacesEnabled())
	    {
	        if(m_dsaPlatform == null)
	        	m_dsaPlatform = new RSBDsaPlatform(getPlatformName());
	        else
	        	m_dsaPlatform.setVBNV(getPlatformName());

	  
	    }
	    return m_dsaPlatform;
    }
	
    /**
     * Enabled exactly when the native platform name passes Strings.isValid.
     */
    public boolean isPlatformInterfacesEnabled()
    {
        return Strings.isValid(getPlatformName());
    }
	
	public ArrayList<RSBBlock> getBlocksWithPlatformInterfaces()
    {
        RSBBlockVector blkVec = new RSBBlockVector();
        rsbi.getDesignAllPfmBlks(m_cPtr,blkVec.getCPtr());
        return blkVec.getBlocks();
    }
	
	public ArrayList<RSBExternalPort> getExtPortssWithPlatformInterfaces()
    {
        RSBExternalPortVector vec = new RSBExternalPortVector();
        rsbi.getDesignAllPfmExtPorts(m_cPtr,vec.getCPtr());
        return vec.getPorts();
    }
	
	/**
	 * Filters getAllPfmInterfaces by isEnabled, so each call queries the native side again.
	 */
	public ArrayList<RSBPlatformInterface> getEnabledPlatformInterfaces(RSBBlock blk)
	{
	    ArrayList<RSBPlatformInterface> allInterfaces = getAllPfmInterfaces(blk);
	    ArrayList<RSBPlatformInterface> enabledIntf = new ArrayList<RSBPlatformInterface>();
	    for(RSBPlatformInterface intf : allInterfaces)
	    {
	        if(intf.isEnabled())
	            enabledIntf.add(intf);
	    }
	    return enabledIntf;
	}
	
	/**
	 * The native call fills five parallel vectors with one entry per interface: name, type,
	 * visible flag, enabled flag and option group. They are copied into lists and combined by
	 * index, so interface i takes element i of every vector; the name vector sets the loop length.
	 */
	public ArrayList<RSBPlatformInterface> getAllPfmInterfaces(RSBBlock blk)
	{
	    StringVector allVec = new StringVector();
	    IntVector typeVec = new IntVector();
	    BooleanVector visibleVec = new BooleanVector();
	    BooleanVector enabledVec = new BooleanVector();
	    OptGroupVector grpVec = new OptGroupVector();
	    rsbcmdi.HRSBTcCommands_getBlkPfmInterfaces(blk.getCPtr(), allVec.getCPtr(), typeVec.getCPtr(),  visibleVec.getCPtr(), enabledVec.getCPtr(), grpVec.getCPtr());
	    ArrayList<String> allInterfaces = new ArrayList<String>();
	    ArrayList<RSBPlatformIntfType> types = new ArrayList<RSBPlatformIntfType>();
	    ArrayList<Boolean> visible = new ArrayList<Boolean>();
	    ArrayList<Boolean> isEnabled = new ArrayList<Boolean>();
	    ArrayList<OptGroup> options = new ArrayList<OptGroup>();
	    
	    allInterfaces.addAll(allVec.getAllStrings());
	    types.addAll(RSBPlatformIntfType.getTypes(typeVec));
	    visible.addAll(visibleVec.getAllBooleans());
	    isEnabled.addAll(enabledVec.getAllBooleans());
	    options.addAll(grpVec.getAllOptGroups());
	    
	    ArrayList<RSBPlatformInterface> arr = new ArrayList<RSBPlatformInterface>();
	    for(int i = 0; i < allInterfaces.size(); i++)
	    {
	        // The constructor takes the enabled flag before the visible flag.
	        arr.add(new RSBPlatformInterface(blk, allInterfaces.get(i), types.get(i), isEnabled.get(i), visible.get(i), options.get(i)));
	    }
	    
        return arr;
	}
	
	public RSBPlatformInterface getPlatformInterface(RSBBlock blk, String name)
	{
	    for(RSBPlatformInterface intf : getAllPfmInterfaces(blk))
	    {
	        if(intf.getName().equals(name))
	            return intf;
	    }
		return null;
	}
	
	/**
	 * An external port carries one platform interface. The native call's return value is its
	 * enabled flag, the type falls back to CLOCK when the type vector is empty, and the first
	 * option group is used.
	 */
	public RSBPlatformInterface getPlatformInterface(RSBExternalPort port)
	{
	    IntVector typeVec = new IntVector();
	    OptGroupVector grpVec = new OptGroupVector();
	    boolean isEnabled =  rsbcmdi.HRSBTcCommands_getExtPortPfmInterfaces(port.getCPtr(), typeVec.getCPtr(),grpVec.getCPtr());
	    int typ = RSBPlatformIntfType.CLOCK.getID();
	    if(typeVec.size() >  0)
	       typ = typeVec.createIter().next();
		return new RSBPlatformInterface(port, RSBPlatformIntfType.getType(typ), isEnabled, grpVec.createIter().next());
	}
    
    /**
     * Clears the list first, so a false native result leaves it empty; entries are full names,
     * matched by isUpgradeableBlock.
     */
    private void checkUpgradeableBlks()
	{
	    m_upgradeableBlocks.clear();
	    StringVector vec = new StringVector();
	    boolean ret = rsbi.ContainsUpgradeableBlks(m_cPtr, vec.getCPtr());
	    if(ret)
	        m_upgradeableBlocks.addAll(vec.getAllStrings());
	}
	
	/**
	 * Resolves each locked block name through getBlock and drops names that no longer resolve.
	 */
	public ArrayList<RSBBlock> getLockedIPs()
	{
		ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
		
		StringVector vec = new StringVector();
		boolean ret = rsbi.ContainsLockedBlks(m_cPtr, vec.getCPtr());
		if(ret)
		{
			for(String str : vec.getAllStrings())
			{
				RSBBlock blk = getBlock(str);
				if(blk != null)
					arr.add(blk);
			}
		}
		
		return arr;
	}
	
	
	public int getUpgradeableBlksCount()
	{
		return m_upgradeableBlocks.size();
	}
	
	public boolean isUpgradeableBlock(RSBBlock blk)
	{
	    return m_upgradeableBlocks.contains(blk.getFullName());
	}
	
	/**
	 * Returns the list itself, which checkUpgradeableBlks clears and refills.
	 */
	public ArrayList<String> getUpgradeableBlocks()
	{
	    return m_upgradeableBlocks;
	}
	
    public RSBNet getNet(String path)
    {
    	long cPtr = rsbi.SWIGGetNetByPath(m_cPtr, path);
		if(cPtr != 0)
			return new RSBNet(cPtr);
    	return null;
    }
    
    public RSBInterfaceConnection getInterfaceConnection(String path)
    {
    	long cPtr = rsbi.SWIGGetBifConnByPath(m_cPtr, path);
		if(cPtr != 0)
			return new RSBInterfaceConnection(cPtr);
    	return null;
    }
    
   /**
    * Creates the manager on first use from the native top-level address network manager and sets
    * GUI mode; later calls return the same object.
    */
   public RSBAddrNetworkMgr getAddrNetworkMgr()
    {
        if(m_addrNetworkMgr == null)
        {
            m_addrNetworkMgr = new RSBAddrNetworkMgr(rsbi.RSBDiagram_getTopAddrNetworkMgr(m_cPtr));
           
            m_addrNetworkMgr.setGuiMode(true);
        }
    
        return m_addrNetworkMgr;
    }
    
    /**
     * Wraps a new relations object on every call.
     */
    public RSBAddrRelations getAddrRelations() {
        return new RSBAddrRelations(rsbi.RSBDiagram_getAddrRelations(m_cPtr));
    }
   
    public boolean hasAddressSpace()
    {
        return getAddrNetworkMgr().hasAddrNetworks();
    }
    
    public boolean hasIsolation() {
      return rsbi.RSBDiagram_hasIsolation(m_cPtr);
    }
    
    /**
     * Writes the layout string into the diagram's GUI data for block and stores the expanded
     * hierarchy on the block itself.
     */
    public void saveLayout(RSBHierarchicalBlock block, String layout, String expandedHier)
	{		
		rsbi.RSBDiagram_setGuiString(m_cPtr, layout,block.getCPtr());
		block.setExpandedHierarchy(this, expandedHier);
	}
		
	/**
	 * Reads only the stored layout and ignores unsaved ones in m_tempLayouts; an empty stored
	 * string gives null.
	 */
	public String loadDefaultLayout(RSBHierarchicalBlock block)
	{		
		String layout = rsbi.RSBDiagram_getGuiString(m_cPtr, block.getCPtr());
		if(layout.length() > 0)
		  return layout;
		
		return null;
	}
    
    /**
     * An unsaved layout from storeModifiedLayout takes priority over the stored one; an empty
     * stored string gives null.
     */
    public String loadLayout(RSBHierarchicalBlock block)
	{
    	if(m_tempLayouts.containsKey(block.getFullName()))
    		return m_tempLayouts.get(block.getFullName());
    	
		String layout = rsbi.RSBDiagram_getGuiString(m_cPtr, block.getCPtr());
		if(layout.length() > 0)
		  return layout;
		
		return null;
	}
    
    /**
     * The unsaved string is split on the block's GUI parameter separator; without one, the block's
     * own saved expanded hierarchy is used.
     */
    public ArrayList<String> loadExpandedHierarchy(RSBHierarchicalBlock block)
	{
    	if(m_expandedHierInLayout.containsKey(block.getFullName()))
    		return Strings.tokenizeString(m_expandedHierInLayout.get(block.getFullName()), RSBHierarchicalBlock.ms_guiParmaSeparator);
    	
		return block.getExpandedHierarchy(this);
	}
    
    public void ignoreUpgradeBlockMessage()
    {
        m_ignoreUpdateBanner = true;
    }
    
    public boolean isIgnoreUpdateBlockMessage()
    {
        return m_ignoreUpdateBanner;
    }
    
    public void setGuiParam(RSBHierarchicalBlock blk,String param, String value)
    {
        rsbi.RSBDiagram_setGuiParam(m_cPtr, param, value, blk.getCPtr());
    }
    
    public String getGuiParam(RSBHierarchicalBlock blk,String param)
    {
        return rsbi.RSBDiagram_getGuiParam(m_cPtr, param, blk.getCPtr());
    }
    
    public void deleteGuiParam(RSBHierarchicalBlock blk,String param)
    {
        rsbi.RSBDiagram_deleteGuiParam(m_cPtr, param, blk.getCPtr());
    }

    /**
     * A null linkTo is passed as an empty name.
     */
    public void setNewTclCommentId(RSBHierarchicalBlock hierBlk, RSBBase linkTo, String id)
    {
        rsbi.RSBDiagram_setNewTclCommentId(m_cPtr, hierBlk.getCPtr(), (linkTo != null) ? linkTo.getFullName() : "", id);
    }
    
    public String getCommentTclParam(RSBHierarchicalBlock hierBlk, String guiparamID)
    {
        return rsbi.RSBDiagram_getTclParamId(m_cPtr, hierBlk.getCPtr(), guiparamID);
    }
	
	/**
	 * A null layout drops the block's unsaved entries, so loadLayout falls back to the stored
	 * layout; otherwise both maps are set under the block's full name, replacing any earlier
	 * entry.
	 */
	public void storeModifiedLayout(RSBHierarchicalBlock hierBlk, String layout, String expandedHier)
	{
		if(layout == null)
		{
			m_tempLayouts.remove(hierBlk.getFullName());
			m_expandedHierInLayout.remove(hierBlk.getFullName());
		}
		else
		{
			m_tempLayouts.put(hierBlk.getFullName(), layout);
			m_expandedHierInLayout.put(hierBlk.getFullName(), expandedHier);
		}
	}
	
	/**
	 * Writes each unsaved layout into its block. The root block is tried separately when getBlock
	 * cannot resolve its name by path; names that resolve to nothing or to a non-hierarchical
	 * block are skipped. m_tempLayouts is emptied afterwards, so isModified stops counting these
	 * layouts.
	 */
	public void saveLayouts()
	{
        for(String hierName : m_tempLayouts.keySet())
        {
        	RSBBlock blk = getBlock(hierName);
        	if((blk == null) && hierName.equals(getRootBlock().getFullName()))
        		blk = getRootBlock();
        	
        	if(blk != null && blk instanceof RSBHierarchicalBlock)
        		saveLayout((RSBHierarchicalBlock)blk, m_tempLayouts.get(hierName), m_expandedHierInLayout.get(hierName));
        }
        m_tempLayouts.clear();
	}
	
	/**
	 * Scoped diagrams never report modification; others do when the engine reports changes or
	 * unsaved layouts exist.
	 */
	public boolean isModified()
	{
	    return !isScopedBD()  && (m_engine.isModified() || !m_tempLayouts.isEmpty());
	}
	
	/**
	 * A design change always needs saving. Layout-only changes, unsaved in memory or flagged by
	 * the engine, need an explicit save only when automatic layout saving is off, since
	 * saveGuiLayouts handles them otherwise. Scoped diagrams give false.
	 */
	public boolean needToSaveBlockDesign()
	{
	    if(!isScopedBD())
	    {
	        if(m_engine.isModified())
	            return true;
	        
	        if(!m_tempLayouts.isEmpty() || m_engine.isModifiedGuiOnly())
	        	return !UserPreferences.isIPISaveLayoutsAutomatically();
	    }
	    return false;
	}
	
	/**
	 * Layout-only means the engine reports a GUI-only change, or the engine is unmodified but
	 * unsaved layouts exist; scoped diagrams give false.
	 */
	public boolean isLayoutOnlyModifed()
	{
	    return !isScopedBD() && (m_engine.isModifiedGuiOnly() || (!m_engine.isModified()  && !m_tempLayouts.isEmpty()));
	}
	
	/**
	 * Compares the engine file name with the source file name by plain string equality.
	 */
	public boolean isFromFile(SrcFile file)
	{
		return m_engine.getFileName().equals(file.getName());
	}
	
	public String getFileName()
    {
        return m_engine.getFileName();
    }
	
	/**
	 * Reads the tree, not the design: while a script task or a removal has the top node cleared,
	 * this gives true as well.
	 */
	public boolean isEmpty()
	{
		return (m_topTreeNode.getChildCount() == 0);
	}
	
	public boolean isUpdateNeeded()
	{
	    return m_updateNeeded;
	}
	
	/**
	 * Builds a new array on each call, so callers may change it.
	 */
	public static SelectableType[] getCopyableTypes()
	{
	    SelectableType[] types = {
	            PASelectableType.RSB_NET, 
	            PASelectableType.RSB_HIERBLOCK,
	            PASelectableType.RSB_BLOCK,
	            PASelectableType.RSB_INTERFACE_CONN,
	            PASelectableType.RSB_EXTERNAL_INTERFACE,
	            PASelectableType.RSB_EXTERNAL_PORT,
	            PASelectableType.RSB_COMMENT_BLOCK,
	            PASelectableType.RSB_BLOCK_PORT,
	            PASelectableType.RSB_BLOCK_INTERFACE,
	            };
	            
	    return types;
	}
	
	/**
	 * Ignores obj and always gives the root design's name.
	 */
	public String getSelectableName(Object obj)
	{
		return this.getRootDesign().getName();
	}
	
	  /**
	   * Finds the hierarchical block whose design holds sel. Each getParent here climbs one level,
	   * so a block needs two steps (block to design to hierarchical block) and a block port or
	   * interface three. The root block, objects with a missing parent and other types give null.
	   */
	  public RSBHierarchicalBlock getParent(Selectable sel) {
	    if (sel instanceof RSBBlock) {
	      RSBBlock block = (RSBBlock)sel;
	      return (!block.equals(getRootBlock()) && block.getParent() != null) ? block.getParent().getParent() : null; 
	    } else if (sel instanceof RSBBlockPort) {
	      RSBBlockPort blkPort = (RSBBlockPort)sel;
	      return (blkPort.getParent() != null && blkPort.getParent().getParent() != null) ? blkPort.getParent().getParent().getParent() : null;
	    } else if (sel instanceof RSBBlockInterface) {
	      RSBBlockInterface blkIntf = (RSBBlockInterface)sel;
	      return (blkIntf.getParent() != null && blkIntf.getParent().getParent() != null) ? blkIntf.getParent().getParent().getParent() : null;
	    } else if (sel instanceof RSBExternalInterface) {
	      RSBExternalInterface extIntf = (RSBExternalInterface)sel;
	      return (extIntf.getParent() != null) ? extIntf.getParent().getParent() : null;
	    } else if (sel instanceof RSBExternalPort) {
	      RSBExternalPort extPort = (RSBExternalPort)sel;
	      return (extPort.getParent() != null) ? extPort.getParent().getParent() : null;
	    } else if (sel instanceof RSBNet) {
	      RSBNet net = (RSBNet)sel;
	      return (net.getParent() != null) ? net.getParent().getParent() : null;
	    } else if (sel instanceof RSBInterfaceConnection) {
	      RSBInterfaceConnection intfConn = (RSBInterfaceConnection)sel;
	      return (intfConn.getParent() != null) ? intfConn.getParent().getParent() : null;
	    } 
	    return null;
	  }
	
	@Override
	public String getTypeName()
	{
		return getObjectType().getName();
	}

	@Override
	public SelectableType getObjectType()
	{
		return PASelectableType.RSB_SYSTEM;
	}

	@Override
	public String getInfo(boolean html) 
	{
		return "";
	}
	
	/**
	 * DefaultMutableTreeNode.toString delegates to its user object, so this is the top node's
	 * default label.
	 */
	@Override
	public String toString()
	{
		return getRootBlock().getName();
	}
	
	public boolean isValidated()
	{

        // Validation state is held by the engine manager for each system.
        return RSBEngineEngineMgr.getGlobal(this).getEngineMgr().isDesignValidated(this);
	}
	
	public boolean hasModifiedBlockContainers() {
		return RSBEngineEngineMgr.getGlobal(this).getEngineMgr().hasModifiedBlockContainers(this);
	}

	public boolean isIsolationSpecValidated() {
		return RSBEngineEngineMgr.getGlobal(this).getEngineMgr().isIsolationSpecValidated(this);
	}
	
	public String getSaveBlocKDesignAsLocation(String newBDName, String chosenDir, FileSet existingFileSet, String newFileSet) {
		return RSBEngineEngineMgr.getGlobal(this).getEngineMgr().getSaveBlockDesignAsLocation(this, newBDName, chosenDir, existingFileSet, newFileSet);
	}
	
	/**
	 * Full rebuild: clears the top node, fills it recursively from the root design, then refreshes
	 * platform interfaces and the upgradeable list. Callers follow it with nodeStructureChanged so
	 * views see the new tree.
	 */
	private void initTree()
	{
		m_topTreeNode.removeAllChildren();
		initTree(getRootDesign(), m_topTreeNode);
		initPlatformInterfaces();
		
		checkUpgradeableBlks();
		
	}
	
	@Override
	public String getName()
	{
		return getRootBlock().getName();
	}
	
	/**
	 * Expects the last path component to be a DefaultMutableTreeNode whose user object is a
	 * Selectable, as every node built here is.
	 */
	public Selectable getSelectableForPath(TreePath path)
	{
		DefaultMutableTreeNode netsNode = (DefaultMutableTreeNode)path.getLastPathComponent();
		return (Selectable)netsNode.getUserObject();
	}
	
	/**
	 * External ports come first, one interface each, then all interfaces of each block; the list
	 * keeps that order.
	 */
	private void initPlatformInterfaces()
	{
	    m_platformInterfaces.clear();
	   
	    for(RSBExternalPort port : getExtPortssWithPlatformInterfaces())
        {
            RSBPlatformInterface intf = getPlatformInterface(port);
            if(intf != null)
                m_platformInterfaces.add(intf);
        }
	    
	    for(RSBBlock blk : getBlocksWithPlatformInterfaces())
        {
            m_platformInterfaces.addAll(getAllPfmInterfaces(blk));
        }
	    
	
	}
	
	/**
	 * Children of a design node are added in a fixed order: external interfaces, interface
	 * connections, external ports, nets, then blocks. Each group except blocks sits in its own
	 * folder node, created only when the group is not empty, and hierarchical blocks recurse back
	 * here through addBlock.
	 */
	public void initTree(RSBDesign design, DefaultMutableTreeNode parentNode)
    {
		addInterfaces(design, parentNode);
		addInterfaceNets(design, parentNode);
		addPorts(design, parentNode);
		addNets(design, parentNode);
		addBlocks(design, parentNode);
    }
	
	/**
	 * In the root design each external interface gets a node with one child per mapped physical
	 * port. Inside a hierarchical block the folder lists the associated block interfaces instead,
	 * without port children.
	 */
	private void addInterfaces(RSBDesign design, DefaultMutableTreeNode parentNode)
	{
		DefaultMutableTreeNode interfaceNode = null;

        for (RSBExternalInterface extInterface : design.getSortedExternalInterfaces())
        {
            if (interfaceNode == null)
            {
                HFolder folder = new HFolder(PASelectableType.RSB_EXTERNAL_INTERFACES);
                interfaceNode = new DefaultMutableTreeNode(folder);
                parentNode.add(interfaceNode);
            }

            if(design.equals(this.getRootDesign()))
            {
	            DefaultMutableTreeNode intfNode = new DefaultMutableTreeNode(extInterface);
	            interfaceNode.add(intfNode);
	
	            RSBPortMapIter iter = extInterface.createPortMapIter();
	            while (iter.hasNext())
	            {
	                RSBPortMap portMap = iter.next();
	                RSBPortVec portVec = portMap.getPhysical();
	                intfNode.add(new DefaultMutableTreeNode(portVec.getPort()));
	            }
            }
            else
            {
                interfaceNode.add(new DefaultMutableTreeNode(extInterface.getAssocBlockInterface()));
            }
        }
	}
	
	private void addInterfaceNets(RSBDesign design, DefaultMutableTreeNode parentNode)
	{
		DefaultMutableTreeNode interfaceConnNode = null;
        for (RSBInterfaceConnection conn : design.getSortedInterfaceConn())
        {
            if (interfaceConnNode == null)
            {
                HFolder folder = new HFolder(PASelectableType.RSB_INTERFACE_CONNS);
                interfaceConnNode = new DefaultMutableTreeNode(folder);
                parentNode.add(interfaceConnNode);
            }
            
            interfaceConnNode.add(new DefaultMutableTreeNode(conn));
        }
	}
	
	/**
	 * Ports belonging to an interface are skipped, since in the root design they already appear
	 * under their interface node. Inside a hierarchical block the folder lists the associated
	 * block port in place of the external port.
	 */
	private void addPorts(RSBDesign design, DefaultMutableTreeNode parentNode)
	{
		DefaultMutableTreeNode portsNode = null;
        for (RSBExternalPort port : design.getSortedExternalPorts())
        {
            if(port.isPartOfInterface())
               	 continue;
               
   
            if(portsNode == null)
            {
                HFolder folder = new HFolder(PASelectableType.RSB_EXTERNAL_PORTS);
                portsNode = new DefaultMutableTreeNode(folder);
                parentNode.add(portsNode);
            }
            
            if(design.isRoot())
            	portsNode.add(new DefaultMutableTreeNode(port));
            else
            	portsNode.add(new DefaultMutableTreeNode(port.getAssociatedBlockPort()));
                
        }
	}
	
	private void addNets(RSBDesign design, DefaultMutableTreeNode parentNode)
	{
		DefaultMutableTreeNode netsNode = null;
        for (RSBNet net : design.getSortedNets())
        {
            if (netsNode == null)
            {
                HFolder folder = new HFolder(PASelectableType.RSB_NETS);
                netsNode = new DefaultMutableTreeNode(folder);
                parentNode.add(netsNode);
            }
            netsNode.add(new DefaultMutableTreeNode(net));
        }
	}
	
	/**
	 * Blocks are added in sorted order. The full name of a block whose VLNV starts with the prefix
	 * below is cached for getNocIP; with several such blocks the last one visited wins.
	 */
	private void addBlocks(RSBDesign design, DefaultMutableTreeNode parentNode)
	{
	    for (RSBBlock block : design.getSortedBlocks())
        {
			// cache the noc, we will need it later
			String vlnv = block.getVLNV();
			if (vlnv.startsWith("xilinx.com:ip:noc:")) {
			  m_nocIP = block.getFullName();
			}
        	
            addBlock(block, parentNode);
        }
	}
	
	/**
	 * Adds the physical port of every port map of the interface to foundPorts.
	 */
	private void findAllPorts(RSBBaseInterface baseInterface, Collection<RSBBasePort> foundPorts)
    {
        RSBPortMapIter iter = baseInterface.createPortMapIter();
        while(iter.hasNext())
        {
            RSBPortMap portMap = iter.next();
            RSBPortVec portVec = portMap.getPhysical();
            foundPorts.add(portVec.getPort());
        }
    }
	
	/**
	 * Locates the node by descending from the top node along sel's ancestors instead of searching
	 * the whole tree. Objects outside this system's hierarchy give null, as do types with no node
	 * here.
	 */
	public DefaultMutableTreeNode findTreeNode(Selectable sel)
	{
	    if(sel == null)
	        return null;
	    // Checked first so the ancestor walk in findBlockNode is sure to reach the root block.
	    if(!contains(sel))
	        return null;
	    
	    if(sel instanceof RSBBlock)
	        return findBlockNode((RSBBlock)sel);
	    else if(sel instanceof RSBNet)
	        return findNetNode((RSBNet)sel);
	    else if(sel instanceof RSBExternalInterface)
	        return findExternalInterfaceNode((RSBExternalInterface)sel);
	    else if(sel instanceof RSBBlockInterface)
	        return findBlockInterfaceNode((RSBBlockInterface)sel);
	    else if(sel instanceof RSBExternalPort)
	        return findExternalPortNode((RSBExternalPort)sel);
	    else if(sel instanceof RSBBlockPort)
	        return findBlockPortNode((RSBBlockPort)sel);
	    else if(sel instanceof RSBInterfaceConnection)
	        return findInterfaceConnNode((RSBInterfaceConnection)sel);
	    
	    return null;
	}
	
	/**
	 * Reduces sel to the block owning it and checks that block belongs to this system. Nets,
	 * external interfaces, external ports and interface connections climb two levels (to design,
	 * then hierarchical block); block ports and block interfaces climb one, to their block.
	 */
	public boolean contains(Selectable sel)
	{
	    if(sel == null)
	        return false;
	    
	    if(sel instanceof RSBBlock)
	        return contains((RSBBlock)sel);
	    else if(sel instanceof RSBNet)
	        return contains(((RSBNet)sel).getParent().getParent());
	    else if(sel instanceof RSBExternalInterface)
	        return contains(((RSBExternalInterface)sel).getParent().getParent());
	    else if(sel instanceof RSBBlockInterface)
	        return contains(((RSBBlockInterface)sel).getParent());
	    else if(sel instanceof RSBExternalPort)
	        return contains(((RSBExternalPort)sel).getParent().getParent());
	    else if(sel instanceof RSBBlockPort)
	        return contains(((RSBBlockPort)sel).getParent());
	    else if(sel instanceof RSBInterfaceConnection)
	        return contains(((RSBInterfaceConnection)sel).getParent().getParent());
	    else
	        return false;
	    
	}
	
	/**
	 * Climbs block to design to hierarchical block until a block with no parent, then compares
	 * that top block with the root block. Example: for top/a/b the loop visits b, a and top, stops
	 * at top, and gives true.
	 */
	private boolean contains(RSBBlock block)
	{
	    while(block != null)
	    {
            if(block.getParent() == null)
                break;
            
            block = block.getParent().getParent();
	    }
	
	    return (block != null && block.equals(getRootBlock()));
	}
	
	/**
	 * Builds the ancestor chain from just below the root down to block, then descends from the top
	 * node matching each chain element among the children by equals on user objects; folder nodes
	 * are among those children but never match. Example: for top/a/b the chain is [a, b], a is
	 * found under the top node and b under a's node. A missing link gives null.
	 */
	private DefaultMutableTreeNode findBlockNode(RSBBlock block)
	{
	    if(block.equals(getRootBlock()))
	        return m_topTreeNode;
	  
	    ArrayList<RSBBlock> blocks = new ArrayList<RSBBlock>();
	    blocks.add(block);
	    
	    RSBBlock parent = block.getParent().getParent();
	    // Ends on reaching the root block; this relies on the block lying inside this system,
	    // which findTreeNode checks through contains first.
	    while(true)
	    {
	        if(parent.equals(this.getRootBlock()))
	            break;
	        blocks.add(0, parent);
	        parent = parent.getParent().getParent();
	    }
	    
	    DefaultMutableTreeNode node = m_topTreeNode;
	    DefaultMutableTreeNode foundNode = null;
        for (RSBBlock blk : blocks)
        {
        	// A node without children cannot hold the next chain element, so the search stops with
        	// nothing found.
        	if(node.getChildCount() == 0)
        		break;
        	
           // Once the target is found there is nothing left to descend into.
           if(foundNode != null)
               break;
            
            Enumeration children = node.children();
            while(children.hasMoreElements())
            {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
                Selectable sel = (Selectable)treeNode.getUserObject();
                if(sel.equals(blk))
                {
                    if(sel.equals(block))
                        foundNode = treeNode;
                    node = treeNode;
                    break;
               }
            }
        }
	
	    return foundNode;
	}
	
	/**
	 * A net sits in the nets folder of the node of the hierarchical block owning its design.
	 */
	private DefaultMutableTreeNode findNetNode(RSBNet net)
	{
	    DefaultMutableTreeNode blockNode = findBlockNode(net.getParent().getParent());
	    if(blockNode != null)
	        return findNodeInFolder(blockNode, net, PASelectableType.RSB_NETS);
	    return null;
	}
	
	private DefaultMutableTreeNode findExternalInterfaceNode(RSBExternalInterface extInterface)
	{
	    DefaultMutableTreeNode blockNode = findBlockNode(extInterface.getParent().getParent());
	    if(blockNode != null)
	        return findNodeInFolder(blockNode, extInterface, PASelectableType.RSB_EXTERNAL_INTERFACES);
	    return null;
	}
	
	private DefaultMutableTreeNode findExternalPortNode(RSBExternalPort extPort)
	{
	    DefaultMutableTreeNode blockNode = findBlockNode(extPort.getParent().getParent());
	    if(blockNode != null)
	        return findNodeInFolder(blockNode, extPort, PASelectableType.RSB_EXTERNAL_PORTS);
	    return null;
	}
	
	private DefaultMutableTreeNode findInterfaceConnNode(RSBInterfaceConnection conn)
	{
	    DefaultMutableTreeNode blockNode = findBlockNode(conn.getParent().getParent());
	    if(blockNode != null)
	        return findNodeInFolder(blockNode, conn, PASelectableType.RSB_INTERFACE_CONNS);
	    return null;
	}
	
	/**
	 * For a hierarchical block the interface is searched in its external interfaces folder, where
	 * addInterfaces places the block interfaces of inner designs; for a leaf block it is a direct
	 * child of the block node.
	 */
	private DefaultMutableTreeNode findBlockInterfaceNode(RSBBlockInterface blkInterface)
	{
	    DefaultMutableTreeNode blockNode = findBlockNode(blkInterface.getParent());
	    if(blockNode != null)
	    {
	        RSBBlock blk = (RSBBlock)blockNode.getUserObject();
	        if(blk instanceof RSBHierarchicalBlock)
	            return findNodeInFolder(blockNode, blkInterface, PASelectableType.RSB_EXTERNAL_INTERFACES);
	        else
	        {
	            for(int i = 0; i < blockNode.getChildCount(); i++)
	            {
	                DefaultMutableTreeNode child = (DefaultMutableTreeNode)blockNode.getChildAt(i);
	                if(child.getUserObject().equals(blkInterface))
	                    return child;
	            }
	        }
	    }
	    return null;
	}
	
	/**
	 * Same rule for ports: hierarchical blocks keep them in the external ports folder, leaf blocks
	 * as direct children.
	 */
	private DefaultMutableTreeNode findBlockPortNode(RSBBlockPort blkPort)
	{
	    DefaultMutableTreeNode blockNode = findBlockNode(blkPort.getParent());
        if(blockNode != null)
        {
            RSBBlock blk = (RSBBlock)blockNode.getUserObject();
            if(blk instanceof RSBHierarchicalBlock)
                return findNodeInFolder(blockNode, blkPort, PASelectableType.RSB_EXTERNAL_PORTS);
            else
            {
                for(int i = 0; i < blockNode.getChildCount(); i++)
                {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)blockNode.getChildAt(i);
                    if(child.getUserObject().equals(blkPort))
                        return child;
                }
            }
        }
        return null;
	}
	
	/**
	 * Gives null when the folder is absent or empty; children are matched by equals on their user
	 * objects.
	 */
	private DefaultMutableTreeNode findNodeInFolder(DefaultMutableTreeNode blockNode, Selectable sel, PASelectableType folderType)
	{
	    DefaultMutableTreeNode folderNode = findFolderNode(blockNode, folderType);
	    if(folderNode == null || folderNode.getChildCount() == 0)
	        return null;
	    
	    Enumeration children = folderNode.children();
        while(children.hasMoreElements())
        {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
            if(treeNode.getUserObject().equals(sel))
                return treeNode;
        }
	    return null;
	}
	
	/**
	 * Takes the first child holding an HFolder of the given type; block nodes and other folders
	 * are passed over.
	 */
	private DefaultMutableTreeNode findFolderNode(DefaultMutableTreeNode blockNode, PASelectableType folderType)
    {
        if(blockNode == null || blockNode.getChildCount() == 0)
            return null;
        
        Enumeration children = blockNode.children();
        DefaultMutableTreeNode folderNode = null;
        while(children.hasMoreElements())
        {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
            Selectable obj = (Selectable)treeNode.getUserObject();
            if(obj instanceof HFolder)
            {
                HFolder folder = (HFolder)obj;
                if(folder.getObjectType().equals(folderType))
                {
                    folderNode = treeNode;
                    break;
                }
            }
        }
        return folderNode;
    }
		
	/**
	 * Dispatches on event type. A script task brackets a batch of changes; nested tasks are
	 * counted, and only the outermost start and end act. While a Tcl file is sourced, any after
	 * event other than a script task defers the rebuild. Removals, lock changes and address events
	 * have their own branches, and every other registered event rebuilds the tree, but only when
	 * no script task is open.
	 */
	@Override
	public void handleTclEvent(HTclEvent event) 
	{
		RDITclEventType eventType = (RDITclEventType)event.getType();
		if(eventType == RDITclEventType.RSB_SCRIPT_TASK )
		{
			if(event.isBefore())
			{
			    m_appCoreCreate++;
			    
				// Only the outermost task start narrows Tcl event registration to the list below,
				// opens a before notification unless a deferred update already holds one, and
				// clears the tree so views show nothing while the task changes the diagram.
				if(m_appCoreCreate == 1)
				{
				    ArrayList<RDITclEventType> arr = new ArrayList<RDITclEventType>();
				    arr.add(RDITclEventType.RSB_SCRIPT_TASK);
				    arr.add(RDITclEventType.RSB_COPY_OBJECT);
				    
                    arr.add(RDITclEventType.RSB_REMOVE_OBJECT);
                    arr.add(RDITclEventType.RUN_DELETE);
                    
                    arr.add(RDITclEventType.FILE_SET_CHANGE);
                    arr.add(RDITclEventType.FILE_SET_DELETE);
                    
                    
                    arr.add(RDITclEventType.DG_GRAPH_STALE);
                    arr.add(RDITclEventType.DG_UPDATE_GRAPH);
                    
                    arr.add(RDITclEventType.REPORT_IP_STATUS_STALE);
                    
                    arr.add(RDITclEventType.RSB_SAVE_DIAGRAM);
                    arr.add(RDITclEventType.RSB_CLOSE_DIAGRAM);
                    arr.add(RDITclEventType.RSB_NOC_COMPILE);
                   
                    PAEnvUtils.registerOnlyEvents(arr);
					// A pending deferred update has already opened its before notification, and a
					// second one would leave the count unbalanced.
					if(!m_updateNeeded)
                        updateListeners(true);
					
					// The tree is cleared and announced only when it has something to clear.
					if(m_topTreeNode.getChildCount() > 0)
					{
						m_topTreeNode.removeAllChildren();
						m_treeModel.nodeStructureChanged(m_topTreeNode);
					}
				}
			}
			else
			{
			    // On the outermost task end, full GUI event registration comes back; the rebuild
			    // and closing after notification are deferred while a Tcl file is sourced and run
			    // at once otherwise.
			    m_appCoreCreate--;
			    
				if(m_appCoreCreate == 0)
				{
					PAEnvUtils.registerGUITclEvents();
					
					if(HSystem.isSourcingTclFile())
					{
					    startDelayedUpdateTimer();	    
					}
					else
					{
                        initTree();
                    	m_treeModel.nodeStructureChanged(m_topTreeNode);
                    	updateListeners(false);
				    }
				}
			}
		}
		else if(event.isAfter() && HSystem.isSourcingTclFile())
		{
		    // During sourcing, each after event only requests the delayed update, and only the
		    // first request creates a timer, so many small changes end in one rebuild.
		    startDelayedUpdateTimer();
		}
		else if(eventType == RDITclEventType.RSB_REMOVE_OBJECT)
		{
			// Before anything is removed, the root block gets a RemoveObjectHelper describing the
			// removed objects, for updating its ignore-automation state.
			if(event.isBefore())
			  getRootBlock().updateIgnoreAutomation(this, new RemoveObjectHelper(new RSBBaseVector(event.getDataCPtr(), false)));
			
			// Outside a script task, the tree is cleared before the removal so no node keeps a
			// removed object, and rebuilt after it.
			if(m_appCoreCreate == 0)
			{
				if(event.isBefore())
				{
	                updateListeners(true);
					if(m_topTreeNode.getChildCount() > 0)
					{
						m_topTreeNode.removeAllChildren();
						m_treeModel.nodeStructureChanged(m_topTreeNode);
					}
				}
				else 
				{
	                initTree();
	                m_treeModel.nodeStructureChanged(m_topTreeNode);
	                updateListeners(false);
				}
			}
		}
		else if(eventType == RDITclEventType.RSB_LOCK_CHANGE || eventType == RDITclEventType.BDCELL_LOCK_CHANGE)
		{
		    // Lock changes only refresh the upgradeable block list; the tree is left as it is.
		    checkUpgradeableBlks();
		}
		else if(eventType == RDITclEventType.RSB_REMOVE_ADDRNETWORK ||
		        eventType == RDITclEventType.RSB_INSERT_ADDRNETWORK ||
		        eventType == RDITclEventType.RSB_INSERT_ADDRASSIGN ||
		        eventType == RDITclEventType.RSB_REMOVE_ADDRASSIGN ||
		        eventType == RDITclEventType.RSB_UPDATE_ADDRASSIGN)
		{
		    // Address events notify listeners with their type and never rebuild the tree. A
		    // network removal reaches listeners only with its before half, and a network insertion
		    // only with its after half.
		    if(m_appCoreCreate == 0)
		    {
		        if(!(eventType == RDITclEventType.RSB_REMOVE_ADDRNETWORK && !event.isBefore()))
		        {
		            if(!(eventType == RDITclEventType.RSB_INSERT_ADDRNETWORK && event.isBefore()))
		            {
		                updateListeners(eventType, event.isBefore()); 
		            }
		        }
		    }
		}
		else 
		{
			if(	m_appCoreCreate == 0)
			{
                // Only property changes keep their type for listeners; others reach the
                // one-argument callback. This branch runs for before and after halves alike, each
                // time sending a full before/after pair around a rebuild.
                eventType = (eventType == RDITclEventType.RSB_PROPERTY_CHANGE) ? eventType : null;
                updateListeners(eventType, true);
		        initTree();
				m_treeModel.nodeStructureChanged(m_topTreeNode);
				updateListeners(eventType, false);
			}
		}
	}
	
	/**
	 * Requests a deferred rebuild. The command listener is registered so commandFinished can run
	 * it. Only while no timer exists does a call mark the update as needed, open a before
	 * notification when none is open, and create the timer with a delay of 2000, or 500 in robot
	 * running mode.
	 */
	private void startDelayedUpdateTimer()
	{
	    CommandsProcessor.sharedInstance().registerCommandListener(this);
	    
	    if(m_updateTimer == null)
	    {
	        m_updateNeeded = true;
	        if(m_updateListenerCount == 0)
	          updateListeners(true);
	        
	        int delay = (!HSystem.isRobotRunningMode()) ? 2000 : 500;
	        m_updateTimer = new HSwingTimer(delay, true, false, "RSBSystem Delayed Update Timer");
	    }
	}

	/**
	 * Each comment is deleted through the hierarchical block owning its design; one notification
	 * pair follows the whole batch, and the tree is not rebuilt here.
	 */
	public void deleteComments(Collection<RSBCommentBlock> comments)
	{
		for(RSBCommentBlock comment : comments)
		{
			comment.getParent().getParent().deleteComment(this, comment);
		}
		updateListeners(true);
		updateListeners(false);
	}

	/**
	 * Refuses, pushing a message into vec, when sel lies inside a block flagged by hasXpiceGUI, is
	 * a port or interface of such a block, or is a block or external port that belongs to an
	 * interface; gives true otherwise.
	 */
	public boolean canDelete(Selectable sel, StringVector vec)
	{
        boolean isAppCore = isPartofAppCore(sel);
        if(!isAppCore)
        {
            if(sel instanceof RSBBlockPort)
            	isAppCore = ((RSBBlockPort)sel).getParent().hasXpiceGUI();
            else if(sel instanceof RSBBlockInterface)
            	isAppCore = ((RSBBlockInterface)sel).getParent().hasXpiceGUI();
        }
        
        
		if(isAppCore)
		{
			vec.pushBack(sel.getTypeName() + " '" + sel.getName() + "' is part of an IP and cannot be deleted.");
			return false;
		}
		
        // An external port is checked through its associated block port on the hierarchical block
        // owning its design.
        if((sel instanceof RSBBlockPort && ((RSBBlockPort)sel).getParent().getInterfacePorts((RSBBlockPort)sel).size() > 0) ||
           (sel instanceof RSBExternalPort && ((RSBExternalPort)sel).getParent().getParent().getInterfacePorts(((RSBExternalPort)sel).getAssociatedBlockPort()).size() > 0)) 
        {
            vec.pushBack(sel.getTypeName() + " '" + sel.getName() + "' is part of interface pin and cannot be deleted.");
            return false;
        }
        
		return true;
	}
	
	/**
	 * Climbs from the hierarchical block holding sel toward the root and gives true at the first
	 * block with the GUI flag; the root block itself is never tested.
	 */
	public boolean isPartofAppCore(Selectable sel)
	{
	    RSBHierarchicalBlock parent = getParent(sel);
	    while(parent != null && !parent.equals(getRootBlock()))
	    {
	        if(parent.hasXpiceGUI())
               return true;
	        parent = (parent.getParent() != null) ? parent.getParent().getParent() : null;
	    }
	   
	    return false;
	}
	
	
	
	/**
	 * Stops a pending deferred rebuild and detaches from the command processor and every broker
	 * registration of this listener, so events no longer reach this system.
	 */
	public void cleanup()
	{
	    if(m_updateTimer != null)
	    {
	        m_updateTimer.stop();
	        m_updateTimer = null;
	    }
	    
		CommandsProcessor.sharedInstance().unregisterCommandListener(this);
		HTclEventBroker.sharedInstance().removeAllListeners(this);
	}
	
	/**
	 * Adds a node for block under parentNode. With a null parentNode the node of the owning
	 * hierarchical block is looked up first, and the block is skipped when that node is not in the
	 * tree. Hierarchical blocks recurse into their design; leaf blocks list their interfaces, then
	 * only the ports no interface maps.
	 */
	private void addBlock(RSBBlock block, DefaultMutableTreeNode parentNode)
	{
	    RSBHierarchicalBlock parent = block.getParent().getParent();
	    if(parentNode == null)
	    {
	    	if(parent.equals(getRootBlock()))
		        parentNode = m_topTreeNode;
	    	else
	    		parentNode = findBlockNode(parent);
	    }
	    
	    if(parentNode == null)
	        return;
	    
		DefaultMutableTreeNode blockNode = new DefaultMutableTreeNode(block);
		parentNode.add(blockNode);
		if(block instanceof RSBHierarchicalBlock)
		{
		    RSBHierarchicalBlock hierBlock = (RSBHierarchicalBlock)block;
			initTree(hierBlock.getDesign(), blockNode);
		}
		else
		{
            // Example: a block with interface S mapping ports p0 and p1, plus a loose port clk,
            // shows S and clk, while p0 and p1 are left out.
            ArrayList<RSBBasePort> portsCoveredByInterface = new ArrayList<RSBBasePort>();

            for (RSBBlockInterface blockInterface : block.getSortedBlockInterfaces())
            {
                findAllPorts(blockInterface, portsCoveredByInterface);
                blockNode.add(new DefaultMutableTreeNode(blockInterface));
            }

            for (RSBBlockPort blockPort : block.getSortedBlockPorts())
            {
                if (portsCoveredByInterface.contains(blockPort))
                    continue;
                blockNode.add(new DefaultMutableTreeNode(blockPort));
            }
		}
	}
	
	/**
	 * Incremental insertion that follows the rebuild layout: hierarchical blocks keep ports in an
	 * external ports folder, created on demand and appended last, leaf blocks as direct children.
	 * Nothing happens when the block has no node.
	 */
	private void addBlockPort(RSBBlockPort port)
	{
	    RSBBlock block = port.getParent();
	    DefaultMutableTreeNode blockNode = findBlockNode(block);
	    if(blockNode == null)
	        return;
	        
	    if(block instanceof RSBHierarchicalBlock)
	    {
	        DefaultMutableTreeNode folderNode = findFolderNode(blockNode, PASelectableType.RSB_EXTERNAL_PORTS);
	        if(folderNode == null)
	        {
	            HFolder folder = new HFolder(PASelectableType.RSB_EXTERNAL_PORTS);
	            folderNode = new DefaultMutableTreeNode(folder);
	            blockNode.add(folderNode);
	        }
	        folderNode.add(new DefaultMutableTreeNode(port));
	    }
	    else
	    	blockNode.add(new DefaultMutableTreeNode(port));
	}
	                  
	/**
	 * Appends the port to the external ports folder of the hierarchical block owning its design,
	 * creating the folder when absent; the node goes at the end, not in sorted order.
	 */
	private void addExternalPort(RSBExternalPort port)
	{
	    RSBBlock block = port.getParent().getParent();
	    DefaultMutableTreeNode blockNode = findBlockNode(block);
	    if(blockNode == null)
	        return;
	    
		DefaultMutableTreeNode folderNode = findFolderNode(blockNode, PASelectableType.RSB_EXTERNAL_PORTS);
		if(folderNode == null)
		{
			HFolder folder = new HFolder(PASelectableType.RSB_EXTERNAL_PORTS);
			folderNode = new DefaultMutableTreeNode(folder);
			blockNode.add(folderNode);
		}
		folderNode.add(new DefaultMutableTreeNode(port));
	}
	  
	
	/**
	 * Same pattern as addExternalPort, using the external interfaces folder.
	 */
	private void addExternalInterface(RSBExternalInterface extInterf)
	{
	    RSBBlock block = extInterf.getParent().getParent();
	    DefaultMutableTreeNode blockNode = findBlockNode(block);
	    if(blockNode == null)
	        return;
	    
		DefaultMutableTreeNode folderNode = findFolderNode(blockNode, PASelectableType.RSB_EXTERNAL_INTERFACES);
		if(folderNode == null)
		{
			HFolder folder = new HFolder(PASelectableType.RSB_EXTERNAL_INTERFACES);
			folderNode = new DefaultMutableTreeNode(folder);
			blockNode.add(folderNode);
		}
		folderNode.add(new DefaultMutableTreeNode(extInterf));
	}
	
	/**
	 * Same pattern, using the nets folder of the owning hierarchical block.
	 */
	private void addNet(RSBNet net)
	{
	    RSBBlock block = net.getParent().getParent();
	    DefaultMutableTreeNode blockNode = findBlockNode(block);
	    if(blockNode == null)
	        return;
	    
		DefaultMutableTreeNode folderNode = findFolderNode(blockNode, PASelectableType.RSB_NETS);
		if(folderNode == null)
		{
			HFolder folder = new HFolder(PASelectableType.RSB_NETS);
			folderNode = new DefaultMutableTreeNode(folder);
			blockNode.add(folderNode);
		}
		folderNode.add(new DefaultMutableTreeNode(net));
	}
	
	/**
	 * Same pattern, using the interface connections folder.
	 */
	private void addInterfaceConnection(RSBInterfaceConnection interf)
	{
	    RSBBlock block = interf.getParent().getParent();
	    DefaultMutableTreeNode blockNode = findBlockNode(block);
	    if(blockNode == null)
	        return;
	    	    
		DefaultMutableTreeNode folderNode = findFolderNode(blockNode, PASelectableType.RSB_INTERFACE_CONNS);
		if(folderNode == null)
		{
			HFolder folder = new HFolder(PASelectableType.RSB_INTERFACE_CONNS);
			folderNode = new DefaultMutableTreeNode(folder);
			blockNode.add(folderNode);
		}
		folderNode.add(new DefaultMutableTreeNode(interf));
	}

	/**
	 * Breadth-first walk over designs starting at the root design. Hierarchical blocks are not
	 * returned; their designs are queued for the next level instead, so the result holds only leaf
	 * blocks, level by level.
	 */
	public Collection<RSBBlock> findAllBlocks()
    {
        ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
        ArrayList<RSBDesign> designsToTraverse = new ArrayList<RSBDesign>();
        designsToTraverse.add(this.getRootDesign());
        while(designsToTraverse.size() > 0)
        {
            // The current level is copied before the list is cleared, so the loop can queue the
            // next level into the same list.
            ArrayList<RSBDesign> cp = new ArrayList<RSBDesign>();
            cp.addAll(designsToTraverse);
            designsToTraverse.clear();
            for(RSBDesign design : cp)
            {
                RSBBlockIter iter = design.createBlockIter();
                while(iter.hasNext())
                {
                    RSBBlock blk = iter.next();
                    if(blk instanceof RSBHierarchicalBlock)
                       designsToTraverse.add(((RSBHierarchicalBlock)blk).getDesign());
                    else
                        arr.add(blk);
                }
            }
        }
        return arr;
    }

   
	/**
	 * Read-only tree model over hierarchical blocks only, computed from the designs on every call
	 * with no cached nodes. Listener registration is ignored, so views get no change events from
	 * it.
	 */
	private class HierarchicalBlocksModel implements TreeModel
	{
	    @Override
	    public Object getRoot() 
	    { 
	        return getRootBlock();
	    }
	    
	    @Override
	    public Object getChild(Object parent, int index) 
	    { 
	        return children(parent).get(index); 
        }
	    
	    @Override
	    public int getChildCount(Object parent) 
	    { 
	        List child = children(parent);
	        if(child == null)
	            return 0;
	        return child.size();
	    }
	    
	    @Override
	    public boolean isLeaf(Object node)
	    { 
	        // A hierarchical block is a leaf when its design holds no hierarchical blocks; any
	        // other object is a leaf.
	        if(node instanceof RSBHierarchicalBlock)
	            return !((RSBHierarchicalBlock)node).getDesign().createHierachicalBlockIter().hasNext();
	        else
	            return true;
	    }
	    
	    @Override
	    public void valueForPathChanged(TreePath path, Object newValue) {  }
	    
	    @Override
	    public int getIndexOfChild(Object parent, Object child)
	    { 
	        return children(parent).indexOf(child);
	    }
	    
	    /**
	     * Objects other than hierarchical blocks have no child list and give null, which
	     * getChildCount turns into zero.
	     */
	    protected List children(Object node) 
	    {
	        if(node instanceof RSBHierarchicalBlock)
	        {
	            RSBHierarchicalBlock blk = (RSBHierarchicalBlock)node;
	            return blk.getDesign().getHierarchicalBlocks();
	        }
	        return null;
	    }
	    
	    @Override
	    public void addTreeModelListener(TreeModelListener l) 
	    { 
        }

	    @Override
	    public void removeTreeModelListener(TreeModelListener l) 
	    { 
	    }
	}
	
	/**
	 * Snapshot of objects being removed, answering whether a selectable is affected. The
	 * constructor widens the set: hierarchical blocks are also kept separately so their contents
	 * count as removed; an external port in a non-root design adds its block port; an external
	 * interface adds its block interface and that interface's ports in a non-root design, or its
	 * own ports at the root.
	 */
	public static class RemoveObjectHelper
	{
	    private ArrayList<RSBBase> m_removeObjs = new ArrayList<RSBBase>();
        private ArrayList<RSBHierarchicalBlock> m_hierBlks = new ArrayList<RSBHierarchicalBlock>();
	    
	    public RemoveObjectHelper(RSBBaseVector vec)
	    {
	        for(RSBBase base : vec.getArray())
	        {
	            m_removeObjs.add(base);
	            if(base instanceof RSBHierarchicalBlock)
	            {
	                m_hierBlks.add((RSBHierarchicalBlock)base);
	            }
	            else if(base instanceof RSBExternalPort)
	            {
	                if(!((RSBExternalPort)base).getParent().isRoot())
	                    m_removeObjs.add(((RSBExternalPort)base).getAssociatedBlockPort());
	            }
	            else if(base instanceof RSBExternalInterface)
	            {
	                if(!((RSBExternalInterface)base).getParent().isRoot())
	                {
	                   RSBBlockInterface blkIntf = ((RSBExternalInterface)base).getAssocBlockInterface();
	                   m_removeObjs.add(blkIntf);
	                   m_removeObjs.addAll(blkIntf.getPorts());
	                }
	                else
	                   m_removeObjs.addAll(((RSBExternalInterface)base).getPorts());
	            }
	        }
	    }
	    
	    /**
	     * Answers whether sel is removed itself or lies inside a removed object. Platform
	     * interfaces are reduced to their block or port first. Otherwise the owning block of sel
	     * is found by type and checked against the removed objects and the removed hierarchical
	     * blocks.
	     */
	    public boolean contains(Selectable sel)
	    {
	        if(sel == null)
                return false;
	        
	        if(sel instanceof RSBPlatformInterface)
	        {
	            RSBPlatformInterface intf = (RSBPlatformInterface)sel;
	            if(intf.getBlock() != null)
	               sel = intf.getBlock();
	            else if(intf.getPort() != null)
	               sel = intf.getPort();
	        }
	       
	        if(sel instanceof RSBBase && m_removeObjs.contains((RSBBase)sel))
	            return true;
	        // Any address path counts as affected as soon as one address segment is removed.
	        if(sel instanceof RSBAddrPath)
	        {
	            for(RSBBase base : m_removeObjs)
	            {
	                if(base instanceof RSBAddrSegment)
	                    return true;
	            }
	        }
	        // An address-space folder stands for its first object in the owner check below.
	        if(sel.getObjectType().equals(PASelectableType.RSB_ADDR_BLOCK_ADDR_SPACE))
            {
                AbstractFolder f = (AbstractFolder)sel;
                sel = (Selectable)f.getObjects().iterator().next();
                
            }
            if(sel instanceof RSBBase || sel instanceof RSBCommentBlock)
            {
               
                RSBBlock parent = null;
                
                if(sel instanceof RSBBlock)
                {
                	if( ((RSBBlock)sel).getParent() != null)
                		parent = ((RSBBlock)sel).getParent().getParent();
                }
                else if(sel instanceof RSBBlockPort)
                {
                    parent = ((RSBBlockPort)sel).getParent();
                }
                else if(sel instanceof RSBBlockInterface)
                {
                    parent = ((RSBBlockInterface)sel).getParent();
                }
                else if(sel instanceof RSBNet)
                {
                	if( ((RSBNet)sel).getParent() != null)
                        parent = ((RSBNet)sel).getParent().getParent();
                }
                else if(sel instanceof RSBInterfaceConnection)
                {
                	if( ((RSBInterfaceConnection)sel).getParent() != null)
                        parent = ((RSBInterfaceConnection)sel).getParent().getParent();
                }
                else if(sel instanceof RSBCommentBlock)
                {
                	if( ((RSBCommentBlock)sel).getParent() != null)
                		parent = ((RSBCommentBlock)sel).getParent().getParent();
                }
                else if(sel instanceof RSBAddrBlock)
                {
                	if( ((RSBAddrBlock)sel).getParent() != null)
                		parent = ((RSBAddrBlock)sel).getParent().getParent();
                	
                	// An address block whose owner's design is the root design counts as affected
                	// whenever any external interface is removed.
                	if(parent instanceof RSBHierarchicalBlock && ((RSBHierarchicalBlock)parent).getDesign().isRoot() )
                	{
                	    for(RSBBase base : m_removeObjs)
                        {
                            if(base instanceof RSBExternalInterface)
                                return true;
                        }
                	}
                }
                else if(sel instanceof RSBAddrSegment)
                {
                	if( ((RSBAddrSegment)sel).getParent() != null)
                		parent  = ((RSBAddrSegment)sel).getParent().getParent();
                }
               
                if(parent == null)
                    return false;
                
                if(m_removeObjs.contains(parent))
                    return true;
                
                // Example: when hierarchy h is removed, a net in a design that h contains has an
                // owner inside h, so the answer is true.
                for(RSBHierarchicalBlock blk : m_hierBlks)
                {
                    if(blk.contains(parent))
                        return true;
                }
            }
            return false;
	    }
	
	}

}
