/*
 * Collects items added to and deleted from a netlist in two lists that each skip repeats; the bulk
 * methods feed the single-item ones, and one item may appear in both lists.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;

public class NetlistChanges {
  private ArrayList<Selectable> m_addedItems;
  private ArrayList<Selectable> m_deletedItems;

  public NetlistChanges() {
    m_addedItems = new ArrayList<Selectable>();
    m_deletedItems = new ArrayList<Selectable>();
  }

  public void addedItem(Selectable item) {
    // contains compares by equals and scans the whole list, so each add costs time linear in the
    // list's size.
    if (!m_addedItems.contains(item)) {
      m_addedItems.add(item);
    }
  }

  public void addedItems(Collection<Selectable> items) {
    for (Selectable item : items) {
      addedItem(item);
    }
  }

  public void deletedItem(Selectable item) {
    if (!m_deletedItems.contains(item)) {
      m_deletedItems.add(item);
    }
  }

  public void deletedItems(Collection<Selectable> items) {
    for (Selectable item : items) {
      deletedItem(item);
    }
  }

  /**
   * Returns the live list, not a copy, so caller changes show up here.
   */
  public ArrayList<Selectable> getAddedItems() {
    return m_addedItems;
  }

  public ArrayList<Selectable> getDeletedItems() {
    return m_deletedItems;
  }

}
