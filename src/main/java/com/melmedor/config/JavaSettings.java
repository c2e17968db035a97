/*
 * Holds the Java launch values that the compiler writes out: main class, VM parameters, arguments
 * and the pass-through flag, plus a class path and a search sequence. Each setter reports a
 * property change only when the value differs. The class path and search sequence are adopted, so
 * their list edits are reported through this object too. The boolean parameter of each string
 * getter is not used, and every call returns the stored text.
 */
package com.melmedor.config;

import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.config.model.SearchSequence;

/**
 * How the executable starts Java: main class, parameters, class path and where Java is looked for.
 * The getters with a boolean return the value as entered.
 */
public class JavaSettings extends ConfigBean {
    /**
     * Starts empty, and Compiler.compile refuses to write an executable while it is still empty.
     */
    private String mainClass = "";
    private String vmParameters = "";
    private String arguments = "";
    /**
     * The compiler's description writes this flag as "true" or "false".
     */
    private boolean allowVmPassthrough;
    private final ClassPathConfig classPath = adopt(new ClassPathConfig());
    private final SearchSequence searchSequence = adopt(new SearchSequence());

    public String getMainClass(boolean replaceVariables) {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        update("mainClass", this.mainClass, this.mainClass = mainClass);
    }

    public String getVmParameters(boolean replaceVariables) {
        return vmParameters;
    }

    public void setVmParameters(String vmParameters) {
        update("vmParameters", this.vmParameters, this.vmParameters = vmParameters);
    }

    public String getArguments(boolean replaceVariables) {
        return arguments;
    }

    public void setArguments(String arguments) {
        update("arguments", this.arguments, this.arguments = arguments);
    }

    public boolean isAllowVmPassthrough() {
        return allowVmPassthrough;
    }

    public void setAllowVmPassthrough(boolean allowVmPassthrough) {
        // The flags are boxed for update, so setting the same value compares equal and fires
        // nothing.
        update("allowVmPassthrough", this.allowVmPassthrough, this.allowVmPassthrough = allowVmPassthrough);
    }

    public ClassPathConfig getClassPath() {
        return classPath;
    }

    public SearchSequence getSearchSequence() {
        return searchSequence;
    }
}
