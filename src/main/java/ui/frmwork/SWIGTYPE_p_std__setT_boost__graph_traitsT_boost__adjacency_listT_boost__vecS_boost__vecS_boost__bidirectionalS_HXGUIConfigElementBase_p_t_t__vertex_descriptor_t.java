/*
 * Opaque holder for the address of a C++ set of vertex descriptors from a Boost adjacency-list
 * graph whose vertices carry HXGUIConfigElementBase pointers. It only stores the address: the
 * futureUse flag is ignored, nothing is freed, and getCPtr maps null to zero.
 */
package ui.frmwork;

public class SWIGTYPE_p_std__setT_boost__graph_traitsT_boost__adjacency_listT_boost__vecS_boost__vecS_boost__bidirectionalS_HXGUIConfigElementBase_p_t_t__vertex_descriptor_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__setT_boost__graph_traitsT_boost__adjacency_listT_boost__vecS_boost__vecS_boost__bidirectionalS_HXGUIConfigElementBase_p_t_t__vertex_descriptor_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__setT_boost__graph_traitsT_boost__adjacency_listT_boost__vecS_boost__vecS_boost__bidirectionalS_HXGUIConfigElementBase_p_t_t__vertex_descriptor_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__setT_boost__graph_traitsT_boost__adjacency_listT_boost__vecS_boost__vecS_boost__bidirectionalS_HXGUIConfigElementBase_p_t_t__vertex_descriptor_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
