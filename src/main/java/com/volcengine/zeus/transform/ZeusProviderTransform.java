/*
 * Stands in for content-resolver-style calls on an object whose type is known only at run time,
 * with each method taking an extra from string. When the object is a ContentResolver, query,
 * getType, insert, delete, update and call are forwarded to the ContentProviderManager singleton
 * along with from. Observer registration and change notification instead call the resolver
 * directly, after passing each Uri through a.a with from. Any other object gets a reflective call
 * of the same-named method with the same arguments minus from, and any Exception from that call is
 * rethrown wrapped in a RuntimeException.
 */
package com.volcengine.zeus.transform;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.volcengine.zeus.provider.ContentProviderManager;
import com.volcengine.zeus.provider.a;
import com.volcengine.zeus.util.MethodUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Has no fields; every method chooses its path from the runtime type of obj alone.
 */
public class ZeusProviderTransform {

    public static Cursor query(Object obj, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal, String from) {
        // The instanceof test picks the path; a null obj is not a ContentResolver and falls
        // through to the reflective branch.
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().query((ContentResolver) obj, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, from);
        }
        try {
            // The Class array fixes which overload is looked up, here the six-argument query
            // ending in CancellationSignal; from is dropped because the target's query takes no
            // such parameter.
            return (Cursor) MethodUtils.invokeMethod(obj, "query", new Object[]{uri, projection, selection, selectionArgs, sortOrder, cancellationSignal}, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class, CancellationSignal.class});
        } catch (Exception e) {
            // invokeMethod throws checked exceptions this signature does not declare, so they
            // leave as a RuntimeException carrying the original as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as the overload above but without a CancellationSignal; the parameter-type array
     * shrinks to five entries to match.
     */
    public static Cursor query(Object obj, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().query((ContentResolver) obj, uri, projection, selection, selectionArgs, sortOrder, from);
        }
        try {
            return (Cursor) MethodUtils.invokeMethod(obj, "query", new Object[]{uri, projection, selection, selectionArgs, sortOrder}, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This is the Bundle-based query, where selection, arguments and sort order travel inside
     * queryArgs rather than as separate parameters.
     */
    public static Cursor query(Object obj, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().query((ContentResolver) obj, uri, projection, queryArgs, cancellationSignal, from);
        }
        try {
            return (Cursor) MethodUtils.invokeMethod(obj, "query", new Object[]{uri, projection, queryArgs, cancellationSignal}, new Class[]{Uri.class, String[].class, Bundle.class, CancellationSignal.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getType(Object obj, Uri uri, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().getType((ContentResolver) obj, uri, from);
        }
        try {
            // The reflective result is cast to String; a target whose getType returns another type
            // fails here with a ClassCastException, which is not wrapped.
            return (String) MethodUtils.invokeMethod(obj, "getType", new Object[]{uri}, new Class[]{Uri.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Uri insert(Object obj, Uri uri, ContentValues contentValues, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().insert((ContentResolver) obj, uri, contentValues, from);
        }
        try {
            return (Uri) MethodUtils.invokeMethod(obj, "insert", new Object[]{uri, contentValues}, new Class[]{Uri.class, ContentValues.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Differs from the insert above only by the extras Bundle, which is passed on through both
     * paths and adds Bundle.class to the looked-up signature.
     */
    public static Uri insert(Object obj, Uri uri, ContentValues contentValues, Bundle extras, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().insert((ContentResolver) obj, uri, contentValues, extras, from);
        }
        try {
            return (Uri) MethodUtils.invokeMethod(obj, "insert", new Object[]{uri, contentValues, extras}, new Class[]{Uri.class, ContentValues.class, Bundle.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static int delete(Object obj, Uri uri, String where, String[] selectionArgs, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().delete((ContentResolver) obj, uri, where, selectionArgs, from);
        }
        try {
            // The reflective call yields a boxed Integer that is unboxed on return; for example, a
            // target reporting 3 deleted rows yields 3.
            return (Integer) MethodUtils.invokeMethod(obj, "delete", new Object[]{uri, where, selectionArgs}, new Class[]{Uri.class, String.class, String[].class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The Bundle variant carries its selection inside extras, so the reflective lookup asks for a
     * two-parameter delete taking Uri and Bundle.
     */
    public static int delete(Object obj, Uri uri, Bundle extras, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().delete((ContentResolver) obj, uri, extras, from);
        }
        try {
            return (Integer) MethodUtils.invokeMethod(obj, "delete", new Object[]{uri, extras}, new Class[]{Uri.class, Bundle.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The where and selectionArgs form; the Bundle form below differs only in which parameters
     * follow contentValues.
     */
    public static int update(Object obj, Uri uri, ContentValues contentValues, String where, String[] selectionArgs, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().update((ContentResolver) obj, uri, contentValues, where, selectionArgs, from);
        }
        try {
            return (Integer) MethodUtils.invokeMethod(obj, "update", new Object[]{uri, contentValues, where, selectionArgs}, new Class[]{Uri.class, ContentValues.class, String.class, String[].class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static int update(Object obj, Uri uri, ContentValues contentValues, Bundle extras, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().update((ContentResolver) obj, uri, contentValues, extras, from);
        }
        try {
            return (Integer) MethodUtils.invokeMethod(obj, "update", new Object[]{uri, contentValues, extras}, new Class[]{Uri.class, ContentValues.class, Bundle.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Bundle call(Object obj, Uri uri, String method, String arg, Bundle extras, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().call((ContentResolver) obj, uri, method, arg, extras, from);
        }
        try {
            return (Bundle) MethodUtils.invokeMethod(obj, "call", new Object[]{uri, method, arg, extras}, new Class[]{Uri.class, String.class, String.class, Bundle.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The call overloads are told apart by a Uri versus a String authority as the first argument,
     * and the Class arrays name Uri.class or String.class first so the matching target overload is
     * found.
     */
    public static Bundle call(Object obj, String authority, String method, String arg, Bundle extras, String from) {
        if (obj instanceof ContentResolver) {
            return ContentProviderManager.getInstance().call((ContentResolver) obj, authority, method, arg, extras, from);
        }
        try {
            return (Bundle) MethodUtils.invokeMethod(obj, "call", new Object[]{authority, method, arg, extras}, new Class[]{String.class, String.class, String.class, Bundle.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void registerContentObserver(Object obj, Uri uri, boolean notifyForDescendants, ContentObserver contentObserver, String from) {
        // Only the resolver's own method is used here, with the Uri returned by a.a(uri, from)
        // instead of uri itself; the notifyChange methods below pass their Uris through a.a the
        // same way.
        if (obj instanceof ContentResolver) {
            ((ContentResolver) obj).registerContentObserver(a.a(uri, from), notifyForDescendants, contentObserver);
            return;
        }
        try {
            // Boolean.TYPE makes the lookup match a primitive boolean parameter, while the value
            // itself sits autoboxed in the Object array, so true travels as Boolean.TRUE.
            MethodUtils.invokeMethod(obj, "registerContentObserver", new Object[]{uri, notifyForDescendants, contentObserver}, new Class[]{Uri.class, Boolean.TYPE, ContentObserver.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void unregisterContentObserver(Object obj, ContentObserver contentObserver, String from) {
        // No Uri is involved, so from goes unused on both paths and the observer is removed
        // exactly as given.
        if (obj instanceof ContentResolver) {
            ((ContentResolver) obj).unregisterContentObserver(contentObserver);
            return;
        }
        try {
            MethodUtils.invokeMethod(obj, "unregisterContentObserver", new Object[]{contentObserver}, new Class[]{ContentObserver.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void notifyChange(Object obj, Uri uri, ContentObserver contentObserver, String from) {
        if (obj instanceof ContentResolver) {
            ((ContentResolver) obj).notifyChange(a.a(uri, from), contentObserver);
            return;
        }
        try {
            MethodUtils.invokeMethod(obj, "notifyChange", new Object[]{uri, contentObserver}, new Class[]{Uri.class, ContentObserver.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Integer.TYPE selects an int flags parameter, just as Boolean.TYPE does for the syncToNetwork
     * overload below.
     */
    public static void notifyChange(Object obj, Uri uri, ContentObserver contentObserver, int flags, String from) {
        if (obj instanceof ContentResolver) {
            ((ContentResolver) obj).notifyChange(a.a(uri, from), contentObserver, flags);
            return;
        }
        try {
            MethodUtils.invokeMethod(obj, "notifyChange", new Object[]{uri, contentObserver, flags}, new Class[]{Uri.class, ContentObserver.class, Integer.TYPE});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This overload and the int flags one share a shape; only the third parameter type tells them
     * apart, both in Java overload choice and in the reflective lookup.
     */
    public static void notifyChange(Object obj, Uri uri, ContentObserver contentObserver, boolean syncToNetwork, String from) {
        if (obj instanceof ContentResolver) {
            ((ContentResolver) obj).notifyChange(a.a(uri, from), contentObserver, syncToNetwork);
            return;
        }
        try {
            MethodUtils.invokeMethod(obj, "notifyChange", new Object[]{uri, contentObserver, syncToNetwork}, new Class[]{Uri.class, ContentObserver.class, Boolean.TYPE});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void notifyChange(Object obj, Collection<Uri> urls, ContentObserver contentObserver, int flags, String from) {
        if (obj instanceof ContentResolver) {
            // Builds a new list instead of altering urls, mapping each Uri through a.a with from
            // in iteration order; an empty collection yields an empty list that is still passed
            // on.
            ArrayList<Uri> uris = new ArrayList<>();
            for (Uri uri : urls) {
                uris.add(a.a(uri, from));
            }
            ((ContentResolver) obj).notifyChange(uris, contentObserver, flags);
            return;
        }
        try {
            // Unlike the resolver path, this path forwards urls untransformed, and the lookup
            // names the parameter as Collection.class.
            MethodUtils.invokeMethod(obj, "notifyChange", new Object[]{urls, contentObserver, flags}, new Class[]{Collection.class, ContentObserver.class, Integer.TYPE});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
