package ui.views.workspace.texteditor;

import com.jidesoft.editor.folding.DefaultFoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import ui.texteditor.utils.FoldInfoData;

/**
 * Folding model of the code editor that knows which spans fold code and which fold comments, so
 * that all comments can be collapsed or expanded at once.
 */
public class HCodeFoldingModel extends DefaultFoldingModel {
    /** Kind of each span added with a kind; spans added without one fold code. */
    private final Map<FoldingSpan, FoldInfoData.Type> m_types = Collections.synchronizedMap(new WeakHashMap<>());

    public HCodeFoldingModel(HCodeEditor editor) {
        super(editor);
    }

    /** Adds a span folding code or a comment. */
    public FoldingSpan addFoldingSpan(int start, int end, String description, FoldInfoData.Type type) {
        FoldingSpan span = addFoldingSpan(start, end, description);
        // A null span or a null type stores nothing, and such a span is treated as code. The map
        // is weak, so an entry goes when its span is no longer referenced elsewhere.
        if (span != null && type != null) {
            m_types.put(span, type);
        }
        return span;
    }

    /** Expands every comment span. */
    public void expandAllComments() {
        setCommentsExpanded(true);
    }

    /** Collapses every comment span. */
    public void collapseAllComments() {
        setCommentsExpanded(false);
    }

    private void setCommentsExpanded(boolean expanded) {
        // Adjusting is released in finally, so an exception cannot leave the model stuck in that
        // state.
        setAdjusting(true);
        try {
            for (FoldingSpan span : getFoldingSpans()) {
                // Only comment spans change, and a span already in the wanted state is left alone.
                if (m_types.get(span) == FoldInfoData.Type.COMMENT && span.isExpanded() != expanded) {
                    span.setExpanded(expanded);
                }
            }
        } finally {
            setAdjusting(false);
        }
    }
}
