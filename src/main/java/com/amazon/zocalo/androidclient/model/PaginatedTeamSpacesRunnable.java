package com.amazon.zocalo.androidclient.model;

/**
 * Runnable that runs one of two team space actions, selected by kind.
 */
public final class PaginatedTeamSpacesRunnable
  implements Runnable
{
  public final int kind;
  public final PaginatedTeamSpacesManager manager;
  
  public PaginatedTeamSpacesRunnable(PaginatedTeamSpacesManager manager, int kind)
  {
    this.kind = kind;
    this.manager = manager;
  }
  
  @Override
  public final void run()
  {
    // Any kind other than 0 takes the default path; both paths receive the same manager.
    switch (kind) {
      default:
        manager.getUsersForTeamSpaceFolders();
        return;
      case 0:
        manager.awaitWorkersThenRequestNextPage();
        return;
    }
  }
}
