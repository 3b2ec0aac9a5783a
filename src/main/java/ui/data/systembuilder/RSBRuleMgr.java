/*
 * Asks the native rule engine which automation rules apply to design objects, and returns their
 * options, descriptions and GUI objects. Native string and base vectors are created per call,
 * passed in to be filled, and then copied into Java lists. Design collections are first packed
 * into a native design vector. When a tree table is involved, the root block's ignored items are
 * packed as well.
 */
package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.OptGroup;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.rsb.rsbenginei;
import ui.frmwork.HXGUIObject;
import ui.utils.collection.couples.Pair;

public class RSBRuleMgr extends ThinWrapper {
	public RSBRuleMgr(long cPtr) {
		super(cPtr);
	}
	/**
	 * The native call fills names and ids. They reach the caller only when it returns true, and
	 * only for non-null lists. Results are appended, so earlier list contents stay.
	 */
	public boolean canApplyRule(RSBBase base, ArrayList<String> outRuleNames, ArrayList<String> outRuleIds) {
		StringVector names = new StringVector();
		StringVector ids = new StringVector();
		boolean result = rsbenginei.RSBRuleMgr_canApplyRule(m_cPtr, base.getBasePtr(), names.getCPtr(), ids.getCPtr());
		if (result) {
			if (outRuleNames != null) {
				outRuleNames.addAll(names.getAllStrings());
			}
			if (outRuleIds != null) {
				outRuleIds.addAll(ids.getAllStrings());
			}
		}
		return result;
	}
	/**
	 * Same flow as canApplyRule, but for a source and destination pair. The native engine judges
	 * the pair together.
	 */
	public boolean canApplyRuleForBif(RSBBase source, RSBBase destination, ArrayList<String> outRuleNames, ArrayList<String> outRuleIds) {
		StringVector names = new StringVector();
		StringVector ids = new StringVector();
		boolean result = rsbenginei.RSBRuleMgr_canApplyRuleForBif(m_cPtr, source.getBasePtr(), destination.getBasePtr(), names.getCPtr(), ids.getCPtr());
		if (result) {
			if (outRuleNames != null) {
				outRuleNames.addAll(names.getAllStrings());
			}
			if (outRuleIds != null) {
				outRuleIds.addAll(ids.getAllStrings());
			}
		}
		return result;
	}
	public OptGroup getRuleOptions(RSBBase base, String ruleId) {
		long cPtr = rsbenginei.RSBRuleMgr_getRuleOptions(m_cPtr, base.getBasePtr(), ruleId);
		// A zero pointer, meaning no options, maps to null.
		return cPtr != 0 ? new OptGroup(cPtr, true) : null;
	}
	/**
	 * The names vector is handed to the native call, but only the first entry of ids becomes the
	 * Pair's key, beside the option group.
	 */
	public Pair<String, OptGroup> getRuleOptions(RSBBase source, RSBBase destination) {
		StringVector names = new StringVector(); 
		StringVector ids = new StringVector();
		long cPtr = rsbenginei.RSBRuleMgr_getRuleOptionsForBifConn(m_cPtr, source.getBasePtr(), destination.getBasePtr(), names.getCPtr(), ids.getCPtr());
		return cPtr != 0 ? new Pair<String, OptGroup>((String) ids.iterator().next(), new OptGroup(cPtr, true)) : null;
	}
	public String getRuleDescription(RSBBase base, String ruleId) {
		return rsbenginei.RSBRuleMgr_getRuleDescription(m_cPtr, base.getBasePtr(), ruleId);
	}
	/**
	 * Without treeTable the ignored vector stays empty. With it, getIgnoredAutomation is called
	 * with true here and with false in hasGeneralRules.
	 */
	public boolean hasIPRules(RSBSystem sys, Collection<RSBDesign> designs, boolean treeTable) {
		RSBDesignVector vec = new RSBDesignVector();
		for (RSBDesign design : designs) {
			vec.pushBack(design);
		}
		RSBBaseVector ignoredVec = new RSBBaseVector();
		if (treeTable) {
			for (RSBBase base : sys.getRootBlock().getIgnoredAutomation(sys, true)) {
				ignoredVec.pushBack(base);
			}
		}
		// The last argument true asks only whether rules exist; the ignored items go in as the base vector.
		return rsbenginei.RSBRuleMgr_hasIPRules(m_cPtr, vec.getCPtr(), ignoredVec.getCPtr(), true);
	}
	public boolean hasGeneralRules(RSBSystem sys, Collection<RSBDesign> designs, boolean treeTable) {
		RSBDesignVector vec = new RSBDesignVector();
		for (RSBDesign design : designs) {
			vec.pushBack(design);
		}
		RSBBaseVector ignoredVec = new RSBBaseVector();
		if (treeTable) {
			for (RSBBase base : sys.getRootBlock().getIgnoredAutomation(sys, false)) {
				ignoredVec.pushBack(base);
			}
		}
		return rsbenginei.RSBRuleMgr_hasGeneralRules(m_cPtr, vec.getCPtr(), ignoredVec.getCPtr(), true);
	}
	
	/**
	 * Passing false makes the native call fill baseVector with the matching bases. The result is
	 * an empty list, never null, when the call reports false.
	 */
	public ArrayList<RSBBase> getIPRules(Collection<RSBDesign> designs) {
		RSBDesignVector vec = new RSBDesignVector();
		for (RSBDesign d : designs) {
			vec.pushBack(d);
		}
		RSBBaseVector basevec = new RSBBaseVector();
		ArrayList<RSBBase> result = new ArrayList<RSBBase>();
		RSBBaseVector baseVector = new RSBBaseVector();
		boolean check = rsbenginei.RSBRuleMgr_hasIPRules(m_cPtr, vec.getCPtr(), baseVector.getCPtr(), false);
		if (check) {
			result = baseVector.getArray();
		}
		return result;
	}
	
	/**
	 * Mirrors getIPRules through the general-rule native call.
	 */
	public ArrayList<RSBBase> getGeneralRules(Collection<RSBDesign> designs) {
        RSBDesignVector vec = new RSBDesignVector();
        for (RSBDesign d : designs) {
            vec.pushBack(d);
        }
        RSBBaseVector basevec = new RSBBaseVector();
        ArrayList<RSBBase> result = new ArrayList<RSBBase>();
        RSBBaseVector baseVector = new RSBBaseVector();
        boolean check = rsbenginei.RSBRuleMgr_hasGeneralRules(m_cPtr, vec.getCPtr(), baseVector.getCPtr(), false);
        if (check) {
            result = baseVector.getArray();
        }
        return result;
    }
	public HXGUIObject getXGUIObject(RSBBase base) {
		long cPtr = rsbenginei.RSBRuleMgr_getXGUIObject(m_cPtr, base.getBasePtr());
		// A zero pointer means no GUI object for this base, and the method returns null.
		return cPtr != 0 ? new HXGUIObject(cPtr, false) : null;
	}
	public boolean canUseXGUI(RSBBase base) {
		return rsbenginei.RSBRuleMgr_canUseXGUIToApplyRule(m_cPtr, base.getBasePtr());
	}
}
