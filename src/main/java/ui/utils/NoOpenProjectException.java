/*
 * Unchecked exception with a fixed no-open-project message that can also carry a caller caption
 * and a Runnable for the handler to read back.
 */
package ui.utils;

public class NoOpenProjectException extends RuntimeException {

	private static final String ERROR_MSG = "No open project. Please use Save Project As to save your work and re-do this operation.";
	private String m_callerCaption = null;
	private Runnable m_actionToPerform = null;

	public NoOpenProjectException() {
		super(ERROR_MSG);
	}

	/**
	 * Chains to the no-arg constructor so the fixed message is kept alongside the caption.
	 */
	public NoOpenProjectException(String callerCaption) {
		this();
		m_callerCaption = callerCaption;
	}

	public void setCaption(String caption) {
		m_callerCaption = caption;
	}

	public void setActionToPerform(Runnable action) {
		m_actionToPerform = action;
	}

	public String getCallerCaption() {
		return m_callerCaption;
	}

	public Runnable getActionToPerform() {
		return m_actionToPerform;
	}
}
