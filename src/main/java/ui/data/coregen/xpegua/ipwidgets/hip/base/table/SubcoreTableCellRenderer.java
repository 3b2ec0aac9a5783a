/*
 * Builds a table cell renderer for one SubcoreGuiParameter according to its ParamType and applies
 * the parameter's enabled and error state to the component it returns. An error shows as a red
 * foreground, and a checkbox also gets a red line border. Without an error the foreground goes
 * back to the label colour. A checkbox in model column 0 is placed inside an
 * HTreeTableCellRenderer as its actual renderer. Types with no branch use a plain
 * DefaultTableCellRenderer.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base.table;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.CellHelpers.ComboImpl;
import ui.views.propeditor.CellHelpers.ComboRenderer;

/**
 * The cell renderer for a subcore table
 */
public class SubcoreTableCellRenderer
{
    private SubcoreGuiParameter m_guiParam;

    public SubcoreTableCellRenderer(SubcoreGuiParameter guiParam)
    {
        m_guiParam = guiParam;
    }

    /**
     * @param column
     *            Returns the tablecellRenderer for the cell
     * 
     */
    public TableCellRenderer getCellRenderer(int column)
    {
        TableCellRenderer cellRenderer = null;
        ParamType paramType = m_guiParam.getParamType();
        if (paramType == ParamType.CHECKBOX)
        {
            BooleanCheckBoxCellRenderer renderer = new BooleanCheckBoxCellRenderer()
            {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                {
                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    
                    // The view column is converted through the model wrappers, so the display-name
                    // label goes on the first model column even if columns are moved.
                    int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column));
                    if (actualColumn == 0 && Strings.isValid(m_guiParam.getDisplayName()))
                    {
                        ((JCheckBox) c).setText(m_guiParam.getDisplayName());
                        if (table instanceof SubcoreTable)
                        {
                            setHorizontalAlignment(SwingConstants.LEFT);
                            c.setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
                        }
                    }
                    
                    // Both branches set the foreground and border, so the result never depends on
                    // what the component showed for an earlier cell.
                    c.setEnabled(m_guiParam.isEnabled());
                    if (m_guiParam.hasError())
                    {
                        c.setForeground(Color.RED);
                        c.setBorder(SwingUtils.createLineBorder(Color.RED));
                    }
                    else
                    {
                        c.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                        c.setBorder(null);
                    }
                    
                    return c;
                }
            };
            
            // Column 0 is wrapped, with this checkbox renderer set as the inner renderer. Other
            // columns use the checkbox renderer directly.
            if (column == 0)
            {
                cellRenderer = new HTreeTable.HTreeTableCellRenderer();
                ((TreeTableCellRenderer) cellRenderer).setActualCellRenderer(renderer);
            }
            else
            {
                cellRenderer = renderer;
            }
        }
        else if (paramType == ParamType.COMBOBOX || paramType == ParamType.IO_CONFIG)
        {
            ComboRenderer renderer = new ComboRenderer()
            {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                {
                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    ((ComboImpl) c).setLabelEnabled(m_guiParam.isEnabled());
                    if (m_guiParam.hasError())
                    {
                        c.setForeground(Color.RED);
                    }
                    else
                    {
                        c.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                    }
                    return c;
                }
            };
            cellRenderer = renderer;
        }
        else if (paramType == ParamType.TEXTFIELD)
        {
            // Text cells get the same enabled handling and red-on-error foreground as combos, but
            // no border change.
            cellRenderer = new CellHelpers.StringRendererWithIcon()
            {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                {
                    JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    c.setEnabled(m_guiParam.isEnabled());
                    if (m_guiParam.hasError())
                    {
                        c.setForeground(Color.RED);
                    }
                    else
                    {
                        c.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                    }
                    return c;
                }
            };
        }
        else
        {
            // Any unhandled type is shown as plain text through the default renderer.
            cellRenderer = new DefaultTableCellRenderer();
        }

        return cellRenderer;
    }
}
