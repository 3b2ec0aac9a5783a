/*
 * Builds the two property tabs, General and Details, shown for one selected design rule violation.
 * initPropertyPanels stores the violation, creates both panels, then fills them in order. The
 * Details tab is HTML that getDetails builds by filling placeholders in the rule's description
 * with strings and with hyperlinked names of design and device objects. Each hyperlink key is
 * registered in a shared HtmlLinks map. Link clicks, tooltips and the right-click menu all resolve
 * a key back to its object through that map, and clearDetails empties it before each rebuild.
 */
package ui.dlg.drc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.regex.Matcher;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringIter;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.Bel;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.ArcInstanceIter;
import ui.data.device.collection.ArcInstanceVector;
import ui.data.device.collection.ArcInstanceVectorIter;
import ui.data.device.collection.BelIter;
import ui.data.device.collection.BelVector;
import ui.data.device.collection.BelVectorIter;
import ui.data.device.collection.ClockRegionIter;
import ui.data.device.collection.ClockRegionVector;
import ui.data.device.collection.ClockRegionVectorIter;
import ui.data.device.collection.IOBankIter;
import ui.data.device.collection.IOBankVector;
import ui.data.device.collection.IOBankVectorIter;
import ui.data.device.collection.SiteIter;
import ui.data.device.collection.SiteVector;
import ui.data.device.collection.SiteVectorIter;
import ui.data.device.collection.TileIter;
import ui.data.device.collection.TileVector;
import ui.data.device.collection.TileVectorIter;
import ui.data.device.collection.WireInstanceIter;
import ui.data.device.collection.WireInstanceVector;
import ui.data.device.collection.WireInstanceVectorIter;
import ui.data.device.io.IOBank;
import ui.data.device.node.WireInstance;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.drc.Vio;
import ui.data.drc.VioSpec;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.timing.XilinxClock;
import ui.data.timing.XilinxClockIter;
import ui.data.timing.XilinxClockVector;
import ui.data.timing.XilinxClockVectorIter;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.menu.NetMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.html.HtmlLinks;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.drc.VioAutoSelectMarkSupport;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

/**
 * Property panels for one violation. Panel ids are consecutive from zero, and NUM_OF_PANELS is one
 * past the last id, so getPanel, getPanelTitle and getPanelResource all switch on the same ids.
 */
public class VioPropPanels extends PAPropertyPanels {
	/** id for General panel */
	public static final int GENERAL_PANEL = 0;

	/** id for Details panel */
	public static final int DETAILS_PANEL = GENERAL_PANEL + 1;

	/** last id +1 */
	public static final int NUM_OF_PANELS = DETAILS_PANEL + 1;

	// DRC violation info
	private Vio m_vio;

	// panels
	private ScrollableGridPanel	m_generalPanel;
	/**
	 * Read-only fields of the General panel, filled by initGeneralPanel from the violation's rule
	 * and severity.
	 */
	private HTextField			m_typeField;
	private HTextField			m_severityField;
	private HTextField			m_descrField;

	/**
	 * Holds the HTML report of the Details panel; it is editable only while its content is being
	 * replaced.
	 */
	private HEditorPane 		m_reportPane;
	/**
	 * Maps each link description in the report to its Selectable; it is filled by generateLink in
	 * getDetails and looked up by every mouse and hyperlink handler.
	 */
	private HtmlLinks			m_htmlLinks;
	private JPanel				m_detailsPanel;

	public VioPropPanels(ProjectTab tab, Component parent)
	{
		super(tab, parent);
	}

	/**
	 * Creates the panels in panel-id order, General then Details, to match the ids used by
	 * getPanel.
	 */
	public void createPropertyPanels()
	{
		createGeneralPanel();
		createDetailsPanel();
		// note: the panels must be added in the order specified by the panel ids
	}

	// init the property panels
	public void initPropertyPanels(Selectable object)
	{
		// The object must be a Vio, or the cast throws; it is stored before the panels are created
		// and filled because both init steps read it.
		m_vio = (Vio)object;

		// create the panels
		createPanels();

		// init them
		initGeneralPanel();
		initDetailsPanel();
	}

	private void createDetailsPanel()
	{
		m_htmlLinks = new HtmlLinks();

		// Returning false lets the pane grow taller than the viewport, so the scroll pane shows a
		// vertical scrollbar instead of squeezing the report.
		m_reportPane = new HEditorPane(PAResourceTtoZ.VioPropPanels_DETAILS) {
					@Override
					public boolean getScrollableTracksViewportHeight()
					{
						return false;
					}
		};

		m_reportPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					String desc = e.getDescription();
					Element elem = e.getSourceElement();
					// select hyper-link
					m_reportPane.setCaretPosition(elem.getStartOffset());
					m_reportPane.moveCaretPosition(elem.getEndOffset());

					// select link
					Selectable s = (Selectable)m_htmlLinks.getObject(desc);
					// A description with no registered object is passed to HSystem.throwException
					// instead of changing the selection.
					if (s != null) {
						// The selection change is sourced from m_parent, so the selection listener
						// below ignores it and keeps the link highlight.
						m_projTab.getSelection().removeAll(m_parent);
						m_projTab.getSelection().add(s, m_parent);
					} else {
						HSystem.throwException("Can't find Hyperlink object  " + desc, true);
					}
				} else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
					// set tooltip
					Selectable s = (Selectable)m_htmlLinks.getObject(e.getDescription());
					// Tooltips are set only for hierarchical elements, which show their full
					// hierarchical name from the netlist.
					if (s instanceof AHElement) {
						m_reportPane.setToolTipText(getNetlist().getHierName((AHElement)s));
					}
				} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
					m_reportPane.setToolTipText(null);
				}

			}
		});

		m_reportPane.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The component's popup menu is reused on every press; the properties item is
				// inserted at index 0 so it sits above the existing items.
				JPopupMenu popup = m_reportPane.getComponentPopupMenu();
				popup.addSeparator();
				if (SwingUtilities.isRightMouseButton(e)) {
					Document doc = m_reportPane.getDocument();
					if (doc instanceof HTMLDocument) {
						HTMLDocument hdoc = (HTMLDocument) doc;
						Point pt = new Point(e.getX(), e.getY());
						// Converts the click point to a document offset, so the character element,
						// and any anchor around it, under the cursor can be found.
						int pos = m_reportPane.viewToModel(pt);

						Element element = hdoc.getCharacterElement(pos);
						AttributeSet attrs = element.getAttributes();
						// The A-tag attribute is present only when the clicked character lies
						// inside a hyperlink.
						AttributeSet anchor = (AttributeSet) attrs.getAttribute(HTML.Tag.A);
						if (anchor != null) {
							// The href holds the same key that generateLink produced, so it
							// resolves through m_htmlLinks.
							String attr = (String) anchor.getAttribute (HTML.Attribute.HREF);
							Selectable s = (Selectable) m_htmlLinks.getObject(attr);

							ArrayList<Selectable> list = new ArrayList<Selectable>();
							list.add(s);
							NetMenu nm = new NetMenu(m_projTab, list);

							popup.insert(nm.getProperties(),0);
							popup.insert(new JPopupMenu.Separator(),1);
						}
					}
					popup.addSeparator();
					VioAutoSelectMarkSupport.addAutoSelectMarkMenuItem(popup);
					SwingUtils.showPopup(popup, e);
				}
			}
		});

		// Selection changes made outside this panel, of event type 7, collapse the caret to offset
		// 0 and drop any link highlight.
		m_projTab.getSelection().addEventListener(new HEventListener() {
			public void handleEvent(HEvent event)
			{
				int eType = event.getType();
				Object src = event.getSource();

				if (src == m_parent)
					return;

				if (eType != 7)
					return;

				m_reportPane.setCaretPosition(0);
				m_reportPane.moveCaretPosition(0);
			}
		});

		// The content type must be HTML before the cast to HTMLDocument on the next line.
		m_reportPane.setContentType("text/html");
		HtmlUtils.addDefaultFontCssRule((HTMLDocument)m_reportPane.getDocument());

		JScrollPane sp = new HScrollPane(m_reportPane);
		if (!HSystem.upgradeLookAndFeel()) {
			m_reportPane.setBackground(Color.WHITE);
			sp.getViewport().setBackground(Color.WHITE);
		}
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		m_detailsPanel = new JPanel(new BorderLayout());
		m_detailsPanel.add(sp);

		// Honoring display properties makes the setFont below apply to the HTML text.
		m_reportPane.setHonorDisplayProperties(true);
		m_reportPane.setFont(HCodeEditorDefaultSettings.getDefaults().getFont());
	}

	private void createGeneralPanel()
	{
		// Each row holds a label and a read-only field, followed by a gap in column 2, and y
		// advances after each gap, so the three rows sit at y 0, 1 and 2.
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int x = 0;
		int y = 0;

		m_typeField = gp.createPropertyField(x, y, "Type: ", "", false);
		gp.addGap(2, y++);

		m_severityField = gp.createPropertyField(x, y, "Severity: ", "", false);
		gp.addGap(2, y++);

		m_descrField = gp.createPropertyField(x, y, "Description: ", "", false);
		gp.addGap(2, y++);

	}

	private void initGeneralPanel()
	{
		// The rule supplies the short name shown as Type and the full name shown as Description.
		VioSpec rule = m_vio.getVioSpec();
		m_typeField.setText(rule.getName());
		m_severityField.setText(m_vio.getSeverity().getCaption());
		m_descrField.setText(rule.getFullName());
	}

	private void initDetailsPanel()
	{
		// Drops links from any previously shown violation before new ones are generated.
		clearDetails();

		// The pane is made editable just for setText and is left read-only afterwards.
		m_reportPane.setEditable(true);

		StringBuilder buf = new StringBuilder(1024);
		buf.append("<html>");

		String details = getDetails();
		buf.append(details);

		buf.append("</html>");

		// The font is set again before the new text goes in, as in createDetailsPanel.
		m_reportPane.setFont(HCodeEditorDefaultSettings.getDefaults().getFont());
		m_reportPane.setText(buf.toString());
		m_reportPane.setEditable(false);
	}

	private String getDetails()
	{
		// A per-violation limit of 0 falls back to the global DRC parameter; getTruncatedMsg
		// repeats this rule.
		int maxReportsCount = m_vio.getMaxReportedNames();
		if (maxReportsCount == 0)
			maxReportsCount = ParamMgr.getDRCMaxReportedNames();

		VioSpec rule = m_vio.getVioSpec();
		String descr;

		// Stale violations use their own stored description; others use the rule's raw template.
		if (m_vio.isStale())
			descr = m_vio.getStaleDescription();
		else
			descr = rule.getRawDescription();
		// The template is escaped before substitution, and each inserted name is escaped
		// separately, so the hyperlink markup added later is not escaped.
		descr = HtmlUtils.replaceSpecialNonHTMLTagChars(descr);

		// Each string replaces the first remaining %STR, so strings fill placeholders left to
		// right; surplus strings match nothing and change nothing.
		StringIter strItr = m_vio.createStringIter();
		while (strItr.hasNext()) {
			String next = strItr.next();
			// quoteReplacement is needed because replaceFirst would treat a dollar sign or
			// backslash in the name as a group reference.
			String repWith = Matcher.quoteReplacement(HtmlUtils.replaceSpecialNonHTMLTagChars(next));
			descr = descr.replaceFirst("%STR", repWith);
		}

		// Each element group becomes one comma-separated list of links that replaces the next
		// %ELG.
		Vio.ElemGroupIter elemGroupIter = m_vio.createElemGroupIter();
		while(elemGroupIter != null && elemGroupIter.hasNext()) {
			String elemStr = "";
			Vio.ElemGroup elemGroup = elemGroupIter.next();
			Vio.ElemIter elemIter = elemGroup.createIter();
			int groupIdx = 0;
			while (elemIter.hasNext()) {
				Selectable s = elemIter.next();

				// Elements past the limit are still counted, so groupIdx ends as the group's full
				// size for the truncation message.
				if (groupIdx >= maxReportsCount) {
					groupIdx++;
					continue;
				}

				Netlist netlist = m_projTab.getNetlist();

				//Code to get debug port from instance terminal / bus inst terminal
				if (rule.getName().equals("CSUC")) {
					DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());
					if (s instanceof InstTerm) {
						InstTerm term = (InstTerm)s;
						DebugChannel chan = mgr.getDebugChannelForInstTerm(term);
						if (chan != null)
							s = chan.getDebugPort();
					} else if (s instanceof AHBusInstTerm) {
						AHBusInstTerm busTerm = (AHBusInstTerm)s;
						DebugPort port = mgr.getDebugChannelForBusInstTerm(busTerm);
						if (port != null)
							s = port;
					}
				}

				//if s is terminal, then get signal port
				if (s instanceof Terminal) {
					Terminal t = (Terminal)s;
					Signal port = getNetlist().getSignalTree().getSignal(t);
					if (port != null)
						s = port;
				} else if (s instanceof AHBusTerminal) {
					AHBusTerminal bt = (AHBusTerminal) s;
					SignalBus sigBus = getNetlist().getSignalTree().getBus(bt.getName());
					if (sigBus != null)
						s = sigBus;
				}
				//Check if its mapped to one true selectable
				s = m_projTab.getOneTrueSelectable(s);
				// Elements with no one-true selectable are skipped without being counted toward
				// the limit.
				if (s == null)
					continue;

				String link = m_htmlLinks.generateLink(s);
				String name = s.getName();
				// Debug ports, instance terminals and bus pins are prefixed with their owning
				// instance name, for example u1.clk.
				if (s.getObjectType() == RDISelectableType.DEBUG_PORT) {
					Instance i = ((DebugPort)s).getDebugCore().getInstance();
					name = i.getName() + "." + name;
				}
				if (s.getObjectType() == RDISelectableType.INST_TERM) {
					Instance i = ((InstTerm)s).getInstance();
					name = i.getName() + "." + name;
				}
				if (s.getObjectType() == RDISelectableType.BUS_PIN) {
					AHInstance i = ((AHBusInstTerm)s).getInstanceAH();
					name = i.getName() + "." + name;
				}
				// A bus name gets its bit range appended; a bus with first bit 7 and last bit 0
				// named data shows as data[7:0].
				if (s instanceof SignalBus) {
					int firstBit = ((SignalBus)s).getFirstBitIndex();
					int lastBit = ((SignalBus)s).getLastBitIndex();
					name = name + '[' + firstBit + ':' + lastBit + ']';
				}
                String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(name);

                elemStr +=  HtmlUtils.createHyperLink(caption, link);

                if (s instanceof Instance) {
                	Instance i = (Instance)s;
                	// For an internal instance, the loop climbs parents while they are also
                	// internal and links the first ancestor that is not, as "(in X macro)". No
                	// suffix is added when it reaches the top.
                	if (i.isInternalInternal()) {
                		Instance parentInst;
                		for (parentInst = netlist.getParentInstance(i);
								parentInst != null && parentInst.isInternalInternal();
								parentInst = netlist.getParentInstance(parentInst)) {
						}

                		if (parentInst != null) {
                			name = parentInst.getName();
                			link = m_htmlLinks.generateLink(parentInst);
                			caption = HtmlUtils.replaceSpecialNonHTMLTagChars(name);
                			caption = HtmlUtils.createHyperLink(caption, link);


                			elemStr += " (in " + caption + " macro)";
                		}
                	}
                }

                // A separator follows each element that has another after it, even one past the
                // limit. With a limit of 3 and elements A to E, this gives "A, B, C, (the first 3
                // of 5 listed)".
                if (elemIter.hasNext())
                	elemStr += ", ";

                groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				elemStr += getTruncatedMsg(groupIdx);

			descr = descr.replaceFirst("%ELG", Matcher.quoteReplacement(elemStr));
		}

		// Site groups fill %SIG. A site with no one-true selectable in the floorplan is written as
		// plain text without a link.
		SiteVectorIter siteVectorIter = m_vio.createSiteGroupIter();
		while (siteVectorIter != null && siteVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			SiteVector siteVector = siteVectorIter.next();
			SiteIter siteIter = siteVector.createIter();
			int groupIdx = 0;
			while (siteIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					siteIter.next();
					groupIdx++;
					continue;
				}
				Site site = siteIter.next();
				Site oneTrue = (Site) m_floorplan.getOneTrueSelectable(site);

				if (oneTrue != null) {
					site = oneTrue;
					String link = m_htmlLinks.generateLink(site);
					String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(site.getName(m_floorplan.getDeviceInfo()));
					builder.append(HtmlUtils.createHyperLink(caption, link));
				} else {
					builder.append(site.getName(m_floorplan.getDeviceInfo()));
				}

				if (siteIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%SIG", Matcher.quoteReplacement(builder.toString()));
		}

		// Bel groups fill %BLG, using the same linking and plain-text fallback as sites.
		BelVectorIter belVectorIter = m_vio.createBelGroupIter();
		while (belVectorIter != null && belVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			BelVector belVector = belVectorIter.next();
			BelIter belIter = belVector.createIter();
			int groupIdx = 0;
			while (belIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					belIter.next();
					groupIdx++;
					continue;
				}
				Bel bel = belIter.next();
				Bel oneTrue = (Bel)m_floorplan.getOneTrueSelectable(bel);
				if (oneTrue != null) {
					bel = oneTrue;
					String link = m_htmlLinks.generateLink(bel);
					String caption =  HtmlUtils.replaceSpecialNonHTMLTagChars(bel.getName());
					builder.append(HtmlUtils.createHyperLink(caption, link));
				} else {
					builder.append(bel.getName());
				}
				if (belIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%BLG", Matcher.quoteReplacement(builder.toString()));
		}

		// Clock region groups fill %CRG; each region is always linked through its floorplan
		// one-true selectable.
		ClockRegionVectorIter crVectorIter = m_vio.createClockRegionGroupIter();
		while (crVectorIter != null && crVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			ClockRegionVector crVector = crVectorIter.next();
			ClockRegionIter crIter = crVector.createIter();
			int groupIdx = 0;
			while (crIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					crIter.next();
					groupIdx++;
					continue;
				}
				ClockRegion cr = crIter.next();

				cr = (ClockRegion) m_floorplan.getOneTrueSelectable(cr);
				String link = m_htmlLinks.generateLink(cr);
				String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(cr.getName());
				builder.append(HtmlUtils.createHyperLink(caption, link));
				if (crIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%CRG", Matcher.quoteReplacement(builder.toString()));
		}

		// I/O bank groups fill %PBG in the same way as clock regions.
		IOBankVectorIter iobVectorIter = m_vio.createIOBankGroupIter();
		while (iobVectorIter != null && iobVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			IOBankVector iobVector = iobVectorIter.next();
			IOBankIter iobIter = iobVector.createIter();
			int groupIdx = 0;
			while (iobIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					iobIter.next();
					groupIdx++;
					continue;
				}
				IOBank bank = iobIter.next();
				bank = (IOBank) m_floorplan.getOneTrueSelectable(bank);
				String link = m_htmlLinks.generateLink(bank);
				String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(bank.getName());
				builder.append(HtmlUtils.createHyperLink(caption, link));
				if (iobIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%PBG", Matcher.quoteReplacement(builder.toString()));
		}

		// Tile groups fill %TLG; tiles are linked directly without a one-true lookup.
		TileVectorIter tileVectorIter = m_vio.createTileGroupIter();
		while (tileVectorIter != null && tileVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			TileVector tileVector = tileVectorIter.next();
			TileIter tileIter = tileVector.createIter();
			int groupIdx = 0;
			while (tileIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					tileIter.next();
					groupIdx++;
					continue;
				}
				Tile tile = tileIter.next();

				String link = m_htmlLinks.generateLink(tile);
				String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(tile.getName());
				builder.append(HtmlUtils.createHyperLink(caption, link));
				if (tileIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%TLG", Matcher.quoteReplacement(builder.toString()));
		}

		// Wire groups fill %WRG, with each wire linked directly.
		WireInstanceVectorIter wireVectorIter = m_vio.createWireGroupIter();
		while (wireVectorIter != null && wireVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			WireInstanceVector wireVector = wireVectorIter.next();
			WireInstanceIter wireIter = wireVector.createIter();
			int groupIdx = 0;
			while (wireIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					wireIter.next();
					groupIdx++;
					continue;
				}
				WireInstance wireInstance = wireIter.next();
				String link = m_htmlLinks.generateLink(wireInstance);
				String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(wireInstance.getName());
				builder.append(HtmlUtils.createHyperLink(caption, link));
				if (wireIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%WRG", Matcher.quoteReplacement(builder.toString()));
		}

		// Arc groups fill %PPG, with each arc linked directly.
		ArcInstanceVectorIter arcVectorIter = m_vio.createArcGroupIter();
		while (arcVectorIter != null && arcVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			ArcInstanceVector arcVector = arcVectorIter.next();
			ArcInstanceIter arcIter = arcVector.createIter();
			int groupIdx = 0;
			while (arcIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					arcIter.next();
					groupIdx++;
					continue;
				}
				ArcInstance arcInstance = arcIter.next();
				String link = m_htmlLinks.generateLink(arcInstance);
				String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(arcInstance.getName());
				builder.append(HtmlUtils.createHyperLink(caption, link));
				if (arcIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%PPG", Matcher.quoteReplacement(builder.toString()));
		}

		// Clock groups fill %CKG, with each clock linked directly.
		XilinxClockVectorIter clockVectorIter = m_vio.createClockGroupIter();
		while (clockVectorIter != null && clockVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			XilinxClockVector clockVector = clockVectorIter.next();
			XilinxClockIter clockIter = clockVector.createIter();
			int groupIdx = 0;
			while (clockIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					clockIter.next();
					groupIdx++;
					continue;
				}
				XilinxClock clock = clockIter.next();
				String link = m_htmlLinks.generateLink(clock);
				String caption = HtmlUtils.replaceSpecialNonHTMLTagChars(clock.getName());
				builder.append(HtmlUtils.createHyperLink(caption, link));
				if (clockIter.hasNext())
					builder.append(", ");
				groupIdx++;
			}

			if (groupIdx >= maxReportsCount)
				builder.append(getTruncatedMsg(groupIdx));

			descr = descr.replaceFirst("%CKG", Matcher.quoteReplacement(builder.toString()));
		}

		return descr;
	}

	/**
	 * Returns an empty string when the group size equals the limit exactly. A limit of 3 with 5
	 * elements gives "(the first 3 of 5 listed)".
	 */
	private String getTruncatedMsg(int groupIdx)
	{
		int maxReportsCount = m_vio.getMaxReportedNames();
		if (maxReportsCount == 0)
			maxReportsCount = ParamMgr.getDRCMaxReportedNames();

		if(maxReportsCount == groupIdx)
			return "";

		return "(the first " + maxReportsCount + " of " + groupIdx + " listed)";
	}

	/**
	 * The Details panel is the one shown by default.
	 */
	public static int getDefaultPanel()
	{
		return DETAILS_PANEL;
	}

	/**
	 * Does nothing before a violation has been set; otherwise it reapplies the HTML content type
	 * while editable and drops every link key, so old keys no longer resolve.
	 */
	public void clearDetails()
	{
		if (m_vio == null) return;

		m_reportPane.setEditable(true);
		m_reportPane.setContentType("text/html");
		m_reportPane.setEditable(false);
		m_htmlLinks.clear();
	}

	public int getNumOfPanels()
	{
		return NUM_OF_PANELS;
	}

	/**
	 * Ids outside this class's two panels are handed to the superclass.
	 */
	public JPanel getPanel(int panelIdx)
	{
		switch(panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case DETAILS_PANEL:
			return m_detailsPanel;
		default:
			return super.getPanel(panelIdx);
		}
	}

	public String getPanelTitle(int panelIdx)
	{
		switch(panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case DETAILS_PANEL:
			return "Details";
		default:
			return super.getPanelTitle(panelIdx);
		}
	}

	/**
	 * The details are cleared before the superclass's own clearing runs.
	 */
	public void clear()
	{
		clearDetails();
		super.clear();
	}

	/**
	 * Returns the resource for each of the two panels; any other id is resolved by the superclass.
	 */
	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;
		String tip = "";
		switch(panelIdx) {
			case GENERAL_PANEL:
				tip = "General";
				resource = PAResourceTtoZ.VioPropPanels_GENERAL;
				break;

			case DETAILS_PANEL:
				tip = "Details";
				resource = PAResourceTtoZ.VioPropPanels_DETAILS;
				break;
			default:
				resource = super.getPanelResource(panelIdx);
				break;
		}
		return resource;
	}

	/**
	 * Reports that the shown object is not a design object.
	 */
	@Override protected boolean isDesignObject()
	{
		return false;
	}
}
