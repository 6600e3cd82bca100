/*
 * The parameters of one request; HnHttpUtils posts them as a form.
 */
package com.hn.library.okgocallback;

import java.util.HashMap;

public class HnHashMap extends HashMap<String, Object> {
}
