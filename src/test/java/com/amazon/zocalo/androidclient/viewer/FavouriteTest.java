/*
 * Marks the opened document as a favourite from the viewer menu and checks both the backend's
 * favourites for the user and the success toast. It then removes the favourite with the
 * Unfavourite item and waits until the backend no longer lists the document.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Favourite and unfavourite from the viewer menu. */
public class FavouriteTest extends CommandJobs {
    @Test
    public void favouriteAndUnfavourite() {
        viewer = session.open();
        // Unfavourite is hidden while the document is not yet a favourite.
        assertFalse(ViewerSession.visible(viewer, R.id.action_unfavorite));

        assertTrue(ViewerSession.choose(viewer, R.id.action_favorite));
        ViewerSession.waitFor(() -> session.backend.server.favorites(userId()).contains(session.documentId));
        ViewerSession.waitFor(() -> viewer.getString(R.string.favorite_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        // The menu is rebuilt by hand so that the items shown follow the new favourite state.
        viewer.invalidateOptionsMenu();
        assertTrue(ViewerSession.visible(viewer, R.id.action_unfavorite));

        assertTrue(ViewerSession.choose(viewer, R.id.action_unfavorite));
        ViewerSession.waitFor(() -> !session.backend.server.favorites(userId()).contains(session.documentId));
    }
}
