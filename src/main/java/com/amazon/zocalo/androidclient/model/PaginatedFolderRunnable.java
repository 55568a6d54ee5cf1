package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.androidclient.FolderFragment;

/**
 * Runnable that runs one of several folder actions, selected by kind.
 */
public final class PaginatedFolderRunnable
        implements Runnable
{
    public final int kind;
    public final Object target;

    public PaginatedFolderRunnable(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Every kind runs the permissions update and needs target to be a FolderFragment.
        switch (kind)
        {
            default:
                FolderResourcePermissionsManager.ResourcePermissionsHandler.revokeUploadPermission((FolderFragment) target);
                return;
        }
    }
}
