/*
 * Gathers storage path pieces as interface constants computed at class initialization: names come
 * from StringLookup calls and the joiner from IConstants.SEPARATOR. StorageDirs builds absolute
 * directories by appending the separator and one looked-up segment to the external storage root.
 * FolderNames and FileNames only hold looked-up names. Each nested interface initializes on the
 * first read of one of its own fields, independently of the others.
 */
package unnamed;

import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.base.common.IConstants;

public interface StoragePaths {
    /**
     * Reading any of these four fields runs every initializer of StoragePaths, because a method
     * call's result is never a compile-time constant.
     */
    public static final String dirPrimary = StringLookup.getString("");
    public static final String dirSecondary = StringLookup.getString("");
    public static final String dirTertiary = StringLookup.getString("");
    public static final String dirQuaternary = StringLookup.getString("");
    public static final String separator = IConstants.SEPARATOR;

    interface StorageDirs {
        /**
         * Fixed when StorageDirs first initializes, so every derived path reflects the storage
         * root at that moment.
         */
        public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
        /**
         * Root of cacheDir, packageDir and dataDir, each of which is appRoot, the separator, then
         * one more segment.
         */
        public static final String appRoot = externalRoot + StoragePaths.separator + StringLookup.getString("");
        public static final String cacheDir = appRoot + StoragePaths.separator + StringLookup.getString("");
        /**
         * The only path that embeds the app package name from AppUtils, placed before the
         * looked-up suffix in the last segment.
         */
        public static final String packageDir = appRoot + StoragePaths.separator + AppUtils.getAppPackageName() + StringLookup.getString("");
        public static final String dataDir = appRoot + StoragePaths.separator + StringLookup.getString("");

    }

    /**
     * Bare names; no path in this file is built from them.
     */
    interface FolderNames {
        public static final String folderA = StringLookup.getString("");
        public static final String folderB = StringLookup.getString("");
        public static final String folderC = StringLookup.getString("");
        public static final String folderD = StringLookup.getString("");
        public static final String folderE = StringLookup.getString("");
        public static final String folderF = StringLookup.getString("");
        public static final String folderG = StringLookup.getString("");
        public static final String folderH = StringLookup.getString("");
        public static final String folderI = StringLookup.getString("");
        public static final String folderJ = StringLookup.getString("");
        public static final String folderK = StringLookup.getString("");
        public static final String folderL = StringLookup.getString("");
        public static final String folderM = StringLookup.getString("");
        public static final String folderN = StringLookup.getString("");
        public static final String folderO = StringLookup.getString("");

    }

    /**
     * Twenty-two looked-up names, all resolved together on the first read of any one.
     */
    interface FileNames {
        public static final String nameA = StringLookup.getString("");
        public static final String nameB = StringLookup.getString("");
        public static final String nameC = StringLookup.getString("");
        public static final String nameD = StringLookup.getString("");
        public static final String nameE = StringLookup.getString("");
        public static final String nameF = StringLookup.getString("");
        public static final String nameG = StringLookup.getString("");
        public static final String nameH = StringLookup.getString("");
        public static final String nameI = StringLookup.getString("");
        public static final String nameJ = StringLookup.getString("");
        public static final String nameK = StringLookup.getString("");
        public static final String nameL = StringLookup.getString("");
        public static final String nameM = StringLookup.getString("");
        public static final String nameN = StringLookup.getString("");
        public static final String nameO = StringLookup.getString("");
        public static final String nameP = StringLookup.getString("");
        public static final String nameQ = StringLookup.getString("");
        public static final String nameR = StringLookup.getString("");
        public static final String nameS = StringLookup.getString("");
        public static final String nameT = StringLookup.getString("");
        public static final String nameU = StringLookup.getString("");
        public static final String nameV = StringLookup.getString("");

    }
}
