/*
 * Enumerates the PDM views, each holding a caption and an icon resource, and implements View for
 * them. getName, getCaption and getTabTitle all return the caption string. getPrettyName returns
 * the caption because no pretty name is stored. getView finds a constant by name and otherwise
 * hands the lookup to RDIViews.
 */
package ui.pdm.view.helper;

import ui.frmwork.resource.HResource;
import ui.pdm.frmwork.resource.PdmResource;
import ui.utils.Strings;
import ui.views.RDIViews;
import ui.views.View;

public enum PdmViewType implements View {

    GETTING_STARTED     ("Getting Started", PdmResource.PdmViewType_GETTING_STARTED),
    TOP                 ("Power Design Manager", PdmResource.PdmViewType_POWER_DESIGN_MANAGER);

    private String              m_caption;
    private String              m_prettyName;
    private HResource           m_resource;
    /**
     * Stays false unless the three-argument constructor is used; both constants use the
     * two-argument one.
     */
    private boolean             m_isLazyLoad;
    
    private PdmViewType(final String caption, final HResource resource) {
        m_caption = caption;
        m_resource = resource;
    }

    private PdmViewType(final String caption, final boolean isLazyLoad, final HResource resource) {
        m_caption = caption;
        m_isLazyLoad = isLazyLoad;
        m_resource = resource;
    }
    
    @Override
    public String getCaption() {
        return getName();
    }

    @Override
    public String getPrettyName() {
        return Strings.isValid(m_prettyName) ? m_prettyName : getCaption();
    }

    /**
     * If the pretty name is not valid, this falls back to the caption path with the same flag.
     * Otherwise the flag decides whether " Report" goes through Strings.appendStringIfNotPresent.
     */
    public String getPrettyName(final boolean isAppendReportIfNotPresent) {
        final String prettyName = getPrettyName();
        if (!Strings.isValid(prettyName)) {
            return getCaption(isAppendReportIfNotPresent);
        }

        if (isAppendReportIfNotPresent) {
            return Strings.appendStringIfNotPresent(prettyName, " Report");
        }

        return prettyName;
    }
    
    /**
     * With the flag false this returns the plain caption, for example "Getting Started".
     */
    public String getCaption(final boolean isAppendReportIfNotPresent) {
        final String caption = getCaption();
        if (isAppendReportIfNotPresent) {
            return Strings.appendStringIfNotPresent(caption, " Report");
        }

        return caption;
    }

    @Override
    public String getName() {
        return m_caption;
    }
    
    @Override
    public HResource getResource() {
        return m_resource;
    }
    
    @Override
    public String getTabTitle() {
        return getName();
    }

    @Override
    public boolean isLazyLoad() {
        return m_isLazyLoad;
    }
    
    /**
     * Does a linear, case-sensitive match on the caption. "Power Design Manager" returns TOP,
     * while an unknown name or null matches no constant and is passed to RDIViews.getView.
     */
    public static View getView(final String name) {
        for (final PdmViewType v : PdmViewType.values()) {
            if (v.getName().equals(name)) {
                return v;
            }
        }

        return RDIViews.getView(name);
    }

    private static void _initResources() {
        String tip = "Getting Started";
        tip = "Power Design Manager";
    }
}
