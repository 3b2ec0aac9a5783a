/*
 * A radio button labelled with the string form of a wrapped string pair; it keeps the wrapper so
 * that getPairStrStr can return the underlying pair.
 */
package ui.data.coregen.xpegua;

import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.xpeguajni.pairstrstr;

public class XPG_RadioButton extends HRadioButton {
	
	XPG_PairStrStrWrapper _pStrStr;
	
	public XPG_RadioButton(XPG_PairStrStrWrapper pStrStr, HResource resource) {
		super(pStrStr.toString(), resource);
		_pStrStr = pStrStr;
	}
	
	public pairstrstr getPairStrStr() {
		return _pStrStr.getPair();
	}
}
