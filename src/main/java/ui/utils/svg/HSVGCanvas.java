/*
 * A Batik SVG canvas that also carries the resource it shows, and takes that resource's enum name
 * as its component name unless it already has a valid one.
 */
package ui.utils.svg;

import org.apache.batik.swing.svg.SVGUserAgent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;

/**
 * An SVG canvas of the program's pages, named by its resource.
 */
public class HSVGCanvas extends SVGCanvas implements iResourceComponent {

    /**
     * Resource given at construction; may be null.
     */
    private final HResource m_resource;

    public HSVGCanvas(SVGUserAgent ua, HResource resource) {
        // The user agent and two flags are passed on to the SVGCanvas base.
        super(ua, true, false);
        m_resource = resource;
        // A null resource, or a name already set during base construction, leaves the name as it
        // is.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }

    @Override
    public HResource getResource() {
        // Returns the constructor's resource unchanged, null included.
        return m_resource;
    }
}
