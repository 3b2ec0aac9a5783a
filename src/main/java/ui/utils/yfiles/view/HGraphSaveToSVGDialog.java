package ui.utils.yfiles.view;

// H8-SHELL (being written)
public class HGraphSaveToSVGDialog {
}
