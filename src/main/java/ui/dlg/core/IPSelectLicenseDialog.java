/*
 * Modal OK/Cancel dialog that lists an IP's license feature names in a combo box and records the
 * chosen one. The features arrive as a StringVector, are turned into an iterator, and are consumed
 * once when the combo box is built. After OK, getSelectedLicense returns the chosen name; it stays
 * null if the dialog never reaches OK.
 */
package ui.dlg.core;

import java.awt.Component;
import java.util.Iterator;

import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.swing.combobox.HComboBox;

/**
 * Dialog to select the license feature of this license.
 */
@SuppressWarnings("serial")
public class IPSelectLicenseDialog extends BaseMsgDialog {

    /**
     * A one-pass iterator; createActionContent drains it into the combo box, so it cannot be
     * reused to rebuild the list.
     */
    private final Iterator<String> m_licenseFeatures;
    private static final String TITLE = "Select License Type";
    private HComboBox m_licenseFeatureCombo;
    private String m_selectedLicense = null;

    public IPSelectLicenseDialog(final Component parent, StringVector licenseFeatures) {
        super(parent, TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);
        // The iterator is stored before init() so it can be handed to the combo box when the
        // content is built.
        m_licenseFeatures = licenseFeatures.iterator();
        init();
    }


    @Override
    protected String getInfoText() {
        return "This core has multiple features controlled by separate licenses. To view the license status of an individual feature, please select from the list below.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel content = getGridPanel();

        m_licenseFeatureCombo = content.createComboBox(0, 0, "License Feature List", PAResourceItoN.IPSelectLicenseDialog_LICENSE_FEATURE_LIST, m_licenseFeatures, false, true);

        return content;
    }

    @Override
    public void onOK() {
        // Records the combo box's current item as a string before the base class closes the
        // dialog.
        m_selectedLicense = m_licenseFeatureCombo.getSelectedItem().toString();
        super.onOK();
    }

    public String getSelectedLicense() {
        return m_selectedLicense;
    }
}
