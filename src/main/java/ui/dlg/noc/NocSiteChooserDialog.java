/*
 * Lets the user choose which NoC component's site a traffic instance is placed on in the
 * floorplan. The constructor first works out the component the instance currently uses. It then
 * collects every NoC component of the matching type whose site passes the floorplan's placement
 * check for the instance. On OK, a location constraint is written, but only when the chosen
 * component differs from the current one.
 */
package ui.dlg.noc;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.data.noc.NocComponent;
import ui.data.noc.NocComponentTypeDef;
import ui.data.noc.NocHipConstrMgr;
import ui.data.noc.NocTrafficInst;
import ui.dlg.common.BaseMsgDialog;
import ui.resource.PAResourceItoN;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.FloorplanTab;

public class NocSiteChooserDialog extends BaseMsgDialog {
	
	private HList m_siteList;
	private NocTrafficInst m_trafficInst;
	private NocComponent m_nocComp;
	private static String TITLE = "Choose Site";
	private NocHipConstrMgr m_nocMgr;
	private Instance m_inst;
	private Floorplan m_fp;
	private FloorplanTab m_fpTab;
	private ArrayList<NocComponent> m_list = new ArrayList<>();
	
	public NocSiteChooserDialog(FloorplanTab tab, NocTrafficInst trafficInst) {
		super(tab.getMainWindow(), TITLE);
		Site site;
		
		m_fpTab = tab;
		m_fp = tab.getFloorplan();
		m_trafficInst = trafficInst;
		m_nocMgr = tab.getFloorplan().getHIPConstrMgr();
		NocComponentTypeDef typ = m_trafficInst.getType();
		// This is only a first guess. A fixed site overrides it with the component at that site.
		// Without a fixed site, the configuration's component for the instance overrides it,
		// provided a configuration exists.
		m_nocComp = m_nocMgr.getFixedNocComponent(m_fpTab, m_fp, m_trafficInst);
		m_inst = m_nocMgr.getInstance(m_fpTab, m_trafficInst);

		site = m_nocMgr.getFixedSite(m_fpTab, m_fp, m_trafficInst);
		if (site == null) {
			if (m_fpTab.getNocConfig() != null)
				m_nocComp = m_fpTab.getNocConfig().getComponentForInst(m_trafficInst);
		} else {
			m_nocComp = m_nocMgr.getNocComponent(m_fpTab, site);
		}
		// The type filter follows the current component when one was found; otherwise it falls
		// back to the traffic instance's own type.
		if (m_nocComp != null)
			typ = m_nocComp.getType();
		// offer only components of the same type whose site can take the instance
		for (NocComponent comp : m_fpTab.getNocDevice().getNocModel().getComponents()) {
			if (!typ.equals(comp.getType()))
				continue;
			// Components without a site, or whose site fails canPlace for the instance, are left
			// out of the list.
			site = m_nocMgr.getSite(m_fpTab, comp);
			if (site == null)
				continue;
			if (!m_fp.getConstraintsHandler().canPlace(m_inst, new PlaceLoc(site)))
				continue;
			m_list.add(comp);
		}

		createPanels();
	}
	
	protected String getInfoText() {
		return "Select Site";
	}
	
	protected Component createActionContent() {
		String tip = "Noc Site List";
		
		m_siteList = new HList(m_list.toArray(), PAResourceItoN.NocSiteChooserDialog_NOC_SITE_LIST); 
		// Preselects the current component, if it is among the candidates, and scrolls it into
		// view.
		if (m_nocComp != null)
			m_siteList.setSelectedValue(m_nocComp, true);
		m_siteList.setPreferredSize(new Dimension (200, 300));
		return new HScrollPane(m_siteList);
	}
	
	public NocComponent getSelected() {
		return (NocComponent) m_siteList.getSelectedValue();
	}
	
	@Override
	public void onOK() {
		super.onOK();
		Site site;
		NocComponent selected = getSelected();
		if (selected != null && !selected.equals(m_nocComp)) {
			site = m_nocMgr.getSite(m_fpTab, selected);
			PconstSwigCommands.createLocConstrain(m_fp, m_inst, site, null, true);
		}
	}

}
