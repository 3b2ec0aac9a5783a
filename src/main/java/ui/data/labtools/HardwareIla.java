/*
 * Wraps one native hardware ILA object through its pointer m_cPtr. Every getter and setter
 * forwards to a static lthwdatai call, so no setting is cached on the Java side and each read
 * shows the native state at that moment. The string constants name trigger, trigger-out, capture
 * and condition values, status text and parameter keys. Static helpers build mode choice lists
 * from the features the core reports as supported. Derived checks such as isBusy, hasPreTrigger
 * and hasPostTrigger combine several native reads.
 */
package ui.data.labtools;

import java.util.ArrayList;
import java.util.Vector;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.utils.Strings;

/**
 * Selectable as the HW_ILA type and convertible to a Tcl value. The selection name, toString and
 * getName all come from the native ILA name.
 */
public class HardwareIla extends ThinWrapper implements Selectable, TclObject {

	/**
	 * isBusy compares getStatus with this ignoring case; any other status counts as busy.
	 */
	public static final String STATUS_IDLE = "IDLE";

	public static final String STATE_PRE_TRIG = "PRE-TRIGGER CAPTURE";

	public static final String STATE_POST_TRIG = "POST-TRIGGER CAPTURE";

	public static final String STATE_TRIG = "WAITING FOR TRIGGER";

	public static final String STATUS_FULL = "FULL";

	public static final String STATUS_STOPPED_UNSTABLE_CLOCK = "STOPPED/UNSTABLE CLOCK";

	public static final String TRIGGER_MODE_BASIC_ONLY = "BASIC_ONLY";

	public static final String TRIGGER_MODE_ADVANCED_ONLY = "ADVANCED_ONLY";

	public static final String TRIGGER_MODE_BASIC_OR_TRIG_IN = "BASIC_OR_TRIG_IN";

	public static final String TRIGGER_MODE_ADVANCED_OR_TRIG_IN = "ADVANCED_OR_TRIG_IN";

	public static final String TRIGGER_MODE_IN_ONLY = "TRIG_IN_ONLY";

	public static final String TRIG_OUT_MODE_DISABLED = "DISABLED";

	public static final String TRIG_OUT_MODE_TRIGGER_ONLY = "TRIGGER_ONLY";

	public static final String TRIG_OUT_MODE_TRIG_IN_ONLY = "TRIG_IN_ONLY";

	public static final String TRIG_OUT_MODE_TRIGGER_OR_TRIG_IN = "TRIGGER_OR_TRIG_IN";

	public static final String CAPTURE_MODE_BASIC = "BASIC";

	public static final String CAPTURE_MODE_ALWAYS = "ALWAYS";

	public static final String CAPTURE_MODE_TRANSITIONAL = "TRANSITIONAL";

	public static final String CONDITION_AND = "AND";

	public static final String CONDITION_NAND = "NAND";

	public static final String CONDITION_OR = "OR";

	public static final String CONDITION_NOR = "NOR";

	public static final String PARAM_TRIGGER_MODE = "CONTROL.TRIGGER_MODE";

	public static final String PARAM_TRIG_OUT_MODE = "CONTROL.TRIG_OUT_MODE";

	public static final String PARAM_DATA_DEPTH = "CONTROL.DATA_DEPTH";

	public static final String PARAM_TRIGGER_CONDITION = "CONTROL.TRIGGER_CONDITION";

	public static final String PARAM_CAPTURE_CONDITION = "CONTROL.CAPTURE_CONDITION";

	public static final String PARAM_TRIGGER_POSITION = "CONTROL.TRIGGER_POSITION";

	public static final String PARAM_WINDOW_COUNT = "CONTROL.WINDOW_COUNT";

	public static final String PARAM_CAPTURE_MODE = "CONTROL.CAPTURE_MODE";

	public static final String PARAM_TSM_FILE = "CONTROL.TSM_FILE";

	public HardwareIla(long cPtr) {
		super(cPtr);
	}

	public String getIlaName() {
		return lthwdatai.HWIla_getName(m_cPtr);
	}

	public String getTriggerCondition() {
		return lthwdatai.HWIla_getTriggerCondition(m_cPtr);
	}

	public void isTriggerConditionValid(String sTriggerCondition) {
		lthwdatai.HWIla_isTriggerConditionValid(m_cPtr, sTriggerCondition);
	}

	public void setTriggerCondition(String val) {
		lthwdatai.HWIla_setTriggerCondition(m_cPtr, val);
	}

	public boolean isRequireTriggerConditionOperatorAND() {
		return lthwdatai.HWIla_isRequireTriggerConditionOperatorAND(m_cPtr);
	}

	public String getTriggerMode() {
		return lthwdatai.HWIla_getTriggerMode(m_cPtr);
	}

	public void setTriggerMode(String val) {
		lthwdatai.HWIla_setTriggerMode(m_cPtr, val);
	}

	public String getTrigOutMode() {
		return lthwdatai.HWIla_getTrigOutMode(m_cPtr);
	}

	public void setTrigOutMode(String val) {
		lthwdatai.HWIla_setTrigOutMode(m_cPtr, val);
	}

	public boolean isAdvancedTrigger() {
		return lthwdatai.HWIla_isAdvancedTrigger(m_cPtr);
	}

	public boolean isAdvancedTriggerSupported() {
		return lthwdatai.HWIla_isAdvancedTriggerSupported(m_cPtr);
	}

	public boolean isTriggerInputSupported() {
		return lthwdatai.HWIla_isTriggerInputSupported(m_cPtr);
	}

	public boolean isTriggerOutputSupported() {
		return lthwdatai.HWIla_isTriggerOutputSupported(m_cPtr);
	}

	public String getCaptureMode() {
		return lthwdatai.HWIla_getCaptureMode(m_cPtr);
	}

	public void setCaptureMode(String val) {
		lthwdatai.HWIla_setCaptureMode(m_cPtr, val);
	}

	/**
	 * Fills a newly allocated native StringVector through its pointer, then copies the entries
	 * into a Java list.
	 */
	public ArrayList<String> getCaptureModeChoices() {
		final StringVector vec = new StringVector();
		lthwdatai.HWIla_getCaptureModeChoices(m_cPtr, vec.getCPtr());
		return vec.getAllStrings();
	}

	public boolean isBasicCapture() {
		// Compares the current native capture mode with BASIC ignoring case, so basic or Basic
		// also match.
		return getCaptureMode().equalsIgnoreCase(CAPTURE_MODE_BASIC);
	}

	public String getCaptureCondition() {
		return lthwdatai.HWIla_getCaptureCondition(m_cPtr);
	}

	public void setCaptureCondition(String val) {
		lthwdatai.HWIla_setCaptureCondition(m_cPtr, val);
	}

	public boolean isBasicCaptureSupported() {
		// Answered by the native capture-condition support query.
		return lthwdatai.HWIla_isCaptureConditionSupported(m_cPtr);
	}

	public long getTriggerPosition() {
		return lthwdatai.HWIla_getTriggerPosition(m_cPtr);
	}

	public int getWindowCount() {
		return lthwdatai.HWIla_getWindowCount(m_cPtr);
	}

	public void setWindowCount(int val) {
		lthwdatai.HWIla_setWindowCount(m_cPtr, val);
	}

	public int getStatusWindowCount() {
		// Read separately from the configured window count that setWindowCount writes.
		return lthwdatai.HWIla_getStatusWindowCount(m_cPtr);
	}

	public void setTriggerPosition(int val) {
		lthwdatai.HWIla_setTriggerPosition(m_cPtr, val);
	}

	public long getRefreshRateMillSec() {
		return lthwdatai.HWIla_getRefreshRateMillSec(m_cPtr);
	}

	public String getIlaCoreName() {
		return lthwdatai.HWIla_getCoreName(m_cPtr);
	}

	public String getWaveConfigHandle() {
		// Looks the handle up by the ILA name from getName rather than by the native pointer.
		return lthwdatai.HWIla_getWaveConfigHandle(getName());
	}

	public String getCoreID() {
		return lthwdatai.HWIla_getCoreID(m_cPtr);
	}

	public long getCaptureDataDepth() {
		return lthwdatai.HWIla_getCaptureDataDepth(m_cPtr);
	}

	public void setCaptureDataDepth(int val) {
		lthwdatai.HWIla_setCaptureDataDepth(m_cPtr, val);
	}

	public long getStatusDataDepth() {
		return lthwdatai.HWIla_getStatusDataDepth(m_cPtr);
	}

	public long getDataDepth() {
		return lthwdatai.HWIla_getDataDepth(m_cPtr);
	}

	public long getDataWidth() {
		return lthwdatai.HWIla_getDataWidth(m_cPtr);
	}

	public boolean isClockRunning() {
		return lthwdatai.HWIla_isClockRunning(m_cPtr);
	}

	public boolean isDDR() {
		return lthwdatai.HWIla_isDDR(m_cPtr);
	}

	public boolean isTriggerAtStartup() {
		return lthwdatai.HWIla_isTriggerAtStartup(m_cPtr);
	}

	public long getSampleCount() {
		return lthwdatai.HWIla_getSampleCount(m_cPtr);
	}

	public String getState() {
		// Lower-cases the native state text and passes it through Strings.capitalizeEachWord, so
		// the result is not in the upper-case form of the constants; compare it with them ignoring
		// case.
		return Strings.capitalizeEachWord(lthwdatai.HWIla_getState(m_cPtr).toLowerCase());
	}

	public boolean isFullState() {
		return lthwdatai.HWIla_isFullState(m_cPtr);
	}

	public boolean isRunningState() {
		return lthwdatai.HWIla_isRunningState(m_cPtr);
	}

	@Override
	public String getName() {
		return getIlaName();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_ILA;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		// Ignores the html flag and returns only the type name.
		return getTypeName();
	}

	public DebugProbeVector getProbes(DebugProbeManager debugProbeMgr) {
		final DebugProbeVector probes = new DebugProbeVector();
		// Asks the manager for this core's probes, keyed by the owning device's name and this
		// ILA's name; the three trailing true flags are passed through as given.
		lthwdatai.getProbesForILA(debugProbeMgr.getCPtr(), getDevice().getName(), getName(), probes.getCPtr(), true,
				true, true);
		return probes;
	}

	@Override
	public String toString() {
		return getName();
	}

	public String getStatus() {
		// Same value as getState, the re-cased text.
		return getState();
	}

	public boolean isBusy() {
		final String status = getStatus();
		// Ignoring case is what lets re-cased text from getState, such as Idle, still match the
		// upper-case STATUS_IDLE.
		return !status.equalsIgnoreCase(HardwareIla.STATUS_IDLE);
	}

	public String getTsmFile() {
		// The TSM file is read and written through the native Fsm accessors.
		return lthwdatai.HWIla_getFsmFile(m_cPtr);
	}

	public void setTsmFile(String val) {
		lthwdatai.HWIla_setFsmFile(m_cPtr, val);
	}

	public String getParam(String name) {
		return lthwdatai.HWIla_getParam(m_cPtr, name);
	}

	public boolean hasPreTrigger() {
		// Position 0 makes the trigger the first sample, which leaves no pre-trigger samples.
		return (getTriggerPosition() > 0);
	}

	public boolean hasPostTrigger() {
		// Post-trigger samples exist only when position + 1 is below the capture depth. With depth
		// 1024 and position 512, 513 < 1024 gives true; position 1023 gives 1024 < 1024, which is
		// false.
		final long val = getTriggerPosition() + 1;
		return val < getCaptureDataDepth();
	}

	public String getCaptureState() {
		return lthwdatai.HWIla_getCaptureState(m_cPtr);
	}

	public String getTsmState() {
		return lthwdatai.HWIla_getTsmStateName(m_cPtr);
	}

	public ArrayList<String> getBasicTriggerMapping(DebugProbe probe) {
		final StringVector vec = new StringVector();
		lthwdatai.HWIla_getBasicTriggerMapping(m_cPtr, probe.getCPtr(), vec.getCPtr());
		return vec.getAllStrings();
	}

	// Checks a TSM status flag
	public boolean getTsmFlag(final int index) {
		// Builds the key by appending the index, so index 2 reads STATUS.TSM_FLAG2; only the text
		// true, in any case, yields true.
		return getParam("STATUS.TSM_FLAG" + index).equalsIgnoreCase("true");
	}

	public ArrayList<Integer> getTsmCounters() {
		IntVector vec = new IntVector();
		// The native call fills the IntVector through its pointer, and the values are then copied
		// into a Java list.
		lthwdatai.HWIla_getTsmCounters(m_cPtr, vec.getCPtr());
		return vec.getAllInts();
	}

	public boolean hasTsmCounters() {
		// Fetches the whole counter list from native code on each call just to test whether it is
		// empty.
		return !getTsmCounters().isEmpty();
	}

	public HardwareDevice getDevice() {
		// A zero pointer means there is no owning device, and it yields null instead of a wrapper.
		long cPtr = lthwdatai.HWIla_getDevice(m_cPtr);
		return (cPtr != 0 ? new HardwareDevice(cPtr) : null);
	}

	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// Converts this core into a Tcl value by filling a new TclAny through both native
		// pointers.
		lthwdatai.getTclAnyForHWIla(getCPtr(), any.getCPtr());
		return any;
	}

	public String getCellName() {
		return lthwdatai.HWIla_getCellName(m_cPtr);
	}

	/**
	 * Fixed list in the order AND, OR, NAND, NOR, the same for every core.
	 */
	public static Vector<String> getTriggerConditions() {
		Vector<String> c = new Vector<String>();
		c.add(CONDITION_AND);
		c.add(CONDITION_OR);
		c.add(CONDITION_NAND);
		c.add(CONDITION_NOR);
		return c;
	}

	/**
	 * Builds the list in display order: BASIC_ONLY first, then ADVANCED_ONLY if advanced
	 * triggering is supported, then the trigger-input modes if trigger input is supported. A core
	 * with both features gets all five modes; a core with neither gets BASIC_ONLY alone.
	 */
	public static Vector<String> getTriggerModes(final HardwareIla ila) {
		Vector<String> c = new Vector<String>();

		c.add(TRIGGER_MODE_BASIC_ONLY); // basic trigger always
		if (ila.isAdvancedTriggerSupported()) {
			c.add(TRIGGER_MODE_ADVANCED_ONLY);
		}
		if (ila.isTriggerInputSupported()) {
			c.add(TRIGGER_MODE_BASIC_OR_TRIG_IN);
			if (ila.isAdvancedTriggerSupported()) {
				c.add(TRIGGER_MODE_ADVANCED_OR_TRIG_IN);
			}
			c.add(TRIGGER_MODE_IN_ONLY);
		}
		return c;
	}

	/**
	 * Always offers DISABLED and TRIGGER_ONLY, and adds the two modes that use trigger input only
	 * when the core supports it, giving two or four entries.
	 */
	public static Vector<String> getTrigOutModes(final HardwareIla ila) {
		Vector<String> c = new Vector<String>();
		c.add(TRIG_OUT_MODE_DISABLED);
		c.add(TRIG_OUT_MODE_TRIGGER_ONLY);
		if (ila.isTriggerInputSupported()) {
			c.add(TRIG_OUT_MODE_TRIG_IN_ONLY);
			c.add(TRIG_OUT_MODE_TRIGGER_OR_TRIG_IN);
		}
		return c;
	}

	public static boolean isAdvanced(final String mode) {
		// Exact, case-sensitive match against the two advanced trigger modes; a null mode throws.
		return (mode.equals(TRIGGER_MODE_ADVANCED_ONLY) || mode.equals(TRIGGER_MODE_ADVANCED_OR_TRIG_IN));
	}

	/**
	 * TRIGGER_MODE_IN_ONLY and TRIG_OUT_MODE_TRIG_IN_ONLY share the text TRIG_IN_ONLY, and
	 * TRIGGER_OR_TRIG_IN is also tested, so trigger modes and trigger-out modes that use trigger
	 * input both return true.
	 */
	public static boolean isTriggerIn(final String mode) {
		return (mode.equals(TRIGGER_MODE_IN_ONLY) || mode.equals(TRIGGER_MODE_BASIC_OR_TRIG_IN)
				|| mode.equals(TRIGGER_MODE_ADVANCED_OR_TRIG_IN) || mode.equals(TRIGGER_MODE_IN_ONLY)
				|| mode.equals(TRIG_OUT_MODE_TRIGGER_OR_TRIG_IN));
	}

}
