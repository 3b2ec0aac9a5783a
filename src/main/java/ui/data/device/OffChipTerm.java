/*
 * Wraps a pkg off-chip termination object and exposes its name, image name and a null check.
 * Equality is decided by pkg, while the hash is built from the two strings.
 */
package ui.data.device;

import ui.data.common.ThinWrapper;

public class OffChipTerm extends ThinWrapper {
	public OffChipTerm(long cPtr) {
		super(cPtr);
	}

	public boolean isNull() {
		return pkg.OffChipTerm_isNull(m_cPtr);
	}

	public String getName() {
		return pkg.OffChipTerm_getName(m_cPtr);
	}

	public String getImageName() {
		return pkg.OffChipTerm_getImageName(m_cPtr);
	}

	public boolean equals(Object other) {
		if (!(other instanceof OffChipTerm))
			return false;
		OffChipTerm that = (OffChipTerm) other;
		return pkg.OffChipTerm_equals(m_cPtr, that.getCPtr());
	}

	/**
	 * Combines the two strings with the 17/37 scheme and uses 0 for a null string; with both
	 * strings null the result is 37*(37*17)=23273.
	 */
	public int hashCode() {
		int result = 17;
		String name = getName();
		String imageName = getImageName();
		result = 37 * result + (name == null ? 0 : name.hashCode());
		result = 37 * result + (imageName == null ? 0 : imageName.hashCode());
		return result;
	}

	/**
	 * Returns the pkg name directly, so it may be null whenever getName is null.
	 */
	public String toString() {
		return getName();
	}
}
