/*
 * Declares a Java bridge whose methods are all static native entry points and which keeps no
 * fields, so every call goes through JNI into native code, and anything one call leaves for a
 * later call has to be kept on the native side. Two small groups, with the name stems
 * HACGCPSPMCCustomDRCModel_ and HACGCPSXLCustomDRCModel_, take a long handle and read or change
 * parameters behind it. Void methods in those groups that take an extra long can only return their
 * output through the native object that long names. The large remainder is a set of no-argument
 * String getters grouped by the prefixes PSPMCParameters_, PSParameters_, PSXLParameters_ and
 * PS11Parameters_. A matching native library has to be loaded before use, because the first call
 * to a method that is not linked throws UnsatisfiedLinkError.
 */
package ui.data.pspmc;

/**
 * Every member is a static native method, so the class needs no instance, and the implicit public
 * constructor exists only because none is declared. The final modifier on a static method only
 * stops a subclass from hiding it. It has no effect on how JNI links the method, and it makes no
 * difference to callers, who reach every method through the class name.
 */
public class pspmc {
	/**
	 * This is the first of nine int getters, VALUE through UNKNOWN. Their numbers come from native
	 * code and cannot be seen from Java, so callers should fetch them instead of copying literals.
	 * Under standard JNI short naming, this method binds to
	 * Java_ui_data_pspmc_pspmc_get_1HACGCPSPMCCustomDRCModel_1VALUE: dots in the package become
	 * underscores, and each underscore inside the method name is written _1. A library that uses
	 * RegisterNatives instead still matches by exact name and signature, so renaming any
	 * declaration here breaks its binding either way.
	 */
	public static final native int get_HACGCPSPMCCustomDRCModel_VALUE();
	public static final native int get_HACGCPSPMCCustomDRCModel_TYPE();
	public static final native int get_HACGCPSPMCCustomDRCModel_RANGE();
	public static final native int get_HACGCPSPMCCustomDRCModel_ENABLED();
	public static final native int get_HACGCPSPMCCustomDRCModel_VISIBLE();
	public static final native int get_HACGCPSPMCCustomDRCModel_DISPLAY_NAME();
	public static final native int get_HACGCPSPMCCustomDRCModel_DESCRIPTION();
	public static final native int get_HACGCPSPMCCustomDRCModel_ERRMSG();
	/**
	 * The PSXL model group below repeats these nine suffixes under its own stem. Each method binds
	 * to a separate native symbol, so the shown code gives no basis for assuming that, for
	 * example, the two ERRMSG getters return the same int. Code that handles both groups should
	 * read each getter from the group it is working with.
	 */
	public static final native int get_HACGCPSPMCCustomDRCModel_UNKNOWN();

	/**
	 * This is the first of thirteen methods, and each one takes a long cptr as its first argument.
	 * Java treats cptr as a bare 64-bit number and does no null, zero or lifetime check, so
	 * whatever value arrives is handed to native code unchanged. This class has no method that
	 * creates or frees the object behind cptr. The int result comes back by value, and Java puts
	 * no bound on its range.
	 */
	public static final native int HACGCPSPMCCustomDRCModel_guiGetStartSupplyID(long cptr);
	/**
	 * The method returns void but takes a long object after the name and flag, so any information
	 * it produces can reach the caller only through the native object that long names. The caller
	 * supplies that object and reads it after the call. flag is a plain int. The only ints this
	 * class exposes are those from the get_ methods above, and nothing in Java checks that flag is
	 * one of them.
	 */
	public static final native void HACGCPSPMCCustomDRCModel_getParamInfo(long cptr, String paramName, int flag, long object);
	/**
	 * Both the name and the value are passed as Java Strings, so a numeric or boolean setting has
	 * to be formatted as text by the caller. Because the method is void, Java learns nothing here
	 * about whether the value was accepted. A native method can still leave any exception pending
	 * when it returns, and since no throws clause is declared, even a checked exception would
	 * escape undeclared. Java adds no locking, so concurrent calls reach native code side by side.
	 */
	public static final native void HACGCPSPMCCustomDRCModel_guiSetParam(long cptr, String paramName, String paramValue);
	/**
	 * The bulk form takes its input as a second long handle, not as Java objects. Java cannot tell
	 * one kind of handle from another, so a handle meant for getParamInfo's output object, or any
	 * other long, compiles and is passed through without complaint.
	 */
	public static final native void HACGCPSPMCCustomDRCModel_guiSetParams(long cptr, long obj);
	/**
	 * This returns a long, which Java sees as an opaque number rather than an object. The value
	 * carries no type and the garbage collector does not track it, so what it refers to and how
	 * long that stays valid are decided entirely on the native side. getParamChoicesMappingList in
	 * both model groups returns a long in the same way.
	 */
	public static final native long HACGCPSPMCCustomDRCModel_getSubPresetChoicesForSubPresetParam(long cptr, String param);
	/**
	 * This is the only method here that takes two Strings besides the handle and returns a String.
	 * The declared return type allows null, and nothing on the Java side rules it out, so callers
	 * that use the result directly depend on the native code to return a non-null value.
	 */
	public static final native String HACGCPSPMCCustomDRCModel_getSubPresetInfoForSubPresetParam(long cptr, String param, String inStr);
	/**
	 * Unlike guiSetParam, this method takes a name and no value. Whatever it changes can therefore
	 * depend only on that name and on the state behind cptr, as far as the Java signature shows.
	 */
	public static final native void HACGCPSPMCCustomDRCModel_guiSetSubPresetParam(long cptr, String paramName);
	/**
	 * This getter pairs with setUserModifiedParams two lines down, which takes a String under the
	 * same name stem. The class imposes no format on that text. Of the two model groups, only this
	 * one declares the setter, so in the shown code such a String can be written back only through
	 * this group's handle.
	 */
	public static final native String HACGCPSPMCCustomDRCModel_getUserModifiedParams(long cptr);
	/**
	 * Like getParamInfo, this is a void method whose output can only arrive in the native object
	 * named by its last long, config. paramName is passed through as a plain String. The method
	 * gives Java no indication of success, so the caller learns the outcome only by reading config
	 * afterwards.
	 */
	public static final native void HACGCPSPMCCustomDRCModel_getCurrentConfiguration(long cptr, String paramName, long config);
	/**
	 * The String is the only input besides cptr. Java passes a reference to the String object, and
	 * how its characters are decoded is up to the native code. Since the Java parameter name plays
	 * no part in linking, it can be kept or changed without affecting the binding.
	 */
	public static final native void HACGCPSPMCCustomDRCModel_setUserModifiedParams(long cptr, String modfifiedParams);
	/**
	 * The PSXL group declares a method with the same stem and the same shape. Each one still binds
	 * to its own JNI name, so the handle returned by one should not be assumed usable with the
	 * other group's methods on the strength of this class alone.
	 */
	public static final native long HACGCPSPMCCustomDRCModel_getParamChoicesMappingList(long cptr, String param);
	/**
	 * This method takes two String arguments, paramname and owener, and returns a String. JNI
	 * ignores Java parameter names, so renaming them is harmless, but changing the method name or
	 * the argument types would break or change the native binding.
	 */
	public static final native String HACGCPSPMCCustomDRCModel_getSysmonData(long cptr, String paramname, String owener);
	/**
	 * This method is declared only in this model group. There is no method of this name in the
	 * PSXL group, so code working against a PSXL handle has no such call in this class.
	 */
	public static final native String HACGCPSPMCCustomDRCModel_getBootModeOfSDPeripheral(long cptr, String periName);

	/**
	 * The PSXL model group's int getters begin here and use the same nine suffixes as above. This
	 * one binds under short naming to
	 * Java_ui_data_pspmc_pspmc_get_1HACGCPSXLCustomDRCModel_1VALUE, which shows that the model
	 * stem is part of the symbol.
	 */
	public static final native int get_HACGCPSXLCustomDRCModel_VALUE();
	public static final native int get_HACGCPSXLCustomDRCModel_TYPE();
	public static final native int get_HACGCPSXLCustomDRCModel_RANGE();
	public static final native int get_HACGCPSXLCustomDRCModel_ENABLED();
	public static final native int get_HACGCPSXLCustomDRCModel_VISIBLE();
	public static final native int get_HACGCPSXLCustomDRCModel_DISPLAY_NAME();
	public static final native int get_HACGCPSXLCustomDRCModel_DESCRIPTION();
	public static final native int get_HACGCPSXLCustomDRCModel_ERRMSG();
	public static final native int get_HACGCPSXLCustomDRCModel_UNKNOWN();

	/**
	 * This is the first of eleven methods that take a PSXL handle, cPtr. Seven share a name stem
	 * with the PSPMC group: guiSetParam, guiSetParams, getParamInfo, getParamChoicesMappingList,
	 * getUserModifiedParams, guiGetStartSupplyID and getSysmonData. The other four,
	 * getMioOccupiedPins, getParamInDictFormat, isPSBankAvailable and guiGetSlrCount, have no
	 * PSPMC twin. Both handle kinds are plain longs, so passing a handle from one group to the
	 * other is not caught in Java.
	 */
	public static final native void HACGCPSXLCustomDRCModel_guiSetParam(long cPtr, String paramName, String paramValue);
	/**
	 * This has the same shape as the PSPMC guiSetParams. The input arrives as a native handle
	 * named serializedParams, not as Java data, and the method returns nothing for Java to check.
	 */
	public static final native void HACGCPSXLCustomDRCModel_guiSetParams(long cPtr, long serializedParams);
	/**
	 * The argument order matches the PSPMC getParamInfo: handle, key, int flag, then the output
	 * object. A call site can therefore move between the two groups by changing the method prefix
	 * and the handle it passes, with no reordering of arguments.
	 */
	public static final native void HACGCPSXLCustomDRCModel_getParamInfo(long cPtr, String key,int flag , long info);
	/**
	 * This method takes no name, only the handle and a second long, pinList. Because it is void,
	 * it can hand back what it finds only by filling the native object behind pinList, so the
	 * caller supplies that object and reads it after the call.
	 */
	public static final native void HACGCPSXLCustomDRCModel_getMioOccupiedPins(long cPtr, long pinList);
	/**
	 * This returns the text as a Java String for the given key and ownerName. The class neither
	 * parses nor validates it, so turning it into structured data is up to the caller, who should
	 * also allow for a null result, since the return type permits one.
	 */
	public static final native String HACGCPSXLCustomDRCModel_getParamInDictFormat(long cPtr, String key, String ownerName);
	/**
	 * This is the only method here that returns a boolean. The result is a primitive, so unlike
	 * the String methods it can never be null, and a caller needs no null check before branching
	 * on it.
	 */
	public static final native boolean HACGCPSXLCustomDRCModel_isPSBankAvailable(long cPtr);
	public static final native long HACGCPSXLCustomDRCModel_getParamChoicesMappingList(long cPtr, String key);
	public static final native String HACGCPSXLCustomDRCModel_getUserModifiedParams(long cPtr);
	public static final native int HACGCPSXLCustomDRCModel_guiGetStartSupplyID(long cPtr);
	public static final native String HACGCPSXLCustomDRCModel_getSysmonData(long cPtr, String paramname, String owener);
	/**
	 * The count comes back as a plain int, and Java adds no bounds. A caller that sizes an array
	 * from it should allow for zero, and for a negative value, which would make new int[n] throw
	 * NegativeArraySizeException.
	 */
	public static final native int HACGCPSXLCustomDRCModel_guiGetSlrCount(long cPtr);

	/**
	 * The PSPMCParameters_ getters start here and run up to the PSParameters_ block. Each is
	 * static and takes no arguments, so unlike the model methods it cannot be tied to any
	 * particular handle. The String it returns may be null as far as Java is concerned. Names are
	 * case-sensitive, so getSd0... and getSD0... below are separate entry points, and a misspelled
	 * call fails at compile time.
	 */
	public static final native String PSPMCParameters_getDesignMode();
	/**
	 * This block has a single Qspi Enable getter, while PSParameters_ splits it into PrimaryEnable
	 * and SecondaryEnable. Of the three prefixes, only this one declares getQspiBaudRateDiv, so
	 * code that switches prefix cannot always keep the suffix.
	 */
	public static final native String PSPMCParameters_getQspiEnable();
	public static final native String PSPMCParameters_getQspiMode();
	public static final native String PSPMCParameters_getQspiDataMode();
	public static final native String PSPMCParameters_getQspiClkSrc();
	public static final native String PSPMCParameters_getQspiRefClk();
	public static final native String PSPMCParameters_getQspiActClk();
	public static final native String PSPMCParameters_getQspiBaudRateDiv();
	public static final native String PSPMCParameters_getQspiLoopbackClkEnable();
	public static final native String PSPMCParameters_getQspiLoopbackClkIO();

	/**
	 * Ospi has five getters here. PSParameters_ has six, replacing Enable with a Primary and
	 * Secondary pair, and PSXLParameters_ adds Coherency, IOType, RouteThroughFPD and
	 * SecondaryEnable of its own.
	 */
	public static final native String PSPMCParameters_getOspiEnable();
	public static final native String PSPMCParameters_getOspiMode();
	public static final native String PSPMCParameters_getOspiClkSrc();
	public static final native String PSPMCParameters_getOspiRefClk();
	public static final native String PSPMCParameters_getOspiActClk();

	/**
	 * Sd0 here and Sd1 further down each have fifteen getters in the same order, from Enable
	 * through ResetIO. No getter takes a controller index, so code chooses the controller by
	 * choosing the method, and keeping the two lists parallel keeps that choice mechanical.
	 */
	public static final native String PSPMCParameters_getSd0Enable();
	public static final native String PSPMCParameters_getSd0SlotType();
	public static final native String PSPMCParameters_getSd0DataTransferWidth();
	public static final native String PSPMCParameters_getSd0DetectEnable();
	public static final native String PSPMCParameters_getSd0BusPowerEnable();
	public static final native String PSPMCParameters_getSd0WpEnable();
	public static final native String PSPMCParameters_getSd0ResetEnable();
	public static final native String PSPMCParameters_getSd0ClkSrc();
	public static final native String PSPMCParameters_getSd0RefClk();
	public static final native String PSPMCParameters_getSd0ActClk();
	public static final native String PSPMCParameters_getSd0IO();
	public static final native String PSPMCParameters_getSd0DetectIO();
	public static final native String PSPMCParameters_getSd0BusPowerIO();
	public static final native String PSPMCParameters_getSd0WpIO();
	public static final native String PSPMCParameters_getSd0ResetIO();
	
	/**
	 * These are six tap getters for SD0 followed by six for SD1, spelled with an upper-case SD
	 * unlike the Sd0 getters around them. For each controller, Itap getters exist only at the two
	 * Clk50 rates, Sdr and Ddr. Otap getters exist at four: Clk50 Sdr, Clk50 Ddr, Clk100Sdr and
	 * Clk200Sdr.
	 */
	public static final native String PSPMCParameters_getSD0Clk50SdrItap();
	public static final native String PSPMCParameters_getSD0Clk50DdrItap();
	public static final native String PSPMCParameters_getSD0Clk50SdrOtap();
	public static final native String PSPMCParameters_getSD0Clk50DdrOtap();
	public static final native String PSPMCParameters_getSD0Clk100SdrOtap();
	public static final native String PSPMCParameters_getSD0Clk200SdrOtap();
	public static final native String PSPMCParameters_getSD1Clk50SdrItap();
	public static final native String PSPMCParameters_getSD1Clk50DdrItap();
	public static final native String PSPMCParameters_getSD1Clk50SdrOtap();
	public static final native String PSPMCParameters_getSD1Clk50DdrOtap();
	public static final native String PSPMCParameters_getSD1Clk100SdrOtap();
	public static final native String PSPMCParameters_getSD1Clk200SdrOtap();
	

	/**
	 * These use the same fifteen suffixes as the Sd0 block, in the same order, with 1 in place of
	 * 0.
	 */
	public static final native String PSPMCParameters_getSd1Enable();
	public static final native String PSPMCParameters_getSd1SlotType();
	public static final native String PSPMCParameters_getSd1DataTransferWidth();
	public static final native String PSPMCParameters_getSd1DetectEnable();
	public static final native String PSPMCParameters_getSd1BusPowerEnable();
	public static final native String PSPMCParameters_getSd1WpEnable();
	public static final native String PSPMCParameters_getSd1ResetEnable();
	public static final native String PSPMCParameters_getSd1ClkSrc();
	public static final native String PSPMCParameters_getSd1RefClk();
	public static final native String PSPMCParameters_getSd1ActClk();
	public static final native String PSPMCParameters_getSd1IO();
	public static final native String PSPMCParameters_getSd1DetectIO();
	public static final native String PSPMCParameters_getSd1BusPowerIO();
	public static final native String PSPMCParameters_getSd1WpIO();
	public static final native String PSPMCParameters_getSd1ResetIO();

	/**
	 * PSParameters_ names this pair getSmapPrimaryEnable and getSmapIO. Code moved between the two
	 * prefixes therefore has to change the enable getter's suffix as well as its prefix.
	 */
	public static final native String PSPMCParameters_getSmapEnable();
	public static final native String PSPMCParameters_getSmapIO();

	/**
	 * Both this block and the PSParameters_ block spell EMMC in upper case. The PSXLParameters_
	 * block uses EMMC for its tap delays and Emmc for the rest, and each spelling is a separate
	 * method.
	 */
	public static final native String PSPMCParameters_getEMMCEnable();
	public static final native String PSPMCParameters_getEMMCIO();
	
	/**
	 * There are five I2cPmc getters here. PSParameters_ adds getI2cPmcIOType, placed before IO,
	 * and keeps the other five suffixes unchanged.
	 */
	public static final native String PSPMCParameters_getI2cPmcEnable();
	public static final native String PSPMCParameters_getI2cPmcIO();
	public static final native String PSPMCParameters_getI2cPmcClkSrc();
	public static final native String PSPMCParameters_getI2cPmcClkFreq();
	public static final native String PSPMCParameters_getI2cPmcActClkFreq();

	/**
	 * Only one PmcGpioEmio pair exists under each of the first two prefixes. The separate
	 * PsGpioEmio pair appears further down, and PSXLParameters_ numbers its PsGpio pairs 0 and 1.
	 */
	public static final native String PSPMCParameters_getPmcGpioEmioEnable();
	public static final native String PSPMCParameters_getPmcGpioEmioWidth();

	/**
	 * These three Wdt getters appear under the same suffixes in the PSParameters_ block.
	 * PSXLParameters_ declares none with a Wdt suffix, but it has its own Swdt set.
	 */
	public static final native String PSPMCParameters_getWdtEnable();
	public static final native String PSPMCParameters_getWdtIO();
	public static final native String PSPMCParameters_getWdtPeriod();

	/**
	 * Each CAN controller has five getters here. PSParameters_ adds an IOType getter just before
	 * IO for each controller. PSXLParameters_ carries Can0IOType and Can1IOType plus full
	 * six-getter sets for Can2 and Can3.
	 */
	public static final native String PSPMCParameters_getCan0Enable();
	public static final native String PSPMCParameters_getCan0ClkSrc();
	public static final native String PSPMCParameters_getCan0ClkFreq();
	public static final native String PSPMCParameters_getCan0ActualClkFreq();
	public static final native String PSPMCParameters_getCan0IO();
	public static final native String PSPMCParameters_getCan1Enable();
	public static final native String PSPMCParameters_getCan1ClkSrc();
	public static final native String PSPMCParameters_getCan1ClkFreq();
	public static final native String PSPMCParameters_getCan1ActualClkFreq();
	public static final native String PSPMCParameters_getCan1IO();

	/**
	 * Each Enet port has seven getters here. PSParameters_ has nine per port, adding IOType before
	 * IO and MdioType before Mdio. Ptp and Fifo getters for the same ports sit in a later group.
	 */
	public static final native String PSPMCParameters_getEnet0Enable();
	public static final native String PSPMCParameters_getEnet0MdioEnable();
	public static final native String PSPMCParameters_getEnet0ClkSrc();
	public static final native String PSPMCParameters_getEnet0ClkFreq();
	public static final native String PSPMCParameters_getEnet0ActualClkFreq();
	public static final native String PSPMCParameters_getEnet0IO();
	public static final native String PSPMCParameters_getEnet0Mdio();
	public static final native String PSPMCParameters_getEnet1Enable();
	public static final native String PSPMCParameters_getEnet1MdioEnable();
	public static final native String PSPMCParameters_getEnet1ClkSrc();
	public static final native String PSPMCParameters_getEnet1ClkFreq();
	public static final native String PSPMCParameters_getEnet1ActualClkFreq();
	public static final native String PSPMCParameters_getEnet1IO();
	public static final native String PSPMCParameters_getEnet1Mdio();

	/**
	 * GemTsu has an enable and an IO getter here. PSParameters_ and PSXLParameters_ both declare a
	 * GemTsuIOType as well, and getGemTsuClockPair sits with the Enet Ptp group.
	 */
	public static final native String PSPMCParameters_getGemTsuEnable();
	public static final native String PSPMCParameters_getGemTsuIO();	
	
	/**
	 * This block has a single Usb pair. PSXLParameters_ instead declares Usb0 and Usb1 with five
	 * getters each, and does not use an unnumbered Usb name.
	 */
	public static final native String PSPMCParameters_getUsbEnable();
	public static final native String PSPMCParameters_getUsbIO();

	/**
	 * There are ten Pcie getters here against seven in PSParameters_. The PSParameters_ block
	 * lacks the PsPcie1 and PsPcie2 PeripheralEnable getters and getPmcMioPlPcieEnable.
	 * PSXLParameters_ adds PsPcie3 and PsPcie4 enables along with reset getters numbered 3 and 4.
	 */
	public static final native String PSPMCParameters_getPsPcie1PeripheralEnable();
	public static final native String PSPMCParameters_getPsPcie2PeripheralEnable();
	public static final native String PSPMCParameters_getPcieResetEnable();
	public static final native String PSPMCParameters_getPmcMioPlPcieEnable();
	public static final native String PSPMCParameters_getPcieEpReset1IO();
	public static final native String PSPMCParameters_getPcieEpReset2IO();
	public static final native String PSPMCParameters_getPcieRootReset1IO();
	public static final native String PSPMCParameters_getPcieRootReset2IO();
	/**
	 * Only the root resets have Dir getters, while the EpReset getters above have IO only.
	 * PSXLParameters_ follows the same pattern for resets 3 and 4.
	 */
	public static final native String PSPMCParameters_getPcieRootReset1Dir();
	public static final native String PSPMCParameters_getPcieRootReset2Dir();

	/**
	 * Each UART has eight getters here, and PSParameters_ has ten, adding IOType and RtcCtsIOType.
	 */
	public static final native String PSPMCParameters_getUart0Enable();
	public static final native String PSPMCParameters_getUart0RtsCtsEnable();
	public static final native String PSPMCParameters_getUart0ClkSrc();
	public static final native String PSPMCParameters_getUart0ClkFreq();
	public static final native String PSPMCParameters_getUart0ActualClkFreq();
	public static final native String PSPMCParameters_getUart0BaudRate();
	public static final native String PSPMCParameters_getUart0IO();
	/**
	 * The flow-control enable is spelled RtsCtsEnable and its IO getter RtcCtsIO. Each spelling is
	 * part of a bound name, so callers have to use both exactly as declared.
	 */
	public static final native String PSPMCParameters_getUart0RtcCtsIO();
	public static final native String PSPMCParameters_getUart1Enable();
	public static final native String PSPMCParameters_getUart1RtsCtsEnable();
	public static final native String PSPMCParameters_getUart1ClkSrc();
	public static final native String PSPMCParameters_getUart1ClkFreq();
	public static final native String PSPMCParameters_getUart1ActualClkFreq();
	public static final native String PSPMCParameters_getUart1BaudRate();
	public static final native String PSPMCParameters_getUart1IO();
	public static final native String PSPMCParameters_getUart1RtcCtsIO();

	/**
	 * Each SPI controller has eleven getters: an enable, three slave-select enables, three clock
	 * getters, IO, and three slave-select IO getters, in that order. PSParameters_ adds one IOType
	 * getter per controller, giving twelve.
	 */
	public static final native String PSPMCParameters_getSpi0Enable();
	public static final native String PSPMCParameters_getSpi0Ss0Enable();
	public static final native String PSPMCParameters_getSpi0Ss1Enable();
	public static final native String PSPMCParameters_getSpi0Ss2Enable();
	public static final native String PSPMCParameters_getSpi0ClkSrc();
	public static final native String PSPMCParameters_getSpi0ClkFreq();
	public static final native String PSPMCParameters_getSpi0ActualClkFreq();
	public static final native String PSPMCParameters_getSpi0IO();
	public static final native String PSPMCParameters_getSpi0Ss0IO();
	public static final native String PSPMCParameters_getSpi0Ss1IO();
	public static final native String PSPMCParameters_getSpi0Ss2IO();

	public static final native String PSPMCParameters_getSpi1Enable();
	public static final native String PSPMCParameters_getSpi1Ss0Enable();
	public static final native String PSPMCParameters_getSpi1Ss1Enable();
	public static final native String PSPMCParameters_getSpi1Ss2Enable();
	public static final native String PSPMCParameters_getSpi1ClkSrc();
	public static final native String PSPMCParameters_getSpi1ClkFreq();
	public static final native String PSPMCParameters_getSpi1ActualClkFreq();
	public static final native String PSPMCParameters_getSpi1IO();
	public static final native String PSPMCParameters_getSpi1Ss0IO();
	public static final native String PSPMCParameters_getSpi1Ss1IO();
	public static final native String PSPMCParameters_getSpi1Ss2IO();

	/**
	 * Each I2c controller has five getters here. PSParameters_ inserts an IOType getter before IO,
	 * giving six per controller.
	 */
	public static final native String PSPMCParameters_getI2c0Enable();
	public static final native String PSPMCParameters_getI2c0ClkSrc();
	public static final native String PSPMCParameters_getI2c0ClkFreq();
	public static final native String PSPMCParameters_getI2c0ActualClkFreq();
	public static final native String PSPMCParameters_getI2c0IO();
	public static final native String PSPMCParameters_getI2c1Enable();
	public static final native String PSPMCParameters_getI2c1ClkSrc();
	public static final native String PSPMCParameters_getI2c1ClkFreq();
	public static final native String PSPMCParameters_getI2c1ActualClkFreq();
	public static final native String PSPMCParameters_getI2c1IO();

	/**
	 * Ttc0 to Ttc3 have eight getters each here. PSParameters_ adds ClockIOType and WaveoutIOType,
	 * giving ten per timer. PSXLParameters_ repeats those two IOType getters for timers 0 to 3 and
	 * adds full ten-getter sets for Ttc4 to Ttc7.
	 */
	public static final native String PSPMCParameters_getTtc0Enable();
	public static final native String PSPMCParameters_getTtc0ClkEnable();
	public static final native String PSPMCParameters_getTtc0WaveoutEnable();
	public static final native String PSPMCParameters_getTtc0ClkSrc();
	public static final native String PSPMCParameters_getTtc0ClkFreq();
	public static final native String PSPMCParameters_getTtc0ActualClkFreq();
	public static final native String PSPMCParameters_getTtc0ClockIO();
	public static final native String PSPMCParameters_getTtc0WaveoutIO();
	public static final native String PSPMCParameters_getTtc1Enable();
	public static final native String PSPMCParameters_getTtc1ClkEnable();
	public static final native String PSPMCParameters_getTtc1WaveoutEnable();
	public static final native String PSPMCParameters_getTtc1ClkSrc();
	public static final native String PSPMCParameters_getTtc1ClkFreq();
	public static final native String PSPMCParameters_getTtc1ActualClkFreq();
	public static final native String PSPMCParameters_getTtc1ClockIO();
	public static final native String PSPMCParameters_getTtc1WaveoutIO();
	public static final native String PSPMCParameters_getTtc2Enable();
	public static final native String PSPMCParameters_getTtc2ClkEnable();
	public static final native String PSPMCParameters_getTtc2WaveoutEnable();
	public static final native String PSPMCParameters_getTtc2ClkSrc();
	public static final native String PSPMCParameters_getTtc2ClkFreq();
	public static final native String PSPMCParameters_getTtc2ActualClkFreq();
	public static final native String PSPMCParameters_getTtc2ClockIO();
	public static final native String PSPMCParameters_getTtc2WaveoutIO();
	public static final native String PSPMCParameters_getTtc3Enable();
	public static final native String PSPMCParameters_getTtc3ClkEnable();
	public static final native String PSPMCParameters_getTtc3WaveoutEnable();
	public static final native String PSPMCParameters_getTtc3ClkSrc();
	public static final native String PSPMCParameters_getTtc3ClkFreq();
	public static final native String PSPMCParameters_getTtc3ActualClkFreq();
	public static final native String PSPMCParameters_getTtc3ClockIO();
	public static final native String PSPMCParameters_getTtc3WaveoutIO();

	/**
	 * Each Wwdt has five getters here, and PSParameters_ has seven, adding IOType and ClockIOType.
	 * PSXLParameters_ uses separate FpdWwdt and LpdWwdt families with different suffixes, so code
	 * cannot move to that prefix by a rename alone.
	 */
	public static final native String PSPMCParameters_getWwdt0Enable();
	public static final native String PSPMCParameters_getWwdt0ClkFreq();
	public static final native String PSPMCParameters_getWwdt0ActualClkFreq();
	public static final native String PSPMCParameters_getWwdt0IO();
	public static final native String PSPMCParameters_getWwdt0ClockIO();
	public static final native String PSPMCParameters_getWwdt1Enable();
	public static final native String PSPMCParameters_getWwdt1ClkFreq();
	public static final native String PSPMCParameters_getWwdt1ActualClkFreq();
	public static final native String PSPMCParameters_getWwdt1IO();
	public static final native String PSPMCParameters_getWwdt1ClockIO();

	/**
	 * This pair appears unchanged under PSParameters_. PSXLParameters_ splits it into PsGpio0 and
	 * PsGpio1 pairs.
	 */
	public static final native String PSPMCParameters_getPsGpioEmioEnable();
	public static final native String PSPMCParameters_getPsGpioEmioWidth();

	/**
	 * These six Hsdp, GtRefClk and AuroraLineRate getters have identical suffixes in the
	 * PSParameters_ block.
	 */
	public static final native String PSPMCParameters_getHsdpIngressTraffic();
	public static final native String PSPMCParameters_getHsdpMode();
	public static final native String PSPMCParameters_getHsdp0RefClk();
	public static final native String PSPMCParameters_getHsdp1RefClk();
	public static final native String PSPMCParameters_getGtRefClk();
	public static final native String PSPMCParameters_getAuroraLineRate();

	/**
	 * This group has eighteen getters: four Bscan enables, a capture enable, four CTI inputs, four
	 * CTI outputs, and five trace getters. PSParameters_ repeats all eighteen, and PSXLParameters_
	 * adds only getPsPlTracePeripheralIOType, declared at the end of the class.
	 */
	public static final native String PSPMCParameters_getBscan0Enable();
	public static final native String PSPMCParameters_getBscan1Enable();
	public static final native String PSPMCParameters_getBscan2Enable();
	public static final native String PSPMCParameters_getBscan3Enable();
	public static final native String PSPMCParameters_getCaptureEnable();
	public static final native String PSPMCParameters_getPsPlCtiInput0();
	public static final native String PSPMCParameters_getPsPlCtiInput1();
	public static final native String PSPMCParameters_getPsPlCtiInput2();
	public static final native String PSPMCParameters_getPsPlCtiInput3();
	public static final native String PSPMCParameters_getPsPlCtiOutput0();
	public static final native String PSPMCParameters_getPsPlCtiOutput1();
	public static final native String PSPMCParameters_getPsPlCtiOutput2();
	public static final native String PSPMCParameters_getPsPlCtiOutput3();
	public static final native String PSPMCParameters_getPsPlTraceAtbEnable();
	public static final native String PSPMCParameters_getPsPlStmEnable();
	public static final native String PSPMCParameters_getPsPlTracePeripheralEnable();
	public static final native String PSPMCParameters_getPsPlTracePeripheralIO();
	public static final native String PSPMCParameters_getPsPlTraceWidth();

	/**
	 * These three clock-setup getters appear with the same suffixes under PSParameters_.
	 */
	public static final native String PSPMCParameters_getManualClockEnable();
	public static final native String PSPMCParameters_getPmcRefClkFreq();
	public static final native String PSPMCParameters_getPmcPlAltRefClkFreq();

	/**
	 * There are four PLLs, Apll, Npll, Rpll and Ppll, and each has Source, FbDiv, ClkOutDiv and
	 * Divisor getters in that order. PSXLParameters_ adds Apll1, Apll2 and Flxpll, each with
	 * ClkOutDiv, FbDiv and Source but no Divisor getter.
	 */
	public static final native String PSPMCParameters_getApllSource();
	public static final native String PSPMCParameters_getApllFbDiv();
	public static final native String PSPMCParameters_getApllClkOutDiv();
	public static final native String PSPMCParameters_getApllDivisor();
	public static final native String PSPMCParameters_getNpllSource();
	public static final native String PSPMCParameters_getNpllFbDiv();
	public static final native String PSPMCParameters_getNpllClkOutDiv();
	public static final native String PSPMCParameters_getNpllDivisor();
	public static final native String PSPMCParameters_getRpllSource();
	public static final native String PSPMCParameters_getRpllFbDiv();
	public static final native String PSPMCParameters_getRpllClkOutDiv();
	public static final native String PSPMCParameters_getRpllDivisor();
	public static final native String PSPMCParameters_getPpllSource();
	public static final native String PSPMCParameters_getPpllFbDiv();
	public static final native String PSPMCParameters_getPpllClkOutDiv();
	public static final native String PSPMCParameters_getPpllDivisor();

	/**
	 * This NoC group has eleven getters. The same group under PSParameters_ has ten, because it
	 * has no getDdrmcHsm1ClockPort.
	 */
	public static final native String PSPMCParameters_getPsToNoCCci();
	public static final native String PSPMCParameters_getPsToNoCNci0();
	public static final native String PSPMCParameters_getPsToNoCNci1();
	public static final native String PSPMCParameters_getRpuToNoC();
	public static final native String PSPMCParameters_getPmcToNoC();
	public static final native String PSPMCParameters_getNoCToPsNci0();
	public static final native String PSPMCParameters_getNoCToPsNci1();
	public static final native String PSPMCParameters_getNoCToPsCci0();
	public static final native String PSPMCParameters_getNoCToPsCci1();
	public static final native String PSPMCParameters_getNoCToPmc();
	/**
	 * Of the parameter prefixes, only PSPMCParameters_ declares this getter, so code that switches
	 * to the PSParameters_ prefix loses it.
	 */
	public static final native String PSPMCParameters_getDdrmcHsm1ClockPort();
	
	/**
	 * This group has nineteen getters: three domain-level enables, then Irq0Enable through
	 * Irq15Enable. No getter takes an index, so looping over the numbered lines means calling each
	 * method by name, for example through a table of method references.
	 */
	public static final native String PSPMCParameters_getIrqLpdEnable();
	public static final native String PSPMCParameters_getIrqFpdEnable();
	public static final native String PSPMCParameters_getIrqPmcEnable();
	public static final native String PSPMCParameters_getIrq0Enable();
	public static final native String PSPMCParameters_getIrq1Enable();
	public static final native String PSPMCParameters_getIrq2Enable();
	public static final native String PSPMCParameters_getIrq3Enable();
	public static final native String PSPMCParameters_getIrq4Enable();
	public static final native String PSPMCParameters_getIrq5Enable();
	public static final native String PSPMCParameters_getIrq6Enable();
	public static final native String PSPMCParameters_getIrq7Enable();
	public static final native String PSPMCParameters_getIrq8Enable();
	public static final native String PSPMCParameters_getIrq9Enable();
	public static final native String PSPMCParameters_getIrq10Enable();
	public static final native String PSPMCParameters_getIrq11Enable();
	public static final native String PSPMCParameters_getIrq12Enable();
	public static final native String PSPMCParameters_getIrq13Enable();
	public static final native String PSPMCParameters_getIrq14Enable();
	public static final native String PSPMCParameters_getIrq15Enable();

	/**
	 * Twelve getters: eight FtmCti enables, four inputs then four outputs, followed by four RPU,
	 * APU and event-bus enables. The PSParameters_ group is identical.
	 */
	public static final native String PSPMCParameters_getFtmCtiIn0Enable();
	public static final native String PSPMCParameters_getFtmCtiIn1Enable();
	public static final native String PSPMCParameters_getFtmCtiIn2Enable();
	public static final native String PSPMCParameters_getFtmCtiIn3Enable();
	public static final native String PSPMCParameters_getFtmCtiOut0Enable();
	public static final native String PSPMCParameters_getFtmCtiOut1Enable();
	public static final native String PSPMCParameters_getFtmCtiOut2Enable();
	public static final native String PSPMCParameters_getFtmCtiOut3Enable();
	public static final native String PSPMCParameters_getRpuInterruptEnable();
	public static final native String PSPMCParameters_getApuInterruptEnable();
	public static final native String PSPMCParameters_getRpuEventEnable();
	public static final native String PSPMCParameters_getProcEventBusEnable();

	/**
	 * Twenty getters in Enable and Master pairs: PMC, PMC no-buffer, PSM, then channels 0 to 6.
	 * Each Enable getter is directly followed by its Master getter.
	 */
	public static final native String PSPMCParameters_getGenIpiPmcEnable();
	public static final native String PSPMCParameters_getGenIpiPmcMaster();
	public static final native String PSPMCParameters_getGenIpiPmcNoBufEnable();
	public static final native String PSPMCParameters_getGenIpiPmcNoBufMaster();
	public static final native String PSPMCParameters_getGenIpiPsmEnable();
	public static final native String PSPMCParameters_getGenIpiPsmMaster();
	public static final native String PSPMCParameters_getGenIpi0Enable();
	public static final native String PSPMCParameters_getGenIpi0Master();
	public static final native String PSPMCParameters_getGenIpi1Enable();
	public static final native String PSPMCParameters_getGenIpi1Master();
	public static final native String PSPMCParameters_getGenIpi2Enable();
	public static final native String PSPMCParameters_getGenIpi2Master();
	public static final native String PSPMCParameters_getGenIpi3Enable();
	public static final native String PSPMCParameters_getGenIpi3Master();
	public static final native String PSPMCParameters_getGenIpi4Enable();
	public static final native String PSPMCParameters_getGenIpi4Master();
	public static final native String PSPMCParameters_getGenIpi5Enable();
	public static final native String PSPMCParameters_getGenIpi5Master();
	public static final native String PSPMCParameters_getGenIpi6Enable();
	public static final native String PSPMCParameters_getGenIpi6Master();

	/**
	 * Fourteen fabric and AXI getters, where each GP port is followed by its DataWidth getter.
	 * PSXLParameters_ adds AceLite0 to AceLite3, PlAxiFpd1 to PlAxiFpd3 with DataWidth getters,
	 * SAxiAcpCluster and SPlChiFpd.
	 */
	public static final native String PSPMCParameters_getPsFabricResets();
	public static final native String PSPMCParameters_getMAxiGP0();
	public static final native String PSPMCParameters_getMAxiGP0DataWidth();
	public static final native String PSPMCParameters_getMAxiGP2();
	public static final native String PSPMCParameters_getMAxiGP2DataWidth();
	public static final native String PSPMCParameters_getSAxiGP0();
	public static final native String PSPMCParameters_getSAxiGP0DataWidth();
	public static final native String PSPMCParameters_getSAxiGP2();
	public static final native String PSPMCParameters_getSAxiGP2DataWidth();
	public static final native String PSPMCParameters_getAceLite();
	public static final native String PSPMCParameters_getSAxiGP4();
	public static final native String PSPMCParameters_getSAxiGP4DataWidth();
	public static final native String PSPMCParameters_getSAxiAcp();
	public static final native String PSPMCParameters_getSAxiAce();

	/**
	 * Ptp and Fifo for each Enet port, then one GemTsu clock-pair getter. The five suffixes are
	 * the same under PSParameters_.
	 */
	public static final native String PSPMCParameters_getEnet0Ptp();
	public static final native String PSPMCParameters_getEnet0Fifo();
	public static final native String PSPMCParameters_getEnet1Ptp();
	public static final native String PSPMCParameters_getEnet1Fifo();
	public static final native String PSPMCParameters_getGemTsuClockPair();

	/**
	 * Eight channel enables, AdmaCh0 to AdmaCh7. PSXLParameters_ has no enable getters for these
	 * channels but adds Coherency and RouteThroughFPD for each.
	 */
	public static final native String PSPMCParameters_getAdmaCh0Enable();
	public static final native String PSPMCParameters_getAdmaCh1Enable();
	public static final native String PSPMCParameters_getAdmaCh2Enable();
	public static final native String PSPMCParameters_getAdmaCh3Enable();
	public static final native String PSPMCParameters_getAdmaCh4Enable();
	public static final native String PSPMCParameters_getAdmaCh5Enable();
	public static final native String PSPMCParameters_getAdmaCh6Enable();
	public static final native String PSPMCParameters_getAdmaCh7Enable();

	/**
	 * The SysMon getters come in two runs, four here and ten from the next group on, fourteen in
	 * all. PSParameters_ has fifteen, adding getSysMonI2CPeriIOType.
	 */
	public static final native String PSPMCParameters_getSysMonCustomPreset();
	public static final native String PSPMCParameters_getSysMonAlarms();
	public static final native String PSPMCParameters_getSysMonInterfaceToUse();
	public static final native String PSPMCParameters_getSysMonPMBusUnRestricted();

	/**
	 * getSysVolAvgSamples in this run drops the Mon from its name. It has to be called exactly as
	 * spelled.
	 */
	public static final native String PSPMCParameters_getSysMonPMBusAddress();
	public static final native String PSPMCParameters_getSysMonI2CPeriIO();
	public static final native String PSPMCParameters_getSysMonRefSrc();
	public static final native String PSPMCParameters_getSysMonEnableIntVolMonitor();
	public static final native String PSPMCParameters_getSysVolAvgSamples();
	public static final native String PSPMCParameters_getSysMonDeviceOverTempLower();
	public static final native String PSPMCParameters_getSysMonDeviceOverTempUpper();
	public static final native String PSPMCParameters_getSysMonTempAlarmType();
	public static final native String PSPMCParameters_getSysMonDeviceTempLower();
	public static final native String PSPMCParameters_getSysMonDeviceTempUpper();

	/**
	 * This pair is the same under PSParameters_.
	 */
	public static final native String PSPMCParameters_getPmcOTCheckEnable();
	public static final native String PSPMCParameters_getPmcOTCheckDelay();

	/**
	 * There are four Glitch getters. PSXLParameters_ declares Lpd-prefixed versions of the same
	 * four suffixes at the end of the class.
	 */
	public static final native String PSPMCParameters_getGlitchType();
	public static final native String PSPMCParameters_getGlitchDepthSensitivity();
	public static final native String PSPMCParameters_getGlitchMinPulseWidth();
	public static final native String PSPMCParameters_getGlitchVccPmcValue();

	/**
	 * getKatEnable is a single getter that PSParameters_ repeats.
	 */
	public static final native String PSPMCParameters_getKatEnable();

	/**
	 * Nine XilSem getters. PSParameters_ declares the same nine suffixes in the same order.
	 */
	public static final native String PSPMCParameters_getXilSemCramScanStrategy();
	public static final native String PSPMCParameters_getXilSemConfigMemScan();
	public static final native String PSPMCParameters_getXilSemErrorHandleOptions();
	public static final native String PSPMCParameters_getXilSemMemEccSw();
	public static final native String PSPMCParameters_getXilSemConfigNpiScan();
	public static final native String PSPMCParameters_getXilSemConfigNpiScanStrategy();
	public static final native String PSPMCParameters_getXilSemConfigNpiScanInterval();
	public static final native String PSPMCParameters_getXilSemAdvPmcGpoEnable();
	public static final native String PSPMCParameters_getXilSemNpiChecksumSw();

	/**
	 * These four CFU getters are in alphabetical order by suffix, and PSParameters_ repeats them.
	 */
	public static final native String PSPMCParameters_getCFURefClkCScanActualFreq();
	public static final native String PSPMCParameters_getCFURefClkCScanDivisor();
	public static final native String PSPMCParameters_getCFURefClkCScanReqFreq();
	public static final native String PSPMCParameters_getCFURefClkCScanSrcSel();

	/**
	 * There are thirty-four Tamper getters. Eleven sources each have Enable, EraseBram and
	 * Response in that order, and one getTamperEXTIO closes the group. PSParameters_ has the same
	 * thirty-four.
	 */
	public static final native String PSPMCParameters_getTamperJtagDetectEnable();
	public static final native String PSPMCParameters_getTamperJtagDetectEraseBram();
	public static final native String PSPMCParameters_getTamperJtagDetectResponse();
	public static final native String PSPMCParameters_getTamperTempEnable();
	public static final native String PSPMCParameters_getTamperTempEraseBram();
	public static final native String PSPMCParameters_getTamperTempResponse();
	public static final native String PSPMCParameters_getTamperSUP0TO31Enable();
	public static final native String PSPMCParameters_getTamperSUP0TO31EraseBram();
	public static final native String PSPMCParameters_getTamperSUP0TO31Response();
	public static final native String PSPMCParameters_getTamperSUP32TO63Enable();
	public static final native String PSPMCParameters_getTamperSUP32TO63EraseBram();
	public static final native String PSPMCParameters_getTamperSUP32TO63Response();
	public static final native String PSPMCParameters_getTamperSUP64TO95Enable();
	public static final native String PSPMCParameters_getTamperSUP64TO95EraseBram();
	public static final native String PSPMCParameters_getTamperSUP64TO95Response();
	public static final native String PSPMCParameters_getTamperSUP96TO127Enable();
	public static final native String PSPMCParameters_getTamperSUP96TO127EraseBram();
	public static final native String PSPMCParameters_getTamperSUP96TO127Response();
	public static final native String PSPMCParameters_getTamperSUP128TO151Enable();
	public static final native String PSPMCParameters_getTamperSUP128TO151EraseBram();
	public static final native String PSPMCParameters_getTamperSUP128TO151Response();
	public static final native String PSPMCParameters_getTamperVCCIODIOBEnable();
	public static final native String PSPMCParameters_getTamperVCCIODIOBEraseBram();
	public static final native String PSPMCParameters_getTamperVCCIODIOBResponse();
	public static final native String PSPMCParameters_getTamperGLITCHDETECTEnable();
	public static final native String PSPMCParameters_getTamperGLITCHDETECTEraseBram();
	public static final native String PSPMCParameters_getTamperGLITCHDETECTResponse();
	public static final native String PSPMCParameters_getTamperTriggerEnable();
	public static final native String PSPMCParameters_getTamperTriggerEraseBram();
	public static final native String PSPMCParameters_getTamperTriggerResponse();
	public static final native String PSPMCParameters_getTamperEXTMIOEnable();
	public static final native String PSPMCParameters_getTamperEXTMIOEraseBram();
	public static final native String PSPMCParameters_getTamperEXTMIOResponse();
	/**
	 * This is the only Tamper getter outside the Enable, EraseBram and Response triples.
	 */
	public static final native String PSPMCParameters_getTamperEXTIO();

	/**
	 * Thirteen power getters, covering R5 and A72 blocks and load, PMC and interconnect load, TCM
	 * and OCM blocks, and four bank IO getters.
	 */
	public static final native String PSPMCParameters_getPowerR5ActiveBlocks();
	public static final native String PSPMCParameters_getPowerR5Load();
	public static final native String PSPMCParameters_getPowerA72ActiveBlocks();
	public static final native String PSPMCParameters_getPowerA72Load();
	public static final native String PSPMCParameters_getPowerPmcCoreSubsystemLoad();
	public static final native String PSPMCParameters_getPowerPsLpdInterconnectLoad();
	public static final native String PSPMCParameters_getPowerPsFpdInterconnectLoad();
	public static final native String PSPMCParameters_getPowerPsTcmActiveBlocks();
	public static final native String PSPMCParameters_getPowerPsOcmActiveBlocks();
	public static final native String PSPMCParameters_getPowerPmcBank0IO();
	public static final native String PSPMCParameters_getPowerPmcBank1IO();
	public static final native String PSPMCParameters_getPowerPsBank2IO();
	public static final native String PSPMCParameters_getPowerPsBank3IO();

	/**
	 * Sixteen quad-lane getters, Q0 to Q3, each with lanes L0 to L3. Lane varies fastest, so
	 * getQuadQ1L0Usage directly follows getQuadQ0L3Usage.
	 */
	public static final native String PSPMCParameters_getQuadQ0L0Usage();
	public static final native String PSPMCParameters_getQuadQ0L1Usage();
	public static final native String PSPMCParameters_getQuadQ0L2Usage();
	public static final native String PSPMCParameters_getQuadQ0L3Usage();
	public static final native String PSPMCParameters_getQuadQ1L0Usage();
	public static final native String PSPMCParameters_getQuadQ1L1Usage();
	public static final native String PSPMCParameters_getQuadQ1L2Usage();
	public static final native String PSPMCParameters_getQuadQ1L3Usage();

	public static final native String PSPMCParameters_getQuadQ2L0Usage();
	public static final native String PSPMCParameters_getQuadQ2L1Usage();
	public static final native String PSPMCParameters_getQuadQ2L2Usage();
	public static final native String PSPMCParameters_getQuadQ2L3Usage();
	public static final native String PSPMCParameters_getQuadQ3L0Usage();
	public static final native String PSPMCParameters_getQuadQ3L1Usage();
	public static final native String PSPMCParameters_getQuadQ3L2Usage();
	public static final native String PSPMCParameters_getQuadQ3L3Usage();

	/**
	 * The PSParameters_ getters start here. They largely repeat the PSPMCParameters_ suffixes but
	 * differ in ways a caller switching prefix must handle: many peripherals gain IOType getters,
	 * several Enable getters become Primary and Secondary pairs, and getQspiBaudRateDiv and
	 * getDdrmcHsm1ClockPort have no PSParameters_ twin. Identical suffixes do not make two methods
	 * aliases, because each prefix binds to its own native symbol.
	 */
	public static final native String PSParameters_getDesignMode();
	/**
	 * The Qspi enable is split into two getters here. There is no plain getQspiEnable under this
	 * prefix.
	 */
	public static final native String PSParameters_getQspiPrimaryEnable();
	public static final native String PSParameters_getQspiSecondaryEnable();
	public static final native String PSParameters_getQspiMode();
	public static final native String PSParameters_getQspiDataMode();
	public static final native String PSParameters_getQspiClkSrc();
	public static final native String PSParameters_getQspiRefClk();
	public static final native String PSParameters_getQspiActClk();
	public static final native String PSParameters_getQspiLoopbackClkEnable();
	public static final native String PSParameters_getQspiLoopbackClkIO();

	/**
	 * Ospi likewise has Primary and Secondary enables under this prefix, with no plain
	 * getOspiEnable.
	 */
	public static final native String PSParameters_getOspiPrimaryEnable();
	public static final native String PSParameters_getOspiSecondaryEnable();
	public static final native String PSParameters_getOspiMode();
	public static final native String PSParameters_getOspiClkSrc();
	public static final native String PSParameters_getOspiRefClk();
	public static final native String PSParameters_getOspiActClk();

	/**
	 * SD access in this block is split into variants named _20, _30, _30AD and Emmc, for both Sd0
	 * and Sd1. Each variant has its own enable, IO and IOType getters, alongside the plain Sd0 and
	 * Sd1 sets further down that reuse the PSPMCParameters_ suffixes.
	 */
	public static final native String PSParameters_getSd0_20_SecondaryEnable();
	public static final native String PSParameters_getSd0_20_IO();
	public static final native String PSParameters_getSd0_20_IOType();


	public static final native String PSParameters_getSd0_30_PrimaryEnable();
	public static final native String PSParameters_getSd0_30_SecondaryEnable();
	public static final native String PSParameters_getSd0_30_IO();
	public static final native String PSParameters_getSd0_30_IOType();


	public static final native String PSParameters_getSd0_30AD_PrimaryEnable();
	public static final native String PSParameters_getSd0_30AD_SecondaryEnable();
	public static final native String PSParameters_getSd0_30AD_IO();
	public static final native String PSParameters_getSd0_30AD_IOType();

	public static final native String PSParameters_getSd0EmmcPrimaryEnable();
	public static final native String PSParameters_getSd0EmmcSecondaryEnable();
	public static final native String PSParameters_getSd0EmmcIO();
	public static final native String PSParameters_getSd0EmmcIOType();


	public static final native String PSParameters_getSd1_20_PrimaryEnable();
	public static final native String PSParameters_getSd1_20_SecondaryEnable();
	public static final native String PSParameters_getSd1_20_IO();
	public static final native String PSParameters_getSd1_20_IOType();
		
	/**
	 * Each of the _20, _30 and _30AD variants has six getters here: an enable and an IO getter
	 * each for Detect, BusPower and Wp. The Emmc variants have ResetEnable and ResetIO instead.
	 */
	public static final native String PSParameters_getSd0_20_DetectEnable();
	public static final native String PSParameters_getSd0_20_BusPowerEnable();
	public static final native String PSParameters_getSd0_20_WpEnable();
	public static final native String PSParameters_getSd0_20_DetectIO();
	public static final native String PSParameters_getSd0_20_BusPowerIO();
	public static final native String PSParameters_getSd0_20_WpIO();

	public static final native String PSParameters_getSd0_30_DetectEnable();
	public static final native String PSParameters_getSd0_30_BusPowerEnable();
	public static final native String PSParameters_getSd0_30_WpEnable();
	public static final native String PSParameters_getSd0_30_DetectIO();
	public static final native String PSParameters_getSd0_30_BusPowerIO();
	public static final native String PSParameters_getSd0_30_WpIO();


	public static final native String PSParameters_getSd0_30AD_DetectEnable();
	public static final native String PSParameters_getSd0_30AD_BusPowerEnable();
	public static final native String PSParameters_getSd0_30AD_WpEnable();
	public static final native String PSParameters_getSd0_30AD_DetectIO();
	public static final native String PSParameters_getSd0_30AD_BusPowerIO();
	public static final native String PSParameters_getSd0_30AD_WpIO();

	/**
	 * This Sd0 Emmc reset pair sits between the Sd0 and Sd1 card-detect groups. A matching Sd1
	 * pair follows the Sd1 groups.
	 */
	public static final native String PSParameters_getSd0_Emmc_ResetEnable();
	public static final native String PSParameters_getSd0_Emmc_ResetIO();
	
	public static final native String PSParameters_getSd1_20_DetectEnable();
	public static final native String PSParameters_getSd1_20_BusPowerEnable();
	public static final native String PSParameters_getSd1_20_WpEnable();
	public static final native String PSParameters_getSd1_20_DetectIO();
	public static final native String PSParameters_getSd1_20_BusPowerIO();
	public static final native String PSParameters_getSd1_20_WpIO();

	public static final native String PSParameters_getSd1_30_DetectEnable();
	public static final native String PSParameters_getSd1_30_BusPowerEnable();
	public static final native String PSParameters_getSd1_30_WpEnable();
	public static final native String PSParameters_getSd1_30_DetectIO();
	public static final native String PSParameters_getSd1_30_BusPowerIO();
	public static final native String PSParameters_getSd1_30_WpIO();


	public static final native String PSParameters_getSd1_30AD_DetectEnable();
	public static final native String PSParameters_getSd1_30AD_BusPowerEnable();
	public static final native String PSParameters_getSd1_30AD_WpEnable();
	public static final native String PSParameters_getSd1_30AD_DetectIO();
	public static final native String PSParameters_getSd1_30AD_BusPowerIO();
	public static final native String PSParameters_getSd1_30AD_WpIO();

	public static final native String PSParameters_getSd1_Emmc_ResetEnable();
	public static final native String PSParameters_getSd1_Emmc_ResetIO();

	
	/**
	 * The remaining Sd1 variants are declared after the Sd1 card-detect groups. That placement
	 * does not affect binding, which goes by name only.
	 */
	public static final native String PSParameters_getSd1_30_PrimaryEnable();
	public static final native String PSParameters_getSd1_30_SecondaryEnable();
	public static final native String PSParameters_getSd1_30_IO();
	public static final native String PSParameters_getSd1_30_IOType();


	public static final native String PSParameters_getSd1_30AD_PrimaryEnable();
	public static final native String PSParameters_getSd1_30AD_SecondaryEnable();
	public static final native String PSParameters_getSd1_30AD_IO();
	public static final native String PSParameters_getSd1_30AD_IOType();

	public static final native String PSParameters_getSd1EmmcPrimaryEnable();
	public static final native String PSParameters_getSd1EmmcSecondaryEnable();
	public static final native String PSParameters_getSd1EmmcIO();
	public static final native String PSParameters_getSd1EmmcIOType();

	/**
	 * The plain Sd0 set has the same fifteen suffixes as PSPMCParameters_, in the same order.
	 */
	public static final native String PSParameters_getSd0Enable();
	public static final native String PSParameters_getSd0SlotType();
	public static final native String PSParameters_getSd0DataTransferWidth();
	public static final native String PSParameters_getSd0DetectEnable();
	public static final native String PSParameters_getSd0BusPowerEnable();
	public static final native String PSParameters_getSd0WpEnable();
	public static final native String PSParameters_getSd0ResetEnable();
	public static final native String PSParameters_getSd0ClkSrc();
	public static final native String PSParameters_getSd0RefClk();
	public static final native String PSParameters_getSd0ActClk();
	public static final native String PSParameters_getSd0IO();
	public static final native String PSParameters_getSd0DetectIO();
	public static final native String PSParameters_getSd0BusPowerIO();
	public static final native String PSParameters_getSd0WpIO();
	public static final native String PSParameters_getSd0ResetIO();

	/**
	 * Ten sets of six tap getters follow, one set each for SD0, SD1, SD020, SD030, SD030AD,
	 * SD0EMMC, SD120, SD130, SD130AD and SD1EMMC, in the same order as the PSPMCParameters_ SD0
	 * set. These names drop the underscores, as in getSD030Clk50SdrItap, while the enable and IO
	 * getters keep them, as in getSd0_30_IO. One name therefore cannot be built from the other by
	 * a simple rule.
	 */
	public static final native String PSParameters_getSD0Clk50SdrItap();
	public static final native String PSParameters_getSD0Clk50DdrItap();
	public static final native String PSParameters_getSD0Clk50SdrOtap();
	public static final native String PSParameters_getSD0Clk50DdrOtap();
	public static final native String PSParameters_getSD0Clk100SdrOtap();
	public static final native String PSParameters_getSD0Clk200SdrOtap();

	public static final native String PSParameters_getSD1Clk50SdrItap();
	public static final native String PSParameters_getSD1Clk50DdrItap();
	public static final native String PSParameters_getSD1Clk50SdrOtap();
	public static final native String PSParameters_getSD1Clk50DdrOtap();
	public static final native String PSParameters_getSD1Clk100SdrOtap();
	public static final native String PSParameters_getSD1Clk200SdrOtap();

	public static final native String PSParameters_getSD020Clk50SdrItap();
	public static final native String PSParameters_getSD020Clk50DdrItap();
	public static final native String PSParameters_getSD020Clk50SdrOtap();
	public static final native String PSParameters_getSD020Clk50DdrOtap();
	public static final native String PSParameters_getSD020Clk100SdrOtap();
	public static final native String PSParameters_getSD020Clk200SdrOtap();
	
	public static final native String PSParameters_getSD030Clk50SdrItap();
	public static final native String PSParameters_getSD030Clk50DdrItap();
	public static final native String PSParameters_getSD030Clk50SdrOtap();
	public static final native String PSParameters_getSD030Clk50DdrOtap();
	public static final native String PSParameters_getSD030Clk100SdrOtap();
	public static final native String PSParameters_getSD030Clk200SdrOtap();
	
	
	public static final native String PSParameters_getSD030ADClk50SdrItap();
	public static final native String PSParameters_getSD030ADClk50DdrItap();
	public static final native String PSParameters_getSD030ADClk50SdrOtap();
	public static final native String PSParameters_getSD030ADClk50DdrOtap();
	public static final native String PSParameters_getSD030ADClk100SdrOtap();
	public static final native String PSParameters_getSD030ADClk200SdrOtap();

	public static final native String PSParameters_getSD0EMMCClk50SdrItap();
	public static final native String PSParameters_getSD0EMMCClk50DdrItap();
	public static final native String PSParameters_getSD0EMMCClk50SdrOtap();
	public static final native String PSParameters_getSD0EMMCClk50DdrOtap();
	public static final native String PSParameters_getSD0EMMCClk100SdrOtap();
	public static final native String PSParameters_getSD0EMMCClk200SdrOtap();

	public static final native String PSParameters_getSD120Clk50SdrItap();
	public static final native String PSParameters_getSD120Clk50DdrItap();
	public static final native String PSParameters_getSD120Clk50SdrOtap();
	public static final native String PSParameters_getSD120Clk50DdrOtap();
	public static final native String PSParameters_getSD120Clk100SdrOtap();
	public static final native String PSParameters_getSD120Clk200SdrOtap();
	
	public static final native String PSParameters_getSD130Clk50SdrItap();
	public static final native String PSParameters_getSD130Clk50DdrItap();
	public static final native String PSParameters_getSD130Clk50SdrOtap();
	public static final native String PSParameters_getSD130Clk50DdrOtap();
	public static final native String PSParameters_getSD130Clk100SdrOtap();
	public static final native String PSParameters_getSD130Clk200SdrOtap();

	public static final native String PSParameters_getSD130ADClk50SdrItap();
	public static final native String PSParameters_getSD130ADClk50DdrItap();
	public static final native String PSParameters_getSD130ADClk50SdrOtap();
	public static final native String PSParameters_getSD130ADClk50DdrOtap();
	public static final native String PSParameters_getSD130ADClk100SdrOtap();
	public static final native String PSParameters_getSD130ADClk200SdrOtap();
 
	public static final native String PSParameters_getSD1EMMCClk50SdrItap();
	public static final native String PSParameters_getSD1EMMCClk50DdrItap();
	public static final native String PSParameters_getSD1EMMCClk50SdrOtap();
	public static final native String PSParameters_getSD1EMMCClk50DdrOtap();
	public static final native String PSParameters_getSD1EMMCClk100SdrOtap();
	public static final native String PSParameters_getSD1EMMCClk200SdrOtap();
 

	/**
	 * The plain Sd1 set has fifteen getters, mirroring Sd0 above.
	 */
	public static final native String PSParameters_getSd1Enable();
	public static final native String PSParameters_getSd1SlotType();
	public static final native String PSParameters_getSd1DataTransferWidth();
	public static final native String PSParameters_getSd1DetectEnable();
	public static final native String PSParameters_getSd1BusPowerEnable();
	public static final native String PSParameters_getSd1WpEnable();
	public static final native String PSParameters_getSd1ResetEnable();
	public static final native String PSParameters_getSd1ClkSrc();
	public static final native String PSParameters_getSd1RefClk();
	public static final native String PSParameters_getSd1ActClk();
	public static final native String PSParameters_getSd1IO();
	public static final native String PSParameters_getSd1DetectIO();
	public static final native String PSParameters_getSd1BusPowerIO();
	public static final native String PSParameters_getSd1WpIO();
	public static final native String PSParameters_getSd1ResetIO();

	/**
	 * The enable is named SmapPrimaryEnable here, rather than SmapEnable as under
	 * PSPMCParameters_.
	 */
	public static final native String PSParameters_getSmapPrimaryEnable();
	public static final native String PSParameters_getSmapIO();

	public static final native String PSParameters_getEMMCEnable();
	public static final native String PSParameters_getEMMCIO();
	
	/**
	 * There are six I2cPmc getters, with IOType inserted ahead of IO.
	 */
	public static final native String PSParameters_getI2cPmcEnable();
	public static final native String PSParameters_getI2cPmcIOType();
	public static final native String PSParameters_getI2cPmcIO();
	public static final native String PSParameters_getI2cPmcClkSrc();
	public static final native String PSParameters_getI2cPmcClkFreq();
	public static final native String PSParameters_getI2cPmcActClkFreq();

	public static final native String PSParameters_getPmcGpioEmioEnable();
	public static final native String PSParameters_getPmcGpioEmioWidth();

	public static final native String PSParameters_getWdtEnable();
	public static final native String PSParameters_getWdtIO();
	public static final native String PSParameters_getWdtPeriod();

	/**
	 * Each CAN controller has six getters. IOType directly precedes IO.
	 */
	public static final native String PSParameters_getCan0Enable();
	public static final native String PSParameters_getCan0ClkSrc();
	public static final native String PSParameters_getCan0ClkFreq();
	public static final native String PSParameters_getCan0ActualClkFreq();
	public static final native String PSParameters_getCan0IOType();
	public static final native String PSParameters_getCan0IO();
	public static final native String PSParameters_getCan1Enable();
	public static final native String PSParameters_getCan1ClkSrc();
	public static final native String PSParameters_getCan1ClkFreq();
	public static final native String PSParameters_getCan1ActualClkFreq();
	public static final native String PSParameters_getCan1IOType();
	public static final native String PSParameters_getCan1IO();

	/**
	 * Each Enet port has nine getters. IOType precedes IO and MdioType precedes Mdio.
	 */
	public static final native String PSParameters_getEnet0Enable();
	public static final native String PSParameters_getEnet0MdioEnable();
	public static final native String PSParameters_getEnet0ClkSrc();
	public static final native String PSParameters_getEnet0ClkFreq();
	public static final native String PSParameters_getEnet0ActualClkFreq();
	public static final native String PSParameters_getEnet0IOType();
	public static final native String PSParameters_getEnet0IO();
	public static final native String PSParameters_getEnet0MdioType();
	public static final native String PSParameters_getEnet0Mdio();
	public static final native String PSParameters_getEnet1Enable();
	public static final native String PSParameters_getEnet1MdioEnable();
	public static final native String PSParameters_getEnet1ClkSrc();
	public static final native String PSParameters_getEnet1ClkFreq();
	public static final native String PSParameters_getEnet1ActualClkFreq();
	public static final native String PSParameters_getEnet1IOType();
	public static final native String PSParameters_getEnet1IO();
	public static final native String PSParameters_getEnet1MdioType();
	public static final native String PSParameters_getEnet1Mdio();

	public static final native String PSParameters_getGemTsuEnable();
	public static final native String PSParameters_getGemTsuIOType();
	public static final native String PSParameters_getGemTsuIO();	
	
	public static final native String PSParameters_getUsbEnable();
	public static final native String PSParameters_getUsbIO();

	
	/**
	 * Seven Pcie getters follow: a reset enable, then IO getters for two endpoint and two root
	 * resets, then Dir getters for the two root resets.
	 */
	public static final native String PSParameters_getPcieResetEnable();
	public static final native String PSParameters_getPcieEpReset1IO();
	public static final native String PSParameters_getPcieEpReset2IO();
	public static final native String PSParameters_getPcieRootReset1IO();
	public static final native String PSParameters_getPcieRootReset2IO();
	public static final native String PSParameters_getPcieRootReset1Dir();
	public static final native String PSParameters_getPcieRootReset2Dir();

	/**
	 * Each UART has ten getters. An IOType getter precedes each of the two IO getters.
	 */
	public static final native String PSParameters_getUart0Enable();
	public static final native String PSParameters_getUart0RtsCtsEnable();
	public static final native String PSParameters_getUart0ClkSrc();
	public static final native String PSParameters_getUart0ClkFreq();
	public static final native String PSParameters_getUart0ActualClkFreq();
	public static final native String PSParameters_getUart0BaudRate();
	public static final native String PSParameters_getUart0IOType();
	public static final native String PSParameters_getUart0IO();
	public static final native String PSParameters_getUart0RtcCtsIOType();
	public static final native String PSParameters_getUart0RtcCtsIO();
	public static final native String PSParameters_getUart1Enable();
	public static final native String PSParameters_getUart1RtsCtsEnable();
	public static final native String PSParameters_getUart1ClkSrc();
	public static final native String PSParameters_getUart1ClkFreq();
	public static final native String PSParameters_getUart1ActualClkFreq();
	public static final native String PSParameters_getUart1BaudRate();
	public static final native String PSParameters_getUart1IOType();
	public static final native String PSParameters_getUart1IO();
	public static final native String PSParameters_getUart1RtcCtsIOType();
	public static final native String PSParameters_getUart1RtcCtsIO();

	/**
	 * Each SPI controller has twelve getters, with IOType placed just before the shared IO getter.
	 */
	public static final native String PSParameters_getSpi0Enable();
	public static final native String PSParameters_getSpi0Ss0Enable();
	public static final native String PSParameters_getSpi0Ss1Enable();
	public static final native String PSParameters_getSpi0Ss2Enable();
	public static final native String PSParameters_getSpi0ClkSrc();
	public static final native String PSParameters_getSpi0ClkFreq();
	public static final native String PSParameters_getSpi0ActualClkFreq();
	public static final native String PSParameters_getSpi0IOType();
	public static final native String PSParameters_getSpi0IO();
	public static final native String PSParameters_getSpi0Ss0IO();
	public static final native String PSParameters_getSpi0Ss1IO();
	public static final native String PSParameters_getSpi0Ss2IO();

	public static final native String PSParameters_getSpi1Enable();
	public static final native String PSParameters_getSpi1Ss0Enable();
	public static final native String PSParameters_getSpi1Ss1Enable();
	public static final native String PSParameters_getSpi1Ss2Enable();
	public static final native String PSParameters_getSpi1ClkSrc();
	public static final native String PSParameters_getSpi1ClkFreq();
	public static final native String PSParameters_getSpi1ActualClkFreq();
	public static final native String PSParameters_getSpi1IOType();
	public static final native String PSParameters_getSpi1IO();
	public static final native String PSParameters_getSpi1Ss0IO();
	public static final native String PSParameters_getSpi1Ss1IO();
	public static final native String PSParameters_getSpi1Ss2IO();

	/**
	 * Each I2c controller has six getters, with IOType just before IO.
	 */
	public static final native String PSParameters_getI2c0Enable();
	public static final native String PSParameters_getI2c0ClkSrc();
	public static final native String PSParameters_getI2c0ClkFreq();
	public static final native String PSParameters_getI2c0ActualClkFreq();
	public static final native String PSParameters_getI2c0IOType();
	public static final native String PSParameters_getI2c0IO();
	public static final native String PSParameters_getI2c1Enable();
	public static final native String PSParameters_getI2c1ClkSrc();
	public static final native String PSParameters_getI2c1ClkFreq();
	public static final native String PSParameters_getI2c1ActualClkFreq();
	public static final native String PSParameters_getI2c1IOType();
	public static final native String PSParameters_getI2c1IO();

	/**
	 * Each timer has ten getters. ClockIOType precedes ClockIO, and WaveoutIOType precedes
	 * WaveoutIO.
	 */
	public static final native String PSParameters_getTtc0Enable();
	public static final native String PSParameters_getTtc0ClkEnable();
	public static final native String PSParameters_getTtc0WaveoutEnable();
	public static final native String PSParameters_getTtc0ClkSrc();
	public static final native String PSParameters_getTtc0ClkFreq();
	public static final native String PSParameters_getTtc0ActualClkFreq();
	public static final native String PSParameters_getTtc0ClockIOType();
	public static final native String PSParameters_getTtc0ClockIO();
	public static final native String PSParameters_getTtc0WaveoutIOType();
	public static final native String PSParameters_getTtc0WaveoutIO();
	public static final native String PSParameters_getTtc1Enable();
	public static final native String PSParameters_getTtc1ClkEnable();
	public static final native String PSParameters_getTtc1WaveoutEnable();
	public static final native String PSParameters_getTtc1ClkSrc();
	public static final native String PSParameters_getTtc1ClkFreq();
	public static final native String PSParameters_getTtc1ActualClkFreq();
	public static final native String PSParameters_getTtc1ClockIOType();
	public static final native String PSParameters_getTtc1ClockIO();
	public static final native String PSParameters_getTtc1WaveoutIOType();
	public static final native String PSParameters_getTtc1WaveoutIO();
	public static final native String PSParameters_getTtc2Enable();
	public static final native String PSParameters_getTtc2ClkEnable();
	public static final native String PSParameters_getTtc2WaveoutEnable();
	public static final native String PSParameters_getTtc2ClkSrc();
	public static final native String PSParameters_getTtc2ClkFreq();
	public static final native String PSParameters_getTtc2ActualClkFreq();
	public static final native String PSParameters_getTtc2ClockIOType();
	public static final native String PSParameters_getTtc2ClockIO();
	public static final native String PSParameters_getTtc2WaveoutIOType();
	public static final native String PSParameters_getTtc2WaveoutIO();
	public static final native String PSParameters_getTtc3Enable();
	public static final native String PSParameters_getTtc3ClkEnable();
	public static final native String PSParameters_getTtc3WaveoutEnable();
	public static final native String PSParameters_getTtc3ClkSrc();
	public static final native String PSParameters_getTtc3ClkFreq();
	public static final native String PSParameters_getTtc3ActualClkFreq();
	public static final native String PSParameters_getTtc3ClockIOType();
	public static final native String PSParameters_getTtc3ClockIO();
	public static final native String PSParameters_getTtc3WaveoutIOType();
	public static final native String PSParameters_getTtc3WaveoutIO();

	/**
	 * Each Wwdt has seven getters, adding IOType and ClockIOType to the five PSPMCParameters_
	 * suffixes.
	 */
	public static final native String PSParameters_getWwdt0Enable();
	public static final native String PSParameters_getWwdt0ClkFreq();
	public static final native String PSParameters_getWwdt0ActualClkFreq();
	public static final native String PSParameters_getWwdt0IOType();
	public static final native String PSParameters_getWwdt0IO();
	public static final native String PSParameters_getWwdt0ClockIOType();
	public static final native String PSParameters_getWwdt0ClockIO();
	public static final native String PSParameters_getWwdt1Enable();
	public static final native String PSParameters_getWwdt1ClkFreq();
	public static final native String PSParameters_getWwdt1ActualClkFreq();
	public static final native String PSParameters_getWwdt1IOType();
	public static final native String PSParameters_getWwdt1IO();
	public static final native String PSParameters_getWwdt1ClockIOType();
	public static final native String PSParameters_getWwdt1ClockIO();

	public static final native String PSParameters_getPsGpioEmioEnable();
	public static final native String PSParameters_getPsGpioEmioWidth();

	/**
	 * From here to the end of the block, each group carries the same suffixes in the same order as
	 * the matching PSPMCParameters_ group. The only differences are that the NoC group has no
	 * getDdrmcHsm1ClockPort and the SysMon group adds getSysMonI2CPeriIOType.
	 */
	public static final native String PSParameters_getHsdpIngressTraffic();
	public static final native String PSParameters_getHsdpMode();
	public static final native String PSParameters_getHsdp0RefClk();
	public static final native String PSParameters_getHsdp1RefClk();
	public static final native String PSParameters_getGtRefClk();
	public static final native String PSParameters_getAuroraLineRate();

	public static final native String PSParameters_getBscan0Enable();
	public static final native String PSParameters_getBscan1Enable();
	public static final native String PSParameters_getBscan2Enable();
	public static final native String PSParameters_getBscan3Enable();
	public static final native String PSParameters_getCaptureEnable();
	public static final native String PSParameters_getPsPlCtiInput0();
	public static final native String PSParameters_getPsPlCtiInput1();
	public static final native String PSParameters_getPsPlCtiInput2();
	public static final native String PSParameters_getPsPlCtiInput3();
	public static final native String PSParameters_getPsPlCtiOutput0();
	public static final native String PSParameters_getPsPlCtiOutput1();
	public static final native String PSParameters_getPsPlCtiOutput2();
	public static final native String PSParameters_getPsPlCtiOutput3();
	public static final native String PSParameters_getPsPlTraceAtbEnable();
	public static final native String PSParameters_getPsPlStmEnable();
	public static final native String PSParameters_getPsPlTracePeripheralEnable();
	public static final native String PSParameters_getPsPlTracePeripheralIO();
	public static final native String PSParameters_getPsPlTraceWidth();

	public static final native String PSParameters_getManualClockEnable();
	public static final native String PSParameters_getPmcRefClkFreq();
	public static final native String PSParameters_getPmcPlAltRefClkFreq();

	public static final native String PSParameters_getApllSource();
	public static final native String PSParameters_getApllFbDiv();
	public static final native String PSParameters_getApllClkOutDiv();
	public static final native String PSParameters_getApllDivisor();
	public static final native String PSParameters_getNpllSource();
	public static final native String PSParameters_getNpllFbDiv();
	public static final native String PSParameters_getNpllClkOutDiv();
	public static final native String PSParameters_getNpllDivisor();
	public static final native String PSParameters_getRpllSource();
	public static final native String PSParameters_getRpllFbDiv();
	public static final native String PSParameters_getRpllClkOutDiv();
	public static final native String PSParameters_getRpllDivisor();
	public static final native String PSParameters_getPpllSource();
	public static final native String PSParameters_getPpllFbDiv();
	public static final native String PSParameters_getPpllClkOutDiv();
	public static final native String PSParameters_getPpllDivisor();

	/**
	 * These are ten NoC getters, one fewer than the PSPMCParameters_ group.
	 */
	public static final native String PSParameters_getPsToNoCCci();
	public static final native String PSParameters_getPsToNoCNci0();
	public static final native String PSParameters_getPsToNoCNci1();
	public static final native String PSParameters_getRpuToNoC();
	public static final native String PSParameters_getPmcToNoC();
	public static final native String PSParameters_getNoCToPsNci0();
	public static final native String PSParameters_getNoCToPsNci1();
	public static final native String PSParameters_getNoCToPsCci0();
	public static final native String PSParameters_getNoCToPsCci1();
	public static final native String PSParameters_getNoCToPmc();
	
	public static final native String PSParameters_getIrqLpdEnable();
	public static final native String PSParameters_getIrqFpdEnable();
	public static final native String PSParameters_getIrqPmcEnable();
	public static final native String PSParameters_getIrq0Enable();
	public static final native String PSParameters_getIrq1Enable();
	public static final native String PSParameters_getIrq2Enable();
	public static final native String PSParameters_getIrq3Enable();
	public static final native String PSParameters_getIrq4Enable();
	public static final native String PSParameters_getIrq5Enable();
	public static final native String PSParameters_getIrq6Enable();
	public static final native String PSParameters_getIrq7Enable();
	public static final native String PSParameters_getIrq8Enable();
	public static final native String PSParameters_getIrq9Enable();
	public static final native String PSParameters_getIrq10Enable();
	public static final native String PSParameters_getIrq11Enable();
	public static final native String PSParameters_getIrq12Enable();
	public static final native String PSParameters_getIrq13Enable();
	public static final native String PSParameters_getIrq14Enable();
	public static final native String PSParameters_getIrq15Enable();

	public static final native String PSParameters_getFtmCtiIn0Enable();
	public static final native String PSParameters_getFtmCtiIn1Enable();
	public static final native String PSParameters_getFtmCtiIn2Enable();
	public static final native String PSParameters_getFtmCtiIn3Enable();
	public static final native String PSParameters_getFtmCtiOut0Enable();
	public static final native String PSParameters_getFtmCtiOut1Enable();
	public static final native String PSParameters_getFtmCtiOut2Enable();
	public static final native String PSParameters_getFtmCtiOut3Enable();
	public static final native String PSParameters_getRpuInterruptEnable();
	public static final native String PSParameters_getApuInterruptEnable();
	public static final native String PSParameters_getRpuEventEnable();
	public static final native String PSParameters_getProcEventBusEnable();

	public static final native String PSParameters_getGenIpiPmcEnable();
	public static final native String PSParameters_getGenIpiPmcMaster();
	public static final native String PSParameters_getGenIpiPmcNoBufEnable();
	public static final native String PSParameters_getGenIpiPmcNoBufMaster();
	public static final native String PSParameters_getGenIpiPsmEnable();
	public static final native String PSParameters_getGenIpiPsmMaster();
	public static final native String PSParameters_getGenIpi0Enable();
	public static final native String PSParameters_getGenIpi0Master();
	public static final native String PSParameters_getGenIpi1Enable();
	public static final native String PSParameters_getGenIpi1Master();
	public static final native String PSParameters_getGenIpi2Enable();
	public static final native String PSParameters_getGenIpi2Master();
	public static final native String PSParameters_getGenIpi3Enable();
	public static final native String PSParameters_getGenIpi3Master();
	public static final native String PSParameters_getGenIpi4Enable();
	public static final native String PSParameters_getGenIpi4Master();
	public static final native String PSParameters_getGenIpi5Enable();
	public static final native String PSParameters_getGenIpi5Master();
	public static final native String PSParameters_getGenIpi6Enable();
	public static final native String PSParameters_getGenIpi6Master();

	public static final native String PSParameters_getPsFabricResets();
	public static final native String PSParameters_getMAxiGP0();
	public static final native String PSParameters_getMAxiGP0DataWidth();
	public static final native String PSParameters_getMAxiGP2();
	public static final native String PSParameters_getMAxiGP2DataWidth();
	public static final native String PSParameters_getSAxiGP0();
	public static final native String PSParameters_getSAxiGP0DataWidth();
	public static final native String PSParameters_getSAxiGP2();
	public static final native String PSParameters_getSAxiGP2DataWidth();
	public static final native String PSParameters_getAceLite();
	public static final native String PSParameters_getSAxiGP4();
	public static final native String PSParameters_getSAxiGP4DataWidth();
	public static final native String PSParameters_getSAxiAcp();
	public static final native String PSParameters_getSAxiAce();

	public static final native String PSParameters_getEnet0Ptp();
	public static final native String PSParameters_getEnet0Fifo();
	public static final native String PSParameters_getEnet1Ptp();
	public static final native String PSParameters_getEnet1Fifo();
	public static final native String PSParameters_getGemTsuClockPair();

	public static final native String PSParameters_getAdmaCh0Enable();
	public static final native String PSParameters_getAdmaCh1Enable();
	public static final native String PSParameters_getAdmaCh2Enable();
	public static final native String PSParameters_getAdmaCh3Enable();
	public static final native String PSParameters_getAdmaCh4Enable();
	public static final native String PSParameters_getAdmaCh5Enable();
	public static final native String PSParameters_getAdmaCh6Enable();
	public static final native String PSParameters_getAdmaCh7Enable();

	public static final native String PSParameters_getSysMonCustomPreset();
	public static final native String PSParameters_getSysMonAlarms();
	public static final native String PSParameters_getSysMonInterfaceToUse();
	public static final native String PSParameters_getSysMonPMBusUnRestricted();

	public static final native String PSParameters_getSysMonPMBusAddress();
	/**
	 * This IOType getter is the only suffix in this block's SysMon group that the PSPMCParameters_
	 * SysMon group lacks.
	 */
	public static final native String PSParameters_getSysMonI2CPeriIOType();
	public static final native String PSParameters_getSysMonI2CPeriIO();
	public static final native String PSParameters_getSysMonRefSrc();
	public static final native String PSParameters_getSysMonEnableIntVolMonitor();
	public static final native String PSParameters_getSysVolAvgSamples();
	public static final native String PSParameters_getSysMonDeviceOverTempLower();
	public static final native String PSParameters_getSysMonDeviceOverTempUpper();
	
	public static final native String PSParameters_getSysMonTempAlarmType();
	public static final native String PSParameters_getSysMonDeviceTempLower();
	public static final native String PSParameters_getSysMonDeviceTempUpper();

	public static final native String PSParameters_getPmcOTCheckEnable();
	public static final native String PSParameters_getPmcOTCheckDelay();

	public static final native String PSParameters_getGlitchType();
	public static final native String PSParameters_getGlitchDepthSensitivity();
	public static final native String PSParameters_getGlitchMinPulseWidth();
	public static final native String PSParameters_getGlitchVccPmcValue();

	public static final native String PSParameters_getKatEnable();

	public static final native String PSParameters_getXilSemCramScanStrategy();
	public static final native String PSParameters_getXilSemConfigMemScan();
	public static final native String PSParameters_getXilSemErrorHandleOptions();
	public static final native String PSParameters_getXilSemMemEccSw();
	public static final native String PSParameters_getXilSemConfigNpiScan();
	public static final native String PSParameters_getXilSemConfigNpiScanStrategy();
	public static final native String PSParameters_getXilSemConfigNpiScanInterval();
	public static final native String PSParameters_getXilSemAdvPmcGpoEnable();
	public static final native String PSParameters_getXilSemNpiChecksumSw();

	public static final native String PSParameters_getCFURefClkCScanActualFreq();
	public static final native String PSParameters_getCFURefClkCScanDivisor();
	public static final native String PSParameters_getCFURefClkCScanReqFreq();
	public static final native String PSParameters_getCFURefClkCScanSrcSel();

	public static final native String PSParameters_getTamperJtagDetectEnable();
	public static final native String PSParameters_getTamperJtagDetectEraseBram();
	public static final native String PSParameters_getTamperJtagDetectResponse();
	public static final native String PSParameters_getTamperTempEnable();
	public static final native String PSParameters_getTamperTempEraseBram();
	public static final native String PSParameters_getTamperTempResponse();
	public static final native String PSParameters_getTamperSUP0TO31Enable();
	public static final native String PSParameters_getTamperSUP0TO31EraseBram();
	public static final native String PSParameters_getTamperSUP0TO31Response();
	public static final native String PSParameters_getTamperSUP32TO63Enable();
	public static final native String PSParameters_getTamperSUP32TO63EraseBram();
	public static final native String PSParameters_getTamperSUP32TO63Response();
	public static final native String PSParameters_getTamperSUP64TO95Enable();
	public static final native String PSParameters_getTamperSUP64TO95EraseBram();
	public static final native String PSParameters_getTamperSUP64TO95Response();
	public static final native String PSParameters_getTamperSUP96TO127Enable();
	public static final native String PSParameters_getTamperSUP96TO127EraseBram();
	public static final native String PSParameters_getTamperSUP96TO127Response();
	public static final native String PSParameters_getTamperSUP128TO151Enable();
	public static final native String PSParameters_getTamperSUP128TO151EraseBram();
	public static final native String PSParameters_getTamperSUP128TO151Response();
	public static final native String PSParameters_getTamperVCCIODIOBEnable();
	public static final native String PSParameters_getTamperVCCIODIOBEraseBram();
	public static final native String PSParameters_getTamperVCCIODIOBResponse();
	public static final native String PSParameters_getTamperGLITCHDETECTEnable();
	public static final native String PSParameters_getTamperGLITCHDETECTEraseBram();
	public static final native String PSParameters_getTamperGLITCHDETECTResponse();
	public static final native String PSParameters_getTamperTriggerEnable();
	public static final native String PSParameters_getTamperTriggerEraseBram();
	public static final native String PSParameters_getTamperTriggerResponse();
	public static final native String PSParameters_getTamperEXTMIOEnable();
	public static final native String PSParameters_getTamperEXTMIOEraseBram();
	public static final native String PSParameters_getTamperEXTMIOResponse();
	public static final native String PSParameters_getTamperEXTIO();

	public static final native String PSParameters_getPowerR5ActiveBlocks();
	public static final native String PSParameters_getPowerR5Load();
	public static final native String PSParameters_getPowerA72ActiveBlocks();
	public static final native String PSParameters_getPowerA72Load();
	public static final native String PSParameters_getPowerPmcCoreSubsystemLoad();
	public static final native String PSParameters_getPowerPsLpdInterconnectLoad();
	public static final native String PSParameters_getPowerPsFpdInterconnectLoad();
	public static final native String PSParameters_getPowerPsTcmActiveBlocks();
	public static final native String PSParameters_getPowerPsOcmActiveBlocks();
	public static final native String PSParameters_getPowerPmcBank0IO();
	public static final native String PSParameters_getPowerPmcBank1IO();
	public static final native String PSParameters_getPowerPsBank2IO();
	public static final native String PSParameters_getPowerPsBank3IO();

	public static final native String PSParameters_getQuadQ0L0Usage();
	public static final native String PSParameters_getQuadQ0L1Usage();
	public static final native String PSParameters_getQuadQ0L2Usage();
	public static final native String PSParameters_getQuadQ0L3Usage();
	public static final native String PSParameters_getQuadQ1L0Usage();
	public static final native String PSParameters_getQuadQ1L1Usage();
	public static final native String PSParameters_getQuadQ1L2Usage();
	public static final native String PSParameters_getQuadQ1L3Usage();

	public static final native String PSParameters_getQuadQ2L0Usage();
	public static final native String PSParameters_getQuadQ2L1Usage();
	public static final native String PSParameters_getQuadQ2L2Usage();
	public static final native String PSParameters_getQuadQ2L3Usage();
	public static final native String PSParameters_getQuadQ3L0Usage();
	public static final native String PSParameters_getQuadQ3L1Usage();
	public static final native String PSParameters_getQuadQ3L2Usage();
	public static final native String PSParameters_getQuadQ3L3Usage();	

	/**
	 * The PSXL parameter table: the PSXL parameter names that the PSPMC table does not have.
	 */
	public static final native String PSXLParameters_getAceLite0();
	/**
	 * The PSXLParameters_ getters from AceLite0 to Usb1RouteThroughFPD are sorted by plain
	 * character code, with upper case before lower case. That is why getEMMCClk100SdrOtapDly comes
	 * before getEmmcClockSource, and why getSdIo_3_0AD_ sorts before getSdIo_3_0_. Adding a getter
	 * at its sorted place keeps the block easy to search. AceLite0 to AceLite3 take the place of
	 * the single getAceLite found under the other two prefixes.
	 */
	public static final native String PSXLParameters_getAceLite1();
	public static final native String PSXLParameters_getAceLite2();
	public static final native String PSXLParameters_getAceLite3();
	/**
	 * The sort interleaves these getters per channel: Ch0Coherency, Ch0RouteThroughFPD,
	 * Ch1Coherency, and so on up to channel 7. The channel enables are declared only under the
	 * other two prefixes.
	 */
	public static final native String PSXLParameters_getAdmaCh0Coherency();
	public static final native String PSXLParameters_getAdmaCh0RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh1Coherency();
	public static final native String PSXLParameters_getAdmaCh1RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh2Coherency();
	public static final native String PSXLParameters_getAdmaCh2RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh3Coherency();
	public static final native String PSXLParameters_getAdmaCh3RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh4Coherency();
	public static final native String PSXLParameters_getAdmaCh4RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh5Coherency();
	public static final native String PSXLParameters_getAdmaCh5RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh6Coherency();
	public static final native String PSXLParameters_getAdmaCh6RouteThroughFPD();
	public static final native String PSXLParameters_getAdmaCh7Coherency();
	public static final native String PSXLParameters_getAdmaCh7RouteThroughFPD();
	/**
	 * Apll1 and Apll2 each have three getters, ClkOutDiv, FbDiv and Source. There is no Divisor
	 * getter as the older PLL groups have.
	 */
	public static final native String PSXLParameters_getApll1ClkOutDiv();
	public static final native String PSXLParameters_getApll1FbDiv();
	public static final native String PSXLParameters_getApll1Source();
	public static final native String PSXLParameters_getApll2ClkOutDiv();
	public static final native String PSXLParameters_getApll2FbDiv();
	public static final native String PSXLParameters_getApll2Source();
	/**
	 * There are IOType getters for Can0 and Can1, then six getters each for Can2 and Can3, ordered
	 * ActualClkFreq, ClkFreq, ClkSrc, Enable, IO, IOType.
	 */
	public static final native String PSXLParameters_getCan0IOType();
	public static final native String PSXLParameters_getCan1IOType();
	public static final native String PSXLParameters_getCan2ActualClkFreq();
	public static final native String PSXLParameters_getCan2ClkFreq();
	public static final native String PSXLParameters_getCan2ClkSrc();
	public static final native String PSXLParameters_getCan2Enable();
	public static final native String PSXLParameters_getCan2IO();
	public static final native String PSXLParameters_getCan2IOType();
	public static final native String PSXLParameters_getCan3ActualClkFreq();
	public static final native String PSXLParameters_getCan3ClkFreq();
	public static final native String PSXLParameters_getCan3ClkSrc();
	public static final native String PSXLParameters_getCan3Enable();
	public static final native String PSXLParameters_getCan3IO();
	public static final native String PSXLParameters_getCan3IOType();
	/**
	 * CmnConfigMode is a single getter with no other getter sharing its stem in the class.
	 */
	public static final native String PSXLParameters_getCmnConfigMode();
	/**
	 * Seven EMMC tap-delay getters follow, all ending in Dly. They include Clk200DdrOtapDly, a
	 * rate that none of the six-getter tap sets under the other prefixes has.
	 */
	public static final native String PSXLParameters_getEMMCClk100SdrOtapDly();
	public static final native String PSXLParameters_getEMMCClk200DdrOtapDly();
	public static final native String PSXLParameters_getEMMCClk200SdrOtapDly();
	public static final native String PSXLParameters_getEMMCClk50DdrItapDly();
	public static final native String PSXLParameters_getEMMCClk50DdrOtapDly();
	public static final native String PSXLParameters_getEMMCClk50SdrItapDly();
	public static final native String PSXLParameters_getEMMCClk50SdrOtapDly();
	/**
	 * Eleven Emmc getters follow, spelled with lower-case mmc, covering clock, coherency, transfer
	 * mode, IO, enables, frequency, reset and routing.
	 */
	public static final native String PSXLParameters_getEmmcClockSource();
	public static final native String PSXLParameters_getEmmcCoherency();
	public static final native String PSXLParameters_getEmmcDataTransferMode();
	public static final native String PSXLParameters_getEmmcIO();
	public static final native String PSXLParameters_getEmmcIOType();
	public static final native String PSXLParameters_getEmmcPrimaryEnable();
	public static final native String PSXLParameters_getEmmcRequestedFrequency();
	public static final native String PSXLParameters_getEmmcResetEnable();
	public static final native String PSXLParameters_getEmmcResetIO();
	public static final native String PSXLParameters_getEmmcRouteThroughFPD();
	public static final native String PSXLParameters_getEmmcSecondaryEnable();
	/**
	 * Each Enet port has five getters: Coherency, IOType, MdioType, Mode and RouteThroughFPD. The
	 * enable, clock and IO getters for these ports are declared only under the other prefixes.
	 */
	public static final native String PSXLParameters_getEnet0Coherency();
	public static final native String PSXLParameters_getEnet0IOType();
	public static final native String PSXLParameters_getEnet0MdioType();
	public static final native String PSXLParameters_getEnet0Mode();
	public static final native String PSXLParameters_getEnet0RouteThroughFPD();
	public static final native String PSXLParameters_getEnet1Coherency();
	public static final native String PSXLParameters_getEnet1IOType();
	public static final native String PSXLParameters_getEnet1MdioType();
	public static final native String PSXLParameters_getEnet1Mode();
	public static final native String PSXLParameters_getEnet1RouteThroughFPD();
	/**
	 * Flxpll has the same three suffixes as Apll1 and Apll2, again with no Divisor getter.
	 */
	public static final native String PSXLParameters_getFlxpllClkOutDiv();
	public static final native String PSXLParameters_getFlxpllFbDiv();
	public static final native String PSXLParameters_getFlxpllSource();
	/**
	 * FpdWwdt0 to FpdWwdt3 each have only Clock and Enable, followed by one shared RefCtrlSrcSel
	 * getter. None of them has an IO getter.
	 */
	public static final native String PSXLParameters_getFpdWwdt0Clock();
	public static final native String PSXLParameters_getFpdWwdt0Enable();
	public static final native String PSXLParameters_getFpdWwdt1Clock();
	public static final native String PSXLParameters_getFpdWwdt1Enable();
	public static final native String PSXLParameters_getFpdWwdt2Clock();
	public static final native String PSXLParameters_getFpdWwdt2Enable();
	public static final native String PSXLParameters_getFpdWwdt3Clock();
	public static final native String PSXLParameters_getFpdWwdt3Enable();
	public static final native String PSXLParameters_getFpdWwdtRefCtrlSrcSel();
	public static final native String PSXLParameters_getGemTsuIOType();
	/**
	 * I3cI2c0 to I3cI2c7 have eight getters each. The sort places ActClkFreq first and Type last
	 * within each controller.
	 */
	public static final native String PSXLParameters_getI3cI2c0ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c0ClkFreq();
	public static final native String PSXLParameters_getI3cI2c0ClkSrc();
	public static final native String PSXLParameters_getI3cI2c0DeviceCount();
	public static final native String PSXLParameters_getI3cI2c0Enable();
	public static final native String PSXLParameters_getI3cI2c0IO();
	public static final native String PSXLParameters_getI3cI2c0IOType();
	public static final native String PSXLParameters_getI3cI2c0Type();
	public static final native String PSXLParameters_getI3cI2c1ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c1ClkFreq();
	public static final native String PSXLParameters_getI3cI2c1ClkSrc();
	public static final native String PSXLParameters_getI3cI2c1DeviceCount();
	public static final native String PSXLParameters_getI3cI2c1Enable();
	public static final native String PSXLParameters_getI3cI2c1IO();
	public static final native String PSXLParameters_getI3cI2c1IOType();
	public static final native String PSXLParameters_getI3cI2c1Type();
	public static final native String PSXLParameters_getI3cI2c2ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c2ClkFreq();
	public static final native String PSXLParameters_getI3cI2c2ClkSrc();
	public static final native String PSXLParameters_getI3cI2c2DeviceCount();
	public static final native String PSXLParameters_getI3cI2c2Enable();
	public static final native String PSXLParameters_getI3cI2c2IO();
	public static final native String PSXLParameters_getI3cI2c2IOType();
	public static final native String PSXLParameters_getI3cI2c2Type();
	public static final native String PSXLParameters_getI3cI2c3ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c3ClkFreq();
	public static final native String PSXLParameters_getI3cI2c3ClkSrc();
	public static final native String PSXLParameters_getI3cI2c3DeviceCount();
	public static final native String PSXLParameters_getI3cI2c3Enable();
	public static final native String PSXLParameters_getI3cI2c3IO();
	public static final native String PSXLParameters_getI3cI2c3IOType();
	public static final native String PSXLParameters_getI3cI2c3Type();
	public static final native String PSXLParameters_getI3cI2c4ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c4ClkFreq();
	public static final native String PSXLParameters_getI3cI2c4ClkSrc();
	public static final native String PSXLParameters_getI3cI2c4DeviceCount();
	public static final native String PSXLParameters_getI3cI2c4Enable();
	public static final native String PSXLParameters_getI3cI2c4IO();
	public static final native String PSXLParameters_getI3cI2c4IOType();
	public static final native String PSXLParameters_getI3cI2c4Type();
	public static final native String PSXLParameters_getI3cI2c5ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c5ClkFreq();
	public static final native String PSXLParameters_getI3cI2c5ClkSrc();
	public static final native String PSXLParameters_getI3cI2c5DeviceCount();
	public static final native String PSXLParameters_getI3cI2c5Enable();
	public static final native String PSXLParameters_getI3cI2c5IO();
	public static final native String PSXLParameters_getI3cI2c5IOType();
	public static final native String PSXLParameters_getI3cI2c5Type();
	public static final native String PSXLParameters_getI3cI2c6ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c6ClkFreq();
	public static final native String PSXLParameters_getI3cI2c6ClkSrc();
	public static final native String PSXLParameters_getI3cI2c6DeviceCount();
	public static final native String PSXLParameters_getI3cI2c6Enable();
	public static final native String PSXLParameters_getI3cI2c6IO();
	public static final native String PSXLParameters_getI3cI2c6IOType();
	public static final native String PSXLParameters_getI3cI2c6Type();
	public static final native String PSXLParameters_getI3cI2c7ActClkFreq();
	public static final native String PSXLParameters_getI3cI2c7ClkFreq();
	public static final native String PSXLParameters_getI3cI2c7ClkSrc();
	public static final native String PSXLParameters_getI3cI2c7DeviceCount();
	public static final native String PSXLParameters_getI3cI2c7Enable();
	public static final native String PSXLParameters_getI3cI2c7IO();
	public static final native String PSXLParameters_getI3cI2c7IOType();
	public static final native String PSXLParameters_getI3cI2c7Type();
	/**
	 * The Pmc controller has six getters, with ActualClkFreq spelled out where the numbered
	 * controllers use ActClkFreq. It has no IO or IOType getter.
	 */
	public static final native String PSXLParameters_getI3cI2cPmcActualClkFreq();
	public static final native String PSXLParameters_getI3cI2cPmcClkFreq();
	public static final native String PSXLParameters_getI3cI2cPmcClkSrc();
	public static final native String PSXLParameters_getI3cI2cPmcDeviceCount();
	public static final native String PSXLParameters_getI3cI2cPmcEnable();
	public static final native String PSXLParameters_getI3cI2cPmcType();
	/**
	 * LpdWwdt0 to LpdWwdt4 have Clock and Enable getters, and only 0 and 1 also have IO and
	 * IOType. One shared RefCtrlSrcSel getter ends the group.
	 */
	public static final native String PSXLParameters_getLpdWwdt0Clock();
	public static final native String PSXLParameters_getLpdWwdt0Enable();
	public static final native String PSXLParameters_getLpdWwdt0IO();
	public static final native String PSXLParameters_getLpdWwdt0IOType();
	public static final native String PSXLParameters_getLpdWwdt1Clock();
	public static final native String PSXLParameters_getLpdWwdt1Enable();
	public static final native String PSXLParameters_getLpdWwdt1IO();
	public static final native String PSXLParameters_getLpdWwdt1IOType();
	public static final native String PSXLParameters_getLpdWwdt2Clock();
	public static final native String PSXLParameters_getLpdWwdt2Enable();
	public static final native String PSXLParameters_getLpdWwdt3Clock();
	public static final native String PSXLParameters_getLpdWwdt3Enable();
	public static final native String PSXLParameters_getLpdWwdt4Clock();
	public static final native String PSXLParameters_getLpdWwdt4Enable();
	public static final native String PSXLParameters_getLpdWwdtRefCtrlSrcSel();
	/**
	 * These NoCAxiFPD getters are numbered 2 and 3 and have no DataWidth partners, unlike the
	 * PlAxiFpd getters below.
	 */
	public static final native String PSXLParameters_getNoCAxiFPD2();
	public static final native String PSXLParameters_getNoCAxiFPD3();
	public static final native String PSXLParameters_getOspiCoherency();
	public static final native String PSXLParameters_getOspiIOType();
	public static final native String PSXLParameters_getOspiRouteThroughFPD();
	public static final native String PSXLParameters_getOspiSecondaryEnable();
	/**
	 * These reset getters follow the pattern of resets 1 and 2: IO for endpoint resets, and Dir
	 * plus IO for root resets.
	 */
	public static final native String PSXLParameters_getPcieEpReset3IO();
	public static final native String PSXLParameters_getPcieEpReset4IO();
	public static final native String PSXLParameters_getPcieRootReset3Dir();
	public static final native String PSXLParameters_getPcieRootReset3IO();
	public static final native String PSXLParameters_getPcieRootReset4Dir();
	public static final native String PSXLParameters_getPcieRootReset4IO();
	/**
	 * PlAxiFpd1 to PlAxiFpd3 each pair with a DataWidth getter, the same pairing the MAxiGP and
	 * SAxiGP getters use elsewhere.
	 */
	public static final native String PSXLParameters_getPlAxiFpd1();
	public static final native String PSXLParameters_getPlAxiFpd1DataWidth();
	public static final native String PSXLParameters_getPlAxiFpd2();
	public static final native String PSXLParameters_getPlAxiFpd2DataWidth();
	public static final native String PSXLParameters_getPlAxiFpd3();
	public static final native String PSXLParameters_getPlAxiFpd3DataWidth();
	/**
	 * There are two numbered PsGpio Emio pairs here. The unnumbered PsGpioEmio pair is declared
	 * only under the other prefixes.
	 */
	public static final native String PSXLParameters_getPsGpio0EmioEnable();
	public static final native String PSXLParameters_getPsGpio0EmioWidth();
	public static final native String PSXLParameters_getPsGpio1EmioEnable();
	public static final native String PSXLParameters_getPsGpio1EmioWidth();
	public static final native String PSXLParameters_getPsPcie3PeripheralEnable();
	public static final native String PSXLParameters_getPsPcie4PeripheralEnable();
	/**
	 * This block has three Qspi getters. Its enable is SecondaryEnable only, and the primary
	 * enable appears only under PSParameters_.
	 */
	public static final native String PSXLParameters_getQspiCoherency();
	public static final native String PSXLParameters_getQspiRouteThroughFPD();
	public static final native String PSXLParameters_getQspiSecondaryEnable();
	/**
	 * SAxiAcpCluster and SPlChiFpd sort between the Qspi and Sd getters because upper-case A and P
	 * come before lower-case d.
	 */
	public static final native String PSXLParameters_getSAxiAcpCluster();
	public static final native String PSXLParameters_getSPlChiFpd();
	public static final native String PSXLParameters_getSd0IOType();
	/**
	 * SdIo_2_0 has twenty getters, covering bus power, seven tap delays, coherency, width, detect,
	 * IO, IOType, enables, routing and Wp. SdIo_3_0AD and SdIo_3_0 below use the same twenty
	 * suffixes in the same order.
	 */
	public static final native String PSXLParameters_getSdIo_2_0_BusPowerEnable();
	public static final native String PSXLParameters_getSdIo_2_0_BusPowerIO();
	public static final native String PSXLParameters_getSdIo_2_0_Clk100SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Clk200DdrOtapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Clk200SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Clk50DdrItapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Clk50DdrOtapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Clk50SdrItapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Clk50SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_2_0_Coherency();
	public static final native String PSXLParameters_getSdIo_2_0_DataTransferWidth();
	public static final native String PSXLParameters_getSdIo_2_0_DetectEnable();
	public static final native String PSXLParameters_getSdIo_2_0_DetectIO();
	public static final native String PSXLParameters_getSdIo_2_0_IO();
	public static final native String PSXLParameters_getSdIo_2_0_IOType();
	public static final native String PSXLParameters_getSdIo_2_0_PrimaryEnable();
	public static final native String PSXLParameters_getSdIo_2_0_RouteThroughFPD();
	public static final native String PSXLParameters_getSdIo_2_0_SecondaryEnable();
	public static final native String PSXLParameters_getSdIo_2_0_WpEnable();
	public static final native String PSXLParameters_getSdIo_2_0_WpIO();
	/**
	 * The SdIo_3_0AD set comes before SdIo_3_0 because A sorts ahead of the underscore. Its twenty
	 * suffixes match the SdIo_2_0 set.
	 */
	public static final native String PSXLParameters_getSdIo_3_0AD_BusPowerEnable();
	public static final native String PSXLParameters_getSdIo_3_0AD_BusPowerIO();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk100SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk200DdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk200SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk50DdrItapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk50DdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk50SdrItapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Clk50SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0AD_Coherency();
	public static final native String PSXLParameters_getSdIo_3_0AD_DataTransferWidth();
	public static final native String PSXLParameters_getSdIo_3_0AD_DetectEnable();
	public static final native String PSXLParameters_getSdIo_3_0AD_DetectIO();
	public static final native String PSXLParameters_getSdIo_3_0AD_IO();
	public static final native String PSXLParameters_getSdIo_3_0AD_IOType();
	public static final native String PSXLParameters_getSdIo_3_0AD_PrimaryEnable();
	public static final native String PSXLParameters_getSdIo_3_0AD_RouteThroughFPD();
	public static final native String PSXLParameters_getSdIo_3_0AD_SecondaryEnable();
	public static final native String PSXLParameters_getSdIo_3_0AD_WpEnable();
	public static final native String PSXLParameters_getSdIo_3_0AD_WpIO();
	/**
	 * SdIo_3_0 is the last of the three twenty-getter SdIo sets, with suffixes identical to the
	 * two above.
	 */
	public static final native String PSXLParameters_getSdIo_3_0_BusPowerEnable();
	public static final native String PSXLParameters_getSdIo_3_0_BusPowerIO();
	public static final native String PSXLParameters_getSdIo_3_0_Clk100SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Clk200DdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Clk200SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Clk50DdrItapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Clk50DdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Clk50SdrItapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Clk50SdrOtapDly();
	public static final native String PSXLParameters_getSdIo_3_0_Coherency();
	public static final native String PSXLParameters_getSdIo_3_0_DataTransferWidth();
	public static final native String PSXLParameters_getSdIo_3_0_DetectEnable();
	public static final native String PSXLParameters_getSdIo_3_0_DetectIO();
	public static final native String PSXLParameters_getSdIo_3_0_IO();
	public static final native String PSXLParameters_getSdIo_3_0_IOType();
	public static final native String PSXLParameters_getSdIo_3_0_PrimaryEnable();
	public static final native String PSXLParameters_getSdIo_3_0_RouteThroughFPD();
	public static final native String PSXLParameters_getSdIo_3_0_SecondaryEnable();
	public static final native String PSXLParameters_getSdIo_3_0_WpEnable();
	public static final native String PSXLParameters_getSdIo_3_0_WpIO();
	public static final native String PSXLParameters_getSpi0IOType();
	public static final native String PSXLParameters_getSpi1IOType();
	/**
	 * There are five Swdt getters: Clock, IO, IOType, PeripheralEnable and RefCtrlSrcSel.
	 */
	public static final native String PSXLParameters_getSwdtClock();
	public static final native String PSXLParameters_getSwdtIO();
	public static final native String PSXLParameters_getSwdtIOType();
	public static final native String PSXLParameters_getSwdtPeripheralEnable();
	public static final native String PSXLParameters_getSwdtRefCtrlSrcSel();
	/**
	 * These are the two IOType getters for each of Ttc0 to Ttc3. The other getters for those
	 * timers are declared only under the earlier prefixes.
	 */
	public static final native String PSXLParameters_getTtc0ClockIOType();
	public static final native String PSXLParameters_getTtc0WaveoutIOType();
	public static final native String PSXLParameters_getTtc1ClockIOType();
	public static final native String PSXLParameters_getTtc1WaveoutIOType();
	public static final native String PSXLParameters_getTtc2ClockIOType();
	public static final native String PSXLParameters_getTtc2WaveoutIOType();
	public static final native String PSXLParameters_getTtc3ClockIOType();
	public static final native String PSXLParameters_getTtc3WaveoutIOType();
	/**
	 * Ttc4 to Ttc7 each have ten getters, with the same suffixes as the PSParameters_ timers, in
	 * sorted order.
	 */
	public static final native String PSXLParameters_getTtc4ActualClkFreq();
	public static final native String PSXLParameters_getTtc4ClkEnable();
	public static final native String PSXLParameters_getTtc4ClkFreq();
	public static final native String PSXLParameters_getTtc4ClkSrc();
	public static final native String PSXLParameters_getTtc4ClockIO();
	public static final native String PSXLParameters_getTtc4ClockIOType();
	public static final native String PSXLParameters_getTtc4Enable();
	public static final native String PSXLParameters_getTtc4WaveoutEnable();
	public static final native String PSXLParameters_getTtc4WaveoutIO();
	public static final native String PSXLParameters_getTtc4WaveoutIOType();
	public static final native String PSXLParameters_getTtc5ActualClkFreq();
	public static final native String PSXLParameters_getTtc5ClkEnable();
	public static final native String PSXLParameters_getTtc5ClkFreq();
	public static final native String PSXLParameters_getTtc5ClkSrc();
	public static final native String PSXLParameters_getTtc5ClockIO();
	public static final native String PSXLParameters_getTtc5ClockIOType();
	public static final native String PSXLParameters_getTtc5Enable();
	public static final native String PSXLParameters_getTtc5WaveoutEnable();
	public static final native String PSXLParameters_getTtc5WaveoutIO();
	public static final native String PSXLParameters_getTtc5WaveoutIOType();
	public static final native String PSXLParameters_getTtc6ActualClkFreq();
	public static final native String PSXLParameters_getTtc6ClkEnable();
	public static final native String PSXLParameters_getTtc6ClkFreq();
	public static final native String PSXLParameters_getTtc6ClkSrc();
	public static final native String PSXLParameters_getTtc6ClockIO();
	public static final native String PSXLParameters_getTtc6ClockIOType();
	public static final native String PSXLParameters_getTtc6Enable();
	public static final native String PSXLParameters_getTtc6WaveoutEnable();
	public static final native String PSXLParameters_getTtc6WaveoutIO();
	public static final native String PSXLParameters_getTtc6WaveoutIOType();
	public static final native String PSXLParameters_getTtc7ActualClkFreq();
	public static final native String PSXLParameters_getTtc7ClkEnable();
	public static final native String PSXLParameters_getTtc7ClkFreq();
	public static final native String PSXLParameters_getTtc7ClkSrc();
	public static final native String PSXLParameters_getTtc7ClockIO();
	public static final native String PSXLParameters_getTtc7ClockIOType();
	public static final native String PSXLParameters_getTtc7Enable();
	public static final native String PSXLParameters_getTtc7WaveoutEnable();
	public static final native String PSXLParameters_getTtc7WaveoutIO();
	public static final native String PSXLParameters_getTtc7WaveoutIOType();
	/**
	 * These four UART IOType getters repeat the IOType suffixes PSParameters_ has for the same two
	 * ports.
	 */
	public static final native String PSXLParameters_getUart0IOType();
	public static final native String PSXLParameters_getUart0RtcCtsIOType();
	public static final native String PSXLParameters_getUart1IOType();
	public static final native String PSXLParameters_getUart1RtcCtsIOType();
	/**
	 * Twelve Ufs getters follow. Their suffixes use Io, Freqmhz and Srcsel in mixed case unlike
	 * the IO and SrcSel used elsewhere, and callers have to copy them exactly.
	 */
	public static final native String PSXLParameters_getUfsCdEnable();
	public static final native String PSXLParameters_getUfsCdIo();
	public static final native String PSXLParameters_getUfsCfgClkFreqmhz();
	public static final native String PSXLParameters_getUfsCfgClkIo();
	public static final native String PSXLParameters_getUfsPadRefClkFreqmhz();
	public static final native String PSXLParameters_getUfsPeripheralIo();
	public static final native String PSXLParameters_getUfsPrimaryEnable();
	public static final native String PSXLParameters_getUfsRefCtrlActFreqmhz();
	public static final native String PSXLParameters_getUfsRefCtrlFreqmhz();
	public static final native String PSXLParameters_getUfsRefCtrlSrcsel();
	public static final native String PSXLParameters_getUfsRstnIo();
	public static final native String PSXLParameters_getUfsSecondaryEnable();
	/**
	 * Usb0 and Usb1 each have five getters, Coherency, Enable, IO, IOType and RouteThroughFPD, in
	 * sorted order.
	 */
	public static final native String PSXLParameters_getUsb0Coherency();
	public static final native String PSXLParameters_getUsb0Enable();
	public static final native String PSXLParameters_getUsb0IO();
	public static final native String PSXLParameters_getUsb0IOType();
	public static final native String PSXLParameters_getUsb0RouteThroughFPD();
	public static final native String PSXLParameters_getUsb1Coherency();
	public static final native String PSXLParameters_getUsb1Enable();
	public static final native String PSXLParameters_getUsb1IO();
	public static final native String PSXLParameters_getUsb1IOType();
	public static final native String PSXLParameters_getUsb1RouteThroughFPD();

	/**
	 * The PS11 parameter table: the names beyond the PSXL set.
	 */
	public static final native String PS11Parameters_getDcAxiNoc();

	/**
	 * These last declarations come after the PS11 getter but bind by name like every other method,
	 * so their position has no effect. getRedKeyClearEnable has no getter with the same suffix
	 * under the other prefixes in this class.
	 */
	public static final native String PSPMCParameters_getRedKeyClearEnable();
	/**
	 * These four Lpd glitch getters reuse the four Glitch suffixes of the earlier blocks with an
	 * Lpd prefix.
	 */
	public static final native String PSXLParameters_getLpdGlitchDepthSensitivity();
	public static final native String PSXLParameters_getLpdGlitchMinPulseWidth();
	public static final native String PSXLParameters_getLpdGlitchType();
	public static final native String PSXLParameters_getLpdGlitchVccPmcValue();
	/**
	 * This adds an IOType getter next to the getPsPlTracePeripheralIO getters of the other two
	 * prefixes. PSXLParameters_ itself declares no getPsPlTracePeripheralIO.
	 */
	public static final native String PSXLParameters_getPsPlTracePeripheralIOType();
}
