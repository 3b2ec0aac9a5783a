/*
 * Shows one block diagram, loaded from the SVG named by getSvgFileName, in a panel with 5-pixel
 * padding. It reuses the parent page's SVG loading and refresh, but places only the first loaded
 * scroll pane.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages;

import java.awt.BorderLayout;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBlockDiagramPage;
import ui.utils.HSystem;
import ui.utils.swing.panel.HPanel;

public class PSMMIBlockDiagramPage extends PsPmcBlockDiagramPage {
	public PSMMIBlockDiagramPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	@Override
	protected String getSvgFileName() {
		return "Cips_Block_Diagram_SLR0";
	}

	@Override
	protected JComponent buildContent() {
		// The list is recreated on every build, so get(0) below can only return a pane from this
		// build.
		m_svgScrollPaneList = new ArrayList<>();
		String svgFile = getSvgFileName();
		try {
			createSVGImage(svgFile, 0);
		} catch (FileNotFoundException e) {
			// A missing SVG file is only logged; the page is still built, just without a diagram.
			HSystem.out(e.getMessage());
		}

		setLayout(new BorderLayout());
		HPanel svgPanel = new HPanel(new BorderLayout());
		svgPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// If loading added no pane, the panel stays empty instead of failing on get(0).
		if (m_svgScrollPaneList.size() > 0) {
			svgPanel.add(m_svgScrollPaneList.get(0));
		}
		refreshPage(new ArrayList<String>());
		return svgPanel;
	}
}
