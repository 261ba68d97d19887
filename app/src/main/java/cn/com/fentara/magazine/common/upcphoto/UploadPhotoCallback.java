package cn.com.fentara.magazine.common.upcphoto;

/**
 * Callback for a photo upload; success carries the result bean.
 */
public interface UploadPhotoCallback {
    /**
     * 上传成功
     * @param uploadResultBean 上传结果
     */
    public void uploadSuccess(UploadResultBean uploadResultBean);

    /**
     * 上传失败
     *
     * @param rstCode  错误码
     * @param rstDesc 错误描述
     */
    public void uploadFailed(int rstCode, String rstDesc);
}
