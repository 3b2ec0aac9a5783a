package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.customizerjni.HACGCPairStrStr;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;

/**
 * Combo item of the processing system pages: shows the display string (second) of a
 * value/display pair and keeps the pair, like the customizer's own combo items.
 */
public class PSSPairStrStrWrapper extends HACGCPairStrStrWrapper
{
    public PSSPairStrStrWrapper( HACGCPairStrStr pair )
    {
        // Adds nothing to HACGCPairStrStrWrapper; only the type differs.
        super(pair);
    }
}
