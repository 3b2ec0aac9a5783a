package ui.dlg.common;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.common.Attr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.FinderUserAttr;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

public class DefineFinderPropDialog extends BaseMsgDialog {
    /**
     * Each constant pairs the caption shown in the type combo box with the Attr type code that
     * getSelectedType returns.
     */
    protected static enum PropType {
        STRING_TYPE("String", Attr.STRING),
        BOOL_TYPE("Boolean", Attr.BOOLEAN),
        INT_TYPE("Integer", Attr.INTEGER),
        DBL_TYPE("Double", Attr.DOUBLE);

        private String m_caption;
        private int m_type;

        PropType(String caption, int type) {
            m_caption = caption;
            m_type = type;
        }
        @Override
        public String toString() {
            return m_caption;
        }
        public int getType() {
            return m_type;
        }
    }
    /**
     * Both lists are filled with addAll from the caller's lists. Later changes to the caller's
     * lists therefore do not alter the duplicate check.
     */
    private ArrayList<String> m_attrNames = new ArrayList<>();
    private ArrayList<FinderUserAttr> m_userAttrs = new ArrayList<>();
    private String m_propName;
    private HTextField m_nameTF;
    private HComboBox m_typeCB;
    private FinderUserAttr m_userAttr;

    public DefineFinderPropDialog(Component parent, String title, String propName,
            ArrayList<String> names, ArrayList<FinderUserAttr> userAttrs) {
        super(parent, title);

        // The initial name is upper-cased, for example "size" becomes "SIZE". A name that
        // Strings.isValid rejects becomes "".
        if (Strings.isValid(propName)) {
            m_propName = propName.toUpperCase();
        } else {
            m_propName = "";
        }
        m_attrNames.addAll(names);
        m_userAttrs.addAll(userAttrs);

        // init is called last, after the name and both lists are set.
        init();
    }
    @Override
    protected String getInfoText() {
        return "Specify property name and type";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));

        int gridy = 0;
        // gridy++ puts the name field on row 0 and the type combo on row 1.
        m_nameTF = gp.createTextField(0, gridy++, "Property name:", m_propName,
                RDIResource.DefineFinderPropDialog_PROPERTY_NAME, true, true);

        gp.createLabel(0, gridy, "Type:");
        m_typeCB = new TypeComboBox("Type", RDIResource.DefineFinderPropDialog_TYPE);
        gp.addComponent(1, gridy++, m_typeCB, true);

        return gp;
    }
    public String getPropName() {
        return m_propName;
    }
    public int getSelectedType() {
        Object o = m_typeCB.getSelectedItem();
        if (o instanceof PropType) {
            return ((PropType)o).getType();
        }
        // Falls back to STRING when the selection is not a PropType, for example when nothing is
        // selected.
        return Attr.STRING;
    }
    public FinderUserAttr getAddedUserAttr() {
        return m_userAttr;
    }
    @Override
    public void cleanup() {
        // Nulls both lists, so it must run only after isDupeName has been consulted; onOK calls it
        // only on the success path.
        m_attrNames = null;
        m_userAttrs = null;
        super.cleanup();
    }
    @Override
    public void onCancel() {
        // Clearing the result makes getAddedUserAttr return null after a cancel.
        m_userAttr = null;
        cleanup();
        super.onCancel();
    }
    @Override
    public void onOK() {
        // The name is validated first, because hasValidPropName also stores the upper-cased name
        // that isDupeName and the new FinderUserAttr use. On either error a message is shown and
        // the dialog stays open.
        if (hasValidPropName()) {
            if (isDupeName()) {
                HOptionPane.showMessageDialog(this, "Property name is existed.",
                        "Define Property", JOptionPane.ERROR_MESSAGE);
            } else {
                m_userAttr = new FinderUserAttr(m_propName, getSelectedType());
                cleanup();
                super.onOK();
            }
        } else {
            HOptionPane.showMessageDialog(this,
                    "Property name is not valid. Property name should contain at least one alphabet and no white space.",
                    "Define Property", JOptionPane.ERROR_MESSAGE);
        }
    }
    private boolean hasValidPropName() {
        // Example: " ab1 " trims and upper-cases to "AB1" and passes. "123" fails because it
        // contains no letter, and "a b" fails because of its inner whitespace.
        String s = m_nameTF.getText().trim();
        if (Strings.isValid(s) && Strings.containsAlpha(s) && !Strings.containsWhitespace(s)) {
            // Property names are kept in upper case
            m_propName = s.toUpperCase();
            return true;
        }
        return false;
    }
    private boolean isDupeName() {
        for (String name : m_attrNames) {
            // compareTo == 0 is an exact, case-sensitive match against the upper-cased name. An
            // existing "size" would not clash with "SIZE", while "SIZE" would.
            if (name.compareTo(m_propName) == 0) {
                return true;
            }
        }
        // User attributes added earlier are checked too, so the same name cannot be defined twice.
        for (FinderUserAttr userAttr : m_userAttrs) {
            if (userAttr.getName().compareTo(m_propName) == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * A non-editable combo holding only the four PropType constants, so the selection is normally
     * one of them.
     */
    private class TypeComboBox extends HComboBox {
        public TypeComboBox(String name, HResource resource) {
            super(name, resource);
            setEditable(false);
            initItems();
        }
        private void initItems() {
            addItem(PropType.STRING_TYPE);
            addItem(PropType.BOOL_TYPE);
            addItem(PropType.INT_TYPE);
            addItem(PropType.DBL_TYPE);
        }
        @Override
        public String getSelectedCaption(Object value) {
            // PropType items display their caption, for example "Integer". Other values use the
            // base caption.
            if (value instanceof PropType) {
                return ((PropType)value).toString();
            }
            return super.getSelectedCaption(value);
        }
    }
}
