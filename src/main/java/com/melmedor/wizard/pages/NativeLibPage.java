/*
 * A description-only step under the NATIVE_LIB step id for native library directories, without an
 * Advanced Options button.
 */
package com.melmedor.wizard.pages;

import com.melmedor.wizard.ConfigWizardFrame;

public class NativeLibPage extends DescriptionPage {

    public NativeLibPage(ConfigWizardFrame wizard) {
        super(wizard, NativeLibPage.class.getName(), ConfigWizardFrame.NATIVE_LIB, "Configure native libraries",
                "Directories of native libraries that the application loads.", false);
    }
}
