/*
 * Declares a single callback method, cancelPerformed, for reporting a cancel action.
 */
package ui.utils.helper;

public interface ICancelCallback {
    public void cancelPerformed();
}
