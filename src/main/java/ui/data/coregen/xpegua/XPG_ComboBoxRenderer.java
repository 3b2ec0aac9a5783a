/*
 * Table cell renderer and editor that shows one parameter as a combo box inside a table cell.
 * Every component it creates shares the single item model held here, which is filled and kept in
 * step through an XPG_ComboHelper. configureTableCellEditorRendererComponent applies the helper's
 * current value, tooltip, size, enablement and lock state each time a cell is drawn or edited, and
 * actionPerformed sends the chosen value back through the helper.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.SwingUtils;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;

public class XPG_ComboBoxRenderer extends HTableCellRendererWrappers.CellComboBox
    {

	/**
	 * The helper is built on m_model, and the field initializer guarantees that model exists
	 * before the constructor body creates the helper.
	 */
	private XPG_ComboHelper m_helperEditor;
	/**
	 * Preferred size of a plain combo box holding all of the helper's values, measured once during
	 * construction.
	 */
	private int m_minWidth;
	private int m_minHeight;
	private XPG_GuiParam m_param;
	private XPG_JModel m_jmodel;
	private DefaultComboBoxModel m_model = new DefaultComboBoxModel();
	private boolean m_editable;

    public XPG_ComboBoxRenderer(StyledTableCellRenderer originalRenderer, XPG_JModel model, XPG_GuiParam guiParam, boolean editable)
        {
        super(originalRenderer);

        m_param = guiParam;
        m_jmodel = model;
		m_helperEditor = new XPG_ComboHelper(model, guiParam, m_model, this);
		m_helperEditor.updateToolTip(m_helperEditor.get_model());
		setDefaultComboSize();
		m_editable = editable;
        }

	@Override
	public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
	((JComboBox) editorRendererComponent).setModel(m_model);	
	String tooltiptext = m_helperEditor.getGuiComponent().getTooltip();
	((JComboBox) editorRendererComponent).setToolTipText(tooltiptext);
	// The table's value is replaced by the helper's current value, so the cell always shows the
	// model's state.
	value = m_helperEditor.getCurrentValue();
		
	if (m_editable)
	{
		JLabel label = new JLabel(value.toString());
		label.setBorder(SwingUtils.createEmptyBorder(1, 3, 1, 1));
		Dimension dim = label.getPreferredSize();
		// The width is the text width plus the text height, which leaves a square of room for the
		// arrow; for example, text measuring 60x16 gives 76x16.
		editorRendererComponent.setPreferredSize(new Dimension(dim.width + dim.height, dim.height));
		editorRendererComponent.setForeground(isSelected && forRenderer ? table.getSelectionForeground() : null);
		editorRendererComponent.setBackground(isSelected && forRenderer ? table.getSelectionBackground() : null);
	}
	else
	{
	// Non-editable cells never get selection colours, because isSelected is passed as false.
	super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, false, hasFocus, row, column);
	}
	
	setEditorComponentValidityAndEnablement(editorRendererComponent);
	
    XPG_JUtils.disableComponentsForLockedIP(m_helperEditor.get_model().getParentDialog(), (JComboBox)editorRendererComponent);

	// Keep disabled combos opaque
	if (!editorRendererComponent.isEnabled())
		((JComboBox) editorRendererComponent).setOpaque(true);
	}

	@Override
	public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
	{
	String tip = "Edit Combobox";
	JComboBox comboBox; 
	
	if (m_editable)
		comboBox = new XPG_EditComboBox(m_jmodel, m_param, 
		                                PAResourceTtoZ.XPG_ComboBoxRenderer_EDIT_COMBOBOX);
	else
		comboBox = new XPGComboBoxWrapper();
		
	// Client property that Swing combo box UIs read to treat the combo box as a table cell editor.
	comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
	comboBox.addActionListener(this);
	return comboBox;
	}

	/**
	 * Unlike XPG_ComboBox.update, a propagated parameter is enabled only when it can be overridden
	 * and is overridden, whatever the propagation mode, and no constant check is made.
	 */
	private void setEditorComponentValidityAndEnablement(Component editorRendererComponent)
	{
	boolean enabled;
	if (m_param.getXMLParam().isPropagated())
		{
		enabled = m_helperEditor.getGuiComponent().getEnabled() && !m_helperEditor.getGuiComponent().getLocked() && 
				  m_param.getXMLParam().canOverride() && m_param.getXMLParam().isOverridden();
		}
	else
		{
		enabled = m_helperEditor.getGuiComponent().getEnabled() && !m_helperEditor.getGuiComponent().getLocked();
		}

	boolean visible = m_helperEditor.getGuiComponent().getVisible();
	editorRendererComponent.setEnabled(enabled);
	editorRendererComponent.setVisible(visible);
	}

	public int getMinWidth()
	{
	return m_minWidth;
	}

    public int getMinHeight()
	{
	return m_minHeight;
	}
	
	/**
	 * Uses a throwaway JComboBox so the measured size reflects a default combo box holding the
	 * same values.
	 */
	private void setDefaultComboSize()
    {
        ComboBoxModel comboValues = new DefaultComboBoxModel(m_helperEditor.getValues().toArray());
        JComboBox temp = new JComboBox(comboValues);
        m_minWidth = (int)temp.getPreferredSize().getWidth();
        m_minHeight = (int)temp.getPreferredSize().getHeight();
    }

@Override
	public void actionPerformed(ActionEvent e)
		{
	if (m_helperEditor.checkIfUpdateIsInProgress())
	{
	// Ignore re-entrant calls while an update is in progress
	return;
	}
	
	super.actionPerformed(e);
	// Only non-null editor values are written back through the helper, after which the tooltip is
	// refreshed from the model.
	if (this.getCellEditorValue() != null)
			{
	    m_helperEditor.changeValue(this.getCellEditorValue());	    
	    m_helperEditor.updateToolTip(m_helperEditor.get_model());
			}

	if (_editorComponent != null)
	{
	// Enablement is re-evaluated after the change, and focus is returned to the editor component.
	setEditorComponentValidityAndEnablement(_editorComponent);
	_editorComponent.requestFocus();	
	}
		}

    public Object getValueFromRenderer()
	{
	// Returns null unless the renderer component is a JComboBox.
	return _rendererComponent instanceof JComboBox? ((JComboBox) _rendererComponent).getSelectedItem():null;
	}

/**
* Combo box wrapper that is focusable and accepts focus requests.
*/
public static class XPGComboBoxWrapper extends HTableCellRendererWrappers.ComboBoxWrapper
	{
	XPGComboBoxWrapper()
		{
		setFocusable(true);
		setRequestFocusEnabled(true);
		}

	}
}
