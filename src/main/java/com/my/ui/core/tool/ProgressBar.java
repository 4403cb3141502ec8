/*
 * Holds a float progress value with a total and a step size; addStep advances by the step and caps
 * at the total, while the setters store values as given without clamping.
 */
package com.my.ui.core.tool;

public class ProgressBar {
    private float sumProgress = 0;
    private float curProgress = 0;
    private float step = 0;

    public void addStep() {
        this.curProgress += step;
        if (curProgress > sumProgress) {
            curProgress = sumProgress;
        }
    }

    public float getSumProgress() {
        return sumProgress;
    }
    public void setSumProgress(float sumProgress) {
        this.sumProgress = sumProgress;
    }

    public float getCurProgress() {
        return curProgress;
    }
    public void setCurProgress(float curProgress) {
        this.curProgress = curProgress;
    }

    public float getStep() {
        return step;
    }
    public void setStep(float step) {
        this.step = step;
    }
}
