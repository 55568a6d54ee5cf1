package com.amazon.zocalo.androidclient.ui.dialog;

import java.io.Serializable;

/**
 * ShareSuggestion is the serializable base class of the concrete suggestion classes.
 */
public abstract class ShareSuggestion implements Serializable
{
}
