package ui.utils.swing.panel.card;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.utils.swing.layout.HAnimatingCardLayout;
import ui.utils.swing.layout.effects.CubeAnimation;
import ui.utils.swing.layout.effects.DashboardAnimation;
import ui.utils.swing.layout.effects.FadeAnimation;
import ui.utils.swing.layout.effects.IrisAnimation;
import ui.utils.swing.layout.effects.RadialAnimation;
import ui.utils.swing.layout.effects.SlideAnimation;
import ui.utils.swing.layout.effects.ZoomAnimation;
import ui.utils.swing.layout.effects.helper.HAnimation;
import ui.utils.swing.panel.HPanel;

/**
 * A card panel capable of causing the components to animate when they change.
 */
public class HAnimatingCardPanel extends HPanel
{
	/**
	 * The various types of animation available.
	 */
	public enum AnimationType
	{
		CUBE_ANIMATION,
		DASHBOARD_ANIMATION,
		FADE_ANIMATION,
		IRIS_ANIMATION,
		RADIAL_ANIMATION,
		SLIDE_ANIMATION,
		ZOOM_ANIMATION
	}

	// ---------------------------------------- Constants ------------------------------------------

	private static final int CUBE_ANIMATION= 0;
	private static final int DASHBOARD_ANIMATION= 1;
	private static final int IRIS_ANIMATION= 2;
	private static final int SLIDE_ANIMATION= 3;
	private static final int FADE_ANIMATION= 4;
	private static final int RADIAL_ANIMATION= 5;
	private static final int ZOOM_ANIMATION= 6;

	// --------------------------------------- Constructors ----------------------------------------

	/**
	 * Creates a new HAnimatingCardPanel using the fade animation.
	 */
	public HAnimatingCardPanel()
	{
		// This constructor leaves out super(new BorderLayout()), but _init replaces the layout
		// anyway. m_animationType already holds FADE_ANIMATION here, because field initializers
		// run first.
		_init(null, m_animationType, -1);
	}

	/**
	 * Creates a new HAnimatingCardPanel using the specified animation type.
	 *
	 @param animationType A {@link AnimationType AnimationType} constant
	 */
	public HAnimatingCardPanel(AnimationType animationType)
	{
		super(new BorderLayout());
		_init(null, animationType, -1);
	}

	/**
	 * Creates a new HAnimatingCardPanel using the specified animation type and duration.
	 */
	public HAnimatingCardPanel(AnimationType animationType, int animationDuration)
	{
		super(new BorderLayout());
		_init(null, animationType, animationDuration);
	}

	/**
	 * Creates a new HAnimatingCardPanel using the fade animation.
	 *
	 * @param first The component placed in the first panel.
	 */
	public HAnimatingCardPanel(JComponent first)
	{
		_init(first, m_animationType, -1);
	}

	private void _init(JComponent first, AnimationType animationType, int animationDuration)
	{
		setDoubleBuffered(true);
		// The layout starts with a cube animation, which setAnimationType replaces right after.
		setLayout(m_ancl= new HAnimatingCardLayout(new CubeAnimation()));
		m_firstPanel= new JPanel(new BorderLayout());
		m_firstPanel.setDoubleBuffered(true);

		if (first != null)
			m_firstPanel.add(first);

		m_secondPanel= new JPanel(new BorderLayout());
		m_secondPanel.setDoubleBuffered(true);

		// The card names "First" and "Second" have to match the names passed to m_ancl.show below.
		super.add(m_firstPanel, "First");
		super.add(m_secondPanel, "Second");

		m_currentPanel= m_firstPanel;

		// A duration of zero or less keeps the layout's default duration.
		if (animationDuration > 0)
			setAnimationType(animationType, animationDuration);
		else
			setAnimationType(animationType);
	}

	// ------------------------------- Getters & Setters -------------------------------------------

	/**
	 * The animation currently in use by the card panel.
	 */
	public HAnimation getAnimation()
	{
		return m_ancl.getAnimation();
	}

	/**
	 * Gets the animation type currently in use.
	 *
	 @return A {@link AnimationType AnimationType} constant
	 */
	public AnimationType getAnimationType()
	{
		return m_animationType;
	}

	/**
	 * Returns the AnimatingCardLayout currently in use.
	 */
	public HAnimatingCardLayout getCardLayout()
	{
		return m_ancl;
	}

	/**
	 * The currently visible panel.
	 */
	public JPanel getCurrentPanel()
	{
		// Empties the visible panel before returning it, so callers get a blank container to fill.
		// Its current content is removed.
		m_currentPanel.removeAll();

		return m_currentPanel;
	}

	/**
	 * The first panel.
	 */
	public JPanel getFirstPanel()
	{
		return m_firstPanel;
	}

	/**
	 * The currently not visible panel.
	 */
	public JPanel getInvisiblePanel()
	{
		// Empties the hidden panel before returning it, ready to be filled before the next toggle.
		if (m_currentPanel == m_firstPanel)
		{
			m_secondPanel.removeAll();

			return m_secondPanel;
		}

		m_firstPanel.removeAll();

		return m_firstPanel;
	}

	/**
	 * The second panel.
	 */
	public JPanel getSecondPanel()
	{
		return m_secondPanel;
	}

	public Thread getThread()
	{
		return m_thread;
	}

	/**
	 * Returns <code>true</code> if the first panel is the currently visible panel.
	 */
	public boolean isFirstPanelVisible()
	{
		return m_currentPanel == m_firstPanel;
	}

	/**
	 * Returns <code>true</code> if the second panel is the currently visible panel.
	 */
	public boolean isSecondPanelVisible()
	{
		return m_currentPanel == m_secondPanel;
	}

	/**
	 * Sets the animation type.
	 *
	 @param animationType A {@link AnimationType AnimationType} constant
	 */
	public void setAnimationType(AnimationType animationType)
	{
		m_animationType= animationType;

		// A null type throws NullPointerException at the switch.
		switch (animationType)
		{
			case CUBE_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new CubeAnimation());

				break;
			}
			case DASHBOARD_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new DashboardAnimation());

				break;
			}
			case FADE_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new FadeAnimation());

				break;
			}
			case IRIS_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new IrisAnimation());

				break;
			}
			case RADIAL_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new RadialAnimation());

				break;
			}
			case SLIDE_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new SlideAnimation());

				break;
			}
			case ZOOM_ANIMATION:
			{
				m_ancl.setAnimation(m_animation= new ZoomAnimation());

				break;
			}
		}
	}

	/**
	 * Sets the current animation type along with the duration of the animation in milliseconds.
	 */
	public void setAnimationType(AnimationType animationType, int animationDuration)
	{
		setAnimationType(animationType);
		m_ancl.setAnimationDuration(animationDuration);
	}

	/**
	 * Sets the duration of the animation in milliseconds.
	 */
	public void setAnimationDuration(int animationDuration)
	{
		m_ancl.setAnimationDuration(animationDuration);
	}

	// ------------------------------------ Public API ---------------------------------------------

	/**
	 * Shows the first panel with animation.
	 */
	public void showFirstPanel()
	{
		showFirstPanel(true);
	}

	/**
	 * Shows the first panel with animation. No animation occurs if isAnimate is <code>false</code>.
	 */
	public void showFirstPanel(boolean isAnimate)
	{
		// Does nothing when the panel is already shown, so m_currentPanel and the layout stay in
		// step.
		if (m_currentPanel == m_firstPanel)
			return;

		m_ancl.show(this, "First", isAnimate);

		m_currentPanel= m_firstPanel;
	}

	/**
	 * Toggles between the first and second panel with animation.
	 */
	public void showNextPanel()
	{
		final JPanel panel= this;

		// While an animation is running, the toggle is queued without animation, so a second
		// animated transition does not overlap the first.
		if (m_ancl.isAnimating())
		{
			SwingUtilities.invokeLater(() ->
			{
				// The current panel is checked when the queued task runs, not when it was queued.
				if (m_currentPanel == m_firstPanel)
				{
					showSecondPanel(false);
				}
				else
					showFirstPanel(false);
			});

			return;
		}

		SwingUtilities.invokeLater(() ->
		{
			if (m_currentPanel == m_firstPanel)
			{
				m_ancl.show(panel, "Second");

				m_currentPanel= m_secondPanel;
			}
			else
			{
				m_ancl.show(panel, "First");

				m_currentPanel= m_firstPanel;
			}
		});
	}

	/**
	 * Toggles between the first and second panel.
	 */
	public void showNextPanelThread()
	{
		final JPanel panel= this;
		// Each call chains on the previous thread, so toggles requested quickly run in the order
		// they were requested.
		final Thread oldThread= m_thread;

		m_thread= new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// wait until the previous toggle thread has finished
					if (oldThread != null && oldThread.isAlive())
					{
						// Polls every 500 ms, so a queued toggle can start up to half a second
						// after the previous thread ends.
						while (oldThread.isAlive())
							Thread.sleep(500);
					}

					// The layout change is done on the event dispatch thread; this thread only
					// waits.
					SwingUtilities.invokeLater(() ->
					{
						if (m_currentPanel == m_firstPanel)
						{
							m_ancl.show(panel, "Second");

							m_currentPanel= m_secondPanel;
						}
						else
						{
							m_ancl.show(panel, "First");

							m_currentPanel= m_firstPanel;
						}
					});
				}
				catch (Exception e)
				{}
			}
		};

		m_thread.start();
	}

	/**
	 * Shows the second panel with animation.
	 */
	public void showSecondPanel()
	{
		showSecondPanel(true);
	}

	/**
	 * Shows the second panel with animation. No animation occurs if isAnimate is <code>false</code>.
	 */
	public void showSecondPanel(boolean isAnimate)
	{
		if (m_currentPanel == m_secondPanel)
			return;

		m_ancl.show(this, "Second", isAnimate);

		m_currentPanel= m_secondPanel;
	}

	// ------------------------------------ Fields -------------------------------------------------

	private AnimationType m_animationType= AnimationType.FADE_ANIMATION;
	private HAnimatingCardLayout m_ancl;
	private HAnimation m_animation;
	private JPanel m_currentPanel;
	private JPanel m_firstPanel;
	private JPanel m_secondPanel;
	private Thread m_thread;
}
