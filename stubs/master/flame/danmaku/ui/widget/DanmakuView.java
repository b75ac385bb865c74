/*
 * Stand-in: stands in for DanmakuFlameMaster's bullet-comment view
 * (master.flame.danmaku.ui.widget.DanmakuView). Its own small API: addDanmaku(CharSequence) puts a
 * (possibly spanned, e.g. with an image span) line on the view, which scrolls it from the right
 * edge to the left in one of a few lanes and drops it once it has left; start/pause/resume/release
 * drive it as a player would.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {

    private static final int LANES = 4;
    /** Scrolling speed in dp per second. */
    private static final float SPEED_DP = 120f;

    private static class Item {
        final StaticLayout layout;
        final int lane;
        float x = Float.NaN;

        Item(StaticLayout layout, int lane) {
            this.layout = layout;
            this.lane = lane;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private boolean started;
    private boolean paused;
    private boolean released;
    private long lastFrame;
    private int nextLane;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    /** Starts showing and scrolling the added lines. */
    public void start() {
        started = true;
        paused = false;
        released = false;
        lastFrame = 0;
        invalidate();
    }

    /** Adds a line; it scrolls in once the view has started. */
    public void addDanmaku(CharSequence text) {
        if (released || text == null) {
            return;
        }
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1)).build();
        items.add(new Item(layout, nextLane));
        nextLane = (nextLane + 1) % LANES;
        invalidate();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            lastFrame = 0;
            invalidate();
        }
    }

    /** Stops for good and drops all lines. */
    public void release() {
        released = true;
        started = false;
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || items.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float step = 0;
        if (!paused && lastFrame != 0) {
            step = (now - lastFrame) / 1000f * SPEED_DP * getResources().getDisplayMetrics().density;
        }
        lastFrame = now;
        int laneHeight = Math.max(1, getHeight() / LANES);
        float[] laneEnd = new float[LANES];
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (Float.isNaN(item.x)) {
                // enters at the right edge, behind the last line of its lane
                item.x = Math.max(getWidth(), laneEnd[item.lane] + laneHeight);
            } else {
                item.x -= step;
            }
            laneEnd[item.lane] = Math.max(laneEnd[item.lane], item.x + item.layout.getWidth());
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.x + item.layout.getWidth() < 0) {
                items.remove(i);
                continue;
            }
            canvas.save();
            canvas.translate(item.x, item.lane * laneHeight);
            item.layout.draw(canvas);
            canvas.restore();
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
