package unnamed;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator {
    /**
     * Controls the viscous fluid effect (how much of it).
     */
    public static final float TENSION = 8f;

    public static float computeViscousFluid(float input) {
        float result;
        if ((input *= TENSION) < 1) {
            result = input - (1 - (float) Math.exp(-input));
        } else {
            result = (1 - (float) Math.exp(1 - input)) * 0.63212055F + 0.36787945F;
        }
        return result;
    }

    /**
     * Scales the curve so that it reaches 1 at the end of the animation.
     */
    public static final float NORMALIZE_SCALE = 1f / computeViscousFluid(1f);
    /**
     * Offset added to positive interpolated values.
     */
    public static final float START_OFFSET = 1f - NORMALIZE_SCALE * computeViscousFluid(1f);

    @Override
    public float getInterpolation(float t) {
        final float interpolated = NORMALIZE_SCALE * computeViscousFluid(t);
        if (interpolated > 0) {
            return interpolated + START_OFFSET;
        }
        return interpolated;
    }
}
