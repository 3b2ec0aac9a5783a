/*
 * Callback with one method that passes a flag to enable or disable a button.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

public interface ZynqModelListener {
    
    public void enableButton(boolean enabled);
    
}
