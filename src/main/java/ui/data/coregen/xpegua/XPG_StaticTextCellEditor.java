package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.utils.swing.border.HEmptyBorder;
import ui.xpeguajni.XPG_GuiRGB;
import ui.xpeguajni.XPG_GuiText;
import ui.xpeguajni.XPG_JModel;

/**
 * This Class is used compeletly for Editing and Rendering the cell content on XGUI Table.
 */

public class XPG_StaticTextCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, SwingConstants {
   
   XPG_StaticText     _text;
   private XPG_JModel _model;
   
   //Contstructor
   public XPG_StaticTextCellEditor(XPG_JModel model, XPG_GuiText guiComponent) {
      super();
      
      _text = new XPG_StaticText(model, guiComponent);
      _model = model;
      // The empty insets of 1 pixel above and below and 4 pixels on each side pad the cell; the
      // inner border slot is left null.
      _text.setBorder(new CompoundBorder(new HEmptyBorder(new Insets(1, 4, 1, 4)), null));
      
      if (_text.getGuiComponent().isCenterAligned()) {
         _text.setHorizontalAlignment(CENTER);
      }
   }
   
   //This method is used to render the cell
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      XPG_GuiRGB color = new XPG_GuiRGB();
      // The colour query fills the passed XPG_GuiRGB and returns whether a colour applies; only
      // then is the cell made opaque, otherwise it stays transparent so the table background shows
      // through.
      if (_model.getXPG_Top().getIpView().getObjectColor(_text.getGuiComponent(), color)) {
         _text.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
         _text.setOpaque(true);
      } else {
         _text.setBackground(null);
         _text.setOpaque(false);
      }
      
      //If there is no border in static text, to have space between table columns we have to add border which will have constant size.
      //And if there is border it will be drawn by control itself.
      _text.setBorder(new CompoundBorder(new HEmptyBorder(new Insets(1, 4, 1, 4)), null));
      // One label instance is reused for every cell this renderer paints, so every render call has
      // to set its state again.
      return _text;
   }
   
   // preferred size of the text
   public int getMinWidth() {
      return _text.getPreferredSize().width;
   }
   
   public int getMinHeight() {
      return _text.getPreferredSize().height;
   }
   
   // static text is read only
   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      // Returning null means no editor component is supplied, so the cell has no editing UI.
      return null;
   }
   
   public Object getCellEditorValue() {
      // The editor value is the current text of the wrapped component, not anything the user
      // entered.
      return _text.getGuiComponent().getText();
   }
}
