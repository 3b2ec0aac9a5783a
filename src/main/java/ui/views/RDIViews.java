/*
 * Lists a fixed set of views, each with a display caption and an HResource, and implements View so
 * callers can look a view up by caption. getName, getCaption, getPrettyName and getTabTitle all
 * resolve to the same caption. getView scans values() in order and returns null when no caption
 * matches exactly.
 */
package ui.views;

import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;

public enum RDIViews implements View
{
    // ================================================================================
    // VIEWS

    PROPERTY_EDITOR            ("Property Editor",           RDIResource.RDIViews_PROPERTY_EDITOR),
    
    WAVEFORM                   ("Waveform Viewer",           RDIResource.RDIViews_WAVEFORM_VIEWER),

    MATHENGINE_VIEW            ("Math Engine",               RDIResource.RDIViews_MATH_ENGINE),

    PROPERTIES                 ("Properties",                RDIResource.RDIViews_PROPERTIES),

    GENERIC_TREE_TABLE_VIEW    ("Generic Tree Table View",   RDIResource.RDIViews_GENERIC_TREE_TABLE_VIEW),

    XML_TREE_TABLE_VIEW        ("XML Tree Table View",       RDIResource.RDIViews_XML_TREE_TABLE_VIEW),

    /**
     * getResource returns null for this view.
     */
    HTML_VIEW                  ("HTML View",                 (HResource) null),
    // ================================================================================

    ; // Views End

    private String m_caption;
    private HResource m_resource;
    /**
     * Only the three-argument constructor sets this flag; every constant listed uses the
     * two-argument one, so each reports false.
     */
    private boolean m_isLazyLoad; // default: false

    // ================================================================================

    private RDIViews(String caption, HResource resource)
    {
        m_caption = caption;
        m_resource = resource;
    }

    private RDIViews(String caption, boolean isLazyLoad, HResource resource)
    {
        m_caption = caption;
        m_isLazyLoad = isLazyLoad;
        m_resource = resource;
    }

    public String getName()
    {
        return m_caption;
    }

    public String getCaption()
    {
        return getName();
    }

    public String getPrettyName()
    {
        return getCaption();
    }

    public HResource getResource()
    {
        return m_resource;
    }

    public String getTabTitle()
    {
        return getName();
    }

    public boolean isLazyLoad()
    {
        return m_isLazyLoad;
    }

    /**
     * The match is exact and case-sensitive, and the first constant with that caption wins. A null
     * name returns null because equals(null) is false.
     */
    public static View getView(String name)
    {
        for(RDIViews v : RDIViews.values())
            if(v.getName().equals(name)) return v;
        return null;
    }

    // ================================================================================

    private static void _initResources()
    {
        String tip;
        tip = "Attributes";

        tip = "Property Editor";
        tip = "Waveform Viewer";
        tip = "Properties";
        tip = "Generic Tree Table View";
        tip = "XML Tree Table View";
        tip = "Math Engine";

        tip = "HTML View";
    } // _initResources()
} // enum RDIViews
