/*
 * Shows the property pages for a net timing path. The General page shows the constraint name,
 * MaxSkew or MaxDelay type, requirement, slack, skew and net. The Connections page is a table of
 * driver-to-load connections sorted by slack. Numbers on the General page go through one shared
 * DecimalFormat fixed at three fraction digits. Table columns depend on whether the path has skew,
 * and they are fixed when a model is built. For that reason one model is cached for skew paths and
 * one for delay paths, and whichever matches the current path is reused.
 */
package ui.views.properties.timingpath;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.timing.NetPath;
import ui.data.timing.NetPathConnection;
import ui.data.timing.NetPathConnectionIter;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTable;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class NetPathPropPanels extends PAPropertyPanels
{
    private static final int GENERAL_PANEL     = 0;
    private static final int CONNECTIONS_PANEL = 1;

    private static final int NUM_OF_PANELS = 2;

    private NetPath m_netPath;
    /**
     * With three fraction digits, 1.5 formats as "1.500" and -0.12345 as "-0.123".
     */
    private DecimalFormat m_floatFormatter = new DecimalFormat();

    // GeneralPanel
    private ScrollableGridPanel m_generalPanel;
    private JLabel              m_constrLabel;
    private HTextField          m_constrField;
    private HTextField          m_typeField;
    private HTextField          m_requiredField;
    private HTextField          m_slackField;
    private JLabel              m_skewLabel;
    private HTextField          m_skewField;
    private NetLabel            m_netSelectableLabel;
    private HTextField          m_netNameField;

    // Connections Panel
    private JPanel                   m_connectionsPanel;
    /**
     * Built lazily in initConnectionsPanel and reused for later delay-only paths.
     */
    private ConnectionsTableModel    m_maxdelayTableModel;
    /**
     * Built lazily for skew paths and always has a Skew column.
     */
    private ConnectionsTableModel    m_maxskewTableModel;
    private HTable                   m_connectionsTable;

    public NetPathPropPanels(FloorplanTab fpTab, Component parent)
    {
        super(fpTab, parent);
        m_floatFormatter.setMinimumFractionDigits(3);
        m_floatFormatter.setMaximumFractionDigits(3);
    }

    public void       createPropertyPanels       ()
    {
        createGeneralPanel();
        createConnectionsPanel();
    }

    public void       initPropertyPanels         (Selectable object){
        m_netPath = (NetPath) object;
        // We have to init the netlist before creating the panels.
        initNetlist(m_netPath);

        createPanels();

        initGeneralPanel();
        initConnectionsPanel();
    }

    private void createGeneralPanel(){
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gridPanel = m_generalPanel.getGridPanel();

        int gridy = 0;
        // The label and field are made separately so that both can be hidden when the path has no
        // constraint name.
        m_constrLabel = gridPanel.createLabel(0, gridy, "Constraint: ");
        m_constrField = gridPanel.createPropertyField(1, gridy++, null, "", false);
        m_floatFormatter.setMinimumFractionDigits (3);
        m_floatFormatter.setMaximumFractionDigits (3);
        m_typeField = gridPanel.createPropertyField(0, gridy++, "Type: ", "", false);
        m_requiredField = gridPanel.createPropertyField(0, gridy++, "Requirement: ", "", false);
        m_slackField = gridPanel.createPropertyField(0, gridy++, "Slack: ", "", false);
        // Kept as separate label and field for the same reason: both are hidden for MaxDelay
        // paths.
        m_skewLabel = gridPanel.createLabel(0, gridy, "Skew: ");
        m_skewField = gridPanel.createPropertyField(1, gridy++, null, "", false);
        gridPanel.createLabel(0, gridy, "Net: ");
        // The selectable net label and the plain name field share cell (1, gridy);
        // initGeneralPanel shows exactly one of them.
        m_netSelectableLabel = new NetLabel(m_projTab, m_parent);
        gridPanel.addComponent(1, gridy, m_netSelectableLabel, false);
        String tip = "Net";
        m_netNameField = gridPanel.createTextField(1, gridy, null, "", PAResourceItoN.NetPathPropPanels_NET, false, false);
        m_netNameField.setVisible(false);
    }

    private void initGeneralPanel()
    {
        // If nothing is selected, the fields keep their previous contents.
        if (m_netPath == null) return;

        String constr = m_netPath.getConstraintName();
        // When the name fails Strings.isValid, the field is hidden rather than cleared.
        boolean constrValid = Strings.isValid(constr);
        if (constrValid) m_constrField.setText(constr);
        m_constrLabel.setVisible(constrValid);
        m_constrField.setVisible(constrValid);

        m_typeField.setText(m_netPath.hasSkew() ? "MaxSkew" : "MaxDelay");

        m_floatFormatter.setMinimumFractionDigits (3);
        m_floatFormatter.setMaximumFractionDigits (3);
        Float required = m_netPath.getRequiredTime();
        String value = m_floatFormatter.format(required);
        m_requiredField.setText(value);

        Float slack = m_netPath.getSlack();
        value = m_floatFormatter.format(slack);
        m_slackField.setText(value);
        // Negative slack is shown in red; otherwise the colour is taken from m_netNameField, which
        // undoes red left over from an earlier selection.
        if (slack.floatValue() < 0)
            m_slackField.setForeground(Color.red);
        else
            m_slackField.setForeground(m_netNameField.getForeground());
        if (m_netPath.hasSkew())
        {
            Float skew = m_netPath.getSkew();
            value = m_floatFormatter.format(skew);
            m_skewField.setText(value);
            m_skewLabel.setVisible(true);
            m_skewField.setVisible(true);
        }
        else
        {
            m_skewLabel.setVisible(false);
            m_skewField.setVisible(false);
        }

        // When the path resolves to a net object, the clickable NetLabel is used; otherwise only
        // the stored net name can be shown as text.
        AHNet net = m_netPath.getNet();
        if (net != null)
        {
            m_netSelectableLabel.setVisible(true);
            m_netNameField.setVisible(false);
            m_netSelectableLabel.init(net);
        }
        else
        {
            m_netSelectableLabel.setVisible(false);
            m_netNameField.setVisible(true);
            m_netNameField.setText( m_netPath.getNetName() );
        }
    }

    private void createConnectionsPanel(){
        m_connectionsPanel = new JPanel(new BorderLayout());
        m_connectionsTable = new HTable(PAResourceItoN.NetPathPropPanels_CONNECTIONS);
        m_connectionsPanel.add(new HScrollPane(m_connectionsTable), BorderLayout.CENTER);
    }

    private void initConnectionsPanel()
    {
        // The path kind picks the cached model, because a model's columns are decided once, in its
        // constructor.
        boolean isMaxSkew = m_netPath.hasSkew();

        ConnectionsTableModel tableModel = null;
        if (isMaxSkew)
        {
            if (m_maxskewTableModel == null) m_maxskewTableModel = new ConnectionsTableModel();
            tableModel = m_maxskewTableModel;
        }
        else
        {
            if (m_maxdelayTableModel == null) m_maxdelayTableModel = new ConnectionsTableModel();
            tableModel = m_maxdelayTableModel;
        }

        // Replaces the model's rows with this path's connections, sorted by slack.
        tableModel.initTable(m_netPath.createNetPathConnectionIter());

        // The table is pointed at the chosen model each time, since consecutive selections may
        // alternate between skew and delay paths.
        m_connectionsTable.setModel(tableModel);
        
        m_connectionsTable.setShowNegativeValuesInRed(true);
        m_connectionsTable.setNumOfSignificantDigits(3);
        
        m_connectionsTable.sizeAllColumns();
    }

    @Override
    public int getNumOfPanels()
    {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL     : return m_generalPanel;
            case CONNECTIONS_PANEL : return m_connectionsPanel;
            default                : return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL     : return "General";
            case CONNECTIONS_PANEL : return "Connections";
            default                : return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx)
    {
        HResource resource = null;
        String tip = "";
        switch (panelIdx)
        {
            case GENERAL_PANEL     : tip = "General";
                                     resource = PAResourceItoN.NetPathPropPanels_GENERAL;
                                     break;
            case CONNECTIONS_PANEL : tip = "Connections";
                                     resource = PAResourceItoN.NetPathPropPanels_CONNECTIONS;
                                     break;
            default                : resource = super.getPanelResource(panelIdx);
                                     break;
        }

        return resource;
    }

    protected boolean isDesignObject()
    {
        return false;
    }

    /**
     * Connections is the page opened by default.
     */
    public static int getDefaultPanel()
    {
        return CONNECTIONS_PANEL;
    }

    /**
     * An inner class, so its constructor reads the enclosing m_netPath; it must be created only
     * after m_netPath is set.
     */
    class ConnectionsTableModel extends AbstractTableModel
    {
        /**
         * These are stable column IDs, not positions: without skew, the Delay column (ID 4) sits
         * at index 3.
         */
        static final int FROM_COLUMN_ID = 0;
        static final int TO_COLUMN_ID = 1;
        static final int SLACK_COLUMN_ID = 2;
        static final int SKEW_COLUMN_ID  = 3;
        static final int DELAY_COLUMN_ID = 4;

        private ArrayList<ColumnInfo> m_columnInfos;
        private ArrayList<NetPathConnection> m_connections;


        public ConnectionsTableModel()
        {
            initColumnInfos();
            m_connections = new ArrayList<NetPathConnection>();
        }

        private void initColumnInfos()
        {
            m_columnInfos = new ArrayList<ColumnInfo>();

            m_columnInfos.add(new ColumnInfo(FROM_COLUMN_ID,  String.class, "Driver"));
            m_columnInfos.add(new ColumnInfo(TO_COLUMN_ID, String.class, "Load"));
            m_columnInfos.add(new ColumnInfo(SLACK_COLUMN_ID, Float.class, "Slack"));
            // The Skew column exists only if the path has skew when the model is created.
            if (m_netPath.hasSkew())
            {
                m_columnInfos.add(new ColumnInfo(SKEW_COLUMN_ID, Float.class, "Skew"));
            }
            m_columnInfos.add(new ColumnInfo(DELAY_COLUMN_ID, Float.class, "Delay"));
        }

        public int getColumnCount() {return m_columnInfos.size();}
        public int getRowCount()    {return m_connections.size();}
        public String getColumnName(int col)
        {
            return m_columnInfos.get(col).getColumnName();
        }
        public Class getColumnClass(int col)
        {
            return m_columnInfos.get(col).getColumnClass();
        }
        /**
         * A linear search from column ID to view index; it returns -1 for an ID the model lacks,
         * such as SKEW_COLUMN_ID in a delay-only model.
         */
        public int getColumnNumber(int colId)
        {
            for (int i = 0; i < m_columnInfos.size(); i++)
            {
                if (colId == m_columnInfos.get(i).getColumnId())
                    return i;
            }
            return -1;
        }
        public Object getValueAt(int row, int col)
        {
            NetPathConnection connection = m_connections.get(row);

            // A null entry shows as an empty row.
            if (connection == null) return null;

            // The view index is turned into its ID, so the switch below works whether or not the
            // Skew column is present.
            int colId = m_columnInfos.get(col).getColumnId();
            switch (colId)
            {
                case FROM_COLUMN_ID  : return connection.getDriverName();
                case TO_COLUMN_ID : return connection.getLoadName();
                case SLACK_COLUMN_ID : return connection.getSlack();
                case SKEW_COLUMN_ID  : return connection.getSkew();
                case DELAY_COLUMN_ID : return connection.getDelay();
            }

            // This is reached only for a column ID other than the five above, which
            // initColumnInfos never adds.
            return "<unknown>";
        }

        public void initTable(NetPathConnectionIter itr)
        {
            // The old rows are cleared first, so a repeated call replaces the rows instead of
            // adding to them.
            m_connections.clear();
            while (itr.hasNext()) m_connections.add(itr.next());

            // Sorts in ascending slack, worst first: slacks 0.2, -0.1 and 0.0 become -0.1, 0.0,
            // 0.2. Collections.sort is stable, so equal slacks keep their iterator order.
            Collections.sort(m_connections, new Comparator<NetPathConnection>()
            {
                public int compare(NetPathConnection o1, NetPathConnection o2)
                {
                    Float s1 = o1.getSlack();
                    Float s2 = o2.getSlack();
                    if (s1 < s2) return -1;
                    else if (s1 > s2) return 1;
                    else return 0;
                }
            });

            // A full data-changed event makes the view re-read every row and the row count.
            fireTableDataChanged();
        }

        public void clearTable()
        {
            int rowCount = m_connections.size();
            m_connections.clear();
            // A deletion event is sent only when rows existed, covering indices 0 to rowCount-1;
            // five rows give (0, 4).
            if (rowCount > 0) fireTableRowsDeleted(0, rowCount-1);
        }

    } // end ConnectionsTableModel
}
