package ui.frank.report.guidance;

import ui.dispatch.pb.Guidance;

/**
 * Wraps a Guidance.Violation with the results used to look up its rule spec; the object must be a
 * Violation or the casts below fail.
 */
public class GuidanceViolationWrapper extends GuidanceObjectWrapper {
	/**
	 * Constructor
	 * @param object guidance violation object wrapped
	 * @param guidanceResults guidance results used to lookup rule specs
	 */
	public GuidanceViolationWrapper(Object object, GuidanceResults guidanceResults) {
		super(object, guidanceResults);
	}

	@Override
	public Guidance.RuleSpec getRuleSpec() {
		return m_guidanceResults.getRuleSpec(m_object);
	}
	
	@Override
	public String getDetailsText() {
		// Uses the details text directly, without checking whether details are present.
		String details = ((Guidance.Violation)m_object).getDetails().getText();
		return getLinkText(details, GuidanceHelper.MsgType.DETAILS);
	}
}
