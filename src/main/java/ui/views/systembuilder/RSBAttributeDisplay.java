package ui.views.systembuilder;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockIter;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBBlockPortIter;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceMode;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.time.HSwingTimer;

/**
 * This class is provide a table model to control displaying various
 * attributes of diagram (NetList View).
 *
 * 1.Tie off values - from RSBBlockPort.getDriverDefaultValue() if port is unconnected and its value is not empty.
 * If show is false, remove the tie off attributes from all pins in the nlview
 * 2.Show markers for ports that are missing parameter propagation.
 *
 * The class also controls display strings, debug markers and image markers shown on pins.
 *
 */
public class RSBAttributeDisplay extends AbstractTableModel {

    static final int NAME_COL = 0;
    static final int SHOW_COL = 1;
    static final int COLUMN_COUNT = SHOW_COL+1;

    private static String ms_attributeTieOff = "DisplayTieOff";
    private static String ms_pinAutomationMissingMarker = "DisplayPinAutomationMissing";
    private static String ms_markDebug = "DisplayMarkDebug";
    private static String ms_showPinsOfHiddennets = "DisplayPinsOfHiddenNets";
    private static String ms_showDebugLogic = "ShowDebugLogic";
    private static String ms_displayHardenedConnections = "DisplayHardenedConnections";

    private HashMap<Selectable, ArrayList<String>> m_vsiImageNames = new HashMap<Selectable, ArrayList<String>>();
    private HashMap<RSBBlockPort, String> m_blkPortDisplayString = null;
    private boolean m_isBlkPortDisplayString = false;
    private boolean m_isBlkPortDisplayEvalString = false;

    private SystemBuilderView m_systemView;
    private RSBSystem m_system;

    //Hidden variable. Use the accessor methods to access the variable
    //they provide the tool default when the GUI parameter is not set
    private HashMap<String, Pair<Boolean, String>> m_toolDefaultAndCurrVal = new HashMap<String, Pair<Boolean, String>>();
    private ArrayList<Pair<String, String>> m_attributeList = new ArrayList<Pair<String, String>>(); //Attribute ID, Attribute display text
    private HashMap<String, Runnable> m_updateListeners = new HashMap<String, Runnable>();

    private HSwingTimer m_timer; // defers pin marker updates while a command or long task is running
    private Predicate m_robotCheck;

    // mapping for image file path -> registered Nlview image name
    private HashMap<String, String> m_imageMap = new HashMap<String, String>();

    public RSBAttributeDisplay(SystemBuilderView view) {
        m_systemView = view;
        m_system = view.getSystem();

        //Tool default and current value
        m_toolDefaultAndCurrVal.put(ms_attributeTieOff, new Pair<Boolean,String>(false, getGuiParam(ms_attributeTieOff)));
        m_toolDefaultAndCurrVal.put(ms_pinAutomationMissingMarker, new Pair<Boolean,String>(false, getGuiParam(ms_pinAutomationMissingMarker)));
        m_toolDefaultAndCurrVal.put(ms_markDebug, new Pair<Boolean,String>(true, getGuiParam(ms_markDebug)));
        m_toolDefaultAndCurrVal.put(ms_showPinsOfHiddennets, new Pair<Boolean,String>(false, getGuiParam(ms_showPinsOfHiddennets)));
        m_toolDefaultAndCurrVal.put(ms_displayHardenedConnections, new Pair<Boolean,String>(false, getGuiParam(ms_displayHardenedConnections)));
        m_toolDefaultAndCurrVal.put(ms_showDebugLogic, new Pair<Boolean,String>(true, getGuiParam(ms_showDebugLogic)));

        //Attribute texts
        m_attributeList.add(new Pair(ms_attributeTieOff, "Pin tie offs"));
        m_attributeList.add(new Pair(ms_pinAutomationMissingMarker, "Pins without parameter propagation"));
        m_attributeList.add(new Pair(ms_markDebug, "Mark debug"));
        m_attributeList.add(new Pair(ms_showDebugLogic, "System ILA IP and related connections"));
        m_attributeList.add(new Pair(ms_displayHardenedConnections, "Display hardened connections"));
        m_attributeList.add(new Pair(ms_showPinsOfHiddennets, "Display pins of hidden nets and interfaces"));

        //Update listener. listener gets triggered when the value of the attribute is changed
        m_updateListeners.put(ms_attributeTieOff, new Runnable() {
            public void run() {
                updateDefaultValue();
            }
        });
        m_updateListeners.put(ms_pinAutomationMissingMarker, new Runnable() {
            public void run() {
                updatePinMarkers();
            }
        });
        m_updateListeners.put(ms_markDebug, new Runnable() {
            public void run() {
                updatePinMarkers();
            }
        });
        m_updateListeners.put(ms_showPinsOfHiddennets, new Runnable() {
            public void run() {
            }
        });
        m_updateListeners.put(ms_showDebugLogic, new Runnable() {
            public void run() {
            }
        });
        m_updateListeners.put(ms_displayHardenedConnections, new Runnable() {
            public void run() {
            }
        });

        //timer retries the pin marker update until no command or long task is running
        m_timer = new HSwingTimer(2000, "RSBAttributeDisplay Update Pin Markers Timer") {
            @Override
            public void timerActionPerformed() {
                // Skips this tick while a command or long task is running, while the Tcl event
                // loop is not running, or while the view is in connection mode. The timer keeps
                // firing every 2000 ms until none of these holds.
                if (HSystem.isCommandRunning() || HSystem.isLongTaskRunning() ||
                                        !CommandsProcessor.sharedInstance().isTclEventLoopRunning() || m_systemView.isConnectionMode()) {
                    return;
                }

                // The timer is stopped before the update runs. The update checks the busy state
                // again and restarts the timer if it is still needed.
                m_timer.stop(); // stop the timer since the if condition has been matched.
                updatePinMarkers();
            }
        };

        //reports a pending timer task while the queued pin marker update has not run yet
        m_robotCheck = new Predicate() {
            @Override
            public boolean test(Object s) {
                // Reports a pending task for as long as the deferred marker update is still queued
                // on the timer.
                return m_timer.isRunning();
            }
        };

        // This registration must be undone in cleanup, which unregisters the same predicate.
        HSystem.registerPendingTimerTask(m_robotCheck);
    }

    /**
     * Reset all the display caches.
     */
    public void clear() {
        m_vsiImageNames.clear();
        // Null forces the display-string map to be rebuilt on next use.
        m_blkPortDisplayString = null;
    }

    /**
     * Clear display caches (if necessary) used in system view if there is a change in user preferences
     * This should be only called when either m_systemView.getUserPreference("SHOW_DISPLAY_STRING_NAMES", false) or
     * "DISPLAY_SIGNAL_NAMES" changes in system view
     */
    public void clearForDisplayAttrChange() {
        // Drops the cache only when one of the two preferences differs from the values the map was
        // last built with.
        if (m_systemView.getUserPreference("SHOW_DISPLAY_STRING_NAMES", false) != m_isBlkPortDisplayString ||
                                 m_systemView.getUserPreference("DISPLAY_SIGNAL_NAMES", false) != m_isBlkPortDisplayEvalString) {
            // null is the flag for regenerating maps for the top design and all hierarchies
            m_blkPortDisplayString = null;
        }

    }

    /**
     * Rebuild the block port display string map for the top level design and all expanded hierarchies
     *
     */
   private void updateBlkDisplayString() {
       m_blkPortDisplayString = new HashMap<RSBBlockPort, String>();
       // Records the preference values the map was built with, so that the display-attribute
       // change check can detect later changes.
       m_isBlkPortDisplayString = m_systemView.getUserPreference("SHOW_DISPLAY_STRING_NAMES", false);
       m_isBlkPortDisplayEvalString = m_systemView.getUserPreference("DISPLAY_SIGNAL_NAMES", false);

       if (m_systemView.getUserPreference("SHOW_DISPLAY_STRING_NAMES", false)) {
           // fetch for top and all the expanded hierarchies
           ArrayList<RSBDesign> designs = new ArrayList<RSBDesign>();
           designs.add(m_systemView.getTopDesign());
           designs.addAll(m_systemView.getExpandedDesigns());

           for (RSBDesign design : designs) {
               updateBlkDisplayString(design);
           }
       }
   }

   private void updateBlkDisplayString(RSBDesign design) {
       if (m_systemView.getUserPreference("SHOW_DISPLAY_STRING_NAMES", false)) {
           // Merges into the existing map, so entries from other designs are kept.
           m_blkPortDisplayString.putAll(design.getDisplayStringOnPins(m_systemView.getUserPreference("DISPLAY_SIGNAL_NAMES", false)));
       }
   }

    /**
     * Returns attribute text from the attribute ID
     */
    public String getAttributeText(String id) {
        Pair<String, String> nameText;
        for (int i=0;i<m_attributeList.size();++i) {
            nameText = m_attributeList.get(i);
            if (nameText.getObj1().equals(id)) {
                return nameText.getObj2();
            }
        }
        // An unknown ID returns an empty string.
        return "";
    }

    /**
     * Returns list of attribute IDs
     */
    public ArrayList<String> getAttributeList() {
        // Unlike the table rows, hardened connections are listed only for Everest projects.
        ArrayList<String> arr = new ArrayList<String>();
        arr.add(ms_attributeTieOff);
        arr.add(ms_pinAutomationMissingMarker);
        arr.add(ms_markDebug);
        arr.add(ms_showPinsOfHiddennets);

        // The order here differs from the table row order.
        if (m_systemView.getProject().isEverest()) {
            arr.add(ms_displayHardenedConnections);
        }

        arr.add(ms_showDebugLogic);
        return arr;
    }

    /**
     * Reset all attributes to their tool default values
     */
    public void resetToToolDefault() {
        // Goes through the display-attribute setter, so each parameter equal to its default is
        // deleted rather than written.
        for (String attr: m_toolDefaultAndCurrVal.keySet()) {
            setDisplayAttribute(attr, m_toolDefaultAndCurrVal.get(attr).getObj1());
        }
    }

    /**
     * Return true if tie off labels are displayed
     */
    public boolean isDisplayTieOff() {
        return isDisplayAttribute(ms_attributeTieOff);
    }

    /**
     * Return boolean value of the attribute name
     */
    public boolean isDisplayAttribute(String name) {
        // Obj2 holds the cached GUI parameter. Null or empty means the parameter is unset, so the
        // tool default in Obj1 applies. Any set value other than "1" reads as false.
        String val = m_toolDefaultAndCurrVal.get(name).getObj2(); //gui param get value
        if (val == null || val.length() == 0) {
            return m_toolDefaultAndCurrVal.get(name).getObj1(); //tool default
        }
        return val.equals("1");
    }

    private String getGuiParam(String name) {
       return m_system.getGuiParam(m_systemView.getTopDesign().getParent(), name);
    }

    /**
     * Set the display attribute to the name
     */
    public void setDisplayAttribute(String name, boolean isDisplay) {
        // A value equal to the tool default deletes the GUI parameter instead of storing it. That
        // keeps the parameter unset, so a later change of the default still takes effect. Only
        // values that differ from the default are stored, as "1" or "0".
        if (m_toolDefaultAndCurrVal.get(name).getObj1().equals(isDisplay)) {
            m_system.deleteGuiParam(m_systemView.getTopDesign().getParent(), name);
        } else {
            m_system.setGuiParam(m_systemView.getTopDesign().getParent(), name, isDisplay ? "1" : "0");
        }
        // Re-reads the parameter after the write so that the cached Obj2 matches what the system
        // now stores. After a delete, it reads back as unset.
        m_toolDefaultAndCurrVal.get(name).setObj2(getGuiParam(name));
    }

    /**
     * Return true if Automation Missing Pin markers are displayed
     */
    public boolean isDisplayPinAutomationMissingMarkers() {
        return isDisplayAttribute(ms_pinAutomationMissingMarker);
    }

    /**
     * Return true if mark debug markers are displayed
     */
    public boolean isDisplayMarkDebug() {
        return isDisplayAttribute(ms_markDebug);
    }

    /**
     * Return true if pins of hidden nets and interfaces are displayed
     * @return - flag
     */
    public boolean isDisplayPinsOfHiddenMetsg() {
        return isDisplayAttribute(ms_showPinsOfHiddennets);
    }

    /**
     * Return false if debug logic should be shown in diagram
     * @return - flag
     */
    public boolean isHideDebugLogic() {
        return !isDisplayAttribute(ms_showDebugLogic);
    }

    /**
     * Return true if hardened connections should be displayed
     * @return - flag
     */
    public boolean isDisplayHardConnections() {
        return isDisplayAttribute(ms_displayHardenedConnections);
    }

    //#################### TABLE MODEL ##################################
    public int getRowCount() {
        return m_attributeList.size();
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public String getColumnName(int column) {
        if (column == SHOW_COL) {
            return "Show";
        }
        return "Attribute";
    }

    public Class getColumnClass(int col) {
        switch (col) {
            case NAME_COL:
                return String.class;
            case SHOW_COL:
                return Boolean.class;
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return col == SHOW_COL;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == NAME_COL) {
            return m_attributeList.get(rowIndex).getObj2();
        } else { //show field
            // The row's attribute ID is resolved through the GUI parameter or, when that is unset,
            // the tool default.
            return isDisplayAttribute(m_attributeList.get(rowIndex).getObj1());
        }
    }

    public void setValueAt(Object value, int row, int col) {
        // Only Boolean edits to the Show column are applied. The update listener for that
        // attribute then refreshes the diagram.
        if (col == SHOW_COL && value != null && value instanceof Boolean) {
            String attr = m_attributeList.get(row).getObj1();
            setDisplayAttribute(attr, (Boolean)value);
            m_updateListeners.get(attr).run();
        }
    }

    //####################### END TABLE MODEL ################################

    //####################### UTILS ##########################################

    public void updateDefaultValue() {
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        getPins(arr);
        for (Selectable sel: arr) {
            // Passes true so that pins with no tie-off value lose their old "@attr" attribute.
            // This is how hiding tie-offs clears them.
            setStringAttribute(sel, true);
        }
    }

    /**
     * Return string value that will be used in tie off string. If tie offs are hidden, or the port is
     * connected or an output, no value is to be set.
     */
    private String getTieOffValue(RSBBlockPort port) {
        String str = "";
        // A value is produced only for an input or inout port with no net, and only while tie-offs
        // are shown.
        if (isDisplayTieOff() && port.getFirstNet() == null &&
                !port.getDirection().equals(RSBPortDirection.OUTPUT)) {

            String driverVal = port.getDriverDefaultValue();
            if (driverVal.length() > 0) {
                //Strip the 0x prefix from hex values of scalar ports
                if (port.isScalar() && driverVal.toLowerCase().startsWith("0x")) {
                    str = driverVal.substring(2);
                } else {
                    str = driverVal;
                }
            }
        }
        return str;
    }

    /**
     * Set all the attributes depending on the user settings.
     *
     * Note: This function is for single element or for major action done in the user interface.
     * Use setDisplayStringForHierarchy for bulk calls for batch mode automatic updates.
     *
     * @param base
     */
    public void setAllAttributes(RSBBase base) {

        //Set the tie off string attribute without removing existing attributes
        setStringAttribute((Selectable)base, false);

        // Marker attributes are applied only when the view is idle and not in connection mode.
        // Otherwise they wait for the next full pin marker update.
        if (!HSystem.isCommandRunning() && !HSystem.isLongTaskRunning() && CommandsProcessor.sharedInstance().isTclEventLoopRunning() && !m_systemView.isConnectionMode()) {
            // Passes false, so existing marks are not removed here, only set.
            setMarkerAttributes((Selectable)base, false);
        }

    }

    public void setStringAttribute(Selectable base, boolean isRemove) {
        if (base instanceof RSBBlockPort) {
            RSBBlockPort port = (RSBBlockPort)base;
            String defaultVal = getTieOffValue(port);
            NlviewArgList argList = new NlviewArgList();
            argList.append("attribute");
            argList.append(m_systemView.getObjectId(port).merge());
            argList.append("-attr");
            argList.append("@attr");

            // A non-empty value sets "@attr". An empty value removes it only when the caller asks
            // for removal.
            if (defaultVal != null && defaultVal.length() > 0) {
                argList.append(defaultVal);
                m_systemView.nlviewTraceCommandLine(argList, false);
            } else if (isRemove) {
                argList.append("-remove");
                m_systemView.nlviewTraceCommandLine(argList, false);
            }
        }
    }

    /**
     * Set display string to NLView item
     *
     * @param base
     */
    public void setDisplayString(Selectable base) {
        // Ports that are part of an interface get no display string.
        if ((base instanceof RSBBlockPort) && !((RSBBlockPort)base).isPartOfInterface()) {
           RSBBlockPort port = (RSBBlockPort)base;
           // A null map is the signal to rebuild it lazily for the top design and all expanded
           // designs on first use.
           if (m_blkPortDisplayString == null) {
                updateBlkDisplayString();
           }
           String displayString = m_blkPortDisplayString.get(port);
           // Ports with no valid entry in the map are left untouched. No "@attr" is removed here.
           if (Strings.isValid(displayString)) {
               NlviewArgList argList = new NlviewArgList();
               argList.append("attribute");
               argList.append(m_systemView.getObjectId(port).merge());
               argList.append("-attr");
               argList.append("@attr");
               if (m_systemView.getUserPreference("IPI_ELIDE_LONG_TEXT", false)) {
                   displayString = formatDisplayString(displayString);
               }
               argList.append(displayString);
               m_systemView.nlviewTraceCommandLine(argList, false);
            }
        }
    }

    /**
     * Update the display strings of all block ports of the given design.
     *
     * This can be used in bulk updates on one expanded design.
     *
     * @param hierBlockDesign
     */
    public void setDisplayStringForHierarchy(RSBDesign hierBlockDesign) {
        // Does nothing while the map is null; the next display-string call rebuilds it in full. It
        // also does nothing while the view is busy.
        if (m_blkPortDisplayString != null && !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning() &&
                CommandsProcessor.sharedInstance().isTclEventLoopRunning()) {

            updateBlkDisplayString(hierBlockDesign);

            RSBBlockIter blockIter = hierBlockDesign.createBlockIter();
            while (blockIter.hasNext()) {
                RSBBlock rsbBlock = blockIter.next();
                RSBBlockPortIter portIter = rsbBlock.createBlockPortIter();
                while (portIter.hasNext()) {
                    RSBBlockPort blockPort = portIter.next();
                    setDisplayString(blockPort);
                }
            }
        }
    }

    /**
     * Format the string to display in multiple lines using "\n" in the string.
     * Breaks the text at the last comma within each 40 chars.
     *
     * @param displayName
     * @return
     */
    private String formatDisplayString(String displayName) {
        // Splits at the last comma in the first 40 characters and drops that comma. For example, a
        // 50-character string with commas at index 30 and 45 becomes the first 30 characters, a
        // newline, then the remaining 19 characters. If no comma falls after index 0 within the
        // 40-character window, the rest of the text is appended unbroken.
        StringBuilder sb = new StringBuilder();
        // Strings of 40 characters or fewer are returned as they are.
        if (displayName.length() > 40) {
            while (displayName.length() > 40) {
                String subStr = displayName.substring(0, 40);
                int i = subStr.lastIndexOf(',');
                if (i > 0) {
                    sb.append(displayName.substring(0, i) + "\n");
                    displayName = displayName.substring(i+1);
                    // Appends the tail only once it fits in 40 characters. A longer tail goes
                    // round the loop again and is split further.
                    if (displayName.length() <= 40) {
                        sb.append(displayName);
                    }
                } else {
                    sb.append(displayName);
                    break;
                }
            }
        } else {
            sb.append(displayName);
        }
        return sb.toString();
    }

    /**
     * Updates pin markers for all pins, pinbus
     * Deferred to the timer while a command or long task is running
     *
     */
    public void updatePinMarkers() {
        // Under the same busy conditions, the update is deferred to the timer, which is started
        // only if it is not already running. This avoids restarting its delay.
        if (HSystem.isCommandRunning() || HSystem.isLongTaskRunning() || !CommandsProcessor.sharedInstance().isTclEventLoopRunning()) {
            if (!m_timer.isRunning()) {
                m_timer.start(); // start when its not running.
            }
            return;
        }

        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        getPins(arr);
        for (Selectable sel: arr) {
            // Runs with removal enabled, so a pin whose markers no longer apply has its "@marks"
            // attribute removed.
            setMarkerAttributes(sel, true);
            setDisplayString(sel);
       }
    }

    public void setMarkerAttributes(Selectable base, boolean isRemove) {
        boolean isWarnMarker = false;
        boolean isBreaksPropagation = false;
        boolean isMarkDebug = false;
        boolean isObserve = false;
        ArrayList<String> imgNames = getImageAttributesFromTcl(base);
        Selectable checkHierPinAttr = null;

        if (base instanceof RSBBlockPort) {
            RSBBlockPort port = (RSBBlockPort)base;
            if (isDisplayPinAutomationMissingMarkers()) {
                isBreaksPropagation = !port.supportsPropagation() && port.hasUserSettableParameter(); //Parameters cannot be propagated and theres a user can change the value
                isWarnMarker = !port.supportsPropagation() && !port.hasUserParameter() && port.hasUserSettableParameter(); //Parameters cannot be propagated and the user has not set a parameter
            }
            // Output and inout ports with a net are checked. Input ports get no debug marker.
            if (isDisplayMarkDebug() && !port.getDirection().equals(RSBPortDirection.INPUT) && port.getFirstNet() != null) {
              isMarkDebug = port.getFirstNet().isMarkDebug(false);
            }
            if (isDisplayMarkDebug() && !port.getDirection().equals(RSBPortDirection.INPUT) && port.getFirstNet() != null) {
              isObserve = port.getFirstNet().isMarkDebug(true);
            }

            // When the parent hierarchical block is expanded, the matching external port inside it
            // receives the same markers through the recursive call below.
            if (port.getParent() instanceof RSBHierarchicalBlock && m_systemView.isExpanded((RSBHierarchicalBlock)port.getParent())) {
                checkHierPinAttr = port.getAssociatedExternalPort();
            }
        } else if (base instanceof RSBBlockInterface) {
            RSBBlockInterface blockInterface = (RSBBlockInterface)base;
            if (isDisplayPinAutomationMissingMarkers()) {
                isWarnMarker = !blockInterface.supportsPropagation() && !blockInterface.hasUserParameter() && blockInterface.hasUserSettableParameter(); //Parameters cannot be propagated and the user has not set a parameter
                isBreaksPropagation = !blockInterface.supportsPropagation() && blockInterface.hasUserSettableParameter(); //Parameters cannot be propagated and theres a user can change the value
            }
            // Monitor-mode interfaces get no debug marker.
            if (isDisplayMarkDebug() && blockInterface.getInterfaceConnection() != null && !blockInterface.getMode().equals(RSBInterfaceMode.MONITOR)) {
              isMarkDebug = blockInterface.getInterfaceConnection().isMarkDebug(false);

            }
            if (isDisplayMarkDebug() && blockInterface.getInterfaceConnection() != null && !blockInterface.getMode().equals(RSBInterfaceMode.MONITOR)) {
              isObserve = blockInterface.getInterfaceConnection().isMarkDebug(true);
            }

            if (blockInterface.getParent() instanceof RSBHierarchicalBlock && m_systemView.isExpanded((RSBHierarchicalBlock)blockInterface.getParent())) {
                checkHierPinAttr = blockInterface.getAssocExternalInterface();
            }
        } else if (base instanceof RSBExternalInterface) {
            RSBExternalInterface externalInterface = (RSBExternalInterface)base;
            if (isDisplayMarkDebug() && externalInterface.getInterfaceConnection() != null) {
              isMarkDebug = externalInterface.getInterfaceConnection().isMarkDebug(false);
              isObserve = externalInterface.getInterfaceConnection().isMarkDebug(true);
            }
        } else if (base instanceof RSBExternalPort) {
            RSBExternalPort externalPort = (RSBExternalPort)base;
            if (isDisplayMarkDebug() && externalPort.getFirstNet() != null) {
                isMarkDebug = externalPort.getFirstNet().isMarkDebug(false);
                isObserve = externalPort.getFirstNet().isMarkDebug(true);
            }
        }

        // An element with no marker and no image sends nothing unless removal is requested.
        // Removal happens only inside this branch when the built mark string is empty.
        if (isRemove || isWarnMarker || isBreaksPropagation || isMarkDebug || isObserve || imgNames.size() > 0) {
            String warnColor = SystemBuilderView.getNlviewColorString(
                UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_INSTANCE_BORDER));

            NlviewArgList argList = new NlviewArgList();
            argList.append("attribute");
            argList.append(m_systemView.getObjectId(base).merge());
            argList.append("-attr");
            argList.append("@marks");

            String markStr = "";
            // The question mark (user has not set a parameter) takes precedence over the cross
            // (propagation broken). At most one of them is shown.
            if (isWarnMarker) {
                markStr = "qm," + warnColor;
            } else if (isBreaksPropagation) {
                markStr = "xm," + warnColor;
            }

            if (isMarkDebug || isObserve) {
                if (markStr.length() > 0) {
                    markStr += " ";
                }
                // One debug image stands for both mark-debug and observe.
                markStr += "img:" + HIcon.DEBUG_GREEN.getName();  //use debug marker icon for all debug nets
            }

            if (imgNames.size() > 0) {
                for (String imgName : imgNames) {
                    if (markStr.length() > 0) {
                        markStr += " ";
                    }
                    markStr += "img:" + imgName;
                }
            }

            if (markStr.length() > 0) {
                argList.append(markStr);
                m_systemView.nlviewTraceCommandLine(argList, false);
            } else if (isRemove) {
                argList.append("-remove");
                m_systemView.nlviewTraceCommandLine(argList, false);
            }
        }

        if (checkHierPinAttr != null) {
            setMarkerAttributes(checkHierPinAttr, isRemove);
        }
    }

    /**
     * Retrieve image (VSI) names to display for a particular Nlview element
     *
     * @param base
     * @return
     */
    private ArrayList<String> getImageAttributesFromTcl(Selectable base) {
        ArrayList<String> arr = new ArrayList<String>();

        //Image attributes are only queried in system view mode
        if (!HSystem.isSystemViewMode()) {
            return arr;
        }

        //Use the cached image names until the cache is cleared
        ArrayList<String> savedImages = m_vsiImageNames.get(base);
        if (savedImages != null) {
            return savedImages;
        }

        CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
        String cmd = "";
        // Only block ports and block interfaces are queried. Other elements cache an empty list.
        if (base instanceof RSBBlockPort) {
            cmd = "get_image_attr_for_pin bd_pin " + RSBSystem.getRelativeName((RSBBlockPort)base);
        } else if (base instanceof RSBBlockInterface) {
            cmd = "get_image_attr_for_pin bd_intf_pin " + RSBSystem.getRelativeName((RSBBlockInterface)base);
        }
        if (cmd.length() > 0) {
            if (ParamMgr.isSystemViewModeDebug()) {
                System.out.println("Executing Tcl:  " + cmd);
                System.out.flush();
            }
            int ret = cmdProc.execDontEchoTclCommand(cmd);
            if (ret == 0) {
                String result = cmdProc.getResult();
                if (ParamMgr.isSystemViewModeDebug()) {
                    System.out.println("Tcl return value: " + result);
                    System.out.flush();
                }

                if (result != null && result.length() > 0) {
                    // A result containing "{" is parsed as a list of image paths. A malformed list
                    // yields no images and is still cached.
                    if (result.contains("{")) { //list of images
                        NlviewArgList argList = new NlviewArgList();
                        try {
                            argList.split(result);
                            for (int i=0; i<argList.length(); i++) {
                                String imgName = registerImage(argList.item(i));
                                if (imgName.length() > 0) {
                                    arr.add(imgName);
                                }
                            }
                        } catch (NlviewArgListException e) {
                            //Invalid return value
                        }
                    } else { //one image
                        String imgName = registerImage(result);
                        if (imgName.length() > 0) {
                            arr.add(imgName);
                        }
                    }
                }
            }
        }
        m_vsiImageNames.put((Selectable)base, arr);
        return arr;
    }

    /**
     * Register image given its full path to NLView and return
     * image name that will be used internally by NlView
     *
     * @param file
     * @return  record name in NLView
     */
    private String registerImage(String file) {
        String imgName = "";
        if (ParamMgr.isSystemViewModeDebug()) {
            System.out.println("register image: " + file);
            System.out.flush();
        }
        // Each file path is registered with Nlview once and reused afterwards.
        if (m_imageMap.containsKey(file)) {
            imgName =  m_imageMap.get(file);
        } else {
            try {
                Image img = Toolkit.getDefaultToolkit().getImage(file);
                if (img != null) {
                    // Names are numbered by map size, for example "get_img_marker_0", then
                    // "get_img_marker_1". Entries are never removed, so names stay unique.
                    imgName = "get_img_marker_" + m_imageMap.size();
                    m_imageMap.put(file, imgName);
                    m_systemView.getNlview().registerImage(imgName, img, true);
                }
            } catch (Exception e) {
                System.out.println("image file : " + file + " not found.");
            }
        }
        return imgName;
    }

    /**
     * Populate pins in system view
     *
     * @param pins
     */
    private void getPins(ArrayList<Selectable> pins) {
        // Collects both single pins and bus pins. A result that fails to parse is skipped for that
        // type.
        String [] types = new String[] {"pin", "pinBus"};

        for (String type: types) {
            // Searches every object of the given type in the Nlview diagram.
            String results = m_systemView.nlviewCommand("search", type, "*", "*");
            NlviewArgList argList = new NlviewArgList();
            if (results != null && results.length() != 0) {
                try {
                    argList.split(results);
                    int count = argList.length();
                    for (int i = 0; i < count; ++i) {
                        String item = argList.item(i);
                        m_systemView.getObjectsFromString(item, pins);
                    }
                } catch (NlviewArgListException e) {
                    // Invalid list, do nothing
                }
            }
        }
    }

    /**
     * Release the view references and stop the timer
     */
    public void cleanup() {
        // After cleanup, the view and system references are null, so this object must not be used
        // again.
        m_system = null;
        m_systemView = null;
        HSystem.unregisterPendingTimerTask(m_robotCheck);
        m_robotCheck = null;
        // Stops a pending marker update so it cannot run against the released view.
        m_timer.stop();
    }

}
