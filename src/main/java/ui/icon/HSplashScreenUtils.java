package ui.icon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The splash screen shown while the program starts: a window without frame holding the splash
 * image, centred on the screen.
 */
public class HSplashScreenUtils
{
	/**
	 * Only read or written inside _runOnEDT, so always on the event dispatch thread and needing no
	 * locking.
	 */
	private static JWindow ms_window;

	/**
	 * Makes the window of the image (not shown yet); nothing without a display.
	 */
	public static void create(ImageIcon icon)
	{
		if (GraphicsEnvironment.isHeadless() || icon == null)
		{
			return;
		}
		_runOnEDT(() -> {
			// Disposes any earlier window, so calling create twice leaves a single splash window.
			_hide();
			JWindow window = new JWindow();
			window.getContentPane().add(new JLabel(icon), BorderLayout.CENTER);
			window.pack();
			Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
			Dimension size = window.getSize();
			// Centre minus half the size, e.g. centre (960, 540) and a 400x300 window give (760,
			// 390).
			window.setLocation(center.x - size.width / 2, center.y - size.height / 2);
			ms_window = window;
		});
	}

	public static void show()
	{
		_runOnEDT(() -> {
			if (ms_window != null)
			{
				ms_window.setVisible(true);
				ms_window.toFront();
			}
		});
	}

	/**
	 * Closes the splash screen for good.
	 */
	public static void hide()
	{
		_runOnEDT(HSplashScreenUtils::_hide);
	}

	private static void _hide()
	{
		if (ms_window != null)
		{
			ms_window.setVisible(false);
			ms_window.dispose();
			ms_window = null;
		}
	}

	private static void _runOnEDT(Runnable r)
	{
		// On the event dispatch thread the task runs at once; elsewhere it is queued, and the call
		// returns before it runs.
		if (SwingUtilities.isEventDispatchThread())
		{
			r.run();
		}
		else
		{
			SwingUtilities.invokeLater(r);
		}
	}
}
