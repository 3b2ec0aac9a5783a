/*
 * Exposes a fixed set of named GenerationTargetGroup values held by coregenCommon, from UNKNOWN to
 * TESTBENCH, as static getter and setter pairs on top of GenerationTargetGroupStringEnumContainer.
 * Each getter asks coregenCommon for the current handle and wraps it in a new non-owning
 * GenerationTargetGroup, or returns null for a zero handle. Each setter passes the handle of the
 * given value. An instance matters only for freeing: it keeps its own handle, while the superclass
 * is given the upcast one.
 */
package ui.data.coregen;

public class GenerationTargetGroups extends GenerationTargetGroupStringEnumContainer {
	/**
	 * This field keeps the unconverted cPtr, while the superclass holds the value that
	 * GenerationTargetGroups_SWIGUpcast returns for the same object.
	 */
	private transient long swigCPtr;

	public GenerationTargetGroups(long cPtr, boolean cMemoryOwn) {
		// The conversion runs before super is called, so the base view is built from the upcast
		// handle and not from cPtr itself.
		super(coregenCommon.GenerationTargetGroups_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(GenerationTargetGroups obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Frees through delete_GenerationTargetGroups only when owned, then calls super.delete.
	 * swigCMemOwn is inherited and shared with the superclass, and it is already false by the time
	 * super.delete runs.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				coregenCommon.delete_GenerationTargetGroups(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Passing null sends handle 0 to coregenCommon, because getCPtr maps null to 0.
	 */
	public static void setUNKNOWN(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_UNKNOWN(GenerationTargetGroup.getCPtr(value));
	}

	/**
	 * Each call builds a new wrapper with ownership false. Two calls therefore give distinct Java
	 * objects even when their handles are equal.
	 */
	public static GenerationTargetGroup getUNKNOWN() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_UNKNOWN();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setALL(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_ALL(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getALL() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_ALL();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setNONE(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_NONE(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getNONE() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_NONE();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setINSTANTIATION_TEMPLATE(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_INSTANTIATION_TEMPLATE(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getINSTANTIATION_TEMPLATE() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_INSTANTIATION_TEMPLATE();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setSYNTHESIS(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_SYNTHESIS(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getSYNTHESIS() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_SYNTHESIS();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setSIMULATION(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_SIMULATION(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getSIMULATION() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_SIMULATION();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setIMPLEMENTATION(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_IMPLEMENTATION(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getIMPLEMENTATION() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_IMPLEMENTATION();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setC_SIMULATION(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_C_SIMULATION(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getC_SIMULATION() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_C_SIMULATION();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	public static void setEXAMPLES(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_EXAMPLES(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getEXAMPLES() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_EXAMPLES();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

	/**
	 * Works like the other setters: the value is reduced to its handle, and the wrapper itself is
	 * not stored.
	 */
	public static void setTESTBENCH(GenerationTargetGroup value) {
		coregenCommon.set_GenerationTargetGroups_TESTBENCH(GenerationTargetGroup.getCPtr(value));
	}

	public static GenerationTargetGroup getTESTBENCH() {
		long cPtr = coregenCommon.get_GenerationTargetGroups_TESTBENCH();
		return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
	}

}
