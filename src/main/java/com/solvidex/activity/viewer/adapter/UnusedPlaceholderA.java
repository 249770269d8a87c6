/*
 * Declares an empty class with no fields or methods.
 */
package com.solvidex.activity.viewer.adapter;

class UnusedPlaceholderA {
}
