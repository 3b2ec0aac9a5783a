package ui.data.coregen.xpegua.ipwidgets.noc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.collection.HCollectionUtils;

/**
 * The Class NOCBusInterface.
 */
public class NOCBusInterface implements Selectable{

    /** The m_name. */
    private String m_name;
    
    /** The m_param range values. */
    private HashMap<String, Vector<String>> m_paramRangeValues = new HashMap<String, Vector<String>>();
    
    /** The IS_INI value */
    private boolean m_isINI = false;
    
    /** The m_bif. */
    private BusInterface m_bif;

    /** The m_parent. */
    AxiNocWidget m_parent;

    /**
     * Construct the NOC Bus Interface.
     *
     * @param busInterface the bus interface
     * @param parent the parent
     */
    public NOCBusInterface(BusInterface busInterface,AxiNocWidget parent)
    {
        // m_parent must be set before any parameter is stored, because storing traffic classes for
        // an interface connected to HBM calls back into the parent.
        m_parent = parent;
        m_bif = busInterface;
        m_name = busInterface.getName();
        // Any mode other than master, including monitor or mirrored modes, counts as a slave here.
        boolean isSlave = (busInterface.getInterfaceMode() != BusInterface.InterfaceMode_MASTER);
        String vlnv = busInterface.getAbstractionTypeVlnv().getKey();
        // The check is a case-insensitive substring test on the abstraction VLNV key, so any key
        // containing ":ini" marks the interface as INI.
        m_isINI = vlnv.toLowerCase().contains(":ini");
        boolean isStreaming = (RSBBaseInterface.InterfaceDisplayType.getVlnvType(vlnv) == RSBBaseInterface.InterfaceDisplayType.AXI4Stream);

        // update the params
        storeParamNameAndValue(busInterface, "IS_SLAVE", isSlave ? "true" : "false");
        storeParamNameAndValue(busInterface, "IS_STREAMING", isStreaming ? "true" : "false");
        storeParamNameAndValue(busInterface, "REGION", "auto");
        storeParamNameAndValue(busInterface, "PHYSICAL_LOC", "auto");
        // READ_WRITE_MODE is always stored, so isReadOnly, setReadOnly and resetReadWriteMode can
        // rely on its entry existing.
        storeParamNameAndValue(busInterface, "READ_WRITE_MODE", "READ_WRITE");
        storeParamNameAndValue(busInterface, "DATA_WIDTH", "32");
        // Parameters stored without a default get the empty string as their current value when the
        // bus interface lacks them or leaves them empty.
        storeParamNameAndValue(busInterface, "TDATA_NUM_BYTES");
        storeParamNameAndValue(busInterface, "TDEST_WIDTH");
        
        
        // Traffic class, latency, rate limiter, burst and connection parameters exist in the map
        // only for slave interfaces.
        if (isSlave) {
            storeParamNameAndValue(busInterface, "R_TRAFFIC_CLASS");
            storeParamNameAndValue(busInterface, "W_TRAFFIC_CLASS");
            storeParamNameAndValue(busInterface, "R_LATENCY");
            storeParamNameAndValue(busInterface, "R_RATE_LIMITER");
            storeParamNameAndValue(busInterface, "W_RATE_LIMITER");
            if (!isStreaming) { // outstanding counts are not relevant for AXI STREAM
                storeParamNameAndValue(busInterface, "NUM_READ_OUTSTANDING");
                storeParamNameAndValue(busInterface, "NUM_WRITE_OUTSTANDING");
            }
            storeParamNameAndValue(busInterface, "R_MAX_BURST_LENGTH");
            storeParamNameAndValue(busInterface, "W_MAX_BURST_LENGTH");
            storeParamNameAndValue(busInterface, "CONNECTIONS");
            storeParamNameAndValue(busInterface, "REMAPS");
            storeParamNameAndValue(busInterface, "WRITE_BUFFER_SIZE");
        }
        
        if (m_isINI) {
            // Stored last so that INI_STRATEGY, if the bus interface has it, gets its value and
            // range like any other parameter.
            storeParamNameAndValue(busInterface, "INI_STRATEGY", "auto");
        }
        

    }

    /**
     * Gets the BusInterface.
     *
     * @return the bus interface
     */
    public BusInterface getBif() {
        return m_bif;
    }

    /**
     * Checks whether an object matches the given interface name.
     */
    public interface CompareBusInterface<T> {
        boolean check(T coll, String intfName);
    }

    /**
     * @param coll the collection
     * @param chk the chk
     * @param intfName the intf name
     * @return true, if successful
     */
    public static <T> boolean containsIntf(Collection<T> coll, CompareBusInterface<T> chk, String intfName) {
        // This list is never read; the loop returns on the first match.
        List<T> result = new LinkedList<T>();
        for (T o: coll) {
            // Returns on the first element the check accepts; an empty collection gives false.
            if (chk.check(o, intfName))
                return true;
        }
        return false;
    }

    /**
     * Update the model for the edited parameters.
     */
    public void updateParams() {

        // The constructor always sets m_bif, so this only returns early if a null bus interface
        // was passed in.
        if (null == m_bif)
            return;

        // update the required params
        storeParamNameAndValue(m_bif, "R_TRAFFIC_CLASS");
        storeParamNameAndValue(m_bif, "W_TRAFFIC_CLASS");
    }

    /**
     * Stores the parameter name and its corresponding values into the m_paramRangeValues map,
     * replacing any existing entry.
     * Default value is empty string.
     *
     * @param busInterface the busInterface
     * @param propertyName the property name
     */
    private void storeParamNameAndValue(BusInterface busInterface, String propertyName) {
        storeParamNameAndValue(busInterface, propertyName, "");
    }

    /**
     * Gets the all param name and values.
     *
     * @return the all param name and values 
     */
    public HashMap<String, Vector<String>> getAllParamNameAndValues() {
        // Returns the live map, so callers' changes alter this interface's state directly.
        return m_paramRangeValues;
    }
    
    /**
     * Intializes the parameters
     *
     * @param busInterface the bus interface
     * @param propertyName the property name
     * @param defaultVal the default val
     */
    private void storeParamNameAndValue(BusInterface busInterface, String propertyName, String defaultVal) {
        // Each entry holds the current value at index 0, followed by the allowed values in display
        // order.
        Vector<String> rangeValues = new Vector<String>();
        // A parameter the bus interface lacks still gets an entry holding only the default, plus
        // the fixed mode list for READ_WRITE_MODE.
        if (busInterface.getBusParameter(propertyName) != null) {
            BusParameter param = busInterface.getBusParameter(propertyName);
            
            // An empty stored value falls back to the default, so "" and a missing value behave
            // the same.
            if (param.getValue().isEmpty()) {
                rangeValues.add(defaultVal);
            } else {
                rangeValues.add(param.getValue());
            }
            
            // A declared validation list takes precedence; the hard-coded ranges below apply only
            // when the validation type is "none".
            if (!param.getValueValidationType().equalsIgnoreCase("none")) {
                StringVector valueList = new StringVector();
                param.getValueValidationPairs(valueList);
                rangeValues.addAll(1, valueList.toList());
            } else {
                
                if (isSlave()) {
                    
                    // Slaves connected to HBM may only use BEST_EFFORT traffic classes: the range
                    // is reduced to that single value and a changed value is written back to the
                    // parent model.
                    if (isConnectedToHBMMC() && (propertyName.equals("R_TRAFFIC_CLASS") || propertyName.equals("W_TRAFFIC_CLASS"))) {
                        
                        // Already BEST_EFFORT, so no write-back is made and the range stays just
                        // this value.
                        if (rangeValues.get(0).equals("BEST_EFFORT")) {
                            // do nothing
                        } else {
                            rangeValues.clear();
                            rangeValues.add("BEST_EFFORT");
                            m_parent.updateComponentDataModel(busInterface.getName(), propertyName, "BEST_EFFORT");
                        }
                        
                    } else if (propertyName.equals("W_TRAFFIC_CLASS")) {
                        StringVector valueList = new StringVector();
                        valueList.pushBack("BEST_EFFORT");
                        valueList.pushBack("ISOCHRONOUS");
                        rangeValues.addAll(1, valueList.toList());
                    } else if (propertyName.equals("R_TRAFFIC_CLASS")) {
                        StringVector valueList = new StringVector();
                        valueList.pushBack("BEST_EFFORT");
                        valueList.pushBack("ISOCHRONOUS");
                        valueList.pushBack("LOW_LATENCY");
                        rangeValues.addAll(1, valueList.toList());
                    } else if (propertyName.equals("R_MAX_BURST_LENGTH") || propertyName.equals("W_MAX_BURST_LENGTH")) {
                        StringVector valueList = new StringVector();
                        valueList.pushBack("64");
                        valueList.pushBack("128");
                        valueList.pushBack("256");
                        rangeValues.addAll(1, valueList.toList());
                    }
                    
                }
                
                // These ranges apply to masters and slaves alike.
                if (propertyName.equals("READ_WRITE_MODE")) {
                    StringVector valueList = new StringVector();
                    valueList.pushBack("READ_ONLY");
                    valueList.pushBack("WRITE_ONLY");
                    valueList.pushBack("READ_WRITE");

                    rangeValues.addAll(1, valueList.toList());
                } else if (!propertyName.equals("REGION")) {
                    
                    if (propertyName.equals("PHYSICAL_LOC")) {
                    
                        // This currently adds nothing, because setPhysicalLocationInformation
                        // returns an empty list.
                        rangeValues.addAll(1, setPhysicalLocationInformation());
                        
                    }  else if(propertyName.equals("DATA_WIDTH")) {
                        
                        StringVector valueList = new StringVector();
                        valueList.pushBack("32");
                        valueList.pushBack("64");
                        valueList.pushBack("128");
                        valueList.pushBack("256");
                        valueList.pushBack("512");
                        rangeValues.addAll(1, valueList.toList());
                        
                    }
                    
                }
                


            }
        } else {
            rangeValues.add(defaultVal);
            
            if (propertyName.equals("READ_WRITE_MODE")) {

                StringVector valueList = new StringVector();
                valueList.pushBack("READ_ONLY");
                valueList.pushBack("WRITE_ONLY");
                valueList.pushBack("READ_WRITE");

                rangeValues.addAll(1, valueList.toList());
            }
        }

        // Any earlier entry for this name is replaced, along with its range.
        m_paramRangeValues.put(propertyName, rangeValues);
    }

    
    /**
     * @return true if this interface will be connected to MC. False for other interfaces.
     */
    public boolean isMCInterface() {
        // Interfaces whose names start with "NOC_TO_MC" also start with neither "MC" nor "HBM";
        // both prefixes are checked.
        return m_name.startsWith("NOC_TO_MC") || m_name.startsWith("MC");
    }
    
    /**
     * @return true if this interface will be connected to MMU. False for other interfaces.
     */
    public boolean isHbmMMU() {
        return getName().startsWith("HBM");
    }
    
    /**
     * Returns if it is connecting with HBM MC
     * @return if it is connecting with HBM MC
     */
    public boolean isConnectedToHBMMC() {
        
        boolean isConnectedToHBMMC = false;
        
        // Only the connection keys are examined; any key starting with "HBM" counts as an HBM MC
        // link.
        HashMap<String,HashMap<String,String>> slaveConnections = m_parent.getInterfaceConnectionsForSlave(getName()); 
        if (null != slaveConnections) {
            for (Map.Entry<String, HashMap<String, String>> entry : slaveConnections.entrySet()) {
                if (entry.getKey().startsWith("HBM")) {
                    isConnectedToHBMMC = true;
                    break;
                }
            }
        }
        
        return isConnectedToHBMMC;
    }
    
    /**
     * True if the abstraction type VLNV marks this as an INI interface.
     *
     * @return true, if is INI
     */
    public boolean isINI() {
        return m_isINI;
    }
    
    /**
     * Is STREAMING.
     *
     * @return true, if is streaming
     */
    public boolean isStreaming() {
        // Fails if IS_STREAMING is absent or its entry is empty; the constructor always stores it.
        return (m_paramRangeValues.get("IS_STREAMING").firstElement().equals("true"));
    }

    /**
     * Checks if is slave.
     *
     * @return true, if is slave
     */
    public boolean isSlave() {
        // Called by storeParamNameAndValue during construction, so IS_SLAVE must already be stored
        // by then.
        return (m_paramRangeValues.get("IS_SLAVE").firstElement().equals("true"));
    }

    /**
     * Checks if is read only.
     *
     * @return true, if is read only
     */
    public boolean isReadOnly() {
        return (m_paramRangeValues.get("READ_WRITE_MODE").firstElement().equals("READ_ONLY"));
    }

    /**
     * Restricts the read/write mode range to read only or write only plus read/write.
     *
     * @param val true to allow read only, false to allow write only
     * @return true, if there was some change in the current value
     */
    public boolean setReadOnly(boolean val) {
        boolean valueModified = false;
        Vector<String> rangeValues = new Vector<String>();
        // Keeps the current value if it stays allowed; e.g. current WRITE_ONLY with val=true is
        // not in {READ_ONLY, READ_WRITE}, so it becomes READ_WRITE and true is returned.
        String currVal = m_paramRangeValues.get("READ_WRITE_MODE").elementAt(0);
        
        StringVector valueList = new StringVector();
        if (val) {
            valueList.pushBack("READ_ONLY");
        } else {
            valueList.pushBack("WRITE_ONLY");
        }
        valueList.pushBack("READ_WRITE");
        
        if (!valueList.getAllStrings().contains(currVal)) {
            currVal = "READ_WRITE";
            valueModified = true;
        }
        
        rangeValues.add(currVal);
        rangeValues.addAll(1, valueList.toList());
        
        m_paramRangeValues.put("READ_WRITE_MODE", rangeValues);
        
        return valueModified;
    }
    
    /**
     * Restores the full three-mode range while keeping the current value unchanged, undoing
     * setReadOnly's narrowing.
     */
    public void resetReadWriteMode() {
        Vector<String> rangeValues = new Vector<String>();
        String currVal = m_paramRangeValues.get("READ_WRITE_MODE").elementAt(0);
        
        StringVector valueList = new StringVector();
        valueList.pushBack("READ_ONLY");
        valueList.pushBack("WRITE_ONLY");
        valueList.pushBack("READ_WRITE");
        
        rangeValues.add(currVal);
        rangeValues.addAll(1, valueList.toList());
        
        m_paramRangeValues.put("READ_WRITE_MODE", rangeValues);
    }

    /**
     * Checks if is write only.
     *
     * @return true, if is write only
     */
    public boolean isWriteOnly() {
        return (m_paramRangeValues.get("READ_WRITE_MODE").firstElement().equals("WRITE_ONLY"));
    }
    
    /**
     * Checks if is read/write.
     *
     * @return true, if is read/write
     */
    public boolean isReadWrite() {
        return (m_paramRangeValues.get("READ_WRITE_MODE").firstElement().equals("READ_WRITE"));
    }

    /**
     * Gets the bus parameter value.
     *
     * @param paramName the param name
     * @return the bus parameter value
     */
    public String getBusParameterValue(String paramName) {

        // Returns null for unknown names but "" for stored names with no value.
        if (m_paramRangeValues.containsKey(paramName))
            return m_paramRangeValues.get(paramName).get(0);

        return null;
    }
    
    /**
     * Get the range for specified Bus parameter
     * @param paramName the param name
     * @return the allowed values, empty if there are none
     */
    public Vector<String> getBusParameterRange(String paramName)
    {
        Vector<String> range = new Vector<String>();
        // Entries holding only a current value give an empty range.
        if (m_paramRangeValues.containsKey(paramName) && m_paramRangeValues.get(paramName).size() > 1) {
            range.addAll(m_paramRangeValues.get(paramName).subList(1, m_paramRangeValues.get(paramName).size()));    
        }
        
        return range;
    }

    /**
     * Gets the physical location values.
     */
    private List<String> setPhysicalLocationInformation()
    {
        // for now only return an empty list
        ArrayList<String> valueList = new ArrayList<String>();
        
        // The list is empty, so removing duplicates currently returns nothing.
        return HCollectionUtils.removeDuplicates(valueList, true);
    }

    /**
     * Sets the bus parameter value.
     *
     * @param paramName the param name
     * @param value the value
     */
    public void setBusParameterValue(String paramName, String value) {

        // Names not in the map are ignored rather than added.
        if (m_paramRangeValues.containsKey(paramName))
            m_paramRangeValues.get(paramName).setElementAt(value, 0);

        // Changing REGION rebuilds the PHYSICAL_LOC range while keeping its current value;
        // PHYSICAL_LOC is always stored by the constructor.
        if (paramName.equals("REGION")) {
            Vector<String> rangeValues = new Vector<String>();
            rangeValues.add(m_paramRangeValues.get("PHYSICAL_LOC").get(0));

            rangeValues.addAll(1, setPhysicalLocationInformation());

            m_paramRangeValues.put("PHYSICAL_LOC", rangeValues);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return m_name;
    }

    /**
     * Gets the display name.
     */
    public String getDisplayName() {
        return getName();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        // NONE, so this object is not treated as any specific selectable type.
        return RDISelectableType.NONE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getName();
    }

}
