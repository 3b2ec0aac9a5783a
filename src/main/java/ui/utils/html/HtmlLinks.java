package ui.utils.html;

import java.util.HashMap;

/** 
 * Class to keep the links in the HTML control.
 */
@SuppressWarnings("serial")
public class HtmlLinks extends HashMap<String, Object> {
	public static String LINK_PREFIX = "link_";
	private int m_counter;

	/**
	 * Save reference to the links and return back number of the link.
	 * 
	 * @param obj -
	 *            Object to be saved.
	 * @return String with name of the link.
	 */
	public String generateLink(Object obj) {
		// Names run link_0, link_1, ... in call order; the counter restarts only in clear(), so
		// names stay unique until then.
		String link = LINK_PREFIX + m_counter++;
		put(link, obj);
		return link;
	}

	/**
	 * Return reference to the object which link was created by calling
	 * generateLink.
	 * 
	 * @param link -
	 *            String containing link/reference to the object.
	 * @return - reference to the object which saved by calling generateLink
	 *         method.
	 */
	public Object getObject(String link) {
		return get(link);
	}

	/**
	 * Resets the counter as well, so names issued after a clear start again at link_0.
	 */
	public void clear() {
		this.m_counter = 0;
		super.clear();
	}

}
