/*
 * Shows the compile step: it runs a CompileThread in the background and reports progress through a
 * status label and a progress bar. startCompile resets the progress fraction and starts a new
 * thread, giving it this page as its CompileListener. animateProgress blocks its caller while it
 * queues label and bar updates onto the Swing event thread, so the progress field is written on
 * the calling thread and the widgets are changed on the event thread. Next, Back and Finish are
 * hidden. Cancel returns to the previous step only when the thread reports that it stopped.
 */
package com.melmedor.wizard.pages;

import com.melmedor.CompileListener;
import com.melmedor.GuiUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.wizard.CompileThread;
import com.melmedor.wizard.ConfigWizardFrame;
import com.melmedor.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class CompilePage extends WizardStep implements CompileListener {
    private static final String CLASS_NAME = CompilePage.class.getName();
    private static final String HELP_ID = "melmedor.wizard.compile";

    /**
     * Fraction added on each animation tick. At 12 ms per tick, a full sweep from 0 to 1 takes 80
     * ticks, or about one second.
     */
    private static final float PROGRESS_STEP = 0.0125F;

    private static final String COMPILING_TEXT = "The executable for your " + MelmeDorApplication.APPLICATION_NAME + " project is being compiled. " +
            "Clicking [Cancel] stops the compilation process and displays the previous step.\n\n";

    private JProgressBar progressBar;
    private JLabel statusLabel;
    private CompileThread compileThread;
    /**
     * Last fraction reached, in the range 0..1. The next animateProgress call starts from here,
     * and startCompile resets it to 0.
     */
    private float progress;

    public CompilePage(ConfigWizardFrame wizard) {
        super(wizard, CLASS_NAME);
        buildPage();
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == cancelButton) {
            // The result of cancel() decides the outcome. When it returns false, the user stays on
            // this step.
            if (compileThread.cancel()) {
                getWizardFrame().back();
            }
        } else {
            super.actionPerformed(event);
        }
    }

    public String getHelpId() {
        return HELP_ID;
    }

    /**
     * target is a fraction of the bar, scaled by 100 to the bar's 0..100 range. The bar moves in
     * steps of 0.0125, sleeping 12 ms each. For example, going from 0 to 0.5 takes about 40 steps,
     * or roughly half a second, and the caller blocks for that time. Label and bar updates are
     * queued to the event thread.
     */
    public void animateProgress(final String status, float target) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusLabel.setText(status);
            }
        });

        // Each tick draws the current fraction. Because the step is added as a float, the last
        // value drawn can fall just short of target. A target below the current progress draws
        // nothing at all.
        for (float currentProgress = progress; currentProgress <= target; currentProgress += PROGRESS_STEP) {
            // Copied into a final local so each queued Runnable keeps its own value and not the
            // changing loop variable.
            final float value = currentProgress;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Scales the 0..1 fraction to the bar's 0..100 range and truncates it: for
                    // example, 0.4875 becomes 48.
                    progressBar.setValue((int) (100f * value));
                }
            });
            // An interrupt only cuts one pause short, and the animation carries on.
            try {
                Thread.sleep(12);
            } catch (InterruptedException e) {
                // ignore
            }
        }
        // Stores target even if the loop ended below it or never ran, so the next call starts
        // exactly here.
        progress = target;
    }

    public void onMessage(String message, boolean endLine) {
    }

    public void onWarning(String warning) {
    }

    public void onInfo(String info) {
    }

    public void onDone() {
    }

    public void showError(String errorMessage) {
        GuiUtil.showMessage(getParentWindow(), errorMessage, JOptionPane.ERROR_MESSAGE);
    }

    protected String getTitle() {
        return "Compiling executable";
    }

    /**
     * Replaces any earlier thread in the field, so Cancel always acts on the most recent
     * compilation.
     */
    public void startCompile() {
        progress = 0;
        compileThread = new CompileThread(this);
        compileThread.start();
    }

    protected void createComponents() {
        super.createComponents();

        // With these three hidden, Cancel is the only way the page itself offers to leave while
        // compiling.
        nextButton.setVisible(false);
        backButton.setVisible(false);
        finishButton.setVisible(false);

        progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
        statusLabel = new JLabel("test status");
    }

    protected void layoutContent(GridBagConstraints constraints) {
        addDescription(COMPILING_TEXT, constraints);

        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.weightx = 1.;
        constraints.insets = new Insets(GAP, 0, 0, GAP);
        add(statusLabel, constraints);
        // Moves to the next grid row so the bar sits below the status label.
        constraints.gridy++;

        add(progressBar, constraints);
    }

}
