// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...badge.BadgeAnchor), which no registry serves:
// where a badge sits on a tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y
}
