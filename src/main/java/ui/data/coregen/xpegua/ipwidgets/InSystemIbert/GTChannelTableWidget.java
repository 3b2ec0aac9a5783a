/*
 * Shows a set of transceiver channels as a collapsible tree table, grouped first by column ("Left
 * Column", "Right Column") and then by quad, with an Enable checkbox on each channel. It writes
 * the enabled channels back to one hierarchical parameter as a space-separated list. The model's
 * meta parameters supply the channel and quad names. update redraws the widget by rebuilding
 * GTChannelTreePanel's rows, and the current parameter value sets each checkbox. Clicking a
 * checkbox only records its state in m_checkBoxes. That map is committed to the parameter by
 * updateParamValue, when the pointer leaves the panel or the top panel closes with OK. The
 * m_duringUpdate and m_duringAction flags keep a redraw and a commit from re-entering each other.
 */
package ui.data.coregen.xpegua.ipwidgets.InSystemIbert;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.StyleRange;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.GTWizardUltrascaleConfigChannels;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * GUI class for GT-channel-table custom widget
 */
public class GTChannelTableWidget extends CustomWidget implements HACGCControl {

    /**
     * Maps each channel's short key (the third underscore-separated part of its name) to its
     * checked state. The LinkedHashMap keeps insertion order, which updateParamValue walks in
     * reverse and whose first key is the fallback channel. Duplicate keys share one entry, and the
     * later checkbox's state wins.
     */
    private HashMap<String,Boolean> m_checkBoxes = new LinkedHashMap<>();
    /**
     * Hierarchical name of the parameter that holds the space-separated list of enabled channel
     * keys; it is read in populateChannels and written in updateParamValue.
     */
    private String m_paramName;

    /**
     * Re-entrance guards for the widget; GTChannelTreePanel declares its own fields with the same
     * names, which shadow these inside that class.
     */
    private boolean       m_duringUpdate = false;
    private boolean       m_duringAction = false;

    /**
     * Created during field initialisation, before the constructor body sets m_paramName and
     * m_groupName. It is reused for every redraw rather than being recreated.
     */
    private GTChannelTreePanel m_channelTreePanel = new GTChannelTreePanel(this, true);

    /**
     * Set to true in the constructor and not changed anywhere below. While it is true, update
     * redraws whatever REDRAW_TREE says, and the panel rebuilds its model through createModel
     * instead of only repopulating rows.
     */
    private boolean m_init;
    /**
     * The first checkbox created by populateChannels; it is only assigned while null, so later
     * repopulations keep the first one. updateParamValue selects it when no channel is enabled.
     */
    private HCheckBox m_firstChannel;
    /**
     * Title of the collapsible pane, taken from the widget's name; an empty name makes
     * drawTreePanel draw nothing.
     */
    private String m_groupName;
    private AWTEventListener m_mouseHandler;


    /**
     * Constructor
     * @param model     the JModel that this component will be part of
     * @param custwid   CustomWidget data object containing the widget data
     */
    public GTChannelTableWidget(HACGCJModel model, HACGCGuiCustomWidget custwid) {
        super(model, custwid);

        m_paramName=custwid.getHierParamName();
        m_init = true;
        m_groupName = custwid.getName();
        // A global AWT mouse listener that routes events to the tree panel. Its mouseExited is
        // what commits checkbox changes into the parameter. It is registered in addNotify and
        // removed in removeNotify, so it listens only while the widget is shown.
        m_mouseHandler = new GTWizardUltrascaleConfigChannels.TargetedMouseHandler(this,
                                                                     m_channelTreePanel,
                                                                     m_channelTreePanel);

        setLayout(new MigLayout("hidemode 3,fillx,insets 0"));
        // Registers with the model before the first update, so later model changes reach this
        // control as well.
        model.addListener(this);
        initCloseListener(model);
        // m_init is already true here, so this first update always builds the pane and the table.
        update(model);
    }

    @Override
    public void addNotify() {
        // The listener is added only after the component has become displayable, so mouse events
        // are routed to the tree panel only while the widget is on screen. MOUSE_EVENT_MASK covers
        // press, release, click, enter and exit, but not motion.
        super.addNotify();
        Toolkit.getDefaultToolkit().addAWTEventListener(m_mouseHandler, AWTEvent.MOUSE_EVENT_MASK);
    }

    @Override
    public void removeNotify() {
        // Removed before the superclass detaches the component; otherwise the Toolkit would keep
        // the listener and, through it, this widget and its panel alive after the widget is gone.
        Toolkit.getDefaultToolkit().removeAWTEventListener(m_mouseHandler);
        super.removeNotify();
    }

    public static List<Column> getColumns() {
        return Column.getColumns();
    }


    /**
     * Returns the model's top panel only when it is an HACGCTopPanel; a null model or any other
     * panel type gives null, and then no close listener is installed.
     */
    private HACGCTopPanel findTopPanel(HACGCJModel model) {
        if (model == null) {
            return null;
        }
        JPanel panel = model.getTopPanel();
        if (panel instanceof HACGCTopPanel) {
            return (HACGCTopPanel) panel;
        }
        return null;
    }

    void initCloseListener(HACGCJModel model) {
        HACGCTopPanel topPanel = findTopPanel(model);
        if (topPanel == null) {
            return;
        }
        // Commits the checkbox states when the dialog closes with OK. A close that is not OK
        // writes nothing, so only changes already committed by a mouse exit remain in the
        // parameter.
        topPanel.addCloseListener(new HACGCTopPanel.CloseListener() {
            public void close(boolean isOK, boolean isCancel) {
                if (!isOK) {
                    return;
                }
                updateParamValue(true);
            }
        });
    }

    private void updateParamValue() {
      updateParamValue(false);
    }

    /**
     * Builds the parameter value by walking the keys in reverse insertion order and appending a
     * space and the key for each checked one. For example, keys X0Y0, X0Y1 and X0Y2 with X0Y0 and
     * X0Y2 checked give " X0Y2 X0Y0", with a leading space. The runInEDT flag is not read here.
     */
    private void updateParamValue(boolean runInEDT) {
      StringBuilder input = new StringBuilder();
      ArrayList<String> arrayKeys = new ArrayList<>(m_checkBoxes.keySet());
      for (int i=arrayKeys.size()-1; i>=0 ; i--) {
        String key = arrayKeys.get(i);
        Boolean b = m_checkBoxes.get(key);
        if (b) {
            input.append(" ");
            input.append(key);
        }
      }
      // at least one channel must stay enabled
      if (input.toString().trim().isEmpty()) {
        // No channels were populated, so there is nothing to fall back to and the parameter is
        // left untouched.
        if (arrayKeys.isEmpty()) {
          return;
        }
        // Forces the first-inserted key back on, both in the map and on m_firstChannel. With every
        // box cleared, the value becomes just that key, for example "X0Y0", with no leading space.
        m_firstChannel.setSelected(true);
        m_checkBoxes.put(arrayKeys.get(0), true);
        input.append(arrayKeys.get(0));
      }
      // The exact string is compared, so an unchanged selection causes no write to the model.
      if (getCustomizerIPModel().getParamValue(m_paramName).equals(input.toString())) {
        return;
      }
      getCustomizerModel().setParamValue(m_paramName, input.toString());
    }

    @Override
    public void update(HACGCJModel model) {
        //if we are in the middle of a different update or if we are the one performing the update, return
        if (m_duringAction || m_duringUpdate) {
            return;
        }
        m_duringUpdate = true;

        //redraw the widget
        if (m_init || !getCustomizerIPModel().getMetaParamValue("REDRAW_TREE",true).equalsIgnoreCase("false")) {
            // Clears the old collapsible pane first; otherwise each redraw would stack another
            // pane below the previous ones.
            removeAll();
            drawTreePanel(m_groupName);
        } else {
            return;
        }
        m_duringUpdate = false;
    }

    @Override
    public void updateToolTip(HACGCJModel model) {
    }

    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
                           String constraints, String szVerticalConstraints, String szIndentConstraints) {
    }

    /**
     * Table columns in display order. The static block numbers them by declaration order, so NAME
     * is 0 and ENABLE is 1, and that index doubles as the model column index everywhere below.
     */
    public enum Column {
        NAME("Name"),
        ENABLE("Enable");

        /**
         * Stays -1 until the static block after the constants runs, so isValid is false only
         * before class initialisation finishes.
         */
        private int m_columnIndex = -1;
        private String m_dispName;

        Column(String dispName) {
            m_dispName = dispName;
        }

        private static final List<Column> ALL_COLS;
        static {
            int idx = 0;
            List<Column> columns = new ArrayList<Column>();
            for (Column col : Column.values()) {
                columns.add(col);
                col.m_columnIndex = idx++;
            }
            ALL_COLS = columns;
        }

        public static List<Column> getColumns() {
            return ALL_COLS;
        }

        public String getDispName() {
            return m_dispName;
        }

        public int columnIndex() {
            return m_columnIndex;
        }

        public boolean isValid() {
            return columnIndex() != -1;

        }
    }

    /**
     * Builds an expanded, collapsible pane titled with the group name, rebuilds the tree panel's
     * rows and places the shared panel in the pane's new content panel. Adding a Swing component
     * to a new container removes it from its previous parent, so the one panel moves from pane to
     * pane across redraws.
     */
    private void drawTreePanel(String groupName) {
        if (groupName.isEmpty()) {
            return;
        }
        CollapsiblePane pane = new CollapsiblePane(groupName);
        pane.setStyle(0);
        pane.setFocusable(true);
        pane.setRequestFocusEnabled(true);
        pane.setFocusPainted(false);
        pane.setShowExpandButton(true);
        pane.setCollapsible(true);
        pane.setContentBorderVisible(false);
        pane.setStyle(0);
        pane.collapse(false);

        pane.setContentPane(new HPanel(new MigLayout("fillx")));

        m_channelTreePanel.update();
        pane.getContentPane().add(m_channelTreePanel, "growx,span,wrap");
        add(pane, "wrap,span,growx");
    }

    /**
     * A checkbox editor that starts on a single click, so one click both starts editing and
     * toggles the box.
     */
    public static class GTChannelTableCellEditor extends DefaultCellEditor {
    
        public GTChannelTableCellEditor(JCheckBox comp) {
            super(comp);
            setClickCountToStart(1);
        }
    }
 
    /**
     * Pairs a channel's full display name with its checkbox. The checkbox carries the short key as
     * its name, while m_name keeps the full name shown in the Name column.
     */
    private class GTChannelTreeRowData implements Selectable {
        // Used as row data for a single channel in the tree table

        String m_name;
        HCheckBox m_checkbox;

        GTChannelTreeRowData(HCheckBox checkbox, String name) {
            m_name = name;
            m_checkbox = checkbox;
        }

        public String getName() {
            return m_name;
        }

        public String toString() {
            return getName();
        }

        public String getSelectableName(Object contextObj) {
            return getName();
        }

        public SelectableType getObjectType() {
            return RDISelectableType.CORE_FOLDER;
        }

        public String getTypeName() {
            return "MIO MIGBankBasedTreeFolder";
        }

        public String getInfo(boolean html) {
            return getName();
        }

        /**
         * Only the Enable column has an editor component, and that component is the row's own
         * checkbox; the Name column gets null.
         */
        public JComponent getMyColEditor(Column colEnum){
            if (colEnum.columnIndex() >= 0 && colEnum == Column.ENABLE) {
                return (JComponent)m_checkbox;
            }
            return null;
        }

        /**
         * The Name column yields the channel name and the Enable column yields the checkbox
         * itself, which the cell renderer then shows. A column with no editor would yield this row
         * object.
         */
        public Object getValue(int colIdx) {
            Column colEnum = Column.getColumns().get(colIdx);
            if (colEnum == Column.NAME) {
                return getName();
            } else {
                JComponent editor =  getMyColEditor(colEnum);
                if (editor != null){
                    if (!(((JComponent)editor).isEnabled()) && colEnum != Column.ENABLE) {
                        return "";
                    } else {
                        return (JComponent)editor;
                    }
                } else {
                    return (Object)this;
                }
            }
        }
    }

    /**
     * Header node for a column ("Left Column" or "Right Column") or for a quad. It has no checkbox
     * and is never editable.
     */
    private class GTChannelTreeFolder implements Selectable {

        String m_name;

        GTChannelTreeFolder(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }

        public String toString() {
            return getName();
        }

        public String getSelectableName(Object contextObj) {
            return getName();
        }

        public SelectableType getObjectType() {
            return RDISelectableType.CORE_FOLDER;
        }

        public String getTypeName() {
            return "MIO MIGBankBasedTreeFolder";
        }

        public String getInfo(boolean html) {
            return getName();
        }
    }

    /**
     * One tree row wrapping either a folder or a channel, decided by which constructor is used.
     * The other field stays null, and isFolder and isData test exactly that.
     */
    private class GTChannelTableRow extends HTreeTableRow {

        private GTChannelTreeFolder m_folder;
        private GTChannelTreeRowData m_data;

        public GTChannelTableRow(GTChannelTreeFolder f, HTreeTableModel model) {
            super(model);
            m_folder = f;
        }

        public GTChannelTableRow(GTChannelTreeRowData obj, HTreeTableModel model) {
            super(model);
            m_data = obj;
        }

        boolean isFolder() {
            return (m_folder != null);
        }

        boolean isData() {
            return (m_data != null);
        }

        public Selectable getSelectable() {
            if (isFolder()) {
                return m_folder;
            }
            return m_data;
        }

        @Override
        public String getName(boolean showCount) {
            if (isData()) {
                return m_data.getName();
            }
            return m_folder.getName();
        }

        /**
         * Folder rows return null, which makes getCellEditor hand back no editor, so the true from
         * isCellEditable has no effect on them.
         */
        public JComponent getMyEditor(int col) {
            if (isData()) {
                Column colEnum = Column.getColumns().get(col);
                return m_data.getMyColEditor(colEnum);
            }
            // The only editable column for the table should be on the content root (ie. isFolder() = false).
            return null;
        }

        /**
         * Folder rows return the folder object for every column, so the renderer shows the
         * folder's name. Indexes outside the enum range give null.
         */
        public Object getRowValueAt(int col){
            if (col >= 0 && col < Column.getColumns().size()) {
                if (isFolder()){
                    return m_folder;
                }
                return m_data.getValue(col);
            }
            return null;
        }

        public boolean isCellEditable(int columnIndex){
            return true;
        }

        public boolean isHeaderOnly(){
            return isFolder();
        }
    }

    /**
     * Column count and headers come from the Column enum. Every column reports String, because
     * actual drawing is done by GTChannelTableCellRenderer.
     */
    private class GTChannelTreeModel extends HTreeTableModel {

        public GTChannelTreeModel(List<GTChannelTableRow> rows) {
            super(rows);
        }

        public int getColumnCount() {
            return Column.getColumns().size();
        }

        public String getColumnName(int col) {
            boolean inRange = (col >= 0) && (col < Column.getColumns().size());
            if (!inRange) {
                return "";
            }
            Column colEnum = Column.getColumns().get(col);
            return colEnum.getDispName();
        }

        @Override
        public Class getColumnClass(int col) {
            return String.class;
        }
    }

    /**
     * The tree table panel that holds the rows, builds the model and commits checkbox states when
     * the pointer leaves it. The widget's TargetedMouseHandler routes mouse events here through
     * the TargetedMouseListener interface.
     */
    private class GTChannelTreePanel extends SelectableTreeTablePanel implements GTWizardUltrascaleConfigChannels.TargetedMouseListener {
        private boolean m_implementSelection;
        private volatile boolean m_duringAction = false;
        private volatile boolean m_duringUpdate = false;
        private boolean m_showFlatView;
        private JComponent m_searchPanel;
        private GTChannelTableWidget m_top;

        public GTChannelTreePanel(GTChannelTableWidget top, boolean implementSelection) {
            // The tip string is not used. setDefaultTableProperty only acts if the superclass
            // constructor has already created m_treeTable through createTable.
            super(null, PAResourceEtoH.GTChannelTableWidget_GEN_SETTING_TREE_TABLE);
            String tip = "Gen Setting Tree Table";
            m_top = top;
            m_implementSelection = implementSelection;
            m_selection = new SelectionMgr();

            m_showFlatView = false;
            setDefaultTableProperty();
            initSelection();
        }

        /**
         * Grows both columns to at least 250 pixels and caps the panel's maximum width at 502
         * while keeping its current maximum height.
         */
        private void sizeColumns() {
            sizeColumn(Column.ENABLE.columnIndex(), 250);
            sizeColumn(Column.NAME.columnIndex(), 250);
            setMaximumSize(new Dimension(502, this.getMaximumSize().height));
        }

        /**
         * Records the new state in m_checkBoxes under the checkbox's short key; the parameter
         * itself is written later by updateParamValue.
         */
        public void addActionListenerFor(final HCheckBox cb) {
            cb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String name = cb.getName();
                    m_checkBoxes.put(name, cb.isSelected());
                }
            });
        }


        /**
         * Adds a column folder under the root, then one folder per quad, then up to four channel
         * rows per quad. Channel index is i*4+j, so with quads Q0 and Q1 and eight channels, Q1
         * receives channels 4 to 7. Extra quads stay empty, and channels beyond quads.length*4 are
         * not shown.
         */
        private void populateChannels(String column, String[] channels, String[] quads) {
          Set<String> enabledChannels = new HashSet<String>();
          // Tokens of the current parameter value, split on single spaces; empty tokens from
          // leading or doubled spaces are skipped.
          String[] listOfChannels = getCustomizerIPModel().getParamValue(m_paramName).split(" ");
          for (String gtChannel : listOfChannels) {
            if (!gtChannel.isEmpty()) enabledChannels.add(gtChannel);
          }
            GTChannelTreeFolder columnFolder = new GTChannelTreeFolder(column);
            GTChannelTableRow columnRow = new GTChannelTableRow(columnFolder, m_treeTableModel);
            addRow(null, columnRow);
          for (int i = 0; i < quads.length; ++i) {
              GTChannelTreeFolder folder = new GTChannelTreeFolder(quads[i]);
              GTChannelTableRow quadRow = new GTChannelTableRow(folder, m_treeTableModel);
              addRow(columnRow, quadRow);
              // each quad holds four channels
              for (int j = 0; j < 4; ++j) {
                int channelIndex = i * 4 + j;
                if (channelIndex >= channels.length) break;
                String name = channels[channelIndex];

                String tip = "";
                HCheckBox checkbox = new HCheckBox(name, (HResource) null);
                // A name must split into exactly three underscore parts, and the third part is the
                // key. For example, "GTY_Channel_X0Y3" gives "X0Y3". Any other shape shows an
                // error and stops populating, leaving the rows added so far.
                String[] nameWithOutUnderscore = name.split("_");
                if (nameWithOutUnderscore.length != 3) {
                    HOptionPane.showMessageDialog(this, "Channel name is not in <GTType>_Channel_X<i>Y<j> format", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String chName = nameWithOutUnderscore[2];
                checkbox.setName(chName);
                checkbox.setActionCommand(chName);
                // The box starts checked only when its key appears in the current parameter value.
                checkbox.setSelected(enabledChannels.contains(chName));
                if (m_firstChannel == null) {
                    m_firstChannel = checkbox;
                }
                addActionListenerFor(checkbox);

                // Seeds the map with the initial state, so updateParamValue and the renderer see
                // every channel, not only the ones the user has clicked.
                m_checkBoxes.put(chName, checkbox.isSelected());

                GTChannelTreeRowData rowData = new GTChannelTreeRowData(checkbox, name);
                GTChannelTableRow tableRow = new GTChannelTableRow(rowData, m_treeTableModel);

                addRow(quadRow, tableRow);
              }
          }
        }

        /**
         * Rebuilds all rows from the model's meta parameters, clearing the table and the checkbox
         * map first so that stale keys do not survive.
         */
        private void populateRows() {
            clearTable();
            m_checkBoxes.clear();
            boolean isLeftColumnPresent = false;
            String leftString = getCustomizerIPModel().getMetaParamValue("LEFT_COLUMN_CHANNEL_NAMES", true).trim();
            if (!leftString.isEmpty()) {
                // On a non-empty string split(" ") never returns an empty array, so the length
                // check below always passes.
                String[] leftChannels = leftString.split(" ");
                String[] leftQuads = getCustomizerIPModel().getMetaParamValue("LEFT_COLUMN_QUAD_NAMES", true).trim().split(" ");
                if (leftChannels.length != 0) {
                    // The left column is validated strictly: the channel count must be a multiple
                    // of four and there must be one quad name per four channels, for example eight
                    // channels and two quads. A mismatch shows an error and returns, so the right
                    // column is not populated either.
                    if (leftChannels.length%4 != 0) {
                        HOptionPane.showMessageDialog(this, "Meta Param LEFT_COLUMN_CHANNEL_NAMES retuns invalid number of channels", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    if (leftQuads.length != leftChannels.length/4) {
                        HOptionPane.showMessageDialog(this, "Number of quads is not equal to 4* number of channels", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    populateChannels("Left Column", leftChannels, leftQuads);
                    // expandNode collapses the whole tree before expanding its match, so each call
                    // here starts from a collapsed tree.
                    expandNode("Left Column");
                    expandNode(leftQuads[0]);
                    isLeftColumnPresent = true;
                }
            }
            String rightString = getCustomizerIPModel().getMetaParamValue("RIGHT_COLUMN_CHANNEL_NAMES", true).trim();
            if (!rightString.isEmpty()) {
                String[] rightChannels = rightString.split(" ");
                String[] rightQuads = getCustomizerIPModel().getMetaParamValue("RIGHT_COLUMN_QUAD_NAMES", true).trim().split(" ");
                if (rightChannels.length != 0) {
                    // Unlike the left column, mismatches here are only logged, and
                    // populateChannels still runs with the counts as given.
                    if (rightChannels.length%4 != 0) {
                       HSystem.out("Meta Param RIGHT_COLUMN_CHANNEL_NAMES returns invalid number of channels", true, true);
                    } else if (rightQuads.length != rightChannels.length/4) {
                        HSystem.out("Number of quads is not equal to 4* number of channels", true, true);
                    }

                    populateChannels("Right Column", rightChannels, rightQuads);
                    // The right column is expanded only when there is no left column, so the left
                    // side stays in focus when both exist.
                    if (!isLeftColumnPresent) {
                        expandNode("Right Column");
                        expandNode(rightQuads[0]);
                    }
                }
            }
        }


        /**
         * The panel's own guard flags keep an update during a commit, or a nested update, from
         * rebuilding the table.
         */
        public void update() {
            if (m_duringAction || m_duringUpdate) {
                return;
            }
            m_duringUpdate = true;
            if (m_init) {
                createModel();
            } else {
                populateRows();
            }
            // Refreshes the look of the rebuilt table after rows have changed.
            updateUI();
            m_duringUpdate = false;
        }

        /**
         * Creates a fresh model, installs a renderer per column, found by model index, and sets
         * each column's identifier to its display name, which getTableColumn later relies on. It
         * then sizes the columns, populates rows and finally loads any saved column preferences,
         * which can override the sizes set here.
         */
        private void createModel() {

            // Create the table model
            List<GTChannelTableRow> rows = new ArrayList<GTChannelTableRow>();
            m_treeTableModel = new GTChannelTreeModel(rows);
            setModel(m_treeTableModel);

            for (Column col : Column.getColumns()) {
                TableColumn tc = HTableUtils.getTableColumn(m_treeTable, col.columnIndex());
                tc.setIdentifier(col.getDispName());
                tc.setCellRenderer(new GTChannelTableCellRenderer(this));
            }
            sizeColumns();

            HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
            if (keeper != null) {
                // While the columns are being set up and rows added, the preference keeper is told
                // to ignore column changes, so these programmatic changes are not recorded as the
                // user's preferences.
                keeper.ignoreColumnChanges(true); // ignore temporarily
            }
            if (!isShowFlatView()) {
                populateRows();
                m_treeTableModel.expandFirstLevel();
            }
            if (keeper != null) {
                keeper.ignoreColumnChanges(false);
            }

            if (m_treeTable.hasTableColumnPreference()) {
                m_treeTable.loadTableColumnPreference();
            }
        }

        private JComponent createLocalPanel() {

            return Box.createHorizontalBox();
        }

        protected SortableTable createTable() {
            // Stores the table in m_treeTable, which the rest of the panel uses directly.
            m_treeTable = new GTChannelTreeTable(getResource());
            return m_treeTable;
        }

        protected void initSelection() {

            // The constructor already installed a SelectionMgr; this replaces it again only when
            // selection was not requested, before the superclass wiring runs.
            if (!m_implementSelection) {
                m_selection = new SelectionMgr();
            }
            super.initSelection();
        }

        // Methods for SelectableTreeTablePanel

        public Icon getIconForObject(Selectable obj) {
            return new ImageIcon();
        }

        protected void initPopup(JPopupMenu p) {
        }

        protected void addExportMenuItems(JPopupMenu p) {
        }

        protected String getToolTip(HTreeTable table, MouseEvent event) {
            return null;
        }
        // End Methods fro SelectableTreeTablePanel

        private void setDefaultTableProperty() {
            if (m_treeTable != null) {
                // no reordering.
                m_treeTable.getTableHeader().setReorderingAllowed(false);
                m_treeTable.setSortingEnabled(false);
            }
        }

        /**
         * Saves which rows were expanded before clearing the model and the object map. An empty
         * table is left alone.
         */
        public void clearTable() {
            if (m_treeTableModel.getRowCount() > 0) {
                m_treeTableModel.saveExpandedRows();
                m_treeTableModel.clear();
                clearObjectMap();
            }
        }

        /**
         * Only grows a column: when its preferred width is below minWidth, both preferred and
         * minimum widths are raised to it. A wider column is left unchanged.
         */
        protected void sizeColumn(int column, int minWidth) {
            TableColumn col = getTableColumn(column);
            if (col != null) {
                if (col.getPreferredWidth() < minWidth) {
                    col.setPreferredWidth(minWidth);
                    col.setMinWidth(minWidth);
                }
            }
        }

        protected TableColumn getTableColumn(int col) {
            Column colEnum = Column.getColumns().get(col);
            return getTableColumn(colEnum);
        }

        /**
         * Finds the column whose identifier equals the enum's display name, so it still works if
         * the view order differs from the model order. If no identifier matches, -1 is passed to
         * HTableUtils.
         */
        protected TableColumn getTableColumn(Column colEnum) {
            TableColumnModel columnModel = m_treeTable.getColumnModel();
            int modelIdx = -1;
            for (Enumeration<TableColumn> i = columnModel.getColumns(); i.hasMoreElements(); ) {
                TableColumn column = i.nextElement();
                Object name = column.getIdentifier();
                if (name instanceof String && name.toString().equals(colEnum.getDispName())) {
                    modelIdx = column.getModelIndex();
                    break;
                }
            }

            return HTableUtils.getTableColumn(m_treeTable, modelIdx);
        }

        /**
         * Wraps the existing header renderer and top-aligns its label; it assumes that renderer
         * returns a JLabel.
         */
        public void setDefaultHeaderRenderer(final JTable table)
        {
            final TableCellRenderer origHeaderRenderer=table.getTableHeader().getDefaultRenderer();
            table.getTableHeader().setDefaultRenderer(new TableCellRenderer(){
                public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                {
                    JLabel lb=(JLabel)origHeaderRenderer.getTableCellRendererComponent(jTable,value,isSelected,hasFocus,row,column);
                    lb.setVerticalAlignment(SwingConstants.TOP);
                    return lb;
                }
            });
        }

        public void updateToolTip(HACGCJModel model) {

        }
        public boolean isShowFlatView() {
            return m_showFlatView;
        }

        /**
         * Turns sorting on or off together with the flat view and clears any current sort order.
         */
        public void setShowFlatView(boolean enable) {
            m_treeTable.setSortingEnabled(enable);
            m_treeTable.unsort();
            m_showFlatView = enable;
        }

        public void mouseEntered(MouseEvent e) { //Nothing done on mouse entered
        }

        /**
         * Commits all checkbox states to the parameter. The flag is set first, so the model change
         * this causes is ignored by update instead of rebuilding the table mid-commit.
         */
        public void mouseExited(MouseEvent e) { //Commit the checkbox states when the pointer leaves the panel
            if (m_duringAction) return;
            m_duringAction = true;
            updateParamValue();
            m_duringAction = false;
        }
        /**
         * Lays out a search label, the filter field and the row count into m_searchPanel, but
         * returns a separate empty box; setSearchPanel later moves m_searchPanel into the
         * container it is given.
         */
        protected JComponent createSearchPanel() {
            QuickFilterField filterField = getFilterField();
            filterField.setMaximumSize(filterField.getPreferredSize());
            HLabel label = new HLabel("Search:");
            label.setLabelFor(filterField);
            String name = filterField.getName();
            // Appends the widget's UUID to the filter field's name, when both are valid, so that
            // several instances of this widget get distinct field names.
            if (Strings.isValid(name) && Strings.isValid(GTChannelTableWidget.this.getUUID())) {
                filterField.setName(name + " (" + GTChannelTableWidget.this.getUUID() + ")");
            }
            // With setLabelFor above, the S mnemonic moves focus to the filter field.
            label.setDisplayedMnemonic('S');
            m_rowCountLabel.setBorder(new HEmptyBorder(0, 5, 0, 0));

            m_searchPanel = Box.createHorizontalBox();
            m_searchPanel.setBorder(new HEmptyBorder(4, 5, 4, 0));
            m_searchPanel.add(label);
            m_searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            m_searchPanel.add(filterField);
            m_searchPanel.add(m_rowCountLabel);

            Box mainBox = Box.createHorizontalBox();
            mainBox.setBorder(new HEmptyBorder(4, 5, 4, 0));
            mainBox.setVisible(true);
            return mainBox;
        }

        @Override
        public void setSearchPanel(JComponent searchPanel) {
            // Hands m_searchPanel to the superclass rather than the argument, then moves it into
            // the given container, which is placed at the top of the panel.
            super.setSearchPanel(m_searchPanel);
            if (m_searchPanel == null) {
                return;
            }
            remove(m_searchPanel);
            searchPanel.add(m_searchPanel);
            m_searchPanel.setVisible(true);
            add(searchPanel, BorderLayout.NORTH);
        }

        /**
         * Collapses the whole tree and then expands and selects only the first row whose name
         * equals id. Quads sharing a name in both columns therefore match the one added first.
         */
        public void expandNode(String id) {
             List<Row> allRows = m_treeTableModel.getRows(true);
             Iterator<Row> itr = allRows.iterator();
             m_treeTable.collapseAll();
             while (itr.hasNext()) {
                 Row r = itr.next();
                 if (r instanceof GTChannelTableRow) {
                     String nodeName = ((GTChannelTableRow) r).getName(true);
                     if (nodeName.equals(id)) {
                         m_treeTable.expandRow((HTreeTableRow) r);
                         m_treeTable.setSelectedRow(r);
                         return;
                     }
                 }
             }
        }

        private class GTChannelTreeTable extends HTreeTable {
            public GTChannelTreeTable(HResource resource) {
                super(resource);
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                GTChannelTableCellRenderer cr = new GTChannelTableCellRenderer(GTChannelTreePanel.this);
                return cr;
            }

            /**
             * Only checkbox components get an editor. The checkbox is made fully transparent so
             * that the row's background shows through while editing.
             */
            protected GTChannelTableCellEditor getGTChannelTableCellEditor(JComponent comp, Column colEnum) {
              if (comp == null) {
                return null;
              }
              if (!comp.isEnabled() && colEnum != Column.ENABLE) {
                return null;
              }
              if (comp instanceof JCheckBox) {
                comp.setBackground(new Color(0, 0, 0, 0));
                return new GTChannelTableCellEditor((JCheckBox) comp);
              }
              return null;
            }

            /**
             * A default, unbound checkbox editor for the Enable column; getCellEditor below
             * replaces it with an editor around each row's own checkbox.
             */
            public TableCellEditor createTableColumnCellEditor(int column) {
                boolean inRange = (column >= 0) && (column < Column.getColumns().size());
                if (inRange) {
                    Column colEnum = Column.getColumns().get(column);
                    if (colEnum == Column.ENABLE) {
                        return new GTChannelTableCellEditor(new HCheckBox(null));
                    }
                }

                return null;
            }

            /**
             * The superclass result is discarded. The editor wraps the row's own checkbox, so a
             * click toggles that checkbox and fires its action listener, which updates
             * m_checkBoxes. Folder rows and the Name column get null, which makes the cell not
             * editable.
             */
            public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
                super.getCellEditor(rowIndex, columnIndex);
                Row row = getRowAt(rowIndex);
                assert row instanceof GTChannelTableRow;
                JComponent comp = ((GTChannelTableRow) row).getMyEditor(columnIndex);
                Column colEnum = Column.getColumns().get(columnIndex);
                return getGTChannelTableCellEditor(comp, colEnum);
            }

            @Override
            public void searchTextChanged(PropertyChangeEvent evt) {
                super.searchTextChanged(evt);
                // When a search leaves exactly one visible row, that row is selected
                // automatically.
                if (m_treeTable.getRowCount() == 1) {
                    m_treeTable.setSelectedRow(m_treeTable.getRowAt(0));
                }
            }

            public String getToolTipText(MouseEvent event) {
                return null;
            }
            
            @Override
            public void changeSelection(int row, int column, boolean toggle, boolean extend) {
              super.changeSelection(row, column, toggle, extend);
              editCellAt(row, column);
              transferFocus();
            }
        }

        /**
         * Draws channel rows by returning the row's own checkbox component instead of a label,
         * with its state refreshed from m_checkBoxes. Folder rows fall back to the styled label
         * from the superclass.
         */
        protected class GTChannelTableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
            Color selectionColor = UIDefaultsLookup.getColor("Table.selectionBackground");

            public GTChannelTableCellRenderer(AbstractSelectableTablePanel parent) {
                super(parent);
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                                   boolean hasFocus, int row, int column) {

                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);


                Row rowItem = ((HTreeTable) table).getRowAt(row);
                assert rowItem instanceof GTChannelTableRow;
                GTChannelTableRow obj = (GTChannelTableRow) rowItem;
                Selectable sel = obj.getSelectable();
                if (sel instanceof GTChannelTreeRowData) {

                    JComponent editor = obj.getMyEditor(column);
                    // The Enable column is drawn even when its checkbox is disabled; other columns
                    // without an enabled editor fall back to the label.
                    boolean isEnableCol = (column == Column.ENABLE.columnIndex());

                    if (editor == null || !(editor.isEnabled() || isEnableCol)) {
                        return this;
                    }
                    if (isSelected) {
                        // new Color(int) ignores the alpha bits, so this gives an opaque copy of
                        // the table's selection colour. Unselected cells get a fully transparent
                        // background instead.
                        Color clr = new Color(selectionColor.getRGB());
                        setEditorBackground(editor, clr);
                    } else {
                        setEditorBackground(editor, new Color(0, 0, 0, 0));
                    }
                  if (editor instanceof JCheckBox) {
                    JCheckBox cb = (JCheckBox) editor;
                    cb.setText("");
                    // The state is read from the map by the checkbox's short key, so the cell
                    // shows the recorded value even when the component was changed elsewhere.
                    cb.setSelected(m_checkBoxes.get(cb.getName()));
                    if (isEnableCol) {
                      cb.setHorizontalAlignment(SwingConstants.CENTER);
                    }
                  }
                    return editor;
                }
                return this;
            }

            protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {

                Row rowItem = ((HTreeTable) table).getRowAt(row);
                assert rowItem instanceof GTChannelTableRow;
                GTChannelTableRow obj = (GTChannelTableRow) rowItem;
                Selectable sel = obj.getSelectable();
                super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

                // populateChannels adds no children under channel rows, so they return early and
                // keep the default style. Folder rows get a plain style in the label foreground
                // colour.
                if (sel instanceof GTChannelTreeRowData) {
                    // now change the text/label only of a few objects
                    if (obj.getChildren() == null || obj.getChildren().isEmpty()) {
                        return;
                    }
                    int col = column;
                    if (col == 0) {
                        addStyleRange(new StyleRange(Font.PLAIN, HColorUtils.getLabelForegroundColor(Color.BLACK)));
                    }

                } else {
                    addStyleRange(new StyleRange(Font.PLAIN, HColorUtils.getLabelForegroundColor(Color.BLACK)));
                }
            }

            /**
             * Ignores a null editor and otherwise sets its background directly.
             */
            private void setEditorBackground(JComponent editor, Color clr) {
                if (editor == null) {
                    return;
                }
                editor.setBackground(clr);
            }
        }
    }
}
