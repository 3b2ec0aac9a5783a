/*
 * Lists place-location pins in a five-column table (name, direction, BEL, site wire, cell pin)
 * within the shared selectable device panel. Each row's tooltip comes from the pin's info text.
 * initSelectableTable copies an iterator's pins into the inner model, which fires a whole-table
 * change; getObject and the renderer read the same list. The model uses the panel's PlaceApi to
 * resolve cell pins. Callers can show a hidden red note below the table through
 * showTooManyObjectsMessage.
 */
package ui.dlg.device.table;

import com.jidesoft.swing.FontUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.ahier.AHTerminal;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.place.PlaceApi;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextArea;
import ui.views.FloorplanTab;

public final class PlaceLocPinTablePanel extends PADeviceSelectableTablePanel {

    private TableModel m_tableModel;
    private PlaceApi m_placeApi;

    private JPanel m_tooManyObjectsMessagePanel;

    public PlaceLocPinTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceOtoP.PlaceLocPinTablePanel_PLACE_LOC_PIN_TABLE);
        String tip = "Place Loc Pin Table";
        // Fetched before the model is built, because the model's cell-pin column calls through it
        // whenever that column is read.
        m_placeApi = getFloorplan().getPlaceApi();
        m_tableModel = new TableModel();
        setModel(m_tableModel);
        // Must run after the base constructor, since it reuses the panel's existing layout and
        // adds the note panel to its south edge.
        _createTooManyObjectsComponent();
    }

    protected HTable createTable() {
        // The key returned here names this table's column preferences. The renderer draws an icon
        // only in the name column.
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "BEL_PIN_TABLE_COLUMNS";
            }
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(PlaceLocPinTablePanel.this) {
                    @Override
                    protected boolean isIconColumn(int column) {
                        return column == TableModel.NAME_COL;
                    }
                };
            }
        };
        return m_table;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    @Override
    public void clearTable() {
        super.clearTable();
        m_tableModel.m_locPins.clear();
    }

    @Override
    protected String getToolTipText(Selectable s) {
        PlaceLocPin locPin = (PlaceLocPin) s;
        // The cast assumes the row object is a PlaceLocPin, which holds because the model stores
        // only that type.
        return locPin.getInfo(true);
    }
    
    @Override
    public void initSelectableTable(Iterator locPinIter) {
        m_tableModel.initTable(locPinIter);
    }

    @Override
    public Selectable getObject(int row) {
        return m_tableModel.getPlaceLocPin(row);
    }

    private void _createTooManyObjectsComponent() {
        // The cast requires the base panel to use a BorderLayout; any other manager throws
        // ClassCastException. The 5-pixel vertical gap keeps the note apart from the table.
        BorderLayout bl = (BorderLayout) getLayout();
        bl.setVgap(5);
        m_tooManyObjectsMessagePanel = new JPanel(new BorderLayout(5, 5));
        String tip = "NOTE: Too many objects of this type exist for display. To see the complete list, please use the Tcl command 'get_bel_pins -of [get_selected_objects]' in the Tcl console window.";
        HTextArea ta = new HTextArea(tip, false, false, PAResourceOtoP.PlaceLocPinTablePanel_NOTE_TOO_MANY_OBJECTS_OF_THIS_TYPE);
        ta.setForeground(Color.RED);
        // The text is red italic at size 11, wrapped, and placed in a scroll pane so the long note
        // stays readable in a narrow panel.
        ta.setFont(FontUtils.getCachedDerivedFont(getFont(), Font.ITALIC, 11));
        ta.setLineWrap(true);
        ta.setMargin(new Insets(1, 1, 1, 1));
        m_tooManyObjectsMessagePanel.add(new HScrollPane(ta), BorderLayout.CENTER);
        add(m_tooManyObjectsMessagePanel, BorderLayout.SOUTH);
        // Starts hidden; showTooManyObjectsMessage toggles it.
        m_tooManyObjectsMessagePanel.setVisible(false);
    }

    public void showTooManyObjectsMessage(boolean isShow) {
        m_tooManyObjectsMessagePanel.setVisible(isShow);
    }
    
    /**
     * Non-static inner class, so getValueAt can reach the panel's m_placeApi.
     */
    private class TableModel extends AbstractTableModel {
        private static final int NAME_COL = 0;
        private static final int DIRECTION_COL = 1;
        private static final int BEL_COL = 2;
        private static final int SITE_WIRE_COL = 3;
        private static final int INST_TERM_COL = 4;
        private static final int NUM_COLS = 5;
        private ArrayList<PlaceLocPin> m_locPins = new ArrayList<>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_locPins.size();
        }

        public String getColumnName(int col) {
            switch (col) {
                case NAME_COL:
                    return "Name";
                case DIRECTION_COL:
                    return "Direction";
                case BEL_COL:
                    return "BEL";
                case SITE_WIRE_COL:
                    return "Site Wire";
                case INST_TERM_COL:
                    return "Cell Pin";
                default:
                    return " ";
            }
        }

        public Class getColumnClass(int col) {
            switch (col) {
                default:
                    return String.class;
            }
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            PlaceLocPin locPin = m_locPins.get(row);
            Object obj = null;
            switch (col) {
                case NAME_COL:
                    obj = locPin.getName();
                    break;
                case DIRECTION_COL:
                    // Direction comes from the BEL element pin. Input is checked first, so a pin
                    // flagged both ways shows IN. A pin with isInput false and isOutput false
                    // falls to the INOUT pretty name.
                    BelElementPin belPin = locPin.getBelElementPin();
                    if (belPin.isInput()) {
                        obj = AHTerminal.Directions.IN.prettyName;
                    } else if (belPin.isOutput()) {
                        obj = AHTerminal.Directions.OUT.prettyName;
                    } else {
                        obj = AHTerminal.Directions.INOUT.prettyName;
                    }
                    break;
                case BEL_COL:
                    obj = locPin.getPlaceLoc().getName();
                    break;
                case SITE_WIRE_COL:
                    SiteTypeNetInstance net = locPin.getSiteTypeNet();
                    // A pin with no site net leaves obj null, so the cell renders empty.
                    if (net != null) obj = net.getName();
                    break;
                case INST_TERM_COL:
                    // The cell pin is looked up through the place API each time the cell is read,
                    // not stored with the row.
                    obj = locPin.getInstTerm(m_placeApi);
                    break;
                default:
                    break;
            }
            return obj;
        }

        public Selectable getPlaceLocPin(int row) {
            return m_locPins.get(row);
        }

        public void initTable(Iterator locPinIter) {
            // Clears, then refills from the iterator. A non-PlaceLocPin element throws
            // ClassCastException mid-fill, and then no change event is fired.
            m_locPins.clear();
            while (locPinIter.hasNext()) {
                PlaceLocPin p = (PlaceLocPin) locPinIter.next();
                m_locPins.add(p);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }

}
