/*
 * Builds the header buttons of the MIO pin table and keeps their look in step with the model. The
 * constructor makes one button per column, then colors them from two '#'-separated parameter
 * strings read through the DRC model. Last, it registers the header buttons as highlight listeners
 * on the cell editors of every row and its child rows. Entry i of those strings drives button i+1,
 * because button 0 is the Peripherals header. update repeats the coloring step, and the IP type
 * reported by the model picks which pair of parameters is read.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.frmwork.resource.HResource;

public class PsPmcMIOTableHeaderData implements HACGCControl{
	/**
	 * Indexed by table column: 0 is labeled Peripherals, the last is labeled EMIO, and any other
	 * column c shows pin c-1.
	 */
	PsPmcMIOButton [] m_buttons;
	Vector<PsPmcMIOTableRowData>  m_rowData;
	private PsPmcDrcModel m_drcModel;
	
	private static final String m_peripheralParam = "PMC_MIO_TREE_PERIPHERALS";
	private static final String m_signalsParam = "PMC_MIO_TREE_SIGNALS";
	private static final String m_psXlPeripheralParam = "PMCX_MIO_TREE_PERIPHERALS";
	private static final String m_psXlSignalsParam = "PMCX_MIO_TREE_SIGNALS";
	
	public PsPmcMIOTableHeaderData(PsPmcDrcModel drcModel,Vector<PsPmcMIOTableRowData>  rowData) {
		m_drcModel = drcModel;
		m_rowData = rowData;
		m_buttons = new PsPmcMIOButton[PsPmcMIOConstants.getColCount(m_drcModel)];
		// Order matters: _update and the listener wiring both index into m_buttons, so every
		// button must exist first.
		populateAllButtons();
		_update();
		updateTableCellButtonListener();
	}

	private void populateAllButtons() {

		for(int i =0 ;i<m_buttons.length;i++){
			// Column i shows pin i-1, renumbered from the start of its bank. The first and last
			// names are then replaced.
			String name= getColHeaderDisplayNumber(i-1)+"";
			if(i==0){
				name = "Peripherals";
			}else if(i == (m_buttons.length-1)){
				name = "EMIO";
			}
			m_buttons[i] = new PsPmcMIOButton(name, (HResource) null){
		    	protected void paintComponent(final Graphics g) {
					// Draws on a copy of the graphics so the gradient paint set here does not
					// carry into the text drawn by super.paintComponent.
					Graphics2D g2 = (Graphics2D)g.create();

		    	    // Paint the gradient
		    	    g2.setPaint(getGradientPaint());
		    	    g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);

		    	    // Clean up
		    	    g2.dispose();

		    	    // Then paint the font over the gradient
		    	    super.paintComponent(g);
		    	}
			};
		}

	}

	private String getColHeaderDisplayNumber(int i) {
		// Picks the largest bank start not above pin i and returns the offset into that bank. With
		// bank starts 0 and 26, pin 30 shows as 4. A pin below every start keeps its own number.
		HashMap<String, Integer> indexes = PsPmcMIOConstants.getBankStartingIndexes(m_drcModel);
		Iterator it = indexes.entrySet().iterator();
		Integer bankStartingIndex=0;
        while (it.hasNext()) {
            Map.Entry element = (Map.Entry)it.next();
            if(i>= (Integer)element.getValue() && bankStartingIndex<(Integer)element.getValue())
            	bankStartingIndex = (Integer)element.getValue();
        }
		return Integer.valueOf(i-bankStartingIndex).toString();
	}
	
	public void update(HACGCJModel model) {
		_update();
		
	}

	private void _update() {
		String mio_peri = m_drcModel.getParamValue(getPeripheralParam());
		String [] peri_list = mio_peri.split("#");

		String mio_sig = m_drcModel.getParamValue(getSignalsParam());
		String [] sig_list = mio_sig.split("#");

		// Runs pins 0 to colCount-2, which covers buttons 1 through the last one.
		for(int i=0; i<PsPmcMIOConstants.getColCount(m_drcModel)-1; i++){
			setErrorState(peri_list,sig_list,i);
		}
	}

	private String getPeripheralParam() {
		PsPmcDrcModel.PSIPType ipType = m_drcModel.getPSIPType();
		switch(ipType){
		    case PSXWIZ:
				return m_psXlPeripheralParam;
			default:
				return m_peripheralParam;
		}
	}

	private String getSignalsParam() {
		PsPmcDrcModel.PSIPType ipType = m_drcModel.getPSIPType();
		switch(ipType){
		    case PSXWIZ:
				return m_psXlSignalsParam;
			default:
				return m_signalsParam;
		}
	}
	/**
	 * The tooltip is cleared first so a pin that has become clean loses its old text. Unbonded
	 * pins are greyed, disabled, and handled no further. An empty peripheral and signal pair is
	 * greyed. Any "ERR" in either string marks an error with a conflict tooltip, and other pins
	 * get "peripheral : signal". Pins past the end of either list are greyed.
	 */
	private void setErrorState(String[] peri_list, String[] sig_list, int i) {
		m_buttons[i+1].setToolTipText(null);
		if(i<0)
			return;
		if(i<peri_list.length&&i<sig_list.length){
			if(peri_list[i].equals("Unbonded")){
				m_buttons[i+1].setToolTipText("MIO "+i+": Unbonded");
				m_buttons[i+1].setEnableColor(false);
				m_buttons[i+1].setEnabled(false);
				return;
			}
			if((peri_list[i].equals(""))&&(sig_list[i].equals(""))){
				m_buttons[i+1].setEnableColor(false);
			}else{
				if((!peri_list[i].contains("ERR")) && (!sig_list[i].contains("ERR"))){
					m_buttons[i+1].setErrorState(false);
					m_buttons[i+1].setToolTipText(peri_list[i]+" : "+sig_list[i]);
				}else{
					m_buttons[i+1].setErrorState(true);
					m_buttons[i+1].setToolTipText(getFormatedErrorString(peri_list[i], sig_list[i]));
				}
				m_buttons[i+1].setEnableColor(true);
			}
		}else{
			m_buttons[i+1].setEnableColor(false);
		}
	}

	/**
	 * Strips the first "ERR:" and pairs the '|'-separated parts. "ERR:UART|SPI" with "ERR:tx|clk"
	 * gives "Conflict: UART(tx), SPI(clk)". When the part counts differ, the stripped strings are
	 * joined as "peri:sig".
	 */
	private String getFormatedErrorString(String peri, String sig) {
		peri = peri.replaceFirst("ERR:", "");
		sig = sig.replaceFirst("ERR:", "");
		String [] periList = peri.split("\\|");
		String [] sigList = sig.split("\\|");
		String retString = "Conflict: ";
		if((periList.length>0) && (periList.length==sigList.length)){
			for(int i= 0;i<periList.length;i++){
				retString = retString +periList[i]+"("+sigList[i]+")";
				if(i<periList.length-1){
					retString = retString + ", ";
				}
			}
		}else{
			retString = retString +peri+":"+sig;
		}
		return retString;
	}

	/**
	 * pin is a table column index, so 0 returns the Peripherals button.
	 */
	public PsPmcMIOButton getButtonAtPin(int pin) {
		return m_buttons[pin];
	}
	/**
	 * The remaining HACGCControl members do nothing here, and getUUID yields null.
	 */
	public void updateToolTip(HACGCJModel model) {
	}

	public void addControl(HACGCGuiParamComponents UIComps,
			boolean showParamName, boolean ttModifs, boolean modifiable,
			String gridConstraints, String szBannedCommands,
			String szBannedIpCfgs) {
	}

	public String getUUID() {
		return null;
	}

	public void actionPerformed(ActionEvent arg0) {
	}
	
	/**
	 * Visits each top row and one level of its children.
	 */
	private void updateTableCellButtonListener() {
		for(int row=0; row<m_rowData.size();row++){
			PsPmcMIOTableRowData rowData = m_rowData.get(row);
			addListner(rowData);
			Vector<PsPmcMIOTableRowData> subRow = rowData.getChildren();
			for(int sRow=0; sRow<subRow.size();sRow++){
				PsPmcMIOTableRowData sRowData = subRow.get(sRow);
				addListner(sRowData);
			}
		}
	}
	
	/**
	 * Handles each cell in the first colCount-1 columns. Every column the cell spans gets its
	 * header button registered on the cell editor. The editor is cast to PsPmcMIOButton, so any
	 * other editor type throws ClassCastException.
	 */
	private void addListner(PsPmcMIOTableRowData rowData) {
		for(int col=0; col<PsPmcMIOConstants.getColCount(m_drcModel)-1; col++){
			PsPmcMIOCellData data = rowData.getCellData(col);
			if(data!=null){
				PsPmcMIOButton button = (PsPmcMIOButton) data.getEditor();
				int [] colSpan = mapToTableColumnSpan(data.getColSpan());
				for(int i=0; i<colSpan.length;i++){
					button.addHighlightListener(m_buttons[colSpan[i]]);
				}
			}
		}
	}
	
	/**
	 * Converts cell column indexes to header button indexes. The peripheral index goes to button
	 * 0, and a pin column c goes to button c+1, matching the offset used in setErrorState.
	 */
	private int[] mapToTableColumnSpan(int[] col) {
		int [] _col = new int[col.length];
		for(int i=0; i<_col.length;i++){
			if(col[i]==PsPmcMIOConstants.getPeriIndex(m_drcModel))
				_col[i]=0;
			else if(col[i]==PsPmcMIOConstants.getPeriIndex(m_drcModel))
				_col[i]=PsPmcMIOConstants.getColCount(m_drcModel)-2;
			else
				_col[i]=col[i]+1;
		}
		return _col;
	}
}
