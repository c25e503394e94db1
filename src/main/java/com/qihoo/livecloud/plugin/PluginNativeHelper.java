/*
 * Prepends a directory to the native library search path of a context's class loader by
 * reflection. It reads BaseDexClassLoader.pathList, then replaces that object's
 * nativeLibraryDirectories with a new array or list whose first element is the given directory.
 * Both the array and the list form of that field are handled.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;

import com.qihoo.livecloud.tools.Logger;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class PluginNativeHelper {

    /**
     * Add a new path to the front of the list of native library directories.
     *
     * @param context  context whose class loader is modified.
     * @param nativeLibraryDirectory  new path.
     * @return true in case of success
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws ClassNotFoundException
     */
    public static boolean addNativeDirectory(Context context, String nativeLibraryDirectory) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {

        // Returns false without touching anything when the runtime has no BaseDexClassLoader
        // class.
        if (!hasDexClassLoader()) {
            return false;
        }

        // Throws ClassCastException if the context's loader is not a BaseDexClassLoader.
        BaseDexClassLoader classLoader = (BaseDexClassLoader) context.getClassLoader();

        Object pathListObject = getPathList(classLoader);
        // The field is declared on the path list object's own class, so its runtime class is used
        // here, unlike the explicit class used for pathList.
        Field nativeLibraryDirPathsField = pathListObject.getClass().getDeclaredField("nativeLibraryDirectories");
        nativeLibraryDirPathsField.setAccessible(true);

        Object currentNativeDirectories = nativeLibraryDirPathsField.get(pathListObject);

        Logger.d("Logger", "native directory type=" + currentNativeDirectories.getClass().getSimpleName());

        Object newNativesPath;
        if (currentNativeDirectories instanceof File[]) {
            File[] oldNativeLibsPath = (File[]) nativeLibraryDirPathsField.get(pathListObject);
            // Builds an array one element longer, with the new directory at index 0 and the old
            // entries shifted up by one. For example, [a, b] becomes [new, a, b].
            newNativesPath = Array.newInstance(File.class, oldNativeLibsPath.length + 1);
            Array.set(newNativesPath, 0, new File(nativeLibraryDirectory));
            for (int i = 1; i < oldNativeLibsPath.length + 1; i++) {
                Array.set(newNativesPath, i, oldNativeLibsPath[i - 1]);
            }

        } else { // list type expected
            ArrayList<File> oldNativesPath = (ArrayList<File>) nativeLibraryDirPathsField.get(pathListObject);
            // Works on a copy and sets that copy back, so the previous list object itself is not
            // modified.
            ArrayList<File> copyOfOldNativesPath = new ArrayList<>(oldNativesPath);
            newNativesPath = copyOfOldNativesPath;
            copyOfOldNativesPath.add(0, new File(nativeLibraryDirectory));
        }

        nativeLibraryDirPathsField.set(pathListObject, newNativesPath);

        // rollback accessible state.
        nativeLibraryDirPathsField.setAccessible(false);

        return true;
    }

    private static Object getPathList(Object baseDexClassLoaderObject) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // The class is passed explicitly because pathList is declared on BaseDexClassLoader.
        // getDeclaredField on a subclass, such as the loader's runtime class, would not find it.
        return getField(baseDexClassLoaderObject, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static Object getField(Object target, Class targetClass, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field localField = targetClass.getDeclaredField(fieldName);
        localField.setAccessible(true);
        Object dexPathList = localField.get(target);
        return dexPathList;
    }

    private static boolean hasDexClassLoader() {
        try {
            Class.forName("dalvik.system.BaseDexClassLoader");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}
