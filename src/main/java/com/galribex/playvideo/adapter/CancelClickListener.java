/*
 * Singleton dialog button listener that cancels whatever dialog it is attached to; video_adapter
 * uses it as the CANCEL button of its delete confirmations.
 */
package com.galribex.playvideo.adapter;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
