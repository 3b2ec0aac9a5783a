package ui.frank.model.guidance;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the category tree of guidance results: the path of category names from the outermost
 * down to this one, as the results list them.
 */
public class GuidanceCategory {

	/** The children of this category are the HLS kernels. */
	private static final String HLS_CATEGORY = "HLS";

	/**
	 * The path, outermost name first; equals and hashCode depend on it, so it never changes after
	 * construction.
	 */
	private final List<String> m_categories;

	public GuidanceCategory(List<String> categories) {
		// Copies the given list, so later changes to the caller's list leave the path, equals and
		// hashCode unchanged.
		m_categories = new ArrayList<>(categories);
	}

	/** The innermost name of the path. */
	public String getName() {
		// An empty path has the name "".
		return m_categories.isEmpty() ? "" : m_categories.get(m_categories.size() - 1);
	}

	/** The whole path, outermost first; a copy. */
	public List<String> getCategories() {
		return new ArrayList<>(m_categories);
	}

	/**
	 * Whether the category is a kernel compiled by HLS: a category directly below "HLS".
	 */
	public static boolean isHlsKernelCategory(GuidanceCategory category) {
		// A null category, or a path of fewer than two names, is not a kernel. Case is ignored, so
		// ["hls", "vadd"] counts and ["HLS"] alone does not.
		List<String> path = category != null ? category.m_categories : null;
		return path != null && path.size() >= 2 && path.get(path.size() - 2).equalsIgnoreCase(HLS_CATEGORY);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GuidanceCategory && ((GuidanceCategory) obj).m_categories.equals(m_categories);
	}

	@Override
	public int hashCode() {
		return m_categories.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
