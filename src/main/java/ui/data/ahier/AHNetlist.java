package ui.data.ahier;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.Net;
import ui.data.netlist.collection.InstanceIter;
import ui.frmwork.UserPreferences;

/**
 * Abstract class containing common features of platform netlists.  Platform 
 * specific features are implemented in sub-classes.
 */
public abstract class AHNetlist extends ThinWrapper implements Selectable
{
    /**
     * The default high-fanout net limit
     */
    public static final int DEFAULT_HIGH_FANOUT_NET_LIMIT = 256;

    /**
     * The hidden objects label
     */
    public static final String HIDDEN_OBJECTS_LABEL = "<hidden>";

    /**
     * NLT types.
     */
    public enum Type 
    {
        /**
         * Each constant's id is read from the native layer when the enum class is first loaded, so
         * the ids are not compile-time values and must not be assumed stable across runs.
         */
        GATE(ahieri.get_LogPhyTypes_NLT_GATE_LEVEL()),
        RTL(ahieri.get_LogPhyTypes_NLT_RTL()),
        PHYSICAL(ahieri.get_LogPhyTypes_NLT_PHYSICAL()),
        UNKNOWN(ahieri.get_LogPhyTypes_NLT_UNKNOWN());

        int m_id;
        Type(int id){m_id = id;}
        /**
         * Linear scan over the four constants; any id that matches none of them, including one the
         * native layer adds later, maps to UNKNOWN rather than throwing.
         */
        public static Type getType(int id)
        {
            for(Type type : Type.values())
                if(type.m_id == id)
                    return type;
            return UNKNOWN;
        }
    }

    /**
     * Cached lazily on the first isRTL call; null means not yet asked. The netlist type is treated
     * as fixed for the life of this wrapper, so a later type change would not be seen here.
     */
    private Boolean m_isRTL = null;
        
    public AHNetlist(long cPointer) 
    {
        super(cPointer);
    }	

    /**
     * Check if the netlist is RTL or not.
     * 
     * @return true - if the netlist is RTL; false - o/w
     */
    public boolean isRTL()
    {
        // Only the first call crosses into native code; later calls return the cached Boolean.
        if (m_isRTL == null)
            m_isRTL = (getNetlistType() == Type.RTL);
        return m_isRTL; 
    }


    /**
     * Unlike isRTL, this asks the native layer on every call.
     */
    public boolean isGateLvl()
    {
        Type type = this.getNetlistType();
        if (type == Type.GATE)
            return true;
        else
            return false;
    }
        
    /**
     * Get name of the specified object.
     */
    public String getName(AHElement obj)
    {
        return ainetlisti.AINetlist_getName(m_cPtr, obj.getElementPtr());
    }

    public Type getNetlistType()
    {
        int id = ainetlisti.AINetlist_getNetlistType(m_cPtr);
        return Type.getType(id);
    }


    /**
     * Get the HdlHCellview that the specified AHElement lies in.
     */
    public AHCellview getParentCellview(AHElement obj)
    {
        return AHFactory.newAHCellview(ainetlisti.AINetlist_getParentView(m_cPtr, obj.getElementPtr()));
    }

    /**
     * Get the top view as a AHCellview.
     */
    public AHCellview getTopViewAH()
    {
        return AHFactory.newAHCellview(ainetlisti.AINetlist_getTopView(m_cPtr));
    }

    ///////////////////////////////////////////////////////////////////////
    // Hierarchy query methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Get the full hierarchical name of the specified object.
     * For secure nets, the name returned will be <hidden>.
     * 
     * return the full name or <hidden> if a secure net
     */
    public String getHierName(AHElement obj)
    {
        // The hidden check runs before any native lookup, so a hidden element never has its real
        // name fetched. In this class the check always returns false, so subclasses decide what is
        // hidden.
        if (isHideSecureElement(obj))
        {
            return ui.data.ahier.AHNetlist.HIDDEN_OBJECTS_LABEL;
        }

        return ainetlisti.AINetlist_getHierName__SWIG_0(m_cPtr, obj.getElementPtr(), "");
    }

    /**
     * This overload and the next skip the hidden-element check, so they can return the real name
     * of an element that the single-argument form would hide.
     */
    public String getHierName(AHElement obj, String hierSepToUse)
    {
        // A cellview pointer of 0 asks for the name from the top of the hierarchy.
        return ainetlisti.AINetlist_getHierName__SWIG_2(m_cPtr, obj.getElementPtr(), "", 0, hierSepToUse);
    }

    public String getHierName(AHElement obj, AHCellview cellview, String hierSepToUse)
    {
        // Returns null rather than throwing when either argument is null; obj is not null-checked
        // in the other overloads.
        return ((obj == null) || (cellview == null)) ? null :
               ainetlisti.AINetlist_getHierName__SWIG_2(m_cPtr, obj.getElementPtr(), "", cellview.getAbstrCPtr(), hierSepToUse);
    }

    /**
     * Return true if the object is secure
     */
    public boolean isHideSecureElement(AHElement obj)
    {
        // Default is that nothing is hidden; subclasses override this to hide secure elements.
        return false;
    }

    /**
     * Get the parent instance for the specified abstract element.
     * 
     * @ return The lowest HdlHInstance or null if none exists.
     */
    public AHInstance getParentInstance(ui.data.ahier.AHElement obj)
    {
        long ptr = ainetlisti.AINetlist_getParentInstance(m_cPtr, obj.getElementPtr());
        return AHFactory.newAHInstance(ptr);
    }

    /**
     * Get the parent bus instance terminal for the specified abstract
     * element.
     */
    public ui.data.ahier.AHBusInstTerm getParentBusInstTerm(ui.data.ahier.AHBusTerminal obj)
    {
        return new ui.data.ahier.AHBusInstTerm(ainetlisti.AINetlist_getParentBusInstTerm(m_cPtr, obj.getElementPtr()));
    }

    /**
     * Get the primitive ancestor instance for the specified HdlHInstance.
     * 
     * @ return The lowest primitive HdlHInstance or null if none exists.
     */
    public abstract Instance getPrimitiveAncestor(Instance inst);

    /**
     * Get the outer-most HdlHInstance that is in a transparent
     * macro in the hier object tree.  Some local clock tree pins are located
     * beneath transparent macros from which the clock is generated
     * (eg. OSERDES).  An HdlHInstance will be returned only if there is an
     * HdlHInstance in the ancestry path and it is the outer-most HdlHInstance
     * that is in a transparent macro.
     */
    public abstract Instance getTransparentMacroAncestor(Instance inst);

    /**
     * Get the net connected to the specified HdlHInstTerm.
     */
    public AHNet getNet(AHInstTerm inst)
    {
        long ptr = ainetlisti.AINetlist_getNet(m_cPtr, inst.getCPtr());
        return AHFactory.newAHNet(ptr);
    }


    /**
     * Get the instance in the specified view named instName.
     */
    public AHInstance getInstance(String instName, ui.data.ahier.AHCellview cellView)
    {
        // This lookup is case-sensitive, unlike the findInstanceAH overloads. cellView must not be
        // null.
        return AHFactory.newAHInstance(ainetlisti.AINetlist_findInstance(m_cPtr,
                                                                         instName, 
                                                                         ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE(),
                                                                         cellView.getCPtr(),
                                                                         ""));
    }

    public String getHierarchySeparator()
    {    
        return ainetlisti.AINetlist_getHierSeparator(m_cPtr);
    }	

    public String getUnambiguousHierarchySeparator()
    {    
        return ainetlisti.AINetlist_getUnambiguousHierSeparator(m_cPtr);
    }   

    public char getEscapeCharacter()
    {
        return ainetlisti.AINetlist_getHierSeparatorEscape(m_cPtr);
    }


    /**
     * Find the instance named instName. 
     *
     * @return The instance or null if none found.
     */
    public AHInstance findInstanceAH(String instName)
    {
        int sType = ahieri.get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
        // A null name is sent to the native layer as an empty string; the other overloads pass
        // null through unchanged.
        instName = instName != null ? instName : "";
        // A cellview pointer of 0 searches the whole netlist rather than a single view.
        long ptr = ainetlisti.AINetlist_findInstance(m_cPtr, instName, sType, 0, "");
        return AHFactory.newAHInstance(ptr);
    }

    /**
     * Find the instance named instName in the given view or any of its 
     * sub-views.
     * 
     * @param instName - the instance name.
     * 
     * @return The instance or null if none found.
     */
    public AHInstance findInstanceAH(String instName, AHCellview cellview)
    {
        int sType = ahieri.get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
        long cvPtr = (cellview != null) ? cellview.getAbstrCPtr() : 0;
        long ptr = ainetlisti.AINetlist_findInstance(m_cPtr, instName, sType, cvPtr, "");
        return AHFactory.newAHInstance(ptr);
    }

    /**
     * Find the instance named instName in the given view or any of its secondary 
     * hierarchies.
     * 
     * @param instName - hierarchical instance name
     * @param cellview - view to search within
     * @return The instance or null if none found.
     */
    public AHInstance findInstanceAH(String instName, AHCellview cellview, String hierSep)
    {
        int sType = ahieri.get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
        // cellview is dereferenced without a null check here, unlike the two-argument overload.
        long ptr = ainetlisti.AINetlist_findInstance(m_cPtr, instName, sType, cellview.getAbstrCPtr(), hierSep);
        return AHFactory.newAHInstance(ptr);
    }

    /**
     * Find the AHNet named netName. 
     *
     * @return The AHNet or null if none found.
     */
    public AHNet findNet(String netName)
    {
        int sType = ahieri.get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
        // All findNet overloads use bitwise matching with priority case-insensitive search.
        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();
        long ptr = ainetlisti.AINetlist_findNet(m_cPtr, netName, cType, sType, 0, "");
        return AHFactory.newAHNet(ptr);
    }

    /**
     * Find AHNet with name netName in the given view or any of its sub-views.
     * 
     * @param netName - the net name.
     * @param ahCellview - the parent cellview of the net
     * 
     * @return The net or null if none found.
     */
    public AHNet findNet(String netName, AHCellview ahCellview)
    {
        int sType = ahieri.get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();
        long cvPtr = (ahCellview != null) ? ahCellview.getAbstrCPtr() : 0;

        long ptr = ainetlisti.AINetlist_findNet(m_cPtr, netName, cType, sType, cvPtr, "");
        return AHFactory.newAHNet(ptr);

    }

    /**
     * Find net named netName in the given view or any of its sub-views
     *
     * @param netName - hierarchical net name.
     * @param ahCellview - the parent cellview of the net
     *
     * @return The net or null if none found.
     */
    public ui.data.ahier.AHNet findNet(String netName, AHCellview ahCellview, String hierSep)
    {
        int sType = ahieri.get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();

        // ahCellview must not be null in this overload.
        long ptr = ainetlisti.AINetlist_findNet(m_cPtr, netName, cType, sType, ahCellview.getAbstrCPtr(), hierSep);
        return AHFactory.newAHNet(ptr);

    }

    /**
     * Find the net named netName in the given view or any of its sub-views.
     *
     * @param netName The net name.
     */	
    public void findNetInContext(String netName, 
                                 AHNetSet aNetSet, 
                                 AHCellview aCellview,
                                 boolean caseSensitive)
    {
        int sType = caseSensitive ? 
                    ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE() : ahieri.get_LogPhyTypes_ST_CASE_INSENSITIVE();

        long cellviewPtr = (aCellview != null) ? aCellview.getAbstrCPtr() : 0;
        // Primitive internals are always searched. Results are added to the caller's set rather
        // than returned.
        boolean lookInsidePrims = true;
        ainetlisti.AINetlist_findNetInContext(m_cPtr, 
                                                      netName, 
                                                      sType, 
                                                      aNetSet.getCPtr(), 
                                                      lookInsidePrims,
                                                      cellviewPtr);
    }

    /**
     * Find the bus named busName in the given view or any of its sub-views.
     *
     */
    public AHBus findBus(String busName)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        long busPtr = ainetlisti.AINetlist_findBusNet(m_cPtr, busName, sType, 0, "");
        // A native result of 0 maps to null here instead of going through AHFactory.
        if (busPtr == 0) return null;
        return new AHBus(busPtr);
    }

    /**
     * Find the bus named busName in the given view or any of its sub-views.
     *
     */
    public AHBus findBus(String busName, AHCellview ahCellview)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        // Unlike findNet, this overload requires a non-null cellview.
        long busPtr = ainetlisti.AINetlist_findBusNet(m_cPtr, busName, sType, ahCellview.getAbstrCPtr(), "");
        if (busPtr == 0) return null;
        return new AHBus(busPtr);
    }

    /**
     * Find the bus named busName in the given view or any of its sub-views.
     *
     * @param busName the hierarchical bus name to search for
     * @param cellview the view to search within
     * @param hierSepToUse the hierarchical separator to use
     *
     */
    public AHBus findBus(String busName, AHCellview cellview, String hierSepToUse)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        long busPtr = ainetlisti.AINetlist_findBusNet(m_cPtr, busName, sType, cellview.getAbstrCPtr(), hierSepToUse);
        if (busPtr == 0) return null;
        return new AHBus(busPtr);
    }

    /**
     * Find the instance named instName in the given view or any of its sub-views.
     *
     * @param instName the instance name.
     */
    public void findInstanceInContext(String instName, 
                                      AHInstanceSet aInstanceSet, 
                                      AHCellview aCellview,
                                      boolean caseSensitive)
    {
        int sType = caseSensitive ? 
                    ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE() : ahieri.get_LogPhyTypes_ST_CASE_INSENSITIVE();

        long cellviewPtr = (aCellview != null) ? aCellview.getAbstrCPtr() : 0;
        boolean lookInsidePrims = true;
        ainetlisti.AINetlist_findInstanceInContext(m_cPtr, 
                                                         instName, 
                                                         sType, 
                                                         aInstanceSet.getCPtr(), 
                                                         lookInsidePrims,
                                                         cellviewPtr);
    }

    /**
     * Find the instance terminal.  
     * 
     * @param instTermName the instance terminal name
     * @param aInstance the associated instance 
     */
    public AHInstTerm findInstTerm(String instTermName,
                                   AHInstance aInstance)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();
        // An instance pointer of 0 leaves the search unscoped by instance when aInstance is null.
        long instancePtr = 0; 

        if (aInstance != null)
            instancePtr = aInstance.getAbstrCPtr();

        long ptr = ainetlisti.AINetlist_nhFindInstTerm(m_cPtr,
                                                             instTermName,
                                                             instancePtr, 
                                                             cType,
                                                             sType);
        return AHFactory.newAHInstTerm(ptr);

    }

    /**
     * Find the bus instance terminal.  
     * 
     * @param busInstTermName the instance bus terminal
     * @param aInstance the associated instance 
     */
    public ui.data.ahier.AHBusInstTerm findBusInstTerm(String busInstTermName,
                                                       ui.data.ahier.AHInstance aInstance)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        long instancePtr = 0; 

        if (aInstance != null)
            instancePtr = aInstance.getAbstrCPtr();

        long ptr = ainetlisti.AINetlist_nhFindBusInstTerm(m_cPtr,
                                                             busInstTermName,
                                                             instancePtr, 
                                                             sType);
        if (ptr == 0) return null;
        return new AHBusInstTerm(ptr);
    }

    /**
     * Find the terminal named termName in the given view or any of its
     * sub-views.
     * 
     * @param termName the terminal name
     * @param ahCellview may be null
     * 
     * @return The terminal or null if none found.
     */
    public AHTerminal findTerminal(String termName, AHCellview ahCellview)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();
        long cellviewPtr = 0; 

        if (ahCellview != null)
            cellviewPtr = ahCellview.getAbstrCPtr();

        long ptr = ainetlisti.AINetlist_findTerminal(m_cPtr,
                                                           termName, 
                                                           cType,
                                                           sType,
                                                           cellviewPtr, "");
        return AHFactory.newAHTerminal(ptr);

    }

    /**
     * Find the terminal named termName in the given view or any of its sub-views.
     */
    public AHTerminal findTerminal(String termName, AHCellview ahCellview, String hierSepToUse)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();

        long cellviewPtr = (ahCellview != null) ? ahCellview.getAbstrCPtr() : 0; 

        long ptr = ainetlisti.AINetlist_findTerminal(m_cPtr,
                                                           termName, 
                                                           cType,
                                                           sType,
                                                           cellviewPtr, 
                                                           hierSepToUse);
        return AHFactory.newAHTerminal(ptr);
    }

    /**
     * Find the bus terminal named busTermName in the given view or any of 
     * its sub-views.
     * 
     * @param busTermName the bus terminal name
     * @param ahCellview may be null
     * 
     * @return The terminal or null if none found.
     */
    public AHBusTerminal findBusTerminal(String busTermName, AHCellview ahCellview)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        long cellviewPtr = 0; 

        if (ahCellview != null)
            cellviewPtr = ahCellview.getAbstrCPtr();

        long ptr = ainetlisti.AINetlist_findBusTerminal(m_cPtr,
                                                              busTermName, 
                                                              sType,
                                                              cellviewPtr, "");
        if (ptr == 0) return null;
        return new AHBusTerminal(ptr);
    }

    /**
     * Find the bus terminal named busTermName in the given view or any of
     * its sub-views.
     * 
     * @param busTermName the hierarchical bus terminal name.
     * @param ahCellview may be null
     * 
     * @return The terminal or null if none found.
     */
    public AHBusTerminal findBusTerminal(String busTermName, AHCellview ahCellview, String hierSepToUse)
    {
        int sType = ahieri.get_LogPhyTypes_ST_CASE_SENSITIVE();
        long cellviewPtr = 0; 

        if (ahCellview != null)
            cellviewPtr = ahCellview.getAbstrCPtr();

        long ptr = ainetlisti.AINetlist_findBusTerminal(m_cPtr,
                                                              busTermName, 
                                                              sType,
                                                              cellviewPtr, 
                                                              hierSepToUse);
        if (ptr == 0) return null;
        return new AHBusTerminal(ptr);
    }


    /**
     * Create a cellview iterator for the whole netlist.
     */
    public AHCellviewIter createAHCellviewIter()
    {
        return new AHCellviewIter(ainetlisti.AINetlist_createCellviewIter(m_cPtr));
    }

    /**
     * Create an iterator on the black box objects.
     * 
     * @see ui.data.ahier.AHInstanceIter
     */
    public AHInstanceIter createBlackBoxIter()
    {
        long cPtr = aiutilsi.HAIUtils_createBlackBoxIter(m_cPtr);
        return new AHInstanceIter(cPtr);
    }

    /**
     * @return true if this AHElement is contained in the netlist
     */
    public boolean contains(AHElement ahElem)
    {
        return ainetlisti.AINetlist_contains(m_cPtr, ahElem.getElementPtr());
    }

    /**
     * @return true if the given cellview contains the given instance.
     */
    public boolean cellviewContainsInstance(AHCellview ahCellview, Instance instance)
    {                    
        boolean results = false;
        // Passing the cellview itself gives the instance it belongs to; null means the top view,
        // which contains everything.
        AHInstance inst = getParentInstance(ahCellview);
        if (inst == null) return true;

        AHInstance parent = getParentInstance(instance);
        // Walks up from the instance's parent to the root and compares each ancestor with the
        // cellview's instance. An instance is not counted as contained in its own cellview's owner
        // unless that owner is one of its ancestors.
        while (parent != null) 
        {
            if (parent.equals(inst)) 
            {
                results = true;
                return results;
            }
            parent = getParentInstance(parent);    
        }
        return results;
    }

    /**
     * @return true if the given cellview contains the given pblock.
     */
    public boolean cellviewContainsPblock(ui.data.ahier.AHCellview ahCellview, Pblock pblock)
    {                    
        boolean results = false;

        ui.data.ahier.AHCellview master = pblock.getCellview();
        // A pblock whose own cellview is the one asked about is contained directly.
        if (master.equals(ahCellview)) return true;

        AHInstance pb = getParentInstance(pblock);
        if (pb == null) return false; 
        master = pb.getCellview();
        // Climbs the instance chain comparing each master cellview; reaching the root without a
        // match returns false.
        while (master != null)
        {
            if (master.equals(ahCellview))
            {
                results = true;
                return results;
            }
            pb = getParentInstance(pb);
            if (pb == null) return false;
            master = pb.getCellview();
        }
        return results;
    }

    /*
     * Get pin count included projected cell pins
     *
     * @param net the net whose parent net is counted
     * @return number of flat connections on the parent net
     */
    public int getFlatPinCount(AHNet net)
    {
        // The count is always taken on the parent net, so every segment of one flat net reports
        // the same count.
        AHNet parentNet = net.getParentNet(this);
        return ainetlisti.AINetlist_getFlatPinCount(m_cPtr, parentNet.getAbstrCPtr());
    }


    /**
     * Determines if the net has an exceedingly large number of
     * connected pins.  Power, ground and clock nets always count
     * as high fanout; other nets are checked against the flat
     * pin count limit.
     *
     * @param net The parent net to check.
     * @return true if the pin count exceeds the limit.
     */
    public boolean isHighFanoutNet(AHNet net) 
    {  
        // Supply and clock nets are flagged without counting their pins, which avoids a native
        // count on nets that are usually the largest.
        switch (net.getSigType()) 
        {
            case GROUND:
            case POWER:
            case GLOBAL_CLOCK:
            case REGIONAL_CLOCK:
            case LOCAL_CLOCK:
                return true;
            default:
                return isHighFanoutNetLimit(net);
        }
        
    }

    public boolean isHighFanoutNetLimit(AHNet net)
    {
        int count = getFlatPinCount(net);
        // The limit is inclusive: with the default of 256, a net with exactly 256 flat pins is
        // high fanout.
        return count >= getHighFanoutNetLimit();
    }


    /** 
     * Get the number of instances that are in the cellview
     * including the primitives in the macro
     */
    public int getPrimitiveCount(AHInstance inst)
    {
        // A primitive, or an internal instance that is empty, counts as exactly one.
        if (inst.isPrimitiveOrInternalAndEmpty())
        {
            return 1;
        }
        else if (inst.isPrimMacro()) 
        {
            // A primitive macro is not expanded through its cellview; its child instances are
            // counted recursively instead.
            InstanceIter instanceIter = inst.createInstanceIterLH();
            int childrenCount = 0;
            while(instanceIter.hasNext())
            {
                Instance childInst = instanceIter.next();
                childrenCount += getPrimitiveCount(childInst);
            }
            return childrenCount;
        }
        else
        {
            // Any other instance is delegated to the native count on its master cellview.
            return getPrimitiveCount(inst.getCellview());
        }
    }

    private int getPrimitiveCount(ui.data.ahier.AHCellview cv)
    {
        return aiutilsi.HAIUtils_getPrimitiveCount(m_cPtr, cv.getCPtr());
    }

    public int getPrimitiveCount()
    {
        return getPrimitiveCount(getTopViewAH());
    }

    /**
     * If the specified selectable object is located in this tree,
     * find the internal or leaf node that represents it.
     * @param object the selectable object
     * @return the treenode if found, otherwise null.
     */
    public abstract DefaultMutableTreeNode findTreeNode(Selectable object);

    @Override 
    public String getTypeName()
    {
        return getObjectType().getName();
    }
    
    /**
     * Get the first driver corresponding to this Net.
     * 
     * @return the AHElement that is the first driver, null if none
     */
    public AHElement getDriver(Net net)
    {
        AHNetTraversal trav = net.getTraversalObj(this);
        return trav.getDriver(net);
    }

    /**
     * Answer a new net traversal object for this netlist.
     * @param visitInternalNets whether internal nets are visited
     * @return net traversal object, never null
     */
    public AHNetTraversal getTraversalObj(boolean visitInternalNets) 
    {
        return new AHNetTraversal(this, visitInternalNets);
    }

    /**
     * Answer the current high-fanout net limit.
     * @return an int
     */
    public static int getHighFanoutNetLimit()
    {
        // The user preference takes priority; the default of 256 is used only when no preference
        // has been stored.
        return UserPreferences.sharedInstance().getPreference("HIGH_FANOUT_NET_LIMIT", 
                                                               DEFAULT_HIGH_FANOUT_NET_LIMIT);
    }
    
    /**
     * Set the limit for the high-fanout net concept.
     * @param highFanoutNetLimit
     */
    public static void setHighFanoutNetLimit(int highFanoutNetLimit)
    {
        // Stored in shared user preferences, so the new limit applies to every netlist.
        UserPreferences.sharedInstance().setPreference("HIGH_FANOUT_NET_LIMIT", 
                                                highFanoutNetLimit);
    }
}
