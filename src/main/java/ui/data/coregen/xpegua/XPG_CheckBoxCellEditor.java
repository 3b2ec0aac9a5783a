/*
 * Wraps a single XPG_CheckBox so that it serves as both the table cell renderer and the editor,
 * returning the same instance for every row and column. Each render recolors that one component
 * from the IP view's object color. The editor's value is read from the parameter, which the check
 * box updates in its own action handler.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.resource.PAResourceTtoZ;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_GuiRGB;
import ui.xpeguajni.XPG_JModel;

public class XPG_CheckBoxCellEditor extends AbstractCellEditor implements
		TableCellEditor, TableCellRenderer, SwingConstants 
{
	private XPG_CheckBox _chkbox;
	private XPG_JModel _model;
    	    
	public XPG_CheckBoxCellEditor(XPG_JModel model, XPG_GuiParam param)
	{
		super();
		
		_model = model;
		
	    String tip = "Checkbox";
	    		
		_chkbox = new XPG_CheckBox(model,param, PAResourceTtoZ.XPG_CheckBoxCellEditor_CHECKBOX);	
	    // A null background makes the component take its parent's background.
	    _chkbox.setBackground(null);
	    _chkbox.getCheckBox().setBackground(null);
	    // updateToolTip writes the tooltip in the valid state only while this flag is set, so
	    // raising it forces the first tooltip to appear.
	    param.setTooltipUpdated(true);	
	    _chkbox.updateToolTip(model);
	}
	
	public int getMinWidth()
	{
		return _chkbox.getPreferredSize().width;
	}
	
	public int getMinHeight()
	{
		return _chkbox.getPreferredSize().height;
	}
  	
	public Component getTableCellRendererComponent(JTable table,
			  Object value,
			  boolean isSelected,
			  boolean hasFocus,
			  int row,
			  int column)
	{
		XPG_GuiRGB color = new XPG_GuiRGB();
		// getObjectColor fills color and reports whether one applies. Otherwise the background is
		// reset to null, because the one shared component would otherwise keep the previous color.
		if (_model.getXPG_Top().getIpView().getObjectColor(_chkbox.getGuiComponent(), color)) {
			_chkbox.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
		} else {
			_chkbox.setBackground(null);
		}

		return _chkbox;
	}
	
	public Object getCellEditorValue()
	{
		// Reads the parameter's value rather than the check box's selected state.
		return _chkbox.getGuiComponent().getValue();
	}

	public Component getTableCellEditorComponent(JTable table,
		    Object value,
		    boolean isSelected,
		    int row,
		    int column)
	{
		return _chkbox;
	}
}
