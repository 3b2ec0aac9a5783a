package ui.utils.swing.panel;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;

/**
 * An icon beside a multi-line text (see {@link HIconMultilinePanel}), named by its resource.
 */
public class HIconMultilineEditorPanel extends HIconMultilinePanel {

    public HIconMultilineEditorPanel(Icon icon, String text, HResource resource) {
        super(icon, text);
        // A name already set is kept; the resource only names an unnamed panel.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }
}
