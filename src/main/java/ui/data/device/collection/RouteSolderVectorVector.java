/*
 * Holds a native vector of route solder vectors that it creates and owns. It turns this data into
 * Java lists of vectors, first solders, last solders or all solders. getAllRouteSolderVectors
 * reads the native data once and keeps the result, and every other query is built on top of it. On
 * deletion, the RouteApi is asked to delete the inner vectors before the outer native vector is
 * freed.
 */
package ui.data.device.collection;

import java.util.ArrayList;

import ui.data.common.Wrapper;
import ui.data.device.node.Node;
import ui.data.device.view.fed.RouteApi;
import ui.data.physdb.RouteSolder;
import ui.data.physdb.physdbi;

// Class:
// RouteSolderVectorVector - Defines the properties of an array of route solder vectors.

public class RouteSolderVectorVector extends Wrapper {
  private RouteApi m_routeApi;
  /**
   * These three lists are filled on the first call of the matching getter and returned unchanged
   * afterwards.
   */
  private ArrayList<RouteSolder> m_firstRouteSolderFromEachVectorCache;
  private ArrayList<RouteSolder> m_allRouteSoldersCache;
  private ArrayList<RouteSolderVector> m_allRouteSolderVectorsCache;

  public RouteSolderVectorVector(RouteApi routeApi) {
    super(physdbi.new_RouteSolderVectorVector(), true);
    m_routeApi = routeApi;
  }

  @Override
  public void deleteCObject() {
    // First api is called to delete routeSolderVectors if any
    if (m_routeApi != null) m_routeApi.deleteRouteSolderVectors(this);
    physdbi.delete_RouteSolderVectorVector(m_cPtr);
    // Clearing the reference means a repeated deleteCObject skips the RouteApi call.
    m_routeApi = null;
  }

  public int size() { return physdbi.RouteSolderVectorVector_size(m_cPtr); }

  public boolean isEmpty() {
    return size() == 0;
  }

  public RouteSolderVectorIter createIter() {
    long cPtr = physdbi.RouteSolderVectorVector_createIter(m_cPtr);
    if (cPtr == 0) return null;
    return new RouteSolderVectorIter(cPtr, this);
  }

  public void pushBack(RouteSolderVector rsv) {
    physdbi.RouteSolderVectorVector_push_back(m_cPtr, rsv.getCPtr());
  }

  public ArrayList<RouteSolderVector> getAllRouteSolderVectors() {
    if (m_allRouteSolderVectorsCache != null) return m_allRouteSolderVectorsCache;

    RouteSolderVectorIter iter = createIter();
    if (iter == null) return new ArrayList<>();
    int length = size();
    ArrayList<RouteSolderVector> rsVectors = new ArrayList<>(length);
    for (int ii = 0; ii < length; ii++) {
      RouteSolderVector rsv = iter.next();
      // Null and empty inner vectors are left out. Every later query therefore sees only non-empty
      // vectors, and list positions need not match native indices.
      if (rsv != null && !rsv.isEmpty()) rsVectors.add(rsv);
    }
    m_allRouteSolderVectorsCache = rsVectors;
    return rsVectors;
  }

  public ArrayList<RouteSolder> getFirstRouteSolderFromEachVector() {
    if (m_firstRouteSolderFromEachVectorCache != null) return m_firstRouteSolderFromEachVectorCache;
    if (isEmpty()) return new ArrayList<>();
    ArrayList<RouteSolderVector> rsVectorsA = getAllRouteSolderVectors();
    ArrayList<RouteSolder> rsA = new ArrayList<>();
    // Each entry comes from a fresh iterator on that inner vector.
    for (RouteSolderVector rsv : rsVectorsA) rsA.add(rsv.getFirstRouteSolder());
    m_firstRouteSolderFromEachVectorCache = rsA;
    return rsA;
  }

  /**
   * Applies the fromIndex cut to each inner vector separately. With fromIndex 1, the first solder
   * of every vector is skipped. The result is not cached.
   */
  public ArrayList<RouteSolder> getAllRouteSolders(int fromIndex) {
    ArrayList<RouteSolder> rsA = new ArrayList<>();
    if (isEmpty()) return rsA;
    ArrayList<RouteSolderVector> rsVectorsA = getAllRouteSolderVectors();
    for (RouteSolderVector rsV : rsVectorsA) rsA.addAll(rsV.getAllRouteSolders(fromIndex));
    return rsA;
  }

  public ArrayList<RouteSolder> getAllRouteSolders() {
    if (m_allRouteSoldersCache != null) return m_allRouteSoldersCache;
    ArrayList<RouteSolder> rsA = new ArrayList<>();
    if (isEmpty()) return rsA;
    ArrayList<RouteSolderVector> rsVectorsA = getAllRouteSolderVectors();
    for (RouteSolderVector rsV : rsVectorsA) rsA.addAll(rsV.getAllRouteSolders());
    m_allRouteSoldersCache = rsA;
    return rsA;
  }

  public ArrayList<RouteSolder> getAllLastRouteSolders() {
    ArrayList<RouteSolder> rsA = new ArrayList<>();
    if (isEmpty()) return rsA;
    ArrayList<RouteSolderVector> rsVectorsA = getAllRouteSolderVectors();
    // Each inner vector reads its last solder from its own cached list.
    for (RouteSolderVector rsV : rsVectorsA) rsA.add(rsV.getLastRouteSolder());
    return rsA;
  }

  /**
   * Returns the first vector that holds a solder whose node equals the argument. Node-less gap
   * solders are skipped here, unlike in RouteSolderVector.getRouteSolder.
   */
  public RouteSolderVector getRouteSolderVector(Node node) {
    if (node == null || isEmpty()) return null;
    for (RouteSolderVector rsv : getAllRouteSolderVectors()) {
      for (RouteSolder rs : rsv.getAllRouteSolders()) {
        Node n = rs.getNode();
        if (n != null && n.equals(node)) return rsv;
      }
    }
    return null;
  }
}
