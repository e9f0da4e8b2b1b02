package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Gives a text range its own size in pixels and its own typeface in the given style
 * (Typeface.NORMAL, BOLD, ...), e.g. the smaller "¥" in front of an amount.
 */
public class SizeTypefaceSpan extends MetricAffectingSpan {

    private final int textSizePx;
    private final int style;
    private final Typeface typeface;

    public SizeTypefaceSpan(int textSizePx, int style, Typeface typeface) {
        this.textSizePx = textSizePx;
        this.style = style;
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (textSizePx > 0) {
            paint.setTextSize(textSizePx);
        }
        Typeface base = typeface != null ? typeface : paint.getTypeface();
        Typeface styled = Typeface.create(base, style);
        int missing = style & ~styled.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(styled);
    }
}
