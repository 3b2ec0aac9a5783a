/*
 * A hyperlink button that holds a Selectable and labels itself with it. The constructor stores the
 * Selectable before calling setResource, so that the tooltip can add the Selectable's name.
 */
package ui.utils.jide.hyperlink;

import javax.swing.SwingConstants;

import ui.data.Selectable;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.Strings;

// Main use for this a link to select something (net instance, cell instance, net, etc).
public class SelectableHyperlinkButton extends BaseHyperlinkButton {
    private Selectable m_selectable;

    public SelectableHyperlinkButton(Selectable selectable) {
        super(SwingConstants.LEFT);
        m_selectable = selectable;
        String tip = "Select";
        RDIResource resource = RDIResource.SelectableHyperlinkButton_SELECT;
        // This is the overridden setResource, which runs here with m_selectable already set.
        setResource(resource);
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        // Without a valid description the prefix falls back to "Select"; a description "Select
        // net" with a Selectable named "n1" gives "Select net: n1".
        String tooltipText = (resource != null && Strings.isValid(resource.getDescription())) ? resource.getDescription() : "Select";
        // With a null Selectable no tooltip is set, unlike the base class, which sets one from the
        // description alone.
        if (m_selectable != null) {
            setToolTipText(tooltipText + ": " + m_selectable.getName());
        }
        if ((resource != null) && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }

    public Selectable getSelectable() {
        return m_selectable;
    }
}
