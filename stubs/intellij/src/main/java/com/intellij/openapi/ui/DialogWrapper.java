// IDEA host stand-in: DialogWrapper, a real modal Swing dialog built only in show() (north + centre panels, OK/Cancel).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.ToIntFunction;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;

    private static volatile ToIntFunction<DialogWrapper> testHook;

    private String title;
    private int exitCode = CANCEL_EXIT_CODE;
    private JPanel contentPane;
    private JDialog dialog;

    /**
     * Both arguments are ignored here; IntelliJ uses the project to choose the dialog's parent
     * window.
     */
    protected DialogWrapper(Project project, boolean canBeParent) {
    }

    /** Tests: with a hook set, show() opens no window and asks the hook for the user's choice (null clears it). */
    public static void setTestHook(ToIntFunction<DialogWrapper> hook) {
        testHook = hook;
    }

    /** The content is built by show(); subclasses prepare their panels before calling this. */
    protected void init() {
    }

    protected abstract JComponent createCenterPanel();

    protected JComponent createNorthPanel() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public int getExitCode() {
        return exitCode;
    }

    /**
     * Panels are built anew on each call here, while IntelliJ builds them once in init();
     * getContentPane() is null before the first show().
     */
    public void show() {
        contentPane = new JPanel(new BorderLayout());
        JComponent north = createNorthPanel();
        if (north != null) {
            contentPane.add(north, BorderLayout.NORTH);
        }
        JComponent center = createCenterPanel();
        if (center != null) {
            contentPane.add(center, BorderLayout.CENTER);
        }
        ToIntFunction<DialogWrapper> hook = testHook;
        if (hook != null) {
            if (hook.applyAsInt(this) == OK_EXIT_CODE) {
                doOKAction();
            } else {
                doCancelAction();
            }
            return;
        }
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("[dialog] " + title);
            doCancelAction();
            return;
        }
        dialog = new JDialog((java.awt.Frame) null, title, true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doCancelAction();
            }
        });
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> doOKAction());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> doCancelAction());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(contentPane, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    protected void doOKAction() {
        // Closes at once here; IntelliJ closes only while the OK action is enabled.
        close(OK_EXIT_CODE);
    }

    public void doCancelAction() {
        close(CANCEL_EXIT_CODE);
    }

    public void close(int exitCode) {
        this.exitCode = exitCode;
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }
}
