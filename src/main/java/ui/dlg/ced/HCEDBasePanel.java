/*
 * Builds a Swing panel from a GUI description element held by a template and keeps it in step with
 * that element. The constructor creates the tab host, then initialize walks the element's
 * children, has a control factory turn them into rows of controls, and calls update. Update then
 * has addComponents2Panel lay the rows out with MigLayout at widths measured from the controls.
 * Child pages are hosted either as tabs of an HCEDTabbedPane or as pages of an embedded JIDE
 * WizardDialog, and addPage and setWizMode move pages between the two. Broker events either
 * rebuild the panel or detach its listeners, and a static flag can suspend updates for every
 * instance.
 */
package ui.dlg.ced;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import ui.data.common.collection.StdStringVector;
import ui.frmwork.GuiCommonObjectIter;
import ui.frmwork.GuiCommonObjectVector;
import ui.frmwork.HCEDGuiBase;
import ui.frmwork.HCEDGuiCommon;
import ui.frmwork.HCEDGuiCommonParent;
import ui.frmwork.HCEDGuiData;
import ui.frmwork.HCEDGuiGroup;
import ui.frmwork.HCEDGuiIndent;
import ui.frmwork.HCEDGuiPage;
import ui.frmwork.HCEDGuiPanel;
import ui.frmwork.HCEDGuiRow;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cedcmdi;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Implements three listener interfaces: template updates, Tcl broker events and user-preference
 * events. The casts of this to HCEDCheckableGroupBox show that subtype shares the layout code
 * below.
 */
public class HCEDBasePanel extends JPanel implements HCEDTemplateListener,
		HTclEventListener, HEventListener {
	/**
	 * Wrapper that addComponents2Panel creates for a view panel with no pages; the previous one is
	 * removed before a new one is added, so at most one is attached.
	 */
	private JScrollPane scrollPaneForViewPanel;

	/** define {@link #_guiComponent} of type {@link HCEDGuiCommon} */
	private HCEDGuiCommon _guiComponent;

	/** define {@link #m_template} of type {@link HCEDTemplate} */
	protected HCEDTemplate m_template;

	/** define {@link #_pageindex} of type {@link int} */
	private int _pageindex = -1;

	/** define {@link #_pagecounter} of type {@link int} */
	private int _pagecounter = 0;

	/** define {@link #_wizCurrPage} of type {@link String} */
	protected String _wizCurrPage;

	/** define {@link #_tabCurrPage} of type {@link String} */
	protected String _tabCurrPage;

	/** define {@link #_panelFillConstraints} of type {@link String} */
	protected String _panelFillConstraints = "hidemode 3,fillx,insets 0";

	/** define {@link #_parenttabbedpane} of type {@link JideTabbedPane} */
	private JideTabbedPane _parenttabbedpane = null;

	/** define {@link #_tabbedPane} of type {@link HCEDTabbedPane} */
	private HCEDTabbedPane _tabbedPane = null;

	/** define {@link #_parentScrollPane} of type {@link JScrollPane} */
	private JScrollPane _parentScrollPane = null;

	/** define {@link #_wizard} of type {@link WizardDialog} */
	private WizardDialog _wizard = null;

	/** define {@link #_parentwizard} of type {@link WizardDialog} */
	private WizardDialog _parentwizard = null;

	/** define {@link #_absWizPage} of type {@link customWizardPage} */
	private customWizardPage _absWizPage = null;

	/** define {@link #_wizMode} of type {@link boolean} */
	protected boolean _wizMode = false;

	/** define {@link #_vComps} of type {@link HCEDGuiPanelComponents} */
	protected HCEDGuiPanelComponents _vComps = new HCEDGuiPanelComponents();
	
	/** define {@link #_prefWidth} of type {@link int} */
	protected int _prefWidth = 0;
	
	/** define {@link #_prefHeight} of type {@link int} */
	protected int _prefHeight = 0;

	/** define {@link #_container} of type {@link HPanel} */
	HPanel _container = new HPanel();
	
	/**
	 * Page name to child page, filled by storePage only for view panels in tab mode and cleared at
	 * the start of each addComponents2Panel.
	 */
	Map<String, HCEDBasePanel> childPages ;

	/** define {@link #ms_isAllowUpdates} of type {@link boolean} */
	private static boolean ms_isAllowUpdates = true;

	/**
	 * construct {@link HCEDBasePanel} to set {@link HCEDTemplate},
	 * {@link HCEDGuiCommon}
	 * 
	 * @param template
	 * @param guiComponent
	 * @throws HCEDGuiException
	 */
	public HCEDBasePanel(final HCEDTemplate template,
			final HCEDGuiCommon guiComponent) throws HCEDGuiException {
		super();

		this.m_template = template;
		// Stores the object cedcmdi returns for the element's pointer rather than the argument;
		// every later instanceof test on the element works on this stored object.
		this._guiComponent = (HCEDGuiCommon) cedcmdi
				.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(guiComponent));
		// The element name becomes the component name, which customWizardPage.getName and the page
		// lookups compare against.
		this.setName(guiComponent.getName());
		
		// Wizard mode comes from the top-most element; with no top-most element it stays false.
		if(guiComponent.getTopMostComponent()!=null)
			this._wizMode = guiComponent.getTopMostComponent().isWizardMode();
		
		childPages = new HashMap<String, HCEDBasePanel>();

		// The tabbed pane has to exist before initialize, because initialize calls update and
		// addComponents2Panel, which call getTabbedPane() methods without null checks.
		createTabbedPane(_container);
		initialize();
		// Both registrations, and the preference listener, are removed again by cleanup, by a
		// CED_RESET_GUI_ELEMENT event or by preference event 297.
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
		UserPreferences.sharedInstance().addEventListener(this);
		addListerToTabbedPane();
	}//end of HCEDBasePanel(final HCEDTemplate template, final HCEDGuiCommon guiComponent)

	/**
	 * get the gui component
	 * 
	 * @return
	 */
	protected HCEDGuiCommon getGuiComponent() {
		return this._guiComponent;
	}// end of getGuiComponent()

	public String getUUID() {
		// Null when the panel has no element; otherwise the element name, the same key used for
		// tabs and wizard pages.
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}

	/**
	 * @return the tabbeb pane
	 */
	protected HTabbedPane getTabbedPane() {
		return _tabbedPane;

	}// end of getTabbedPane()

	/**
	 * Returns the _wizard.
	 * 
	 * @return WizardDialog
	 */
	protected WizardDialog getWizard() {
		return _wizard;
	}

	/**
	 * @return the panel components
	 */
	protected HCEDGuiPanelComponents getPanelComponents() {
		return _vComps;
	}// end of getPanelComponents()

	/**
	 * @return true or false
	 */
	protected boolean isViewOrPage() {
		// True only for data (view) elements and page elements.
		if (getGuiComponent() instanceof HCEDGuiData
				|| getGuiComponent() instanceof HCEDGuiPage) {
			return true;
		}
		return false;
	}// end of isViewOrPage()

	/**
	 * 
	 * @param value
	 */
	public void setWizMode(boolean value) {

		_wizMode = value;

		// Switching to wizard mode happens only when tabs exist; each tab's page is pulled out of
		// its scroll pane and handed to addPage.
		if (_wizMode && getTabbedPane().getTabCount() != 0) {
			_container.remove(getTabbedPane());
			// The extra HLabel at index 0 of the button panel is the slot setPageNumberDisplay
			// writes "Page n of m" into.
			_wizard = new WizardDialog() {
				@Override
				public ButtonPanel createButtonPanel() {
					ButtonPanel bpanel = super.createButtonPanel();
					bpanel.add(new HLabel(), 0);
					return bpanel;
				}
			};

			PageList tempList = _wizard.getPageList();

			// Empties any page list the new dialog starts with before pages are appended.
			if (tempList != null) {
				tempList.clear();
				_wizard.setPageList(tempList);
			}

			for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
				Component c = getTabbedPane().getComponentAt(i);
				if (c instanceof JScrollPane) {
					JScrollPane currntScrollPane = (JScrollPane) c;
					// Each tab holds a JScrollPane whose viewport shows the padded HPanel from
					// getPaddedPanel; the page was added to it first, so it is component 0.
					JViewport tempViewPort = (JViewport) (currntScrollPane
							.getComponent(0));
					HPanel cont = (HPanel) tempViewPort.getView();
					HCEDBasePanel page = (HCEDBasePanel) (cont.getComponent(0));
					// addPage reads wizard mode from the top-most element, not from _wizMode, so a
					// page only moves into the wizard when that element reports wizard mode.
					addPage(cont, page.getGuiComponent().getName(), page);
				}

			}

			// Tabs are cleared only after the loop, because the loop reads its pages from them.
			getTabbedPane().removeAll();
			removeListerFromTabbedPane();

		} else if (!_wizMode && _wizard.getPageList() != null
				&& _wizard.getPageList().getPageCount() > 0) {
			// Need to convert to Tabbed Panel
			PageList tempList = _wizard.getPageList();
			if (tempList != null && tempList.getPageCount() > 0) {
				HCEDBasePanel page = null;
				customWizardPage wizpage = null;

				// Moves each wizard page back through addPage, which puts it into the tabbed pane
				// when the top-most element is not in wizard mode.
				for (int pgindx = 0; pgindx < tempList.getPageCount(); pgindx++) {

					wizpage = (customWizardPage) tempList.getPage(pgindx);
					page = wizpage.getGUIPage();
					addPage(_container, page.getGuiComponent().getName(), page);
				}
				// The wizard's content and button panels were embedded in _container by addPage;
				// they are taken out so the tabbed pane is the only page host.
				if(_wizard.getContentPanel() != null)
					_container.remove(_wizard.getContentPanel());
				if(_wizard.getButtonPanel() != null)
					_container.remove(_wizard.getButtonPanel());
				
				_container.add(getTabbedPane(), "span, growx, growy");
				
				repaint();
				super.repaint();
				// Emptying the list and dropping the dialog makes later checks treat the panel as
				// being in tab mode.
				tempList.clear();
				_wizard.setPageList(tempList);
				tempList = null;
				_wizard = null;
			}
			// Re-registers the tabbed pane listener that the switch to wizard mode removed.
			addListerToTabbedPane();
		}

	}// end of setWizMode(boolean value)

	/**
	 * @param title
	 * @return border with title
	 */
	protected Border getTitledBorder(final String title) {
		// Overridable hook for the border that non-collapsible groups get in initialize.
		return new HTitledBorder(title);
	}// end of getTitledBorder(final String title)

	/**
	 * Initializes the panel
	 * 
	 * @throws NullPointerException
	 */
	protected void initialize() throws NullPointerException {

		// Non-collapsible groups are framed with a titled border showing the display name;
		// collapsible ones get none here.
		if (getGuiComponent() instanceof HCEDGuiGroup) {
			HCEDGuiGroup group = (HCEDGuiGroup) getGuiComponent();
			if (!group.isCollapsible()) {
				setBorder(getTitledBorder(getGuiComponent().getDisplayName()));
			}

		}
		// When true, every element ends its row, giving one control per row.
		boolean bVertical = getGuiComponent().getLayout();

		HCEDControlFactory factory = HCEDControlFactory.createFactory();
		HCEDGuiCommonParent gParent = null;
		gParent = (HCEDGuiCommonParent) cedcmdi
				.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(getGuiComponent()));

		GuiCommonObjectVector vector = gParent.getGuiElements();
		GuiCommonObjectIter elemItr = vector.createIter();

		boolean bIndent, bRow;
		HCEDGuiCommon prevComp = null;
		HCEDGuiCommon nextComp = null;
		HCEDGuiCommon comp = null;
		// Accumulates the controls of the current row; it is added to the list at once, so a row
		// object exists even if nothing ends up in it.
		HCEDGuiRowComponents vMidComps = new HCEDGuiRowComponents();

		getPanelComponents().add(vMidComps);

		// Primes a one-element look-ahead: comp is the element being handled and nextComp the one
		// after it.
		if (elemItr.hasNext())
			nextComp = comp = (HCEDGuiCommon) cedcmdi
					.HCEDGuiCommon_downcast(HCEDGuiCommon.getCPtr(elemItr
							.next()));

		// 1-based position of the current control in its row, passed to the factory.
		int nColCount = 1;
		// Row and Indent elements are markers that get no control: a Row right after a control
		// closes the row, and an Indent right before a control indents it. For children [A, B,
		// Row], A is added at column 1 with bRow false, then B at column 2 with bRow true, which
		// closes the row.
		while (comp != null) {
			bIndent = false;
			bRow = false;

			if (elemItr.hasNext())
				nextComp = (HCEDGuiCommon) cedcmdi
						.HCEDGuiCommon_downcast(HCEDGuiCommon
								.getCPtr(elemItr.next()));
			else
				nextComp = null;

			if (!(comp instanceof HCEDGuiRow) && !(comp instanceof HCEDGuiIndent)) {

				if (nextComp != null && nextComp instanceof HCEDGuiRow) {
					bRow = true;
				}

				if (prevComp != null && prevComp instanceof HCEDGuiIndent) {
					bIndent = true;
				}

				// The last element always closes its row.
				if (nextComp == null) {
					bRow = true;
				}

				// Elements with no parent, or whose parent is a table element, get no control from
				// the factory here.
				if (comp.getParent() == null || comp.getParent().getElementType() == HCEDGuiBase.HCEDGUITABLE) {
				} 
				else 
				{
					factory.addControl(m_template, comp, vMidComps, bVertical, bRow, bIndent, nColCount);
				}

			}

			prevComp = comp;
			comp = nextComp;

			if (!bRow) {
				nColCount++;
			} else {
				nColCount = 1;
			}

			// A new row object follows each closed row and, in vertical layout, each element, so
			// the list can end with an empty row.
			if (bRow || bVertical) {
				vMidComps = new HCEDGuiRowComponents();
				getPanelComponents().add(vMidComps);
			}
		}

		// Builds the on-screen layout from the rows just collected.
		update();

		int nElements = vector.size();
	}// end of initialize()
	
	public HPanel getContainer(){
		return _container;
	}
	
	/**
	 * Keeps the last column string built; it is rebuilt only when there is at least one column, so
	 * a panel with no visible controls reuses the previous value.
	 */
	String colConstraints = "";
	/**
	 * Adds components to the panel based on given {@link MigLayout}.
	 * @param container
	 */
	protected void addComponents2Panel(HPanel container) 
	{
		// Cleared because addPage refills the map for view panels as pages are re-added below.
		childPages.clear();
		// A rebuild starts from empty: controls, tabs and wizard pages are all removed, so addPage
		// can add each page again without duplicates.
		if(_container.getComponentCount() != 0)
		{
			_container.removeAll();
			getTabbedPane().removeAll();
			if (_wizard != null && _wizard.getContentPanel() != null) {
				_container.remove(_wizard.getContentPanel());
			}
			if (_wizard != null && _wizard.getButtonPanel() != null) {
				_container.remove(_wizard.getButtonPanel());
			}
			if(_wizard != null && _wizard.getPageList() != null)
			{
				PageList tempList = _wizard.getPageList();
				if (tempList != null) {
					tempList.clear();
					_wizard.setPageList(tempList);
				}
			}
		}
		
		// This panel uses BorderLayout and puts the laid-out container in CENTER, with margins
		// around it.
		setLayout(new BorderLayout());

		int rowTracker = 0;
		int colCount = 0;
		int loop = 0;
		int maxColCount = 0;
		int maxCellCount = getPanelComponents().getMaxCellCount();
		String layoutConstraints = getPanelComponents().getLayoutConstraints();

		// View panels use the panel fill constraints ("fillx" for a top level view)
		if(this instanceof HCEDViewPanel)
		{
			if(_guiComponent.getParent() == null)
			{
				_panelFillConstraints = "fillx";
			}
			layoutConstraints = _panelFillConstraints;
		}
				
		// First pass: colVec holds the number of visible controls in each row and maxColCount the
		// largest. Rows with 2 and 3 visible controls give colVec [2, 3] and maxColCount 3.
		Vector<Object> colVec = new Vector<Object>();
		for (HCEDGuiRowComponents vMidComps : getPanelComponents()
				.getComponents()) {
			for (HCEDGuiParamComponents comps : vMidComps.getComponents())
				for (HCEDGuiComponent comp : comps.getComponents())
			{
				if (comp.getVisible()) {
					colCount++;
				}
			}
			colVec.add(colCount);
			if(colCount > maxColCount)
				maxColCount = colCount;
			colCount = 0;
		}

		// One fixed width per column, filled by the second pass over the same rows; loop is the
		// column index and rowTracker the row index.
		int[] maxColWidth = new int[maxColCount];

		for (HCEDGuiRowComponents vMidComps : getPanelComponents()
				.getComponents()) {
			for (HCEDGuiParamComponents comps : vMidComps.getComponents())
				for (HCEDGuiComponent comp : comps.getComponents()) {
					if (comp.getVisible()) {
						boolean isGroup = comp.getComp() instanceof HCEDBasePanel ? true
								: comp.getComp() instanceof HCEDCollapsibleGroup ? true
										: false;
						
						//Add, the Group with header to Checkable Group
						if (this instanceof HCEDCheckableGroupBox && comp.getComp() instanceof HCEDBasePanel) {
							HCEDBasePanel gBox = (HCEDBasePanel) comp.getComp();
							if(gBox.getGuiComponent() instanceof HCEDGuiGroup){
								HCEDGuiGroup gGrp = (HCEDGuiGroup)gBox.getGuiComponent();
								if(gGrp.getParamHeader() != null)
								{
									HCEDCheckableGroupBox cGBox = (HCEDCheckableGroupBox) this;
									cGBox.setGroupBox(gBox);
								}
							}
						}
						
						// Add, the  Checkbox  to Checkable Group
						if (this instanceof HCEDCheckableGroupBox
								&& comp.getComp() instanceof HCEDCheckBox) {
							HCEDCheckableGroupBox cGBox = (HCEDCheckableGroupBox) this;
							cGBox.setCheckBox((HCEDCheckBox)comp.getComp());
						}
						// Indented cells gain 15 pixels per indent level, except the last cell of
						// a row. An indent factor of 2 adds 30 pixels.
						int indentFactor = comp.isIndent()
								&& loop + 1 != (Integer) colVec.elementAt(rowTracker) ? 1 * 15 * comp
								.getIndentFactor() : 0;

						int colSize = (int) comp.getComp().getPreferredSize()
								.getWidth() + indentFactor;

						// If a group has checkable Group , then, get the width of the checkbox and set it as the  width of the group
						if(this instanceof HCEDCheckableGroupBox && comp.getComp() instanceof HCEDBasePanel)
						{
							for (HCEDGuiRowComponents vMidComps1 : getPanelComponents()
									.getComponents()) {
								for (HCEDGuiParamComponents comps1 : vMidComps1.getComponents())
									for (HCEDGuiComponent comp_elem : comps1.getComponents())
								{
									if(comp_elem.getComp() instanceof HCEDCheckBox){
										// 20 pixels of Blank Space : For better viewability
										int titleWidthInPanel = (int)comp_elem.getComp().getPreferredSize().getWidth() + 20;
										if(titleWidthInPanel > colSize){
											colSize = titleWidthInPanel;
										}
										break;
									}
								}
							}	
						}
						
						// Set the width component as the width of the Label
						if(comp.getComp() instanceof HCEDStaticText)
						{
							HCEDStaticText st = (HCEDStaticText)comp.getComp();
							StyledLabel label = new StyledLabel(st.getGuiComponent().getText().replaceAll("\\<.*?>",  "") + " \n ");
							colSize = (int)label.getPreferredSize().getWidth() + indentFactor;
						}
						// Set the width component as the width of the HTML Content
						else if(comp.getComp() instanceof HCEDStaticHyperText)
						{
							HCEDStaticHyperText st = (HCEDStaticHyperText)comp.getComp();
							StyledLabel label = new StyledLabel(st.getGuiComponent().getText().replaceAll("\\<.*?>",  "") + " \n ");
							colSize = (int)label.getPreferredSize().getWidth() + indentFactor;
						}
						
						// colSize => Width for each Cell in the Row
						// Set the width of the column of MAX number of cells with this width
						if ((loop + 1) == (Integer) colVec.elementAt(rowTracker)
								&& (maxColWidth[loop] < colSize)
								&& !isGroup
								&& (loop != 0
								// The first column is not sized by static text
								|| (loop == 0 && !(comp.getComp() instanceof HCEDStaticText) && !(comp
										.getComp() instanceof HCEDStaticHyperText)))) {
							
							maxColWidth[loop] = colSize;
						}
						
						// 2> Find the maximum column width at each column index
						if ( maxColWidth[loop] < colSize &&  !(Integer.valueOf( loop + 1).equals((Integer)colVec.elementAt(rowTracker)))) 
						{
							maxColWidth[loop] = colSize;
						}
						
						//Set the column width of cells with no label
						if (maxColWidth[loop] == 0
								&& !(comp.getComp() instanceof HCEDStaticText)
								&& !(comp.getComp() instanceof HCEDStaticHyperText)
								&& !(_guiComponent.getName().equals("HCED_LeftCanvas")) && loop != 0) {
							maxColWidth[loop] = colSize;
						}
						
						// In a Checkable Group, the checkbox column gets no fixed width.
						if(this instanceof HCEDCheckableGroupBox && comp.getComp() instanceof HCEDCheckBox &&
								getCheckBox() == comp.getComp())
							maxColWidth[loop] = 0;
						
						loop++;
					}
				}
			loop = 0;
			rowTracker++;
		}

		// Draw the layered Pane for the checkable group
		if (this instanceof HCEDCheckableGroupBox) {
			HCEDCheckableGroupBox cGBox = (HCEDCheckableGroupBox) this;
			cGBox.drawLayeredPane();
		}
		
		// Build the column constraints from the widths found above.
		if(maxColWidth.length > 0)
		{
			colConstraints = "";
			for(int i = 0; i < maxColWidth.length; i++)
				colConstraints = colConstraints + "[" + maxColWidth[i] + "!] ";
		}
		
		// MigLayout's second argument, its column constraints, is the fixed widths followed by
		// whatever getRowConstraints() returns; the row constraints are empty.
		MigLayout layout = new MigLayout(layoutConstraints, colConstraints + getPanelComponents().getRowConstraints(), "");
		container.setLayout(layout);
		
		// Third pass: places the controls, computing spans so rows with fewer cells still reach
		// maxCellCount.
		rowTracker = 0;
		boolean isPartOfGuiLayout = true;
		for (HCEDGuiRowComponents vMidComps : getPanelComponents().getComponents()) {
			int cellCount = vMidComps.getCellCount();
			int spanCellCount = vMidComps.getSpanCellCount();
			// Cells left over for spanning panels. With maxCellCount 4, cellCount 3 and one
			// spanning cell, spanTotal is 2 and spanFactor 2.
			int spanTotal = maxCellCount - (cellCount - spanCellCount);
			boolean bMaxCellRow = cellCount >= maxCellCount;
			int spanFactor = spanCellCount > 0 && !bMaxCellRow ? (spanTotal / spanCellCount)
					: 0;

			//Number of cells counted in a row
			if (!bMaxCellRow && spanCellCount < 1 && cellCount > 0) {
				vMidComps.setFiller(true);
			}

			int currentCount = 0;
			int currentCompCount = 0;
			int currentSpanCount = 0;
			int counter = 0;
			boolean drawCheckableGroupBox = false;
			for (HCEDGuiParamComponents comps : vMidComps.getComponents())
				for (HCEDGuiComponent comp : comps.getComponents()) {
					if (comp.getVisible()) {
						currentCompCount++;
						int span = spanFactor > 0 && !vMidComps.isFiller() ? spanFactor
								: comp.getSpanFactor();
						if (comp.isPanel() && spanFactor > 0) {
							// The last spanning panel takes what remains. In the example above, a
							// first spanning panel with currentCount 0 and currentCompCount 1 gets
							// span 4 - 0 - (3 - 1) = 2.
							if (++currentSpanCount >= spanCellCount
									&& !vMidComps.isFiller()) {
								span = maxCellCount
										- currentCount
										- (comp.isRow() ? 0 : (cellCount - currentCompCount));
							}
							currentCount += span;
						} else {
							currentCount++;
						}

						// Page controls do not join the grid; addPage hosts them as tabs or wizard
						// pages.
						if (comp.isPage()
								&& comp.getComp() instanceof HCEDBasePanel) {
							addPage(container, comp.getComp().getName(),
									(HCEDBasePanel) comp.getComp());
							
						} else {
							
							String customWidgetConstraints = "";
							
                            //To handle HCED Multiple Page
							if(!isPartOfGuiLayout)
							{
								_container.removeAll();
								_container.setLayout(new BorderLayout());
								_container.add(comp.getComp(), BorderLayout.CENTER);
								break;
							}
							boolean isGroup = comp.getComp() instanceof HCEDBasePanel ? true
									: comp.getComp() instanceof HCEDCollapsibleGroup ? true
											: false;
							// The last visible control of a row closes the row with wrap.
							boolean isCurrCompRow = currentCompCount == (Integer) colVec
									.elementAt(rowTracker);
							// Builds the MigLayout cell constraints. An indented non-panel cell
							// with factor 1 in a three-cell row, not last, gives ", gap left 15,
							// gap right 2,pad 0 1 0 1, sgx group0". counter restarts at 0 in every
							// row, so cells at the same position in different rows share a size
							// group.
							String szConstraints = customWidgetConstraints
									+ (comp.isIndent() ? ", gap left "
											+ (1 * 15 * comp.getIndentFactor())
											+ ", gap right 2,pad 0 1 0 1"
											: ", gap right 2, pad 0 1 0 1")
									+ (comp.isGrowx() ? ", growx " : "")
									+ ((comp.isPage() || !isGroup) && !comp.isGrowy() ? ""
											: ",growy ")
									+ (comp.isFlowx() ? ",flowx " : "")
									+ (comp.isFlowy() ? ",flowy " : "")
									+ (isCurrCompRow ? ",wrap " : "")
									+ ((comp.isRow() && !vMidComps.isFiller()) ? ", wrap "
											: "")
									+ (comp.isPanel() && span > 0 ? ",span "
											+ ((comp.isRow() && !vMidComps
													.isFiller()) ? "" : span)
											: "")
									+ (!comp.isPanel() && cellCount > 1 ? ", sgx group"
											+ counter
											: "")
									+ (isGroup && isCurrCompRow ? ", span" : "") 
									+ ( cellCount < 2  && isCurrCompRow  && 
										( comp.getComp() instanceof HCEDStaticText || 
										  comp.getComp() instanceof HCEDStaticHyperText ||
										  comp.getComp() instanceof HCEDParamTable)? ", span" : "");

							counter++;
							// Add the layered Pane below the checkbox 
							if (this instanceof HCEDCheckableGroupBox) {
								HCEDCheckableGroupBox cGBox = (HCEDCheckableGroupBox) this;
								if (cGBox.getGroupBox() == comp.getComp() || cGBox.getCheckBox() == comp.getComp()) {
									if(!drawCheckableGroupBox)
									{
										if (getLayeredPane() != null) {
											container.add(getLayeredPane(),szConstraints);
											drawCheckableGroupBox = true;
										}
									}
								}
								else{
									if(container.getLayout() instanceof MigLayout)
									container.add(comp.getComp(), szConstraints);
								}
							} else {
								if (container.getLayout() instanceof MigLayout)
									container.add(comp.getComp(), szConstraints);
							}

						}
					}else{
						//To handle HCED Multiple Page
						if (_guiComponent instanceof HCEDGuiPage && _wizMode) {
							if (_guiComponent.isVisible()) {
								showWizardPage();
							} else {
								hideWizardPage();
							}
						}

					}
				}
			if (vMidComps.isFiller()) {
				container.add(new HPanel(), "span, growx, wrap");
			}

			rowTracker++;
		}

		//To handle HCED Multiple Page
		if(!isPartOfGuiLayout)
			this.add(container, BorderLayout.CENTER);
		else if(this instanceof HCEDViewPanel && ((getTabbedPane().getTabCount() == 0 && !_wizMode)
				|| (_wizMode && _wizard != null && _wizard.getPageList().getPageCount() == 0))
				&& !_guiComponent.getName().equals("HCED_LeftCanvas")){
	
		if(scrollPaneForViewPanel != null){
			this.remove(scrollPaneForViewPanel);
		}
		
		scrollPaneForViewPanel = new JScrollPane(container, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.add(scrollPaneForViewPanel, BorderLayout.CENTER);
		this.revalidate();
		
	}
		else if(this instanceof HCEDViewPanel || container.getComponents().length != 0)
			this.add(container, BorderLayout.CENTER);
		
		// Adds 5-pixel margins on all four sides, except for panel elements.
		if (!(getGuiComponent() instanceof HCEDGuiPanel)) {
			this.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
			this.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
			this.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
			this.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
		}
		
		if (getTabbedPane().getTabCount() == 1) {
            getTabbedPane().setTabShape(3);
        }
		
	}// end of addComponents2Panel()	

	/**
	 * updates the tool tip of this component
	 */
	@Override
	public void updateToolTip() {
		// An empty tooltip unregisters the panel from the shared ToolTipManager, so nothing pops
		// up; a non-empty one registers it again.
		if (getGuiComponent().getTooltip().isEmpty()) {
			this.setToolTipText(null);
			ToolTipManager.sharedInstance().unregisterComponent(this);
			return;
		}
		ToolTipManager.sharedInstance().registerComponent(this);
		this.setToolTipText(getGuiComponent().getTooltip());
	}// updateToolTip()

	/**
	 * Display the First Page of a multipage.
	 */
	public void resetFirstPage() {
		// showPage(String) makes each wizard page current in turn until the name matches. If the
		// remembered name is not found, the last page is left current, and the fallback then stops
		// at the first page.
		if (_wizard != null && _wizard.getContentPanel() != null
				&& _wizard.getButtonPanel() != null
				&& _wizard.getPageList() != null) {
			PageList tempList = _wizard.getPageList();
			String pageToStop= _wizCurrPage;
			if(!showPage(pageToStop))
			{
			customWizardPage wizpage = (customWizardPage) tempList.getPage(0);
			HCEDBasePanel page = wizpage.getGUIPage();
			
			showPage(page.getGuiComponent().getName());
			}
		}
		// While _wizard is set, showPage searches the wizard rather than the tabs, even here.
		if (getTabbedPane() != null && getTabbedPane().getTabCount() > 0) {
			String pageToStop= _tabCurrPage;
			if(!showPage(pageToStop))
			showPage(getTabbedPane().getTitleAt(0));
		}
	}

	/**
	 * Returns the layered pane to draw the radio buttons of the checkbox
	 * @return layeredPane
	 * */
	protected JLayeredPane getLayeredPane() {
		// Hook for checkable groups; a null result means addComponents2Panel adds no layered pane.
		return null;
	}

	/**
	 * Returns the groupBox {@link #getGroupBox()}.
	 * @return HCEDBasePanel
	 * */
	protected HCEDBasePanel getGroupBox() {
		// Hook; null in this class.
		return null;
	}
	
	/**
	 * Returns the checkBox {@link #getCheckBox()}.
	 * @return HCEDCheckBox
	 * */
	protected HCEDCheckBox getCheckBox() {
		// Hook; null in this class, which turns off the zero-width rule for checkbox columns.
		return null;
	}
	
	/**
	 * Hook for subclasses that draw a layered pane.
	 */
	protected void drawLayeredPane(HCEDBasePanel bPanel) {

	}// end of drawLayeredPane()

	/**
	 * Rebuilds the panel from its gui component and marks invalid pages.
	 */
	@Override
	public void update() {
		
		// Calls made while updates are off are dropped, not queued.
		if (!ms_isAllowUpdates) {
			return;
		}
		
		// Cleared on every update, so the conversion below returns pages from a wizard to tabs
		// when the wizard holds pages and no tabs exist.
		_wizMode = false;
		
		// Mode conversion applies only to data elements other than the left canvas.
		if (!_guiComponent.getName().equals("HCED_LeftCanvas") && _guiComponent instanceof HCEDGuiData) {
			if (getTabbedPane().getTabCount() != 0 ) {
				if (_wizMode && _wizard == null) {
					setWizMode(_wizMode);
					if (_wizard.getContentPanel() != null
							&& _wizard.getButtonPanel() != null) {
						_container.remove(_wizard.getContentPanel());
						_container.remove(_wizard.getButtonPanel());
						_container.remove(getTabbedPane());
						_container.add(_wizard.getContentPanel(),
								"span, growx, growy");
						_container.add(_wizard.getButtonPanel(),
								"span, dock south");
						getTabbedPane().removeAll();
						_container.revalidate();
					}
				}
			} else if (_wizard != null && _wizard.getPageList() != null
					&& _wizard.getPageList().getPageCount() != 0) {
				
				if (!_wizMode && getTabbedPane().getTabCount() == 0) {
					// Need to convert to Tabbed Panel
					setWizMode(_wizMode);
				} else {
					// Update the page-number display
					customWizardPage wizpage = (customWizardPage) _wizard.getCurrentPage();
					if (wizpage != null)
						wizpage.getGUIPage().setPageNumberDisplay(true);
				} 
			}
		}

		// A page in tab mode adds or removes its own tab in its parent tabbed pane to match the
		// element's visibility, but only when that pane sits in a JPanel.
		if (_guiComponent instanceof HCEDGuiPage && !_wizMode) {
			JTabbedPane parent = getParentTabbedPane();

			if (parent != null) {
				Component parentpanel = parent.getParent();
				if (parentpanel instanceof JPanel) {
					if (_guiComponent.isVisible()) {
						showPage(parent);
					} else {
						hidePage(parent);
					}
				}
			}

		} else if (_guiComponent instanceof HCEDGuiPage && _wizMode) {
			if (_guiComponent.isVisible()) {
				showWizardPage();
			} else {
				hideWizardPage();
			}
		} else if (_guiComponent instanceof HCEDGuiGroup || _guiComponent instanceof HCEDGuiPanel ) {
			if(_guiComponent.isVisible())
				setVisible(true);
			else
				setVisible(false);
			setEnabled(true);
		}

		// The whole layout is rebuilt on every update.
		addComponents2Panel(_container);

		// The vector is read as a page name followed by its message. Only the first pair is used:
		// the matching tab turns red and gets the message as its tooltip.
		StdStringVector invalidPageAndErrorMsg = m_template.getGuiData()
				.getInvalidPageAndErrorMessage();
		Iterator<String> itr = invalidPageAndErrorMsg.iterator();

		// Skipped in wizard mode, where pages are not tabs.
		if (!invalidPageAndErrorMsg.isEmpty() && !(m_template.getGuiData().isWizardMode())) {
			String invalidPageName = itr.next();

			for (int i = 0; i < getTabbedPane().getTabCount(); i++) {

				Component c = getTabbedPane().getComponentAt(i);

				if (c == null || !(c instanceof JScrollPane))
					continue;

				JScrollPane currntScrollPane = (JScrollPane) c;
				JViewport tempViewPort = (JViewport) (currntScrollPane
						.getComponent(0));
				JPanel cont = (JPanel) tempViewPort.getView();
				HCEDBasePanel page = (HCEDBasePanel) (cont.getComponent(0));
				if (page.getGuiComponent().getName().equals(invalidPageName)) {
					getTabbedPane().setToolTipTextAt(
							i,
							"<html> "+HCEDJUtils.formatedStr(
									getTabbedPane().getTabAt(i),
									itr.next())+" </html>");
					getTabbedPane().setForegroundAt(i, Color.RED);
					break;
				}
			}
		}

	}// end of update()

	/**
	 * This method disables a Page
	 */
	private void disablePage(JTabbedPane tabbedPane) {
		int pageindex = getPageIndex();
		if (pageindex > -1) {
			// Tabs hold the page's scroll pane, not the page, so that pane is what the tab is
			// looked up by.
			int pindex = tabbedPane.indexOfComponent(getParentScrollPane());
			if(pindex > -1)
				tabbedPane.setEnabledAt(pindex, false);
		}
	}

	/**
	 * This method enables a Page
	 */
	private void enablePage(JTabbedPane tabbedPane) {
		int pageindex = getPageIndex();
		if (pageindex > -1) {
			int pindex = tabbedPane.indexOfComponent(getParentScrollPane());
			if(pindex > -1)
				tabbedPane.setEnabledAt(pindex, true);
			
		}
	}

	private JTabbedPane getParentTabbedPane() {
		return _parenttabbedpane;
	}

	/**
	 * This method sets the Page Index.
	 * 
	 * @param index
	 */
	public void setPageIndex(int index) {
		this._pageindex = index;
	}// end of setPageIndex()

	/**
	 * This method call return the Page Index.
	 * 
	 * @return the page index
	 */
	public int getPageIndex() {
		return this._pageindex;
	}// end of getPageIndex()

	public void setWizCurrentPage(String name) {
	}

	public void setTabCurrentPage(int i) {
	}

	/**
	 * 
	 * @param container
	 */
	public void createTabbedPane(HPanel container) {

		// Created only once; setHideOneTab(true) hides the tab strip while there is just one tab.
		if (getTabbedPane() == null) {
			_tabbedPane = new HCEDTabbedPane(this);
			getTabbedPane().setHideOneTab(true);

			getTabbedPane().addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent evt) {
					HCEDTabbedPane pane = (HCEDTabbedPane) evt.getSource();
					// Get current tab
					int sel = pane.getSelectedIndex();
					// Selection changes caused by a template GUI update are not passed on.
					if (m_template.isGUIUpdateInProgress()) {
						return;
					}
					// The bounds check keeps -1, reported when no tab is selected, from reaching
					// setindex.
					if (sel > -1 && sel < pane.getTabCount())
						pane.setindex(sel);
				}
			});

		}

	}// end of createTabbedPane(HPanel container)

	/**
	 * 
	 * @param container
	 * @param name
	 * @param page
	 */
	public void addPage(HPanel container, String name, HCEDBasePanel page) {
		
		// The mode is read again from the top-most element on every call and overwrites _wizMode.
		_wizMode = this.getGuiComponent().getTopMostComponent().isWizardMode();
		
		if (!_wizMode) {
			if (this instanceof HCEDViewPanel) {
				storePage(name, page);
			}
			// Removing and re-adding the tabbed pane, after taking out any wizard panels, leaves
			// it as the container's only page host in tab mode.
			_container.remove(getTabbedPane());

			if (_wizard != null && _wizard.getContentPanel() != null)
				_container.remove(_wizard.getContentPanel());
			if (_wizard != null && _wizard.getButtonPanel() != null)
				_container.remove(_wizard.getButtonPanel());

			_container.revalidate();

			_container.add(getTabbedPane(), "span, growx, growy");
			// New tabs go at min(tab count, _pagecounter). With 2 tabs and a counter of 3, the
			// page is inserted at position 2, the end.
			int pindex = (getTabbedPane().getTabCount() < _pagecounter) ? getTabbedPane()
					.getTabCount() : _pagecounter;

			int verticalScrollPositon = 0;
			int horizontalScrollPositon = 0;
			// The page's old scroll pane, if any, supplies the scroll offsets; invokeLater applies
			// them to the new pane after the tab has been inserted.
			if (page.getParentScrollPane() != null) {
				verticalScrollPositon = page.getParentScrollPane()
						.getVerticalScrollBar().getValue();
				horizontalScrollPositon = page.getParentScrollPane()
						.getHorizontalScrollBar().getValue();
			}
			final int vsp = verticalScrollPositon;
			final int hsp = horizontalScrollPositon;

			JScrollPane scrollpane_page = new JScrollPane(
					getPaddedPanel(name, page),
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollpane_page.setBorder(SwingUtils.createEmptyBorder());
			SwingUtilities.invokeLater(() -> {
				scrollpane_page.getVerticalScrollBar().setValue(vsp);
				scrollpane_page.getHorizontalScrollBar().setValue(hsp);
			});

			// hidePage, showPage and disablePage use this scroll pane as the page's tab component.
			page.setParentScrollPane(scrollpane_page);
			getTabbedPane().insertTab(name, null, scrollpane_page,
					getGuiComponent().getTooltip(), pindex);
			page.setParentTabbedPane(getTabbedPane());
			// A page shown as a tab has no parent wizard, so its setPageNumberDisplay returns
			// early.
			page.setParentWizard(null);
			customWizardPage wizpage = createAbstractWizardPage(name, page,
					this);
			page.setWizardPage(wizpage);

			// Indexes are given once, in insertion order, and kept across rebuilds; showPage and
			// showWizardPage use them to put a hidden page back at its original position.
			if (page.getPageIndex() == -1) {
				page.setPageIndex(_pagecounter++);
			}

		} else {
			if (_wizard == null) {
				// Created lazily with the same page-number label slot as in setWizMode.
				_wizard = new WizardDialog() {
					@Override
					public ButtonPanel createButtonPanel() {
						ButtonPanel bpanel = super.createButtonPanel();
						bpanel.add(new HLabel(), 0);
						return bpanel;
					}
				};

			}

			PageList model = _wizard.getPageList();
			boolean wizardcreated = false;
			if (model == null) {
				model = new PageList();
			} else {
				model = _wizard.getPageList();
			}

			// Pages are keyed by full title, which is the page name; a duplicate returns early and
			// also skips the page.update() at the end.
			AbstractDialogPage wpage = model.getPageByFullTitle(name);
			if (wpage != null) {
				return; // The page is already present, hence quit
			}
			customWizardPage wizpage = createAbstractWizardPage(name, page,
					this);
			page.setParentWizard(_wizard);
			page.setParentTabbedPane(getTabbedPane());
			page.setWizardPage(wizpage);
			// The first wizard scroll pane is built here; an existing one keeps its view panel,
			// whose content is swapped for the wizard padded panel.
			if (page.getParentScrollPane() == null)
				page.setParentScrollPane(new JScrollPane(
						getWizardPaddedPanel(name, page),
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
			else {

				JViewport pageViewPort = (JViewport) page
						.getParentScrollPane().getComponent(0);
				HPanel pagecont = (HPanel) pageViewPort.getView();
				pagecont.removeAll();
				pagecont.add(getWizardPaddedPanel(name, page));
			}

			if (page.getPageIndex() == -1) {
				page.setPageIndex(_pagecounter++);
			}

			model.append(wizpage);
			_wizard.setPageList(model);
			_wizard.pack();
			_wizard.setResizable(true);
			_wizard.validate();
			_container.revalidate();

			if(_wizard.getContentPanel() != null )
				_container.remove(_wizard.getContentPanel());
			if(_wizard.getButtonPanel() != null)
				_container.remove(_wizard.getButtonPanel());

			// The content panel is sized to the larger of its own height plus the button height
			// and the page's preferred size. Content 400x300, buttons 40 high and a page 500x200
			// give 500x340.
			int wizWidth = 0;
			int wizHeight = 0;
			if(_wizard.getContentPanel() != null )
			{
				wizWidth = _wizard.getContentPanel().getPreferredSize().width;
				wizHeight = _wizard.getContentPanel().getPreferredSize().height + _wizard.getButtonPanel().getPreferredSize().height;
	
				if (wizWidth < wizpage.getPreferredSize().width)
					wizWidth = wizpage.getPreferredSize().width;
				if (wizHeight < wizpage.getPreferredSize().height)
					wizHeight = wizpage.getPreferredSize().height;
	
				_wizard.getContentPanel().setPreferredSize(
						new Dimension(wizWidth, wizHeight));
				// The dialog's content and button panels are embedded in _container instead of
				// being shown as a separate window.
				_container.add(_wizard.getContentPanel(), "span, growx, growy ");
				_container.add(_wizard.getButtonPanel(), "span, dock south");
			}
		}
		// The child page rebuilds itself in both modes.
		page.update();

	}// end of addPage(HPanel container, String name, HCEDBasePanel page)

	public void setParentWizard(WizardDialog wizrd) {
		this._parentwizard = wizrd;
	}

	public WizardDialog getParentWizard() {
		return this._parentwizard;
	}

	/**
	 * Returns the _absWizPage.
	 * 
	 * @return customWizardPage
	 */
	private customWizardPage getWizardPage() {
		return _absWizPage;
	}

	/**
	 * Sets the page for this instance of HCEDBasePanel.
	 */
	public void setWizardPage(customWizardPage page) {
		// Should be invoked only from AddPage function.
		this._absWizPage = page;
	}

	/**
	 * Factory method for creating the customWizardPage corresponding to this
	 * instance of HCEDBasePanel.
	 * 
	 * @param name
	 * @param page
	 * @param parentPage
	 * @return customWizardPage
	 */
	private customWizardPage createAbstractWizardPage(String name,
			HCEDBasePanel page, HCEDBasePanel parentPage) {

		return new customWizardPage(name, page, parentPage);
	}

	/**
	 * Returns the middle panel for HCEDBasePanel.
	 * 
	 * @param name
	 * @param page
	 * @return HPanel
	 */
	protected HPanel getPaddedPanel(String name, HCEDBasePanel page) {
		// The page must be this panel's first child: setWizMode, update and showPage read
		// getComponent(0) of a tab's view as the page.
		final HPanel panel = new HPanel(new BorderLayout());
		panel.add(page, BorderLayout.CENTER);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
		panel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
		panel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
		panel.setName(name);
		return panel;
	}

	/**
	 * Returns the middle panel for HCEDBasePanel when the page is shown as a
	 * wizard.
	 * 
	 * @param name
	 * @param page
	 * @return HPanel
	 */
	protected HPanel getWizardPaddedPanel(String name, HCEDBasePanel page) {
		// Get Page Title from getDisplayName().
		final HPanel panel = new HPanel(new BorderLayout());

		// A centred HTML header with the display name sits above the page, and both go in NORTH so
		// the page is not stretched vertically.
		HPanel centrePanel = new HPanel();
		centrePanel.setLayout(new BorderLayout());
		// Create Page Title Label Header
		HLabel header = new HLabel("<html><H3 align=centre>"
				+ page.getGuiComponent().getDisplayName() + "</H3></html>");
		centrePanel.add(header, BorderLayout.NORTH);
		header.setHorizontalAlignment(SwingConstants.CENTER);
		centrePanel.add(page, BorderLayout.SOUTH);

		panel.add(centrePanel, BorderLayout.NORTH);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
		panel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
		panel.setName(name);
		return panel;
	}

	/**
	 * Refreshes the Page Number Label to display current page position out of
	 * total number of pages.
	 */
	public void setPageNumberDisplay(boolean forceUpdate) {
		// Acts only for pages inside a wizard and only when forced; setupWizardButtons passes
		// false, update passes true. The third of five pages shows " Page 3 of 5" in the HLabel
		// that createButtonPanel inserted at index 0.
		WizardDialog parentpanel = getParentWizard();
		if (parentpanel == null || !forceUpdate)
			return;
		int currIndx = (parentpanel.getPageList()).getPageIndexByFullTitle(getWizardPage()
				.getTitle());
		int maxPg = parentpanel.getPageList().getPageCount();
		String textTobeShown = " Page " + (currIndx + 1) + " of " + maxPg;
		ButtonPanel bpanel = parentpanel.getButtonPanel();
		HLabel test = (HLabel) bpanel.getComponent(0);
		test.setText(textTobeShown);

	}

	/**
	 * Removes the listener of the tabbed pane
	 */
	private void removeListerFromTabbedPane() {
		if (getTabbedPane() instanceof HCEDTabbedPane) {
			((HCEDTabbedPane) getTabbedPane()).removeFromListener() ;
		}
	}
	
	/**
	 * Adds the listener of the tabbed pane
	 */
	private void addListerToTabbedPane() {
		if (getTabbedPane() instanceof HCEDTabbedPane) {
			((HCEDTabbedPane) getTabbedPane()).addListener() ;
		}
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		// CED_UPDATE_GUI_ELEMENT rebuilds the panel and its tooltip. CED_RESET_GUI_ELEMENT only
		// detaches the listeners and leaves the panel on screen.
		RDITclEventType type = (RDITclEventType) event.getType();
		switch (type) {
		case CED_UPDATE_GUI_ELEMENT:
			update();
			updateToolTip();
			break;
		case CED_RESET_GUI_ELEMENT:
			HTclEventBroker.sharedInstance().removeAllListeners(this);
			UserPreferences.sharedInstance().removeEventListener(this);
			removeListerFromTabbedPane();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleEvent(HEvent event) {
		// Event 297 is the one cleanup fires, so a cleanup on any panel also detaches every other
		// panel still registered with UserPreferences.
		if (event.getType() == 297) {
			HTclEventBroker.sharedInstance().removeAllListeners(this);
			removeListerFromTabbedPane();
			UserPreferences.sharedInstance().removeEventListener(this);
		}
	}

	public void cleanup() {
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		removeListerFromTabbedPane();
		UserPreferences.sharedInstance().removeEventListener(this);
		// Fired only after this panel has removed itself, so it reaches the other registered
		// listeners and not this one.
		HEvent event = new HEvent(297, this);
		UserPreferences.sharedInstance().fireEvent(event);
	}

	/**
	 * Wizard page wrapping one child panel: its title is the page name, and parent is the panel
	 * whose wizard hosts it.
	 */
	public static class customWizardPage extends HWizardPage {

		private HCEDBasePanel guipage;

		private HCEDBasePanel parent;

		public customWizardPage(String name, HCEDBasePanel page,
				HCEDBasePanel parentpage) {
			super(name);

			// Store Page
			guipage = page;
			parent = parentpage;
		}

		@Override
		public String getName() {
			// Follows the wrapped panel's name, the element name set in its constructor.
			return guipage != null ? guipage.getName() : super.getName();
		}

		public HCEDBasePanel getGUIPage() {
			return guipage;
		}

		public JComponent createWizardContent() {
			 // The page's border is cleared, and its scroll pane is made on first use, so the same
			 // pane serves every later call.
			 guipage.setBorder( null);
			if(guipage.getParentScrollPane() == null)
				guipage.setParentScrollPane(new JScrollPane(guipage.getWizardPaddedPanel(getName(), guipage), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
			return  guipage.getParentScrollPane() ;
		}

		@Override
		public void setupWizardButtons() {
			fireButtonEvent(3300, "FINISH");
			fireButtonEvent(3300, "CANCEL");
			// Finds its own position by title, which relies on titles being unique in the list;
			// addPage keeps them unique by skipping duplicate names.
			int currIndx = (getOwner().getPageList()).getPageIndexByFullTitle(getTitle());
			guipage.setPageNumberDisplay(false);

			customWizardPage currPage = (customWizardPage) (getOwner()
					.getPageList())
					.getPage(currIndx);
			(getOwner().getPageList()).setSelectedItem(currPage);

            parent.setWizCurrentPage(currPage.getTitle());
			
			// BACK and NEXT get one code on the first and last page respectively and another
			// elsewhere; pages other than the last also get code 3307 for NEXT.
			if (currIndx == 0) {
				fireButtonEvent(3302, "BACK");
			} else {
				fireButtonEvent(3301, "BACK");
			}
			if (currIndx == getOwner().getPageList().getPageCount() - 1) {
				fireButtonEvent(3302, "NEXT");
			} else {
				fireButtonEvent(3301, "NEXT");
				fireButtonEvent(3307, "NEXT");
			}
		}
	}

	/**
	 * Sets the parentPane for this instance of HCEDBasePanel.
	 */
	private void setParentTabbedPane(JideTabbedPane pane) {
		_parenttabbedpane = pane;
	}

	/**
	 * This method hides a Page
	 */
	public void hidePage(JTabbedPane tabbedPane) {

		// Removes the page's scroll pane, which is its tab component; a page with no index is left
		// alone.
		int pageindex = getPageIndex();
		if (pageindex > -1) {
			tabbedPane.remove(getParentScrollPane());
		}
	}

	/**
	 * This method sets the Parent Scroll Pane.
	 * 
	 * @param scrollpane_parent
	 */
	public void setParentScrollPane(JScrollPane scrollpane_parent) {
		_parentScrollPane = scrollpane_parent;
	}

	/**
	 * This method gets the Parent Scroll Pane.
	 * 
	 * @return the parent scroll pane
	 */
	public JScrollPane getParentScrollPane() {
		return _parentScrollPane;
	}

	/**
	 * This method shows a Page
	 */
	public boolean showPage(String pageName) {
		// Returns true when there is no tabbed pane. In wizard mode each page is made current in
		// turn until the name matches, so a miss leaves the last page current and returns false.
		if(getTabbedPane() == null)
			return true;
		
		if (_wizard != null) {

			PageList tempList = _wizard.getPageList();
			if (tempList != null && tempList.getPageCount() > 0) {
				HCEDBasePanel page = null;
				customWizardPage wizpage = null;

				for (int pgindx = 0; pgindx < tempList.getPageCount(); pgindx++) {

					wizpage = (customWizardPage) tempList.getPage(pgindx);
					page = wizpage.getGUIPage();
					_wizard.setCurrentPage(page.getGuiComponent().getName());
					_wizard.setPageList(tempList);
					tempList.setCurrentPage(tempList.getPage(pgindx));
					if (page.getGuiComponent().getName().equals(pageName)) {
						return true;
					}
				}
			}

		} else {
			// Tab mode selects the first tab whose page has the given element name.
			for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
				Component c = getTabbedPane().getComponentAt(i);

				if (c == null || !(c instanceof JScrollPane))
					continue;

				JScrollPane currntScrollPane = (JScrollPane) c;
				JViewport tempViewPort = (JViewport) (currntScrollPane
						.getComponent(0));
				HPanel cont = (HPanel) tempViewPort.getView();
				HCEDBasePanel page = (HCEDBasePanel) (cont.getComponent(0));
				if (page.getGuiComponent().getName().equals(pageName)) {
					getTabbedPane().setSelectedIndex(i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method shows a Page
	 */
	public void showPage(JTabbedPane tabbedPane) {

		if (tabbedPane.indexOfComponent(this) > -1) {
			return;
		}

		int pageindex = getPageIndex();
		if (pageindex > -1) {
			int pindex = getPageIndex();
			int i = 0;
			int minTab = 0;
			// When the top-most element has a parent, the first tab is skipped in the search for
			// the insertion point.
			if(getGuiComponent().getTopMostComponent().getParent() != null)
				minTab = 1;
			else
				minTab = 0;
			
			int prefWidth = 0;
			int prefHeight = 0;
			// The page goes before the first tab whose page has a larger index, or at the end if
			// none does. With tabs holding indexes 0, 1 and 3, page 2 is inserted at position 2.
			for (i = minTab; i < tabbedPane.getTabCount(); i++) {
				Component c = tabbedPane.getComponentAt(i);
				if (c == null) {
					continue;
				}
				JScrollPane currntScrollPane = (JScrollPane) c;
				JViewport tempViewPort = (JViewport) (currntScrollPane
						.getComponent(0));
				HPanel cont = (HPanel) tempViewPort.getView();
				if(cont.getComponentCount() != 0 && cont.getComponent(0) instanceof HCEDBasePanel)
				{
					HCEDBasePanel page = (HCEDBasePanel) (cont.getComponent(0));
					if (page.getPageIndex() > pindex) {
						// Return the position where to insert the Page
						break;
					}
				}
			}
			JScrollPane parentScrollPane_page = getParentScrollPane();
			
			int verticalScrollBarValue = parentScrollPane_page.getVerticalScrollBar().getValue();
			int horizontalScrollBarValue = parentScrollPane_page.getHorizontalScrollBar().getValue();

			parentScrollPane_page.getHorizontalScrollBar().setValue(
					horizontalScrollBarValue);
			parentScrollPane_page.getVerticalScrollBar().setValue(
					verticalScrollBarValue);
			tabbedPane.insertTab(getGuiComponent().getDisplayName(), null,
					parentScrollPane_page, getGuiComponent()
							.getTooltip(), i);
			
		}

	}

	/**
	 * This method hides a wizard Page
	 */
	public void hideWizardPage() {

		// Removes this page from its parent wizard by name and repacks; a page not in the list is
		// ignored.
		WizardDialog parentpanel = getParentWizard();
		if (parentpanel == null)
			return;

		PageList tempList = parentpanel.getPageList();
		if (tempList != null && tempList.getPageCount() > 0) {
			AbstractDialogPage page = tempList.getPageByFullTitle(getGuiComponent().getName());
			if(page != null)
			{
			tempList.remove(page);
			parentpanel.setPageList(tempList);
			parentpanel.pack();
			parentpanel.setResizable(true);
			}
		}

	}

	/**
	 * This method shows a wizard Page
	 */
	public void showWizardPage() {

		if (getPageIndex() > -1) {
			WizardDialog parentpanel = getParentWizard();
			if (parentpanel == null)
				return;

			PageList tempList = parentpanel.getPageList();
			if (tempList != null) {
				AbstractDialogPage wpage = tempList.getPageByFullTitle(getGuiComponent().getName());
				if (wpage == null) {

					int pgindx = getPageIndex();
					HCEDBasePanel page = null;
					customWizardPage wizpage = null;

					if (pgindx != -1) {
						// Walks list positions backwards from this page's index to find a visible
						// page with a smaller index. With index 3 and a list holding pages 0 and
						// 1, position 2 is past the end, position 1 holds page 1, and the page is
						// inserted after it.
						for (; ((pgindx) > 0); pgindx--) {
							if (pgindx - 1 < tempList.getPageCount()) {
								wizpage = (customWizardPage) tempList
										.getPage(pgindx - 1);
								page = wizpage.getGUIPage();
								if (page.getGuiComponent().isVisible()) {

									if (page.getPageIndex() < getPageIndex()) {
										// Return the position where to insert the Page
										break;
									}
								}
								page = null;
							}
						}
						
						// If no earlier visible page is found, the page goes to the front of the
						// list.
						if(page!=null)
							tempList.insertAfter(getWizardPage(), page.getGuiComponent().getName());
						else
							tempList.insertElementAt(getWizardPage(), 0);
						parentpanel.setPageList(tempList);
						parentpanel.pack();
						parentpanel.setResizable(true);
						parentpanel.validate();
					}
				}

				// Runs even when the page was already present, so sizes and buttons are refreshed
				// on every call.
				refreshwizard(parentpanel);
			}

		}
	}

	/**
	 * This method refreshes the wizard Page
	 */
	public void refreshwizard(WizardDialog parentpanel) {

		// The content panel is sized to the largest preferred size among its current size and all
		// pages, then the current page's buttons are set up again.
		PageList tempList = parentpanel.getPageList();
		int prefWidth = parentpanel.getContentPanel().getPreferredSize().width;
		int prefHeight = parentpanel.getContentPanel().getPreferredSize().height;

		if (tempList != null && tempList.getPageCount() > 0) {
			
			for(int i = 0; i < tempList.getPageCount(); i++)
			{
				customWizardPage wizpg = (customWizardPage)tempList.getPage(i);
				HCEDBasePanel page = wizpg.getGUIPage();
				if (prefWidth < page.getPreferredSize().width)
					prefWidth = page.getPreferredSize().width;
				if (prefHeight < page.getPreferredSize().height)
					prefHeight = page.getPreferredSize().height;
			}
			
			customWizardPage currPage = (customWizardPage) (tempList)
					.getCurrentPage();
			if (currPage != null)
				currPage.setupWizardButtons();
		}
		parentpanel.getContentPanel().setPreferredSize(
				new Dimension((int) prefWidth,
						(int) prefHeight));

	}
	
	/**
	 * A page map to store each pages of group, so that this can be used to retrieve the parent Page of the components. 
	 * @param name
	 * @param page
	 */
	public void storePage(String name,HCEDBasePanel page)
	{
		// A name already present is replaced by the new page.
		childPages.put(name, page);
	}
	
	/**
	 * Returns the page associated with the pagename {@link #getPage(String pagename)}.
	 * @param pagename
	 */
	public JPanel getPage(String pagename)
	{
		// Null for unknown names; the map holds pages only for view panels in tab mode.
		JPanel ret = null;
		ret = (JPanel)childPages.get(pagename);		
		return ret;
	}
	
	/**
	 * Changes the setting for every instance at once.
	 */
	public static synchronized void setAllowUpdates(final boolean isAllowUpdates) {
		ms_isAllowUpdates = isAllowUpdates;
	}
}// end of class HCEDBasePanel
