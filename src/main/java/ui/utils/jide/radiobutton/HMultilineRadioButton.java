/*
 * Combines a radio button with a wrapping multiline label, optionally preceded by an icon, in one
 * panel that acts as a single radio control. Every constructor funnels into the eight-argument
 * _init, which builds the children, lays them out, joins the button group and installs listeners.
 * Selection, enabling, mnemonic and listener registration are delegated to the inner radio button.
 * The panel paints a dashed focus rectangle around the label, and the label underlines the
 * mnemonic character.
 */
package ui.utils.jide.radiobutton;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class HMultilineRadioButton 

	extends HPanel 
	
	implements iResourceComponent, iSTRComponent
	
{

	private HRadioButton m_radioButton;
	
	private _MultilineLabel m_label;
	
	/**
	 * Null until setMnemonic is called; while null or absent from the caption, no underline is
	 * drawn.
	 */
	private Character m_mnemonic;
	
	private HResource m_resource;
	
	public HMultilineRadioButton(String caption, HResource resource, ButtonGroup grp, boolean selected) {
		
		_init(caption, null, resource, grp, selected);
	}
	
	/**
	 * Dereferences icon to get its Swing Icon, so this constructor requires a non-null HIcon.
	 */
	public HMultilineRadioButton(String caption, HIcon icon, HResource resource, ButtonGroup grp, boolean selected) {
		
		_init(caption, icon.getIcon(), resource, grp, selected);
	}
	
	public HMultilineRadioButton(String caption, Icon icon, HResource resource, ButtonGroup grp, boolean selected) {
		
		_init(caption, icon, resource, grp, selected);
	}
	
	public HMultilineRadioButton(String caption, HResource resource, ButtonGroup grp, boolean selected,
			int hgap, int vgap, boolean narrowHgap) { 
		
		_init(caption, null, resource, grp, selected, hgap, vgap, narrowHgap);
	}

	/**
	 * Stays false until _init finishes, so the delegating setters only touch the panel itself if
	 * they run before the children exist.
	 */
	private boolean m_initialized = false;

	/**
	 * Defaults are 5-pixel horizontal and vertical gaps, and the label keeps its normal border.
	 */
	private void _init(String caption, Icon icon, HResource resource, ButtonGroup grp, boolean selected) {
		
		_init(caption, icon, resource, grp, selected, 5, 5, false);
	}
	
	private void _init(String caption, Icon icon, HResource resource, ButtonGroup grp, boolean selected,
			int hgap, int vgap, boolean narrowHgap) {
		
		// The anonymous subclass discards tooltip text, so the button never shows a tip of its
		// own, including the one passed from the panel's setToolTipText.
		m_radioButton = new HRadioButton(selected, resource) {
			
			public void setToolTipText(String tip) {}
		};
		// The panel's BorderLayout stretches the button to full height, and top alignment keeps
		// the circle level with the first caption line rather than centred on the block.
		m_radioButton.setVerticalAlignment(SwingConstants.TOP);
		
		m_label = new _MultilineLabel(caption);

		// Removing the label's border lets the text sit closer to the button.
		if (narrowHgap) {
			
			m_label.setBorder(SwingUtils.createEmptyBorder());
		}
		
		// Runs before any child is added; it may name the panel after the resource's enum name.
		setResource(resource);

		setLayout(new BorderLayout(hgap, vgap));
		// BEFORE_LINE_BEGINS puts the button at the leading edge, which is left under
		// left-to-right orientation and right under right-to-left.
		add(m_radioButton, BorderLayout.BEFORE_LINE_BEGINS);
		
		if (icon == null) {
			
			add(m_label, BorderLayout.CENTER);
		} else {
			
			// With an icon, the icon label and the text label are nested so both share the CENTER
			// slot; without one, m_radioPanel stays null.
			m_radioPanel = new HPanel(new BorderLayout(0, 0));
			m_radioPanel.add(new HLabel(icon), BorderLayout.WEST);
			m_radioPanel.add(m_label, BorderLayout.CENTER);
			add(m_radioPanel, BorderLayout.CENTER);
		}
		
		if (grp != null) {
			
			grp.add(m_radioButton);
		}
		
		// m_initialized is set last, so the overridden setters forward to the children only once
		// both exist and listeners are attached.
		_installListeners();
		m_initialized = true;
	}
	
	void _installListeners() {
		
		addListeners();
		
		HSTRUtils.registerComponent(this);
	}
	
	private void addListeners() {
		
		// A click on the label flips the button's selection and moves focus to the button, which
		// makes the caption part of the click target; when the button is disabled, the click is
		// ignored.
		m_label.addMouseListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				
				if (!isEnabled()) {
					
					return;
				}
				m_radioButton.setSelected(! m_radioButton.isSelected());
				m_radioButton.requestFocus();
			}
		});
		
		// Focus on either child sets m_hasFocus and repaints, so paintComponent draws or erases
		// the dashed rectangle.
		m_label.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {

				m_hasFocus = true;
				repaint();
			}

			@Override
			public void focusLost(FocusEvent e) {

				m_hasFocus = false;
				repaint();
			}
		});
		m_radioButton.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {

				m_hasFocus = true;
				repaint();
			}

			@Override
			public void focusLost(FocusEvent e) {

				m_hasFocus = false;
				repaint();
			}
		});
		// An action on the button also sets m_hasFocus and repaints, independently of focus
		// events.
		m_radioButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				m_hasFocus = true;
				repaint();
			}
		});
	}

	/**
	 * One stroke instance is shared by all panels.
	 */
	private static final BasicStroke m_dashStroke = HGraphicsUtils.createFocusedComponentDashStroke();

	private boolean m_hasFocus;
	
	private class _MultilineLabel extends HMultilineLabel {
	
		public _MultilineLabel(String s) {
			
			super(s);
		}
		
		/**
		 * Built on the first paint that finds the mnemonic in the text and reused afterwards;
		 * while it is null, each paint tries again.
		 */
		private Line2D.Double m_line;
		
		protected void paintComponent(Graphics g) {
	
			super.paintComponent(g); // paint text
			if (m_line == null) {
				
				m_line = _createMnemonicShape((Graphics2D) g);
			}
			if (m_line != null) {
				
				((Graphics2D) g).draw(m_line);
			}
		}
		
		/**
		 * Finds the first, case-sensitive occurrence of the mnemonic. The prefix up to and
		 * including that character is measured, and the prefix without it is subtracted to get the
		 * character's width. For example, widths 40 and 32 give a line from x 34.5 to 42.5, drawn
		 * at the average character height plus one.
		 */
		private Line2D.Double _createMnemonicShape(Graphics2D g) {
			
			if ((m_mnemonic == null) || (getText().indexOf(m_mnemonic) == -1)) {
				
				return null;
			}
			FontMetrics fm = getFontMetrics(getFont());
			int index = getText().indexOf(m_mnemonic);
			
			Rectangle2D rect = fm.getStringBounds(getText(), 0, index + 1, g);
			double charWidth = rect.getWidth() - fm.getStringBounds(getText(), 0, index, g).getWidth();
			int charHeight = Strings.getAveCharHeight(fm) + 1;

			Line2D.Double line = new Line2D.Double();
			line.setLine(rect.getWidth() - charWidth + 2.5, charHeight, rect.getWidth() + 2.5, charHeight);
			
			return line;
		}
	}
	
	/**
	 * Children are painted first. When a child has focus, a gray dashed rectangle is drawn 2
	 * pixels left of the label, sized to the label's preferred size, and the previous stroke is
	 * restored so later painting is unaffected.
	 */
	protected void paintComponent(Graphics g) {
		
		Graphics2D g2d = ((Graphics2D) g);
		
		super.paintComponent(g);
		
		if (m_hasFocus) {
			
			Stroke oldStroke = g2d.getStroke();

			g2d.setStroke(m_dashStroke);

			Rectangle bounds = m_label.getBounds();
			Dimension size = m_label.getPreferredSize();
			g.setColor(Color.GRAY);
			g.drawRect(bounds.x - 2, bounds.y, size.width, size.height - 1);
			
			g2d.setStroke(oldStroke);
		}
	}
	
	/**
	 * Caption text comes from the label, not from the button.
	 */
	public String getText() {
		
		return m_label.getText();
	}

	
	@Override
	public void setBackground(Color bg) {
		
		super.setBackground(bg);
		if (m_initialized) { // may be called in constructor before any members are set
			
			m_radioButton.setBackground(bg);
			m_label.setBackground(bg);
		}
	}
	
	@Override
	public void setFocusable(boolean focusable) {
		
		super.setFocusable(focusable);
		if (m_initialized) { // may be called in constructor before any members are set
			
			m_radioButton.setFocusable(focusable);
			m_label.setFocusable(focusable);
		}
	}

	
	public void setSelected(boolean selected) {
		
		m_radioButton.setSelected(selected);
	}

	public boolean isSelected() {
		
		return m_radioButton.isSelected();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		super.setEnabled(enabled);
		if (m_initialized) { // may be called in constructor before any members are set
			
			m_radioButton.setEnabled(enabled);
			m_label.setEnabled(enabled);
		}
	}
	
	/**
	 * The panel's enabled state is read from the button, which the label click handler relies on.
	 */
	@Override
	public boolean isEnabled() {
		
		if (m_radioButton == null) { // may be called in constuctor
			
			return true;
		}
		return m_radioButton.isEnabled();
	}
	
	/**
	 * The button gets the mnemonic for keyboard activation, and the stored copy lets the label
	 * underline it.
	 */
	public void setMnemonic(char mnemonic) {
		
		m_radioButton.setMnemonic(mnemonic);
		m_mnemonic = mnemonic;
	}
	
	public JRadioButton getRadioButton() {
		
		return m_radioButton;
	}
	
	public HMultilineLabel getLabel() {
		
		return m_label;
	}
	
	private HPanel m_radioPanel;
	
	/**
	 * Null unless an icon was passed to the constructor.
	 */
	public HPanel getRadioPanel() {
		
		return m_radioPanel;
	}
	
	/**
	 * Newlines in the tip and the caption become spaces and simple HTML is stripped. If the two
	 * then match ignoring case, the tip would only repeat the visible text, so it becomes the
	 * resource key when i18n display is on and a resource exists, or null otherwise. For example,
	 * caption "Save all" and tip "save ALL" match.
	 */
	public void setToolTipText(String tip) {
		
		String txt = HtmlUtils.stripHTMLSimple(Strings.stripNewLines(getText(), " "));
		if ((txt != null) && (tip != null) &&
				txt.equalsIgnoreCase(HtmlUtils.stripHTMLSimple(Strings.stripNewLines(tip, " ")))) {

			if (HSystem.isShowI18n() && (m_resource != null)){
				
				tip = m_resource.getKey();
			} else {
				
				tip = null;
			}
		}
		tip = HToolTipUtils.processToolTipText(tip);
		
		super.setToolTipText(tip);
		m_radioButton.setToolTipText(tip);

		m_label.setToolTipText(tip);
	}
	
	/**
	 * The panel is named after the resource's enum name only when no valid name is set yet, so an
	 * explicit name wins.
	 */
	public void setResource(HResource resource) {
		
		m_resource = resource;
		if ((resource != null) && (! Strings.isValid(getName()))) {
		
			setName(resource.getEnumName());
		}
	}
	
	public HResource getResource() {
		
		return m_resource;
	}
	
	/**
	 * These listeners attach to the inner button, so events report the button as their source, not
	 * this panel.
	 */
	public void addChangeListener(ChangeListener listener) {
		
		m_radioButton.addChangeListener(listener);
	}
	
	public void addActionListener(ActionListener l) {
		
		m_radioButton.addActionListener(l);
	}
	
	public void addItemListener(ItemListener l) {

		m_radioButton.addItemListener(l);
	}

	/**
	 * This label click hook runs r and is separate from the toggle listener added in addListeners.
	 */
	@Override
	public void initSTRComponentListener(final Runnable r) {

		m_label.addMouseListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				
				r.run();
			}
		});
	}

	/**
	 * The robot command targets the inner button and identifies it by the label's caption.
	 */
	@Override
	public String getRobotCommand() {
		
		return HRobotUtils.generateSelectRadioButtonCommand(m_radioButton, getText());
	}
}
