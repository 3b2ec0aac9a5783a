/*
 * Shows the processing-system block diagram for one SLR as an SVG image and keeps it current. The
 * constructor subscribes to PSPMC_UPDATE_GUI events through the shared broker, and cleanUp
 * unsubscribes. Each such event passes the changed parameter names to refreshPage. The SLR number
 * picks the SVG file and is passed on to each block-diagram listener when a page is to be shown.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import java.awt.BorderLayout;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBlockDiagramPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

public class PSBlockDiagramPage extends PsPmcBlockDiagramPage implements HTclEventListener {

	private int m_slrNumber;

	public PSBlockDiagramPage(String pageName, PsPmcDataModel model, int slrNum) {
		super(pageName, model, true);
		// Set before initContent is called; getSvgFileName and showPage both read this value.
		m_slrNumber = slrNum;
		initContent();
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.PSPMC_UPDATE_GUI, null, this);
	}

	@Override
	protected String getSvgFileName() {
		// For SLR 1 this yields "PsWiz_Block_Diagram_SLR1".
		return "PsWiz_Block_Diagram_SLR" + m_slrNumber;
	}

	@Override
	protected JComponent buildContent() {
		m_svgScrollPaneList = new ArrayList<>();
		m_hasAIE = m_drcModel.isAIEPresent();
		m_enableParamMap = new HashMap<>();
		String svgFile = getSvgFileName();

		// A missing SVG file is only logged, so the page still builds; if no scroll pane was
		// added, the else branch shows an empty bordered panel with no toolbar.
		try {
			createSVGImage(svgFile, 0);
		} catch (FileNotFoundException e) {
			HSystem.out(e.getMessage());
		}
		setLayout(new BorderLayout());
		HPanel svgPanel = new HPanel(new BorderLayout());
		svgPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		HPanel panel = new HPanel(new BorderLayout());
		panel.setBorder(null);
		if (m_svgScrollPaneList.size() > 0) {
			svgPanel.add(m_svgScrollPaneList.get(0));
			HToolBar toolBar = createToolbar(m_svgScrollPaneList.get(0).getCanvas());
			panel.add(SwingUtils.createPanelWithToolBar(toolBar, svgPanel), BorderLayout.CENTER);
		} else {
			panel.add(svgPanel, BorderLayout.CENTER);
		}

		// Enable/disable blocks when the Wizard is first opened.
		refreshPage(new ArrayList<String>());
		return panel;
	}

	@Override
	protected void showPage(String cardToShow, String subTabToShow) {
		for (int i = 0; i < m_BDListeners.size(); i++) {
			m_BDListeners.get(i).showPage(cardToShow, subTabToShow, m_slrNumber);
		}
	}

	@Override
	public void cleanUp() {
		HTclEventBroker.sharedInstance().removeAllListeners(this);
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch (eventType) {
			case PSPMC_UPDATE_GUI:
				// Handle update event
				StringVector params = new StringVector(event.getKey());
				// The event key holds the changed parameter names, which StringVector turns into a
				// list for refreshPage; other event types are ignored.
				ArrayList<String> paramList = params.toList();
				refreshPage(paramList);
			break;
			default:
			break;
		}
	}

	@Override
	protected boolean isPeripheralEnabled(String enbParam) {
		// The enable parameter may list several names separated by semicolons, and the peripheral
		// counts as enabled if any one is; e.g. "A;B" is true when only B is enabled.
		String[] params = enbParam.split(";");
		for (String param : params) {
			if (super.isPeripheralEnabled(param))
				return true;
		}
		return false;
	}
}
