package com.telbero.android.lib.controller.Interface;

/**
 * Marks an activity that shows the main view.
 */
public interface SGMainViewInterface {
}
