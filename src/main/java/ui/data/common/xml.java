package ui.data.common;

/**
 * Native entry points of the host's XML document tree (documents, nodes, elements and their attributes). Every long parameter or result is a raw native address owned by the document.
 */
public class xml {
  public final static native long XMLDocument_getDocumentElement(long jarg1);
  public final static native String XMLElement_getAttributeValue(long jarg1, String jarg2);
  public final static native boolean XMLNode_anyChildNodes(long jarg1);
  /**
   * Navigation calls return addresses of other nodes in the same document. None is freed from
   * Java, as this class has no delete_ call.
   */
  public final static native long XMLNode_getFirstChild(long jarg1);
  public final static native String XMLNode_getHSTLocalName(long jarg1);
  public final static native String XMLNode_getHSTNodeName(long jarg1);
  public final static native String XMLNode_getHSTNodeValue(long jarg1);
  public final static native long XMLNode_getLastChild(long jarg1);
  public final static native long XMLNode_getNextSibling(long jarg1);
  public final static native long XMLNode_getOwnerDocument(long jarg1);
  public final static native long XMLNode_getPreviousSibling(long jarg1);
  /**
   * These value codes come from the native side; compare against these calls, not against fixed
   * numbers.
   */
  public final static native int get_XMLTypes_VT_FUTURE();
  public final static native int get_XMLTypes_VT_PAST();
  public final static native int get_XMLTypes_VT_PRESENT();
  public final static native int get_XMLTypes_VT_UNKNOWN();
}
