/*
 * Uses one HACGCCheckBox as both renderer and editor of a JTable, returning the same instance for
 * every cell. The constructor raises the tooltip-updated flag before calling updateToolTip so the
 * parameter's tooltip is applied at once. Rendering recolors the background from the customizer's
 * GUI data, and the editor value is read from the parameter, not from the box.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCGuiRGB;
import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;

public class HACGCCheckBoxCellEditor extends AbstractCellEditor implements 
      TableCellEditor, TableCellRenderer, SwingConstants {
   private HACGCCheckBox _chkbox;
   private HACGCJModel _model;
   
   public HACGCCheckBoxCellEditor(
		 HACGCJModel model, HACGCGuiParam param) {
      super();
      _model = model;
      _chkbox = new HACGCCheckBox(model, param, PAResourceEtoH.HACGCCheckBoxCellEditor_CHECKBOX);
      // With a null background the box shows its parent's background until rendering sets a color.
      _chkbox.setBackground(null);
      _chkbox.getCheckBox().setBackground(null);
      String tip="Checkbox";
      param.setTooltipUpdated(true);
      _chkbox.updateToolTip(model);
   }
   
   public int getMinWidth() {
      return _chkbox.getPreferredSize().width;
   }

   public int getMinHeight() {
      return _chkbox.getPreferredSize().height;
   }

   @Override
   public Component getTableCellRendererComponent(   
         JTable table, Object value, boolean isSelected, 
         boolean hasFocus, int row, int column) {

      HACGCGuiRGB color = new HACGCGuiRGB();
      // getObjectColor fills color and reports whether one applies; without one the background is
      // cleared so an earlier color does not linger.
      if (_model.getCustomizer().getGuiData().getObjectColor(
            _chkbox.getGuiComponent(), color)) {
        _chkbox.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
      } else {
    	_chkbox.setBackground(null);
      }
      return _chkbox;
   }
   
   @Override
   public Object getCellEditorValue() {
	   // Hidden parameters report an empty string; otherwise the stored current value, which the
	   // box keeps up to date through setParamValue.
	   if(_chkbox.getGuiComponent().getVisible()){
		   return _chkbox.getGuiComponent().getXmlData(_chkbox.getGuiComponent().getName()).getCurrentValue();
	   }else{
		   return "";
	   }
   }
   
   @Override
   public Component getTableCellEditorComponent(
         JTable table, Object value, boolean isSelected, int row, int column) {
      return _chkbox;
   }

}
