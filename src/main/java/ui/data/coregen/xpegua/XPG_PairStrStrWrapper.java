/*
 * Wraps a pairstrstr as a combo box item shown by its second string, keeping the pair so callers
 * can recover it through getPair.
 */
package ui.data.coregen.xpegua;

import ui.utils.swing.combobox.HComboBox;
import ui.xpeguajni.pairstrstr;

/**
 * List item to wrap pairstrstr object
 */
public class XPG_PairStrStrWrapper extends HComboBox.HComboItem {
  
  pairstrstr _pair;
  
  public XPG_PairStrStrWrapper(pairstrstr pair){
    super(pair.getSecond());
    _pair = pair;
  }

  @Override
  public String toString() {    
    return _pair.getSecond();
  }
 
  public pairstrstr getPair(){
    return _pair;
  }
  

}
