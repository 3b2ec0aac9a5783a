/*
 * Log message severities, declared from ERROR to STATUS, each carrying the display text that
 * getText returns.
 */
package ui.frank.report.build.log;

public enum LogSeverity {

    ERROR("Error"),
    CRITICAL_WARNING("Critical Warning"),
    WARNING("Warning"),
    INFO("Info"),
    STATUS("Status");

    private String text;

    LogSeverity(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
