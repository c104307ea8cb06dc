package com.renratra.intersection.views.picker.picker;

import android.app.Activity;

import com.renratra.intersection.views.picker.common.ConfirmPopup;
import com.renratra.intersection.views.picker.common.LineConfig;
import com.renratra.intersection.views.picker.widget.WheelView;

/**
 * A confirm panel whose center holds wheels; keeps the look they share.
 */
public abstract class WheelPicker extends ConfirmPopup {

    /**
     * Used by every wheel this picker makes; a wheel loops only when it also has more than five
     * items.
     */
    protected boolean canLoop = true;
    protected boolean wheelModeEnable;
    protected boolean showCenterLine = true;
    /**
     * Whether the wheels share the width equally instead of taking their own width.
     */
    protected boolean weightEnable;
    /**
     * In sp, as WheelView.setTextSize takes it.
     */
    protected int textSize = 16;
    protected LineConfig lineConfig = new LineConfig();

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Rows away from the middle drawn smaller and fainter.
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
        this.wheelModeEnable = wheelModeEnable;
    }

    /**
     * The lines around the selected row.
     */
    public void setShowCenterLine(boolean showCenterLine) {
        this.showCenterLine = showCenterLine;
    }

    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    /**
     * Item text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * A null config reaches WheelView.setLineConfig, which falls back to a default LineConfig.
     */
    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    /**
     * Each call builds a new wheel from the settings as they are now; a setter called after this
     * does not reach wheels already made.
     */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setCanLoop(canLoop);
        wheelView.setWheelMode(wheelModeEnable);
        wheelView.setLineVisible(showCenterLine);
        wheelView.setLineConfig(lineConfig);
        return wheelView;
    }
}
