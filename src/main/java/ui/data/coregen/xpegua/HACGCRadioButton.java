/*
 * Radio button labeled with the wrapped pair's second string; it keeps the wrapper so the
 * underlying pair can be read back.
 */
package ui.data.coregen.xpegua;

import ui.customizerjni.HACGCPairStrStr;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

public class HACGCRadioButton extends HRadioButton
{
    HACGCPairStrStrWrapper _pStrStr;
    
    public HACGCRadioButton( HACGCPairStrStrWrapper pStrStr, HResource resource )
    {
        super(pStrStr.toString(), resource );
        
        _pStrStr = pStrStr;
    }
    
    public HACGCPairStrStr getPairStrStr() { return this._pStrStr.getPair(); }

}
