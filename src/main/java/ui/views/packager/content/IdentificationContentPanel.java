/*
 * Builds the identification step of the packager wizard: a grid of labelled facet fields for the
 * current component's identity, plus a taxonomy chooser, inside a scroll pane. Each editable facet
 * becomes a FacetCheckBox, FacetTextField or RequiredFacetTextField bound to this panel, so it
 * reads and writes whatever component the panel currently shows. Every field is kept in
 * m_facetFields so that Tcl change events for the component, or event type 285, can reload all of
 * them through updateValue. Event type 287 refreshes the taxonomy toolbar when its object has the
 * current component's XML file name.
 */
package ui.views.packager.content;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.ComponentDefinitionFacets;
import ui.data.coregen.Facet;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.dlg.packager.widgets.HTaxonomyChooserPanel;
import ui.frmwork.Annotations;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.content.utils.FacetInterface;
import ui.views.packager.tables.MetaTagTablePanel;

/**
 * IP Packager Wizard UI for the identifications step.
 */
public class IdentificationContentPanel extends PackagerStepContentPanel {

    /**
     * Every field created by addFacetField, in grid order; cleared on each rebuild and set to null
     * by cleanup.
     */
    private ArrayList<FacetInterface> m_facetFields;

    /**
     * Created only inside createAdvancedFieldPanel when the advanced GUI mode is on; null
     * otherwise, which initializeMetaTagTable checks for.
     */
    private MetaTagTablePanel m_metaTagTablePanel;

    /**
     * Created on each build by addTaxonomyField; handleEvent null-checks it because events may
     * arrive before the first build.
     */
    private HTaxonomyChooserPanel m_taxonomyChooserPanel;

    public IdentificationContentPanel(IpPackagerView parent) {
        super(parent, WizardView.IDENTIFICATION);
    }

    /**
     * Only fields that are JComponents are switched; the panel itself is switched afterwards by
     * the superclass.
     */
    @Override
    public void setEnabled(boolean isEnable) {
        for (FacetInterface intf : m_facetFields) {
            if (intf instanceof JComponent) {
                ((JComponent) intf).setEnabled(isEnable);
            }
        }

        super.setEnabled(isEnable);
    }

    /**
     * May run more than once; the list is reused but emptied, so fields from an earlier build no
     * longer receive updates.
     */
    public void initContentPanel() {

        m_topPanel.removeAll();

        if (m_facetFields == null) {
            m_facetFields = new ArrayList<FacetInterface>();
        }

        m_facetFields.clear();

        JPanel contentArea = new JPanel();
        contentArea.setBorder(SwingUtils.createEmptyBorder(0, 7, 7, 7));
        contentArea.setLayout(new JideBoxLayout(contentArea, 3));
        
        // The "flexible" constraint lets the grid take the spare space along the box layout's
        // axis.
        contentArea.add(createBasicFieldPanel(), "flexible");

        JideScrollPane scrollPane = new JideScrollPane(contentArea);
        scrollPane.setBorder(SwingUtils.createEmptyBorder());
        m_topPanel.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Two-flag overload with neither read-only nor required set.
     */
    private void addFacetField(Facet facet, GridPanel gridPanel, int gridy, HResource res) {
        addFacetField(facet, gridPanel, gridy, false, false, res);
    }

    /**
     * Sets only the required flag; read-only stays false.
     */
    private void addFacetField(Facet facet, GridPanel gridPanel, int gridy, boolean required,
            HResource res) {
        addFacetField(facet, gridPanel, gridy, false, required, res);
    }

    /**
     * Creates the label and the editor for one facet on row gridy, column 0 for the label and
     * column 1 for the editor, and records the editor in m_facetFields.
     */
    private void addFacetField(Facet facet, GridPanel gridPanel, int gridy, boolean readOnly,
            boolean required, HResource res) {
        // Skipped facets add nothing, but callers have already advanced gridy, so their row stays
        // empty.
        if (facet.isCoreGenOnly()) {
            return;
        }

        // The label text is the display name with its first character capitalized, underscores
        // replaced by spaces and a colon appended; the facet description becomes the tooltip.
        JLabel facetName =
                gridPanel.createLabel(0,
                        gridy,
                        Strings.capitalizeFirstChar(facet.getDisplayName()).replace('_', ' ') + ":",
                        false);
        facetName.setToolTipText(facet.getDescription());

        PackagerEnums.FacetTypeEnum enumType = PackagerEnums.FacetTypeEnum.getEnum(facet.getType());
        // Booleans become check boxes disabled when read-only; every other type becomes a text
        // field that is non-editable when read-only, which FacetTextField then shows with its
        // empty border.
        switch (enumType) {
        case BOOL:
            FacetCheckBox checkBox = new FacetCheckBox(this, facet, res);
            checkBox.setEnabled(!readOnly);
            m_facetFields.add(checkBox);
            gridPanel.addComponent(1, gridy, checkBox, true);
            break;
        default:
            // Required and optional text fields are otherwise built the same way.
            if (!required) {
                FacetTextField textField = new FacetTextField(this, facet, res);
                textField.setEditable(!readOnly);
                m_facetFields.add(textField);
                gridPanel.addComponent(1, gridy, textField, true);
            } else {
                RequiredFacetTextField textField = new RequiredFacetTextField(this, facet, res);
                textField.setEditable(!readOnly);
                m_facetFields.add(textField);
                gridPanel.addComponent(1, gridy, textField, true);
            }
            break;
        }
    }

    /**
     * Rows are numbered by post-incrementing gridy, so the facets appear in call order from row 0,
     * with the taxonomy chooser last.
     */
    private JComponent createBasicFieldPanel() {
        GridPanel gridPanel = new GridPanel();
        int gridy = 0;
        String tip = "Vendor";
        // Passing one boolean selects the required-flag overload: true makes vendor, library,
        // name, version, display name and description required fields.
        addFacetField(ComponentDefinitionFacets.getVENDOR(), gridPanel, gridy++, true,
                PAResourceItoN.IdentificationContentPanel_VENDOR);

        tip = "Library";
        addFacetField(ComponentDefinitionFacets.getLIBRARY(), gridPanel, gridy++, true,
                PAResourceItoN.IdentificationContentPanel_LIBRARY);

        tip = "Name";
        addFacetField(ComponentDefinitionFacets.getNAME(), gridPanel, gridy++, true,
                PAResourceItoN.IdentificationContentPanel_NAME);

        tip = "Version";
        addFacetField(ComponentDefinitionFacets.getVERSION(), gridPanel, gridy++, true,
                PAResourceItoN.IdentificationContentPanel_VERSION);

        tip = "Display name";
        addFacetField(ComponentDefinitionFacets.getDISPLAY_NAME(), gridPanel, gridy++, true,
                PAResourceItoN.IdentificationContentPanel_DISPLAY_NAME);

        tip = "Description";
        addFacetField(ComponentDefinitionFacets.getDESCRIPTION(), gridPanel, gridy++, true,
                PAResourceItoN.IdentificationContentPanel_DESCRIPTION);

        tip = "Vendor display name";
        // Same overload with false: an optional, editable field.
        addFacetField(ComponentDefinitionFacets.getVENDOR_DISPLAY_NAME(), gridPanel, gridy++,
                false, PAResourceItoN.IdentificationContentPanel_VENDOR_DISPLAY_NAME);

        tip = "Company URL display name";
        // The four-argument overload: optional and editable.
        addFacetField(ComponentDefinitionFacets.getCOMPANY_URL(), gridPanel, gridy++,
                PAResourceItoN.IdentificationContentPanel_COMPANY_URL_DISPLAY_NAME);

        // Read-only fields
        tip = "Directory";
        // Six-argument form, readOnly true and required false: directory and file name are shown
        // but cannot be edited.
        addFacetField(ComponentDefinitionFacets.getROOT_DIRECTORY(), gridPanel, gridy++, true,
                false, PAResourceItoN.IdentificationContentPanel_DIRECTORY);

        tip = "File Name";
        addFacetField(ComponentDefinitionFacets.getXML_FILE_NAME(), gridPanel, gridy++, true,
                false, PAResourceItoN.IdentificationContentPanel_FILE_NAME);

        // Placed in column 0 rather than the facet column.
        addTaxonomyField(gridPanel, gridy++);

        return gridPanel;
    }

    /**
     * Builds a new chooser on every call and replaces the reference handleEvent uses.
     */
    private void addTaxonomyField(GridPanel gridPanel, int gridy) {
        String tip = "Taxonomy Field";
        m_taxonomyChooserPanel =
                new HTaxonomyChooserPanel(m_parent,
                        PAResourceItoN.IdentificationContentPanel_TAXONOMY_FIELD);
        gridPanel.addComponent(0, gridy, m_taxonomyChooserPanel, true);
    }

    @Annotations.IgnoreMethod
    private JComponent createAdvancedFieldPanel() {

        GridPanel gridPanel = new GridPanel();
        int gridy = 0;
        String tip = "Creation date/time";
        addFacetField(ComponentDefinitionFacets.getCREATION_DATE_TIME(), gridPanel, gridy++, true,
                false, PAResourceItoN.IdentificationContentPanel_CREATION_DATE_TIME);

        tip = "Xilinx version";
        addFacetField(ComponentDefinitionFacets.getXILINX_VERSION(), gridPanel, gridy++, true,
                false, PAResourceItoN.IdentificationContentPanel_XILINX_VERSION);

        tip = "Revision";
        addFacetField(ComponentDefinitionFacets.getCORE_REVISION(), gridPanel, gridy++,
                PAResourceItoN.IdentificationContentPanel_REVISION);

        // only show in advance gui mode
        if (ParamMgr.isIpsGuiAdvanced()) {
            // The table must exist before initializeMetaTagTable, which does nothing while the
            // field is null.
            m_metaTagTablePanel = new MetaTagTablePanel(m_parent);
            initializeMetaTagTable();

            gridPanel.addComponent(0, gridy++, new JSeparator(SwingConstants.HORIZONTAL), true);
            tip = "Meta-data Tags:";
            String instructions =
                    "The table below allows you to add/modify/remove meta-data tags that are stored in the IP-XACT file for use as additional identification information.";
            gridPanel.createMultiLinePanel(0, gridy++, tip, instructions, true);
            gridPanel.addComponent(0, gridy++, m_metaTagTablePanel, true);
        }

        return createTitledPanel("Advanced", gridPanel, true);
    }

    /**
     * Reads the current component's tags into a StringVector, converts them to pairs and reloads
     * the table, then resizes it to its content.
     */
    private void initializeMetaTagTable() {
        if (m_metaTagTablePanel != null) {
            StringVector metaTagVector = new StringVector();
            getCurrentComponent().getTags(metaTagVector);
            m_metaTagTablePanel.initTable(TransformUtils.vectorToPair(metaTagVector).iterator());
            m_metaTagTablePanel.resizeToTableContent();
        }
    }

    /**
     * Empties and drops the field list and the top panel before the superclass cleanup runs.
     */
    public void cleanup() {
        m_facetFields.clear();
        m_facetFields = null;

        if (m_metaTagTablePanel != null) {
            m_metaTagTablePanel.cleanup();
        }

        m_topPanel.removeAll();
        m_topPanel = null;

        super.cleanup();
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_CHANGE:
            // Only after-change events for the displayed component itself reload the fields;
            // changes to its child objects are ignored here.
            if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.COMPONENT) {

                    if (m_facetFields != null) {
                        for (FacetInterface facet : m_facetFields) {
                            facet.updateValue();
                        }
                    }
                    // Tags are reloaded alongside facets so the table matches the changed
                    // component.
                    initializeMetaTagTable();

                }
            }
            break;
        }
        super.handleTclEvent(event);
    }

    /**
     * Unlike handleTclEvent, this does not forward events to the superclass.
     */
    public void handleEvent(HEvent event) {
        switch (event.getType()) {
        // Type 285 reloads every facet field from the model, dropping any uncommitted text.
        case 285:
            for (FacetInterface facet : m_facetFields) {
                facet.updateValue();
            }
            break;
        case 287:
            // Matches on XML file name rather than object identity, so the toolbar updates only
            // when the event concerns the component shown here.
            if (event.getObject() instanceof IPComponentDefinition) {
                if (getCurrentComponent() != null && getCurrentComponent().getXmlFileName() != null
                        && getCurrentComponent().getXmlFileName().equals(
                                ((IPComponentDefinition) event.getObject()).getXmlFileName())) {

                    if (m_taxonomyChooserPanel != null) {
                        m_taxonomyChooserPanel.updateToolbar();
                    }
                }

            }
            break;
        }
    }
}
