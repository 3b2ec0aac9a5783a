package ui.utils.html;

// H8-SHELL (being written)
public class HtmlUtils {
}
