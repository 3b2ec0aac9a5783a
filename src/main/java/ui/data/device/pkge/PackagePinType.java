/*
 * Maps native package pin type ids to Java enum constants. Each constant takes its id from a
 * getter in pkg when the enum class is initialized. Lookup by id scans the constants in
 * declaration order. The display name is fetched from the native side on every call rather than
 * stored.
 */
package ui.data.device.pkge;

import ui.data.device.pkg;

public enum PackagePinType {
	  GND(pkg.get_PackageTypes_PPT_GND()),
	  VCCO(pkg.get_PackageTypes_PPT_VCCO()),
	  VCCINT(pkg.get_PackageTypes_PPT_VCCINT()),
	  VCCAUX(pkg.get_PackageTypes_PPT_VCCAUX()),
	  VCCBRAM(pkg.get_PackageTypes_PPT_VCCBRAM()),
	  VCC_HBM(pkg.get_PackageTypes_PPT_VCC_HBM()),
	  CONFIG(pkg.get_PackageTypes_PPT_CONFIG()),
	  JTAG(pkg.get_PackageTypes_PPT_JTAG()),
	  POWER_MANAGEMENT(pkg.get_PackageTypes_PPT_POWER_MANAGEMENT()),
	  VBATT(pkg.get_PackageTypes_PPT_VBATT()),
	  TEMP_SENSOR(pkg.get_PackageTypes_PPT_TEMP_SENSOR()),
	  USER_IO(pkg.get_PackageTypes_PPT_USER_IO()),
	  USER_INPUT(pkg.get_PackageTypes_PPT_USER_INPUT()),
	  SYS_MON(pkg.get_PackageTypes_PPT_SYS_MON()),
	  XADC(pkg.get_PackageTypes_PPT_XADC()),
	  ADC(pkg.get_PackageTypes_PPT_ADC()),
	  DAC(pkg.get_PackageTypes_PPT_DAC()),
	  VOLTAGE_SENSE(pkg.get_PackageTypes_PPT_VOLTAGE_SENSE()),
	  GCLK(pkg.get_PackageTypes_PPT_GCLK()),
	  GIGABIT_IO(pkg.get_PackageTypes_PPT_GIGABIT_IO()),
	  GIGABIT_VCC(pkg.get_PackageTypes_PPT_GIGABIT_VCC()),
	  CLOCK(pkg.get_PackageTypes_PPT_CLOCK()),
	  BYTE_CLOCK(pkg.get_PackageTypes_PPT_BYTE_CLOCK()),
	  MRCC(pkg.get_PackageTypes_PPT_MRCC()),
	  SRCC(pkg.get_PackageTypes_PPT_SRCC()),
	  VOLTAGE(pkg.get_PackageTypes_PPT_VOLTAGE()),
	  MCB(pkg.get_PackageTypes_PPT_MCB()),
	  PCI(pkg.get_PackageTypes_PPT_PCI()),
	  RESERVED(pkg.get_PackageTypes_PPT_RESERVED()),
	  PSS_IO(pkg.get_PackageTypes_PPT_PSS_IO()),
	  PSS_VCCINT(pkg.get_PackageTypes_PPT_PSS_VCCINT()),
	  PSS_VCCAUX(pkg.get_PackageTypes_PPT_PSS_VCCAUX()),
	  PSS_VCCPLL(pkg.get_PackageTypes_PPT_PSS_VCCPLL()),
	  PSS_CLOCK(pkg.get_PackageTypes_PPT_PSS_CLOCK()),
	  CC_IO(pkg.get_PackageTypes_PPT_CC_IO()),
	  NOT_CONNECTED(pkg.get_PackageTypes_PPT_NOT_CONNECTED()),
	  UNKNOWN(pkg.get_PackageTypes_PPT_UNKNOWN());
	
	private int m_id = 0;
	
	private PackagePinType(int id) {
		m_id = id;
	}
	
	/**
	 * Linear scan over all constants in declaration order. The first constant whose id matches
	 * wins, so if two getters return the same id the later constant is never returned. An id with
	 * no match yields UNKNOWN, never null.
	 */
	public static PackagePinType getPackagePinType(int id) {
		for (PackagePinType infoType : PackagePinType.values()) {
			if (infoType.m_id == id)
				return infoType;
		}
		return PackagePinType.UNKNOWN;
	}
	
	public int getId() {
		return m_id;
	}
	
	/**
	 * The name comes from the native lookup for m_id on each call, not from the constant's Java
	 * name.
	 */
	public String getName() {
		return pkg.PackageTypes_getPinTypeAsStr(m_id);
	}
}
