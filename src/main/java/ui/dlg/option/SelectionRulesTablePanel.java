/*
 * Shows a checkable table of 32 selection rules and copies their on/off states back to user
 * preferences. An inner table model builds one rule object per id and serves four columns: a Set
 * checkbox, From, To and Description. Ticking a box updates the in-memory rule, repaints the table
 * and turns on the parent page's Apply button. Only saveRules writes the values to
 * UserPreferences, and loadRules rebuilds every rule from SelectionRules, so unsaved ticks are
 * lost on reload. One renderer class draws the text columns, greying rows whose rule is off and
 * choosing small From/To icons by rule id.
 */
package ui.dlg.option;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.SelectionRules;
import ui.dlg.common.HOptionsPage;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Panel representing a table containing checkable selection rules.
 */
public class SelectionRulesTablePanel extends JPanel
{
    /**
     * Model column indexes used by getValueAt, getColumnName, getColumnClass and the renderer; any
     * new column needs a constant here, a case in each switch, and a larger NUM_COLS.
     */
    private static final int SET_COL = 0;
    private static final int FROM_COL = 1;
    private static final int TO_COL = 2;
    private static final int DESCR_COL = 3;
   
    private static final int NUM_COLS = 4;

    private HTable m_table;
    private SelectionRulesModel m_model;
    /**
     * saveRules writes every rule's value into this shared preference store under the rule's name.
     */
    private UserPreferences m_prefs = UserPreferences.sharedInstance();
    /**
     * Kept only so setValueAt can enable the Apply button of a parent of a recognized page type.
     */
    private JPanel m_parent;

    /**
     * Constructor
     */
    public SelectionRulesTablePanel(JPanel parent) {
        m_parent = parent;
        setLayout(new BorderLayout());
        m_model = new SelectionRulesModel();
        
        String tip = "Selection Rules Table";
        // The Set column reports Boolean.class, so JTable draws it with a checkbox component; this
        // override centres that checkbox instead of leaving it at the default alignment.
        m_table = new HTable(m_model, PAResourceQtoS.SelectionRulesTablePanel_SELECTION_RULES_TABLE) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                if (component instanceof JCheckBox) {
                    ((JCheckBox) component).setHorizontalAlignment(SwingConstants.CENTER);
                }
                return component; 
            }
        };
        
        m_table.setModel(m_model);
        m_table.setSortable();
        // Row and column selection are switched off, and the renderer also forces isSelected to
        // false, so cells never show a selection highlight.
        m_table.setRowSelectionAllowed(false);
        m_table.setColumnSelectionAllowed(false);
        ListSelectionModel lsm = m_table.getSelectionModel();
        lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // One renderer instance is shared by the From, To and Description columns; each lookup is
        // null-checked because HTableUtils.getTableColumn can return null.
        SelectionRulesRenderer renderer = new SelectionRulesRenderer();
        TableColumn tc = HTableUtils.getTableColumn(m_table, FROM_COL);
        if (tc != null) {
            tc.setCellRenderer(renderer);
        }
        tc = HTableUtils.getTableColumn(m_table, TO_COL);
        if (tc != null) {
            tc.setCellRenderer(renderer);
        }
        tc = HTableUtils.getTableColumn(m_table, DESCR_COL);
        if (tc != null) {
            tc.setCellRenderer(renderer);
        }
        // A second renderer instance becomes the default for String-class cells; getColumnClass
        // reports String for every column except Set.
        m_table.setDefaultRenderer(String.class, new SelectionRulesRenderer());
        sizeAllColumns();
        JScrollPane scrollPane = new HScrollPane(m_table);
        // Painting the viewport in the table's colour keeps the empty area below the 32 rows from
        // showing a different background.
        scrollPane.getViewport().setBackground(m_table.getBackground());
        scrollPane.setBorder(SwingUtils.createEmptyBorder());
        add(scrollPane, BorderLayout.CENTER);
        setPreferredSize(SwingUtils.scaleSize(300, 200));
    }

    private void sizeAllColumns() {
        m_table.sizeAllColumns();
    }

    /**
     * Save all rules in the current table.
     */
    public void saveRules() {
        m_model.saveRules();
    }

    /**
     * Retrieve rules and update the table for current state
     */
    public void loadRules() {
        // An active editor is stopped before the rebuild so a pending checkbox edit is committed
        // to the old rule list, which is then discarded, rather than left open against rows that
        // have been replaced.
        if (m_table.isEditing()) {
            m_table.getCellEditor().stopCellEditing();
        }
        // The model's loadRules swaps in a new list without firing any event, so
        // fireTableDataChanged is needed for the table to repaint and re-read its rows.
        m_model.loadRules();
        m_model.fireTableDataChanged();
        sizeAllColumns();
    }


    private class SelectionRulesModel extends AbstractTableModel
    {
        private ArrayList<SelectionRule> m_rules;

        /**
         * Loading in the constructor means m_rules is never null when the table first asks for the
         * row count.
         */
        public SelectionRulesModel() {
            loadRules();
        }

        public void loadRules() {
            // The rule count is fixed at 32, with ids 0 to 31 added in order, so a rule's id
            // equals its index in the list; both icon switches cover exactly these ids.
            m_rules = new ArrayList<SelectionRule>(32);
            for (int i = 0; i < 32; i++) {
                SelectionRule rule = new SelectionRule(i);
                m_rules.add(rule);
            }
        }

        public int getRowCount() {
            return m_rules.size();
        }
        
        public int getColumnCount() {
            return NUM_COLS;
        }
        
        /**
         * Expects a model row index; because the list is built in id order this returns the row
         * itself, for example row 5 gives id 5.
         */
        public int getRuleId(int row) {
            return m_rules.get(row).m_id;
        }
        
        /**
         * The Set column returns the primitive boolean boxed as a Boolean; any column index
         * outside 0 to 3 falls to the empty default case and returns null.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
                SelectionRule rule = m_rules.get(rowIndex);
                Object value = null;
                switch (columnIndex) {
                    case SET_COL:
                     value = rule.m_value;
                     break;
                    case FROM_COL:
                      value = rule.getFromString();
                      break;
                    case TO_COL:
                      value = rule.getToString();
                      break;
                    case DESCR_COL:
                      value = rule.getDescription();
                      break;
                    default:
                        
                }
                return value;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the checkbox column can be edited; the three label columns are read-only.
            return (columnIndex == SET_COL);
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) { 
            // Values for other columns are ignored. The cast unboxes into a primitive field, so a
            // null value would throw a NullPointerException.
            if (columnIndex == SET_COL) {
                SelectionRule rule = m_rules.get(rowIndex);
                rule.m_value = (Boolean)aValue;
                // No cell-update event is fired, so the explicit repaint is what redraws the row's
                // label cells greyed or enabled to match the new checkbox state.
                m_table.repaint();
                // The Apply button is enabled only for these two parent types; for any other
                // parent the change is still held in memory but nothing signals it.
                if ((Object) m_parent instanceof HOptionsPage) {
                    ((HOptionsPage) (Object) m_parent).enableApplyButton();
                } else if (m_parent instanceof FilterableSettingsPanel) {
                    ((FilterableSettingsPanel)m_parent).enableApplyButton();
                }
            }    
        }


        @Override
        public String getColumnName(int column) {
            switch (column) {
                case SET_COL:
                    return "Set";
                case FROM_COL:
                    return "From";
                case TO_COL:
                    return "To";
                case DESCR_COL:
                    return "Description";
                default:
                    return " ";
            }
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case SET_COL:
                    return Boolean.class;
                default:
                    return String.class;
            }
        }
         
        /**
         * Every rule is written, whether or not it changed since loading.
         */
        public void saveRules() {
            for (SelectionRule rule : m_rules) {
                m_prefs.setPreference(rule.m_name, rule.m_value);
            }
        }

        /**
         * Reads the Set column through the outer m_model reference and unboxes it; the row must be
         * a model row index.
         */
        public boolean isEnabled(int row) {
            return (Boolean)m_model.getValueAt(row, SET_COL);
        }

        /**
         * The name and enabled flag are captured once at construction, while the From, To and
         * Description text is looked up from SelectionRules each time a cell is drawn.
         */
        private class SelectionRule
        {
            private String m_name;
            private boolean m_value;
            private int m_id;


            public SelectionRule(int i) {
                m_id = i;
                m_name = SelectionRules.getRuleName(i);
                // A fresh SelectionRules instance is created for each rule, which makes 32
                // instances per load, and its isEnabled answer seeds the checkbox.
                SelectionRules rules = new SelectionRules();
                m_value = rules.isEnabled(m_id);
            }

            public String getFromString() {
                return SelectionRules.getFromName(m_id);
            }

            public String getToString() {
                return SelectionRules.getToName(m_id);
            }

            public String getDescription() {
                return SelectionRules.getDescription(m_id);
            }
        }
        
        
        
    }

    
    
    
    
    
    
    /**
     * Only the text columns use this renderer; the Set column keeps the checkbox renderer chosen
     * by its Boolean class.
     */
    private class SelectionRulesRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
                                                       boolean hasFocus, int row, int column) {
            // Focus and selection are forced off before calling super, so no cell is ever drawn
            // with a focus border or selection colours.
            hasFocus = false;
            isSelected = false;
            // The row is passed through m_table.mapRow, and the result is used both in the call to
            // super and for every later model lookup, which index m_rules directly.
            row = m_table.mapRow(row);
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // A rule that is switched off greys its From, To and Description cells through
            // setEnabled, while the checkbox itself stays editable.
            boolean enabled = m_model.isEnabled(row);
            if ((column == FROM_COL) || (column == TO_COL)) {
                setEnabled(enabled);
                Icon icon = getIcon(row, column);
                setIcon(icon);
            } else if (column == DESCR_COL) {
                // This renderer returns the same component for every cell, so the icon is cleared
                // here; otherwise an icon set while drawing a From or To cell would also appear in
                // Description.
                setIcon(null);
                setEnabled(enabled);
            }
            return this;
        }
        
        /**
         * Any column other than From gets the To icon; in practice only From and To reach this
         * method.
         */
        private Icon getIcon(int row, int column) {
            if (column == FROM_COL) {
                return getFromIcon(row);
            }
            return getToIcon(row);
        }
        
        /**
         * Maps a rule id to its From icon; some ids share an icon, for example 8 and 23 both use
         * BUSNET. An unknown id goes to the default case and calls HSystem.throwException; if that
         * call returns, hicon stays null and the cell is drawn without an icon.
         */
        private Icon getFromIcon(int row) {
            int id = m_model.getRuleId(row);
            HIcon hicon = null;
            switch (id) {
                case 0:
                    hicon = HIcon.PBLOCK_WITH_INSTS_AND_RECTS;
                    break;
                case 1:
                    hicon = HIcon.PBLOCK_WITH_RECTS;
                    break;
                case 2:
                    hicon = HIcon.SITE;
                    break;
                case 3:
                    hicon = HIcon.PACKAGE_PIN_USED;
                    break;
                case 4:
                    hicon = HIcon.BEL;
                    break;
                case 5:
                    hicon = HIcon.PACKAGE_PIN_USED;
                    break;
                case 6:
                    hicon = HIcon.RPM;
                    break;
                case 7:
                    hicon = HIcon.IOBANK;
                    break;
                case 8:
                case 23:
                    hicon = HIcon.BUSNET;
                    break;
                case 9:
                    hicon = HIcon.PATH;
                    break;
                case 10:
                    hicon = HIcon.PATH;
                    break;
                case 11:
                    hicon = HIcon.INST_PRIM_PLACED;
                    break;
                case 12:
                    hicon = HIcon.PACKAGE_PIN_USED;
                    break;
                case 13:
                    hicon = HIcon.BUSPORT_INPUT;
                    break;
                case 14:
                    hicon = HIcon.PORT_INTERFACE;
                    break;
                case 15:
                    hicon = HIcon.CLOCK_REGION;
                    break;
                case 16:
                    hicon = HIcon.SLR;
                    break;
                case 17:
                    hicon = HIcon.SLR;
                    break;
                case 18:
                    hicon = HIcon.DEBUG_CORE_IMPLEMENTED;
                    break;
                case 19:
                    hicon = HIcon.DEBUG_PORT_MULTIPLE_INPUT;
                    break;
                case 20:
                    hicon = HIcon.DEBUG_CHANNEL_OCCUPIED;
                    break;
                case 21:
                    hicon = HIcon.INST_SECURE;
                    break;
                case 22:
                    hicon = HIcon.IP_CUSTOMIZED;
                    break;
                case 24:
                    hicon = HIcon.PORT_INPUT;
                    break;
                case 25:
                    hicon = HIcon.BOARD_INTERFACE_MASTER;
                    break;
                case 26:
                    hicon = HIcon.BYTE_GROUP_PLACED;
                    break;
                case 27:
                    hicon = HIcon.BYTE_GROUP_PLACED;
                    break;
                case 28:
                    hicon = HIcon.CONTROLLER_PLACED;
                    break;
                case 29:
                    hicon = HIcon.BUS_PORT_INPUT_PLACED;
                    break;
                case 30:
                    hicon = HIcon.MACRO;
                    break;
                case 31:
                    hicon = HIcon.CELLVIEW;
                    break;
                default:
                    HSystem.throwException("Invalid Selection Rule", true);               
            }
            // The small icon variant is used so the icon fits within a normal table row height.
            return hicon != null ? hicon.getSmallIcon() : null;
        }

        /**
         * Same id-to-icon mapping for the To column, for example ids 8, 20 and 23 all use NET.
         * Unlike getFromIcon, an unknown id here simply yields no icon and reports no error.
         */
        private Icon getToIcon(int row) {
            int id = m_model.getRuleId(row);
            HIcon hicon = null;
            switch (id) {
                case 0:
                    hicon = HIcon.INST_HIER_ASSIGNED;
                    break;
                case 1:
                    hicon = HIcon.PBLOCK_RECT;
                    break;
                case 2:
                    hicon = HIcon.PACKAGE_PIN_USED;
                    break;
                case 3:
                    hicon = HIcon.SITE;
                    break;
                case 4:
                    hicon = HIcon.PACKAGE_PIN_USED;
                    break;
                case 5:
                    hicon = HIcon.BEL;
                    break;
                case 6:
                    hicon = HIcon.INST_PRIM;
                    break;
                case 7:
                    hicon = HIcon.PORT_INPUT;
                    break;
                case 8:
                case 23:
                    hicon = HIcon.NET;
                    break;
                case 9:
                    hicon = HIcon.CLOCK;
                    break;
                case 10:
                    hicon = HIcon.INST_PRIM;
                    break;
                case 11:
                    hicon = HIcon.PORT_INPUT_PLACED;
                    break;
                case 12:
                    hicon = HIcon.PORT_INPUT_PLACED;
                    break;
                case 13:
                    hicon = HIcon.PORT_INPUT;
                    break;
                case 14:
                    hicon = HIcon.PORT_INPUT;
                    break;
                case 15:
                    hicon = HIcon.UNUSED_IOBANK;
                    break;
                case 16:
                    hicon = HIcon.UNUSED_IOBANK;
                    break;
                case 17:
                    hicon = HIcon.CLOCK_REGION;
                    break;
                case 18:
                    hicon = HIcon.INST_SECURE;
                    break;
                case 19:
                    hicon = HIcon.DEBUG_CHANNEL_OCCUPIED;
                    break;
                case 20:
                    hicon = HIcon.NET;
                    break;
                case 21:
                    hicon = HIcon.DEBUG_CORE_IMPLEMENTED;
                    break;
                case 22:
                    hicon = HIcon.IP;
                    break;
                case 24:
                    hicon = HIcon.PORT_INPUT;
                    break;
                case 25:
                    hicon = HIcon.RSB_BLOCK_INTERFACE_OBJECT;
                    break;
                case 26:
                    hicon = HIcon.PACKAGE_PIN_USED;
                    break;
                case 27:
                    hicon = HIcon.BUS_PORT_INPUT_PLACED;
                    break;
                case 28:
                    hicon = HIcon.BUS_PORT_INPUT_PLACED;
                    break;
                case 29:
                    hicon = HIcon.PORT_INPUT_PLACED;
                    break;
                case 30:
                    hicon = HIcon.INST_PRIM;
                    break;
                case 31:
                    hicon = HIcon.PATH;
                    break;
                default:
                    break;
            }
            return hicon != null ? hicon.getSmallIcon() : null;
        }
    }
}
