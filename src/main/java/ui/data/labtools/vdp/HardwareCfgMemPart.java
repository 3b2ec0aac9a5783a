package ui.data.labtools.vdp;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.labtools.lthwdatai;
import ui.utils.Strings;

/**
 * Represents a flash-able part for hw_cfgmem objects.
 */
public class HardwareCfgMemPart extends ThinWrapper implements Selectable,
		TclObject {

	/** Used to calculate the amount of parts in MB */
	public final static long MB = 1024 * 1024;

	/**
	 * Compared exactly with the MEM_TYPE parameter, so case must match.
	 */
	public static final String BPI_TYPE = "bpi";
	public static final String SPI_TYPE = "spi";
	public static final String QSPI_TYPE = "qspi";
	public static final String NOR_TYPE = "nor";
	public static final String NAND_TYPE = "nand";
	public static final String EMMC_TYPE = "emmc";
	public static final String OSPI_TYPE = "ospi";
	public static final String DUAL_PARALLEL = "x8-dual_parallel";
			
	public HardwareCfgMemPart(long cPtr) {
		super(cPtr);
	}

	/**
	 * Gets the name of this flash-able part.
	 * 
	 * @return the name of this flash-able part
	 */
	@Override
	public String getName() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "NAME");
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_CONFIG_MEMORY_PART;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	/**
	 * get the device string that this part represents.
	 * 
	 * @return the device
	 */
	public String getMemDevice() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_DEVICE");
	}

	/**
	 * get the generic device name that this part represents.
	 * 
	 * @return the device
	 */
	public String getMemDeviceAlias() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_DEVICE_ALIAS");
	}

	/**
	 * get the generic family  that this part belongs to.
	 * 
	 * @return the family
	 */
	public String getMemFamily() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_FAMILY");
	}

	/**
	 * Gets the memory type of this part
	 * 
	 * @return the memory type
	 */
	public String getMemType() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_TYPE");
	}

	/**
	 * Is this part a BPI type of memory?
	 * 
	 * @return is BPI part type
	 */
	public boolean isBpiType() {
		return BPI_TYPE.equals(this.getMemType());
	}

	/**
	 * Is this part a NAND type of memory?
	 * 
	 * @return is NAND part type
	 */
	public boolean isNandType() {
		return NAND_TYPE.equals(this.getMemType());
	}

	/**
	 * Is this part a NOR type of memory?
	 * 
	 * @return is NOR part type
	 */
	public boolean isNorType() {
		return NOR_TYPE.equals(this.getMemType());
	}

	/**
	 * Is this part a SPI type of memory?
	 * 
	 * @return is SPI part type
	 */
	public boolean isSpiType() {
		return SPI_TYPE.equals(this.getMemType());
	}

	/**
	 * Is this part a QSPI type of memory?
	 * 
	 * @return is QSPI part type
	 */
	public boolean isQspiType() {
		return QSPI_TYPE.equals(this.getMemType());
	}
	
	/**
	 * Is this part a eMMC type of memory?
	 * 
	 * @return is eMMC part type
	 **/
	public boolean iseMMCType() {
		return EMMC_TYPE.equals(this.getMemType());
	}
	
	/**
	 * Is this part a OSPI type of memory?
	 * 
	 * @return is OSPI part type
	 */
	public boolean isOspiType() {
		return OSPI_TYPE.equals(this.getMemType());
	}
	
	/**
	 * Convenience method. Does this part need an offset? Returns false if
	 * memtype is null or empty
	 * 
	 * @return if the offset param should be displayed
	 */
	public boolean needBinOffset() {
		// Only NAND, QSPI and OSPI parts take a binary offset.
		String memType = this.getMemType();
		if (Strings.isValid(memType)) {
			return (memType.equals(NAND_TYPE) || memType.equals(QSPI_TYPE) || memType.equals(OSPI_TYPE));
		}
		return false;
	}

	/**
	 * Is this part custom?
	 * 
	 * @return whether the part is custom
	 */
	public boolean isCustom() {
		return lthwdatai.CfgMemPart_isCustom(m_cPtr);
	}

	/**
	 * Reads DATA_WIDTH, not MEM_TYPE.
	 */
	public boolean isDualParallel() {
		return DUAL_PARALLEL.equals(this.getDataWidth());
	}
	
	/**
	 * Get the manufacturer of this flash part
	 * 
	 * @return the manufacturer of this flash part
	 */
	public String getMemManufacturer() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_MANUFACTURER");
	}

	/**
	 * returns the xml interface file that this part represents
	 * 
	 * @return the xml interface file
	 */
	public String getMemInterfaceFile() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_INTERFACE_FILE");
	}

	/**
	 * Gets the amount of flash, in MB, that this part stores
	 * 
	 * @return the number of MB that this part stores
	 */
	public String getMemSize() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_SIZE");
	}

	/**
	 * Gets the density of this flash part
	 * 
	 * @return the flash density of this part
	 */
	public String getMemDensity() {
		return lthwdatai.LTDParamObj_getParam(m_cPtr, "MEM_DENSITY");
	}

	/**
	 * Gets the number of bits that this part has by converting {@link #getMemSize()}
	 * @return the number of bits this part contains or -1 if an error occurred
	 */
	public long getMemBitSize() {
		// MEM_SIZE is taken as a count of megabits here, so "128" gives 128 * 1048576 = 134217728.
		// A missing or non-numeric size gives -1.
		long memBitSize = -1;
		try {
			memBitSize = Long.parseLong(this.getMemSize()) * MB;
		} catch (Exception e) {
			// do nothing
		}
		return memBitSize;
	}

	/**
	 * Gets the number of data bits that this part uses
	 * 
	 * @return the number of data bits that this part uses
	 */
	public String getDataWidth() {
		return (lthwdatai.LTDParamObj_getParam(m_cPtr, "DATA_WIDTH"));
	}

	/**
	 * Returns the compatible RS pins, if they exist
	 * 
	 * @return a StringVector with all the compatible RS pins, stored as Strings
	 */
	public StringVector getCompatibleRsPins() {
		// Null, not an empty vector, when the part lists no RS pins.
		long cPtr = lthwdatai.CfgMemPart_getCompatibleRsPins(m_cPtr);
		if (cPtr != 0) {
			return new StringVector(cPtr);
		}
		return null;
	}

	/**
	 * Gets the number of configuration files this cfgmempart stores
	 * @return the number of configuration files
	 */
	public int getNumConfigurationFile() {
		// Defaults to one file when NUM_CFG_FILES is missing or not an integer.
		int retVal = 1;
		try {
			retVal = Integer.parseInt(lthwdatai.LTDParamObj_getParam(m_cPtr, "NUM_CFG_FILES"));
		} catch (Exception e) {
			retVal = 1;
		}
		return retVal;
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * @see ui.data.common.TclObject#getTclAny()
	 */
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		lthwdatai.getTclAnyForCfgMemPart(getCPtr(), any.getCPtr());
		return any;
	}
}
