package ui.views.packager.content;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.coregen.ComponentDefinitionFacets;
import ui.data.coregen.Facet;
import ui.data.coregen.LicenseKey;
import ui.data.coregen.LicenseKeyVector;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.PackagerDialog;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.dlg.packager.widgets.ComponentSecurityPanel;
import ui.dlg.packager.wizards.SecurityWizard;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.content.utils.FacetInterface;

/**
 * The content panel for the security step in the packager view.
 */
public class SecurityContentPanel extends PackagerStepContentPanel {

    /**
     * The list of facet backed fields on the panel.
     */
    private ArrayList<FacetInterface> m_facetFields;

    /**
     * Flag to indicate if panel has been laid out.
     */
    private boolean m_loaded = false;

    /**
     * Default constructor.
     *
     * @param packagerView The packager view.
     */
    public SecurityContentPanel(IpPackagerView packagerView) {
        super(packagerView, WizardView.SECURITY);
    }

    @Override
    public void initContentPanel() {

        // only build the content once the panel has been loaded
        if (m_loaded){
            m_topPanel.removeAll();
            if (m_facetFields == null) {
                m_facetFields = new ArrayList<FacetInterface>();
            }
            // The list is cleared so that fields from the previous build no longer receive
            // updateValue calls.
            m_facetFields.clear();

            JPanel contentArea = new JPanel();
            contentArea.setBorder(SwingUtils.createEmptyBorder(7, 7, 7, 7));
            contentArea.setLayout(new JideBoxLayout(contentArea, JideBoxLayout.PAGE_AXIS));

            // create the panel
            contentArea.add(createLicenseKeyPanel(), JideBoxLayout.FIX);
            // Both sections use FIX, so they keep their preferred height and are not stretched
            // along the page axis.
            contentArea.add(createSettingsPanel(), JideBoxLayout.FIX);

            m_topPanel.add(contentArea, BorderLayout.CENTER);
        }

        if (m_parent.getDockableFrame() != null && m_parent.getDockableFrame().isFloated()) {
            revalidate();
        }
    }

    @Override
    public void handleOnLoad() {
        // The flag is set before the build because initContentPanel checks it.
        m_loaded = true;
        initContentPanel();
    }

    /**
     * Function that creates the settings panel for this page.
     *
     * @return The IP settings panel.
     */
    private JComponent createSettingsPanel() {
        String tip = "Settings panel";
        GridPanel gridPanel = new GridPanel();

        // The settings grid has a single row, the payment-required facet at row 0.
        addFacetField(ComponentDefinitionFacets.getPAYMENT_REQUIRED(), gridPanel, 0, PAResourceQtoS.SecurityContentPanel_SETTINGS_PANEL);
        return createTitledPanel("Settings", gridPanel, true);
    }

    /**
     * Method to construct the panel that displays license keys.
     *
     * @return The license key panel.
     */
    private JComponent createLicenseKeyPanel() {

        GridPanel gridPanel = new GridPanel();

        int gridy = 0;

        // This assumes a current component exists; a null component would throw here.
        LicenseKeyVector licenseKeys = m_parent.getCurrentComponent().getAllLicenseKey();

        if (licenseKeys.size() > 0) {
            // Each row uses the post-increment of gridy, so the header, the key rows and the link
            // below fill rows one after another with no gaps.
            gridPanel.createLabel(0, gridy++, "IP contains the following license features:", true);

            for (LicenseKey licenseKey : licenseKeys) {
                gridPanel.createPropertyField(0, gridy++, String.format("%s |", licenseKey.getDisplayName()), licenseKey.getDescription(), true);
            }

        } else {
            gridPanel.createLabel(0, gridy++, "No license features specified for this IP.", true);
        }

        gridPanel.createLink(0, gridy++, "edit License Features", PAResourceQtoS.SecurityContentPanel_EDIT_LICENSE_FEATURES, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PackagerDialog dialog = new PackagerDialog(m_parent) {
                    @Override
                    protected String getDialogTitle() {
                        return "Edit License Features";
                    }

                    @Override
                    protected ComponentEditorPanel getPackagerContent() {
                        return new ComponentSecurityPanel();
                    }

                    // After the dialog's own OK handling, the panel is rebuilt so the license list
                    // shows the edited features.
                    @Override
                    public void onOK() {
                        super.onOK();
                        SecurityContentPanel.this.initContentPanel();
                    }
                };
                // The height is scaled so the dialog keeps the same apparent size on displays with
                // different scaling.
                dialog.setPreferredHeight(SwingUtils.scaleSize(400.0F));
                dialog.showDialog();
            }
        }, true);

        return createTitledPanel("License Features", gridPanel, true);
    }

    /**
     * Creates a facet field widget based on the type of the facet and adds it to the grid panel.
     *
     * @param facet    The backing facet object for the field.
     * @param gridPanel The container for field.
     * @param gridy     The vertical location for the field.
     * @param resource The help resource for the field.
     */
    private void addFacetField(Facet facet, GridPanel gridPanel, int gridy, HResource resource) {
        addFacetField(facet, gridPanel, gridy, false, resource);
    }

    /**
     * Creates a facet field widget based on the type of the facet and adds it to the grid panel and marked
     * as enabled or disabled.
     *
     * @param facet    The backing facet object for the field.
     * @param gridPanel The container for field.
     * @param gridy     The vertical location for the field.
     * @param readOnly  True if field is read only (disabled).
     * @param resource  The help resource for the field.
     */
    private void addFacetField(Facet facet, GridPanel gridPanel, int gridy, boolean readOnly, HResource resource) {

        JLabel facetName = new HLabel(TransformUtils.transformName(facet.getDisplayName()));
        facetName.setToolTipText(facet.getDescription());
        gridPanel.addComponent(0, gridy, facetName, false);

        PackagerEnums.FacetTypeEnum enumType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());

        // Boolean facets get a check box; every other facet type gets a text field, which is
        // disabled by making it not editable rather than by setEnabled.
        switch (enumType) {
            case BOOL:
                FacetCheckBox checkBox = new FacetCheckBox(this, facet, resource);
                checkBox.setEnabled(!readOnly);
                // Every field is added to m_facetFields so that component change events can
                // refresh it.
                m_facetFields.add(checkBox);
                gridPanel.addComponent(1, gridy, checkBox, true);
                break;
            default:
                FacetTextField textField = new FacetTextField(this, facet, resource);
                textField.setEditable(!readOnly);
                m_facetFields.add(textField);
                gridPanel.addComponent(1, gridy, textField, true);
                break;
        }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {

        switch ((RDITclEventType) event.getType()) {
            case PACKAGER_OBJECT_CHANGE:
                PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

                // An event for another component returns straight away and is not passed on to the
                // parent class.
                if (!packagerTclEvent.matchesComponent(getCurrentComponent())) {
                    return;
                }

                // A component change refreshes the field values in place, without rebuilding the
                // panel.
                if (event.isAfter() && packagerTclEvent.getObjectEnum() == PackagerObjectEnum.COMPONENT) {
                    if (m_facetFields != null) {
                        for (FacetInterface facet : m_facetFields) {
                            facet.updateValue();
                        }
                    }
                }
                break;
        }

        super.handleTclEvent(event);
    }

    @Override
    public void handleEvent(HEvent event) {

        switch (event.getType()) {

            case 285:
                // A rebuild is done for this event type only when it comes from the security
                // wizard.
                if (event.getSource() instanceof SecurityWizard) {
                    initContentPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void cleanup() {
        if (m_facetFields != null) {
            m_facetFields.clear();
            m_facetFields = null;
        }
        super.cleanup();
    }
}
