/*
 * Declares a single callback, goForward, which receives a panel typed as Object.
 */
package ui.dlg.packager.utils;

public interface PageChangerListener
{
    public void goForward(Object panel);
}
