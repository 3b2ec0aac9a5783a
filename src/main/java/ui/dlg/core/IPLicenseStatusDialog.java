package ui.dlg.core;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

import ui.data.coregen.IpLicense;
import ui.data.coregen.IpLicenseInfo;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.HSystem;
import ui.utils.swing.label.HMultilineLabel;

/**
 * Dialog to show license status for IP.
 */
@SuppressWarnings("serial")
public class IPLicenseStatusDialog extends BaseMsgDialog {

    private String m_description;
    private String m_notice;
    private JPanel m_propertyPanel;

    public IPLicenseStatusDialog(final Component parent, final String ipDisplayName) {
        super(parent, String.format("License Status for %s", ipDisplayName), BaseDialog.OptionType.OK_CANCEL_OPTION);
    }

    /**
     * Content is built at show time, not in the constructor, so the setters for description,
     * notice and table must be called before showDialog.
     */
    @Override
    public void showDialog() {
        init();
        super.showDialog();
    }

    @Override
    protected String getInfoText() {
        // Null so only the description and notice made in createInfoContent appear in the info
        // area.
        return null;
    }

    @Override
    protected Component createInfoContent() {
        GridPanel textPanel = new GridPanel(false);
        int gridy = 0; // GridPanel y coordinate

        //To the textPanel, add the description about this particular feature.
        HMultilineLabel description = new HMultilineLabel(m_description);
        textPanel.addComponent(0, gridy++, description, true);

        //To the textPanel, add the notice to the user about using this dialog.
        HMultilineLabel notice = new HMultilineLabel(m_notice);
        // The notice follows the description in the next grid row; gridy was advanced after the
        // description.
        textPanel.addComponent(0, gridy, notice, true);

        return textPanel;
    }

    @Override
    protected Component createActionContent() {
        JPanel content = new JPanel(new BorderLayout());

        //To the scrollPane, add the content panel central component that contains the License details.
        content.add(m_propertyPanel, BorderLayout.CENTER);

        // The detail panel is wrapped in a scroll pane so long search path lists stay reachable.
        return new JideScrollPane(content);
    }

    /**
     * Static so the caller can build the detail panel and pass it to setTableModel; the background
     * is white only under the older look and feel.
     */
    public static JPanel createLicenseTableModel(IpLicense license, final IpLicenseInfo licenseInfo) {
        //Create the content panel that contains the License details.
        GridPanel content = new GridPanel();
        if (!HSystem.upgradeLookAndFeel()) {
            content.setBackground(Color.WHITE);
        }
        int gridy = 0; // GridPanel y coordinate

        //To the panel, add the feature that is being considered for this dialog.
        content.createPropertyField(0, gridy++, "Feature:", license.getFeature(), true);

        //To the panel, add the status of the license feature being considered for this dialog.
        content.createPropertyField(0, gridy++, "Status:", IpLicense.getIpLicenseLevelDisplayName(license.best_available()), true);

        //To the panel, add the min version limit required
        content.createPropertyField(0, gridy++, "Minimum version limit required:", license.getVersion(), true);

        //To the panel, add the search paths
        content.createPropertyField(0, gridy, "Built in search paths:", licenseInfo.getSearchPaths(), true);

        return content;
    }


    public void setDescription(String description) {
        this.m_description = description;
    }

    public void setTableModel(JPanel propertyPanel) {
        this.m_propertyPanel = propertyPanel;
    }

    public void setNotice(String notice) {
        this.m_notice = notice;
    }

}
