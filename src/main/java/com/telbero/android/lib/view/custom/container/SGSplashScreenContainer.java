package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for the splash screen, on top of the main content.
 */
public class SGSplashScreenContainer extends FrameLayout {

	/**
	 * The (Context, AttributeSet) constructor is the one layout inflation calls.
	 */
	public SGSplashScreenContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
