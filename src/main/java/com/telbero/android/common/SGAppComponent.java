package com.telbero.android.common;

/**
 * Marks a component of the app.
 */
public interface SGAppComponent {
}
