/*
 * Base class for the configuration wizard's pages. Each page registers with its ConfigWizardFrame
 * as a configuration listener when its listeners are attached and reruns onPageBuilt whenever the
 * configuration is replaced. Cancel becomes a quit request and Finish a compile request, and the
 * configuration and its file are read through the frame.
 */
package com.melmedor.wizard;

import com.melmedor.config.ChangeEvent;
import com.melmedor.config.Configuration;
import com.melmedor.config.ConfigurationListener;

import java.io.File;

public abstract class WizardStep extends AbstractWizardPage implements ConfigurationListener {

	public WizardStep(ConfigWizardFrame wizard, String title) {
		super(wizard, title);
	}

	public void onConfigChanged(ChangeEvent event) {
		if (event.isReplaced()) {
			onPageBuilt();
		}
	}

	@Override
	protected void onCancel() {
		getWizardFrame().quit();
	}

	@Override
	public void onFinish() {
		((ConfigWizardFrame) getWizardFrame()).startCompile(this);
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		getWizard().addConfigListener(this);
	}

	public ConfigWizardFrame getWizard() {
		return (ConfigWizardFrame) getWizardFrame();
	}

	protected Configuration getConfiguration() {
		return getWizard().getConfiguration();
	}

	protected File getConfigFile() {
		return getWizard().getConfigFile();
	}

	protected void setConfigFile(File configFile) {
		getWizard().setConfigFile(configFile);
	}

}
