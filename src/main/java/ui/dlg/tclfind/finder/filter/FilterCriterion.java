/*
 * Filters design objects by one named property and turns the chosen condition into display text
 * and Tcl text. The work is delegated to a type-specific proxy criterion (enum, integer, double,
 * string or primitive-type enum). The proxy is built from the finder's attribute spec, from a
 * user-defined type, or by selectAttribute after the property chooser dialog. The "is defined" and
 * "is not defined" conditions are tested here on attribute presence alone. Every other condition
 * goes to the proxy, which also creates and fills the value component the filter reads.
 */
package ui.dlg.tclfind.finder.filter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.PropertyCommands;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.AttrSpec;
import ui.data.common.Attributes;
import ui.data.common.collection.StringVector;
import ui.data.signal.Signal;
import ui.dlg.common.PropNameTreeChooserDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.CellFinder;
import ui.dlg.tclfind.finder.Finder;
import ui.dlg.tclfind.finder.FinderUserAttr;
import ui.utils.Strings;

/**
 * 
 * Search filter criterion
 */
public class FilterCriterion {
	/**
	 * Caption shown while no property name is set. selectAttribute also puts this name back when
	 * the chosen name cannot be resolved.
	 */
	public static final String MORE_PROPERTIES = "More Properties...";

	/**
	 * Result codes of selectAttribute. Invalid means the chosen name has neither a spec nor a user
	 * definition. Cancel means the dialog gave no name and no proxy exists. Good covers every
	 * other case.
	 */
	public static final int INVALID_PROPERTY_SELECTION = -1;
	public static final int CANCEL_PROPERTY_SELECTION = 0;
	public static final int GOOD_PROPERTY_SELECTION = 1;
	public static final String CONTAINS_CONDITION = "contains";
	/**
	 * Conditions for boolean and enum properties. DEFINED and NOTDEFINED use the same captions in
	 * all three condition enums, and isVisibleCondition and filter depend on that because they
	 * compare captions, not constants.
	 */
	protected enum EnumCondition {
		IS("is"),
		IS_NOT("is not"),
		DEFINED("is defined"),
		NOTDEFINED("is not defined"),
		CONTAINS(CONTAINS_CONDITION);

		private String m_caption;

		private EnumCondition(String s) {
			m_caption = s;
		}

		@Override
		public String toString() {
			return m_caption;
		}
	}

	protected enum NumberCondition {
		GREATER_THAN("is greater than"),
		EQUALS("equals"),
		LESS_THAN("is less than"),
		DEFINED("is defined"),
		NOTDEFINED("is not defined");

		private String m_caption;

		private NumberCondition(String s) {
			m_caption = s;
		}

		@Override
		public String toString() {
			return m_caption;
		}
	}

	protected enum StringCondition {
		CONTAINS("contains"),
		DOESNT_CONTAIN("does not contain"),
		MATCHES("matches"),
		DOESNT_MATCH("does not match"),
		DEFINED("is defined"),
		NOTDEFINED("is not defined");

		private String m_caption;

		private StringCondition(String s) {
			m_caption = s;
		}

		@Override
		public String toString() {
			return m_caption;
		}
	}

	protected Finder m_finder;
	protected String m_attrSpecName;
	protected boolean m_default = false;
	protected boolean m_selectedAttr = false;
	protected boolean m_userDefined = false;
	/**
	 * Attribute type used for user-defined properties; it stays -1 until a type is given.
	 */
	protected int m_type = -1;
	protected AttrSpec m_attrSpec;
	/**
	 * Type-specific criterion that does the real filtering and formatting. Proxies keep their own
	 * m_proxy null, so delegation goes only one level deep.
	 */
	protected FilterCriterion m_proxy;

	public FilterCriterion(Finder finder) {
		m_finder = finder;
	}

	/**
	 * Builds the proxy from the spec that the finder knows. If no spec is found, the proxy stays
	 * null, so the criterion offers no conditions and filter adds nothing.
	 */
	public FilterCriterion(Finder finder, String attrName) {
		m_finder = finder;
		m_default = true; //default means the first property for searching which is the property name itself
		m_attrSpecName = new String(attrName);
		buildProxy();
	}

	/**
	 * A user-defined property has no spec, so the proxy is chosen from the given type alone. Any
	 * type that is not boolean, enum, integer or double gets string matching.
	 */
	public FilterCriterion(Finder finder, String attrName, int type) {
		m_finder = finder;
		m_default = false;
		m_type = type;
		m_userDefined = true;
		m_attrSpecName = new String(attrName);

		//take care of user defined attribute
		if (type == Attr.BOOLEAN || type == Attr.ENUM) {
			m_proxy = new EnumFilterCriterion(m_finder, this);
		}
		else if (type == Attr.INTEGER)
			m_proxy = new IntegerFilterCriterion(m_finder, this);
		else if (type == Attr.DOUBLE)
			m_proxy = new DoubleFilterCriterion(m_finder, this);
		else
			m_proxy = new StringFilterCriterion(m_finder, this);

		m_proxy.m_type = m_type;
	}

	public String getCaption() {
		if (Strings.isValid(m_attrSpecName)) {
			return m_attrSpecName;
		}
		return MORE_PROPERTIES;
	}

	public boolean isSpecialEnum() {
		return false;
	}

	/**
	 * 
	 * @return the conditions supported by the proxy, or none if there is no proxy
	 */
	public Enum[] getConditions() {
		if (m_proxy != null) {
			return m_proxy.getConditions();
		}
		return new Enum[0];
	}

	public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, Component filterComponent) {
		if (m_proxy != null) {
			// Presence conditions are decided here, so the proxies never see them. Every other
			// condition goes to the proxy.
			if (!isVisibleCondition(condition)) {
				for (Selectable obj : objects) {
					AHElement elem = null;
					if (obj instanceof AHElement)
						elem = (AHElement) obj;
					else if (obj instanceof Signal) {
						Signal sig = (Signal) obj;
						elem = sig.getTerminal();
					}
					// An object that is neither an AHElement nor a Signal with a terminal is
					// skipped, and the scan goes on with the next object.
					if (elem == null)
						continue;

					// For a Signal, the attribute is looked up on its terminal, but the Signal
					// itself is what gets added to the result.
					AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), elem, m_attrSpecName);
					Attr attr = attrMap.getAttr(m_attrSpecName);
					// && binds tighter than ||. An element that has the attribute is kept under
					// "is defined", and an element that lacks it is kept under "is not defined".
					if (attr != null && condition.toString().equals(EnumCondition.DEFINED.toString()) || attr == null && condition.toString().equals(EnumCondition.NOTDEFINED.toString())) {
						filtered.add(obj);
					}
				}
				return;
			}
			m_proxy.filter(objects, filtered, condition, filterComponent);
		}
	}

	public Component createFilterComponent(GridPanel owner, String name) {
		if (m_proxy != null) {
			return m_proxy.createFilterComponent(owner, name);
		}
		return null;
	}

	public Component createFilterComponent2(GridPanel owner, String name) {
		if (m_proxy != null) {
			return m_proxy.createFilterComponent2(owner, name);
		}
		return null;
	}

	public void initFilterComponent(GridPanel owner, Object filterComp, Object filter) {
		if (m_proxy != null) {
			m_proxy.initFilterComponent(owner, filterComp, filter);
		}
	}

	@Override
	public String toString() {
		return getCaption();
	}

	public String getPresentationName(Enum condition, Component comp) {

		if (m_proxy != null) {
			// Presence conditions take no value, so the text is the caption plus the condition,
			// for example "width is defined".
			if (!isVisibleCondition(condition)) {
				return m_proxy.getCaption() + ' ' + condition.toString();
			}
			return m_proxy.getPresentationName(condition, comp);
		}
		return null;
	}

	/**
	 * Returns false for null and for either presence condition of any of the three enums, because
	 * their captions match. Only visible conditions need a value component.
	 */
	public boolean isVisibleCondition(Object cond) {
		if (cond != null) {
			return !(cond.toString().equals(EnumCondition.DEFINED.toString()) || cond.toString().equals(EnumCondition.NOTDEFINED.toString()));
		}
		return false;
	}

	public String getTclPresentation(Enum condition, Component comp) {
		if (m_proxy != null) {
			// With a null condition, only the upper-cased property name is returned.
			if (condition == null) {
				return m_proxy.getTclCaption();
			}
			if (!isVisibleCondition(condition)) {
				return buildTclCmd(condition);
			}
			return m_proxy.getTclPresentation(condition, comp);
		}
		return "";
	}

	public String getTclCaption() {
		return getCaption().toUpperCase();
	}

	public String getSelectedCaption() {
		if (m_attrSpec != null) {
			return m_attrSpecName;
		}
		return getCaption();
	}

	public String getShortName() {
		if (m_attrSpec != null) {
			return m_attrSpecName;
		}
		return "";
	}

	/**
	 * Casts every Selectable to Attributes. Returns true only when the named attribute is found in
	 * the finder's design.
	 */
	protected boolean isValid(Selectable s) {
		Attributes attributes = (Attributes) s;
		AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), attributes, m_attrSpecName);
		Attr attr = attrMap.getAttr(m_attrSpecName);
		return (attr != null);
	}

	/**
	 * Returns false when no spec exists and leaves the proxy as it was. Otherwise the proxy is
	 * chosen in this order: PRIMITIVE_TYPE on a cell finder uses the floorplan's primitive-type
	 * set; next, unless this is a BD finder, a non-empty list of design-specific values from the
	 * floorplan gives an enum proxy; last, the attribute type decides.
	 */
	private boolean buildProxy() {
		m_attrSpec = m_finder.getAttrSpec(m_attrSpecName);
		if (m_attrSpec == null) {
			return false;
		}
		StringVector enumValues = new StringVector();
		if (m_finder instanceof CellFinder && m_attrSpecName.compareTo("PRIMITIVE_TYPE") == 0) {
			m_proxy = new PrimitiveTypeEnumFilterCriterion(m_finder, this, m_finder.getFloorplan().getCellPrimitiveTypeEnumSet());
		}
		else {
			boolean b = m_finder.isBDFinder() ? false : m_finder.getFloorplan().getDesignSpecificAttrSpecValues(m_finder.getObjectTypeName(), m_attrSpec, enumValues);
			if (b && !enumValues.isEmpty()) {
				m_proxy = new PrimitiveTypeEnumFilterCriterion(m_finder, this, enumValues);
			}
			else {
				int type = m_attrSpec.getAttrType();

				if (type == Attr.BOOLEAN || type == Attr.ENUM) {
					m_proxy = new EnumFilterCriterion(m_finder, this);
				}
				else if (type == Attr.INTEGER)
					m_proxy = new IntegerFilterCriterion(m_finder, this);
				else if (type == Attr.DOUBLE)
					m_proxy = new DoubleFilterCriterion(m_finder, this);
				else
					m_proxy = new StringFilterCriterion(m_finder, this);
			}
		}
		// Marks the criterion as selected, so isSelectedFilter returns true.
		m_selectedAttr = true;
		return true;
	}

	/**
	 * 
	 * @return the type-specific criterion this one delegates to
	 */
	public FilterCriterion getProxy() {
		return m_proxy;
	}

	private boolean beenSelected() {
		return m_finder.isInSelectedList(m_attrSpecName);
	}

	private boolean isDefaultAttr() {
		return m_finder.isDefaultAttr(m_attrSpecName);
	}

	private FinderUserAttr getUserDefinedAttr() {
		return m_finder.getUserDefinedAttr(m_attrSpecName);
	}

	/**
	 * Shows the property chooser. When the dialog ends with OK, the user attributes added in it
	 * are registered with the finder, and a proxy is built for the first chosen name.
	 */
	public int selectAttribute() {
		ArrayList<String> attrNames = m_finder.getAttrNames();
		String[] selected = null;
		PropNameTreeChooserDialog dlg = new PropNameTreeChooserDialog(m_finder.getParent(), "Select Property Criteria",
				attrNames, m_finder.getAddedUserAttrs(), 1);
		dlg.enableTreeButtons(m_finder.nameHasDot());
		dlg.showDialog();
		if (dlg.isOK()) {
			m_finder.addUserAttrs(dlg.getAddedUserAttrs());
			selected = dlg.getSelectedNames();
		}

		// A cancelled or empty choice leaves both the name and the proxy unchanged, so the result
		// then depends only on whether a proxy already exists.
		if (selected != null && selected.length > 0) {
			m_attrSpecName = selected[0]; // only the first selected name is used
			if (isDefaultAttr() || beenSelected()) // default property value always in combo box or already been selected.
				return GOOD_PROPERTY_SELECTION;
			// User-defined attributes are checked before any spec lookup, and their proxy is
			// chosen from the stored type.
			FinderUserAttr userAttr = getUserDefinedAttr();
			if (userAttr != null) {
				int type = userAttr.getType();
				if (type == Attr.BOOLEAN || type == Attr.ENUM) {
					m_proxy = new EnumFilterCriterion(m_finder, this);
				}
				else if (type == Attr.INTEGER)
					m_proxy = new IntegerFilterCriterion(m_finder, this);
				else if (type == Attr.DOUBLE)
					m_proxy = new DoubleFilterCriterion(m_finder, this);
				else
					m_proxy = new StringFilterCriterion(m_finder, this);
				m_proxy.m_type = type;
				m_userDefined = true;
			}
			else if (!buildProxy()) {
				// Resets the caption to MORE_PROPERTIES, so the combo entry reads as unchosen
				// again.
				m_attrSpecName = MORE_PROPERTIES;
				return INVALID_PROPERTY_SELECTION;
			}
		}
		return (m_proxy != null) ? GOOD_PROPERTY_SELECTION : CANCEL_PROPERTY_SELECTION;
	}

	/**
	 * Reached only from getTclPresentation for presence conditions, so in practice only the
	 * DEFINED and NOTDEFINED branches run. For example, proxy caption "WIDTH" gives WIDTH != "". A
	 * condition that is neither a number nor a string condition is cast to EnumCondition.
	 */
	private String buildTclCmd(Enum condition) {
		String attrName = m_proxy.getTclCaption();
		if (condition instanceof NumberCondition) {
			NumberCondition cond = (NumberCondition) condition;
			switch (cond) {
			case GREATER_THAN:
				attrName += " > ";
				break;
			case EQUALS:
				attrName += " = ";
				break;
			case LESS_THAN:
				attrName += " < ";
				break;
			case DEFINED:
				attrName += " != \"\"";
				return attrName;
			case NOTDEFINED:
				attrName += " == \"\"";
				return attrName;
			}
		}
		else if (condition instanceof StringCondition) {
			StringCondition cond = (StringCondition) condition;
			switch (cond) {
			case CONTAINS:
				attrName += " =~ ";
				break;
			case DOESNT_CONTAIN:
				attrName += " !~ ";
				break;
			case MATCHES:
				attrName += " =~ ";
				break;
			case DOESNT_MATCH:
				attrName += " !~ ";
				break;
			case DEFINED:
				attrName += " != \"\"";
				return attrName;
			case NOTDEFINED:
				attrName += " == \"\"";
				return attrName;
			}
		}
		else {
			EnumCondition cond = (EnumCondition) condition;
			switch (cond) {
			case IS:
				attrName += " =~ ";
				break;
			case IS_NOT:
				attrName += " !~ ";
				break;
			case DEFINED:
				attrName += " != \"\"";
				return attrName;
			case NOTDEFINED:
				attrName += " == \"\"";
				return attrName;
			}
		}
		return attrName;
	}

	/**
	 * True only for a criterion built by the name-only constructor.
	 */
	public boolean isDefaultFilter() {
		return m_default;
	}

	public boolean isSelectedFilter() {
		return m_selectedAttr || m_userDefined;
	}
}
