/*
 * Swing action, named and described with the product name, that opens the URL given at
 * construction through install4j's Util when triggered.
 */
package com.melmedor.actions;

import com.shared.core.swing.BaseAction;
import com.melmedor.GuiUtil;
import com.melmedor.MelmeDorApplication;
import com.install4j.api.Util;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;

public class WebSiteAction extends BaseAction {
    /**
     * Loaded once per class and shared by every instance.
     */
    private static final Icon webIcon = GuiUtil.loadIcon("web.png");
    private URL url;

    public WebSiteAction(URL url) {
        this.url = url;
        putValue(NAME, MelmeDorApplication.PRODUCT_NAME + " on the web");
        putValue(SMALL_ICON, webIcon);
        putValue(SHORT_DESCRIPTION, "Connects you to the " + MelmeDorApplication.PRODUCT_NAME + " web site");
    }

    public void actionPerformed(ActionEvent e) {
        Util.showUrl(url);
    }
}
