/*
 * Extends a JIDE check-box list with a resource, with robot-command recording of mouse presses and
 * Enter/Escape keys, and with helpers that read and change the checked rows. Static helpers find,
 * measure and scroll rows on any CheckBoxList, and each has an option to run on the event dispatch
 * thread and wait. The value getters walk only the range from the lowest to the highest checked
 * index and leave out the "all" entry when the selection model uses one. The all/none/any tests
 * are built on those getters.
 */
package ui.utils.jide.checkbox;

import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.CheckBoxListSelectionModel;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;

public class HCheckBoxList<E> extends CheckBoxList implements iResourceComponent, iSTRComponent {

    /**
     * Resource given at construction or by setResource; returned by getResource.
     */
    private HResource m_resource;
    /**
     * The press being recorded; it is non-null only while processSTREvent runs from the mouse
     * listener, so getRobotCommand sees the pressed point only during that call.
     */
    private MouseEvent m_lastStrMouseEvent;

    public HCheckBoxList(DefaultListModel<E> model, HResource resource) {
        super(model);
        _init(resource);
    }

    public HCheckBoxList(E[] listData, HResource resource) {
        super(listData);
        _init(resource);
    }

    @Override
    public void setModel(ListModel model) {
        super.setModel(model);

        init();    // REVIEW necessary?
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Shared by both constructors: stores the resource and registers this list with HSTRUtils.
     */
    private void _init(HResource resource) {
        m_resource = resource;

        _installListeners();
    }

    private void _installListeners() {
        HSTRUtils.registerComponent(this);
    }

    /**
     * Names the component after the resource's enum name only when it has no valid name yet, so a
     * name set earlier is kept.
     */
    public void setResource(HResource resource) {
        m_resource = resource;

        if (m_resource != null && !Strings.isValid(getName()))
            setName(m_resource.getEnumName());
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    /**
     * The mouse listener records presses on rows, and the key listener logs an apply command for
     * Enter or Escape; all other keys are ignored.
     */
    @Override
    public void initSTRComponentListener(final Runnable r) {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                // A press for which locationToIndex gives -1 is not recorded.
                if (index == -1) {
                    return;
                }
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(r, false);
                m_lastStrMouseEvent = null;
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!(SwingUtils.isEnterKeyEvent(e) || SwingUtils.isEscapeKeyEvent(e))) {
                    return;
                }
                // The focus owner is handled before the command is built; nothing is logged when
                // the generated command is not valid.
                HSTRUtils.processFocusOwner();

                String cmd = SwingUtils.isEnterKeyEvent(e) ? HRobotUtils.generateApplyEnterCommand(HCheckBoxList.this, true)
                                                           : HRobotUtils.generateApplyEscapeCommand(HCheckBoxList.this, true);
                if (Strings.isValid(cmd)) HSTRUtils.log( HRobotUtils.construct( cmd, null ) );
            }
        });
    }

    @Override
    public String getRobotCommand() {
        return HRobotUtils.generateSelectCheckBoxListCommand(this, m_lastStrMouseEvent);
    }

    /**
     * Returns the first index whose element's toString equals the value, or -1 when the value
     * fails Strings.isValid or no element matches; for example "B" in [A, B, B] gives 1.
     */
    public static int findIndex(CheckBoxList list, String value) {
        if (!Strings.isValid(value)) {
            return -1;
        }

        ListModel model = list.getModel();
        for (int ii = 0; ii < model.getSize(); ii++) {
            Object val = model.getElementAt(ii);
            if (val.toString().equals(value)) {
                return ii;
            }
        }

        return -1;
    }

    /**
     * Called off the event dispatch thread with waiting requested, the search runs on that thread
     * and its result is passed back through a list; if invokeAndWait fails, the list stays empty
     * and -1 is returned.
     */
    public static int findIndex(CheckBoxList list, String value, boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            final ArrayList<Integer> indecies = new ArrayList<>();
            try {
                SwingUtilities.invokeAndWait(() -> indecies.add(findIndex(list, value)));
            } catch (Exception e1) {
            }

            return indecies.isEmpty() ? -1 : indecies.get(0);

        } else {
            return findIndex(list, value);
        }
    }

    /**
     * Same thread handling as findIndex; an exception from invokeAndWait is swallowed, so no
     * scroll happens.
     */
    public static void scrollToIndex(CheckBoxList list, int index, boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> scrollToIndex(list, index));
            } catch (Exception e1) {
            }

        } else {
            scrollToIndex(list, index);
        }
    }

    @Override
    public void selectAll() {
        super.selectAll();
    }

    public void unselectAll() {
        super.selectNone();
    }

    public void select(int index) {
        getCheckBoxListSelectionModel().addSelectionInterval(index, index);
    }

    public void unselect(int index) {
        getCheckBoxListSelectionModel().removeSelectionInterval(index, index);
    }

    /**
     * Unchecks only the first checked row whose element equals the name; the element is compared
     * by equals, so it has to be the same String.
     */
    public void unselect(String name) {
        for (int index = 0; index < getModel().getSize(); index++) {
            Object obj = getModel().getElementAt(index);
            if (getCheckBoxListSelectionModel().isSelectedIndex(index) && name.equals(obj)) {
                unselect(index);
                break;
            }
        }

        return;
    }

    /**
     * With isMatchEverything, an exact-match pass runs first, and then a second pass unchecks the
     * first still-checked row where either text contains the other. For example, name "Red" with
     * checked rows "Dark Red" and "Red" removes "Red" in the first pass and "Dark Red" in the
     * second.
     */
    public void unselect(String name, boolean isMatchEverything) {
        if (isMatchEverything) {
            unselect(name);
        }

        for (int index = 0; index < getModel().getSize(); index++) {
            Object obj = getModel().getElementAt(index);
            if (!getCheckBoxListSelectionModel().isSelectedIndex(index))
                continue;
            if (name.contains(obj.toString()) || obj.toString().contains(name)) {
                unselect(index);
                break;
            }
        }

        return;
    }

    /**
     * getCellBounds gives null for an index that is out of range, and then nothing is scrolled.
     */
    public static void scrollToIndex(CheckBoxList list, int index) {
        final Rectangle r = list.getCellBounds(index, index);
        if (r != null)
            list.scrollRectToVisible(r);
    }

    /**
     * Returns null when the bounds are null or when invokeAndWait fails off the event dispatch
     * thread.
     */
    public static Rectangle getCellBounds(final CheckBoxList list, final int index0, final int index1, boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            final ArrayList<Rectangle> rects = new ArrayList<>();
            try {
                SwingUtilities.invokeAndWait(() -> {
                    Rectangle rect = list.getCellBounds(index0, index1);
                    if (rect != null)
                        rects.add(rect);
                });
            } catch (Exception e1) {
            }

            return rects.isEmpty() ? null : rects.get(0);

        } else
            return list.getCellBounds(index0, index1);
    }

    public static void scrollRectToVisible(final CheckBoxList list, final Rectangle rect, boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> list.scrollRectToVisible(rect));
            } catch (Exception e1) {
            }

        } else
            list.scrollRectToVisible(rect);
    }

    // Checked values in index order, skipping the "all" entry
    public List<E> getSelectedCheckBoxValues() {
        // Only indices from the min to the max selection index are tested, so for checked rows 2
        // and 5 the loop visits 2 to 5 and keeps the rows that are checked.
        CheckBoxListSelectionModel listSelectionModel = getCheckBoxListSelectionModel();
        ListModel<E> model = getModel();
        int iMin = listSelectionModel.getMinSelectionIndex();
        int iMax = listSelectionModel.getMaxSelectionIndex();
        // A negative min or max means nothing is checked.
        if ((iMin < 0) || (iMax < 0)) {
            return Collections.emptyList();
        }

        ArrayList<E> returnList = new ArrayList<>(1 + iMax - iMax);
        for (int i = iMin; i <= iMax; i++) {
            if (listSelectionModel.isAllEntryConsidered() && i == listSelectionModel.getAllEntryIndex())
                continue;

            if (listSelectionModel.isSelectedIndex(i)) {
                returnList.add(model.getElementAt(i));
            }
        }

        return returnList;
    }

    /**
     * Each element is cast to String, so the model has to hold strings. With stripping on, the
     * HTML is removed first, then the trailing parentheses, and then the result is trimmed.
     */
    public ArrayList<String> getSelectedCheckBoxValues(boolean isStripHTMLAndParens) {
        CheckBoxListSelectionModel listSelectionModel = getCheckBoxListSelectionModel();
        ListModel<E> model = getModel();
        int iMin = listSelectionModel.getMinSelectionIndex();
        int iMax = listSelectionModel.getMaxSelectionIndex();
        if ((iMin < 0) || (iMax < 0))
            return new ArrayList<>();

        ArrayList<String> returnList = new ArrayList<>(1 + iMax - iMax);

        for (int i = iMin; i <= iMax; i++) {
            if (listSelectionModel.isAllEntryConsidered() && i == listSelectionModel.getAllEntryIndex())
                continue;

            if (listSelectionModel.isSelectedIndex(i)) {
                String str = (String) model.getElementAt(i);
                if (isStripHTMLAndParens)
                    str = Strings.stripTrailingParens(HtmlUtils.stripHtml(str)).trim();
                returnList.add(str);
            }
        }

        return returnList;
    }

    /**
     * Example: five rows with the "all" entry at index 0 give size 4, so four checked ordinary
     * rows return true.
     */
    public boolean isAllSelected() {
        List<E> selected = getSelectedCheckBoxValues();
        // Compares against the model size, leaving out the "all" entry since the selected list
        // skips it.
        CheckBoxListSelectionModel listSelectionModel = getCheckBoxListSelectionModel();
        int size = getModel().getSize();
        if (listSelectionModel.isAllEntryConsidered() && listSelectionModel.getAllEntryIndex() >= 0)
            size--;
        return selected.size() == size;
    }

    /**
     * Both this and hasSelected count only ordinary rows, so a checked "all" entry on its own
     * counts as nothing selected.
     */
    public boolean isNoneSelected() {
        List<E> selected = getSelectedCheckBoxValues();
        return selected.size() == 0;
    }

    public boolean hasSelected() {
        List<E> selected = getSelectedCheckBoxValues();
        return selected.size() > 0;
    }

}
