package ui.utils.callback;

// H8-SHELL (being written)
public interface HCallBackInterface {
}
