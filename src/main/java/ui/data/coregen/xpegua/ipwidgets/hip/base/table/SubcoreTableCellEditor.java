/*
 * Builds a table cell editor for one SubcoreGuiParameter according to its ParamType: a checkbox
 * editor, a combo editor filled from the parameter's range, or a text editor. SubcoreTable creates
 * one of these each time it needs an editor. The anonymous editors read m_guiParam every time they
 * build their component, so the choice list and colours follow the parameter's state when editing
 * starts. Any other type yields null.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base.table;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.ContextSensitiveCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.utils.Strings;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.CellHelpers.ComboEditor;

/**
 * The cell editor for a subcore table
 */
public class SubcoreTableCellEditor
{
    /**
     * Captured by the anonymous editors below, which query it again on each
     * getTableCellEditorComponent call.
     */
    private SubcoreGuiParameter m_guiParam;

    public SubcoreTableCellEditor(SubcoreGuiParameter guiParam)
    {
        m_guiParam = guiParam;
    }

    /**
     * Returns the tablecellEditor for the cell
     * 
     */
    public TableCellEditor getCellEditor()
    {
        TableCellEditor cellEditor = null;
        ParamType paramType = m_guiParam.getParamType();
        if (paramType == ParamType.CHECKBOX)
        {
            BooleanCheckBoxCellEditor editor = new BooleanCheckBoxCellEditor()
            {
                @Override
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
                {
                    Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                    // In the first column a valid display name becomes the checkbox's own label.
                    // Inside a SubcoreTable it is left-aligned with the no-focus border so it
                    // lines up with the renderer.
                    if (column == 0 && Strings.isValid(m_guiParam.getDisplayName()))
                    {
                        ((JCheckBox) c).setText(m_guiParam.getDisplayName());
                        if (table instanceof SubcoreTable)
                        {
                            ((JCheckBox) c).setHorizontalAlignment(SwingConstants.LEFT);
                            ((JCheckBox) c).setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
                        }
                    }
                    return c;
                }
            };
            cellEditor = editor;
        }
        else if (paramType == ParamType.COMBOBOX || paramType == ParamType.IO_CONFIG)
        {
            ComboEditor editor = new ComboEditor()
            {
                @Override
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
                {
                    // The super call prepares editorComponent. Its model is replaced just below.
                    super.getTableCellEditorComponent(table, value, isSelected, row, column);
                    
                    // Pairs are filtered on their second string, the label. For example, a label
                    // starting with LPD_MIO is dropped while any other label stays. The filter
                    // applies only to a PsPmcGuiParameter whose DRC model is in PL-only mode.
                    List<HACGCPairStrStrWrapper> range = m_guiParam.getRange();
                    // In PL-only mode the PS/LPD/FPD MIO choices are left out
                    if (m_guiParam instanceof PsPmcGuiParameter && m_guiParam.getDrcModel().isPlOnlyMode())
                    {
                        List<HACGCPairStrStrWrapper> plOnlyRange = new ArrayList<>();
                        for (HACGCPairStrStrWrapper pair : range)
                        {
                            if (!pair.getPair().getSecond().startsWith("PS_MIO") && !pair.getPair().getSecond().startsWith("LPD_MIO") && !pair.getPair().getSecond().startsWith("FPD_MIO"))
                            {
                                plOnlyRange.add(pair);
                            }
                        }
                        range = plOnlyRange;
                    }
                    
                    // A new model is built each time editing starts, so switching modes is
                    // reflected the next time the cell is edited.
                    setModel(new DefaultComboBoxModel(range.toArray()));
                    
                    // Only IO_CONFIG cells get this renderer, which turns list entries red to flag
                    // conflicts.
                    if (paramType == ParamType.IO_CONFIG)
                    {
                        ((JComboBox) editorComponent).setRenderer(new DefaultListCellRenderer()
                        {
                            @Override
                            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                            {
                                Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                                // The entry whose value equals the selected item's string is red
                                // only when the parameter has an error. For a PsPmcGuiParameter,
                                // other entries are red when the DRC model reports them as invalid
                                // IO assignments.
                                if (value.equals(((JComboBox) editorComponent).getSelectedItem().toString()))
                                {
                                    if (m_guiParam.hasError())
                                    {
                                        setForeground(Color.red);
                                    }
                                }
                                else if (m_guiParam instanceof PsPmcGuiParameter && m_guiParam.getDrcModel().isInvalidIOAssignment(value.toString()))
                                {
                                    setForeground(Color.red);
                                }
                                
                                return component;
                            }
                        });
                    }

                    // The value comes from SubcoreTableModel.getValueAt as the matching pair
                    // wrapper, so it is compared against the full unfiltered range. If several
                    // pairs are equal, the last one is selected.
                    for (HACGCPairStrStrWrapper strPair : m_guiParam.getRange())
                    {
                        if (strPair.equals(value))
                        {
                            ((JComboBox) editorComponent).setSelectedItem(strPair);
                        }
                    }
                    return editorComponent;
                }
            };
            cellEditor = editor;
        }
        else if (paramType == ParamType.TEXTFIELD)
        {
            cellEditor = new CellHelpers.StringEditorWithIcon();
        }

        // Null for any ParamType not handled above.
        return cellEditor;
    }
}
