/*
 * Java-side handle for a native GUI element node: each instance stores a native address and
 * forwards most calls through static methods of HACGCJModelJNI, passing that address and the
 * wrapper itself. The add* factories create children natively and wrap the returned address in a
 * new non-owning Java object, or return null when native code returns 0; navigation methods such
 * as getParent and getGuiElement work the same way. Only a wrapper built with cMemoryOwn true
 * frees its native object, once, through delete(), which finalize() also invokes. The class also
 * acts as a Selectable by mapping its name, display name and a fixed IP_GUI_ELEM type onto that
 * interface, and it defines the TabPlacement codes sent to setTabPlacement.
 */
package ui.customizerjni;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;

public class HACGCGuiCommon extends HACGCGuiBase implements Selectable {

  /**
   * Native address of the element; 0 means no native object, either because getCPtr was given null
   * or because delete() has run. transient keeps it out of Java serialization, since an address
   * has no meaning outside this process.
   */
  private transient long swigCPtr;

  /**
   * cMemoryOwn decides whether delete() frees the native object; every wrapper this class creates
   * itself passes false, so only callers that construct with true take ownership.
   */
  public HACGCGuiCommon(long cPtr, boolean cMemoryOwn) {
    // The base receives the address converted by HACGCGuiCommon_SWIGUpcast rather than cPtr
    // itself, so base-class native calls use the pointer matching the base type, while this class
    // keeps the unconverted one.
    super(HACGCJModelJNI.HACGCGuiCommon_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiCommon obj) {
    // Static so it can handle null: a null wrapper maps to address 0, which is how addGuiElem,
    // removeChild and similar methods pass an absent element to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    // Runs on the finalizer thread; because delete() is synchronized and checks swigCPtr, an
    // earlier explicit delete() makes this call free nothing further for this class's pointer.
    delete();
  }

  @Override
  public synchronized void delete() {
    // A zero address means already deleted or never bound, so repeated calls skip the native free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native delete, and swigCPtr is zeroed afterwards, so a
        // second delete() cannot free the same object twice.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiCommon(swigCPtr);
      }
      // Zeroed for non-owning wrappers too, so the wrapper stops pointing at native memory it
      // never controlled; later calls pass 0.
      swigCPtr = 0;
    }
    // Reached on every path, including when swigCPtr was already 0.
    super.delete();
  }

/**
 * Implementation for ui.data.Selectable interface
 */
  public String getSelectableName(Object contextObj)
  {
    // contextObj is ignored; the selectable name is the native element name from getName().
    return getName();
  }

  @Override
  public RDISelectableType getObjectType()
  {
    // Fixed for all instances, whatever native element type getType() reports.
    return RDISelectableType.IP_GUI_ELEM;
  }

  @Override
  public String getTypeName()
  {
    // Derived from the fixed IP_GUI_ELEM type, so it is the same text for every element.
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html)
  {
    // The html flag is ignored; plain and HTML callers both get the element name.
    return getName();
  }

  @Override
  public String toString()
  {
    // Uses the display name rather than getName(), so string conversion shows display text while
    // getSelectableName yields the element name.
    return getDisplayName();
  }

/**
 * Methods for ui.data.Selectable interface ends
 */
  public enum TabPlacement {
    /**
     * The explicit 0 seeds the counter; the following constants take consecutive values, giving
     * TOP=0, BOTTOM=1, LEFT=2, RIGHT=3.
     */
    TOP(0),
    BOTTOM,
    LEFT,
    RIGHT;

    /**
     * The integer handed to native code, for example by setTabPlacement; it is the value assigned
     * by the constructors, not ordinal().
     */
    public final int swigValue() {
      return swigValue;
    }

    public static TabPlacement swigToEnum(int swigValue) {
      TabPlacement[] swigValues = TabPlacement.class.getEnumConstants();
      // Fast path: when values run consecutively from 0, the value is also the array index, e.g. 2
      // gives swigValues[2], LEFT, whose value is 2. The equality check guards against constants
      // declared with gaps.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Fallback linear scan for values that are not their own index.
      for (TabPlacement swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // Any code outside the four constants, such as 7 or -1, ends here.
      throw new IllegalArgumentException("No enum " + TabPlacement.class + " with value " + swigValue);
    }

    private TabPlacement() {
      // Takes the next counter value and advances it: after TOP(0) sets next to 1, BOTTOM gets 1
      // and leaves next at 2.
      this.swigValue = SwigNext.next++;
    }

    private TabPlacement(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so constants declared after an explicit value continue numbering from
      // it.
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's value and continues numbering after it; none of the four constants
     * uses this form.
     */
    private TabPlacement(TabPlacement swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Enum constructors cannot touch the enum's own static fields, so the counter lives here
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Creates a page natively under this element at position pos and wraps it without ownership, so
   * this class's delete() never frees it; null when native code returns 0. Each add* method below
   * follows this pattern.
   */
  public HACGCGuiPage addPage(String pname, boolean layout, int pos) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addPage__SWIG_0(swigCPtr, this, pname, layout, pos);
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }

  /**
   * Shorter overloads call a separate native entry point rather than filling in defaults in Java,
   * so omitted arguments are decided natively.
   */
  public HACGCGuiPage addPage(String pname, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addPage__SWIG_1(swigCPtr, this, pname, layout);
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }

  public HACGCGuiPage addPage(String pname) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addPage__SWIG_2(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }

  /**
   * Returns a HACGCGuiGTWidget wrapper; haveplls and layout go straight to native code.
   */
  public HACGCGuiGTWidget addGTWidget(String gname, boolean haveplls, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGTWidget__SWIG_0(swigCPtr, this, gname, haveplls, layout);
    return (cPtr == 0) ? null : new HACGCGuiGTWidget(cPtr, false);
  }

  public HACGCGuiGTWidget addGTWidget(String gname, boolean haveplls) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGTWidget__SWIG_1(swigCPtr, this, gname, haveplls);
    return (cPtr == 0) ? null : new HACGCGuiGTWidget(cPtr, false);
  }

  public HACGCGuiGTWidget addGTWidget(String gname) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGTWidget__SWIG_2(swigCPtr, this, gname);
    return (cPtr == 0) ? null : new HACGCGuiGTWidget(cPtr, false);
  }

  public HACGCGuiGroup addGroup(String gname, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGroup__SWIG_0(swigCPtr, this, gname, layout);
    return (cPtr == 0) ? null : new HACGCGuiGroup(cPtr, false);
  }

  public HACGCGuiGroup addGroup(String gname) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGroup__SWIG_1(swigCPtr, this, gname);
    return (cPtr == 0) ? null : new HACGCGuiGroup(cPtr, false);
  }

  /**
   * rows and cols are passed unchecked; Java does no range validation, so negative values reach
   * native code as they are.
   */
  public HACGCGuiTable addTable(String tname, int rows, int cols, boolean layout, boolean tableheader) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addTable__SWIG_0(swigCPtr, this, tname, rows, cols, layout, tableheader);
    return (cPtr == 0) ? null : new HACGCGuiTable(cPtr, false);
  }

  public HACGCGuiTable addTable(String tname, int rows, int cols, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addTable__SWIG_1(swigCPtr, this, tname, rows, cols, layout);
    return (cPtr == 0) ? null : new HACGCGuiTable(cPtr, false);
  }

  public HACGCGuiTable addTable(String tname, int rows, int cols) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addTable__SWIG_2(swigCPtr, this, tname, rows, cols);
    return (cPtr == 0) ? null : new HACGCGuiTable(cPtr, false);
  }

  public HACGCGuiTable addTable(String tname, int rows) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addTable__SWIG_3(swigCPtr, this, tname, rows);
    return (cPtr == 0) ? null : new HACGCGuiTable(cPtr, false);
  }

  public HACGCGuiTable addTable(String tname) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addTable__SWIG_4(swigCPtr, this, tname);
    return (cPtr == 0) ? null : new HACGCGuiTable(cPtr, false);
  }

  /**
   * row_names and col_names are single strings, handed over without any splitting in Java.
   */
  public HACGCGuiBitTable addBitTable(String tname, String row_names, String col_names, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addBitTable__SWIG_0(swigCPtr, this, tname, row_names, col_names, layout);
    return (cPtr == 0) ? null : new HACGCGuiBitTable(cPtr, false);
  }

  public HACGCGuiBitTable addBitTable(String tname, String row_names, String col_names) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addBitTable__SWIG_1(swigCPtr, this, tname, row_names, col_names);
    return (cPtr == 0) ? null : new HACGCGuiBitTable(cPtr, false);
  }

  /**
   * type and procName are passed as plain strings with no Java-side validation.
   */
  public HACGCGuiGraph addGraph(String tname, String type, String procName, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGraph__SWIG_0(swigCPtr, this, tname, type, procName, layout);
    return (cPtr == 0) ? null : new HACGCGuiGraph(cPtr, false);
  }

  public HACGCGuiGraph addGraph(String tname, String type, String procName) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGraph__SWIG_1(swigCPtr, this, tname, type, procName);
    return (cPtr == 0) ? null : new HACGCGuiGraph(cPtr, false);
  }

  public HACGCGuiGraph addGraph(String tname, String type) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addGraph__SWIG_2(swigCPtr, this, tname, type);
    return (cPtr == 0) ? null : new HACGCGuiGraph(cPtr, false);
  }

  public HACGCGuiPanel addPanel(String pname, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addPanel__SWIG_0(swigCPtr, this, pname, layout);
    return (cPtr == 0) ? null : new HACGCGuiPanel(cPtr, false);
  }

  public HACGCGuiPanel addPanel(String pname) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addPanel__SWIG_1(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new HACGCGuiPanel(cPtr, false);
  }

  /**
   * hierParam and boundParam are trailing strings; each shorter overload drops one more of them.
   */
  public HACGCGuiCustomWidget addCustomWidget(String pname, String widgetclass, String hierParam, String boundParam) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addCustomWidget__SWIG_0(swigCPtr, this, pname, widgetclass, hierParam, boundParam);
    return (cPtr == 0) ? null : new HACGCGuiCustomWidget(cPtr, false);
  }

  public HACGCGuiCustomWidget addCustomWidget(String pname, String widgetclass, String hierParam) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addCustomWidget__SWIG_1(swigCPtr, this, pname, widgetclass, hierParam);
    return (cPtr == 0) ? null : new HACGCGuiCustomWidget(cPtr, false);
  }

  public HACGCGuiCustomWidget addCustomWidget(String pname, String widgetclass) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addCustomWidget__SWIG_2(swigCPtr, this, pname, widgetclass);
    return (cPtr == 0) ? null : new HACGCGuiCustomWidget(cPtr, false);
  }

  /**
   * width and height pass through unchanged.
   */
  public HACGCGuiImage addImage(String pImagename, int width, int height, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addImage__SWIG_0(swigCPtr, this, pImagename, width, height, layout);
    return (cPtr == 0) ? null : new HACGCGuiImage(cPtr, false);
  }

  public HACGCGuiImage addImage(String pImagename, int width, int height) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addImage__SWIG_1(swigCPtr, this, pImagename, width, height);
    return (cPtr == 0) ? null : new HACGCGuiImage(cPtr, false);
  }

  /**
   * Seven overloads trim trailing arguments from xmlParamName down to just pname; each result is a
   * non-owning HACGPGuiParam or null.
   */
  public HACGPGuiParam addParam(String pname, String widget, boolean layout, boolean showlabel, boolean showRangelabel, String paramType, String xmlParamName) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_0(swigCPtr, this, pname, widget, layout, showlabel, showRangelabel, paramType, xmlParamName);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam addParam(String pname, String widget, boolean layout, boolean showlabel, boolean showRangelabel, String paramType) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_1(swigCPtr, this, pname, widget, layout, showlabel, showRangelabel, paramType);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam addParam(String pname, String widget, boolean layout, boolean showlabel, boolean showRangelabel) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_2(swigCPtr, this, pname, widget, layout, showlabel, showRangelabel);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam addParam(String pname, String widget, boolean layout, boolean showlabel) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_3(swigCPtr, this, pname, widget, layout, showlabel);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam addParam(String pname, String widget, boolean layout) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_4(swigCPtr, this, pname, widget, layout);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam addParam(String pname, String widget) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_5(swigCPtr, this, pname, widget);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam addParam(String pname) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addParam__SWIG_6(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  /**
   * Returns nothing, so callers cannot see from Java which controls were added.
   */
  public void addParams(String pname) {
    HACGCJModelJNI.HACGCGuiCommon_addParams__SWIG_0(swigCPtr, this, pname);
  }

  public void addParams(StringVector controls) {
    // The vector's native address comes from StringVector.getCPtr and the vector object is passed
    // alongside it; a null vector yields address 0.
    HACGCJModelJNI.HACGCGuiCommon_addParams__SWIG_1(swigCPtr, this, StringVector.getCPtr(controls), controls);
  }

  /**
   * Dynamic and static text share the same flag list and return type HACGCGuiText; only the native
   * entry point differs.
   */
  public HACGCGuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext, boolean isselectable, boolean isLargeText) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addDynamicText__SWIG_0(swigCPtr, this, name, text, displayborder, centeralign, hashypertext, isselectable, isLargeText);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext, boolean isselectable) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addDynamicText__SWIG_1(swigCPtr, this, name, text, displayborder, centeralign, hashypertext, isselectable);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addDynamicText__SWIG_2(swigCPtr, this, name, text, displayborder, centeralign, hashypertext);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addDynamicText__SWIG_3(swigCPtr, this, name, text, displayborder, centeralign);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addDynamicText(String name, String text, boolean displayborder) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addDynamicText__SWIG_4(swigCPtr, this, name, text, displayborder);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addDynamicText(String name, String text) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addDynamicText__SWIG_5(swigCPtr, this, name, text);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext, boolean isselectable, boolean isLargeText) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addStaticText__SWIG_0(swigCPtr, this, name, text, displayborder, centeralign, hashypertext, isselectable, isLargeText);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext, boolean isselectable) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addStaticText__SWIG_1(swigCPtr, this, name, text, displayborder, centeralign, hashypertext, isselectable);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addStaticText__SWIG_2(swigCPtr, this, name, text, displayborder, centeralign, hashypertext);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addStaticText__SWIG_3(swigCPtr, this, name, text, displayborder, centeralign);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addStaticText(String name, String text, boolean displayborder) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addStaticText__SWIG_4(swigCPtr, this, name, text, displayborder);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public HACGCGuiText addStaticText(String name, String text) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_addStaticText__SWIG_5(swigCPtr, this, name, text);
    return (cPtr == 0) ? null : new HACGCGuiText(cPtr, false);
  }

  public void addRow() {
    // Takes no arguments and returns nothing; the effect exists only in the native element.
    HACGCJModelJNI.HACGCGuiCommon_addRow(swigCPtr, this);
  }

  public void addIndent() {
    HACGCJModelJNI.HACGCGuiCommon_addIndent(swigCPtr, this);
  }

  public boolean isLeftCanvas() {
    return HACGCJModelJNI.HACGCGuiCommon_isLeftCanvas(swigCPtr, this);
  }

  @Override
  public String getName() {
    // Read through this class's own pointer; getSelectableName and getInfo both return this value.
    return HACGCJModelJNI.HACGCGuiCommon_getName(swigCPtr, this);
  }

  @Override
  public boolean isOwnedTooltip() {
    return HACGCJModelJNI.HACGCGuiCommon_isOwnedTooltip(swigCPtr, this);
  }

  @Override
  public String getTooltip() {
    return HACGCJModelJNI.HACGCGuiCommon_getTooltip(swigCPtr, this);
  }

  @Override
  public void setTooltip(String tooltip) {
    HACGCJModelJNI.HACGCGuiCommon_setTooltip(swigCPtr, this, tooltip);
  }

  /**
   * Stored natively beside the tooltip; setTooltip and setTooltipUpdated are separate calls, and
   * Java does not link them.
   */
  public boolean isTooltipUpdated() {
    return HACGCJModelJNI.HACGCGuiCommon_isTooltipUpdated(swigCPtr, this);
  }

  public void setTooltipUpdated(boolean value) {
    HACGCJModelJNI.HACGCGuiCommon_setTooltipUpdated(swigCPtr, this, value);
  }

  public void setTabPlacement(TabPlacement v) {
    // Sends the integer code, e.g. LEFT becomes 2; a null v throws NullPointerException before any
    // native call.
    HACGCJModelJNI.HACGCGuiCommon_setTabPlacement(swigCPtr, this, v.swigValue());
  }

  /**
   * Placement is read back as four separate booleans rather than as a TabPlacement value.
   */
  public boolean isTabPlacementLeft() {
    return HACGCJModelJNI.HACGCGuiCommon_isTabPlacementLeft(swigCPtr, this);
  }

  public boolean isTabPlacementRight() {
    return HACGCJModelJNI.HACGCGuiCommon_isTabPlacementRight(swigCPtr, this);
  }

  public boolean isTabPlacementTop() {
    return HACGCJModelJNI.HACGCGuiCommon_isTabPlacementTop(swigCPtr, this);
  }

  public boolean isTabPlacementBottom() {
    return HACGCJModelJNI.HACGCGuiCommon_isTabPlacementBottom(swigCPtr, this);
  }

  public boolean isNavigator() {
    return HACGCJModelJNI.HACGCGuiCommon_isNavigator(swigCPtr, this);
  }

  public void setNavigator(boolean isNavigator) {
    HACGCJModelJNI.HACGCGuiCommon_setNavigator(swigCPtr, this, isNavigator);
  }

  @Override
  public String getDisplayName() {
    // Source for toString().
    return HACGCJModelJNI.HACGCGuiCommon_getDisplayName(swigCPtr, this);
  }

  @Override
  public void setDisplayName(String dispName) {
    HACGCJModelJNI.HACGCGuiCommon_setDisplayName(swigCPtr, this, dispName);
  }

  @Override
  public boolean getVisible() {
    return HACGCJModelJNI.HACGCGuiCommon_getVisible(swigCPtr, this);
  }

  @Override
  public void setVisible(boolean val) {
    HACGCJModelJNI.HACGCGuiCommon_setVisible(swigCPtr, this, val);
  }

  public boolean getLayout() {
    return HACGCJModelJNI.HACGCGuiCommon_getLayout(swigCPtr, this);
  }

  public void setLayout(boolean val) {
    // The boolean form pairs with getLayout, while the String form overrides the base class; they
    // call different native entry points.
    HACGCJModelJNI.HACGCGuiCommon_setLayout__SWIG_0(swigCPtr, this, val);
  }

  @Override
  public void setLayout(String layout) {
    HACGCJModelJNI.HACGCGuiCommon_setLayout__SWIG_1(swigCPtr, this, layout);
  }

  public HACGCGuiCommon getParent() {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getParent__SWIG_0(swigCPtr, this);
    // Always wrapped as a plain HACGCGuiCommon, never as a subclass such as HACGCGuiPage, and
    // without ownership; instanceof tests on the result see only HACGCGuiCommon.
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }

  public HACGCGuiData getParentIPView() {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getParentIPView__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public HACGCGuiData getIPView() {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getIPView(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  /**
   * topMost is forwarded as given; the no-argument overload uses a separate native entry point.
   */
  public HACGCGuiData getParentGuiData(boolean topMost) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getParentGuiData__SWIG_0(swigCPtr, this, topMost);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public HACGCGuiData getParentGuiData() {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getParentGuiData__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public HACGCGuiCommon getParentToRefresh() {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getParentToRefresh(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }

  public HACGCGuiPage getParentPage() {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getParentPage(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }

  public HACGC_GuiElemType getType() {
    // The native integer is mapped back through HACGC_GuiElemType.swigToEnum.
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiCommon_getType(swigCPtr, this));
  }

  @Override
  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    // Distinct from getType(): this maps to the nested HACGCGuiBase.HACGCGuiElemType enum.
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiCommon_getElementType(swigCPtr, this));
  }

  public HSTVectorHACGCGuiCommonPtr getGuiElements() {
    // Unlike the other accessors this never returns null: a new non-owning vector wrapper is built
    // around whatever address comes back.
    return new HSTVectorHACGCGuiCommonPtr(HACGCJModelJNI.HACGCGuiCommon_getGuiElements(swigCPtr, this), false);
  }

  public HACGCGuiCommon getGuiElement(String name, HACGC_GuiElemType type) {
    // type.swigValue() is evaluated first, so a null type throws NullPointerException; the match
    // comes back as a non-owning plain HACGCGuiCommon or null.
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getGuiElement__SWIG_0(swigCPtr, this, name, type.swigValue());
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }

  public HACGCGuiCommon getGuiElement(String name) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getGuiElement__SWIG_1(swigCPtr, this, name);
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }

  public void addGuiElem(HACGCGuiCommon arg0, int pos) {
    // A null arg0 becomes address 0 via getCPtr; this call changes no Java ownership flag on arg0.
    HACGCJModelJNI.HACGCGuiCommon_addGuiElem__SWIG_0(swigCPtr, this, HACGCGuiCommon.getCPtr(arg0), arg0, pos);
  }

  public void addGuiElem(HACGCGuiCommon arg0) {
    HACGCJModelJNI.HACGCGuiCommon_addGuiElem__SWIG_1(swigCPtr, this, HACGCGuiCommon.getCPtr(arg0), arg0);
  }

  public HACGCGuiCommon findElem(HACGC_GuiElemType type, String name) {
    // Arguments are type then name, the reverse order of getGuiElement.
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_findElem(swigCPtr, this, type.swigValue(), name);
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }

  @Override
  public void setEnabled(boolean value) {
    HACGCJModelJNI.HACGCGuiCommon_setEnabled(swigCPtr, this, value);
  }

  @Override
  public boolean getEnabled() {
    return HACGCJModelJNI.HACGCGuiCommon_getEnabled(swigCPtr, this);
  }

  public void setParamControlledPane(boolean val) {
    HACGCJModelJNI.HACGCGuiCommon_setParamControlledPane(swigCPtr, this, val);
  }

  public boolean paramControlledPaneExists() {
    return HACGCJModelJNI.HACGCGuiCommon_paramControlledPaneExists(swigCPtr, this);
  }

  public HACGCUserParameter getXmlData(String name) {
    long cPtr = HACGCJModelJNI.HACGCGuiCommon_getXmlData(swigCPtr, this, name);
    // Returns a non-owning HACGCUserParameter, or null for address 0.
    return (cPtr == 0) ? null : new HACGCUserParameter(cPtr, false);
  }

  public boolean getLocked() {
    return HACGCJModelJNI.HACGCGuiCommon_getLocked(swigCPtr, this);
  }

  public void setLocked(boolean lock) {
    HACGCJModelJNI.HACGCGuiCommon_setLocked(swigCPtr, this, lock);
  }

  public void setProperty(String pname, String pvalue) {
    // Properties are string pairs kept natively; there is no Java-side cache.
    HACGCJModelJNI.HACGCGuiCommon_setProperty(swigCPtr, this, pname, pvalue);
  }

  public String getProperty(String pname) {
    return HACGCJModelJNI.HACGCGuiCommon_getProperty(swigCPtr, this, pname);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    // Only the stream's native address is passed, not the stream wrapper itself.
    HACGCJModelJNI.HACGCGuiCommon_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    HACGCJModelJNI.HACGCGuiCommon_dump__SWIG_1(swigCPtr, this);
  }

  public void removeGuiParams() {
    HACGCJModelJNI.HACGCGuiCommon_removeGuiParams(swigCPtr, this);
  }

  public void removeChild(HACGCGuiCommon elem) {
    // removeChild and unparentChild both pass the child's address from getCPtr; neither changes
    // the child wrapper's swigCMemOwn or swigCPtr, so that wrapper still holds its old address
    // afterwards.
    HACGCJModelJNI.HACGCGuiCommon_removeChild(swigCPtr, this, HACGCGuiCommon.getCPtr(elem), elem);
  }

  public void unparentChild(HACGCGuiCommon elem) {
    HACGCJModelJNI.HACGCGuiCommon_unparentChild(swigCPtr, this, HACGCGuiCommon.getCPtr(elem), elem);
  }

  /**
   * The index is computed natively from type's code and pos; Java adds nothing.
   */
  public int getIndexFromPageCount(HACGC_GuiElemType type, int pos) {
    return HACGCJModelJNI.HACGCGuiCommon_getIndexFromPageCount(swigCPtr, this, type.swigValue(), pos);
  }

  public int getChildIndex(HACGCGuiCommon elem) {
    return HACGCJModelJNI.HACGCGuiCommon_getChildIndex(swigCPtr, this, HACGCGuiCommon.getCPtr(elem), elem);
  }

  public boolean canFireGuiUpdateEvent() {
    return HACGCJModelJNI.HACGCGuiCommon_canFireGuiUpdateEvent(swigCPtr, this);
  }

  public boolean canMoveUp() {
    return HACGCJModelJNI.HACGCGuiCommon_canMoveUp(swigCPtr, this);
  }

  public boolean canMoveDown() {
    return HACGCJModelJNI.HACGCGuiCommon_canMoveDown(swigCPtr, this);
  }

  public void removeAllGuiElements() {
    // Existing child wrappers keep their addresses after this call; Java does not clear them.
    HACGCJModelJNI.HACGCGuiCommon_removeAllGuiElements(swigCPtr, this);
  }

  public boolean isBoardPage() {
    return HACGCJModelJNI.HACGCGuiCommon_isBoardPage(swigCPtr, this);
  }

  public boolean isPageRefreshNeeded() {
    return HACGCJModelJNI.HACGCGuiCommon_isPageRefreshNeeded(swigCPtr, this);
  }

  public void setPageRefreshNeeded(boolean val) {
    HACGCJModelJNI.HACGCGuiCommon_setPageRefreshNeeded(swigCPtr, this, val);
  }

  public static String getLeftCanavasName() {
    // Static, so it needs no instance pointer and works even after delete().
    return HACGCJModelJNI.get_HACGCGuiCommon_LeftCanavasName();
  }

}
