/*
 * Lets the user pick the launcher's message language and edit single messages in a table. The
 * table model receives the configuration and a default list built from the selected language's
 * resource bundle. applySettings asks the table panel to apply its edits. Changing the language
 * first confirms, then clears all customized messages, stores the new language and reloads the
 * defaults. Declining puts the combo back on the previous language. selectedLanguage records the
 * last accepted choice and is shared by these steps.
 */
package com.melmedor.wizard.pages;

import com.melmedor.config.Configuration;
import com.melmedor.config.Languages;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.config.model.MessageList;
import com.melmedor.GuiUtil;
import com.melmedor.wizard.ConfigWizardFrame;
import com.melmedor.wizard.WizardStep;
import com.melmedor.wizard.pages.messages.MessageTableModel;
import com.melmedor.wizard.pages.messages.MessageTablePanel;
import com.melmedor.wizard.util.WizardUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MessagesPage extends WizardStep {
    private static final String CLASS_NAME = MessagesPage.class.getName();
    private static final String HELP_ID = "melmedor.wizard.messages";

    private JComboBox languageCombo;
    private MessageTablePanel messagesPanel;
    /**
     * Last accepted language. While it is null, buildMessageList uses the default bundle.
     */
    private Languages.Language selectedLanguage;

    public MessagesPage(ConfigWizardFrame wizard) {
        super(wizard, CLASS_NAME);
        buildPage();
    }

    @Override
    public String getHelpId() {
        return HELP_ID;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == languageCombo) {
            // A declined or unchanged choice puts the combo back on the last accepted language. An
            // accepted choice marks the configuration as modified.
            if (!confirmLanguageChange()) {
                languageCombo.setSelectedItem(selectedLanguage);
            } else {
                getWizard().setConfigModified(true);
            }
        } else {
            super.actionPerformed(event);
        }
    }

    @Override
    protected String getTitle() {
        return "Configure messages of the executable";
    }

    @Override
    protected void onPageBuilt() {
        super.onPageBuilt();

        Configuration configuration = getConfiguration();

        getMessageTableModel().setConfiguration(configuration);
        selectedLanguage = configuration.getGeneralSettings().getMessageSettings().getLanguageConfig().getLanguage();
        // The listener is detached while the stored language is selected, so loading the page does
        // not trigger the change confirmation.
        languageCombo.removeActionListener(this);
        languageCombo.setSelectedItem(selectedLanguage);
        languageCombo.addActionListener(this);
        // Rebuilt here because createComponents built the defaults while selectedLanguage was
        // still null, which means from the default bundle.
        getMessageTableModel().setDefaultMessages(buildMessageList());
    }

    protected void applySettings() {
        super.applySettings();
        messagesPanel.applyChanges();
    }

    protected void createComponents() {
        super.createComponents();

        languageCombo = new JComboBox(Languages.getInstance().getLanguages());
        Dimension preferredSize = languageCombo.getPreferredSize();
        // Widens the combo by 20 beyond its computed preferred width.
        preferredSize.width += 20;
        languageCombo.setPreferredSize(preferredSize);
        WizardUtils.configureComboBox(languageCombo);

        messagesPanel = new MessageTablePanel(getParentWindow(), getWizard());
        getMessageTableModel().setDefaultMessages(buildMessageList());
    }

    protected void addListeners() {
        super.addListeners();
        languageCombo.addActionListener(this);
    }

    protected void layoutContent(GridBagConstraints constraints) {
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.D;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        add(new JLabel("Language: "), constraints);
        constraints.gridx = 1;
        add(languageCombo, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.;
        constraints.weighty = 1.;
        constraints.gridwidth = 2;
        add(messagesPanel, constraints);
        constraints.gridy++;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.;
        add(new JLabel("Double-click on message column to edit a message."), constraints);
        constraints.gridy++;
    }

    /**
     * Two columns: the label and the combo on the first row, with the table spanning both columns
     * below.
     */
    protected int getGridWidth() {
        return 2;
    }

    protected boolean isStretchable() {
        return false;
    }

    private boolean confirmLanguageChange() {
        Languages.Language newSelectedLanguage = (Languages.Language) languageCombo.getSelectedItem();
        // Compared by identity. Picking the same language object counts as no change, so nothing
        // is cleared.
        if (newSelectedLanguage == selectedLanguage) return false;
        MessageList messageList = getConfiguration().getLauncherSettings().getMessageList();
        // The dialog appears only when customized messages exist. "No" keeps them and cancels the
        // switch.
        if (messageList.getEntries().size() > 0) {
            languageCombo.hidePopup();
            // Only a result equal to NO_OPTION stops the switch. Any other result goes on to clear
            // the messages.
            if (GuiUtil.showOptions(getParentWindow(), "All your changed messages will be lost. Continue?", new String[]{"Yes", "No"}, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION)
                return false;
        }
        // Customized messages are cleared before the new language is stored and the defaults are
        // reloaded from its bundle.
        messageList.getEntries().clear();
        selectedLanguage = newSelectedLanguage;
        getConfiguration().getGeneralSettings().getMessageSettings().getLanguageConfig().setLanguage(selectedLanguage);
        getMessageTableModel().setDefaultMessages(buildMessageList());
        return true;
    }

    private MessageList buildMessageList() {
        // A standalone list built only from the bundle. Each key becomes one entry whose message
        // is that key's bundle text.
        MessageList messageList = new MessageList(null);
        List messages = messageList.getEntries();
        ResourceBundle bundle;
        if (selectedLanguage != null) {
            bundle = Languages.getInstance().getBundle(selectedLanguage.getCode());
        } else {
            bundle = Languages.getInstance().getDefaultBundle();
        }
        // getKeys also returns keys from parent bundles. The entries follow its enumeration order,
        // which is not sorted.
        for (Enumeration e = bundle.getKeys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            MessageEntry message = new MessageEntry(null, null);
            message.setKey(key);
            message.setMessage(bundle.getString(key));
            messages.add(message);
        }
        return messageList;
    }

    private MessageTableModel getMessageTableModel() {
        return messagesPanel.getTableModel();
    }
}
