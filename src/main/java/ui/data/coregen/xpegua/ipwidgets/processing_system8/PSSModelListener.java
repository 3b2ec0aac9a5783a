/*
 * Callback through which a model can enable or disable a button.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public interface PSSModelListener {
    
    public void enableButton(boolean enabled);
}
