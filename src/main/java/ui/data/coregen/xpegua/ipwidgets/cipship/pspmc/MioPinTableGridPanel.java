/*
 * Shows MIO pin assignments as up to five two-column tables, one per bank, stacked in a scrolling
 * grid. The constructor reads '#'-separated peripheral and signal lists from the DRC model, and
 * from an SEIO subcore model when one is supplied, into arrays indexed by pin. Each MioTableModel
 * then turns those arrays into one row per pin, marks conflicts in red and reports occupancy back
 * to the DRC model. refreshParams re-reads the lists and rebuilds every bank. Pin-name cells draw
 * a pencil button, and a click maps the row back to a pin name and passes it to showPinPopup on a
 * later event.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class MioPinTableGridPanel extends HPanel {

	/**
	 * Bank header labels: getValueAt shows them through getPsPmcText in row 0, and getMIOPin
	 * matches that header text to tell which bank a table holds, so a change to one label must
	 * work for both.
	 */
	private static final String Bank0 = "PMC Bank 0";
	
	private static final String Bank1 = "PMC Bank 1";
	
	private static final String Bank2 = "PS Bank 2";
	
	private static final String Bank3 = "SEIO Bank 1";
	
	private static final String Bank4 = "SEIO Bank 2";

	/**
	 * Peripheral and signal for each pin, split from the DRC model's '#'-separated lists; a pin's
	 * slot is the index from getMioIndex, so PS pins sit after the 52 PMC entries. Null until a
	 * valid value has been read.
	 */
	private String m_peripherals[];
	
	private String m_signals[];
	
	/**
	 * The same lists for SEIO pins, read from the SEIO subcore model; they stay null when no such
	 * model was passed in.
	 */
	private String []m_seioPeripherals;
	
	private String []m_seioSignals;
	
	private PsPmcDrcModel m_drcModel;
	
	/**
	 * Set only when ipModels holds an SEIO entry; its presence also decides whether the SEIO
	 * tables are shown.
	 */
	private SubcoreCustomizerModel m_seioSubcoreCustomizerModel;
	
	private MioTableModel m_bank0Model;
	
	private MioTableModel m_bank1Model;
	
	private MioTableModel m_bank2Model;
	
	private MioTableModel m_bank3Model;
	
	private MioTableModel m_bank4Model;

	public MioPinTableGridPanel(PsPmcDrcModel drcModel, HashMap<SubcoreGuiParameter.SubcoreIPType, Object> ipModels) {
		super(new BorderLayout());
		
		m_drcModel = drcModel;
		if (ipModels != null &&
				ipModels.containsKey(SubcoreGuiParameter.SubcoreIPType.SEIO)) {
			m_seioSubcoreCustomizerModel = (SubcoreCustomizerModel) ipModels.get(SubcoreGuiParameter.SubcoreIPType.SEIO);
		}
		// Order matters: the lists must be read before initContent, because each MioTableModel
		// constructor fills its rows from them straight away.
		populatePeripheralsAndSignals();
		initContent();
	}

	/**
	 * All five models and tables are always built, so refreshParams and hasErrors can treat them
	 * alike, but only some tables are added to the grid.
	 */
	private void initContent() {
		GridPanel gridPanel = new GridPanel(false);
		
		m_bank0Model = new MioTableModel("0");
		String tip = "Table 1";
		HTable table1 = new MioPinTable(m_bank0Model, PAResourceItoN.MioPinTableGridPanel_TABLE_1);
		setPrefferedWidth(table1);
		gridPanel.addComponent(0, 0, table1, false);

		m_bank1Model = new MioTableModel("1");
		tip = "Table 2";
		HTable table2 = new MioPinTable(m_bank1Model, PAResourceItoN.MioPinTableGridPanel_TABLE_2);
		setPrefferedWidth(table2);
		gridPanel.addComponent(1, 0, table2, false);

		m_bank2Model = new MioTableModel("2");
		tip = "Table 3";
		HTable table3 = new MioPinTable(m_bank2Model, PAResourceItoN.MioPinTableGridPanel_TABLE_3);
		setPrefferedWidth(table3);
		// The PS bank table is added only outside PL-only mode and when the DRC model reports a PS
		// bank.
		if ((!m_drcModel.isPlOnlyMode()) && m_drcModel.isPSBankAvailable()) {
			gridPanel.addComponent(2, 0, table3, false);
		}
		
		m_bank3Model = new MioTableModel("3");
		tip = "Table 4";
		HTable table4 = new MioPinTable(m_bank3Model, null);
		setPrefferedWidth(table4);
		
		m_bank4Model = new MioTableModel("4");
		tip = "Table 5";
		HTable table5 = new MioPinTable(m_bank4Model, null);
		setPrefferedWidth(table5);
		// The SEIO tables need both an IP type that allows SEIO and an SEIO model; without that
		// model their rows stay empty because the SEIO lists are null.
		if (SubcoreUtils.isEnableSeioInPsWizard(m_drcModel.getPSIPType()) &&
				m_seioSubcoreCustomizerModel != null) {
			gridPanel.addComponent(3, 0, table4, false);
			gridPanel.addComponent(4, 0, table5, false);
		}

		
		add(new HScrollPane(gridPanel), BorderLayout.CENTER);
		
	}

	/**
	 * Picks the PMCX or PMC parameter name from the PS IP type; getSignalsParam makes the same
	 * choice for signals.
	 */
	private String getPeripheralParam(){
		if(isPSXWizIP())
			return "PMCX_MIO_TREE_PERIPHERALS";
		return "PMC_MIO_TREE_PERIPHERALS";
	}
	
	private final static String SEIO_MIO_TREE_PERIPHERALS = "SEIO_MIO_TREE_PERIPHERALS";
	
	private final static String SEIO_MIO_TREE_SIGNALS = "SEIO_MIO_TREE_SIGNALS";
	
	private String getSEIOSignalsParam() {
		return SEIO_MIO_TREE_SIGNALS;
	}
	
	private String getSEIOPeripheralParam() {
		return SEIO_MIO_TREE_PERIPHERALS;
	}

	private String getSignalsParam(){
		if(isPSXWizIP())
			return "PMCX_MIO_TREE_SIGNALS";
		return "PMC_MIO_TREE_SIGNALS";
	}
	
	private boolean isPSXWizIP(){
		return m_drcModel.getPSIPType().equals(PsPmcDrcModel.PSIPType.PSXWIZ);
	}	
	
	/**
	 * Column 0 holds the pin name and column 1 the wider pad text; both widths are scaled with
	 * SwingUtils.scaleSize.
	 */
	private void setPrefferedWidth(HTable table) {
		TableColumnModel c_model = table.getColumnModel();

		c_model.getColumn(0).setPreferredWidth(SwingUtils.scaleSize(70.0F));
		c_model.getColumn(1).setPreferredWidth(SwingUtils.scaleSize(150.0F));
	}

	/**
	 * A list is replaced only when its new value passes Strings.isValid; otherwise the previous
	 * array, or null, is kept. Example: 'UART0#I2C1' gives entry 0 'UART0' and entry 1 'I2C1'.
	 */
	private void populatePeripheralsAndSignals() {
		String peripheralsValue = m_drcModel.getParamValue(getPeripheralParam());
		if (Strings.isValid(peripheralsValue)) {
			m_peripherals = peripheralsValue.split("#");
		}
		
		String signalsValue = m_drcModel.getParamValue(getSignalsParam());
		if (Strings.isValid(signalsValue)) {
			m_signals = signalsValue.split("#");
		}
		
		// SEIO lists are read only when an SEIO model exists.
		if (m_seioSubcoreCustomizerModel != null) {
			String seioPeripheralsValue = m_seioSubcoreCustomizerModel.getParamValue(getSEIOPeripheralParam());
			if (Strings.isValid(seioPeripheralsValue)) {
				m_seioPeripherals = seioPeripheralsValue.split("#");
			}
			
			String seioSignalsValue = m_seioSubcoreCustomizerModel.getParamValue(getSEIOSignalsParam());
			if (Strings.isValid(seioSignalsValue)) {
				m_seioSignals = seioSignalsValue.split("#");
			}
		}
	}
	
	/**
	 * Rebuilds only when the changed names include the current PMC or PMCX peripheral or signal
	 * parameter; any other name, the SEIO ones included, returns at once. Each model is
	 * repopulated before fireTableDataChanged so the tables repaint with the new rows.
	 */
	public void refreshParams(ArrayList<String> params) {
		if (!(params.contains(getPeripheralParam()) || params.contains(getSignalsParam()))){
			return;
		}
		
		populatePeripheralsAndSignals();
		m_bank0Model.populateMioPinInfo();
		m_bank0Model.fireTableDataChanged();
		m_bank1Model.populateMioPinInfo();
		m_bank1Model.fireTableDataChanged();
		m_bank2Model.populateMioPinInfo();
		m_bank2Model.fireTableDataChanged();
		m_bank3Model.populateMioPinInfo();
		m_bank3Model.fireTableDataChanged();
		m_bank4Model.populateMioPinInfo();
		m_bank4Model.fireTableDataChanged();
	}
	
	/**
	 * Same rebuild as the filtered version, with no check on which parameters changed.
	 */
	public void refreshParams() {
		populatePeripheralsAndSignals();
		m_bank0Model.populateMioPinInfo();
		m_bank0Model.fireTableDataChanged();
		m_bank1Model.populateMioPinInfo();
		m_bank1Model.fireTableDataChanged();
		m_bank2Model.populateMioPinInfo();
		m_bank2Model.fireTableDataChanged();
		m_bank3Model.populateMioPinInfo();
		m_bank3Model.fireTableDataChanged();
		m_bank4Model.populateMioPinInfo();
		m_bank4Model.fireTableDataChanged();
	}	

	/**
	 * Called later by the pencil button with the pin name from getMIOPin; here it does nothing,
	 * and a subclass can override it.
	 */
	protected void showPinPopup(String pinNo){
		
	}
	
	/**
	 * Checks all five models, including banks whose tables were not added to the grid.
	 */
	public boolean hasErrors() {
		return m_bank0Model.hasErrors() || m_bank1Model.hasErrors()
				|| m_bank2Model.hasErrors() || m_bank3Model.hasErrors() ||  m_bank4Model.hasErrors();
	}

	/**
	 * Looks the pin up in the PMC/PS lists, or in the SEIO lists for SEIO pins, and returns an
	 * empty string when the index is -1, the list is null or the list is too short.
	 */
	public String getMioPinText(String mioPin) {
		int id = getMioIndex(mioPin);
		String retVal = "";
		String[] peripherals = m_peripherals;
		String[] signals = m_signals;
		if (isSEIOPin(mioPin)) {
			peripherals = m_seioPeripherals;
			signals = m_seioSignals;
		}
		
		if (id != -1 && peripherals != null && id < peripherals.length) {
			String periVal = peripherals[id];
			 // An entry holding 'ERR' is shown as a conflict: 'ERR' becomes 'Conflict' and only
			 // the first two '|'-separated parts are kept, so 'ERR|UART0|SPI1' gives 'Conflict |
			 // UART0'. No signal is appended in this case.
			 if(periVal.contains("ERR")){
					periVal = periVal.replace("ERR", "Conflict");
					String []list = periVal.split("\\|");
					if(list.length > 1)
						periVal = list[0] + " | " + list[1];
					return periVal; 
			}
			retVal = peripherals[id];
			// Example: peripheral 'UART0' with signal 'TX' gives 'UART0: TX'; an empty signal adds
			// nothing.
			if (signals != null && id < signals.length && !signals[id].isEmpty()) {
				retVal += ": " + signals[id];
			}
		}
		return retVal;
	}

	// returns index value for peripherals and signal list
	private int getMioIndex(String mioPin) {
		// Strips the first matching prefix, and PS or PSX pins are shifted by 52 so they follow
		// the PMC pins in the shared lists: 'PS_MIO_3' gives 55, 'PMC_MIO_30' gives 30,
		// 'SEIO_MIO_5' gives 5. A name with none of the markers gives -1, and a non-numeric
		// remainder makes Integer.valueOf throw NumberFormatException.
		String val = null;
		boolean isPMC= true;
		if (mioPin.contains("PMC_MIO") ||
				mioPin.contains("PMCX_MIO")) {
			val = mioPin.replace("PMC_MIO_", "");
			val = val.replace("PMCX_MIO_", "");
		} else if (mioPin.contains("PS_MIO") ||
				mioPin.contains("PSX_MIO")) {
			val = mioPin.replace("PS_MIO_", "");
			val = val.replace("PSX_MIO_", "");
			isPMC=false;
		} else if (mioPin.contains("SEIO_MIO")) {
			val = mioPin.replace("SEIO_MIO_", "");
		}
		int id = -1;
		if (null != val) {
			id = Integer.valueOf(val);
			if (isPMC == false)
				id += 52;
		}
		return id;
	}

	/**
	 * Rows for one bank: row 0 is a header and rows 1 to 26 show the pins stored in m_mioPinInfos
	 * at index row - 1. m_bankId '0' to '4' selects the pin range and the prefix.
	 */
	private class MioTableModel extends AbstractTableModel{
		
		private String m_bankId;
		
		private ArrayList<Pair<String , String>> m_mioPinInfos = new ArrayList<Pair<String , String>> ();

		private boolean m_hasErrors;

		
		public MioTableModel(String bankId){
			m_bankId = bankId;
			populateMioPinInfo();
		}
		
		public boolean hasErrors() {
			return m_hasErrors;
		}
		/**
		 * Rebuilds the 26 pin entries and the error flag. Bank '0' covers pins 0 to 25 and bank
		 * '1' pins 26 to 51 with the PMC prefix; bank '2' uses the PS prefix for 0 to 25, which
		 * getMioIndex moves to slots 52 to 77; banks '3' and '4' use the SEIO prefix for 0 to 25
		 * and 26 to 51.
		 */
		private void populateMioPinInfo(){
			m_hasErrors = false;
			m_mioPinInfos.clear();
			for(int i=0;i<26;i++){
				int j = i;
				String prefix = isPSXWizIP()?PsPmcDrcModel.getPsToPsxText("PMC_MIO_"):m_drcModel.getPsPmcText("PMC_MIO_");
				if(m_bankId.equals("1"))
					j=  i + 26;
				else if(m_bankId.equals("2")){
					prefix = isPSXWizIP()?PsPmcDrcModel.getPsToPsxText("PS_MIO_"):m_drcModel.getPsPmcText("PS_MIO_");
				} else if (m_bankId.equals("3")) {
					j = i;
					prefix = m_drcModel.getPsPmcText("SEIO_MIO_");
				}else if (m_bankId.equals("4")) {
					j = i + 26;
					prefix = m_drcModel.getPsPmcText("SEIO_MIO_");
				}
				
				String mioPinName = "MIO " + j;
				
				String mioPinText = getMioPinText(prefix + j);
				// Any conflicting pin sets m_hasErrors and is wrapped in red HTML.
				if (mioPinText.indexOf("Conflict") > -1) {
					m_hasErrors = true;
					mioPinText = "<html><font color=red>" + mioPinText +"</font></html>";
				}
				

				
				m_mioPinInfos.add(i , new Pair(mioPinName, mioPinText));
				// Tells the DRC model whether the pin has any text; the key drops the prefix's
				// last character and adds '_' and the pin number.
				m_drcModel.updatePinOccupiedInfo(prefix.substring(0,prefix.length()-1) +  "_" + j,Strings.isValid(mioPinText)) ;
			}
		}
		
		/**
		 * Only pin-name cells, column 0 below the header, are editable, which lets the pencil
		 * button in MIOEditor take clicks.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex){
			if(columnIndex == 0 && rowIndex !=0)
				return true;
			return false;
		}
		
		@Override
		public int getRowCount() {
			// One header row plus the 26 pins.
			return 27;
		}

		@Override
		public int getColumnCount() {
			return 2;
		}
		
		@Override
		public String getColumnName(int columnIndex){
			if(columnIndex == 0)
				return "MIO";
			else if(columnIndex == 1)
				return "PAD Settings";
			return "";
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Column 0 of the header row has no value and returns null, as does any column past 1.
			if(columnIndex == 0){
				if(rowIndex > 0){
					final Pair<String , String> mioPinInfo = m_mioPinInfos.get(rowIndex - 1);
					return mioPinInfo.getFirst();
				}
			} else if(columnIndex == 1) {
				if(rowIndex == 0){
					// Any bank id other than '0' to '3' falls through to the Bank4 label.
					String bankName = m_bankId.equals("0") ? Bank0 :
						(m_bankId.equals("1")? Bank1 : (m_bankId.equals("2") ? Bank2 :
													(m_bankId.equals("3")? Bank3 : Bank4)));
					return "<html><b> " + m_drcModel.getPsPmcText(bankName) + " </b> </html>";
				}
				final Pair<String , String> mioPinInfo = m_mioPinInfos.get(rowIndex - 1);
				return mioPinInfo.getSecond();
			}
			return null;
		}
	}

	private boolean isSEIOPin(String pin) {
		if (pin.contains("SEIO")) {
			return true;
		}
		return  false;
	}
	
	/**
	 * Reverses the row layout: reads the header in row 0 to find the bank, then turns the row into
	 * a pin name. In bank 0, row 1 gives PMC_MIO_0; bank 1 adds 25, so row 1 gives PMC_MIO_26; the
	 * PS and SEIO banks follow the same two rules. Returns an empty string when no header matches.
	 */
	private String getMIOPin(TableModel model, int currRow) {
		String val = "";
		int defauldRowSuffix = 1;
		int bank1RowSuffix = 25;
		String bankType = (String) model.getValueAt(0, 1);
		if (bankType.contains(m_drcModel.getPsPmcText(MioPinTableGridPanel.Bank0))) {
			val = (isPSXWizIP() ? "PMCX_MIO_" :"PMC_MIO_") + (currRow-defauldRowSuffix);
		} else if (bankType.contains(m_drcModel.getPsPmcText(MioPinTableGridPanel.Bank1))) {
			val = (isPSXWizIP() ? "PMCX_MIO_" :"PMC_MIO_") + (currRow+bank1RowSuffix);
		} else if (bankType.contains(m_drcModel.getPsPmcText(MioPinTableGridPanel.Bank2))) {
			val = (isPSXWizIP() ? "PSX_MIO_" :"PS_MIO_") +(currRow-defauldRowSuffix);
		} else if (bankType.contains(m_drcModel.getPsPmcText(MioPinTableGridPanel.Bank3))) {
			val = "SEIO_MIO_" + (currRow-defauldRowSuffix);
		} else if (bankType.contains(m_drcModel.getPsPmcText(MioPinTableGridPanel.Bank4))) {
			val = "SEIO_MIO_" + (currRow+bank1RowSuffix);
		}
		return val;
	}
	
	/**
	 * Uses the pencil-button panel as both renderer and editor for pin-name cells; the header row
	 * and column 1 keep the HTable defaults. A new renderer is created on each call.
	 */
	final private class MioPinTable extends HTable{

		public MioPinTable(TableModel dm, HResource resource) {
			super(dm, resource);
		}

		public TableCellRenderer getCellRenderer(int row, int column) {
			if (column == 0 && row != 0) {
				return new DefaultTableCellRenderer() {
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						super.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);
						return getMioPinWithIcon(table, value, isSelected, row);
					}
				};
			} else {
				return super.getCellRenderer(row, column);
			}
		}

		@Override
		public TableCellEditor getCellEditor(int row, int column) {
			if (column == 0 && row != 0) {
				// The editor keeps the cell's current text, so ending an edit hands back the same
				// value.
				return new MIOEditor(getValueAt(row, column).toString());
			}
			return super.getCellEditor(row, column);
		}

	}
	
	/**
	 * Editor that shows the same label-and-button panel as the renderer and returns the text it
	 * was built with.
	 */
	private class MIOEditor extends AbstractCellEditor implements TableCellEditor {
		private String m_value;
		public MIOEditor(String value) {
			m_value = value;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			return getMioPinWithIcon(table, value, isSelected,
					row);
		}

		@Override
		public Object getCellEditorValue() {
			return m_value;
		}		
		
	}
	
	/**
	 * Builds a panel with the cell text on the left and a pencil button on the right, using the
	 * table's selection background when selected. The pin name is worked out when the panel is
	 * built and captured by the button's listener.
	 */
	private HPanel getMioPinWithIcon(JTable table,
			Object value, boolean isSelected, int row) {
		HLabel label = new HLabel(value.toString());
		final String pinNo = getMIOPin(table.getModel(), row);
		final HButton button = new HButton(HIcon.PENCIL.getSmallIcon(), null, (HResource) null);
		button.setFlatStyle(true);
		button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		button.setCursor(SwingUtils.HAND_CURSOR);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Assumes the table is an HTable. The don't-record flag is cleared only around
				// processCellEditingSTREvent for this row's column 0 and then set again; the popup
				// is queued with invokeLater so it opens after the click has been handled.
				HTable htable = ((HTable)table);
				htable.setDontRecordEditTableEvent(false);
				htable.processCellEditingSTREvent(row, 0);
				htable.setDontRecordEditTableEvent(true);
				SwingUtilities.invokeLater(()-> showPinPopup(pinNo));
			}
		});
		HPanel panel = new HPanel(new BorderLayout());
		panel.setBackground(isSelected ? table.getSelectionBackground()
				: table.getBackground());
		panel.add(label, BorderLayout.WEST);
		panel.add(button, BorderLayout.EAST);
		return panel;
	}
}
