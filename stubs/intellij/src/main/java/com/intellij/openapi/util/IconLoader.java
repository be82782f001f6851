// IDEA host stand-in: IconLoader.findIcon, resolves a relative path next to the calling class (else from the classpath root).
package com.intellij.openapi.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {
    public static Icon findIcon(String path) {
        String callerName = new Throwable().getStackTrace()[1].getClassName();
        URL url = null;
        try {
            url = Class.forName(callerName, false, IconLoader.class.getClassLoader()).getResource(path);
        } catch (ClassNotFoundException e) {
            // fall back to the classpath root
        }
        if (url == null) {
            url = IconLoader.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        }
        return url == null ? null : new ImageIcon(url);
    }
}
