/*
 * Applies one of fifteen styles, t1 to t15, to the given context, chosen by the theme index stored
 * through PreferenceUtil. Index n selects style t(n+1); for example, a stored 4 selects t5. Any
 * value outside 0 to 14 matches no case and leaves the context's theme unchanged.
 */
package com.galribex.playvideo.util;

import android.content.Context;

import com.xvideo.galribex.saxvideo.player.R;

public class theme_selector {

	public void theme(Context con){
		switch (PreferenceUtil.getInstance(con).getTheme()) {
			case 0:
				con.setTheme(R.style.t1);
				break;
			case 1:
				con.setTheme(R.style.t2);
				break;
			case 2:
				con.setTheme(R.style.t3);
				break;
			case 3:
				con.setTheme(R.style.t4);
				break;
			case 4:
				con.setTheme(R.style.t5);
				break;
			case 5:
				con.setTheme(R.style.t6);
				break;
			case 6:
				con.setTheme(R.style.t7);
				break;
			case 7:
				con.setTheme(R.style.t8);
				break;
			case 8:
				con.setTheme(R.style.t9);
				break;
			case 9:
				con.setTheme(R.style.t10);
				break;
			case 10:
				con.setTheme(R.style.t11);
				break;
			case 11:
				con.setTheme(R.style.t12);
				break;
			case 12:
				con.setTheme(R.style.t13);
				break;
			case 13:
				con.setTheme(R.style.t14);
				break;
			case 14:
				con.setTheme(R.style.t15);
				break;

		}
	}
}
