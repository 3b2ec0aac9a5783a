/*
 * A table cell editor and renderer that returns one JPanel holding a widget chosen by the
 * parameter's widget type, plus that widget's auto button when it has one. Rendering and editing
 * return the same panel for every cell, so the table shows and edits the live widget, while
 * getCellEditorValue reads the value from the GUI parameter rather than from the panel. The
 * constructor runs initialize before touching _panel, since only initialize creates it.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.resource.PAResourceTtoZ;
import ui.utils.swing.button.HToggleButton;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_GuiWidgetType;
import ui.xpeguajni.XPG_JModel;

/**
 * Panel which can be used to edit a cell
 *
 */
public class XPG_PanelCellEditor extends AbstractCellEditor 
                                 implements TableCellEditor, 
                                            TableCellRenderer 
{

    private JPanel  _panel;
    private XPG_GuiParam _param;
    private XPG_JModel _model;
  
    /**
     * Creates the editor panel for the given parameter.
     *
     */
    public XPG_PanelCellEditor(XPG_JModel model, XPG_GuiParam param)
    {
        _model = model;
        _param = param;
        initialize();
    
        // A null background makes the panel take its parent's background.
        _panel.setBackground(null);
    }
    
    /**
     * Get embedded parameter
     * @return parameter
     */
    protected XPG_GuiParam getGuiComponent()
    {
        return _param;
    }
    
    public void setButton(HToggleButton toggleButton){
        // A null button is skipped; a non-null one is added before the editor, so it comes first
        // in the panel's default flow layout.
        if(toggleButton != null){
           _panel.add(toggleButton);  
        }
    }

    /**
     * Initialize components and layout
     */
    public void initialize(){      
        // Each call builds a fresh panel, replacing any earlier one.
        _panel  = new JPanel();
      
        XPG_GuiWidgetType ptype = _param.getWidget();
      
        // Text edits and spin boxes both use XPG_TextField, combo boxes and radio groups both use
        // XPG_ComboBox, and any other widget type leaves the panel empty.
        if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_TEXT_EDIT) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_SPIN_BOX)) {
            String tip = "Textfield Editor";
            XPG_TextField editor = new XPG_TextField(_model, _param, PAResourceTtoZ.XPG_PanelCellEditor_TEXTFIELD_EDITOR);
            setButton(editor.getAutoButton());
            _panel.add(editor); 
        }
        else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_COMBO_BOX) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_RADIO_GROUP)) {
            String tip = "Combobox Editor";
            XPG_ComboBox editor = new XPG_ComboBox(_model, _param, PAResourceTtoZ.XPG_PanelCellEditor_COMBOBOX_EDITOR);
            setButton(editor.getAutoButton());
            _panel.add(editor); 
        }
        else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_CHECK_BOX)) { 
            String tip = "Checkbox Editor";
            XPG_CheckBox editor = new XPG_CheckBox(_model, _param, PAResourceTtoZ.XPG_PanelCellEditor_CHECKBOX_EDITOR);
            setButton(editor.getAutoButton());
            _panel.add(editor);
        } 
        else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_HEX_EDIT)) {
            String tip = "BitString Editor";
            XPG_BitStringEditor editor = new XPG_BitStringEditor(_model, _param, PAResourceTtoZ.XPG_PanelCellEditor_BITSTRING_EDITOR);
            setButton(editor.getAutoButton());
            _panel.add(editor);
        }     
    }   
    
    /**
     * Get minimum width.
     * @return preferred width of the panel
     */
    public int getMinWidth()
    {
        // The preferred size is reported as the minimum so callers can size the row or column to
        // fit the widget.
        return(_panel.getPreferredSize().width);
    }
    
    /**
     * Get minimum height.
     * @return preferred height of the panel
     */
    public int getMinHeight()
    {
        return(_panel.getPreferredSize().height);
    }
    
    @Override
    public Component getTableCellRendererComponent(
        JTable        table,
        Object        value,
        boolean    isSelected,
        boolean    hasFocus,
        int        row,
        int        column) 
    {
        // The value, selection, focus and position are ignored; the same panel is returned for
        // every cell.
        return _panel;
    }

    @Override
    public Object getCellEditorValue() 
    {
        // The value comes from the GUI parameter, which the embedded widget updates, not from the
        // panel.
        return getGuiComponent().getValue();
    }


    @Override
    public Component getTableCellEditorComponent(
        JTable        table,
        Object        value,
        boolean    isSelected,
        int        row,
        int        column) 
    {
        return _panel;
    }

}
