/*
 * Callbacks with empty defaults, so subclasses override only the outcomes they need.
 */
package audioplayer;

public abstract class AudioFileListener {
    public void onFailure() {
    }

    public void onComplete(String fileId, String taskId, String audioUrl) {
    }
}
