/*
 * Turns one DRC violation into display text with clickable object names. The constructor runs
 * parseVio, which fills the rule description's %STR placeholders with the violation's strings. It
 * then turns each group of design or device objects into a comma-separated list tied to the next
 * matching group placeholder, and finally splices those lists in from left to right, recording a
 * blue style range and a linked Selectable for each name. The description, ranges and links are
 * cached: the two getters rebuild them when the violation reports itself stale, getHTMLLinkObject
 * maps the nth range back to its object, and cleanup releases everything.
 */
package ui.views.drc;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.regex.Matcher;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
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
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.collection.couples.Triplet;
import ui.views.ProjectTab;

/**
 *  Cached extended Violation information...
 *
 */
public class VioExt {
	/**
	 * parseVio runs right away and reads the tab's project, netlist and floorplan, so these must
	 * be available from the tab when the object is built.
	 */
	public VioExt(ProjectTab projectTab, Vio vio) {
		m_projTab = projectTab;
		m_vio     = vio;
		
		parseVio(m_vio);
	}

	public Vio getVio() {
		return m_vio;
	}

	public String getVioDescription() {
		// Rebuilds the cache only when the violation is stale and at least one range or link was
		// produced; a stale description with no links is returned as it is.
		if (m_vio.isStale() && (m_styleRanges.size() > 0 || m_htmlLinks.size() > 0)) {
			parseVio(m_vio);
		}
		return m_vioDescription;
	}

	public ArrayList<StyleRange> getVioStyleRanges() {
		// Same staleness check as getVioDescription, so the ranges and the description come from
		// the same parse whichever getter is called first.
		if (m_vio.isStale() && (m_styleRanges.size() > 0 || m_htmlLinks.size() > 0)) {
			parseVio(m_vio);
		}
		return m_styleRanges;
	}
	
	/**
	 * Index n returns the object behind the nth style range, because createStyleRanges adds
	 * exactly one link per range in the same order; negative or too-large indexes give null.
	 */
	public Selectable getHTMLLinkObject(int index) {
		if (index >= 0  &&  index < m_htmlLinks.size()) {
			return m_htmlLinks.get(index);
		}
		return null;
	}
	
	/**
	 * Rebuilds m_vioDescription, m_styleRanges and m_htmlLinks from scratch. Object groups are
	 * first turned into text while their placeholders in the description become four-character
	 * markers; the markers are then replaced in text order, so each range offset is final when it
	 * is recorded.
	 */
	private void parseVio(Vio vio) {
		m_styleRanges.clear();
		m_htmlLinks.clear();
		// A per-violation limit of zero means the global DRC setting applies; elements past the
		// limit are counted but not shown.
		int maxReportsCount = vio.getMaxReportedNames();
		if (maxReportsCount == 0) maxReportsCount = ParamMgr.getDRCMaxReportedNames();
		Project       project   = m_projTab.getProject();
		Netlist       projNetlist  = m_projTab.getNetlist();
		PAFloorplan   floorplan = m_projTab.getFloorplan();
		VioSpec       rule      = vio.getVioSpec();
		// Stale violations use their stored stale description instead of the rule's template.
		String        descr     = vio.isStale() ? vio.getStaleDescription() : rule.getRawDescription();
		StringIter    strItr    = vio.createStringIter();
		while (strItr.hasNext()) {
			String next = strItr.next();
			// quoteReplacement escapes backslashes and dollar signs so that replaceFirst inserts
			// the string literally; each string fills the next remaining %STR in order.
			String repWith = Matcher.quoteReplacement(next);
			// A string longer than 5120 characters after escaping is cut to its first 5000
			// characters plus an ellipsis.
			if (repWith.length() > 5 * 1024) {
				repWith = repWith.substring(0, 5000) + "...";
			}
			descr = descr.replaceFirst("%STR", repWith);
		}
		// Only a text of 100241 characters or more is cut, to 100000 plus "..."; a length between
		// 100001 and 100240 is kept whole.
		if (descr.length() > 100240) {
			descr = descr.substring(0, 100000) + "...";
		}
		
		// Each entry is (offset within the group's text, length, object). The list is replaced
		// with a fresh one after every group, so each ReplaceElement owns its own list.
		ArrayList<Triplet<Integer, Integer, Selectable>> styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		Vio.ElemGroupIter elemGroupIter = vio.createElemGroupIter();
		ArrayList<ReplaceElement> replaceList = new ArrayList<ReplaceElement>();
		// A null group iterator means the violation has no element groups.
		while (elemGroupIter != null && elemGroupIter.hasNext()) {
			String elemStr = "";
			Vio.ElemGroup elemGroup = elemGroupIter.next();
			Vio.ElemIter elemIter = elemGroup.createIter();
			int groupIdx = 0;
			while (elemIter.hasNext()) {
				Selectable s = elemIter.next();
				// groupIdx keeps counting past the limit so that getTruncatedMsg receives the full
				// group size.
				if (groupIdx >= maxReportsCount) {
					++groupIdx;
					continue;
				}
				
				Netlist netlist = m_projTab.getNetlist();
				
				// Determine the DebugPort to display for CSUC violations:
				if (rule.getName().equals("CSUC")) {
					DebugCoreMgr mgr = project.getDebugCoreMgr(projNetlist);
					if (s instanceof InstTerm) {
						DebugChannel chan = mgr.getDebugChannelForInstTerm((InstTerm)s);
						if (chan != null) s = chan.getDebugPort();
					}
					else if (s instanceof AHBusInstTerm) {
						DebugPort port = mgr.getDebugChannelForBusInstTerm((AHBusInstTerm)s);
						if (port != null) s = port;
					}
				}

				// Convert any Terminal data objects (as opposed to residing in embedded InstTerm)
				//   into its corresponding Signal for display:
				if (s instanceof Terminal) {
					// A Terminal is looked up in the netlist signal tree and a bus terminal by
					// name; without a netlist or a match, the terminal itself is shown.
					Signal port = projNetlist != null ? projNetlist.getSignalTree().getSignal((Terminal) s) : null;
					if (port != null) s = port;		// TODO - what if port is not created/connected?
				} else if (s instanceof AHBusTerminal) {
					SignalBus sigBus = projNetlist != null ? projNetlist.getSignalTree().getBus(((AHBusTerminal) s).getName()) : null;
					if (sigBus != null) s = sigBus;		// TODO - what if bus is not created/connected?
				}
				// Objects the tab cannot resolve are dropped entirely: no text, no link, no
				// separator and no increment of groupIdx.
				s = m_projTab.getOneTrueSelectable(s);
				if (s == null) {
					continue;
				}
				String name = s.getName();
				// Debug ports, instance terminals and bus pins are prefixed with their owning
				// instance, so pin D on instance u1 shows as u1.D.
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
				// Buses show their bit range in stored order; first bit 7 and last bit 0 give
				// data[7:0].
				if (s instanceof SignalBus) {
					int firstBit = ((SignalBus) s).getFirstBitIndex();
					int lastBit  = ((SignalBus) s).getLastBitIndex();
					name += "[" + firstBit + ":" + lastBit + "]";
				}
				elemStr += name;
				// The name was just appended, so lastIndexOf finds it at the end of elemStr. That
				// offset is relative to the group text and is shifted later by createStyleRanges.
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(elemStr.lastIndexOf(name), name.length(), s);
				styledElementList.add(tmp);
				// An internal instance also names its nearest non-internal ancestor as a separate
				// link, as in u1 (in top macro); if every ancestor is internal, nothing is added.
				if ((s instanceof Instance) && ((Instance) s).isInternalInternal()) {
					Instance i = null;
					// Walk up to the first ancestor that is not internal
					Instance parentInst = netlist.getParentInstance((Instance) s);
					while (parentInst != null && parentInst.isInternalInternal()) {
						parentInst = netlist.getParentInstance(parentInst);
					}
					i = parentInst;						// i may still be null

					if (i != null) {
						name = i.getName();
						elemStr += " (in " + name + " macro)";
						tmp = new Triplet<Integer, Integer, Selectable>(elemStr.lastIndexOf(name), name.length(), i);
						styledElementList.add(tmp);
					}
				}

				// The separator depends only on whether more elements follow. With a limit of 2
				// and five elements, the text reads a, b, (the first 2 of 5 listed).
				if (elemIter.hasNext()) elemStr += ", ";
				++groupIdx;
			}
			
			// getTruncatedMsg returns an empty string when the group holds exactly the limit.
			if (groupIdx >= maxReportsCount) elemStr += getTruncatedMsg(groupIdx);
			String macro = "%ELG";
			// The first remaining %ELG becomes ;ELG, which has the same length, so the next group
			// finds the next placeholder and positions already recorded stay valid. A group with
			// no placeholder left is dropped.
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";ELG";
				descr = descr.replaceFirst(macro, newMacro);			
				// The recorded index is used only to order the replacements later.
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, elemStr);
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}
		
		// Site groups follow the same pattern with %SIG but resolve each site through the
		// floorplan; an unresolved site is still listed by name, without a link or range.
		SiteVectorIter siteVectorIter = vio.createSiteGroupIter();
		while (siteVectorIter != null && siteVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			SiteVector siteVector = siteVectorIter.next();
			SiteIter siteIter = siteVector.createIter(false);
			int groupIdx = 0;
			while (siteIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					// Unlike the element loop, this skip branch must call next() itself, or the
					// iterator would never advance.
					siteIter.next();
					++groupIdx;
					continue;
				}
				
				Site site = siteIter.next();
				Site oneTrue = (Site) floorplan.getOneTrueSelectable(site);
				if (oneTrue != null) {
					site = oneTrue;
					// Site names are formatted with the floorplan's device info.
					String caption = site.getName(floorplan.getDeviceInfo());
					builder.append(caption);
					Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), site);
					styledElementList.add(tmp);
				} else {
					builder.append(site.getName(floorplan.getDeviceInfo()));
				}
				if (siteIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%SIG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";SIG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Bel groups mirror the site loop with %BLG and keep unresolved bels as plain text.
		BelVectorIter belVectorIter = vio.createBelGroupIter();
		while (belVectorIter != null && belVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			BelVector belVector = belVectorIter.next();
			BelIter belIter = belVector.createIter();
			int groupIdx = 0;
			while (belIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					belIter.next();
					++groupIdx;
					continue;
				}
				
				Bel bel = belIter.next();
				Bel oneTrue = (Bel) floorplan.getOneTrueSelectable(bel);
				if (oneTrue != null) {
					bel = oneTrue;
					String caption = bel.getName();
					builder.append(caption);
					Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), bel);
					styledElementList.add(tmp);
				} else {
					builder.append(bel.getName());
				}
				if (belIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%BLG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";BLG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Clock regions use %CRG. The floorplan result is cast and used without a null check, so
		// every region must resolve or getName throws.
		ClockRegionVectorIter crVectorIter = vio.createClockRegionGroupIter();
		while (crVectorIter != null && crVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			ClockRegionVector crVector = crVectorIter.next();
			ClockRegionIter crIter = crVector.createIter(false);
			int groupIdx = 0;
			while (crIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					crIter.next();
					++groupIdx;
					continue;
				}
				
				ClockRegion cr = crIter.next();
				cr = (ClockRegion) floorplan.getOneTrueSelectable(cr);
				String caption = cr.getName();
				builder.append(caption);
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), cr);
				styledElementList.add(tmp);
				if (crIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%CRG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";CRG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// IO banks use %PBG and, like clock regions, depend on the floorplan resolving each bank.
		IOBankVectorIter iobVectorIter = vio.createIOBankGroupIter();
		while (iobVectorIter != null && iobVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			IOBankVector iobVector = iobVectorIter.next();
			IOBankIter iobIter = iobVector.createIter(false);
			int groupIdx = 0;
			while (iobIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					iobIter.next();
					++groupIdx;
					continue;
				}
				
				IOBank bank = iobIter.next();
				bank = (IOBank) floorplan.getOneTrueSelectable(bank);
				String caption = bank.getName();
				builder.append(caption);
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), bank);
				styledElementList.add(tmp);
				if (iobIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%PBG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";PBG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Tiles use %TLG and are linked as they come, with no floorplan lookup.
		TileVectorIter tileVectorIter = vio.createTileGroupIter();
		while (tileVectorIter != null && tileVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			TileVector tileVector = tileVectorIter.next();
			TileIter tileIter = tileVector.createIter();
			int groupIdx = 0;
			while (tileIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					tileIter.next();
					++groupIdx;
					continue;
				}
				
				Tile tile = tileIter.next();
				String caption = tile.getName();
				builder.append(caption);
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), tile);
				styledElementList.add(tmp);
				if (tileIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%TLG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";TLG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Wires use %WRG and are linked directly, like tiles.
		WireInstanceVectorIter wireVectorIter = vio.createWireGroupIter();
		while (wireVectorIter != null && wireVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			WireInstanceVector wireVector = wireVectorIter.next();
			WireInstanceIter wireIter = wireVector.createIter();
			int groupIdx = 0;
			while (wireIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					wireIter.next();
					++groupIdx;
					continue;
				}
				
				WireInstance wire = wireIter.next();
				String caption = wire.getName();
				builder.append(caption);
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), wire);
				styledElementList.add(tmp);
				if (wireIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%WRG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";WRG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Arcs use %PPG and are linked directly.
		ArcInstanceVectorIter arcVectorIter = vio.createArcGroupIter();
		while (arcVectorIter != null && arcVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			ArcInstanceVector arcVector = arcVectorIter.next();
			ArcInstanceIter arcIter = arcVector.createIter();
			int groupIdx = 0;
			while (arcIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					arcIter.next();
					++groupIdx;
					continue;
				}
				
				ArcInstance arc = arcIter.next();
				String caption = arc.getName();
				builder.append(caption);
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), arc);
				styledElementList.add(tmp);
				if (arcIter.hasNext()) builder.append(", ");
				++groupIdx;
			}
			
			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%PPG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";PPG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Clocks use %CKG and are linked directly.
		XilinxClockVectorIter clockVectorIter = vio.createClockGroupIter();
		while (clockVectorIter != null && clockVectorIter.hasNext()) {
			StringBuilder builder = new StringBuilder();
			XilinxClockVector clockVector = clockVectorIter.next();
			XilinxClockIter clockIter = clockVector.createIter();
			int groupIdx = 0;
			while (clockIter.hasNext()) {
				if (groupIdx >= maxReportsCount) {
					clockIter.next();
					++groupIdx;
					continue;
				}
	
				XilinxClock clock = clockIter.next();
				String caption = clock.getName();
				builder.append(caption);
				Triplet<Integer, Integer, Selectable> tmp = new Triplet<Integer, Integer, Selectable>(builder.lastIndexOf(caption), caption.length(), clock);
				styledElementList.add(tmp);
				if (clockIter.hasNext()) builder.append(", ");
				++groupIdx;
			}

			if (groupIdx >= maxReportsCount) builder.append(getTruncatedMsg(groupIdx));
			String macro = "%CKG";
			int i = descr.indexOf(macro);
			if (i > -1) {
				String newMacro = ";CKG";
				descr = descr.replaceFirst(macro, newMacro);			
				ReplaceElement re = new ReplaceElement(newMacro, i, styledElementList, builder.toString());
				replaceList.add(re);
			}
			styledElementList = new ArrayList<Triplet<Integer, Integer, Selectable>>();
		}

		// Sorting by recorded position puts the markers in text order. Every marker kept the
		// length of its placeholder, so indexes recorded in different passes compare correctly.
		replaceList.sort(new Comparator<ReplaceElement>() {
			@Override
			public int compare(ReplaceElement o1, ReplaceElement o2) {
				int i1 = o1.getIndex();
				int i2 = o2.getIndex();
				if (i1 < i2) {
					return -1;
				} else if (i1 == i2) {
					return 0;
				} else {
					return 1;
				}
			}
		});
		// Tabs are expanded before any marker is located, so every offset is measured in the final
		// text; this is why the loop below searches for each marker again instead of reusing the
		// recorded index.
		descr = Strings.expandTabs(descr);
		// Replacing markers from left to right means each inserted list shifts only the text after
		// it, so ranges already created keep their offsets. Each indexOf finds this element's
		// marker, because earlier markers of the same kind were already replaced.
		for (ReplaceElement re : replaceList) {
			String macro = re.getMacro();
			int i = descr.indexOf(macro);
			createStyleRanges(re.getStyledElements(), i);
			String repWith = Matcher.quoteReplacement(re.getElemStr());
			descr = descr.replaceFirst(macro, repWith) ;
		}
		m_vioDescription = descr;
	}

	/**
	 * Reads the limit the same way parseVio does. It is called only when the count is at least the
	 * limit; an exact fit returns an empty string, otherwise the message gives the limit and the
	 * full count.
	 */
	private String getTruncatedMsg(int groupIdx) {
		int maxReportsCount = m_vio.getMaxReportedNames();
		if (maxReportsCount == 0) maxReportsCount = ParamMgr.getDRCMaxReportedNames();
		if (maxReportsCount == groupIdx) return "";
		return "(the first " + maxReportsCount + " of " + groupIdx + " listed)";
	}
	
	/**
	 * A negative start, meaning the marker was not found, adds nothing. Otherwise each entry
	 * becomes a blue range shifted from a group-relative offset to a description offset, and its
	 * object is appended to m_htmlLinks at the same position.
	 */
	private void createStyleRanges(ArrayList<Triplet<Integer, Integer, Selectable>> styledElementList, int startIndex) {
		if (startIndex >= 0) {
			for (Triplet<Integer, Integer, Selectable> element : styledElementList) {
				// For example, a marker at 40 and an entry with offset 6 and length 3 give a range
				// that starts at 46 and is 3 long.
				m_styleRanges.add(new StyleRange(startIndex + (Integer)element.getObj1(), (Integer)element.getObj2(), 0, Color.blue, 8));
				
				// Add nth html link for the nth style range created...
				m_htmlLinks.add((Selectable)element.getObj3());
			}
		}
	}
	
	/**
	 * Drops the cached data and references. Any later getter call dereferences a null field and
	 * throws NullPointerException, so cleanup must be the last call.
	 */
	public void cleanup() {
		m_htmlLinks.clear();
		m_htmlLinks = null;

		m_styleRanges.clear();
		m_styleRanges = null;
		
		m_projTab = null;
		m_vioDescription = null;
		m_vio = null;
	}

	/**
	 * One pending marker substitution: the marker text, its position when recorded (used only for
	 * ordering), the group's entries with offsets relative to elemStr, and the list text that
	 * replaces the marker.
	 */
	private static class ReplaceElement {
		private final String m_macro;
		private final int m_index;
		private final ArrayList<Triplet<Integer, Integer, Selectable>> m_styledElements;
		private final String m_elemStr;
		
		ReplaceElement(String macro, int index, ArrayList<Triplet<Integer, Integer, Selectable>> styledElements, String elemStr) {
			m_macro = macro;
			m_index = index;
			m_styledElements = styledElements;
			m_elemStr = elemStr;
		}
		
		public String getMacro() {
			return m_macro;
		}
		
		public int getIndex() {
			return m_index;
		}

		public ArrayList<Triplet<Integer, Integer, Selectable>> getStyledElements() {
			return m_styledElements;
		}

		public String getElemStr() {
			return m_elemStr;
		}
	}

	/**
	 * Parallel lists: the nth link belongs to the nth style range.
	 */
	private ArrayList<StyleRange> m_styleRanges = new ArrayList<StyleRange>();
	private ArrayList<Selectable> m_htmlLinks = new ArrayList<Selectable>();
	
	private ProjectTab   m_projTab;
	/**
	 * The final text shown to the user, with all placeholders filled.
	 */
	private String       m_vioDescription;
	private Vio          m_vio;
}
