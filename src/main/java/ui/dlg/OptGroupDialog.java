/*
 * Builds a dialog that shows one input for each visible attribute spec of an option group, checks
 * integer entries and writes the edited values back into the group when OK is pressed.
 * createActionContent picks a combo box, text field or check box from each spec's type and current
 * value, and records the spec-to-component pair in m_specComps. checkValues and onOK then work
 * only from that map, so a spec that got no component is neither checked nor saved. onOK runs
 * checkValues first and stops on the first failure.
 */
package ui.dlg;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.collection.StringIter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;

/**
 * Dialog for option group values.
 */
public class OptGroupDialog extends BaseMsgDialog {

    /**
     * The option group being edited, read for the initial values and written back in onOK.
     */
    protected OptGroup m_optGroup;
    private HMultilinePanel m_multilinePanel;
    private GridPanel m_gp;

/**
 * Links each visible spec that received an input to that component. HashMap order is unspecified,
 * so checkValues reports the first bad integer in map order, which need not be the row order on
 * screen.
 */
private HashMap<AttrSpec, JComponent> m_specComps = new HashMap<>();

/**
 * Prefix for component names. For key "cfg" and spec name "a:b", OptItemResource gives the name
 * "pa.OptGroup_cfg_a_b".
 */
private String m_key;

    /**
     * Creates a new {@code OptGroupDialog} for the given option group.
     *
     * @param parent the parent {@code Component}
     * @param key the prefix used to name the option components
     * @param title the dialog's title
     * @param optGroup the option group
     */
    public OptGroupDialog(Component parent, String key, String title, OptGroup optGroup) {
        // m_optGroup and m_key are assigned after super() and before createPanels(), because
        // getInfoText and createActionContent both read them.
        super(parent, title);
        m_optGroup = optGroup;
        m_key = key;
        createPanels();
    }

    @Override
    protected String getInfoText() {
        return m_optGroup.getOptGrpPrettyDisplayName();
    }

    @Override
    protected Component createInfoContent() {
        m_multilinePanel = getInfoComponent();
        return m_multilinePanel;
    }

    @Override
    protected Component createActionContent() {
        // gridx stays 0 throughout, and gridy moves down one row for each spec that gets a
        // component.
        m_gp = new GridPanel(false);
        int gridx = 0;
        int gridy = 0;

        // loop through option specs and create an input component for each visible one
        for (AttrSpec spec : m_optGroup.getAttrSpecs()) {
            // Hidden specs get no component and no map entry, so they are skipped in both
            // validation and write-back.
            if (!spec.isVisible())
                continue;
            int type = spec.getAttrType();
            // The colon is added here, so the labels read like "Size:".
            String descr = spec.getDescription() + ":";
            // The component name is the resource's enum name built from m_key and the spec name,
            // with any ':' replaced by '_'.
            HResource res = new OptItemResource(m_key+"_"+spec.getName());
            String name = res.getEnumName();
            // create textfield when there is no choice.
            ArrayList<String> validValues = new ArrayList<>();
            if (type == Attr.STRING) {
                StringIter iter =
                    spec.createStringRangeIter();
                while (iter.hasNext()) {
                    validValues.add(iter.next());
                }
                // A combo box appears only for a writable spec with at least two allowed values.
                // With exactly one allowed value, the text field below shows the current value and
                // is not editable. With none, it is editable unless the spec is read-only.
                if (validValues.size() > 1 && !spec.isReadOnly()) {
                    HComboBox strCB =
                        m_gp.createComboBox(
                            gridx,
                            gridy,
                            descr,
                            (HResource) null,
                            validValues.iterator(),
                            false,
                            false);
                    strCB.setName(name);
                    // Fills column 2 of the combo row before gridy moves to the next row.
                    m_gp.createLabel(2, gridy++, "", true); // dummy
                    // Preselects the group's current string, so pressing OK without changes stores
                    // the same value.
                    strCB.setSelectedItem(m_optGroup.getStringVal(spec));
                    m_specComps.put(spec, strCB);
                } else { // No valid value is supplied. Use textfield to get value
                    HTextField tf = m_gp.createTextField(gridx,
                    gridy++, descr, m_optGroup.getCurrentAttrValue(spec), (HResource)null,
                            !spec.isReadOnly()&& validValues.size() == 0, true);
                    tf.setName(name);
                    m_specComps.put(spec, tf);
                }
            } else if (type == Attr.BOOLEAN) {
                // The description goes in its own label because the check box itself is created
                // with empty text in the next column.
                m_gp.createLabel(gridx, gridy, descr, false);
                HCheckBox cb = m_gp.createCheckBox(gridx+1, gridy, "",
                        m_optGroup.getBoolVal(spec), (HResource)null, !spec.isReadOnly(), false);
                cb.setName(name);
                m_gp.createLabel(2, gridy++, "", true); // dummy
                m_specComps.put(spec, cb);
            } else if (type == Attr.INTEGER) {
                // Any text is accepted here. The integer is checked only in checkValues, when OK
                // is pressed.
                HTextField tf = m_gp.createTextField(gridx,
                    gridy++, descr, m_optGroup.getCurrentAttrValue(spec), (HResource)null, !spec.isReadOnly(), true);
                tf.setName(name);
                m_specComps.put(spec, tf);
            } else if (type == Attr.HEX) {
                // The initial text comes from getHexVal rather than getCurrentAttrValue.
                HTextField hexTF =
                    m_gp.createTextField(
                        gridx,
                        gridy++,
                        descr,
                        m_optGroup.getHexVal(spec),
                        (HResource) null,
                        !spec.isReadOnly(),
                        true);
                hexTF.setName(name);
                m_specComps.put(spec, hexTF);
            }
        }

        return m_gp;
    }

    /**
     * Returns true when every INTEGER entry is non-empty, parses as an int and, if the spec has a
     * range, lies within the inclusive bounds. With low 1 and high 10, "0" fails and "10" passes.
     * On the first failure it warns, moves focus to that field and returns false.
     */
    protected boolean checkValues(){
        for (AttrSpec spec : m_specComps.keySet()) {
            int type = spec.getAttrType();
            if (type == Attr.INTEGER) {
                HTextField tf = (HTextField)m_specComps.get(spec);
                String str = tf.getText().trim();
                String msg = "";
                if (str.isEmpty()) {
                    msg =
                        "Value for '"+
                        spec.getDescription()+
                        "' cannot be empty.";
                } else {
                    try {
                        // Text beyond the int range, such as "3000000000", also throws
                        // NumberFormatException and gets the "Invalid number" message.
                        int val = Integer.parseInt(str);
                        if (spec.isRangeSet()) {
                            if (val < spec.getLowIntRange() ||
                                val > spec.getHighIntRange()) {
                                    msg =
                                        "Invalid value '"+
                                        str+"' for '"+
                                        spec.getDescription()+
                                        "'. Valid range is between "+
                                        spec.getLowIntRange()+ " and "+
                                        spec.getHighIntRange()+
                                        ".";
                                }
                        }
                    } catch (NumberFormatException e) {
                        msg =
                            "Invalid number '"+str+
                            "' for '"+
                            spec.getDescription()+"'.";
                    }
                }
                if (msg.length() > 0) {
                    HOptionPane.showMessageDialog(this, msg,
                        "Invalid option",
                        JOptionPane.WARNING_MESSAGE);
                    tf.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }
    
    @Override
    public void onOK() {
        // Returning before super.onOK() leaves the dialog to the user for correction, and nothing
        // is written to the group.
        if (!checkValues()) return;
        super.onOK();
        // Values are written only after super.onOK() has run.
        for (AttrSpec spec : m_specComps.keySet()) {
            int type = spec.getAttrType();
            if (type == Attr.STRING) {
                JComponent comp = m_specComps.get(spec);
                // The combo box selection, or the text of a writable text field, is stored.
                if (comp instanceof HComboBox) {
                    HComboBox box = (HComboBox)comp;
                    m_optGroup.setStringVal(spec,
                        (String)box.getSelectedItem());
                } else if (comp instanceof HTextField && !spec.isReadOnly()) {
                    m_optGroup.setStringVal(spec, ((HTextField)comp).getText());
                }
            }
            if (type == Attr.BOOLEAN) {
                HCheckBox cb = (HCheckBox)m_specComps.get(spec);
                m_optGroup.setBoolVal(spec, cb.isSelected());
            }
            if (type == Attr.INTEGER) {
                HTextField tf = (HTextField)m_specComps.get(spec);
                // checkValues accepted this trimmed text just before, so parseInt gets a valid int
                // here.
                m_optGroup.setIntVal(spec,
                    Integer.parseInt(tf.getText().trim()));
            }
        }
    }

    /**
     * Resource whose key and enum name are the same derived string. The description is looked up
     * through HResourceUtils using that key.
     */
    private static class OptItemResource implements HResource {
        private String m_key;

        public OptItemResource(String key) {
            m_key = "pa.OptGroup_"+key.replace(':','_');
        }

        @Override
        public String getKey() {
            return m_key;
        }

        @Override
        public String getDescription() {
            return HResourceUtils.getDescription(this);
        }

        @Override
        public String getEnumName() {
            return m_key;
        }
    }

}
