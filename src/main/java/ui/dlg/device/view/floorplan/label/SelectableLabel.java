/*
 * Wraps one clickable label that names a selectable object, shows its icon and drives the tab's
 * selection manager. The inner label answers text, icon and border queries by calling back into
 * the panel's getSelectable and getSelectableName, so subclasses override those, keep the object
 * in their own field and call init(obj). A mouse press selects through the SelectionMgr with this
 * panel as source; a right press then builds the popup from initPopup, and a double click runs the
 * properties command. A custom label UI paints the background from press, hover and selection
 * state.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

import sun.swing.SwingUtilities2;

import ui.data.Floorplan;
import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.icon.HIcon;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.SelectionSource;

/**
 * Panel showing the name of an object as a selectable label. Override
 * {@link #getSelectable()} to set the specific object the selection calls
 * should be associated with.
 */

public class SelectableLabel extends JPanel implements SelectionSource {


	protected ProjectTab 		m_projTab;	
	protected Project					m_project;	
	/**
	 * May be null; subclasses check it before offering floorplan-only menu entries such as
	 * connectivity.
	 */
	protected Floorplan				m_floorplan;	

	private Component	m_parent;
	private _DefaultLabel	m_selectableLabel;

	private CommandHandler m_propertiesCmd;
	
	/**
	 * Returned by the base getSelectable; subclasses that override getSelectable keep their own
	 * field instead.
	 */
	private Selectable m_selectable;
	
	/**
	 * @param projTab
	 * @param parent - the parent component
	 */
	public SelectableLabel(ProjectTab projTab, Component parent) {
		this(projTab, parent, null);
	}

	/**
	 * @param projTab
	 * @param parent - the parent component
	 */
	public SelectableLabel(ProjectTab projTab, Component parent, Selectable obj) {
		// projTab is dereferenced here, so this constructor needs a non-null tab.
		super(new BorderLayout());
		m_projTab = projTab;
		m_project = m_projTab.getProject();
		// Calls the private four-argument init that builds the label, not the public
		// init(Selectable), so the tooltip with the object's name is set only by a later init(obj)
		// call.
		init(projTab.getSelection(), projTab.getFloorplan(), parent, obj);
	}

	public String getText() {
		return (m_selectableLabel != null) ? m_selectableLabel.getText() : null;
	}
	
	private void init(SelectionMgr selection, Floorplan floorplan, Component parent, Selectable obj) {
		m_floorplan = floorplan;
		m_parent = parent;		
		m_selectable = obj;
		// createLabel is overridable and runs during construction, before subclass fields are
		// assigned; because the label reads the object lazily, it shows a blank until init
		// supplies one.
		m_selectableLabel = createLabel(selection, obj);
		add(m_selectableLabel, BorderLayout.CENTER);
		initSelection();
		listenForDoubleClick();
	}
	
	protected _DefaultLabel createLabel(SelectionMgr selection, Selectable selectable) {
		// The label keeps the selection manager the tab had at construction time.
		return new _DefaultLabel(m_projTab, "AgAAAgg", selection, selectable);
	}
	
	public Dimension getPreferredSize() {
		Dimension sz = super.getPreferredSize();
		// Widens the panel to at least HTextField.STANDARD_WIDTH while keeping the laid-out
		// height, so short names do not make it narrower than a standard field.
		int width = Math.max(HTextField.STANDARD_WIDTH, sz.width);
		int height = sz.height;
		return new Dimension(width, height);
	}

	public String toString() {
		return getClass().getName() + "@" + Integer.toHexString(hashCode());
	}
	
	protected String getSelectableName() { 
		// Returns a single space when no object is set, the same text the inner label shows then.
		return getSelectable() == null ? " " : getSelectable().getName();
	}

	public Component getParentComponent() {
		return m_parent;
	}

	protected Selectable getSelectable() {
		return m_selectable;
	}

	private void initSelection() {
		getSelectableLabel().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The manager is read from the label on each press, so one swapped in through
				// setSelection is used.
				SelectionMgr selection = getSelectableLabel().getSelection();				
				if (SwingUtilities.isRightMouseButton(e)) {
					Selectable obj = getSelectable();
					// With no object bound, a right press neither changes the selection nor opens
					// a menu.
					if (obj == null) return;
					Object source = SelectableLabel.this;
					// An unselected object replaces the whole selection; an already selected one
					// stays in the current selection and becomes the active item.
					if (!selection.isSelected(obj))
						selection.replace(obj, source);
					else {
						selection.setActiveSelection(obj, source);
					}
					// The label's background is derived from isSelected on this manager at paint
					// time.
					getSelectableLabel().setSelection(selection);
					JPopupMenu pm = new HPopupMenu();
					initPopup(pm);
					// The menu is rebuilt on every right press through the overridable initPopup,
					// so its entries follow the current object.
					SwingUtils.showPopup(pm, getSelectableLabel(), e);
				} else if (SwingUtilities.isLeftMouseButton(e)) {
					// Left-press rules: on a selected object only Ctrl removes it, and a plain or
					// Shift press leaves it selected; on an unselected object a plain press
					// replaces the selection, and Shift or Ctrl adds to it. For example,
					// Ctrl-clicking the label twice first adds and then removes its object.
					boolean ctrl = e.isControlDown();
					boolean shift = e.isShiftDown();					
					Selectable obj = getSelectable();
					if (obj != null) {
						Object source = SelectableLabel.this;
						if (selection.isSelected(obj)) {
							if (ctrl) selection.remove(obj, source);
						} else {
							if (!shift && !ctrl) selection.replace(obj, source);
							else selection.add(obj, source);
						}
						getSelectableLabel().setSelection(selection);
					}
				}
			}
		});
	}
	
	private void listenForDoubleClick() {
		// Without a tab there is no command to look up, so no double-click listener is installed.
		if (m_projTab == null) return;
		// The command is looked up once, when the label is built, and reused for every double
		// click.
		m_propertiesCmd = m_projTab.findCommand(RDICommands.PROPERTIES);
		getSelectableLabel().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Each click of a double click fires mousePressed first, so after a plain double
				// click the object has already been selected by the press handler.
				if (SwingUtils.isDoubleClick(e)) {
					Selectable obj = getSelectable();
					if (obj == null) return;
					if (m_propertiesCmd.canRunCommand()) m_propertiesCmd.runCommand();
				}
			}
		});
	}

	/**
	 * Subclasses set their own field first and then call this. A null object returns early and
	 * leaves the previous tooltip; otherwise the tooltip joins the resource description with
	 * obj.getName(), which can differ from the hierarchical text a subclass shows.
	 */
	public void init(Selectable obj) {
		m_selectable = obj;
		if (obj == null) return;
		HToolTipUtils.setToolTipText(m_selectableLabel, HResourceUtils.getDescription(PAResourceQtoS.SelectableLabel_CLICK_TO_SELECT) + ": " + obj.getName());
	}
	
	protected void clear() {
		// Unbinding makes the label show a blank with the lighter border.
		init(null);
	}
	
	/**
	 * Default menu for a one-object set: when HSystem.isFrankMode() is false it offers properties
	 * and delete. Highlight entries follow a separator only if PAHighlight accepts the object, as
	 * a single highlight command in that mode or as mark commands otherwise.
	 */
	protected void initPopup(JPopupMenu p) {
		SelectMenu sm = new SelectMenu(m_projTab, Collections.singleton(getSelectable()));
		if (! HSystem.isFrankMode()) {
			p.add(sm.getProperties());
			p.add(sm.getDelete());
		}
		if (PAHighlight.canHighlight(getSelectable())) {
			p.addSeparator();
			if (HSystem.isFrankMode()) {
				sm.addHighlightCommand(p, Collections.singleton(getSelectable()));
			} else {
				sm.addHighlightMarkCmds(p);
			}
		}
	}
	
	protected _DefaultLabel getSelectableLabel() {
		return m_selectableLabel;
	}

	/**
	 * One UI object per label, since it holds that label and its hover and press flags; the layout
	 * rectangles below are static, shared by all instances and overwritten on each paint.
	 */
	private static class DefaultLabelUI extends BasicLabelUI implements MouseListener {

	    /** 
	     * Rectangle reused for the icon layout.
	     */
	    private static Rectangle paintIconR = new Rectangle();
	    /**
	     * Rectangle reused for the text layout.
	     */
	    private static Rectangle paintTextR = new Rectangle();
	    /**
	     * Rectangle reused for the area inside the insets.
	     */
	    private static Rectangle paintViewR = new Rectangle();
	    /**
	     * Inset used to layout label.
	     */
	    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);
	    
	    private _DefaultLabel m_c;

	    private Color m_pressedColor;
	    private Color m_rolloverColor;
	    private Color m_defaultColor;
	    private Color m_selectedColor;	    

	    private boolean m_pressed;
	    private boolean m_rollover;
	    
	    /**
	     * Despite the static factory, each call returns a new UI bound to the given component,
	     * which must be a _DefaultLabel.
	     */
	    public static ComponentUI createUI(JComponent c) {
	        return new DefaultLabelUI(c);
	    }
	    
	    private DefaultLabelUI(JComponent c) {
	    	m_c = (_DefaultLabel) c;
	    	initColors();
	    }

		private void initColors() {
	    	m_selectedColor = HColorUtils.getSelectionBackground();
	    	// Without the upgraded look and feel, fixed RGB colors are used for press and hover,
	    	// and white for the default.
	    	m_pressedColor = (HSystem.upgradeLookAndFeel()) ? HColorUtils.getSelectionBackground() : new Color(157, 190, 253);
	    	m_rolloverColor = (HSystem.upgradeLookAndFeel()) ? HColorUtils.getDialogSelectionBackground() : new Color(187, 210, 252);
	    	m_defaultColor = (HSystem.upgradeLookAndFeel()) ? HColorUtils.getDefaultPanelBackground() : Color.white;
		}
	    
	    protected void installListeners(JLabel c) {
	        super.installListeners(c);
	        // The mouse listener goes on m_c, the label this UI was created for.
	        m_c.addMouseListener(this);
	    }
	    protected void uninstallListeners(JLabel c) {
	    	m_c.removeMouseListener(this);
	        super.uninstallListeners(c);
	    }	    
	    
	    public void paint(Graphics g, JComponent c) {
	    	// With the upgraded look and feel, colors are read again on every paint, so theme
	    	// changes show without rebuilding the UI.
	    	if (HSystem.upgradeLookAndFeel()) initColors();	    	
	    	
	    	JLabel label = (JLabel)c;
	        String text = label.getText();
	        Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
	        
	        // With neither icon nor text, nothing is painted, not even the background.
	        if ((icon == null) && (text == null)) {
	            return;
	        }
	        
	        
	        int w = c.getWidth();
	        int h = c.getHeight();
	        
	        FontMetrics fm = SwingUtilities2.getFontMetrics(label, g);
	        Insets insets = label.getInsets(paintViewInsets);
	        
	        paintViewR.x = insets.left;
	        paintViewR.y = insets.top;
	        // The view rectangle is the component minus its insets; for example, a width of 200
	        // with left and right insets of 6 and 10 gives a view width of 184.
	        paintViewR.width = w - (insets.left + insets.right);
	        paintViewR.height = h - (insets.top + insets.bottom);

	        // The shared rectangles still hold the last label's layout, so they are zeroed before
	        // layoutCL fills them.
	        paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
	        paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

	        // layoutCL places the icon and text inside the view rectangle and returns the text,
	        // shortened if it does not fit.
	        String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

	        Color cl = m_defaultColor;
 	        boolean sel = m_c.getSelection() != null && m_c.getSelection().isSelected(m_c.getSelectable());  
	        // Press takes priority over hover, and hover over selection, so a selected label under
	        // the mouse shows the rollover color, not the selection color.
	        if (m_pressed) {
	        	cl = m_pressedColor;
	        } else if (m_rollover)  {
	        	cl = m_rolloverColor;
	        } else if (sel) {
				cl = m_selectedColor;            		
			} else {
				cl = m_defaultColor;
			}
	        
	        // The fill covers the whole component, border area included; normal component painting
	        // draws the border over it afterwards.
	        Rectangle rect = new Rectangle(0, 0, w, h);
	        g.setColor(cl);
	        ((Graphics2D) g).fill(rect);	        
	        
	        if (icon != null) {
	        	icon.paintIcon(c, g, paintIconR.x, paintIconR.y);
	        }
	       
	        if (text != null) {
	            int textX = paintTextR.x;
	            // Text is drawn on its baseline: the top of the text rectangle plus the font
	            // ascent.
	            int textY = paintTextR.y + fm.getAscent();
	            	           
	            if (label.isEnabled()) {
	            	paintEnabledText(label, g, clippedText, textX, textY);
	            } else {
	                paintDisabledText(label, g, clippedText, textX, textY);
	            }	            
	        }
	    }

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
			m_rollover = true;
			m_c.repaint();
		}

		public void mouseExited(MouseEvent e) {
			m_rollover = false;
			// Leaving also clears the pressed flag, so dragging out of the label with the button
			// held drops the press color.
			m_pressed = false;
			m_c.repaint();
		}

		public void mousePressed(MouseEvent e) {
			m_pressed = true;
			m_c.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			m_pressed = false;
			m_c.repaint();
		}
	}
	
	/**
	 * Inner, non-static label: it computes getText, getIcon and getBorder on every call from the
	 * enclosing panel's current object, so nothing needs updating when init changes that object.
	 */
	private class _DefaultLabel extends HLabel {

		private ProjectTab m_projTab;
		private SelectionMgr m_selection;

		protected Border m_validBorder;
		protected Border m_invalidBorder;

		/**
		 * Created per label in a field initializer, which runs before the constructor body
		 * installs it with setUI.
		 */
		private ComponentUI m_UI = DefaultLabelUI.createUI(this);
		
		public _DefaultLabel(ProjectTab projTab, String name, SelectionMgr selection, Selectable selectable) {
			super(name);
			setUI(m_UI);
			
			m_projTab = projTab;
			m_selection = selection;
			
			Icon icon = HIcon.FLOORPLAN.getSmallIcon();		
			setIcon(icon);
			
			setRecordable(true);

			setOpaque(true);
			
			// A bound object gets a grey line border with inner padding; an unbound label gets a
			// lighter line with no padding.
			m_validBorder = BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(new Color(100, 100, 100)), 
			  SwingUtils.createEmptyBorder(1, 5, 1, 9));
			setBorder(m_validBorder);
			
			m_invalidBorder = SwingUtils.createLineBorder(new Color(160, 160, 160));			
			setFocusable(false);
			// Generic tooltip that stays until init(obj) replaces it with one carrying the
			// object's name.
			HToolTipUtils.setToolTipText(_DefaultLabel.this, "Click to select", null, PAResourceQtoS.SelectableLabel_CLICK_TO_SELECT);
		}
		
		public void updateUI() {
			// Reinstalls the same custom UI, so a look-and-feel change does not swap in the
			// standard label UI.
			setUI(m_UI);
			invalidate();
		}
		
		public Icon getIcon() {
			// Returns the tab's icon for the current object on every call.
			return m_projTab.getIconForObject(getSelectable(), true);
		}
		
		public String getText() {
			// getSelectableName is called only while an object is set, so subclass overrides can
			// dereference their object without a null check.
			return (getSelectable() != null) ? SelectableLabel.this.getSelectableName() : " ";
		}

		public Border getBorder() {
			return (getSelectable() != null) ? m_validBorder : m_invalidBorder;
		}
		
		public SelectionMgr getSelection() {
			return m_selection;
		}
		
		public void setSelection(SelectionMgr selection) {
			m_selection = selection;
		}
		
		public Selectable getSelectable() {
			return SelectableLabel.this.getSelectable();
		}
	}
}
