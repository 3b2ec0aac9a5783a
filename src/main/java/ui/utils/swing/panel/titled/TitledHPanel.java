package ui.utils.swing.panel.titled;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

/**
 * Ein Panel mit einer Titelzeile, kann auch invisible sein
 * @see ui.utils.swing.SwingUtils#createTitledBorder(String, boolean, boolean)
 */
public class TitledHPanel extends HPanel {
	/**
	 * @param title Der Titletext
	 * @param layoutManager
	 */
	public TitledHPanel(String title, LayoutManager layoutManager) {
		// Without an indent flag the title border is both indented and framed, the same as passing
		// true, true.
		super(layoutManager);
		init(title, true, true);
	}

	/**
	 * @param title Der Titletext
	 * @param layoutManager
	 * @param indent Wird auch fuer showBorder verwendet
	 */
	public TitledHPanel(String title, LayoutManager layoutManager, boolean indent) {
		// A single flag drives both indent and showBorder, so false gives an unindented title with
		// no frame.
		this(title, layoutManager, indent, indent);
	}

	/**
	 * @param title Der Titletext
	 * @param layoutManager
	 * @param indent Einrueckung des Titelrahmens
	 * @param showBorder Ob ein Rahmen angezeigt wird
	 */
	public TitledHPanel(String title, LayoutManager layoutManager, boolean indent, boolean showBorder) {
		super(layoutManager);
		init(title, indent, showBorder);
	}

	/**
	 * @param title Der Titletext
	 */
	public TitledHPanel(String title) {
		// The title-only form always uses a BorderLayout, so callers can add children with
		// BorderLayout constraints.
		super(new BorderLayout());
		init(title, true, true);
	}

	/**
	 * @param title Der Titletext
	 * @param component Der Component, der im einem *BorderLayout* reingelegt wird.
	 */
	public TitledHPanel(String title, Component component) {
		this(title, component, true);
	}

	/**
	 * @param title Der Titletext
	 * @param component Der Component, der im einem *BorderLayout* reingelegt wird.
	 * @param indent Wird auch fuer showBorder verwendet
	 */
	public TitledHPanel(String title, Component component, boolean indent) {
		this(title, component, indent, indent);
	}

	/**
	 * @param title Der Titletext
	 * @param component Der Component, der im einem *BorderLayout* reingelegt wird.
	 * @param indent Einrueckung des Titelrahmens
	 * @param showBorder Ob ein Rahmen angezeigt wird
	 */
	public TitledHPanel(String title, Component component, boolean indent, boolean showBorder) {
		// The component goes into CENTER, which needs this BorderLayout; the layoutManager
		// constructors add no child.
		super(new BorderLayout());
		init(title, indent, showBorder);
		add(component, BorderLayout.CENTER);
	}
	
	private void init(String title, boolean indent, boolean showBorder) {
		// Every constructor routes through here, so the border is the only thing the title sets;
		// the panel's own insets come from it.
		setBorder(SwingUtils.createTitledBorder(title, indent, showBorder));
	}
}
