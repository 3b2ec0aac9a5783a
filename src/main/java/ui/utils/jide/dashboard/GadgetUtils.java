/*
 * Static helpers that treat JIDE's plain and resizable gadget containers alike. Each helper checks
 * for ResizableGadgetContainer and then asks its pane API; for any other container it counts the
 * AWT children directly. Both count and index return -1 for null input, so callers can test one
 * value.
 */
package ui.utils.jide.dashboard;

import com.jidesoft.dashboard.GadgetContainer;
import com.jidesoft.dashboard.ResizableGadgetContainer;

import java.awt.Component;
import java.awt.Container;

public class GadgetUtils {
    //---------------------------------------------------------------------------------
    public GadgetUtils() {
    }

    //---------------------------------------------------------------------------------
    public static boolean isGadgetContainer(Component component) {
        return (component instanceof GadgetContainer) || (component instanceof ResizableGadgetContainer);
    }

    //---------------------------------------------------------------------------------
    public static int getGadgetContainerComponentCount(Container gadgetContainer) {
        // A null container gives -1, which callers cannot confuse with an empty container's count.
        if (gadgetContainer == null) return -1;
        // A plain container's last child is left out of the count, so four children give 3; a
        // resizable container reports its pane count as is.
        return (gadgetContainer instanceof ResizableGadgetContainer) ? ((ResizableGadgetContainer)gadgetContainer).getPaneCount() : gadgetContainer.getComponentCount() - 1;
    }

    //---------------------------------------------------------------------------------
    public static int indexOfGadgetContainer(Container gadgetContainer, Component comp) {
        if (gadgetContainer == null || comp == null) return -1;
        if (gadgetContainer instanceof ResizableGadgetContainer) {
            return ((ResizableGadgetContainer)gadgetContainer).indexOfPane(comp);
        } else {
            // The linear scan compares references, so only this exact component instance matches,
            // not an equal one.
            int index = 0;
            for (Component component : gadgetContainer.getComponents()) {
                if (component == comp) break;
                index++;
            }
            // If nothing matched, the loop leaves index equal to the child count: with 3 children
            // and no match, index becomes 3 and -1 is returned.
            return (index >= gadgetContainer.getComponentCount()) ? -1 : index;
        }
    }
}
