/*
 * Holds unread notification counts by kind (forum replies, system messages, issue pushes and
 * assistant messages) plus a total, each with a plain getter and setter, along with type-id and
 * group constants.
 */
package cn.com.fentara.magazine.bean;

public class Message {
    private int bbsNum;//论坛回复通知
    private int sysNum;//系统消息通知
    private int issueNum;//期刊消息推送
    private int contactNum;//小秘书新消息
    /**
     * Stored independently: the setters for the four counts never change it.
     */
    private int totalNum;
    public final static String TYPEIDS_SYSTEM = "6091";
    /**
     * A kind that spans several type ids lists them in one comma-separated string.
     */
    public final static String TYPEIDS_ISSUE = "6092,6093";
    public final static String TYPEIDS_BBS = "6030,6031";

    /**
     * Issue and system messages share one group number, while forum replies have another.
     */
    public final static int GROUP_ISSUE_SYS = 9;
    public final static int GROUP_BBS = 4;


    public int getBbsNum() {
        return bbsNum;
    }

    public void setBbsNum(int bbsNum) {
        this.bbsNum = bbsNum;
    }

    public int getSysNum() {
        return sysNum;
    }

    public void setSysNum(int sysNum) {
        this.sysNum = sysNum;
    }

    public int getIssueNum() {
        return issueNum;
    }

    public void setIssueNum(int issueNum) {
        this.issueNum = issueNum;
    }

    public int getContactNum() {
        return contactNum;
    }

    public void setContactNum(int contactNum) {
        this.contactNum = contactNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
