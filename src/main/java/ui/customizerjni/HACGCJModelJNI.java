/*
 * Declares the Java entry points of a native customizer model, in which every member is a static
 * native method and the class keeps no fields. Each call crosses JNI into native code. Native
 * objects travel as long handles: an instance call takes the target's handle followed by its Java
 * proxy, and further object arguments arrive as the same handle-and-proxy pair. Objects come from
 * new_ methods or factories that return a handle and are released by the matching delete_, after
 * which that handle must not be reused. Paired get_/set_ methods reach native fields directly,
 * container and iterator methods walk native vectors, and the SWIGUpcast methods turn a derived
 * handle into its base handle before base-class calls.
 */
package ui.customizerjni;

import ui.data.common.collection.IntVector;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.GeneratedFile;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPComponentInstance;
import ui.data.coregen.IPData;
import ui.data.coregen.Parameter;
import ui.data.coregen.ProjectOptions;

/**
 * Every method is static, so callers use the class name and never need an instance. The class has
 * no static initializer that loads a library, so any call made before the native symbols are
 * loaded fails with UnsatisfiedLinkError.
 */
public class HACGCJModelJNI {

	/**
	 * The four constructor overloads differ only in how many trailing arguments they pass:
	 * __SWIG_0 takes two ints and a boolean, __SWIG_1 drops the boolean, __SWIG_2 keeps one int,
	 * and __SWIG_3 takes nothing. Each returns the handle of the newly built native object. That
	 * handle is the jarg1 every later call on the object needs.
	 */
	public final static native long new_HACGUserParameterSource__SWIG_0(int value, int value2, boolean value3);

	public final static native long new_HACGUserParameterSource__SWIG_1(int value, int value2);

	public final static native long new_HACGUserParameterSource__SWIG_2(int value);

	public final static native long new_HACGUserParameterSource__SWIG_3();

	/**
	 * The set_/get_ pairs for m_allowed, m_current and m_constant read and write those native
	 * fields through the object's handle. The Java side adds no range or validity check, so
	 * whatever int or boolean the setter receives goes straight across.
	 */
	public final static native void set_HACGUserParameterSource_m_allowed(long jarg1, HACGUserParameterSource jarg1_,
			int value);

	public final static native int get_HACGUserParameterSource_m_allowed(long jarg1, HACGUserParameterSource jarg1_);

	public final static native void set_HACGUserParameterSource_m_current(long jarg1, HACGUserParameterSource jarg1_,
			int jarg2);

	public final static native int get_HACGUserParameterSource_m_current(long jarg1, HACGUserParameterSource jarg1_);

	public final static native void set_HACGUserParameterSource_m_constant(long jarg1, HACGUserParameterSource jarg1_,
			boolean jarg2);

	public final static native boolean get_HACGUserParameterSource_m_constant(long jarg1, HACGUserParameterSource jarg1_);

	/**
	 * Each of these four queries passes the handle together with its proxy. Passing the proxy
	 * keeps the Java wrapper reachable until the native call returns, so the object cannot be
	 * collected and freed partway through the query.
	 */
	public final static native boolean HACGUserParameterSource_canOverride(long jarg1, HACGUserParameterSource jarg1_);

	public final static native boolean HACGUserParameterSource_isOverridden(long jarg1, HACGUserParameterSource jarg1_);

	public final static native boolean HACGUserParameterSource_isAuto(long jarg1, HACGUserParameterSource jarg1_);

	public final static native boolean HACGUserParameterSource_isConstant(long jarg1, HACGUserParameterSource jarg1_);

	/**
	 * Unlike the customizer-level setAutoParam overloads below, which start with a String, this
	 * one takes only four booleans after the handle pair. It therefore has no way to name a
	 * parameter and works on the source object it is called on.
	 */
	public final static native void HACGUserParameterSource_setAutoParam(long jarg1, HACGUserParameterSource jarg1_,
			boolean jarg2, boolean jarg3, boolean jarg4, boolean value);

	/**
	 * The m_userParams and m_autoParams setters take the new value as a bare long with no proxy.
	 * Nothing in the call keeps that value's Java wrapper alive, so the caller must hold a
	 * reference to it until the native object no longer needs it.
	 */
	public final static native void set_HACGCCustomizerBaseState_m_userParams(long jarg1,
			HACGCCustomizerBaseState jarg1_, long jarg2);

	public final static native long get_HACGCCustomizerBaseState_m_userParams(long jarg1,
			HACGCCustomizerBaseState jarg1_);

	public final static native void set_HACGCCustomizerBaseState_m_autoParams(long jarg1,
			HACGCCustomizerBaseState jarg1_, long jarg2);

	public final static native long get_HACGCCustomizerBaseState_m_autoParams(long jarg1,
			HACGCCustomizerBaseState jarg1_);

	/**
	 * The context arrives as a bare long, and the boolean result is the only thing that comes back
	 * to Java.
	 */
	public final static native boolean HACGCCustomizerBase_setContext(long jarg1, HACGCCustomizerBase jarg1_,
			long jarg2);

	/**
	 * Only a boolean returns. The values that are read must therefore be delivered through the
	 * native object that the long argument points to, so the caller creates that object first and
	 * reads it after the call.
	 */
	public final static native boolean HACGCCustomizerBase_getUserParamValues(long jarg1, HACGCCustomizerBase jarg1_,
			long jarg2);

	/**
	 * __SWIG_0 passes two bare longs and __SWIG_1 drops the second. Overload resolution happens by
	 * name suffix here, so a wrapper must pick the suffix that matches the number of arguments it
	 * has.
	 */
	public final static native boolean HACGCCustomizerBase_setUserParamValues__SWIG_0(long jarg1,
			HACGCCustomizerBase jarg1_, long jarg2, long jarg3);

	public final static native boolean HACGCCustomizerBase_setUserParamValues__SWIG_1(long jarg1,
			HACGCCustomizerBase jarg1_, long jarg2);

	/**
	 * Each pair of overloads keeps the same leading arguments and drops the last long: static
	 * application keeps its boolean in both forms, while dynamic application loses its only extra
	 * argument in __SWIG_1.
	 */
	public final static native boolean HACGCCustomizerBase_applyStaticParamValues__SWIG_0(long jarg1,
			HACGCCustomizerBase jarg1_, boolean jarg2, long jarg3);

	public final static native boolean HACGCCustomizerBase_applyStaticParamValues__SWIG_1(long jarg1,
			HACGCCustomizerBase jarg1_, boolean jarg2);

	public final static native boolean HACGCCustomizerBase_applyDynamicParamValues__SWIG_0(long jarg1,
			HACGCCustomizerBase jarg1_, long jarg2);

	public final static native boolean HACGCCustomizerBase_applyDynamicParamValues__SWIG_1(long jarg1,
			HACGCCustomizerBase jarg1_);

	/**
	 * getAutoParams returns void, so the auto parameters are written into the native object that
	 * the long names. setAutoParams is its counterpart and takes the same kind of handle as input.
	 */
	public final static native void HACGCCustomizerBase_getAutoParams(long jarg1, HACGCCustomizerBase jarg1_,
			long jarg2);

	public final static native void HACGCCustomizerBase_setAutoParams(long jarg1, HACGCCustomizerBase jarg1_,
			long jarg2);

	/**
	 * __SWIG_0 passes the String plus four booleans and __SWIG_1 passes the String plus three. The
	 * same two shapes repeat on HACGCSimpleCustomizer, HACGCCustomizer and HACGCComponent, each as
	 * its own native symbol.
	 */
	public final static native void HACGCCustomizerBase_setAutoParam__SWIG_0(long jarg1, HACGCCustomizerBase jarg1_,
			String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean value);

	public final static native void HACGCCustomizerBase_setAutoParam__SWIG_1(long jarg1, HACGCCustomizerBase jarg1_,
			String jarg2, boolean jarg3, boolean jarg4, boolean value);

	/**
	 * recreateBoundary has its own entry point on the base customizer, the simple and full
	 * customizers, and each controller kind. The Java wrapper therefore selects which native
	 * symbol runs through the class it calls.
	 */
	public final static native void HACGCCustomizerBase_recreateBoundary(long jarg1, HACGCCustomizerBase jarg1_);

	/**
	 * The result is a plain long. A native null pointer reaches Java as 0, so test for 0 before
	 * building a proxy around it. The same applies to every handle-returning getter in this class.
	 */
	public final static native long HACGCCustomizerBase_getIPXactInst(long jarg1, HACGCCustomizerBase jarg1_);

	/**
	 * backup and restore both take a HACGCCustomizerBaseState pair, and that state object carries
	 * data from one call to the other. restore adds a trailing bare long. Both return a boolean,
	 * which is the only failure signal that comes back to Java.
	 */
	public final static native boolean HACGCCustomizerBase_backup(long jarg1, HACGCCustomizerBase jarg1_, long jarg2,
			HACGCCustomizerBaseState jarg2_);

	public final static native boolean HACGCCustomizerBase_restore(long jarg1, HACGCCustomizerBase jarg1_, long jarg2,
			HACGCCustomizerBaseState jarg2_, long jarg3);

	/**
	 * The base customizer can hand back a handle for the top object, the full customizer or the
	 * simple customizer. Each is a separate handle, so the caller wraps it in the proxy type that
	 * matches the getter it used.
	 */
	public final static native long HACGCCustomizerBase_getXPGTop(long jarg1, HACGCCustomizerBase jarg1_);

	public final static native long HACGCCustomizerBase_getCustomizer(long jarg1, HACGCCustomizerBase jarg1_);

	public final static native long HACGCCustomizerBase_getSimpleCustomizer(long jarg1, HACGCCustomizerBase jarg1_);

	/**
	 * The path and messaging name come back as ready Java strings, so no handle or delete call is
	 * involved.
	 */
	public final static native String HACGCCustomizerBase_getIPInstPath(long jarg1, HACGCCustomizerBase jarg1_);

	public final static native String HACGCCustomizerBase_getIPMessagingName(long jarg1, HACGCCustomizerBase jarg1_);

	/**
	 * Takes two Strings and a double. Nothing is returned, so the call has an effect only on the
	 * native side.
	 */
	public final static native void HACGCCustomizerBase_printInitTime(long jarg1, HACGCCustomizerBase jarg1_,
			String jarg2, String jarg3, double jarg4);

	public final static native boolean HACGCCustomizerBase_applyBDParameters(long jarg1, HACGCCustomizerBase jarg1_,
			long jarg2);

	/**
	 * This setter flips a single boolean on the customizer and returns nothing. Callers that set
	 * it to true need a matching call with false once their restore work ends.
	 */
	public final static native void HACGCCustomizerBase_setRestoreInProgress(long jarg1, HACGCCustomizerBase jarg1_,
			boolean jarg2);

	/**
	 * The base object is built from a HACGCComponent pair, so the component must be a live handle
	 * when the constructor runs. Once delete_HACGCBase has run, the handle points to freed memory
	 * and must not be passed to any method again.
	 */
	public final static native long new_HACGCBase(long jarg1, HACGCComponent jarg1_);

	public final static native void delete_HACGCBase(long jarg1);

	/**
	 * The two overloads share a long, a String and the result flag, and __SWIG_1 drops the
	 * trailing long. HACGCComponent has an identical pair of setInstConfigValue overloads.
	 */
	public final static native boolean HACGCBase_setInstConfigValue__SWIG_0(long jarg1, HACGCBase jarg1_,
			long jarg2, String jarg3, long jarg4);

	public final static native boolean HACGCBase_setInstConfigValue__SWIG_1(long jarg1, HACGCBase jarg1_,
			long jarg2, String jarg3);

	public final static native String HACGCBase_getName(long jarg1, HACGCBase jarg1_);

	public final static native long HACGCBase_getComponent(long jarg1, HACGCBase jarg1_);

	/**
	 * The object type comes back as an int code. HACGCParameter and HACGCUserParameter have their
	 * own getObjectType entry points, so a base-typed handle reaches this one.
	 */
	public final static native int HACGCBase_getObjectType(long jarg1, HACGCBase jarg1_);

	/**
	 * Unlike most constructors here, this one takes its argument as a bare long with no proxy. The
	 * caller must keep the owner of that long reachable until construction finishes.
	 */
	public final static native long new_HACGCSimpleCustomizer(long jarg1);

	public final static native void delete_HACGCSimpleCustomizer(long jarg1);

	/**
	 * clone returns a handle distinct from jarg1. cloneState types its second object as
	 * HACGCCustomizerBase, so the long passed there must be a base-class handle, not a derived one
	 * taken straight from a subclass proxy.
	 */
	public final static native long HACGCSimpleCustomizer_clone(long jarg1, HACGCSimpleCustomizer jarg1_);

	public final static native boolean HACGCSimpleCustomizer_cloneState(long jarg1, HACGCSimpleCustomizer jarg1_,
			long jarg2, HACGCCustomizerBase jarg2_);

	/**
	 * setContext, getAutoParams and the setAutoParam overloads repeat the base-class shapes.
	 * Calling them through this class reaches the simple customizer's own native symbols rather
	 * than the base ones.
	 */
	public final static native boolean HACGCSimpleCustomizer_setContext(long jarg1, HACGCSimpleCustomizer jarg1_,
			long jarg2);

	public final static native void HACGCSimpleCustomizer_getAutoParams(long jarg1, HACGCSimpleCustomizer jarg1_,
			long jarg2);

	public final static native void HACGCSimpleCustomizer_setAutoParam__SWIG_0(long jarg1,
			HACGCSimpleCustomizer jarg1_, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5,
			boolean value);

	public final static native void HACGCSimpleCustomizer_setAutoParam__SWIG_1(long jarg1,
			HACGCSimpleCustomizer jarg1_, String jarg2, boolean jarg3, boolean jarg4, boolean value);

	public final static native void HACGCSimpleCustomizer_recreateBoundary(long jarg1, HACGCSimpleCustomizer jarg1_);

	/**
	 * The XCI bill of materials comes back as a handle rather than text. Both
	 * HACGCSimpleCustomizer and HACGCCustomizer expose it.
	 */
	public final static native long HACGCSimpleCustomizer_getXciBom(long jarg1, HACGCSimpleCustomizer jarg1_);

	/**
	 * Like the simple customizer, the full customizer is built from a bare long with no
	 * accompanying proxy.
	 */
	public final static native long new_HACGCCustomizer(long jarg1);

	public final static native void delete_HACGCCustomizer(long jarg1);

	/**
	 * The full customizer's clone and cloneState follow the simple customizer's shapes. The second
	 * argument to cloneState is still typed as HACGCCustomizerBase, so pass a base handle.
	 */
	public final static native long HACGCCustomizer_clone(long jarg1, HACGCCustomizer jarg1_);

	public final static native boolean HACGCCustomizer_cloneState(long jarg1, HACGCCustomizer jarg1_, long jarg2,
			HACGCCustomizerBase jarg2_);

	public final static native void HACGCCustomizer_recreateBoundary(long jarg1, HACGCCustomizer jarg1_);

	public final static native void HACGCCustomizer_setAutoParam__SWIG_0(long jarg1, HACGCCustomizer jarg1_,
			String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean value);

	public final static native void HACGCCustomizer_setAutoParam__SWIG_1(long jarg1, HACGCCustomizer jarg1_,
			String jarg2, boolean jarg3, boolean jarg4, boolean value);

	public final static native void HACGCCustomizer_getAutoParams(long jarg1, HACGCCustomizer jarg1_, long jarg2);

	public final static native long HACGCCustomizer_getXciBom(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * Takes two Strings and returns a boolean, which is the only result that comes back.
	 */
	public final static native boolean HACGCCustomizer_getCaseSensitiveParam(long jarg1, HACGCCustomizer jarg1_,
			String jarg2, String value);

	/**
	 * getCurrent takes no handle at all, so it can only read state that belongs to no single
	 * customizer. setCurrent, which also has no receiver apart from its argument, is the one shown
	 * writer of that state. The getCurrentGuiData and setCurrentGuiData pair below works the same
	 * way.
	 */
	public final static native long HACGCCustomizer_getCurrent();

	public final static native void HACGCCustomizer_setCurrent(long jarg1, HACGCCustomizer jarg1_);

	public final static native long HACGCCustomizer_getCurrentGuiData();

	public final static native void HACGCCustomizer_setCurrentGuiData(long jarg1, HACGCGuiData jarg1_);

	/**
	 * The customizer has its own setContext and resetConfiguration entry points, distinct from the
	 * base-class and simple-customizer ones.
	 */
	public final static native boolean HACGCCustomizer_setContext(long jarg1, HACGCCustomizer jarg1_, long jarg2);

	public final static native void HACGCCustomizer_resetConfiguration(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * The controller, component and GUI data reachable from a customizer each come back as a
	 * separate long handle. Test each one for 0 before wrapping it.
	 */
	public final static native long HACGCCustomizer_getController(long jarg1, HACGCCustomizer jarg1_);

	public final static native long HACGCCustomizer_getComponent(long jarg1, HACGCCustomizer jarg1_);

	public final static native long HACGCCustomizer_getGuiData(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * The return is void, so the error messages are written into the StringVector passed as the
	 * last pair. Create and own that vector before the call and read it afterwards.
	 */
	public final static native void HACGCCustomizer_getAllParamErrorMessages(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, StringVector value);

	/**
	 * The changed user parameters arrive in the HACGCVectorOfVectorPairStrStr passed in. The
	 * dependent list, by contrast, is returned as a handle, and the propagated list is written
	 * into a flat HACGCVectorPairStrStr.
	 */
	public final static native void HACGCCustomizer_getChangedUserParamList(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCVectorOfVectorPairStrStr jarg4);

	public final static native long HACGCCustomizer_getDependentChangedUserParamList(long jarg1,
			HACGCCustomizer jarg1_);

	public final static native void HACGCCustomizer_getChangedPropagatedParamList(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCVectorPairStrStr jarg4);

	public final static native boolean HACGCCustomizer_isModified(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * Parameter values cross as Strings in both directions, so numeric values must be formatted
	 * before setParamValue and parsed after getParamValue. __SWIG_0 adds a trailing boolean that
	 * __SWIG_1 leaves out.
	 */
	public final static native String HACGCCustomizer_getParamValue(long jarg1, HACGCCustomizer jarg1_,
			String jarg3);

	public final static native boolean HACGCCustomizer_setParamValue__SWIG_0(long jarg1, HACGCCustomizer jarg1_,
			String jarg3, String jarg4, boolean value);

	public final static native boolean HACGCCustomizer_setParamValue__SWIG_1(long jarg1, HACGCCustomizer jarg1_,
			String jarg3, String jarg4);

	/**
	 * Hierarchical parameters arrive as a vector of string pairs. The same vector type is the
	 * input for both setParamValues overloads, and __SWIG_0 adds a trailing boolean to that input.
	 */
	public final static native void HACGCCustomizer_reinitialiseWithHierParam(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	public final static native boolean HACGCCustomizer_setParamValues__SWIG_0(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCVectorPairStrStr jarg4, boolean value);

	public final static native boolean HACGCCustomizer_setParamValues__SWIG_1(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	/**
	 * Model and meta values also cross as Strings. getMetaParamValue takes an extra boolean that
	 * setMetaParamValue does not.
	 */
	public final static native String HACGCCustomizer_getModelParamValue(long jarg1, HACGCCustomizer jarg1_,
			String jarg3);

	public final static native String HACGCCustomizer_getMetaParamValue(long jarg1, HACGCCustomizer jarg1_,
			String jarg3, boolean jarg4);

	public final static native boolean HACGCCustomizer_setMetaParamValue(long jarg1, HACGCCustomizer jarg1_,
			String jarg3, String value);

	/**
	 * Enablement is set per parameter by String, and there is no matching getter on the
	 * customizer.
	 */
	public final static native void HACGCCustomizer_setParamEnabled(long jarg1, HACGCCustomizer jarg1_,
			String jarg3, boolean value);

	public final static native String HACGCCustomizer_getIPComponentName(long jarg1, HACGCCustomizer jarg1_);

	public final static native String HACGCCustomizer_getIPDisplayName(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * evaluateTclProcedure returns its result as a String. The WithArgs form passes its arguments
	 * as a StringVector pair and returns a long handle instead of text, so its result needs
	 * wrapping and a 0 check.
	 */
	public final static native void HACGCCustomizer_evalViewSwitchFunction(long jarg1, HACGCCustomizer jarg1_);

	public final static native String HACGCCustomizer_evalButtonWidgetTclProcedure(long jarg1,
			HACGCCustomizer jarg1_, String jarg2, long jarg3, boolean value);

	public final static native String HACGCCustomizer_setAndValidateButtonWidgetParamValue(long jarg1,
			HACGCCustomizer jarg1_, String jarg2);

	public final static native void HACGCCustomizer_evalGTfunction(long jarg1, HACGCCustomizer jarg1_,
			String jarg3);

	public final static native String HACGCCustomizer_evaluateTclProcedure(long jarg1, HACGCCustomizer jarg1_,
			String value);

	public final static native long HACGCCustomizer_evaluateTclProcedureWithArgs(long jarg1,
			HACGCCustomizer jarg1_, String jarg2, long jarg3, StringVector jarg4);

	/**
	 * All five zoom arguments are Strings, so any numeric coordinates must be formatted as text by
	 * the caller.
	 */
	public final static native void HACGCCustomizer_evalGraphZoom(long jarg1, HACGCCustomizer jarg1_, String jarg3,
			String jarg4, String jarg5, String jarg6, String value);

	/**
	 * The changed parameter is passed as a HACGCUserParameter handle and proxy pair.
	 */
	public final static native void HACGCCustomizer_setChangedPropParam(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCUserParameter jarg2_);

	/**
	 * The IP symbol flag is a get/set pair. HACGCComponent has the same pair, reached through a
	 * component handle.
	 */
	public final static native boolean HACGCCustomizer_ipSymbolNeedsUpdate(long jarg1, HACGCCustomizer jarg1_);

	public final static native void HACGCCustomizer_setipSymbolUpdate(long jarg1, HACGCCustomizer jarg1_,
			boolean value);

	/**
	 * The preset list, sub-preset list and current preset come back as handles. The current
	 * preset's name comes back separately as a String.
	 */
	public final static native long HACGCCustomizer_getPresets(long jarg1, HACGCCustomizer jarg1_);

	public final static native long HACGCCustomizer_getSubPresets(long jarg1, HACGCCustomizer jarg1_);

	public final static native long HACGCCustomizer_getCurrentPreset(long jarg1, HACGCCustomizer jarg1_);

	public final static native String HACGCCustomizer_getCurrentPresetName(long jarg1, HACGCCustomizer jarg1_);

	public final static native boolean HACGCCustomizer_isPresetModified(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * setCurrentPreset and setSubPreset return a String rather than a boolean, so callers must
	 * inspect the text to learn the outcome. resetSubPreset returns nothing.
	 */
	public final static native String HACGCCustomizer_setCurrentPreset(long jarg1, HACGCCustomizer jarg1_,
			String jarg2);

	public final static native String HACGCCustomizer_setSubPreset(long jarg1, HACGCCustomizer jarg1_, String jarg3,
			String value);

	public final static native void HACGCCustomizer_resetSubPreset(long jarg1, HACGCCustomizer jarg1_, String value);

	/**
	 * The customizer-level saveUserPreset takes four Strings. The controller version __SWIG_0 adds
	 * a long and a StringVector pair on top of them.
	 */
	public final static native boolean HACGCCustomizer_saveUserPreset(long jarg1, HACGCCustomizer jarg1_,
			String jarg3, String jarg4, String jarg5, String jarg6);

	public final static native boolean HACGCCustomizer_presetParamExists(long jarg1, HACGCCustomizer jarg1_);

	public final static native boolean HACGCCustomizer_isPresetAvailable(long jarg1, HACGCCustomizer jarg1_,
			String value);

	/**
	 * Validating and applying a user preset both report back as a String, which differs from the
	 * boolean checks around them.
	 */
	public final static native String HACGCCustomizer_validateUserPreset(long jarg1, HACGCCustomizer jarg1_,
			String value);

	public final static native String HACGCCustomizer_applyUserPreset(long jarg1, HACGCCustomizer jarg1_,
			String value);

	public final static native boolean HACGCCustomizer_shouldRunUpdateParams(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * restore takes no snapshot argument, so the values it goes back to can only be those kept
	 * inside the customizer. capture must therefore run before restore, or restore has nothing
	 * captured to return to.
	 */
	public final static native void HACGCCustomizer_captureDynamicParamValues(long jarg1, HACGCCustomizer jarg1_);

	public final static native void HACGCCustomizer_restoreDynamicParamValues(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * The parameter to check is passed as a HACGCUserParameter pair, and the String is checked
	 * against it.
	 */
	public final static native boolean HACGCCustomizer_validateParam(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, HACGCUserParameter jarg2_, String value);

	public final static native void HACGCCustomizer_updateProjectDepParams(long jarg1, HACGCCustomizer jarg1_,
			long jarg2, StringVector value);

	/**
	 * Listeners pass through as handle and proxy, but once addListener returns nothing here keeps
	 * the Java listener alive. Hold a reference to it until removeListener, whose boolean is the
	 * only sign of whether it was found.
	 */
	public final static native void HACGCCustomizer_informListeners(long jarg1, HACGCCustomizer jarg1_);

	public final static native void HACGCCustomizer_postGUIUpdate(long jarg1, HACGCCustomizer jarg1_);

	public final static native boolean HACGCCustomizer_removeListener(long jarg1, HACGCCustomizer jarg1_, long jarg2,
			HACGCActionListener jarg2_);

	public final static native void HACGCCustomizer_addListener(long jarg1, HACGCCustomizer jarg1_, long jarg2,
			HACGCActionListener jarg2_);

	/**
	 * The GUI-update flag is a get/set pair on the customizer and returns or takes a plain
	 * boolean.
	 */
	public final static native boolean HACGCCustomizer_isguiUpdateinProgress(long jarg1, HACGCCustomizer jarg1_);

	public final static native void HACGCCustomizer_setguiUpdateinProgress(long jarg1, HACGCCustomizer jarg1_,
			boolean value);

	/**
	 * The dump overloads shrink from a long and a boolean, to just the long, to nothing at all.
	 */
	public final static native void HACGCCustomizer_dump__SWIG_0(long jarg1, HACGCCustomizer jarg1_, long jarg2,
			boolean value);

	public final static native void HACGCCustomizer_dump__SWIG_1(long jarg1, HACGCCustomizer jarg1_, long value);

	public final static native void HACGCCustomizer_dump__SWIG_2(long jarg1, HACGCCustomizer jarg1_);

	public final static native long HACGCCustomizer_getIpView(long jarg1, HACGCCustomizer jarg1_);

	/**
	 * initGui takes a StringVector pair and returns a boolean. The StringVector is the only extra
	 * channel through which detail can come back.
	 */
	public final static native boolean HACGCCustomizer_initGui(long jarg1, HACGCCustomizer jarg1_, long jarg2,
			StringVector value);

	/**
	 * __SWIG_0 and checkIfTheValueIsAFilePath take no handle at all, so they are class-level
	 * checks. In __SWIG_1 and the two methods that follow, the leading long is a bare value with
	 * no customizer proxy, not a customizer handle.
	 */
	public final static native boolean HACGCCustomizer_isFileExtensionAllowed__SWIG_0(String value);

	public final static native boolean HACGCCustomizer_isFileExtensionAllowed__SWIG_1(long jarg1, String value);

	/**
	 * The leading long pairs with the StringVector proxy that follows it, so it is the vector's
	 * handle and not a receiver.
	 */
	public final static native boolean HACGCCustomizer_isFileParamTypePresent(long jarg1, StringVector jarg3,
			String value);

	public final static native boolean HACGCCustomizer_checkIfTheFileTypeAttributeSet(long jarg1, StringVector jarg3,
			String value);

	public final static native boolean HACGCCustomizer_checkIfTheValueIsAFilePath(String value);

	/**
	 * These are boolean queries on the customizer. isDependentConfigElement takes its subject as a
	 * bare long.
	 */
	public final static native boolean HACGCCustomizer_isIntegratorIP(long jarg1, HACGCCustomizer jarg1_);

	public final static native boolean HACGCCustomizer_isDependentConfigElement(long jarg1, HACGCCustomizer jarg1_,
			long value);

	/**
	 * Takes a String, a StringVector pair and a trailing String, and returns a boolean.
	 */
	public final static native boolean HACGCCustomizer_extractPresetInfo(long jarg1, HACGCCustomizer jarg1_,
			String jarg2, long jarg3, StringVector jarg4, String value);

	/**
	 * None of the HACGCUtils entries take an object handle, so they act as free helpers callable
	 * without any customizer or controller. The misspelled getDirectorySeperator must be called by
	 * exactly that name.
	 */
	public final static native String HACGCUtils_makeAbs(String jarg1, String value);

	public final static native String HACGCUtils_getDirectorySeperator();

	/**
	 * Java strings are immutable, so none of the three String arguments can be changed in place.
	 * The int is the only result that comes back.
	 */
	public final static native int HACGCUtils_replaceStringContents(String jarg1, String jarg2, String value);

	public final static native String HACGCUtils_getOSFilePath(String value);

	public final static native String HACGCUtils_replaceUnderScoreWithSpace(String value);

	public final static native String HACGCUtils_getNlvCookie(String value);

	/**
	 * convertStringToLong and convertStringToDouble return only the number, while the validate
	 * entries return a boolean. validateNumericString and validateFloatString check a string
	 * without converting it.
	 */
	public final static native boolean HACGCUtils_validateAndConvertLong(String jarg1, long value);

	public final static native long HACGCUtils_convertStringToLong(String value);

	public final static native double HACGCUtils_convertStringToDouble(String value);

	public final static native boolean HACGCUtils_validateAndConvertDouble(String jarg1, long value);

	public final static native boolean HACGCUtils_validateNumericString(String value);

	public final static native boolean HACGCUtils_validateFloatString(String value);

	/**
	 * The component definition crosses as a handle plus its IPComponentDefinition proxy from the
	 * coregen data package.
	 */
	public final static native String HACGCUtils_getXGUIVersion(long jarg1, IPComponentDefinition jarg17);

	/**
	 * The choices come from a component-definition pair, a String and a StringVector pair, and the
	 * result returns as a handle.
	 */
	public final static native long HACGCUtils_findDisplayNamesOfChoicesInIPDataComp(long jarg1,
			IPComponentDefinition jarg15, String jarg16, long jarg2, StringVector value);

	/**
	 * Here two bare longs come before the first proxy, so arguments do not follow the usual
	 * handle-then-proxy layout. Match positions by type: __SWIG_0 carries a controller, while
	 * __SWIG_1 carries a component definition, a GUI data pair and an extra long.
	 */
	public final static native long HACGCUtils_addBoardTab__SWIG_0(long jarg1, long jarg11,
			HACGCController jarg14, long jarg3, String value);

	public final static native long HACGCUtils_addBoardTab__SWIG_1(long jarg1, long jarg11,
			IPComponentDefinition jarg21, long jarg3, HACGCGuiData jarg23, long jarg4, String value);

	/**
	 * The board range helpers return a String. The Helper form works from a component definition
	 * and adds a trailing boolean, while getBoardParamRange works from a controller.
	 */
	public final static native String HACGCUtils_getBoardParamRangeHelper(long jarg1, long jarg11,
			IPComponentDefinition jarg10, String jarg3, String jarg4, boolean value);

	public final static native String HACGCUtils_getBoardParamRange(long jarg1, long jarg11, HACGCController jarg2,
			String jarg3, String value);

	/**
	 * Compatible bus interfaces return as a handle built from a component-definition pair, a
	 * String and a trailing long.
	 */
	public final static native long HACGCUtils_getBoardCompatibleBusInterfaces(long jarg1, long jarg11,
			IPComponentDefinition jarg22, String jarg3, long jarg4);

	public final static native void HACGCUtils_clearBoardParameterValues(long jarg1, HACGCController jarg11);

	/**
	 * The controller pair comes first, and the String then selects the clock port to test.
	 */
	public final static native boolean HACGCUtils_isClockPortEnabled(long jarg1, HACGCController jarg1_, String jarg2);

	/**
	 * Three proxies appear here (component instance, IP data and so on), each placed after its own
	 * long, and a final bare long ends the list.
	 */
	public final static native boolean HACGCUtils_getIPModifiedConfiguration(long jarg1, long jarg11,
			IPComponentInstance jarg10, long jarg3, IPData jarg4, long jarg12);

	/**
	 * Controllers have no new_ entry. Instances come from createController, which takes a
	 * component pair and a customizer pair and returns the new handle. delete_HACGCController
	 * frees it.
	 */
	public final static native void delete_HACGCController(long jarg1);

	public final static native long HACGCController_getBaseObject(long jarg1, HACGCController jarg1_, long jarg2);

	public final static native long HACGCController_createController(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCCustomizer jarg2_);

	/**
	 * evalProcAndArgs, evalProc and findProcArgs return an int rather than the evaluated text, so
	 * results that are text must flow through their String or StringVector arguments.
	 */
	public final static native int HACGCController_evalProcAndArgs(long jarg1, HACGCController jarg1_,
			String jarg2, long jarg3, StringVector jarg4, String value);

	public final static native int HACGCController_evalProc(long jarg1, HACGCController jarg1_, String jarg2,
			String value);

	public final static native void HACGCController_reinitialiseWithHierParam(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	public final static native int HACGCController_findProcArgs(long jarg1, HACGCController jarg1_, String jarg2,
			long jarg3, StringVector value);

	/**
	 * The procedure names arrive as a handle, and procExists checks a single name without fetching
	 * the whole list.
	 */
	public final static native long HACGCController_getProcNames(long jarg1, HACGCController jarg1_);

	public final static native int HACGCController_evalProcInfoCommand(long jarg1, HACGCController jarg1_,
			long jarg2, String value);

	/**
	 * The second long is bare, and the third pairs with a HACGCParameter proxy, so only the
	 * parameter is kept reachable during the call.
	 */
	public final static native boolean HACGCController_updateParam(long jarg1, HACGCController jarg1_, long jarg2,
			long jarg3, HACGCParameter jarg3_);

	public final static native boolean HACGCController_procExists(long jarg1, HACGCController jarg1_, String value);

	/**
	 * __SWIG_0 adds a trailing boolean to the two Strings that __SWIG_1 passes.
	 */
	public final static native void HACGCController_setValueNoRipple__SWIG_0(long jarg1, HACGCController jarg1_,
			String jarg2, String jarg3, boolean value);

	public final static native void HACGCController_setValueNoRipple__SWIG_1(long jarg1, HACGCController jarg1_,
			String jarg2, String value);

	/**
	 * These three calls work on one cache held by the controller: test it, fetch it as a handle,
	 * or clear it.
	 */
	public final static native boolean HACGCController_hasCachedValues(long jarg1, HACGCController jarg1_);

	public final static native long HACGCController_getCachedValues(long jarg1, HACGCController jarg1_);

	public final static native void HACGCController_clearCachedValues(long jarg1, HACGCController jarg1_);

	public final static native boolean HACGCController_getDisplayNameForAPresetOption(long jarg1,
			HACGCController jarg1_, String jarg3, String value);

	/**
	 * The presets are written into the HACGCVectorPairStrStr passed in, since the method returns
	 * nothing.
	 */
	public final static native void HACGCController_getVectorOfPresets(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	/**
	 * The current preset and sub-preset come back as handles. The two setters take a trailing long
	 * and return a String outcome.
	 */
	public final static native long HACGCController_getCurrentPreset(long jarg1, HACGCController jarg1_);

	public final static native long HACGCController_getCurrentSubPreset(long jarg1, HACGCController jarg1_);

	public final static native String HACGCController_setCurrentPreset(long jarg1, HACGCController jarg1_,
			String jarg2, long jarg3);

	public final static native String HACGCController_setSubpreset(long jarg1, HACGCController jarg1_, String jarg2,
			String jarg3, long jarg4);

	public final static native boolean HACGCController_findInCachedValuesAndApplyPreset(long jarg1,
			HACGCController jarg1_);

	/**
	 * Each edge check takes a StringVector pair and returns a boolean.
	 */
	public final static native boolean HACGCController_checkIfPresetNodeHasAnyEdges(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector value);

	public final static native boolean HACGCController_checkIfSubpresetNodeHasAnyEdge(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector value);

	public final static native boolean HACGCController_isDependentConfigId(long jarg1, HACGCController jarg1_,
			long value);

	/**
	 * getPresets and getSubPresets write into an HSTVectorHACGCPreset. findPreset and
	 * findSubPreset return a single handle, where a miss can only show up as 0, so either check
	 * hasPreset first or test the result for 0.
	 */
	public final static native void HACGCController_clearPresets(long jarg1, HACGCController jarg1_);

	public final static native void HACGCController_getPresets(long jarg1, HACGCController jarg1_, long jarg2,
			HSTVectorHACGCPreset value);

	public final static native void HACGCController_getSubPresets(long jarg1, HACGCController jarg1_, long jarg2,
			HSTVectorHACGCPreset value);

	public final static native long HACGCController_findPreset(long jarg1, HACGCController jarg1_, String value);

	public final static native long HACGCController_findSubPreset(long jarg1, HACGCController jarg1_, String value);

	public final static native boolean HACGCController_hasPreset(long jarg1, HACGCController jarg1_, String value);

	public final static native boolean HACGCController_isPresetBeingApplied(long jarg1, HACGCController jarg1_);

	public final static native boolean HACGCController_isPresetModified(long jarg1, HACGCController jarg1_);

	/**
	 * Preset validation and application take a GeneratedFile pair. applyPreset __SWIG_0 adds a
	 * trailing boolean, and applySubPreset passes three Strings after the file.
	 */
	public final static native boolean HACGCController_validatePreset(long jarg1, HACGCController jarg1_, long jarg2,
			GeneratedFile value);

	public final static native boolean HACGCController_applyPreset__SWIG_0(long jarg1, HACGCController jarg1_,
			long jarg2, GeneratedFile jarg3, String jarg4, boolean value);

	public final static native boolean HACGCController_applyPreset__SWIG_1(long jarg1, HACGCController jarg1_,
			long jarg2, GeneratedFile jarg3, String value);

	public final static native boolean HACGCController_applySubPreset(long jarg1, HACGCController jarg1_, long jarg2,
			GeneratedFile jarg3, String jarg4, String jarg5, String value);

	/**
	 * __SWIG_0 adds a long and a StringVector pair to what __SWIG_1 passes. In both, the String
	 * follows the first StringVector pair.
	 */
	public final static native boolean HACGCController_getPresetConfiguration__SWIG_0(long jarg1,
			HACGCController jarg1_, String jarg2, long jarg3, StringVector jarg4, long jarg5,
			StringVector jarg6, String value);

	public final static native boolean HACGCController_getPresetConfiguration__SWIG_1(long jarg1,
			HACGCController jarg1_, String jarg2, long jarg3, StringVector jarg4, String value);

	/**
	 * These overloads do not only drop trailing arguments. __SWIG_0 and __SWIG_1 carry a
	 * StringVector pair and an extra long, __SWIG_2 and __SWIG_3 carry neither, and the
	 * even-numbered ones end with a boolean.
	 */
	public final static native boolean HACGCController_getPresetConfigMap__SWIG_0(long jarg1,
			HACGCController jarg1_, String jarg2, long jarg3, StringVector jarg4, long jarg5, String jarg6,
			boolean value);

	public final static native boolean HACGCController_getPresetConfigMap__SWIG_1(long jarg1,
			HACGCController jarg1_, String jarg2, long jarg3, StringVector jarg4, long jarg5, String value);

	public final static native boolean HACGCController_getPresetConfigMap__SWIG_2(long jarg1,
			HACGCController jarg1_, String jarg2, long jarg3, String jarg4, boolean value);

	public final static native boolean HACGCController_getPresetConfigMap__SWIG_3(long jarg1,
			HACGCController jarg1_, String jarg2, long jarg3, String value);

	/**
	 * The preset info takes a GeneratedFile pair followed by six Strings.
	 */
	public final static native boolean HACGCController_getPresetInfo(long jarg1, HACGCController jarg1_, long jarg2,
			GeneratedFile jarg3, String jarg4, String jarg5, String jarg6, String jarg7, String jarg8, String value);

	/**
	 * Both initPresets and validateLogoFile take a StringVector pair and return a boolean.
	 */
	public final static native boolean HACGCController_initPresets(long jarg1, HACGCController jarg1_, long jarg2,
			StringVector value);

	public final static native boolean HACGCController_validateLogoFile(long jarg1, HACGCController jarg1_,
			long jarg2, StringVector value);

	/**
	 * __SWIG_0 passes a StringVector pair, a String and a boolean. __SWIG_1 drops the boolean and
	 * __SWIG_2 drops the String as well.
	 */
	public final static native void HACGCController_updatePresetParamRangeValue__SWIG_0(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector jarg3, String jarg4, boolean value);

	public final static native void HACGCController_updatePresetParamRangeValue__SWIG_1(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector jarg3, String value);

	public final static native void HACGCController_updatePresetParamRangeValue__SWIG_2(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector value);

	/**
	 * The preset value update takes a single String. The sub-preset version takes a
	 * HACGCUserParameter pair and returns a boolean.
	 */
	public final static native void HACGCController_updatePresetParamValue(long jarg1, HACGCController jarg1_,
			String value);

	public final static native boolean HACGCController_updateSubPresetParamValue(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCUserParameter jarg2_, String value);

	public final static native void HACGCController_getModifiedParametersForPreset(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector value);

	/**
	 * The controller's saveUserPreset __SWIG_0 adds a long and StringVector pair after the four
	 * Strings. presetWriter has a similar layout but returns nothing.
	 */
	public final static native boolean HACGCController_saveUserPreset__SWIG_0(long jarg1, HACGCController jarg1_,
			String jarg2, String jarg3, String jarg4, String jarg5, long jarg6, StringVector value);

	public final static native boolean HACGCController_saveUserPreset__SWIG_1(long jarg1, HACGCController jarg1_,
			String jarg2, String jarg3, String jarg4, String value);

	public final static native void HACGCController_presetWriter(long jarg1, HACGCController jarg1_, long jarg2,
			String jarg3, String jarg4, String jarg5, long jarg6, StringVector value);

	/**
	 * The controller's user-preset validate and apply take a GeneratedFile pair and report their
	 * outcome as a String.
	 */
	public final static native String HACGCController_validateUserPreset(long jarg1, HACGCController jarg1_,
			long jarg2, GeneratedFile value);

	public final static native String HACGCController_applyUserPreset(long jarg1, HACGCController jarg1_,
			long jarg2, GeneratedFile value);

	/**
	 * The subcore helpers act on parameters named by String. Only checkAndParameteriseSubcoreParam
	 * returns a boolean.
	 */
	public final static native boolean HACGCController_checkAndParameteriseSubcoreParam(long jarg1,
			HACGCController jarg1_, String jarg2, String value);

	public final static native void HACGCController_resetSubcoreParam(long jarg1, HACGCController jarg1_,
			String value);

	public final static native boolean HACGCController_resetSubPresetParamConfiguration(long jarg1,
			HACGCController jarg1_, String value);

	public final static native boolean HACGCController_isBDPropagateOnlyParam(long jarg1, HACGCController jarg1_,
			String value);

	/**
	 * Both arguments are controller pairs, so both controllers must be live handles for the whole
	 * call.
	 */
	public final static native void HACGCController_copyState(long jarg1, HACGCController jarg1_, long jarg2,
			HACGCController jarg2_);

	/**
	 * The graph queries take bare longs. getGraphOrderedIds, sortGraphIds and getDfvNodes return
	 * handles, while isGraphCyclic takes a String.
	 */
	public final static native boolean HACGCController_hasGraphInputs(long jarg1, HACGCController jarg1_, long value);

	public final static native boolean HACGCController_getGraphInputs(long jarg1, HACGCController jarg1_,
			long jarg2, long value);

	public final static native boolean HACGCController_hasGraphOutputs(long jarg1, HACGCController jarg1_, long value);

	public final static native boolean HACGCController_getGraphOutputs(long jarg1, HACGCController jarg1_,
			long jarg2, long value);

	public final static native long HACGCController_getGraphOrderedIds(long jarg1, HACGCController jarg1_);

	public final static native boolean HACGCController_isGraphCyclic(long jarg1, HACGCController jarg1_,
			String value);

	public final static native void HACGCController_dumpGraph(long jarg1, HACGCController jarg1_, long value);

	public final static native long HACGCController_sortGraphIds(long jarg1, HACGCController jarg1_, long value);

	public final static native long HACGCController_getDfvNodes(long jarg1, HACGCController jarg1_, long value);

	/**
	 * __SWIG_0 adds an element from a HACGCBase pair after a long, while __SWIG_1 takes the long
	 * alone.
	 */
	public final static native boolean HACGCController_addConfigElement__SWIG_0(long jarg1, HACGCController jarg1_,
			long jarg2, long jarg3, HACGCBase jarg3_);

	public final static native boolean HACGCController_addConfigElement__SWIG_1(long jarg1, HACGCController jarg1_,
			long value);

	/**
	 * The two lookups find a config element by a long key in __SWIG_0 or by a String in __SWIG_1.
	 * A miss in either reaches Java as 0.
	 */
	public final static native long HACGCController_getConfigElement__SWIG_0(long jarg1, HACGCController jarg1_,
			long value);

	public final static native long HACGCController_getConfigElement__SWIG_1(long jarg1, HACGCController jarg1_,
			String value);

	public final static native long HACGCController_getOrderedConfigElements(long jarg1, HACGCController jarg1_);

	public final static native void HACGCController_clearConfigElements(long jarg1, HACGCController jarg1_);

	/**
	 * eval shrinks from a String and two longs, to a String and one long, to just the String.
	 * Every form returns its result as a String.
	 */
	public final static native String HACGCController_eval__SWIG_0(long jarg1, HACGCController jarg1_, String jarg2,
			long jarg3, long value);

	public final static native String HACGCController_eval__SWIG_1(long jarg1, HACGCController jarg1_, String jarg2,
			long value);

	public final static native String HACGCController_eval__SWIG_2(long jarg1, HACGCController jarg1_, String value);

	/**
	 * The StringVector proxy is named jarg2_ here and pairs with jarg2, and a bare long follows
	 * it. CustomController and HybridCustomController repeat this shape.
	 */
	public final static native boolean HACGCController_init(long jarg1, HACGCController jarg1_, long jarg2,
			StringVector jarg2_, long value);

	public final static native boolean HACGCController_updateParametersForPackager(long jarg1,
			HACGCController jarg1_);

	/**
	 * __SWIG_0 adds a trailing boolean after the StringVector pair, which __SWIG_1 leaves out.
	 */
	public final static native boolean HACGCController_initProjectSpecificData__SWIG_0(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector jarg3, boolean value);

	public final static native boolean HACGCController_initProjectSpecificData__SWIG_1(long jarg1,
			HACGCController jarg1_, long jarg2, StringVector value);

	/**
	 * The GUI data pair is followed by a bare long and the StringVector proxy that goes with that
	 * long.
	 */
	public final static native boolean HACGCController_fillGuiData(long jarg1, HACGCController jarg1_, long jarg2,
			HACGCGuiData jarg2_, long jarg4, StringVector value);

	public final static native void HACGCController_updateProjectDepParams(long jarg1, HACGCController jarg1_,
			long jarg2, StringVector value);

	/**
	 * Both applySetPropertyCommands and its ForUpgrade variant come as a form with one long and a
	 * form with no argument.
	 */
	public final static native boolean HACGCController_applySetPropertyCommands__SWIG_0(long jarg1,
			HACGCController jarg1_, long value);

	public final static native boolean HACGCController_applySetPropertyCommands__SWIG_1(long jarg1,
			HACGCController jarg1_);

	public final static native boolean HACGCController_applySetPropertyCommandsForUpgrade__SWIG_0(long jarg1,
			HACGCController jarg1_, long value);

	public final static native boolean HACGCController_applySetPropertyCommandsForUpgrade__SWIG_1(long jarg1,
			HACGCController jarg1_);

	/**
	 * Each parameter is validated against a String through a HACGCParameter pair.
	 * validateAllParamValues takes no argument and checks the whole controller.
	 */
	public final static native boolean HACGCController_validateParamConfigValue(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCController_validateAllParamValues(long jarg1, HACGCController jarg1_);

	public final static native void HACGCController_initialiseWithXCI(long jarg1, HACGCController jarg1_,
			long value);

	public final static native void HACGCController_setIPComponentName(long jarg1, HACGCController jarg1_,
			String value);

	/**
	 * __SWIG_0 adds a trailing boolean to the two Strings. The meta get and set both take two
	 * Strings and return a boolean.
	 */
	public final static native boolean HACGCController_setConfigValue__SWIG_0(long jarg1, HACGCController jarg1_,
			String jarg2, String jarg3, boolean value);

	public final static native boolean HACGCController_setConfigValue__SWIG_1(long jarg1, HACGCController jarg1_,
			String jarg2, String value);

	public final static native boolean HACGCController_getMetaParamValue(long jarg1, HACGCController jarg1_,
			String jarg2, String value);

	public final static native boolean HACGCController_setMetaParamValue(long jarg1, HACGCController jarg1_,
			String jarg2, String value);

	/**
	 * The int passed to dumpGuiStates is given as is, and nothing comes back.
	 */
	public final static native void HACGCController_dumpGuiStates(long jarg1, HACGCController jarg1_, int value);

	public final static native String HACGCController_getCurrParamNameNValue(long jarg1, HACGCController jarg1_);

	public final static native void HACGCController_recreateBoundary(long jarg1, HACGCController jarg1_);

	public final static native long HACGCController_getGuiData(long jarg1, HACGCController jarg1_);

	/**
	 * Each property validator pairs a HACGCParameter with a String and returns a boolean.
	 * validateBaseProperty takes its own wider list ending with a boolean and a String.
	 * HACGCComponent repeats the four narrow forms.
	 */
	public final static native boolean HACGCController_validateErrMsgProperty(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCController_validateParamValueProperty(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCController_validateEnabledProperty(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCController_validatePresetProcProperty(long jarg1, HACGCController jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCController_validateBaseProperty(long jarg1, HACGCController jarg1_,
			long jarg2, String jarg3, long jarg4, String jarg5, boolean jarg6, String value);

	/**
	 * These pairs hold controller-side state about the element currently being evaluated: a
	 * procedure name as String, an element as a long handle, and an error message that can be
	 * cleared or set.
	 */
	public final static native String HACGCController_getCurrentEvaluatedConfigIdProc(long jarg1,
			HACGCController jarg1_);

	public final static native void HACGCController_setCurrentEvaluatedConfigIdProc(long jarg1,
			HACGCController jarg1_, String value);

	public final static native long HACGCController_getCurrentEvaluatedConfigElement(long jarg1,
			HACGCController jarg1_);

	public final static native void HACGCController_setCurrentEvaluatedConfigElement(long jarg1,
			HACGCController jarg1_, long value);

	public final static native void HACGCController_clearCurrentEvaluatedConfigIdErrMsg(long jarg1,
			HACGCController jarg1_);

	public final static native void HACGCController_setCurrentEvaluatedConfigIdErrMsg(long jarg1,
			HACGCController jarg1_, String value);

	public final static native void HACGCController_resetCustomizationData(long jarg1, HACGCController jarg1_);

	/**
	 * Returns a boolean, and any further detail comes back through the StringVector pair.
	 */
	public final static native boolean HACGCController_releaseTclEvalScope(long jarg1, HACGCController jarg1_,
			long jarg2, StringVector value);

	/**
	 * The values-from-dict flag is a get/set pair of plain booleans.
	 */
	public final static native void HACGCController_setUseValuesFromDict(long jarg1, HACGCController jarg1_,
			boolean value);

	public final static native boolean HACGCController_useValuesFromDict(long jarg1, HACGCController jarg1_);

	/**
	 * The custom controller is built from a component pair. Its methods repeat the base controller
	 * names with its own handle type. Calls that exist only on the base controller need the handle
	 * from HACGCCustomController_SWIGUpcast.
	 */
	public final static native long new_HACGCCustomController(long jarg1, HACGCComponent jarg1_);

	public final static native void delete_HACGCCustomController(long jarg1);

	public final static native boolean HACGCCustomController_init(long jarg1, HACGCCustomController jarg1_,
			long jarg2, StringVector jarg2_, long value);

	public final static native boolean HACGCCustomController_initProjectSpecificData__SWIG_0(long jarg1,
			HACGCCustomController jarg1_, long jarg2, StringVector jarg3, boolean value);

	public final static native boolean HACGCCustomController_initProjectSpecificData__SWIG_1(long jarg1,
			HACGCCustomController jarg1_, long jarg2, StringVector value);

	public final static native void HACGCCustomController_reinitialiseWithHierParam(long jarg1,
			HACGCCustomController jarg1_, long jarg2, HACGCVectorPairStrStr value);

	public final static native void HACGCCustomController_updateProjectDepParams(long jarg1,
			HACGCCustomController jarg1_, long jarg2, StringVector value);

	public final static native boolean HACGCCustomController_applySetPropertyCommands__SWIG_0(long jarg1,
			HACGCCustomController jarg1_, long value);

	public final static native boolean HACGCCustomController_applySetPropertyCommands__SWIG_1(long jarg1,
			HACGCCustomController jarg1_);

	public final static native boolean HACGCCustomController_validateParamConfigValue(long jarg1,
			HACGCCustomController jarg1_, long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCCustomController_setConfigValue__SWIG_0(long jarg1,
			HACGCCustomController jarg1_, String jarg2, String jarg3, boolean value);

	public final static native boolean HACGCCustomController_setConfigValue__SWIG_1(long jarg1,
			HACGCCustomController jarg1_, String jarg2, String value);

	public final static native void HACGCCustomController_initialiseWithXCI(long jarg1, HACGCCustomController jarg1_,
			long value);

	public final static native void HACGCCustomController_setIPComponentName(long jarg1, HACGCCustomController jarg1_,
			String value);

	public final static native boolean HACGCCustomController_applyPreset__SWIG_0(long jarg1,
			HACGCCustomController jarg1_, long jarg2, GeneratedFile jarg3, String jarg4, boolean value);

	public final static native boolean HACGCCustomController_applyPreset__SWIG_1(long jarg1,
			HACGCCustomController jarg1_, long jarg2, GeneratedFile jarg3, String value);

	public final static native void HACGCCustomController_recreateBoundary(long jarg1, HACGCCustomController jarg1_);

	public final static native void HACGCCustomController_dumpGuiStates(long jarg1, HACGCCustomController jarg1_,
			int value);

	public final static native void HACGCCustomController_resetCustomizationData(long jarg1,
			HACGCCustomController jarg1_);

	/**
	 * The hybrid controller is built the same way. Its initHybridCustomController has the same
	 * argument shape as init, so the two can be told apart only by name.
	 */
	public final static native long new_HACGCHybridCustomController(long jarg1, HACGCComponent jarg1_);

	public final static native void delete_HACGCHybridCustomController(long jarg1);

	public final static native void HACGCHybridCustomController_setIPComponentName(long jarg1,
			HACGCHybridCustomController jarg1_, String value);

	public final static native boolean HACGCHybridCustomController_init(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, StringVector jarg2_, long value);

	public final static native boolean HACGCHybridCustomController_initHybridCustomController(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, StringVector jarg2_, long value);

	public final static native boolean HACGCHybridCustomController_initProjectSpecificData__SWIG_0(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, StringVector jarg3, boolean value);

	public final static native boolean HACGCHybridCustomController_initProjectSpecificData__SWIG_1(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, StringVector value);

	public final static native void HACGCHybridCustomController_updateProjectDepParams(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, StringVector value);

	public final static native void HACGCHybridCustomController_initialiseWithXCI(long jarg1,
			HACGCHybridCustomController jarg1_, long value);

	public final static native void HACGCHybridCustomController_reinitialiseWithHierParam(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, HACGCVectorPairStrStr value);

	public final static native boolean HACGCHybridCustomController_applySetPropertyCommands__SWIG_0(long jarg1,
			HACGCHybridCustomController jarg1_, long value);

	public final static native boolean HACGCHybridCustomController_applySetPropertyCommands__SWIG_1(long jarg1,
			HACGCHybridCustomController jarg1_);

	public final static native boolean HACGCHybridCustomController_validateParamConfigValue(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCHybridCustomController_setConfigValue__SWIG_0(long jarg1,
			HACGCHybridCustomController jarg1_, String jarg2, String jarg3, boolean value);

	public final static native boolean HACGCHybridCustomController_setConfigValue__SWIG_1(long jarg1,
			HACGCHybridCustomController jarg1_, String jarg2, String value);

	/**
	 * setConfigValues __SWIG_0 adds a boolean after the long that __SWIG_1 passes alone. updateAll
	 * takes a single long.
	 */
	public final static native boolean HACGCHybridCustomController_setConfigValues__SWIG_0(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, boolean value);

	public final static native boolean HACGCHybridCustomController_setConfigValues__SWIG_1(long jarg1,
			HACGCHybridCustomController jarg1_, long value);

	public final static native boolean HACGCHybridCustomController_updateAll(long jarg1,
			HACGCHybridCustomController jarg1_, long value);

	public final static native void HACGCHybridCustomController_recreateBoundary(long jarg1,
			HACGCHybridCustomController jarg1_);

	public final static native void HACGCHybridCustomController_dumpGuiStates(long jarg1,
			HACGCHybridCustomController jarg1_, int value);

	public final static native void HACGCHybridCustomController_resetCustomizationData(long jarg1,
			HACGCHybridCustomController jarg1_);

	public final static native boolean HACGCHybridCustomController_applyPreset__SWIG_0(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, GeneratedFile jarg3, String jarg4, boolean value);

	public final static native boolean HACGCHybridCustomController_applyPreset__SWIG_1(long jarg1,
			HACGCHybridCustomController jarg1_, long jarg2, GeneratedFile jarg3, String value);

	/**
	 * These three take no controller handle, so they reach DRC model state shared across
	 * controllers. Entries are set by a String and a long, and clearDRCModelBasedonIP wipes them
	 * with no arguments.
	 */
	public final static native void HACGCHybridCustomController_setDRCModelBasedonIP(String jarg1, long value);

	public final static native void HACGCHybridCustomController_clearDRCModelBasedonIP();

	public final static native void HACGCHybridCustomController_setDeleteFuncOnDRCModelObject(String jarg1,
			long value);

	/**
	 * The DRC model returns as a handle, while getStrength writes into the native object named by
	 * its long.
	 */
	public final static native long HACGCHybridCustomController_getDRCModel(long jarg1,
			HACGCHybridCustomController jarg1_);

	public final static native void HACGCHybridCustomController_getStrength(long jarg1,
			HACGCHybridCustomController jarg1_, long value);

	/**
	 * The DRC model pair is jarg4 with jarg5 and the controller pair is jarg6 with jarg6_, after
	 * the String. removeChildDRCModelFromEVentHandler, spelled exactly this way, takes only the
	 * String.
	 */
	public final static native void HACGCHybridCustomController_addChildDRCModelToEventHandler(long jarg1,
			HACGCHybridCustomController jarg1_, String jarg3, long jarg4, HACGCCustomDRCModel jarg5, long jarg6,
			HACGCController jarg6_);

	public final static native void HACGCHybridCustomController_removeChildDRCModelFromEVentHandler(long jarg1,
			HACGCHybridCustomController jarg1_, String value);

	public final static native void HACGCHybridCustomController_enableEventHandling(long jarg1,
			HACGCHybridCustomController jarg1_, boolean value);

	/**
	 * DRC models have no new_ entry, since they are reached through getDRCModel.
	 * delete_HACGCCustomDRCModel frees a model handle.
	 */
	public final static native void delete_HACGCCustomDRCModel(long jarg1);

	/**
	 * updateAll takes four bare longs. init_params adds a StdStringVector proxy and a trailing
	 * int.
	 */
	public final static native boolean HACGCCustomDRCModel_updateAll(long jarg1, HACGCCustomDRCModel jarg1_,
			long jarg2, long jarg3, long jarg4, long value);

	public final static native boolean HACGCCustomDRCModel_init_params(long jarg1, HACGCCustomDRCModel jarg1_,
			long jarg2, long jarg3, long jarg4, long jarg5, StdStringVector jarg7, int value);

	public final static native void HACGCCustomDRCModel_guiSetParam(long jarg1, HACGCCustomDRCModel jarg1_,
			String jarg2, String value);

	/**
	 * The parameters with errors return as a single handle.
	 */
	public final static native long HACGCCustomDRCModel_getParametersWithErrors(long jarg1, HACGCCustomDRCModel jarg1_);

	/**
	 * Each of these updates and loads takes one bare long and returns nothing.
	 */
	public final static native void HACGCCustomDRCModel_updateParamChoicesDisplayNames(long jarg1,
			HACGCCustomDRCModel jarg1_, long value);

	public final static native void HACGCCustomDRCModel_updateSubPresetParamChoices(long jarg1,
			HACGCCustomDRCModel jarg1_, long value);

	public final static native void HACGCCustomDRCModel_updateSubPresetParamConfig(long jarg1,
			HACGCCustomDRCModel jarg1_, long value);

	public final static native void HACGCCustomDRCModel_updateSubPresetParamConfigSet(long jarg1,
			HACGCCustomDRCModel jarg1_, long value);

	public final static native void HACGCCustomDRCModel_updateSubPresetParamChoiceInfo(long jarg1,
			HACGCCustomDRCModel jarg1_, long value);

	public final static native void HACGCCustomDRCModel_updateParamDisplayNames(long jarg1,
			HACGCCustomDRCModel jarg1_, long value);

	public final static native void HACGCCustomDRCModel_updateParamDescription(long jarg1, HACGCCustomDRCModel jarg1_,
			long value);

	public final static native void HACGCCustomDRCModel_loadSubPresetParams(long jarg1, HACGCCustomDRCModel jarg1_,
			long value);

	public final static native void HACGCCustomDRCModel_updateSubCoreNames(long jarg1, HACGCCustomDRCModel jarg1_,
			long value);

	/**
	 * Each map field has a setter that takes a bare long with no proxy and a getter that returns a
	 * handle. The object behind a set value must therefore be kept alive by the caller.
	 */
	public final static native void set_HACGCCustomDRCModel_m_paramDisplayNamesMap(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_paramDisplayNamesMap(long jarg1,
			HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_paramChoicesDisplayNamesMap(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_paramChoicesDisplayNamesMap(long jarg1,
			HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_paramDescriptionMap(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_paramDescriptionMap(long jarg1,
			HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_subPresetParamChoices(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_subPresetParamChoices(long jarg1,
			HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_subPresetMap(long jarg1, HACGCCustomDRCModel jarg1_,
			long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_subPresetMap(long jarg1, HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_subPresetParamChoiceInfoMap(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_subPresetParamChoiceInfoMap(long jarg1,
			HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_userParamAndSubPresetSet(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_userParamAndSubPresetSet(long jarg1,
			HACGCCustomDRCModel jarg1_);

	public final static native void set_HACGCCustomDRCModel_m_subCoreParamInstNameMap(long jarg1,
			HACGCCustomDRCModel jarg1_, long jarg2);

	public final static native long get_HACGCCustomDRCModel_m_subCoreParamInstNameMap(long jarg1,
			HACGCCustomDRCModel jarg1_);

	/**
	 * m_fireEvents is read and written as a plain boolean field.
	 */
	public final static native void set_HACGCCustomDRCModel_m_fireEvents(long jarg1, HACGCCustomDRCModel jarg1_,
			boolean value);

	public final static native boolean get_HACGCCustomDRCModel_m_fireEvents(long jarg1, HACGCCustomDRCModel jarg1_);

	/**
	 * The first long has no proxy, and the second pairs with the customizer. After
	 * delete_HACGCComponent the handle must not be reused.
	 */
	public final static native long new_HACGCComponent(long jarg1, long jarg2, HACGCCustomizer jarg2_);

	public final static native void delete_HACGCComponent(long jarg1);

	public final static native String HACGCComponent_getUIFile(long jarg1, HACGCComponent jarg1_);

	public final static native String HACGCComponent_getDRCFile(long jarg1, HACGCComponent jarg1_);

	/**
	 * Reloading returns a boolean, and detail comes back through the StringVector pair.
	 * resetCustomizationData returns nothing.
	 */
	public final static native boolean HACGCComponent_reloadCustomizationData(long jarg1, HACGCComponent jarg1_,
			long jarg2, StringVector value);

	public final static native void HACGCComponent_resetCustomizationData(long jarg1, HACGCComponent jarg1_);

	/**
	 * Error messages are cleared and read per parameter through a HACGCParameter pair.
	 * isParamValid uses the same pair.
	 */
	public final static native void HACGCComponent_clearErrorMessage(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_);

	public final static native String HACGCComponent_getStringErrorMessage(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_);

	public final static native boolean HACGCComponent_isComponentValid(long jarg1, HACGCComponent jarg1_);

	public final static native boolean HACGCComponent_isParamValid(long jarg1, HACGCComponent jarg1_, long jarg2,
			HACGCParameter jarg2_);

	/**
	 * getAllErrorMessages and setAllErrorMessages mirror each other around a bare long.
	 */
	public final static native void HACGCComponent_getAllErrorMessages(long jarg1, HACGCComponent jarg1_,
			long value);

	public final static native void HACGCComponent_setAllErrorMessages(long jarg1, HACGCComponent jarg1_,
			long value);

	/**
	 * User and model parameter collections return as handles.
	 */
	public final static native long HACGCComponent_getAllUserParameters(long jarg1, HACGCComponent jarg1_);

	public final static native long HACGCComponent_getAllModelParameters(long jarg1, HACGCComponent jarg1_);

	public final static native String HACGCComponent_getXMLFile(long jarg1, HACGCComponent jarg1_);

	public final static native String HACGCComponent_getIPDisplayName(long jarg1, HACGCComponent jarg1_);

	/**
	 * getVlnv returns a String and getVLNV returns a handle, even though their names differ only
	 * in case. Choose between them by the return type you need.
	 */
	public final static native String HACGCComponent_getVlnv(long jarg1, HACGCComponent jarg1_);

	public final static native long HACGCComponent_getVLNV(long jarg1, HACGCComponent jarg1_);

	public final static native long HACGCComponent_getConfigurableObjects(long jarg1, HACGCComponent jarg1_);

	/**
	 * User and model parameters are found by String and ids by a long. Each returns a handle, and
	 * a miss arrives as 0.
	 */
	public final static native long HACGCComponent_getUserParam(long jarg1, HACGCComponent jarg1_, String value);

	public final static native long HACGCComponent_getModelParam(long jarg1, HACGCComponent jarg1_, String value);

	public final static native long HACGCComponent_getParamForId(long jarg1, HACGCComponent jarg1_, long value);

	public final static native String HACGCComponent_getIPDirectory(long jarg1, HACGCComponent jarg1_);

	public final static native boolean HACGCComponent_setInstConfigValue__SWIG_0(long jarg1, HACGCComponent jarg1_,
			long jarg2, String jarg3, long jarg4);

	public final static native boolean HACGCComponent_setInstConfigValue__SWIG_1(long jarg1, HACGCComponent jarg1_,
			long jarg2, String jarg3);

	/**
	 * The value is read into the native object named by the long, and the boolean reports the
	 * result.
	 */
	public final static native boolean HACGCComponent_getInstConfigValue(long jarg1, HACGCComponent jarg1_,
			long jarg2, String value);

	/**
	 * Both arguments are component pairs, so both components must be live for the call.
	 */
	public final static native void HACGCComponent_copyState(long jarg1, HACGCComponent jarg1_, long jarg2,
			HACGCComponent jarg2_);

	public final static native void HACGCComponent_adjustParamValue(long jarg1, HACGCComponent jarg1_, long jarg2,
			HACGCUserParameter jarg2_);

	/**
	 * The numbering interleaves two method names. The __SWIG_0 forms of setParamRange and
	 * setParamRangeValue take a StringVector pair, while the __SWIG_1 forms take a plain String
	 * instead.
	 */
	public final static native void HACGCComponent_setParamRange__SWIG_0(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCUserParameter jarg2_, long jarg3, StringVector value);

	public final static native void HACGCComponent_setParamRangeValue__SWIG_0(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCUserParameter jarg2_, long jarg3, StringVector jarg4, String value);

	public final static native void HACGCComponent_setParamRange__SWIG_1(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCUserParameter jarg2_, String value);

	public final static native void HACGCComponent_setParamRangeValue__SWIG_1(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCUserParameter jarg2_, String jarg4, String value);

	/**
	 * Takes two Strings and returns a boolean, just like the customizer's entry point of the same
	 * name.
	 */
	public final static native boolean HACGCComponent_getCaseSensitiveParam(long jarg1, HACGCComponent jarg1_,
			String jarg2, String value);

	/**
	 * Two messaging-name getters exist, a default one and a custom one, and each returns a String.
	 */
	public final static native String HACGCComponent_getIPMessagingName(long jarg1, HACGCComponent jarg1_);

	public final static native String HACGCComponent_getCustomIPMessagingName(long jarg1, HACGCComponent jarg1_);

	/**
	 * The component's setAutoParam overloads repeat the customizer shapes of a String plus four
	 * booleans or a String plus three.
	 */
	public final static native void HACGCComponent_setAutoParam__SWIG_0(long jarg1, HACGCComponent jarg1_,
			String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean value);

	public final static native void HACGCComponent_setAutoParam__SWIG_1(long jarg1, HACGCComponent jarg1_,
			String jarg2, boolean jarg3, boolean jarg4, boolean value);

	public final static native void HACGCComponent_getAutoParams(long jarg1, HACGCComponent jarg1_, long value);

	/**
	 * Parameter error messages return either as Strings in a StringVector or as objects written to
	 * a bare long.
	 */
	public final static native void HACGCComponent_getAllParamErrorMessages(long jarg1, HACGCComponent jarg1_,
			long jarg2, StringVector value);

	public final static native void HACGCComponent_getAllParamErrorMessageObjs(long jarg1, HACGCComponent jarg1_,
			long value);

	public final static native boolean HACGCComponent_getComponentValidState(long jarg1, HACGCComponent jarg1_);

	/**
	 * The ProjectOptions proxy follows its long handle. getProjectOptions returns a handle rather
	 * than that proxy.
	 */
	public final static native void HACGCComponent_setProjectOptions(long jarg1, HACGCComponent jarg1_, long jarg2,
			ProjectOptions jarg3);

	public final static native long HACGCComponent_getProjectOptions(long jarg1, HACGCComponent jarg1_);

	/**
	 * The changed, dependent and propagated lists use the same three shapes as the customizer.
	 * getAllUserParamList __SWIG_0 adds a trailing boolean.
	 */
	public final static native void HACGCComponent_getChangedUserParamList(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCVectorOfVectorPairStrStr jarg4);

	public final static native long HACGCComponent_getDependentChangedUserParamList(long jarg1,
			HACGCComponent jarg1_);

	public final static native void HACGCComponent_getAllUserParamList__SWIG_0(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCVectorPairStrStr jarg2_, boolean value);

	public final static native void HACGCComponent_getAllUserParamList__SWIG_1(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	public final static native void HACGCComponent_getChangedPropagatedParamList(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCVectorPairStrStr jarg4);

	public final static native boolean HACGCComponent_isModified(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_dump(long jarg1, HACGCComponent jarg1_, long value);

	/**
	 * The String is the IP location applied to the file-type parameters.
	 */
	public final static native void HACGCComponent_updateFileTypeParamsWithIPLocation(long jarg1,
			HACGCComponent jarg1_, String value);

	/**
	 * The index returns as an int for a HACGCUserParameter pair.
	 */
	public final static native int HACGCComponent_getParamIndex(long jarg1, HACGCComponent jarg1_, long jarg2,
			HACGCUserParameter jarg2_);

	public final static native void HACGCComponent_setChangedPropParam(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCUserParameter jarg2_);

	public final static native boolean HACGCComponent_ipSymbolNeedsUpdate(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_setipSymbolUpdate(long jarg1, HACGCComponent jarg1_,
			boolean value);

	/**
	 * User actions are added, overwritten, removed and cleared by String, and dynamic actions are
	 * kept apart. getChangedDynamicParamList writes into a VectorPairStringAndVectorPairStrStr.
	 */
	public final static native void HACGCComponent_addUserActiononGui(long jarg1, HACGCComponent jarg1_,
			String jarg2, String value);

	public final static native void HACGCComponent_addOverwrittenUserActionOnGui(long jarg1, HACGCComponent jarg1_,
			String value);

	public final static native void HACGCComponent_addDynamicParamActiononGui(long jarg1, HACGCComponent jarg1_,
			String jarg2, String value);

	public final static native void HACGCComponent_removeUserActiononGui(long jarg1, HACGCComponent jarg1_,
			String value);

	public final static native void HACGCComponent_clearUserActiononGui(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_clearDynamicParamActiononGui(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_getChangedDynamicParamList(long jarg1, HACGCComponent jarg1_,
			long jarg2, VectorPairStringAndVectorPairStrStr value);

	public final static native boolean HACGCComponent_isUserModifiedParam(long jarg1, HACGCComponent jarg1_,
			String value);

	/**
	 * addMetaParam returns an int, and the same int type is what getMetaParamByIndex and
	 * HACGCParameter_addDependentMetaParam accept.
	 */
	public final static native int HACGCComponent_addMetaParam(long jarg1, HACGCComponent jarg1_, long value);

	public final static native long HACGCComponent_getMetaParamByIndex(long jarg1, HACGCComponent jarg1_, int value);

	/**
	 * __SWIG_0 takes a trailing long after the name, which __SWIG_1 leaves out.
	 */
	public final static native long HACGCComponent_getMetaParamByName__SWIG_0(long jarg1, HACGCComponent jarg1_,
			String jarg2, long value);

	public final static native long HACGCComponent_getMetaParamByName__SWIG_1(long jarg1, HACGCComponent jarg1_,
			String value);

	public final static native long HACGCComponent_getMetaParams(long jarg1, HACGCComponent jarg1_);

	/**
	 * clearUserActions and pushUserActions take no arguments, while pushPresetAction takes a
	 * String.
	 */
	public final static native void HACGCComponent_clearUserActions(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_pushUserActions(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_pushPresetAction(long jarg1, HACGCComponent jarg1_, String value);

	public final static native void HACGCComponent_getLogoParamName(long jarg1, HACGCComponent jarg1_, String value);

	public final static native void HACGCComponent_getPresetParamName(long jarg1, HACGCComponent jarg1_, String value);

	/**
	 * Checks a preset parameter's range type, with detail carried in a StringVector pair.
	 */
	public final static native boolean HACGCComponent_checkRangeTypeOfPresetParameter(long jarg1,
			HACGCComponent jarg1_, long jarg2, StringVector value);

	/**
	 * The current evaluated config id is read and written as a long.
	 */
	public final static native long HACGCComponent_getCurrentEvaluatedConfigId(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_setCurrentEvaluatedConfigId(long jarg1, HACGCComponent jarg1_,
			long value);

	public final static native boolean HACGCComponent_validateErrMsgProperty(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCComponent_validateParamValueProperty(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCComponent_validateEnabledProperty(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCComponent_validatePresetProcProperty(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	/**
	 * The logo file is checked by String alone, without a parameter pair.
	 */
	public final static native boolean HACGCComponent_validateLogoFileProperty(long jarg1, HACGCComponent jarg1_,
			String value);

	/**
	 * The bus-interface calls are void and take no argument, except updateBusInterface, which
	 * takes one long.
	 */
	public final static native void HACGCComponent_removeDynamicInterfaces(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_addDynamicBusInterfaceList(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_createBusInterfaceList(long jarg1, HACGCComponent jarg1_);

	/**
	 * Param-driven presets return as a handle, and each one is added with a HACGCParameter pair
	 * and a String. A get/set pair of booleans tracks whether one is running.
	 */
	public final static native long HACGCComponent_getParamDrivenPresets(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_addParamDrivenPreset(long jarg1, HACGCComponent jarg1_,
			long jarg2, HACGCParameter jarg2_, String value);

	public final static native boolean HACGCComponent_isParamDrivenPresetRunning(long jarg1, HACGCComponent jarg1_);

	public final static native void HACGCComponent_setParamDrivenPresetRunning(long jarg1, HACGCComponent jarg1_,
			boolean value);

	public final static native void HACGCComponent_updateBusInterface(long jarg1, HACGCComponent jarg1_, long value);

	/**
	 * The subcore lookups all take a String. Choices and names return as handles, while internal
	 * params and VLNVs return as Strings.
	 */
	public final static native long HACGCComponent_getSubPresetChoicesForSubPresetParam(long jarg1,
			HACGCComponent jarg1_, String value);

	public final static native String HACGCComponent_getSubCoreInternalParam(long jarg1, HACGCComponent jarg1_,
			String value);

	public final static native String HACGCComponent_getVLNVForSubcoreParam(long jarg1, HACGCComponent jarg1_,
			String value);

	public final static native long HACGCComponent_getAllSubcoreNames(long jarg1, HACGCComponent jarg1_);

	/**
	 * A parameter is built from another parameter's handle and proxy pair, so the source must
	 * still be live during construction.
	 */
	public final static native long new_HACGCParameter(long jarg1, HACGCParameter jarg1_);

	public final static native void delete_HACGCParameter(long jarg1);

	public final static native String HACGCParameter_getName(long jarg1, HACGCParameter jarg1_);

	/**
	 * The order is a double, so parameters can be ordered by fractional keys such as 1.5 between 1
	 * and 2.
	 */
	public final static native double HACGCParameter_getOrder(long jarg1, HACGCParameter jarg1_);

	public final static native long HACGCParameter_getId(long jarg1, HACGCParameter jarg1_);

	/**
	 * Default, current and range values all cross as Strings, so numeric formatting and parsing
	 * happen on the Java side.
	 */
	public final static native String HACGCParameter_getDefaultValue(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getDefaultRangeAsString(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getCurrentValue(long jarg1, HACGCParameter jarg1_);

	public final static native void HACGCParameter_setCurrentValue(long jarg1, HACGCParameter jarg1_, String value);

	public final static native String HACGCParameter_getStringRange(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getStringRangeLabel(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getValueXpathExpr(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getEnablementXpathExpr(long jarg1, HACGCParameter jarg1_);

	public final static native boolean HACGCParameter_isFloatType(long jarg1, HACGCParameter jarg1_);

	public final static native boolean HACGCParameter_isBitStringType(long jarg1, HACGCParameter jarg1_);

	/**
	 * getItem takes a String and a vector pair and returns a handle.
	 */
	public final static native long HACGCParameter_getItem(long jarg1, HACGCParameter jarg1_, String jarg3,
			long jarg4, HACGCVectorPairStrStr value);

	public final static native void HACGCParameter_setEnabled(long jarg1, HACGCParameter jarg1_, boolean value);

	public final static native void HACGCParameter_setVisible(long jarg1, HACGCParameter jarg1_, boolean value);

	/**
	 * The range can be set from a String, a StringVector or a StdStringVector, and these are two
	 * different collection proxy types.
	 */
	public final static native void HACGCParameter_setCurrentRange__SWIG_0(long jarg1, HACGCParameter jarg1_,
			String value);

	public final static native void HACGCParameter_setCurrentRange__SWIG_1(long jarg1, HACGCParameter jarg1_,
			long jarg2, StringVector value);

	public final static native void HACGCParameter_setCurrentRange__SWIG_2(long jarg1, HACGCParameter jarg1_,
			long jarg2, StdStringVector value);

	public final static native long HACGCParameter_getCurrentRange(long jarg1, HACGCParameter jarg1_);

	public final static native void HACGCParameter_setCurrentValueRange__SWIG_0(long jarg1, HACGCParameter jarg1_,
			String jarg2, String value);

	public final static native void HACGCParameter_setCurrentValueRange__SWIG_1(long jarg1, HACGCParameter jarg1_,
			String jarg2, long jarg3, StringVector value);

	public final static native void HACGCParameter_setDescription(long jarg1, HACGCParameter jarg1_, String value);

	public final static native boolean HACGCParameter_getEnabled(long jarg1, HACGCParameter jarg1_);

	public final static native boolean HACGCParameter_isVisible(long jarg1, HACGCParameter jarg1_);

	/**
	 * The minimum and maximum are set and read as Strings, not as numbers.
	 */
	public final static native void HACGCParameter_setMinimumValue(long jarg1, HACGCParameter jarg1_, String value);

	public final static native void HACGCParameter_setMaximumValue(long jarg1, HACGCParameter jarg1_, String value);

	/**
	 * setRangeLabels reports success as a boolean, while the choices and validation setters return
	 * nothing.
	 */
	public final static native void HACGCParameter_setChoicesList(long jarg1, HACGCParameter jarg1_, long jarg2,
			StringVector value);

	public final static native boolean HACGCParameter_setRangeLabels(long jarg1, HACGCParameter jarg1_, long jarg2,
			StringVector value);

	public final static native void HACGCParameter_setValueValidationChoices(long jarg1, HACGCParameter jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	/**
	 * The getter returns an int while __SWIG_0 takes a long, so a length such as 2147483648 set
	 * that way cannot come back unchanged through the int getter. __SWIG_1 accepts the length as a
	 * String.
	 */
	public final static native int HACGCParameter_getBitStringLength(long jarg1, HACGCParameter jarg1_);

	public final static native void HACGCParameter_setBitStringLength__SWIG_0(long jarg1, HACGCParameter jarg1_,
			long value);

	public final static native void HACGCParameter_setBitStringLength__SWIG_1(long jarg1, HACGCParameter jarg1_,
			String value);

	public final static native int HACGCParameter_getRangeType(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getMinimumValue(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getMaximumValue(long jarg1, HACGCParameter jarg1_);

	/**
	 * The choices are written either into a string-pair vector by __SWIG_0 or into a StringVector
	 * by __SWIG_1.
	 */
	public final static native void HACGCParameter_getChoicesList__SWIG_0(long jarg1, HACGCParameter jarg1_,
			long jarg2, HACGCVectorPairStrStr value);

	public final static native void HACGCParameter_getChoicesList__SWIG_1(long jarg1, HACGCParameter jarg1_,
			long jarg2, StringVector value);

	/**
	 * Validation calls take the candidate value as a String and return a boolean.
	 */
	public final static native boolean HACGCParameter_basicValidation(long jarg1, HACGCParameter jarg1_,
			String value);

	public final static native boolean HACGCParameter_getCaseSensitiveValue(long jarg1, HACGCParameter jarg1_,
			String value);

	public final static native boolean HACGCParameter_isValidState(long jarg1, HACGCParameter jarg1_);

	public final static native int HACGCParameter_getObjectType(long jarg1, HACGCParameter jarg1_);

	public final static native String HACGCParameter_getDescription(long jarg1, HACGCParameter jarg1_);

	public final static native void HACGCParameter_setDisplayName(long jarg1, HACGCParameter jarg1_, String value);

	public final static native String HACGCParameter_getDisplayName(long jarg1, HACGCParameter jarg1_);

	public final static native void HACGCParameter_dump__SWIG_0(long jarg1, HACGCParameter jarg1_, long value);

	public final static native void HACGCParameter_dump__SWIG_1(long jarg1, HACGCParameter jarg1_);

	/**
	 * The range-updated flag is a get/set boolean pair.
	 */
	public final static native boolean HACGCParameter_isRangeUpdated(long jarg1, HACGCParameter jarg1_);

	public final static native void HACGCParameter_setRangeUpdated(long jarg1, HACGCParameter jarg1_, boolean value);

	public final static native boolean HACGCParameter_validateType(long jarg1, HACGCParameter jarg1_, String value);

	public final static native void HACGCParameter_addValidationDepParams(long jarg1, HACGCParameter jarg1_,
			long value);

	public final static native void HACGCParameter_getFormattedValue(long jarg1, HACGCParameter jarg1_, String value);

	/**
	 * __SWIG_0 takes the new range as a StringVector pair, while __SWIG_1 takes it as a String.
	 */
	public final static native void HACGCParameter_setCurrentValueForNewRange__SWIG_0(long jarg1,
			HACGCParameter jarg1_, long jarg2, StringVector value);

	public final static native void HACGCParameter_setCurrentValueForNewRange__SWIG_1(long jarg1,
			HACGCParameter jarg1_, String value);

	/**
	 * getRadixValue takes an int and returns a String, while getRadix writes to the object named
	 * by a long and returns a boolean.
	 */
	public final static native String HACGCParameter_getRadixValue(long jarg1, HACGCParameter jarg1_, int value);

	public final static native boolean HACGCParameter_getRadix(long jarg1, HACGCParameter jarg1_, long value);

	public final static native void HACGCParameter_getParameterTypes(long jarg1, HACGCParameter jarg1_, long jarg2,
			StringVector value);

	/**
	 * addDependentMetaParam takes the int that HACGCComponent_addMetaParam returns.
	 */
	public final static native void HACGCParameter_addDependentMetaParam(long jarg1, HACGCParameter jarg1_,
			int value);

	public final static native long HACGCParameter_getDependentMetaParams(long jarg1, HACGCParameter jarg1_);

	/**
	 * A preset is built from a GeneratedFile pair, four Strings, an int and a boolean, and
	 * delete_HACGCPreset frees it.
	 */
	public final static native long new_HACGCPreset(long jarg1, GeneratedFile jarg2, String jarg3, String jarg4,
			String jarg5, String jarg6, int jarg7, boolean value);

	public final static native void delete_HACGCPreset(long jarg1);

	public final static native String HACGCPreset_getName(long jarg1, HACGCPreset jarg1_);

	public final static native String HACGCPreset_getDisplayName(long jarg1, HACGCPreset jarg1_);

	public final static native long HACGCPreset_getFile(long jarg1, HACGCPreset jarg1_);

	/**
	 * The preset type is an int code, and isSubPreset gives a direct boolean for that distinction.
	 */
	public final static native int HACGCPreset_getPresetType(long jarg1, HACGCPreset jarg1_);

	public final static native boolean HACGCPreset_isValid(long jarg1, HACGCPreset jarg1_);

	public final static native boolean HACGCPreset_isSubPreset(long jarg1, HACGCPreset jarg1_);

	public final static native String HACGCPreset_getInfoMsg(long jarg1, HACGCPreset jarg1_);

	/**
	 * A user parameter is built from another user parameter's pair, just as HACGCParameter is.
	 */
	public final static native long new_HACGCUserParameter(long jarg1, HACGCUserParameter jarg1_);

	public final static native void delete_HACGCUserParameter(long jarg1);

	public final static native String HACGCUserParameter_getName(long jarg1, HACGCUserParameter jarg1_);

	public final static native long HACGCUserParameter_getEnabledId(long jarg1, HACGCUserParameter jarg1_);

	public final static native String HACGCUserParameter_getDefaultValue(long jarg1, HACGCUserParameter jarg1_);

	public final static native String HACGCUserParameter_getDefaultRangeAsString(long jarg1, HACGCUserParameter jarg1_);

	/**
	 * setUserOverride and setOverriddenByUser are two distinct setters, and canOverride and
	 * isOverridden read the matching state.
	 */
	public final static native void HACGCUserParameter_setUserOverride(long jarg1, HACGCUserParameter jarg1_,
			boolean value);

	public final static native void HACGCUserParameter_setOverriddenByUser(long jarg1, HACGCUserParameter jarg1_,
			boolean value);

	public final static native boolean HACGCUserParameter_canOverride(long jarg1, HACGCUserParameter jarg1_);

	public final static native boolean HACGCUserParameter_isOverridden(long jarg1, HACGCUserParameter jarg1_);

	public final static native boolean HACGCUserParameter_isPropagated(long jarg1, HACGCUserParameter jarg1_);

	public final static native void HACGCUserParameter_setPropagatedParameter(long jarg1, HACGCUserParameter jarg1_,
			boolean value);

	public final static native void HACGCUserParameter_setConstantParameter(long jarg1, HACGCUserParameter jarg1_,
			boolean value);

	public final static native boolean HACGCUserParameter_isConstant(long jarg1, HACGCUserParameter jarg1_);

	public final static native int HACGCUserParameter_getObjectType(long jarg1, HACGCUserParameter jarg1_);

	/**
	 * getName and getParameterName are separate native calls on the user parameter, so use the one
	 * whose result you need.
	 */
	public final static native String HACGCUserParameter_getParameterName(long jarg1, HACGCUserParameter jarg1_);

	public final static native String HACGCUserParameter_getInterfaceName(long jarg1, HACGCUserParameter jarg1_);

	public final static native boolean HACGCUserParameter_isBusParameter(long jarg1, HACGCUserParameter jarg1_);

	public final static native boolean HACGCUserParameter_isStaticBusInterface(long jarg1, HACGCUserParameter jarg1_);

	/**
	 * updateFilePath __SWIG_0 takes no argument, while __SWIG_1 takes the new path as a String.
	 * getFilePath reads the path back.
	 */
	public final static native boolean HACGCUserParameter_isFileType(long jarg1, HACGCUserParameter jarg1_);

	public final static native void HACGCUserParameter_updateFilePath__SWIG_0(long jarg1, HACGCUserParameter jarg1_);

	public final static native void HACGCUserParameter_updateFilePath__SWIG_1(long jarg1, HACGCUserParameter jarg1_,
			String value);

	public final static native void HACGCUserParameter_setCurrentValue(long jarg1, HACGCUserParameter jarg1_,
			String value);

	public final static native String HACGCUserParameter_getFilePath(long jarg1, HACGCUserParameter jarg1_);

	/**
	 * GUI base objects have no constructor in this class. Their handles come from other calls, and
	 * delete_HACGCGuiBase frees one.
	 */
	public final static native void delete_HACGCGuiBase(long jarg1);

	public final static native String HACGCGuiBase_getName(long jarg1, HACGCGuiBase jarg1_);

	public final static native String HACGCGuiBase_getTooltip(long jarg1, HACGCGuiBase jarg1_);

	public final static native void HACGCGuiBase_setTooltip(long jarg1, HACGCGuiBase jarg1_, String value);

	public final static native String HACGCGuiBase_getDisplayName(long jarg1, HACGCGuiBase jarg1_);

	public final static native void HACGCGuiBase_setDisplayName(long jarg1, HACGCGuiBase jarg1_, String value);

	public final static native void HACGCGuiBase_setLayout(long jarg1, HACGCGuiBase jarg1_, String value);

	public final static native boolean HACGCGuiBase_getVisible(long jarg1, HACGCGuiBase jarg1_);

	public final static native void HACGCGuiBase_setVisible(long jarg1, HACGCGuiBase jarg1_, boolean value);

	public final static native void HACGCGuiBase_setEnabled(long jarg1, HACGCGuiBase jarg1_, boolean value);

	public final static native boolean HACGCGuiBase_getEnabled(long jarg1, HACGCGuiBase jarg1_);

	public final static native int HACGCGuiBase_getElementType(long jarg1, HACGCGuiBase jarg1_);

	/**
	 * The owned flags report whether the tooltip and display name are held by this element.
	 */
	public final static native boolean HACGCGuiBase_isOwnedTooltip(long jarg1, HACGCGuiBase jarg1_);

	public final static native boolean HACGCGuiBase_isOwnedDisplayName(long jarg1, HACGCGuiBase jarg1_);

	public final static native boolean HACGCGuiBase_isCustomizerGuiElement(long jarg1, HACGCGuiBase jarg1_);

	/**
	 * addPage shrinks from a String with a boolean and an int, to the String with the boolean, to
	 * the String alone. It returns the new page's handle.
	 */
	public final static native void delete_HACGCGuiCommon(long jarg1);

	public final static native long HACGCGuiCommon_addPage__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			boolean jarg3, int jarg4);

	public final static native long HACGCGuiCommon_addPage__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			boolean value);

	public final static native long HACGCGuiCommon_addPage__SWIG_2(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native long HACGCGuiCommon_addGTWidget__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, boolean jarg3, boolean value);

	public final static native long HACGCGuiCommon_addGTWidget__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, boolean value);

	public final static native long HACGCGuiCommon_addGTWidget__SWIG_2(long jarg1, HACGCGuiCommon jarg1_,
			String value);

	/**
	 * addTable __SWIG_0 passes a name, two ints and two booleans, and each later suffix drops one
	 * trailing argument until __SWIG_4 passes only the name.
	 */
	public final static native long HACGCGuiCommon_addGroup__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			boolean value);

	public final static native long HACGCGuiCommon_addGroup__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native long HACGCGuiCommon_addTable__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			int jarg3, int jarg4, boolean jarg5, boolean value);

	public final static native long HACGCGuiCommon_addTable__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			int jarg3, int jarg4, boolean value);

	public final static native long HACGCGuiCommon_addTable__SWIG_2(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			int jarg3, int value);

	public final static native long HACGCGuiCommon_addTable__SWIG_3(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			int value);

	public final static native long HACGCGuiCommon_addTable__SWIG_4(long jarg1, HACGCGuiCommon jarg1_,
			String value);

	/**
	 * Bit tables and graphs are added with Strings, and each overload drops the final argument.
	 * addPanel takes a String with or without a boolean.
	 */
	public final static native long HACGCGuiCommon_addBitTable__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, String jarg4, boolean value);

	public final static native long HACGCGuiCommon_addBitTable__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, String value);

	public final static native long HACGCGuiCommon_addGraph__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, String jarg4, boolean value);

	public final static native long HACGCGuiCommon_addGraph__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, String value);

	public final static native long HACGCGuiCommon_addGraph__SWIG_2(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String value);

	public final static native long HACGCGuiCommon_addPanel__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			boolean value);

	public final static native long HACGCGuiCommon_addPanel__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String value);

	/**
	 * addCustomWidget shrinks from four Strings to three to two.
	 */
	public final static native long HACGCGuiCommon_addCustomWidget__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, String jarg4, String value);

	public final static native long HACGCGuiCommon_addCustomWidget__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, String value);

	public final static native long HACGCGuiCommon_addCustomWidget__SWIG_2(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String value);

	/**
	 * addImage always passes the name and two ints, and only the trailing boolean is optional.
	 */
	public final static native long HACGCGuiCommon_addImage__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			int jarg3, int jarg4, boolean value);

	public final static native long HACGCGuiCommon_addImage__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			int jarg3, int value);

	/**
	 * addParam __SWIG_0 passes two Strings, three booleans and two more Strings. Each following
	 * suffix drops one trailing argument until __SWIG_6 passes a single String.
	 */
	public final static native long HACGCGuiCommon_addParam__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, String jarg7, String value);

	public final static native long HACGCGuiCommon_addParam__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, String value);

	public final static native long HACGCGuiCommon_addParam__SWIG_2(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String jarg3, boolean jarg4, boolean jarg5, boolean value);

	public final static native long HACGCGuiCommon_addParam__SWIG_3(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String jarg3, boolean jarg4, boolean value);

	public final static native long HACGCGuiCommon_addParam__SWIG_4(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String jarg3, boolean value);

	public final static native long HACGCGuiCommon_addParam__SWIG_5(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String value);

	public final static native long HACGCGuiCommon_addParam__SWIG_6(long jarg1, HACGCGuiCommon jarg1_, String value);

	/**
	 * __SWIG_1 passes its StringVector as a bare long followed by the proxy named jarg3.
	 */
	public final static native void HACGCGuiCommon_addParams__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native void HACGCGuiCommon_addParams__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, long value,
			StringVector jarg3);

	/**
	 * The dynamic and static text adders share a shape of two Strings and up to five booleans,
	 * each suffix dropping one boolean until __SWIG_5.
	 */
	public final static native long HACGCGuiCommon_addDynamicText__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean value);

	public final static native long HACGCGuiCommon_addDynamicText__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean value);

	public final static native long HACGCGuiCommon_addDynamicText__SWIG_2(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean value);

	public final static native long HACGCGuiCommon_addDynamicText__SWIG_3(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean value);

	public final static native long HACGCGuiCommon_addDynamicText__SWIG_4(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean value);

	public final static native long HACGCGuiCommon_addDynamicText__SWIG_5(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String value);

	public final static native long HACGCGuiCommon_addStaticText__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean value);

	public final static native long HACGCGuiCommon_addStaticText__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean value);

	public final static native long HACGCGuiCommon_addStaticText__SWIG_2(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean value);

	public final static native long HACGCGuiCommon_addStaticText__SWIG_3(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean jarg4, boolean value);

	public final static native long HACGCGuiCommon_addStaticText__SWIG_4(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String jarg3, boolean value);

	public final static native long HACGCGuiCommon_addStaticText__SWIG_5(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, String value);

	/**
	 * Rows and indents take no argument apart from the container they are added to.
	 */
	public final static native void HACGCGuiCommon_addRow(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_addIndent(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isLeftCanvas(long jarg1, HACGCGuiCommon jarg1_);

	public final static native String HACGCGuiCommon_getName(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isOwnedTooltip(long jarg1, HACGCGuiCommon jarg1_);

	public final static native String HACGCGuiCommon_getTooltip(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setTooltip(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native boolean HACGCGuiCommon_isTooltipUpdated(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setTooltipUpdated(long jarg1, HACGCGuiCommon jarg1_,
			boolean value);

	/**
	 * Placement is set as an int and read back through four boolean queries, one per side.
	 */
	public final static native void HACGCGuiCommon_setTabPlacement(long jarg1, HACGCGuiCommon jarg1_, int value);

	public final static native boolean HACGCGuiCommon_isTabPlacementLeft(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isTabPlacementRight(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isTabPlacementTop(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isTabPlacementBottom(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isNavigator(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setNavigator(long jarg1, HACGCGuiCommon jarg1_, boolean value);

	public final static native String HACGCGuiCommon_getDisplayName(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setDisplayName(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native boolean HACGCGuiCommon_getVisible(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setVisible(long jarg1, HACGCGuiCommon jarg1_, boolean value);

	/**
	 * getLayout returns a boolean, while setLayout accepts either a boolean or a String.
	 * HACGCGuiBase_setLayout takes only the String form.
	 */
	public final static native boolean HACGCGuiCommon_getLayout(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setLayout__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			boolean value);

	public final static native void HACGCGuiCommon_setLayout__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, String value);

	/**
	 * Each parent accessor returns a handle, and a top-level element can return 0.
	 * getParentGuiData __SWIG_0 adds a boolean argument.
	 */
	public final static native long HACGCGuiCommon_getParent__SWIG_0(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getParentIPView__SWIG_0(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getIPView(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getParentGuiData__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			boolean value);

	public final static native long HACGCGuiCommon_getParentGuiData__SWIG_1(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getParentToRefresh(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getParentPage(long jarg1, HACGCGuiCommon jarg1_);

	/**
	 * getType and getElementType are separate int codes, and getStrForGuiElemType turns an int
	 * code into text.
	 */
	public final static native int HACGCGuiCommon_getType(long jarg1, HACGCGuiCommon jarg1_);

	public final static native int HACGCGuiCommon_getElementType(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getGuiElements(long jarg1, HACGCGuiCommon jarg1_);

	/**
	 * Elements are looked up by name and an int in __SWIG_0 or by name alone in __SWIG_1.
	 * addGuiElem can take a trailing int.
	 */
	public final static native long HACGCGuiCommon_getGuiElement__SWIG_0(long jarg1, HACGCGuiCommon jarg1_,
			String jarg2, int value);

	public final static native long HACGCGuiCommon_getGuiElement__SWIG_1(long jarg1, HACGCGuiCommon jarg1_,
			String value);

	/**
	 * In __SWIG_1 the child's proxy is named value but still pairs with jarg2.
	 */
	public final static native void HACGCGuiCommon_addGuiElem__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, int value);

	public final static native void HACGCGuiCommon_addGuiElem__SWIG_1(long jarg1, HACGCGuiCommon jarg1_, long jarg2,
			HACGCGuiCommon value);

	public final static native long HACGCGuiCommon_findElem(long jarg1, HACGCGuiCommon jarg1_, int jarg2,
			String value);

	public final static native void HACGCGuiCommon_setEnabled(long jarg1, HACGCGuiCommon jarg1_, boolean value);

	public final static native boolean HACGCGuiCommon_getEnabled(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setParamControlledPane(long jarg1, HACGCGuiCommon jarg1_,
			boolean value);

	public final static native boolean HACGCGuiCommon_paramControlledPaneExists(long jarg1, HACGCGuiCommon jarg1_);

	public final static native long HACGCGuiCommon_getXmlData(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native boolean HACGCGuiCommon_getLocked(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setLocked(long jarg1, HACGCGuiCommon jarg1_, boolean value);

	/**
	 * Properties are set and read as String pairs keyed by the first String.
	 */
	public final static native void HACGCGuiCommon_setProperty(long jarg1, HACGCGuiCommon jarg1_, String jarg2,
			String value);

	public final static native String HACGCGuiCommon_getProperty(long jarg1, HACGCGuiCommon jarg1_, String value);

	public final static native void HACGCGuiCommon_dump__SWIG_0(long jarg1, HACGCGuiCommon jarg1_, long value);

	public final static native void HACGCGuiCommon_dump__SWIG_1(long jarg1, HACGCGuiCommon jarg1_);

	/**
	 * removeChild and unparentChild both take a child pair, yet they are separate native calls.
	 */
	public final static native void HACGCGuiCommon_removeGuiParams(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_removeChild(long jarg1, HACGCGuiCommon jarg1_, long jarg2,
			HACGCGuiCommon value);

	public final static native void HACGCGuiCommon_unparentChild(long jarg1, HACGCGuiCommon jarg1_, long jarg2,
			HACGCGuiCommon value);

	/**
	 * getIndexFromPageCount maps two ints to an int, and getChildIndex returns a child's position.
	 */
	public final static native int HACGCGuiCommon_getIndexFromPageCount(long jarg1, HACGCGuiCommon jarg1_,
			int jarg2, int value);

	public final static native int HACGCGuiCommon_getChildIndex(long jarg1, HACGCGuiCommon jarg1_, long jarg2,
			HACGCGuiCommon value);

	public final static native boolean HACGCGuiCommon_canFireGuiUpdateEvent(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_canMoveUp(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_canMoveDown(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_removeAllGuiElements(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isBoardPage(long jarg1, HACGCGuiCommon jarg1_);

	public final static native boolean HACGCGuiCommon_isPageRefreshNeeded(long jarg1, HACGCGuiCommon jarg1_);

	public final static native void HACGCGuiCommon_setPageRefreshNeeded(long jarg1, HACGCGuiCommon jarg1_,
			boolean value);

	/**
	 * This accessor takes no handle, so the left canvas name belongs to the class and not to an
	 * element.
	 */
	public final static native String get_HACGCGuiCommon_LeftCanavasName();

	/**
	 * A group needs both its owning GUI data pair and its parent element pair, followed by a name
	 * and an optional boolean. Pages and panels are built the same way.
	 */
	public final static native long new_HACGCGuiGroup__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, boolean value);

	public final static native long new_HACGCGuiGroup__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String value);

	public final static native void delete_HACGCGuiGroup(long jarg1);

	public final static native int HACGCGuiGroup_getType(long jarg1, HACGCGuiGroup jarg1_);

	public final static native int HACGCGuiGroup_getElementType(long jarg1, HACGCGuiGroup jarg1_);

	/**
	 * The header is set from a HACGPGuiParam pair and read back as a handle.
	 */
	public final static native long HACGCGuiGroup_getParamHeader(long jarg1, HACGCGuiGroup jarg1_);

	public final static native void HACGCGuiGroup_setParamHeader(long jarg1, HACGCGuiGroup jarg1_, long jarg2,
			HACGPGuiParam jarg2_);

	public final static native boolean HACGCGuiGroup_isCollapsible(long jarg1, HACGCGuiGroup jarg1_);

	public final static native boolean HACGCGuiGroup_startCollapsed(long jarg1, HACGCGuiGroup jarg1_);

	/**
	 * __SWIG_0 sets collapsibility together with a second boolean, while __SWIG_1 sets
	 * collapsibility alone.
	 */
	public final static native void HACGCGuiGroup_setCollapsible__SWIG_0(long jarg1, HACGCGuiGroup jarg1_,
			boolean jarg2, boolean value);

	public final static native void HACGCGuiGroup_setCollapsible__SWIG_1(long jarg1, HACGCGuiGroup jarg1_,
			boolean value);

	public final static native void HACGCGuiGroup_dump__SWIG_0(long jarg1, HACGCGuiGroup jarg1_, long value);

	public final static native void HACGCGuiGroup_dump__SWIG_1(long jarg1, HACGCGuiGroup jarg1_);

	/**
	 * An indent needs only the GUI data pair and the parent pair.
	 */
	public final static native long new_HACGCGuiIndent(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_);

	public final static native void delete_HACGCGuiIndent(long jarg1);

	public final static native int HACGCGuiIndent_getType(long jarg1, HACGCGuiIndent jarg1_);

	public final static native int HACGCGuiIndent_getElementType(long jarg1, HACGCGuiIndent jarg1_);

	public final static native void HACGCGuiIndent_dump__SWIG_0(long jarg1, HACGCGuiIndent jarg1_, long value);

	public final static native void HACGCGuiIndent_dump__SWIG_1(long jarg1, HACGCGuiIndent jarg1_);

	public final static native long new_HACGCGuiPage__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, boolean value);

	public final static native long new_HACGCGuiPage__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String value);

	public final static native void delete_HACGCGuiPage(long jarg1);

	public final static native int HACGCGuiPage_getType(long jarg1, HACGCGuiPage jarg1_);

	public final static native int HACGCGuiPage_getElementType(long jarg1, HACGCGuiPage jarg1_);

	public final static native void HACGCGuiPage_dump(long jarg1, HACGCGuiPage jarg1_, long value);

	/**
	 * The page's group node is read and written as a String.
	 */
	public final static native String HACGCGuiPage_getGroupNode(long jarg1, HACGCGuiPage jarg1_);

	public final static native void HACGCGuiPage_setGroupNode(long jarg1, HACGCGuiPage jarg1_, String value);

	public final static native long new_HACGCGuiPanel__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, boolean value);

	public final static native long new_HACGCGuiPanel__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String value);

	public final static native void delete_HACGCGuiPanel(long jarg1);

	public final static native int HACGCGuiPanel_getType(long jarg1, HACGCGuiPanel jarg1_);

	public final static native int HACGCGuiPanel_getElementType(long jarg1, HACGCGuiPanel jarg1_);

	public final static native void HACGCGuiPanel_dump(long jarg1, HACGCGuiPanel jarg1_, long value);

	/**
	 * This parameter widget wraps a coregen Parameter pair. Arguments shrink from thirteen in
	 * __SWIG_0 to seven in __SWIG_6, one trailing argument per suffix.
	 */
	public final static native long new_HACGPGuiParam__SWIG_0(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String jarg4, String jarg5, boolean jarg6,
			boolean jarg7, boolean jarg8, String jarg9, String value);

	public final static native long new_HACGPGuiParam__SWIG_1(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String jarg4, String jarg5, boolean jarg6,
			boolean jarg7, boolean jarg8, String value);

	public final static native long new_HACGPGuiParam__SWIG_2(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String jarg4, String jarg5, boolean jarg6,
			boolean jarg7, boolean value);

	public final static native long new_HACGPGuiParam__SWIG_3(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String jarg4, String jarg5, boolean jarg6,
			boolean value);

	public final static native long new_HACGPGuiParam__SWIG_4(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String jarg4, String jarg5, boolean value);

	public final static native long new_HACGPGuiParam__SWIG_5(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String jarg4, String value);

	public final static native long new_HACGPGuiParam__SWIG_6(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, Parameter jarg41, String value);

	public final static native void delete_HACGPGuiParam(long jarg1);

	/**
	 * The widget can be set by int or by String. The two class-level converters map between those
	 * forms, so getStringForWidgetType on the int from getWidgetTypeFromString round-trips a name.
	 */
	public final static native void HACGPGuiParam_setWidget__SWIG_0(long jarg1, HACGPGuiParam jarg1_, int value);

	public final static native void HACGPGuiParam_setWidget__SWIG_1(long jarg1, HACGPGuiParam jarg1_, String value);

	public final static native int HACGPGuiParam_getWidget(long jarg1, HACGPGuiParam jarg1_);

	public final static native int HACGPGuiParam_getWidgetTypeFromString(String value);

	public final static native String HACGPGuiParam_getStringForWidgetType(int value);

	public final static native int HACGPGuiParam_getType(long jarg1, HACGPGuiParam jarg1_);

	public final static native int HACGPGuiParam_getElementType(long jarg1, HACGPGuiParam jarg1_);

	public final static native long HACGPGuiParam_getXMLParam(long jarg1, HACGPGuiParam jarg1_);

	public final static native long HACGPGuiParam_getCOEKeyList(long jarg1, HACGPGuiParam jarg1_);

	public final static native void HACGPGuiParam_setDisplayName(long jarg1, HACGPGuiParam jarg1_, String value);

	public final static native void HACGPGuiParam_setTooltip(long jarg1, HACGPGuiParam jarg1_, String value);

	public final static native String HACGPGuiParam_getDisplayName(long jarg1, HACGPGuiParam jarg1_);

	public final static native String HACGPGuiParam_getTooltip(long jarg1, HACGPGuiParam jarg1_);

	public final static native boolean HACGPGuiParam_isOwnedDisplayName(long jarg1, HACGPGuiParam jarg1_);

	/**
	 * The COE key list is set from a StringVector pair and read back as a handle.
	 */
	public final static native void HACGPGuiParam_setCOEKeyList(long jarg1, HACGPGuiParam jarg1_, long jarg2,
			StringVector value);

	/**
	 * The cell location takes four, three or two ints, dropping one trailing int per suffix.
	 * GuiText and GuiImage offer the same three shapes.
	 */
	public final static native void HACGPGuiParam_setCellLocation__SWIG_0(long jarg1, HACGPGuiParam jarg1_,
			int jarg2, int jarg3, int jarg4, int value);

	public final static native void HACGPGuiParam_setCellLocation__SWIG_1(long jarg1, HACGPGuiParam jarg1_,
			int jarg2, int jarg3, int value);

	public final static native void HACGPGuiParam_setCellLocation__SWIG_2(long jarg1, HACGPGuiParam jarg1_,
			int jarg2, int value);

	public final static native boolean HACGPGuiParam_isLabelDisplayed(long jarg1, HACGPGuiParam jarg1_);

	public final static native boolean HACGPGuiParam_isRangeLabelDisplayed(long jarg1, HACGPGuiParam jarg1_);

	public final static native void HACGPGuiParam_showLabel(long jarg1, HACGPGuiParam jarg1_, boolean value);

	public final static native void HACGPGuiParam_showRangeLabel(long jarg1, HACGPGuiParam jarg1_, boolean value);

	public final static native void HACGPGuiParam_showBitLength(long jarg1, HACGPGuiParam jarg1_, boolean value);

	public final static native boolean HACGPGuiParam_isBitLengthDisplayed(long jarg1, HACGPGuiParam jarg1_);

	/**
	 * Range tooltips are stored and read by a String key.
	 */
	public final static native void HACGPGuiParam_setRangeTooltip(long jarg1, HACGPGuiParam jarg1_, String jarg2,
			String value);

	public final static native String HACGPGuiParam_getRangeTooltip(long jarg1, HACGPGuiParam jarg1_, String value);

	public final static native boolean HACGPGuiParam_getEnabled(long jarg1, HACGPGuiParam jarg1_);

	public final static native void HACGPGuiParam_dump__SWIG_0(long jarg1, HACGPGuiParam jarg1_, long value);

	public final static native void HACGPGuiParam_dump__SWIG_1(long jarg1, HACGPGuiParam jarg1_);

	/**
	 * Parameter types are read back as a handle but set as a single String.
	 */
	public final static native long HACGPGuiParam_getPParameter(long jarg1, HACGPGuiParam jarg1_);

	public final static native long HACGPGuiParam_getParameterTypes(long jarg1, HACGPGuiParam jarg1_);

	public final static native void HACGPGuiParam_setParameterTypes(long jarg1, HACGPGuiParam jarg1_, String value);

	public final static native String HACGPGuiParam_getFileExtension(long jarg1, HACGPGuiParam jarg1_);

	/**
	 * The bit-string width is read as an int and set from an int or a String.
	 */
	public final static native int HACGPGuiParam_getBitStringWidth(long jarg1, HACGPGuiParam jarg1_);

	public final static native void HACGPGuiParam_setBitStringWidth__SWIG_0(long jarg1, HACGPGuiParam jarg1_,
			int value);

	public final static native void HACGPGuiParam_setBitStringWidth__SWIG_1(long jarg1, HACGPGuiParam jarg1_,
			String value);

	public final static native String HACGPGuiParam_getBitStringWidthBasedValue(long jarg1, HACGPGuiParam jarg1_);

	/**
	 * This GUI parameter has the same thirteen-to-seven argument ladder as the HACGP one, but
	 * wraps a HACGCUserParameter pair instead of a coregen Parameter.
	 */
	public final static native long new_HACGCGuiParam__SWIG_0(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String jarg4, String jarg5,
			boolean jarg6, boolean jarg7, boolean jarg8, String jarg9, String value);

	public final static native long new_HACGCGuiParam__SWIG_1(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String jarg4, String jarg5,
			boolean jarg6, boolean jarg7, boolean jarg8, String value);

	public final static native long new_HACGCGuiParam__SWIG_2(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String jarg4, String jarg5,
			boolean jarg6, boolean jarg7, boolean value);

	public final static native long new_HACGCGuiParam__SWIG_3(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String jarg4, String jarg5,
			boolean jarg6, boolean value);

	public final static native long new_HACGCGuiParam__SWIG_4(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String jarg4, String jarg5,
			boolean value);

	public final static native long new_HACGCGuiParam__SWIG_5(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String jarg4, String value);

	public final static native long new_HACGCGuiParam__SWIG_6(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, long jarg3, HACGCUserParameter jarg41, String value);

	public final static native void delete_HACGCGuiParam(long jarg1);

	public final static native long HACGCGuiParam_getXMLParam(long jarg1, HACGCGuiParam jarg1_);

	/**
	 * The BD propagate setting crosses as a String, and the slow flag is a boolean pair.
	 */
	public final static native void HACGCGuiParam_setBDPropagate(long jarg1, HACGCGuiParam jarg1_, String value);

	public final static native String HACGCGuiParam_getBDPropagate(long jarg1, HACGCGuiParam jarg1_);

	public final static native boolean HACGCGuiParam_canOverrideByBDOrXgui(long jarg1, HACGCGuiParam jarg1_);

	public final static native void HACGCGuiParam_setSlow(long jarg1, HACGCGuiParam jarg1_, boolean value);

	public final static native boolean HACGCGuiParam_isSlow(long jarg1, HACGCGuiParam jarg1_);

	public final static native void HACGCGuiParam_dump__SWIG_0(long jarg1, HACGCGuiParam jarg1_, long value);

	public final static native void HACGCGuiParam_dump__SWIG_1(long jarg1, HACGCGuiParam jarg1_);

	/**
	 * A row needs only the GUI data pair and the parent pair.
	 */
	public final static native long new_HACGCGuiRow(long jarg1, HACGCGuiData jarg1_, long jarg2, HACGCGuiCommon jarg2_);

	public final static native void delete_HACGCGuiRow(long jarg1);

	public final static native int HACGCGuiRow_getType(long jarg1, HACGCGuiRow jarg1_);

	public final static native int HACGCGuiRow_getElementType(long jarg1, HACGCGuiRow jarg1_);

	public final static native void HACGCGuiRow_dump__SWIG_0(long jarg1, HACGCGuiRow jarg1_, long value);

	public final static native void HACGCGuiRow_dump__SWIG_1(long jarg1, HACGCGuiRow jarg1_);

	/**
	 * Cells_in_Table exposes eight int fields and a guiObj element pair, and each field has its
	 * own native setter and getter.
	 */
	public final static native void set_Cells_in_Table__row1(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__row1(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__row2(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__row2(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__col1(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__col1(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__col2(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__col2(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__newrow1(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__newrow1(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__newrow2(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__newrow2(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__newcol1(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__newcol1(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__newcol2(long jarg1, Cells_in_Table jarg1_, int value);

	public final static native int get_Cells_in_Table__newcol2(long jarg1, Cells_in_Table jarg1_);

	public final static native void set_Cells_in_Table__guiObj(long jarg1, Cells_in_Table jarg1_, long jarg2,
			HACGCGuiCommon jarg2_);

	public final static native long get_Cells_in_Table__guiObj(long jarg1, Cells_in_Table jarg1_);

	/**
	 * A table takes a name and two ints, with up to two trailing booleans.
	 */
	public final static native long new_HACGCGuiTable__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, int jarg4, int jarg5, boolean jarg6, boolean value);

	public final static native long new_HACGCGuiTable__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, int jarg4, int jarg5, boolean value);

	public final static native long new_HACGCGuiTable__SWIG_2(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, int jarg4, int value);

	public final static native void delete_HACGCGuiTable(long jarg1);

	public final static native int HACGCGuiTable_getType(long jarg1, HACGCGuiTable jarg1_);

	public final static native int HACGCGuiTable_getElementType(long jarg1, HACGCGuiTable jarg1_);

	/**
	 * The row and column limits return as ints.
	 */
	public final static native int HACGCGuiTable_getMaxRows(long jarg1, HACGCGuiTable jarg1_);

	public final static native int HACGCGuiTable_getMaxColumns(long jarg1, HACGCGuiTable jarg1_);

	/**
	 * modifyElement takes five, four or three ints, one fewer per suffix.
	 */
	public final static native void HACGCGuiTable_modifyElement__SWIG_0(long jarg1, HACGCGuiTable jarg1_,
			int jarg2, int jarg3, int jarg4, int jarg5, int value);

	public final static native void HACGCGuiTable_modifyElement__SWIG_1(long jarg1, HACGCGuiTable jarg1_,
			int jarg2, int jarg3, int jarg4, int value);

	public final static native void HACGCGuiTable_modifyElement__SWIG_2(long jarg1, HACGCGuiTable jarg1_,
			int jarg2, int jarg3, int value);

	/**
	 * storeElement places an element pair using four, three or two ints and returns a boolean.
	 */
	public final static native boolean HACGCGuiTable_storeElement__SWIG_0(long jarg1, HACGCGuiTable jarg1_,
			long jarg2, HACGCGuiCommon jarg2_, int jarg3, int jarg4, int jarg5, int value);

	public final static native boolean HACGCGuiTable_storeElement__SWIG_1(long jarg1, HACGCGuiTable jarg1_,
			long jarg2, HACGCGuiCommon jarg2_, int jarg3, int jarg4, int value);

	public final static native boolean HACGCGuiTable_storeElement__SWIG_2(long jarg1, HACGCGuiTable jarg1_,
			long jarg2, HACGCGuiCommon jarg2_, int jarg3, int value);

	public final static native boolean HACGCGuiTable_isGridDisplayed(long jarg1, HACGCGuiTable jarg1_);

	public final static native void HACGCGuiTable_setGridDisplay(long jarg1, HACGCGuiTable jarg1_, boolean value);

	public final static native int HACGCGuiTable_getMaxCellElements(long jarg1, HACGCGuiTable jarg1_);

	/**
	 * computeCellLocations takes no argument, so it works from the elements the table already
	 * stores.
	 */
	public final static native void HACGCGuiTable_computeCellLocations(long jarg1, HACGCGuiTable jarg1_);

	public final static native void HACGCGuiTable_getNewCoordinates(long jarg1, HACGCGuiTable jarg1_, int jarg2,
			int jarg3, long jarg4, long value);

	/**
	 * The start and end iterator handles come back separately, so a walk needs both of them.
	 */
	public final static native long HACGCGuiTable_getCellElemStartIter(long jarg1, HACGCGuiTable jarg1_);

	public final static native long HACGCGuiTable_getCellElemEndIter(long jarg1, HACGCGuiTable jarg1_);

	/**
	 * Rows and columns are hidden from an IntVector pair and tested one index at a time. The
	 * visible sets return as handles and the counts as ints.
	 */
	public final static native boolean HACGCGuiTable_setRowsHide(long jarg1, HACGCGuiTable jarg1_, long jarg2,
			IntVector jarg3);

	public final static native boolean HACGCGuiTable_isRowVisible(long jarg1, HACGCGuiTable jarg1_, int value);

	public final static native boolean HACGCGuiTable_isColumnVisible(long jarg1, HACGCGuiTable jarg1_, int value);

	public final static native long HACGCGuiTable_getVisibleRows(long jarg1, HACGCGuiTable jarg1_);

	public final static native boolean HACGCGuiTable_setColumnsHide(long jarg1, HACGCGuiTable jarg1_, long jarg2,
			IntVector jarg3);

	public final static native long HACGCGuiTable_getVisibleColumns(long jarg1, HACGCGuiTable jarg1_);

	public final static native int HACGCGuiTable_getRowsVisibleCount(long jarg1, HACGCGuiTable jarg1_);

	public final static native int HACGCGuiTable_getColumnsVisibleCount(long jarg1, HACGCGuiTable jarg1_);

	public final static native long HACGCGuiTable_getCellElements(long jarg1, HACGCGuiTable jarg1_);

	public final static native boolean HACGCGuiTable_isTableModified(long jarg1, HACGCGuiTable jarg1_);

	public final static native void HACGCGuiTable_dump__SWIG_0(long jarg1, HACGCGuiTable jarg1_, long value);

	public final static native void HACGCGuiTable_dump__SWIG_1(long jarg1, HACGCGuiTable jarg1_);

	public final static native void HACGCGuiTable_setTableHeader(long jarg1, HACGCGuiTable jarg1_, boolean value);

	public final static native boolean HACGCGuiTable_hasTableHeader(long jarg1, HACGCGuiTable jarg1_);

	/**
	 * A bit table takes a name, two more Strings and an optional boolean. Its rows and columns
	 * return as handles, unlike the int limits of the plain table.
	 */
	public final static native long new_HACGCGuiBitTable__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String jarg4, String jarg5, boolean value);

	public final static native long new_HACGCGuiBitTable__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String jarg4, String value);

	public final static native void delete_HACGCGuiBitTable(long jarg1);

	public final static native int HACGCGuiBitTable_getType(long jarg1, HACGCGuiBitTable jarg1_);

	public final static native int HACGCGuiBitTable_getElementType(long jarg1, HACGCGuiBitTable jarg1_);

	public final static native long HACGCGuiBitTable_getRows(long jarg1, HACGCGuiBitTable jarg1_);

	public final static native long HACGCGuiBitTable_getColumns(long jarg1, HACGCGuiBitTable jarg1_);

	public final static native void HACGCGuiBitTable_dump__SWIG_0(long jarg1, HACGCGuiBitTable jarg1_, long value);

	public final static native void HACGCGuiBitTable_dump__SWIG_1(long jarg1, HACGCGuiBitTable jarg1_);

	/**
	 * Text widgets take two Strings, six booleans and an int, with each suffix dropping one
	 * trailing argument down to a single boolean.
	 */
	public final static native long new_HACGCGuiText__SWIG_0(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean jarg5, boolean jarg6, boolean jarg7,
			boolean jarg8, boolean jarg9, boolean jarg10, int value);

	public final static native long new_HACGCGuiText__SWIG_1(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean jarg5, boolean jarg6, boolean jarg7,
			boolean jarg8, boolean jarg9, boolean value);

	public final static native long new_HACGCGuiText__SWIG_2(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean jarg5, boolean jarg6, boolean jarg7,
			boolean jarg8, boolean value);

	public final static native long new_HACGCGuiText__SWIG_3(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean jarg5, boolean jarg6, boolean jarg7,
			boolean value);

	public final static native long new_HACGCGuiText__SWIG_4(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean jarg5, boolean jarg6, boolean value);

	public final static native long new_HACGCGuiText__SWIG_5(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean jarg5, boolean value);

	public final static native long new_HACGCGuiText__SWIG_6(long jarg1, HACGCGuiData jarg11, long jarg2,
			HACGCGuiCommon jarg21, String jarg3, String jarg4, boolean value);

	public final static native void delete_HACGCGuiText(long jarg1);

	public final static native int HACGCGuiText_getType(long jarg1, HACGCGuiText jarg1_);

	public final static native int HACGCGuiText_getElementType(long jarg1, HACGCGuiText jarg1_);

	/**
	 * The text, static text and procedure are three separate String getters, and needsEvaluation
	 * reports a boolean about the text.
	 */
	public final static native String HACGCGuiText_getText(long jarg1, HACGCGuiText jarg1_);

	public final static native String HACGCGuiText_getStaticText(long jarg1, HACGCGuiText jarg1_);

	public final static native String HACGCGuiText_getTclProc(long jarg1, HACGCGuiText jarg1_);

	public final static native void HACGCGuiText_setText(long jarg1, HACGCGuiText jarg1_, String value);

	public final static native boolean HACGCGuiText_needsEvaluation(long jarg1, HACGCGuiText jarg1_);

	public final static native void HACGCGuiText_setBorderDisplay(long jarg1, HACGCGuiText jarg1_, boolean value);

	public final static native boolean HACGCGuiText_isBorderDisplayed(long jarg1, HACGCGuiText jarg1_);

	public final static native void HACGCGuiText_setCellLocation__SWIG_0(long jarg1, HACGCGuiText jarg1_, int jarg2,
			int jarg3, int jarg4, int value);

	public final static native void HACGCGuiText_setCellLocation__SWIG_1(long jarg1, HACGCGuiText jarg1_, int jarg2,
			int jarg3, int value);

	public final static native void HACGCGuiText_setCellLocation__SWIG_2(long jarg1, HACGCGuiText jarg1_, int jarg2,
			int value);

	public final static native void HACGCGuiText_centerAlignText(long jarg1, HACGCGuiText jarg1_, boolean value);

	public final static native boolean HACGCGuiText_isCenterAligned(long jarg1, HACGCGuiText jarg1_);

	public final static native void HACGCGuiText_hyperTextPresent(long jarg1, HACGCGuiText jarg1_, boolean value);

	public final static native boolean HACGCGuiText_isHyperText(long jarg1, HACGCGuiText jarg1_);

	/**
	 * isLargeText has no setter here, unlike the other text flags.
	 */
	public final static native boolean HACGCGuiText_isLargeText(long jarg1, HACGCGuiText jarg1_);

	public final static native void HACGCGuiText_canSelect(long jarg1, HACGCGuiText jarg1_, boolean value);

	public final static native boolean HACGCGuiText_isSelectableText(long jarg1, HACGCGuiText jarg1_);

	/**
	 * The text icon is set and read as an int code.
	 */
	public final static native void HACGCGuiText_setTextIcon(long jarg1, HACGCGuiText jarg1_, int value);

	public final static native int HACGCGuiText_getTextIcon(long jarg1, HACGCGuiText jarg1_);

	public final static native void HACGCGuiText_dump(long jarg1, HACGCGuiText jarg1_, long value);

	/**
	 * This takes no handle and turns an element-type int code into a String.
	 */
	public final static native String getStrForGuiElemType(int value);

	/**
	 * A colour can be built empty or from three ints. getColorbyName takes no handle and returns a
	 * new colour handle, and setRGB accepts the three channels as ints or as Strings.
	 */
	public final static native long new_HACGCGuiRGB__SWIG_0();

	public final static native long new_HACGCGuiRGB__SWIG_1(int jarg1, int jarg2, int value);

	public final static native void delete_HACGCGuiRGB(long jarg1);

	public final static native long HACGCGuiRGB_getColorbyName(String value);

	public final static native void HACGCGuiRGB_setColor(long jarg1, HACGCGuiRGB jarg1_, String value);

	public final static native int HACGCGuiRGB_getRed(long jarg1, HACGCGuiRGB jarg1_);

	public final static native int HACGCGuiRGB_getGreen(long jarg1, HACGCGuiRGB jarg1_);

	public final static native int HACGCGuiRGB_getBlue(long jarg1, HACGCGuiRGB jarg1_);

	public final static native void HACGCGuiRGB_setRGB__SWIG_0(long jarg1, HACGCGuiRGB jarg1_, int jarg2, int jarg3,
			int value);

	public final static native void HACGCGuiRGB_setRGB__SWIG_1(long jarg1, HACGCGuiRGB jarg1_, String jarg2,
			String jarg3, String value);

	/**
	 * A data set can be built with or without a name String.
	 */
	public final static native long new_HACGCGraphDataSet__SWIG_0(String value);

	public final static native long new_HACGCGraphDataSet__SWIG_1();

	public final static native void delete_HACGCGraphDataSet(long jarg1);

	/**
	 * Colours are set by String but read back as a handle. The line colour is instead set from a
	 * HACGCGuiRGB pair.
	 */
	public final static native long HACGCGraphDataSet_getColor(long jarg1, HACGCGraphDataSet jarg1_);

	public final static native void HACGCGraphDataSet_setColor(long jarg1, HACGCGraphDataSet jarg1_, String value);

	public final static native long HACGCGraphDataSet_getLineColor(long jarg1, HACGCGraphDataSet jarg1_);

	public final static native void HACGCGraphDataSet_setLineColor(long jarg1, HACGCGraphDataSet jarg1_,
			long jarg2, HACGCGuiRGB jarg2_);

	public final static native String HACGCGraphDataSet_getDisplayName(long jarg1, HACGCGraphDataSet jarg1_);

	public final static native void HACGCGraphDataSet_setDisplayName(long jarg1, HACGCGraphDataSet jarg1_,
			String value);

	public final static native String HACGCGraphDataSet_getName(long jarg1, HACGCGraphDataSet jarg1_);

	/**
	 * getItem takes an int index and getSize returns an int count, so a walk over the coordinates
	 * bounds its index by getSize.
	 */
	public final static native void HACGCGraphDataSet_setCoordinates(long jarg1, HACGCGraphDataSet jarg1_,
			long value);

	public final static native long HACGCGraphDataSet_getItem(long jarg1, HACGCGraphDataSet jarg1_, int value);

	public final static native long HACGCGraphDataSet_getCoordinates(long jarg1, HACGCGraphDataSet jarg1_);

	public final static native int HACGCGraphDataSet_getSize(long jarg1, HACGCGraphDataSet jarg1_);

	public final static native String HACGCGraphDataSet_getTooltip(long jarg1, HACGCGraphDataSet jarg1_);

	public final static native void HACGCGraphDataSet_setTooltip(long jarg1, HACGCGraphDataSet jarg1_, String value);

	/**
	 * The axis fields minValue, maxValue and delta are doubles, axisName is a String and atCentre
	 * a boolean. Each field has a native setter and getter.
	 */
	public final static native void set_HACGCGraphAxis_minValue(long jarg1, HACGCGraphAxis jarg1_, double value);

	public final static native double get_HACGCGraphAxis_minValue(long jarg1, HACGCGraphAxis jarg1_);

	public final static native void set_HACGCGraphAxis_maxValue(long jarg1, HACGCGraphAxis jarg1_, double value);

	public final static native double get_HACGCGraphAxis_maxValue(long jarg1, HACGCGraphAxis jarg1_);

	public final static native void set_HACGCGraphAxis_delta(long jarg1, HACGCGraphAxis jarg1_, double value);

	public final static native double get_HACGCGraphAxis_delta(long jarg1, HACGCGraphAxis jarg1_);

	public final static native void set_HACGCGraphAxis_axisName(long jarg1, HACGCGraphAxis jarg1_, String value);

	public final static native String get_HACGCGraphAxis_axisName(long jarg1, HACGCGraphAxis jarg1_);

	public final static native void set_HACGCGraphAxis_atCentre(long jarg1, HACGCGraphAxis jarg1_, boolean value);

	public final static native boolean get_HACGCGraphAxis_atCentre(long jarg1, HACGCGraphAxis jarg1_);

	/**
	 * An axis can be built empty or copied from another axis pair.
	 */
	public final static native long new_HACGCGraphAxis__SWIG_0();

	public final static native long new_HACGCGraphAxis__SWIG_1(long jarg1, HACGCGraphAxis jarg1_);

	/**
	 * The legend direction is an int field and the title a String field.
	 */
	public final static native void set_HACGCGraphLegend_direction(long jarg1, HACGCGraphLegend jarg1_, int value);

	public final static native int get_HACGCGraphLegend_direction(long jarg1, HACGCGraphLegend jarg1_);

	public final static native void set_HACGCGraphLegend_title(long jarg1, HACGCGraphLegend jarg1_, String value);

	public final static native String get_HACGCGraphLegend_title(long jarg1, HACGCGraphLegend jarg1_);

	public final static native long new_HACGCGraphLegend();

	/**
	 * A graph takes two to four Strings after its GUI data and parent pairs, and only __SWIG_0
	 * ends with a boolean.
	 */
	public final static native long new_HACGCGuiGraph__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String jarg4, String jarg5, boolean value);

	public final static native long new_HACGCGuiGraph__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String jarg4, String value);

	public final static native long new_HACGCGuiGraph__SWIG_2(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String value);

	public final static native void delete_HACGCGuiGraph(long jarg1);

	/**
	 * These three take no handle. They convert chart and direction names to int codes and a
	 * direction code back to a String.
	 */
	public final static native int HACGCGuiGraph_getChartbyName(String value);

	public final static native int HACGCGuiGraph_getDirectionbyName(String value);

	public final static native String HACGCGuiGraph_getDirection(int value);

	public final static native int HACGCGuiGraph_getType(long jarg1, HACGCGuiGraph jarg1_);

	public final static native int HACGCGuiGraph_getElementType(long jarg1, HACGCGuiGraph jarg1_);

	/**
	 * setAxis takes three doubles, a String and one or two booleans. setAxisRange takes two
	 * doubles and an optional boolean, and getAxis takes an optional boolean.
	 */
	public final static native void HACGCGuiGraph_setAxis__SWIG_0(long jarg1, HACGCGuiGraph jarg1_, double jarg2,
			double jarg3, double jarg4, String jarg5, boolean jarg6, boolean value);

	public final static native void HACGCGuiGraph_setAxis__SWIG_1(long jarg1, HACGCGuiGraph jarg1_, double jarg2,
			double jarg3, double jarg4, String jarg5, boolean value);

	public final static native void HACGCGuiGraph_setAxisRange__SWIG_0(long jarg1, HACGCGuiGraph jarg1_,
			double jarg2, double jarg3, boolean value);

	public final static native void HACGCGuiGraph_setAxisRange__SWIG_1(long jarg1, HACGCGuiGraph jarg1_,
			double jarg2, double value);

	public final static native long HACGCGuiGraph_getAxis__SWIG_0(long jarg1, HACGCGuiGraph jarg1_, boolean value);

	public final static native long HACGCGuiGraph_getAxis__SWIG_1(long jarg1, HACGCGuiGraph jarg1_);

	/**
	 * The chart type is set by name and returns a boolean, but is read back as an int code, which
	 * getChartbyName can produce from the same name.
	 */
	public final static native boolean HACGCGuiGraph_setChartType(long jarg1, HACGCGuiGraph jarg1_, String value);

	public final static native int HACGCGuiGraph_getChartType(long jarg1, HACGCGuiGraph jarg1_);

	public final static native void HACGCGuiGraph_setTitle(long jarg1, HACGCGuiGraph jarg1_, String value);

	public final static native String HACGCGuiGraph_getTitle(long jarg1, HACGCGuiGraph jarg1_);

	public final static native void HACGCGuiGraph_setLegendVisible(long jarg1, HACGCGuiGraph jarg1_, boolean value);

	public final static native long HACGCGuiGraph_getLegend(long jarg1, HACGCGuiGraph jarg1_);

	/**
	 * The legend and its direction can be set by String or by int.
	 */
	public final static native void HACGCGuiGraph_setLegend__SWIG_0(long jarg1, HACGCGuiGraph jarg1_, String jarg2,
			String value);

	public final static native void HACGCGuiGraph_setLegend__SWIG_1(long jarg1, HACGCGuiGraph jarg1_, int jarg2,
			String value);

	public final static native boolean HACGCGuiGraph_setLegendDirection__SWIG_0(long jarg1, HACGCGuiGraph jarg1_,
			String value);

	public final static native boolean HACGCGuiGraph_setLegendDirection__SWIG_1(long jarg1, HACGCGuiGraph jarg1_,
			int value);

	public final static native boolean HACGCGuiGraph_isLegendVisible(long jarg1, HACGCGuiGraph jarg1_);

	/**
	 * Data sets are created, fetched and removed by String, and the whole list returns as a
	 * handle.
	 */
	public final static native void HACGCGuiGraph_createDataSet(long jarg1, HACGCGuiGraph jarg1_, String jarg2,
			String jarg3, long jarg4, String jarg5, String value);

	public final static native long HACGCGuiGraph_getListofDataSets(long jarg1, HACGCGuiGraph jarg1_);

	public final static native long HACGCGuiGraph_getDataSet(long jarg1, HACGCGuiGraph jarg1_, String value);

	public final static native void HACGCGuiGraph_removeDataSet(long jarg1, HACGCGuiGraph jarg1_, String value);

	/**
	 * The graph width crosses as a String, while the image width below is an int.
	 */
	public final static native String HACGCGuiGraph_getWidth(long jarg1, HACGCGuiGraph jarg1_);

	public final static native void HACGCGuiGraph_setWidth(long jarg1, HACGCGuiGraph jarg1_, String value);

	public final static native boolean HACGCGuiGraph_displayCoordinates(long jarg1, HACGCGuiGraph jarg1_,
			String value);

	public final static native int HACGCGuiGraph_getDisplayCoordinateType(long jarg1, HACGCGuiGraph jarg1_);

	public final static native String HACGCGuiGraph_getProcName(long jarg1, HACGCGuiGraph jarg1_);

	/**
	 * A GT connection has clk, dest and usequadpll fields. Its constructor takes two Strings and a
	 * boolean, the same types in that order.
	 */
	public final static native void set_HACGCGTConnection_clk(long jarg1, HACGCGTConnection jarg1_, String value);

	public final static native String get_HACGCGTConnection_clk(long jarg1, HACGCGTConnection jarg1_);

	public final static native void set_HACGCGTConnection_dest(long jarg1, HACGCGTConnection jarg1_, String value);

	public final static native String get_HACGCGTConnection_dest(long jarg1, HACGCGTConnection jarg1_);

	public final static native void set_HACGCGTConnection_usequadpll(long jarg1, HACGCGTConnection jarg1_,
			boolean value);

	public final static native boolean get_HACGCGTConnection_usequadpll(long jarg1, HACGCGTConnection jarg1_);

	public final static native long new_HACGCGTConnection(String jarg1, String jarg2, boolean value);

	/**
	 * A GT widget takes a name with up to two trailing booleans.
	 */
	public final static native long new_HACGCGuiGTWidget__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, boolean jarg4, boolean value);

	public final static native long new_HACGCGuiGTWidget__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, boolean value);

	public final static native long new_HACGCGuiGTWidget__SWIG_2(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String value);

	public final static native void delete_HACGCGuiGTWidget(long jarg1);

	public final static native int HACGCGuiGTWidget_getType(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native int HACGCGuiGTWidget_getElementType(long jarg1, HACGCGuiGTWidget jarg1_);

	/**
	 * The quad and octal numbers are int fields, and havePLLs returns a boolean.
	 */
	public final static native void HACGCGuiGTWidget_setQuadNum(long jarg1, HACGCGuiGTWidget jarg1_, int value);

	public final static native void HACGCGuiGTWidget_setOctalNum(long jarg1, HACGCGuiGTWidget jarg1_, int value);

	public final static native int HACGCGuiGTWidget_getQuadNum(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native int HACGCGuiGTWidget_getOctalNum(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native boolean HACGCGuiGTWidget_havePLLs(long jarg1, HACGCGuiGTWidget jarg1_);

	/**
	 * GT and clock names are set and read by two int coordinates. The quad PLL flag is set and
	 * read by a single int.
	 */
	public final static native String HACGCGuiGTWidget_getGTName(long jarg1, HACGCGuiGTWidget jarg1_, int jarg2,
			int value);

	public final static native String HACGCGuiGTWidget_getClkName(long jarg1, HACGCGuiGTWidget jarg1_, int jarg2,
			int value);

	public final static native boolean HACGCGuiGTWidget_useQuadPLL(long jarg1, HACGCGuiGTWidget jarg1_, int value);

	public final static native boolean HACGCGuiGTWidget_setUseQuadPLL(long jarg1, HACGCGuiGTWidget jarg1_,
			int jarg2, boolean value);

	public final static native boolean HACGCGuiGTWidget_setClkName(long jarg1, HACGCGuiGTWidget jarg1_, int jarg2,
			int jarg3, String value);

	public final static native boolean HACGCGuiGTWidget_setGTName(long jarg1, HACGCGuiGTWidget jarg1_, int jarg2,
			int jarg3, String value);

	/**
	 * addConnection takes the same two Strings and boolean as the connection constructor, and
	 * removeConnection takes one String.
	 */
	public final static native boolean HACGCGuiGTWidget_addConnection(long jarg1, HACGCGuiGTWidget jarg1_,
			String jarg2, String jarg3, boolean value);

	public final static native boolean HACGCGuiGTWidget_removeConnection(long jarg1, HACGCGuiGTWidget jarg1_,
			String value);

	public final static native void HACGCGuiGTWidget_clearConnections(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native long HACGCGuiGTWidget_getConnections(long jarg1, HACGCGuiGTWidget jarg1_);

	/**
	 * The GT and clock names come back either as one String or as list handles.
	 */
	public final static native String HACGCGuiGTWidget_getGTNames(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native String HACGCGuiGTWidget_getClkNames(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native long HACGCGuiGTWidget_getListGTNames(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native long HACGCGuiGTWidget_getListClkNames(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native long HACGCGuiGTWidget_getListUseQuadPlls(long jarg1, HACGCGuiGTWidget jarg1_);

	public final static native void HACGCGuiGTWidget_setGTType(long jarg1, HACGCGuiGTWidget jarg1_, String value);

	public final static native String HACGCGuiGTWidget_getGTType(long jarg1, HACGCGuiGTWidget jarg1_);

	/**
	 * A custom widget is built from four Strings after its GUI data and parent pairs, and four
	 * String getters read its values back.
	 */
	public final static native long new_HACGCGuiCustomWidget(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String jarg4, String jarg5, String value);

	public final static native void delete_HACGCGuiCustomWidget(long jarg1);

	public final static native String HACGCGuiCustomWidget_getCustomWidgetClass(long jarg1,
			HACGCGuiCustomWidget jarg1_);

	public final static native String HACGCGuiCustomWidget_getCustomWidgetName(long jarg1,
			HACGCGuiCustomWidget jarg1_);

	public final static native String HACGCGuiCustomWidget_getBoundParamName(long jarg1,
			HACGCGuiCustomWidget jarg1_);

	public final static native String HACGCGuiCustomWidget_getHierParamName(long jarg1, HACGCGuiCustomWidget jarg1_);

	public final static native int HACGCGuiCustomWidget_getType(long jarg1, HACGCGuiCustomWidget jarg1_);

	public final static native void HACGCGuiCustomWidget_dump__SWIG_0(long jarg1, HACGCGuiCustomWidget jarg1_,
			long value);

	public final static native void HACGCGuiCustomWidget_dump__SWIG_1(long jarg1, HACGCGuiCustomWidget jarg1_);

	public final static native int HACGCGuiCustomWidget_getElementType(long jarg1, HACGCGuiCustomWidget jarg1_);

	/**
	 * An image takes a name and two ints, with an optional boolean. Its width and height return as
	 * ints.
	 */
	public final static native long new_HACGCGuiImage__SWIG_0(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, int jarg4, int jarg5, boolean value);

	public final static native long new_HACGCGuiImage__SWIG_1(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, int jarg4, int value);

	public final static native void delete_HACGCGuiImage(long jarg1);

	public final static native int HACGCGuiImage_getType(long jarg1, HACGCGuiImage jarg1_);

	public final static native int HACGCGuiImage_getElementType(long jarg1, HACGCGuiImage jarg1_);

	public final static native void HACGCGuiImage_setImage(long jarg1, HACGCGuiImage jarg1_, String value);

	public final static native String HACGCGuiImage_getImage(long jarg1, HACGCGuiImage jarg1_);

	public final static native int HACGCGuiImage_getWidth(long jarg1, HACGCGuiImage jarg1_);

	public final static native int HACGCGuiImage_getHeight(long jarg1, HACGCGuiImage jarg1_);

	public final static native void HACGCGuiImage_setCellLocation__SWIG_0(long jarg1, HACGCGuiImage jarg1_,
			int jarg2, int jarg3, int jarg4, int value);

	public final static native void HACGCGuiImage_setCellLocation__SWIG_1(long jarg1, HACGCGuiImage jarg1_,
			int jarg2, int jarg3, int value);

	public final static native void HACGCGuiImage_setCellLocation__SWIG_2(long jarg1, HACGCGuiImage jarg1_,
			int jarg2, int value);

	public final static native void HACGCGuiImage_dump__SWIG_0(long jarg1, HACGCGuiImage jarg1_, long value);

	public final static native void HACGCGuiImage_dump__SWIG_1(long jarg1, HACGCGuiImage jarg1_);

	/**
	 * GUI data overloads pair up: __SWIG_0 and __SWIG_1 take a controller and a component,
	 * __SWIG_2 and __SWIG_3 take a component definition, and __SWIG_4 and __SWIG_5 take at most a
	 * boolean. __SWIG_6 and __SWIG_7 add a parent GUI data pair, and in each pair the even suffix
	 * carries the trailing boolean.
	 */
	public final static native long new_HACGCGuiData__SWIG_0(long jarg1, HACGCController jarg1_, long jarg2,
			HACGCComponent jarg2_, boolean value);

	public final static native long new_HACGCGuiData__SWIG_1(long jarg1, HACGCController jarg1_, long jarg2,
			HACGCComponent value);

	public final static native long new_HACGCGuiData__SWIG_2(long jarg1, IPComponentDefinition jarg11,
			boolean value);

	public final static native long new_HACGCGuiData__SWIG_3(long jarg1, IPComponentDefinition value);

	public final static native long new_HACGCGuiData__SWIG_4(boolean value);

	public final static native long new_HACGCGuiData__SWIG_5();

	public final static native long new_HACGCGuiData__SWIG_6(long jarg1, HACGCController jarg1_, long jarg2,
			HACGCComponent jarg2_, long jarg3, HACGCGuiData jarg3_, boolean value);

	public final static native long new_HACGCGuiData__SWIG_7(long jarg1, HACGCController jarg1_, long jarg2,
			HACGCComponent jarg2_, long jarg3, HACGCGuiData value);

	public final static native void delete_HACGCGuiData(long jarg1);

	/**
	 * The component, P component and left IP view return as handles. setComponent and
	 * setController each take a proxy pair.
	 */
	public final static native long HACGCGuiData_getComponent__SWIG_0(long jarg1, HACGCGuiData jarg1_);

	public final static native long HACGCGuiData_getPComponent__SWIG_0(long jarg1, HACGCGuiData jarg1_);

	public final static native long HACGCGuiData_getLeftIpView__SWIG_0(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setComponent(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCComponent jarg2_);

	public final static native void HACGCGuiData_setController(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCController jarg2_);

	/**
	 * GUI parameters are found by String, with an optional boolean. addParamToList and
	 * removeParamFromList keep that list keyed by the same String.
	 */
	public final static native long HACGCGuiData_getGuiParam__SWIG_0(long jarg1, HACGCGuiData jarg1_,
			String jarg2, boolean value);

	public final static native long HACGCGuiData_getGuiParam__SWIG_1(long jarg1, HACGCGuiData jarg1_,
			String value);

	public final static native void HACGCGuiData_addParamToList(long jarg1, HACGCGuiData jarg1_, String jarg2,
			long jarg3, HACGPGuiParam value);

	public final static native void HACGCGuiData_removeParamFromList(long jarg1, HACGCGuiData jarg1_,
			String value);

	public final static native long HACGCGuiData_getInvalidPageAndErrorMessage(long jarg1, HACGCGuiData jarg1_);

	/**
	 * Key lists are read per HACGPGuiParam pair and set from a StringVector pair.
	 */
	public final static native long HACGCGuiData_getKeyListForParam(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGPGuiParam value);

	public final static native void HACGCGuiData_setKeyListForParam(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGPGuiParam jarg2_, long jarg3, StringVector value);

	public final static native int HACGCGuiData_getType(long jarg1, HACGCGuiData jarg1_);

	public final static native int HACGCGuiData_getElementType(long jarg1, HACGCGuiData jarg1_);

	/**
	 * These are get/set boolean pairs for the lock, the default UI and the IP symbol. The
	 * rebuildPages getter is paired with setRebuildPages.
	 */
	public final static native void HACGCGuiData_setGuiLock(long jarg1, HACGCGuiData jarg1_, boolean value);

	public final static native boolean HACGCGuiData_getGuiLock(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setDefaultUI(long jarg1, HACGCGuiData jarg1_, boolean value);

	public final static native boolean HACGCGuiData_isDefaultUI(long jarg1, HACGCGuiData jarg1_);

	public final static native boolean HACGCGuiData_isIpSymbolVisible(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setIpSymbolVisible(long jarg1, HACGCGuiData jarg1_, boolean value);

	public final static native boolean HACGCGuiData_rebuildPages(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setRebuildPages(long jarg1, HACGCGuiData jarg1_, boolean value);

	/**
	 * The IP logo crosses as a String, while the default page is set from a HACGCGuiPage pair and
	 * read as a handle.
	 */
	public final static native void HACGCGuiData_setIpLogo(long jarg1, HACGCGuiData jarg1_, String value);

	public final static native String HACGCGuiData_getIpLogo(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setDefaultPagetoDisplay(long jarg1, HACGCGuiData jarg1_,
			long jarg2, HACGCGuiPage value);

	public final static native long HACGCGuiData_getDefaultPagetoDisplay(long jarg1, HACGCGuiData jarg1_);

	/**
	 * The page location and the view type are int codes.
	 */
	public final static native int HACGCGuiData_getPageLocation(long jarg1, HACGCGuiData jarg1_);

	public final static native boolean HACGCGuiData_isWizardMode(long jarg1, HACGCGuiData jarg1_);

	public final static native boolean HACGCGuiData_isViewChangeAllowed(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setWizardMode(long jarg1, HACGCGuiData jarg1_, boolean value);

	public final static native void HACGCGuiData_allowViewChange(long jarg1, HACGCGuiData jarg1_, boolean value);

	public final static native void HACGCGuiData_setViewType(long jarg1, HACGCGuiData jarg1_, int value);

	public final static native int HACGCGuiData_getViewType(long jarg1, HACGCGuiData jarg1_);

	public final static native boolean HACGCGuiData_isDisabledPinsHidden(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setHidingDisabledPins(long jarg1, HACGCGuiData jarg1_,
			boolean value);

	/**
	 * setObjectColor takes an element pair and three Strings. getObjectColor returns only a
	 * boolean, so the colour is written into the HACGCGuiRGB pair passed as its target.
	 */
	public final static native void HACGCGuiData_setObjectColor(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, String jarg3, String jarg4, String value);

	public final static native boolean HACGCGuiData_getObjectColor(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, long jarg3, HACGCGuiRGB jarg3_);

	public final static native int HACGCGuiData_evalProc(long jarg1, HACGCGuiData jarg1_, String jarg2,
			String value);

	public final static native boolean HACGCGuiData_checkTheWidgetTypeOfPresetParam(long jarg1,
			HACGCGuiData jarg1_);

	/**
	 * GUI elements are removed, moved by an int or relocated under another element pair. Each call
	 * returns a boolean.
	 */
	public final static native boolean HACGCGuiData_removeGuiElem(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_);

	public final static native boolean HACGCGuiData_moveGuiElem(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, int value);

	public final static native boolean HACGCGuiData_relocateGuiElem(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_, int jarg3, long jarg4, HACGCGuiCommon jarg4_);

	/**
	 * cloneForComponent takes a component definition pair and returns the new GUI data handle.
	 */
	public final static native boolean HACGCGuiData_isPackagerGuiData(long jarg1, HACGCGuiData jarg1_);

	public final static native long HACGCGuiData_cloneForComponent(long jarg1, HACGCGuiData jarg1_, long jarg2,
			IPComponentDefinition value);

	/**
	 * The unique list is keyed by an int type together with a String name, so the same name under
	 * two types counts as two entries.
	 */
	public final static native void HACGCGuiData_addGuiElementToUniqueList(long jarg1, HACGCGuiData jarg1_,
			int jarg2, String jarg3);

	public final static native boolean HACGCGuiData_isGuiElementUnique(long jarg1, HACGCGuiData jarg1_, int jarg2,
			String jarg3);

	public final static native void HACGCGuiData_copyFrom(long jarg1, HACGCGuiData jarg1_, long jarg2,
			HACGCGuiCommon jarg2_);

	/**
	 * The dirty flag is a boolean pair, and the update procedure value is a String pair.
	 */
	public final static native void HACGCGuiData_setGuiDataDirty(long jarg1, HACGCGuiData jarg1_, boolean value);

	public final static native String HACGCGuiData_getUpdateProcValue(long jarg1, HACGCGuiData jarg1_);

	public final static native boolean HACGCGuiData_isGuiDataDirty(long jarg1, HACGCGuiData jarg1_);

	public final static native void HACGCGuiData_setUpdateProcValue(long jarg1, HACGCGuiData jarg1_, String value);

	/**
	 * An action listener exposes update and getName. HACGCJCustomizer has the same two methods.
	 */
	public final static native void HACGCActionListener_update(long jarg1, HACGCActionListener jarg1_);

	public final static native String HACGCActionListener_getName(long jarg1, HACGCActionListener jarg1_);

	/**
	 * A J customizer wraps either a full customizer pair in __SWIG_0 or a simple customizer pair
	 * in __SWIG_1, and both can be read back as handles.
	 */
	public final static native long new_HACGCJCustomizer__SWIG_0(long jarg1, HACGCCustomizer jarg1_);

	public final static native long new_HACGCJCustomizer__SWIG_1(long jarg1, HACGCSimpleCustomizer jarg1_);

	public final static native void delete_HACGCJCustomizer(long jarg1);

	public final static native long HACGCJCustomizer_getCustomizer(long jarg1, HACGCJCustomizer jarg1_);

	public final static native long HACGCJCustomizer_getSimpleCustomizer(long jarg1, HACGCJCustomizer jarg1_);

	public final static native void HACGCJCustomizer_update(long jarg1, HACGCJCustomizer jarg1_);

	public final static native String HACGCJCustomizer_getName(long jarg1, HACGCJCustomizer jarg1_);

	/**
	 * The initialization errors return as a handle.
	 */
	public final static native long HACGCJCustomizer_getInitializationErrors(long jarg1, HACGCJCustomizer jarg1_);

	public final static native void HACGCJCustomizer_updateBoundary(long jarg1, HACGCJCustomizer jarg1_);

	/**
	 * These return an Object whose concrete Java type is chosen on the native side. The caller
	 * must check it with instanceof before casting.
	 */
	public final static native Object HACGCGuiCommon_downcast(long jarg0, HACGCGuiCommon guiobj);

	public final static native Object HACGPGuiParam_downcast(long jarg0, HACGPGuiParam guiparam);

	/* Register JVM for call back*/
	public final static native int HACGCJCustomizer_registerJVM(long jarg0, HACGCJCustomizer jcustomizer);

	/**
	 * A string pair has first and second String fields, each with its own setter and getter, and
	 * is created and freed explicitly.
	 */
	public final static native void set_HACGCPairStrStr_first(long jarg1, HACGCPairStrStr jarg1_, String value);

	public final static native String get_HACGCPairStrStr_first(long jarg1, HACGCPairStrStr jarg1_);

	public final static native void set_HACGCPairStrStr_second(long jarg1, HACGCPairStrStr jarg1_, String value);

	public final static native String get_HACGCPairStrStr_second(long jarg1, HACGCPairStrStr jarg1_);

	public final static native long new_HACGCPairStrStr();

	public final static native void delete_HACGCPairStrStr(long jarg1);

	/**
	 * The double pair mirrors the string pair with double fields.
	 */
	public final static native void set_HACGCPairDoubleDouble_first(long jarg1, HACGCPairDoubleDouble jarg1_,
			double value);

	public final static native double get_HACGCPairDoubleDouble_first(long jarg1, HACGCPairDoubleDouble jarg1_);

	public final static native void set_HACGCPairDoubleDouble_second(long jarg1, HACGCPairDoubleDouble jarg1_,
			double value);

	public final static native double get_HACGCPairDoubleDouble_second(long jarg1, HACGCPairDoubleDouble jarg1_);

	public final static native long new_HACGCPairDoubleDouble();

	public final static native void delete_HACGCPairDoubleDouble(long jarg1);

	/**
	 * The vector is walked by taking a handle from createIter, calling hasNext before each next,
	 * and freeing the iterator with its own delete once the walk ends. The vector and the iterator
	 * need separate deletes.
	 */
	public final static native long new_HACGCVectorPairStrStr();

	public final static native void delete_HACGCVectorPairStrStr(long jarg1);

	public final static native void HACGCVectorPairStrStr_push_back(long jarg1, HACGCVectorPairStrStr jarg1_,
			long jarg2, HACGCPairStrStr value);

	public final static native int HACGCVectorPairStrStr_size(long jarg1, HACGCVectorPairStrStr jarg1_);

	public final static native void HACGCVectorPairStrStr_clear(long jarg1, HACGCVectorPairStrStr jarg1_);

	public final static native long HACGCVectorPairStrStr_createIter(long jarg1, HACGCVectorPairStrStr jarg1_);

	public final static native long HACGCVectorPairStrStrItr_next(long jarg1, HACGCVectorPairStrStrItr jarg1_);

	public final static native boolean HACGCVectorPairStrStrItr_hasNext(long jarg1, HACGCVectorPairStrStrItr jarg1_);

	public final static native void delete_HACGCVectorPairStrStrItr(long jarg1);

	/**
	 * push_back takes a HACGCVectorPairStrStr pair, so this vector holds vectors of string pairs
	 * and is walked with the same iterator protocol.
	 */
	public final static native long new_HACGCVectorOfVectorPairStrStr();

	public final static native void delete_HACGCVectorOfVectorPairStrStr(long jarg1);

	public final static native void HACGCVectorOfVectorPairStrStr_push_back(long jarg1,
			HACGCVectorOfVectorPairStrStr jarg1_, long jarg2, HACGCVectorPairStrStr value);

	public final static native int HACGCVectorOfVectorPairStrStr_size(long jarg1,
			HACGCVectorOfVectorPairStrStr jarg1_);

	public final static native void HACGCVectorOfVectorPairStrStr_clear(long jarg1,
			HACGCVectorOfVectorPairStrStr jarg1_);

	public final static native long HACGCVectorOfVectorPairStrStr_createIter(long jarg1,
			HACGCVectorOfVectorPairStrStr jarg1_);

	public final static native long HACGCVectorOfVectorPairStrStrItr_next(long jarg1,
			HACGCVectorOfVectorPairStrStrItr jarg1_);

	public final static native boolean HACGCVectorOfVectorPairStrStrItr_hasNext(long jarg1,
			HACGCVectorOfVectorPairStrStrItr jarg1_);

	public final static native void delete_HACGCVectorOfVectorPairStrStrItr(long jarg1);

	/**
	 * The pair's first field is a String and its second a HACGCVectorPairStrStr, which is set as a
	 * pair and read as a handle.
	 */
	public final static native void set_PairStringAndVectorPairStrStr_first(long jarg1,
			PairStringAndVectorPairStrStr jarg1_, String value);

	public final static native String get_PairStringAndVectorPairStrStr_first(long jarg1,
			PairStringAndVectorPairStrStr jarg1_);

	public final static native void set_PairStringAndVectorPairStrStr_second(long jarg1,
			PairStringAndVectorPairStrStr jarg1_, long jarg2, HACGCVectorPairStrStr value);

	public final static native long get_PairStringAndVectorPairStrStr_second(long jarg1,
			PairStringAndVectorPairStrStr jarg1_);

	public final static native long new_PairStringAndVectorPairStrStr();

	public final static native void delete_PairStringAndVectorPairStrStr(long jarg1);

	/**
	 * This is the container that HACGCComponent_getChangedDynamicParamList fills.
	 */
	public final static native long new_VectorPairStringAndVectorPairStrStr();

	public final static native void delete_VectorPairStringAndVectorPairStrStr(long jarg1);

	public final static native void VectorPairStringAndVectorPairStrStr_push_back(long jarg1,
			VectorPairStringAndVectorPairStrStr jarg1_, long jarg2, PairStringAndVectorPairStrStr value);

	public final static native int VectorPairStringAndVectorPairStrStr_size(long jarg1,
			VectorPairStringAndVectorPairStrStr jarg1_);

	public final static native void VectorPairStringAndVectorPairStrStr_clear(long jarg1,
			VectorPairStringAndVectorPairStrStr jarg1_);

	public final static native long VectorPairStringAndVectorPairStrStr_createIter(long jarg1,
			VectorPairStringAndVectorPairStrStr jarg1_);

	public final static native long VectorPairStringAndVectorPairStrStrItr_next(long jarg1,
			VectorPairStringAndVectorPairStrStrItr jarg1_);

	public final static native boolean VectorPairStringAndVectorPairStrStrItr_hasNext(long jarg1,
			VectorPairStringAndVectorPairStrStrItr jarg1_);

	public final static native void delete_VectorPairStringAndVectorPairStrStrItr(long jarg1);

	/**
	 * The iterator over GUI element pointers follows the same hasNext, next, delete protocol as
	 * the other containers.
	 */
	public final static native long HSTVectorHACGCGuiCommonPtrItr_next(long jarg1, HSTVectorHACGCGuiCommonPtrItr jarg1_);

	public final static native boolean HSTVectorHACGCGuiCommonPtrItr_hasNext(long jarg1,
			HSTVectorHACGCGuiCommonPtrItr jarg1_);

	public final static native void delete_HSTVectorHACGCGuiCommonPtrItr(long jarg1);

	public final static native long new_HSTVectorHACGCGuiCommonPtr();

	public final static native void delete_HSTVectorHACGCGuiCommonPtr(long jarg1);

	public final static native void HSTVectorHACGCGuiCommonPtr_push_back(long jarg1,
			HSTVectorHACGCGuiCommonPtr jarg1_, long jarg2, HACGCGuiCommon value);

	public final static native int HSTVectorHACGCGuiCommonPtr_size(long jarg1, HSTVectorHACGCGuiCommonPtr jarg1_);

	public final static native void HSTVectorHACGCGuiCommonPtr_clear(long jarg1, HSTVectorHACGCGuiCommonPtr jarg1_);

	public final static native long HSTVectorHACGCGuiCommonPtr_createIter(long jarg1,
			HSTVectorHACGCGuiCommonPtr jarg1_);

	/**
	 * The data-set, cell, connection and preset vectors all expose push_back, size, clear and
	 * createIter with matching iterator entries.
	 */
	public final static native long new_HSTVectorHACGCGraphDataSet();

	public final static native void delete_HSTVectorHACGCGraphDataSet(long jarg1);

	public final static native void HSTVectorHACGCGraphDataSet_push_back(long jarg1,
			HSTVectorHACGCGraphDataSet jarg1_, long jarg2, HACGCGraphDataSet value);

	public final static native int HSTVectorHACGCGraphDataSet_size(long jarg1, HSTVectorHACGCGraphDataSet jarg1_);

	public final static native void HSTVectorHACGCGraphDataSet_clear(long jarg1, HSTVectorHACGCGraphDataSet jarg1_);

	public final static native long HSTVectorHACGCGraphDataSet_createIter(long jarg1,
			HSTVectorHACGCGraphDataSet jarg1_);

	public final static native long HSTVectorHACGCGraphDataSetItr_next(long jarg1,
			HSTVectorHACGCGraphDataSetItr jarg1_);

	public final static native boolean HSTVectorHACGCGraphDataSetItr_hasNext(long jarg1,
			HSTVectorHACGCGraphDataSetItr jarg1_);

	public final static native void delete_HSTVectorHACGCGraphDataSetItr(long jarg1);

	public final static native long new_HSTVectorHACGCCellsinTable();

	public final static native void delete_HSTVectorHACGCCellsinTable(long jarg1);

	public final static native void HSTVectorHACGCCellsinTable_push_back(long jarg1,
			HSTVectorHACGCCellsinTable jarg1_, long jarg2, Cells_in_Table value);

	public final static native int HSTVectorHACGCCellsinTable_size(long jarg1, HSTVectorHACGCCellsinTable jarg1_);

	public final static native void HSTVectorHACGCCellsinTable_clear(long jarg1, HSTVectorHACGCCellsinTable jarg1_);

	public final static native long HSTVectorHACGCCellsinTable_createIter(long jarg1,
			HSTVectorHACGCCellsinTable jarg1_);

	public final static native long HSTVectorHACGCCellsinTableItr_next(long jarg1,
			HSTVectorHACGCCellsinTableItr jarg1_);

	public final static native boolean HSTVectorHACGCCellsinTableItr_hasNext(long jarg1,
			HSTVectorHACGCCellsinTableItr jarg1_);

	public final static native void delete_HSTVectorHACGCCellsinTableItr(long jarg1);

	public final static native long new_HSTVectorHACGCGTConnection();

	public final static native void delete_HSTVectorHACGCGTConnection(long jarg1);

	public final static native void HSTVectorHACGCGTConnection_push_back(long jarg1,
			HSTVectorHACGCGTConnection jarg1_, long jarg2, HACGCGTConnection value);

	public final static native int HSTVectorHACGCGTConnection_size(long jarg1, HSTVectorHACGCGTConnection jarg1_);

	public final static native void HSTVectorHACGCGTConnection_clear(long jarg1, HSTVectorHACGCGTConnection jarg1_);

	public final static native long HSTVectorHACGCGTConnection_createIter(long jarg1,
			HSTVectorHACGCGTConnection jarg1_);

	public final static native long HSTVectorHACGCGTConnectionItr_next(long jarg1,
			HSTVectorHACGCGTConnectionItr jarg1_);

	public final static native boolean HSTVectorHACGCGTConnectionItr_hasNext(long jarg1,
			HSTVectorHACGCGTConnectionItr jarg1_);

	public final static native void delete_HSTVectorHACGCGTConnectionItr(long jarg1);

	/**
	 * The preset vector is the container that the controller's getPresets and getSubPresets fill.
	 */
	public final static native long new_HSTVectorHACGCPreset();

	public final static native void delete_HSTVectorHACGCPreset(long jarg1);

	public final static native void HSTVectorHACGCPreset_push_back(long jarg1, HSTVectorHACGCPreset jarg1_,
			long jarg2, HACGCPreset value);

	public final static native int HSTVectorHACGCPreset_size(long jarg1, HSTVectorHACGCPreset jarg1_);

	public final static native void HSTVectorHACGCPreset_clear(long jarg1, HSTVectorHACGCPreset jarg1_);

	public final static native long HSTVectorHACGCPreset_createIter(long jarg1, HSTVectorHACGCPreset jarg1_);

	public final static native long HSTVectorHACGCPresetItr_next(long jarg1, HSTVectorHACGCPresetItr jarg1_);

	public final static native boolean HSTVectorHACGCPresetItr_hasNext(long jarg1, HSTVectorHACGCPresetItr jarg1_);

	public final static native void delete_HSTVectorHACGCPresetItr(long jarg1);

	/**
	 * Each upcast turns a derived handle into its base-class handle. Under multiple inheritance
	 * that address can differ, so pass the upcast value, never the raw derived handle, wherever a
	 * base-class method or argument expects it.
	 */
	public final static native long HACGCBase_SWIGUpcast(long jarg1);

	public final static native long HACGCSimpleCustomizer_SWIGUpcast(long jarg1);

	public final static native long HACGCCustomizer_SWIGUpcast(long jarg1);

	public final static native long HACGCCustomController_SWIGUpcast(long jarg1);

	public final static native long HACGCHybridCustomController_SWIGUpcast(long jarg1);

	public final static native long HACGCParameter_SWIGUpcast(long jarg1);

	public final static native long HACGCUserParameter_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiBase_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiCommon_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiGroup_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiIndent_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiPage_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiPanel_SWIGUpcast(long jarg1);

	public final static native long HACGPGuiParam_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiParam_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiRow_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiTable_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiBitTable_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiText_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiGraph_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiGTWidget_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiCustomWidget_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiImage_SWIGUpcast(long jarg1);

	public final static native long HACGCGuiData_SWIGUpcast(long jarg1);

	public final static native long HACGCJCustomizer_SWIGUpcast(long jarg1);
}
