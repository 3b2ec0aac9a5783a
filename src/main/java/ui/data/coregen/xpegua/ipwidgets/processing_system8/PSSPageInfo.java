package ui.data.coregen.xpegua.ipwidgets.processing_system8;

/**
 * One configuration page listed in a page layout file: its title, the tree that fills it, and its
 * mode ("ADVANCE" for pages shown only in advanced mode).
 */
public class PSSPageInfo {
	public String m_title;
	public String m_path;
	public String m_type;

	public PSSPageInfo(String title, String path, String type) {
		m_title = title;
		m_path = path;
		// A null type becomes empty, so m_type never needs a null check.
		m_type = (type != null) ? type : "";
	}
}
