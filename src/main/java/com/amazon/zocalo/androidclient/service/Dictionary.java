/*
 * A HashMap of string keys to string values, adding no behavior.
 */
package com.amazon.zocalo.androidclient.service;

import java.util.HashMap;
import java.util.Map;

public class Dictionary extends HashMap<String, String> implements Map<String, String> {


}
