// Stand-in for the plug-in framework, which can't be had here: runs each provider call on the
// given ContentResolver.
package com.volcengine.zeus.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

/**
 * Each method calls the matching ContentResolver method. Where a Uri is given, it first goes
 * through a.a, which in this stub returns it unchanged, so the from tag changes nothing. The call
 * overload that takes an authority never calls a.a and ignores from.
 */
public final class ContentProviderManager {
    private static final ContentProviderManager INSTANCE = new ContentProviderManager();

    private ContentProviderManager() {
    }

    public static ContentProviderManager getInstance() {
        return INSTANCE;
    }

    public Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal, String from) {
        return resolver.query(a.a(uri, from), projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    public Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder, String from) {
        return resolver.query(a.a(uri, from), projection, selection, selectionArgs, sortOrder);
    }

    public Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs,
                        CancellationSignal cancellationSignal, String from) {
        return resolver.query(a.a(uri, from), projection, queryArgs, cancellationSignal);
    }

    public String getType(ContentResolver resolver, Uri uri, String from) {
        return resolver.getType(a.a(uri, from));
    }

    public Uri insert(ContentResolver resolver, Uri uri, ContentValues values, String from) {
        return resolver.insert(a.a(uri, from), values);
    }

    public Uri insert(ContentResolver resolver, Uri uri, ContentValues values, Bundle extras, String from) {
        return resolver.insert(a.a(uri, from), values, extras);
    }

    public int delete(ContentResolver resolver, Uri uri, String where, String[] selectionArgs, String from) {
        return resolver.delete(a.a(uri, from), where, selectionArgs);
    }

    public int delete(ContentResolver resolver, Uri uri, Bundle extras, String from) {
        return resolver.delete(a.a(uri, from), extras);
    }

    public int update(ContentResolver resolver, Uri uri, ContentValues values, String where,
                      String[] selectionArgs, String from) {
        return resolver.update(a.a(uri, from), values, where, selectionArgs);
    }

    public int update(ContentResolver resolver, Uri uri, ContentValues values, Bundle extras, String from) {
        return resolver.update(a.a(uri, from), values, extras);
    }

    public Bundle call(ContentResolver resolver, Uri uri, String method, String arg, Bundle extras, String from) {
        return resolver.call(a.a(uri, from), method, arg, extras);
    }

    public Bundle call(ContentResolver resolver, String authority, String method, String arg, Bundle extras,
                       String from) {
        return resolver.call(authority, method, arg, extras);
    }
}
