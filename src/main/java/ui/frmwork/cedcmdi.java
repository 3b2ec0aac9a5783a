/*
 * Declares the Java side of a native interface: every method is a static native with no Java body.
 * The objects it works on live in native code and are passed around as opaque long handles.
 * Functions named new_ return a handle, Type_method functions take that handle first, and delete_
 * releases it, so callers create, use and then delete in that order. Collections are walked
 * through separate iterator handles, and integer codes for element, widget and parameter kinds are
 * read through no-argument getters. The class keeps no Java state of its own.
 */
package ui.frmwork;

/**
 * The class has no static initializer and loads no library, so any method here throws
 * UnsatisfiedLinkError until other code has loaded a native library that exports the matching
 * functions. Each JNI symbol is built from the package, this class name and the method name.
 * Renaming the package, the class or any method breaks the link at the first call, even a change
 * to an odd spelling such as covertStringToParamType.
 */
public class cedcmdi {

	/**
	 * These three functions act on an iterator handle from CEDObjectVector_createIter. Test
	 * hasNext before each next. next returns a long handle to an element, not a Java object.
	 * delete_CEDObjectIter releases the iterator itself, because the Java garbage collector never
	 * reclaims native memory that is reached only through a long.
	 */
	public final static native long CEDObjectIter_next(long jarg1);

	public final static native boolean CEDObjectIter_hasNext(long jarg1);

	public final static native void delete_CEDObjectIter(long jarg1);

	/**
	 * A vector handle from new_CEDObjectVector can be passed as the target of a void filler such
	 * as getDesignObjects and then read with size or createIter. push_back takes a second handle
	 * for the element being added. delete_CEDObjectVector releases the vector handle once the
	 * caller is done with it.
	 */
	public final static native long new_CEDObjectVector();

	public final static native void delete_CEDObjectVector(long jarg1);

	public final static native void CEDObjectVector_push_back(long jarg1, long jarg2);

	public final static native int CEDObjectVector_size(long jarg1);

	public final static native void CEDObjectVector_clear(long jarg1);

	public final static native long CEDObjectVector_createIter(long jarg1);

	/**
	 * The TemplateObject and GuiCommonObject families repeat the CEDObject pattern function for
	 * function, each with its own vector and iterator handles. All of these handles are plain
	 * longs, so the Java compiler cannot catch a handle passed to the wrong family's functions.
	 */
	public final static native long TemplateObjectIter_next(long jarg1);

	public final static native boolean TemplateObjectIter_hasNext(long jarg1);

	public final static native void delete_TemplateObjectIter(long jarg1);

	public final static native long new_TemplateObjectVector();

	public final static native void delete_TemplateObjectVector(long jarg1);

	public final static native void TemplateObjectVector_push_back(long jarg1, long jarg2);

	public final static native int TemplateObjectVector_size(long jarg1);

	public final static native void TemplateObjectVector_clear(long jarg1);

	public final static native long TemplateObjectVector_createIter(long jarg1);

	public final static native long GuiCommonObjectIter_next(long jarg1);

	public final static native boolean GuiCommonObjectIter_hasNext(long jarg1);

	public final static native void delete_GuiCommonObjectIter(long jarg1);

	public final static native long new_GuiCommonObjectVector();

	public final static native void delete_GuiCommonObjectVector(long jarg1);

	public final static native void GuiCommonObjectVector_push_back(long jarg1, long jarg2);

	public final static native int GuiCommonObjectVector_size(long jarg1);

	public final static native void GuiCommonObjectVector_clear(long jarg1);

	public final static native long GuiCommonObjectVector_createIter(long jarg1);

	/**
	 * These three return void yet take a handle, so their results can only come back by filling
	 * the object behind that handle or by a thrown exception. The caller therefore creates the
	 * target, for example a CEDObject vector, before the call.
	 */
	public final static native void getDesignObjects(long jarg1);

	public final static native void getRTLDesignObjects(long jarg1);

	public final static native void getIPIDesignObjects(long jarg1);



	/**
	 * Takes only a String and no handle, so anything it acts on is reached through state held on
	 * the native side.
	 */
	public final static native void generateExampleDesigns(String design);

	public final static native long getDesignObject(String jarg1);

	/**
	 * new_HCEDObject and delete_HCEDObject bracket the life of the handle that every HCEDObject_
	 * function below takes first. After the delete call the Java long keeps its old value, so the
	 * caller must stop passing it on.
	 */
	public final static native long new_HCEDObject(String jarg1, String jarg2);

	public final static native void delete_HCEDObject(long jarg1);

	public final static native String HCEDObject_getName(long jarg1);

	public final static native void HCEDObject_instantiateIPIDesign(long jarg1, String jarg2, String jarg3);

	public final static native void HCEDObject_instantiateRTLDesign(long jarg1, String jarg2);

	public final static native String HCEDObject_getDescription(long jarg1);

	public final static native String HCEDObject_getDisplayName(long jarg1);

	/**
	 * getSupportedBoards and getSupportedParts return longs, not Java collections, so each result
	 * is another native handle that has to be read through native accessors.
	 */
	public final static native long HCEDObject_getSupportedBoards(long jarg1);

	public final static native long HCEDObject_getSupportedParts(long jarg1);

	public final static native String HCEDObject_getImageFile(long jarg1);

	public final static native void HCEDObject_generateConfigurations(long jarg1, String jarg2);

	/**
	 * Both HCEDCommands functions take an object handle, one or two Strings and a trailing long
	 * handle, and they return void. Any outcome therefore arrives through those handles, through
	 * native state or as a thrown exception.
	 */
	public final static native void HCEDCommands_instantiateTemplateExampleDesign(long jarg1, String jarg2, long jarg3);

	public final static native void HCEDCommands_instantiateProject(long jarg1, String jarg2, String jarg3,long jarg4);

	/**
	 * HCEDMgr_getCEDMgr takes no arguments, so the manager handle comes from native state rather
	 * than being constructed from Java. setStale, initializeRepoMgr, refresh, rebuildRepos,
	 * updateRepos and getPreviousRepoPathVec also take no handle, so they act on native state
	 * directly and not on a Java-supplied object.
	 */
	public final static native long HCEDMgr_getCEDMgr();

	public final static native long HCEDMgr_getDesignObjects(long jarg1);

	public final static native void HCEDMgr_setStale();

	public final static native void HCEDMgr_initializeRepoMgr();

	public final static native void HCEDMgr_refresh();

	public final static native void HCEDMgr_rebuildRepos();

	public final static native void HCEDMgr_updateRepos();

	/**
	 * The PreviousRepoPathVec setter and getter exchange a long handle rather than a Java list, so
	 * the vector stays native and Java only passes a reference to it.
	 */
	public final static native void HCEDMgr_setPreviousRepoPathVec(long path);

	public final static native long HCEDMgr_getPreviousRepoPathVec();

	public final static native void delete_HCEDMgr(long jarg1);

	/**
	 * new_ and delete_ are the only functions declared here for HCEDReposMgrXhubEventHandler. Java
	 * can create and release one, but it can call nothing on it, so whatever uses it does so
	 * natively.
	 */
	public final static native long new_HCEDReposMgrXhubEventHandler();

	public final static native void delete_HCEDReposMgrXhubEventHandler(long jarg1);

	/**
	 * These eight getters fetch int codes from native code on every call instead of fixing them in
	 * Java. A caller may cache or compare the results but should not hard-code the numbers,
	 * because they are defined only on the native side.
	 */
	public final static native int get_HCEDParameter_CONTINUOUS();

	public final static native int get_HCEDParameter_DISCRETE();

	public final static native int get_HCEDParameter_NONE();

	public final static native int get_HCEDParameter_BOOL();

	public final static native int get_HCEDParameter_LONG();

	public final static native int get_HCEDParameter_DOUBLE();

	public final static native int get_HCEDParameter_BITSTRING();

	public final static native int get_HCEDParameter_STRING();

	/**
	 * Returns the handle that every HCEDParameter_ accessor below takes. The value, minimum and
	 * maximum come back as Strings, so a caller who needs numbers converts them itself, for
	 * example with HCEDUtils_convertStringToLong or HCEDUtils_convertStringToDouble.
	 */
	public final static native long new_HCEDParameter(String jarg1, String jarg2, int jarg3, int jarg4);

	public final static native void delete_HCEDParameter(long jarg1);

	public final static native String HCEDParameter_getName(long jarg1);

	public final static native int HCEDParameter_getParamType(long jarg1);

	public final static native String HCEDParameter_getValue(long jarg1);

	public final static native String HCEDParameter_getMinValue(long jarg1);

	public final static native String HCEDParameter_getMaxValue(long jarg1);

	/**
	 * This and getStringRange__SWIG_1 share the Java signature (one long in, a String out) but
	 * have distinct names. Each binds to its own native function, so the suffix decides which one
	 * runs and the two are not interchangeable.
	 */
	public final static native String HCEDParameter_getStringRange__SWIG_0(long jarg1);

	public final static native String HCEDParameter_getValueConfigId(long jarg1);

	public final static native String HCEDParameter_getErrorMessageConfigId(long jarg1);

	public final static native String HCEDParameter_getStringRange__SWIG_1(long jarg1);

	public final static native int HCEDParameter_getRangeType(long jarg1);

	public final static native boolean HCEDParameter_getEnabled(long jarg1);

	public final static native String HCEDParameter_getErrorMessage(long jarg1);

	public final static native void HCEDParameter_clearErrorMessage(long jarg1);

	public final static native boolean HCEDParameter_isValid(long jarg1);

	/**
	 * setValue returns nothing, so validity has to be read afterwards with isValid and
	 * getErrorMessage. clearErrorMessage is a separate call the caller makes itself.
	 */
	public final static native void HCEDParameter_setValue(long jarg1, String jarg2);

	public final static native void HCEDParameter_setEnabled(long jarg1, boolean jarg2);

	public final static native long HCEDParameter_getRange(long jarg1);

	public final static native boolean HCEDParameter_basicValidation(long jarg1, String jarg2, boolean jarg3);

	/**
	 * HCEDVlnv has a set_/get_ pair for four String fields plus getKey, but no new_ or delete_ in
	 * this class. Its handle must therefore come from elsewhere, such as HCEDTemplate_getVLNV, and
	 * no function here releases it.
	 */
	public final static native String HCEDVlnv_getKey(long jarg1);

	public final static native void set_HCEDVlnv_vendor(long jarg1, String jarg2);

	public final static native String get_HCEDVlnv_vendor(long jarg1);

	public final static native void set_HCEDVlnv_library(long jarg1, String jarg2);

	public final static native String get_HCEDVlnv_library(long jarg1);

	public final static native void set_HCEDVlnv_name(long jarg1, String jarg2);

	public final static native String get_HCEDVlnv_name(long jarg1);

	public final static native void set_HCEDVlnv_version(long jarg1, String jarg2);

	public final static native String get_HCEDVlnv_version(long jarg1);

	/**
	 * HCEDTemplate has no new_ or delete_ in this class, so template handles are obtained from
	 * other native calls and never freed through this class.
	 */
	public final static native String HCEDTemplate_getName(long jarg1);

	/**
	 * The template instantiate functions return a long, unlike the void HCEDObject versions above,
	 * so each hands back a native handle for what it produced.
	 */
	public final static native long HCEDTemplate_instantiateIPIDesign(long jarg1, String jarg2, String jarg3,
			String jarg4, long jarg5, String jarg6);

	public final static native long HCEDTemplate_instantiateRTLDesign(long jarg1, String jarg2, long jarg3);

	public final static native long HCEDTemplate_instantiateProject(long jarg1, String jarg2, long jarg3,
			String jarg4);

	public final static native long HCEDTemplate_getSupportedBoards(long jarg1);

	public final static native long HCEDTemplate_getSupportedParts(long jarg1);

	/**
	 * This and getChangedUserParamList return void and take a second handle, so the caller
	 * supplies the object to be filled before calling.
	 */
	public final static native void HCEDTemplate_getAllParamErrorMessages(long jarg1, long jarg2);

	public final static native void HCEDTemplate_setValue(long jarg1, String jarg2, String jarg3);

	public final static native void HCEDTemplate_setProjectPart(long jarg1, String jarg2, String jarg3);

	public final static native long HCEDTemplate_getParameter(long jarg1, String jarg2);

	public final static native String HCEDTemplate_getDisplayName(long jarg1);

	public final static native String HCEDTemplate_getDirectory(long jarg1);

	public final static native String HCEDTemplate_toString(long jarg1);

	public final static native String HCEDTemplate_getDescription(long jarg1);

	public final static native long HCEDTemplate_getVLNV(long jarg1);

	/**
	 * getGuiData here and HCEDGuiData_getTemplate further down each return a handle, so a template
	 * and its GUI data can each be reached from the other.
	 */
	public final static native long HCEDTemplate_getGuiData(long jarg1);

	public final static native void HCEDTemplate_getChangedUserParamList(long jarg1, long jarg2);

	public final static native boolean HCEDTemplate_isGUIUpdateInProgress(long jarg1);

	public final static native boolean HCEDTemplate_isGeneratedFromWPT(long jarg1);

	public final static native boolean HCEDTemplate_validateParam(long jarg1, long jarg2, String jarg3);

	public final static native long HCEDTemplate_getCategories(long jarg1);

	public final static native String HCEDTemplate_getImageFile(long jarg1);

	public final static native boolean HCEDTemplate_isIPIDesign(long jarg1);

	public final static native void HCEDTemplate_checkForCompleteInitialization(long jarg1, String jarg2, String jarg3);

	/**
	 * These thirteen getters return the element-type codes as ints fetched at run time. The
	 * getElementType functions on the GUI classes also return ints, so a caller that dispatches on
	 * element kind compares against these fetched values rather than literal numbers.
	 */
	public final static native int get_HCEDGuiBase_HCEDGUIVIEW();

	public final static native int get_HCEDGuiBase_HCEDGUIPAGE();

	public final static native int get_HCEDGuiBase_HCEDGUIGROUP();

	public final static native int get_HCEDGuiBase_HCEDGUIPARAM();

	public final static native int get_HCEDGuiBase_HCEDGUIROW();

	public final static native int get_HCEDGuiBase_HCEDGUIINDENT();

	public final static native int get_HCEDGuiBase_HCEDGUITEXT();

	public final static native int get_HCEDGuiBase_HCEDGUITABLE();

	public final static native int get_HCEDGuiBase_HCEDGUICUSTOMWIDGET();

	public final static native int get_HCEDGuiBase_HCEDGUICONTROLLEDPANE();

	public final static native int get_HCEDGuiBase_HCEDGUIPANEL();

	public final static native int get_HCEDGuiBase_HCEDGUIUNKNOWNTYPE();

	public final static native int get_HCEDGuiBase_HCEDGUIIMAGE();

	public final static native void delete_HCEDGuiBase(long jarg1);

	public final static native String HCEDGuiBase_getName(long jarg1);

	public final static native void delete_HCEDGuiCommon(long jarg1);

	public final static native String HCEDGuiCommon_getName(long jarg1);

	public final static native String HCEDGuiCommon_getDisplayName(long jarg1);

	public final static native String HCEDGuiCommon_getTooltip(long jarg1);

	public final static native String HCEDGuiCommon_getImagePath(long jarg1);

	/**
	 * getParent and getTopMostComponent return handles, so walking up the element tree is a
	 * sequence of native calls, one handle at a time.
	 */
	public final static native long HCEDGuiCommon_getParent(long jarg1);

	public final static native boolean HCEDGuiCommon_isVisible(long jarg1);

	public final static native boolean HCEDGuiCommon_getLayout(long jarg1);

	public final static native void HCEDGuiCommon_setConfigValue(long jarg1, String jarg2, String jarg3);

	public final static native String HCEDGuiCommon_getConfigValue(long jarg1, String jarg2);

	public final static native int HCEDGuiCommon_getElementType(long jarg1);

	public final static native long HCEDGuiCommon_getTopMostComponent(long jarg1);

	public final static native void HCEDGuiCommon_setDisplayName(long jarg1, String jarg2);

	public final static native void HCEDGuiCommon_setTooltip(long jarg1, String jarg2);

	public final static native void HCEDGuiCommon_setImagePath(long jarg1, String jarg2);

	public final static native void HCEDGuiCommon_setVisible(long jarg1, long jarg2);

	public final static native void HCEDGuiCommon_setLayout(long jarg1, long jarg2);

	public final static native void delete_HCEDGuiCommonParent(long jarg1);

	/**
	 * Searches by a String plus an int and two booleans and returns a long handle.
	 * HCEDGuiCommon_downcast can turn that handle into a typed Java object.
	 */
	public final static native long HCEDGuiCommonParent_findElement(long jarg1, String jarg2, int jarg3,
			boolean jarg4, boolean jarg5);

	public final static native void HCEDGuiCommonParent_addGuiElement(long jarg1, long jarg2);

	public final static native void HCEDGuiCommonParent_removeAllGuiElements(long jarg1);

	public final static native long HCEDGuiCommonParent_getGuiElements(long jarg1);

	/**
	 * The add functions that return a long hand back a handle to the new child, so the tree is
	 * built parent first and each child is then filled in through its own handle. addRow and
	 * addIndent return void, so the elements they add can be reached only through getGuiElements
	 * or findElement.
	 */
	public final static native long HCEDGuiCommonParent_addPage(long jarg1, String jarg2, boolean jarg3);

	public final static native long HCEDGuiCommonParent_addGroup(long jarg1, String jarg2, boolean jarg3);

	public final static native long HCEDGuiCommonParent_addPanel(long jarg1, String jarg2, boolean jarg3);

	public final static native long HCEDGuiCommonParent_addParam(long jarg1, long jarg2, String jarg3,
			boolean jarg4);

	public final static native long HCEDGuiCommonParent_addText(long jarg1, String jarg2, String jarg3,
			boolean jarg4);

	public final static native long HCEDGuiCommonParent_addCustomWidget(long jarg1, String jarg2, String jarg3,
			String jarg4);

	public final static native void HCEDGuiCommonParent_addRow(long jarg1);

	public final static native void HCEDGuiCommonParent_addIndent(long jarg1);

	public final static native long HCEDGuiCommonParent_addImage(long jarg1, String jarg2, int jarg3, int jarg4,
			boolean jarg5);

	public final static native long HCEDGuiCommonParent_addTable(long jarg1, String jarg2, int jarg3, int jarg4,
			boolean jarg5, boolean jarg6);

	public final static native void HCEDGuiCommonParent_setParamControlledPane(long jarg1, boolean jarg2);

	public final static native boolean HCEDGuiCommonParent_paramControlledPaneExists(long jarg1);

	public final static native void HCEDGuiCommonParent_dump(long jarg1, long jarg2);

	/**
	 * Takes a handle and a flag and returns the root GUI data handle. Its own getElementType,
	 * getTemplate and wizard-mode accessors take that handle first.
	 */
	public final static native long new_HCEDGuiData(long jarg1, boolean jarg2);

	public final static native void delete_HCEDGuiData(long jarg1);

	public final static native int HCEDGuiData_getElementType(long jarg1);

	public final static native boolean HCEDGuiData_getDefaultUI(long jarg1);

	public final static native void HCEDGuiData_setDefaultUI(long jarg1, boolean jarg2);

	public final static native long HCEDGuiData_getTemplate(long jarg1);

	/**
	 * isParamAdded looks a parameter up by its String name, while addParamToGUI takes a handle. A
	 * caller can therefore test by name before adding by handle.
	 */
	public final static native boolean HCEDGuiData_isParamAdded(long jarg1, String jarg2);

	public final static native void HCEDGuiData_addParamToGUI(long jarg1, long jarg2);

	public final static native long HCEDGuiData_getGuiParam(long jarg1, String jarg2);

	public final static native boolean HCEDGuiData_isWizardMode(long jarg1);

	public final static native void HCEDGuiData_setWizardMode(long jarg1, boolean jarg2);

	/**
	 * Returns one long for both the page and the message, so the result is a native object that
	 * has to be read through further native accessors rather than as two Java values.
	 */
	public final static native long HCEDGuiData_getInvalidPageAndErrorMessage(long jarg1);

	public final static native long new_HCEDGuiGroup(long jarg1, String jarg2, boolean jarg3);

	public final static native void delete_HCEDGuiGroup(long jarg1);

	public final static native int HCEDGuiGroup_getElementType(long jarg1);

	public final static native boolean HCEDGuiGroup_isCollapsible(long jarg1);

	public final static native boolean HCEDGuiGroup_startCollapsed(long jarg1);

	public final static native void HCEDGuiGroup_setCollapsible(long jarg1, boolean jarg2, boolean jarg3);

	public final static native long HCEDGuiGroup_getParamHeader(long jarg1);

	public final static native void HCEDGuiGroup_setParamHeader(long jarg1, long jarg2);

	public final static native void HCEDGuiGroup_dump(long jarg1, long jarg2);

	public final static native long new_HCEDGuiPage(long jarg1, String jarg2, boolean jarg3);

	public final static native void delete_HCEDGuiPage(long jarg1);

	public final static native int HCEDGuiPage_getElementType(long jarg1);

	public final static native void HCEDGuiPage_dump(long jarg1, long jarg2);

	/**
	 * These eight getters return the widget codes that getWidget's int result and
	 * setWidget__SWIG_0's int argument share by type. getWidgetTypeFromString and
	 * getStringForWidgetType convert between such ints and text.
	 */
	public final static native int get_HCEDGuiParam_HCED_GUI_COMBO_BOX();

	public final static native int get_HCEDGuiParam_HCED_GUI_EDIT_COMBO_BOX();

	public final static native int get_HCEDGuiParam_HCED_GUI_CHECK_BOX();

	public final static native int get_HCEDGuiParam_HCED_GUI_RADIO_GROUP();

	public final static native int get_HCEDGuiParam_HCED_GUI_TEXT_EDIT();

	public final static native int get_HCEDGuiParam_HCED_GUI_HEX_EDIT();

	public final static native int get_HCEDGuiParam_HCED_GUI_IMAGE();

	public final static native int get_HCEDGuiParam_HCED_GUI_INVALID();

	public final static native long new_HCEDGuiParam(long jarg1, long jarg2, String jarg3, String jarg4,
			boolean jarg5, String jarg6);

	public final static native void delete_HCEDGuiParam(long jarg1);

	public final static native int HCEDGuiParam_getWidget(long jarg1);

	public final static native int HCEDGuiParam_getElementType(long jarg1);

	public final static native long HCEDGuiParam_getParameter(long jarg1);

	public final static native int HCEDGuiParam_getWidgetTypeFromString(String jarg1);

	public final static native String HCEDGuiParam_getStringForWidgetType(int jarg1);

	public final static native boolean HCEDGuiParam_getEnabled(long jarg1);

	/**
	 * The two setWidget variants differ only by suffix and argument: __SWIG_0 takes the int code
	 * and __SWIG_1 takes a String. Each reaches a separate native function.
	 */
	public final static native void HCEDGuiParam_setWidget__SWIG_0(long jarg1, int jarg2);

	public final static native void HCEDGuiParam_setWidget__SWIG_1(long jarg1, String jarg2);

	public final static native boolean HCEDGuiParam_isLabelDisplayed(long jarg1);

	public final static native void HCEDGuiParam_setShowLabel(long jarg1, boolean jarg2);

	public final static native void HCEDGuiParam_dump(long jarg1, long jarg2);
	
	public final static native void HCEDGuiParam_setCellLocation(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);

	public final static native long new_HCEDGuiText(long jarg1, String jarg2, String jarg3, boolean jarg4);

	public final static native void delete_HCEDGuiText(long jarg1);

	public final static native int HCEDGuiText_getElementType(long jarg1);

	public final static native String HCEDGuiText_getText(long jarg1);

	public final static native boolean HCEDGuiText_isHyperText(long jarg1);

	public final static native void HCEDGuiText_dump(long jarg1, long jarg2);

	public final static native void HCEDGuiText_setCellLocation(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);

	public final static native long new_HCEDGuiIndent(long jarg1);

	public final static native void delete_HCEDGuiIndent(long jarg1);

	public final static native int HCEDGuiIndent_getElementType(long jarg1);

	public final static native void HCEDGuiIndent_dump(long jarg1, long jarg2);

	public final static native long new_HCEDGuiRow(long jarg1);

	public final static native void delete_HCEDGuiRow(long jarg1);

	public final static native int HCEDGuiRow_getElementType(long jarg1);

	public final static native void HCEDGuiRow_dump(long jarg1, long jarg2);

	public final static native long new_HCEDGuiPanel(long jarg1, String jarg2, boolean jarg3);

	public final static native void delete_HCEDGuiPanel(long jarg1);

	public final static native int HCEDGuiPanel_getElementType(long jarg1);

	public final static native void HCEDGuiPanel_dump(long jarg1, long jarg2);

	public final static native long new_HCEDGuiImage(long jarg1, String jarg2, int jarg3, int jarg4, boolean jarg5);

	public final static native void delete_HCEDGuiImage(long jarg1);

	public final static native int HCEDGuiImage_getElementType(long jarg1);

	public final static native void HCEDGuiImage_dump(long jarg1, long jarg2);

	public final static native int HCEDGuiImage_getWidth(long jarg1);

	public final static native void HCEDGuiImage_setWidth(long jarg1, int jarg2);

	public final static native int HCEDGuiImage_getHeight(long jarg1);

	public final static native void HCEDGuiImage_setHeight(long jarg1, int jarg2);
	
	public final static native void HCEDGuiImage_setCellLocation(long jarg1, int jarg2, int jarg3, int jarg4,int jarg5);

	/**
	 * Cells_in_Table is a record reached by handle. It has eight int fields named row, col, newrow
	 * and newcol, each with suffix 1 and 2, plus a guiObj handle. Each field has a set_/get_ pair,
	 * and no new_ or delete_ is declared for it here.
	 */
	public final static native void set_Cells_in_Table__row1(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__row1(long jarg1);

	public final static native void set_Cells_in_Table__row2(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__row2(long jarg1);

	public final static native void set_Cells_in_Table__col1(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__col1(long jarg1);

	public final static native void set_Cells_in_Table__col2(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__col2(long jarg1);

	public final static native void set_Cells_in_Table__newrow1(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__newrow1(long jarg1);

	public final static native void set_Cells_in_Table__newrow2(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__newrow2(long jarg1);

	public final static native void set_Cells_in_Table__newcol1(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__newcol1(long jarg1);

	public final static native void set_Cells_in_Table__newcol2(long jarg1, int jarg2);

	public final static native int get_Cells_in_Table__newcol2(long jarg1);

	public final static native void set_Cells_in_Table__guiObj(long jarg1, long jarg2);

	public final static native long get_Cells_in_Table__guiObj(long jarg1);

	/**
	 * Has the same argument list as HCEDGuiCommonParent_addTable, so a table can be made on its
	 * own from a parent handle or added through the parent.
	 */
	public final static native long new_HCEDGuiTable(long jarg1, String jarg2, int jarg3, int jarg4, boolean jarg5,
			boolean jarg6);

	public final static native void delete_HCEDGuiTable(long jarg1);

	public final static native int HCEDGuiTable_getElementType(long jarg1);

	public final static native int HCEDGuiTable_getMaxRows(long jarg1);

	public final static native int HCEDGuiTable_getMaxColumns(long jarg1);

	public final static native void HCEDGuiTable_modifyElement(long jarg1, int jarg2, int jarg3, int jarg4,
			int jarg5, int jarg6);

	/**
	 * storeElement reports through a boolean, while modifyElement returns nothing. Only
	 * storeElement tells the caller whether the element was stored.
	 */
	public final static native boolean HCEDGuiTable_storeElement(long jarg1, long jarg2, int jarg3, int jarg4,
			int jarg5, int jarg6);

	public final static native boolean HCEDGuiTable_isGridDisplayed(long jarg1);

	public final static native void HCEDGuiTable_setGridDisplay(long jarg1, boolean jarg2);

	public final static native int HCEDGuiTable_getMaxCellElements(long jarg1);

	public final static native void HCEDGuiTable_computeCellLocations(long jarg1);

	/**
	 * Returns void and takes two trailing longs, so its results come back through the objects
	 * those handles name, which the caller has to supply.
	 */
	public final static native void HCEDGuiTable_getNewCoordinates(long jarg1, int jarg2, int jarg3, long jarg4,
			long jarg5);

	/**
	 * These return two separate longs, a start and end pair, unlike the hasNext style used
	 * elsewhere. No function in this class advances, compares or deletes them.
	 */
	public final static native long HCEDGuiTable_getCellElemStartIter(long jarg1);

	public final static native long HCEDGuiTable_getCellElemEndIter(long jarg1);

	/**
	 * setRowsHide and setColumnsHide take the rows or columns to hide as a handle rather than a
	 * Java array, and they report through a boolean. getVisibleRows and getVisibleColumns likewise
	 * return handles.
	 */
	public final static native boolean HCEDGuiTable_setRowsHide(long jarg1, long jarg2);

	public final static native boolean HCEDGuiTable_isRowVisible(long jarg1, int jarg2);

	public final static native boolean HCEDGuiTable_isColumnVisible(long jarg1, int jarg2);

	public final static native long HCEDGuiTable_getVisibleRows(long jarg1);

	public final static native boolean HCEDGuiTable_setColumnsHide(long jarg1, long jarg2);

	public final static native long HCEDGuiTable_getVisibleColumns(long jarg1);

	public final static native int HCEDGuiTable_getRowsVisibleCount(long jarg1);

	public final static native int HCEDGuiTable_getColumnsVisibleCount(long jarg1);

	public final static native long HCEDGuiTable_getCellElements(long jarg1);

	public final static native boolean HCEDGuiTable_isTableModified(long jarg1);

	public final static native void HCEDGuiTable_dump(long jarg1, long jarg2);

	public final static native void HCEDGuiTable_setTableHeader(long jarg1, boolean jarg2);

	public final static native boolean HCEDGuiTable_hasTableHeader(long jarg1);

	public final static native long new_HCEDGuiCustomWidget(long jarg1, String jarg2, String jarg3, String jarg4);

	public final static native void delete_HCEDGuiCustomWidget(long jarg1);

	public final static native String HCEDGuiCustomWidget_getCustomWidgetClass(long jarg1);

	public final static native String HCEDGuiCustomWidget_getCustomWidgetName(long jarg1);

	public final static native String HCEDGuiCustomWidget_getHierParamName(long jarg1);

	public final static native int HCEDGuiCustomWidget_getElementType(long jarg1);

	public final static native void HCEDGuiCustomWidget_dump(long jarg1, long jarg2);

	/**
	 * Every HCEDUtils function except checkIfBasicPropertiesExist takes no object handle, so they
	 * work on their arguments alone and need no object created first.
	 */
	public final static native int HCEDUtils_covertStringToParamType(String jarg1);

	public final static native boolean HCEDUtils_convertStringToVectorOfPairs(String jarg1, boolean jarg2,
			long jarg3);

	public final static native String HCEDUtils_getFeatureName();

	public final static native boolean HCEDUtils_checkIfBasicPropertiesExist(long jarg1);

	public final static native String HCEDUtils_replaceUnderScoreWithSpace(String jarg1);

	/**
	 * validateAndConvertLong and validateAndConvertDouble return only a boolean, so the converted
	 * number comes back through the long handle argument, which the caller must supply.
	 * convertStringToLong and convertStringToDouble return the number directly, with no success
	 * flag.
	 */
	public final static native boolean HCEDUtils_validateAndConvertLong(String jarg1, long jarg2);

	public final static native long HCEDUtils_convertStringToLong(String jarg1);

	public final static native double HCEDUtils_convertStringToDouble(String jarg1);

	public final static native boolean HCEDUtils_validateAndConvertDouble(String jarg1, long jarg2);

	public final static native boolean HCEDUtils_validateNumericString(String jarg1);

	public final static native boolean HCEDUtils_validateFloatString(String jarg1);

	public final static native String HCEDUtils_doubleToStr(double jarg1);

	/**
	 * Both downcasts return a Java Object whose class is chosen on the native side. The caller
	 * tests the result with instanceof before casting, because a wrong cast throws
	 * ClassCastException.
	 */
	public final static native Object HCEDGuiCommon_downcast(long jarg1);

	public final static native Object HCEDGuiCommonParent_downcast(long jarg1);

	/**
	 * HCEDPairStrStr has new_ and delete_ and a set_/get_ pair for its two String fields, first
	 * and second. A caller creates a pair, sets both fields and can add it with
	 * HCEDVectorPairStrStr_push_back.
	 */
	public final static native void set_HCEDPairStrStr_first(long jarg1, String jarg2);

	public final static native String get_HCEDPairStrStr_first(long jarg1);

	public final static native void set_HCEDPairStrStr_second(long jarg1, String jarg2);

	public final static native String get_HCEDPairStrStr_second(long jarg1);

	public final static native long new_HCEDPairStrStr();

	public final static native void delete_HCEDPairStrStr(long jarg1);

	/**
	 * HCEDVectorPairStrStr and its iterator follow the same order as the object vectors:
	 * createIter, then hasNext before each next, then delete. The iterator names end in Itr rather
	 * than Iter, and the JNI binding needs that exact spelling.
	 */
	public final static native long new_HCEDVectorPairStrStr();

	public final static native void delete_HCEDVectorPairStrStr(long jarg1);

	public final static native void HCEDVectorPairStrStr_push_back(long jarg1, long jarg2);

	public final static native int HCEDVectorPairStrStr_size(long jarg1);

	public final static native void HCEDVectorPairStrStr_clear(long jarg1);

	public final static native long HCEDVectorPairStrStr_createIter(long jarg1);

	public final static native long HCEDVectorPairStrStrItr_next(long jarg1);

	public final static native boolean HCEDVectorPairStrStrItr_hasNext(long jarg1);

	public final static native void delete_HCEDVectorPairStrStrItr(long jarg1);

	/**
	 * A vector of Cells_in_Table handles with the same push_back, size, clear, createIter and
	 * iterator functions as the other vectors.
	 */
	public final static native long new_HSTVectorHCEDCellsinTable();

	public final static native void delete_HSTVectorHCEDCellsinTable(long jarg1);

	public final static native void HSTVectorHCEDCellsinTable_push_back(long jarg1, long jarg2);

	public final static native int HSTVectorHCEDCellsinTable_size(long jarg1);

	public final static native void HSTVectorHCEDCellsinTable_clear(long jarg1);

	public final static native long HSTVectorHCEDCellsinTable_createIter(long jarg1);

	public final static native long HSTVectorHCEDCellsinTableItr_next(long jarg1);

	public final static native boolean HSTVectorHCEDCellsinTableItr_hasNext(long jarg1);

	public final static native void delete_HSTVectorHCEDCellsinTableItr(long jarg1);

	/**
	 * Each upcast takes a handle for a GUI type and returns a separate long for its base type, and
	 * the two values need not be equal. When a derived object goes to a base-type function such as
	 * HCEDGuiCommon_getName, pass the upcast result, not the original handle.
	 */
	public final static native long HCEDGuiCommon_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiCommonParent_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiData_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiGroup_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiPage_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiParam_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiText_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiIndent_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiRow_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiPanel_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiImage_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiTable_SWIGUpcast(long jarg1);

	public final static native long HCEDGuiCustomWidget_SWIGUpcast(long jarg1);
}
