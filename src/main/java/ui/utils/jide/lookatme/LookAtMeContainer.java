/*
 * Keeps one shared registry that animates attention-seeking components. Each registered component
 * gets its own HSwingTimer and an animation index, stored at the same position in three parallel
 * lists. Enabling a component starts its timer, and each tick repaints the enclosing
 * JideTabbedPane and advances the index. LookAtMeTabColorProvider reads that index to pick a tab
 * color. A component must be registered before setLookAtMe or getIndex have any effect on it.
 */
package ui.utils.jide.lookatme;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Container;
import java.util.ArrayList;

import ui.utils.time.HSwingTimer;

public class LookAtMeContainer
{

    /**
     * Position i in m_componentList, m_timerList and m_indexList describes one component, so every
     * add and remove must touch all three lists at that same position.
     */
    private ArrayList<LookAtMe> m_componentList = new ArrayList<LookAtMe>();
    private ArrayList<HSwingTimer> m_timerList = new ArrayList<HSwingTimer>();
    private ArrayList<Integer> m_indexList = new ArrayList<Integer>();

    private static LookAtMeContainer ms_global = null;

    /**
     * Created on first call, and created again after cleanup has cleared it.
     */
    public static LookAtMeContainer sharedInstance() {
        if (ms_global == null) {
            ms_global = new LookAtMeContainer();
        }
        return ms_global;
    }

    private LookAtMeContainer() {
        // not to be used with a constructor!

    }

    public void registerComponent(final LookAtMe component) {
        m_componentList.add(component);
        // The tick does nothing while the component has no JideTabbedPane ancestor, so the index
        // does not advance then.
        m_timerList.add(new HSwingTimer(60, true, "LookAtMeAnimation")
        {
            @Override
            public void timerActionPerformed() {
                JideTabbedPane tabbedPane = getTabbedPane(component);
                if (tabbedPane != null) {
                    tabbedPane.repaintTabAreaAndContentBorder();
                    incrementIndex(component);
                }
            }
        });
        m_indexList.add(0);
    }

    public void unregisterComponent(LookAtMe component) {

        assert (m_componentList.size() == m_timerList.size() &&
                m_componentList.size() == m_indexList.size());

        // indexOf and remove(Object) both match the first equal entry, so for a component
        // registered twice only its first timer and index are removed.
        int i = m_componentList.indexOf(component);
        if (i < 0) {
            return;
        }
        m_componentList.remove(component);
        HSwingTimer timer = m_timerList.get(i);
        timer.stop();
        m_timerList.remove(i);
        m_indexList.remove(i);
    }

    public void setLookAtMe(LookAtMe component, boolean enable) {
        assert (m_componentList.size() == m_timerList.size() &&
                m_componentList.size() == m_indexList.size());

        int i = m_componentList.indexOf(component);
        if (i < 0) {
            return;
        }

        component.setLookAtMe(enable);
        HSwingTimer timer = m_timerList.get(i);
        if (enable) {
            timer.start();
        }
        else {
            // Stop and reset animation sequence
            timer.stop();
        }
        // Resets the index to 0 on both enable and disable, so a restarted animation begins at the
        // first color.
        m_indexList.remove(i); //prev
        m_indexList.add(i, 0); //next
    }

    public int getIndex(LookAtMe component) {
        assert (m_componentList.size() == m_timerList.size() &&
                m_componentList.size() == m_indexList.size());

        int i = m_componentList.indexOf(component);
        if (i < 0) {
            // Unregistered components report index 0, the first color in the provider's list.
            return 0;
        }
        return m_indexList.get(i);
    }

    private void incrementIndex(LookAtMe component) {
        assert (m_componentList.size() == m_timerList.size() &&
                m_componentList.size() == m_indexList.size());

        int maxIndex = LookAtMeTabColorProvider.ms_maxIndex;

        int i = m_componentList.indexOf(component);
        if (i < 0) {
            return;
        }

        Integer index = m_indexList.get(i);
        m_indexList.remove(i); //prev
        // Wraps at ms_maxIndex: with 40, index 39 advances to 0, so the value stays within 0..39
        // and matches the provider's 40 colors.
        m_indexList.add(i, ((index + 1) < maxIndex) ? index + 1 : 0); //next
    }

    /**
     * Returns the component itself if it is a JideTabbedPane, otherwise its nearest JideTabbedPane
     * ancestor. Returns null when there is none or the component is null.
     */
    public static JideTabbedPane getTabbedPane(LookAtMe component) {

        if (component == null) {
            return null;
        }

        if (component instanceof JideTabbedPane) {
            return (JideTabbedPane) component;
        }

        // Get the parent of the component.
        Container p = component.getParent();

        // Walk until we either run out of parent elements or
        // find the JideTabbedPane.
        while (p != null) {
            if (p instanceof JideTabbedPane) {
                return (JideTabbedPane) p;
            }
            p = p.getParent();
        }

        // We ran out of parent elements.
        return null;
    }

    /**
     * Stops every timer and drops the lists and the shared instance, so the next sharedInstance
     * call builds a fresh, empty registry.
     */
    public void cleanup() {
        if (m_componentList != null) {
            m_componentList.clear();
        }
        m_componentList = null;

        if (m_timerList != null) {
            for (HSwingTimer t: m_timerList) {
                t.stop();
            }
            m_timerList.clear();
        }
        m_timerList = null;

        if (m_indexList != null) {
            m_indexList.clear();
        }
        m_indexList = null;

        ms_global = null;
    }

}
