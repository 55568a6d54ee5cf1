package com.amazon.zocalo.androidclient.service;

import text.StringConcat;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON response for an audio request.
 */
public class GetAudioFileResponse {
    
    @Getter
    @Setter
    @JsonProperty("AudioFileUrl")
    private String audioFileUrl;
    
    @Getter
    @Setter
    @JsonProperty("TaskStatus")
    private String taskStatus;

    @Override
    public String toString() {
        return StringConcat.appendTwoStrings(new StringBuilder("GetAudioFileResponse [AudioFileUrl = ")
                .append(audioFileUrl).append(", TaskStatus = "), taskStatus, "]");
    }
}
