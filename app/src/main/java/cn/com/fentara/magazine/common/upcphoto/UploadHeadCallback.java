package cn.com.fentara.magazine.common.upcphoto;

/**
 * Callback for a head upload; success carries only an int result.
 */
public interface UploadHeadCallback {
    /**
     * 上传成功
     * @param result 上传结果
     */
    public void uploadSuccess(int result);

    /**
     * 上传失败
     *
     * @param rstCode  错误码
     * @param rstDesc 错误描述
     */
    public void uploadFailed(int rstCode, String rstDesc);
}
