/*
 * Table header that, once at construction, registers itself as the header listener on each
 * header-data pin button that exists. When a button calls updateHeaderColor, the header calls
 * updateUI, which reinstalls its UI delegate so it is drawn afresh.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;

/**
 * MIO Table Header.
 **/ 
class PsPmcMIOTableHeader extends JTableHeader implements PsPmcHeaderListener{
    private PsPmcDrcModel m_drcModel;
	PsPmcMIOTableHeaderData m_headerData;
        
        public PsPmcMIOTableHeader(TableColumnModel tableColumnModel,  PsPmcDrcModel drcModel,PsPmcMIOTableHeaderData headerData){    
        super(tableColumnModel);
        
        m_drcModel = drcModel;
        m_headerData = headerData;
        updateHighLightListener();
        
    }

	@Override
	public void updateHeaderColor() {
		this.updateUI();		
	}
	
	private void updateHighLightListener(){
		// Visits pins 0 through the column count minus two and skips pins that have no button.
		for(int i=0;i<PsPmcMIOConstants.getColCount(m_drcModel)-1;i++){
    		PsPmcMIOButton btn = m_headerData.getButtonAtPin(i);
			if(btn != null){
				btn.setHeaderListeners(this);
			}
    	}
	}
	
}
