/*
 * Stand-in for the wizard frame library: a frame with the step titles on the left and one card per
 * page. Steps and sub-steps are registered in order; pages are assigned to steps and are asked
 * whether they can be left before the wizard moves forward past them.
 */
package com.common.swing.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class WizardFrame extends JFrame {
    private final Component owner;
    private final List<String> steps = new ArrayList<>();
    private final List<String> mainSteps = new ArrayList<>();
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, WizardPanel> pages = new HashMap<>();
    private final Map<String, JLabel> titleLabels = new LinkedHashMap<>();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private String currentStep = "";
    private boolean completionCancelled;

    public WizardFrame(Component owner, String title) {
        super(title);
        this.owner = owner;
    }

    /**
     * Registers the steps, builds and shows the window and shows the first step.
     */
    public void open() {
        registerSteps();
        JComponent header = createHeader();
        if (header != null) {
            add(header, BorderLayout.NORTH);
        }
        if (shouldShowStepTitles()) {
            Box titleBox = Box.createVerticalBox();
            titleBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            for (final String step : mainSteps) {
                JLabel label = new JLabel(titles.get(step));
                label.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (isStepEnabled(step)) {
                            goToStep(step);
                        }
                    }
                });
                titleLabels.put(step, label);
                titleBox.add(label);
                titleBox.add(Box.createVerticalStrut(4));
            }
            add(titleBox, BorderLayout.WEST);
        }
        add(cardPanel, BorderLayout.CENTER);
        configureWindow();
        initHelp();
        setVisible(true);
        showWizardStep(steps.get(0));
    }

    protected abstract void registerSteps();

    protected abstract int getPreferredWidth();

    protected abstract int getPreferredHeight();

    protected JComponent createHeader() {
        return null;
    }

    protected boolean shouldShowStepTitles() {
        return false;
    }

    protected void configureWindow() {
        setSize(getPreferredWidth(), getPreferredHeight());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });
        setLocationRelativeTo(owner);
    }

    protected void initHelp() {
    }

    protected void addStep(String id, String title) {
        steps.add(id);
        mainSteps.add(id);
        titles.put(id, title);
    }

    protected void addSubStep(String parent, String id, String title) {
        steps.add(id);
        titles.put(id, title);
        parents.put(id, parent);
    }

    public WizardStepInfo[] getSubSteps(String parent) {
        List<WizardStepInfo> subSteps = new ArrayList<>();
        for (String step : steps) {
            if (parent.equals(parents.get(step))) {
                subSteps.add(new WizardStepInfo(step, titles.get(step)));
            }
        }
        return subSteps.toArray(new WizardStepInfo[0]);
    }

    protected void addPage(WizardPanel panel) {
        cardPanel.add(panel, panel.getName());
    }

    protected void assignStep(WizardPanel panel, String stepId) {
        pages.put(stepId, panel);
    }

    void showCard(WizardPanel panel) {
        cards.show(cardPanel, panel.getName());
    }

    protected boolean isStepEnabled(String stepId) {
        return true;
    }

    protected String resolveStep(String stepId) {
        return stepId;
    }

    /**
     * Every assigned page registered before the step must be left without complaint.
     */
    protected boolean canGoToStep(String stepId) {
        for (String step : steps.subList(0, steps.indexOf(stepId))) {
            WizardPanel page = pages.get(step);
            if (page != null && !page.canLeave()) {
                return false;
            }
        }
        return true;
    }

    public void goToStep(final String stepId) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> goToStep(stepId));
            return;
        }
        String step = resolveStep(stepId);
        if (steps.indexOf(step) <= steps.indexOf(currentStep) || canGoToStep(step)) {
            showWizardStep(step);
        }
    }

    /**
     * Moves to the main step after the current one; from the last step the wizard completes.
     */
    public void next() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::next);
            return;
        }
        int index = mainSteps.indexOf(parents.getOrDefault(currentStep, currentStep)) + 1;
        if (index == mainSteps.size()) {
            completionCancelled = false;
            ((WizardHandler) this).showStep("dialogCompleted");
            if (!completionCancelled) {
                terminate();
            }
        } else if (canGoToStep(mainSteps.get(index))) {
            showWizardStep(mainSteps.get(index));
        }
    }

    /**
     * Moves to the parent of a sub-step, else to the previous enabled main step.
     */
    public void back() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::back);
            return;
        }
        String parent = parents.get(currentStep);
        if (parent != null) {
            showWizardStep(parent);
            return;
        }
        for (int i = mainSteps.indexOf(currentStep) - 1; i >= 0; i--) {
            if (isStepEnabled(mainSteps.get(i))) {
                showWizardStep(mainSteps.get(i));
                return;
            }
        }
    }

    protected void cancelCompletion() {
        completionCancelled = true;
    }

    public void quit() {
        dispose();
        terminate();
    }

    protected void terminate() {
    }

    private void showWizardStep(String step) {
        currentStep = step;
        String mainStep = parents.getOrDefault(step, step);
        for (Map.Entry<String, JLabel> entry : titleLabels.entrySet()) {
            JLabel label = entry.getValue();
            label.setFont(label.getFont().deriveFont(entry.getKey().equals(mainStep) ? Font.BOLD : Font.PLAIN));
        }
        ((WizardHandler) this).showStep(step);
    }
}
