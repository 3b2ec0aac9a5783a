/*
 * Table header that registers itself with the header buttons so they can call updateHeaderColor,
 * which refreshes the header through updateUI.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class MIOTableHeader extends JTableHeader implements HeaderListener {
	MIOTableHeaderData m_headerData;

    public MIOTableHeader(TableColumnModel tableColumnModel, MIOTableHeaderData headerData) {
        super(tableColumnModel);
        m_headerData =headerData;
        updateHighLightListener();
    }
    @Override
    public void updateHeaderColor() {
        updateUI();
    }
    private void updateHighLightListener()
    {
        // Registers with indices 0 through 54, which covers the peripherals button and the pin
        // buttons labeled 0 to 53; a null button is skipped.
        for(int i=0;i<55;i++) {
            MIOButton btn=m_headerData.getButtonAtPin(i);
            if(btn!=null) {
                btn.setHeaderListeners(this);
            }
        }
    }
}
