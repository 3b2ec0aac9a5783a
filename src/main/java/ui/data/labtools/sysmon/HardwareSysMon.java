/*
 * Wraps a native system monitor and gives the UI its name, device, handle, properties and sensors.
 * Properties are read through getValue and written through setProperty, and the refresh rate is
 * one such property. Every sensor lookup starts from getSysMonSensorVector and iterates it
 * natively. Temperature sensors are rewrapped as HardwareSysMonTemperature, and this monitor is
 * attached to each sensor so its value getters can read through it. isAllAuxChannelsEnabled is the
 * one check that runs a Tcl command through the shared CommandsProcessor instead of calling native
 * code directly.
 */
package ui.data.labtools.sysmon;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;
import ui.utils.Strings;

public class HardwareSysMon extends ThinWrapper implements Selectable, TclObject {

	public HardwareSysMon(long cPtr) {
		super(cPtr);
	}
	
	public String getSysMonName() {
		return lthwdatai.HWSysMon_getDescription(m_cPtr);
	}
	
	public String getSysMonCoreName() {
		return lthwdatai.HWSysMon_getDescription(m_cPtr);
	}
	
	public HardwareDevice getDevice() {
		// A zero native pointer means there is no device, and the method returns null.
		long cPtr  = lthwdatai.HWSysMon_getDevice(m_cPtr);
		return (cPtr != 0) ? new HardwareDevice(cPtr) : null;
	}

	@Override
	public String getName() {
		return getSysMonName();
	}
	
	public String getHandle() {
		return lthwdatai.HWSysMon_getHandle(m_cPtr);
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_SYSMON;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}

	public String getValue(String propertyName) {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, propertyName);
	}

	public void setProperty(String sProperty, String sValue, boolean setOnApply) {
		lthwdatai.HWSysMon_setProperty(m_cPtr, sProperty, sValue, setOnApply);
	}
	
	public int getRefreshRate() {
		// The cast narrows the native millisecond rate to int.
		return (int)lthwdatai.HWSysMon_getRefreshRateMillSec(m_cPtr);
	}
	
	public void setRefreshRate(int ms) {
		setRefreshRate(String.valueOf(ms));
	}
	
	public void setRefreshRate(String ms) {
		// Stored as the SYSMON_REFRESH_RATE_MS property with setOnApply true; an int rate of 500
		// arrives here as the string "500".
		setProperty("SYSMON_REFRESH_RATE_MS", ms, true);
	}
	
	/**
	 * Scans the sensors one by one, comparing names. A null or empty name, a missing sensor vector
	 * or no match all return null.
	 */
	public HardwareSysMonSensor getSensor(String sensorName) {
		if (Strings.isEmpty(sensorName))
			return null;
		
		HardwareSysMonSensorVector sensVec = getSysMonSensorVector();
		if (sensVec != null) {
			for (HardwareSysMonSensorIter iter = sensVec.createIter(); iter.hasNext();) {
				HardwareSysMonSensor sensor = iter.next();
				if (sensor.getName().equals(sensorName)) {
					// if it's a temperature sensor, return it as
					// a temperature sensor object
					if (sensor.isTemperature()) {
						// Rewrapping the same native pointer gives the caller the
						// temperature-specific scale and conversion methods.
						sensor = new HardwareSysMonTemperature(sensor.getCPtr());
					}
					// The sensor's value getters read through its monitor, so this link must be
					// set before the sensor is handed out.
					sensor.setSysMon(this);
					return sensor;
				}
			}
		}
		
		return null;
	}
	
	public int getSensorCount() {
		HardwareSysMonSensorVector sensVec = getSysMonSensorVector();
		// A missing native vector counts as zero sensors.
		return (sensVec != null) ? sensVec.size() : 0;
	}
	
	/**
	 * Returns the first temperature sensor in vector order, already linked to this monitor through
	 * the two-argument constructor, or null if there is none.
	 */
	public HardwareSysMonTemperature getTemperatureSensor() {
		HardwareSysMonSensorVector sensVec = getSysMonSensorVector();
		if (sensVec != null) {
			for (HardwareSysMonSensorIter iter = sensVec.createIter(); iter.hasNext();) {
				HardwareSysMonSensor sensor = iter.next();
				if (sensor.isTemperature()) {
					return new HardwareSysMonTemperature(sensor.getCPtr(), this);
				}
			}
		}
		
		return null;
	}
	
	/** 
	 * Checks whether the passed property name is a system monitor register 
	 */
	public boolean isSysMonRegister(String propertyName) {
		// A non-zero native pointer means the name matches one of the monitor's registers.
		long cPtr = lthwdatai.HWSysMon_getSysMonRegister(m_cPtr, propertyName);
		return (cPtr != 0);
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	public HardwareSysMonSensorVector getSysMonSensorVector() {
		long ptr = lthwdatai.HWSysMon_getSysMonSensors(m_cPtr);
		return (ptr != 0) ? new HardwareSysMonSensorVector(ptr) : null;
	}
	
	public Collection<HardwareSysMonSensor> getSensors() {
		// Always returns a list, which is empty when there is no native sensor vector. Each call
		// builds new wrapper objects.
		ArrayList<HardwareSysMonSensor> sensVec = new ArrayList<HardwareSysMonSensor>();

		HardwareSysMonSensorVector sysMonSensVec = getSysMonSensorVector();

		if (sysMonSensVec != null) {
			for (HardwareSysMonSensorIter iter = sysMonSensVec.createIter(); iter.hasNext();) {
				HardwareSysMonSensor sensor = iter.next();
				if (sensor.isTemperature()) {
					sensor = new HardwareSysMonTemperature(sensor.getCPtr());
				}
				sensor.setSysMon(this);

				sensVec.add(sensor);
			}
		}

		return sensVec;
	}
	
	public boolean isSensorControlledByEnableAllAuxiliaryChannels(HardwareSysMonSensor sensor) {
		if (sensor != null) {
			return lthwdatai.HWSysMon_isSensorControlledByEnableAllAuxiliaryChannels(m_cPtr, sensor.getCPtr());
		}
		
		return false;
	}
	
	public boolean isAllAuxChannelsEnabled() {
		CommandsProcessor cmdProcessor = CommandsProcessor.sharedInstance();
		// Reads the property through the Tcl command interpreter, using this monitor's handle,
		// without echoing the command.
		int err = cmdProcessor.execDontEchoTclCommand("get_property ENABLE_ALL_AUXILIARY_CHANNELS [ get_hw_sysmons " + getHandle() + "]");
		String res = "";
		if (err == 0) {
			res = cmdProcessor.getResult();
		}
		
		// A failed command leaves res empty, so an error, or any result other than exactly "1",
		// returns false.
		return res.equals("1");
	}
	
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		lthwdatai.getTclAnyForHWSysMon(getCPtr(), any.getCPtr());
		return any;
	}

}
