package com.solvidex.activity.viewer;

/**
 * A single-method callback that receives a String and returns nothing.
 */
interface StringCallback {
	public void accept(String s);
}
