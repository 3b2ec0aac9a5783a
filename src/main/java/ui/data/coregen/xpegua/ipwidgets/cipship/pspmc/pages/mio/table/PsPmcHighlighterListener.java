package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

/**
 * MIO Highlighter listener
 * 
 */
public interface PsPmcHighlighterListener {
    /**
     * Set the Highlighter color of MIO
     * @param b true or false
     */
    void setHighlightColor(boolean b);
}
