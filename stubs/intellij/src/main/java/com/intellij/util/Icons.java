// IDEA host stand-in: Icons, the platform icons the plugin shows.
package com.intellij.util;

import com.intellij.openapi.ui.Messages;

import javax.swing.Icon;

public class Icons {
    public static final Icon ERROR_INTRODUCTION_ICON = Messages.getErrorIcon();
}
