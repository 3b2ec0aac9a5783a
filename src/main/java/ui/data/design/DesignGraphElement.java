/*
 * Wraps a native design-graph element and maps the integer kinds reported by the native layer onto
 * the Type enum, whose ids come from dai when the enum is initialized. The name, line and library
 * getters forward directly to the native side. getSrcFile filters out files that are not
 * available.
 */
package ui.data.design;

import ui.data.common.ThinWrapper;
import ui.data.designgraph.designgraphi;

public class DesignGraphElement extends ThinWrapper {
  public enum Type {
    ENTITY(                  dai.get_HDDATypes_ET_ENTITY(),                 "Entity"),
    ARCHITECTURE(            dai.get_HDDATypes_ET_ARCHITECTURE(),           "Architecture"),
    COMP_INSTANTIATION(      dai.get_HDDATypes_ET_COMPONENT_INSTANTIATION(),"Comp Inst"),
    ENTITY_INSTANTIATION(    dai.get_HDDATypes_ET_ENTITY_INSANTIATION(),    "Entity Inst"),
    PACKAGE_DECL(            dai.get_HDDATypes_ET_PACKAGE_DECL(),           "Package Declaration"),
    PACKAGE_BODY(            dai.get_HDDATypes_ET_PACKAGE_BODY(),           "Package Body"),
    MODULE(                  dai.get_HDDATypes_ET_MODULE(),                 "Module"),
    GENERIC(                 dai.get_HDDATypes_ET_GENERIC(),                "Generic"),
    MISSING_INSTANTIATION(   dai.get_HDDATypes_ET_MISSING_INSTANTIATION(), "Missing Inst"),
    HIDDEN_INSTANTIATION(    dai.get_HDDATypes_ET_HIDDEN_INSTANTIATION(),   "Hidden Inst"),
    BLOCK(                   dai.get_HDDATypes_ET_BLOCK(),                  "Block node"),
    UNKNOWN(                 dai.get_HDDATypes_ET_UNKNOWN(),                "Name");

    private int    m_id;
    private String m_name;
    
    Type(int id, String name) {
      m_id   = id;
      m_name = name;
    }

    /**
     * Scans in declaration order, so the first constant whose id matches wins. Any id that no
     * constant carries maps to UNKNOWN, so this never returns null.
     */
    public static Type getType(int id) {
      for (Type t : values()) {
        if (t.m_id == id) {
          return t;
        }
      }
      return UNKNOWN;
    }

    /**
     * Returns the display label rather than the constant name, so UNKNOWN prints as "Name".
     */
    @Override
    public String toString() {
      return m_name;
    }
  };

  public DesignGraphElement(long cPtr) {
    super(cPtr);
  }
  
  public Type getType() {
    return Type.getType(designgraphi.HADGElement_getType(m_cPtr));
  }
  
  public String getPrimaryName() {
    return designgraphi.HADGElement_getPrimaryName(m_cPtr);
  }
  
  public Type getPrimaryType() {
    return Type.getType(designgraphi.HADGElement_getPrimaryType(m_cPtr));
  }

  public String getSecondaryName() {
    return designgraphi.HADGElement_getSecondaryName(m_cPtr);
  }
  
  public Type getSecondaryType() {
    return Type.getType(designgraphi.HADGElement_getSecondaryType(m_cPtr));
  }

  public SrcFile getSrcFile() {
    long cPtr = designgraphi.HADGElement_getSrcFile(m_cPtr);
    // A non-positive pointer and a file whose isAvailable is false both give null, so callers such
    // as DesignGraphNode.getSrcFile cannot tell the two cases apart.
    if (cPtr > 0) {
      SrcFile sf = new SrcFile(cPtr);
      return sf.isAvailable() ? sf : null;
    } else {
      return null;
    }
  }

  public long getSrcLine() {
    return designgraphi.HADGElement_getSrcLine(m_cPtr);
  }

  public String getLibraryName() {
    return designgraphi.HADGElement_getLibraryName(m_cPtr);
  }
  
  public boolean isExternalLib() {
    return designgraphi.HADGElement_isExternalLib(m_cPtr);
  }
}
