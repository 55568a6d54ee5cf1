package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.androidclient.metrics.Operation;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.nio.support.classic.AbstractClassicServerExchangeHandler;
import org.apache.hc.core5.http.protocol.HttpContext;

/**
 * Runnable that runs one of two deferred calls, selected by pp.
 */
public final class TeamSpacesRunnable
    implements Runnable
{
    public final int pp;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;

    public TeamSpacesRunnable(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, int pp)
    {
        this.pp = pp;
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
        // Only pp 0 takes the team space page path. Any other value requires all six args to be
        // the HTTP exchange types cast in the default case.
        switch (pp)
        {
            default:
                AbstractClassicServerExchangeHandler.a((AbstractClassicServerExchangeHandler) arg1, (HttpRequest) arg2, (InputStream) arg3, (HttpResponse) arg4, (OutputStream) arg5, (HttpContext) arg6);
                return;

            case 0:
                PaginatedTeamSpacesManager.addFolderPage((PaginatedTeamSpacesManager) arg1, (String) arg2, (String) arg3, (List) arg4, (List) arg5, (Operation) arg6);
                return;
        }
    }
}
