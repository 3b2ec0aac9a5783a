/*
 * Holds a single constant: the default library name, "work".
 */
package ui.data.rtl;

public class RTLAnalyze {
	public static final String DEFAULT_LIB_NAME = "work";

}
