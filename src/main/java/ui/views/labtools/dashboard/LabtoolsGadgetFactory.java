/*
 * Releases resources held by plot panels inside dashboard gadgets by unwrapping the gadget's
 * layers until it reaches a panel that has its own cleanup.
 */
package ui.views.labtools.dashboard;

import com.jidesoft.dashboard.GadgetComponent;

import java.awt.Component;

import javax.swing.JComponent;

import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.dashboard.CollapsiblePaneGadget;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.views.labtools.ilabusplot.IlaBusPlotPanel;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotPanel;

// This class is useful to clean up any gadgets.
public class LabtoolsGadgetFactory 
{

    public static void cleanup(final GadgetComponent component)
    {
        // Only resizable gadgets are examined; any other component, and any gadget whose wrapped
        // content is not a collapsible pane, is left untouched.
        if (component instanceof ResizableGadgetComponent)
        {
            GadgetComponent actualComponent = ((ResizableGadgetComponent) component).getActualGadgetComponent();
            if (actualComponent instanceof CollapsiblePaneGadget)
            {
                // Only the first child of the collapsible pane's content is inspected, and that
                // pane must have at least one child or getComponent(0) throws.
                Component comp = ((CollapsiblePaneGadget) actualComponent).getContentPane().getComponent(0);
                if (comp instanceof HDefaultOverlayable) 
                {
                    // An overlay wrapper is opened one level to reach an ILA bus plot, while a
                    // serial real-time plot is matched directly without a wrapper.
                    JComponent actualComp = ((HDefaultOverlayable) comp).getActualComponent();
                    if (actualComp instanceof IlaBusPlotPanel)
                    {
                        ((IlaBusPlotPanel) actualComp).cleanup();
                    }
                }
                // If there are any other components inside a CollapsiblePaneGadget that need cleanup then it shall be added here.
                else if (comp instanceof SioRealTimePlotPanel)
                {
                    ((SioRealTimePlotPanel) comp).cleanup();
                }
            }
        }

    }
}
