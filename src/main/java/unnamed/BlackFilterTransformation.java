package unnamed;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * Lays a half-transparent black mask over the image (the "black filter" of the image loaders).
 */
public class BlackFilterTransformation extends ColorFilterTransformation {

    public static final int MASK_COLOR = 0x80000000;

    public BlackFilterTransformation() {
        super(MASK_COLOR);
    }
}
