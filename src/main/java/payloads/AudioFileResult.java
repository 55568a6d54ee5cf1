package payloads;

import com.amazon.zocalo.androidclient.service.GetAudioFileResponse;

import lombok.Generated;

public final class AudioFileResult {
    public final String fileId;
    public final String taskId;
    public final GetAudioFileResponse response;

    @Generated
    public AudioFileResult(String fileId, String taskId, String extra, GetAudioFileResponse response) {
        this.fileId = fileId;
        this.taskId = taskId;
        this.response = response;
    }
}
