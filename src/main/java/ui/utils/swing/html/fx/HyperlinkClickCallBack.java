package ui.utils.swing.html.fx;

/**
 * Receives link clicks from the viewer's page.
 */
public interface HyperlinkClickCallBack

{
	/**
	 * receives the href attribute of the clicked link
	 */
	void onClick(String href);
}
