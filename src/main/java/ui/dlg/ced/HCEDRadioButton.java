/*
 * Radio button labeled with the wrapped string pair's text, which keeps the wrapper so
 * getPairStrStr can return the underlying pair.
 */
package ui.dlg.ced;

import ui.frmwork.HCEDPairStrStr;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

public class HCEDRadioButton extends HRadioButton {
    
    HCEDPairStrStrWrapper _pStrStr;
    
    public HCEDRadioButton (HCEDPairStrStrWrapper pStrStr, HResource resource) {
        super (pStrStr.toString(), resource);
        _pStrStr = pStrStr;
    }
    
    public HCEDPairStrStr getPairStrStr() {
        return _pStrStr.getPair();
    }
}
