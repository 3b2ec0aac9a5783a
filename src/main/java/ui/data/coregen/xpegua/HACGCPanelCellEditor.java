/*
 * Builds one panel per parameter that holds the editor widget its widget type calls for, preceded
 * by the toggle button that widget returns, if any. The same panel instance serves as both the
 * table cell renderer and the cell editor, so rendering and editing show one live component. The
 * value reported back to the table is read from the parameter's XML data, not from the widget.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.button.HToggleButton;

public class HACGCPanelCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
    private JPanel _panel;
    private HACGCGuiParam _param;
    private HACGCJModel _model;
    
    public HACGCPanelCellEditor( HACGCJModel model, HACGCGuiParam param )
    {
        _model = model;
        _param = param;
        initialize();
        // A null background makes the panel take its background from its parent container instead
        // of painting its own.
        _panel.setBackground(null);
    }
    
    protected HACGCGuiParam getGuiComponent( ) { return this._param; }
    
    public void setButton(HToggleButton toggleButton)
    {
        // A null button is skipped; callers add the button before the editor, so the button takes
        // the first layout cell.
        if (toggleButton != null)
        {
            _panel.add(toggleButton);
        }
    }
    
    public void initialize( )
    {
        // Two columns with a 5 pixel gap: the toggle button goes in the first and the editor in
        // the second when a button exists.
        _panel = new JPanel( new MigLayout("center","[]5[]"));
        
        HACGPGuiParam.HACGCGuiWidgetType ptype = _param.getWidget();
        
        String tip = "Textfield";
        
        // Text edit and spin box share the text field editor; a widget type that no branch matches
        // leaves the panel empty.
        if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_TEXT_EDIT)
                ||ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_SPIN_BOX))
        {
            tip = "Textfield";
            HACGCTextField editor = new HACGCTextField(_model, _param, PAResourceEtoH.HACGCPanelCellEditor_TEXTFIELD);
            
            setButton(editor.getAutoButton());
            
            _panel.add( editor);
        }
        else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX)
                ||ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP))
        {
            tip = "Combobox";
            HACGCComboBox editor = new HACGCComboBox(_model, _param, PAResourceEtoH.HACGCPanelCellEditor_COMBOBOX);
            
            setButton(editor.getAutoButton());
            
            _panel.add( editor);
        }
        else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX))
        {
            tip = "Checkbox";
            HACGCCheckBox editor = new HACGCCheckBox(_model, _param, PAResourceEtoH.HACGCPanelCellEditor_CHECKBOX);
            
            setButton(editor.getAutoButton());
            
            _panel.add( editor);
        }
        else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_HEX_EDIT))
        {
            tip = "Hex Editor";
            HACGCBitStringEditor editor = new HACGCBitStringEditor(_model, _param, PAResourceEtoH.HACGCPanelCellEditor_HEX_EDITOR);
            
            setButton(editor.getAutoButton());
            
            _panel.add( editor);
        }
    }
    
    /**
     * Width and height come from the panel's preferred size, so callers can size the table row and
     * column to fit the editor.
     */
    public int getMinWidth() {return _panel.getPreferredSize().width;}
    
    public int getMinHeight() {return _panel.getPreferredSize().height;}
    
    /**
     * Table cell renderer methods
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, 
            int row, int column) 
    {
        
        // The value and row are ignored: every row gets this same panel.
        return _panel;
    }
    
    /**
     * Table cell editor methods
     */
    
    public Object getCellEditorValue()
    {
        return getGuiComponent().getXmlData(getGuiComponent().getName()).getCurrentValue();
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        return _panel;
    }
}
