package com.melmedor.config;

import com.melmedor.config.model.MessageList;

/**
 * The executable itself: its type (0 regular, 1 "JAR in EXE"), its name and its changed messages.
 */
public class LauncherSettings extends ConfigBean {
    private int type;
    private String executableName = "";
    private final MessageList messageList = adopt(new MessageList(null));

    public int getType() {
        return type;
    }

    public void setType(int type) {
        update("type", this.type, this.type = type);
    }

    public String getExecutableName() {
        return executableName;
    }

    public void setExecutableName(String executableName) {
        update("executableName", this.executableName, this.executableName = executableName);
    }

    /**
     * Returns the messages that differ from the chosen language's texts.
     */
    public MessageList getMessageList() {
        return messageList;
    }
}
