/*
 * Watches this process's error-level logcat output on a background thread and reports once through
 * Utils.reportErrorToBugly when a line mentioning OutOfMemory appears. getInstance hands out one
 * shared helper. start builds a LogcatThread when none is held and starts it if it isn't alive.
 * stop flags that thread and drops the reference, so the next start builds a new one. On exit the
 * thread destroys the logcat process and closes its reader.
 */
package co.welvonix.utils;

import android.content.Context;

import co.welvonix.welvonix.WelvonixApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatHelper {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static LogcatHelper instance = null;

    private Context context;
    private LogcatThread thread = null;
    /**
     * Captured once in the constructor; the thread gets it as text to match against log lines.
     */
    private int pid;
    private static String tag;

    private LogcatHelper(Context context) {
        pid = android.os.Process.myPid();
        this.context = context;
    }

    public static LogcatHelper getInstance(Context context) {
        if (null == instance) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }
    /**
     * A Thread object can be started only once, so starting a thread that has already finished
     * throws, and the empty catch absorbs that.
     */
    public void start() {
    if(null==thread){
        thread = new LogcatThread(String.valueOf(pid), tag);
    }
    if(!thread.isAlive())
        try {
            thread.start();
        }catch (Exception e){

        }
    }

    /**
     * Only sets the thread's flag, so the old thread keeps running until its read loop next checks
     * it.
     */
    public void stop() {
        if (null != thread) {
            try {
                thread.requestStop();
                thread = null;
            }catch (Exception e){

            }
        }
    }

    class LogcatThread extends Thread {
        private BufferedReader reader = null;
        private Process process = null;
        private boolean running = true;
        String command = null;
        private String pid;

        public LogcatThread(String pid, String tag) {
            this.pid = pid;
            // For a pid of 1234 the pattern becomes "(1234)".
            command = "logcat *:e | grep \"(" + this.pid + ")\"";
        }

        public void requestStop() {
            running = false;
        }

        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                // The flag is read before each readLine and again after it, so a stop requested
                // during a blocking read takes effect once the next line arrives.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    if (line.contains(pid)) {
                        if(line.contains("OutOfMemory")){
                            // report once, then stop watching
                            Utils.reportErrorToBugly(WelvonixApplication.getPath());
                            // Leaving the loop runs the finally block, which ends the logcat
                            // process.
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Destroying the process first closes its output, and then the reader is closed.
                if (process != null) {
                    process.destroy();
                    process = null;

                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
