package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

/**
 * Implementers receive the new text of a combo box whenever it changes.
 */
interface DDRTreeListener 
{
    /**
     * Called when the text of a combo box has changed
     */
    public void comboTextChanged(String value);
}
