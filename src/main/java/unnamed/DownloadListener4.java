package unnamed;

/**
 * 下载状态回调
 */
public interface DownloadListener4 {
    /**
     * 下载成功
     *
     * @param fileName 文件名称
     */
    void onSuccess(String fileName);

    /**
     * 下载失败
     *
     * @param reason 失败原因
     */
    void onFailure(String reason);

    /**
     * 结束
     */
    void complete();
}
