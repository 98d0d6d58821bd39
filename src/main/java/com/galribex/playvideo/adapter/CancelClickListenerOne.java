package com.galribex.playvideo.adapter;

import android.content.DialogInterface;

/**
 * Stateless shared listener that cancels its dialog; reuse INSTANCE rather than creating new ones.
 */
public final class CancelClickListenerOne implements DialogInterface.OnClickListener {
   public static final CancelClickListenerOne INSTANCE = new CancelClickListenerOne();

   private CancelClickListenerOne() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
