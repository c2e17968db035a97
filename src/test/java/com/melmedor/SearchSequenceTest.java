/*
 * Edits the JRE search sequence on its sub-step, which is reached through Advanced Options on the
 * JRE step. The default sequence has three entries; the tests add, move and remove entries, then
 * check what is stored when the page is left, and that an empty sequence stops Finish. Each
 * dialog's message comes from its title when it holds no option pane, which is why the entry
 * dialog's title is expected.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import javax.help.CSH;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

public class SearchSequenceTest extends Gui {
    @Test
    public void entriesAreAddedMovedRemovedAndStored() throws Exception {
        wizard = open(valid(folder.getRoot()));
        clickTitle(wizard, "JRE");
        openSubStep(wizard, "Search sequence");
        JList<?> list = call(() -> find(page(wizard), JList.class, l -> true));
        assertEquals(3, list.getModel().getSize());
        // The entry dialog must carry its context help ID; it adds a Directory entry whose padded
        // path " jre " is stored as "jre".
        assertEquals(List.of("Search sequence entry"), click(wizard, "Add", (Consumer<JDialog>) dialog -> {
            assertEquals("melmedor.wizard.dialogs.searchSequenceEntry", CSH.getHelpIDString(dialog.getRootPane()));
            find(dialog, JComboBox.class, c -> true).setSelectedItem("Directory");
            find(dialog, JTextField.class, f -> true).setText(" jre ");
            button(dialog, "OK").doClick();
        }));
        assertTrue(wizard.isConfigModified());
        // The list is JAVA_HOME, JDK_HOME, registry, then the new directory; moving the new entry
        // up and removing JAVA_HOME gives the order asserted below.
        run(() -> list.setSelectedIndex(3));
        click(wizard, "Up");
        run(() -> list.setSelectedIndex(0));
        click(wizard, "Remove");
        click(wizard, "Next");
        assertEquals("Configure splash screen", title(wizard));
        assertEquals(List.of("Environment variable: JDK_HOME", "Directory: jre", "Windows registry"),
                wizard.getConfiguration().getJavaSettings().getSearchSequence().getEntries().stream().map(Object::toString).toList());
    }

    @Test
    public void anEmptySequenceStopsTheWizardOnItsStep() throws Exception {
        wizard = open(valid(folder.getRoot()));
        clickTitle(wizard, "JRE");
        openSubStep(wizard, "Search sequence");
        JList<?> list = call(() -> find(page(wizard), JList.class, l -> true));
        // All three defaults are selected, so Remove empties the list on the page.
        run(() -> list.setSelectionInterval(0, 2));
        click(wizard, "Remove");
        // From Welcome, Finish validates the steps, and the empty sequence brings the wizard back
        // to this sub-step.
        clickTitle(wizard, "Welcome");
        assertEquals(List.of("Please add at least one search sequence entry."), click(wizard, "Finish", "OK"));
        assertEquals("Configure search sequence", title(wizard));
        // The configuration still has entries, so the removals on the page were not written into
        // it.
        assertFalse(wizard.getConfiguration().getJavaSettings().getSearchSequence().getEntries().isEmpty());
    }
}
