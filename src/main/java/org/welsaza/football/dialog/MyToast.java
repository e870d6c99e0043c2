/*
 * Constructing one at once shows a short toast whose text is read from a string resource id.
 */
package org.welsaza.football.dialog;

import android.content.Context;
import android.widget.Toast;

public class MyToast extends Toast{

	public MyToast(Context context, int message) {
		super(context);
		makeText(context, context.getString(message), Toast.LENGTH_SHORT)
				.show();
	}

}
