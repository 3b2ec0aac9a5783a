/*
 * Wraps one HBM stack found on hardware as a selectable, Tcl-convertible object. Nearly every
 * method passes m_cPtr to an HWHBM bridge call and returns its answer, covering configuration
 * tables, calibration status, temperature and bandwidth figures, and the activity monitor.
 * Configuration is read by row, either flat or by category: count the categories, name each one,
 * then read its rows. The only state kept in Java is a map of sample timestamps. Static helpers
 * classify status strings that callers already hold.
 */
package ui.data.labtools.hbm;

import java.util.HashMap;
import java.util.Map;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StdStringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;

/**
 * Class for HardwareHbm 
 */
public class HardwareHbm extends ThinWrapper implements Selectable, TclObject 
{
    /**
     * Maps a sample index to the time string the bridge reported when that sample was added. The
     * map belongs to this wrapper object, so another HardwareHbm made for the same stack starts
     * empty.
     */
    private Map<Integer, String> m_mapTimeStamps = new HashMap<>();
    
    public HardwareHbm (long cPtr)
    {
        super (cPtr);
    }

    public String getHbmName ( )
    {
        return lthwdatai.HWHBM_getDisplayName (m_cPtr);
    }

    public String getCellName ( )
    {
        return lthwdatai.HWHBM_getCellName (m_cPtr);
    }
    
    public String getHandle ( )
    {
        return lthwdatai.HWHBM_getHandle (m_cPtr);
    }

    public String getCoreID ( )
    {
        return lthwdatai.HWHBM_getCoreID (m_cPtr);
    }

    public HardwareDevice getDevice() {
        long cptr = lthwdatai.HWHBM_getDevice(m_cPtr);
        // A zero pointer means there is no device, and null is returned rather than a wrapper.
        return (cptr != 0) ? new HardwareDevice(cptr) : null;
    }

    public int getConfigInfoNumRows () {
        return  (lthwdatai.HWHBM_getConfigInfoNumRows (m_cPtr));
    }

    public String getConfigInfoProperty (int row) {
        return  (lthwdatai.HWHBM_getConfigInfoProperty (m_cPtr, row));
    }

    public int getNumConfigCategory() {
        return  (lthwdatai.HWHBM_getNumConfigCategory (m_cPtr));
    }

    public String getConfigCategoryName(int catNum) {
        return (lthwdatai.HWHBM_getConfigCategoryName (m_cPtr, catNum)) ;
    }

    public int getCategorizedConfigInfoNumRows (int catNum) {
        return (lthwdatai.HWHBM_getCategorizedConfigInfoNumRows (m_cPtr, catNum));
    }

    public String getCategorizedConfigInfoProperty (int catNum, int row) {
        return  (lthwdatai.HWHBM_getCategorizedConfigInfoProperty (m_cPtr, catNum, row));
    }

    public String getCategorizedConfigInfoValue (int catNum, int row) {
        return (lthwdatai.HWHBM_getCategorizedConfigInfoValue (m_cPtr, catNum, row));
    }

    public String getConfigInfoValue (int row) {
        return  (lthwdatai.HWHBM_getConfigInfoValue (m_cPtr, row));
    }

    public IntVector getListPCSelStatus() {
        long ptr = lthwdatai.HWHBM_getListPCSelStatus(m_cPtr);
        // Returns null when the bridge returns a zero pointer, and the other list getters below
        // follow the same rule.
        if (ptr != 0)
            return  new IntVector(ptr);
        return null;
    }

    public void addTimeStamp (int sampleIdx)
    {
        // Adding the same index twice replaces the earlier time, so if index 3 is added at two
        // moments only the later one is kept.
        m_mapTimeStamps.put(sampleIdx, getCurTime());
    }

    public String getTimeStamp (int x)
    {
        // Returns null for an index that was never added or that was removed by
        // clearAllTimeStamps.
        return m_mapTimeStamps.get(x);
    }

    public void clearAllTimeStamps ()
    {
        m_mapTimeStamps.clear();
    }
    
    
    
    public String getSelectableName (Object contextObj)
    {
        return getName ();
    }

    @Override
    public SelectableType getObjectType ()
    {
        return RDISelectableType.HW_HBM;
    }
    @Override
    public String getTypeName ()
    {
        return getObjectType ().getName ();
    }

    @Override
    public String getInfo (boolean html)
    {
        return getTypeName ();
    }

    public String getCalStatus () {
        return lthwdatai.HWHBM_getCalStatus(m_cPtr);
    }

    public String getCalErrorMsg () {
        return lthwdatai.HWHBM_getCalErrorMsg(m_cPtr);
    }

    public boolean isCalProgress () {
        // The status is trimmed first, so " COMPLETE " is read as complete, and the other instance
        // checks do the same.
        return  isCalProgress(getCalStatus().trim());

    }

    public static boolean isCalProgress (String status) {
        String hbmStatus = status;
        // In progress means none of the end states applies: not complete, not incomplete and no
        // "error" anywhere, ignoring case. So "RUNNING" is in progress, while "Error: timeout" is
        // not.
        return  !hbmStatus.toLowerCase().equalsIgnoreCase("COMPLETE") && !hbmStatus.toLowerCase().equalsIgnoreCase("INCOMPLETE")
                && !hbmStatus.toLowerCase().contains("error");
    }

    public boolean isPassStatus () {
        return isPassStatus(getCalStatus().trim());
    }

    public static boolean isPassStatus (String status)
    {
        String hbmStatus = status;
        // Passing needs the whole status to be "COMPLETE" or "OK", ignoring case, so "complete
        // with warnings" does not pass.
        return (hbmStatus.toLowerCase().equalsIgnoreCase("COMPLETE") ||
                hbmStatus.equalsIgnoreCase("OK"));
    }

    public boolean isFailedStatus () {
        return isFailedStatus(getCalStatus().trim());
    }

    public static boolean isFailedStatus (String status) {
        String hbmStatus = status;
        // Failed covers "INCOMPLETE", "invalid", or any status that contains "error" in any case,
        // such as "CAL_ERROR".
        return hbmStatus.toLowerCase().equalsIgnoreCase("INCOMPLETE") ||
                hbmStatus.toLowerCase().contains("error") || hbmStatus.equalsIgnoreCase("invalid");
    }

   public boolean isAMonOn() {
        return lthwdatai.HWHBM_isAMonOn(m_cPtr);
    }

    /**
     * Switches the activity monitor for this stack, while addPCtoAMon and deletePCfromAMon choose
     * its entries by MC and PC number.
     */
    public void turnAMonOnOff(boolean isOn) {
        lthwdatai.HWHBM_turnAMonOnOff(m_cPtr, isOn);
    }

    public void addPCtoAMon(int MCNum, int PCNum) {
        lthwdatai.HWHBM_addPCtoAMon(m_cPtr, MCNum, PCNum);
    }

    public void deletePCfromAMon(int MCNum, int PCNum) {
        lthwdatai.HWHBM_deletePCfromAMon(m_cPtr, MCNum, PCNum);
    }

    public StdStringVector getListMCEnabled() {
        long ptr = lthwdatai.HWHBM_getListMCEnabled(m_cPtr);
        if (ptr != 0)
            return  new StdStringVector(ptr);
        return null;
    }

    public String getCurTemp(){
        return lthwdatai.HWHBM_getCurTemp(m_cPtr);
    }

    public String getMinTemp(){
        return lthwdatai.HWHBM_getMinTemp(m_cPtr);
    }

    public String getMaxTemp(){
        return lthwdatai.HWHBM_getMaxTemp(m_cPtr);
    }

    public String getAvgTemp(){
        return lthwdatai.HWHBM_getAvgTemp(m_cPtr);
    }

    public String getCurAggRead(){
        return lthwdatai.HWHBM_getCurAggRead(m_cPtr);
    }

    public String getMinAggRead(){
        return lthwdatai.HWHBM_getMinAggRead(m_cPtr);
    }

    public String getMaxAggRead(){
        return lthwdatai.HWHBM_getMaxAggRead(m_cPtr);
    }

    public String getAvgAggRead(){
        return lthwdatai.HWHBM_getAvgAggRead(m_cPtr);
    }

    public String getCurAggWrite(){
        return lthwdatai.HWHBM_getCurAggWrite(m_cPtr);
    }

    public String getMinAggWrite(){
        return lthwdatai.HWHBM_getMinAggWrite(m_cPtr);
    }

    public String getMaxAggWrite(){
        return lthwdatai.HWHBM_getMaxAggWrite(m_cPtr);
    }

    public String getAvgAggWrite(){
        return lthwdatai.HWHBM_getAvgAggWrite(m_cPtr);
    }

    public float getSelAvgRead(){
        return lthwdatai.HWHBM_getSelAvgRead(m_cPtr);
    }

    public float getSelAvgWrite(){
        return lthwdatai.HWHBM_getSelAvgWrite(m_cPtr);
    }

    public boolean isStackEnabled(){
        return  lthwdatai.HWHBM_is_stack_enabled(m_cPtr);
    }

    public boolean isCSSHBM() {
        return  lthwdatai.HWHBM_isCSSHBM(m_cPtr);
    }

    public FloatVector getListCurrentReads(){
        long ptr = lthwdatai.HWHBM_getListCurrentReads(m_cPtr);
        // Returns null for a zero pointer, and otherwise wraps the pointer with false as the
        // second FloatVector argument, as getListCurrentWrites does.
        if (ptr != 0)
            return  new FloatVector(ptr, false);
        return null;
    }

    public FloatVector getListCurrentWrites(){
        long ptr = lthwdatai.HWHBM_getListCurrentWrites(m_cPtr);
        if (ptr != 0)
            return  new FloatVector(ptr, false);
        return null;
    }
    
    public String getLogFilePath ()
    {
        return lthwdatai.HWHBM_getLogFilePath (m_cPtr);
    }

    public String getCurTime(){
        // Also supplies the times that addTimeStamp stores.
        return lthwdatai.HWHBM_getCurTime(m_cPtr);
    }

    @Override
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        // m_cPtr is used, as in the other HWHBM calls, so a subclass that overrides getCPtr still
        // passes the HBM pointer here.
        lthwdatai.getTclAnyForHWHBM(m_cPtr, any.getCPtr());
        return any;
    }

    @Override
    public String getName ()
    {
        return getHbmName ();
    }

    @Override
    public String toString()
    {
        return getName ();
    }
}
