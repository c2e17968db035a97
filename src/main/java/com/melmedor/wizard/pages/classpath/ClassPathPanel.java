/*
 * Adds class path entries through three add buttons, each of which opens a file chooser; the
 * button clicked decides both the chooser mode and the kind of entry created.
 */
package com.melmedor.wizard.pages.classpath;

import com.melmedor.config.ClassPathEntry;
import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.wizard.pages.JavaPage;
import com.melmedor.wizard.util.ListEditPanel;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The class path list of the Java page. In JAR mode only archives can be added.
 */
public class ClassPathPanel extends ListEditPanel<ClassPathEntry> {
    private final JavaPage page;
    /**
     * Initializers run after the ListEditPanel constructor, so Remove, Up and Down are already in
     * the box; the three add buttons go above them, in this order, at positions 0, 1 and 2.
     */
    private final JButton archiveButton = createAddButton("Add archive");
    private final JButton directoryButton = createAddButton("Add directory");
    private final JButton folderButton = createAddButton("Add folder of archives");

    public ClassPathPanel(JavaPage page) {
        this.page = page;
    }

    public void setJarMode(boolean jarMode) {
        directoryButton.setEnabled(!jarMode);
        folderButton.setEnabled(!jarMode);
    }

    /**
     * Flips "fail on error" of the selected entries.
     */
    public void toggleFailOnError() {
        for (ClassPathEntry entry : list.getSelectedValuesList()) {
            entry.setFailOnError(!entry.isFailOnError());
        }
        // The entries are changed in place, which the list model does not report, so the list is
        // repainted to show the new state.
        list.repaint();
        fireConfigModified();
    }

    @Override
    protected void onAdd(Object addButton) {
        JFileChooser chooser = new JFileChooser();
        if (addButton == archiveButton) {
            chooser.setFileFilter(new FileNameExtensionFilter("Archives (*.jar, *.zip)", "jar", "zip"));
        } else {
            // Both the directory button and the folder-of-archives button pick a directory.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        if (chooser.showOpenDialog(page.getParentWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = chooser.getSelectedFile().getPath();
        if (addButton == archiveButton) {
            addEntry(new ClassPathConfig.FileEntry(path));
        } else if (addButton == directoryButton) {
            addEntry(new ClassPathConfig.FolderEntry(path));
        } else {
            addEntry(new ClassPathConfig.FolderJarsEntry(path));
        }
    }
}
