/*
 * Picks the permission lists that fit the current device from a JSON rule file, reading it on a
 * background thread pool and delivering the result on the main thread through MainThreadHelper.
 * The file comes from the external config directory when storage read permission is granted and
 * the file is readable, otherwise from the bundled asset of the same name. Each match item goes
 * through matchAllFeatures, which routes every feature by key to the model, ROM, SDK or
 * ROM-version matcher; the first item whose features all pass wins. The consumer gets the two
 * lists in a map, or an empty Optional.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.google.gson.Gson;
import com.test.rommatch.entity.FeatureItem;
import com.test.rommatch.entity.MatchItem;
import com.test.rommatch.entity.PermissionConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionConfigLoader {

    /**
     * The consumer may be null, in which case the file is still read but nothing is delivered;
     * each result is posted so the consumer runs on the main thread, not on the pool thread.
     */
    public static void loadNecessaryPermissions(Context context, Consumer<Optional<Map<String, List<Integer>>>> consumer) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                //先从内存sd卡中读取
                InputStream isInput = null;
                // The external file wins over the asset only when permission is held, the file
                // exists and it is readable; failing any of these falls through to the asset.
                if (PermissionUtils2.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, context)) {
                    File configFile = new File(StoragePaths.getConfigDir(), "necessary_permission_config.json");
                    if (configFile.exists()) {
                        if (configFile.canRead()) {
                            isInput = new FileInputStream(configFile);
                        }
                    }
                }

                //如果内存sd卡中读取不到，降级从assets中读取
                if (isInput == null) {
                    // A missing asset makes open throw an IOException, which the catch below turns
                    // into an empty result.
                    AssetManager assetManager = context.getAssets();
                    if (assetManager != null) {
                        isInput = assetManager.open("necessary_permission_config.json");
                    }
                }
                // A null stream here means getAssets returned null; the consumer then gets an
                // empty result.
                if (isInput == null) {
                    if (null != consumer) {
                        MainThreadHelper.post(() -> consumer.accept(Optional.empty()));
                        return;
                    }
                }
                InputStreamReader inputStreamReader = new InputStreamReader(isInput);
                Gson gson = new Gson();
                // Gson parses straight from the reader into PermissionConfig; malformed JSON
                // throws and is caught below, giving an empty result.
                PermissionConfig permissionConfig = gson.fromJson(inputStreamReader, PermissionConfig.class);
                if (permissionConfig != null) {
                    // Items are tried in file order and the first full match returns at once, so a
                    // general item placed before a specific one hides it.
                    for (MatchItem item : permissionConfig.getMatch_items()) {
                        if (matchAllFeatures(item)) {
                            Map<String, List<Integer>> retMap = new HashMap<>();
                            // The consumer reads the lists under the keys "permission" and
                            // "allpermission".
                            retMap.put("permission", item.getPermissions());
                            retMap.put("allpermission", item.getAllpermissions());
                            if (null != consumer) {
                                MainThreadHelper.post(() -> consumer.accept(Optional.ofNullable(retMap)));
                            }
                            return;
                        }
                    }
                }
                // Reached when the config parsed to null or no item matched.
                if (null != consumer) {
                    MainThreadHelper.post(() -> consumer.accept(Optional.empty()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != consumer) {
                    MainThreadHelper.post(() -> consumer.accept(Optional.empty()));
                }
            }
        });

    }

    /**
     * Compares the device SDK level with the item value by condition: greater and less are strict,
     * ge and le inclusive, and an unknown condition gives false. A non-numeric value for a numeric
     * condition throws NumberFormatException, which loadNecessaryPermissions turns into an empty
     * result.
     */
    public static boolean matchSdkCondition(FeatureItem item) {
        String key = item.getKey();
        String value = item.getValue();
        String condition = item.getCondition();
        int sdkInt = DeviceInfoUtils.getSdkInt();
        switch (condition) {
            case "equals":
                return TextUtils.equals(value, String.valueOf(sdkInt));

            case "contains":
                // Contains means exact membership in a comma list: "24,25" matches SDK 25, but
                // "24, 25" does not, because " 25" keeps its space.
                String[] split = value.split(",");
                if (null != split) {
                    List<String> strings = Arrays.asList(split);
                    if (null != strings) {
                        return strings.contains(String.valueOf(sdkInt));
                    }
                }
                return false;

            case "ne":
                return sdkInt != Integer.valueOf(value);

            case "greater":
                return sdkInt > Integer.valueOf(value);

            case "less":
                return sdkInt < Integer.valueOf(value);

            case "ge":
                return sdkInt >= Integer.valueOf(value);

            case "le":
                return sdkInt <= Integer.valueOf(value);

        }

        return false;
    }

    /**
     * Matches the current ROM by name through RomInfo.isCurrentRom; only equals, contains and ne
     * are supported, and any other condition gives false.
     */
    public static boolean matchPackageCondition(FeatureItem item) {

        String key = item.getKey();
        String value = item.getValue();

        String condition = item.getCondition();

        switch (condition) {
            case "equals":
                return RomInfo.isCurrentRom(value);
            case "contains":
                // Contains is an any-of test: "a,b" passes if either a or b is the current ROM.
                String[] packs = value.split(",");
                if (packs != null) {
                    List<String> packList = Arrays.asList(packs);
                    if (packList != null) {
                        for (String pack : packList) {
                            if (RomInfo.isCurrentRom(pack)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            case "ne":
                return !RomInfo.isCurrentRom(value);
            default:
                return false;
        }
    }

    /**
     * Passes only when every feature of the item passes; features with unknown keys are skipped. A
     * null item or an empty feature list therefore matches every device.
     */
    public static boolean matchAllFeatures(MatchItem items) {
        if (null != items) {
            List<FeatureItem> featureItems = items.getFeature_items();
            for (FeatureItem featureItem : featureItems) {
                String key = featureItem.getKey();
                switch (key) {
                    case "ro.product.model":
                        if (!matchRomModelCondition(featureItem)) {
                            return false;
                        }
                        break;
                    case "rom":
                        if (!matchPackageCondition(featureItem)) {
                            return false;
                        }
                        break;
                    case "SDK_INT":
                        if (!matchSdkCondition(featureItem)) {
                            return false;
                        }
                        break;
                    case "features":
                        if (!matchRomVersionCondition(featureItem)) {
                            return false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return true;

    }

    /**
     * Same condition rules as matchSdkCondition, applied to the ROM version from DeviceInfoUtils
     * using the context of the AdManager2 singleton; the "features" key routes here.
     */
    public static boolean matchRomVersionCondition(FeatureItem item) {
        String key = item.getKey();
        String value = item.getValue();
        String condition = item.getCondition();
        int romVersion = DeviceInfoUtils.getRomVersion(AdManager2.getInstance().getContext());
        switch (condition) {
            case "equals":
                return TextUtils.equals(value, String.valueOf(romVersion));

            case "contains":
                String[] split = value.split(",");
                if (null != split) {
                    List<String> strings = Arrays.asList(split);
                    if (null != strings) {
                        return strings.contains(String.valueOf(romVersion));
                    }
                }
                return false;

            case "ne":
                return romVersion != Integer.valueOf(value);

            case "greater":
                return romVersion > Integer.valueOf(value);

            case "less":
                return romVersion < Integer.valueOf(value);

            case "ge":
                return romVersion >= Integer.valueOf(value);

            case "le":
                return romVersion <= Integer.valueOf(value);

        }
        return false;
    }

    /**
     * Compares the device model as a string: equals and ne are exact, contains is exact membership
     * in a comma list, and other conditions give false.
     */
    public static boolean matchRomModelCondition(FeatureItem item) {
        String key = item.getKey();
        String value = item.getValue();
        String condition = item.getCondition();
        String model = DeviceInfoUtils.getModel();
        switch (condition) {
            case "equals":
                return TextUtils.equals(value, model);

            case "contains":
                String[] split = value.split(",");
                if (null != split) {
                    List<String> strings = Arrays.asList(split);
                    if (null != strings) {
                        return strings.contains(model);
                    }
                }
                return false;
            case "ne":
                return !TextUtils.equals(value, model);
        }

        return false;
    }
}
