package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

/**
 * Callback used by the block diagram to ask for a page by name and title.
 */
interface ZynqBDListener
{    
    /**
     * Displays the corresponding page.
     * @param pageName
     * @param pageTitle
     */
    public void showPage(String pageName, String pageTitle);
    
}
