package ui.dlg.ced;

import javax.swing.DefaultComboBoxModel;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;

/**
 * The editable combo box of a template parameter in a table cell: the choices of the parameter
 * can be picked or a value typed.
 */
public class HCEDEditCombobox extends HTableCellRendererWrappers.ComboBoxWrapper {
    public HCEDEditCombobox(HCEDTemplate template, HCEDGuiParam param, HResource resource) {
        super();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The helper is built only for its effect on the model and this box, and no reference to
        // it is kept. The model is installed after the helper has been given it.
        new HCEDComboHelper(template, param, model, this);
        setModel(model);
        setEditable(true);
        setFocusable(true);
        setRequestFocusEnabled(true);
        // Without a resource the box keeps its default component name.
        if (resource != null) {
            setName(resource.getKey());
        }
    }
}
