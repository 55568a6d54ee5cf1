package com.amazon.zocalo.androidclient.controller;

import java.util.Observable;

import javax.annotation.Nonnull;

import lombok.NoArgsConstructor;

/**
 * Observable singleton that notifies its observers of the type of wipe being done.
 */
@NoArgsConstructor
public final class WipeController extends Observable {

    public static final WipeController INSTANCE = new WipeController();

    public WipeType wipeType;

    public enum WipeType {
        LOGOUT,
        LOGIN
    }

    public void setWipeType(@Nonnull final WipeType wipeType) {
        this.wipeType = wipeType;
        // Observable ignores notifyObservers unless the changed flag is set. Observers run on the
        // calling thread and read wipeType.
        setChanged();
        notifyObservers();
    }
}
