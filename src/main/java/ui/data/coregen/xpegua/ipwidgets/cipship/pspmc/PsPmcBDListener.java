/*
 * Callback to show a named page and node; the three-argument default ignores slrNumber.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

public interface PsPmcBDListener{
	public void showPage(String pageName, String nodeName);
	public default void showPage(String pageName, String nodeName, int slrNumber) {
		showPage(pageName, nodeName);
	}
}
