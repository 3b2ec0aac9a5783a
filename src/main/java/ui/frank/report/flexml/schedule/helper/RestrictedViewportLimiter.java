package ui.frank.report.flexml.schedule.helper;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.ViewportLimiter;

/**
 * Keeps the schedule view vertically within the rows of the design column beside it: the
 * viewport may not scroll above the design's first row nor below its last. Horizontal scrolling
 * is not limited.
 */
public class RestrictedViewportLimiter extends ViewportLimiter {

   private final GraphComponent m_designComp;

   public RestrictedViewportLimiter(GraphComponent designComp) {
      m_designComp = designComp;
   }

   @Override
   public RectD limitViewport(CanvasComponent canvas, RectD suggestedViewport) {
      RectD rows = m_designComp != null ? m_designComp.getContentRect() : null;
      // With no design component or an empty content rect the viewport is not limited.
      if (rows == null || rows.isEmpty()) {
         return suggestedViewport;
      }
      double y = suggestedViewport.y;
      // If the viewport is at least as tall as the rows, it is pinned to the first row.
      if (rows.height <= suggestedViewport.height) {
         y = rows.y;
      } else {
         // E.g. rows y=0, height 1000 and a viewport of height 300: y is clamped to [0, 700], so
         // 850 becomes 700.
         y = Math.max(rows.y, Math.min(y, rows.y + rows.height - suggestedViewport.height));
      }
      // Only y changes; x, width and height are kept as suggested.
      return new RectD(suggestedViewport.x, y, suggestedViewport.width, suggestedViewport.height);
   }
}
