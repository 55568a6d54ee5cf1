package com.amazon.zocalo.androidclient.model;

/**
 * Runnable that runs one of two team space actions, selected by pp.
 */
public final class PaginatedTeamSpacesRunnable
  implements Runnable
{
  public final int pp;
  public final PaginatedTeamSpacesManager manager;
  
  public PaginatedTeamSpacesRunnable(PaginatedTeamSpacesManager manager, int pp)
  {
    this.pp = pp;
    this.manager = manager;
  }
  
  @Override
  public final void run()
  {
    // Any pp other than 0 takes the default path; both paths receive the same manager.
    switch (pp) {
      default:
        manager.getUsersForTeamSpaceFolders();
        return;
      case 0:
        manager.awaitWorkersThenRequestNextPage();
        return;
    }
  }
}
