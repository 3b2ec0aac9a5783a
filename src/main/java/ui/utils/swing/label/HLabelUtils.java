/*
 * Names a component after its label text, with HTML markup stripped. It does nothing when the text
 * is invalid or the component already has a valid name.
 */
package ui.utils.swing.label;

import java.awt.Component;

import ui.utils.Strings;
import ui.utils.html.HtmlUtils;

public class HLabelUtils {
	public static void processSetLabelFor(Component forComponent, String labelForStr) {
		if (Strings.isValid(labelForStr) && !Strings.isValid(forComponent.getName())) {
			labelForStr = labelForStr.trim();
			// Only the prefixes "<html>" and "<HTML>" trigger stripping. If nothing remains after
			// stripping, the component stays unnamed.
			if (labelForStr.startsWith("<html>") || labelForStr.startsWith("<HTML>")) {
				labelForStr = HtmlUtils.stripHtml(labelForStr);
				if (Strings.isEmpty(labelForStr))
					return;
			}
			// name the component after the label text
			forComponent.setName(labelForStr);
		}
	}
}
