/*
 * Builds and maintains the header buttons for the MIO table. Button 0 is the peripherals column,
 * button i+1 stands for pin i, and the last button is EMIO. update reads two '#'-separated model
 * parameters that list each pin's peripheral and signal, and sets each pin button's enablement,
 * error state and tooltip from them. Every cell button in the top-level rows and their direct
 * children is then wired to highlight the header buttons of the columns it spans. The constructor
 * creates the buttons first, because update and the wiring both index into them.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.util.Vector;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;

public class MIOTableHeaderData implements HACGCControl {
	HACGCJModel m_model;
    MIOButton[] m_buttons;
    Vector<MIOTableRowData> m_rowData;
    
    public MIOTableHeaderData(HACGCJModel model, Vector<MIOTableRowData> rowData) {
        m_model=model;
        m_rowData=rowData;
        m_model.addListener(this);
        // The 56 entries match the table's 56 columns.
        m_buttons = new MIOButton[56];
        populateAllButtons();
        update(m_model);
        updateTableCellButtonListener();
    }
    
    private void populateAllButtons() {
        // Fills indices 0 to 54, where index i is labeled i-1: index 1 is "0" and index 54 is
        // "53". Index 55 is set after the loop.
        for (int i = 0; i < m_buttons.length-1; i++) {
            String name ="" + (i - 1);
            if (i==0) {
            	name="Peripherals";
            }
            m_buttons[i] = new MIOButton(name, (HResource) null) {
                @Override
                protected void paintComponent(Graphics g) {
                    // Paints the gradient on a copy of the graphics so the paint change does not
                    // carry into the normal button painting that follows.
                    Graphics2D g2 = (Graphics2D) g.create();
                    g2.setPaint(getGradientPaint());
                    g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
                    g2.dispose();
                    super.paintComponent(g);
                }
            };
        }
        // last column for EMIO
        m_buttons[m_buttons.length-1] = new MIOButton("EMIO", PAResourceItoN.MIOTableHeaderData_EMIO);
    }
    
    public void update(HACGCJModel model) {
    	String mio_peri = m_model.getParamValue(ParamNames.MIO_TREE_PERIPHERALS);
    	String[] peri_list = mio_peri.split("#");
    	 
    	String mio_sig = m_model.getParamValue(ParamNames.MIO_TREE_SIGNALS);
    	String[] sig_list = mio_sig.split("#");
    	// Pin i updates button i+1, so pin 0 updates the button labeled "0".
    	for(int i=0; i< 55; i++) {
    		setErrorState(peri_list, sig_list, i);
    	}
    }
    
    private void setErrorState(String[] peri_list, String[] sig_list, int i) {
    	// Clearing first means a pin missing from either list ends with no tooltip and keeps its
    	// other state.
    	m_buttons[i+1].setToolTipText("");
    	if(i >= 0 && i < peri_list.length  
    			&& i >= 0 && i < sig_list.length) {
    		// Unbonded pins are greyed and disabled, and pins unassigned in both lists are only
    		// greyed. Any other pin is colored, and is flagged as an error when either entry
    		// contains "ERR".
    		if(peri_list[i].equals("Unbonded")) {
    			m_buttons[i+1].setToolTipText("MIO " + i + ": Unbonded");
    			m_buttons[i+1].setEnableColor(false);
    			m_buttons[i+1].setEnabled(false);
    		} else if(peri_list[i].equals("unassigned") && sig_list[i].equals("unassigned")) {
    			m_buttons[i+1].setEnableColor(false);
    		} else {
    			if(peri_list[i].contains("ERR") || sig_list[i].contains("ERR")) {
    				m_buttons[i+1].setErrorState(true);
    				m_buttons[i+1].setToolTipText(getFormatedErrorString(peri_list[i],sig_list[i]));
    			} else {
    				m_buttons[i+1].setErrorState(false);
    				m_buttons[i+1].setToolTipText(peri_list[i]+ " : " +sig_list[i]);
    			}
    			m_buttons[i+1].setEnableColor(true);
    		}	
    	}
    }
    
    /**
     * Strips the first "ERR:" from each entry and pairs the '|'-separated parts in order. Example:
     * "ERR:UART0|SPI1" with "ERR:tx|mosi" gives "Conflict: UART0(tx), SPI1(mosi)". When the part
     * counts differ, the stripped strings are joined as "peri:sig".
     */
    private String getFormatedErrorString(String peri, String sig) {
		peri = peri.replaceFirst("ERR:", "");
		sig = sig.replaceFirst("ERR:", "");
		String[] periList = peri.split("\\|");
		String[] sigList = sig.split("\\|");
		String retString = "Conflict: ";
		if(periList.length > 0 && periList.length == sigList.length) {
			for(int i=0; i<periList.length; i++) {
				retString += periList[i] + "(" + sigList[i] + ")";
				if(i < periList.length-1)
					retString +=  ", ";
			}
		} else
			retString += peri + ":" + sig;
		return retString;
	}
    
    public MIOButton getButtonAtPin(int pin) {
        return m_buttons[pin];
    }
    


	@Override
	public void updateToolTip(HACGCJModel model) {
		
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps,
			boolean vertical, boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints) {
		
	}

    public void actionPerformed(ActionEvent e) {

    }
	
	/**
	 * Only two levels are covered: each top-level row and its direct children.
	 */
	private void updateTableCellButtonListener() {
		int row=0;
		for(row=0;row<m_rowData.size();row++) {
			MIOTableRowData rowData=m_rowData.get(row);
			addListner(rowData);
			Vector<MIOTableRowData> subRow=rowData.getChildren();
			int sRow=0;
			for(sRow=0;sRow<subRow.size();sRow++) {
				MIOTableRowData sRowData=subRow.get(sRow);
				addListner(sRowData);
			}
		}
	}
	/**
	 * Checks map keys 0 to 54, which includes the pin keys and the EMIO key 54 but not the select
	 * key 55. Each present cell's editor must be an MIOButton.
	 */
	private void addListner(MIOTableRowData rowData) {
		int col=0;
		for(col=0;col<55;col++) {
			MIOCellData data=rowData.getCellData(col);
			if(data!=null) {
				MIOButton button=(MIOButton)data.getEditor();
				int[] colSpan=mapToTableColumnSpan(data.getColSpan());
				for(int i=0;i<colSpan.length;i++) {
					button.addHighlightListener(m_buttons[colSpan[i]]);
				}
			}
		}
	}

	/**
	 * Turns cell-map keys into header indices: pin n becomes n+1, the EMIO key 54 becomes 55, and
	 * the select key 55 becomes 0. Example: span {3, 54} maps to {4, 55}.
	 */
	private int[] mapToTableColumnSpan(int[] col) {
		int [] _col=new int[col.length];
		for(int i=0;i<_col.length;i++) {
			if(col[i]==54) {
				_col[i]=55;
			} else if(col[i]==55) {
				_col[i]=0;
			} else {
				_col[i]=col[i]+1;
			}
		}
		return _col;
	}

	@Override
	public String getUUID() {
		return null;
	}
}
