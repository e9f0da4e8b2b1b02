package unnamed;

/**
 * 组合交互事件回调
 */
public interface CombinedEventSink extends ResultCallback2, ClickSink {
}
