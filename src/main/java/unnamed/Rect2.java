/*
 * Holds two independent sets of public coordinates. One is a start/end pair used for spans, and
 * the other is left/top/right/bottom edges used for size and centre. Nothing keeps the two sets
 * consistent.
 */
package unnamed;

/**
 * @Description:    矩形位置(四条线)
 */
public class Rect2 {
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * 获得y轴的跨度
     */
    public int getSpanY() {
        return endY - startY;
    }

    /**
     * 获得x轴的跨度
     */
    public int getSpanX() {
        return endX - startX;
    }

    /**
     * 获得矩形高度
     */
    public int getHeight() {
        return bottom - top;
    }


    public int getCenterX() {
        // Integer division rounds down here, so left 10 and right 15 give a width of 5 and a
        // centre of 12.
        return left + getWidth() / 2;
    }

    public int getCenterY() {
        return top + getHeight() / 2;
    }

    /**
     * 获得矩形宽度
     */
    public int getWidth() {
        return right - left;
    }

}
