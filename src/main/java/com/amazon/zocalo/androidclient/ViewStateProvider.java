/*
 * Contract for anything that can hand out its current DocumentLoader.
 */
package com.amazon.zocalo.androidclient;

import app.document.DocumentLoader;

public interface ViewStateProvider {
    DocumentLoader getViewState();
}
