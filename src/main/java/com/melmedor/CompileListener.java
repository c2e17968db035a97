package com.melmedor;

/**
 * Hears how a compilation goes.
 */
public interface CompileListener {

    /**
     * Shows the status and moves the progress to target, a fraction from 0 to 1.
     */
    void animateProgress(String status, float target);

    void onMessage(String message, boolean endLine);

    void onWarning(String warning);

    void onInfo(String info);

    void onDone();
}
