// Stand-in for the client SDK's dialog helpers: message, error and yes/no dialogs over JOptionPane.
package com.dortevia.gui.util;

import com.dortevia.util.logging.FBLogger;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class UtilGui {
    /** Every message and question shown, oldest first (tests read and clear it). */
    public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();
    private static final Queue<Integer> ANSWERS = new ConcurrentLinkedQueue<>();

    /**
     * True when no window may be shown: system property {@code dortevia.ui.auto} is "true" (tests), or
     * there is no display. Messages are then only recorded and logged, and questions are answered from
     * {@link #queueAnswers}, else with yes.
     */
    public static boolean isAuto() {
        return Boolean.getBoolean("dortevia.ui.auto") || GraphicsEnvironment.isHeadless();
    }

    /** Queues answers (JOptionPane.YES_OPTION, NO_OPTION, ...) for the next questions in auto mode. */
    public static void queueAnswers(Integer... answers) {
        ANSWERS.addAll(List.of(answers));
    }

    /** The client's main window: the focused frame, else the first visible one, else null. */
    public static Frame getParentFrame() {
        Frame visible = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isFocused()) {
                return f;
            }
            if (visible == null && f.isVisible()) {
                visible = f;
            }
        }
        return visible;
    }

    public static void showErrorMessageDialog(String message, String title) {
        showMessageDialog(message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showMessageDialog(String message) {
        showMessageDialog(message, "Message", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(String message, String title, int messageType) {
        if (!record(message, title)) {
            onEdt(() -> JOptionPane.showMessageDialog(getParentFrame(), message, title, messageType));
        }
    }

    /** Asks a question; returns the JOptionPane option chosen (YES_OPTION, NO_OPTION, CLOSED_OPTION...). */
    public static int showConfirmDialog(String message, String title, int optionType) {
        if (record(message, title)) {
            Integer answer = ANSWERS.poll();
            return answer == null ? JOptionPane.YES_OPTION : answer;
        }
        int[] answer = new int[1];
        onEdt(() -> answer[0] = JOptionPane.showConfirmDialog(getParentFrame(), message, title, optionType));
        return answer[0];
    }

    /** Records the message; in auto mode also logs it and returns true (show no window). */
    private static boolean record(String message, String title) {
        MESSAGES.add(String.valueOf(message));
        if (isAuto()) {
            FBLogger.info("UI message [" + title + "]: " + message);
            return true;
        }
        return false;
    }

    private static void onEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            FBLogger.error("Dialog failed", e);
        }
    }
}
