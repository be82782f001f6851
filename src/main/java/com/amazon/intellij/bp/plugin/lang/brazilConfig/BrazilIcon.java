/*
 * Holds the file icon, loaded once from the resource brazil.png.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public class BrazilIcon {
    public static final Icon FILE = IconLoader.findIcon("brazil.png");
}
