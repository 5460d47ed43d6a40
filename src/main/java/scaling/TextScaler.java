package scaling;

/**
 * The font scale and the unscaled text size that GGCommonButton applies its capped scale to.
 */
public final class TextScaler {
    public float fontScale;
    public float baseTextSize;

    public TextScaler(int kind) {
    }
}
