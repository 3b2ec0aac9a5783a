package ui.utils.swing.graphics;

/**
 * A line from (x1, y1) to (x2, y2).
 */
public class HLine {

    private final int m_x1;
    private final int m_y1;
    private final int m_x2;
    private final int m_y2;

    public HLine(int x1, int y1, int x2, int y2) {
        m_x1 = x1;
        m_y1 = y1;
        m_x2 = x2;
        m_y2 = y2;
    }

    /**
     * Length of the longest line of this direction that fits a width x height rectangle (0 for a
     * line of no length).
     */
    public double getMaxLengthForRectangle(int width, int height) {
        double dx = Math.abs(m_x2 - m_x1);
        double dy = Math.abs(m_y2 - m_y1);
        double len = Math.hypot(dx, dy);
        if (len == 0) {
            return 0;
        }
        // Scaling the line until it spans the width or the height: (0,0)-(3,4) has length 5, so a
        // 6 x 10 rectangle gives 6*5/3 = 10 and 10*5/4 = 12.5, and the result is 10. An
        // axis-parallel line is limited only by the other side.
        double byWidth = (dx == 0) ? Double.MAX_VALUE : width * len / dx;
        double byHeight = (dy == 0) ? Double.MAX_VALUE : height * len / dy;
        return Math.min(byWidth, byHeight);
    }
}
