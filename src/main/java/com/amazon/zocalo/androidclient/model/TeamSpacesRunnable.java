package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.androidclient.metrics.Operation;

import java.util.List;

/**
 * Runnable that runs a deferred call selected by kind: 0 adds a team space page.
 */
public final class TeamSpacesRunnable
    implements Runnable
{
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;

    public TeamSpacesRunnable(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, int kind)
    {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    @Override
    public final void run()
    {
        // Only kind 0 takes the team space page path; any other value does nothing.
        switch (kind)
        {
            case 0:
                ((PaginatedTeamSpacesManager) arg1).addFolderPage((String) arg2, (String) arg3, (List) arg4, (List) arg5, (Operation) arg6);
                return;
        }
    }
}
