/*
 * Builds and edits a table of AXI stream ports whose rows come from bus interfaces that exist in
 * the customizer model. updateTable rebuilds the rows from the NUM_, NAME_ and CAT_ parameters for
 * this table's suffix, from MI_DESTID_PINS, and from the supplied interface map, then refreshes
 * the list of clock choices. The inner table model reads and writes the same entry list that
 * updateTable fills. Edits to the name, category and DestID columns are written back to model
 * parameters at once. Data width and clock edits stay on the entry.
 */
package ui.data.coregen.xpegua.ipwidgets.aiEngineWidgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.mathEngineWidgets.AxiMathEngineTable;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;

public class AIEngineTable extends AxiMathEngineTable {
    /**
     * Column indices match the identifiers set in createModel; column 4 exists only when the
     * suffix is not SI_AXIS.
     */
    private final int NAME_COL = 0;
    private final int CONN_TO_COL = 1;
    private final int TDATA_NUM_BYTES = 2;
    private final int CLOCKS_COL = 3;
    private final int DESTID_COL = 4;

    public AIEngineTable(String title, HACGCJModel model, String paramStr, String formatStr, HResource resource) {
        super(title, model, paramStr, formatStr, resource);
    }

    protected void createModel() {
        m_tableModel = new AIEngineTableModel(m_entries);
        // An SI_AXIS table gets four columns; any other suffix adds a fifth for DestID pins.
        if (m_paramStr.equals("SI_AXIS")) {
            m_tableModel.setColumnIdentifiers(new String[]{"Name", "Connected To", "TDATA_NUM_BYTES", "Clock"});
        }
        else {
            m_tableModel.setColumnIdentifiers(new String[]{"Name", "Connected To", "TDATA_NUM_BYTES", "Clock", "Enable DestID Pins"});
        }
    }

    public void updateTable(Map<String, BusInterface> bifs) {
        // Prior rows are kept by name so each rebuilt Entry can be given its predecessor.
        Map<String, Entry> oldEntries = new HashMap();
        for (Entry e : m_entries) {
            oldEntries.put(e.m_name, e);
        }
        // The list is cleared in place, not replaced, because AIEngineTableModel holds this same
        // list object.
        m_entries.clear();
        // Throws NumberFormatException if NUM_<suffix> is not an integer.
        int nports = Integer.parseInt(m_model.getParamValue("NUM_" + m_paramStr));
        this.m_spinnerModel.setValue(nports);
        this.m_namesParamValue = m_model.getParamValue("NAME_" + m_paramStr);
        String[] names = m_namesParamValue.split(",");
        this.m_destidParamValue = m_model.getParamValue("MI_DESTID_PINS");
        String[] destids = m_destidParamValue.split(",");
        String category = m_model.getParamValue("CAT_" + m_paramStr);
        String[] categories = category.split(",");
        for(int n = 0; n < nports; ++n) {
            // A missing or empty name at position n falls back to the format string; with
            // "S%02d_AXIS" and n = 3 the name is "S03_AXIS".
            boolean userNamed = names.length > n && !names[n].isEmpty();
            String defName = String.format(m_formatStr, n);
            String name = userNamed ? names[n] : defName;
            BusInterface bif = (BusInterface)bifs.get(name);
            // A port whose name has no bus interface gets no row, so row indexes can differ from
            // port indexes.
            if (bif != null) {
                category = "";
                if (categories.length > n) {
                    category = categories[n];
                }

                BusInterface clkParam = bif.getAssociatedClockInterface();
                String clock = clkParam.getName();
                // Keeps the text after the first '.' (char 46); with no dot, indexOf gives -1 and
                // the whole name is kept.
                String clockName = clock.substring(clock.indexOf(46) + 1);
                clockName = Strings.isValid(clockName) ? clockName : this.getDefaultClk();
                String dataNumBytes = "";
                BusParameter param = bif.getBusParameter("TDATA_NUM_BYTES");
                if (param != null) {
                    dataNumBytes = param.getValue();
                }

                // DestID values come from MI_DESTID_PINS by port position, whatever this table's
                // suffix is.
                String destid = destids.length > n ? destids[n] : "";
                m_entries.add(new Entry(name, userNamed, category, dataNumBytes, clockName, destid, bif, (Entry) oldEntries.get(name), false));
            }
        }

        this.m_availableClocks.clear();
        // The leading empty string lets a clock cell be left unset.
        this.m_availableClocks.add("");
        int nclk = Integer.parseInt(m_model.getParamValue("NUM_CLKS"));
        names = m_model.getParamValue("CLK_NAMES").split(",");

        for(int n = 0; n < nclk; ++n) {
            boolean userNamed = names.length > n && !names[n].isEmpty();
            // Unnamed clocks default to "aclkN", e.g. "aclk2" for n = 2.
            String name = userNamed ? names[n] : String.format("aclk%d", n);
            this.m_availableClocks.add(name);
        }

        m_tableModel.fireTableDataChanged();
    }

    /**
     * Rewrites CAT_<param> as a comma list by port index, so position n matches port n when read
     * back in updateTable.
     */
    protected void updateCategory() {
        // Current row categories win; a port without a row keeps its old CAT value at the same
        // index, else "". With three ports, no row for port 1, and old CAT "a,b,c", position 1
        // stays "b".
        Map<String, String> byName = new HashMap();
        for (Entry e : m_entries) {
            byName.put(e.m_name, e.m_category);
        }
        int nports = Integer.parseInt(m_model.getParamValue("NUM_" + m_paramStr));
        String[] names = m_model.getParamValue("NAME_" + m_paramStr).split(",");
        String[] oldCats = m_model.getParamValue("CAT_" + m_paramStr).split(",");
        ArrayList<String> categories = new ArrayList();
        for (int n = 0; n < nports; ++n) {
            String name = names.length > n && !names[n].isEmpty() ? names[n] : String.format(m_formatStr, n);
            String cat = byName.get(name);
            categories.add(cat != null ? cat : (oldCats.length > n ? oldCats[n] : ""));
        }

        String category = String.join(",", categories);
        this.m_model.setParamValue("CAT_" + this.m_paramStr, category);
    }

    /**
     * Shares the outer table's entry list, so its row count follows updateTable without any
     * copying.
     */
    private class AIEngineTableModel extends DefaultTableModel {
        private ArrayList<Entry> m_entries;

        public AIEngineTableModel(ArrayList<Entry> entries) {
            this.m_entries = entries;
        }

        public boolean isCellEditable(int row, int col) {
            // The name column is read-only in the view; every other column can be edited.
            return col > 0;
        }

        public int getRowCount() {
            // DefaultTableModel's constructor calls getRowCount before m_entries is assigned, so
            // the null case must return 0.
            return this.m_entries != null ? this.m_entries.size() : 0;
        }

        public Object getValueAt(int row, int column) {
            Entry e = this.m_entries.get(row);

            if (column == 0) {
                return e.getName();
            } else if (column == 1) {
                // Categories are looked up by their upper-cased key.
                return AIEngineTable.this.m_categories.get(e.getCat().toUpperCase());
            } else if (column == 2) {
                return e.m_dataNumBytes;
            } else if (column == 3) {
                return e.m_clkName;
            } else if (column == 4) {
                return AIEngineTable.this.m_destIdChoices.get(e.m_destID);
            }

            return super.getValueAt(row, column);
        }

        public void setValueAt(Object aValue, int row, int column) {
            Entry e = this.m_entries.get(row);

            switch(column) {
                case 0:
                    String newName = (String)aValue;
                    if (newName.isEmpty()) {
                        newName = e.getName();
                    }
                    if (!newName.equals(e.m_name)) {
                        e.m_name = newName;
                        AIEngineTable.this.setModelNamesParam(null);
                    }
                    break;
                case 1:
                    // Only the choice wrapper is accepted; the first element of its pair is the
                    // stored key, and other value types are ignored.
                    if (aValue instanceof HACGCPairStrStrWrapper) {
                        String category = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
                        if (!category.equals(e.getCat())) {
                            e.m_category = category;
                            AIEngineTable.this.updateCategory();
                        }
                    }
                    break;
                case 2:
                    // Width and clock edits only change the entry; AIEngineWidget.saveInterfaces
                    // writes them when the dialog is accepted.
                    e.m_dataNumBytes = (String)aValue;
                    break;
                case 3:
                    e.m_clkName = (String)aValue;
                    break;
                case 4:
                    if (aValue instanceof HACGCPairStrStrWrapper) {

                        String val = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
                        if (!val.equals(e.m_destID)) {
                            e.m_destID = val;
                            AIEngineTable.this.setDestidParam(null);
                        }
                    }
                    break;
                default:

            }
        }
    }
}
