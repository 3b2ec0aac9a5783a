/*
 * Base for utilization report section panels. It keeps the floorplan tab and the utilization data,
 * and its constructor installs whatever the subclass's buildPanel returns as the content of the
 * titled pane made by createMainComponent. buildPanel runs inside this constructor, so subclass
 * field initializers have not yet run when it is called.
 */
package ui.views.utilization;

import java.awt.Component;
import java.awt.Container;

import ui.data.device.model.DeviceInfo;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.views.FloorplanTab;

abstract class ReportUtilBasePanel extends ReportSectionPanel {
    protected FloorplanTab m_fpTab;

    private UtilizationData  m_utilizationData;
    protected HTitledPanel m_topPane;

    public ReportUtilBasePanel(FloorplanTab fpTab, String sectionName, String displayName, UtilizationData result) {
        super(fpTab, sectionName, displayName);
        m_fpTab = fpTab;
        m_utilizationData = result;

        // m_topPane is assigned only in createMainComponent, so it must already exist here; a null
        // from buildPanel leaves the pane without content.
        Container container = (Container) buildPanel();
        if (container != null) {
            m_topPane.setContentContainer(container);
        }
    }

    protected UtilizationData getUtilizationData() {
        return m_utilizationData;
    }

    /**
     * Null whenever the pane's content is some other kind of container, as with the summary and
     * settings sections.
     */
    public PASelectableTreeTablePanel getTreeTable() {
        if (m_topPane.getContentContainer() instanceof PASelectableTreeTablePanel) {
            return (PASelectableTreeTablePanel) m_topPane.getContentContainer();
        }
        return null;
    }

    protected DeviceInfo getPart() {
        return m_fpTab.getDesign().getPart();
    }

    @Override
    protected Component createMainComponent() {
        m_topPane = new HFTitledPanel(m_displayName, false, false) {
            @Override
            public String getName() {
                return m_sectionName + "_scrollPane";
            }
        };

        return m_topPane;
    }

}
