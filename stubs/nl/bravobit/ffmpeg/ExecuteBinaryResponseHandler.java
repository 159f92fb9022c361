// Stand-in for the nl.bravobit android-ffmpeg library, which no registry here serves: the
// callbacks of one FFmpeg run, each doing nothing until overridden.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
