/*
 * Extends the JIDE overlayable so that showing an overlay hides the wrapped component and hiding
 * the overlay shows the component again. Overlay content can be a single text label, a given
 * component, or anything added through addOverlayComponent, which wraps it in an inset border and
 * records its preferred size in a map keyed by component; removal drops that entry.
 * getOverlayComponentBounds uses the recorded size to place each overlay at its location around
 * the actual component. It falls back to the component's width and a wrapped height when the
 * overlay is too wide. Static factories build labels, links, buttons and containers for use as
 * overlay content.
 */
package ui.utils.jide;

import com.jidesoft.swing.DefaultOverlayable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;

/**
 * Overlayable that hides the actual component while an overlay is shown.
 */
public class HDefaultOverlayable extends DefaultOverlayable {
    
    /**
     * Preferred size of each overlay taken right after its inset border was added;
     * getOverlayComponentBounds uses it so an overlay's width never drops below this first
     * measurement.
     */
    private HashMap<Component, Dimension> m_orgOverlayComponentSizes = new HashMap<Component, Dimension>();
    public HDefaultOverlayable(JComponent component) {
        this(component, true);
    }
    public HDefaultOverlayable(JComponent component, boolean isShowBorder) {
        this(component, isShowBorder, null);
    }
    
    /**
     * The background is set only when HSystem.upgradeLookAndFeel() returns false, and an overlay
     * label is added only for text that Strings.isValid accepts.
     */
    public HDefaultOverlayable(JComponent component, boolean isShowBorder, String text) {
        super(component);
        setOpaque(true);
        if(!HSystem.upgradeLookAndFeel())
            setBackground(HColorUtils.getDefaultPanelBackground());
        if(Strings.isValid(text)) {
            setOverlayText(text);
        }
    }
    
    /**
     * Replaces any existing overlays with one label whose text is centered and grayed through
     * HtmlUtils.convertToGray.
     */
    public void setOverlayText(String text) {
        removeAllOverlayComponents();
        HMultilinePanel label = createLabel(text);
        addOverlayComponent(label);    
    }

    /**
     * A null component leaves the overlayable with no overlays at all.
     */
    public void setOverlayComponent(JComponent component) {
        removeAllOverlayComponents();
        if(component != null)
            addOverlayComponent(component);
    }    
    
    /**
     * Calls icon.getIcon() directly, so the HIcon must be non-null.
     */
    public static HLabel createIconLabel(HIcon icon) {
        HLabel label = new HLabel("", icon.getIcon());
        label.setFocusable(false);
        return label;
    }
    

    
    public static HMultilinePanel createLabel(String text) {
        HMultilinePanel label = new HMultilinePanel("<html><center>" + HtmlUtils.convertToGray(text) + "</center></html>");
        label.setAllowPreferredSize(true);
        label.setForeground(HColorUtils.getDisabledForeground());
        label.setFocusable(false);
        
        return label;

    }
    
    public static HMultilinePanel createColoredLabel(String text, HResource resource, Color color) {
        // The text goes through HtmlUtils.convertToHTML, and the given color becomes the
        // foreground.
        HMultilinePanel label = new HMultilinePanel("<html>" + HtmlUtils.convertToHTML(text) + "</html>");
        label.setAllowPreferredSize(true);
        label.setForeground(color);
        label.setFocusable(false);
        
        return label;

    }
    
    public static HHyperLinkButton createLink(String text, HResource resource, ActionListener actionListener) {
        return createLink(text, resource, true, actionListener);
    }
    
    /**
     * Ellipses are stripped from the text. The anonymous subclass reports a background progress
     * bar only when checkBackgroundTask is true and the superclass also reports one, so passing
     * false makes it always return false.
     */
    public static HHyperLinkButton createLink(String text, HResource resource, boolean checkBackgroundTask, ActionListener actionListener) {
        HHyperLinkButton link = new HHyperLinkButton(Strings.stripEllipses(text), resource) {
            public boolean checkBackgroundProgressBar() {
                if(checkBackgroundTask && super.checkBackgroundProgressBar())
                    return true;
                return false;
            }
        };
        
        link.addActionListener(actionListener);
        return link;
    }
    
    /**
     * Returns the wrapping panel rather than the button: a transparent leading flow with no gaps
     * and a 5 pixel empty border on the right.
     */
    public static JComponent createButton(HIcon icon, String buttonName, HResource resource, ActionListener actionListener) {
        HToolBarButton button = new HToolBarButton(icon.getIcon(), buttonName, resource);
        button.addActionListener(actionListener);
        
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        panel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 5));
        panel.setOpaque(false);
        panel.add(button);    
        
        return panel;        
    }
    
    /**
     * Transparent centered flow panel with no horizontal gap and a 5 pixel vertical gap.
     */
    public static JPanel createContainer() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 5));
        panel.setOpaque(false);
    
        return panel;
    }
    
    
    /** 
     * Adds an overlay component wrapped in an inset border and remembers its original size.
     */
    public void addOverlayComponent(JComponent component, int location, int index) {
        // A null component is ignored.
        if(component == null)
            return;
       // The inset goes outside the component's existing border, and it is added before the size
       // is recorded, so the stored size includes the 7 and 21 pixel insets.
       component.setBorder(BorderFactory.createCompoundBorder(getInsetBorder(), component.getBorder()));
       super.addOverlayComponent(component, location, index);
       m_orgOverlayComponentSizes.put(component, component.getPreferredSize());
       // hide and show the component again so that the overlay can be displayed 
       boolean isVisible = isOverlayVisible();
       setOverlayVisible(!isVisible);
       setOverlayVisible(isVisible);
    }
    
    /**
     * Padding of 7 pixels at the top and bottom and 21 at the sides around each overlay;
     * subclasses can override it.
     */
    protected Border getInsetBorder() {
        return SwingUtils.createEmptyBorder(7, 21, 7, 21);
    }

    /**
     * True as soon as any overlay component is visible; false when none is visible or there are no
     * overlays.
     */
    public boolean isOverlayVisible() {
        boolean isVisible = false;
        JComponent[] overlayComponents = getOverlayComponents();
        for (Component comp : overlayComponents) {
            isVisible = comp.isVisible();
            if(isVisible)
                break;
        }
        return isVisible;
    }
    
    /** 
     * Removes the overlay component and forgets its original size.
     */ 
    public void removeOverlayComponent(final JComponent component) {
        super.removeOverlayComponent(component); 
        m_orgOverlayComponentSizes.remove(component);
    }
    
    /**
     * Goes through this class's removeOverlayComponent, so each recorded size is dropped as well.
     */
    public void removeAllOverlayComponents() {
        JComponent[] overlays = getOverlayComponents();
        for (JComponent comp : overlays) {
            removeOverlayComponent(comp);
        }
    }
    
    /** 
     * Changes the visibility of the of overlayable. 
     * When hide, it will show actual component. Otherwise, it will hide it. 
     *  
     * @param visible true if overlay is visible. 
     */ 
    public void setOverlayVisible(boolean visible) {
        // The actual component's visibility is always set to the opposite of the overlay's.
        super.setOverlayVisible(visible);
        getActualComponent().setVisible(!visible);
    }
    
    /** 
     * Gets the bounds of an overlay component.  
     *  
     * @param component the component. 
     * @return the bounds of the component. 
     */ 
    protected Rectangle getOverlayComponentBounds(final JComponent component) { 
        // overlayBounds is the actual component's bounds grown by the location insets. The size
        // used is the preferred size when it is wider than the recorded one, otherwise the
        // recorded size. For example, with actual bounds (0,0,200,100), no insets and an overlay
        // of 120x30 at CENTER, the result is (40,35,120,30).
        final Component relativeComponent = getActualComponent(); 
        final Rectangle bounds = relativeComponent.getBounds(); 
        final Rectangle overlayBounds = new Rectangle(bounds); 
        final Insets insets = getOverlayLocationInsets(); 
        overlayBounds.x -= insets.left; 
        overlayBounds.y -= insets.top; 
        overlayBounds.width += insets.left + insets.right; 
        overlayBounds.height += insets.top + insets.bottom; 
 
        int cx = 0; 
        int cy = 0; 
        Dimension size;
        
        Dimension orgSize = m_orgOverlayComponentSizes.get(component);
        Dimension preferredSize = component.getPreferredSize(); if(orgSize != null) { 
            size = (preferredSize.width > orgSize.width) ? preferredSize : orgSize; 
        }else { 
            size = preferredSize; 
        }
        
        // If the overlay is wider than overlayBounds, its width shrinks to the actual component's
        // width; an HMultilinePanel then gets the height it needs at that width, and any other
        // component gets the full actual height.
        boolean canFitWidth = size.width <= overlayBounds.width; 
        int cw = canFitWidth ? size.width : bounds.width; 
        int ch = !canFitWidth ? (component instanceof HMultilinePanel ? ((HMultilinePanel)component).getPreferredHeightForWidth(cw) : bounds.height) : size.height;
 
        // CENTER, NORTH and SOUTH center horizontally on the actual bounds, and CENTER, EAST and
        // WEST center vertically; edge placements use overlayBounds, so insets push overlays
        // outward. Any other location leaves cx and cy at 0.
        switch (getOverlayLocation(component)) { 
        case SwingConstants.CENTER: 
        { 
            cx = bounds.x + (bounds.width - cw) / 2; 
            cy = bounds.y + (bounds.height - ch) / 2; 
            break; 
        } 
        case SwingConstants.NORTH: 
        { 
            cx = bounds.x + (bounds.width - cw) / 2; 
            cy = overlayBounds.y; 
            break; 
        } 
        case SwingConstants.NORTH_EAST: 
        { 
            cx = overlayBounds.x + overlayBounds.width - cw; 
            cy = overlayBounds.y; 
            break; 
        } 
        case SwingConstants.EAST: 
        { 
            cx = overlayBounds.x + overlayBounds.width - cw; 
            cy = bounds.y + (bounds.height - ch) / 2; 
            break; 
        } 
        case SwingConstants.SOUTH_EAST: 
        { 
            cx = overlayBounds.x + overlayBounds.width - cw; 
            cy = overlayBounds.y + overlayBounds.height - ch; 
            break; 
        } 
        case SwingConstants.SOUTH: 
        { 
            cx = bounds.x + (bounds.width - cw) / 2; 
            cy = overlayBounds.y + overlayBounds.height - ch; 
            break; 
        } 
        case SwingConstants.SOUTH_WEST: 
        { 
            cx = overlayBounds.x; 
            cy = overlayBounds.y + overlayBounds.height - ch; 
            break; 
        } 
        case SwingConstants.WEST: 
        { 
            cx = overlayBounds.x; 
            cy = bounds.y + (bounds.height - ch) / 2; 
            break; 
        } 
        case SwingConstants.NORTH_WEST: { 
            cx = overlayBounds.x; 
            cy = overlayBounds.y; 
            break; 
        } 
        } 
 
        return new Rectangle(cx, cy, cw, ch); 
    } 
}
