package ui.dlg.labtools;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Base class for hardware property panels: edits are applied on focus loss and on Enter, and
 * Escape cancels.
 */
public abstract class HardwarePropertyPanels extends LabtoolsPropertyPanels
{
	public HardwarePropertyPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	/**
	 * create a focus adaptor for this property panel
	 * 
	 * @return the work area focus adaptor
	 */
	@Override
	protected FocusAdapter createFocusAdaptor() {
		FocusAdapter focusAdapter = new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {

				// Focus events can arrive before the main window exists; applying is skipped then.
				if (m_mainWindow == null) { // safety
					return;
				}

				// apply modified property fields when they lose focus
				if (((e.getSource() instanceof HTextField) || (e.getSource() instanceof HFormattedTextField))) {
					// Applying is skipped while a long task runs, so a focus change during that
					// task does not start another apply.
					if (!HSystem.isLongTaskRunning()) {
						doApply();
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		};
		return focusAdapter;
	}

	/**
	 * Create a KeyAdapter for certain panel
	 * 
	 * @param panel
	 * @return the newly created KeyAdapter
	 */
	@Override
	protected KeyAdapter createKeyAdapter(final int panel) {
		return new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				if (SwingUtils.isEnterKeyEvent(e)) {
					// verifyInput returns true by default; subclasses override it to reject bad
					// Enter input before it is applied.
					if (verifyInput(panel, e.getSource())) {
						// when you hit the Enter key, apply the change to the object
						doApply(panel);
					}
				} else if (SwingUtils.isEscapeKeyEvent(e)) {
					onCancel(panel);
				}
			}
		};
	}

	@Override
	protected boolean isDesignObject() {
		return false;
	}

	/**
	 * Hook for subclasses; the default accepts every input.
	 */
	protected boolean verifyInput(int panel, Object source) {
		return true;
	}
}
