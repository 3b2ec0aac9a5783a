/*
 * Shows an IP's bus interfaces as an editable table, one row per interface and one column per
 * parameter, backed by a single string-valued model parameter. That string has the form "NAME{P1
 * V1 P2 V2}:NAME2{...}:" and is parsed into m_interfacesData, a list of interface names paired
 * with ParamInfo lists. Each parameter's value and type are then taken from the customizer's XCI
 * bus interface where that bus parameter exists. A cell edit goes from setValueAt to the model
 * listener and on to setParamValues, which updates the XCI bus parameter and writes the whole list
 * back as a new string. update re-parses that string and rebuilds the table whenever the model
 * changes.
 */
package ui.data.coregen.xpegua.ipwidgets.BusParameterWidgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.propeditor.CellHelpers;

/**
 * This class provides the user custom widget to parameterize the IP's interface.
 * The widgets represents the xci file bus interface and its parameters. The user is allowed to modify the
 * value of the interface parameters according to the selected ip.
 */
public class BusParameterTableWidget extends CustomWidget implements HACGCControl
{
    // Constructor for HACGCJModel object.
    public BusParameterTableWidget(HACGCJModel model, HACGCGuiCustomWidget custWid)
    {
        // The hierarchical parameter name must be stored before update runs, because update reads
        // the string through _hierParam and rebuilds the table from it.
        super(model, custWid);
        _hierParam = custWid.getHierParamName();
        String hierParamValue = getCustomizerIPModel().getParamValue(_hierParam);
        fillInterfacesDataFromHierParam(hierParamValue);
        update(model);
        // The IP symbol is made visible on a later event-dispatch pass, and only when the
        // customizer and its GUI data exist at that moment.
        SwingUtilities.invokeLater(
                () -> {
                        if (m_customizermodel != null &&
                            m_customizermodel.getCustomizer() !=null &&
                            m_customizermodel.getCustomizer().getGuiData() != null)
                        {
                            m_customizermodel.getCustomizer().getGuiData().setIpSymbolVisible(true);
                        }
                    }
                );
    }


    /**
     * Serializes m_interfacesData back into the hierarchical string; for example, interface S with
     * params A=1 and B=2 gives "S{A 1 B 2 " trimmed to "S{A 1 B 2" and then "S{A 1 B 2}:". The
     * trailing colon is harmless because the parser skips segments that fail Strings.isValid.
     */
    private String getValueOfHierParam()
    {
        String value = "";
        for(Pair<String,ArrayList<ParamInfo>>pair : m_interfacesData)
        {
            String interfaceName = pair.getFirst();
            value += (interfaceName + "{");
            for(ParamInfo param : pair.getSecond())
            {
                value += param.toString();
            }
            value= value.trim() + "}:";
        }
        return value;
    }

    /* This function fills the data for all the interfaces comprising of their parameter
       names and their respective value
     */
    private void fillInterfacesDataFromHierParam(String hierParamValue)
    {
        // The list is always replaced, even for a blank string, so a cleared parameter leaves an
        // empty list and rebuildPanel shows no table.
        hierParamValue = hierParamValue.trim();
        m_interfacesData = new ArrayList<Pair<String,ArrayList<ParamInfo>>>();
        if(hierParamValue.isEmpty())
        {
          return;
        }
        // Interfaces are separated by ':'. Each segment's name is the text before its first '{',
        // and the brace-enclosed remainder is passed on for parameter parsing.
        String interfaces[] = hierParamValue.split(":");
        for(String intfInfo : interfaces)
        {
            if (Strings.isValid(intfInfo))
            {
                String interfaceName = intfInfo.substring(0,intfInfo.indexOf("{"));
                String paramsString = intfInfo.substring(intfInfo.indexOf("{"));
                ArrayList<ParamInfo> paramsInfo = parseAndGetParamsInfo(interfaceName, paramsString);
                m_interfacesData.add(new Pair(interfaceName,paramsInfo));
            }
        }
    }

    // This function provides the parameter names of a particular interface and their values respectively
    private ArrayList<ParamInfo> parseAndGetParamsInfo(String interfaceName, String paramString)
    {
        ArrayList<ParamInfo> params = new ArrayList<ParamInfo>();
        // Surrounding braces are stripped only when both are present, so "{A 1}" becomes "A 1".
        if((paramString.charAt(0) == '{') && (paramString.charAt(paramString.length()-1)) == '}')
        {
            paramString = paramString.substring(1,paramString.length()-1);
        }
        // Tokens split on single spaces alternate name and value. The loop advances i once in the
        // body and once in the header, so [A,1,B,2] yields (A,1) and (B,2); a trailing name
        // without a value gets "".
        String interfaceProps[] = paramString.split(" ");
        for (int i = 0; i < interfaceProps.length; i++)
        {
            String paramName = interfaceProps[i++];
            String paramValue = "";
            if (i < interfaceProps.length)
            {
                paramValue = interfaceProps[i];
            }
            params.add(getBusParameterInfo(interfaceName, paramName, paramValue));
        }
        return params;
    }

    //  This fills the parameter information for each parameter name i.e., current value, its type, displayname etc.
    private ParamInfo getBusParameterInfo(String interfaceName, String paramName, String paramValue)
    {
        // The parameter name doubles as the display name, which becomes the column header and is
        // also what toString writes back.
        ParamInfo paramInfo = new ParamInfo(paramName, paramValue);
        BusInterface actBusInterface = m_customizermodel.getCustomizer().getXciBom().getBusInterface(interfaceName);
        if (actBusInterface != null && actBusInterface.getBusParameter(paramName) != null)
        {
            BusParameter param = actBusInterface.getBusParameter(paramName);
            // When the XCI bus interface defines this parameter, its value and format replace the
            // parsed value and the default type, uppercased, so a BOOL format and a value of
            // "TRUE" make a checkbox cell. Otherwise the type stays "Type" and the cell is treated
            // as a string.
            paramInfo.setValue(param.getValue().toUpperCase());
            paramInfo.setType(param.getValueFormat().toUpperCase());
        }

        return paramInfo;
    }

    //    update method to update the widget according to the changes made by  user
    @Override
    public void update(HACGCJModel model)
    {
        // Called on model changes. It discards the current rows and rebuilds them from the
        // parameter string, so any unsaved ParamInfo state is replaced.
        String hierParamValue = getCustomizerIPModel().getParamValue(_hierParam);
        fillInterfacesDataFromHierParam(hierParamValue);
        rebuildPanel();
    }

    // This rebuilds the Panel according to the new data
    public void rebuildPanel()
    {
        // All children are removed first so repeated rebuilds do not stack tables.
        removeAll();
        // Do the layout
        setLayout(new MigLayout("hidemode 3,fillx,insets 0"));

        // An empty interface list leaves the panel blank instead of building a table with no
        // columns.
        if (m_interfacesData.isEmpty())
        {
            return;
        }

        createTable();
        HPanel tablePanel = new HPanel(new BorderLayout());
        tablePanel.setBorder(SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor()));
        // The table is not inside a scroll pane, so its header has to be added to the panel by
        // hand, at the top of the BorderLayout.
        tablePanel.add(m_table.getTableHeader(),"First");
        tablePanel.add(m_table);
        add(tablePanel, "wrap,span,growx");
    }

    // Applies a value entered by the user to the bus parameter and stores the updated hierarchical parameter
    private void setParamValues(String interfaceName,String paramName, String paramValue)
    {
        // The XCI bus parameter is updated only when its value actually differs. An equal value
        // returns early without rewriting the model, while an interface or parameter missing from
        // the XCI data still causes the string to be rewritten.
        BusInterface actBusInterface = m_customizermodel.getCustomizer().getXciBom().getBusInterface(interfaceName);
        if (actBusInterface != null && actBusInterface.getBusParameter(paramName) != null)
        {
            BusParameter param = actBusInterface.getBusParameter(paramName);
            if (param != null && !param.getValue().equals(paramValue))
            {
                param.setValue(paramValue);
            }
            else
            {
                return;
            }
        }
        // setValueAt has already stored the new value in the ParamInfo, so serializing
        // m_interfacesData produces the updated string.
        String currValue = getValueOfHierParam();
        getCustomizerModel().setParamValue(_hierParam, currValue);
    }

    // This functions create the table comrpising of all the interface names and their parameter
    private void createTable()
    {
        m_tableModel = new ParameterTableModel();
           String tip = "Table";

        m_table = new HTable(m_tableModel,PAResourceAtoD.BusParameterTableWidget_TABLE)
        {
            // Renderers and editors are chosen per cell from that row's ParamInfo type at
            // column-1, so BOOL parameters get checkboxes and all others get text cells with an
            // icon.
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                if(column==0)
                {
                    return new CellHelpers.StringRenderer();
                }
                else
                {
                    Pair<String,ArrayList<ParamInfo>>pair = m_interfacesData.get(row);
                    ArrayList<ParamInfo> paramInfos = pair.getSecond();
                    String paramType = paramInfos.get(column-1).getType();
                    switch(paramType)
                    {
                    case "BOOL" : return new CellHelpers.BooleanRenderer();
                    }
                    return new CellHelpers.StringRendererWithIcon();
                }
            }

            // Column 0 is never editable according to isCellEditable, so this method only has to
            // handle parameter columns.
            public TableCellEditor getCellEditor(int row, int column)
            {
                Pair<String,ArrayList<ParamInfo>>pair = m_interfacesData.get(row);
                ArrayList<ParamInfo> paramInfos = pair.getSecond();
                String paramType = paramInfos.get(column-1).getType();
                switch(paramType)
                {
                case "BOOL" : return new CellHelpers.BooleanEditor();
                }
                return new CellHelpers.StringEditorWithIcon();
            }
        };
        m_table.setAutoSelectTextWhenStartsEditing(false);
        m_table.setAlwaysRequestFocusForEditor(true);
        m_table.setAutoStartCellEditing(true);
        m_table.setRowSelectionAllowed(false);
        m_table.getTableHeader().setReorderingAllowed(false);
        // Columns are built once from the model when the table is constructed; later structure
        // changes do not recreate them, which is why rebuildPanel makes a new table each time.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setRowHeight(SwingUtils.scaleSize(28));
        m_table.setIntercellSpacing(new Dimension(SwingUtils.scaleSize(3),SwingUtils.scaleSize(3)));
        m_table.setSortable(false);
    }

    /**
     * Column headers come from the first interface's parameter list, while cell values come from
     * each row's own list. Every interface is therefore expected to list at least as many
     * parameters, in the same order.
     */
    private class ParameterTableModel extends AbstractTableModel
    {
        ParameterTableModel()
        {
            this.addTableModelListener(new TableModelListener() {
                public void tableChanged(TableModelEvent e) {
                    // Receives the cell-updated events fired by setValueAt, recovers the interface
                    // from column 0 and the parameter name from the column header, then passes the
                    // change on to setParamValues.
                    String interfaceName = (String) (getValueAt(e.getFirstRow(),0));
                    String paramName = getColumnName(e.getColumn());
                    // BOOL cells hold a Boolean, so convert instead of casting
                    String paramValue = String.valueOf(getValueAt(e.getFirstRow(),e.getColumn()));
                    setParamValues(interfaceName, paramName, paramValue);
                }
            });
        }

        public int getRowCount()
        {
            return m_interfacesData.size();
        }

        public String getColumnName(int columnIndex)
        {
            if(columnIndex == 0)
            {
                return "Interface Name";
            }
            else
            {
                Pair<String,ArrayList<ParamInfo>>pair = m_interfacesData.get(0);
                ArrayList<ParamInfo> paramList = pair.getSecond();
                return paramList.get(columnIndex-1).getDisplayName();
            }
        }

        public int getColumnCount()
        {
            if(m_interfacesData.isEmpty())
                return 0;
            // The column count is the first interface's parameter count plus one for the name
            // column; for example, 3 parameters give 4 columns.
            Pair<String,ArrayList<ParamInfo>>pair = m_interfacesData.get(0);
            ArrayList<ParamInfo> paramList = pair.getSecond();
            return paramList.size()+1;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if(columnIndex==0)
            {
                return false;
            }
            return true;
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            Pair<String,ArrayList<ParamInfo>>pair = m_interfacesData.get(rowIndex);
            if(columnIndex == 0)
            {
                return pair.getFirst();
            }
            else
            {
                ArrayList<ParamInfo>paramInfos = pair.getSecond();
                ParamInfo paramInfo = paramInfos.get(columnIndex-1);
                // BOOL values are exposed as Boolean so the checkbox renderer and editor work. Any
                // case of "true", such as the uppercased "TRUE", maps to true.
                if(paramInfo.getType().equalsIgnoreCase("BOOL"))
                    return paramInfo.getValue().equalsIgnoreCase("true");
                return paramInfo.getValue();
            }
        }

        public void setValueAt(Object aValue,int rowIndex, int columnIndex)
        {
            // A Boolean from the checkbox editor becomes "true" or "false". The comparison ignores
            // case, so ticking a cell already holding "TRUE" changes nothing and fires no event.
            String newValue = String.valueOf(aValue);
            Pair<String,ArrayList<ParamInfo>>pair = m_interfacesData.get(rowIndex);
            ArrayList<ParamInfo>paramInfos = pair.getSecond();
            ParamInfo param = paramInfos.get(columnIndex-1);
            if(!param.getValue().equalsIgnoreCase(newValue))
            {
                param.setValue(newValue);
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }
    }

    /**
     * Holds one parameter's name, which is also its display name, along with its value and type
     * string.
     */
    public class ParamInfo
    {
        private String m_displayName = "Display Name";
        private String m_type = "Type";
        private String m_rangeType = "NONE";
        private String m_range = "NONE";
        private String m_enable = "True";
        private String m_value = "";

        ParamInfo(String displayName, String value)
        {
            m_displayName = displayName;
            m_value = value;
        }

        public String getDisplayName()
        {
            return m_displayName;
        }

        public void setDisplayName(String displayName)
        {
            m_displayName = displayName;
        }

        public String getType()
        {
            return m_type;
        }

        public void setType(String type)
        {
            m_type = type;
        }

        public String getRangeType()
        {
            return m_rangeType;
        }

        public void setRangeType(String rangeType)
        {
            m_rangeType = rangeType;
        }

        public String getRange()
        {
            return m_range;
        }

        public void setRange(String range)
        {
            m_range = range;
        }

        public String getEnabled()
        {
            return m_enable;
        }

        public void setEnabled(String enable)
        {
            m_enable = enable;
        }

        public String getValue()
        {
            return m_value;
        }

        public void setValue(String value)
        {
            m_value = value;
        }

        /**
         * Produces the "name value " fragment that getValueOfHierParam concatenates; the trailing
         * space separates it from the next pair.
         */
        public String toString()
        {
            return m_displayName + " "+ m_value + " ";
        }
    }

    /**
     * Name of the model parameter that holds the serialized interface string this widget reads and
     * writes.
     */
    private String _hierParam;
    private HTable m_table;
    private AbstractTableModel m_tableModel;

    /**
     * Ordered rows of the table, each pairing an interface name with its parameters; it is
     * replaced on every parse.
     */
    private ArrayList<Pair<String,ArrayList<ParamInfo>>>m_interfacesData;

}
