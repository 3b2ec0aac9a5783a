/*
 * Shows the flexml report's graph and wires it to the rest of the application. It sets default
 * edge, label and port-selection styles, and builds a context menu with collapse and expand
 * entries next to the shared flexml view menus. Tooltips are built from the selectables carried in
 * model item tags. Folding actions map each selected view node to its master node through the
 * folding view before acting on it. Selections from outside are widened with the owning view's
 * xprobe objects, and auto-fit then runs later on the Swing event thread.
 */
package ui.frank.report.flexml.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.GraphDecorator;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.VoidLabelStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.PortStyleDecorationInstaller;
import com.yworks.yfiles.view.StyleDecorationZoomPolicy;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;
import com.yworks.yfiles.view.input.ToolTipQueryEventArgs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.frank.report.flexml.helper.FlexmlViewMenu;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.graph.styles.FastLabelStyle;
import ui.utils.yfiles.graph.styles.HPortSelectionStyle;
import ui.utils.yfiles.graph.styles.LevelOfDetailLabelStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

public class FlexmlGraphComponent extends HGraphComponent
{
    /**
     * Owning view. It is used for layout refresh, detailed tooltip text, the report's incognito
     * check and xprobe lookups.
     */
    private final FlexmlGraphView m_view;

    /**
     * m_view is assigned only after the super constructor returns, so any override that runs
     * inside that constructor sees it as null.
     */
    FlexmlGraphComponent(FlexmlGraphView view)
    {
        super(PlanAhead.sharedInstance().getActiveMainWindow());      
        m_view = view;
    }

    /**
     * Threshold at which port labels switch to their full style when passed to wrapLabelStyle. It
     * is higher than the 0.2 used for node labels.
     */
    public static double getPortLabelVisibility()
    {
        return 0.4;
    }
    
    public static double getNodeLabelVisibility()
    {
        return 0.2;
    }
    
    public static double getGroupNodeLabelVisibility()
    {
        return 0.2;
    }
    
    /**
     * Convenience overload that always includes the fast-label tier.
     */
    public static LevelOfDetailLabelStyle wrapLabelStyle(ILabelStyle labelStyle, double visiblity)
    {
        return wrapLabelStyle(labelStyle, visiblity, true);
    }

    /**
     * Builds a tiered style keyed by threshold: from 0.0 nothing is drawn, from 0.05 a fast white
     * label is drawn if requested, and from the given visibility the real style is used. With
     * visibility 0.2 this gives hidden for [0, 0.05), fast for [0.05, 0.2) and full from 0.2.
     * Without the fast tier, nothing is drawn below the visibility threshold.
     */
    public static LevelOfDetailLabelStyle wrapLabelStyle(ILabelStyle labelStyle, double visibility, boolean showFastLabel)
    {
        LevelOfDetailLabelStyle style = new LevelOfDetailLabelStyle();
        style.getStyles().add(0.0, VoidLabelStyle.INSTANCE);
        if (showFastLabel)
            style.getStyles().add(0.05,new FastLabelStyle(true, Color.white));
        style.getStyles().add(visibility,labelStyle);
        return style;
    }

    @Override
    protected void configDefaultStyles(IGraph graph)
    {
        super.configDefaultStyles(graph);
        
        // edge style
        Color color = HyFilesUtils.EDGE_COLOR;

        PolylineEdgeStyle defaultEdgeStyle = new PolylineEdgeStyle();
        // Line width goes through SwingUtils.scaleSize, so edges keep a consistent thickness under
        // display scaling.
        defaultEdgeStyle.setPen(new Pen(color, SwingUtils.scaleSize(1.0F)));
        defaultEdgeStyle.setTargetArrow(new Arrow(ArrowType.DEFAULT, color));
        // A smoothing length of 25 rounds the corners at polyline bends.
        defaultEdgeStyle.setSmoothingLength(25);
        graph.getEdgeDefaults().setStyle(defaultEdgeStyle);
        
        // node label style
        LevelOfDetailLabelStyle nodeLabelStyle = wrapLabelStyle(createLabelStyle(),getNodeLabelVisibility());
        graph.getNodeDefaults().getLabelDefaults().setStyle(nodeLabelStyle);
        graph.getNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);

        HtmlLabelStyle htmlLabelStyle = createLabelStyle();
        // Group labels reuse the node label style with a larger scaled 22 pt font, so group names
        // stand out from member node labels.
        htmlLabelStyle.setFont(htmlLabelStyle.getFont().deriveFont((float)SwingUtils.scaleSize(22.0F)));
        LevelOfDetailLabelStyle groupLabelStyle = wrapLabelStyle(htmlLabelStyle,getNodeLabelVisibility());
        graph.getGroupNodeDefaults().getLabelDefaults().setStyle(groupLabelStyle);
        graph.getGroupNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);
    }
    
    @Override
    protected void configSelectionStyles(IGraph graph)
    {
        super.configSelectionStyles(graph);

        GraphDecorator decorator = graph.getDecorator();
        PortStyleDecorationInstaller portStyleDecorationInstaller = new PortStyleDecorationInstaller();
        portStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.MIXED);
        // Selected ports use the component's selection color plus a second color parsed from a hex
        // string.
        HPortSelectionStyle defaultPortStyle = new HPortSelectionStyle(getColorSelection(), UserPreferences.stringToColor("fd862b"));
        portStyleDecorationInstaller.setPortStyle(defaultPortStyle);
        // Registering on the port selection decorator makes this installer draw every selected
        // port.
        decorator.getPortDecorator().getSelectionDecorator().setImplementation(portStyleDecorationInstaller);
    }
    
    @Override
    public void onPopulateMenu(PopulateMenuEventArgs args)
    {
        super.onPopulateMenu(args);
        
        // If a superclass or other handler already filled the menu, no flexml entries are added.
        if (args.isHandled())
            return;

        Object menu = args.getMenu();
        // Entries are added only to Swing popup menus. Other menu types still end up marked
        // handled below.
        if (menu instanceof JPopupMenu)
        {
            FlexmlViewMenu flexmlViewMenu = new FlexmlViewMenu();

            ((JPopupMenu)menu).add(getCollapseMenu());
            ((JPopupMenu)menu).add(getCollapseAllMenu());
            ((JPopupMenu)menu).add(getExpandMenu());
            ((JPopupMenu)menu).add(getExpandAllMenu());
            ((JPopupMenu)menu).addSeparator();
            
            // These flexml menu groups go after the folding entries and the separator, so their
            // order in the popup follows these calls.
            flexmlViewMenu.addSelectionMenu((JPopupMenu)menu);
            flexmlViewMenu.addHighlightMenu((JPopupMenu)menu);
            flexmlViewMenu.addViewMenu((JPopupMenu)menu);
            
            ((JPopupMenu)menu).addSeparator();
            ((JPopupMenu)menu).add(createSaveToSVGMenu());
        }
        
        // The event is marked handled in every case that reaches here, so no later handler adds to
        // this menu.
        args.setHandled(true);
    }

    // collapse & expand -------------------------------------------------------------------------

    private boolean canCollapse()
    {
        // True when at least one selected view node maps to a master group node that is currently
        // expanded. The filtered stream is fully collected into an array and only its length is
        // checked.
        return getSelection().getSelectedNodes().stream()
                             .filter(node -> 
                                     {
                                         // The master-item null check must come first, because the
                                         // cast and isGroupNode call would otherwise get null.
                                         return (getFoldingView().getMasterItem(node) != null)
                                             && (getMasterGraph().isGroupNode((INode)getFoldingView().getMasterItem(node)) 
                                             && (getFoldingView().isExpanded(node)));
                                     }).toArray().length > 0;
    }
    
    private boolean canExpand()
    {
        // Mirror of canCollapse: true when at least one selected master group node is currently
        // collapsed.
        return getSelection().getSelectedNodes().stream()
                             .filter(node -> 
                                     {
                                         return (getFoldingView().getMasterItem(node) != null)
                                             && (getMasterGraph().isGroupNode((INode)getFoldingView().getMasterItem(node)))
                                             && (!getFoldingView().isExpanded(node));
                                     }).toArray().length > 0;
    }
    
    private boolean canExpandAll()
    {
        // True when a selected group is collapsed itself, or is expanded but has a direct master
        // child in folding state. Only direct children are examined, so collapsed groups nested
        // deeper do not enable the item.
        return getSelection().getSelectedNodes().stream()
                             .filter(node -> 
                             {
                                 return (getFoldingView().getMasterItem(node) != null)
                                         && (getMasterGraph().isGroupNode((INode)getFoldingView().getMasterItem(node))) &&
                                     ((!getFoldingView().isExpanded(node)) 
                                             || canExpand(getMasterGraph().getChildren((INode)getFoldingView().getMasterItem(node))));
                             }).toArray().length > 0;
    }

    /**
     * Master children that have no view item are skipped, so only nodes visible in the folding
     * view count as expandable.
     */
    private boolean canExpand(IListEnumerable<INode> nodes)
    {
        // check if there is a node in the collection that can be expanded
        return nodes.stream().
                     filter(node -> 
                                {
                                    // the node needs a view item that is in folding state
                                    return (getFoldingView().getViewItem(node) != null)
                                        && getFoldingView().isInFoldingState(getFoldingView().getViewItem(node));
                                }).toArray().length > 0;
    }
    
    /**
     * isEnabled is overridden, so the item's state is recomputed from the current selection every
     * time Swing asks, not fixed when it is built.
     */
    protected HMenuItem getCollapseMenu()
    {
        HMenuItem item = new HMenuItem("Collapse", (HResource)null){

            @Override
            public boolean isEnabled()
            {
                return canCollapse();
            }    
        };
        
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Collapses whatever is selected at click time, through the navigation input mode.
                getNavigationInputMode().collapseSelection();
            }
        });

        return item;
    }
    
    protected HMenuItem getCollapseAllMenu()
    {
        // Uses the same check as Collapse, so the item is disabled when no selected group is
        // expanded, even if groups nested inside are expanded.
        HMenuItem item = new HMenuItem("Collapse All", (HResource)null){

            @Override
            public boolean isEnabled()
            {
                return canCollapse();
            }    
        };
        
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Selected view nodes are filtered to group nodes and mapped to their master
                // nodes. The stream is lazy, so this filtering runs as collapseAllNodes consumes
                // the iterator.
                Iterator<INode> iterator = getSelection().getSelectedNodes().stream()
                                                         .filter(node -> 
                                                                 {
                                                                     return (getFoldingView().getMasterItem(node) != null)
                                                                        && (getMasterGraph().isGroupNode((INode)getFoldingView().getMasterItem(node)));
                                                                 }).map(node -> (INode)getFoldingView().getMasterItem(node)).iterator();
                collapseAllNodes(iterator); 
            }
        });

        return item;
    } 
    
    protected HMenuItem getExpandMenu()
    {
        HMenuItem item = new HMenuItem("Expand", (HResource)null){

            @Override
            public boolean isEnabled()
            {
                return canExpand();
            }    
        };
        
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Expands the current selection through the navigation input mode.
                getNavigationInputMode().expandSelection();
            }
        });

        return item;
    }
    
    protected HMenuItem getExpandAllMenu()
    {
        HMenuItem item = new HMenuItem("Expand All", (HResource)null){

            @Override
            public boolean isEnabled()
            {
                return canExpandAll();
            }    
        };
        
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Same selection-to-master mapping as Collapse All, fed to expandChildren instead.
                Iterator<INode> iterator = getSelection().getSelectedNodes().stream()
                                                         .filter(node -> 
                                                                 {
                                                                     return (getFoldingView().getMasterItem(node) != null)
                                                                        && (getMasterGraph().isGroupNode((INode)getFoldingView().getMasterItem(node)));
                                                                 }).map(node -> (INode)getFoldingView().getMasterItem(node)).iterator();
                expandChildren(iterator);
                // After recursive expansion the layout is recomputed through the owning view. The
                // Collapse All action above does not make this call.
                updateLayout();
            }
        });

        return item;
    } 
    
    @Override
    protected void updateLayout()
    {
        // Layout is run by the owning view's graph container, not by this component.
        m_view.getGraphContainer().updateLayout();
    }
        
    @Override
    public void onToolTip(ToolTipQueryEventArgs args)
    {
        // The superclass gets the first chance to set a tooltip. If it handles the query, nothing
        // here overrides it.
        super.onToolTip(args);
        
        if (args.isHandled())
            return;

        PointD loc = args.getQueryLocation();
        // getPointHits returns a plain Object: either a list of model items or an HTML label
        // hyperlink, and the two are handled separately below.
        Object hits = getPointHits(loc);
                        
        if (hits instanceof ArrayList && ((ArrayList)hits).size() > 0)
        {
            // Only the first element of the hit list is used for the tooltip.
            IModelItem iModelItem = (IModelItem)((ArrayList)hits).get(0);
            
            Object tag = iModelItem.getTag();
            if (tag instanceof HYObject)
            {                                                      
                ArrayList<Selectable> selectables = ((HYObject)tag).getSelectables();
                if (selectables.size() > 0)
                {
                    // Each selectable with valid info adds a bold heading followed by its detailed
                    // info, and entries are separated by a blank line. For two selectables A and B
                    // with no detail, the result is "<b>A</b><br><br><b>B</b>".
                    String toolTipText = "";                    
                    for (Selectable s : selectables)
                    {
                        String info = s.getInfo(true);
                        if (Strings.isValid(info))
                        {
                            // get detailed info
                            String extraInfo = m_view.getDetailedInfo(s);
                            
                            info = "<b>" + info + "</b>";
                            if (Strings.isValid(extraInfo))
                                info += extraInfo;
                        
                            if (Strings.isValid(toolTipText))
                                toolTipText += "<br><br>" + info;
                            else
                                toolTipText += info;
                        }
                    }
                    if (Strings.isValid(toolTipText))
                    {
                        // The combined fragment is wrapped into an HTML string. No tooltip is set
                        // when nothing had valid info.
                        toolTipText = HtmlUtils.createHtmlString(toolTipText,false);
                        args.setToolTip(toolTipText);
                    }
                }
            }
        } else if (hits instanceof HtmlLabelStyle.Hyperlink)
        {
            // Hovering a hyperlink in an HTML label shows "Open" followed by the link's
            // description.
            args.setToolTip("Open " + ((HtmlLabelStyle.Hyperlink)hits).getDescription());
        }
        
        // Marked handled even when no tooltip was set, so other handlers stay quiet over empty
        // space.
        args.setHandled(true);
    }

    /**
     * Overridden as a no-op, so file-open requests from the base component do nothing in this
     * view.
     */
    @Override
    protected void openFile(String fileName)
    {
        // opening files is not supported in this view
    }
    
    @Override
    protected void initInputMode()
    {
        // In incognito mode the base input mode is never installed, so the graph gets no
        // interaction. The null checks let this run before m_view or the report exists.
        if ((m_view != null) && (m_view.getReport() != null) && m_view.getReport().isIncognitoMode())
            return;
        
        super.initInputMode();
    }    
    
    @Override
    protected boolean getAutoFitPreference()
    {
        // Auto-fit on selection is off unless the user preference is set.
        return UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW",false);
    }   
    
    /**
     * Selected objects are collected into a set so duplicates are dropped.
     */
    @Override
    public void applySelection(boolean sameViewSelection)
    {
        PASelectionMgr selection = getPASelection();
        if (selection != null)
        {
            Set<Selectable> selectables = new HashSet<>();
            
            selectables.addAll(selection.getAllSelectedObjects());
            
            // Only selections coming from other views are widened with their xprobe counterparts.
            // Selections made in this view are applied unchanged.
            if (!sameViewSelection)
            {
                // add the corresponding xprobe objects
                selectables.addAll(getXprobeObjects(selectables));
            }  
            
            // The second argument is true for same-view selections or when auto-fit is off. For an
            // external selection with auto-fit on, it is false.
            setSelectionFromSelectable(selectables,sameViewSelection || !getAutoFitPreference());
        }
        
        if (!sameViewSelection)
        {
            // Auto-fit is deferred with invokeLater, so it runs after the current event and the
            // selection update above finish on the event thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    processAutoFitSelection();
                }
            });
        }
    }    

    /**
     * Delegates to the owning view, which decides which xprobe objects match the given
     * selectables.
     */
    private ArrayList<Selectable> getXprobeObjects(Collection<Selectable> selectables)
    {
        return m_view.getXprobeObjects(selectables);
    }
}
