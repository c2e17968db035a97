/*
 * Edits the launcher messages table and switches the language with the combo box. A change of
 * language asks for confirmation; No keeps both the language and the edited text, while Yes
 * discards the edits and reloads the table in the new language. The test finally checks that the
 * chosen language survives a jump to the Finished step.
 */
package com.melmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmedor.config.model.MessageEntry;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class MessagesTest extends Gui {
    @Test
    public void changedMessagesAreKeptUntilTheLanguageChangeIsConfirmed() throws Exception {
        wizard = open(valid(folder.getRoot()));
        clickTitle(wizard, "Messages");
        JTable table = call(() -> find(page(wizard), JTable.class, t -> true));
        JComboBox<?> languages = call(() -> find(page(wizard), JComboBox.class, c -> true));
        // Searches rows 0 to 3 for the key "noJre", so the test does not depend on row order;
        // get() fails if the key is not among them.
        int row = call(() -> List.of(0, 1, 2, 3).stream().filter(r -> "noJre".equals(table.getValueAt(r, 0))).findFirst().get());
        assertEquals("No Java runtime was found on this computer.", call(() -> table.getValueAt(row, 1)));
        // The edit goes through the cell editor, so the table's own commit stores the new text.
        run(() -> {
            table.editCellAt(row, 1);
            ((JTextField) table.getEditorComponent()).setText("Please install Java.");
            table.getCellEditor().stopCellEditing();
        });
        // The list of changed messages holds the edit as its first entry.
        List<MessageEntry> changed = wizard.getConfiguration().getLauncherSettings().getMessageList().getEntries();
        assertEquals("Please install Java.", changed.get(0).getMessage());
        assertTrue(wizard.isConfigModified());

        assertEquals(List.of("All your changed messages will be lost. Continue?"), run(() -> languages.setSelectedIndex(1), "No"));
        assertEquals("English", call(() -> languages.getSelectedItem().toString()));
        assertEquals("Please install Java.", call(() -> table.getValueAt(row, 1)));

        // changed was read before the switch, so finding it empty shows that the same list was
        // cleared, not replaced.
        run(() -> languages.setSelectedIndex(1), "Yes");
        assertTrue(changed.isEmpty());
        assertEquals("de", wizard.getConfiguration().getGeneralSettings().getMessageSettings().getLanguageConfig().getLanguage().getCode());
        assertEquals("Auf diesem Computer wurde keine Java-Laufzeitumgebung gefunden.", call(() -> table.getValueAt(row, 1)));
        // Jumping to Finished passes through the remaining steps, and the language must still be
        // German afterwards.
        clickTitle(wizard, "Finished");
        waitFor(() -> "Finished".equals(title(wizard)));
        assertEquals("de", wizard.getConfiguration().getGeneralSettings().getMessageSettings().getLanguageConfig().getLanguage().getCode());
    }
}
