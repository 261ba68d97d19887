package cn.com.fentara.magazine.bean;

/**
 * A followed weibo user offered by the @ picker of the share screen.
 */
public class WeiboUser {
    private String nickName;
    private String imgUrl;

    public WeiboUser(String nickName, String imgUrl) {
        this.nickName = nickName;
        this.imgUrl = imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
