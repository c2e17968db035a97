package com.melmedor;

import com.common.swing.wizard.WizardPanel;
import com.melmedor.config.Configuration;
import com.melmedor.config.DefaultConfiguration;
import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.wizard.ConfigWizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the tests: drives the wizard on the event thread and answers the dialogs that it opens.
 */
public class Gui {
    private static final Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Wizard wizard;

    @After
    public void closeWindows() throws Exception {
        for (Frame frame : Frame.getFrames()) {
            run(frame::dispose);
        }
    }

    /** A wizard whose completion is recorded instead of ending the program. */
    public static class Wizard extends ConfigWizardFrame {
        public boolean terminated;

        @Override
        protected void terminate() {
            terminated = true;
        }
    }

    public static Wizard open(Configuration configuration) throws Exception {
        Wizard wizard = call(Wizard::new);
        run(() -> {
            if (configuration != null) {
                wizard.setConfiguration(configuration);
            }
            wizard.open();
        });
        return wizard;
    }

    /** A configuration with every required value, writing to directory. */
    public static Configuration valid(File directory) {
        Configuration configuration = new Configuration(new DefaultConfiguration());
        configuration.getGeneralSettings().setOutputDirectory(directory.getPath());
        configuration.getLauncherSettings().setExecutableName("hello");
        configuration.getJavaSettings().setMainClass("app.Main");
        configuration.getJavaSettings().getClassPath().getEntries().add(new ClassPathConfig.FileEntry("app.jar"));
        return configuration;
    }

    /**
     * Runs action on the event thread. Each dialog that opens meanwhile is answered in turn: a
     * String clicks the button of that text, a File is approved in a file chooser, a Consumer gets
     * the dialog. Returns the dialogs' messages; a dialog without an answer fails.
     */
    public static List<String> run(Runnable action, Object... answers) throws Exception {
        FutureTask<Void> task = new FutureTask<>(action, null);
        SwingUtilities.invokeLater(task);
        List<String> messages = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 20000;
        while (!task.isDone() || messages.size() < answers.length) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && answered.add(window)) {
                    JOptionPane pane = find(window, JOptionPane.class, p -> true);
                    messages.add(pane != null && pane.getMessage() instanceof String ? (String) pane.getMessage() : ((JDialog) window).getTitle());
                    if (messages.size() > answers.length) {
                        SwingUtilities.invokeLater(window::dispose);
                        throw new AssertionError("Unexpected dialog: " + messages);
                    }
                    answer((JDialog) window, answers[messages.size() - 1]);
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out; dialogs: " + messages);
            }
            Thread.sleep(20);
        }
        task.get();
        return messages;
    }

    /** Waits until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(20);
        }
    }

    public static <T> T call(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    @SuppressWarnings("unchecked")
    private static void answer(JDialog dialog, Object answer) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (answer instanceof File) {
                JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
                chooser.setSelectedFile((File) answer);
                chooser.approveSelection();
            } else if (answer instanceof Consumer) {
                ((Consumer<JDialog>) answer).accept(dialog);
            } else {
                button(dialog, (String) answer).doClick();
            }
        });
    }

    /** Returns the components of the type under component, in order. */
    public static <T> List<T> all(Component component, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** Returns the first component of the type under component that matches, or null. */
    public static <T> T find(Component component, Class<T> type, Predicate<T> test) {
        return all(component, type).stream().filter(test).findFirst().orElse(null);
    }

    /** The showing button with the text. */
    public static AbstractButton button(Component container, String text) {
        return find(container, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    /** The page that the wizard shows. */
    public static WizardPanel page(Window wizard) {
        return find(wizard, WizardPanel.class, Component::isShowing);
    }

    /** The title of the page that the wizard shows. */
    public static String title(Window wizard) throws Exception {
        return call(() -> ((JLabel) page(wizard).getComponent(0)).getText());
    }

    /** Presses a key in the first text field of the page that the wizard shows. */
    public static List<String> press(Window wizard, int keyCode, int modifiers, Object... answers) throws Exception {
        return run(() -> {
            JTextField field = find(page(wizard), JTextField.class, f -> true);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
        }, answers);
    }

    /** Clicks the button of the page that the wizard shows. */
    public static List<String> click(Window wizard, String text, Object... answers) throws Exception {
        return run(() -> button(page(wizard), text).doClick(), answers);
    }

    /** Clicks a step title on the left. */
    public static List<String> clickTitle(Window wizard, String text, Object... answers) throws Exception {
        return run(() -> {
            JLabel label = find(wizard, JLabel.class, l -> text.equals(l.getText()) && !(l.getParent() instanceof Gui.Wizard));
            for (MouseListener listener : label.getMouseListeners()) {
                listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        }, answers);
    }

    /** Opens a sub-step through the Advanced Options menu of the page shown. */
    public static void openSubStep(Window wizard, String text) throws Exception {
        click(wizard, "Advanced Options");
        run(() -> {
            for (Window window : Window.getWindows()) {
                JMenuItem item = find(window, JMenuItem.class, i -> text.equals(i.getText()) && i.isShowing());
                if (item != null) {
                    item.doClick();
                    return;
                }
            }
            throw new AssertionError("No menu item " + text);
        });
    }
}
