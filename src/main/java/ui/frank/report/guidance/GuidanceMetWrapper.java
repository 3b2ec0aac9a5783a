/*
 * Wraps an Affirmation with its GuidanceResults. It resolves the rule spec through those results
 * and turns the details text into DETAILS link text.
 */
package ui.frank.report.guidance;

import ui.dispatch.pb.Guidance;

/**
 * A wrapper of Affirmation object
 *
 */
public class GuidanceMetWrapper extends GuidanceObjectWrapper {

    public GuidanceMetWrapper(Object obj, GuidanceResults guidanceResults) {
        super(obj, guidanceResults);
    }

    @Override
    public Guidance.RuleSpec getRuleSpec() {
        return m_guidanceResults.getRuleSpec(m_object);
    }

    @Override
    public String getDetailsText() {
        String text = ((Guidance.Affirmation) m_object).getDetails().getText();
        return getLinkText(text, GuidanceHelper.MsgType.DETAILS);
    }
}
