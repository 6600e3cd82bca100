/*
 * What a PtrFrameLayout asks before and tells when a pull starts a refresh.
 */
package com.hn.library.refresh;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
