package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.androidclient.FolderFragment;

/**
 * Runnable that runs one of several folder actions, selected by pp.
 */
public final class PaginatedFolderRunnable
        implements Runnable
{
    public final int pp;
    public final Object target;

    public PaginatedFolderRunnable(Object target, int pp)
    {
        this.pp = pp;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Every pp runs the permissions update and needs target to be a FolderFragment.
        switch (pp)
        {
            default:
                FolderResourcePermissionsManager.ResourcePermissionsHandler.revokeUploadPermission((FolderFragment) target);
                return;
        }
    }
}
