/*
 * Edits a list of AXI stream ports that a customizer model stores as comma-separated parameters:
 * NUM_<paramStr>, NAME_<paramStr> and, unless paramStr is "SI_AXIS", MI_DESTID_PINS. updateTable
 * rebuilds the shared m_entries list from those parameters and the given bus interfaces, and the
 * table model reads and writes that same list row by row. The add, remove, up and down buttons,
 * the spinner and cell edits all change the list or the port count and then push the recomputed
 * parameters back to the model, often as one batch. Unnamed ports take default names from
 * m_formatStr and their row index, so the names follow the row order.
 */
package ui.data.coregen.xpegua.ipwidgets.mathEngineWidgets;

import com.jidesoft.action.CommandBar;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.spinner.HSpinner;
import ui.views.propeditor.CellHelpers;

public class AxiMathEngineTable extends HTablePanel{
	protected HACGCJModel m_model;
	protected String m_paramStr;
	protected String m_formatStr;
	protected String m_namesParamValue;
	protected String m_destidParamValue;
	/**
	 * Keyed by category code ("PL" or "NOC"); each value wraps a pair whose first element is the
	 * code and whose second is the display text, and it serves both as a combo choice and as the
	 * value of the Connected To cell.
	 */
	protected HashMap<String, HACGCPairStrStrWrapper> m_categories = new HashMap<String, HACGCPairStrStrWrapper>(); 
	/**
	 * Byte widths offered for PL rows; NOC rows get m_nocBytes, which holds only "16".
	 */
	private ArrayList<String> m_plBytes = new ArrayList<String>();
	private ArrayList<String> m_nocBytes = new ArrayList<String>();
	/**
	 * The same list object is handed to the table model, so row n of the table is always
	 * m_entries.get(n).
	 */
	public ArrayList<Entry> m_entries = new ArrayList<Entry>();
	/**
	 * Keyed by the DestID value stored in each entry, "No" or "Yes".
	 */
	protected HashMap<String, HACGCPairStrStrWrapper> m_destIdChoices = new HashMap<String, HACGCPairStrStrWrapper>();
	protected DefaultTableModel m_tableModel ;
	/**
	 * Clock choices rebuilt by updateTable; the first element is always an empty string.
	 */
	public ArrayList<String> m_availableClocks = new ArrayList<String>();
	protected HSpinner m_spinner;
	protected SpinnerModel m_spinnerModel;
	/**
	 * Column indices; DESTID_COL exists in the table only when m_paramStr is not "SI_AXIS".
	 */
	private final int NAME_COL = 0;
	private final int CONN_TO_COL = 1;
	private final int TDATA_NUM_BYTES = 2;
	private final int ISREGISTERED_COL = 3;
	private final int DESTID_COL = 4;
	
	
	public AxiMathEngineTable(String title, HACGCJModel m, String paramStr, String formatStr, HResource intResource) {
		super(title,intResource);
		m_model = m;
		m_paramStr = paramStr;
		m_formatStr = formatStr;
		// The model must exist before init, which reads its column count; the choice maps are
		// filled here too because the editors and renderers read them.
		createModel();
		_addDestID("No","No");
		_addDestID("Yes", "Yes");
		initCategories();
		init();
	}
	
	
	protected void createModel(){
		m_tableModel =new AxiMathEngineTableModel(m_entries); 
		if ( m_paramStr.equals("SI_AXIS"))
			m_tableModel.setColumnIdentifiers(new String[] {"Name","Connected To","TDATA_NUM_BYTES","Registered"});
		else
			m_tableModel.setColumnIdentifiers(new String[] {"Name","Connected To","TDATA_NUM_BYTES","Registered","Enable DestID Pins"});
	}
	
	@Override
	protected void init(){
		super.init();
		getAddButton().setRequiresTcl(false);
		getRemoveButton().setRequiresTcl(false);
		getUpButton().setRequiresTcl(false);
		getDownButton().setRequiresTcl(false);
		getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		getTable().setRowHeight(SwingUtils.scaleSize(22.0F));

		if (m_tableModel.getColumnCount() == 1) {
		    getTable().setTableHeader(null);
		}
		// Port count starts at 1 and is limited to 0..96 in steps of 1.
		m_spinnerModel = new SpinnerNumberModel(1, 0, 96, 1); 
		String tip="Spinner";
		m_spinner = new HSpinner(this.m_spinnerModel, PAResourceAtoD.AxiMathEngineTable_SPINNER);
        CommandBar bar = getCommandBar();
		bar.add(m_spinner);
        JComponent edit = m_spinner.getEditor();
        ((JSpinner.DefaultEditor)edit).getTextField().setColumns(3);
        // updateTable sets the spinner value from NUM_<paramStr>, which also fires this listener;
        // the comparison keeps that programmatic update from writing the same value back to the
        // model.
        m_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				String value = m_spinnerModel.getValue().toString();
				String current = m_model.getParamValue("NUM_" + m_paramStr);
				if (!(value.equals(current))) {
					m_model.setParamValue("NUM_" + m_paramStr, value);
				}
			}
        });
	}
	
	private void _addCat(String display, String cat) {
		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		pairElem.setFirst(cat);
		pairElem.setSecond(display);
		m_categories.put(cat,new HACGCPairStrStrWrapper(pairElem));
	}
	
	private void initCategories() {
		_addCat("PL","PL");
		_addCat("NOC","NOC");
		m_plBytes.add("4");
		m_plBytes.add("8");
		m_plBytes.add("16");
		m_nocBytes.add("16");
	}
	
	/**
	 * Entries from the previous build are kept by name, so a port whose name survives keeps its
	 * category, byte width, registered flag, clock and DestID instead of being reset.
	 */
	public void updateTable(Map<String, BusInterface> bifs	){
		Map<String, Entry> oldEntries = new HashMap<String, Entry>();
        for (Entry e : m_entries) {
            oldEntries.put(e.m_name, e);
        }
        m_entries.clear();
        int nports = Integer.parseInt(m_model.getParamValue("NUM_" + m_paramStr));
        m_spinnerModel.setValue(nports);
        m_namesParamValue = m_model.getParamValue("NAME_" + m_paramStr);
        // An empty NAME_ parameter splits to one empty string, so every port falls back to its
        // default name; with names "a,,c" and 4 ports the names are a, the format for 1, c, and
        // the format for 3.
        String[] names = m_namesParamValue.split(",");
        m_destidParamValue = m_model.getParamValue("MI_DESTID_PINS");
        String[] destids = m_destidParamValue.split(",");
        for (int n = 0; n < nports; n++) {
            boolean userNamed = (names.length > n && !names[n].isEmpty());
            String defName = String.format(m_formatStr, n);
            String name = (userNamed ? names[n] : defName);
            BusInterface bif = bifs.get(name);
            // Ports with no matching bus interface are skipped, so m_entries can be shorter than
            // NUM_<paramStr>.
            if (bif != null) {
                String category ="";
        		BusParameter param = bif.getBusParameter("CATEGORY");
        		String dataNumBytes = "";
        		param = bif.getBusParameter("TDATA_NUM_BYTES");
                if (param!=null)
                	dataNumBytes = param.getValue();
               // This DestID is used only for a new entry; when an old entry with the same name
               // exists, the Entry constructor copies its DestID instead.
               String destid = (destids.length > n? destids[n]:"");
               m_entries.add(new Entry(name, userNamed, category, dataNumBytes  , "", destid, bif, oldEntries.get(name)));   
                            
            }
        }   
        // The clock list mirrors NUM_CLKS and CLK_NAMES, using "aclk<n>" for any missing or empty
        // name.
        m_availableClocks.clear();
        m_availableClocks.add("");
        int nclk = Integer.parseInt(m_model.getParamValue("NUM_CLKS"));
        names = m_model.getParamValue("CLK_NAMES").split(",");
        for (int n = 0; n < nclk; n++) {
            boolean userNamed = (names.length > n && !names[n].isEmpty());
            String name = (userNamed ? names[n] : String.format("aclk%d", n));
            m_availableClocks.add(name);
        }
        m_tableModel.fireTableDataChanged();
	}
	
	
	
    /**
     * Builds the MI_DESTID_PINS value from the DestIDs of rows 0 through the last row with a
     * non-empty DestID; for DestIDs [Yes, No, ""] the value is "Yes,No". With a null batch it
     * writes the model at once, otherwise it adds the value to the batch, and in both cases it
     * updates the cached m_destidParamValue.
     */
    protected void setDestidParam(Map<String, String> batch) {
        int lastSet = -1;
        for (int i = 0; i < m_entries.size(); i++) {
            if (!m_entries.get(i).m_destID.isEmpty()) {
                lastSet = i;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= lastSet; i++) {
            if (i != 0) {
                sb.append(',');
            }
            Entry e = m_entries.get(i);
            sb.append(e.m_destID);
        }
        String value = sb.toString();
        if (!value.equals(m_destidParamValue)) {
            if (batch == null) {
                m_model.setParamValue("MI_DESTID_PINS", m_destidParamValue = value);
            } else {
                batch.put("MI_DESTID_PINS", m_destidParamValue = value);
            }
        }
    }
    
	
	private void _addDestID(String display, String cat) {
		HACGCPairStrStr pairElem = new HACGCPairStrStr();
		pairElem.setFirst(cat);
		pairElem.setSecond(display);
		m_destIdChoices.put(cat,new HACGCPairStrStrWrapper(pairElem));
	}
    /**
     * Returns the first clock name, "aclk0" when that name is missing or empty, and "" when
     * NUM_CLKS is 0.
     */
    protected String getDefaultClk() {
        int nclk = Integer.parseInt(m_model.getParamValue("NUM_CLKS"));
        String[] names = m_model.getParamValue("CLK_NAMES").split(",");
        if (nclk > 0) {
            boolean userNamed = (names.length > 0 && !names[0].isEmpty());
            String name = (userNamed ? names[0] : String.format("aclk%d", 0));
            return name;
        }
        return "";
	}
	
	@Override
	protected HTable createTable(){
		return new HTable(m_tableModel, getResource()) {
            // A new renderer is created on every call, one kind per column; any other column uses
            // the default.
            public TableCellRenderer getCellRenderer(int row, int column) {
                switch (column) {
                case NAME_COL:
                	CellHelpers.StringRendererWithIcon r = new CellHelpers.StringRendererWithIcon();
                    return r;
                case CONN_TO_COL:
                case TDATA_NUM_BYTES:
                	return new CellHelpers.ComboRenderer();
				case ISREGISTERED_COL:
					return new HTableCellRendererWrappers.ComboBoxEditorRenderer(new String[] { "true", "false" });
				case DESTID_COL:
					return new HTableCellRendererWrappers.ComboBoxEditorRenderer(m_destIdChoices.values().toArray());
                default:
                    return super.getCellRenderer(row, column);
                }
            }

            public TableCellEditor getCellEditor(final int row, int column) {
                switch (column) {
                case NAME_COL:
                    return new CellHelpers.StringEditorWithIcon();
                case CONN_TO_COL:
                	// When NOC is picked, the row's byte width is forced to "16", the only value
                	// m_nocBytes offers, so the row never keeps a PL-only width such as "4".
                	final CellHelpers.ComboEditor editor = new CellHelpers.ComboEditor();
                	editor.setModel(new DefaultComboBoxModel<>(m_categories.values().toArray()));
                	((JComboBox)editor.getComponent()).addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
							Object conn = ((JComboBox)editor.getComponent()).getSelectedItem();
							if (conn != null && "NOC".equalsIgnoreCase(conn.toString())) {								
								m_entries.get(row).m_dataNumBytes = "16"; // only valid byte length for Noc
							}
						}
					});
                	return editor;
                case TDATA_NUM_BYTES:
                	final CellHelpers.ComboEditor e= new CellHelpers.ComboEditor();
            		// The byte choices depend on the row's category at the moment the editor is
            		// created.
            		if (m_entries.get(row).m_category.equalsIgnoreCase("NOC"))
            			e.setModel(new DefaultComboBoxModel<>(m_nocBytes.toArray()));
                	else  
                		e.setModel(new DefaultComboBoxModel<>(m_plBytes.toArray()));
                	return e;		
				 case ISREGISTERED_COL:
					return new HTableCellRendererWrappers.ComboBoxEditorRenderer(new String[] { "true", "false" });
                case DESTID_COL:
                	final CellHelpers.ComboEditor editorDESTID = new CellHelpers.ComboEditor();
                	editorDESTID.setModel(new DefaultComboBoxModel<>(m_destIdChoices.values().toArray()));
                	return editorDESTID;
                default:
                    return super.getCellEditor();
                }
            }
        };        
	}
	
	@Override
	protected void removeElements(){	
		// With nothing selected the last row is removed; otherwise the selected rows go from the
		// highest index down, so each removal leaves the indices still to be removed unchanged.
		if (m_entries.size()==0)return;
		int selectedRows[] = getTable().getSelectedRows();
		if (selectedRows.length == 0) {
			m_entries.remove(m_entries.size() - 1);
		}else {
			for (int sel = selectedRows.length-1; sel>=0; sel--){
				m_entries.remove(selectedRows[sel]);
			}	
		}
		updateParams();
	}
	
    @Override
    protected void onAddButton(){
    	int sel = getTable().getSelectedRow();
        // With no selection only NUM_<paramStr> is raised by one, leaving the new port to the
        // model; with a selection a placeholder entry is inserted at that row and the parameters
        // are rewritten from the list.
        if (sel == -1){
                String value = Integer.toString(m_entries.size() + 1);
                m_model.setParamValue("NUM_" + m_paramStr, value);
        }else {
        	// The category "pl" is lower case; getValueAt upper-cases it before the m_categories
        	// lookup.
        	m_entries.add(sel, new Entry("new", false, "pl", "32", getDefaultClk(), "",null, null));
	    	updateParams();
    	}
    }
    
	
   @Override
    protected void updateButtons(){
        super.updateButtons();
   }
	
    /**
     * If updateParams reports that nothing was written, the swap is undone and row b is selected.
     */
    protected void swapElements(int a, int b){
        Collections.swap(m_entries, a, b);
        if (!updateParams()){
	            Collections.swap(m_entries, a, b);
	            getTable().setSelectedRow(b);
        }
    }
	
    /* (non-Javadoc)
     * @see ui.utils.swing.panel.HTablePanel#upElements()
     */
    @Override
    protected void upElements(){
        int start = getTable().getSelectedRow();
        this.swapElements(start, start - 1);
    }
	 
    /* (non-Javadoc)
     * @see ui.utils.swing.panel.HTablePanel#downElements()
     */
    @Override
    protected void downElements() {
            int start = getTable().getSelectedRow();
            this.swapElements(start, start + 1);
    }
	
    /* (non-Javadoc)
     * @see ui.utils.swing.panel.HTablePanel#showAddButton()
     */
    @Override
    protected boolean showAddButton() {
            return true;
    }
    
	
    /**
     * Gathers the port count, the names and, except for "SI_AXIS", the DestIDs into one map and
     * sends them to the model in a single call; returns false only if the map is empty.
     */
    private boolean updateParams() {
    	Map<String, String> toSet = new HashMap<String, String>();
    	toSet.put("NUM_" + m_paramStr, Integer.toString(m_entries.size()));
    	this.setModelNamesParam(toSet);
    	if (!m_paramStr.equals("SI_AXIS"))
    		this.setDestidParam(toSet);
        if (toSet.isEmpty())return false;
        this.batchSetModelParams(toSet);
        return true;
    }
	
    private void batchSetModelParams(Map<String, String> batch) {
        if (batch.size() == 0)return;
        HACGCVectorPairStrStr pairs = new HACGCVectorPairStrStr();
        for (String key : batch.keySet()) {
            HACGCPairStrStr p = new HACGCPairStrStr();
            p.setFirst(key);
            p.setSecond(batch.get(key));
            pairs.push_back(p);
        }
        // All entries in the map go to the model in this one call instead of one setParamValue per
        // key.
        m_model.setParamValues(pairs, true);
    }
	
    /**
     * First renames every unnamed entry to the format for its current index, so defaults follow
     * the row order after moves or removals. It then joins the names of rows 0 through the last
     * user-named row: [x (user), unnamed] gives "x" and [unnamed, y (user)] gives the format for 0
     * followed by ",y".
     */
    protected void setModelNamesParam(Map<String, String> batch) {
        int lastNamed = -1;
        for (int i = 0; i < m_entries.size(); i++) {
            Entry e = m_entries.get(i);
            if (e.userNamed()){
                lastNamed = i;
            }
            else
                e.m_name = String.format(m_formatStr, i);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= lastNamed; i++) {
            if (i != 0)
                sb.append(',');
            Entry e = m_entries.get(i);
            sb.append(e.getName());
        }
        String value = sb.toString();
        String paramName = "NAME_" + m_paramStr;
        // Unlike setDestidParam, this does not update the cached m_namesParamValue.
        if (!value.equals(m_namesParamValue)) {
            if (batch == null) {
                m_model.setParamValue(paramName, value);
            } else {
                batch.put(paramName, value);
            }
        }
    }
 
	private class AxiMathEngineTableModel extends DefaultTableModel {
		private ArrayList<Entry> m_entries;
		public AxiMathEngineTableModel(ArrayList<Entry> entries){
			super();
			this.m_entries = entries;
		}
		public boolean isCellEditable(int row, int col){
			// The Registered cell is editable only on PL rows; the name column, index 0, is never
			// editable.
			if(col==ISREGISTERED_COL && !"PL".equals(getValueAt(row, CONN_TO_COL).toString()))
				return false;
		    return col > 0;
		}
		@Override
		public int getRowCount(){
			return (m_entries != null)? m_entries.size() : 0;
		}
		public Object getValueAt(int row, int column) {
			Entry e = m_entries.get(row);
				switch(column){
				case NAME_COL:
					return e.getName();
				case CONN_TO_COL:
					// The category is upper-cased so that "pl" and "PL" both find the "PL" choice.
					return m_categories.get(e.getCat().toUpperCase());
				case TDATA_NUM_BYTES:
					return e.m_dataNumBytes;
				case ISREGISTERED_COL:
					// Non-PL rows show an empty Registered cell, matching isCellEditable.
					return "PL".equals(getValueAt(row, CONN_TO_COL).toString())? e.m_isRegistered : "";
				case DESTID_COL:
                    return AxiMathEngineTable.this.m_destIdChoices.get(e.m_destID);
				}
			return super.getValueAt(row, column);
		}
		public void setValueAt(Object aValue, int row, int column) {
			Entry e = m_entries.get(row);
				switch(column){
				case NAME_COL:
					String newName = (String)aValue;
                    // An empty name keeps the current one, and a change writes NAME_<paramStr> to
                    // the model at once.
                    if (newName.isEmpty()) {
                        newName = e.getName();
                    }
                    if (!newName.equals(e.m_name)) {
                        e.m_name = newName;
                        setModelNamesParam(null);
                    }
					break;
				case CONN_TO_COL:
					if (aValue instanceof HACGCPairStrStrWrapper) {
						String categoryValue = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
						// Categories are compared by pair code, and the updateCategory hook runs
						// only on a real change.
						if (!categoryValue.equals(e.getCat())) {
							e.m_category = categoryValue;
							updateCategory();
						}
					}
					break;
				case TDATA_NUM_BYTES:
					// Byte width and the registered flag are stored on the entry only; no model
					// parameter is written here.
					e.m_dataNumBytes = (String) aValue;
					break;
				case ISREGISTERED_COL:
					e.m_isRegistered = (String) aValue;
					break;
					
				case DESTID_COL:
					if (aValue instanceof HACGCPairStrStrWrapper) {
						String val = ((HACGCPairStrStrWrapper)aValue).getPair().getFirst();
						if (!val.equals(e.m_destID)) {
							e.m_destID = val;
						    setDestidParam(null);
						}
					}
				break;
			}
		}
	}
	
	/**
	 * Hook called after a row's category changes; it does nothing in this class, so subclasses can
	 * react.
	 */
	protected void updateCategory(){ return;}
	
    /**
     * One table row: a port's name, whether the user named it, its category, byte width,
     * registered flag ("true"/"false"), clock, DestID and bus interface.
     */
    public static class Entry {
        public String m_name;
        public String m_category;
        public String m_dataNumBytes; 
        public String m_isRegistered; 
        public String m_clkName;
        public String m_destID;
        public boolean m_userNamed;
        public BusInterface m_bif;

        public Entry(String name, boolean userNamed, String category, String data_num_bytes, String defaultClk, String destID, BusInterface bif, Entry old) {
            this(name, userNamed, category,data_num_bytes, defaultClk,destID, bif, old, true);
        }

		/**
		 * When old is non-null its category, byte width, registered flag, clock and DestID replace
		 * the given values; otherwise values come from the bus interface, with fallbacks of
		 * defaultClk for the clock, "PL" for the category and "No" for DestID.
		 */
		public Entry(String name, boolean userNamed, String category,	String data_num_bytes, String defaultClk, String destID, BusInterface bif, Entry old, boolean updateCategory) {
           m_name = name;
            m_userNamed = userNamed;
            m_category = category;
            m_dataNumBytes = data_num_bytes;
            m_isRegistered = "false";
            m_clkName = defaultClk;
            m_destID = destID;
            m_bif = bif;
            if (old != null) {
            	m_category = old.m_category;
                m_dataNumBytes = old.m_dataNumBytes;
                m_isRegistered = old.m_isRegistered;
                m_clkName = old.m_clkName;
                m_destID = old.m_destID;
            } else {
                updateFromBif(updateCategory);
                if (!Strings.isValid(m_clkName))
                    m_clkName = defaultClk;
                if (!Strings.isValid(m_category))
                    m_category = "PL";
                if (!Strings.isValid(m_destID))
                    m_destID = "No";
            }
        }
        /**
         * Reads CATEGORY only when updateCategory is true, plus TDATA_NUM_BYTES and IS_REGISTERED;
         * a missing parameter leaves the field unchanged.
         */
        void updateFromBif(boolean updateCategory) {
            if (m_bif != null) {
                BusParameter param;
                if (updateCategory) {
                    param = m_bif.getBusParameter("CATEGORY");
                    if (param != null)
                        m_category = param.getValue();
                }
                param = m_bif.getBusParameter("TDATA_NUM_BYTES");
                if (param != null)
                    m_dataNumBytes = param.getValue();
           		param = m_bif.getBusParameter("IS_REGISTERED");
            			if (param != null)
            				m_isRegistered = param.getValue();
            }
        }
        public String getName(){ return m_name;}
        public boolean userNamed(){ return m_userNamed;}
        public String getCat(){ return m_category;}
        public String getDataNumBytes(){ return m_dataNumBytes;}
        
    }
	
	
    /**
     * Passes the value to the customizer component under the key
     * "BUSIFPARAM_VALUE.<busIntfName>.<paramName>".
     */
    public void setBifParam(String busIntfName, String paramName, String paramVal) {
        m_model.getCustomizer().getComponent().addDynamicParamActiononGui(
                "BUSIFPARAM_VALUE." + busIntfName + "." + paramName, paramVal);
    }
	
	
}
