package payloads;

import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;

import lombok.Generated;

public final class PermissionsResult {
    public final String id;
    public final ResourcePermissionsModel permissions;
    public final Exception error;

    @Generated
    public PermissionsResult(String source, String name, String id, ResourcePermissionsModel permissions, Exception error) {
        this.id = id;
        this.permissions = permissions;
        this.error = error;
    }
}
