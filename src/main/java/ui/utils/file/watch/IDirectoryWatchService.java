package ui.utils.file.watch;

// H8-SHELL (being written)
public class IDirectoryWatchService {
}
