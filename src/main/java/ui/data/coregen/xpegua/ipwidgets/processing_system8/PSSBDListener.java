/*
 * Callback that shows a named page, passing one parameter string.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public interface PSSBDListener {
	public void showPage(String pageName, String param); // Page Name, Parameter
}
