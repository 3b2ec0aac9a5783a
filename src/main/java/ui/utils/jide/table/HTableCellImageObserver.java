/*
 * Repaints the table cells that show animated or still-loading ImageIcons. addImage makes this
 * object the observer of an icon and gives it an empty set of cells, and set() records which cells
 * display that icon. When imageUpdate reports a new frame or a complete image, every registered
 * cell of every icon is repainted, not only those of the icon that changed. clear() detaches all
 * icons, after which isImageValid rejects any further updates.
 */
package ui.utils.jide.table;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Image observer used to handle multiple image icons, each may have multiple cells referencing them.
 * Also any cell may have multiple images.
 */
public class HTableCellImageObserver implements ImageObserver {
  private JTable m_table;
  /**
   * Keyed by icon; the same cell may sit in the sets of several icons.
   */
  private HashMap<ImageIcon, HashSet<CellInfo>> m_imgMap = new HashMap<ImageIcon, HashSet<CellInfo>>();

  public HTableCellImageObserver(ImageIcon icon) {
    addImage(icon);
  }

  public HashSet<CellInfo> addImage(ImageIcon icon) {
    icon.setImageObserver(this);
    
    HashSet<CellInfo> cellInfos = new HashSet<CellInfo>();
    m_imgMap.put(icon, cellInfos); 
    return cellInfos;
  }

  /**
   * Overwrites m_table on each call, so all registered cells are taken to belong to the table
   * passed last.
   */
  public void set(ImageIcon icon, JTable table, int row, int column) {
    m_table = table;

    HashSet<CellInfo> cellInfos = m_imgMap.get(icon);
    if (cellInfos == null) {
      cellInfos = addImage(icon);
    }
    cellInfos.add(new CellInfo(row, column));
  }

  public void clear() {
    for (ImageIcon icon : m_imgMap.keySet()) {
      icon.setImageObserver(null);
      
      HashSet<CellInfo> cellInfos = m_imgMap.get(icon);
      cellInfos.clear();
    }
    m_imgMap.clear();
  }

  /**
   * Takes column before row but builds CellInfo as (row, column). Drops the cell from every icon's
   * set; icons stay registered even when their set becomes empty.
   */
  public void remove(int column, int row) {
    if (m_imgMap.isEmpty())  return;
    
    for (ImageIcon icon : m_imgMap.keySet()) {
      HashSet<CellInfo> cellInfos = m_imgMap.get(icon);
      if (cellInfos.isEmpty())  continue;
      
      cellInfos.remove(new CellInfo(row, column));
    }
  }

  private boolean doesIconReferenceImage(Icon icon, Image image) {
    Image iconImage = (icon != null && icon instanceof ImageIcon) ? ((ImageIcon) icon).getImage() : null;
    return iconImage == image;
  }

  /**
   * Compares Image references by identity and also needs the icon to still have an observer, so
   * any image after clear() is invalid because the map is empty.
   */
  private boolean isImageValid(Image image) {
    if (image == null)  return false;
    
    for (ImageIcon icon : m_imgMap.keySet()) {
      
      if (doesIconReferenceImage(icon, image)) {
        if (icon.getImageObserver() != null) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
    // Returning false tells AWT that this observer wants no further updates for the image.
    if (m_table == null || !m_table.isShowing())  return false;
    
    if (!isImageValid(img))  return false;
    
    // Repaint every registered cell once a frame or the whole image is available.
    if ((flags & (FRAMEBITS | ALLBITS)) != 0) {
      for (ImageIcon icon : m_imgMap.keySet()) {
        HashSet<CellInfo> cellInfos = m_imgMap.get(icon);
        for (CellInfo cell : cellInfos) {
          Rectangle cellRect = m_table.getCellRect(cell.m_row, cell.m_column, false);
          if (cellRect != null) {
            m_table.repaint(cellRect);
          }
        }
      }
    }
    
    // Sleeps 100 ms on the calling thread between updates, then asks for more updates unless the
    // image is complete or aborted. An interrupt ends updates.
    try {
        Thread.sleep(100);
        return (flags & (ALLBITS | ABORT)) == 0;
    } catch (InterruptedException ex) {
    }
    return false;
  }
  
  
  
  private static class CellInfo {
    int m_row;
    int m_column;
    
    CellInfo(int row, int column) {
      m_row = row;
      m_column = column;
    }
    
    @Override
    public boolean equals(Object obj) {
      return (obj == null || !(obj instanceof CellInfo)) ? false : ((((CellInfo)obj).m_column == m_column) && (((CellInfo)obj).m_row == m_row));
    }
    
    @Override
    public int hashCode() {
      // Row 1, column 2 hashes to 12, as does row 0, column 12; equals still tells such cells
      // apart.
      return (m_row * 10) + m_column;
    }
  }
}
