/*
 * Holds the reply to an audio request: the audio file URL and a task status. Jackson binds them
 * from the JSON keys AudioFileUrl and TaskStatus, and toString prints both values.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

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
        return StringUtils.appendTwoStrings(new StringBuilder("GetAudioFileResponse [AudioFileUrl = ")
                .append(audioFileUrl).append(", TaskStatus = "), taskStatus, "]");
    }
}
