package ui.utils.yfiles.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLayeredPane;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.world.HCornerWorldViewButton;

/**
 * This class initializes the WorldView support for the graph UI class. this class is closely cooperating with the {@link HGraphWorldViewOverView} class
 */
public class HGraphWorldView
{
    private final  HGraphComponent           m_graphComp;
    private final  JLayeredPane              m_layeredPane;
    private        HCornerWorldViewButton    m_cornerButton;
    private        HGraphWorldViewOverView   m_overview;

    /**
     * The constructor for the HGraphWorldView class
     *
     * @param graphComponent  The HGraphComponent object for which the worldView is created
     * @param layeredPane     The layered pane used to position the StickyWorldView
     */
    public HGraphWorldView(HGraphComponent graphComponent, JLayeredPane layeredPane)
    {
        m_graphComp = graphComponent;
        m_layeredPane = layeredPane;
        init();
    }

    private void init()
    {
        // The button must exist before the overview is built, since the overview takes it as its
        // owner and only then keeps it as the corner button it toggles and restyles.
        initCornerButton();
        initOverview();
    }

    private void initOverview()
    {
        // the worldview is initialized here
        m_overview = new HGraphWorldViewOverView(m_graphComp, m_cornerButton, m_layeredPane);
    }

    private void initCornerButton()
    {

        // the corner button
        m_cornerButton = new HCornerWorldViewButton();
        m_cornerButton.setCursor(SwingUtils.HAND_CURSOR);
        // Toggling happens on mouse release rather than through an action listener; the overview
        // is first made sure to exist, then shown or hidden.
        m_cornerButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                // lazily create the overview component
                m_overview.initOverview();
                // toggle the sticky world view
                m_overview.processCornerWorldViewButtonActionEvent();
            }
        });
    }

    /**
     * Returns the CornerButton of the HGraphWorldView class
     * @return    the CornerButton
     */
    public JButton getCornerButton()
    {
        // Null only if read before construction finishes, since the constructor always creates the
        // button.
        return m_cornerButton;
    }
}
