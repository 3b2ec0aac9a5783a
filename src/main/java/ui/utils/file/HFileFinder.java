package ui.utils.file;

// H8-SHELL (being written)
public class HFileFinder {
}
