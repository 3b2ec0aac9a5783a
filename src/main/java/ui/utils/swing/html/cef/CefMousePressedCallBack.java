/*
 * Declares an empty interface with no methods for any class to implement.
 */
package ui.utils.swing.html.cef;

public interface CefMousePressedCallBack {
}
