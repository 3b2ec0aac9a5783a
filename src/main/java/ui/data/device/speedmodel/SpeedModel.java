package ui.data.device.speedmodel;

import ui.data.common.ThinWrapper;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.speedmodeli;

public class SpeedModel extends ThinWrapper {

	/**
	 * Returns name of SpeedModel.
	 * 
	 * @return name a SpeedModel name
	 */
	public String getName() {
		return speedmodeli.SpeedModel_getName(m_cPtr);
	}

	/**
	 * Returns index of SpeedModel
	 * 
	 * @return int value index of a SpeedModel
	 */
	public int getIndex() {
		return (int) speedmodeli.SpeedModel_getIndex(m_cPtr);
	}

	/**
	 * Returns type of the SpeedModel
	 * 
	 * @return string value type of a SpeedModel
	 */
	public String getType() {
		return speedmodeli.SpeedModel_getType(m_cPtr);
	}

	/**
	 * Gets the minimum flight time (in ps) for this package pin, converted from
	 * the native value in fs.
	 * 
	 * @param pkg
	 *            the current package
	 * @param pin
	 *            the pin for this package.
	 * @return min flight time (in ps)
	 */
	public static float getMinFlightTimePS(DevicePackage pkg, PackagePin pin) {
		// The native call returns femtoseconds; dividing by 1000.0 yields picoseconds, so 12500 fs
		// becomes 12.5 ps. The division is done in double before narrowing to float.
		return (float) (speedmodeli.HDSPPkgTimingUtils_getMinFlightTimeFS(pkg.getCPtr(), pin.getCPtr()) / 1000.0);
	}

	/**
	 * Gets the maximum flight time (in ps) for this package pin, converted from
	 * the native value in fs.
	 * 
	 * @param pkg
	 *            the current package.
	 * @param pin
	 *            the PackagePin for this package
	 * @return max flight time (in ps)
	 */
	public static float getMaxFlightTimePS(DevicePackage pkg, PackagePin pin) {
		// Same femtosecond to picosecond conversion as the minimum: 40000 fs returns 40.0 ps.
		return (float) (speedmodeli.HDSPPkgTimingUtils_getMaxFlightTimeFS(pkg.getCPtr(), pin.getCPtr()) / 1000.0);
	}
}
