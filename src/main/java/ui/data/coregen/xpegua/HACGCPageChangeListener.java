/*
 * Callback receiving the String identifier of a page that changed.
 */
package ui.data.coregen.xpegua;

public interface HACGCPageChangeListener
{
    void pageChanged(String uuid);
}
