/*
 * Adapts a native string pair to a combo box item that is labeled by the pair's second string and
 * keeps the whole pair for later retrieval.
 */
package ui.data.coregen.xpegua;

import ui.customizerjni.HACGCPairStrStr;
import ui.utils.swing.combobox.HComboBox;

public class HACGCPairStrStrWrapper extends HComboBox.HComboItem
{
    HACGCPairStrStr _pair;
    
    public HACGCPairStrStrWrapper( HACGCPairStrStr pair )
    {
        super(pair.getSecond());
        _pair = pair;
    }
    
    @Override
    public String  toString() {return _pair.getSecond();}
    
    public HACGCPairStrStr getPair( ) {return _pair;}
}
