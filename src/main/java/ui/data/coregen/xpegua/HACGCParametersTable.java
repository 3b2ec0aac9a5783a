/*
 * Shows the visible parameters of a bit-table GUI element in an editable grid and splits each
 * parameter's comma-separated value into one cell per entry. With column keys the grid is
 * horizontal, with one row per parameter; with only row keys it is vertical, with a read-only key
 * column followed by one column per parameter. The panel registers with the model, and update
 * rereads the parameters and swaps in a fresh table model. Cell edits land in ParamInfo first;
 * when a cell editor loses focus, setParameterValues commits pending edits and sends only the
 * values that differ from the model in one batch.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.customizerjni.HACGCGuiBitTable;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HSTVectorHACGCGuiCommonPtr;
import ui.customizerjni.HSTVectorHACGCGuiCommonPtrItr;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.views.propeditor.CellHelpers;

public class HACGCParametersTable extends HPanel implements HACGCControl
{
    /**
     * One entry per visible parameter element, in the element's order; every
     * updateParamInformation call clears and refills it.
     */
    private ArrayList<ParamInfo> m_parameters;
    /**
     * Column headers in horizontal mode and row labels in vertical mode; null until
     * updateParamInformation first runs.
     */
    private ArrayList<String>    m_paramKeys;
    private HACGCJModel m_model;
    private HACGCGuiBitTable m_guiBitTableObj;
    private SortableTable m_table;
    /**
     * Set to true only when the element has no column keys but does have row keys; it swaps the
     * roles of rows and columns in the table model.
     */
    private boolean m_vertical;

    public HACGCParametersTable(HACGCJModel model, HACGCGuiBitTable guiBitTableObj)
    {
        setLayout(new BorderLayout(5, 5));
        m_guiBitTableObj = guiBitTableObj;

        m_model = model;
        m_parameters = new ArrayList<>();
        m_model.addListener(this);
        // Must run before rebuildPanel, which reads both lists and would fail on the still-null
        // key list.
        updateParamInformation();
        rebuildPanel();
    }

    private void updateParamInformation()
    {
        m_parameters.clear();

        HSTVectorHACGCGuiCommonPtr vector = m_guiBitTableObj.getGuiElements();
        HSTVectorHACGCGuiCommonPtrItr elemItr = vector.createIter();
        while (elemItr.hasNext())
        {
            // The instanceof test below can only match if the downcast yields the concrete
            // subclass of each element.
            HACGCGuiCommon comp = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(elemItr.next());

            // Non-parameter elements and hidden parameters get no row or column.
            if (comp instanceof HACGCGuiParam && comp.getVisible())
            {
                String paramName = ((HACGCGuiParam) comp).getXMLParam().getName();
                // The current value comes from the model by parameter name; ParamInfo splits it on
                // commas, so "1,0,1" fills three cells.
                String paramValue = m_model.getParamValue(paramName);
                boolean enableParam = comp.getEnabled();
                ParamInfo param = new ParamInfo(paramName, paramValue, enableParam);
                param.setTooltip(comp.getTooltip());
                param.setDisplayName(comp.getDisplayName());
                m_parameters.add(param);
            }
        }
        // Column keys take precedence; row keys are consulted only when there are no column keys,
        // and only a non-empty row list switches to vertical mode.
        m_paramKeys = m_guiBitTableObj.getColumns().getAllStrings();
        if (m_paramKeys.isEmpty())
        {
            m_paramKeys = m_guiBitTableObj.getRows().getAllStrings();
            if (!m_paramKeys.isEmpty())
            {
                m_vertical = true;
            }
        }
    }

    @Override
    public void update(HACGCJModel model)
    {
        updateParamInformation();
        // update() can run before any table exists when the first build found no parameters or no
        // keys; then the panel is built now, which adds the table once both are there.
        if (m_table == null){
            rebuildPanel();
            revalidate();
            return;
        }
        ParameterTableModel newModel = new ParameterTableModel();
        // A fresh model makes the table reread row and column counts after the parameter list
        // changed; the columns are rebuilt from it, since they are not created automatically.
        m_table.setModel(newModel);
        m_table.createDefaultColumnsFromModel();
        HTableUtils.sizeAllColumns(m_table);
    }

    @Override
    public void updateToolTip(HACGCJModel model)
    {
    }


    public void rebuildPanel()
    {
        // Old content is removed first; when either list is empty nothing is added back and the
        // panel stays blank.
        removeAll();

        if (!m_parameters.isEmpty() && !m_paramKeys.isEmpty())
        {
            createTable();
            HTableUtils.sizeAllColumns(m_table);
            // After sizing, every column gets a 20 pixel preferred width and a 10 pixel minimum
            // width so that many value columns can shrink to fit.
            for (int i = 0; i < m_table.getColumnCount(); i++)
            {
                TableColumn tc = HTableUtils.getTableColumn(m_table, i);
                tc.setPreferredWidth(20);
                tc.setMinWidth(10);
            }
            HPanel panel = new HPanel(new BorderLayout(5, 5));
            HPanel tablePanel = new HPanel(new BorderLayout());
            tablePanel.setBorder(SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor()));
            // The table is not inside a scroll pane, which would normally place the header, so the
            // header is added above it by hand.
            tablePanel.add(m_table.getTableHeader(), BorderLayout.PAGE_START);
            tablePanel.add(m_table, BorderLayout.CENTER);
            panel.add(tablePanel, BorderLayout.PAGE_START);
            add(panel, BorderLayout.CENTER);
        }
    }

    private void stopTableEditing()
    {
        // Committing the open editor first pushes its text through setValueAt into ParamInfo, so
        // the values collected next include the edit in progress.
        if (m_table.isEditing())
        {
            m_table.getCellEditor().stopCellEditing();
        }
    }

    private void setParameterValues()
    {
        stopTableEditing();
        HACGCVectorPairStrStr paramValues = new HACGCVectorPairStrStr();
        for (int i = 0; i < m_parameters.size(); i++)
        {
            HACGCPairStrStr kv = new HACGCPairStrStr();
            String paramName = m_parameters.get(i).getName();
            String paramValue = m_parameters.get(i).getValue();
            // Only changed values are sent, and the comparison ignores case, so "0xA" against a
            // model value of "0xa" counts as unchanged and is left out.
            if (!paramValue.equalsIgnoreCase(m_model.getParamValue(paramName)))
            {
                kv.setFirst(paramName);
                kv.setSecond(paramValue);
                paramValues.push_back(kv);
            }
        }

        m_model.setParamValues(paramValues, true);
    }

    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent, String constraints, String szVerticalConstraints, String szIndentConstraints)
    {
    }

    @Override
    public String getUUID()
    {
        return null;
    }

    /**
     * Reads the enclosing lists directly on every call, so a new instance reflects the latest
     * updateParamInformation result.
     */
    private class ParameterTableModel extends AbstractTableModel
    {

        @Override
        public int getRowCount()
        {
            if (m_vertical)
            {
                if (!m_paramKeys.isEmpty())
                {
                    return m_paramKeys.size();
                }
                if (!m_parameters.isEmpty())
                {
                    String paramValue = m_parameters.get(0).getName();
                    return paramValue.split(",").length;
                }
                return 0;
            }
            return m_parameters.size();
        }

        @Override
        public String getColumnName(int columnIndex)
        {
            // In vertical mode column 0 holds the row keys, so parameter columns are shifted by
            // one: column 1 shows parameter 0.
            if (columnIndex == 0 && m_vertical)
            {
                return "Address Bit";
            }

            if (m_vertical)
            {
                return m_parameters.get(columnIndex - 1).getDisplayName();
            }

            // Horizontal columns beyond the key list get a blank header.
            if (m_paramKeys.size() > columnIndex)
            {
                return m_paramKeys.get(columnIndex);
            }
            return " ";
        }

        @Override
        public int getColumnCount()
        {
            if (m_parameters.isEmpty())
            {
                return 0;
            }

            String paramValue = m_parameters.get(0).getName();
            int numOfValues = paramValue.split(",").length;
            // Vertical mode adds the key column to one column per parameter, so three parameters
            // give four columns.
            if (m_vertical)
            {
                return m_parameters.size() + 1;
            }

            if (!m_paramKeys.isEmpty())
            {
                return m_paramKeys.size();
            }
            return numOfValues;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if (m_vertical && columnIndex == 0)
            {
                return false;
            }

            // Editability follows the parameter's enabled flag, and in vertical mode the key
            // column is never editable; for example, vertical cell (row 2, column 3) checks
            // parameter 2.
            return m_parameters.get(m_vertical ? columnIndex - 1 : rowIndex).getEnabled();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            if (columnIndex == 0 && m_vertical)
            {
                return m_paramKeys.get(rowIndex);
            }
            if (m_vertical)
            {
                // Example: vertical cell (row 4, column 2) shows entry 4 of parameter 1's split
                // value.
                return m_parameters.get(columnIndex - 1).getValueAt(rowIndex);
            }

            // Horizontal mode reads entry columnIndex of the row's parameter.
            return m_parameters.get(rowIndex).getValueAt(columnIndex);
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            if (m_vertical)
            {
                // Only the ParamInfo array changes here; the model sees the edit when
                // setParameterValues runs on focus loss.
                m_parameters.get(columnIndex - 1).setValueAt(rowIndex, (String) aValue);
            }
            else
            {
                m_parameters.get(rowIndex).setValueAt(columnIndex, (String) aValue);
            }
        }

    }

    private void createTable()
    {
        ParameterTableModel tableModel = new ParameterTableModel();
        m_table = new SortableTable(tableModel)
        {
            @Override
            public String getToolTipText(MouseEvent event)
            {
                int hitColumnIndex = columnAtPoint(event.getPoint());
                int hitRowIndex = rowAtPoint(event.getPoint());
                // A tooltip is shown only when the hit column index is above 0 and the parameter
                // has a tooltip that Strings.isValid accepts, so column 0 never gets one in either
                // mode.
                if (hitColumnIndex > 0 && Strings.isValid(m_parameters.get(m_vertical ? hitColumnIndex - 1 : hitRowIndex).getTooltip()))
                {
                    return "<html>" + HACGCJUtils.formatedStr(this, m_parameters.get(m_vertical ? hitColumnIndex - 1 : hitRowIndex).getTooltip()) + "</html>";
                }
                return null;
            }

            @Override
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                if (m_vertical && column == 0)
                {
                    return new CellHelpers.StringRenderer();
                }
                // Each call builds a new renderer bound to the cell's parameter: the column's
                // parameter in vertical mode, the row's parameter otherwise.
                return new TextFieldEditorRenderer(m_vertical ? m_parameters.get(column - 1) : m_parameters.get(row));
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                // Each edit also gets its own instance, and that instance's focus listener commits
                // values to the model.
                return new TextFieldEditorRenderer(m_vertical ? m_parameters.get(column - 1) : m_parameters.get(row));
            }

        };
        // Editing starts on its own and the editor takes focus, without preselecting its text.
        m_table.setAutoSelectTextWhenStartsEditing(false);
        m_table.setAlwaysRequestFocusForEditor(true);
        m_table.setAutoStartCellEditing(true);
        m_table.setRowSelectionAllowed(false);
        m_table.getTableHeader().setReorderingAllowed(false);

        /* Terminate editing on focus lost */
        m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Columns are not rebuilt on their own; update() rebuilds them when it swaps in a new model.
        m_table.setAutoCreateColumnsFromModel(false);
        // 28 pixel rows leave room for the overlay text field.
        m_table.setRowHeight(28);
        m_table.setSortable(false);
    }

    /**
     * One overlay text field serves as both renderer and editor for a single parameter, and losing
     * focus pushes the whole table's changes to the model.
     */
    private class TextFieldEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, FocusListener
    {

        private HOverlayableTextField m_renderer;
        private ParamInfo m_paramInfo;

        private TextFieldEditorRenderer(ParamInfo paramInfo)
        {
            m_paramInfo = paramInfo;
            m_renderer = new HOverlayableTextField(null);
            m_renderer.getTextField().setUpdateNonEditablLandF(false);
            m_renderer.getTextField().setMinimumSize(new Dimension(10, m_renderer.getTextField().getMinimumSize().height));
            // Text that Strings.isValid rejects gets the attention overlay icon and fails
            // validation.
            m_renderer.setTextValidator((s, aTextField) -> {
                boolean isValid = Strings.isValid(s);
                if (!isValid)
                {
                    aTextField.getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                }
                return isValid;
            });

            // The invalid-value tooltip names the parameter by its internal name, not its display
            // name.
            m_renderer.setToolTipProvider(() -> {
                return "<html>Invalid value specified for " + m_paramInfo.getName() + "</html>";
            });
            // Focus loss calls setParameterValues, which sends every changed parameter of the
            // table, not just this one.
            m_renderer.addFocusListener(this);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Editability mirrors the table model, so disabled parameters render as non-editable
            // fields.
            m_renderer.getTextField().setEditable(table.isCellEditable(row, column));
            m_renderer.setText((String) value);
            return m_renderer;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column)
        {

            m_renderer.setText((String) value);
            return m_renderer;
        }

        @Override
        public Object getCellEditorValue()
        {
            // The table passes this text to setValueAt when editing stops.
            return m_renderer.getText();
        }

        @Override
        public void focusGained(FocusEvent e)
        {
            // nothing to do 
        }

        @Override
        public void focusLost(FocusEvent e)
        {
            setParameterValues();
        }

    }

    /**
     * Holds one parameter's value as an array of comma-separated entries that getValue joins back
     * together; for example, "3,4,5" becomes {"3","4","5"}, and setValueAt(1, "9") makes getValue
     * return "3,9,5".
     */
    public class ParamInfo
    {
        private boolean m_enable = true;
        private String m_displayName = "";
        private String m_name = "";
        private String m_value[];
        private String m_tooltip = "";

        ParamInfo(String paramName, String value, boolean enable)
        {
            m_name = paramName;
            // The value must not be null. String.split drops trailing empty entries, so "1,,"
            // yields one entry and is rejoined as "1".
            m_value = value.split(",");
            m_enable = enable;
        }

        public String getDisplayName()
        {
            return m_displayName;
        }

        public void setDisplayName(String displayName)
        {
            m_displayName = displayName;
        }

        public String getName()
        {
            return m_name;
        }

        public void setName(String name)
        {
            m_name = name;
        }

        public boolean getEnabled()
        {
            return m_enable;
        }
        
        public void setEnabled(boolean enable)
        {
            m_enable = enable;
        }

        public String getValue()
        {
            return String.join(",", m_value);
        }

        public String getTooltip()
        {
            return m_tooltip;
        }

        public void setTooltip(String value)
        {
            m_tooltip = value;
        }

        public String getValueAt(int index)
        {
            return m_value[index];
        }

        public void setValueAt(int index, String value)
        {
            // Changes the entry in place without notifying the model.
            m_value[index] = value;
        }

        @Override
        public String toString()
        {
            // Example: display name "Mask" with entries 1 and 0 gives "Mask: 1,0".
            return m_displayName + ": " + getValue();
        }
    }

}
