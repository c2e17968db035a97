/*
 * Base class for wizard pages. buildPage wires each page in a fixed order: buttons, components,
 * layout, listeners, key bindings, and then the onPageBuilt hook. Subclasses supply the content
 * through layoutContent and the abstract title, help-id, cancel and finish hooks. The page listens
 * to its own Back, Next, Cancel and Finish buttons and turns their clicks into frame navigation or
 * hook calls. All rows sit in one GridBagLayout and share a GridBagConstraints object. Each helper
 * advances gridy on that object, so rows stack in the order the helpers are called.
 */
package com.melmedor.wizard;

import com.common.swing.components.BoxFactory;
import com.common.swing.components.KeyBindingUtil;
import com.common.swing.components.MenuButton;
import com.common.swing.util.LookAndFeelSupport;
import com.common.swing.wizard.WizardFrame;
import com.common.swing.wizard.WizardPanel;
import com.common.swing.wizard.WizardStepInfo;
import com.melmedor.GuiUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

public abstract class AbstractWizardPage extends WizardPanel implements ActionListener {

	/**
	 * Arrow icons; DOWN_ICON decorates the button made by createAdvancedMenuButton.
	 */
	protected static final Icon DOWN_ICON = GuiUtil.loadIcon("down.png");
	protected static final Icon UP_ICON = GuiUtil.loadIcon("up.png");

	/**
	 * Pixel widths of a bare radio button (plus one pixel) and a bare check box. They are measured
	 * once at class load, so they reflect whichever look and feel was installed at that moment.
	 */
	protected static final int RADIO_BUTTON_WIDTH = new JRadioButton("").getPreferredSize().width + 1;
	protected static final int CHECK_BOX_WIDTH = new JCheckBox("").getPreferredSize().width;

	/**
	 * Pixel spacing used for the title, separator and button-bar insets and for the strut between
	 * the two button groups.
	 */
	protected static final int GAP = 5;

	protected static final Icon BACK_ICON = GuiUtil.loadIcon("back.png");
	protected static final Icon FORWARD_ICON = GuiUtil.loadIcon("forward.png");

	/**
	 * This object is shared; getDefaultInsets hands out clones so callers can change their copy
	 * without altering every other user.
	 */
	protected static final Insets DEFAULT_INSETS = new Insets(3, 3, 3, 3);

	/**
	 * These buttons are null until createButtons runs inside buildPage; layout, listeners and key
	 * bindings all depend on them being set.
	 */
	protected JButton helpButton;
	protected JButton backButton;
	protected JButton nextButton;
	protected JButton cancelButton;
	protected JButton finishButton;

	public AbstractWizardPage(WizardFrame wizardFrame, String title) {
		super(wizardFrame, title);
	}

	/**
	 * @see ActionListener
	 */
	public void actionPerformed(ActionEvent e) {
		WizardFrame wizard = getWizardFrame();
		Object source = e.getSource();
		// Sources are compared by identity with the four navigation buttons; an event from any
		// other source does nothing.
		if (source == backButton) {
			wizard.back();
		} else if (source == nextButton) {
			// Next moves only when isInputValid returns true, so an invalid page keeps the user in
			// place.
			if (isInputValid()) {
				wizard.next();
			}
		} else if (source == cancelButton) {
			onCancel();
		} else if (source == finishButton) {
			onFinish();
		}
	}

	/**
	 * The returned id is applied to the root pane, the page and the help button. Both onShow and
	 * addListeners call this method, so it must already work when buildPage reaches addListeners.
	 */
	public abstract String getHelpId();

	@Override
	public void onShow() {
		super.onShow();
		String helpId = getHelpId();
		GuiUtil.setRootHelpId(getRootPane(), helpId);
		GuiUtil.setHelpId(this, helpId);
		CSH.setHelpIDString(helpButton, getHelpId());
	}

	@Override
	public boolean canLeave() {
		// prepareLeave runs before the inherited check and runs even when that check then refuses
		// to leave.
		prepareLeave();
		return super.canLeave();
	}

	/**
	 * Text that is empty after trim, such as "   ", counts as missing. If this page is not on
	 * screen, the wizard first goes to stepToRevealField. The onFieldInvalid hook then runs, a
	 * warning is shown and the field gets focus, and the method returns false. Non-blank text
	 * returns true with no side effects.
	 */
	public boolean checkRequiredField(String stepToRevealField, JTextComponent field, String fieldName) {
		if (field.getText().trim().length() == 0) {
			if (!isShowing()) {
				goToStep(stepToRevealField);
			}
			onFieldInvalid(field);
			showMissingFieldError(fieldName, field);
			return false;
		}
		return true;
	}

	public void goToStep(String step) {
		getWizardFrame().goToStep(step);
	}

	/**
	 * Hook with an empty body, called before the missing-field warning; subclasses override it to
	 * mark the field.
	 */
	public void onFieldInvalid(JComponent cmp) {
	}

	protected void buildPage() {
		// Order matters: the buttons must exist before layout puts them in the bar and before
		// listeners attach to them. The components must exist before layoutComponents places them.
		createButtons();
		createComponents();
		layoutComponents();
		addListeners();
		// setKeyBindings reads each button's enabled state at this point, so enabling or disabling
		// a button later does not change its shortcut.
		setKeyBindings();
		// Runs last, on a fully wired page; WizardStep also calls it again when the configuration
		// is replaced.
		onPageBuilt();
	}

	protected void createComponents() {
	}

	protected void onPageBuilt() {
	}

	protected void prepareLeave() {
	}

	protected void createButtons() {
		helpButton = new JButton("Help", LookAndFeelSupport.buttonIcon(GuiUtil.HELP_ICON));
		backButton = new JButton("Back", LookAndFeelSupport.buttonIcon(BACK_ICON));
		nextButton = new JButton("Next", LookAndFeelSupport.buttonIcon(FORWARD_ICON));
		// LEADING puts the text before the icon, so the forward arrow follows "Next".
		nextButton.setHorizontalTextPosition(SwingConstants.LEADING);
		finishButton = new JButton("Finish", LookAndFeelSupport.buttonIcon(GuiUtil.DEFAULT_ICON));
		cancelButton = new JButton("Cancel", LookAndFeelSupport.buttonIcon(GuiUtil.DEFAULT_ICON));
	}

	protected void layoutComponents() {
		// Rows: 0 is the title, 1 is the separator, and the subclass content starts at 2. An
		// optional filler row comes next, then the button bar. The title, separator and button bar
		// span getGridWidth columns.
		setLayout(new GridBagLayout());
		GridBagConstraints gBC = new GridBagConstraints();
		gBC.gridy = 0;
		gBC.gridx = 0;
		gBC.weightx = 1;
		gBC.gridwidth = getGridWidth();
		gBC.fill = GridBagConstraints.HORIZONTAL;
		gBC.insets = new Insets(GAP, 0, 0, GAP);
		gBC.anchor = GridBagConstraints.NORTHWEST;

		add(createTitleLabel(), gBC);

		gBC.gridy++;
		add(createTitleSeparator(), gBC);

		gBC.gridy++;
		// layoutContent receives this same constraints object and must leave gridy past its last
		// row. The lines after it reset weight, fill, width and insets, but gridx and gridy are
		// kept as the subclass left them.
		layoutContent(gBC);
		// The empty panel with weighty 1 absorbs extra height, so the content stays at the top and
		// the button bar stays at the bottom.
		if (isStretchable()) {
			gBC.weighty = 1;
			gBC.fill = GridBagConstraints.BOTH;
			add(new JPanel(), gBC);
			gBC.gridy++;
		}
		gBC.weighty = 0;
		gBC.fill = GridBagConstraints.HORIZONTAL;
		gBC.gridwidth = getGridWidth();
		gBC.weightx = 1;
		gBC.insets = new Insets(GAP, 0, 0, GAP);
		add(wrapButtonBar(createButtonBar(), true), gBC);
	}

	protected void addListeners() {
		// The help button is not registered with this page; only GuiUtil.initHelpButton sets it
		// up, so actionPerformed has no help branch.
		GuiUtil.initHelpButton(helpButton, getHelpId());
		backButton.addActionListener(this);
		nextButton.addActionListener(this);
		cancelButton.addActionListener(this);
		finishButton.addActionListener(this);

		GuiUtil.setHelpId(this, getHelpId());
		// Focus is requested each time the page is shown, because the key bindings only fire while
		// focus is inside this page.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				requestFocus();
			}
		});
	}

	protected void setKeyBindings() {
		// Escape always triggers Cancel. Alt+Right, Alt+Left and Alt+End are bound only for the
		// buttons enabled at build time.
		final int FOCUSED = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
		KeyBindingUtil.bindButton(FOCUSED, cancelButton, this, this, KeyEvent.VK_ESCAPE, 0);

		if (nextButton.isEnabled()) {
			KeyBindingUtil.bindButton(FOCUSED, nextButton, this, this, KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK);
		}
		if (backButton.isEnabled()) {
			KeyBindingUtil.bindButton(FOCUSED, backButton, this, this, KeyEvent.VK_LEFT, KeyEvent.ALT_MASK);
		}
		if (finishButton.isEnabled()) {
			KeyBindingUtil.bindButton(FOCUSED, finishButton, this, this, KeyEvent.VK_END, KeyEvent.ALT_MASK);
		}
	}

	/**
	 * Column span used for the title, separator, description and button bar; override it when the
	 * content uses more than one column.
	 */
	protected int getGridWidth() {
		return 1;
	}

	protected boolean isStretchable() {
		return true;
	}

	protected Box createButtonBar() {
		// Help sits on the left, and the glue pushes the Back/Next group and the Finish/Cancel
		// group to the right edge, with GAP pixels between the groups.
		Box backForwardBar = BoxFactory.createButtonBox(new Component[] { backButton, nextButton }, SwingConstants.HORIZONTAL);
		Box cancelFinishBar = BoxFactory.createButtonBox(new Component[] { finishButton, cancelButton }, SwingConstants.HORIZONTAL);
		Box buttonBar = Box.createHorizontalBox();
		buttonBar.add(helpButton);
		buttonBar.add(Box.createHorizontalGlue());
		buttonBar.add(backForwardBar);
		buttonBar.add(Box.createHorizontalStrut(GAP));
		buttonBar.add(cancelFinishBar);
		return buttonBar;
	}

	protected abstract void layoutContent(GridBagConstraints gBC);

	protected abstract String getTitle();

	protected abstract void onCancel();

	protected abstract void onFinish();

	protected JButton createAdvancedMenuButton(String category) {
		JPopupMenu popupMenu = new JPopupMenu("Advanced option categories:");
		// The menu is filled lazily the first time it opens, with the frame's sub-steps for
		// category; the populated flag stops later openings from adding duplicates. Sub-steps
		// registered after that first opening are not listed.
		PopupMenuListener popupMenuListener = new PopupMenuListener() {

			private boolean populated = false;

			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				if (populated)
					return;
				ActionListener actionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The item's action command is the step id set below, so choosing an item
						// jumps straight to that step.
						AbstractWizardPage.this.getWizardFrame().goToStep(e.getActionCommand());
					}
				};
				WizardStepInfo[] steps = getWizardFrame().getSubSteps(category);
				for (int i = 0; i < steps.length; i++) {
					WizardStepInfo step = steps[i];
					JMenuItem menuItem = new JMenuItem(step.getTitle());
					menuItem.setActionCommand(step.getId());
					menuItem.addActionListener(actionListener);
					popupMenu.add(menuItem);
				}
				populated = true;
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// do nothing
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
				// do nothing
			}
		};
		popupMenu.addPopupMenuListener(popupMenuListener);
		return new MenuButton("Advanced Options", DOWN_ICON, popupMenu);
	}

	/**
	 * Stacks the labels in one column with no gaps inside the group: only the first label keeps
	 * the top inset and only the last keeps the bottom inset. Example with top 3, bottom 3 and
	 * three labels: label 0 gets 3/0, label 1 gets 0/0 and label 2 gets 0/3. The insets object is
	 * changed in place. With an empty array, bottom is left at 0.
	 */
	protected void addLabels(String[] labelTexts, GridBagConstraints gBC) {
		int nLabels = labelTexts.length;
		Insets insets = gBC.insets;
		int upperInset = insets.top;
		int lowerInset = insets.bottom;
		insets.bottom = 0;
		for (int i = 0; i < nLabels; i++) {
			if (i == 1) {
				insets.top = 0;
			}
			if (i == nLabels - 1) {
				insets.bottom = lowerInset;
			}
			add(new JLabel(labelTexts[i]), gBC);
			gBC.gridy++;
		}
		insets.top = upperInset;
	}

	/**
	 * Adds a wrapped, read-only text across the page's columns and moves gBC to the next row.
	 */
	protected void addDescription(String text, GridBagConstraints gBC) {
		JTextArea textArea = new JTextArea(text);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setOpaque(false);
		textArea.setFocusable(false);
		// Matching the label font makes the description read as plain label text rather than an
		// input field.
		textArea.setFont(UIManager.getFont("Label.font"));
		// A narrow first width makes the text wrap instead of widening the page.
		textArea.setSize(100, Short.MAX_VALUE);
		// gridwidth is not restored afterwards, so the following rows keep the full span.
		gBC.gridwidth = getGridWidth();
		add(textArea, gBC);
		gBC.gridy++;
	}

	/**
	 * The label takes column 0 at its natural size, and the field takes column 1 with all extra
	 * width and a 15-pixel left inset. Afterwards left is set to 0, not to its earlier value, and
	 * the constraints return to column 0 of the next row.
	 */
	protected void addRow(JComponent label, JComponent field, GridBagConstraints gBC) {
		gBC.fill = GridBagConstraints.NONE;
		gBC.gridx = 0;
		gBC.weightx = 0;
		add(label, gBC);
		gBC.gridx = 1;
		gBC.weightx = 1;
		gBC.fill = GridBagConstraints.HORIZONTAL;
		gBC.insets.left = 15;
		add(field, gBC);
		gBC.insets.left = 0;
		gBC.gridy++;
		gBC.gridx = 0;
	}

	protected JPanel createTitledPanel(String title, LayoutManager layoutManager) {
		return createBorderedPanel(title, layoutManager, 0);
	}

	protected JPanel createBorderedPanel(String title, LayoutManager layoutManager, int emptyBorder) {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
				BorderFactory.createEmptyBorder(emptyBorder, emptyBorder, emptyBorder, emptyBorder)));
		if (layoutManager != null) {
			panel.setLayout(layoutManager);
		}
		return panel;
	}

	protected Insets getDefaultInsets() {
		return (Insets) DEFAULT_INSETS.clone();
	}

	protected void showMissingFieldError(String fieldName, JComponent cmp) {
		// For example, the fieldName "output file" gives "Please enter the output file."; focus
		// goes to the component after the message call returns.
		GuiUtil.showMessage(getParentWindow(), "Please enter the " + fieldName + ".", JOptionPane.WARNING_MESSAGE);
		cmp.requestFocus();
	}

	private JLabel createTitleLabel() {
		JLabel titleLabel = new JLabel(getTitle());
		Font font = titleLabel.getFont();
		// The title is bold and four points larger than the default label font, for example 12
		// becomes 16.
		titleLabel.setFont(font.deriveFont(Font.BOLD, font.getSize() + 4));
		return titleLabel;
	}

}
