/*
 * Holds one argument of a custom command: its name, comment, default value and optional flag. Two
 * arguments are equal when all four fields match, and hashCode combines the same four fields. The
 * integer constants number those fields 0 to 3 in declaration order, and nothing in this class
 * reads them. The copy constructor builds an independent argument with the same values.
 */
package ui.frmwork.cmd.custom;

public class CustomCommandArg {
	public static final int ARG_NAME = 0;
	public static final int COMMENT = 1;
	public static final int DEFAULT_VALUE = 2;
	public static final int OPTIONAL = 3;

	private String m_argName;
	private String m_comment;
	private String m_defaultValue;
	private boolean m_optional;

	public CustomCommandArg(final String to) {
		// Comment and default start as empty strings and the argument starts as required, so
		// equals and hashCode can call methods on them right away.
		this.m_argName = to;
		this.m_comment = "";
		this.m_defaultValue = "";
		this.m_optional = false;
	}

	public CustomCommandArg(final CustomCommandArg to) {
		this.m_argName = to.getName();
		this.m_comment = to.getComment();
		this.m_defaultValue = to.getDefault();
		this.m_optional = to.getOptional();
	}

	@Override
	public boolean equals(final Object object) {
		if (object == null)
			return false;
		if (object == this)
			return true;
		// otherwise the cast below would throw ClassCastException.
		if (!(object instanceof CustomCommandArg))
			return false;

		CustomCommandArg arg = (CustomCommandArg) object;

		// String fields are compared by content, so two separately built arguments with the same
		// four values are equal.
		return (getName().equals(arg.getName()) && getComment().equals(arg.getComment()) && getDefault().equals(arg.getDefault()) && (getOptional() == arg.getOptional()));
	}

	@Override
	public int hashCode() {
		// Uses the usual 17/31 combination over the same fields as equals, which keeps equal
		// arguments at equal hash codes.
		int result = 17;
		result = 31 * result + getName().hashCode();
		result = 31 * result + getComment().hashCode();
		result = 31 * result + getDefault().hashCode();
		result = 31 * result + (getOptional() ? 1 : 0);
		return result;
	}

	public String getName() {
		return this.m_argName;
	}

	public void setName(final String to) {
		m_argName = to;
	}

	public String getComment() {
		return this.m_comment;
	}

	public void setComment(final String to) {
		m_comment = to;
	}

	public String getDefault() {
		return this.m_defaultValue;
	}

	public void setDefault(final String to) {
		m_defaultValue = to;
	}

	public boolean getOptional() {
		return this.m_optional;
	}

	public void setOptional(final boolean to) {
		this.m_optional = to;
	}

}
