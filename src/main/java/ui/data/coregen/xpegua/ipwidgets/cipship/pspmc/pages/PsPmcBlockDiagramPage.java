package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.JSVGScrollPane;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.svg.SVGDocument;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Images;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 * The PS block diagram: an SVG whose blocks open the page behind them when clicked, and which
 * greys out the blocks of peripherals that are not enabled.
 * <p>
 * Blocks are SVG rects: attribute "label" names the page to show, "tId" (else "id") the node on
 * that page, and "enable" the parameter(s), separated by ";", that switch the block on.
 */
@SuppressWarnings("serial")
public class PsPmcBlockDiagramPage extends PsPmcBasePage {
	private static final String SVG_FILE = "Cips_Block_Diagram";
	/**
	 * Opacity given to blocks whose peripheral is not enabled; enabled blocks get "1".
	 */
	private static final String DISABLED_OPACITY = "0.35";

	/** One scroll pane per loaded diagram, at the index given to createSVGImage. */
	protected ArrayList<JSVGScrollPane> m_svgScrollPaneList;
	/** Block element id to the enabling parameter(s) of that block. */
	protected HashMap<String, String> m_enableParamMap;
	protected boolean m_hasAIE;
	/** The pages the blocks lead to; blocks of pages with errors are outlined in red. */
	private ArrayList<SubcoreBasePage> m_pageList = new ArrayList<SubcoreBasePage>();

	public PsPmcBlockDiagramPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	public PsPmcBlockDiagramPage(String pageName, PsPmcDataModel dataModel, boolean lazyLoad) {
		super(pageName, dataModel, lazyLoad);
	}

	protected String getSvgFileName() {
		return SVG_FILE;
	}

	@Override
	protected boolean addToScrollpane() {
		return false;
	}

	@Override
	protected JComponent buildContent() {
		// Set here, not in the declarations. This may run from the superclass constructor, and an
		// initializer would run afterwards and overwrite these values.
		m_svgScrollPaneList = new ArrayList<JSVGScrollPane>();
		m_enableParamMap = new HashMap<String, String>();
		m_hasAIE = m_drcModel.isAIEPresent();
		try {
			createSVGImage(getSvgFileName(), 0);
		} catch (FileNotFoundException e) {
			// A missing diagram is only logged, and the page then shows an empty bordered panel.
			HSystem.out(e.getMessage());
		}
		HPanel svgPanel = new HPanel(new BorderLayout());
		svgPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		if (m_svgScrollPaneList.isEmpty()) {
			return svgPanel;
		}
		svgPanel.add(m_svgScrollPaneList.get(0));
		HPanel panel = new HPanel(new BorderLayout());
		panel.add(SwingUtils.createPanelWithToolBar(createToolbar(m_svgScrollPaneList.get(0).getCanvas()), svgPanel), BorderLayout.CENTER);
		// The first pass of greying out. The empty list makes the base refresh reload nothing.
		refreshPage(new ArrayList<String>());
		return panel;
	}

	public void setPageList(ArrayList<SubcoreBasePage> pageList) {
		// Keeps the caller's list itself, so later changes to it show at the next refresh. Null
		// becomes an empty list.
		m_pageList = (pageList != null) ? pageList : new ArrayList<SubcoreBasePage>();
		refreshPage(new ArrayList<String>());
	}

	/**
	 * Loads the SVG named svgFileName and puts its scroll pane at index in m_svgScrollPaneList.
	 */
	protected void createSVGImage(String svgFileName, int index) throws FileNotFoundException {
		URI uri;
		try {
			uri = Images.findSVGURI(svgFileName);
		} catch (URISyntaxException e) {
			// Rewrapped so callers handle a single exception type for any load failure.
			throw new FileNotFoundException(svgFileName + ": " + e.getMessage());
		}
		if (uri == null) {
			throw new FileNotFoundException(svgFileName);
		}
		try {
			SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
			SVGDocument doc = (SVGDocument) factory.createDocument(uri.toString());
			JSVGCanvas canvas = new JSVGCanvas();
			// The document is kept dynamic so the click listeners fire and the later opacity and
			// stroke changes are drawn.
			canvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
			canvas.setSVGDocument(doc);
			initBlocks(doc);
			JSVGScrollPane scrollPane = new JSVGScrollPane(canvas);
			// Pads with nulls up to index. For index 2 on an empty list, three nulls are added and
			// slot 2 is then set.
			while (m_svgScrollPaneList.size() <= index) {
				m_svgScrollPaneList.add(null);
			}
			m_svgScrollPaneList.set(index, scrollPane);
		} catch (IOException e) {
			throw new FileNotFoundException(svgFileName + ": " + e.getMessage());
		}
	}

	/**
	 * Makes each labelled rect open its page on a click, and notes its enabling parameters.
	 */
	private void initBlocks(SVGDocument doc) {
		NodeList rects = doc.getElementsByTagName("rect");
		for (int i = 0; i < rects.getLength(); i++) {
			final Element el = (Element) rects.item(i);
			final String card = el.getAttribute("label");
			// Rects without a label do not open a page and take no click listener.
			if (!Strings.isValid(card)) {
				continue;
			}
			// tId lets a block lead to a node other than its element id, since ids must be unique
			// in the document.
			final String node = Strings.isValid(el.getAttribute("tId")) ? el.getAttribute("tId") : el.getAttribute("id");
			((EventTarget) el).addEventListener("click", evt -> SwingUtilities.invokeLater(() -> showPage(card, node)), false);
			String enable = el.getAttribute("enable");
			// Keyed by element id because refreshPage finds blocks with getElementById. An enabled
			// rect without an id is never greyed out.
			if (Strings.isValid(enable) && Strings.isValid(el.getAttribute("id"))) {
				m_enableParamMap.put(el.getAttribute("id"), enable);
			}
		}
		NodeList texts = doc.getElementsByTagName("text");
		for (int i = 0; i < texts.getLength(); i++) {
			((Element) texts.item(i)).setAttribute("pointer-events", "none");
		}
	}

	/**
	 * Zoom in, zoom out and fit for the diagram on canvas.
	 */
	protected HToolBar createToolbar(final JSVGCanvas canvas) {
		HToolBar toolBar = new HToolBar(getPageName(), null, null);
		toolBar.add(toolBar.createButton(new AbstractAction("Zoom In", HIcon.ZOOM_IN.getIcon()) {
			public void actionPerformed(ActionEvent e) {
				// 1.25 and 0.8 are reciprocals, so one zoom in followed by one zoom out returns to
				// the same scale.
				canvas.new ZoomAction(1.25).actionPerformed(e);
			}
		}, null));
		toolBar.add(toolBar.createButton(new AbstractAction("Zoom Out", HIcon.ZOOM_OUT.getIcon()) {
			public void actionPerformed(ActionEvent e) {
				canvas.new ZoomAction(0.8).actionPerformed(e);
			}
		}, null));
		toolBar.add(toolBar.createButton(new AbstractAction("Zoom Fit", HIcon.ZOOM_FIT.getIcon()) {
			public void actionPerformed(ActionEvent e) {
				canvas.resetRenderingTransform();
			}
		}, null));
		return toolBar;
	}

	/**
	 * A block is enabled when any of its parameters reads "1" or "true".
	 */
	protected boolean isPeripheralEnabled(String enbParam) {
		// For "A; B" the block is enabled when A or B reads 1 or true. Each name is trimmed, and
		// any other value, including null, counts as off.
		for (String param : enbParam.split(";")) {
			String value = m_drcModel.getParamValue(param.trim());
			if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Greys out the blocks of disabled peripherals and outlines the blocks of pages with errors.
	 */
	@Override
	public void refreshPage(ArrayList<String> params) {
		super.refreshPage(params);
		// Nothing to update before buildContent has run or when the diagram failed to load.
		if (m_svgScrollPaneList == null || m_svgScrollPaneList.isEmpty() || m_svgScrollPaneList.get(0) == null) {
			return;
		}
		final JSVGCanvas canvas = m_svgScrollPaneList.get(0).getCanvas();
		final SVGDocument doc = canvas.getSVGDocument();
		if (doc == null) {
			return;
		}
		final Map<String, Boolean> enabled = new HashMap<String, Boolean>();
		// Values are read from the models on the calling thread. The runnable below only writes to
		// the DOM.
		for (Map.Entry<String, String> entry : m_enableParamMap.entrySet()) {
			enabled.put(entry.getKey(), isPeripheralEnabled(entry.getValue()));
		}
		final Map<String, Boolean> pageErrors = new HashMap<String, Boolean>();
		if (m_pageList != null) {
			for (SubcoreBasePage page : m_pageList) {
				pageErrors.put(page.getPageName(), page.hasErrors());
			}
		}
		// All DOM writes happen in this runnable, so they can run on the canvas's update thread.
		Runnable update = () -> {
			for (Map.Entry<String, Boolean> entry : enabled.entrySet()) {
				Element el = doc.getElementById(entry.getKey());
				if (el != null) {
					el.setAttributeNS(null, "opacity", entry.getValue() ? "1" : DISABLED_OPACITY);
				}
			}
			NodeList rects = doc.getElementsByTagName("rect");
			for (int i = 0; i < rects.getLength(); i++) {
				Element el = (Element) rects.item(i);
				// Only rects whose label names a known page are touched. Red marks errors; a page
				// without errors loses any stroke.
				if (Boolean.TRUE.equals(pageErrors.get(el.getAttribute("label")))) {
					el.setAttributeNS(null, "stroke", "red");
				} else if (pageErrors.containsKey(el.getAttribute("label"))) {
					el.removeAttributeNS(null, "stroke");
				}
			}
		};
		// Before the canvas has an update manager the document is changed directly. After that,
		// changes must go through its queue.
		if (canvas.getUpdateManager() != null) {
			canvas.getUpdateManager().getUpdateRunnableQueue().invokeLater(update);
		} else {
			update.run();
		}
	}

	/**
	 * Releases what the page holds for the diagram.
	 */
	public void cleanUp() {
		m_BDListeners.clear();
		// Replaced rather than cleared, because m_pageList may be the list the caller passed to
		// setPageList.
		m_pageList = new ArrayList<SubcoreBasePage>();
	}
}
