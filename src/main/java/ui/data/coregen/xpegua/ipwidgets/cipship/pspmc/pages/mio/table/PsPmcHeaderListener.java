package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

/**
 * MIO header color listener
 * 
 */
public interface PsPmcHeaderListener {
    /**
     * When setHighlightColor called, call this method to update header color
     */
    void updateHeaderColor();
}
