/*
 * Progress dialog whose message comes from a string resource id and whose cancelability is fixed
 * at construction.
 */
package org.welsaza.football.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class MyDialog extends ProgressDialog {

	public MyDialog(Context context, int message, boolean Cancelable) {
		super(context);
		setMessage(context.getString(message));
		setCancelable(Cancelable);
	}
}
