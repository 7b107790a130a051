package com.telbero.android.lib.common;

/**
 * Marks a component of the library.
 */
public interface SGComponent {
}
