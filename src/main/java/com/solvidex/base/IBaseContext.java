/*
 * Declares access to a Context, an online flag and TABONApplication.
 */
package com.solvidex.base;

import android.content.Context;

import com.solvidex.TABONApplication;

public interface IBaseContext {

	Context getContext();
	boolean isOnline();
	TABONApplication getAppContext();
	
}
