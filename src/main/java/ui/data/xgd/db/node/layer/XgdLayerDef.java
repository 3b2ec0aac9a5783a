package ui.data.xgd.db.node.layer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Set;
import java.util.StringTokenizer;

import ui.data.xgd.Xgd;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;

/**
 * Defines a Generic Display Layer
 */
public final class XgdLayerDef implements Comparable<XgdLayerDef>
{
    public final short                m_id;

    // Name hierarchy
    // -- m_name holds the name as read from the layer attributes.
    // -- m_root and m_leafName hold the first and last tokens of the / separated hierarchical name.
    private String                    m_root;
    public String                     m_name;
    public String                     m_leafName;
    private String                    m_userPrefName;
    public String                     m_key;

    // Icon File Name
    public final String               m_iconFileName;
    // Selectable
    public final boolean              m_isSelectable;

    // Current theme data
    public Color                      m_currentUserPrefFrameColor;
    public Color                      m_currentUserPrefFillColor;
    // Basic Editing derivations
    private Boolean                   m_currentUserPrefIsSelectable;
    private Boolean                   m_currentUserPrefIsHidden;
    // All Color themes
    public Color                      m_frameColorDefault;
    public Color                      m_frameColorLight;
    public Color                      m_fillColorDefault;
    public Color                      m_fillColorLight;
    public Composite                  m_fillComposite;
    public Paint                      m_paintDefault;
    public Paint                      m_paintLight;
    // Hierarchical tree name
    public String                     m_hierarchicalName;
    // Tree-based access
    public ArrayList<String>          m_hierarchyTreeA;
    // Pen width
    public Float                      m_penWidth;
    // Pen style
    public HDGD.XgdPenStyle           m_penStyle;
    // Hidden
    public boolean                    m_isHidden;
    // Temporarily Hidden
    public boolean                    m_isHiddenTemporary;
    public final HXGD.TYPE            m_xgdType;
    public float                      m_viewLevel;
    private int                       m_fillAlpha           = 0;
    // Internal Use type (not user preferenced)
    public boolean                    m_isInternal;
    // Always accessible
    public boolean                    m_isAlwaysAccessible;
    public UserPreferences.XgdType    m_userPrefType;

    // User Preference Exclude List
    private static final String[]     ms_user_preference_exclude_list             = {"XGD_CLOCK_REGION","XGD_IO_BANK", "XGD_SL_REGION", "XGD_WAVEFORM", "XGD_TEST"};
    private static final String[]     ms_user_preference_debug_mode_exclude_list  = {"XGD_CLOCK_REGION","XGD_IO_BANK", "XGD_SL_REGION", "XGD_NONE", "XGD_WAVEFORM", "XGD_TEST"};

    /**
     * Layer Constructor
     */
    public XgdLayerDef(HDGD.XgdLayerAttr attr)
    {
        HDGD.XgdColorTheme lightTheme = attr.getLightColorTheme();
        HDGD.XgdColorTheme defaultTheme = attr.getDarkColorTheme();
        // A color value of 16777216 (0x1000000) means no color
        m_frameColorLight = lightTheme.hasFrameColor() ? HColorUtils.generateColor(lightTheme.getFrameColor()) : null;
        // A color of 16777216 (0x1000000) lies just above the 24-bit RGB range and marks "no
        // color", so the generated color is dropped.
        if (m_frameColorLight != null && lightTheme.getFrameColor() == 16777216)
        {
            m_frameColorLight = null;
        }
        m_frameColorDefault = defaultTheme.hasFrameColor() ? HColorUtils.generateColor(defaultTheme.getFrameColor()) : null;
        if (m_frameColorDefault != null && defaultTheme.getFrameColor() == 16777216)
        {
            m_frameColorDefault = null;
        }
        m_fillColorLight = lightTheme.hasFillColor() ? HColorUtils.generateColor(lightTheme.getFillColor()) : null;
        if (m_fillColorLight != null && lightTheme.getFillColor() == 16777216)
        {
            m_fillColorLight = null;
        }
        m_fillColorDefault = defaultTheme.hasFillColor() ? HColorUtils.generateColor(defaultTheme.getFillColor()) : null;
        if (m_fillColorDefault != null && defaultTheme.getFillColor() == 16777216)
        {
            m_fillColorDefault = null;
        }
        // Without an alpha in the dark theme, m_fillAlpha stays 0 and m_fillComposite stays null;
        // the light theme's alpha is never read.
        if (defaultTheme.hasAlpha())
        {
            m_fillAlpha = XgdUtils.getAlpha(defaultTheme.getAlpha());
            m_fillComposite = HColorUtils.createComposite(m_fillAlpha);
        }

        // A paint for each theme is built from that theme's frame color, or black if the theme has
        // none.
        if (attr.hasPaintStyle())
        {
            m_paintDefault = XgdUtils.createPaint(attr.getPaintStyle(), (m_frameColorDefault != null ? m_frameColorDefault : Color.BLACK));
            m_paintLight = XgdUtils.createPaint(attr.getPaintStyle(), (m_frameColorLight != null ? m_frameColorLight : Color.BLACK));
        }
        m_isHidden = (attr.hasHidden() && attr.getHidden());
        m_isSelectable = (attr.hasSelectable() && attr.getSelectable());
        // A view level of 0 means the layer is shown on full view (see isShowOnFullView).
        m_viewLevel = (attr.hasViewLevel() ? attr.getViewLevel() : 0);
        m_isInternal = attr.getInternal();
        m_isAlwaysAccessible = attr.getAlwaysAccessible();

        // This is actually a / separated directory tree
        m_hierarchicalName = (attr.hasHierarchicalName() ? attr.getHierarchicalName().toStringUtf8() : null);
        // Must run before _generateUserPrefNameAndType, which reads m_root, m_leafName and the
        // hierarchy tree.
        _processHierarchicalName();
        // Save icon file name if one is specified
        m_iconFileName = (attr.hasIconFileName() ? attr.getIconFileName().toStringUtf8() : null);

        // Save type
        m_xgdType = attr.getType();
        // Save ID - Use -1 if id is not specified
        m_id = (attr.hasId() ? (short)attr.getId() : (short)-1);
        // Pen width, if specified, else 1
        m_penWidth = (attr.hasPenWidth() ? attr.getPenWidth() : 1.0f);
        m_penStyle = (attr.hasPenStyle() ?  attr.getPenStyle() : null);
        // Save name
        m_name = attr.getName().toStringUtf8();
        // Generate key
        m_key = _generateKey();

        // Registering in user preferences uses m_root and m_leafName; a layer with no
        // hierarchical name uses its name instead.
        if (_isAddToUserPref())
        {
            _generateUserPrefNameAndType();

            // Add to user preferences
            processUserPref();
        }
    }

    public void adjustViewLevel(float percentage)
    {
        // Scales the level by a percentage and rounds up, e.g. level 10 with percentage 25 gives
        // ceil(12.5) = 13; a negative percentage lowers it.
        m_viewLevel = (int) Math.ceil(m_viewLevel * (1 + ((float)percentage / 100)));
    }
    
    /**
     * Get the layer's id
     *
     * @return id
     */
    public final short getId()
    {
        return (m_id);
    }

    /**
     * Get the layer's frame color: the current user preference color if set, else the default one
     *
     * @return frame color
     */
    public final Color getFrameColor()
    {
        return (m_currentUserPrefFrameColor != null ? m_currentUserPrefFrameColor : m_frameColorDefault);
    }

    /**
     * Determine if a frame color is defined for this instance
     *
     * @return true if a frame color has been defined, false otherwise
     */
    public final boolean hasFrameColor()
    {
        return (getFrameColor() != null);
    }

    /**
     * Get the layer's fill color: the current user preference color if set, else the default one
     *
     * @return fill color
     */
    public final Color getFillColor()
    {
        return (m_currentUserPrefFillColor != null ? m_currentUserPrefFillColor : m_fillColorDefault);
    }

    /**
     * Determines if a fill color is defined for this instance
     *
     * @return true if a fill color has been defined, false otherwise
     */
    public final boolean hasFillColor()
    {
        return (getFillColor() != null);
    }

    /**
     * Get the layer's paint
     *
     * @param xgd
     * @return paint for the current background, or null if none is defined
     */
    public final Paint getPaint(Xgd xgd)
    {
        if (m_paintDefault == null && m_paintLight == null)
        {
            return null;
        }

        // Either paint may still be null here, since a paint is only built when the attributes
        // give a paint style.
        return (xgd.m_mgr.isDarkBackground() ? m_paintDefault : m_paintLight);
    }

    /**
     * Get the layer's selectable field.
     *
     * @return Selectable.
     */
    public final boolean isSelectable()
    {
        // A layer that is not selectable by its attributes can never become selectable through
        // user preferences.
        return (m_isSelectable && (m_currentUserPrefIsSelectable != null ? m_currentUserPrefIsSelectable.booleanValue() : m_isSelectable));
    }

    /**
     * Get the layer's hidden field.
     *
     * @return Hidden.
     */
    public final boolean isHidden()
    {
        // A user preference value, once synced, takes priority over the attribute value.
        return ((m_currentUserPrefIsHidden != null) ? m_currentUserPrefIsHidden.booleanValue() : m_isHidden);
    }

    /**
     * Set the layer's hidden field
     *
     * @param hidden
     */
    public final void setHidden(boolean hidden)
    {
        // Has no visible effect after syncFromUserPreferences has run, because isHidden then reads
        // the synced value.
        m_isHidden = hidden;
    }

    /**
     * Get the layer's frame color for the given theme.
     *
     * @param theme
     * @return frame color
     */
    public final Color getFrameColor(XgdGraphicsMgr.Theme theme)
    {
        return (theme == XgdGraphicsMgr.Theme.LIGHT ? m_frameColorLight : m_frameColorDefault);
    }

    /**
     * Get the layer's fill color for the given theme.
     *
     * @param theme
     * @return fill color
     */
    public final Color getFillColor(XgdGraphicsMgr.Theme theme)
    {
        return (theme == XgdGraphicsMgr.Theme.LIGHT ? m_fillColorLight : m_fillColorDefault);
    }

    /**
     * Get the layer's fill composite
     *
     * @return fill composite
     */
    public final Composite getFillComposite()
    {
        return (m_fillComposite);
    }

    /**
     * Get the layer's fill alpha
     *
     * @return fill alpha
     */
    public final int getFillAlpha()
    {
        return (m_fillAlpha);
    }

    /**
     * Get the layer's view level
     *
     * @return view level
     */
    public final float getViewLevel()
    {
        return (m_viewLevel);
    }

    /**
     * Get the layer's stroke, based on the view's scale factor.
     *
     * @param xgd
     * @return stroke
     */
    public final BasicStroke getStroke(Xgd xgd)
    {
        // A pen style takes precedence over the plain pen width stroke.
        if (m_penStyle != null)
        {
            return (getStrokeWithPenStyle(xgd));
        }
        
        if (m_penWidth == null)
        {
            return (null);
        }

        // In quasi full view no stroke is returned, leaving the caller's default stroke in use.
        if (xgd.m_mgr.isQuasiFullView())
        {
            return (null);
        }

        return (HGraphicsUtils.createStroke(m_penWidth.floatValue(), xgd.m_graphicalView.getScaleFactor()));
    }

    /**
     * Get the layer's stroke, using the specified pen style
     *
     * @param xgd
     * @return stroke
     */
    public final BasicStroke getStrokeWithPenStyle(Xgd xgd)
    {
        if (xgd.m_mgr.isQuasiFullView())
        {
            // In quasi full view the dashed or dotted stroke has a fixed width of 1, whatever the
            // scale.
            return (m_penStyle == HDGD.XgdPenStyle.XGD_DASH_LINE ? HGraphicsUtils.createDashStroke(1) : HGraphicsUtils.createDotStroke(1));
        }

        float penW = (m_penWidth != null) ? m_penWidth.floatValue() : 1.0f;
        // The width is divided by the scale factor and truncated, e.g. width 2 at scale 4 gives 0
        // and at scale 0.5 gives 4.
        int penWidth = (int) (penW / xgd.m_graphicalView.getScaleFactor());
        return (m_penStyle == HDGD.XgdPenStyle.XGD_DASH_LINE ? HGraphicsUtils.createDashStroke(penWidth) : HGraphicsUtils.createDotStroke(penWidth));
    }

    /**
     * Set if the layer should be hidden temporarily.
     *
     * @param hiddenTemporary
     */
    public final void setHiddenTemporary(boolean hiddenTemporary)
    {
        m_isHiddenTemporary = hiddenTemporary;
    }

    /**
     * Is the layer hidden temporarily.
     *
     * @return true if so, false otherwise
     */
    public final boolean isHiddenTemporary()
    {
        return (m_isHiddenTemporary);
    }

    /**
     * Determine if this layer should be displayed on full view.
     *
     * @return true if it should be displayed, false otherwise.
     */
    public final boolean isShowOnFullView()
    {
        // Exact float comparison; any level changed by adjustViewLevel to a nonzero value removes
        // the layer from full view.
        return (m_viewLevel == 0);
    }

    /**
     * Set the name of the layer
     *
     * @param name
     */
    public final void setName(String name)
    {
        m_name = name;
    }

    /**
     * Get the name of the layer
     *
     * @return name
     */
    public final String getName()
    {
        return (m_name);
    }

    /**
     * Set the leaf name of the layer
     *
     * @param leafName
     */
    public final void setLeafName(String leafName)
    {
        m_leafName = leafName;
    }

    /**
     * Get the leaf_name of the layer
     *
     * @return leaf name
     */
    public final String getLeafName()
    {
        return (m_leafName);
    }

    /**
     * Get the user preference name of the layer
     *
     * @return user preference name
     */
    public final String getUserPreferenceName()
    {
        return (m_userPrefName);
    }

    /**
     * Get the hierarchy tree
     *
     * @return hierarchy tree
     */
    public final ArrayList<String> getHierarchyTree()
    {
        return (m_hierarchyTreeA);
    }

    /**
     * Set the hierarchy tree
     *
     * @param hierarchyTreeA
     */
    public final void setHierarchyTree(ArrayList<String> hierarchyTreeA)
    {
        m_hierarchyTreeA = hierarchyTreeA;
    }

    /**
     * Get the layer's hierarchical name. This has the / separators.
     *
     * @return HierarchicalName.
     */
    public final String getHierarchicalName()
    {
        return (m_hierarchicalName);
    }

    /**
     * Set the layer's hierarchical name
     *
     * @param hierarchicalName
     */
    public final void setHierarchicalName(String hierarchicalName)
    {
        m_hierarchicalName = hierarchicalName;
    }

    public final HXGD.TYPE getXgdType()
    {
        return (m_xgdType);
    }

    /**
     * Get the key associated with this layer. For user preferences and theming.
     *
     * @return key
     */
    public final String getKey()
    {
        return (m_key);
    }

    /**
     * Set the key associated with this layer for user preferences and theming.
     *
     * @param key
     */
    public final void setKey(String key)
    {
        m_key = key;
    }

    /**
     * Get the user preference type object associated with this layer
     *
     * @return The type.
     */
    public final UserPreferences.XgdType getUserPreferencesType()
    {
        return (m_userPrefType);
    }

    /**
     * Determine if this layer definition is valid.
     * Must have a valid key by which it will be identified.
     *
     * @return true if so, false otherwise.
     */
    public final boolean isValid()
    {
        return (m_key != null);
    }

    /**
     * Is the layer internally used.
     *
     * @return True if so.
     */
    public final boolean isInternal()
    {
        return m_isInternal;
    }

    /**
     * Set the layer to be internal.
     *
     * @param internal
     */
    public final void setInternal(boolean internal)
    {
        m_isInternal = internal;
    }

    /**
     * Is the layer always accessible?
     *
     * @return true if it is, false otherwise.
     */
    public final boolean isAlwaysVisible()
    {
        return (m_isAlwaysAccessible);
    }

    /**
     * Set the layer to be always accessible.
     *
     * @param alwaysAccessible
     */
    public final void setAlwaysAccessible(boolean alwaysAccessible)
    {
        m_isAlwaysAccessible = alwaysAccessible;
    }

    /**
     * Update drawing attributes provisioned by overrides/custom edits.
     *
     * @param xgd
     */
    public final void syncFromUserPreferences(Xgd xgd)
    {
        UserPreferences prefs = UserPreferences.sharedInstance();

        // The theme colors for the current background are the baseline, and preference overrides
        // are applied on top of them.
        m_currentUserPrefFrameColor = (xgd.m_mgr.isDarkBackground() ? m_frameColorDefault : m_frameColorLight);
        m_currentUserPrefFillColor = (xgd.m_mgr.isDarkBackground() ? m_fillColorDefault : m_fillColorLight);
        m_currentUserPrefIsSelectable = m_isSelectable;
        m_currentUserPrefIsHidden = m_isHidden;

        // If we are not even part of user preferences exit now
        if (m_userPrefType == null)
        {
            return;
        }

        // Any overrides
        if (prefs.isDrawLine(m_userPrefType))
        {
            m_currentUserPrefFrameColor = prefs.getLineColor(m_userPrefType);
        }

        // Fill and selectability do not apply to NONE and TEXT layers
        if ((m_xgdType != HXGD.TYPE.XGD_NONE) && (m_xgdType != HXGD.TYPE.XGD_TEXT))
        {
            if (prefs.isDrawFill(m_userPrefType))
            {
                m_currentUserPrefFillColor = prefs.getFillColor(m_userPrefType);
            }
            // Selectable unless notify that it should not be
            m_currentUserPrefIsSelectable = prefs.isShow(m_userPrefType);
        }

        // Hidden only if notify that it should be.
        m_currentUserPrefIsHidden = !prefs.isShow(m_userPrefType);
    }

    /**
     * Split the hierarchical name into its tree, root and leaf name.
     */
    private void _processHierarchicalName()
    {
        // A null or empty hierarchical name leaves the tree, root and leaf name null.
        if ((m_hierarchicalName != null) && !m_hierarchicalName.isEmpty())
        {
            m_hierarchyTreeA = new ArrayList<String>(3);

            // Separator can be '/' or '\\/'; the latter is an escaped '/' in the name
            StringTokenizer st = new StringTokenizer(m_hierarchicalName, "/");
            String lastToken = null;

            while (st.hasMoreTokens())
            {
                String token = st.nextToken();

                // If previous token ended with a backslash, it was an escaped '/' in the string
                if ((lastToken == null) || !lastToken.endsWith("\\"))
                {
                    // New parent item so push into tree
                    m_hierarchyTreeA.add(token);
                    // Save
                    lastToken = token;
                }
                else
                {
                    if (lastToken.endsWith("\\"))
                    {
                        // Escaped - so append to previous token by substituting the last token and hence the original name
                        m_hierarchyTreeA.set((m_hierarchyTreeA.size() - 1), (lastToken = lastToken.substring(0, (lastToken.length() - 1)) + "/" + token));
                    }
                }
            }
            // Root is the first token, leaf name the last
            m_root = m_hierarchyTreeA.get(0);
            m_leafName = m_hierarchyTreeA.get((m_hierarchyTreeA.size() - 1));
        }
    }

    /**
     * Register this layer's default and light themes in the user preferences
     */
    public void processUserPref()
    {
        UserPreferences prefs = UserPreferences.sharedInstance();
        // The color flags are true only where the theme defines the color; a missing color is
        // registered as black with its flags false.
        prefs.addXgdDefaultTheme(m_userPrefType, !m_isHidden, (m_frameColorDefault != null), (m_frameColorDefault != null), (m_frameColorDefault == null ? Color.BLACK : m_frameColorDefault), (m_fillColorDefault != null), (m_fillColorDefault != null), (m_fillColorDefault == null ? Color.BLACK : m_fillColorDefault));
        prefs.addXgdLightTheme(m_userPrefType, !m_isHidden, (m_frameColorLight != null), (m_frameColorLight != null), (m_frameColorLight == null ? Color.BLACK : m_frameColorLight), (m_fillColorLight != null), (m_fillColorLight != null), (m_fillColorLight == null ? Color.BLACK : m_fillColorLight));
    }

    /**
     * Register the given frame and fill colors for the default or light theme in the user preferences.
     *
     * @param frameColor
     * @param fillColor
     * @param defaultTheme
     */
    public void processUserPref(Color frameColor, Color fillColor, boolean defaultTheme)
    {
        UserPreferences prefs = UserPreferences.sharedInstance();
        if (defaultTheme)
        {
            // The flags still come from the layer's own theme colors, while the given colors are
            // what gets stored.
            prefs.addXgdDefaultTheme(m_userPrefType, !m_isHidden, (m_frameColorDefault != null), (m_frameColorDefault != null), frameColor, (m_fillColorDefault != null), (m_fillColorDefault != null), fillColor);
        }
        else
        {
            prefs.addXgdLightTheme(m_userPrefType, !m_isHidden, (m_frameColorLight != null), (m_frameColorLight != null), frameColor, (m_fillColorLight != null), (m_fillColorLight != null), fillColor);
        }
    }

    /**
     * Apply simple rules to generate a user preference type from the name of the layer
     */
    private void _generateUserPrefNameAndType()
    {
        // Try leaf name first
        m_userPrefName = (m_leafName != null ? m_leafName : m_name);

        // Check if different
        if ((m_root != null) && !m_root.equals(m_leafName))
        {
            if (m_root.endsWith("s"))
            {
                // These two roots end in "es", so both letters are dropped: "Switchboxes" with
                // leaf "X" gives "Switchbox X".
                if (m_root.equalsIgnoreCase("Switchboxes") ||
                        m_root.equalsIgnoreCase("Connectivity Boxes"))
                {
                    // Remove 'es'
                    m_userPrefName = m_root.substring(0, (m_root.length() - 2)) + " " + m_leafName;
                }
                else
                {
                    // Remove 's'
                    m_userPrefName = m_root.substring(0, (m_root.length() - 1)) + " " + m_leafName;
                }
            }
            else
            {
                m_userPrefName = (m_root + " " + m_leafName);
            }

            // On a name clash, the second level is tried only when the tree has more than two
            // levels; otherwise the clashing name is kept.
            if (_containsUserPrefName(m_userPrefName) && (m_hierarchyTreeA.size() > 2))
            {
                // Name already taken, so try the second level
                String root = m_hierarchyTreeA.get(1);

                // Check if different
                if (!root.equals(m_leafName))
                {
                    if (root.endsWith("s"))
                    {
                        // Remove 's'
                        m_userPrefName = root.substring(0, (root.length() - 1)) + " " + m_leafName;
                    }
                    else
                    {
                        m_userPrefName = (root + " " + m_leafName);
                    }
                }

            }
        }

        // Create type
        m_userPrefType = new UserPreferences.XgdType(m_key, m_userPrefName);
    }

    /**
     * Checks if the layerset contains a userPreference name
     * 
     * @param userPrefName The user preference name to search for
     * @return True, if the name was found; false, otherwise
     */
    private boolean _containsUserPrefName(String userPrefName)
    {
        // In these modes the check always reports no clash, so names derived from the root are
        // never replaced.
        if(HSystem.isFrankOrPdmMode())
        {
            // No need to perform duplicate check is running in PDM / FRANK mode
            return false;
        }
        
        Set<UserPreferences.XgdType> xgdTypeSet = UserPreferences.sharedInstance().getXgdDefaultThemeObjectDisplayKeySet();
        for (UserPreferences.XgdType xt : xgdTypeSet)
        {
            if (xt.getName().equals(userPrefName))
            {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Should the layer type be added to the user preference list?
     * 
     * @return True, if so
     */
    private boolean _isAddToUserPref()
    {
        // Ignore INTERNAL layer defs
        if(m_isInternal)
        {
            return false;
        }
        // Matching is by prefix, so any type whose name begins with an excluded entry is left out
        // as well.
        String layerTypeStr = m_xgdType.toString();
        // Check for the exclude list
        if (HSystem.isDebugLicensed())
        {
            // The debug list also leaves out XGD_NONE layers.
            for (String exclude : ms_user_preference_debug_mode_exclude_list)
            {
                if (layerTypeStr.startsWith(exclude))
                {
                    return (false);
                }
            }
        }
        else
        {
            for (String exclude : ms_user_preference_exclude_list)
            {
                if (layerTypeStr.startsWith(exclude))
                {
                    return (false);
                }
            }
        }

        return (true);
    }

    /**
     * Generate key from layer name e.g. Long Line would generate XGD_LONG_LINE
     *
     * @return key
     */
    private String _generateKey()
    {
        // Only spaces become underscores, e.g. "Long Line" gives "XGD_LONG_LINE"; other characters
        // are kept as they are.
        return ("XGD_" + m_name.replace(" ", "_").toUpperCase());
    }

    @Override
    public final String toString()
    {
        return ("Name: " + m_name +
                "; Id: " + m_id +
                "; Hierarchical Name: " + m_hierarchicalName);
    }

    /**
     * Cleanup memory utilized by this def
     */
    public final void cleanup()
    {
        // Release references
        m_currentUserPrefFrameColor = null;
        m_currentUserPrefFillColor = null;
        m_currentUserPrefIsSelectable = null;
        m_currentUserPrefIsHidden = null;

        m_frameColorDefault = null;
        m_frameColorLight = null;
        m_fillColorDefault = null;
        m_fillColorLight = null;
        m_fillComposite = null;

        m_hierarchicalName = null;
        if (m_hierarchyTreeA != null)
        {
            m_hierarchyTreeA.clear();
        }
        m_hierarchyTreeA = null;
        m_penWidth = null;
    }

    public int compareTo(XgdLayerDef layerDef)
    {
        // Ordering is by name alone and is case sensitive; a null name throws.
        return (getName().compareTo(layerDef.getName()));
    }
}
