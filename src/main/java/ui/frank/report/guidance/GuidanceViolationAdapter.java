/*
 * Adapts a guidance violation for display as a guidance tree node. Each accessor unwraps the
 * element into a Guidance.Violation and reads one field, returning an empty string or null when an
 * optional part is missing. The rule spec and description are looked up in the GuidanceResults
 * that GuidanceObjectWrapper.getGuidanceResults returns for the element. The selectable type and
 * the type name both come from RDISelectableType.FRANK_GUIDANCE_VIOLATION.
 */
package ui.frank.report.guidance;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.dispatch.pb.Guidance;

public class GuidanceViolationAdapter implements GuidanceNodeAdapter {
	@Override
	public boolean supports(Object element) {
		// Only the wrapper is accepted here, even though getUnwrappedObject also accepts a bare
		// Violation.
		return element instanceof GuidanceViolationWrapper;
	}

	@Override
	public String getName(Object element) {
		Guidance.Violation violation = getUnwrappedObject(element);
		String name = violation.getRuleKey();
		return name;
	}

	@Override
	public String getDetails(Object element) {
		Guidance.Violation violation = getUnwrappedObject(element);
		// A violation without details yields an empty string and is never passed to
		// GuidanceHelper.getText.
		if (!violation.hasDetails()) {
			return "";
		}
		Guidance.MsgInst msgInst = violation.getDetails();
		return GuidanceHelper.getText(msgInst);
	}

	@Override
	public String getResolution(Object element) {
		Guidance.Violation violation = getUnwrappedObject(element);
		// The same rule applies to the resolution: when it is absent, the result is an empty
		// string.
		return violation.hasResolution() ? violation.getResolution().getText() : "";
	}

	@Override
	public String getExpectedValue(Object element) {
		return GuidanceHelper.getExpectedValue(getUnwrappedObject(element));
	}

	@Override
	public String getActualValue(Object element) {
		// The result starts empty, so a violation without an actual value yields an empty string
		// rather than null.
		String actualValue = "";
		Guidance.Violation violation = getUnwrappedObject(element);
		if (violation.hasActualValue()) {
			actualValue += GuidanceHelper.getValue(violation.getActualValue());
		}
		return actualValue;
	}

	@Override
	public String getCategories(Object element) {
		Guidance.Violation violation = getUnwrappedObject(element);
		return GuidanceHelper.getCategories(violation);
	}

	@Override
	public Guidance.RuleSpec getRuleSpec(Object element) {
		Guidance.Violation violation = getUnwrappedObject(element);
		GuidanceResults guidanceResults = GuidanceObjectWrapper.getGuidanceResults(element);
		return guidanceResults.getRuleSpec(violation);
	}

	@Override
	public String getType(Object element) {
		return "Violation";
	}

	@Override
	public Guidance.Violation.Severity getSeverity(Object element) {
		return getUnwrappedObject(element).getSeverity();
	}

	@Override
	public Guidance.Violation.Impact getImpact(Object element) {
		return getUnwrappedObject(element).getImpact();
	}

	@Override
	public boolean hasExtraText() {
		return false;
	}

	@Override
	public Guidance.Resource getDescription(Object element) {
		Guidance.Violation violation = getUnwrappedObject(element);
		GuidanceResults guidanceResults = GuidanceObjectWrapper.getGuidanceResults(element);
		Guidance.RuleSpec ruleSpec = guidanceResults.getRuleSpec(violation);
		// A violation with no matching rule spec, or a spec with no description, both yield null.
		if (ruleSpec == null) {
			return null;
		}
		return ruleSpec.hasDescription() ? ruleSpec.getDescription() : null;
	}

	/**
	 * The element must be a bare Violation or a GuidanceViolationWrapper; any other type fails the
	 * cast with a ClassCastException.
	 */
	private static Guidance.Violation getUnwrappedObject(Object element) {
		if (element instanceof Guidance.Violation) {
			return (Guidance.Violation)element;
		}
		GuidanceViolationWrapper wrapper = (GuidanceViolationWrapper)element;
		return (Guidance.Violation)wrapper.getObject();
	}
	
	public String getSelectableName(Object contextObj) {
		// The adapter that GuidanceUtils picks for contextObj supplies the name, so it need not be
		// this one; the result is empty when no adapter matches.
		GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(contextObj);
		return adapter != null ? adapter.getName(contextObj) : "";
	}

	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_GUIDANCE_VIOLATION;
	}

	public String getTypeName() {
		return getObjectType().getName();
	}

	public String getInfo(boolean html) {
		return "";
	}
}
