/*
 * Holds the Context given at construction and hands it back to callers.
 */
package com.solvidex.base;

import android.content.Context;

public class BaseManager {
	private Context context;
	
	public BaseManager(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return this.context;
	}
}
