package ui.views;

import com.jidesoft.docking.ContainerContainer;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockContext;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FrameContainer;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.RootPaneContainer;

import ui.frmwork.resource.HResource;

/**
 * Docking frame of one view (the view sits at content index 0). Besides the docking library's
 * frame it knows which of close, float, maximize and minimize the user may do, and may carry one
 * custom title-bar button action.
 */
public class HDockableFrame extends DockableFrame
{
    private boolean m_canClose = true;
    private boolean m_canFloat = true;
    private boolean m_canMaximize = true;
    private boolean m_canMinimize = true;
    private Action m_customButtonAction;
    /** Replaces the library's float action when set (a floating workspace frame docks back). */
    private Action m_floatingAction;
    private final HResource m_resource;

    /**
     * Frame of a docked view; the key is the view's name.
     */
    public HDockableFrame(View view, Icon icon)
    {
        // The frame's key is the view's name, so the docking manager finds this frame by that
        // name.
        this(view.getName(), icon, view.getResource());
        setTitle(view.getCaption());
        // Uses the view's own tab title when it has one, else the same caption as the title bar.
        setTabTitle(view.getTabTitle() != null ? view.getTabTitle() : view.getCaption());
    }

    public HDockableFrame(String key, Icon icon, HResource resource)
    {
        super(key, icon);
        m_resource = resource;
    }

    public HResource getResource()
    {
        return m_resource;
    }

    public boolean canClose()
    {
        return m_canClose;
    }

    public void setCanClose(boolean canClose)
    {
        m_canClose = canClose;
    }

    public boolean canFloat()
    {
        return m_canFloat;
    }

    public void setCanFloat(boolean canFloat)
    {
        m_canFloat = canFloat;
        // Keeps the library's own float button in step with the flag, which floatFrame also
        // checks.
        setFloatable(canFloat);
    }

    public boolean canMaximize()
    {
        return m_canMaximize;
    }

    public void setCanMaximize(boolean canMaximize)
    {
        m_canMaximize = canMaximize;
        setMaximizable(canMaximize);
    }

    public boolean canMinimize()
    {
        return m_canMinimize;
    }

    public void setCanMinimize(boolean canMinimize)
    {
        m_canMinimize = canMinimize;
        // Minimizing here means autohiding, so the library's autohide button follows this flag.
        setAutohidable(canMinimize);
    }

    public Action getCustomButtonAction()
    {
        return m_customButtonAction;
    }

    public void setCustomButtonAction(Action action)
    {
        m_customButtonAction = action;
    }

    public void setFloatingAction(Action action)
    {
        m_floatingAction = action;
    }

    /** The action that floats the frame, or docks it back when it floats. */
    public Action getFloatingAction()
    {
        // A floated frame asks for the action that docks it back, a docked one for the action that
        // floats it.
        return getFloatingAction(!isFloated());
    }

    @Override
    public Action getFloatingAction(boolean toFloat)
    {
        // A set floating action replaces the library's action in both directions; toFloat is then
        // ignored.
        return m_floatingAction != null ? m_floatingAction : super.getFloatingAction(toFloat);
    }

    public void setUndockedBounds(Rectangle bounds)
    {
        // floatFrame floats the frame at these bounds.
        getContext().setUndockedBounds(bounds);
    }

    /**
     * Hides the frame, or shows it again, through its docking manager.
     */
    public void setHidden(boolean hidden)
    {
        DockingManager manager = getDockingManager();
        // Before the frame is added to a manager, only the component's visibility changes.
        if (manager == null)
        {
            setVisible(!hidden);
        }
        else if (hidden)
        {
            manager.hideFrame(getKey());
        }
        else
        {
            manager.showFrame(getKey());
        }
    }

    /**
     * Focuses the component that had the focus last in this frame, else the view.
     */
    public void requestFocusInInternalWindow()
    {
        Component c = getLastFocusedComponent();
        // With no focus history, the view at content index 0 gets the focus; an empty frame
        // focuses itself.
        if (c == null && getContentPane().getComponentCount() > 0)
        {
            c = getContentPane().getComponent(0);
        }
        if (c != null)
        {
            c.requestFocusInWindow();
        }
        else
        {
            requestFocusInWindow();
        }
    }

    public void toggleMaximizeState()
    {
        // Ignored without a manager or when maximizing is not allowed.
        if (getDockingManager() != null && m_canMaximize)
        {
            getDockingManager().toggleMaximizeState(getKey());
        }
    }

    /**
     * Hides the frame into the autohide bar of its side.
     */
    public void minimizeFrame()
    {
        DockingManager manager = getDockingManager();
        // Nothing happens when the frame is already autohidden, has no manager, or may not be
        // minimized.
        if (manager != null && m_canMinimize && !isAutohide())
        {
            // Goes to the autohide bar of the side the frame was first docked on.
            manager.autohideFrame(getKey(), getContext().getInitSide(), 0);
        }
    }

    public void dockFrame()
    {
        if (getDockingManager() != null)
        {
            getDockingManager().dockFrame(getKey());
        }
    }

    public void floatFrame()
    {
        if (getDockingManager() != null && m_canFloat)
        {
            // Floats at the bounds kept by setUndockedBounds.
            getDockingManager().floatFrame(getKey(), getContext().getUndockedBounds(), true);
        }
    }

    /**
     * Closes the frame through its close action, so a replaced close action is honoured.
     */
    public void closeFrame()
    {
        // A frame that may not close ignores the request, even when it has a close action.
        if (!m_canClose)
        {
            return;
        }
        Action close = getCloseAction();
        if (close != null)
        {
            close.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "close"));
        }
        else if (getDockingManager() != null)
        {
            // With no close action the frame is only hidden and stays registered with the manager.
            getDockingManager().hideFrame(getKey());
        }
    }

    /**
     * Docking manager of the program's windows: its frames are HDockableFrames, its split
     * dividers and frame tabs are the program's own.
     */
    public static class HDockingManager extends DefaultDockingManager
    {
        private boolean m_isDisposed;
        /** Listeners told of the events of every frame, added or to be added. */
        private final ArrayList<DockableFrameListener> m_frameListeners = new ArrayList<DockableFrameListener>();

        public HDockingManager(RootPaneContainer rootPaneContainer, Container contentContainer)
        {
            super(rootPaneContainer, contentContainer);
        }

        @Override
        public void addFrame(DockableFrame frame)
        {
            super.addFrame(frame);
            // Listeners added before the frame existed are attached to it too.
            for (DockableFrameListener l : m_frameListeners)
            {
                frame.addDockableFrameListener(l);
            }
        }

        public void addDockableFrameListener(DockableFrameListener l)
        {
            m_frameListeners.add(l);
            // The listener is kept for later frames and attached to every frame already there;
            // adding it twice attaches it twice.
            for (DockableFrame frame : getAllDockableFrames())
            {
                frame.addDockableFrameListener(l);
            }
        }

        public void removeDockableFrameListener(DockableFrameListener l)
        {
            // Removes one stored occurrence, so later frames no longer get it.
            m_frameListeners.remove(l);
            for (DockableFrame frame : getAllDockableFrames())
            {
                frame.removeDockableFrameListener(l);
            }
        }

        @Override
        public HDockableFrame getFrame(String key)
        {
            DockableFrame frame = super.getFrame(key);
            // Null also when the key names a plain DockableFrame, not only when no frame matches.
            return frame instanceof HDockableFrame ? (HDockableFrame) frame : null;
        }

        /** Split pane between frame containers, with the program's resize divider. */
        public ContainerContainer createContainerContainer()
        {
            return new HDockableFrameHDockingManagerClosure(this, this);
        }

        /** Tabs of the frames docked at one place, with the program's frame buttons. */
        public FrameContainer createFrameContainer()
        {
            return new HDockableFrameHDockingManagerClosure2(this, this);
        }

        /**
         * Dividers can be dragged unless a frame is maximized or the manager is disposed.
         */
        public boolean isResizable()
        {
            return !m_isDisposed && getMaximizedFrameKey() == null;
        }

        /**
         * Docks every floating frame back.
         */
        public void unfloatAllViews()
        {
            // Iterates over a copy, so docking a frame during the loop does not change the list
            // being walked.
            for (DockableFrame frame : new ArrayList<DockableFrame>(getAllDockableFrames()))
            {
                if (frame.isFloated())
                {
                    dockFrame(frame.getKey());
                }
            }
        }

        /**
         * Hides frames that hold no view, or whose view is invalid or must stay hidden.
         */
        public void hideUnwantedFrames()
        {
            for (DockableFrame frame : new ArrayList<DockableFrame>(getAllDockableFrames()))
            {
                // Frames already hidden are left as they are.
                if (frame.getContext().getCurrentMode() == DockContext.STATE_HIDDEN)
                {
                    continue;
                }
                Container content = frame.getContentPane();
                // A frame whose content pane holds no view is hidden.
                if (content.getComponentCount() == 0)
                {
                    hideFrame(frame.getKey());
                    continue;
                }
                Component view = content.getComponent(0);
                // Only an HInternalFrame view can ask to be hidden; other views keep their frame
                // shown.
                if (view instanceof HInternalFrame && (((HInternalFrame) view).forceHide() || ((HInternalFrame) view).isInvalid()))
                {
                    hideFrame(frame.getKey());
                }
            }
        }

        public void dispose()
        {
            // Set before the frames go, so isResizable already reports false while they are
            // removed.
            m_isDisposed = true;
            removeAllFrames();
        }
    }
}
