/*
 * Wraps a native graph element for Java callers. Each instance method passes the wrapper's native
 * address and the wrapper itself to a matching HACGCJModelJNI call, and integer results are turned
 * back into the nested enums through swigToEnum. Graphs built with the public constructors own
 * their native counterpart, so delete, whether called directly or from finalize, frees it at most
 * once and then lets the base class clean up. Axes, the legend and single data sets come back as
 * non-owning views. The data-set list comes back owned by the caller.
 */
package ui.customizerjni;

/** 
 * Swig JNI Class for HACGCGuiGraph
 */
public class HACGCGuiGraph extends HACGCGuiCommon {
    /**
     * Native address typed as this class, while the base class holds the upcast address of the
     * same object; zero marks it released.
     */
    private transient long swigCPtr;

    /**
     * Adopts an existing native pointer, and cMemoryOwn decides whether delete frees it. The base
     * class gets the upcast address, because its view of the same object can sit at a different
     * address.
     */
    public HACGCGuiGraph(long cPtr, boolean  cMemoryOwn) {
        super(HACGCJModelJNI.HACGCGuiGraph_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so an absent object reaches native code as a null pointer.
     */
    public static long getCPtr(HACGCGuiGraph obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Runs delete when the collector reclaims the wrapper, so an owned native graph is freed even
     * if delete was never called.
     */
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and guarded by the pointer test, so calling it twice, or from both user code
     * and finalize, frees the native object at most once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // The ownership flag is cleared before the native delete, so no later call can
                // free the same address again.
                swigCMemOwn = false;
                HACGCJModelJNI.delete_HACGCGuiGraph(swigCPtr);
            }
            swigCPtr = 0;
        }
        // Base-class cleanup runs even when this pointer was already zero.
        super.delete();
    }

    public HACGCGuiGraph(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String chartType, String direction, boolean isPlaceInCell) {
        // Creates a new native graph and takes ownership of it (true), which makes this wrapper
        // responsible for freeing it. A null parent or parentGuiData becomes pointer 0 through
        // getCPtr.
        this(HACGCJModelJNI.new_HACGCGuiGraph__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, chartType, direction, isPlaceInCell), true);
    }

    public HACGCGuiGraph(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String chartType, String direction) {
        // Each shorter overload calls its own native constructor, which leaves the omitted
        // trailing arguments to the native side.
        this(HACGCJModelJNI.new_HACGCGuiGraph__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, chartType, direction), true);
    }

    public HACGCGuiGraph(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String chartType) {
        this(HACGCJModelJNI.new_HACGCGuiGraph__SWIG_2(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, chartType), true);
    }

    public static HACGC_GraphChartType getChartbyName(String charttype) {
        // If native code returns an integer that matches no constant, swigToEnum throws
        // IllegalArgumentException.
        return HACGC_GraphChartType.swigToEnum(HACGCJModelJNI.HACGCGuiGraph_getChartbyName(charttype));
    }

    public static HACGC_GraphDirection getDirectionbyName(String charttype) {
        return HACGC_GraphDirection.swigToEnum(HACGCJModelJNI.HACGCGuiGraph_getDirectionbyName(charttype));
    }

    public static String getDirection(HACGC_GraphDirection chartType) {
        // Calling swigValue() on a null argument throws NullPointerException before native code is
        // reached.
        return HACGCJModelJNI.HACGCGuiGraph_getDirection(chartType.swigValue());
    }

    public HACGC_GuiElemType getType() {
        return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiGraph_getType(swigCPtr, this));
    }

    public HACGCGuiElemType getElementType() {
        return HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiGraph_getElementType(swigCPtr, this));
    }

    public void setAxis(double min, double max, double gap, String axislabel, boolean yx, boolean yv) {
        HACGCJModelJNI.HACGCGuiGraph_setAxis__SWIG_0(swigCPtr, this, min, max, gap, axislabel, yx, yv);
    }

    public void setAxis(double min, double max, double gap, String axislabel, boolean yx) {
        // This overload calls a separate native entry point that omits yv.
        HACGCJModelJNI.HACGCGuiGraph_setAxis__SWIG_1(swigCPtr, this, min, max, gap, axislabel, yx);
    }

    public void setAxisRange(double min, double max, boolean yx) {
        HACGCJModelJNI.HACGCGuiGraph_setAxisRange__SWIG_0(swigCPtr, this, min, max, yx);
    }

    public void setAxisRange(double min, double max) {
        HACGCJModelJNI.HACGCGuiGraph_setAxisRange__SWIG_1(swigCPtr, this, min, max);
    }

    public HACGCGraphAxis getAxis (boolean yx) {
        long cPtr = HACGCJModelJNI.HACGCGuiGraph_getAxis__SWIG_0(swigCPtr, this, yx);
        // The axis is wrapped without ownership (false), so deleting it frees nothing and it stays
        // tied to this graph's native object; a zero pointer becomes null.
        return (cPtr == 0) ? null : new HACGCGraphAxis(cPtr, false);
    }

    public HACGCGraphAxis getAxis () {
        long cPtr = HACGCJModelJNI.HACGCGuiGraph_getAxis__SWIG_1(swigCPtr, this);
        return (cPtr == 0) ? null : new HACGCGraphAxis(cPtr, false);
    }


    public boolean setChartType (String chartType) {
        return HACGCJModelJNI.HACGCGuiGraph_setChartType(swigCPtr, this, chartType);
    }

    public HACGC_GraphChartType getChartType() {
        return HACGC_GraphChartType.swigToEnum(HACGCJModelJNI.HACGCGuiGraph_getChartType(swigCPtr, this));
    }


    public void setTitle(String title) {
        HACGCJModelJNI.HACGCGuiGraph_setTitle(swigCPtr, this, title);
    }

    public String getTitle() {
        return HACGCJModelJNI.HACGCGuiGraph_getTitle(swigCPtr, this);
    }

    public void setLegendVisible(boolean visible) {
        HACGCJModelJNI.HACGCGuiGraph_setLegendVisible(swigCPtr, this, visible);
    }

    public HACGCGraphLegend getLegend() {
        long cPtr = HACGCJModelJNI.HACGCGuiGraph_getLegend(swigCPtr, this);
        return (cPtr == 0) ? null : new HACGCGraphLegend(cPtr, false);
    }

    public void setLegend(String direction, String title) {
        HACGCJModelJNI.HACGCGuiGraph_setLegend__SWIG_0(swigCPtr, this, direction, title);
    }

    public void setLegend(HACGC_GraphDirection direction, String title) {
        // Sends the constant's integer swigValue instead of a direction name, so the Java
        // numbering must match the native enum.
        HACGCJModelJNI.HACGCGuiGraph_setLegend__SWIG_1(swigCPtr, this, direction.swigValue(), title);
    }

    public boolean setLegendDirection (String direction) {
        return HACGCJModelJNI.HACGCGuiGraph_setLegendDirection__SWIG_0(swigCPtr, this, direction);
    }

    public boolean setLegendDirection (HACGC_GraphDirection direction) {
        return HACGCJModelJNI.HACGCGuiGraph_setLegendDirection__SWIG_1(swigCPtr, this, direction.swigValue());
    }

    public boolean isLegendVisible() {
        return HACGCJModelJNI.HACGCGuiGraph_isLegendVisible(swigCPtr, this);
    }

    public void createDataSet(String name, String colorValue, SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t points, String data, String cssPath) {
        // Only the raw address of points is passed, whereas the graph passes both its pointer and
        // itself.
        HACGCJModelJNI.HACGCGuiGraph_createDataSet(swigCPtr, this, name, colorValue, SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t.getCPtr(points), data, cssPath);
    }

    public HSTVectorHACGCGraphDataSet getListofDataSets() {
        // Unlike the other getters, this one wraps the list with ownership (true), so the returned
        // vector is freed when the caller deletes it or it is collected.
        return new HSTVectorHACGCGraphDataSet(HACGCJModelJNI.HACGCGuiGraph_getListofDataSets(swigCPtr, this), true);
    }

    public HACGCGraphDataSet getDataSet(String name) {
        long cPtr = HACGCJModelJNI.HACGCGuiGraph_getDataSet(swigCPtr, this, name);
        // Returns null when native code returns no data set for the name, and otherwise a view
        // that does not own the data set.
        return (cPtr == 0) ? null : new HACGCGraphDataSet(cPtr, false);
    }

    public void removeDataSet(String name) {
        HACGCJModelJNI.HACGCGuiGraph_removeDataSet(swigCPtr, this, name);
    }

    public String getWidth() {
        return HACGCJModelJNI.HACGCGuiGraph_getWidth(swigCPtr, this);
    }

    public void setWidth(String width) {
        HACGCJModelJNI.HACGCGuiGraph_setWidth(swigCPtr, this, width);
    }

    public boolean displayCoordinates(String type) {
        return HACGCJModelJNI.HACGCGuiGraph_displayCoordinates(swigCPtr, this, type);
    }

    public HACGC_ShowGraphCoordinates getDisplayCoordinateType() {
        return HACGC_ShowGraphCoordinates.swigToEnum(HACGCJModelJNI.HACGCGuiGraph_getDisplayCoordinateType(swigCPtr, this));
    }

    public String getProcName() {
        return HACGCJModelJNI.HACGCGuiGraph_getProcName(swigCPtr, this);
    }

    /**
     * Every constant uses the no-argument constructor, so values follow declaration order:
     * HACGC_LINE is 0 and HACGC_GRAPH_UNKNOWN_TYPE is 6.
     */
    public enum HACGC_GraphChartType {
        HACGC_LINE,
        HACGC_PIE,
        HACGC_BAR,
        HACGC_AREA,
        HACGC_POINTS,
        HACGC_POINTSANDLINES,
        HACGC_GRAPH_UNKNOWN_TYPE;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Tries the value as an array index first and falls back to a linear scan for numbering
         * with gaps. For example, 2 hits HACGC_BAR directly, while 7 fails the bounds test,
         * matches nothing in the scan and throws.
         */
        public static HACGC_GraphChartType swigToEnum(int swigValue) {
            HACGC_GraphChartType[] swigValues = HACGC_GraphChartType.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
            for (HACGC_GraphChartType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
            throw new IllegalArgumentException("No enum " + HACGC_GraphChartType.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private HACGC_GraphChartType() {
            // Takes the current counter value, then advances it for the next constant.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        private HACGC_GraphChartType(int swigValue) {
            this.swigValue = swigValue;
            // An explicit value resets the counter, so later constants continue from value plus
            // one.
            SwigNext.next = swigValue+1;
        }

        @SuppressWarnings("unused")
        private HACGC_GraphChartType(HACGC_GraphChartType swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue+1;
        }

        private final int swigValue;

        /**
         * The counter lives in a nested holder class because an enum constructor may not read the
         * enum's own non-constant static fields.
         */
        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * Coordinate display modes numbered 0 to 3 in declaration order, from HACGC_GRAPH_NONE to
     * HACGC_GRAPH_XY; swigToEnum below looks values up the same way as the chart-type enum.
     */
    public enum HACGC_ShowGraphCoordinates {
        HACGC_GRAPH_NONE,
        HACGC_GRAPH_X,
        HACGC_GRAPH_Y,
        HACGC_GRAPH_XY;

        public final int swigValue() {
            return swigValue;
        }

        public static HACGC_ShowGraphCoordinates swigToEnum(int swigValue) {
            HACGC_ShowGraphCoordinates[] swigValues = HACGC_ShowGraphCoordinates.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
            for (HACGC_ShowGraphCoordinates swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
            throw new IllegalArgumentException("No enum " + HACGC_ShowGraphCoordinates.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private HACGC_ShowGraphCoordinates() {
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        private HACGC_ShowGraphCoordinates(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
        }

        @SuppressWarnings("unused")
        private HACGC_ShowGraphCoordinates(HACGC_ShowGraphCoordinates swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue+1;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

}
