// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator), which no registry serves:
// the view a MagicIndicator shows, driven by the pager callbacks it forwards.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
