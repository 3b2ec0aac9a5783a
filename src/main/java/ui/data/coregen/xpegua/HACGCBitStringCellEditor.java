package ui.data.coregen.xpegua;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;

/**
 * Table cell editor and renderer for bit string parameters. 
 * Both editing and rendering use a single {@link HACGCBitStringEditor}.
 */

public class HACGCBitStringCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
   /**
    * One editor instance serves every row, for both editing and rendering, so every cell shows
    * this same component and its state.
    */
   private HACGCBitStringEditor _bitStringObj;
 
   
   /**
    * Creates a default table cell editor.
    */
   public HACGCBitStringCellEditor(HACGCJModel model, HACGCGuiParam param) 
   {
       // Create bit string editor
       _bitStringObj = new HACGCBitStringEditor(model,param,(HResource)null);
       //force update of tooltip 
       param.setTooltipUpdated(true);
       // The tooltip is refreshed only while the flag is set, so it is raised first to make sure
       // the initial tooltip gets built.
       _bitStringObj.updateToolTip(model);
   }

   /**
    * Returns the bit string editor component. All parameters are ignored.
    * @param table Parent table the cell is attached to.
    * @param value Value of this cell.
    * @return <b>Component</b> for table cell.  
    */
    public Component getTableCellEditorComponent(JTable table, 
      Object value, boolean isSelected, int row, int column)  
   {
       return _bitStringObj;
   }

   /**
    * Gets the current <em>Value</em> (bit string value) from
    * the bit string text editor
    * 
    * @return <b>Object</b> containing Value of cell
    */
   public Object getCellEditorValue() 
   {
        // Reads the value stored on the parameter, not the text being typed, so unsaved edits are
        // not returned until updateParamValue has pushed them.
        return _bitStringObj.getXPGGuiComponent().getXmlData
        (_bitStringObj.getXPGGuiComponent().getName()).getCurrentValue();
   }

   /**
    * Gets the desired height of the editor component. 
    * @return <b>int</b> containing the preferred height of the editor <b>Component</b>. 
    * 
    */
   public int getMinHeight()
   {
      return _bitStringObj.getPreferredSize().height;
   }
   
   /**
    * Gets the current width of the editor component.
    * @return <b>int</b> containing the width of the editor <b>Component</b>.
    */
   public int getMinWidth()
   {
      // Returns the current width, which stays zero until the component has been laid out.
      return _bitStringObj.getWidth();
   }

   /**
    * Returns the bit string editor component for rendering. All parameters are ignored.
    *
    * @param table <b>JTable</b> that is asking the renderer to draw; can be null 
    * @param value the value of the cell to be rendered
    * @param isSelected true if the cell is to be rendered with the selection highlighted; otherwise false 
    * @param hasFocus window has the focus
    * @param row of the cell
    * @param column of the cell
    * @return <b>Component</b> for cell editor.  
    */
   public Component getTableCellRendererComponent(JTable table, Object value, 
      boolean isSelected, boolean hasFocus, int row, int column)
   {
        return _bitStringObj;
   }
}
