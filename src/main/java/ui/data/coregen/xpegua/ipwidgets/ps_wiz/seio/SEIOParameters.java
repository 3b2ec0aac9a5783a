/*
 * Maps getter names to fixed parameter-key strings: each getter takes no arguments and returns one
 * constant key, and invokeFunction lets a caller pick a getter by name at run time through
 * reflection. Most keys are the upper-case, underscore form of the getter name without its get
 * prefix, with the exceptions noted at the PCIE0 lane and PLL getters. The keys cover four SPI
 * blocks, three UART blocks, one PCIE0 block and a PLL group. The class holds no fields, so calls
 * may come in any order and any number of times. A failed lookup is logged and answered with null,
 * so callers must check the result.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ui.utils.HSystem;

public class SEIOParameters {
	//invoke the seio function to get the value
	public String invokeFunction(String functionName) {
		// getDeclaredMethod with no parameter types matches only zero-argument methods declared in
		// this class. Every getter below resolves, while invokeFunction itself (it takes a String)
		// and methods inherited from Object do not. A null name makes the lookup throw
		// NullPointerException, which is not caught here.
		try {
			Method method = SEIOParameters.class.getDeclaredMethod(functionName);
			if (method == null) {
				return null;
			}
			// Every zero-argument method declared here returns String, so the cast holds; for
			// example invokeFunction("getSeioUart1BaudRate") returns "SEIO_UART1_BAUD_RATE".
			return (String) method.invoke(this);
		} catch (NoSuchMethodException e) {
			HSystem.log("Method not found: " + functionName);
		} catch (IllegalAccessException e) {
			HSystem.log("Method not accessible: " + functionName);
		} catch (InvocationTargetException e) {
			HSystem.log("Method invocation failed: " + functionName);
		}
		// Reached only after one of the three handled exceptions has been logged with the
		// requested name. For example, "getSeioUart9BaudRate" logs "Method not found:
		// getSeioUart9BaudRate" and yields null.
		return null;
	}
	/**
	 * field: SEIO
	 * name: SPI0
	 */
	public String getSeioSpi0Enable() {
		return "SEIO_SPI0_ENABLE";
	}

	/**
	 * SPI1 to SPI3 follow the same pattern as SPI0, each getter returning its own block's enable
	 * key.
	 */
	public String getSeioSpi1Enable() {
		return "SEIO_SPI1_ENABLE";
	}

	public String getSeioSpi2Enable() {
		return "SEIO_SPI2_ENABLE";
	}

	public String getSeioSpi3Enable() {
		return "SEIO_SPI3_ENABLE";
	}

	/**
	 * One UART enable key per block, 0 to 2.
	 */
	public String getSeioUart0Enable() {
		return "SEIO_UART0_ENABLE";
	}

	public String getSeioUart1Enable() {
		return "SEIO_UART1_ENABLE";
	}

	public String getSeioUart2Enable() {
		return "SEIO_UART2_ENABLE";
	}

	/**
	 * PCIE0 is the only PCIe block with keys here.
	 */
	public String getSeioPcie0Enable() {
		return "SEIO_PCIE0_ENABLE";
	}

	/**
	 * Each SPI block has the same five keys after its enable: SS enable, reference clock frequency
	 * in MHz, IO type, location and SS location.
	 */
	public String getSeioSpi0SsEnable() {
		return "SEIO_SPI0_SS_ENABLE";
	}

	public String getSeioSpi0RefClkFreqmhz() {
		return "SEIO_SPI0_REF_CLK_FREQMHZ";
	}

	public String getSeioSpi0IoType() {
		return "SEIO_SPI0_IO_TYPE";
	}

	public String getSeioSpi0Location() {
		return "SEIO_SPI0_LOCATION";
	}

	public String getSeioSpi0SsLocation() {
		return "SEIO_SPI0_SS_LOCATION";
	}

	public String getSeioSpi1SsEnable() {
		return "SEIO_SPI1_SS_ENABLE";
	}

	public String getSeioSpi1RefClkFreqmhz() {
		return "SEIO_SPI1_REF_CLK_FREQMHZ";
	}

	public String getSeioSpi1IoType() {
		return "SEIO_SPI1_IO_TYPE";
	}

	public String getSeioSpi1Location() {
		return "SEIO_SPI1_LOCATION";
	}

	public String getSeioSpi1SsLocation() {
		return "SEIO_SPI1_SS_LOCATION";
	}

	public String getSeioSpi2SsEnable() {
		return "SEIO_SPI2_SS_ENABLE";
	}

	public String getSeioSpi2RefClkFreqmhz() {
		return "SEIO_SPI2_REF_CLK_FREQMHZ";
	}

	public String getSeioSpi2IoType() {
		return "SEIO_SPI2_IO_TYPE";
	}

	public String getSeioSpi2Location() {
		return "SEIO_SPI2_LOCATION";
	}

	public String getSeioSpi2SsLocation() {
		return "SEIO_SPI2_SS_LOCATION";
	}

	public String getSeioSpi3SsEnable() {
		return "SEIO_SPI3_SS_ENABLE";
	}

	public String getSeioSpi3RefClkFreqmhz() {
		return "SEIO_SPI3_REF_CLK_FREQMHZ";
	}

	public String getSeioSpi3IoType() {
		return "SEIO_SPI3_IO_TYPE";
	}

	public String getSeioSpi3Location() {
		return "SEIO_SPI3_LOCATION";
	}

	public String getSeioSpi3SsLocation() {
		return "SEIO_SPI3_SS_LOCATION";
	}

	/**
	 * Each UART block has seven keys: baud rate, RTS/CTS enable, reference clock, IO type,
	 * location, and the RTS/CTS IO type and location.
	 */
	public String getSeioUart0BaudRate() {
		return "SEIO_UART0_BAUD_RATE";
	}

	public String getSeioUart0RtsCtsEnable() {
		return "SEIO_UART0_RTS_CTS_ENABLE";
	}

	public String getSeioUart0RefClkFreqmhz() {
		return "SEIO_UART0_REF_CLK_FREQMHZ";
	}

	public String getSeioUart0IoType() {
		return "SEIO_UART0_IO_TYPE";
	}

	public String getSeioUart0Location() {
		return "SEIO_UART0_LOCATION";
	}

	public String getSeioUart0RtsCtsIoType() {
		return "SEIO_UART0_RTS_CTS_IO_TYPE";
	}

	public String getSeioUart0RtsCtsLocation() {
		return "SEIO_UART0_RTS_CTS_LOCATION";
	}

	public String getSeioUart1BaudRate() {
		return "SEIO_UART1_BAUD_RATE";
	}

	public String getSeioUart1RtsCtsEnable() {
		return "SEIO_UART1_RTS_CTS_ENABLE";
	}

	public String getSeioUart1RefClkFreqmhz() {
		return "SEIO_UART1_REF_CLK_FREQMHZ";
	}

	public String getSeioUart1IoType() {
		return "SEIO_UART1_IO_TYPE";
	}

	public String getSeioUart1Location() {
		return "SEIO_UART1_LOCATION";
	}

	public String getSeioUart1RtsCtsIoType() {
		return "SEIO_UART1_RTS_CTS_IO_TYPE";
	}

	public String getSeioUart1RtsCtsLocation() {
		return "SEIO_UART1_RTS_CTS_LOCATION";
	}

	public String getSeioUart2BaudRate() {
		return "SEIO_UART2_BAUD_RATE";
	}

	public String getSeioUart2RtsCtsEnable() {
		return "SEIO_UART2_RTS_CTS_ENABLE";
	}

	public String getSeioUart2RefClkFreqmhz() {
		return "SEIO_UART2_REF_CLK_FREQMHZ";
	}

	public String getSeioUart2IoType() {
		return "SEIO_UART2_IO_TYPE";
	}

	public String getSeioUart2Location() {
		return "SEIO_UART2_LOCATION";
	}

	public String getSeioUart2RtsCtsIoType() {
		return "SEIO_UART2_RTS_CTS_IO_TYPE";
	}

	public String getSeioUart2RtsCtsLocation() {
		return "SEIO_UART2_RTS_CTS_LOCATION";
	}

	/**
	 * Name and key differ here: a caller passes "getSeioPcie0LaneSpeed" and receives
	 * "SEIO_PCIE0_LINK_SPEED", with LINK in place of Lane.
	 */
	public String getSeioPcie0LaneSpeed() {
		return "SEIO_PCIE0_LINK_SPEED";
	}

	/**
	 * Same Lane-to-LINK difference as the speed getter: the key returned is SEIO_PCIE0_LINK_WIDTH.
	 */
	public String getSeioPcie0LaneWidth() {
		return "SEIO_PCIE0_LINK_WIDTH";
	}

	public String getSeioPcie0PortType() {
		return "SEIO_PCIE0_PORT_TYPE";
	}

	public String getSeioPcie0Perst() {
		return "SEIO_PCIE0_PERST";
	}

	public String getSeioPcie0Mode() {
		return "SEIO_PCIE0_MODE";
	}

	public String getSeioPcie0RefClkFreqmhz() {
		return "SEIO_PCIE0_REF_CLK_FREQMHZ";
	}

	/**
	 * One key per power state, D0, D1, D2, D3 cold and D3 hot, each under the PM_CAP_PME part.
	 */
	public String getSeioPcie0PmCapPmeD0() {
		return "SEIO_PCIE0_PM_CAP_PME_D0";
	}

	public String getSeioPcie0PmCapPmeD1() {
		return "SEIO_PCIE0_PM_CAP_PME_D1";
	}

	public String getSeioPcie0PmCapPmeD2() {
		return "SEIO_PCIE0_PM_CAP_PME_D2";
	}

	public String getSeioPcie0PmCapPmeD3Cold() {
		return "SEIO_PCIE0_PM_CAP_PME_D3_COLD";
	}

	public String getSeioPcie0PmCapPmeD3Hot() {
		return "SEIO_PCIE0_PM_CAP_PME_D3_HOT";
	}

	public String getSeioPcie0EcamRegionSelection() {
		return "SEIO_PCIE0_ECAM_REGION_SELECTION";
	}


	/**
	 * Capability enable keys, one per capability name, all ending in CAP_EN.
	 */
	public String getSeioPcie0DsnCapEn() {
		return "SEIO_PCIE0_DSN_CAP_EN";
	}

	public String getSeioPcie0AcsCapEn() {
		return "SEIO_PCIE0_ACS_CAP_EN";
	}

	public String getSeioPcie0FrsCapEn() {
		return "SEIO_PCIE0_FRS_CAP_EN";
	}

	public String getSeioPcie0DrsCapEn() {
		return "SEIO_PCIE0_DRS_CAP_EN";
	}

	public String getSeioPcie0AerCapEn() {
		return "SEIO_PCIE0_AER_CAP_EN";
	}


	/**
	 * PF0 identity and class-code keys; the device/vendor key further down has no PF0 part in its
	 * name, unlike its neighbours.
	 */
	public String getSeioPcie0Pf0DevId() {
		return "SEIO_PCIE0_PF0_DEV_ID";
	}

	public String getSeioPcie0Pf0RevId() {
		return "SEIO_PCIE0_PF0_REV_ID";
	}

	public String getSeioPcie0Pf0SubsysId() {
		return "SEIO_PCIE0_PF0_SUBSYS_ID";
	}

	public String getSeioPcie0Pf0SubsysVenId() {
		return "SEIO_PCIE0_PF0_SUBSYS_VEN_ID";
	}

	public String getSeioPcie0DevVenId() {
		return "SEIO_PCIE0_DEV_VEN_ID";
	}

	public String getSeioPcie0Pf0ClassCode() {
		return "SEIO_PCIE0_PF0_CLASS_CODE";
	}

	public String getSeioPcie0Pf0InterfaceValue() {
		return "SEIO_PCIE0_PF0_INTERFACE_VALUE";
	}

	public String getSeioPcie0Pf0SubClassIntfMenu() {
		return "SEIO_PCIE0_PF0_SUB_CLASS_INTF_MENU";
	}

	public String getSeioPcie0Pf0SubClassValue() {
		return "SEIO_PCIE0_PF0_SUB_CLASS_VALUE";
	}

	public String getSeioPcie0Pf0BaseClassMenu() {
		return "SEIO_PCIE0_PF0_BASE_CLASS_MENU";
	}

	public String getSeioPcie0Pf0BaseClassValue() {
		return "SEIO_PCIE0_PF0_BASE_CLASS_VALUE";
	}

	public String getSeioPcie0Pf0UseClassCodeLookupAssistant() {
		return "SEIO_PCIE0_PF0_USE_CLASS_CODE_LOOKUP_ASSISTANT";
	}

	/**
	 * BAR0 has seven keys: enable, prefetchable, size, value, 64-bit, type and scale.
	 */
	public String getSeioPcie0Pf0Bar0En() {
		return "SEIO_PCIE0_PF0_BAR0_EN";
	}

	public String getSeioPcie0Pf0Bar0Prefetchable() {
		return "SEIO_PCIE0_PF0_BAR0_PREFETCHABLE";
	}

	public String getSeioPcie0Pf0Bar0Size() {
		return "SEIO_PCIE0_PF0_BAR0_SIZE";
	}

	public String getSeioPcie0Pf0Bar0Value() {
		return "SEIO_PCIE0_PF0_BAR0_VALUE";
	}

	public String getSeioPcie0Pf0Bar064bit() {
		return "SEIO_PCIE0_PF0_BAR0_64BIT";
	}

	public String getSeioPcie0Pf0Bar0Type() {
		return "SEIO_PCIE0_PF0_BAR0_TYPE";
	}

	public String getSeioPcie0Pf0Bar0Scale() {
		return "SEIO_PCIE0_PF0_BAR0_SCALE";
	}

	/**
	 * BAR1 has five keys; there is no prefetchable or 64-bit getter for it, so invokeFunction with
	 * such a name logs and returns null.
	 */
	public String getSeioPcie0Pf0Bar1En() {
		return "SEIO_PCIE0_PF0_BAR1_EN";
	}

	public String getSeioPcie0Pf0Bar1Size() {
		return "SEIO_PCIE0_PF0_BAR1_SIZE";
	}

	public String getSeioPcie0Pf0Bar1Value() {
		return "SEIO_PCIE0_PF0_BAR1_VALUE";
	}

	public String getSeioPcie0Pf0Bar1Type() {
		return "SEIO_PCIE0_PF0_BAR1_TYPE";
	}

	public String getSeioPcie0Pf0Bar1Scale() {
		return "SEIO_PCIE0_PF0_BAR1_SCALE";
	}

	/**
	 * Expansion ROM keys use BAR_VALUE where BAR0 and BAR1 use VALUE.
	 */
	public String getSeioPcie0Pf0ExpansionRomEn() {
		return "SEIO_PCIE0_PF0_EXPANSION_ROM_EN";
	}

	public String getSeioPcie0Pf0ExpansionRomSize() {
		return "SEIO_PCIE0_PF0_EXPANSION_ROM_SIZE";
	}

	public String getSeioPcie0Pf0ExpansionRomScale() {
		return "SEIO_PCIE0_PF0_EXPANSION_ROM_SCALE";
	}

	public String getSeioPcie0Pf0ExpansionRomBarValue() {
		return "SEIO_PCIE0_PF0_EXPANSION_ROM_BAR_VALUE";
	}

	/**
	 * TYPE1 memory base/limit keys, one plain and one prefetchable.
	 */
	public String getSeioPcie0Type1MembaseMemlimit() {
		return "SEIO_PCIE0_TYPE1_MEMBASE_MEMLIMIT";
	}

	public String getSeioPcie0Type1PrefetchableMembaseMemlimit() {
		return "SEIO_PCIE0_TYPE1_PREFETCHABLE_MEMBASE_MEMLIMIT";
	}

	/**
	 * The PLL getters say Pll but their keys say SPLL, and both divider keys carry an extra CTRL
	 * part: getSeioPllFbDiv returns "SEIO_SPLL_CTRL_FBDIV".
	 */
	public String getSeioPllFbDiv() {
		return "SEIO_SPLL_CTRL_FBDIV";
	}

	public String getSeioPllClkOutDiv() {
		return "SEIO_SPLL_CTRL_CLKOUTDIV";
	}

	/**
	 * Output frequency key; the getter says OutFreq while the key reads SPLL_OUT_CLK_FREQMHZ.
	 */
	public String getSeioPllOutFreq() {
		return "SEIO_SPLL_OUT_CLK_FREQMHZ";
	}

}
