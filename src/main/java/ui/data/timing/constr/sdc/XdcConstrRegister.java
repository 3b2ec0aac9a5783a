package ui.data.timing.constr.sdc;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.PAFloorplan;
import ui.data.common.ParamMgr;
import ui.data.common.SrcInfo;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.mconstr.MiscConstrMgr;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.ConstrIter;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.PAUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.constr.xdc.tasks.XdcMsgLongTask;
import ui.views.constr.xdc.tasks.XdcTaskSupport;

/**
 * Manages all the GUI timing constraints found in the current design.
 *
 * On "load", this class populates all its maps with SdcGuiConstrBase objects
 * created from the engine constraints.
 * On "clear", all the GUI constraints are removed from the register.
 */
public class XdcConstrRegister implements XdcTaskSupport.XdcTaskListener, HTclEventListener, HEventListener {

    /**
     * Encapsulates the classes of change that can occur to a constraint or
     * set of constraints managed by this register.
     * <br><br>
     * Implementors can add themselves as change listeners in order to be
     * notified about changes to the register's managed constraints
     * (e.g. addition, removal or update of constraints).
     */
    public interface ChangeListener {

        /**
         * Notification that a constraint has been added.
         *
         * @param addedConstr the newly added constraint
         */
        public void constrAdded(SdcConstrI addedConstr);

        /**
         * Notification that one or more constraints have been updated.
         *
         * @param updatedConstrs the updated constraints
         */
        public void constrsUpdated(Collection<SdcConstrI> updatedConstrs);

        /**
         * Notification that one or more constraints
         * had their priorities changed.
         *
         * @param updatedConstrs     the constraints affected by priority change
         * @param oldPriorities      the prior priorities for each affected constraint
         */
        public void constrPrioritiesChanged(ArrayList<SdcConstrI> updatedConstrs, ArrayList<Integer> oldPriorities);

        /**
         * Notification that one or more constraints have been removed.
         *
         * @param removedConstrs the removed system constraints
         */
        public void constrsRemoved(Collection<SdcConstrI> removedConstrs);

        /**
         * Notification that all constraints have been cleared.
         */
        public void constrsCleared();

        /**
         * Notification that the constraint register has loaded all constraints.
         */
        public void constrsLoaded();

        /**
         * Notification that an invalid constraint has been added.
         *
         * @param mconstr an invalid constraint
         */
        public void invalidConstrAdded(SdcConstrI mconstr);

        /**
         * Notification that an invalid miscellaneous constraint has been added.
         *
         * @param mconstr an invalid constraint
         */
        public void invalidConstrAdded(MiscConstrWrapper mconstr);

        /**
         * Notification that all invalid constraints have been cleared.
         */
        public void invalidConstrsCleared();

        /**
         * Notification fired when constraints determined to be too large
         * to load.
         *
         * @param tooLarge true if constraints are too large to load
         */
        public void constrsTooLargeChanged(boolean tooLarge);

        /**
         * Notification fired when the source file information of the
         * constraints may have changed and should be refreshed.
         */
        public void constrsSrcFileChanged();
    }

    private HEventMgr m_eventMgr = new HEventMgr();
    /**
     * Stored and exposed through its accessors; the shown code never reads it when firing events.
     */
    private boolean m_fireHEvent = true;

    /** Shared list of ChangeListeners. */
    protected ArrayList<ChangeListener> m_listeners;

    /**
     * Key is the SdcConstrI ID.
     * Value is the SdcConstrI entry.
     */
    private TreeMap<Integer, SdcConstrI> m_guiConstrsMap;

    /**
     * Key is the constraint order number (priority).
     * Value is the SdcConstrI ID.
     * Reverse map for quickly locating SdcConstrI.
     */
    private TreeMap<Integer, Integer> m_priorityToIdMap;

    /**
     * Static, so all register instances share one snapshot.
     */
    private static ArrayList<SdcConstrI> m_constraintsSnapshot;

    /** Invalid constraints collected during load. */
    private ArrayList<SdcGuiConstrBase> m_invalidConstrs;

    /** Invalid timing constraints taken from the miscellaneous constraint manager. */
    private ArrayList<MiscConstrWrapper> m_invalidMiscConstrs;

    /** Map between XdcType and its engine constraint count. */
    private TreeMap<XdcType, Integer> m_wrapperConstrsMap;

    /** The task support object. It manages task submission.*/
    private XdcTaskSupport m_xdcTaskSupport;

    /** True once the constraints have been loaded; reset on clear. */
    private boolean m_constraintsAreLoaded;
    /**
     * Set when a load is aborted for size; while true, design-save and floorplan-modify events
     * skip reloading.
     */
    private boolean m_constraintsTooLarge;
    /**
     * Set only while load() clears an oversized register, so that clear keeps the too-large state.
     */
    private boolean m_dontResetConstraintTooLarge;

    /** Next available sequential ID. Reset when the register is cleared. */
    private int m_nextAvailableId;

    /**
     * Class constructor.
     *
     * @param floorplan the floorplan
     */
    public XdcConstrRegister (PAFloorplan floorplan) {
        this(floorplan, /* listen */true);
    }

    /**
     * Class constructor.
     *
     * @param floorplan  the floorplan
     * @param listen     true to add listeners
     */
    public XdcConstrRegister (PAFloorplan floorplan, boolean listen) {
        m_xdcTaskSupport = new XdcTaskSupport(floorplan);
        m_xdcTaskSupport.addTaskListener(this);

        m_guiConstrsMap = new TreeMap<>();
        m_priorityToIdMap = new TreeMap<>();
        m_invalidConstrs = new ArrayList<>();
        m_invalidMiscConstrs = new ArrayList<>();
        m_wrapperConstrsMap = new TreeMap<>();
        m_listeners = new ArrayList<>();

        m_constraintsAreLoaded = false;
        m_constraintsTooLarge = false;
        m_dontResetConstraintTooLarge = false;

        resetNextAvailableId();

        if (listen) {

            floorplan.addEventListener(this);

            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            broker.addListener(RDITclEventType.NETLIST_UPDATE, 
                    floorplan.getProject(), this);
            broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, floorplan, this);
            broker.addListener(RDITclEventType.DESIGN_SAVE, null, this);
            broker.addListener(RDITclEventType.FILE_SET_DELETE, 
                    floorplan.getProject().getFileMgr(), this);
            broker.addListener(RDITclEventType.FILE_SET_CHANGE,
            		floorplan.getConstrSet(), this);
            SdcConstrMgr sdcMgr = floorplan.getConstraintsHandler().getSdcConstrMgr();
            broker.addListener(RDITclEventType.SDC_CONSTRAINT_ADD, sdcMgr, this, false);
            broker.addListener(RDITclEventType.SDC_CONSTRAINT_DELETE, sdcMgr, this, false);
            broker.addListener(RDITclEventType.SDC_CONSTR_MGR_CLEAR, sdcMgr, this);
            broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
            broker.addListener(RDITclEventType.FILESET_TARGET_UCF_CHANGE, null, this);
        }
        
        // Start with a clean slate, then populate all the maps.
        this.clear();
        
        this.load();
    }

    /**  Tells whether constraints exceeded the maximum load size. */
    public boolean getConstraintsTooLarge() {
    	return m_constraintsTooLarge;
    }

    /**
     * Utility method to fetch the current floorplan.
     *
     * @return the associated floorplan or null
     */
    public Floorplan getFloorplan() {
        return m_xdcTaskSupport.getFloorplan();
    }


    /**
     * Returns the SdcConstrMgr instance for the current floorplan
     *
     * @return the SdcConstrMgr instance for the current floorplan
     */
    public SdcConstrMgr getXdcConstrMgr() {
        return getFloorplan().getConstraintsHandler().getSdcConstrMgr();
    }

    private synchronized void resetNextAvailableId () {
        m_nextAvailableId = 1;
    }

    /**
     * The count of constraints, excluding any currently invalid ones
     * unless there are invalid miscellaneous constraints.
     *
     * @return the constraint count
     */
    public int getConstrCount() {
        // Invalid misc constraints are not held in the map, so when there are any, the map size is
        // returned unchanged.
        if (!m_invalidMiscConstrs.isEmpty()) {
            return m_guiConstrsMap.size();
        }

        // Excludes invalid constraints in the map. The subtracted count also includes invalid misc
        // constraints, but that list is empty on this path.
        return m_guiConstrsMap.size() - getCurrentlyInvalidConstrCount();
    }

    /**
     * Retrieves an array of all the available constraints in the register.
     *
     * @return the array of all available constraints (maybe empty)
     */
    public ArrayList<SdcConstrI> getConstrs() {
        int count = getConstrCount();

        // The list is sized from the valid count, but every map entry is still copied, including
        // invalid ones.
        ArrayList<SdcConstrI> constrs = (count > 0) ?
                new ArrayList<SdcConstrI>(count) :
                    new ArrayList<SdcConstrI>();

                for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
                    constrs.add(entry.getValue());
                }

                return constrs;
    }

    /**
     * Retrieves the number of constraints that are currently invalid.
     *
     * @return the invalid constraint count
     */
    public int getCurrentlyInvalidConstrCount() {
        return getCurrentlyInvalidConstrs().size();
    }

    /**
     * Retrieves the invalid constraints taken from the miscellaneous
     * constraint manager.
     * @return m_invalidMiscConstrs.
     */
    public ArrayList<MiscConstrWrapper> getInvalidMiscConstrs() {
        return m_invalidMiscConstrs;
    }

    /**
     * Generates a new list of the currently invalid constraints
     * held in the register.
     *
     * @return an array of invalid constraints (maybe empty)
     */
    public ArrayList<BaseConstrI> getInvalidConstrs() {
        ArrayList<BaseConstrI> invalidConstrs = new ArrayList<>(); 
        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI constr = entry.getValue();
            if (isInvalid(constr)) {
                invalidConstrs.add(constr);
            }
        }

        return invalidConstrs;
    }

    /**
     * Tells whether there is any invalid constraint in the constraint manager.
     *
     * @return true if there is some remaining invalid constraints
     */
    public boolean haveInvalidConstrs() {
        boolean hasInvalid = !m_invalidMiscConstrs.isEmpty();

        if (!hasInvalid) {
            for (SdcConstrI constrI:this.getConstrs()) {
                if (constrI instanceof InvalidConstr) {
                    return true;
                }
            }
        }

        return hasInvalid;
    }

    /**
     * Retrieves a new list of the currently invalid constraints in the
     * register including those from the miscellaneous constraint manager
     * and those populated at load/reload.
     *
     * @return an array of invalid constraints (maybe empty)
     */
    public ArrayList<BaseConstrI> getCurrentlyInvalidConstrs() {
        ArrayList<BaseConstrI> invalidConstrs = new ArrayList<>();
        for (MiscConstrWrapper mconstr:m_invalidMiscConstrs) {
            if (isInvalid(mconstr)) {
                invalidConstrs.add(mconstr);
            }
        }

        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI constr = entry.getValue();
            if (isInvalid(constr)) {
                invalidConstrs.add(constr);
            }
        }
        return invalidConstrs;
    }

    /**
     * Tells whether the given constraint was once invalid, but now
     * has been converted to a valid constraint.
     *
     * @return true if was invalid and now can be committed
     */
    public boolean wasInvalid(SdcConstrI constr) {
    	SrcInfo validSrcInfo = constr.getSrcInfo();
    	if (validSrcInfo == null) {
    		return false;
    	}

        // The type is the name up to the first space, or the whole name when it has no space.
        String validType = constr.getName().contains(" ") ? constr.getName().substring(0, constr.getName().indexOf(" ")) : constr.getName();
        String validFile = validSrcInfo.getFileName();
        int validLine = validSrcInfo.getLineNo();

        // A constraint counts as formerly invalid only when an invalid misc constraint has the
        // same type, file name and line number.
        for (MiscConstrWrapper mconstr:m_invalidMiscConstrs) {
        	SrcInfo invalidSrcInfo = mconstr.getSrcInfo();
        	if (invalidSrcInfo == null) {
        		continue;
        	}

            String invalidType = mconstr.getName().contains(" ") ? mconstr.getName().substring(0, mconstr.getName().indexOf(" ")) : mconstr.getName();

            if (!invalidType.equals(validType)) {
                continue;
            }

            String invalidFile = invalidSrcInfo.getFileName();
            int invalidLine = invalidSrcInfo.getLineNo();

            if (invalidFile.equals(validFile)
                && (invalidLine == validLine)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Tells if the given constraint has become currently invalid.
     *
     * @param mconstr a XDC constraint
     * @return true if the constraint is currently considered invalid.
     */
    public boolean isInvalid(SdcConstrI mconstr) {
    	// Only constraints of the invalid-timing type can be invalid; all others return false at
    	// once.
    	if (mconstr.getConstrType() != XdcType.SC_INVALID_TIMING.getId()) {
    		return false;
    	}

    	SrcInfo invalidSrcInfo = mconstr.getSrcInfo();
    	// Without source info there is nothing to match against, so the constraint stays invalid.
    	if (invalidSrcInfo == null) {
    		return true;
    	}

        String invalidType = mconstr.getName().contains(" ") ? mconstr.getName().substring(0, mconstr.getName().indexOf(" ")) : mconstr.getName();
        String invalidFile = invalidSrcInfo.getFileName();
        int invalidLine = invalidSrcInfo.getLineNo();

        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI constr = entry.getValue();

            // Only valid constraints can supersede an invalid one; otherwise it would match
            // itself.
            if (constr instanceof InvalidConstr) {
            	continue;
            }

            String validType = constr.getName().contains(" ") ? constr.getName().substring(0, constr.getName().indexOf(" ")) : constr.getName();
            if (!invalidType.equals(validType)) {
                continue;
            }

        	SrcInfo validSrcInfo = constr.getSrcInfo();
        	if (validSrcInfo == null) {
        		continue;
        	}

            String validFile = validSrcInfo.getFileName();
            int validLine = validSrcInfo.getLineNo();
            if (invalidFile.equals(validFile)
                && (invalidLine == validLine)) {

                return false;
            }
        }
        return true;
    }

    /**
     * Tells whether the given constraint has become currently invalid.
     *
     * @param mconstr a XDC constraint
     * @return true if the constraint is currently considered invalid.
     */
    public boolean isInvalid(MiscConstrWrapper mconstr) {
        SrcInfo invalidSrcInfo = mconstr.getSrcInfo();
        if (invalidSrcInfo == null) {
            return true;
        }

        // Constraint type can be obtained from name
        // which is equals to a command string.
        String invalidType = mconstr.getName().contains(" ") ? mconstr.getName().substring(0, mconstr.getName().indexOf(" ")) : mconstr.getName();
        String invalidFile = invalidSrcInfo.getFileName();
        int invalidLine = invalidSrcInfo.getLineNo();

        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI constr = entry.getValue();

            // Misc constraints are matched against the command name rather than the parsed name.
            String validType = constr.getCmdName();
            if (!invalidType.equals(validType)) {
                continue;
            }

            SrcInfo validSrcInfo = constr.getSrcInfo();
            if (validSrcInfo == null) {
                continue;
            }

            String validFile = validSrcInfo.getFileName();
            int validLine = validSrcInfo.getLineNo();
            if (invalidFile.equals(validFile)
                && (invalidLine == validLine)) {

                return false;
            }
        }

        return true;
    }

    /**
     * Always takes a full snapshot for now.
     */
    public void takeConstrsSnapshot () {
        // The snapshot is static, so it is shared by every register instance and is overwritten by
        // each call.
        if (m_constraintsSnapshot == null) {
            m_constraintsSnapshot = new ArrayList<>();
        }

        m_constraintsSnapshot.clear();

        getCurrentConstraints(m_constraintsSnapshot);
    }

    /**
     * Appends deep-enough copies to the caller's list, with cloned source info and the same ID and
     * priority, and then sorts the whole list by priority, including entries already present.
     */
    public void getCurrentConstraints (ArrayList<SdcConstrI> constraints) {
        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()){
            SdcConstrI curr = entry.getValue();

            SdcGuiConstrBase currCopy;
            if (curr != null) {
                currCopy = SdcGuiConstrBase.createConstr(curr.getXdcType());
                currCopy.setSrcInfo(SrcInfo.cloneSrcInfo(curr.getSrcInfo()));

                currCopy.setScopedCellName(curr.getScopedCellName());
                currCopy.setCurrentCellName(curr.getCurrentCellName());
                
                currCopy.setValues(curr);
                currCopy.setPersistentId(curr.getInternalId());
                currCopy.setPriority(curr.getPriority());

                constraints.add(currCopy);
            }
        }
        Collections.sort(constraints, SdcCompare.PRIORITY_COMPARATOR);
    }

    public ArrayList<SdcConstrI> getConstrsSnapshot () {
        return m_constraintsSnapshot;
    }

    /**
     * Copies the registered constraints into the given containers.
     *
     * @param allConstrs
     *            Container receiving all constraints
     * @param userCreatedConstrs
     *            Container receiving all user-created constraints
     * @param sortByPriority
     *            Sorts each constraints group according to priority
     * @param preserveSrcInfo
     *            True to preserve SrcInfo
     * @return number of constraints that are auto-generated (by tool)
     */
    public int getCopyOfConstrs (ArrayList<SdcConstrI> allConstrs,
                                 ArrayList<SdcConstrI> userCreatedConstrs,
                                 boolean sortByPriority,
                                 boolean preserveSrcInfo) {

        int autogenCount = 0;

        if (allConstrs != null) {
            allConstrs.clear();
            if (userCreatedConstrs != null) {
                userCreatedConstrs.clear();
            }

            // Walks in priority order, so results are already ordered when sorting is not asked
            // for.
            for (Map.Entry<Integer, Integer> entry:m_priorityToIdMap.entrySet()) {
                Integer constrId = entry.getValue();
                SdcConstrI curr = m_guiConstrsMap.get(constrId);

                SdcGuiConstrBase currCopy;
                if (curr != null) {
                    currCopy = SdcGuiConstrBase.createConstr(curr.getXdcType());
                    currCopy.setSrcInfo(preserveSrcInfo ? SrcInfo.cloneSrcInfo(curr.getSrcInfo()) : null);

                    currCopy.setScopedCellName(curr.getScopedCellName());
                    currCopy.setCurrentCellName(curr.getCurrentCellName());
                    currCopy.setValues(curr);
                    currCopy.setPersistentId(curr.getInternalId());
                    currCopy.setPriority(curr.getPriority());
                    
                    if (curr instanceof SdcGuiConstrBase) {
                        SdcWrapperConstrBase sdcWrapperConstrBase = ((SdcGuiConstrBase)curr).getWrapperConstr();
                        if (sdcWrapperConstrBase != null) {
                            currCopy.setRequireScope(sdcWrapperConstrBase.requireScope());
                        }
                    }

                    allConstrs.add(currCopy);

                    if (curr.isTimerAutoGenerated()) {
                        ++autogenCount;
                    } else if (userCreatedConstrs != null) {
                        userCreatedConstrs.add(currCopy);
                    }
                }
            }

            if (sortByPriority) {
                Collections.sort(allConstrs, SdcCompare.PRIORITY_COMPARATOR);

                if (userCreatedConstrs != null) {
                    Collections.sort(userCreatedConstrs, SdcCompare.PRIORITY_COMPARATOR);
                }
            }
        }

        return autogenCount;
    }

    /**
     * Retrieves an array of all the constraint IDs in the register.
     *
     * @param xdcTypes the array of all XdcTypes to retrieve (null for all)
     * @return an array of all the constraint IDs (maybe empty)
     */
    public ArrayList<Integer> getConstrIds (Collection<XdcType> xdcTypes) {
        ArrayList<Integer> constrIds = null;

        if (xdcTypes == null) {
            constrIds = new ArrayList<>(m_guiConstrsMap.size());

            for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
                SdcConstrI curr = entry.getValue();
                
                // Invalid-timing constraints are left out when no type filter is given; with a
                // filter they are included if their type is listed.
                if (curr != null &&
                    curr.getXdcType() != XdcType.SC_INVALID_TIMING) {

                    constrIds.add(curr.getInternalId());
                }
            }

        } else {
            // Initial capacity is only a size hint and does not limit the result.
            constrIds = new ArrayList<>(m_guiConstrsMap.size() / 4);

            for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
                SdcConstrI curr = entry.getValue();
                
                if (curr != null &&
                    xdcTypes.contains(curr.getXdcType())) {

                    constrIds.add(curr.getInternalId());
                }
            }
        }

        return constrIds;
    }

    /**
     * Tells, if we can locate the given SdcConstrI entry
     * among the registered ones.
     *
     * @param constr a GUI system constraint
     * @return true if the register has the constraint
     */
    public boolean hasConstr (SdcConstrI constr) {
        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI theConstr = entry.getValue();

            if (theConstr != null && theConstr.equals(constr)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Obtain the equivalent SdcConstrI entry for the given SdcConstrI entry
     *
     * @param constr a SdcConstrI entry
     * @return Equivalent SdcConstrI entry.
     */
    public SdcConstrI getEquivalentConstr (SdcConstrI constr) {
        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI theConstr = entry.getValue();

            if (theConstr != null && theConstr.equals(constr)) {
                return theConstr;
            }
        }

        return null;
    }

    /**
     * Retrieves the system constraint for the specified ID.
     *
     * @param id a constraint ID
     * @return the system constraint (or null)
     */
    public SdcConstrI getConstrById (int id) {
        return m_guiConstrsMap.get(id);
    }

    public SdcConstrI getConstrByPriority (Integer priority) {
        Integer id = m_priorityToIdMap.get(priority);
        if (id == null)
            return null;

        return getConstrById(id);
    }

    public XdcType getConstrType (int id) {
        SdcConstrI constr = getConstrById(id);
        return constr == null ? null : XdcType.getXdcType(constr.getConstrType());
    }

    /**
     * Retrieves the total count of engine constraints over all types.
     * @return the total engine constraint count
     */
    public int getWrapperUserConstrCount() {
        int count = 0;
        for (Map.Entry<XdcType, Integer> entry : m_wrapperConstrsMap.entrySet()) {
        	count += entry.getValue();
        }
        return count;
    }


    /**
     * If anyone of the constraint internally has state UNCOMMITTED, then it means
     * that there are modifications to be committed.
     * @return true if there are modifications to be committed.
    */
    public boolean hasUncommittedChanges () {
        // A differing count means constraints were added to or removed from the register without
        // reaching the engine, even if every constraint is committed.
        if (getWrapperUserConstrCount() != getConstrCount()) {
            return true;
        }

        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI constr = entry.getValue();
            if (constr != null && constr.isUncommitted()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the constraint at fromPriority to targetPriority, shifting
     * the constraints in between.
     */
    public void changeConstrPriority (int fromPriority, int targetPriority) {
        // Moving to the same priority would otherwise mark the constraint modified and fire an
        // empty change.
        if (targetPriority == fromPriority) {
            return;
        }

        SdcConstrI thisConstr = getConstrByPriority(fromPriority);
        ArrayList<SdcConstrI> updateConstrs = null;
        SdcConstrI currConstr = null;
        ArrayList<Integer> oldPriorities = null;

        int pri = 0;
        int newPri = 0;

        // Increase a value when:
        // thisConstr:   1  2  3  4  5
        // currConstr:      2  3  4  5  6
        //
        // Decrease a value when:
        // currConstr:      0  1  2  3  4
        // thisConstr:   5  6  7  8  9
        //
        // Capacity can be either:
        // 5  6  7  8  9 : targetPri - fromPri + 1
        // 0  1  2  3  4 : fromPri - targetPri + 1
        //
        // Generate both cases as:
        int capacity = Math.abs(targetPriority - fromPriority) + 1;
        oldPriorities = new ArrayList<>(capacity);
        updateConstrs = new ArrayList<>(capacity);

        // Moving up (to a lower number): each constraint from target to from-1 moves down one
        // slot. Example: moving 5 to 2 shifts 2, 3, 4 to 3, 4, 5 and puts the moved constraint at
        // 2.
        if (targetPriority < fromPriority) { // Increase
            // Iterates downward so each put overwrites the slot just vacated by the entry above,
            // never one still needed.
            for (pri = fromPriority - 1; pri >= targetPriority; pri--) {
                currConstr = getConstrByPriority(pri);

                newPri = pri + 1;

                setConstrAsModified(currConstr);

                currConstr.setPriority(newPri);

                oldPriorities.add(pri);
                updateConstrs.add(currConstr);

                // Update priority-to-id map to reflect the change.
                m_priorityToIdMap.put(currConstr.getPriority(), currConstr.getInternalId());
            }
        } else if (targetPriority > fromPriority) { // Decrease
            // Moving down: each constraint from from+1 to target moves up one slot. Example:
            // moving 2 to 5 shifts 3, 4, 5 to 2, 3, 4.
            for (pri = fromPriority + 1; pri <= targetPriority; pri++) {
                currConstr = getConstrByPriority(pri);

                newPri = pri - 1;

                setConstrAsModified(currConstr);

                currConstr.setPriority(newPri);

                oldPriorities.add(pri);
                updateConstrs.add(currConstr);

                m_priorityToIdMap.put(currConstr.getPriority(), currConstr.getInternalId());
            }
        }

        // The moved constraint is written last, overwriting the target slot that the loop left
        // pointing at the shifted neighbour.
        setConstrAsModified(thisConstr);
        thisConstr.setPriority(targetPriority);
        // oldPriorities stays parallel to updateConstrs, index for index, as listeners expect.
        oldPriorities.add(fromPriority);
        updateConstrs.add(thisConstr);
        m_priorityToIdMap.put(thisConstr.getPriority(), thisConstr.getInternalId());

        fireConstrPrioritiesUpdated(updateConstrs, oldPriorities);
    }

    /**
     * Adds a constraint into the register and fires the
     * "constrAdded" event when successfully added.
     *
     * @param constr the new system constraint
     */
    public synchronized void addConstr(SdcConstrI constr) {
        if (constr != null) {
            int id = constr.getInternalId();

            if (getConstrById(id) == null) {
                // Only an ID of 0 or one equal to the next free ID is replaced by a freshly issued
                // one; any other unused ID is kept as given, so IDs may be non-contiguous and the
                // counter is advanced past it when it is higher.
                if (id == 0 || id == m_nextAvailableId) {
                    id = m_nextAvailableId++;
                    constr.setPersistentId(id);
                } else if (id > m_nextAvailableId) {
                    m_nextAvailableId = id + 1;
                }

                // New constraints always go to the end of the priority order; with 4 registered
                // constraints the new one gets priority 5. This keeps priorities dense from 1 to
                // the map size, which removeConstr and changeConstrPriority rely on.
                int priority = m_priorityToIdMap.size() + 1;
                constr.setPriority(priority);

                m_guiConstrsMap.put(constr.getInternalId(), constr);
                m_priorityToIdMap.put(constr.getPriority(), constr.getInternalId());
                assert(m_guiConstrsMap.size() == m_priorityToIdMap.size());

                fireConstrAdded(constr);
            }
        }
    }

    /**
     * Removes the specified constraint ID from the register (if present). If
     * successful, the "constrRemoved" event is fired.
     *
     * @param id a constraint ID
     */
    public synchronized void removeConstr(Integer id) {
        SdcConstrI constr = m_guiConstrsMap.remove(id);

        if (constr != null) {
            int currId = 0;
            SdcConstrI currCs = null;

            // Note:  IDs can be regenerated if a constraint being removed
            //        is the latest ID in the register.  It follows that
            //        IDs can be non-contiguous, as a constraint is added
            //        or removed.
            if (m_nextAvailableId == (id + 1)) {
                currId = id;
                do {
                    --m_nextAvailableId;
                    --currId;
                    currCs = m_guiConstrsMap.get(currId);
                } while (currCs == null && currId != 0);
            }

            int maxPri = m_priorityToIdMap.size();
            int removePri = constr.getPriority();

            // Priority entries above the removed one are shifted down by one so priorities stay
            // dense; removing priority 2 of 4 moves 3 to 2 and 4 to 3.
            m_priorityToIdMap.remove(removePri);

            // Capacity is the number of constraints that will shift; it is zero when the last
            // priority is removed.
            ArrayList<SdcConstrI> updateConstrs = new ArrayList<>(maxPri - removePri);
            ArrayList<Integer> oldPriorities = new ArrayList<>(updateConstrs.size());

            for (int currPri = removePri + 1; currPri <= maxPri; currPri++) {
                // Relies on every priority up to maxPri being mapped; a gap would make this
                // unboxing throw.
                currId = m_priorityToIdMap.get(currPri);
                currCs = m_guiConstrsMap.get(currId);

                setConstrAsModified(currCs);

                updateConstrs.add(currCs);
                oldPriorities.add(currPri);

                currCs.setPriority(currPri - 1);
                m_priorityToIdMap.remove(currPri);
                m_priorityToIdMap.put(currCs.getPriority(), currCs.getInternalId());
            }

            assert(m_guiConstrsMap.size() == m_priorityToIdMap.size());
            // Priority updates are fired before the removal so listeners see the shifted
            // priorities while the removed constraint is still reported with its old priority.
            fireConstrPrioritiesUpdated(updateConstrs, oldPriorities);
            fireConstrRemoved(constr);

            // The ID and priority are zeroed only after listeners are notified, since they may
            // still read them during the events.
            constr.setPersistentId(0);
            constr.setPriority(0);
        }
    }

    /**
     * Removes the specified constraint IDs from the register (if present). If
     * successful, the "constrRemoved" event is fired.
     *
     * @param ids the constraint IDs to be removed
     */
    public void removeConstrs(Collection<Integer> ids) {
        for (int id:ids) {
            removeConstr(id);
        }
    }

    private void setConstrAsModified (SdcConstrI constr) {
        SdcCmdState currState = constr.getState();

        if (currState == SdcCmdState.COMMITTED_UNMODIFIED) {
            constr.setState(SdcCmdState.UNCOMMITTED_MODIFIED);
        }
    }

    /**
     * Adds a invalid constraint into the list and fires the
     * "invalidConstrAdded" event.
     *
     * @param mconstr the new invalid system constraint
     */
    public synchronized void addInvalidConstr(MiscConstrWrapper mconstr) {
        if (mconstr != null) {
            m_invalidMiscConstrs.add(mconstr);
            fireInvalidConstrAdded(mconstr);
        }
    }

    /**
     * Clears the invalid constraint list and fires
     * the "invalidConstrsCleared" event.
     */
    public synchronized void clearInvalid() {
        // Listeners are notified before the list is emptied, so they can still read the invalid
        // constraints.
        fireInvalidConstrsCleared();
        m_invalidMiscConstrs.clear();
    }

    /**
     * Clears the constraint register and fires
     * the "constrsCleared" event.
     *
     * @see ui.data.timing.constr.sdc.XdcConstrRegister#m_dontResetConstraintTooLarge
     */
    public synchronized void clear() {
        // Listeners get constrsRemoved, and only then are IDs and priorities zeroed, followed by
        // constrsCleared.
        int count = m_guiConstrsMap.size();
        if (count > 0) {
            // Detaching wrappers first fires an update for each constraint while it is still
            // registered.
            resetAllEngineWrappers();

            ArrayList<SdcConstrI> constrs = new ArrayList<>(count);
            for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
                SdcConstrI constr = entry.getValue();
                if (constr != null)
                    constrs.add(constr);
            }

            m_guiConstrsMap.clear();
            m_priorityToIdMap.clear();
            
            // Assign constraint IDs in sequence again after the clear.
            resetNextAvailableId();

            fireConstrsRemoved(constrs);

            for (SdcConstrI constr:constrs) {
                constr.setPersistentId(0);
                constr.setPriority(0);
            }

            fireConstrsCleared();
        }

        // Invalid constraints are cleared only when some exist, so no needless event is fired.
        if (haveInvalidConstrs()) {
            fireInvalidConstrsCleared();
            m_invalidMiscConstrs.clear();
        }
        
        // Normally clearing resets the too-large state; load() suppresses this while aborting.
        if (!m_dontResetConstraintTooLarge) {
            m_constraintsTooLarge = false;
            fireConstrsTooLargeChanged();
        }
        
        m_constraintsAreLoaded = false;
    }

    /**
     * Loads this register with the current constraints and fires
     * the "constrsLoaded" event.
     */
    public synchronized void load() {
        // Wrapper counts are rebuilt from scratch by the load loop.
        clearWrapperCount(null);

        m_constraintsTooLarge = false;
        fireConstrsTooLargeChanged();
        
        //first, add all the constraints from the XdcEngine
        SdcConstrMgr sdcMgr = this.getXdcConstrMgr();
        ConstrIter itr = sdcMgr.createConstrIter();
        int checkMemoryCounter = 0;

        int maxTotalCharCount = ParamMgr.getMaxSizeAllTimingConstraints();
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        int maxNumConstr = ParamMgr.getMaxSNumberOfTimingConstraints();
        int totalCharCount = 0;

        // Reset invalid constraints before load.
        m_invalidConstrs.clear();
        int constrCount = 0;

        while (itr.hasNext()) {
            SdcWrapperConstrBase enConstr = (SdcWrapperConstrBase)itr.next();

            long charCount = enConstr.getCmdStrLength();
            totalCharCount += charCount;

            // Limit the number of timing constraints.
            if ((m_guiConstrsMap.size() > maxNumConstr) ||
                ((maxCharCount >= 0) && (charCount > maxCharCount)) ||
                ((maxTotalCharCount >= 0) &&
                (totalCharCount > maxTotalCharCount))) {

                m_constraintsTooLarge = true;
                fireConstrsTooLargeChanged();

                // Keeps clear() from resetting the too-large flag and firing a second change, so
                // listeners keep seeing true after the aborted load.
                m_dontResetConstraintTooLarge = true;
                clear();
                m_dontResetConstraintTooLarge = false;

                // Returns without setting the loaded flag or firing constrsLoaded, leaving the
                // register empty.
                return;
            }

            // Check every 50 loops.
            if (checkMemoryCounter % 50 == 0) {
                if (HMemoryUtils.checkMemory(true)) {
                    // Stop loading when memory is low.
                    return;
                }
                checkMemoryCounter = 0;
            }

            SdcGuiConstrBase constr = SdcGuiConstrBase.createConstr(enConstr);

            // Timer auto-generated constraints are not part of the register since they cannot be modified in any way.
            if (constr != null && !constr.isTimerAutoGenerated() && !constr.getXdcType().equals(XdcType.UNSUPPORTED)) {
                constr.setState(SdcCmdState.COMMITTED_UNMODIFIED);

                // Invalid constraints are held back and added in loadInvalid only if no valid
                // constraint with the same type, file and line exists.
                if (constr instanceof InvalidConstr) {
                    // Handle 'invalid' constraints
                    m_invalidConstrs.add(constr);
                } else {
                    incrWrapperCount(enConstr.getXdcType());
                    addConstr(constr);
                }
                ++checkMemoryCounter;
            }
        }

        // Runs after all valid constraints are added, because isInvalid compares against the valid
        // ones already in the register.
        loadInvalid();

        m_constraintsAreLoaded = true;
        fireConstrsLoaded();
    }

    /**
     * Clears the register only if the constraints have been loaded.
     */
    private synchronized void clearIfLoaded () {
        if (m_constraintsAreLoaded) {
            this.clear();
        }
    }

    /**
     * Invoked within load() to populate and maintain invalid constraints,
     * which cannot be wrapped into GUI constraint objects.
     */
    private synchronized void loadInvalid() {
        for (SdcGuiConstrBase constr:m_invalidConstrs) {
        	if (isInvalid(constr)) {
                this.addConstr(constr);
        	}
        }

        MiscConstrMgr miscMgr = m_xdcTaskSupport.getFloorplan().getConstraintsHandler().getMiscConstrMgr();
        // Resetting the misc manager's ID counter first gives the invalid misc constraints fresh
        // sequential IDs on each load.
        miscMgr.resetNextAvailableId();

        ConstrIter iter = miscMgr.createConstrIter();
        while (iter.hasNext()) {
            MiscConstrWrapper miscConstr = (MiscConstrWrapper)iter.next();

            // Consider invalid timing constraints only
            if (miscConstr != null && miscMgr.isInvalidTimingConstraint(miscConstr)) {
                miscConstr.setPersistentId(miscMgr.getNextAvailableId());
                this.addInvalidConstr(miscConstr);
            }
        }
    }

    /**
     * Resets all basic GUI constraints wrapped around their respective engine
     * constraints to a null state. This allows for replacement of all engine
     * constraints with their equivalent GUI constraints.
     */
    private synchronized void resetAllEngineWrappers() {
        int count = m_guiConstrsMap.size();

        if (count > 0) {
            for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
                // Every map entry is assumed to be an SdcGuiConstrBase; any other type makes this
                // cast throw.
                SdcGuiConstrBase constr = (SdcGuiConstrBase)entry.getValue();
                if (constr != null) {
                    constr.setWrapperConstr(null, /* fire */false);

                    fireConstrUpdated(constr);
                }
            }
        }

        m_wrapperConstrsMap.clear();
    }

    /**
     * Retrieves the highest ID for all the available constraints.
     *
     * @return the highest constraint ID
     */
    public int getHighestId() {
        ArrayList<Integer> constrIds = getConstrIds(null);
        Collections.sort(constrIds);

        // Returns 0 on an empty register; invalid-timing IDs are not considered.
        return (constrIds.size() == 0) ? 0 : constrIds.get(constrIds.size() - 1);
    }

    /**
     * Restores the design constraints to their most recent committed state.
     */
    public void restoreConstraints() {
        restoreConstraints("Reload Design Constraints",
                           "Reloading design constraints...",
                           /* fromXdcEditor */true,
                           /* canCancel */false);
    }

    /**
     * Asynchronously commits the register constraints to the engine.
     */
    public void commitConstraints() {
        commitConstraints("Commit Design Constraints",
                          "Committing design constraints...",
                          /* fromXdcEditor */true,
                          /* canCancel */false);
    }

    /**
     * Removes all constraints above the given ID and clears and re-applies all the commands
     * in the engine.
     *
     * @param parent  the Component providing positioning and the container
     * @param id a constraint ID
     */
    public void removeConstraintsHigherThanId(Component parent, int id) {
        ArrayList<SdcConstrI> constrs = new ArrayList<>();
        for (Map.Entry<Integer, SdcConstrI> entry:m_guiConstrsMap.entrySet()) {
            SdcConstrI sdcI = entry.getValue();
            
            // Collected first and removed afterwards, because removeConstr changes the map during
            // iteration.
            if (sdcI != null && sdcI.getInternalId() > id) {
                constrs.add(sdcI);
            }
        }

        if (constrs.isEmpty()) {
            return;
        }

        for (SdcConstrI constr:constrs) {
            this.removeConstr(constr.getInternalId());
        }
        this.clearAndExecAllCommands(parent,
                      "Reload Design Constraints",
                      "Reloading design constraints...",
                      /* fromXdcEditor */true,
                      /* canCancel */false);
    }

    /**
     * Validates all available constraint commands without clearing and re-applying all
     * the commands in the engine. The available commands are determined by going through
     * the internal register. Any related and failing constraints will be put into a failed
     * state.
     *
     * @param commitAfterValidation           true to clear and re-execute constraints
     *                                        after the successful validation
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     */
    public void validateAllCommands(boolean commitAfterValidation, boolean isFromXdcEditor) {
        // Any pending tasks are dropped before the new tasks are queued.
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addValidateAllTask(commitAfterValidation, isFromXdcEditor);

        if (commitAfterValidation) {
            m_xdcTaskSupport.addClearAndApplyAllTask(isFromXdcEditor);
        }

        m_xdcTaskSupport.execute();
    }

    /**
     * Validates the specified constraints.
     *
     * @param constrs the constraints to validate
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     */
    public void validateConstrs(ArrayList<SdcConstrI> constrs, boolean isFromXdcEditor) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addValidateConstrsTask(constrs, isFromXdcEditor);

        m_xdcTaskSupport.execute();
    }

    /**
     * Attempts to replace the full set of engine constraints with register constraints.
     *
     * @param title          the title to display in the progress dialog
     * @param initialMessage the initial message to display in the progress dialog
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     * @param canCancel      true if the operation can be cancelled
     */
    public void restoreConstraints(String title,
                                   String initialMessage,
                                   boolean isFromXdcEditor,
                                   boolean canCancel) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addRestoreRegisterTask(title, initialMessage, isFromXdcEditor);
        m_xdcTaskSupport.execute(PAUtils.getActiveMainWindow(), /* runInvisible */false, canCancel);
    }

    /**
     * Clears the current constraints and attempts to replace them with register constraints.
     *
     * @param title          the title to display in the progress dialog
     * @param initialMessage the initial message to display in the progress dialog
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     * @param canCancel      true if the operation can be cancelled
     */
    public void commitConstraints(String title,
                                  String initialMessage,
                                  boolean isFromXdcEditor,
                                  boolean canCancel) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addCommitRegisterTask(title, initialMessage, isFromXdcEditor);
        m_xdcTaskSupport.execute(PAUtils.getActiveMainWindow(), /* runInvisible */false, canCancel);
    }

    /**
     * Clears then attempts to re-apply all the available constraint commands. Any related
     * and failing constraints will be put into a failed state.
     *
     * @param parent  the Component providing positioning and the container
     * @param title          the title to display in the progress dialog
     * @param initialMessage the initial message to display in the progress dialog
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     * @param canCancel      true if the operation can be cancelled
     */
    public void clearAndExecAllCommands(Component parent,
                                        String title,
                                        String initialMessage,
                                        boolean isFromXdcEditor,
                                        boolean canCancel) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addClearAndApplyAllTask(title, initialMessage, isFromXdcEditor);

        if (parent == null) {
            m_xdcTaskSupport.execute(PAUtils.getActiveMainWindow(), /* runInvisible */false, canCancel);
        } else {
            m_xdcTaskSupport.execute(parent, /* runInvisible */false, canCancel);
        }
    }

    /**
     * Clears then attempts to re-apply all the available constraint commands. Any related
     * and failing constraints will be put into a failed state.
     *
     * @param title          the title to display in the progress dialog
     * @param initialMessage the initial message to display in the progress dialog
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     * @param canCancel      true if the operation can be cancelled
     */
    public void clearAndExecAllCommands(String title,
                                        String initialMessage,
                                        boolean isFromXdcEditor,
                                        boolean canCancel) {
        this.clearAndExecAllCommands(null,
                title,
                initialMessage,
                isFromXdcEditor,
                canCancel);
    }
    
    /**
     * Clears then attempts to re-apply all the available constraint commands. Any related
     * and failing constraints will be put into a failed state. The operation can only be
     * cancelled when invoked from the XDC editor.
     *
     * @param isFromXdcEditor                 true if the task was initiated from the XDC editor
     */
    public void clearAndExecAllCommands(boolean isFromXdcEditor) {
        // Passing null title and message, with cancel allowed only from the XDC editor.
        this.clearAndExecAllCommands(null, null, isFromXdcEditor, isFromXdcEditor);
    }

    /**
     * Executes the specified constraints that are *not* already
     * represented in the engine. Any related and failing constraints
     * will be put into a failed state.
     *
     * @param constrs         the constraints to execute
     * @param fromXdcEditor   true if the task was initiated from the XDC editor
     */
    public void execConstrs(ArrayList<SdcConstrI> constrs, boolean fromXdcEditor) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addApplyConstrsTask(constrs, fromXdcEditor);
        m_xdcTaskSupport.execute();
    }

    /**
     * Executes a constraint command.  This may be a constraint string from which
     * multiple elements are being executed.
     *
     * @param cmdStr         the constraint string to execute
     * @param fromXdcEditor  true if the task was initiated from the XDC editor
     */
    public void execCmdStr(String cmdStr, boolean fromXdcEditor) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addApplyCmdStrTask(cmdStr, fromXdcEditor);
        m_xdcTaskSupport.execute();
    }

    /**
     * Executes each of the given constraint commands individually, nested
     * within its own custom error handler.
     *
     * @param cmdStrs             the set of constraint strings to execute
     * @param fromXdcEditor       indicates that user wants to execute command from XDC editor
     * @param parent              the Component providing positioning and the container
     * @param canRunInBackground  indicates that this task can be executed in the background
     */
    public void execCmdStrs(ArrayList<String> cmdStrs, boolean fromXdcEditor, Component parent, boolean canRunInBackground) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addApplyCmdStrsTask(cmdStrs, fromXdcEditor);
        m_xdcTaskSupport.execute(parent, canRunInBackground, true);
    }

    /**
     * Executes each of the given constraint commands individually, nested
     * within its own custom error handler.
     *
     * @param cmdStrs             the set of constraint strings to execute
     * @param srcInfo             the optional source location of the command
     * @param fromXdcEditor       indicates that user wants to execute command from XDC editor
     * @param parent              the Component providing positioning and the container
     * @param canRunInBackground  indicates that this task can be executed in the background
     */
    public void execCmdStrsWithSrcInfo(ArrayList<String> cmdStrs, SrcInfo srcInfo, boolean fromXdcEditor, Component parent, boolean canRunInBackground) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addApplyCmdStrsWithSrcInfoTask(cmdStrs, srcInfo, fromXdcEditor);
        m_xdcTaskSupport.execute(parent, canRunInBackground, /*cancel*/ fromXdcEditor);
    }

    /**
     * Executes all of the currently invalid values in the constraints
     * manager.
     */
    public void execAllInvalidCommands() {
        execAllInvalidCommands(true, true);
    }

    /**
     * Executes all of the currently invalid values in the constraints
     * manager.
     *
     * @param parent              the Component providing positioning and the container
     * @param canRunInBackground  indicates that this task can be executed in the background
     * @param canCancel           indicates that task can be canceled
     */
    public void execAllInvalidCommands(Component parent, boolean canRunInBackground, boolean canCancel) {
        m_xdcTaskSupport.clear();
        m_xdcTaskSupport.addApplyAllInvalidTask();

        if (parent == null) {
            m_xdcTaskSupport.execute(canRunInBackground, canCancel);
        } else {
            m_xdcTaskSupport.execute(parent, canRunInBackground, canCancel);
        }
    }

    /**
     * Executes all of the currently invalid values in the constraints
     * manager.
     *
     * @param canRunInBackground  indicates that this task can be executed in the background
     * @param canCancel           indicates that task can be canceled
     */
    public void execAllInvalidCommands(boolean canRunInBackground, boolean canCancel) {
        execAllInvalidCommands(null, canRunInBackground, canCancel);
    }

    /**
     * Tells whether an HEvent should be fired.
     *
     * @return the flag value
     */
    public boolean isFireHEvent () {
        return m_fireHEvent;
    }

    /**
     * Sets whether an HEvent should be fired.
     *
     * @param fire the new enabled state
     */
    public void setFireHEvent (boolean fire) {
        m_fireHEvent = fire;
    }

    /**
     * Adds a register change listener.
     *
     * @param listener the ChangeListener to be added
     */
    public void addChangeListener(XdcConstrRegister.ChangeListener listener) {
        m_listeners.add(listener);
    }

    /**
     * Removes a register change listener.
     *
     * @param listener the ChangeListener to be removed
     */
    public void removeChangeListener(XdcConstrRegister.ChangeListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Add an event listener to receive the {@link HEvent} events fired by this register.
     *
     * @param listener the listener to be added
     */
    public void addEventListener (HEventListener listener) {
        m_eventMgr.addListener(listener);
    }

    /**
     * Remove an event listener.
     *
     * @param listenerToRemove the listener to remove
     */
    public void removeEventListener (HEventListener listenerToRemove) {
        m_eventMgr.removeListener(listenerToRemove);
    }

    protected void fireConstrAdded(SdcConstrI constr) {
        for (ChangeListener listener:m_listeners) {
            listener.constrAdded(constr);
        }
    }

    protected void fireConstrRemoved(SdcConstrI constr) {
        ArrayList<SdcConstrI> constrs = new ArrayList<>(1);
        constrs.add(constr);

        for (ChangeListener listener:m_listeners) {
            listener.constrsRemoved(constrs);
        }
    }

    protected void fireInvalidConstrAdded(SdcConstrI mconstr) {
        for (ChangeListener listener:m_listeners) {
            listener.invalidConstrAdded(mconstr);
        }
    }

    protected void fireInvalidConstrAdded(MiscConstrWrapper mconstr) {
        for (ChangeListener listener:m_listeners) {
            listener.invalidConstrAdded(mconstr);
        }
    }

    protected void fireConstrUpdated(SdcConstrI constr) {
        ArrayList<SdcConstrI> constrs = new ArrayList<>(1);
        constrs.add(constr);

        for (ChangeListener listener:m_listeners) {
            listener.constrsUpdated(constrs);
        }
    }

    protected void fireConstrsUpdated(Collection<SdcConstrI> constrs) {
        for (ChangeListener listener:m_listeners) {
            listener.constrsUpdated(constrs);
        }
    }

    protected void fireConstrPrioritiesUpdated(ArrayList<SdcConstrI> constrs, ArrayList<Integer> oldPriorities) {
        for (ChangeListener listener:m_listeners) {
            listener.constrPrioritiesChanged(constrs, oldPriorities);
        }
    }

    protected void fireConstrsRemoved(Collection<SdcConstrI> constrs) {
        for (ChangeListener listener:m_listeners) {
            listener.constrsRemoved(constrs);
        }
    }

    protected void fireConstrsCleared() {
        for (ChangeListener listener:m_listeners) {
            listener.constrsCleared();
        }
    }

    protected void fireConstrsLoaded() {
        for (ChangeListener listener:m_listeners) {
            listener.constrsLoaded();
        }
    }

    protected void fireInvalidConstrsCleared() {
        for (ChangeListener listener:m_listeners) {
            listener.invalidConstrsCleared();
        }
    }

    protected void fireConstrsTooLargeChanged() {
        for (ChangeListener listener:m_listeners) {
            listener.constrsTooLargeChanged(m_constraintsTooLarge);
        }
    }

    protected void fireConstrsSrcFileChanged() {
        for (ChangeListener listener:m_listeners) {
            listener.constrsSrcFileChanged();
        }
    }

    /**
     * A type not yet in the map starts at 1.
     */
    private void incrWrapperCount(XdcType type) {
        Integer val = m_wrapperConstrsMap.get(type);

        int count = (val == null) ? 1 : val + 1;
        m_wrapperConstrsMap.put(type, count);
    }

    private void decrWrapperCount(XdcType type) {
        Integer val = m_wrapperConstrsMap.get(type);

        // Counts never go below 0; decrementing a missing or zero entry stores 0.
        int count = (val != null && val.intValue() > 0) ?
            (val.intValue() -1) : 0;

        m_wrapperConstrsMap.put(type, count);
    }

    /**
     * A null type clears every count.
     */
    private void clearWrapperCount(XdcType type) {
        if (type != null) {
            m_wrapperConstrsMap.remove(type);
        } else {
            m_wrapperConstrsMap.clear();
        }
    }

    /**
     * Implements XdcTaskListener.validationTaskFinished().
     */
    @Override
    public void validationTaskFinished() {
        // No-op
    }

    /**
     * Implements XdcTaskListener.validationTaskFailed().
     */
    @Override
    public void validationTaskFailed(SdcConstrI firstErrorConstr) {
        // No-op
    }

    /**
     * Implements XdcTaskListener.executionTaskFinished().
     */
    @Override
    public void executionTaskFinished(boolean hasCmdIssued, boolean taskInvokedFromXdcEditor) {
        // Editor-initiated runs rebuild the register from the engine; other runs notify the event
        // listeners with a success flag of true.
        if (taskInvokedFromXdcEditor) {
            this.clear();
            this.load();
        } else {
        	
        	// The executed command came from another view, so notify
        	// the event listeners.
        	HEvent ev = new HEvent(284, this, true);
        	ev.setAfter();
        	m_eventMgr.fireEvent(ev);
        }
    }

    /**
     * Implements XdcTaskListener.executeInvalidTaskFinished().
     */
    @Override
    public void executeInvalidTaskFinished(boolean hasCmdIssued) {
        this.clearInvalid();
        this.loadInvalid();
    }

    /**
     * Implements XdcTaskListener.executionTaskFailed().
     */
    @Override
    public void executionTaskFailed(SdcConstrI firstErrorConstr, boolean taskInvokedFromXdcEditor) {
        int errorConstrPriority = firstErrorConstr.getPriority();
        int errorConstrId = firstErrorConstr.getInternalId();

        // Only constraints still in the register are marked failed and updated.
        SdcGuiConstrBase constr = (SdcGuiConstrBase)m_guiConstrsMap.get(errorConstrId);
        if (constr != null) {
            constr.setState(SdcCmdState.UNCOMMITTED_FAIL);
            fireConstrUpdated(constr);
        }

        // Constraints preceding the failing constraint should always have
        // priorities that match the engine's wrapper priorities.
        int pri = 1;
        int id = 0;

        SdcConstrMgr sdcMgr = this.getXdcConstrMgr();
        ConstrIter itr = sdcMgr.createConstrIter();
        SdcWrapperConstrBase wrapper;
        
        while (itr.hasNext()) {
        	wrapper = (SdcWrapperConstrBase)itr.next();
        	if (wrapper != null && !wrapper.isTimerAutoGenerated()) {
                id = m_priorityToIdMap.get(pri++);
                constr = (SdcGuiConstrBase)m_guiConstrsMap.get(id);
                constr.setWrapperConstr(wrapper, /* fire */true);
                constr.setState(SdcCmdState.COMMITTED_UNMODIFIED);

                fireConstrUpdated(constr);
            }
        }

        // After the walk pri is one past the last matched priority, so with three committed
        // constraints before it the failing one must hold priority 4.
        assert pri == errorConstrPriority;

        // Constraints following the failing one are detached from the engine
        // and put into the waiting state.
        for (pri = errorConstrPriority + 1; pri <= m_priorityToIdMap.size(); pri++) {
            errorConstrId = m_priorityToIdMap.get(pri);
            constr = (SdcGuiConstrBase)m_guiConstrsMap.get(errorConstrId);

            if (constr != null && !(constr instanceof InvalidConstr)) {
                constr.setWrapperConstr(/* constr */null, /* fire */false);
                constr.setState(SdcCmdState.UNCOMMITTED_WAITING);

                fireConstrUpdated(constr);
            }
        }

        // The task came from another view, so notify the event listeners.
        if (!taskInvokedFromXdcEditor) {
            HEvent ev = new HEvent(284, this, false);
            ev.setAfter();
            m_eventMgr.fireEvent(ev);
        }
    }

    /**
     * Handles given add/delete event by running the given task on the
     * event dispatch thread for non auto-generated constraints.
     */
    public static void handleSdcConstraintAddDelete (final HTclEvent e, final Runnable runInEdt) {
        // Only after-events are handled, when the engine constraint exists and can be wrapped.
        if (e.isAfter()) {
            long cPtr = e.getDataCPtr(0);

            SdcWrapperConstrBase wrapperBase = SdcWrapperConstrBase.createWrapperConstr(cPtr);
            if (wrapperBase != null) {
                SdcGuiConstrBase constr = SdcGuiConstrBase.createConstr(wrapperBase);

                // Timer auto-generated constraints are not part of the register since they cannot be modified in any way.
                if (constr != null && !constr.isTimerAutoGenerated()) {
                    // The task runs synchronously on the event dispatch thread so register changes
                    // and listener events stay on that thread; an interruption or exception in the
                    // task is ignored.
                    if (!SwingUtilities.isEventDispatchThread()) {
                        try {
                            SwingUtilities.invokeAndWait(() -> runInEdt.run());
                        } catch (InterruptedException | InvocationTargetException ex) {
                                // No-op
                        }
                    } else {
                        runInEdt.run();
                    }
                 }
            }
        }
    }

    /**
     * Implements HTclEventListener.handleTclEvent().
     */
    @Override
    public void handleTclEvent(HTclEvent e) {
        switch ((RDITclEventType)e.getType()) {
            case FILE_SET_CHANGE:
                // Clear the register if any XDC file was deleted from the file set.
            	boolean cleared = false;
                // Deleting any XDC file clears the whole register once; other deletions only
                // refresh source names.
                FileSetChangeSummary fscs = new FileSetChangeSummary(e.getDataCPtr());
                for (SrcFile srcFile : fscs.getDeletedFiles()) {
                	SrcFileType srcFileType = srcFile.getType();
                	if (srcFileType.isXdcType()) {
                		clear();
                		cleared = true;
                		break;
                	}
                }
                // Even if constraints did not have to be cleared, we need to
                // indicate that all related source file string values need to be refreshed.
                if (!cleared) {
                	fireConstrsSrcFileChanged();
                }
            	break;
            case DESIGN_SAVE:
            case FLOORPLAN_MODIFY:
            	// Reload the constraints unless they are too large to load.
                if (!m_constraintsTooLarge) {
	                this.clear();
	                this.load();
                }
                break;
            case FILE_SET_DELETE:
                FileSet fileSet = new FileSet(e.getDataCPtr());
                FileSet constrSet = null;
                if (getFloorplan() instanceof PAFloorplan) {
                    constrSet = ((PAFloorplan) getFloorplan()).getConstrSet();
                }
                // Reference comparison: the wrapper just built from the event pointer must be the
                // same object as the floorplan's constraint set for the clear to happen.
                if (fileSet == constrSet && e.isBefore()) {// only when delete constr file should clear, not other file sets
                    clear();
                }
                break;
            case NETLIST_UPDATE:
                // The register is emptied before the netlist changes and reloaded afterward unless
                // the constraints were too large.
                if (e.isBefore()) {
                    clear();
                } else {
                    clearIfLoaded();
                    if (!m_constraintsTooLarge) {
                        load();
                    }
                }
                break;
            case SDC_CONSTR_MGR_CLEAR:
                if (e.isBefore()) {
                    // During a running task the GUI constraints are kept and only detached from
                    // the engine; otherwise the register is cleared.
                    if (m_xdcTaskSupport.isAdjusting()) {
                        resetAllEngineWrappers();
                    } else {
                        clear();
                    }

                    clearWrapperCount(null);
                }
                break;
            case SDC_CONSTRAINT_ADD:
                // GUI constraints are not created while block location
                // constraint events are blocked.
                if (!getFloorplan().isBlockLocConstraintEvents()) {
                    handleSdcConstraintAddDelete (e, new Runnable() {
                        @Override
                        public void run() {
                            long cPtr = e.getDataCPtr(0);
                            SdcWrapperConstrBase wrapperBase = SdcWrapperConstrBase.createWrapperConstr(cPtr);

                            SdcGuiConstrBase constr = SdcGuiConstrBase.createConstr(wrapperBase);
                            constr.setState(SdcCmdState.COMMITTED_UNMODIFIED);
                            // The wrapper count goes up even when the constraint is not added,
                            // keeping it equal to the engine count.
                            incrWrapperCount(wrapperBase.getXdcType());
                            // While a task is running, new engine constraints are registered only
                            // for tasks from other views; editor tasks reload the register when
                            // they finish.
                            if (!m_xdcTaskSupport.isAdjusting()) {
                                addConstr(constr);
                            } else {
                                XdcMsgLongTask task = m_xdcTaskSupport.getCurrTask();
                                if (task != null && !task.isInvokedFromXdcEditor()) {
                                    addConstr(constr);
                                }
                            }
                        }
                    });
                }
                break;
            case SDC_CONSTRAINT_DELETE:
                if (e.isAfter()) {
                    handleSdcConstraintAddDelete (e, new Runnable() {
                        @Override
                        public void run() {
                            // Deletions done by a running task are ignored; the task's finish
                            // handler rebuilds the register.
                            if (m_xdcTaskSupport.isAdjusting()) {
                                return;
                            }

                            long cPtr = e.getDataCPtr(0);
                            SdcWrapperConstrBase wrapperBase = SdcWrapperConstrBase.createWrapperConstr(cPtr);
                            if (wrapperBase != null) {
                                // Matched by equality against the register, since the wrapper is a
                                // new object each time.
                                SdcConstrI constr = getEquivalentConstr(wrapperBase);

                                // Timer auto-generated constraints are not part of the register since they
                                // cannot be modified in any way.
                                if (constr != null && !constr.isTimerAutoGenerated()) {
                                    decrWrapperCount(wrapperBase.getXdcType());
                                    removeConstr(constr.getInternalId());
                                }
                            }
                        }
                    });
                }
                break;
            case PROJECT_RENAME:
            case FILESET_TARGET_UCF_CHANGE:
                // The source file of the constraints may have changed, so refresh
                // the source info from the engine constraints.
                if (e.isAfter()) {
                    // Source info is refreshed only after the event, but listeners are told on
                    // both before and after events.
                    for (SdcConstrI constr:this.getConstrs()) {
                        if (constr instanceof SdcGuiConstrBase) {
                        SdcWrapperConstrBase constrWrapper = ((SdcGuiConstrBase)constr).getWrapperConstr();
                        if (constrWrapper != null) {
                                ((SdcGuiConstrBase)constr).setSrcInfo(constrWrapper.getSrcInfo());
                            }
                        }
                    }
                }

                fireConstrsSrcFileChanged();
                break;
            default:
                break;
            }
    }
    
    /**
     * Implements HEventListener.handleEvent().
     */
	@Override
	public void handleEvent(HEvent e) {
		switch (e.getType()) {
		case 51:
			this.clear();
			this.load();
			break;
	    default:
		    break;
		}
	}
	
	public void cleanup() {
		// Disconnect external listeners.....
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		Floorplan floorplan = getFloorplan();
		floorplan.removeEventListener(this);
		if (m_constraintsSnapshot != null) {
			m_constraintsSnapshot.clear();
		}
	}

    /**
     * Adds an XdcTaskListener to the internal task support object.
     *
     * @param listener an XdcTaskListener
     */
    public void addTaskListener (XdcTaskSupport.XdcTaskListener listener) {
        m_xdcTaskSupport.addTaskListener(listener);
    }

    /**
     * Removes an XdcTaskListener from the internal task support object.
     *
     * @param listener an XdcTaskListener
     */
    public void removeTaskListener (XdcTaskSupport.XdcTaskListener listener) {
        m_xdcTaskSupport.removeTaskListener(listener);
    }

    /**
     * Adds an ExecCmdStrTaskListener to the internal task support object.
     *
     * @param listener an ExecCmdStrTaskListener
     */
    public void addCmdStrsTaskListener (XdcTaskSupport.ExecCmdStrTaskListener listener) {
        m_xdcTaskSupport.addCmdStrsTaskListener(listener);
    }

    /**
     * Removes an ExecCmdStrTaskListener from the internal task support object.
     *
     * @param listener an ExecCmdStrTaskListener
     */
    public void removeCmdStrsTaskListener (XdcTaskSupport.ExecCmdStrTaskListener listener) {
        m_xdcTaskSupport.removeCmdStrsTaskListener(listener);
    }
}
