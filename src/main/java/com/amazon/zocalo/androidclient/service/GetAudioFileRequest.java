/*
 * Requests an audio rendering of a document version in a chosen output format, mp3 unless a
 * preference is passed. The reply decodes into GetAudioFileResponse. Both constructors store the
 * ids and format, then call init, which reads those fields to build the audio path and the
 * outputformat parameter; init must therefore run after they are set. call wraps the base call so
 * that the service's bad-request errors surface as specific exception types.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.exception.ExceedDocumentCharacterLimitException;
import com.amazon.zocalo.androidclient.exception.RetryTooManyTimesException;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;
import com.amazon.zocalo.androidclient.rest.WopiServiceRequest;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class GetAudioFileRequest extends ServiceRequestCall<GetAudioFileResponse> {
    public static final String OUTPUTFORMAT_OGG = "ogg";
    public static final String OUTPUTFORMAT_MP3 = "mp3";

    /**
     * These are matched as substrings of the error message of a 400 reply to choose which
     * exception to throw.
     */
    private static final String EXCEED_DOCUMENT_CHARACTER_LIMIT = "ExceedDocumentCharacterLimitException";
    private static final String RETRY_TOO_MANY_TIMES = "RetryTooManyTimesException";

    public static final String LOG_CLASS_NAME = GetAudioFileRequest.class.getName();
    private Bus commBus = WorkDocsApplication.bus;
    
    @Getter
    private final String documentId;

    @Getter
    private final String versionId;
    
    @Getter
    private final String outputFormat;

    @Override
    public ExecutorService getPool() {return TaskExecutors.getExecutor();}
    
    public GetAudioFileRequest(String documentId, String versionId) {
        super(GetAudioFileResponse.class);

        this.documentId = documentId;
        this.versionId = versionId;
        this.outputFormat = OUTPUTFORMAT_MP3;
        
        init();
    }

    @Override
    public GetAudioFileResponse call() throws IOException, HttpsStatusCodeException, EntityAlreadyExistsException, ProhibitedStateException {
        try {
            return super.call();
        } catch (HttpsStatusCodeException e) {
            // Only 400 replies are translated. For example, a 400 whose message contains
            // RetryTooManyTimesException becomes RetryTooManyTimesException, while a 400 matching
            // neither marker becomes IllegalArgumentException carrying only the message. Any other
            // status is rethrown unchanged.
            if (e.getCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (e.getMessage().contains(EXCEED_DOCUMENT_CHARACTER_LIMIT)) {
                    throw new ExceedDocumentCharacterLimitException(e.getCode(), e.getReason(), e.getMessage());
                } else if (e.getMessage().contains(RETRY_TOO_MANY_TIMES)) {
                    throw new RetryTooManyTimesException(e.getCode(), e.getReason(), e.getMessage());
                } else {
                    throw new IllegalArgumentException(e.getMessage());
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * The preference is used exactly as given and is not checked against the ogg and mp3
     * constants.
     */
    public GetAudioFileRequest(String documentId, String versionId, String formatPreference) {
        super(GetAudioFileResponse.class);
        
        this.documentId = documentId;
        this.versionId = versionId;
        this.outputFormat = formatPreference;        
        
        init();
    }
    
    /**
     * Each call builds a fresh request from the current field values and replaces the one set
     * before.
     */
    public void init() {
        // The path joins the documents prefix, the document id, the versions segment, the version
        // id and the audio suffix.
        ServiceRequest request = new WopiServiceRequest(
                RestVerb.GET,
                StringUtils.appendTwoStrings(new StringBuilder("api/v1/documents/").append(
                  documentId).append("/versions/"), versionId, "/audio"));
                  
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("outputformat", outputFormat);        
        
        request.setParameterMap(parameterMap);
        setRequest(request);
    }
}
