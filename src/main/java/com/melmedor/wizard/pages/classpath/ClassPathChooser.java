/*
 * A modal dialog that lists runnable classes of a class path and returns the one picked.
 * chooseClass fills the list through findMainClasses. That method gathers class names from
 * archives and walked directories, loads each one with a temporary class loader over all entries,
 * and keeps those that have a static void main taking String[]. OK and Cancel pass a result to
 * close, which hides the dialog and so ends the blocking call in chooseClass.
 */
package com.melmedor.wizard.pages.classpath;

import com.melmedor.GuiUtil;
import com.shared.lib.classpath.ArchiveEntry;
import com.shared.lib.classpath.ClassDescriptor;
import com.shared.lib.classpath.ClassPath;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the classes of a class path that have a main method and lets the user pick one.
 */
public class ClassPathChooser extends JDialog {
    private final JList<ClassDescriptor> classList = new JList<>();
    private ClassDescriptor chosen;

    private ClassPathChooser(Window parent, String dialogPrefix) {
        super(parent, "Choose main class", ModalityType.APPLICATION_MODAL);
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        // getSelectedValue gives null when nothing is selected, so OK without a selection returns
        // null just as Cancel does.
        okButton.addActionListener(e -> close(classList.getSelectedValue()));
        cancelButton.addActionListener(e -> close(null));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        content.add(new JScrollPane(classList), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        setSize(400, 350);
        setLocationRelativeTo(parent);
        GuiUtil.setRootHelpId(getRootPane(), dialogPrefix + "classChooser");
    }

    public static ClassPathChooser create(Window parent, String dialogPrefix) {
        return new ClassPathChooser(parent, dialogPrefix);
    }

    public Window getParentWindow() {
        return getOwner();
    }

    /**
     * Returns the class picked, or null if the dialog was cancelled.
     */
    public ClassDescriptor chooseClass(ClassPath classPath) {
        classList.setListData(findMainClasses(classPath).toArray(new ClassDescriptor[0]));
        // The choice is cleared before the dialog is shown, so closing the window from its title
        // bar returns null, not a choice from an earlier call; setVisible blocks because the
        // dialog is application-modal.
        chosen = null;
        setVisible(true);
        return chosen;
    }

    private void close(ClassDescriptor classDescriptor) {
        chosen = classDescriptor;
        setVisible(false);
    }

    /**
     * Returns the classes, sorted by name, that have public static void main(String[]). Classes
     * are loaded without being initialized; a class that cannot be loaded is left out.
     */
    private static List<ClassDescriptor> findMainClasses(ClassPath classPath) {
        List<String> classNames = new ArrayList<>();
        List<URL> urls = new ArrayList<>();
        for (ClassPath.Entry entry : classPath.getEntries()) {
            File file = new File(entry.getPath());
            try {
                // The URL is added before the entry is read, so an archive or directory that fails
                // to list still takes part in class loading.
                urls.add(file.toURI().toURL());
                if (entry instanceof ArchiveEntry) {
                    try (ZipFile zipFile = new ZipFile(file)) {
                        zipFile.stream().map(ZipEntry::getName).forEach(name -> addClassName(name, classNames));
                    }
                } else if (file.isDirectory()) {
                    try (Stream<Path> paths = Files.walk(file.toPath())) {
                        // Names are made relative to the directory root, so package folders become
                        // the package name; the root itself relativizes to an empty path, which
                        // addClassName skips.
                        paths.forEach(path -> addClassName(file.toPath().relativize(path).toString(), classNames));
                    }
                }
            } catch (IOException e) {
                // an entry that cannot be read adds no classes
            }
        }
        List<ClassDescriptor> mainClasses = new ArrayList<>();
        // With the platform class loader as parent, the wizard's own application classes stay out
        // of the lookup; only the class path and the Java platform classes are seen.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            for (String className : classNames) {
                try {
                    // Passing false loads each class without running its static initializers;
                    // getMethod finds only public methods, including one inherited from a
                    // superclass.
                    Method main = Class.forName(className, false, loader).getMethod("main", String[].class);
                    if (Modifier.isStatic(main.getModifiers()) && main.getReturnType() == void.class) {
                        mainClasses.add(new ClassDescriptor(className));
                    }
                } catch (ReflectiveOperationException | LinkageError e) {
                    // not a main class
                }
            }
        } catch (IOException e) {
            // closing the loader failed; the classes found stand
        }
        // compareTo is case-sensitive, so uppercase names sort first: "Zeta" comes before "alpha".
        mainClasses.sort((a, b) -> a.getClassName().compareTo(b.getClassName()));
        return mainClasses;
    }

    private static void addClassName(String path, List<String> classNames) {
        if (path.endsWith(".class") && !path.endsWith("module-info.class")) {
            // Drops the six characters of ".class" and turns both kinds of separator into dots:
            // "com/x/Main.class" from an archive, or "com\x\Main.class" from a directory walked on
            // Windows, becomes "com.x.Main".
            classNames.add(path.substring(0, path.length() - 6).replace('/', '.').replace(File.separatorChar, '.'));
        }
    }
}
