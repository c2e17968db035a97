/*
 * Keeps an editable list whose entries a subclass adds through its own buttons, while removing and
 * moving are handled here. Every button click reaches actionPerformed, which removes, moves or
 * passes the click to onAdd. setEntries fills the list from a configuration list, and storeEntries
 * copies it back.
 */
package com.melmedor.wizard.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
 * A list with buttons to add, remove and reorder its entries; each edit fires "configModified".
 * The entries are stored into the configuration's list only when they differ from it.
 */
public abstract class ListEditPanel<T> extends JPanel implements ActionListener {
    protected final DefaultListModel<T> listModel = new DefaultListModel<>();
    protected final JList<T> list = new JList<>(listModel);
    private final JButton removeButton = new JButton("Remove");
    private final JButton upButton = new JButton("Up");
    private final JButton downButton = new JButton("Down");
    private final Box buttonBox = Box.createVerticalBox();
    private int addButtonCount;

    protected ListEditPanel() {
        super(new BorderLayout(5, 0));
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttonBox, BorderLayout.EAST);
        for (JButton button : List.of(removeButton, upButton, downButton)) {
            // Each button goes at the current end, so Remove, Up and Down take positions 0, 1 and
            // 2 before any add button exists.
            addButton(button, buttonBox.getComponentCount());
        }
    }

    /**
     * Adds a button above remove, up and down; its clicks go to onAdd.
     */
    protected JButton createAddButton(String text) {
        JButton button = new JButton(text);
        // Inserting at the count of add buttons keeps them above Remove, Up and Down, in creation
        // order.
        addButton(button, addButtonCount++);
        return button;
    }

    private void addButton(JButton button, int index) {
        // The very wide maximum lets the vertical box stretch each button to the column width,
        // while the preferred height keeps buttons from growing taller.
        button.setMaximumSize(new Dimension(Short.MAX_VALUE, button.getPreferredSize().height));
        button.addActionListener(this);
        buttonBox.add(button, index);
    }

    /**
     * Called for the add buttons.
     */
    protected abstract void onAdd(Object addButton);

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        int index = list.getSelectedIndex();
        if (source == removeButton) {
            int[] selected = list.getSelectedIndices();
            // Removing from the highest index down keeps the lower indices valid: with rows 1 and
            // 3 selected, row 3 goes first, then row 1.
            for (int i = selected.length - 1; i >= 0; i--) {
                listModel.remove(selected[i]);
            }
        } else if (source == upButton || source == downButton) {
            // getSelectedIndex is the lowest selected row, so only that entry moves; with three
            // entries, Down on row 2 gives target 3, which is out of range, so nothing moves and
            // nothing fires.
            int target = index + (source == upButton ? -1 : 1);
            if (index < 0 || target < 0 || target >= listModel.size()) {
                return;
            }
            listModel.add(target, listModel.remove(index));
            list.setSelectedIndex(target);
        } else {
            onAdd(source);
            // addEntry fires on its own, so returning here avoids a second notice and a notice for
            // a cancelled add.
            return;
        }
        fireConfigModified();
    }

    protected void addEntry(T entry) {
        listModel.addElement(entry);
        list.setSelectedValue(entry, true);
        fireConfigModified();
    }

    protected void fireConfigModified() {
        // The old and new values differ, so every call reaches the listeners.
        firePropertyChange("configModified", false, true);
    }

    public void setEntries(List<T> entries) {
        // Filling the list fires no configModified.
        listModel.clear();
        entries.forEach(listModel::addElement);
    }

    public void storeEntries(List<T> entries) {
        List<T> items = getItems();
        // List equality compares the entries in order; the caller's list object is kept, and only
        // its contents are replaced.
        if (!items.equals(entries)) {
            entries.clear();
            entries.addAll(items);
        }
    }

    public List<T> getItems() {
        return Collections.list(listModel.elements());
    }

    public int getEntryCount() {
        return listModel.getSize();
    }

    public void focusList() {
        list.requestFocus();
    }

    public void addListSelectionListener(ListSelectionListener listener) {
        list.addListSelectionListener(listener);
    }
}
