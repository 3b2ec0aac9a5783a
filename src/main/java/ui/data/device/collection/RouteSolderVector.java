/*
 * Wraps a native vector of route solders that is reached through physdbi and converts it into Java
 * lists. getAllRouteSolders reads the native data once and keeps the list, and getLastRouteSolder
 * and hasRouteSolder reuse that kept list. getFirstRouteSolder and the fromIndex overload read the
 * native vector again on every call. The no-argument and collection constructors create a native
 * vector owned by this wrapper, while the pointer constructor wraps an existing one without owning
 * it.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.NetGap;
import ui.data.device.node.Node;
import ui.data.physdb.RouteSolder;
import ui.data.physdb.physdbi;

// Class:
// RouteSolderVector - Defines the properties of an array of route solder nodes.

public class RouteSolderVector extends Wrapper {
  /**
   * Set by the first getAllRouteSolders() call; later calls return this same list object instead
   * of walking the native vector again.
   */
  private ArrayList<RouteSolder> m_allRouteSoldersCache;

  public RouteSolderVector (long cPtr) {
    super(cPtr, false);
  }

  public RouteSolderVector () {
    super(physdbi.new_RouteSolderVector(), true);
  }

  public RouteSolderVector (RouteSolder rs) {
    this();
    pushBack(rs);
  }

  public RouteSolderVector (Collection<RouteSolder> rsA) {
    this();
    for (RouteSolder rs : rsA) {
      pushBack(rs);
    }
  }

  public void deleteCObject() { physdbi.delete_RouteSolderVector(m_cPtr); }

  public int size() { return physdbi.RouteSolderVector_size(m_cPtr); }

  public boolean isEmpty(){
    return size() == 0;
  }

  public RouteSolderIter createIter() {
    long cPtr = physdbi.RouteSolderVector_createIter(m_cPtr);
    if (cPtr == 0) return null;
    return new RouteSolderIter(cPtr, this);
  }

  public void pushBack(RouteSolder rs) {
    physdbi.RouteSolderVector_push_back(m_cPtr, rs.getCPtr());
  }

  public ArrayList<RouteSolder> getAllRouteSolders() {
    if (m_allRouteSoldersCache != null) return m_allRouteSoldersCache;

    RouteSolderIter iter = createIter();
    // An empty list is returned when the native side gives no iterator, and that empty result is
    // not cached.
    if (iter == null) return new ArrayList<>();
    int length = size();
    ArrayList<RouteSolder> rsA = new ArrayList<>(length);
    // The loop runs size() times and does not call hasNext. Slots that come back null are dropped,
    // so the list can be shorter than size().
    for (int ii = 0; ii < length; ii++) {
      RouteSolder rs = iter.next();
      if (rs != null) rsA.add(rs);
    }

    m_allRouteSoldersCache = rsA;

    return rsA;
  }

  /**
   * Keeps only positions at or past fromIndex, and positions are counted even for null slots. With
   * size 4 and fromIndex 2, only solders at positions 2 and 3 are returned. The result is rebuilt
   * on every call and never cached.
   */
  public ArrayList<RouteSolder> getAllRouteSolders(int fromIndex) {
    RouteSolderIter iter = createIter();
    if (iter == null) return new ArrayList<>();
    int length = size();
    ArrayList<RouteSolder> rsA = new ArrayList<>(length);
    for (int ii = 0; ii < length; ii++) {
      RouteSolder rs = iter.next();
      if (rs != null && ii >= fromIndex) rsA.add(rs);
    }
    return rsA;
  }

  // Returns first solder node of a routeSolderVector
  public RouteSolder getFirstRouteSolder() {
    RouteSolderIter iter = createIter();
    if (iter == null) return null;
    // Uses a new iterator and returns its first next(), which is null when the native side gives a
    // zero pointer.
    return iter.next();
  }

  // Returns last solder node of a routeSolderVector
  public RouteSolder getLastRouteSolder() {
    ArrayList<RouteSolder> rsA = getAllRouteSolders();
    return rsA.isEmpty() ? null : rsA.get(rsA.size()-1);
  }

  /**
   * A solder with a node matches by equals. A solder without a node only matches when the target
   * node is a NetGap and the solder has a net gap. gapIndex counts those gap solders in order, so
   * with solders [A, gap, gap] and a NetGap of index 1, the second gap is returned.
   */
  public RouteSolder getRouteSolder(ArrayList<RouteSolder> rsA, Node node) {
    if (rsA == null || node == null || rsA.isEmpty()) return null;
    int gapIndex = 0;
    for (RouteSolder rs : rsA) {
      Node n = rs.getNode();
      if (n == null) {
        if (node.isNetGap() && rs.hasNetGap() && ((NetGap) node).getIndex() == gapIndex++) return rs;
      } else if (n.equals(node)) return rs;
    }
    return null;
  }

  public boolean hasRouteSolder(Node node) {
    // Searches the cached list returned by getAllRouteSolders().
    return getRouteSolder(getAllRouteSolders(), node) != null;
  }
}
