package com.renratra.intersection.views.picker.common;

/**
 * The two lines a wheel draws above and below its selected row.
 */
public class LineConfig {

    /**
     * FILL: the lines run across the whole wheel. WRAP: they cover the widest item text plus
     * ratio of the wheel width on each side.
     */
    public enum DividerType {
        FILL, WRAP
    }

    /**
     * By default the lines cover only the text, not the full wheel.
     */
    private DividerType dividerType = DividerType.WRAP;
    /**
     * This is the same grey as ConfirmPopup's default line color. Alpha is kept apart from it.
     */
    private int color = 0xFFE5E5E5;
    private int alpha = 255;
    /**
     * 1 pixel.
     */
    private float thick = 1;
    /**
     * Used only by WRAP. 0.1 adds a tenth of the wheel width on each side of the widest text.
     */
    private float ratio = 0.1f;

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public DividerType getDividerType() {
        return dividerType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * 0 (clear) to 255 (solid).
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Line thickness in pixels.
     */
    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
