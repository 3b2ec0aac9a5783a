/*
 * Callback with one method, treeUpdated, that takes and returns nothing.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public interface PSSXMPUTreeListerer
{
    public void treeUpdated();
}
