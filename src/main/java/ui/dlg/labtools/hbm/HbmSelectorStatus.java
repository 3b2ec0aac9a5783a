/*
 * Records which of eight memory controllers are enabled and, for each one, whether its two PCs are
 * marked, along with separate temp and avg flags. updateSelectorsStatus copies the HBM's selection
 * codes into the marks, and the needUpdate methods store a new value while reporting whether it
 * changed. cloneStatus takes a snapshot, which getToBeAdded and getToBeRemoved compare with the
 * live status to list the (controller, PC) pairs that changed.
 */
package ui.dlg.labtools.hbm;

import java.util.ArrayList;

import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;
import ui.data.labtools.hbm.HardwareHbm;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

public class HbmSelectorStatus {

  private HardwareHbm m_hbm;
  private String[] m_enabledMCsList;
  private int m_actualTotalMC;
  boolean[] m_isEnabledMC;

  private boolean m_tempMarked;
  private boolean m_avgMarked;
  private boolean[][] m_pcMarked; // [0-7] [0..1]
  /**
   * Fixed controller count used for every array. The list given to the constructor needs at least
   * eight entries, or an ArrayIndexOutOfBoundsException is thrown.
   */
  private static final int m_totalMC = 8;

  public HbmSelectorStatus(HardwareHbm hbm, String[] enableMCsList) {
    m_hbm = hbm;
    setEnabledMCs(enableMCsList);
    m_tempMarked = false;
    m_pcMarked = new boolean[m_totalMC][2];
    for (int x = 0; x < m_totalMC; x++) {
      m_pcMarked[x][0] = false;
      m_pcMarked[x][1] = false;
    }
    m_avgMarked = false;
  }

  private void setEnabledMCs(String[] enabledMCsList) {
    m_enabledMCsList = new String[m_totalMC];
    m_isEnabledMC = new boolean[m_totalMC];
    m_actualTotalMC = 0;
    // An entry counts as enabled when Strings.isValid accepts its string form. For example, usable
    // entries at indices 0, 2 and 5 give a count of 3.
    for (int idxMC = 0; idxMC < m_totalMC; idxMC++) {
      m_enabledMCsList[idxMC] = "" + enabledMCsList[idxMC];
      m_isEnabledMC[idxMC] = Strings.isValid(m_enabledMCsList[idxMC]);
      if (m_isEnabledMC[idxMC])
        m_actualTotalMC += 1;
    }
  }

  /**
   * True as soon as any code in the HBM's list is nonzero. An empty list gives false, and the
   * enabled flags are not consulted.
   */
  public boolean hasChannelsSelected() {
    IntVector listPCSelStatus = m_hbm.getListPCSelStatus();
    IntIter iter = listPCSelStatus.createIter();
    while (iter.hasNext()) {
      Integer selectionMode = (Integer) iter.next();
      if (selectionMode != 0)
        return true;
    }
    return false;
  }

  public void updateSelectorsStatus() {
    if (m_hbm != null) {
      IntVector listPCSelStatus = m_hbm.getListPCSelStatus();
      IntIter iter = listPCSelStatus.createIter();
      // One code is consumed per enabled controller, in index order, and disabled indices consume
      // none. With controllers 0 and 3 enabled and codes [2, 3], controller 0 gets only its second
      // PC marked and controller 3 gets both. A code outside 0 to 3, or a list that runs out,
      // leaves the marks unchanged.
      for (int idxMC = 0; idxMC < m_totalMC; idxMC++) {
        if (m_isEnabledMC[idxMC] && iter.hasNext()) {
          Integer selectionMode = (Integer) iter.next();
          // [0 - none, 1 - first PC, 2 - second PC, 3 - both]
          switch (selectionMode) {
          case 0: // None
            m_pcMarked[idxMC][0] = false;
            m_pcMarked[idxMC][1] = false;
            break;
          case 2: // second PC
            m_pcMarked[idxMC][0] = false;
            m_pcMarked[idxMC][1] = true;
            break;
          case 1: // first PC
            m_pcMarked[idxMC][0] = true;
            m_pcMarked[idxMC][1] = false;
            break;
          case 3: // both;
            m_pcMarked[idxMC][0] = true;
            m_pcMarked[idxMC][1] = true;
            break;
          }
        }
      }
    }
  }

  public void setTemp(boolean b) {
    m_tempMarked = b;
  }

  public void setAvg(boolean b) {
    m_avgMarked = b;
  }

  public boolean isTempMarked() {
    return m_tempMarked;
  }

  public boolean isAvgMarked() {
    return m_avgMarked;
  }

  public String[] getMCsList() {
    return m_enabledMCsList;
  }

  public boolean isEnabledMC(int idxMC) {
    if (idxMC >= 0 && idxMC < m_totalMC)
      return m_isEnabledMC[idxMC];
    return false;
  }

  public int getActualEnabledMCsCount() {
    return m_actualTotalMC;
  }

  /**
   * Stores the flag and returns true only when it differs from the stored one.
   */
  public boolean needUpdateTemp(boolean isMarked) {
    if (m_tempMarked != isMarked) {
      m_tempMarked = isMarked;
      return true;
    }
    return false;
  }

  public boolean needUpdateAvg(boolean isMarked) {
    if (m_avgMarked != isMarked) {
      m_avgMarked = isMarked;
      return true;
    }
    return false;
  }

  /**
   * A disabled controller's marks never change and it returns false. An index outside 0 to 7, or a
   * PC other than 0 or 1, throws.
   */
  public boolean needUpdatePC(int numMC, int numPC, boolean isMarked) {
    if (m_isEnabledMC[numMC] && m_pcMarked[numMC][numPC] != isMarked) {
      m_pcMarked[numMC][numPC] = isMarked;
      return true;
    }
    return false;
  }

  /**
   * Only enabled controllers are checked, so with none enabled this returns true.
   */
  public boolean allPCsMarked() {
    for (int i = 0; i < m_totalMC; i++) {
      if (m_isEnabledMC[i]) {
        if (!m_pcMarked[i][0])
          return false;
        if (!m_pcMarked[i][1])
          return false;
      }
    }
    return true;
  }

  public boolean nonPCsMarked() {
    return getAllPCsMarkedCount() == 0;
  }

  /**
   * Returns -1 for an index outside 0 to 7 and 0 for a disabled controller. getAllPCsMarkedCount
   * passes only valid indices, so it never adds -1.
   */
  public int getPCsMarkedCountAt(int idxMC) {
    if (idxMC >= 0 && idxMC < m_totalMC) {
      int count = 0;
      if (m_isEnabledMC[idxMC]) {
        if (m_pcMarked[idxMC][0])
          count++;
        if (m_pcMarked[idxMC][1])
          count++;
      }
      return count;
    }
    return -1;
  }

  public int getAllPCsMarkedCount() {
    int count = 0;
    for (int idxMC = 0; idxMC < m_totalMC; idxMC++) {
      count += getPCsMarkedCountAt(idxMC);
    }
    return count;
  }

  public boolean isMarked(int idxMC, int numPC) {
    return m_pcMarked[idxMC][numPC];
  }

  /**
   * The avg flag alone does not count as set.
   */
  public boolean isAMonSet() {
    if (m_tempMarked)
      return true;
    if (getAllPCsMarkedCount() > 0)
      return true;
    return false;
  }

  // ///////////////////////////////////////////////// Static

  public static HbmSelectorStatus cloneStatus(HbmSelectorStatus original) {
    // The constructor recomputes the enabled flags from the original's list. The marks are then
    // copied element by element, so later changes to the original do not reach the clone. Both
    // share the same HBM.
    HbmSelectorStatus clone = new HbmSelectorStatus(original.m_hbm, original.m_enabledMCsList);
    clone.setTemp(original.m_tempMarked);
    clone.setAvg(original.m_avgMarked);
    for (int numMC = 0; numMC < m_totalMC; numMC++) {
      clone.m_pcMarked[numMC][0] = original.m_pcMarked[numMC][0];
      clone.m_pcMarked[numMC][1] = original.m_pcMarked[numMC][1];
    }
    return clone;
  }

  /**
   * True only for a controller enabled in current whose PC was unmarked in original and is marked
   * in current; needToBeRemoved checks the reverse.
   */
  public static boolean needToBeAdded(HbmSelectorStatus original, HbmSelectorStatus current, int idxMC, int numPC) {
    if (current.m_isEnabledMC[idxMC])
      if (!original.isMarked(idxMC, numPC))
        return (current.isMarked(idxMC, numPC));
    return false;
  }

  public static boolean needToBeRemoved(HbmSelectorStatus original, HbmSelectorStatus current, int idxMC, int numPC) {
    if (current.m_isEnabledMC[idxMC])
      if (original.isMarked(idxMC, numPC))
        return (!current.isMarked(idxMC, numPC));
    return false;
  }

  /**
   * Pairs are (controller index, PC index), with controllers ascending and PC 0 before PC 1.
   * Suppose the original has controller 1 PC 0 marked, and current has controller 1 with both PCs
   * plus controller 4 PC 1. This gives [(1, 1), (4, 1)], and getToBeRemoved gives an empty list.
   */
  public static ArrayList<Pair<Integer, Integer>> getToBeAdded(HbmSelectorStatus original, HbmSelectorStatus current) {
    ArrayList<Pair<Integer, Integer>> pairsList = new ArrayList<Pair<Integer, Integer>>();
    for (int idxMC = 0; idxMC < m_totalMC; idxMC++) {
      if (current.m_isEnabledMC[idxMC]) {
        if (needToBeAdded(original, current, idxMC, 0))
          pairsList.add(new Pair<Integer, Integer>(Integer.valueOf(idxMC), Integer.valueOf(0)));
        if (needToBeAdded(original, current, idxMC, 1))
          pairsList.add(new Pair<Integer, Integer>(Integer.valueOf(idxMC), Integer.valueOf(1)));
      }
    }
    return pairsList;
  }

  public static ArrayList<Pair<Integer, Integer>> getToBeRemoved(HbmSelectorStatus original, HbmSelectorStatus current) {
    ArrayList<Pair<Integer, Integer>> pairsList = new ArrayList<Pair<Integer, Integer>>();
    for (int idxMC = 0; idxMC < m_totalMC; idxMC++) {
      if (current.m_isEnabledMC[idxMC]) {
        if (needToBeRemoved(original, current, idxMC, 0))
          pairsList.add(new Pair<Integer, Integer>(Integer.valueOf(idxMC), Integer.valueOf(0)));
        if (needToBeRemoved(original, current, idxMC, 1))
          pairsList.add(new Pair<Integer, Integer>(Integer.valueOf(idxMC), Integer.valueOf(1)));
      }
    }
    return pairsList;
  }
}
