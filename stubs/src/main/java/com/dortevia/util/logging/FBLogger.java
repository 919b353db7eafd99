// Stand-in for the client SDK's logger: writes to stderr and appends to a log file.
package com.dortevia.util.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.time.LocalDateTime;

public class FBLogger {
    /** The log file: system property {@code dortevia.log.file}, else dortevia-client.log in the temp directory. */
    private static final Path FILE = Path.of(System.getProperty("dortevia.log.file",
            Path.of(System.getProperty("java.io.tmpdir"), "dortevia-client.log").toString()));
    /** Debug lines reach stderr only when system property {@code dortevia.debug} is true. */
    private static final boolean DEBUG = Boolean.getBoolean("dortevia.debug");

    public static void error(String msg) { log("ERROR", msg, null, true); }

    public static void error(Throwable t) { log("ERROR", String.valueOf(t), t, true); }

    public static void error(String msg, Throwable t) { log("ERROR", msg, t, true); }

    public static void info(String msg) { log("INFO", msg, null, true); }

    public static void debug(String msg) { log("DEBUG", msg, null, DEBUG); }

    private static synchronized void log(String level, String msg, Throwable t, boolean toStderr) {
        StringWriter sw = new StringWriter();
        sw.append(LocalDateTime.now().toString()).append(' ').append(level).append(' ').append(msg).append('\n');
        if (t != null) {
            t.printStackTrace(new PrintWriter(sw));
        }
        if (toStderr) {
            System.err.print(sw);
        }
        try (FileWriter w = new FileWriter(FILE.toFile(), true)) {
            w.write(sw.toString());
        } catch (IOException ignored) {
            // the log file is optional; stderr still has the line
        }
    }
}
