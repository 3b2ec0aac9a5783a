package ui.utils.jide.wizard;

import com.jidesoft.dialog.BannerPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkListener;

import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;

/**
 * {@link HBannerPanel} extends {@link BannerPanel} to support multi-line
 * subtitles. The constructor replaces the default property change listener
 * so that {@link #setSubtitle} updates the multi-line subtitle panel.
 * Also overrides {@link #getSubTitleFont}.
 */
public class HBannerPanel extends BannerPanel {

    /**
     * A copy of the default {@code PropertyChangeListener}.
     */
    protected PropertyChangeListener m_bannerPanelPropertyChangeListener;

    private HMultilinePanel m_subtitlePanel;


    /**
     * Construct a new banner with title and subtitle.
     *
     * @param title    The title string shows on top of the banner.
     * @param subtitle The subtitle string shows under the title.
     */
    public HBannerPanel(String title, String subtitle) {
        // The superclass constructor calls createPropertyChangeListener, which stores the default
        // listener before it is replaced, so the field below holds the listener installed during
        // construction.
        super(title, subtitle);

        // see BannerPanel#BannerPanel()
        _propertyListener = createPropertyChangeListener();
        // Drop the default listener so subtitle changes are not handled twice; other properties
        // still reach it through the delegating listener.
        removePropertyChangeListener(m_bannerPanelPropertyChangeListener);
        addPropertyChangeListener(_propertyListener);
    }

    protected JComponent createSubtitleLabel() {
        // The field is assigned here, and the subtitle listener checks it for null, because
        // subtitle events fired before this point must fall back to the default listener.
        m_subtitlePanel = new HMultilinePanel(getSubtitle()) {
            private static final long serialVersionUID = -1609681547852636926L;


            @Override
            public Dimension getMinimumSize() {
                // A zero minimum size lets layouts shrink the subtitle instead of forcing the
                // banner wider.
                return new Dimension(0, 0);
            }
        };

        return m_subtitlePanel;
    }


    public int getSubTitleIndent() {
        // Under the upgraded look and feel the subtitle is not indented; otherwise it uses the
        // left inset of a default label border.
        return HSystem.upgradeLookAndFeel()
                ? 0
                : new JLabel().getBorder().getBorderInsets(new JLabel()).left;
    }


    /**
     * Valid only after createSubtitleLabel has run; before that the subtitle panel is null.
     */
    public void addHyperLinkListener(HyperlinkListener listener) {
        m_subtitlePanel.addHyperLinkListener(listener);
    }


    protected PropertyChangeListener createPropertyChangeListener() {
        m_bannerPanelPropertyChangeListener = _propertyListener;
        return new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Subtitle text goes to the multi-line panel; every other property, or a subtitle
                // change before the panel exists, goes to the default listener.
                if ((null != m_subtitlePanel) && "subTitle".equals(evt.getPropertyName()))
                    m_subtitlePanel.setText((String)evt.getNewValue());
                else
                    m_bannerPanelPropertyChangeListener.propertyChange(evt);
            }
        };
    }


    public Font getSubTitleFont() {
        return HLookAndFeelUtils.getDefaultFont();
    }


    @Override
    public void lazyInitialize() {
        super.lazyInitialize();

        if (HSystem.upgradeLookAndFeel())
            _textPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 5, 0));
    }

}
