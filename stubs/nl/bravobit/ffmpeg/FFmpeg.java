// Stand-in for the nl.bravobit android-ffmpeg library, which no registry here serves: it runs
// the machine's own ffmpeg program on a background thread and reports to the handler on the main
// thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Boolean supported;

    /**
     * The context is ignored in this stub, whereas the library uses it to locate the ffmpeg binary
     * it bundles with the app.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    /** Runs "ffmpeg -version" once; the home screen asks on every start. */
    public boolean isSupported() {
        if (supported == null) {
            try {
                supported = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start().waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                supported = false;
            }
        }
        return supported;
    }

    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) {
        final List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean success;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    final String progress = line;
                    output.append(line).append('\n');
                    main.post(() -> handler.onProgress(progress));
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e);
                success = false;
            }
            final boolean succeeded = success;
            main.post(() -> {
                if (succeeded) handler.onSuccess(output.toString());
                else handler.onFailure(output.toString());
                handler.onFinish();
            });
        }).start();
    }
}
