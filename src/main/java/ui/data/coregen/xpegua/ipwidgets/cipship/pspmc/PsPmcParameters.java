/*
 * Answers the parameter names of the PS/PMC configuration as the native pspmc binding gives them,
 * through one getter per parameter that passes the static native call's result back unchanged.
 * Callers that hold a getter's name as a string use invokeFunction. It finds the getter by
 * reflection on the runtime class, calls it, and turns any lookup or call failure into a log line
 * and a null result. The class holds no fields, so getters may be called in any order and as often
 * as needed; nothing is cached here, and each call goes to the native side again.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ui.data.pspmc.pspmc;
import ui.utils.HSystem;

/**
 * Names of the PS/PMC parameters, as the native PSPMC parameter table gives them. Each getter
 * answers the host's name of one parameter; invokeFunction calls a getter by its method name.
 */
public class PsPmcParameters {

	/**
	 * Calls the no-argument getter named functionName (declared here or in a subclass) and
	 * returns its answer, or null when there is no such getter or it fails.
	 */
	public String invokeFunction(String functionName) {
		// getMethod sees only public methods, including inherited ones and those a subclass adds,
		// and the empty parameter-type array limits the match to no-argument methods. For example,
		// "getQspiMode" finds its getter, while "invokeFunction" finds nothing because that method
		// takes a String. The match is exact and case-sensitive, so "getqspimode" fails.
		try {
			Method method = getClass().getMethod(functionName, new Class[] {});
			// The cast fits every getter declared here, since all of them return String. If a
			// getter itself answers null, the caller receives null exactly as in the failure
			// branches and cannot tell the two apart.
			return (String) method.invoke(this, new Object[] {});
		} catch (NoSuchMethodException e) {
			// Reached for a misspelt or absent getter name. The miss is only logged and never
			// rethrown, so callers must check the result for null.
			HSystem.log("Method not found: " + functionName);
			return null;
		} catch (IllegalAccessException e) {
			// Reached when the found method cannot be called from this class; the result is again
			// null after a log line.
			HSystem.log("Method not accessible: " + functionName);
			return null;
		} catch (InvocationTargetException e) {
			// Wraps any exception thrown inside the getter, including one from the native call.
			// Only the function name is logged, not the cause.
			HSystem.log("Method invocation failed: " + functionName);
			return null;
		}
	}

	/**
	 * Like every getter below, it is public and takes no arguments, which are the two conditions
	 * invokeFunction's lookup needs to find it by name.
	 */
	public String getDesignMode() {
		return pspmc.PSPMCParameters_getDesignMode();
	}

	/**
	 * The QSPI getters cover enable, mode, data mode, clock source, reference and actual clock,
	 * baud rate divider, and loopback clock enable and IO; each returns its native answer
	 * unchanged.
	 */
	public String getQspiEnable() {
		return pspmc.PSPMCParameters_getQspiEnable();
	}

	public String getQspiMode() {
		return pspmc.PSPMCParameters_getQspiMode();
	}

	public String getQspiDataMode() {
		return pspmc.PSPMCParameters_getQspiDataMode();
	}

	public String getQspiClkSrc() {
		return pspmc.PSPMCParameters_getQspiClkSrc();
	}

	/**
	 * The reference and actual clock are two separate native answers; this class derives neither
	 * from the other.
	 */
	public String getQspiRefClk() {
		return pspmc.PSPMCParameters_getQspiRefClk();
	}

	public String getQspiActClk() {
		return pspmc.PSPMCParameters_getQspiActClk();
	}

	/**
	 * Only the QSPI set has a baud rate divider and loopback getters, so asking invokeFunction for
	 * "getOspiBaudRateDiv" returns null.
	 */
	public String getQspiBaudRateDiv() {
		return pspmc.PSPMCParameters_getQspiBaudRateDiv();
	}

	public String getQspiLoopbackClkEnable() {
		return pspmc.PSPMCParameters_getQspiLoopbackClkEnable();
	}

	public String getQspiLoopbackClkIO() {
		return pspmc.PSPMCParameters_getQspiLoopbackClkIO();
	}

	/**
	 * The OSPI set repeats the QSPI names for enable, mode, clock source, reference clock and
	 * actual clock, with no data mode getter.
	 */
	public String getOspiEnable() {
		return pspmc.PSPMCParameters_getOspiEnable();
	}

	public String getOspiMode() {
		return pspmc.PSPMCParameters_getOspiMode();
	}

	public String getOspiClkSrc() {
		return pspmc.PSPMCParameters_getOspiClkSrc();
	}

	public String getOspiRefClk() {
		return pspmc.PSPMCParameters_getOspiRefClk();
	}

	public String getOspiActClk() {
		return pspmc.PSPMCParameters_getOspiActClk();
	}

	/**
	 * The SD0 settings use the spelling "Sd0", while the tap getters further down use "SD0".
	 * Because invokeFunction matches case exactly, "getSd0Clk50SdrItap" and "getSD0Enable" both
	 * return null.
	 */
	public String getSd0Enable() {
		return pspmc.PSPMCParameters_getSd0Enable();
	}

	public String getSd0SlotType() {
		return pspmc.PSPMCParameters_getSd0SlotType();
	}

	public String getSd0DataTransferWidth() {
		return pspmc.PSPMCParameters_getSd0DataTransferWidth();
	}

	/**
	 * The detect, bus power, write-protect and reset features each have an Enable getter here and
	 * a matching IO getter below, for example getSd0WpEnable and getSd0WpIO.
	 */
	public String getSd0DetectEnable() {
		return pspmc.PSPMCParameters_getSd0DetectEnable();
	}

	public String getSd0BusPowerEnable() {
		return pspmc.PSPMCParameters_getSd0BusPowerEnable();
	}

	public String getSd0WpEnable() {
		return pspmc.PSPMCParameters_getSd0WpEnable();
	}

	public String getSd0ResetEnable() {
		return pspmc.PSPMCParameters_getSd0ResetEnable();
	}

	/**
	 * The clock source, reference clock and actual clock come back as three separate strings;
	 * nothing here checks that they agree.
	 */
	public String getSd0ClkSrc() {
		return pspmc.PSPMCParameters_getSd0ClkSrc();
	}

	public String getSd0RefClk() {
		return pspmc.PSPMCParameters_getSd0RefClk();
	}

	public String getSd0ActClk() {
		return pspmc.PSPMCParameters_getSd0ActClk();
	}

	/**
	 * getSd0IO answers the name for the whole SD0 interface; the per-feature IO names follow it.
	 */
	public String getSd0IO() {
		return pspmc.PSPMCParameters_getSd0IO();
	}

	public String getSd0DetectIO() {
		return pspmc.PSPMCParameters_getSd0DetectIO();
	}

	public String getSd0BusPowerIO() {
		return pspmc.PSPMCParameters_getSd0BusPowerIO();
	}

	public String getSd0WpIO() {
		return pspmc.PSPMCParameters_getSd0WpIO();
	}

	public String getSd0ResetIO() {
		return pspmc.PSPMCParameters_getSd0ResetIO();
	}

	/**
	 * Itap getters exist only for Clk50 with Sdr and Ddr. Otap getters exist for Clk50 Sdr, Clk50
	 * Ddr, Clk100 Sdr and Clk200 Sdr, so a name such as "getSD0Clk100SdrItap" finds no method and
	 * returns null.
	 */
	public String getSD0Clk50SdrItap() {
		return pspmc.PSPMCParameters_getSD0Clk50SdrItap();
	}

	public String getSD0Clk50DdrItap() {
		return pspmc.PSPMCParameters_getSD0Clk50DdrItap();
	}

	public String getSD0Clk50SdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk50SdrOtap();
	}

	public String getSD0Clk50DdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk50DdrOtap();
	}

	public String getSD0Clk100SdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk100SdrOtap();
	}

	public String getSD0Clk200SdrOtap() {
		return pspmc.PSPMCParameters_getSD0Clk200SdrOtap();
	}

	/**
	 * The SD1 tap getters mirror the six SD0 tap getters name for name, so a caller can switch
	 * between them by changing only the index digit.
	 */
	public String getSD1Clk50SdrItap() {
		return pspmc.PSPMCParameters_getSD1Clk50SdrItap();
	}

	public String getSD1Clk50DdrItap() {
		return pspmc.PSPMCParameters_getSD1Clk50DdrItap();
	}

	public String getSD1Clk50SdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk50SdrOtap();
	}

	public String getSD1Clk50DdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk50DdrOtap();
	}

	public String getSD1Clk100SdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk100SdrOtap();
	}

	public String getSD1Clk200SdrOtap() {
		return pspmc.PSPMCParameters_getSD1Clk200SdrOtap();
	}

	/**
	 * The SD1 settings use the same fifteen suffixes as SD0, from Enable through ResetIO, so
	 * either set can be built by swapping the index in the method name.
	 */
	public String getSd1Enable() {
		return pspmc.PSPMCParameters_getSd1Enable();
	}

	public String getSd1SlotType() {
		return pspmc.PSPMCParameters_getSd1SlotType();
	}

	public String getSd1DataTransferWidth() {
		return pspmc.PSPMCParameters_getSd1DataTransferWidth();
	}

	public String getSd1DetectEnable() {
		return pspmc.PSPMCParameters_getSd1DetectEnable();
	}

	public String getSd1BusPowerEnable() {
		return pspmc.PSPMCParameters_getSd1BusPowerEnable();
	}

	public String getSd1WpEnable() {
		return pspmc.PSPMCParameters_getSd1WpEnable();
	}

	public String getSd1ResetEnable() {
		return pspmc.PSPMCParameters_getSd1ResetEnable();
	}

	public String getSd1ClkSrc() {
		return pspmc.PSPMCParameters_getSd1ClkSrc();
	}

	public String getSd1RefClk() {
		return pspmc.PSPMCParameters_getSd1RefClk();
	}

	public String getSd1ActClk() {
		return pspmc.PSPMCParameters_getSd1ActClk();
	}

	public String getSd1IO() {
		return pspmc.PSPMCParameters_getSd1IO();
	}

	public String getSd1DetectIO() {
		return pspmc.PSPMCParameters_getSd1DetectIO();
	}

	public String getSd1BusPowerIO() {
		return pspmc.PSPMCParameters_getSd1BusPowerIO();
	}

	public String getSd1WpIO() {
		return pspmc.PSPMCParameters_getSd1WpIO();
	}

	public String getSd1ResetIO() {
		return pspmc.PSPMCParameters_getSd1ResetIO();
	}

	/**
	 * SMAP and eMMC each have just an enable and an IO getter.
	 */
	public String getSmapEnable() {
		return pspmc.PSPMCParameters_getSmapEnable();
	}

	public String getSmapIO() {
		return pspmc.PSPMCParameters_getSmapIO();
	}

	public String getEMMCEnable() {
		return pspmc.PSPMCParameters_getEMMCEnable();
	}

	public String getEMMCIO() {
		return pspmc.PSPMCParameters_getEMMCIO();
	}

	/**
	 * The PMC I2C set spells its actual clock "ActClkFreq" where the other peripherals use
	 * "ActualClkFreq"; the alias near the end of the class lets either spelling resolve through
	 * invokeFunction.
	 */
	public String getI2cPmcEnable() {
		return pspmc.PSPMCParameters_getI2cPmcEnable();
	}

	public String getI2cPmcIO() {
		return pspmc.PSPMCParameters_getI2cPmcIO();
	}

	public String getI2cPmcClkSrc() {
		return pspmc.PSPMCParameters_getI2cPmcClkSrc();
	}

	public String getI2cPmcClkFreq() {
		return pspmc.PSPMCParameters_getI2cPmcClkFreq();
	}

	public String getI2cPmcActClkFreq() {
		return pspmc.PSPMCParameters_getI2cPmcActClkFreq();
	}

	/**
	 * The PMC GPIO EMIO enable and width come from separate native calls; the PS GPIO EMIO pair
	 * further down follows the same form.
	 */
	public String getPmcGpioEmioEnable() {
		return pspmc.PSPMCParameters_getPmcGpioEmioEnable();
	}

	public String getPmcGpioEmioWidth() {
		return pspmc.PSPMCParameters_getPmcGpioEmioWidth();
	}

	/**
	 * The watchdog set has enable, IO and period getters, with no clock getters, unlike the WWDT
	 * sets below.
	 */
	public String getWdtEnable() {
		return pspmc.PSPMCParameters_getWdtEnable();
	}

	public String getWdtIO() {
		return pspmc.PSPMCParameters_getWdtIO();
	}

	public String getWdtPeriod() {
		return pspmc.PSPMCParameters_getWdtPeriod();
	}

	/**
	 * The CAN0 getters (enable, clock source, requested and actual clock, IO) have the same five
	 * suffixes as CAN1, so the index digit is the only difference in their method names.
	 */
	public String getCan0Enable() {
		return pspmc.PSPMCParameters_getCan0Enable();
	}

	public String getCan0ClkSrc() {
		return pspmc.PSPMCParameters_getCan0ClkSrc();
	}

	public String getCan0ClkFreq() {
		return pspmc.PSPMCParameters_getCan0ClkFreq();
	}

	/**
	 * The actual clock frequency is a separate native answer and is not computed here from the
	 * requested frequency.
	 */
	public String getCan0ActualClkFreq() {
		return pspmc.PSPMCParameters_getCan0ActualClkFreq();
	}

	public String getCan0IO() {
		return pspmc.PSPMCParameters_getCan0IO();
	}

	public String getCan1Enable() {
		return pspmc.PSPMCParameters_getCan1Enable();
	}

	public String getCan1ClkSrc() {
		return pspmc.PSPMCParameters_getCan1ClkSrc();
	}

	public String getCan1ClkFreq() {
		return pspmc.PSPMCParameters_getCan1ClkFreq();
	}

	public String getCan1ActualClkFreq() {
		return pspmc.PSPMCParameters_getCan1ActualClkFreq();
	}

	public String getCan1IO() {
		return pspmc.PSPMCParameters_getCan1IO();
	}

	/**
	 * Each Ethernet controller has seven getters: enable, MDIO enable, clock source, requested and
	 * actual clock, IO and MDIO. Its PTP and FIFO getters are further down, next to the AXI ports.
	 */
	public String getEnet0Enable() {
		return pspmc.PSPMCParameters_getEnet0Enable();
	}

	public String getEnet0MdioEnable() {
		return pspmc.PSPMCParameters_getEnet0MdioEnable();
	}

	public String getEnet0ClkSrc() {
		return pspmc.PSPMCParameters_getEnet0ClkSrc();
	}

	public String getEnet0ClkFreq() {
		return pspmc.PSPMCParameters_getEnet0ClkFreq();
	}

	public String getEnet0ActualClkFreq() {
		return pspmc.PSPMCParameters_getEnet0ActualClkFreq();
	}

	public String getEnet0IO() {
		return pspmc.PSPMCParameters_getEnet0IO();
	}

	public String getEnet0Mdio() {
		return pspmc.PSPMCParameters_getEnet0Mdio();
	}

	/**
	 * Enet1 mirrors Enet0 suffix for suffix.
	 */
	public String getEnet1Enable() {
		return pspmc.PSPMCParameters_getEnet1Enable();
	}

	public String getEnet1MdioEnable() {
		return pspmc.PSPMCParameters_getEnet1MdioEnable();
	}

	public String getEnet1ClkSrc() {
		return pspmc.PSPMCParameters_getEnet1ClkSrc();
	}

	public String getEnet1ClkFreq() {
		return pspmc.PSPMCParameters_getEnet1ClkFreq();
	}

	public String getEnet1ActualClkFreq() {
		return pspmc.PSPMCParameters_getEnet1ActualClkFreq();
	}

	public String getEnet1IO() {
		return pspmc.PSPMCParameters_getEnet1IO();
	}

	public String getEnet1Mdio() {
		return pspmc.PSPMCParameters_getEnet1Mdio();
	}

	/**
	 * The GEM TSU enable and IO are here; its clock pair getter is further down, with the Ethernet
	 * PTP getters.
	 */
	public String getGemTsuEnable() {
		return pspmc.PSPMCParameters_getGemTsuEnable();
	}

	public String getGemTsuIO() {
		return pspmc.PSPMCParameters_getGemTsuIO();
	}

	/**
	 * USB has only an enable and an IO getter.
	 */
	public String getUsbEnable() {
		return pspmc.PSPMCParameters_getUsbEnable();
	}

	public String getUsbIO() {
		return pspmc.PSPMCParameters_getUsbIO();
	}

	/**
	 * PCIe has two peripheral enables, one reset enable, and a reset IO for endpoint and root
	 * ports 1 and 2. Only the root resets have a Dir getter, so "getPcieEpReset1Dir" returns null
	 * through invokeFunction.
	 */
	public String getPsPcie1PeripheralEnable() {
		return pspmc.PSPMCParameters_getPsPcie1PeripheralEnable();
	}

	public String getPsPcie2PeripheralEnable() {
		return pspmc.PSPMCParameters_getPsPcie2PeripheralEnable();
	}

	public String getPcieResetEnable() {
		return pspmc.PSPMCParameters_getPcieResetEnable();
	}

	public String getPmcMioPlPcieEnable() {
		return pspmc.PSPMCParameters_getPmcMioPlPcieEnable();
	}

	public String getPcieEpReset1IO() {
		return pspmc.PSPMCParameters_getPcieEpReset1IO();
	}

	public String getPcieEpReset2IO() {
		return pspmc.PSPMCParameters_getPcieEpReset2IO();
	}

	public String getPcieRootReset1IO() {
		return pspmc.PSPMCParameters_getPcieRootReset1IO();
	}

	public String getPcieRootReset2IO() {
		return pspmc.PSPMCParameters_getPcieRootReset2IO();
	}

	public String getPcieRootReset1Dir() {
		return pspmc.PSPMCParameters_getPcieRootReset1Dir();
	}

	public String getPcieRootReset2Dir() {
		return pspmc.PSPMCParameters_getPcieRootReset2Dir();
	}

	/**
	 * Each UART has eight getters. The flow-control enable is spelled "RtsCts" and its IO getter
	 * "RtcCts", and invokeFunction matches only these exact spellings.
	 */
	public String getUart0Enable() {
		return pspmc.PSPMCParameters_getUart0Enable();
	}

	public String getUart0RtsCtsEnable() {
		return pspmc.PSPMCParameters_getUart0RtsCtsEnable();
	}

	public String getUart0ClkSrc() {
		return pspmc.PSPMCParameters_getUart0ClkSrc();
	}

	public String getUart0ClkFreq() {
		return pspmc.PSPMCParameters_getUart0ClkFreq();
	}

	public String getUart0ActualClkFreq() {
		return pspmc.PSPMCParameters_getUart0ActualClkFreq();
	}

	/**
	 * The baud rate is a separate native answer; nothing here derives it from the clock
	 * frequencies.
	 */
	public String getUart0BaudRate() {
		return pspmc.PSPMCParameters_getUart0BaudRate();
	}

	public String getUart0IO() {
		return pspmc.PSPMCParameters_getUart0IO();
	}

	public String getUart0RtcCtsIO() {
		return pspmc.PSPMCParameters_getUart0RtcCtsIO();
	}

	/**
	 * UART1 repeats the UART0 suffixes exactly, including the "RtcCts" spelling of its IO getter.
	 */
	public String getUart1Enable() {
		return pspmc.PSPMCParameters_getUart1Enable();
	}

	public String getUart1RtsCtsEnable() {
		return pspmc.PSPMCParameters_getUart1RtsCtsEnable();
	}

	public String getUart1ClkSrc() {
		return pspmc.PSPMCParameters_getUart1ClkSrc();
	}

	public String getUart1ClkFreq() {
		return pspmc.PSPMCParameters_getUart1ClkFreq();
	}

	public String getUart1ActualClkFreq() {
		return pspmc.PSPMCParameters_getUart1ActualClkFreq();
	}

	public String getUart1BaudRate() {
		return pspmc.PSPMCParameters_getUart1BaudRate();
	}

	public String getUart1IO() {
		return pspmc.PSPMCParameters_getUart1IO();
	}

	public String getUart1RtcCtsIO() {
		return pspmc.PSPMCParameters_getUart1RtcCtsIO();
	}

	/**
	 * Each SPI controller has eleven getters: enable, three slave-select enables (Ss0 to Ss2),
	 * clock source, requested and actual clock, the interface IO and one IO per slave select.
	 */
	public String getSpi0Enable() {
		return pspmc.PSPMCParameters_getSpi0Enable();
	}

	public String getSpi0Ss0Enable() {
		return pspmc.PSPMCParameters_getSpi0Ss0Enable();
	}

	public String getSpi0Ss1Enable() {
		return pspmc.PSPMCParameters_getSpi0Ss1Enable();
	}

	public String getSpi0Ss2Enable() {
		return pspmc.PSPMCParameters_getSpi0Ss2Enable();
	}

	public String getSpi0ClkSrc() {
		return pspmc.PSPMCParameters_getSpi0ClkSrc();
	}

	public String getSpi0ClkFreq() {
		return pspmc.PSPMCParameters_getSpi0ClkFreq();
	}

	public String getSpi0ActualClkFreq() {
		return pspmc.PSPMCParameters_getSpi0ActualClkFreq();
	}

	public String getSpi0IO() {
		return pspmc.PSPMCParameters_getSpi0IO();
	}

	/**
	 * The slave-select IO getters pair by index with the Ss0 to Ss2 enable getters above, so
	 * "getSpi0Ss"+i+"IO" is valid only for i from 0 to 2.
	 */
	public String getSpi0Ss0IO() {
		return pspmc.PSPMCParameters_getSpi0Ss0IO();
	}

	public String getSpi0Ss1IO() {
		return pspmc.PSPMCParameters_getSpi0Ss1IO();
	}

	public String getSpi0Ss2IO() {
		return pspmc.PSPMCParameters_getSpi0Ss2IO();
	}

	/**
	 * SPI1 repeats the eleven SPI0 suffixes.
	 */
	public String getSpi1Enable() {
		return pspmc.PSPMCParameters_getSpi1Enable();
	}

	public String getSpi1Ss0Enable() {
		return pspmc.PSPMCParameters_getSpi1Ss0Enable();
	}

	public String getSpi1Ss1Enable() {
		return pspmc.PSPMCParameters_getSpi1Ss1Enable();
	}

	public String getSpi1Ss2Enable() {
		return pspmc.PSPMCParameters_getSpi1Ss2Enable();
	}

	public String getSpi1ClkSrc() {
		return pspmc.PSPMCParameters_getSpi1ClkSrc();
	}

	public String getSpi1ClkFreq() {
		return pspmc.PSPMCParameters_getSpi1ClkFreq();
	}

	public String getSpi1ActualClkFreq() {
		return pspmc.PSPMCParameters_getSpi1ActualClkFreq();
	}

	public String getSpi1IO() {
		return pspmc.PSPMCParameters_getSpi1IO();
	}

	public String getSpi1Ss0IO() {
		return pspmc.PSPMCParameters_getSpi1Ss0IO();
	}

	public String getSpi1Ss1IO() {
		return pspmc.PSPMCParameters_getSpi1Ss1IO();
	}

	public String getSpi1Ss2IO() {
		return pspmc.PSPMCParameters_getSpi1Ss2IO();
	}

	/**
	 * The two PS I2C controllers each have five getters, spelled "ActualClkFreq" unlike the PMC
	 * I2C set.
	 */
	public String getI2c0Enable() {
		return pspmc.PSPMCParameters_getI2c0Enable();
	}

	public String getI2c0ClkSrc() {
		return pspmc.PSPMCParameters_getI2c0ClkSrc();
	}

	public String getI2c0ClkFreq() {
		return pspmc.PSPMCParameters_getI2c0ClkFreq();
	}

	public String getI2c0ActualClkFreq() {
		return pspmc.PSPMCParameters_getI2c0ActualClkFreq();
	}

	public String getI2c0IO() {
		return pspmc.PSPMCParameters_getI2c0IO();
	}

	public String getI2c1Enable() {
		return pspmc.PSPMCParameters_getI2c1Enable();
	}

	public String getI2c1ClkSrc() {
		return pspmc.PSPMCParameters_getI2c1ClkSrc();
	}

	public String getI2c1ClkFreq() {
		return pspmc.PSPMCParameters_getI2c1ClkFreq();
	}

	public String getI2c1ActualClkFreq() {
		return pspmc.PSPMCParameters_getI2c1ActualClkFreq();
	}

	public String getI2c1IO() {
		return pspmc.PSPMCParameters_getI2c1IO();
	}

	/**
	 * Each of the four TTCs has eight getters: enable, clock enable, waveout enable, clock source,
	 * requested and actual clock, clock IO and waveout IO. "getTtc"+i+"Enable" therefore resolves
	 * for i from 0 to 3 and returns null for 4.
	 */
	public String getTtc0Enable() {
		return pspmc.PSPMCParameters_getTtc0Enable();
	}

	public String getTtc0ClkEnable() {
		return pspmc.PSPMCParameters_getTtc0ClkEnable();
	}

	public String getTtc0WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc0WaveoutEnable();
	}

	public String getTtc0ClkSrc() {
		return pspmc.PSPMCParameters_getTtc0ClkSrc();
	}

	public String getTtc0ClkFreq() {
		return pspmc.PSPMCParameters_getTtc0ClkFreq();
	}

	public String getTtc0ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc0ActualClkFreq();
	}

	public String getTtc0ClockIO() {
		return pspmc.PSPMCParameters_getTtc0ClockIO();
	}

	public String getTtc0WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc0WaveoutIO();
	}

	/**
	 * TTC1 to TTC3 follow the TTC0 suffixes exactly.
	 */
	public String getTtc1Enable() {
		return pspmc.PSPMCParameters_getTtc1Enable();
	}

	public String getTtc1ClkEnable() {
		return pspmc.PSPMCParameters_getTtc1ClkEnable();
	}

	public String getTtc1WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc1WaveoutEnable();
	}

	public String getTtc1ClkSrc() {
		return pspmc.PSPMCParameters_getTtc1ClkSrc();
	}

	public String getTtc1ClkFreq() {
		return pspmc.PSPMCParameters_getTtc1ClkFreq();
	}

	public String getTtc1ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc1ActualClkFreq();
	}

	public String getTtc1ClockIO() {
		return pspmc.PSPMCParameters_getTtc1ClockIO();
	}

	public String getTtc1WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc1WaveoutIO();
	}

	public String getTtc2Enable() {
		return pspmc.PSPMCParameters_getTtc2Enable();
	}

	public String getTtc2ClkEnable() {
		return pspmc.PSPMCParameters_getTtc2ClkEnable();
	}

	public String getTtc2WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc2WaveoutEnable();
	}

	public String getTtc2ClkSrc() {
		return pspmc.PSPMCParameters_getTtc2ClkSrc();
	}

	public String getTtc2ClkFreq() {
		return pspmc.PSPMCParameters_getTtc2ClkFreq();
	}

	public String getTtc2ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc2ActualClkFreq();
	}

	public String getTtc2ClockIO() {
		return pspmc.PSPMCParameters_getTtc2ClockIO();
	}

	public String getTtc2WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc2WaveoutIO();
	}

	public String getTtc3Enable() {
		return pspmc.PSPMCParameters_getTtc3Enable();
	}

	public String getTtc3ClkEnable() {
		return pspmc.PSPMCParameters_getTtc3ClkEnable();
	}

	public String getTtc3WaveoutEnable() {
		return pspmc.PSPMCParameters_getTtc3WaveoutEnable();
	}

	public String getTtc3ClkSrc() {
		return pspmc.PSPMCParameters_getTtc3ClkSrc();
	}

	public String getTtc3ClkFreq() {
		return pspmc.PSPMCParameters_getTtc3ClkFreq();
	}

	public String getTtc3ActualClkFreq() {
		return pspmc.PSPMCParameters_getTtc3ActualClkFreq();
	}

	public String getTtc3ClockIO() {
		return pspmc.PSPMCParameters_getTtc3ClockIO();
	}

	public String getTtc3WaveoutIO() {
		return pspmc.PSPMCParameters_getTtc3WaveoutIO();
	}

	/**
	 * Each WWDT has enable, requested and actual clock, IO and clock IO getters, with no clock
	 * source getter, unlike the TTC sets.
	 */
	public String getWwdt0Enable() {
		return pspmc.PSPMCParameters_getWwdt0Enable();
	}

	public String getWwdt0ClkFreq() {
		return pspmc.PSPMCParameters_getWwdt0ClkFreq();
	}

	public String getWwdt0ActualClkFreq() {
		return pspmc.PSPMCParameters_getWwdt0ActualClkFreq();
	}

	public String getWwdt0IO() {
		return pspmc.PSPMCParameters_getWwdt0IO();
	}

	public String getWwdt0ClockIO() {
		return pspmc.PSPMCParameters_getWwdt0ClockIO();
	}

	public String getWwdt1Enable() {
		return pspmc.PSPMCParameters_getWwdt1Enable();
	}

	public String getWwdt1ClkFreq() {
		return pspmc.PSPMCParameters_getWwdt1ClkFreq();
	}

	public String getWwdt1ActualClkFreq() {
		return pspmc.PSPMCParameters_getWwdt1ActualClkFreq();
	}

	public String getWwdt1IO() {
		return pspmc.PSPMCParameters_getWwdt1IO();
	}

	public String getWwdt1ClockIO() {
		return pspmc.PSPMCParameters_getWwdt1ClockIO();
	}

	/**
	 * The PS GPIO EMIO pair, matching the PMC GPIO EMIO pair above.
	 */
	public String getPsGpioEmioEnable() {
		return pspmc.PSPMCParameters_getPsGpioEmioEnable();
	}

	public String getPsGpioEmioWidth() {
		return pspmc.PSPMCParameters_getPsGpioEmioWidth();
	}

	/**
	 * The debug link getters cover ingress traffic, mode, a reference clock for each of the two
	 * links, the GT reference clock and the Aurora line rate, each returned as given.
	 */
	public String getHsdpIngressTraffic() {
		return pspmc.PSPMCParameters_getHsdpIngressTraffic();
	}

	public String getHsdpMode() {
		return pspmc.PSPMCParameters_getHsdpMode();
	}

	public String getHsdp0RefClk() {
		return pspmc.PSPMCParameters_getHsdp0RefClk();
	}

	public String getHsdp1RefClk() {
		return pspmc.PSPMCParameters_getHsdp1RefClk();
	}

	public String getGtRefClk() {
		return pspmc.PSPMCParameters_getGtRefClk();
	}

	public String getAuroraLineRate() {
		return pspmc.PSPMCParameters_getAuroraLineRate();
	}

	/**
	 * The four BSCAN enables run 0 to 3, followed by a single capture enable.
	 */
	public String getBscan0Enable() {
		return pspmc.PSPMCParameters_getBscan0Enable();
	}

	public String getBscan1Enable() {
		return pspmc.PSPMCParameters_getBscan1Enable();
	}

	public String getBscan2Enable() {
		return pspmc.PSPMCParameters_getBscan2Enable();
	}

	public String getBscan3Enable() {
		return pspmc.PSPMCParameters_getBscan3Enable();
	}

	public String getCaptureEnable() {
		return pspmc.PSPMCParameters_getCaptureEnable();
	}

	/**
	 * The PL cross-trigger getters are four inputs and four outputs, indexed 0 to 3;
	 * "getPsPlCtiInput4" returns null through invokeFunction.
	 */
	public String getPsPlCtiInput0() {
		return pspmc.PSPMCParameters_getPsPlCtiInput0();
	}

	public String getPsPlCtiInput1() {
		return pspmc.PSPMCParameters_getPsPlCtiInput1();
	}

	public String getPsPlCtiInput2() {
		return pspmc.PSPMCParameters_getPsPlCtiInput2();
	}

	public String getPsPlCtiInput3() {
		return pspmc.PSPMCParameters_getPsPlCtiInput3();
	}

	public String getPsPlCtiOutput0() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput0();
	}

	public String getPsPlCtiOutput1() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput1();
	}

	public String getPsPlCtiOutput2() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput2();
	}

	public String getPsPlCtiOutput3() {
		return pspmc.PSPMCParameters_getPsPlCtiOutput3();
	}

	/**
	 * The trace getters cover ATB enable, STM enable, and the trace peripheral's enable, IO and
	 * width.
	 */
	public String getPsPlTraceAtbEnable() {
		return pspmc.PSPMCParameters_getPsPlTraceAtbEnable();
	}

	public String getPsPlStmEnable() {
		return pspmc.PSPMCParameters_getPsPlStmEnable();
	}

	public String getPsPlTracePeripheralEnable() {
		return pspmc.PSPMCParameters_getPsPlTracePeripheralEnable();
	}

	public String getPsPlTracePeripheralIO() {
		return pspmc.PSPMCParameters_getPsPlTracePeripheralIO();
	}

	public String getPsPlTraceWidth() {
		return pspmc.PSPMCParameters_getPsPlTraceWidth();
	}

	/**
	 * Manual clock enable and the two reference clock frequencies come back as plain strings; no
	 * frequency is checked or converted here.
	 */
	public String getManualClockEnable() {
		return pspmc.PSPMCParameters_getManualClockEnable();
	}

	public String getPmcRefClkFreq() {
		return pspmc.PSPMCParameters_getPmcRefClkFreq();
	}

	public String getPmcPlAltRefClkFreq() {
		return pspmc.PSPMCParameters_getPmcPlAltRefClkFreq();
	}

	/**
	 * Each of the four PLLs (A, N, R, P) has source, feedback divider, clock-out divider and
	 * divisor getters. No output frequency is computed from these values here.
	 */
	public String getApllSource() {
		return pspmc.PSPMCParameters_getApllSource();
	}

	public String getApllFbDiv() {
		return pspmc.PSPMCParameters_getApllFbDiv();
	}

	public String getApllClkOutDiv() {
		return pspmc.PSPMCParameters_getApllClkOutDiv();
	}

	public String getApllDivisor() {
		return pspmc.PSPMCParameters_getApllDivisor();
	}

	public String getNpllSource() {
		return pspmc.PSPMCParameters_getNpllSource();
	}

	public String getNpllFbDiv() {
		return pspmc.PSPMCParameters_getNpllFbDiv();
	}

	public String getNpllClkOutDiv() {
		return pspmc.PSPMCParameters_getNpllClkOutDiv();
	}

	public String getNpllDivisor() {
		return pspmc.PSPMCParameters_getNpllDivisor();
	}

	public String getRpllSource() {
		return pspmc.PSPMCParameters_getRpllSource();
	}

	public String getRpllFbDiv() {
		return pspmc.PSPMCParameters_getRpllFbDiv();
	}

	public String getRpllClkOutDiv() {
		return pspmc.PSPMCParameters_getRpllClkOutDiv();
	}

	public String getRpllDivisor() {
		return pspmc.PSPMCParameters_getRpllDivisor();
	}

	public String getPpllSource() {
		return pspmc.PSPMCParameters_getPpllSource();
	}

	public String getPpllFbDiv() {
		return pspmc.PSPMCParameters_getPpllFbDiv();
	}

	public String getPpllClkOutDiv() {
		return pspmc.PSPMCParameters_getPpllClkOutDiv();
	}

	public String getPpllDivisor() {
		return pspmc.PSPMCParameters_getPpllDivisor();
	}

	/**
	 * The NoC interface getters cover the PS-to-NoC, RPU-to-NoC and PMC-to-NoC ports, then the
	 * reverse NoC-to-PS and NoC-to-PMC ports, with the indices as the names give them.
	 */
	public String getPsToNoCCci() {
		return pspmc.PSPMCParameters_getPsToNoCCci();
	}

	public String getPsToNoCNci0() {
		return pspmc.PSPMCParameters_getPsToNoCNci0();
	}

	public String getPsToNoCNci1() {
		return pspmc.PSPMCParameters_getPsToNoCNci1();
	}

	public String getRpuToNoC() {
		return pspmc.PSPMCParameters_getRpuToNoC();
	}

	public String getPmcToNoC() {
		return pspmc.PSPMCParameters_getPmcToNoC();
	}

	public String getNoCToPsNci0() {
		return pspmc.PSPMCParameters_getNoCToPsNci0();
	}

	public String getNoCToPsNci1() {
		return pspmc.PSPMCParameters_getNoCToPsNci1();
	}

	public String getNoCToPsCci0() {
		return pspmc.PSPMCParameters_getNoCToPsCci0();
	}

	public String getNoCToPsCci1() {
		return pspmc.PSPMCParameters_getNoCToPsCci1();
	}

	public String getNoCToPmc() {
		return pspmc.PSPMCParameters_getNoCToPmc();
	}

	/**
	 * A single DDRMC HSM1 clock port getter, separate from the NoC port set.
	 */
	public String getDdrmcHsm1ClockPort() {
		return pspmc.PSPMCParameters_getDdrmcHsm1ClockPort();
	}

	/**
	 * The LPD, FPD and PMC interrupt enables come first, then sixteen numbered enables, so
	 * "getIrq"+i+"Enable" resolves for i from 0 to 15 and returns null for 16.
	 */
	public String getIrqLpdEnable() {
		return pspmc.PSPMCParameters_getIrqLpdEnable();
	}

	public String getIrqFpdEnable() {
		return pspmc.PSPMCParameters_getIrqFpdEnable();
	}

	public String getIrqPmcEnable() {
		return pspmc.PSPMCParameters_getIrqPmcEnable();
	}

	public String getIrq0Enable() {
		return pspmc.PSPMCParameters_getIrq0Enable();
	}

	public String getIrq1Enable() {
		return pspmc.PSPMCParameters_getIrq1Enable();
	}

	public String getIrq2Enable() {
		return pspmc.PSPMCParameters_getIrq2Enable();
	}

	public String getIrq3Enable() {
		return pspmc.PSPMCParameters_getIrq3Enable();
	}

	public String getIrq4Enable() {
		return pspmc.PSPMCParameters_getIrq4Enable();
	}

	public String getIrq5Enable() {
		return pspmc.PSPMCParameters_getIrq5Enable();
	}

	public String getIrq6Enable() {
		return pspmc.PSPMCParameters_getIrq6Enable();
	}

	public String getIrq7Enable() {
		return pspmc.PSPMCParameters_getIrq7Enable();
	}

	public String getIrq8Enable() {
		return pspmc.PSPMCParameters_getIrq8Enable();
	}

	public String getIrq9Enable() {
		return pspmc.PSPMCParameters_getIrq9Enable();
	}

	public String getIrq10Enable() {
		return pspmc.PSPMCParameters_getIrq10Enable();
	}

	public String getIrq11Enable() {
		return pspmc.PSPMCParameters_getIrq11Enable();
	}

	public String getIrq12Enable() {
		return pspmc.PSPMCParameters_getIrq12Enable();
	}

	public String getIrq13Enable() {
		return pspmc.PSPMCParameters_getIrq13Enable();
	}

	public String getIrq14Enable() {
		return pspmc.PSPMCParameters_getIrq14Enable();
	}

	public String getIrq15Enable() {
		return pspmc.PSPMCParameters_getIrq15Enable();
	}

	/**
	 * The FTM cross-trigger enables are four In and four Out, each indexed 0 to 3.
	 */
	public String getFtmCtiIn0Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn0Enable();
	}

	public String getFtmCtiIn1Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn1Enable();
	}

	public String getFtmCtiIn2Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn2Enable();
	}

	public String getFtmCtiIn3Enable() {
		return pspmc.PSPMCParameters_getFtmCtiIn3Enable();
	}

	public String getFtmCtiOut0Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut0Enable();
	}

	public String getFtmCtiOut1Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut1Enable();
	}

	public String getFtmCtiOut2Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut2Enable();
	}

	public String getFtmCtiOut3Enable() {
		return pspmc.PSPMCParameters_getFtmCtiOut3Enable();
	}

	/**
	 * The RPU and APU interrupt enables, then the RPU event and processor event bus enables, each
	 * one native call.
	 */
	public String getRpuInterruptEnable() {
		return pspmc.PSPMCParameters_getRpuInterruptEnable();
	}

	public String getApuInterruptEnable() {
		return pspmc.PSPMCParameters_getApuInterruptEnable();
	}

	public String getRpuEventEnable() {
		return pspmc.PSPMCParameters_getRpuEventEnable();
	}

	public String getProcEventBusEnable() {
		return pspmc.PSPMCParameters_getProcEventBusEnable();
	}

	/**
	 * Each IPI channel has an Enable and a Master getter. The named channels are PMC, PMC NoBuf
	 * and PSM; the numbered ones run 0 to 6.
	 */
	public String getGenIpiPmcEnable() {
		return pspmc.PSPMCParameters_getGenIpiPmcEnable();
	}

	public String getGenIpiPmcMaster() {
		return pspmc.PSPMCParameters_getGenIpiPmcMaster();
	}

	public String getGenIpiPmcNoBufEnable() {
		return pspmc.PSPMCParameters_getGenIpiPmcNoBufEnable();
	}

	public String getGenIpiPmcNoBufMaster() {
		return pspmc.PSPMCParameters_getGenIpiPmcNoBufMaster();
	}

	public String getGenIpiPsmEnable() {
		return pspmc.PSPMCParameters_getGenIpiPsmEnable();
	}

	public String getGenIpiPsmMaster() {
		return pspmc.PSPMCParameters_getGenIpiPsmMaster();
	}

	public String getGenIpi0Enable() {
		return pspmc.PSPMCParameters_getGenIpi0Enable();
	}

	public String getGenIpi0Master() {
		return pspmc.PSPMCParameters_getGenIpi0Master();
	}

	public String getGenIpi1Enable() {
		return pspmc.PSPMCParameters_getGenIpi1Enable();
	}

	public String getGenIpi1Master() {
		return pspmc.PSPMCParameters_getGenIpi1Master();
	}

	public String getGenIpi2Enable() {
		return pspmc.PSPMCParameters_getGenIpi2Enable();
	}

	public String getGenIpi2Master() {
		return pspmc.PSPMCParameters_getGenIpi2Master();
	}

	public String getGenIpi3Enable() {
		return pspmc.PSPMCParameters_getGenIpi3Enable();
	}

	public String getGenIpi3Master() {
		return pspmc.PSPMCParameters_getGenIpi3Master();
	}

	public String getGenIpi4Enable() {
		return pspmc.PSPMCParameters_getGenIpi4Enable();
	}

	public String getGenIpi4Master() {
		return pspmc.PSPMCParameters_getGenIpi4Master();
	}

	public String getGenIpi5Enable() {
		return pspmc.PSPMCParameters_getGenIpi5Enable();
	}

	public String getGenIpi5Master() {
		return pspmc.PSPMCParameters_getGenIpi5Master();
	}

	public String getGenIpi6Enable() {
		return pspmc.PSPMCParameters_getGenIpi6Enable();
	}

	public String getGenIpi6Master() {
		return pspmc.PSPMCParameters_getGenIpi6Master();
	}

	/**
	 * The fabric resets getter stands alone; there is no matching IO getter.
	 */
	public String getPsFabricResets() {
		return pspmc.PSPMCParameters_getPsFabricResets();
	}

	/**
	 * The AXI ports MAxiGP0, MAxiGP2, SAxiGP0, SAxiGP2 and SAxiGP4 each have a DataWidth getter
	 * beside them. AceLite, Acp and Ace have none, so "getSAxiAcpDataWidth" returns null.
	 */
	public String getMAxiGP0() {
		return pspmc.PSPMCParameters_getMAxiGP0();
	}

	public String getMAxiGP0DataWidth() {
		return pspmc.PSPMCParameters_getMAxiGP0DataWidth();
	}

	public String getMAxiGP2() {
		return pspmc.PSPMCParameters_getMAxiGP2();
	}

	public String getMAxiGP2DataWidth() {
		return pspmc.PSPMCParameters_getMAxiGP2DataWidth();
	}

	public String getSAxiGP0() {
		return pspmc.PSPMCParameters_getSAxiGP0();
	}

	public String getSAxiGP0DataWidth() {
		return pspmc.PSPMCParameters_getSAxiGP0DataWidth();
	}

	public String getSAxiGP2() {
		return pspmc.PSPMCParameters_getSAxiGP2();
	}

	public String getSAxiGP2DataWidth() {
		return pspmc.PSPMCParameters_getSAxiGP2DataWidth();
	}

	public String getAceLite() {
		return pspmc.PSPMCParameters_getAceLite();
	}

	public String getSAxiGP4() {
		return pspmc.PSPMCParameters_getSAxiGP4();
	}

	public String getSAxiGP4DataWidth() {
		return pspmc.PSPMCParameters_getSAxiGP4DataWidth();
	}

	public String getSAxiAcp() {
		return pspmc.PSPMCParameters_getSAxiAcp();
	}

	public String getSAxiAce() {
		return pspmc.PSPMCParameters_getSAxiAce();
	}

	/**
	 * The Ethernet PTP and FIFO getters complete the Enet sets above, and the GEM TSU clock pair
	 * completes the TSU pair.
	 */
	public String getEnet0Ptp() {
		return pspmc.PSPMCParameters_getEnet0Ptp();
	}

	public String getEnet0Fifo() {
		return pspmc.PSPMCParameters_getEnet0Fifo();
	}

	public String getEnet1Ptp() {
		return pspmc.PSPMCParameters_getEnet1Ptp();
	}

	public String getEnet1Fifo() {
		return pspmc.PSPMCParameters_getEnet1Fifo();
	}

	public String getGemTsuClockPair() {
		return pspmc.PSPMCParameters_getGemTsuClockPair();
	}

	/**
	 * The eight ADMA channel enables are indexed 0 to 7, so "getAdmaCh"+i+"Enable" returns null
	 * from i = 8 onward.
	 */
	public String getAdmaCh0Enable() {
		return pspmc.PSPMCParameters_getAdmaCh0Enable();
	}

	public String getAdmaCh1Enable() {
		return pspmc.PSPMCParameters_getAdmaCh1Enable();
	}

	public String getAdmaCh2Enable() {
		return pspmc.PSPMCParameters_getAdmaCh2Enable();
	}

	public String getAdmaCh3Enable() {
		return pspmc.PSPMCParameters_getAdmaCh3Enable();
	}

	public String getAdmaCh4Enable() {
		return pspmc.PSPMCParameters_getAdmaCh4Enable();
	}

	public String getAdmaCh5Enable() {
		return pspmc.PSPMCParameters_getAdmaCh5Enable();
	}

	public String getAdmaCh6Enable() {
		return pspmc.PSPMCParameters_getAdmaCh6Enable();
	}

	public String getAdmaCh7Enable() {
		return pspmc.PSPMCParameters_getAdmaCh7Enable();
	}

	/**
	 * The system monitor getters cover custom preset, alarms, interface choice, PMBus settings,
	 * I2C IO, reference source, the internal voltage monitor enable and averaging samples.
	 */
	public String getSysMonCustomPreset() {
		return pspmc.PSPMCParameters_getSysMonCustomPreset();
	}

	public String getSysMonAlarms() {
		return pspmc.PSPMCParameters_getSysMonAlarms();
	}

	public String getSysMonInterfaceToUse() {
		return pspmc.PSPMCParameters_getSysMonInterfaceToUse();
	}

	public String getSysMonPMBusUnRestricted() {
		return pspmc.PSPMCParameters_getSysMonPMBusUnRestricted();
	}

	public String getSysMonPMBusAddress() {
		return pspmc.PSPMCParameters_getSysMonPMBusAddress();
	}

	public String getSysMonI2CPeriIO() {
		return pspmc.PSPMCParameters_getSysMonI2CPeriIO();
	}

	public String getSysMonRefSrc() {
		return pspmc.PSPMCParameters_getSysMonRefSrc();
	}

	public String getSysMonEnableIntVolMonitor() {
		return pspmc.PSPMCParameters_getSysMonEnableIntVolMonitor();
	}

	public String getSysVolAvgSamples() {
		return pspmc.PSPMCParameters_getSysVolAvgSamples();
	}

	/**
	 * The over-temperature and normal temperature limits each have a Lower and an Upper getter.
	 * This class does not check that the lower limit is below the upper.
	 */
	public String getSysMonDeviceOverTempLower() {
		return pspmc.PSPMCParameters_getSysMonDeviceOverTempLower();
	}

	public String getSysMonDeviceOverTempUpper() {
		return pspmc.PSPMCParameters_getSysMonDeviceOverTempUpper();
	}

	public String getSysMonTempAlarmType() {
		return pspmc.PSPMCParameters_getSysMonTempAlarmType();
	}

	public String getSysMonDeviceTempLower() {
		return pspmc.PSPMCParameters_getSysMonDeviceTempLower();
	}

	public String getSysMonDeviceTempUpper() {
		return pspmc.PSPMCParameters_getSysMonDeviceTempUpper();
	}

	/**
	 * The PMC over-temperature check has an enable getter and a delay getter.
	 */
	public String getPmcOTCheckEnable() {
		return pspmc.PSPMCParameters_getPmcOTCheckEnable();
	}

	public String getPmcOTCheckDelay() {
		return pspmc.PSPMCParameters_getPmcOTCheckDelay();
	}

	/**
	 * The glitch detector getters are type, depth sensitivity, minimum pulse width and the VCC PMC
	 * value, each a raw string.
	 */
	public String getGlitchType() {
		return pspmc.PSPMCParameters_getGlitchType();
	}

	public String getGlitchDepthSensitivity() {
		return pspmc.PSPMCParameters_getGlitchDepthSensitivity();
	}

	public String getGlitchMinPulseWidth() {
		return pspmc.PSPMCParameters_getGlitchMinPulseWidth();
	}

	public String getGlitchVccPmcValue() {
		return pspmc.PSPMCParameters_getGlitchVccPmcValue();
	}

	/**
	 * A single KAT enable getter.
	 */
	public String getKatEnable() {
		return pspmc.PSPMCParameters_getKatEnable();
	}

	/**
	 * The XilSem getters cover the CRAM scan strategy, the configuration memory and NPI scans (NPI
	 * with strategy and interval), error handling, the ECC and checksum switches, and the PMC GPO
	 * enable.
	 */
	public String getXilSemCramScanStrategy() {
		return pspmc.PSPMCParameters_getXilSemCramScanStrategy();
	}

	public String getXilSemConfigMemScan() {
		return pspmc.PSPMCParameters_getXilSemConfigMemScan();
	}

	public String getXilSemErrorHandleOptions() {
		return pspmc.PSPMCParameters_getXilSemErrorHandleOptions();
	}

	public String getXilSemMemEccSw() {
		return pspmc.PSPMCParameters_getXilSemMemEccSw();
	}

	public String getXilSemConfigNpiScan() {
		return pspmc.PSPMCParameters_getXilSemConfigNpiScan();
	}

	public String getXilSemConfigNpiScanStrategy() {
		return pspmc.PSPMCParameters_getXilSemConfigNpiScanStrategy();
	}

	public String getXilSemConfigNpiScanInterval() {
		return pspmc.PSPMCParameters_getXilSemConfigNpiScanInterval();
	}

	public String getXilSemAdvPmcGpoEnable() {
		return pspmc.PSPMCParameters_getXilSemAdvPmcGpoEnable();
	}

	public String getXilSemNpiChecksumSw() {
		return pspmc.PSPMCParameters_getXilSemNpiChecksumSw();
	}

	/**
	 * The CFU CScan reference clock has actual frequency, divisor, requested frequency and source
	 * select getters.
	 */
	public String getCFURefClkCScanActualFreq() {
		return pspmc.PSPMCParameters_getCFURefClkCScanActualFreq();
	}

	public String getCFURefClkCScanDivisor() {
		return pspmc.PSPMCParameters_getCFURefClkCScanDivisor();
	}

	public String getCFURefClkCScanReqFreq() {
		return pspmc.PSPMCParameters_getCFURefClkCScanReqFreq();
	}

	public String getCFURefClkCScanSrcSel() {
		return pspmc.PSPMCParameters_getCFURefClkCScanSrcSel();
	}

	/**
	 * Each tamper source has an Enable, an EraseBram and a Response getter, so a caller can build
	 * all three names from one source name.
	 */
	public String getTamperJtagDetectEnable() {
		return pspmc.PSPMCParameters_getTamperJtagDetectEnable();
	}

	public String getTamperJtagDetectEraseBram() {
		return pspmc.PSPMCParameters_getTamperJtagDetectEraseBram();
	}

	public String getTamperJtagDetectResponse() {
		return pspmc.PSPMCParameters_getTamperJtagDetectResponse();
	}

	public String getTamperTempEnable() {
		return pspmc.PSPMCParameters_getTamperTempEnable();
	}

	public String getTamperTempEraseBram() {
		return pspmc.PSPMCParameters_getTamperTempEraseBram();
	}

	public String getTamperTempResponse() {
		return pspmc.PSPMCParameters_getTamperTempResponse();
	}

	/**
	 * The supply tamper ranges are 0TO31, 32TO63, 64TO95, 96TO127 and 128TO151, spelled with an
	 * uppercase "TO" that invokeFunction must match exactly.
	 */
	public String getTamperSUP0TO31Enable() {
		return pspmc.PSPMCParameters_getTamperSUP0TO31Enable();
	}

	public String getTamperSUP0TO31EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP0TO31EraseBram();
	}

	public String getTamperSUP0TO31Response() {
		return pspmc.PSPMCParameters_getTamperSUP0TO31Response();
	}

	public String getTamperSUP32TO63Enable() {
		return pspmc.PSPMCParameters_getTamperSUP32TO63Enable();
	}

	public String getTamperSUP32TO63EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP32TO63EraseBram();
	}

	public String getTamperSUP32TO63Response() {
		return pspmc.PSPMCParameters_getTamperSUP32TO63Response();
	}

	public String getTamperSUP64TO95Enable() {
		return pspmc.PSPMCParameters_getTamperSUP64TO95Enable();
	}

	public String getTamperSUP64TO95EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP64TO95EraseBram();
	}

	public String getTamperSUP64TO95Response() {
		return pspmc.PSPMCParameters_getTamperSUP64TO95Response();
	}

	public String getTamperSUP96TO127Enable() {
		return pspmc.PSPMCParameters_getTamperSUP96TO127Enable();
	}

	public String getTamperSUP96TO127EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP96TO127EraseBram();
	}

	public String getTamperSUP96TO127Response() {
		return pspmc.PSPMCParameters_getTamperSUP96TO127Response();
	}

	public String getTamperSUP128TO151Enable() {
		return pspmc.PSPMCParameters_getTamperSUP128TO151Enable();
	}

	public String getTamperSUP128TO151EraseBram() {
		return pspmc.PSPMCParameters_getTamperSUP128TO151EraseBram();
	}

	public String getTamperSUP128TO151Response() {
		return pspmc.PSPMCParameters_getTamperSUP128TO151Response();
	}

	/**
	 * The VCCIODIOB, GLITCHDETECT, Trigger and EXTMIO sources follow the same three-getter
	 * pattern.
	 */
	public String getTamperVCCIODIOBEnable() {
		return pspmc.PSPMCParameters_getTamperVCCIODIOBEnable();
	}

	public String getTamperVCCIODIOBEraseBram() {
		return pspmc.PSPMCParameters_getTamperVCCIODIOBEraseBram();
	}

	public String getTamperVCCIODIOBResponse() {
		return pspmc.PSPMCParameters_getTamperVCCIODIOBResponse();
	}

	public String getTamperGLITCHDETECTEnable() {
		return pspmc.PSPMCParameters_getTamperGLITCHDETECTEnable();
	}

	public String getTamperGLITCHDETECTEraseBram() {
		return pspmc.PSPMCParameters_getTamperGLITCHDETECTEraseBram();
	}

	public String getTamperGLITCHDETECTResponse() {
		return pspmc.PSPMCParameters_getTamperGLITCHDETECTResponse();
	}

	public String getTamperTriggerEnable() {
		return pspmc.PSPMCParameters_getTamperTriggerEnable();
	}

	public String getTamperTriggerEraseBram() {
		return pspmc.PSPMCParameters_getTamperTriggerEraseBram();
	}

	public String getTamperTriggerResponse() {
		return pspmc.PSPMCParameters_getTamperTriggerResponse();
	}

	public String getTamperEXTMIOEnable() {
		return pspmc.PSPMCParameters_getTamperEXTMIOEnable();
	}

	public String getTamperEXTMIOEraseBram() {
		return pspmc.PSPMCParameters_getTamperEXTMIOEraseBram();
	}

	public String getTamperEXTMIOResponse() {
		return pspmc.PSPMCParameters_getTamperEXTMIOResponse();
	}

	/**
	 * EXTIO is the only tamper getter outside the three-getter pattern.
	 */
	public String getTamperEXTIO() {
		return pspmc.PSPMCParameters_getTamperEXTIO();
	}

	/**
	 * The power getters give active blocks and load for R5 and A72, load for the PMC core and the
	 * LPD and FPD interconnects, and active blocks for TCM and OCM.
	 */
	public String getPowerR5ActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerR5ActiveBlocks();
	}

	public String getPowerR5Load() {
		return pspmc.PSPMCParameters_getPowerR5Load();
	}

	public String getPowerA72ActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerA72ActiveBlocks();
	}

	public String getPowerA72Load() {
		return pspmc.PSPMCParameters_getPowerA72Load();
	}

	public String getPowerPmcCoreSubsystemLoad() {
		return pspmc.PSPMCParameters_getPowerPmcCoreSubsystemLoad();
	}

	public String getPowerPsLpdInterconnectLoad() {
		return pspmc.PSPMCParameters_getPowerPsLpdInterconnectLoad();
	}

	public String getPowerPsFpdInterconnectLoad() {
		return pspmc.PSPMCParameters_getPowerPsFpdInterconnectLoad();
	}

	public String getPowerPsTcmActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerPsTcmActiveBlocks();
	}

	public String getPowerPsOcmActiveBlocks() {
		return pspmc.PSPMCParameters_getPowerPsOcmActiveBlocks();
	}

	/**
	 * The bank IO getters cover PMC banks 0 and 1 and PS banks 2 and 3; no other bank number
	 * resolves.
	 */
	public String getPowerPmcBank0IO() {
		return pspmc.PSPMCParameters_getPowerPmcBank0IO();
	}

	public String getPowerPmcBank1IO() {
		return pspmc.PSPMCParameters_getPowerPmcBank1IO();
	}

	public String getPowerPsBank2IO() {
		return pspmc.PSPMCParameters_getPowerPsBank2IO();
	}

	public String getPowerPsBank3IO() {
		return pspmc.PSPMCParameters_getPowerPsBank3IO();
	}

	/**
	 * The quad usage getters form a four-by-four grid, so "getQuadQ"+q+"L"+l+"Usage" resolves for
	 * q and l each from 0 to 3, sixteen names in all.
	 */
	public String getQuadQ0L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L0Usage();
	}

	public String getQuadQ0L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L1Usage();
	}

	public String getQuadQ0L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L2Usage();
	}

	public String getQuadQ0L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ0L3Usage();
	}

	public String getQuadQ1L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L0Usage();
	}

	public String getQuadQ1L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L1Usage();
	}

	public String getQuadQ1L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L2Usage();
	}

	public String getQuadQ1L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ1L3Usage();
	}

	public String getQuadQ2L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L0Usage();
	}

	public String getQuadQ2L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L1Usage();
	}

	public String getQuadQ2L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L2Usage();
	}

	public String getQuadQ2L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ2L3Usage();
	}

	public String getQuadQ3L0Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L0Usage();
	}

	public String getQuadQ3L1Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L1Usage();
	}

	public String getQuadQ3L2Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L2Usage();
	}

	public String getQuadQ3L3Usage() {
		return pspmc.PSPMCParameters_getQuadQ3L3Usage();
	}

	/** Same as getI2cPmcActClkFreq. */
	public String getI2cPmcActualClkFreq() {
		// Delegates to the getter above rather than calling the native side directly, so both
		// names give the same answer and either string works with invokeFunction.
		return getI2cPmcActClkFreq();
	}

	/**
	 * Declared after the alias; reflection finds getters by name, so their order in the class has
	 * no effect on lookup.
	 */
	public String getRedKeyClearEnable() {
		return pspmc.PSPMCParameters_getRedKeyClearEnable();
	}
}
