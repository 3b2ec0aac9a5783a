/*
 * Combo box of source file type names, built from the types valid as properties that are user
 * settable. UCF and XDC can be made mutually exclusive, and a value missing from the list is
 * appended when selected.
 */
package ui.dlg.design.source;

import javax.swing.DefaultComboBoxModel;

import ui.data.design.SrcFileType;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HUtils;
import ui.utils.swing.combobox.HComboBox;

public class SrcFileTypeComboBox extends HComboBox {
    private static final String TITLE = "SrcFileTypeComboBox";
    private static final String tip = "Source File Type";

    private static String[] getFileTypes(Project p) {
        // Maps each type to its name, with isUserSettable as the predicate; because toArray gets a
        // one-slot array, an empty result comes back as a single null entry.
        return HUtils.transform(SrcFileType.valuesForProperties(), new HUtils.UnaryFunctor<String, SrcFileType>() {
            @Override
            public String f(SrcFileType type) {
                return type.name();
            }
        }, new HUtils.Predicate<SrcFileType>() {
            @Override
            public Boolean f(SrcFileType type) {
                return type.isUserSettable();
            }
        }).toArray(new String[1]);
    }

    public SrcFileTypeComboBox(Project p) {
        super(TITLE, getFileTypes(p), PAResourceQtoS.SrcFileTypeComboBox_SOURCE_FILE_TYPE);
        setMaximumRowCount(15);
    }

    void resetListData(Project p) {
        setModel(new DefaultComboBoxModel<>(getFileTypes(p)));
    }

    /**
     * Rebuilds the full list, then hides the counterpart: a UCF type removes XDC when XDC exists,
     * and an XDC type removes UCF.
     */
    void resetListData(Project p, SrcFileType type) {
        resetListData(p);
        if (type.isUcfType() && SrcFileType.getXDC() != null) {
            getModel().removeElement(SrcFileType.getXDC().name());

        } else if (type.isXdcType()) {
            getModel().removeElement(SrcFileType.getUCF().name());
        }
    }

    @Override
    public DefaultComboBoxModel getModel() {
        assert super.getModel() instanceof DefaultComboBoxModel || super.getModel() == null;
        return (DefaultComboBoxModel) super.getModel();
    }

    /**
     * A value not in the list, such as a type removed above, is appended before being selected so
     * the box can still show it.
     */
    @Override
    public void setSelectedItem(Object anObject) {
        int cnt = getModel().getSize();
        for (int i = 0; i < cnt; i++) {
            if (getModel().getElementAt(i).equals(anObject)) {
                super.setSelectedItem(anObject);
                return;
            }
        }
        getModel().addElement(anObject);
        super.setSelectedItem(anObject);
    }
}
