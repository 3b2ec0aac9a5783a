package ui.utils.file.watch;

/**
 * Told when a watched file is created, changed or deleted (with the file's path).
 */
public interface OnFileChangeListener {

    /**
     * Each callback receives the path of the affected file.
     */
    void onFileCreate(String filePath);

    void onFileModify(String filePath);

    void onFileDelete(String filePath);
}
