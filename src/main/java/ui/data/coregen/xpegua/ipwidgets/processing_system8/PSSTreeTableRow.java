/*
 * Adapts either a folder or a row-data object into a row of the tree table model. Each constructor
 * sets exactly one of the two, and every accessor branches on which one is set. Folder rows are
 * header-only, always enabled and have no editor. Data rows delegate their name, editor, enabled
 * state and cell values to the data object.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class PSSTreeTableRow extends HTreeTableRow implements PSSTreeRow
{
  protected PSSFolder m_folder;
  protected PSSTreeTableRowData m_data;
  
  public PSSTreeTableRow(PSSFolder f, HTreeTableModel model)
  {
    super (model);
    m_folder = f;
  }
  
  public PSSTreeTableRow(PSSTreeTableRowData obj, HTreeTableModel model) 
  {
    super(model);
    m_data = obj;
  }
  
  @Override
  public boolean isFolder()
  {
    return m_folder != null;
  }
  
  @Override
  public Selectable getSelectable()
  {
    if(this.isFolder())
      return m_folder;
    else
      return m_data;
  }
  
  @Override
  public boolean isData()
  {
    return m_data != null;
  }
  
  /**
   * showCount is not used, so both folders and data rows return their plain name.
   */
  @Override
  public String getName(boolean showCount)
  {
    if(this.isFolder())
      return m_folder.getName();
    else
      return m_data.getName();
  }
  
  @Override
  public JComponent getEditor(int col)
  {
    if(this.isData())
      return m_data.getEditor(col);
    else
      return null;
  }
  
  @Override
  public boolean isEnabled()
  {
    if(this.isData())
      return m_data.isEnabled();
    return true;
  }
  
  @Override
  public Object getRowValueAt(int col)
  {
    // A negative column yields null. A folder row returns itself for every non-negative column,
    // and a data row returns its cell or null if that column is empty.
    if(col>=0)
    {
      if(m_data != null)
      {
        return m_data.getCellAtColumn(col);
      }
      else
        return this;
    }
    else
    return null;
  }
  
  @Override
  public boolean isCellEditable(int columnIndex)
  {
    return true;
  }
  
  @Override
  public boolean isHeaderOnly()
  {
   return isFolder();

  }
}
