/*
 * Extends JXList so that every model it is given is shown through a QuickListFilterField's
 * filterable display model, to which filters can be added, removed or switched off as a group. The
 * list listens for index changes from that wrapper model: one event type saves the selection,
 * another restores it, and direct selection calls discard what was saved. Mouse presses and Enter,
 * Escape, arrow and Ctrl+A keys are turned into commands for HSTRUtils and HRobotUtils, with the
 * last mouse event kept for getRobotCommand. Tooltips come from the renderer label, are wrapped
 * when wider than the screen, and are placed over the cell text.
 */
package ui.utils.swing.list;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.IndexChangeEvent;
import com.jidesoft.grid.IndexChangeListener;
import com.jidesoft.list.DefaultListModelWrapper;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListUtils;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

import org.jdesktop.swingx.JXList;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOverlapToolTip;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

public class HXList extends JXList
        implements
        Filterable<QuickListFilterField, ListModel>,
        IndexChangeListener,
        iResourceComponent, iSTRComponent
{

    //------------------------------------------------
    private MouseEvent m_lastStrMouseEvent;
    /**
     * Set only inside the deferred arrow-key processing and cleared right after it, besides being
     * reset when a key recording starts.
     */
    private KeyEvent m_lastStrKeyEvent;
    /**
     * Created lazily by getFilterField; its display model is the one actually installed on the
     * list.
     */
    private QuickListFilterField m_filterField;
    private HResource m_resource;
    /**
     * Guards the index-listener hookup in _installListeners so it runs once.
     */
    private boolean _init;

    //------------------------------------------------
    public HXList(HResource resource)
    {
        // The resource is set before _init so the list already has its default name when it
        // registers with HSTRUtils.
        setResource(resource);
        _init();
    }

    //------------------------------------------------
    public <T> HXList(final List<T> list, HResource resource)
    {
        // Adapts the list live: size and elements are read on each call, but the adapter fires no
        // change events, so later edits to the list are not announced to listeners.
        this(new AbstractListModel()
        {
            @Override
            public int getSize()
            {
                return list.size();
            }

            @Override
            public Object getElementAt(int index)
            {
                return list.get(index);
            }
        }, resource);
    }



    //------------------------------------------------
    public HXList(ListModel dataModel, HResource resource)
    {
        // super stores the raw model; setModel, run after _init, swaps it for the filter field's
        // display model and attaches the index listener to that wrapper.
        super(dataModel);
        setResource(resource);
        _init();
        setModel(dataModel);
    }

    //------------------------------------------------
    private void _init()
    {
        _installListeners();

    }



    //------------------------------------------------
    @Override
    public QuickListFilterField getFilterField()
    {
        // Lazy so subclasses can supply their own field through createFilterField; the same field
        // then serves every later model.
        if (m_filterField == null)
        {
            m_filterField = createFilterField();
        }
        return m_filterField;
    }

    //------------------------------------------------
    public void addFilter (Filter filter)
    {
        // Filter changes are skipped while the field has no display model.
        if (getFilterField().getDisplayListModel()!= null)
        getFilterField().getDisplayListModel().addFilter(filter);
    }
    //------------------------------------------------
    public void removeFilter (Filter filter)
    {
        if (getFilterField().getDisplayListModel() != null) getFilterField().getDisplayListModel().removeFilter(filter);
    }

    //------------------------------------------------
    public void clearFilters ()
    {
        if (getFilterField().getDisplayListModel()!= null)  getFilterField().getDisplayListModel().clearFilters();
    }

    //------------------------------------------------
    protected QuickListFilterField createFilterField()
    {
       return new  QuickListFilterField();
    }


    //------------------------------------------------
    @SuppressWarnings("unchecked")
    public void setModel(ListModel model)
    {
        // The listener is taken off the outgoing wrapper first, so a replaced model no longer
        // drives selection save and restore on this list.
        if (getModel() instanceof DefaultListModelWrapper)
        {
            ((DefaultListModelWrapper) getModel()).removeIndexChangeListener(this);
        }
        // A null model bypasses the filter field and is passed straight to super.
        if (model != null)
        {
            QuickListFilterField filterField = getFilterField();
            if (filterField != null)
            {
                filterField.setListModel(model);
                // From here on getModel returns the filtered view, so every index the list uses is
                // a view index, not an index into the model passed in.
                model = filterField.getDisplayListModel();
            }
        }
        super.setModel(model);
        if (getModel() instanceof DefaultListModelWrapper)
        {
            ((DefaultListModelWrapper) getModel()).addIndexChangeListener(this);
        }
    }

    //------------------------------------------------
    @Override
    public void setFiltersApplied(boolean apply)
    {
         // Switches all filters of the display model on or off together; without a display model
         // this does nothing.
         FilterableListModel model = getFilterField().getDisplayListModel();
         if (model != null)
         {
            model.setFiltersApplied(apply);
         }
    }

    //------------------------------------------------
    public void searchTextChanged(PropertyChangeEvent evt)
    {
        boolean newValueIsValid =  (evt.getNewValue() instanceof String &&  Strings.isValid((String)(evt.getNewValue())));
        boolean oldValueIsValid =  (evt.getOldValue() instanceof String &&  Strings.isValid((String)(evt.getOldValue())));
    }

    //------------------------------------------------
    @Override
    public int getMatchCount()
    {
        QuickListFilterField filterField = getFilterField();
        FilterableListModel model = (filterField != null) ? filterField.getDisplayListModel() : null;
        // Counts rows left after filtering, or 0 when there is no display model.
        return (model != null) ? model.getSize() : 0;
    }

    //------------------------------------------------
    @Override
    public Collection<Selectable> filterChildren(Selectable parentSelectable)
    {
        return null;
    }

    // IndexChangeListener
    //------------------------------------------------
    public void indexChanged(IndexChangeEvent event)
    {
        // Type 0 saves the selection and type 1 restores it; every other type is ignored.
        switch (event.getType())
        {
            case 0 :
                saveListSelection();
                break;
            case 1 :
                try
                {
                    loadListSelection();
                }
                finally
                {
                    // Clearing the adjusting flag in finally gives selection listeners a final
                    // non-adjusting update even if the restore throws.
                    if (getSelectionModel().getValueIsAdjusting())
                    {
                        getSelectionModel().setValueIsAdjusting(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    //------------------------------------------------
    private int[] m_savedListSelection;
    //------------------------------------------------
    void saveListSelection()
    {
            // Merges rather than replaces, so rows saved by earlier events that are not in the new
            // snapshot are kept until the next restore.
            m_savedListSelection = mergeSavedListSelection(m_savedListSelection, ListUtils.saveSelection(this));
    }

    //------------------------------------------------
    void loadListSelection()
    {
            ListUtils.loadSelection(this, m_savedListSelection);
    }
    //------------------------------------------------
    private void clearSavedSelections()
    {
        // Called by each selection setter below, so a direct selection change discards the pending
        // snapshot instead of being overwritten by it on the next restore.
        m_savedListSelection=null;
    }
    //------------------------------------------------
    @Override
    public void setSelectionInterval(int anchor, int lead)
    {
        clearSavedSelections();
        super.setSelectionInterval(anchor,lead);
    }
    //------------------------------------------------
    @Override
    public void addSelectionInterval(int index0, int index1)
    {
        clearSavedSelections();
        super.addSelectionInterval(index0,index1);
    }
    //------------------------------------------------
    @Override
    public void removeSelectionInterval(int index0, int index1)
    {
        clearSavedSelections();
        super.removeSelectionInterval(index0,index1);
    }

    //------------------------------------------------
    private int[] mergeSavedListSelection(int[] previousInstance, int[] newInstance)
    {
        // Either side empty returns the other unchanged, which may be null.
        if (newInstance == null || newInstance.length == 0) return previousInstance;
        if (previousInstance == null || previousInstance.length <= 0) return newInstance;
        List<Integer> buffer = new ArrayList<>();
        // A sorted copy is searched so the new snapshot keeps its own order in the result.
        int[] sortedRows = new int[newInstance.length];
        System.arraycopy(newInstance, 0, sortedRows, 0, newInstance.length);
        Arrays.sort(sortedRows);
        for (int i = 0; i < previousInstance.length; i++)
        {
            int index = JideSwingUtilities.binarySearch(sortedRows, previousInstance[i]);
            // Previous entries not found in the new snapshot are collected, a result of 0 counting
            // as a hit only when sortedRows[0] equals the value. Example: previous {2, 5} and new
            // {5, 1} sort to {1, 5}; 2 is missing and 5 present, so the merge is {5, 1, 2}.
            if (index < 0 || (index == 0 && previousInstance[i] != sortedRows[0]))
            {
                buffer.add(previousInstance[i]);
            }
        }
        int[] mergedInstance = new int[newInstance.length + buffer.size()];
        System.arraycopy(newInstance, 0, mergedInstance, 0, newInstance.length);
        for (int i = newInstance.length, j = 0; i < mergedInstance.length; i++, j++)
        {
            mergedInstance[i] = buffer.get(j);
        }
        return mergedInstance;
    }
    //----------------------------------------------------
    public static void scrollToRow(JList list,int row,JViewport viewport) {
        // Scrolls so the row and its neighbours above and below are visible while keeping the
        // current horizontal view range; row must be a valid index, or rmid is null.
        Rectangle r = viewport.getViewRect();
        Rectangle rmid = list.getCellBounds(row,row);
        Rectangle rbefore = null;
        Rectangle rafter = null;
        // These bounds cover rows 0 to row+1, and only their bottom edge is used. Example with
        // 20-pixel rows and row 3: rbefore starts at 40 and that bottom is 100, so the rectangle
        // spans y 40 to 100.
        if (row<list.getModel().getSize()-1)
            rafter = list.getCellBounds(row+1,0);
        if (row>0)
            rbefore = list.getCellBounds(row-1,row-1);

        int yLow = (int)rmid.getMinY();
        int yHi = (int)rmid.getMaxY();
        int xLow = r.x;
        int xHi = r.x+r.width;
        if (rbefore!=null)
            yLow = (int)rbefore.getMinY();
        if (rafter!=null)
            yHi = (int)rafter.getMaxY();
        Rectangle rScrollTo = new Rectangle(xLow,yLow,xHi-xLow,yHi-yLow);
        list.scrollRectToVisible(rScrollTo);
    }

    public void setResource(HResource resource)
    {
        m_resource = resource;
        if (resource != null) {
            // An existing valid name is kept; otherwise the resource's enum name becomes the
            // component name.
            if (! Strings.isValid(getName())) {
                setName(resource.getEnumName());
            }
        }
    }

    @Override
    public HResource getResource()
    {
        return m_resource;
    }

    @Override
    public void initSTRComponentListener(final Runnable r)
    {
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // Cleared first so a press that ends up ignored leaves no stale event for
                // getRobotCommand.
                m_lastStrMouseEvent = null;
                if (SwingUtils.isPopupTrigger(e))
                {

                    // Lists inside an AbstractSelectableListPanel skip popup recording here.
                    if (AbstractSelectableListPanel.hasAbstractSelectableListParent((Component) e.getSource())) return;

                    // Wait until mouseReleased is finished
                    SwingUtilities.invokeLater(() ->
                    {
                        // Checked after the deferral, so a popup press away from any row is
                        // dropped; unlike an ordinary press, m_lastStrMouseEvent stays set after
                        // processing.
                        if (locationToIndex(e.getPoint()) == -1)
                        {
                            return;
                        }
                        m_lastStrMouseEvent = e;
                        // process popup triggers!!
                        HSTRUtils.processSTREvent(r, false);
                    });
                    return;
                }
                // don't do it for an invalid index/mouse position
                if (locationToIndex(e.getPoint()) == -1 && !isEmpty()) return;
                // Also reached on an empty list, where any press is recorded; the event is exposed
                // only for the duration of processSTREvent.
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(r, false);
                m_lastStrMouseEvent = null;
            }
        });



        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Only Enter, Escape, Up and Down are recorded; other keys pass through without
                // effect here.
                if (!SwingUtils.isEnterKeyEvent(e) && !SwingUtils.isEscapeKeyEvent(e)&& !SwingUtils.isUpOrDownKeyEvent(e)) return;
                m_lastStrMouseEvent = null;
                m_lastStrKeyEvent = null;
                HSTRUtils.processFocusOwner();
                String cmd = null;
                if (SwingUtils.isEnterKeyEvent(e))
                {
                    // Enter and Escape are logged at once as commands; nothing is logged when the
                    // generated command is not a valid string.
                    cmd = HRobotUtils.generateApplyEnterCommand(HXList.this, true);
                }
                else if (SwingUtils.isEscapeKeyEvent(e))
                {
                    cmd = HRobotUtils.generateApplyEscapeCommand(HXList.this, true);

                }
                else {
                    // Arrow keys are processed later, after the list's key bindings, which run
                    // after key listeners, have moved the selection.
                    SwingUtilities.invokeLater(() ->
                    {
                        m_lastStrMouseEvent = null;
                        m_lastStrKeyEvent = e;
                        HSTRUtils.processSTREvent(r, false);
                        m_lastStrKeyEvent = null;
                    });
                }
                if (Strings.isValid(cmd))
                {
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                }
            }
        });
    }

    @Override
    public void processEvent(AWTEvent e)
    {

        // Non-key events go straight to super.
        if (!(e instanceof KeyEvent ke))
        {
            super.processEvent(e);
            return;
        }

        // Ctrl+A is logged as a control-key command with the lowercase character 'a', then still
        // handed to super so select-all runs.
        if (SwingUtils.isControlDown(ke) && ke.getKeyCode() == KeyEvent.VK_A)
        {
            HSTRUtils.processFocusOwner();
            String cmd = HRobotUtils.generateTypeControlKeyCommand(this, Character.toLowerCase((char) ke.getKeyCode()));
            if (Strings.isValid(cmd))
            {
                HSTRUtils.log(HRobotUtils.construct(cmd, null));
            }
        }
        super.processEvent(e);
    }

    @Override
    public int getNextMatch(String prefix, int startIndex, Position.Bias bias)
    {
        try
        {
            // A prefix that makes the inherited search throw PatternSyntaxException is treated as
            // no match, -1.
            return super.getNextMatch(prefix, startIndex, bias);
        }
        catch (PatternSyntaxException e)
        {
            return -1;
        }
    }

    public int loc2Index(Point point)
    {
        // Unlike locationToIndex, which snaps to the nearest row, this returns -1 for points
        // outside that row's bounds, for example below the last row.
        int i = locationToIndex(point);
        if (i != -1 && pointIsInActualBounds(i, point, false))
        {
            return i;
        }
        return -1;
    }

    /**
     * This method ensures that the point is within the actual bounds of the cell (not including the area to the
     * right of the renderer which is included in the bounds by default)
     */
    protected boolean pointIsInActualBounds(int index, Point point, boolean checkWidth)
    {
        ListCellRenderer renderer = getCellRenderer();
        ListModel model = getModel();
        Object element = model.getElementAt(index);
        // The renderer is configured unselected and unfocused only to measure the preferred size
        // of the cell content.
        Component comp = renderer.getListCellRendererComponent(this, element, index, false, false);
        Dimension prefSize = comp.getPreferredSize();
        Rectangle cellBounds = getCellBounds(index, index);

        // Right-to-left content ends at the right edge, so the rectangle's start moves right by
        // the unused width; a 200-pixel cell with 120-pixel content shifts by 80.
        if (!comp.getComponentOrientation().isLeftToRight())
        {
            cellBounds.x += (cellBounds.width - prefSize.width);
        }
        // Only with checkWidth is the rectangle narrowed to the content's preferred width.
        if (checkWidth)
        {
            cellBounds.width = prefSize.width;
        }

        return cellBounds.contains(point);
    }



    /*
     * Override by subclasses that should not show inline tooltips.
     */
    public boolean showInlineTooltips()
    {
        return true;
    }

    /**
     * This method returns true if the list is empty.
     *
     * @return true if the list is empty. Otherwise, false.
     */
    public boolean isEmpty()
    {
        return getModel().getSize() == 0;
    }

    /*
     * Returns the tooltip of the renderer label under the mouse, or the label text
     * if it has no tooltip. Returns null if no tooltip is needed.
     */
    protected String getTipText(MouseEvent event)
    {
        String tip = null;
        ListModel model = getModel();
        int index = locationToIndex(event.getPoint());
        if (index < 0) return null;
        Object element = model.getElementAt(index);
        ListCellRenderer renderer = getCellRenderer();
        // Rendered unselected and unfocused; only JLabel renderers yield a tip.
        Component comp = renderer.getListCellRendererComponent(this, element, index, false, false);

        if (!(comp instanceof JLabel label)) return null;

        // The decision is left to HToolTipUtils.needToolTip, reachable through the needToolTip
        // override.
        if (!needToolTip(label)) return null;

        // The label's own tooltip wins over its text when it is a valid string.
        tip = Strings.isValid(label.getToolTipText()) ? label.getToolTipText() : label.getText();
        return tip;
    }

    protected boolean needToolTip(JLabel label)
    {
        return HToolTipUtils.needToolTip(this, label);
    }

    @Override
    public String getToolTipText(MouseEvent event)
    {
        String tip = getTipText(event);
        if (!Strings.isValid(tip)) return null;
        String html;
        // Plain text is converted to HTML; text already starting with <html>, in any case, is used
        // as is.
        if (!tip.toLowerCase().startsWith("<html>"))
        {
            html = HtmlUtils.convertToHTML(tip);
        }
        else
        {
            html = tip;
        }

        JToolTip tooltip = createToolTip();
        // Let's just check the size of the tooltip and if necessary to prevent overlapping
        // alter the wrapping of the tooltip to force the explicit line breaks.
        tooltip.setTipText(html);
        Dimension size = tooltip.getPreferredSize();
        Dimension screenSize = SwingUtils.getScreenSize();
        // Example: on a 1920-pixel-wide screen with an average character width of 8, the tip is
        // word-wrapped at 240 characters.
        if (size.width > screenSize.width)
        {
            //With Proportional fonts, actual number of chars visible will vary.
            int charWidth = Strings.getAveCharWidth(this);
            int length = screenSize.width / charWidth;
            tip = Strings.wordWrap(tip, length);
            // we force explicit breaks in the string by adding <br> tags
            // after each forced newline we just added
            // and wrap it all with the html tag.
            html = "<HTML>" + tip.replaceAll("\n", "<BR>").replaceFirst("/", "&#47;") + "</HTML>";
        }
        return html;
    }

    @Override
    public Point getToolTipLocation(MouseEvent event)
    {
        // Returning null leaves placement to the default when there is no tip or a subclass turns
        // inline tips off; the tip text is rebuilt here for that check.
        if (!Strings.isValid(getToolTipText(event)) || !showInlineTooltips())
        {
            return null;
        }
        ListModel model = getModel();
        int index = locationToIndex(event.getPoint());
        if (index < 0) return null;
        Object element = model.getElementAt(index);
        ListCellRenderer renderer = getCellRenderer();
        Component comp = renderer.getListCellRendererComponent(this, element, index, false, false);

        if (!(comp instanceof JLabel label)) return super.getToolTipLocation(event);

        // The tip is placed at the cell's top-left, moved right past the icon and its gap, so it
        // lies over the label text; non-label renderers use the default placement.
        Point loc = getCellBounds(index, index).getLocation();
        Icon icon = label.getIcon();
        if (icon != null)
        {
            loc.x += icon.getIconWidth() + label.getIconTextGap();
        }
        return loc;
    }

    @Override
    public JToolTip createToolTip()
    {
        // The tip takes the list's own foreground and background colors.
        JToolTip tip =  new HOverlapToolTip();
        tip.setComponent(this);
        return HToolTipUtils.customizeToolTip(tip, getForeground(), getBackground());
    }

    @Override
    public String getRobotCommand()
    {
        // Uses the last recorded mouse event, which is null outside recording except after a popup
        // press.
        return HRobotUtils.generateSelectListCommand(this, m_lastStrMouseEvent, null);
    }

    private void _installListeners()
    {
        // Registration with HSTRUtils happens on every call; only the index-listener hookup is
        // guarded by _init.
        HSTRUtils.registerComponent(this);
        if (!_init)
        {
            if (getModel() instanceof DefaultListModelWrapper)
            {
                ((DefaultListModelWrapper) getModel()).addIndexChangeListener(this);
            }

            _init = true;
        }
    }
}
