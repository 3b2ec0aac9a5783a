/*
 * Exposes a native hardware target to the GUI and to Tcl. Most getters pass the stored handle to a
 * native call. Values such as the non-VCSE name, object type, frequency and preference string are
 * built in Java from those results. Devices are reached by index, or by draining a device iterator
 * into a list. The parameter set is searched for the PARAM.FREQUENCY attribute to read a frequency
 * or to translate one. getTclAny fills a new TclAny through a native call.
 */
package ui.data.labtools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupSpec;
import ui.data.common.ParamMgr;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.frmwork.Annotations;
import ui.utils.Strings;

public class HardwareTarget extends ThinWrapper implements Selectable, TclObject {
	
    public final static String FREQUENCY = "PARAM.FREQUENCY";

	public HardwareTarget (long cPtr) {
		super(cPtr);
	}
	
	@Override
	public String getName() {
		return lthwdatai.HWTarget_getName(m_cPtr);
	}
	
	public String getSelectableName(Object contextObj) {
		return getName();
	}
	
	// Return the designated non-VCSE name for this HardwareTarget.
	public String getNonVcseName() {
		// "<server name>/<relative target name>", or "" if there is no server.
		if (this.getServer() == null) {
		    // getServer is called twice below, and returning "" here keeps the concatenation from
		    // running without a server; for example, server name "srv" and relative name "jtag/1"
		    // give "srv/jtag/1".
		    return "";
		}
		
		return this.getServer().getHardwareServerName() + "/" + this.getRelativeName();
	}
	
	@Override
	public RDISelectableType getObjectType() {
		
		// XVC targets get their own selectable type only when new target naming is on; otherwise
		// every target reports HW_TARGET.
		if (ParamMgr.isUseNewTargetNames()) {
			if (isXVCTarget())
				 return RDISelectableType.HW_TARGET_XVC;
		}
		
		return RDISelectableType.HW_TARGET;
	}

	@Override
	public String getTypeName() {
		// getInfo returns this same name, so both follow whatever getObjectType decides.
		return getObjectType().getName();
	}
	
	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}
	
	public String getRelativeName() {
		return lthwdatai.HWTarget_getRelativeName(m_cPtr);
	}
	
	public int getIndex() {
		// The native index is narrowed to int by the cast.
		return (int) lthwdatai.HWTarget_getIndex(m_cPtr);
	}
	
	public String getAlias() {
		return lthwdatai.HWTarget_getAlias(m_cPtr);
	}
	
	public String getType() {
		return lthwdatai.HWTarget_getType(m_cPtr);
	}
	public String getEsn() {
		// The ESN is read from the native UID, which isXVCTarget also uses.
		return lthwdatai.HWTarget_getUid(m_cPtr);
	}

	public boolean isXVCTarget() {
		String s = this.getEsn();
		// A UID counts as XVC when Strings.isValid accepts it and it contains "/XVC/"; for
		// example, "host/XVC/1" matches but "host/jtag/1" does not.
		return Strings.isValid(s) && s.contains("/XVC/");
	}
	
	public boolean isVirtualTarget() {
		return lthwdatai.HWTarget_isVirtualTarget(m_cPtr);
	}
	
	public boolean isStaplTarget() {
		return lthwdatai.HWTarget_isStaplTarget(m_cPtr);
	}
	
	public void resetVirtualTargetInfoFile(boolean resetDevices, boolean resetOperations) {
		lthwdatai.HWTarget_resetVirtualTargetInfoFile(m_cPtr, resetDevices, resetOperations);
	}
	
	public String getHandle() {
		return lthwdatai.HWTarget_getHandle(m_cPtr);
	}
	
	public OptGroup getParamSet() {
		return new OptGroup(lthwdatai.HWTarget_getParamSet(m_cPtr));
	}
	
	public OptGroupSpec getParamSpec() {
		// Fetches the target's spec handle and then its parameter spec in one chain, with no zero
		// check like the one in HardwareTargetSpec.getParamSpec.
		return new OptGroupSpec(lthwdatai.HWTargetSpec_getParamSpec(lthwdatai.HWTarget_getTargetSpec(m_cPtr)));
	}
	
	@Annotations.IgnoreMethod
	public HardwareTargetSpec getTargetSpec() {
		return new HardwareTargetSpec(lthwdatai.HWTarget_getTargetSpec(m_cPtr));
	}
	
	public boolean isBlinkSupported() {
		return lthwdatai.HWTarget_isBlinkSupported(m_cPtr);
	}
	
	public void blink()	{
		lthwdatai.HWTarget_blink(m_cPtr);
	}
	
	public String getXicomTID() {
		return lthwdatai.HWTarget_getXicomTID(m_cPtr);
	}
	
	public void open()
	{
		StringVector stringvec = new StringVector ();
		// A new empty StringVector is handed to native open together with true, and its contents
		// are not read afterwards.
		lthwdatai.HWTarget_open(m_cPtr, stringvec.getCPtr(), true);
	}
	
	public void close()
	{
		StringVector stringvec = new StringVector ();
		lthwdatai.HWTarget_close(m_cPtr, stringvec.getCPtr());
	}
	
	public boolean isOpened() {
		return lthwdatai.HWTarget_isOpened(m_cPtr);
	}
	
	public int getDeviceCount() {
		return (int) lthwdatai.HWTarget_getDeviceCount(m_cPtr);
	}
	
	public int getIndexForDevice (HardwareDevice device) {
		long devicePtr = device.getCPtr();
		return (int) lthwdatai.HWTarget_getIndexForDevice(m_cPtr, devicePtr);
	}
	
	public HardwareDevice getDeviceForIndex(int idx) {
		HardwareDevice device = null;
		
		// Watch out!  JNI converts the returned 'jlong' to a signed long, hence can be <0.
		long ptr = lthwdatai.HWTarget_getDeviceForIndex(m_cPtr, idx);
		
		// Only a positive handle is wrapped, so both zero and negative values yield null.
		if (ptr > 0) {
			device = new HardwareDevice(ptr);
		}

		return device;
	}
	
	public HardwareDeviceIter createDeviceIter() {
		// The iterator gets a null owner, unlike the iterators that vectors create with themselves
		// as owner.
		return new HardwareDeviceIter(lthwdatai.HWTarget_createDeviceIter(m_cPtr), null);
	}
	
	public ArrayList<HardwareDevice> getDevices() {
		ArrayList<HardwareDevice> arr = new ArrayList<>();
		HardwareDeviceIter iter = createDeviceIter();
		
		while (iter.hasNext()) {
			arr.add(iter.next());
 		}
		
		return arr;
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * Returns the status of this target.
	 */
	public String getStatus() {
		return lthwdatai.HWTarget_getStatus(m_cPtr);
	}
	
	public HardwareServer getServer() {
		long cPtr = lthwdatai.HWTarget_getServer(m_cPtr);
		return cPtr != 0 ? new HardwareServer(cPtr) : null;
	}
	
	public String getPropertyString (String propName) {
		return lthwdatai.HWTarget_getPropertyString(m_cPtr, propName);
	}

	// Return the target frequency.
	public String getFrequency() {
		// The one parameter set is wrapped in a single-element list. The loops return the current
		// value of the first attribute named PARAM.FREQUENCY, or "" if the set has none.
		List<OptGroup> groups = Collections.singletonList(getParamSet());
		for (OptGroup opt : groups) {
			for (AttrSpec spec : opt.getAttrSpecs()) {
				if (spec.getName().equals(FREQUENCY))
					return opt.getCurrentAttrValue(spec);
			}
		}		
		return "";
	}
	
	// Convert incoming enum string description to its enum value, 
	// and return its corresponding frequency enum's value.
	public String getFrequencyEnumVal (String val) {
		List<OptGroup> groups = Collections.singletonList(getParamSet());
		for (OptGroup opt : groups) {
			for (AttrSpec spec : opt.getAttrSpecs()) {
				// When the attribute is found, the result is whatever getEnumVal returns, which is
				// "" for an unknown description. If the set has no frequency attribute, val comes
				// back unchanged.
				if (spec.getName().equals(FREQUENCY))
					return getEnumVal(spec, val);
			}
		}		
		return val;
	}
	
/**
 * getPreferenceString: Returns a string representing preference of selected target. 
 * This string is used to uniquely identify the target.
 * String format         :  <serverName>,<serverUrl>,<targetRelativeName>[,<changed0>:<changed1>]
 * 				1. <serverName> is optional.
 */	
	public static String getPreferenceString(String serverName, String serverUrl,
			String targetRelativeName,
			ArrayList<String> changedList) {
		
		// For example, serverName "s1", a short URL U, target "t/1" and changedList ["a","b"] give
		// "s1,U,t/1,a:b"; an empty serverName drops the "s1," prefix.
		String preferenceString = (serverName.isEmpty() ? "" : (serverName + ",")) +
				HardwareServer.getShortUrl(serverUrl) + "," + targetRelativeName;
		
		// Only a list with exactly two entries is appended, so lists of any other size, including
		// empty, add nothing.
		if (changedList.size() == 2) {
			preferenceString += "," + changedList.get(0) + ":" + changedList.get(1);
		}

		return preferenceString;
	}
	
	/**
	 * Get the enum value from enum description from AttrSpec class.
	 * Returns "" if no enum range has the given description.
	 */
	public static String getEnumVal(AttrSpec spec, String sEnum) {
		Iterator<EnumRange> erIter = spec.createEnumRangeIter();
		while (erIter.hasNext()) {
			EnumRange eRange = erIter.next();
			// The description must match exactly, case-sensitively, and the first matching range
			// wins.
			if (sEnum.compareTo(eRange.getDescription()) == 0) {
				return eRange.getVal();
			}
		}
		return "";
	}

	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// The native side fills the TclAny created just above, through its handle.
		lthwdatai.getTclAnyForHWTarget(this.getCPtr(), any.getCPtr());
		return any;
	}
}
