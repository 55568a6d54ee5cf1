/*
 * Marks an entity as a favorite by POSTing a JSON body with its id and type to the favorites
 * endpoint on the shared executor. Both values stay readable through getters, so a result handler
 * can tell which entity the call was for. The static helper maps any failure to the
 * favorite-failed toast text.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.Favorite;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class FavoriteRequest extends ServiceRequestCall<Void> {
    static final String LOG_CLASS_NAME = FavoriteRequest.class.getName();
    
    @Getter
    private final String resourceId;

    @Getter
    private final String entitiyType;
    
    @Override
    public ExecutorService getPool() {return TaskExecutors.getExecutor();}
    
    public FavoriteRequest(String entityId, String entitiyType) {
        super(Void.class);
        
        // The entityId argument is stored as resourceId, so getResourceId returns the entity id.
        this.resourceId = entityId;
        this.entitiyType = entitiyType;
        
        ServiceRequest request = new ServiceRequest(RestVerb.POST, "api/v1/favorites");
        
        Favorite modeledRequest = new Favorite();
        
        modeledRequest.setEntityId(entityId);
        modeledRequest.setEntityType(entitiyType);
        
        try {
            String requestBody = JsonMapper.getUppercaseMapper().serialize(modeledRequest);
            request.setRequest(requestBody);
        } catch (IOException e) {
            // The error is only logged, and the request is still registered below without a body.
            Logger.error(LOG_CLASS_NAME,"serialize request failed " + e);
        }
        
        setRequest(request);
    }
    
    public static boolean showErrorOnException(Exception e) {
        // Passes on the base helper's result unchanged, using the favorite failure text.
        return ServiceRequestCall.showErrorOnException(e, R.string.favorite_failed);
    }
}
