/*
 * Reads the installation id from a private preferences file when the provider is created, or makes
 * a random UUID and commits it there when none is stored, so later starts of the app get the same
 * id back. The static getter hands the id to any code in the process. The content methods all
 * answer with null or zero.
 */
package com.telbero.android.controller.provider;

import java.util.UUID;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * Holds the installation id, created once and kept in the provider's own preferences. It serves
 * no content.
 */
public class SGClientContentProvider extends ContentProvider {

	/**
	 * Static, so the getter needs no provider instance and any code in the process can read the
	 * id.
	 */
	private static String installationId;

	@Override
	public boolean onCreate() {
		SharedPreferences preferences = getContext().getSharedPreferences("SGClientContentProvider", Context.MODE_PRIVATE);
		installationId = preferences.getString("installationId", null);

		// commit writes synchronously, so the new id is stored before onCreate returns.
		if (installationId == null) {
			installationId = UUID.randomUUID().toString();
			preferences.edit().putString("installationId", installationId).commit();
		}
		return true;
	}

	/** @return null before the provider is created **/
	public static String getInstallationId() {
		return installationId;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
