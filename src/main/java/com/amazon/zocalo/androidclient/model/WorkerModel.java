/*
 * Tracks whether a background worker runs, notifying observers on each start or finish.
 */
package com.amazon.zocalo.androidclient.model;

import java.util.Observable;

import lombok.Getter;

/**
 * Model to represent state of a background worker.
 */
public class WorkerModel extends Observable
{
    @Getter
    private boolean working = false;

    public void finishProgress()
    {
        working = false;
        // Without setChanged, notifyObservers would not reach observers.
        setChanged();
        notifyObservers();
    }

    public void startProgress()
    {
        working = true;
        setChanged();
        notifyObservers();
    }
}
