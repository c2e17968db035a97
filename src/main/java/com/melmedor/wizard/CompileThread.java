/*
 * Compiles the CompilePage's configuration on a separate thread, handing the page to the Compiler.
 * On success the wizard advances, an InterruptedException just ends the thread, and any other
 * Throwable shows an error and steps back.
 */
package com.melmedor.wizard;

import com.melmedor.compiler.Compiler;
import com.melmedor.wizard.pages.CompilePage;

public class CompileThread extends Thread {

	private CompilePage compilePage;
	private Compiler compiler;

	private boolean stopRequested = false;
	private boolean finished = false;

	public CompileThread(CompilePage compilePage) {
		this.compilePage = compilePage;
	}

	/**
	 * Returns true if compilation has not finished. It shares this object's lock with run's final
	 * block, so after a true result the wizard is not advanced.
	 */
	synchronized public boolean cancel() {
		if (compiler != null) {
			compiler.stop();
		}
		stopRequested = true;
		return !finished;
	}

	@Override
	public void run() {
		stopRequested = false;
		compiler = new Compiler(compilePage.getConfiguration(), compilePage);
		try {
			compiler.compile();
		} catch (InterruptedException e) {
			return;
		} catch (Throwable e) {
			e.printStackTrace();
			compilePage.showError("Compilation failed. Reason: " + e.getMessage());
			compilePage.getWizardFrame().back();
			return;
		}
		synchronized (this) {
			finished = true;
			if (!stopRequested) {
				compilePage.getWizardFrame().next();
			}
		}
	}

}
