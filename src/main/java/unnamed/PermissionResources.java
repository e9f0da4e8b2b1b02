/*
 * Maps an integer style index to the layout, drawable and colour resources used by the
 * permission-guide screens, dialogs, toasts and list items, so one index picks a consistent look
 * across them. Every method is a plain switch on the index with no shared state. Each method has a
 * default branch, so VALUE_0, negative numbers and anything above 8 get the unstyled resource or
 * the default colour. Several styles reuse another style's resource, so the mapping is not
 * one-to-one, and callers should go through these methods rather than assume one resource per
 * style.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.test.rommatch.R;

/**
 * 权限开启UI风格资源管理器
 */
public class PermissionResources {

    /**
     * 根据风格索引返回对应的Activity布局
     */
    public static
    @LayoutRes
    int getOpenGuideLayout(int styleIndex) {
        // Styles 1 to 5 each have their own guide layout, and style 7 reuses the style 5 layout.
        // Style 6, style 8 and every other value fall to the default layout.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.layout.activity_permission_open_guide_style1;
            case StyleIndex.VALUE_2:
                return R.layout.activity_permission_open_guide_style2;
            case StyleIndex.VALUE_3:
                return R.layout.activity_permission_open_guide_style3;
            case StyleIndex.VALUE_4:
                return R.layout.activity_permission_open_guide_style4;
            case StyleIndex.VALUE_5:
                return R.layout.activity_permission_open_guide_style5;
            case StyleIndex.VALUE_7:
                return R.layout.activity_permission_open_guide_style5;
            default:
                return R.layout.activity_permission_open_guide;
        }
    }

    /**
     * 根据风格索引返回对应的OPPO自动启动指导Activity布局
     */
    public static
    @LayoutRes
    int getOppoAutostartGuideLayout(int styleIndex) {
        // Only styles 4, 5 and 6 have dedicated OPPO autostart layouts, with 5 and 6 sharing one.
        // Styles 1 to 3, 7 and 8 get the default.
        switch (styleIndex) {
            case StyleIndex.VALUE_4:
                return R.layout.activity_permission_open_oppo_autostart_guide_style4;
            case StyleIndex.VALUE_5:
            case StyleIndex.VALUE_6:
                return R.layout.activity_permission_open_oppo_autostart_guide_style5;
            default:
                return R.layout.activity_permission_open_oppo_autostart_guide;
        }
    }

    /**
     * 根据风格索引返回对应的进度弹窗布局
     */
    public static
    @LayoutRes
    int getProgressDialogLayout(int styleIndex) {
        // Styles 1 to 8 each map to their own progress dialog. Any other value, including 0, uses
        // the plain dialog.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.layout.dialog_permissionopenprogress_style1;
            case StyleIndex.VALUE_2:
                return R.layout.dialog_permissionopenprogress_style2;
            case StyleIndex.VALUE_3:
                return R.layout.dialog_permissionopenprogress_style3;
            case StyleIndex.VALUE_4:
                return R.layout.dialog_permissionopenprogress_style4;
            case StyleIndex.VALUE_5:
                return R.layout.dialog_permissionopenprogress_style5;
            case StyleIndex.VALUE_6:
                return R.layout.dialog_permissionopenprogress_style6;
            case StyleIndex.VALUE_7:
                return R.layout.dialog_permissionopenprogress_style7;
            case StyleIndex.VALUE_8:
                return R.layout.dialog_permissionopenprogress_style8;
            default:
                return R.layout.dialog_permissionopenprogress;
        }
    }

    /**
     * 根据风格索引返回对应的进度列表项布局
     */
    public static
    @LayoutRes
    int getProgressItemLayout(int styleIndex) {
        // Item layouts are separate for styles 1 to 4, and styles 5, 6 and 7 share the style 5
        // item. Style 8 has its own dialog above but uses the default item here.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.layout.view_permissionopenprogress_item_style1;
            case StyleIndex.VALUE_2:
                return R.layout.view_permissionopenprogress_item_style2;
            case StyleIndex.VALUE_3:
                return R.layout.view_permissionopenprogress_item_style3;
            case StyleIndex.VALUE_4:
                return R.layout.view_permissionopenprogress_item_style4;
            case StyleIndex.VALUE_5:
            case StyleIndex.VALUE_6:
            case StyleIndex.VALUE_7:
                return R.layout.view_permissionopenprogress_item_style5;
            default:
                return R.layout.view_permissionopenprogress_item;
        }
    }

    /**
     * 根据风格索引返回对应的Toast布局
     */
    public static
    @LayoutRes
    int getToastLayout(int styleIndex) {
        // Above style 4, toast layouts are shared in pairs: 5 and 6 use the style 5 toast, and 7
        // and 8 use the style 7 toast.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.layout.toast_auto_permissioning_style1;
            case StyleIndex.VALUE_2:
                return R.layout.toast_auto_permissioning_style2;
            case StyleIndex.VALUE_3:
                return R.layout.toast_auto_permissioning_style3;
            case StyleIndex.VALUE_4:
                return R.layout.toast_auto_permissioning_style4;
            case StyleIndex.VALUE_5:
            case StyleIndex.VALUE_6:
                return R.layout.toast_auto_permissioning_style5;
            case StyleIndex.VALUE_7:
            case StyleIndex.VALUE_8:
                return R.layout.toast_auto_permissioning_style7;
            default:
                return R.layout.toast_auto_permissioning;
        }
    }

    /**
     * 根据风格索引返回对应的权限列表布局
     */
    public static
    @LayoutRes
    int getPermissionListLayout(int styleIndex) {
        // Each style from 1 to 8 has its own list layout, in parallel with getPermissionItemLayout
        // below.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.layout.fragment_permission_list_style1;
            case StyleIndex.VALUE_2:
                return R.layout.fragment_permission_list_style2;
            case StyleIndex.VALUE_3:
                return R.layout.fragment_permission_list_style3;
            case StyleIndex.VALUE_4:
                return R.layout.fragment_permission_list_style4;
            case StyleIndex.VALUE_5:
                return R.layout.fragment_permission_list_style5;
            case StyleIndex.VALUE_6:
                return R.layout.fragment_permission_list_style6;
            case StyleIndex.VALUE_7:
                return R.layout.fragment_permission_list_style7;
            case StyleIndex.VALUE_8:
                return R.layout.fragment_permission_list_style8;
            default:
                return R.layout.fragment_permission_list;
        }
    }

    /**
     * 根据风格索引返回对应的权限列表项布局
     */
    public static
    @LayoutRes
    int getPermissionItemLayout(int styleIndex) {
        // Each of styles 1 to 8 has its own item layout. The default covers 0 and out-of-range
        // values.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.layout.permission_item_layout_style1;
            case StyleIndex.VALUE_2:
                return R.layout.permission_item_layout_style2;
            case StyleIndex.VALUE_3:
                return R.layout.permission_item_layout_style3;
            case StyleIndex.VALUE_4:
                return R.layout.permission_item_layout_style4;
            case StyleIndex.VALUE_5:
                return R.layout.permission_item_layout_style5;
            case StyleIndex.VALUE_6:
                return R.layout.permission_item_layout_style6;
            case StyleIndex.VALUE_7:
                return R.layout.permission_item_layout_style7;
            case StyleIndex.VALUE_8:
                return R.layout.permission_item_layout_style8;
            default:
                return R.layout.permission_item_layout;
        }
    }

    // ================== Drawable资源 ==================

    /**
     * 根据风格索引返回对应的"已开启"图标
     */
    public static
    @DrawableRes
    int getOpenIcon(int styleIndex) {
        // Each style from 1 to 8 has its own open icon. getAuthorizedIcon reuses the style 6 to 8
        // icons from here.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.ic_permission_open_style1;
            case StyleIndex.VALUE_2:
                return R.mipmap.ic_permission_open_style2;
            case StyleIndex.VALUE_3:
                return R.mipmap.ic_permission_open_style3;
            case StyleIndex.VALUE_4:
                return R.mipmap.ic_permission_open_style4;
            case StyleIndex.VALUE_5:
                return R.mipmap.ic_permission_open_style5;
            case StyleIndex.VALUE_6:
                return R.mipmap.ic_permission_open_style6;
            case StyleIndex.VALUE_7:
                return R.mipmap.ic_permission_open_style7;
            case StyleIndex.VALUE_8:
                return R.mipmap.ic_permission_open_style8;
            default:
                return R.mipmap.ic_permission_open;
        }
    }

    /**
     * 根据风格索引返回对应的"去开启"按钮图标
     */
    public static
    @DrawableRes
    int getOpenButtonIcon(int styleIndex) {
        // Style 6 reuses the style 5 button icon. The other styles from 1 to 8 have their own.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.ic_permission_open_btn_style1;
            case StyleIndex.VALUE_2:
                return R.mipmap.ic_permission_open_btn_style2;
            case StyleIndex.VALUE_3:
                return R.mipmap.ic_permission_open_btn_style3;
            case StyleIndex.VALUE_4:
                return R.mipmap.ic_permission_open_btn_style4;
            case StyleIndex.VALUE_5:
                return R.mipmap.ic_permission_open_btn_style5;
            case StyleIndex.VALUE_6:
                return R.mipmap.ic_permission_open_btn_style5;
            case StyleIndex.VALUE_7:
                return R.mipmap.ic_permission_open_btn_style7;
            case StyleIndex.VALUE_8:
                return R.mipmap.ic_permission_open_btn_style8;
            default:
                return R.mipmap.ic_permission_open_btn;
        }
    }

    /**
     * 根据风格索引返回对应的"已授权"状态图标
     */
    public static
    @DrawableRes
    int getAuthorizedIcon(int styleIndex) {
        // Styles 1 to 5 return authorized-state icons. Styles 6 to 8 return the same drawables as
        // getOpenIcon, so for those three styles the open and authorized icons are identical.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.ic_state_authorized_style1;
            case StyleIndex.VALUE_2:
                return R.mipmap.ic_state_authorized_style2;
            case StyleIndex.VALUE_3:
                return R.mipmap.ic_state_authorized_style3;
            case StyleIndex.VALUE_4:
                return R.mipmap.ic_state_authorized_style4;
            case StyleIndex.VALUE_5:
                return R.mipmap.ic_state_authorized_style5;
            case StyleIndex.VALUE_6:
                return R.mipmap.ic_permission_open_style6;
            case StyleIndex.VALUE_7:
                return R.mipmap.ic_permission_open_style7;
            case StyleIndex.VALUE_8:
                return R.mipmap.ic_permission_open_style8;
            default:
                return R.mipmap.ic_state_authorized;
        }
    }

    /**
     * 根据风格索引返回对应的"未授权"状态图标
     */
    public static
    @DrawableRes
    int getUnauthorizedIcon(int styleIndex) {
        // Style 7 shares the style 6 unauthorized icon, while style 8 has its own.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.ic_state_unauthorized_style1;
            case StyleIndex.VALUE_2:
                return R.mipmap.ic_state_unauthorized_style2;
            case StyleIndex.VALUE_3:
                return R.mipmap.ic_state_unauthorized_style3;
            case StyleIndex.VALUE_4:
                return R.mipmap.ic_state_unauthorized_style4;
            case StyleIndex.VALUE_5:
                return R.mipmap.ic_state_unauthorized_style5;
            case StyleIndex.VALUE_6:
                return R.mipmap.ic_state_unauthorized_style6;
            case StyleIndex.VALUE_7:
                return R.mipmap.ic_state_unauthorized_style6;
            case StyleIndex.VALUE_8:
                return R.mipmap.ic_state_unauthorized_style8;
            default:
                return R.mipmap.ic_state_unauthorized;
        }
    }

    /**
     * 根据风格索引返回对应的"检查中"状态图标
     */
    public static
    @DrawableRes
    int getCheckingIcon(int styleIndex) {
        // Style 7 reuses the style 6 checking icon and style 8 reuses the style 3 one. A style 8
        // screen therefore shows the style 3 checking icon beside its other style 8 resources.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.ic_state_checking_style1;
            case StyleIndex.VALUE_2:
                return R.mipmap.ic_state_checking_style2;
            case StyleIndex.VALUE_3:
                return R.mipmap.ic_state_checking_style3;
            case StyleIndex.VALUE_4:
                return R.mipmap.ic_state_checking_style4;
            case StyleIndex.VALUE_5:
                return R.mipmap.ic_state_checking_style5;
            case StyleIndex.VALUE_6:
                return R.mipmap.ic_state_checking_style6;
            case StyleIndex.VALUE_7:
                return R.mipmap.ic_state_checking_style6;
            case StyleIndex.VALUE_8:
                return R.mipmap.ic_state_checking_style3;
            default:
                return R.mipmap.ic_state_checking;
        }
    }

    /**
     * 根据风格索引返回对应的引导手指图标
     */
    public static
    @DrawableRes
    int getGuideFingerIcon(int styleIndex) {
        // No finger icon is mapped for styles 3 and 8, so they get the default. Styles 5 and 6
        // share one icon.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.permission_guide_finger_style1;
            case StyleIndex.VALUE_2:
                return R.mipmap.permission_guide_finger_style2;
            case StyleIndex.VALUE_4:
                return R.mipmap.permission_guide_finger_style4;
            case StyleIndex.VALUE_5:
            case StyleIndex.VALUE_6:
                return R.mipmap.permission_guide_finger_style5;
            case StyleIndex.VALUE_7:
                return R.mipmap.permission_guide_finger_style7;
            default:
                return R.mipmap.permission_guide_finger;
        }
    }

    /**
     * 根据风格索引返回对应的权限选择点图标，风格1以外返回传入的默认图标
     */
    public static
    @DrawableRes
    int selectDotIcon(int styleIndex, int baseRes) {
        // Only style 1 substitutes its own blue dot. For every other index, the caller's baseRes
        // comes back unchanged, so the caller chooses the fallback.
        switch (styleIndex) {
            case StyleIndex.VALUE_1:
                return R.mipmap.ic_permission_blue_dot_style1;
            default:
                return baseRes;
        }
    }

    // ================== 颜色资源 ==================

    /**
     * 根据风格索引返回对应的主题色
     */
    public static int getThemeColor(int styleIndex) {
        // Color.parseColor runs on every call and turns "#RRGGBB" into an opaque ARGB int; for
        // example, style 1's #2198FF becomes 0xFF2198FF. The hex strings match getColorHex below,
        // so the two methods must be edited together to stay in step.
        switch (styleIndex) {
            case StyleIndex.VALUE_1: return Color.parseColor("#2198FF");
            case StyleIndex.VALUE_2: return Color.parseColor("#FF7456");
            case StyleIndex.VALUE_3: return Color.parseColor("#CE37DF");
            case StyleIndex.VALUE_4: return Color.parseColor("#6C88FC");
            case StyleIndex.VALUE_5: return Color.parseColor("#F47F43");
            case StyleIndex.VALUE_6: return Color.parseColor("#FF9300");
            case StyleIndex.VALUE_7: return Color.parseColor("#A5ACFA");
            case StyleIndex.VALUE_8: return Color.parseColor("#F758FF");
            default: return Color.parseColor("#EE4365");
        }
    }

    /**
     * 根据风格索引返回对应的十六进制颜色值
     */
    public static String getColorHex(final int styleIndex) {
        // Returns the hex text rather than a parsed int, for callers that need the string form.
        // The values match getThemeColor case by case.
        switch (styleIndex) {
            case StyleIndex.VALUE_1: return "#2198FF";
            case StyleIndex.VALUE_2: return "#FF7456";
            case StyleIndex.VALUE_3: return "#CE37DF";
            case StyleIndex.VALUE_4: return "#6C88FC";
            case StyleIndex.VALUE_5: return "#F47F43";
            case StyleIndex.VALUE_6: return "#FF9300";
            case StyleIndex.VALUE_7: return "#A5ACFA";
            case StyleIndex.VALUE_8: return "#F758FF";
            default: return "#EE4365";
        }
    }

    /**
     * 根据风格索引返回对应的次要十六进制颜色值
     */
    public static String getAltColorHex(final int styleIndex) {
        // Secondary colours equal those in getColorHex, with three exceptions: style 1 uses
        // #3B9FFF instead of #2198FF, and style 2 uses #FF6756 instead of #FF7456. Style 8 falls
        // through to style 7's #A5ACFA instead of its own #F758FF.
        switch (styleIndex) {
            case StyleIndex.VALUE_1: return "#3B9FFF";
            case StyleIndex.VALUE_2: return "#FF6756";
            case StyleIndex.VALUE_3: return "#CE37DF";
            case StyleIndex.VALUE_4: return "#6C88FC";
            case StyleIndex.VALUE_5: return "#F47F43";
            case StyleIndex.VALUE_6: return "#FF9300";
            case StyleIndex.VALUE_7:
            case StyleIndex.VALUE_8: return "#A5ACFA";
            default: return "#EE4365";
        }
    }

    /**
     * 根据风格索引选择色调
     * @param tintIndex 色调索引
     * @param isPrimary 是否为主要色调
     * @return 颜色值
     */
    public static int chooseTintColor(final int tintIndex, final boolean isPrimary) {
        // Only two palettes exist: styles 5 and 6 get orange #FA9945 when primary and grey #E7E7E7
        // otherwise. Styles 1 to 4 and every other value get blue #00ACFF or light blue #80CFF5;
        // for example, chooseTintColor(6, false) returns the grey.
        switch (tintIndex) {
            case PermissionResources.StyleIndex.VALUE_1:
            case PermissionResources.StyleIndex.VALUE_2:
            case PermissionResources.StyleIndex.VALUE_3:
            case PermissionResources.StyleIndex.VALUE_4:
                return isPrimary ? Color.parseColor("#00ACFF") : Color.parseColor("#80CFF5");
            case PermissionResources.StyleIndex.VALUE_5:
                return isPrimary ? Color.parseColor("#FA9945") : Color.parseColor("#E7E7E7");
            case PermissionResources.StyleIndex.VALUE_6:
                return isPrimary ? Color.parseColor("#FA9945") : Color.parseColor("#E7E7E7");
            default:
                return isPrimary ? Color.parseColor("#00ACFF") : Color.parseColor("#80CFF5");
        }
    }

    /**
     * 样式索引常量
     */
    public interface StyleIndex{
        /**
         * These constants are the style index that every method above accepts. No switch has a
         * case for VALUE_0, so it always takes the default branch, as does any number outside 0 to
         * 8.
         */
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
        int VALUE_8 = 8;
    }

}
