package unnamed;

/**
 * 只是利用BaseCacheHolder的默认实现
 */
public final class DefaultViewHolder extends BaseCacheHolder {

}
