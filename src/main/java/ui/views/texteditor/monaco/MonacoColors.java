/*
 * Collects Monaco theme colour overrides as a map from Monaco colour ids to colour strings, built
 * by chaining setter calls on a builder obtained from overrideTheme.
 */
package ui.views.texteditor.monaco;

import java.util.LinkedHashMap;
import java.util.Map;

public class MonacoColors {

	public static class MonacoColorBuilder {
		/**
		 * LinkedHashMap keeps the order in which colours were set; setting the same colour twice
		 * keeps the later value in its first position.
		 */
		private Map<String, String> colors = new LinkedHashMap<>();

		public MonacoColorBuilder editorBackground(String color) {
			colors.put("editor.background", color);
			return this;
		}
		
		public MonacoColorBuilder editorErrorBackground(String color) {
			colors.put("editorError.background", color);
			return this;
		}
		
		public MonacoColorBuilder editorErrorBorder(String color) {
			colors.put("editorError.border", color);
			return this;
		}
		
		public MonacoColorBuilder editorErrorForeground(String color) {
			colors.put("editorError.foreground", color);
			return this;
		}
		
		public MonacoColorBuilder editorForeground(String color) {
			colors.put("editor.foreground", color);
			return this;
		}

		public MonacoColorBuilder editorInfoBackground(String color) {
			colors.put("editorInfo.background", color);
			return this;
		}
		
		public MonacoColorBuilder editorInfoBorder(String color) {
			colors.put("editorInfo.border", color);
			return this;
		}
		
		public MonacoColorBuilder editorInfoForeground(String color) {
			colors.put("editorInfo.foreground", color);
			return this;
		}
		
		public MonacoColorBuilder editorWarningBackground(String color) {
			colors.put("editorWarning.background", color);
			return this;
		}
		
		public MonacoColorBuilder editorWarningBorder(String color) {
			colors.put("editorWarning.border", color);
			return this;
		}
		
		public MonacoColorBuilder editorWarningForeground(String color) {
			colors.put("editorWarning.foreground", color);
			return this;
		}
		
		/**
		 * Hands out the builder's own map, so setter calls made after get still change the
		 * returned map.
		 */
		public Map<String, String> get() {
			return colors;
		}
	}

	/**
	 * Private so the class is reached only through overrideTheme.
	 */
	private MonacoColors() {
	}

	/**
	 * Each call starts an empty builder; nothing is overridden until a setter is called.
	 */
	public static MonacoColorBuilder overrideTheme() {
		return new MonacoColorBuilder();
	}
}
