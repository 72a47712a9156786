/*
 * Serves files from the app's asset folder through a content provider, using the URI path without
 * its leading slash as the asset name. onCreate caches the AssetManager that the open methods and
 * query rely on. Both open methods return an asset descriptor or throw FileNotFoundException with
 * a localized message. query reports name, size when known, MIME type and a data column in a
 * single row. Every type reported is image/jpeg, and insert, delete, update and openFile change or
 * return nothing.
 */
package com.mivorio.dev716166.app778149;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/* Provides access to files in the asset folder.
 */
public class FileAssetProvider extends ContentProvider
{
	private AssetManager assets;

	private static String unableToOpenMessage(Uri uri)
	{
		Context context = MivorioApplication.getAppContext();
		// Formats the unable_to_open_file string with the URI as its argument, using the
		// application context.
		return context.getString(R.string.unable_to_open_file, uri);
	}

	@Override public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override public String getType(Uri uri)
	{
		// The same type is reported for any URI, whatever the asset holds.
		return "image/jpeg";
	}

	@Override public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override public boolean onCreate()
	{
		Context context = getContext();
		assets = context.getAssets();
		return true;
	}

	@Override public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		// Assets are opened only through openAssetFile and openTypedAssetFile.
		return null;
	}

	@Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		// Retrieve the asset filename from the path...

		String assetFileName = uri.getPath().substring(1); // Cut off leading slash
		if (assetFileName == null)
		{
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
		try
		{
			// AssetManager.openFd works only for assets stored uncompressed; a compressed or
			// missing asset throws IOException.
			return assets.openFd(assetFileName);
		}
		catch (IOException e)
		{}
		// Any IOException is turned into FileNotFoundException, the only checked exception this
		// method declares.
		throw new FileNotFoundException(unableToOpenMessage(uri));
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		String assetFileName = uri.getPath().substring(1); // Cut off leading slash
		if (assetFileName == null)
		{
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
		try
		{
			// mimeTypeFilter and opts are ignored, so this opens the same asset openAssetFile
			// would.
			return assets.openFd(assetFileName);
		}
		catch (IOException e)
		{}
		throw new FileNotFoundException(unableToOpenMessage(uri));
	}

	@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		AssetFileDescriptor fd = null;
		// Stays 0 when the asset cannot be opened, which selects the short projection below.
		long fileSize = 0L;
		String assetFileName = uri.getPath().substring(1); // Cut off leading slash.
		if (assetFileName != null)
		{
			try
			{
				fd = assets.openFd(assetFileName);
				if (fd != null)
				{
					fileSize = fd.getLength();
					// The descriptor is needed only for its length, so it is closed at once.
					fd.close();
				}
			}
			catch (IOException e)
			{}

		}
		final String[] projectionShort = {
				OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
		};

		final String[] projectionAll = {
				OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
		};

		MatrixCursor cursor;

		// If the opened file descriptor length is 0, then use a short projection without the size column
		if (fileSize == 0L)
		{
			cursor = new MatrixCursor(projectionShort);
		}
		else
		{
			cursor = new MatrixCursor(projectionAll);
		}
		// For example, a 2048-byte asset at /img/a.jpg gives the row a.jpg, 2048, image/jpeg,
		// a.jpg, while a missing or empty asset gives three columns with no size.
		if (fileSize == 0L)
		{
			// The data column holds the last path segment, not a file system path.
			cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		}
		else
		{
			cursor.addRow(new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() });
		}

		return cursor;
	}

	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// No rows are changed, so zero is reported.
		return 0;
	}

}
