package ui.texteditor.lsp4v;

import java.io.File;
import java.util.List;

/**
 * Base of the file providers: keeps the file sequences that subclasses fill in.
 */
public abstract class AbstractFileProvider implements FileProvider {
    /** The sequences of files given to the language server; set by the subclass. */
    protected List<Sequence> sequences = List.of();

    /**
     * This returns the field itself; by default it is an immutable empty list.
     */
    @Override
    public List<Sequence> getFileSequences() {
        return sequences;
    }

    /**
     * Without a project, the directory of the first file of the sequences stands for the project
     * directory; null when there are no files.
     */
    @Override
    public String getProjectDir() {
        for (Sequence sequence : getFileSequences()) {
            // A sequence without files is skipped.
            if (sequence.files == null) {
                continue;
            }
            for (FileStruct struct : sequence.files) {
                if (struct.uri != null) {
                    File parent = LspUtils.toFile(struct.uri).getParentFile();
                    // A file at a root has no parent; the search goes on with the next file.
                    if (parent != null) {
                        return parent.getPath();
                    }
                }
            }
        }
        // No file had both a URI and a parent directory.
        return null;
    }
}
