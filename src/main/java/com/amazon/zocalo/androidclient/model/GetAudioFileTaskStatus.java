/*
 * Lists three task states, each paired with the lowercase string that the Lombok-generated
 * getStatus returns.
 */
package com.amazon.zocalo.androidclient.model;

import lombok.Getter;

public enum GetAudioFileTaskStatus {
    COMPLETED("completed"),
    INPROGRESS("inprogress"),
    FAILED("failed");

    @Getter
    private String status;

    GetAudioFileTaskStatus(String status){
        this.status = status;
    }
}
