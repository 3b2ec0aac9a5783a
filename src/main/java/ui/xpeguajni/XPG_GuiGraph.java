/*
 * Java handle for a native chart element whose axes, chart type, title, legend, named data sets,
 * width and coordinate display are set and read through static XPG_JModelJNI calls taking swigCPtr
 * and this. Axes, the legend and single data sets come back as non-owning wrappers, while the
 * data-set list comes back owned. Two nested enums mirror native integer codes and convert them
 * with swigToEnum.
 */
package ui.xpeguajni;

public class XPG_GuiGraph extends XPG_GuiCommon {
  /**
   * Native pointer for this level, set to 0 by delete; transient, so it is never serialized.
   */
  private transient long swigCPtr;

  public XPG_GuiGraph(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiGraph_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiGraph obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected  void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native delete, so repeat calls never free twice, and
   * super.delete always follows so the base pointer is released as well.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiGraph(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiGraph(XPG_GuiCommon parent, String name, String type, String procName, String layout) {
    // Constructed wrappers own the native graph (true); the shorter overloads go to separate
    // native entry points that take fewer trailing arguments.
    this(XPG_JModelJNI.new_XPG_GuiGraph__SWIG_0(XPG_GuiCommon.getCPtr(parent), parent, name, type, procName, layout), true);
  }

  public XPG_GuiGraph(XPG_GuiCommon parent, String name, String type, String procName) {
    this(XPG_JModelJNI.new_XPG_GuiGraph__SWIG_1(XPG_GuiCommon.getCPtr(parent), parent, name, type, procName), true);
  }

  public XPG_GuiGraph(XPG_GuiCommon parent, String name, String type) {
    this(XPG_JModelJNI.new_XPG_GuiGraph__SWIG_2(XPG_GuiCommon.getCPtr(parent), parent, name, type), true);
  }

  public static XPG_GraphChartType getChartbyName(String charttype) {
    // Static: the name-to-code mapping is done natively and the code is then turned into an enum
    // constant, which throws IllegalArgumentException if no constant matches.
    return XPG_GraphChartType.swigToEnum(XPG_JModelJNI.XPG_GuiGraph_getChartbyName(charttype));
  }

  public static XPG_GraphDirection getDirectionbyName(String charttype) {
    return XPG_GraphDirection.swigToEnum(XPG_JModelJNI.XPG_GuiGraph_getDirectionbyName(charttype));
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiGraph_getType(swigCPtr, this));
  }

  public void setAxis(double min, double max, double step, String axisName, boolean isPlacedCentre, boolean XAxis) {
    // The overload without XAxis calls a separate native entry point, so which axis it sets is
    // decided there.
    XPG_JModelJNI.XPG_GuiGraph_setAxis__SWIG_0(swigCPtr, this, min, max, step, axisName, isPlacedCentre, XAxis);
  }

  public void setAxis(double min, double max, double step, String axisName, boolean isPlacedCentre) {
    XPG_JModelJNI.XPG_GuiGraph_setAxis__SWIG_1(swigCPtr, this, min, max, step, axisName, isPlacedCentre);
  }

  public void setAxisRange(double min, double max, boolean XAxis) {
    XPG_JModelJNI.XPG_GuiGraph_setAxisRange__SWIG_0(swigCPtr, this, min, max, XAxis);
  }

  public void setAxisRange(double min, double max) {
    XPG_JModelJNI.XPG_GuiGraph_setAxisRange__SWIG_1(swigCPtr, this, min, max);
  }

  public XPG_GraphAxis getAxis(boolean isXAxis) {
    long cPtr = XPG_JModelJNI.XPG_GuiGraph_getAxis__SWIG_0(swigCPtr, this, isXAxis);
    // A 0 result becomes null; otherwise the wrapper does not own the axis (false), so deleting
    // the wrapper never frees the native axis.
    return (cPtr == 0) ? null : new XPG_GraphAxis(cPtr, false);
  }

  public XPG_GraphAxis getAxis() {
    long cPtr = XPG_JModelJNI.XPG_GuiGraph_getAxis__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_GraphAxis(cPtr, false);
  }

  public boolean setChartType(String type) {
    return XPG_JModelJNI.XPG_GuiGraph_setChartType(swigCPtr, this, type);
  }

  public XPG_GraphChartType getChartType() {
    return XPG_GraphChartType.swigToEnum(XPG_JModelJNI.XPG_GuiGraph_getChartType(swigCPtr, this));
  }

  public void setTitle(String title) {
    XPG_JModelJNI.XPG_GuiGraph_setTitle(swigCPtr, this, title);
  }

  public String getTitle() {
    return XPG_JModelJNI.XPG_GuiGraph_getTitle(swigCPtr, this);
  }

  public void setLegendVisible(boolean val) {
    XPG_JModelJNI.XPG_GuiGraph_setLegendVisible(swigCPtr, this, val);
  }

  public XPG_GraphLegend getLegend() {
    long cPtr = XPG_JModelJNI.XPG_GuiGraph_getLegend(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_GraphLegend(cPtr, false);
  }

  public void setLegend(String direction, String title) {
    XPG_JModelJNI.XPG_GuiGraph_setLegend(swigCPtr, this, direction, title);
  }

  public boolean setLegendDirection(String direction) {
    return XPG_JModelJNI.XPG_GuiGraph_setLegendDirection(swigCPtr, this, direction);
  }

  public boolean isLegendVisible() {
    return XPG_JModelJNI.XPG_GuiGraph_isLegendVisible(swigCPtr, this);
  }

  public void createDataSet(String name, String color, SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t coordinates, String disName, String tooltip) {
    // Only the native pointer of coordinates crosses the call; the wrapper object itself is not
    // passed.
    XPG_JModelJNI.XPG_GuiGraph_createDataSet(swigCPtr, this, name, color, SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t.getCPtr(coordinates), disName, tooltip);
  }

  public HSTVectorXPG_GraphDataSet getListofDataSets() {
    // The returned list wrapper owns its native vector (true) and frees it on its own delete.
    return new HSTVectorXPG_GraphDataSet(XPG_JModelJNI.XPG_GuiGraph_getListofDataSets(swigCPtr, this), true);
  }

  public XPG_GraphDataSet getDataSet(String name) {
    long cPtr = XPG_JModelJNI.XPG_GuiGraph_getDataSet(swigCPtr, this, name);
    // Lookup by name: 0 becomes null, otherwise a non-owning wrapper (false).
    return (cPtr == 0) ? null : new XPG_GraphDataSet(cPtr, false);
  }

  public void removeDataSet(String name) {
    XPG_JModelJNI.XPG_GuiGraph_removeDataSet(swigCPtr, this, name);
  }

  public String getWidth() {
    return XPG_JModelJNI.XPG_GuiGraph_getWidth(swigCPtr, this);
  }

  public void setWidth(String width) {
    XPG_JModelJNI.XPG_GuiGraph_setWidth(swigCPtr, this, width);
  }

  public boolean displayCoordinates(String type) {
    return XPG_JModelJNI.XPG_GuiGraph_displayCoordinates(swigCPtr, this, type);
  }

  public XPG_ShowGraphCoordinates getDisplayCoordinateType() {
    return XPG_ShowGraphCoordinates.swigToEnum(XPG_JModelJNI.XPG_GuiGraph_getDisplayCoordinateType(swigCPtr, this));
  }

  public String getProcName() {
    return XPG_JModelJNI.XPG_GuiGraph_getProcName(swigCPtr, this);
  }

  /**
   * Mirrors native chart-type codes; each constant stores its own swigValue, which swigToEnum maps
   * back.
   */
  public static enum XPG_GraphChartType {
    XPG_LINE,
    XPG_PIE,
    XPG_BAR,
    XPG_AREA,
    XPG_POINTS,
    XPG_POINTSANDLINES,
    XPG_GRAPH_UNKNOWN_TYPE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: when the code is a valid index and the constant there carries that code, return
     * it directly; for example 2 finds XPG_BAR at index 2. Otherwise scan all constants, and if
     * none carries the code, as with 7, throw IllegalArgumentException.
     */
    public static XPG_GraphChartType swigToEnum(int swigValue) {
      XPG_GraphChartType[] swigValues = XPG_GraphChartType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XPG_GraphChartType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + XPG_GraphChartType.class + " with value " + swigValue);
    }

    private XPG_GraphChartType() {
      // With this no-argument constructor, used by every constant here, codes run 0 through 6 in
      // declaration order.
      this.swigValue = SwigNext.next++;
    }

    private XPG_GraphChartType(int swigValue) {
      this.swigValue = swigValue;
      // Later constants without an explicit code continue from swigValue+1.
      SwigNext.next = swigValue+1;
    }

    private XPG_GraphChartType(XPG_GraphChartType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields; it is initialized on first use, before the first constant's code
     * is taken.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Coordinate display modes, coded 0 to 3 in declaration order and converted with the same
   * two-step lookup as XPG_GraphChartType.
   */
  public static enum XPG_ShowGraphCoordinates {
    XPG_GRAPH_NONE,
    XPG_GRAPH_X,
    XPG_GRAPH_Y,
    XPG_GRAPH_XY;

    public final int swigValue() {
      return swigValue;
    }

    public static XPG_ShowGraphCoordinates swigToEnum(int swigValue) {
      XPG_ShowGraphCoordinates[] swigValues = XPG_ShowGraphCoordinates.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XPG_ShowGraphCoordinates swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + XPG_ShowGraphCoordinates.class + " with value " + swigValue);
    }

    private XPG_ShowGraphCoordinates() {
      this.swigValue = SwigNext.next++;
    }

    private XPG_ShowGraphCoordinates(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private XPG_ShowGraphCoordinates(XPG_ShowGraphCoordinates swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
