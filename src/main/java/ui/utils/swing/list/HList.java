package ui.utils.swing.list;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.UIManager;

import com.jidesoft.filter.Filter;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.QuickListFilterField;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

/**
 * List of the program: named by its resource, with a quick filter field and helpers over all its
 * elements.
 */
public class HList<T> extends JList<T> implements Filterable<QuickListFilterField, ListModel<T>> {

    private HResource m_resource;
    private QuickListFilterField m_filterField;
    private MouseAdapter m_popupListener;

    public HList(HResource resource) {
        // A DefaultListModel can be emptied in place by removeAllElements.
        this(new DefaultListModel<T>(), resource);
    }

    public HList(ListModel<T> model, HResource resource) {
        super(model);
        setResource(resource);
        setColors();
    }

    /**
     * JList makes a model that cannot be changed from an array (and from a Vector below).
     * removeAllElements then swaps in a new DefaultListModel.
     */
    public HList(T[] items, HResource resource) {
        super(items);
        setResource(resource);
        setColors();
    }

    public HList(Vector<? extends T> items, HResource resource) {
        super(items);
        setResource(resource);
        setColors();
    }

    public HResource getResource() {
        return m_resource;
    }

    private void setResource(HResource resource) {
        m_resource = resource;
        // A name already set is kept; the resource only names an unnamed list.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }

    /** The quick filter field of the list (made on first use, filtering the current model). */
    @Override
    public QuickListFilterField getFilterField() {
        // Made on the first call, over the model current at that time.
        if (m_filterField == null) {
            m_filterField = new QuickListFilterField(getModel());
            m_filterField.setList(this);
            // Every property change of the field is passed on, not only a change of the search
            // text.
            m_filterField.addPropertyChangeListener(evt -> searchTextChanged(evt));
        }
        return m_filterField;
    }

    public int getNumItems() {
        return getModel().getSize();
    }

    /** Every element of the model, in order. */
    public List<T> getAllElements() {
        List<T> elements = new ArrayList<T>();
        ListModel<T> model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            elements.add(model.getElementAt(i));
        }
        return elements;
    }

    /** Empties the list (its model when it can be changed, else by an empty model). */
    public void removeAllElements() {
        if (getModel() instanceof DefaultListModel) {
            ((DefaultListModel<T>) getModel()).removeAllElements();
        } else {
            setModel(new DefaultListModel<T>());
        }
    }

    /**
     * Calling this makes the filter field if there is none yet, so the filter methods below always
     * create it.
     */
    private FilterableListModel getDisplayListModel() {
        return getFilterField().getDisplayListModel();
    }

    @Override
    public void setFiltersApplied(boolean filtersApplied) {
        if (getDisplayListModel() != null) {
            getDisplayListModel().setFiltersApplied(filtersApplied);
        }
    }

    @Override
    public void addFilter(Filter filter) {
        if (getDisplayListModel() != null) {
            getDisplayListModel().addFilter(filter);
        }
    }

    @Override
    public void removeFilter(Filter filter) {
        if (getDisplayListModel() != null) {
            getDisplayListModel().removeFilter(filter);
        }
    }

    @Override
    public void clearFilters() {
        if (getDisplayListModel() != null) {
            getDisplayListModel().clearFilters();
        }
    }

    /** The elements of a list have no children to filter. */
    @Override
    public Collection<Selectable> filterChildren(Selectable selectable) {
        // Returns null rather than an empty collection.
        return null;
    }

    /** Called when a property of the filter field (such as "searchText") changes; nothing by default. */
    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
    }

    /** The number of elements shown after filtering (all of them when the list is not filtered). */
    @Override
    public int getMatchCount() {
        // Unlike the filter methods, this does not make the filter field; without one, every
        // element counts.
        if (m_filterField != null) {
            FilterableListModel model = m_filterField.getDisplayListModel();
            if (model != null) {
                return model.getSize();
            }
        }
        return getModel().getSize();
    }

    public boolean isEmpty() {
        return getModel().getSize() == 0;
    }

    /** Sets the list's colors from the look and feel (subclasses may change them). */
    protected void setColors() {
        // When HSystem.upgradeLookAndFeel() is true, the list keeps the colors it has.
        if (HSystem.upgradeLookAndFeel()) {
            return;
        }
        // Each color is set only if the look and feel defines it, so a missing key leaves the
        // current color.
        if (UIManager.getColor("List.background") != null) {
            setBackground(UIManager.getColor("List.background"));
        }
        if (UIManager.getColor("List.selectionBackground") != null) {
            setSelectionBackground(UIManager.getColor("List.selectionBackground"));
        }
        if (UIManager.getColor("List.selectionForeground") != null) {
            setSelectionForeground(UIManager.getColor("List.selectionForeground"));
        }
    }

    /** Turns on or off the context menu of the list (made by createPopupMenu when shown). */
    public void setPopupMenuEnabled(boolean enabled) {
        // Enabling twice adds no second listener, and disabling removes the one listener.
        if (enabled && m_popupListener == null) {
            m_popupListener = new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e);
                }
            };
            addMouseListener(m_popupListener);
        } else if (!enabled && m_popupListener != null) {
            removeMouseListener(m_popupListener);
            m_popupListener = null;
        }
    }

    public boolean isPopupMenuEnabled() {
        return m_popupListener != null;
    }

    private void showPopup(MouseEvent e) {
        if (!SwingUtils.isPopupTrigger(e)) {
            return;
        }
        // locationToIndex gives the nearest row even below the last one, and -1 only for an empty
        // list.
        int index = locationToIndex(e.getPoint());
        // A right click on an unselected row selects that row alone. On a selected row the whole
        // selection stays, so Copy acts on all of it.
        if (index >= 0 && !isSelectedIndex(index)) {
            setSelectedIndex(index);
        }
        JPopupMenu menu = createPopupMenu();
        // Subclasses may return null or an empty menu, and then nothing is shown.
        if (menu != null && menu.getComponentCount() > 0) {
            menu.show(this, e.getX(), e.getY());
        }
    }

    /** The context menu: copy of the selected elements and select all; subclasses add their items. */
    protected JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem copy = new JMenuItem("Copy");
        // The menu is made anew for each trigger, so its enabled states match the selection at
        // that moment.
        copy.setEnabled(!getSelectedValuesList().isEmpty());
        copy.addActionListener(e -> {
            StringBuilder text = new StringBuilder();
            // The selection is read again when Copy is clicked. Values are joined with the line
            // separator, each written by String.valueOf, so null gives "null".
            for (T value : getSelectedValuesList()) {
                if (text.length() > 0) {
                    text.append(System.lineSeparator());
                }
                text.append(value);
            }
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
        });
        menu.add(copy);
        JMenuItem selectAll = new JMenuItem("Select All");
        selectAll.setEnabled(getModel().getSize() > 0);
        // Selects every index from 0 to the last.
        selectAll.addActionListener(e -> setSelectionInterval(0, getModel().getSize() - 1));
        menu.add(selectAll);
        return menu;
    }

    /** Whether a cut-off element shows its full text in a tooltip over it; true by default. */
    public boolean showInlineTooltips() {
        return true;
    }

    /** The full text of the element under the mouse when the element is cut off (or its renderer's tooltip). */
    @Override
    public String getToolTipText(MouseEvent event) {
        String tip = super.getToolTipText(event);
        // A tooltip from the renderer or one set on the list wins; the inline text is only a
        // fallback.
        if (Strings.isValid(tip) || event == null || !showInlineTooltips()) {
            return tip;
        }
        JLabel label = rendererLabel(event);
        if (label != null && needToolTip(label)) {
            return label.getText();
        }
        // Null shows no tooltip over an element that fits.
        return null;
    }

    /** Whether the element's rendered label needs a tooltip: by default when its text is cut off. */
    protected boolean needToolTip(JLabel label) {
        return HToolTipUtils.needToolTip(this, label);
    }

    /** An inline tooltip is put over the element's text. */
    @Override
    public Point getToolTipLocation(MouseEvent event) {
        // The text is asked for again, so a location is given only when there is an inline tooltip
        // to show.
        if (event == null || !showInlineTooltips() || !Strings.isValid(getToolTipText(event))) {
            return null;
        }
        JLabel label = rendererLabel(event);
        if (label == null) {
            return super.getToolTipLocation(event);
        }
        int index = locationToIndex(event.getPoint());
        Point loc = getCellBounds(index, index).getLocation();
        Icon icon = label.getIcon();
        if (icon != null) {
            // Moved past the icon so the tooltip text lies over the label's text.
            loc.x += icon.getIconWidth() + label.getIconTextGap();
        }
        return loc;
    }

    private JLabel rendererLabel(MouseEvent event) {
        int index = locationToIndex(event.getPoint());
        // The bounds check drops the nearest row that locationToIndex gives when the mouse is
        // below the last one.
        if (index < 0 || !getCellBounds(index, index).contains(event.getPoint())) {
            return null;
        }
        ListCellRenderer<? super T> renderer = getCellRenderer();
        // Rendered as not selected and without focus, since only its text and icon are needed.
        Component comp = renderer.getListCellRendererComponent(this, getModel().getElementAt(index), index, false, false);
        return (comp instanceof JLabel) ? (JLabel) comp : null;
    }
}
